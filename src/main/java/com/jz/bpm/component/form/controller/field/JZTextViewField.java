package com.jz.bpm.component.form.controller.field;
public class JZTextViewField { /*PLACEHOLDER*/ }
