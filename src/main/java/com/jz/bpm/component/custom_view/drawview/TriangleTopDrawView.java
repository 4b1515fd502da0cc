package com.jz.bpm.component.custom_view.drawview;
public class TriangleTopDrawView { /*PLACEHOLDER*/ }
