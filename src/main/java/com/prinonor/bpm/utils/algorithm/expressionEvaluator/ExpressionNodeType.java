/*
 * Kinds a parsed token can have: operators, parentheses and literal values, with Unknown for text
 * the parser rejects.
 */
package com.prinonor.bpm.utils.algorithm.expressionEvaluator;

/**
 * 表达式类型
 * 
 */
public enum ExpressionNodeType {
	Unknown, Plus, Subtract, MultiPly, Divide, LParentheses, RParentheses, Mod, Power, BitwiseAnd, BitwiseOr, And, Or, Not, Equal, Unequal, GT, LT, GTOrEqual, LTOrEqual, LShift, RShift, Numeric, String, Datetime, Boolean, Like, NotLike;

}
