/*
 * Checked exception the expression parser throws, with a message giving the expression and the
 * position of the illegal character.
 */
package com.prinonor.bpm.utils.algorithm.expressionEvaluator;

/**
 * 表达式异常。
 * 
 */
public class ExpressionException extends Exception {
	// Constructors

	public ExpressionException() {
	}

	public ExpressionException(String message) {
		super(message);
	}

	public ExpressionException(String message, Throwable innerException) {
		super(message, innerException);
	}
}
