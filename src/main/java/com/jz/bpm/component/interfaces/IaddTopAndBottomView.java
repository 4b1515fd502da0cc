package com.jz.bpm.component.interfaces;
public class IaddTopAndBottomView { /*PLACEHOLDER*/ }
