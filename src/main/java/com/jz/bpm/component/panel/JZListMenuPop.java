package com.jz.bpm.component.panel;
public class JZListMenuPop { /*PLACEHOLDER*/ }
