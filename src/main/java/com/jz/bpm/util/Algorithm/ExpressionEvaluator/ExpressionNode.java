package com.jz.bpm.util.Algorithm.ExpressionEvaluator;
public class ExpressionNode { /*PLACEHOLDER*/ }
