package com.jz.bpm.util.Algorithm.ExpressionEvaluator;
public class ExpressionException { /*PLACEHOLDER*/ }
