/*
 * Splits an expression string into tokens, one per ReadNode call, keeping the read position
 * between calls so that repeated calls walk the string from left to right. A double-quoted string,
 * including its quotes, becomes one token; whitespace between tokens is skipped; other characters
 * are grouped while ExpressionNode.IsCongener links each one to the previous character. Each token
 * is wrapped in an ExpressionNode, whose type decides whether it is accepted, and null marks the
 * end of input.
 */
package com.jz.bpm.util.Algorithm.ExpressionEvaluator;

import java.text.MessageFormat;

/**
 * 说明:                表达式解析器
 */

public class ExpressionParser {
	//表达式
	private String expression;
	//当前解析的位置
	private int position;
	public ExpressionParser(String expression) {
		this.expression = expression;
		this.position = 0;
	}
	
	//表达式
	public String getExpression() {
		return this.expression;
	}
	//当前解析的位置
	public int getPosition() {
		return this.position;
	}
	
	//读取下一合法节点
	public ExpressionNode ReadNode() throws ExpressionException {
		int whileSpacePos = -1;
		boolean isString = false;
		StringBuilder buffer = new StringBuilder(10);
		char c;
		while(this.position < this.expression.length()) {
			c = this.expression.charAt(this.position);
			//如果是字符串的引号
			if(c == '\"') {
				//如果是转义的引号
				if(this.position > 1 && this.expression.charAt(this.position - 1) == '\\' && isString) {
					this.position ++;
					buffer.append(c);
					continue;
				}
				//如果不是转义的引号
				else {
					if(!isString) {
						isString = true;
					}
					else {
						isString = false;
					}
					//如果判定到是字符串结尾引号
					if(!isString) {
						this.position ++;
						buffer.append(c);
						break;
					}
					//字符串开始引号前已有其他字符时结束当前节点
					if(buffer.length() != 0)
						break;
				}
			}
			//处理字符串
			if(isString) {
				this.position ++;
				buffer.append(c);
				continue;
			}
			//如果是空白字符
			if(ExpressionNode.IsWhileSpace(c)) {
				//如果前面有多个空白字符
				if(whileSpacePos >= 0 && this.position - whileSpacePos > 1) {
					throw new ExpressionException(
							MessageFormat.format("表达式\"{0}\"在位置({1})上的字符非法!", 
							this.expression,
							this.position));
				}
				if(buffer.length() == 0)
					whileSpacePos = -1;
				else
					whileSpacePos = this.position;
				this.position ++;
				continue;
			}
			//如果是同源字符
			if(buffer.length() == 0 || ExpressionNode.IsCongener(c, buffer.charAt(buffer.length() - 1))) {
				this.position ++;
				buffer.append(c);
				//如果当前字符不需要更多操作符则结束
				if(!ExpressionNode.NeedMoreOperator(c))
					break;
			}
			else {
				break;
			}
		}
		
		ExpressionNode expNode = null;
		// Null is returned only when the position is already at the end or only whitespace
		// remains.
		if(buffer.length() == 0)
			expNode = null;
		else {
			expNode = new ExpressionNode(buffer.toString());
			// The error position is the token's start: position minus the token length.
			if(expNode.getType() == ExpressionNodeType.Unknown)
				throw new ExpressionException(
						MessageFormat.format("表达式\"{0}\"在位置({1})上的字符\"{2}\"非法!", 
						this.expression,
						this.position - expNode.getValue().length(),
						expNode.getValue()
						));
		}
		return expNode;
	}
}
