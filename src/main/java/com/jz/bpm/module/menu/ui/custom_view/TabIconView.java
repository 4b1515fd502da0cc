package com.jz.bpm.module.menu.ui.custom_view;
public class TabIconView { /*PLACEHOLDER*/ }
