package com.prinonor.bpm.utils.algorithm.expressionEvaluator;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 表达式节点: one token of an expression, as ExpressionParser reads it, with its type.
 * Operands are numbers (12, 3.5), quoted strings ("abc"), quoted dates ("2020-01-31" or
 * "2020-01-31 08@col@30@col@00", where @col@ stands for ":") and the results true/false.
 * Operators are + - * / % ^ ( ) & | && || ! == = != <> > < >= <= << >> like and "not like".
 */
public class ExpressionNode {

	private static final Map<String, ExpressionNodeType> OPERATORS = new HashMap<String, ExpressionNodeType>();

	static {
		OPERATORS.put("+", ExpressionNodeType.Plus);
		OPERATORS.put("-", ExpressionNodeType.Subtract);
		OPERATORS.put("*", ExpressionNodeType.MultiPly);
		OPERATORS.put("/", ExpressionNodeType.Divide);
		OPERATORS.put("%", ExpressionNodeType.Mod);
		OPERATORS.put("^", ExpressionNodeType.Power);
		OPERATORS.put("(", ExpressionNodeType.LParentheses);
		OPERATORS.put(")", ExpressionNodeType.RParentheses);
		OPERATORS.put("&", ExpressionNodeType.BitwiseAnd);
		OPERATORS.put("|", ExpressionNodeType.BitwiseOr);
		OPERATORS.put("&&", ExpressionNodeType.And);
		OPERATORS.put("||", ExpressionNodeType.Or);
		OPERATORS.put("!", ExpressionNodeType.Not);
		OPERATORS.put("==", ExpressionNodeType.Equal);
		OPERATORS.put("=", ExpressionNodeType.Equal);
		OPERATORS.put("!=", ExpressionNodeType.Unequal);
		OPERATORS.put("<>", ExpressionNodeType.Unequal);
		OPERATORS.put(">", ExpressionNodeType.GT);
		OPERATORS.put("<", ExpressionNodeType.LT);
		OPERATORS.put(">=", ExpressionNodeType.GTOrEqual);
		OPERATORS.put("<=", ExpressionNodeType.LTOrEqual);
		OPERATORS.put("<<", ExpressionNodeType.LShift);
		OPERATORS.put(">>", ExpressionNodeType.RShift);
		// The parser drops the single space inside "not like".
		OPERATORS.put("like", ExpressionNodeType.Like);
		OPERATORS.put("notlike", ExpressionNodeType.NotLike);
	}

	/** Characters of the operators that can be two characters long. */
	private static final String COMPOUND_OPERATOR_CHARS = "=!<>&|";

	/** Characters that always form a token of their own. */
	private static final String SINGLE_OPERATOR_CHARS = "+-*/%^()";

	private static final Pattern NUMERIC = Pattern.compile("^[-+]?(\\d+(\\.\\d*)?|\\.\\d+)$");

	private static final Pattern DATETIME = Pattern
			.compile("^\\d{4}[-/]\\d{1,2}[-/]\\d{1,2}( \\d{1,2}:\\d{1,2}(:\\d{1,2})?)?$");

	private String value;
	private ExpressionNodeType type;
	/** The operand's value used in calculations; the token text, signed by a unary minus. */
	private Object numeric;

	public ExpressionNode(String value) {
		this.value = value;
		this.type = ParseNodeType(value);
		this.numeric = value;
	}

	public String getValue() {
		return value;
	}

	public ExpressionNodeType getType() {
		return type;
	}

	public void setType(ExpressionNodeType type) {
		this.type = type;
	}

	public Object getNumeric() {
		return numeric;
	}

	/**
	 * Replaces the node by a calculated result; its text becomes the result's text, so a
	 * true/false result reads back as a Boolean node.
	 */
	public void setNumeric(Object numeric) {
		this.numeric = numeric;
		this.value = String.valueOf(numeric);
	}

	/**
	 * Attaches the unary operator read before this operand: a minus negates a number, a plus
	 * changes nothing.
	 */
	public void setUnitaryNode(ExpressionNode unitaryNode) {
		if (unitaryNode.getType() == ExpressionNodeType.Subtract
				&& type == ExpressionNodeType.Numeric) {
			String text = numeric.toString();
			numeric = text.startsWith("-") ? text.substring(1) : "-" + text;
		}
	}

	/**
	 * Operator precedence; a higher number binds tighter. Operands and parentheses give 0.
	 */
	public int getPri() {
		switch (type) {
		case Not:
			return 11;
		case Power:
			return 10;
		case MultiPly:
		case Divide:
		case Mod:
			return 9;
		case Plus:
		case Subtract:
			return 8;
		case LShift:
		case RShift:
			return 7;
		case GT:
		case LT:
		case GTOrEqual:
		case LTOrEqual:
		case Like:
		case NotLike:
			return 6;
		case Equal:
		case Unequal:
			return 5;
		case BitwiseAnd:
			return 4;
		case BitwiseOr:
			return 3;
		case And:
			return 2;
		case Or:
			return 1;
		default:
			return 0;
		}
	}

	private static ExpressionNodeType ParseNodeType(String value) {
		if (value == null || value.length() == 0) {
			return ExpressionNodeType.Unknown;
		}
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			return IsDatetime(value) ? ExpressionNodeType.Datetime : ExpressionNodeType.String;
		}
		if ("true".equals(value) || "false".equals(value)) {
			return ExpressionNodeType.Boolean;
		}
		if (IsNumerics(value)) {
			return ExpressionNodeType.Numeric;
		}
		if (IsDatetime(value)) {
			return ExpressionNodeType.Datetime;
		}
		ExpressionNodeType operator = OPERATORS.get(value.toLowerCase());
		return operator == null ? ExpressionNodeType.Unknown : operator;
	}

	/**
	 * True for a plain decimal number such as 12, -3.5 or .5.
	 */
	public static boolean IsNumerics(String text) {
		return text != null && NUMERIC.matcher(text.trim()).matches();
	}

	/**
	 * True for a date or date-time, quoted or not, with ":" written as ":" or "@col@".
	 */
	public static boolean IsDatetime(String text) {
		if (text == null) {
			return false;
		}
		String s = text.replace("\"", "").replace("@col@", ":").trim();
		return DATETIME.matcher(s).matches();
	}

	/**
	 * Plus and minus may stand before an operand as its sign.
	 */
	public static boolean IsUnitaryNode(ExpressionNodeType type) {
		return type == ExpressionNodeType.Plus || type == ExpressionNodeType.Subtract;
	}

	public static boolean IsWhileSpace(char c) {
		return Character.isWhitespace(c);
	}

	/**
	 * Whether two neighbouring characters belong to the same token: both characters of a
	 * compound operator, or both part of a number or word.
	 */
	public static boolean IsCongener(char c1, char c2) {
		boolean op1 = COMPOUND_OPERATOR_CHARS.indexOf(c1) >= 0;
		boolean op2 = COMPOUND_OPERATOR_CHARS.indexOf(c2) >= 0;
		if (op1 || op2) {
			return op1 && op2;
		}
		return !IsSingleOperator(c1) && !IsSingleOperator(c2);
	}

	/**
	 * False for the characters that end their token at once (+ - * / % ^ and parentheses).
	 */
	public static boolean NeedMoreOperator(char c) {
		return !IsSingleOperator(c);
	}

	private static boolean IsSingleOperator(char c) {
		return SINGLE_OPERATOR_CHARS.indexOf(c) >= 0;
	}

	@Override
	public String toString() {
		return value;
	}
}
