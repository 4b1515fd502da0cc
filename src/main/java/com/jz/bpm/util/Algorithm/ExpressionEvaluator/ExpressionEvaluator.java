package com.jz.bpm.util.Algorithm.ExpressionEvaluator;
public class ExpressionEvaluator { /*PLACEHOLDER*/ }
