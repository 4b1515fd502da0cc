package com.jz.bpm.component.panel;
public class LoginCheckCodeDialog { /*PLACEHOLDER*/ }
