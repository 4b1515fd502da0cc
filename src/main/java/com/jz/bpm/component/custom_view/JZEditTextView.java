package com.jz.bpm.component.custom_view;
public class JZEditTextView { /*PLACEHOLDER*/ }
