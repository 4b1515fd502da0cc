package com.jz.bpm.util.Algorithm;
public class NumberToCN { /*PLACEHOLDER*/ }
