package com.jz.bpm.common.config;
public class ErrorCode { /*PLACEHOLDER*/ }
