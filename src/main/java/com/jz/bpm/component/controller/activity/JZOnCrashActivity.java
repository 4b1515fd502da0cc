package com.jz.bpm.component.controller.activity;
public class JZOnCrashActivity { /*PLACEHOLDER*/ }
