package com.jz.bpm.module.form.execption;
public class FormExecption { /*PLACEHOLDER*/ }
