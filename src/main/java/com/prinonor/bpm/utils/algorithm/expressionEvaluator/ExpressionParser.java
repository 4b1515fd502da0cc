/*
 * Splits an expression string into tokens, one token per ReadNode call. Each call resumes at the
 * stored position, builds the next token from quoted text or runs of compatible characters, and
 * advances past it. A caller keeps calling ReadNode until it returns null at the end of the input.
 */
package com.prinonor.bpm.utils.algorithm.expressionEvaluator;

import java.text.MessageFormat;

/**
 * 表达式分析器。
 * 
 */
public class ExpressionParser {
	public ExpressionParser(String expression) {
		this.expression = expression;

		position = 0;
	}

	// Declare Variables

	/**
	 * 表达式。
	 */
	private String expression;

	/**
	 * 已读取的字符数。
	 */
	private int position;

	public String getExpression() {
		return expression;
	}

	public int getPosition() {
		return position;
	}

	// Public Methods

	/**
	 * 读取下个节点。
	 * 
	 * @return 表达式节点。
	 * @throws ExpressionException
	 */
	public ExpressionNode ReadNode() throws ExpressionException {
		StringBuilder sb = new StringBuilder(10);
		boolean stringStart = false;
		int lastSpacePosition = -1;

		while (position < expression.length()) {
			char curChar = expression.charAt(position);

			// A quote toggles string mode unless it follows a backslash while already inside a
			// string.
			if (curChar == '"'
					&& !(position > 1 && expression.charAt(position - 1) == '\\' && stringStart)) {
				stringStart = !stringStart;

				if (!stringStart) {
					position++;
					sb.append(curChar);

					break;
				} else if (sb.length() != 0) {
					break;
				}
			}

			if (stringStart) {
				position++;
				sb.append(curChar);
			} else if (ExpressionNode.IsWhileSpace(curChar)) {
				if (lastSpacePosition >= 0
						&& position - lastSpacePosition > 1) {
					throw new ExpressionException(MessageFormat.format(
							"表达式\"{0}\"在位置({1})上的字符非法!", expression, position));
				}

				if (sb.length() == 0) {
					lastSpacePosition = -1;
				} else {
					lastSpacePosition = position;
				}

				position++;
			} else {
				// A character of a different class from the previous one ends the token and is
				// left for the next call.
				if (sb.length() != 0
						&& !ExpressionNode.IsCongener(
								sb.charAt(sb.length() - 1), curChar)) {
					break;
				}

				position++;
				sb.append(curChar);

				if (!ExpressionNode.NeedMoreOperator(curChar)) {
					break;
				}
			}
		}

		if (sb.length() == 0) {
			return null;
		}

		ExpressionNode node = new ExpressionNode(sb.toString());

		// The reported position is position minus the token length, which is where the rejected
		// token starts.
		if (node.getType() == ExpressionNodeType.Unknown) {
			throw new ExpressionException(MessageFormat.format(
					"表达式\"{0}\"在位置({1})上的字符\"{2}\"非法!", expression, position
							- node.getValue().length(), node.getValue()));
		}

		return node;
	}
}
