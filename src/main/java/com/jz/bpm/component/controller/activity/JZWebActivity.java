package com.jz.bpm.component.controller.activity;
public class JZWebActivity { /*PLACEHOLDER*/ }
