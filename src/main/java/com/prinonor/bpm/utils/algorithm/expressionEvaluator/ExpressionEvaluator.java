/*
 * Evaluates a text expression and returns a BigDecimal, a Boolean, a quoted string or another
 * value, or null when evaluation fails. Eval first splits a ternary "cond ? a : b". It then
 * rewrites one family of function calls at a time into literal text, such as a number, a quoted
 * string or a date string, and calls itself again on the rewritten text. When no recognised call
 * is left, ParseExpression turns the infix text into postfix order and CalcExpression reduces that
 * list, applying each operator through Calculate. The class has no fields and cannot be
 * instantiated, so each call works only on its own local values.
 */
package com.prinonor.bpm.utils.algorithm.expressionEvaluator;

import android.text.TextUtils;

import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Stack;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Hours;
import org.joda.time.Minutes;
import org.joda.time.Seconds;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 表达式计算器
 * 
 */
public class ExpressionEvaluator {

	/**
	 * 私有化类初始化函数
	 */
	private ExpressionEvaluator() {
	}

	// 中缀表达式转后缀表达式
	private static List<ExpressionNode> ParseExpression(String PExp)
			throws ExpressionException {
		// An empty token list comes back for empty input, and CalcExpression turns that list into
		// a null result.
		if (PExp == null || "".equals(PExp)) {
			return new ArrayList<ExpressionNode>();
		}
		// 后缀表达式结果
		List<ExpressionNode> PList = new ArrayList<ExpressionNode>();
		// TPExpressionNode holds the last node popped while a right parenthesis is being matched.
		// TExp below holds a prefix operator that is waiting for its operand.
		ExpressionNode TPExpressionNode = null;
		ExpressionNode TNode = null;
		// 运算符栈
		Stack<ExpressionNode> TStack = new Stack<ExpressionNode>();
		// 保存单目运算符
		ExpressionNode TExp = null;
		// 上一个读取的是否为运算符（其后必须跟操作数）
		boolean Opr = false;

		// Tokens are pulled one at a time from the parser, and a null node ends the loop. The
		// parser's expression and position are used only in error messages.
		ExpressionParser Parser = new ExpressionParser(PExp);
		do {
			TNode = Parser.ReadNode();
			if (TNode != null) {
				// Operands go straight to the output list. A pending prefix operator is attached
				// to the operand here instead of being stacked, so for "-5" the minus travels with
				// the 5 as a single node.
				if (TNode.getType() == ExpressionNodeType.Numeric
						|| TNode.getType() == ExpressionNodeType.String
						|| TNode.getType() == ExpressionNodeType.Datetime) {
					Opr = false;
					if (TExp != null) {
						TNode.setUnitaryNode(TExp);
						TExp = null;
					}
					PList.add(TNode);

				} else { // 运算符
					// A left parenthesis is pushed without changing Opr. If it follows an
					// operator, the next token must therefore still be an operand.
					if (TNode.getType() == ExpressionNodeType.LParentheses) {
						TStack.push(TNode);
					} else if (TNode.getType() == ExpressionNodeType.RParentheses) {
						// 遇到右括号则依次弹出栈中运算符加入PList，直到左括号；如无左括号匹配，则抛出异常
						TPExpressionNode = null;
						// Operators are moved to the output until the nearest left parenthesis.
						// The parenthesis itself is discarded and never reaches the postfix list.
						while (TStack.size() > 0) {
							TPExpressionNode = TStack.pop(); // 弹出最上面的运算符
							if (TPExpressionNode.getType() == ExpressionNodeType.LParentheses) {
								break; // 左括号终止
							} else {
								PList.add(TPExpressionNode);
							}
						}
						// TPExpressionNode stays null when the stack was already empty. If the
						// last node popped is not a left parenthesis, the stack ran out without a
						// match.
						if (TPExpressionNode == null
								|| TPExpressionNode.getType() != ExpressionNodeType.LParentheses) {
							throw new ExpressionException(MessageFormat.format(
									"在表达式\"{0}\"中没有与在位置({1})上\")\"匹配的\"(\"字符!", Parser
											.getExpression(), Parser
											.getPosition()));
						}
					} else { // '非括号
						// With an empty operator stack there is nothing to compare priorities
						// against, so the node is either stashed or pushed.
						if (TStack.size() == 0) { // 第一次入栈
							// At the very start of the expression, when nothing has been output
							// yet, only a prefix operator is allowed, and it is kept in TExp. Not
							// is excluded from this path and goes on the stack, so it is evaluated
							// later as an operator that takes a single operand.
							if (PList.size() == 0
									&& TNode.getType() != ExpressionNodeType.LParentheses
									&& TNode.getType() != ExpressionNodeType.Not) {
								// 如果表达式中没有调用过运算符
								if (ExpressionNode
										.IsUnitaryNode(TNode.getType())) {
									TExp = TNode;
								} else {
									throw new ExpressionException(
											MessageFormat.format("表达式\"{0}\"在位置({1})上缺少操作数!", Parser
													.getExpression(), Parser
													.getPosition()));
								}
							} else {
								TStack.push(TNode);
							}
							// Setting Opr means the next token must be an operand. The continue
							// skips the precedence loop, which needs a non-empty stack.
							Opr = true;
							continue;
						} else if (Opr) {
							// When two operators come in a row, the second must be a prefix
							// operator and none may already be pending. "2*-3" is accepted, while
							// "2*--3" throws because TExp is already set.
							if (ExpressionNode.IsUnitaryNode(TNode.getType())
									&& TExp == null) {
								TExp = TNode;
								continue;
							} else {
								throw new ExpressionException(MessageFormat
										.format("表达式\"{0}\"在位置({1})上缺少操作数!",
												Parser.getExpression(), Parser
														.getPosition()));
							}
						}
						// The loop below pops while the top operator has priority greater than or
						// equal to the new one. Popping on equal priority makes chains evaluate
						// from left to right: "8-3-2" becomes 8 3 - 2 -, which gives 3, not 7.
						Opr = true;
						// 按运算符的优先级处理，遇到左括号停止
						while (TStack.peek().getType() != ExpressionNodeType.LParentheses
								&& TStack.peek().getPri() - TNode.getPri() >= 0) {
							// 如果当前运算符优练级大于入栈运算符，则将栈中运算符加入列表，从而实现优先级的计算
							PList.add(TStack.pop());
							// The loop stops once the stack is empty, because peek on an empty
							// Stack throws EmptyStackException.
							if (TStack.size() > 0) {
								continue;
							} else {
								break;
							}
						}
						TStack.push(TNode);
					}
				}
				continue;
			} else {
				break;
			}
		} while (true);
		// Opr still being true at the end means the last token was an operator, as in "1+2+".
		if (Opr) // 运算符之后必须跟操作数，如 1+2*3+4*5+ 的情况
		{
			throw new ExpressionException(MessageFormat.format(
					"表达式\"{0}\"在位置({1})上缺少操作数!", Parser.getExpression(),
					Parser.getPosition()));
		}

		// 检查括号配对，并将栈中运算符加入列表末尾
		while (TStack.size() > 0) {
			// Leftover operators are appended from the top of the stack down. A left parenthesis
			// still on the stack means a right parenthesis is missing.
			TPExpressionNode = TStack.pop(); // 弹出最上面的运算符
			if (TPExpressionNode.getType() == ExpressionNodeType.LParentheses) {
				throw new ExpressionException(MessageFormat.format(
						"表达式\"{0}\"中括号不匹配,丢失右括号!", Parser.getExpression(),
						Parser.getPosition()));
			} else {
				PList.add(TPExpressionNode);
			}
		}
		return PList;
	}

	/**
	 * 表达式基本逻辑的计算
	 * 
	 * @param PList
	 * @return
	 * @throws ExpressionException
	 */
	private static Object CalcExpression(List<ExpressionNode> PList)
			throws ExpressionException {
		// 当前计算的操作数个数
		int Count;
		// 对操作数栈进行入栈出栈操作
		List<Object> TList;
		// 计算结果
		Object Result;

		// A null or empty postfix list evaluates to null.
		if (PList == null || PList.size() == 0) {
			return null;
		}
		// A list of one node skips the reduction loop and goes straight to the final type
		// conversion.
		if (PList.size() > 1) {
			// TList mirrors the operand values in front of index i. The loop keeps TList.size()
			// equal to i, and TList[j] always holds the value of PList[j].
			TList = new ArrayList<Object>();
			int i = 0;

			ExpressionNode TNode;
			while (i < PList.size()) {
				TNode = PList.get(i);
				// Boolean is included because comparison results are written back into the list as
				// Boolean nodes and are then read again as operands.
				switch (TNode.getType()) {
				case Numeric:
				case String:
				case Datetime:
				case Boolean:
					TList.add(TNode.getNumeric());
					i++;
					break;
				default:
					// 运算符
					if (TNode.getType() == ExpressionNodeType.Not)
						Count = 1;
					else
						Count = 2; // 当前运算符
					// Not takes one operand and every other operator takes two. Fewer stacked
					// values than that means the postfix list is malformed.
					if (TList.size() < Count) {
						throw new ExpressionException("缺少操作数");
					}
					Object[] Params = new Object[Count];
					for (int k = 0; k < Count; k++) {
						// The operands are the Count values just before i, in their original
						// order. For [8, 3, -] with i=2, Params becomes [8, 3].
						Params[k] = TList.get(i - Count + k);
					}
					// 运算结果
					Result = Calculate(TNode.getType(), Params);

					// 运算结果处理
					String NValue;
					// toPlainString keeps a BigDecimal out of scientific notation, so 1E+3 is
					// written as "1000" before it is re-read as a node.
					if (Result instanceof BigDecimal)
						NValue = ((BigDecimal) Result).toPlainString();
					else
						NValue = Result.toString();
					// The result text is parsed into a fresh node only to find its type. The
					// operator node is then changed in place into the result, so it keeps its slot
					// in PList.
					ExpressionNode Node = new ExpressionNode(NValue);
					TNode.setNumeric(Node.getNumeric());
					TNode.setType(Node.getType());

					// The Count operands just before i are removed. Removing index i-1 first
					// leaves index i-2 still pointing at the earlier operand.
					for (int k = 0; k < Count; k++) {
						// 前面2个操作数
						PList.remove(i - k - 1);
						TList.remove(i - k - 1);
					}
					// 类型换成新结果
					// 修改后面的计算
					i = i - Count;
					break;
				}
			}
		}
		// Reduction must leave exactly one node. An operand left with no operator leaves more than
		// one.
		if (PList.size() != 1) {
			throw new ExpressionException("缺少操作符或操作数");
		} else {
			// 最后结果
			ExpressionNode TNode = PList.get(0);
			switch (TNode.getType()) {
			// Surrounding quotes are removed before a Numeric value is turned into a BigDecimal.
			// If that parse fails, the unquoted text is returned instead.
			case Numeric:// 数字
				String str = TNode.getNumeric().toString();
				if (str.startsWith("\"")) {
					str = str.replaceAll("^\"", "").replaceAll("\"$", "");
				}
				try {
					return new BigDecimal(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return str;
			case String:
			case Datetime:
				return TNode.getNumeric().toString();
			// A Boolean result is taken from the node's text. Any text other than "true" or
			// "false" falls through to the default case and throws.
			case Boolean:
				if (TNode.getValue().equals("true")) {
					return true;
				} else if (TNode.getValue().equals("false")) {
					return false;
				}
			default:
				throw new ExpressionException("缺少操作数");
			}
		}
	}

	/**
	 * 实现对运算符的计算
	 * 
	 * @param PExpressionNode
	 * @param Params
	 * @return
	 */
	private static Object Calculate(ExpressionNodeType PExpressionNode,
			Object[] Params) {
		// bEqualOrNot is never changed, so it serves as the constant false fallback result.
		Boolean bEqualOrNot = false;
		Object Result = null;
		Object Obj = Params[0];
		// 单目运算符（如Not）只有一个操作数
		Object Obj2 = Params.length > 1 ? Params[1] : Params[0];

		String PObjOneStr = Obj.toString();
		String PObjTwoStr = Obj2.toString();

		boolean bOneDate = false;
		boolean bTwoDate = false;
		boolean bSpecStr = false;
		Date PDateF = null;
		Date PDateT = null;
		SimpleDateFormat dateSec = null;
		SimpleDateFormat dateMin = null;
		// A side is treated as a date when ExpressionNode.IsDatetime accepts its raw text, quotes
		// included.
		if (ExpressionNode.IsDatetime(PObjOneStr)) {
			bOneDate = true;
		}
		if (ExpressionNode.IsDatetime(PObjTwoStr)) {
			bTwoDate = true;
		}

		// A quote on either side switches Plus, Subtract, Equal, Unequal, Or, Like and NotLike to
		// string behaviour.
		if (PObjOneStr.contains("\"") || PObjTwoStr.contains("\"")) {
			bSpecStr = true;// 特定字符串
		}
		// Every quote character is removed, not only the ones at each end.
		String PObjOneString = PObjOneStr.replace("\"", "");
		String PObjTwoString = PObjTwoStr.replace("\"", "");

		try {
			// Dates are parsed only when at least one side looks like a date. Each side is tried
			// first as "yyyy-MM-dd HH:mm:ss", then as "yyyy-MM-dd", with "@col@" turned back into
			// ':'. A side that fits neither format stays null.
			if (bOneDate || bTwoDate) {
				String PDateOneStr = PObjOneString.replace("@col@", ":");
				String PDateTwoStr = PObjTwoString.replace("@col@", ":");
				dateSec = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				dateMin = new SimpleDateFormat("yyyy-MM-dd");
				try {
					PDateF = dateSec.parse(PDateOneStr);
				} catch (java.text.ParseException e1) {
					e1.printStackTrace();
					try {
						PDateF = dateMin.parse(PDateOneStr);
					} catch (java.text.ParseException e2) {
						e2.printStackTrace();
						PDateF = null;
					}
				}
				try {
					PDateT = dateSec.parse(PDateTwoStr);
				} catch (java.text.ParseException e1) {
					e1.printStackTrace();
					try {
						PDateT = dateMin.parse(PDateTwoStr);
					} catch (java.text.ParseException e2) {
						e2.printStackTrace();
						PDateT = null;
					}
				}
			}

			switch (PExpressionNode) {
			case Plus:
				// In string or date mode, Plus concatenates the unquoted texts and re-quotes them:
				// "ab" + "cd" gives "\"abcd\"". Otherwise both sides are added as BigDecimals.
				if (bOneDate || bTwoDate || bSpecStr) {
					Result = "\"" + PObjOneString + PObjTwoString + "\"";
				} else {
					Result = (ConvertToDecimal(Obj)).add(ConvertToDecimal(Obj2));
				}
				break;
			case Subtract:
				// In string or date mode, Subtract deletes every occurrence of the second text
				// from the first: "abcab" - "b" gives "\"aca\"".
				if (bSpecStr || bOneDate || bTwoDate) {
					Result = String.format("\"%s\"", PObjOneString.replace(
							PObjTwoString, ""));
				} else {
					Result = (ConvertToDecimal(Obj))
							.subtract(ConvertToDecimal(Obj2));
				}
				break;
			// Multiplication is always numeric. A quoted non-numeric operand makes
			// ConvertToDecimal throw, and the catch below then returns null.
			case MultiPly:
				Result = (ConvertToDecimal(Obj))
						.multiply(ConvertToDecimal(Obj2));
				break;
			case Divide:
				BigDecimal BigDecimalA = ConvertToDecimal(Obj);
				BigDecimal BigDecimalB = ConvertToDecimal(Obj2);
				// Division is carried to 20 decimal places with half-up rounding, so 1/3 gives
				// 0.33333333333333333333. A divisor whose text is exactly "0" throws first.
				if (BigDecimalB.toString().equals("0"))
					throw new ExpressionException("被除数为0");
				Result = BigDecimalA.divide(BigDecimalB, 20,
						BigDecimal.ROUND_HALF_UP);
				break;
			case Power:
				BigDecimalA = ConvertToDecimal(Obj);
				BigDecimalB = ConvertToDecimal(Obj2);
				// Power goes through double arithmetic and yields a Double, so 2 and 10 give
				// 1024.0 rather than a BigDecimal.
				Result = Math.pow(BigDecimalA.doubleValue(), BigDecimalB
						.doubleValue());
				break;
			case Mod:
				BigDecimalA = ConvertToDecimal(Obj);
				BigDecimalB = ConvertToDecimal(Obj2);
				if (BigDecimalB.toString().equals("0"))
					throw new ExpressionException("被除数为0");
				// BigDecimal.remainder keeps the sign of the dividend, so -7 and 3 give -1.
				Result = BigDecimalA.remainder(BigDecimalB);
				break;
			case BitwiseAnd:
				BigDecimalA = ConvertToDecimal(Obj);
				BigDecimalB = ConvertToDecimal(Obj2);
				// Both values are truncated to int before the bit operation, so 6.9 & 3 works on 6
				// & 3 and gives 2.
				Result = BigDecimalA.intValue() & BigDecimalB.intValue();
				break;
			case BitwiseOr:
				BigDecimalA = ConvertToDecimal(Obj);
				BigDecimalB = ConvertToDecimal(Obj2);
				Result = BigDecimalA.intValue() | BigDecimalB.intValue();
				break;
			case And:
				// Both operands are converted before combining, so each must be boolean-like even
				// when the first is already false.
				boolean BooleanA = ConvertToBool(Obj);
				boolean BooleanB = ConvertToBool(Obj2);
				Result = BooleanA && BooleanB;
				break;
			case Or:
				// When either side looks like a date, Or returns the first operand that parsed as
				// a Date. If only the second parsed, it returns that one, and if neither did, it
				// returns false.
				if (bOneDate || bTwoDate) {
					if (PDateF != null) {
						Result = PDateF;
					} else if (PDateT != null) {
						Result = PDateT;
					} else {
						Result = bEqualOrNot;
					}
				} else if (bSpecStr) {
					if (PObjOneString.contains("\"")
							&& PObjOneString.length() > 2) {
						Result = PObjOneString.replace("\"", "");
					} else if (Boolean.getBoolean(PObjOneString)) {
						Result = PObjOneString.replace("\"", "");
					} else if (PObjTwoString.contains("\"")
							&& PObjTwoString.length() > 2) {
						Result = PObjTwoString.replace("\"", "");
					} else if (Boolean.getBoolean(PObjTwoString)) {
						Result = PObjTwoString.replace("\"", "");
					} else {
						Result = bEqualOrNot;
					}
				} else {
					// Two non-date, unquoted operands are combined as a plain boolean or.
					BooleanA = ConvertToBool(Obj);
					BooleanB = ConvertToBool(Obj2);
					Result = BooleanA || BooleanB;
				}
				break;
			case Not:
				// Not accepts the same inputs as ConvertToBool: Boolean values or the texts 0, 1,
				// false and true.
				Result = !ConvertToBool(Obj);
				break;
			case Equal:
				// Dates compare as instants and quoted values compare as unquoted text. Numbers
				// use compareTo, which ignores scale, so 2.0 equals 2.
				if (bOneDate || bTwoDate) {
					Result = PDateF.equals(PDateT);
				} else if (bSpecStr) {
					Result = PObjOneString.equals(PObjTwoString);
				} else {
					BigDecimalA = ConvertToDecimal(Obj);
					BigDecimalB = ConvertToDecimal(Obj2);
					Result = BigDecimalA.compareTo(BigDecimalB) == 0;
				}
				break;
			case Unequal:
				// Unequal mirrors Equal, with each branch negated.
				if (bOneDate || bTwoDate) {
					Result = !PDateF.equals(PDateT);
				} else if (bSpecStr) {
					Result = !PObjOneString.equals(PObjTwoString);
				} else {
					BigDecimalA = ConvertToDecimal(Obj);
					BigDecimalB = ConvertToDecimal(Obj2);
					Result = BigDecimalA.compareTo(BigDecimalB) != 0;
				}
				break;
			// The ordering operators have no string branch. Quoted numbers still work because
			// ConvertToDecimal strips the quotes and commas.
			case GT:
				if (bOneDate || bTwoDate) {
					Result = PDateF.after(PDateT);
				} else {
					BigDecimalA = ConvertToDecimal(Obj);
					BigDecimalB = ConvertToDecimal(Obj2);
					Result = BigDecimalA.compareTo(BigDecimalB) == 1;
				}
				break;
			case LT:
				if (bOneDate || bTwoDate) {
					Result = PDateF.before(PDateT);
				} else {
					BigDecimalA = ConvertToDecimal(Obj);
					BigDecimalB = ConvertToDecimal(Obj2);
					Result = BigDecimalA.compareTo(BigDecimalB) == -1;
				}
				break;
			case GTOrEqual:
				if (bOneDate || bTwoDate) {
					Result = PDateF.after(PDateT) || PDateF.equals(PDateT);
				} else {
					BigDecimalA = ConvertToDecimal(Obj);
					BigDecimalB = ConvertToDecimal(Obj2);
					Result = BigDecimalA.compareTo(BigDecimalB) != -1;
				}
				break;
			case LTOrEqual:
				if (bOneDate || bTwoDate) {
					Result = PDateF.before(PDateT) || PDateF.equals(PDateT);
				} else {
					BigDecimalA = ConvertToDecimal(Obj);
					BigDecimalB = ConvertToDecimal(Obj2);
					Result = BigDecimalA.compareTo(BigDecimalB) != 1;
				}
				break;
			// Like is true when the first unquoted text contains the second, for example "abcd"
			// and "bc". Without quotes it always yields false.
			case Like:
				if (bSpecStr) {
					Result = PObjOneString.contains(PObjTwoString);
				} else {
					Result = bEqualOrNot;
				}
				break;
			case NotLike:
				if (bSpecStr) {
					Result = !PObjOneString.contains(PObjTwoString);
				} else {
					Result = bEqualOrNot;
				}
				break;
			// Both shift operands are truncated to long, so 1 and 4 give 16.
			case LShift:
				BigDecimalA = ConvertToDecimal(Obj);
				BigDecimalB = ConvertToDecimal(Obj2);
				Result = BigDecimalA.longValue() << BigDecimalB.longValue();
				break;
			case RShift:
				BigDecimalA = ConvertToDecimal(Obj);
				BigDecimalB = ConvertToDecimal(Obj2);
				Result = BigDecimalA.longValue() >> BigDecimalB.longValue();
				break;
			// An operator type without a case here evaluates to 0.
			default:
				Result = 0;
			}
			return Result;
		} catch (Exception e) {
			JZLogUtils.e(e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 字符串日期转对应类型日期
	 * 
	 * @param peroid
	 * @return
	 */
	private static Date getDate(String peroid) {
		Date startDate = null;

		int count = 0;
		if (count == 0 && peroid.length() == 19) {
			try {
				startDate = DateTime.parse(peroid.toString(),
						DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
						.toDate();
				count++;
			} catch (Exception e) {
				JZLogUtils.e("TAG", e);
				try {
					startDate = DateTime.parse(peroid.toString(),
							DateTimeFormat.forPattern("yyyy-MM-dd_HH:mm:ss"))
							.toDate();
					count++;
				} catch (Exception ex) {
					JZLogUtils.e("TAG", ex);
				}
			}
		}
		if (count == 0 && peroid.length() == 10) {
			try {
				startDate = DateTime.parse(peroid.toString(),
						DateTimeFormat.forPattern("yyyy-MM-dd")).toDate();
				count++;
			} catch (Exception e) {
				JZLogUtils.e("TAG", e);
				try {
					startDate = DateTime.parse(peroid.toString(),
							DateTimeFormat.forPattern("HH:mm:ss")).toDate();
					count++;
				} catch (Exception ex) {
					JZLogUtils.e("TAG", ex);
				}
			}
		}
		return startDate;
	}

	/**
	 * 转bool值
	 * 
	 * @param Value
	 * @return
	 * @throws ExpressionException
	 */
	private static boolean ConvertToBool(Object Value)
			throws ExpressionException {
		// Only Boolean values and the texts 0, 1, false and true are accepted, and every other
		// value throws.
		if (Value instanceof Boolean) {
			return (Boolean) Value;
		} else {
			if (Value.toString().equals("0")
					|| "false".equals(Value.toString())) {
				return false;
			} else if (Value.toString().equals("1")
					|| "true".equals(Value.toString())) {
				return true;
			} else {
				throw new ExpressionException("操作数非法，不是布尔值");
			}
		}
	}

	/**
	 * 转decimal值
	 * 
	 * @param Value
	 * @return
	 * @throws ExpressionException
	 */
	private static BigDecimal ConvertToDecimal(Object Value)
			throws ExpressionException {
		// Booleans map to 1 and 0, so true + 1 evaluates to 2.
		if (Value instanceof Boolean) {
			return (Boolean) Value ? new BigDecimal(1) : new BigDecimal(0);
		} else if (Value instanceof String) {
			String str = (String) Value;
			// For a quoted string, the quotes and all commas are removed, so "\"1,234.5\"" becomes
			// 1234.5. The rest must pass ExpressionNode.IsNumerics or an exception is thrown.
			if (str.startsWith("\"") && str.endsWith("\"")) {
				str = Value.toString().substring(1,
						Value.toString().length() - 1).replace(",", "");// 去除掉逗号
				if (ExpressionNode.IsNumerics(str)) {
					return new BigDecimal(str);
				} else {
					throw new ExpressionException("操作数非法，不是数值: " + Value);
				}
			}
		}

		// Any other value goes through its toString. The BigDecimal constructor throws
		// NumberFormatException on non-numeric text.
		return new BigDecimal(Value.toString());
	}

	/**
	 * 表达式计算器入口函数
	 * 
	 * @param PExpression
	 *            表达式 如： 1 + 2 * 3
	 * @return 表达式的计算结果
	 * @throws ExpressionException
	 */
	@SuppressWarnings("unchecked")
	public static Object Eval(String PExpression) throws ExpressionException {
		// A null expression evaluates to null without being parsed.
		if (PExpression == null) {
			return null;
		}

		// The text is treated as a ternary when splitting on '?' gives more than one piece. The
		// ':' split must then give the same number of pieces, so "a>1?2:3" gives two pieces each
		// way. Colons inside values would upset this count, and the date helpers accept "@col@" in
		// their place.
		String str[] = PExpression.split("\\?");
		String strsb[] = PExpression.split(":");
		// 表达式中不止一个问号且？与：的个数不相等
		if (str.length > 1 && str.length != strsb.length) {
			String messageString = String
					.format("表达式 [%s] 不合法", PExpression);
			throw new ExpressionException(messageString);
		}
		// 三元运算符的判断
		if (str.length > 1 && str.length == strsb.length) {
			// A ternary is handled before any function rewriting, so each branch is evaluated
			// separately in its own Eval call.
			return evalThreeOperand(PExpression);
		}

		// Each branch below follows one pattern. It finds calls whose argument text contains no
		// parentheses, computes a replacement, splices it in for every identical occurrence, and
		// then evaluates the new text again. The repeat pass lets an outer call match once its
		// inner calls have been replaced by literals. The checks are case-sensitive, so "DateDiff"
		// and "DATEDIFF" are separate functions.
		if (PExpression.contains("DateDiff")) {
			// 若表达式包含DateDiff的处理

			String DateDiffPattern = "DateDiff\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(DateDiffPattern);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				// Stripping the function name and every ')' leaves only the comma-separated
				// argument text.
				NewExpression = OldExpression.replaceAll(
						"DateDiff\\(|\\)", "");
				NewExpression = (String) dateDiff(NewExpression);
				if (NewExpression == null) {
					return null;
				}
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			// The rewritten text still goes through every later branch on the next pass, so other
			// functions in it are handled in turn.
			return Eval(PExpression);
		} else if (PExpression.contains("AddDateTime")) {
			// 若表达式包含AddDateTime的处理
			String Pattern_AddDateTime = "AddDateTime\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_AddDateTime);
			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll(
						"AddDateTime\\(|\\)", "");
				NewExpression = (String) addDateTime(NewExpression);
				if (NewExpression == null) {
					return null;
				}
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("Get")) {
			String OriginExpression = PExpression;
			if (PExpression.contains("GetDayOfWeek")) {
				// 若表达式包含DayOfWeek的处理
				String Pattern_getDayofWeek = "GetDayOfWeek\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getDayofWeek);
				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetDayOfWeek\\(|\\)", "");
					NewExpression = (String) getDayOfWeek(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetLocaleDayOfWeek")) {
				// 若表达式包含GetLocaleDayOfWeek的处理
				String Pattern_getLocaleDay = "GetLocaleDayOfWeek\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getLocaleDay);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetLocaleDayOfWeek\\(|\\)", "");
					NewExpression = (String) getLocaleDayOfWeek(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetMonth")) {
				// 若表达式包含GetMonth的处理
				String Pattern_getMonth = "GetMonth\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getMonth);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll("GetMonth\\(|\\)",
							"");
					NewExpression = (String) getMonth(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetLocalMonth")) {
				// 若表达式包含GetLocalMonth的处理
				String Pattern_getLocaleMonth = "GetLocalMonth\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getLocaleMonth);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetLocalMonth\\(|\\)", "");
					NewExpression = (String) getLocalMonth(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetDay")) {
				// 若表达式包含GetDay的处理
				String Pattern_getDay = "GetDay\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getDay);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll("GetDay\\(|\\)",
							"");
					NewExpression = (String) getDay(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetLocalDay")) {
				// 若表达式包含GetLocalDay的处理
				String Pattern_getLocalDay = "GetLocalDay\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getLocalDay);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetLocalDay\\(|\\)", "");
					NewExpression = (String) getLocalDay(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetWeek")) {
				// 若表达式包含GetWeek的处理
				String Pattern_getWeek = "GetWeek\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getWeek);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetWeek\\(|\\)", "");
					NewExpression = (String) getWeek(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetLocaleWeek")) {
				// 若表达式包含GetLocaleWeek的处理
				String Pattern_getLocaleWeek = "GetLocaleWeek\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getLocaleWeek);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetLocaleWeek\\(|\\)", "");
					NewExpression = (String) getLocaleWeek(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetYear")) {
				// 若表达式包含GetYear的处理
				String Pattern_getYear = "GetYear\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_getYear);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetYear\\(|\\)", "");
					// getYear returns an Integer, and the string concatenation turns it into plain
					// digits.
					NewExpression = "" + getYear(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetQuarter")) {
				// 若表达式包含GetQuarter的处理
				String Pattern_Quarter = "GetQuarter\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_Quarter);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetQuarter\\(|\\)", "");
					NewExpression = "" + getQuarter(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetLocaleQuarter")) {
				// 若表达式包含GetLocaleQuarter的处理
				String Pattern_LocaleQuarter = "GetLocaleQuarter\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_LocaleQuarter);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetLocaleQuarter\\(|\\)", "");
					NewExpression = (String) getLocaleQuarter(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetLocalMoney")) {
				// 若表达式包含GetLocalMoney的处理
				String Pattern_LocaleMoney = "GetLocalMoney\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_LocaleMoney);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetLocalMoney\\(|\\)", "");
					NewExpression = (String) getLocalMoney(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetRoundValue")) {
				// 若表达式包含GetRoundValue的处理
				String Pattern_RoundValue = "GetRoundValue\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_RoundValue);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetRoundValue\\(|\\)", "");
					// GetRoundValue always rounds to zero decimal places, half up.
					NewExpression = "" + getRoundValue(0, NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetCeilValue")) {
				// 若表达式包含GetCeilValue的处理
				String Pattern_CeilValue = "GetCeilValue\\([^\\(\\)]+\\)";
				Pattern r = Pattern.compile(Pattern_CeilValue);

				Matcher m = r.matcher(PExpression);
				String OldExpression;
				String NewExpression = PExpression;
				while (m.find()) {
					OldExpression = m.group();
					NewExpression = OldExpression.replaceAll(
							"GetCeilValue\\(|\\)", "");
					NewExpression = "" + getCeilValue(NewExpression);
					if (NewExpression == null) {
						return null;
					}
					PExpression = PExpression.replace(OldExpression,
							NewExpression);
				}
			} else if (PExpression.contains("GetCurrentDate()")) {
				// 若表达式包含GetCurrentDate的处理
				Date date = new Date();
				// The current date is inserted as a quoted "yyyy-MM-dd" literal, so the final
				// calculation sees a quoted date string rather than an arithmetic expression.
				PExpression = PExpression.replace("GetCurrentDate()", "\""
						+ new SimpleDateFormat("yyyy-MM-dd").format(date
								.getTime()) + "\"");
			} else if (PExpression.contains("GetCurrentTime()")) {
				// 若表达式包含GetCurrentTime的处理
				Date date = new Date();
				PExpression = PExpression.replace("GetCurrentTime()", "\""
						+ new SimpleDateFormat("HH:mm:ss").format(date
								.getTime()) + "\"");
			} else if (PExpression.contains("GetCurrentDateTime()")) {
				// 若表达式包含GetCurrentDateTime的处理
				Date date = new Date();
				PExpression = PExpression.replace("GetCurrentDateTime()", "\""
						+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
								.format(date.getTime()) + "\"");
			} else if (PExpression.contains("GetCurrentUserName()")) {
				// 若表达式包含GetCurrentUserName的处理
				PExpression = PExpression.replace("GetCurrentUserName()", "\""
						+ JZNetContacts.getCurrentUser().getUserRealName()
						+ "\"");
			} else if (PExpression.contains("GetCurrentPosition()")) {
				// 若表达式包含GetCurrentPosition的处理
				PExpression = PExpression.replace("GetCurrentPosition()", "\""
						+ JZNetContacts.getCurrentUser().getCurrentPositionName()
						+ "\"");
			} else if (PExpression.contains("GetCurrentOU()")) {
				// 若表达式包含GetCurrentOU的处理
				PExpression = PExpression.replace("GetCurrentOU()", "\""
						+ JZNetContacts.getCurrentUser().getOuName() + "\"");
			} else if (PExpression.contains("GetCurrentOUPosition()")) {
				// 若表达式包含GetCurrentOUPosition的处理
				PExpression = PExpression.replace("GetCurrentOUPosition()", "\""
						+ JZNetContacts.getCurrentUser().getCurrentPositionName()
						+ "-"
						+ JZNetContacts.getCurrentUser().getOuName() + "\"");
			}
			// Eval runs again only when a replacement happened. An unchanged text falls through to
			// the final calculation and cannot recurse forever here.
			if (!PExpression.equals(OriginExpression)) {
				return Eval(PExpression);
			}
		} else if (PExpression.contains(".contains")) {
			// 若表达式中包含".contains"字符串
			// 正则表达式匹配
			String Pattern_StringContains = "\\\"[^\"]{0,}\\\".contains\\([^\\(\\)]+\\)";
			String Pattern_StrContainsVa = "\\\"[^\"]{0,}\\\".contains\\\"[^\"]+\\\"";
			Pattern r = Pattern.compile(Pattern_StringContains);
			Matcher m = r.matcher(PExpression);
			boolean isPattern = false;
			String OldExpression;
			while (m.find()) {
				isPattern = true;
				OldExpression = m.group();
				PExpression = PExpression.replace(OldExpression, ""
						+ checkStringContains(OldExpression));
			}
			// The form with parentheses is tried first. The form without them is tried only when
			// the first matched nothing.
			if (isPattern) {
				return Eval(PExpression);
			} else {
				Pattern r1 = Pattern.compile(Pattern_StrContainsVa);
				Matcher m1 = r1.matcher(PExpression);
				while (m1.find()) {
					isPattern = true;
					OldExpression = m1.group();
					PExpression = PExpression.replace(OldExpression, ""
							+ checkStringContains(OldExpression));
				}
			}
			// If neither form matched, the text mentions .contains in a shape that cannot be
			// evaluated, so it is rejected.
			if (isPattern)
				return Eval(PExpression);
			else {
				String messageString = String.format(
						"表达式{%s}不合法！！", PExpression);
				throw new ExpressionException(messageString);
			}
		} else if (PExpression.contains(".unContains")) {
			// 若表达式中包含".unContains"字符串
			String Pattern_Xpression = "\\\"[^\"]+\\\".unContains\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_Xpression);
			Matcher m = r.matcher(PExpression);
			// The form with parentheses is tried first, and when it has no match the matcher is
			// switched to the form without parentheses.
			if (!m.find()) {
				String Pattern_XpressionVa = "\\\"[^\"]+\\\".unContains\\\"[^\"]+\\\"";
				Pattern r1 = Pattern.compile(Pattern_XpressionVa);
				m = r1.matcher(PExpression);
			}
			// reset() undoes the find() used for the test above, so the loop below starts from the
			// beginning of the text again.
			if (m.reset().find()) {
				m.reset();
				String OldExpression;
				while (m.find()) {
					OldExpression = m.group();
					PExpression = PExpression.replace(OldExpression, ""
							+ checkStringUnContains(OldExpression));
				}
				return Eval(PExpression);
			} else {
				String messageString = String.format(
						"表达式{%s}不合法！！", PExpression);
				throw new ExpressionException(messageString);
			}
		} else if (PExpression.contains("DATEADD")) {
			// 跟AddDateTime区别在于参数顺序
			String Pattern_DATEADD = "DATEADD\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_DATEADD);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll("DATEADD\\(|\\)",
						"");
				// addDateTime2 takes its arguments in the order unit, offset, date, and returns an
				// empty string when the date or offset is unusable.
				NewExpression = "" + addDateTime2(NewExpression);
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("DATEDIFF")) {
			// 跟DateDiff区别在于差值类型的写法
			String Pattern_DateDIFF = "DATEDIFF\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_DateDIFF);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll("DATEDIFF\\(|\\)",
						"");
				// dateDiff2 uses spelled-out units such as "day" and "hour" instead of the
				// two-letter codes used by dateDiff.
				NewExpression = "" + dateDiff2(NewExpression);
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("DATEPART")) {
			// 获取日期的指定部分
			String Pattern_DatePart = "DATEPART\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_DatePart);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll("DATEPART\\(|\\)",
						"");
				// getDatePart dispatches on its first argument, such as "year" or "weekday", and
				// returns a number.
				NewExpression = "" + getDatePart(NewExpression);
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("NETWORKDAYS")) {
			// 计算工作日天数
			String Pattern_NETWORKDAYS = "NETWORKDAYS\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_NETWORKDAYS);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll("NETWORKDAYS\\(|\\)",
						"");
				// getNetworkdays expects start date, end date and holiday count, and returns a
				// long.
				NewExpression = "" + getNetworkdays(NewExpression);
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("ABS")) {
			// 求绝对值
			String pattern = "ABS\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("ABS\\(|\\)", "");

				// The result is written as double text, so ABS(-2) becomes "2.0".
				double result = 0;
				try {
					result = Math.abs(Double.parseDouble(newstr));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					String messageString = String
							.format("函数[ABS(数值)]输入的参数%s不合法", oldExpression);
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, result + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("CEILING")) {
			// 若表达式包含CEILING的处理
			String Pattern_CeilValue = "CEILING\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_CeilValue);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll(
						"CEILING\\(|\\)", "");
				// CEILING reuses the GetCeilValue helper and rounds away from zero.
				NewExpression = "" + getCeilValue(NewExpression);
				if (NewExpression == null) {
					return null;
				}
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("FLOOR")) {
			// 若表达式包含FLOOR的处理
			String Pattern_CeilValue = "FLOOR\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_CeilValue);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll("FLOOR\\(|\\)",
						"");
				// FLOOR rounds toward zero, so -2.7 gives -2.
				NewExpression = "" + getFloorValue(NewExpression);
				if (NewExpression == null) {
					return null;
				}
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("POWER")) {
			// 乘方
			String pattern = "POWER\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("POWER\\(|\\)", "");
				// The arguments are split on commas. POWER(2,3) is computed in double and spliced
				// back as "8.0".
				String retrunString[] = newstr.split(",");
				double result = 0;
				String messageString = String
						.format(
								"函数[POWER(数值,数值)]输入的参数%s不合法",
								oldExpression);
				if (retrunString == null || retrunString.length != 2) {

					throw new ExpressionException(messageString);
				}
				try {
					result = Math.pow(Double.parseDouble(retrunString[0]),
							Double.parseDouble(retrunString[1]));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);

				}
				PExpression = PExpression.replace(oldExpression, result + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("ROUND")) {
			// 四舍五入
			String Pattern_RoundValue = "ROUND\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(Pattern_RoundValue);

			Matcher m = r.matcher(PExpression);
			String OldExpression;
			String NewExpression = PExpression;
			while (m.find()) {
				OldExpression = m.group();
				NewExpression = OldExpression.replaceAll("ROUND\\(|\\)",
						"");
				// ROUND(value,places) rounds half up, so ROUND(2.345,2) gives "2.35". The places
				// argument is not trimmed, so a space after the comma makes parseInt fail and
				// raises the argument error.
				String retrunString[] = NewExpression.split(",");
				String messageString = String
						.format(
								"函数[ROUND(数值,数值)]输入的参数%s不合法",
								OldExpression);
				if (retrunString == null || retrunString.length != 2) {
					throw new ExpressionException(messageString);
				}
				int radix = 0;
				try {
					radix = Integer.parseInt(retrunString[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}

				NewExpression = getRoundValue(radix, retrunString[0]) + "";
				if (NewExpression == null) {
					return null;
				}
				PExpression = PExpression.replace(OldExpression, NewExpression);
			}
			return Eval(PExpression);
		} else if (PExpression.contains("SQRT")) {
			// 开平方
			String pattern = "SQRT\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("SQRT\\(|\\)", "");
				String messageString = String.format(
						"函数[SQRT(数值)]输入的参数%s不合法", oldExpression);
				double result = 0;
				try {
					result = Math.sqrt(Double.parseDouble(newstr));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, result + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("CHARINDEX")) {
			// 字符索引定位
			String pattern = "CHARINDEX\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("CHARINDEX\\(|\\)",
						"");
				// The argument order is text to find, text to search in, and 1-based start
				// position. Both texts must be quoted and no argument may contain a comma.
				String retrunString[] = newstr.split(",");
				String messageString = String
						.format(
								"函数[CHARINDEX(字符串,字符串,数值)]输入的参数%s不合法",
								oldExpression);
				if (retrunString == null || retrunString.length != 3) {
					throw new ExpressionException(messageString);
				}
				// 判断是不是字符串
				if (!retrunString[0].startsWith("\"")
						|| !retrunString[0].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				if (!retrunString[1].startsWith("\"")
						|| !retrunString[1].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}

				retrunString[0] = retrunString[0].substring(1,
						retrunString[0].length() - 1);
				retrunString[1] = retrunString[1].substring(1,
						retrunString[1].length() - 1);

				int intstart = 0;
				try {
					intstart = Integer.parseInt(retrunString[2]);
					if (intstart < 1) {
						throw new ExpressionException(messageString);
					}
					// The 1-based start is turned into a 0-based index for indexOf.
					// CHARINDEX("b","abc",1) searches from index 0 and finds the text at index 1.
					intstart = retrunString[1].indexOf(retrunString[0],
							intstart - 1);
				} catch (Exception e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}
				// A text that is not found gives 0. Otherwise the index is made 1-based again, so
				// the example above yields 2.
				if (intstart == -1) {
					intstart = 0;
				} else {
					intstart = intstart + 1;
				}
				PExpression = PExpression.replace(oldExpression, intstart + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("LEN")) {
			// 字符串长度
			String pattern = "LEN\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("LEN\\(|\\)", "");

				// The argument is evaluated first, so it may be an expression. Its result must
				// still be a quoted string, and the length counts only the characters between the
				// quotes.
				Object obj = Eval(newstr);
				if (obj != null) {
					newstr = obj.toString();
				}
				String messageString = String.format(
						"函数[LEN(字符串)]输入的参数%s不合法", oldExpression);
				if (!newstr.startsWith("\"") || !newstr.endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				int returnvalue = newstr.substring(1,
						newstr.length() - 1).length();
				PExpression = PExpression.replace(oldExpression,
						returnvalue + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("LOWER")) {
			// 转小写
			String pattern = "LOWER\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				// LOWER does no quote check and lowercases the whole argument text, quotes
				// included.
				newstr = oldExpression.replaceAll("LOWER\\(|\\)", "");
				PExpression = PExpression.replace(oldExpression, newstr
						.toLowerCase()
						+ "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("LTRIM")) {
			// 去除左边空字符串
			String pattern = "LTRIM\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("LTRIM\\(|\\)", "");
				String messageString = String.format(
						"函数[LTRIM(字符串)]输入的参数%s不合法", oldExpression);
				if (!newstr.startsWith("\"") || !newstr.endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				newstr = newstr.substring(1, newstr.length() - 1);
				// Cutting from where the trimmed text starts removes only leading whitespace, so "
				// ab " becomes "ab ". All-whitespace text is left unchanged, because indexOf("")
				// is 0.
				newstr = newstr.substring(newstr.indexOf(newstr.trim()));
				newstr = "\"" + newstr + "\"";
				PExpression = PExpression.replace(oldExpression, newstr + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("REPLACE")) {
			// 字符串替换
			String pattern = "REPLACE\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("REPLACE\\(|\\)", "");
				String messageString = String
						.format(
								"函数[REPLACE(字符串,字符串,字符串)]输入的参数%s不合法",
								oldExpression);

				// REPLACE(source,find,replacement) replaces every occurrence. All three arguments
				// must be quoted and none may contain a comma.
				String[] returnString = newstr.split(",");
				if (returnString == null || returnString.length != 3) {
					throw new ExpressionException(messageString);
				}

				if (!returnString[0].startsWith("\"")
						|| !returnString[0].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}

				if (!returnString[1].startsWith("\"")
						|| !returnString[1].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}

				if (!returnString[2].startsWith("\"")
						|| !returnString[2].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				returnString[0] = returnString[0].substring(1,
						returnString[0].length() - 1);
				returnString[1] = returnString[1].substring(1,
						returnString[1].length() - 1);
				returnString[2] = returnString[2].substring(1,
						returnString[2].length() - 1);
				newstr = returnString[0].replace(returnString[1],
						returnString[2]);
				newstr = "\"" + newstr + "\"";
				PExpression = PExpression.replace(oldExpression, newstr + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("REPLICATE")) {
			// 重复字符串
			String pattern = "REPLICATE\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("REPLICATE\\(|\\)",
						"");
				String messageString = String
						.format("函数[REPLICATE(字符串,数值)]输入的参数%s不合法",
								oldExpression);

				String[] returnString = newstr.split(",");
				if (returnString == null || returnString.length != 2) {
					throw new ExpressionException(messageString);
				}
				// 判断是不是字符串
				if (!returnString[0].startsWith("\"")
						|| !returnString[0].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}

				StringBuffer returnstr = new StringBuffer();
				returnString[0] = returnString[0].substring(1,
						returnString[0].length() - 1);
				int iint = 0;
				try {
					// The quoted text is repeated n times. A count of zero or less gives an empty
					// quoted string.
					iint = Integer.parseInt(returnString[1]);
					returnstr.append("\"");
					for (int i = 0; i < iint; i++) {
						returnstr.append(returnString[0]);
					}
					returnstr.append("\"");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, returnstr + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("REVERSE")) {
			// 字符串反转
			String pattern = "REVERSE\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("REVERSE\\(|\\)",
						"");
				String messageString = String.format(
						"函数[REVERSE(字符串)]输入的参数%s不合法", oldExpression);
				if (!newstr.startsWith("\"") || !newstr.endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				newstr = newstr.substring(1, newstr.length() - 1);
				StringBuffer returnvalue = new StringBuffer();
				returnvalue.append("\"");
				// The characters between the quotes are copied from last to first and then
				// re-quoted.
				for (int i = newstr.length() - 1; i >= 0; i--) {
					returnvalue.append(newstr.charAt(i));
				}
				returnvalue.append("\"");
				PExpression = PExpression.replace(oldExpression, returnvalue + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("RTRIM")) {
			// 去除右边空字符串
			String pattern = "RTRIM\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("RTRIM\\(|\\)", "");
				String messageString = String.format(
						"函数[RTRIM(字符串)]输入的参数%s不合法", oldExpression);
				if (!newstr.startsWith("\"") || !newstr.endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				newstr = newstr.substring(1, newstr.length() - 1);
				// The result is cut at the end of the trimmed text, so only trailing whitespace
				// goes: "  ab " becomes "  ab".
				String rtrim = newstr.trim();
				newstr = newstr.substring(0,newstr.indexOf(rtrim)
								+ rtrim.length());

				newstr = "\"" + newstr + "\"";
				PExpression = PExpression.replace(oldExpression, newstr + "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("SPACE")) {
			// 返回指定个数的空格
			String pattern = "SPACE\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("SPACE\\(|\\)", "");
				StringBuffer returnvalue = new StringBuffer();
				String messageString = String.format(
						"函数[SPACE(字符串,数值)]输入的参数%s不合法", oldExpression);

				int iint = 0;
				try {
					// SPACE(n) produces n spaces in quotes. A non-positive n gives an empty quoted
					// string, and non-numeric text raises the argument error.
					iint = Integer.parseInt(newstr);
					returnvalue.append("\"");
					while (iint > 0) {
						returnvalue.append(" ");
						iint -= 1;
					}
					returnvalue.append("\"");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, returnvalue
						.toString()
						+ "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("STUFF")) {
			// 删除指定位置的字符并插入新字符串
			String pattern = "STUFF\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("STUFF\\(|\\)", "");

				String messageString = String
						.format(
								"函数[STUFF(字符串,数值,数值,字符串)]输入的参数%s不合法",
								oldExpression);
				// STUFF(text,start,length,insert) replaces length characters from 1-based start
				// with insert. STUFF("abcdef",2,3,"XY") keeps "a", adds "XY", resumes at index 4
				// and gives "aXYef".
				String[] returnString = newstr.split(",");
				if (returnString == null || returnString.length != 4) {
					throw new ExpressionException(messageString);
				}

				if (!returnString[0].startsWith("\"")
						|| !returnString[0].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}

				if (!returnString[3].startsWith("\"")
						|| !returnString[3].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				returnString[0] = returnString[0].substring(1,
						returnString[0].length() - 1);
				returnString[3] = returnString[3].substring(1,
						returnString[3].length() - 1);

				int intstart = 0;
				int intlength = 0;
				// 返回结果
				StringBuffer returnvalue = new StringBuffer();
				try {
					intstart = Integer.parseInt(returnString[1]);
					intlength = Integer.parseInt(returnString[2]);
					// These ExpressionExceptions are not caught by the NumberFormatException
					// handler, so they propagate to the caller of Eval.
					if (intstart < 1 || intlength < 0) {
						throw new ExpressionException(messageString);
					}
					if (intstart > returnString[0].length()) {
						throw new ExpressionException(messageString);
					}
					returnvalue.append("\"");
					returnvalue.append(returnString[0].substring(0,
							(intstart - 1)));
					returnvalue.append(returnString[3]);
					returnvalue.append(returnString[0]
							.substring(Math.min(intstart - 1 + intlength,
									returnString[0].length())));
					returnvalue.append("\"");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, returnvalue
						+ "");
			}
			return Eval(PExpression);

		} else if (PExpression.contains("SUBSTRING")) {
			// 字符串截取
			String pattern = "SUBSTRING\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("SUBSTRING\\(|\\)",
						"");
				String messageString = String
						.format(
								"函数[SUBSTRING(字符串,数值,数值)]输入的参数%s不合法",
								oldExpression);
				String[] returnString = newstr.split(",");
				if (returnString == null || returnString.length != 3) {
					throw new ExpressionException(messageString);
				}
				// Every SUBSTRING argument is evaluated on its own, so the start and length may be
				// expressions. The first must still come out as a quoted string.
				Object arg = Eval(returnString[0]);
				if (arg != null) {
					returnString[0] = arg.toString();
				}

				if (!returnString[0].startsWith("\"")
						|| !returnString[0].endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				returnString[0] = returnString[0].substring(1,
						returnString[0].length() - 1);

				int intstart = 0;
				int intlength = 0;

				StringBuffer returnvalue = new StringBuffer();
				try {
					Object start = Eval(returnString[1]);
					Object length = Eval(returnString[2]);
					intstart = Integer
							.parseInt(start == null ? "" : start.toString());
					intlength = Integer.parseInt(length == null ? "" : length
							.toString());
					// The start is clamped into the range 1 to the text length. The lines that
					// follow only log and change nothing.
					if (intstart < 1) {
						intstart = 1;
					}
					if (intstart > returnString[0].length()) {
						intstart = returnString[0].length();
					}
					if (intstart < 1 || intlength < 0) {
						JZLogUtils.e("TAG", messageString);
					}
					if (intstart > returnString[0].length()) {
						JZLogUtils.e("TAG", messageString);
					}
					// The end index is capped at the text length. SUBSTRING("hello",2,3) takes
					// indexes 1 to 4, giving "ell", and a length of 10 would give "ello".
					int endint = intstart - 1 + intlength;
					if (endint > returnString[0].length()) {
						endint = returnString[0].length();
					}
					returnvalue.append("\"");
					returnvalue.append(returnString[0].substring(intstart - 1,
							endint));
					returnvalue.append("\"");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, returnvalue
						+ "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("UPPER")) {
			// 转大写
			String pattern = "UPPER\\([^\\(\\)]+\\)";
			Pattern r = Pattern.compile(pattern);

			Matcher m = r.matcher(PExpression);
			String oldExpression;
			String newstr = PExpression;
			while (m.find()) {
				oldExpression = m.group();
				newstr = oldExpression.replaceAll("UPPER\\(|\\)", "");
				String messageString = String.format(
						"函数[UPPER(字符串)]输入的参数%s不合法", oldExpression);
				// UPPER requires a quoted argument and uppercases it, quotes and all.
				if (!newstr.startsWith("\"") || !newstr.endsWith("\"")) {
					throw new ExpressionException(messageString);
				}
				PExpression = PExpression.replace(oldExpression, newstr
						.toUpperCase()
						+ "");
			}
			return Eval(PExpression);
		} else if (PExpression.contains("CONTAINS")) {
			// CONTAINS reads all the text between the first '(' and the last ')' and needs exactly
			// one comma. It returns a Boolean directly without evaluating anything else, and gives
			// false for any other argument count.
			String[] TmpVals = PExpression.substring(
					PExpression.indexOf("(") + 1, PExpression.lastIndexOf(")"))
					.split(",");
			if (TmpVals.length == 2) {
				String x = TmpVals[0];
				String y = TmpVals[1];
				if (x.startsWith("\"")) { // 去掉开头的"号
					x = x.substring(1, x.length());
				}

				if (x.endsWith("\"") && x.length() >= 1) { // 去掉结尾的"号
					x = x.substring(0, x.length() - 1);
				}
				if (y.startsWith("\"")) { // 去掉开头的"号
					y = y.substring(1, y.length());
				}
				if (y.endsWith("\"") && y.length() >= 1) { // 去掉结尾的"号
					y = y.substring(0, y.length() - 1);
				}
				// Only one quote is removed from each end and nothing is trimmed, so
				// CONTAINS("abc","b") is true. A space after the comma becomes part of the
				// searched text.
				return x.contains(y);
			}
			return false;
		}

		// Text with no recognised function call reaches this point. Any failure in parsing or
		// calculation is logged and produces null.
		try {
			return CalcExpression(ExpressionEvaluator.ParseExpression(PExpression));
		} catch (Exception ex) {
			// 记录计算失败的表达式
			JZLogUtils.e("ExpressionEvaluator", "表达式出错：" + PExpression, ex);
		}
		return null;
	}

	/**
	 * 处理三元运算符
	 * 
	 * @param PExpression
	 * @return
	 * @throws ExpressionException
	 */
	@SuppressWarnings("unchecked")
	private static Object evalThreeOperand(String PExpression)
			throws ExpressionException {
		// The condition is everything before the first '?'.
		int result = PExpression.indexOf("?");
		if (result > -1) {
			String PLeft = PExpression.substring(0, result);
			String PRight = PExpression.substring(result + 1);
			// The true branch runs up to the first ':' after the '?'. The false branch is the
			// rest, and it may hold a further ternary that the recursive Eval handles.
			int mid = PRight.indexOf(":");
			try {
				// The condition goes straight to parsing and calculation, skipping function
				// rewriting, so it must reduce to a Boolean. For "1>2?\"a\":\"b\"" the false
				// branch "\"b\"" is evaluated.
				if ((Boolean) CalcExpression(ParseExpression(PLeft))) {
					String PLeftPart = PRight.substring(0, mid);
					return Eval(PLeftPart);
				} else {
					String PRightPart = PRight.substring(mid + 1);
					return Eval(PRightPart);
				}
			} catch (ExpressionException e) {
				JZLogUtils.e("ExpressionEvaluator", e);
				// If the condition throws an ExpressionException, the false branch is evaluated as
				// the fallback.
				String PRightPart = PRight.substring(mid + 1);// 当三元表达式中存在错误时，走错误执行
				return Eval(PRightPart);
			}
		} else {
			try {
				return CalcExpression(ExpressionEvaluator.ParseExpression(PExpression));
			} catch (ExpressionException e) {
				JZLogUtils.e("ExpressionEvaluator", "ExpressionEvaluator", e);
			}
		}
		return null;
	}

	private static DateTime dataTimeFormatter(String str) {
		if (TextUtils.isEmpty(str))
			return null;
		DateTime startDate = null;
		// The trimmed text is tried as full date-time, then as date only, then as year-month. The
		// first format that parses wins, and null means none fit.
		DateTimeFormatter fullFormatter = DateTimeFormat
				.forPattern("yyyy-MM-dd HH:mm:ss");
		DateTimeFormatter dataFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");
		DateTimeFormatter monthFormatter = DateTimeFormat.forPattern("yyyy-MM");

		int count = 0;

		if (count == 0) {
			try {
				startDate = DateTime.parse(str.trim(), fullFormatter);
				count++;
			} catch (Exception e) {
				try {
					startDate = DateTime.parse(str.trim(), dataFormatter);
					count++;
				} catch (Exception ex) {
					try {
						startDate = DateTime.parse(str.trim(), monthFormatter);
						count++;
					} catch (Exception e1) {
						JZLogUtils.e("ExpressionEvaluator", e1);
					}
				}
			}
		}
		return startDate;
	}

	private static Object dateDiff(String Expression)
			throws ExpressionException {
		// 处理@col@冒号问题
		Expression = Expression.replaceAll("\"", "").replace("@col@", ":");
		// The arguments are unit code, earlier date and later date. The quotes were removed and
		// "@col@" was turned back into ':' before the split.
		String[] params = Expression.split(",");
		if (params.length != 3) {
			// A wrong argument count returns the fixed text "0,0", while an unparseable date below
			// returns "0.0". Neither case throws.
			return "0,0"; // 参数个数不对时固定输出
		}

		while (params[1].startsWith(" ")) {
			params[1] = params[1].replaceFirst(" ", "");// 去掉头部空格
		}
		while (params[2].endsWith(" ")) {
			params[2] = params[2].substring(0, params[2].lastIndexOf(" "));// 去掉尾部空格
		}

		DateTime startDate = dataTimeFormatter(params[1]);
		DateTime endDate = dataTimeFormatter(params[2]);

		if (startDate == null || endDate == null) {
			return "0.0";
		}

		Calendar.getInstance().setTimeZone(TimeZone.getDefault());
		double result = 0.0;
		// The codes are yy, mm, dd, hh, mi, ss, qq and ww, and any other code throws.
		switch (params[0]) {
		case "yy":
			result = endDate.getYear() - startDate.getYear();
			break;
		case "mm":
			result = diffMonth(startDate, endDate);
			break;
		case "dd":
			result = diffDay(startDate, endDate);
			break;
		case "hh":
			// Hours keep one decimal place, so 90 minutes gives "1.5". The other units are cast to
			// long, so they print without a decimal point.
			DecimalFormat myformat = new DecimalFormat("0.0");
			result = diffHourWithDecimal(startDate, endDate);
			return myformat.format(result);
		case "mi":
			result = diffMinute(startDate, endDate);
			break;
		case "ss":
			result = Seconds.secondsBetween(startDate, endDate).getSeconds();
			break;
		case "qq":// 返回季度
			result = diffQuarter(startDate, endDate);
			break;
		case "ww":// 返回周
			result = diffWeek(startDate, endDate);
			break;
		default:
			String str = String.format(
					"函数[DateDiff(差值类型, 较早日期, 较晚日期)]输入的参数%s不合法",
					Expression);
			throw new ExpressionException(str);
		}
		long _result = (long) result;
		return "" + _result;
	}

	private static Object dateDiff2(String Expression)
			throws ExpressionException {
		// 处理@col@冒号问题
		Expression = Expression.replaceAll("\"", "").replace("@col@", ":");
		String[] params = Expression.split(",");
		if (params.length != 3) {
			return "0,0"; // 参数个数不对时固定输出
		}

		// Unlike dateDiff, every argument is trimmed, so spaces around the commas are allowed.
		params[0] = params[0].trim();
		params[1] = params[1].trim();
		params[2] = params[2].trim();

		while (params[1].startsWith(" ")) {
			params[1] = params[1].replaceFirst(" ", "");// 去掉头部空格
		}
		DateTime startDate = dataTimeFormatter(params[1]);
		DateTime endDate = dataTimeFormatter(params[2]);

		if (startDate == null || endDate == null) {
			return "0.0";
		}

		Calendar.getInstance().setTimeZone(TimeZone.getDefault());
		double result = 0.0;
		switch (params[0]) {
		case "year":
			result = endDate.getYear() - startDate.getYear();
			break;
		case "month":
			result = diffMonth(startDate, endDate);
			break;
		case "week":
			result = diffWeek(startDate, endDate);
			break;
		case "day":
		case "dayofyear":
			result = diffDay(startDate, endDate);
			break;
		case "hour":
			// The hour difference is returned as a double with no formatting, so 3 hours gives
			// "3.0".
			return "" + diffHour(startDate, endDate);
		case "minute":
			result = diffMinute(startDate, endDate);
			break;
		case "second":
			result = Seconds.secondsBetween(startDate, endDate).getSeconds();
			break;
		case "millisecond":
			// Milliseconds are whole seconds times 1000, so any sub-second part is dropped.
			return "" + Seconds.secondsBetween(startDate, endDate).getSeconds() * 1000;
		case "quarter":// 返回季度
			result = diffQuarter(startDate, endDate);
			break;
		default:
			String str = String
					.format(
							"函数[DATEDIFF(差值类型, 较早日期, 较晚日期)]输入的参数%s不合法",
							Expression);
			throw new ExpressionException(str);
		}
		long _result = (long) result;
		return "" + _result;
	}

	/**
	 * 获取日期差天数
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	private static long diffDay(DateTime start, DateTime end) {
		// Days.daysBetween counts whole 24-hour days. One is added when the start's hour is later
		// than the end's: from 22:00 to 06:00 the next day, daysBetween gives 0 and the result is
		// 1.
		long days = Days.daysBetween(start, end).getDays();
		if (start.getHourOfDay() > end.getHourOfDay()) {
			return days + 1;
		}
		return days;
	}

	/**
	 * 获取日期差周数
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	private static long diffWeek(DateTime start, DateTime end) {
		// Whole weeks are counted first, and one more is added when the start's Calendar weekday
		// number (Sunday 1 to Saturday 7) is greater than the end's. From a Friday (6) to the
		// following Monday (2), the result is 0 + 1 = 1.
		int weeks = Weeks.weeksBetween(start, end).getWeeks();

		Calendar startDate = Calendar.getInstance();
		startDate.setTime(start.toDate());
		Calendar endDate = Calendar.getInstance();
		endDate.setTime(end.toDate());

		int s = startDate.get(Calendar.DAY_OF_WEEK);
		int e = endDate.get(Calendar.DAY_OF_WEEK);
		return s > e ? (weeks + 1) : weeks;
	}

	private static long diffMonth(DateTime start, DateTime end) {
		int start_year = start.getYear();
		int end_year = end.getYear();
		int start_month = start.getMonthOfYear();
		int end_month = end.getMonthOfYear();
		// Only year and month matter and the days are ignored. From month 11 to month 2 of the
		// next year the result is 12 + (2 - 11) = 3.
		return (end_year - start_year) * 12 + (end_month - start_month);
	}

	/**
	 * 获取时间差小时
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	private static double diffHour(DateTime start, DateTime end) {
		// Whole hours are counted, and one is added when the start's minute is past the end's.
		// From 10:50 to 12:10 that is 1 + 1 = 2.
		long hours = Hours.hoursBetween(start, end).getHours();
		if (start.getMinuteOfHour() > end.getMinuteOfHour()) {
			return hours + 1;
		}
		return hours;
	}

	/**
	 * diffMinute is reused and divided by 60.0, so 90 minutes gives 1.5.
	 */
	private static double diffHourWithDecimal(DateTime start, DateTime end) {
		long minutes = diffMinute(start, end);
		return minutes / 60.0;
	}

	/**
	 * 获取时间差分钟
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	private static long diffMinute(DateTime start, DateTime end) {
		// Whole minutes are counted, and one is added when the start's second is past the end's.
		long minutes = Minutes.minutesBetween(start, end).getMinutes();
		if (start.getSecondOfMinute()>end.getSecondOfMinute()) {
			return minutes+1;
		}
		return minutes;
	}

	/**
	 * 获取两个时间点之间相差的季度数，每个季度都是三个月，
	 * 比较内容是年和月
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static long diffQuarter(DateTime startDate, DateTime endDate) {

		int s_year = startDate.getYear();
		int e_year = endDate.getYear();
		int s_month = startDate.getMonthOfYear();
		int e_momth = endDate.getMonthOfYear();
		// The month becomes a quarter index from 0 to 3: month 3 gives 3/3 - 1 = 0, month 4 gives
		// 1, and month 12 gives 3.
		int s_mutil = s_month % 3;
		int s_div = s_month / 3;
		int e_mutil = e_momth % 3;
		int e_div = e_momth / 3;
		if (s_mutil == 0) {
			s_div = s_div - 1;
		}
		if (e_mutil == 0) {
			e_div = e_div - 1;
		}
		// Whichever year is later, the result is four per year of difference plus the index gap.
		// It is never negative: from month 2 of one year to month 7 of the next gives 4 + 2 - 0 =
		// 6.
		if (s_year > e_year) {
			return (((s_year - e_year) * 4) + s_div - e_div);
		} else if (s_year < e_year) {
			return (((e_year - s_year) * 4) + e_div - s_div);
		} else {
			return Math.abs(s_div - e_div);
		}
	}

	/**
	 * 在指定时间基础上增加指定的时间，如加一天或加一个月等
	 * 
	 * @param Expression
	 *            参数 如： 当前时间,时间差,时间差单位
	 * @return 计算后的时间字符串
	 */
	private static Object addDateTime(String Expression) {
		String returndate = "";
		// The arguments are date, offset and unit, with quotes removed and "@col@" turned back
		// into ':'. Any other argument count returns an empty string.
		String[] params = Expression.replaceAll("\"", "").replace("@col@", ":").split(",");
		if (params != null && params.length == 3) {
			String param1 = params[0]; // 当前时间
			String param2 = params[1]; // 时间差
			String param3 = params[2]; // 时间差单位
			DateTime dt1 = dataTimeFormatter(param1);
			if (dt1 == null)
				return "";
			// The offset starts at -1, so unparseable text fails the check below. Negative and
			// unparseable offsets both return an empty string.
			double offset3 = -1;
			try {
				offset3 = Double.parseDouble(param2);
			} catch (NumberFormatException e) {
				JZLogUtils.e(e);
			}
			if (offset3 < 0)
				return "";
			GregorianCalendar c3 = dt1.toGregorianCalendar();
			switch (param3.trim()) {
			case "year":
				c3.add(Calendar.YEAR, (int) offset3);
				break;
			case "month":
				c3.add(Calendar.MONTH, (int) offset3);
				break;
			case "day":
				c3.add(Calendar.DATE, (int) offset3);
				break;
			case "hour":
				// Hours are added as minutes so that fractions count: 1.5 hours adds 90 minutes.
				// The other units truncate the offset, so a day offset of 1.9 adds one day.
				c3.add(Calendar.MINUTE, (int) (offset3 * 60));
				break;
			case "minute":
				c3.add(Calendar.MINUTE, (int) offset3);
				break;
			case "second":
				c3.add(Calendar.SECOND, (int) offset3);
				break;
			// The unit text for milliseconds must be spelled "milisecond" exactly as in this case
			// label. Unknown units are logged and give an empty string.
			case "milisecond":
				c3.add(Calendar.MILLISECOND, (int) offset3);
				break;
			default:
				String str = String
						.format(
								"函数[AddDateTime(当前时间，时间差, 时间差单位)]输入的参数%s不合法",
								Expression);
				JZLogUtils.e(new Exception(str));
				return "";

			}
			Date dt3 = c3.getTime();
			// The result is an unquoted "yyyy-MM-dd HH:mm:ss" text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				returndate = sdf.format(dt3);
			} catch (Exception e) {
				JZLogUtils.e(e);
			}
		}
		return returndate;
	}

	/**
	 * 在指定时间基础上增加指定的时间，参数顺序为：时间差单位,时间差,当前时间
	 * 
	 * @param Expression
	 *            参数 如： 时间差单位,时间差,当前时间
	 * @return 计算后的时间字符串
	 * @throws ExpressionException
	 */
	private static Object addDateTime2(String Expression)
			throws ExpressionException {
		String returndate = "";
		// The argument order is the reverse of AddDateTime: unit, offset, date. Each argument is
		// trimmed.
		String[] params = Expression.replaceAll("\"", "").replace("@col@", ":").split(",");
		if (params == null || params.length != 3) {
			return returndate;
		}

		String dateTimeStr = params[2].trim(); // 当前时间
		String offset = params[1].trim(); // 时间差
		String unitType = params[0].trim(); // 时间差单位

		DateTime dt = dataTimeFormatter(dateTimeStr);

		if (dt == null)
			return "";
		double offseti = -1;
		try {
			offseti = Double.parseDouble(offset);
		} catch (NumberFormatException e) {
			JZLogUtils.e(e);
		}
		if (offseti < 0)
			return "";

		GregorianCalendar calendar = dt.toGregorianCalendar();
		switch (unitType) {
		case "year":
			calendar.add(Calendar.YEAR, (int) offseti);
			break;
		case "month":
			calendar.add(Calendar.MONTH, (int) offseti);
			break;
		case "quarter":
			// Quarter adds three months per unit and week adds seven days. Dayofyear, day and
			// weekday all add plain days.
			calendar.add(Calendar.MONTH, (int) offseti * 3);
			break;
		case "week":
			calendar.add(Calendar.DATE, (int) offseti * 7);
			break;
		case "dayofyear":
		case "day":
		case "weekday":
			calendar.add(Calendar.DATE, (int) offseti);
			break;
		case "hour":
			calendar.add(Calendar.MINUTE, (int) (offseti * 60));
			break;
		case "minute":
			calendar.add(Calendar.MINUTE, (int) offseti);
			break;
		case "second":
			calendar.add(Calendar.SECOND, (int) offseti);
			break;
		case "millisecond":
			calendar.add(Calendar.MILLISECOND, (int) offseti);
			break;

		default:
			String str = String
					.format(
							"函数[DATEADD(时间差单位，时间差，当前时间)]输入的参数%s不合法",
							Expression);
			// Unlike addDateTime, an unknown unit throws instead of returning an empty string.
			throw new ExpressionException(str);

		}

		Date dt2 = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			returndate = sdf.format(dt2);
		} catch (Exception e) {
			JZLogUtils.e(e);
		}
		return returndate;
	}

	/**
	 * 获取星期几的数字，星期一为1，星期天为7
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getDayOfWeek(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[DayOfWeek(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// Calendar numbers Sunday 1 through Saturday 7. Subtracting one and mapping Sunday's 0 to
		// 7 gives Monday 1 through Sunday 7.
		int got = cal.get(Calendar.DAY_OF_WEEK) - 1;
		got = got == 0 ? 7 : got;
		return "" + got;
	}

	private static Object getLocaleDayOfWeek(String date)
			throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String
					.format(
							"函数[GetLocaleDayOfWeek(日期)]输入的参数%s不合法",
							date);
			throw new ExpressionException(str);
		}
		String[] weeks = new String[] { "星期天", "星期一", "星期二", "星期三", "星期四",
				"星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// Here the Sunday-based index is used directly, so index 0 picks the first entry, the
		// Sunday name.
		int getweek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return String.format("\"%s\"", weeks[getweek]);
	}

	/**
	 * 获取几月份
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getMonth(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetMonth(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// Calendar.MONTH is zero-based, so one is added.
		return (cal.get(Calendar.MONTH) + 1) + "";
	}

	/**
	 * 获取中文的月份 如 二月份
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getLocalMonth(String date)
			throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetLocalMonth(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// The zero-based month indexes the twelve names directly.
		int months = cal.get(Calendar.MONTH);
		String[] monthstrs = { "一月份", "二月份", "三月份", "四月份", "五月份", "六月份", "七月份",
				"八月份", "九月份", "十月份", "十一月份", "十二月份" };

		return String.format("\"%s\"", monthstrs[months]);
	}

	/**
	 * 获取为几号如2
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getDay(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetDay(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		return "" + cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 获取DayOfYear
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getDayOfYear(String date)
			throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetDay(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		return "" + cal.get(Calendar.DAY_OF_YEAR);
	}

	private static Object getLocalDay(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String
					.format(
							"函数[GetLocalDay(日期)]输入的参数%s不合法",
							date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// The day of the month, minus one, indexes the 31 day names.
		int day = cal.get(Calendar.DAY_OF_MONTH) - 1;
		String[] daystrs = { "一日", "二日", "三日", "四日", "五日", "六日", "七日", "八日",
				"九日", "十日", "十一日", "十二日", "十三日", "十四日", "十五日", "十六日", "十七日",
				"十八日", "十九日", "廿日", "廿一日", "廿二日", "廿三日", "廿四日", "廿五日", "廿六日",
				"廿七日", "廿八日", "廿九日", "卅日", "卅一日" };
		return String.format("\"%s\"", daystrs[day]);
	}

	/**
	 * 获取一年中的第几周
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getWeek(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetWeek(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		// 针对12月末最后一周仍属于本年的情况
		if (cal.get(Calendar.MONTH) == Calendar.DECEMBER && week == 1) {
			// A late-December date that Calendar places in week 1 of the next year is moved back
			// seven days, and one is added to that week number. A previous week of 52 therefore
			// makes the result 53.
			cal.add(Calendar.DATE, -7);// 生成上一周的日期
			week = cal.get(Calendar.WEEK_OF_YEAR) + 1;
		}
		return "" + week;
	}

	private static Object getLocaleWeek(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetLocaleWeek(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		int week = cal.get(Calendar.WEEK_OF_YEAR);
		// 针对12月末最后一周仍属于本年的情况
		if (cal.get(Calendar.MONTH) == Calendar.DECEMBER && week == 1) {
			cal.add(Calendar.DATE, -7);// 生成上一周的日期
			week = cal.get(Calendar.WEEK_OF_YEAR) + 1;
		}
		String[] weeks = new String[] { "一", "二", "三", "四", "五", "六", "七", "八", "九" };
		// The week number is spelled with Chinese numerals. Below 10 it is a single digit name; 10
		// to 19 use the "ten" prefix; from 20 up, tens and units are combined. Week 23 takes
		// entries 1 and 2, giving "two ten three", and week 20 omits the units name.
		if (week < 10) {
			return String.format("\"第%s周\"", weeks[week - 1]);
		} else if (week == 10) {
			return "\"第十周\"";
		} else if (week < 20) {
			return String.format("\"第十%s周\"", weeks[week % 10 - 1]);
		} else {
			if (week % 10 == 0) {
				return String.format("\"第%s十周\"", weeks[week / 10 - 1]);
			}
			return String.format("\"第%s十%s周\"", weeks[week / 10 - 1], weeks[week
					% 10 - 1]);
		}
	}

	/**
	 * 获取年份 如 2014
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getYear(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetYear(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// The year is returned as an Integer, not as text.
		return cal.get(Calendar.YEAR);
	}

	/**
	 * 获取第几季度的数字，如 1
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getQuarter(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetQuarter(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		// The quarter uses the same index rule as diffQuarter plus one: month 6 gives 6/3 - 1 + 1
		// = 2, and month 7 gives 2 + 1 = 3.
		int month = cal.get(Calendar.MONTH) + 1;
		int mutil = month % 3;
		int div = month / 3;
		if (mutil == 0) {
			div = div - 1;
		}
		return div + 1;
	}

	/**
	 * 返回第几季度，需要加中文
	 * 
	 * @param date
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getLocaleQuarter(String date)
			throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String
					.format(
							"函数[GetLocaleQuarter(日期)]输入的参数%s不合法",
							date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		int month = cal.get(Calendar.MONTH) + 1;
		int mutil = month % 3;
		int div = month / 3;
		if (mutil == 0) {
			div = div - 1;
		}
		String[] quarterStrs = { "第一季度", "第二季度", "第三季度", "第四季度" };

		// The quarter index from 0 to 3 selects one of the four names, which is returned quoted.
		return String.format("\"%s\"", quarterStrs[div]);
	}

	private static Object getDatePart(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		// Exactly two arguments are needed, a unit name and a date. Each helper strips quotes
		// again, which changes nothing here.
		String[] params = date.split(",");
		String str = String
				.format(
						"函数[DATEPART(datepart, date)]输入的参数%s不合法",
						date);
		if (params == null || params.length != 2) {
			throw new ExpressionException(str);
		}
		params[0] = params[0].trim();
		params[1] = params[1].trim();
		Object got;

		// "weekday" maps to getDayOfWeek, so the result runs from Monday 1 to Sunday 7. Unknown
		// unit names throw.
		switch (params[0]) {
		case "year":
			got = getYear(params[1]);
			break;
		case "quarter":
			got = getQuarter(params[1]);
			break;
		case "month":
			got = getMonth(params[1]);
			break;
		case "dayofyear":
			got = getDayOfYear(params[1]);
			break;
		case "day":
			got = getDay(params[1]);
			break;
		case "weekday":
			got = getDayOfWeek(params[1]);
			break;
		case "hour":
			got = getHour(params[1]);
			break;
		case "minute":
			got = getMinute(params[1]);
			break;
		case "second":
			got = getSecond(params[1]);
			break;
		case "millisecond":
			got = getMilliSecond(params[1]);
			break;
		case "week":
			got = getWeek(params[1]);
			break;
		default:
			throw new ExpressionException(str);
		}

		return got;
	}

	/**
	 * Hour, minute, second and millisecond are read from the parsed Date in the default time zone
	 * and returned as Integers.
	 */
	private static Object getHour(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetYear(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		return cal.get(Calendar.HOUR_OF_DAY);
	}

	private static Object getMinute(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetYear(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		return cal.get(Calendar.MINUTE);
	}

	private static Object getSecond(String date) throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetYear(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		return cal.get(Calendar.SECOND);
	}

	private static Object getMilliSecond(String date)
			throws ExpressionException {
		date = date.replaceAll("\"", "").replace("@col@", ":");
		Date dd = parseStr2Date(date);
		if (dd == null) {
			String str = String.format(
					"函数[GetYear(日期)]输入的参数%s不合法", date);
			throw new ExpressionException(str);
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(dd);
		return cal.get(Calendar.MILLISECOND);
	}

	/**
	 * 两个日期之间除了双休日之外的工作日总天数，再减去节假日天数
	 * 
	 * @param date
	 *            起始日期,结束日期,节假日天数
	 * @return
	 */
	private static long getNetworkdays(String date)
			throws ExpressionException {
		// The arguments are start date, end date and a holiday count, which must be a non-negative
		// integer.
		date = date.replaceAll("\"", "").replace("@col@", ":");
		if (TextUtils.isEmpty(date)) {
			throw new ExpressionException(
					"函数[NETWORKDAYS(起始日期,结束日期,节假日天数)]输入的参数不合法");
		}
		String[] params = date.split(",");
		if (params == null || params.length != 3) {
			throw new ExpressionException(
					"函数[NETWORKDAYS(起始日期,结束日期,节假日天数)]输入的参数不合法");
		}
		String sdate = params[0];
		String edate = params[1];
		String hoildays = params[2];
		Date startDate = parseStr2Date(sdate);
		if (startDate == null) {
			String str = String
					.format(
							"函数[NETWORKDAYS(起始日期,结束日期,节假日天数)]输入的参数%s不合法",
							sdate);
			throw new ExpressionException(str);
		}
		Date endDate = parseStr2Date(edate);
		if (endDate == null) {
			String str = String
					.format(
							"函数[NETWORKDAYS(起始日期,结束日期,节假日天数)]输入的参数%s不合法",
							edate);
			throw new ExpressionException(str);
		}
		// hoildays
		int hold = -1;
		// A holiday count that cannot be parsed keeps the value -1 and is rejected by the check
		// below.
		try {
			hold = Integer.parseInt(hoildays);
		} catch (Exception e) {
		}
		if (hold < 0) {
			String str = String
					.format(
							"函数[NETWORKDAYS(起始日期,结束日期,节假日天数)]输入的参数%s不合法",
							hoildays);
			throw new ExpressionException(str);
		}

		// 如果起始日期晚于结束日期，则直接返回0
		if (startDate.after(endDate)) {
			// A start date after the end date counts as zero working days.
			return 0;
		}
		// 预处理，将起始和结束日期都调整到0点整，方便计算日期之间相差天数
		try {
			// Both dates are moved to midnight, so the whole-day gap below does not depend on the
			// times of day.
			startDate = adjustDateTime2Zero(startDate);
			endDate = adjustDateTime2Zero(endDate);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Calendar calStart = Calendar.getInstance();
		Calendar calEnd = Calendar.getInstance();

		calStart.setTime(startDate);
		calEnd.setTime(endDate);
		int firstday = calStart.get(Calendar.DAY_OF_WEEK);
		int lastday = calEnd.get(Calendar.DAY_OF_WEEK);
		// The millisecond gap is divided by one day, giving whole days between the two midnights.
		long dayGap = (calEnd.getTimeInMillis() - calStart.getTimeInMillis())
				/ (24 * 60 * 60 * 1000);
		// D is the weekday difference using Calendar numbers (Sunday 1), and G counts the whole
		// weeks that remain. From a Monday to the Friday of the following week: dayGap 11, D = 6 -
		// 2 = 4, G = (11 - 4) / 7 = 1, got = 5 + 4 + 1 = 10.
		long D = lastday - firstday;
		long G = (dayGap - D) / 7;
		long got = (G * 5) + D + 1;
		// An end date on Saturday (Calendar 7) removes one day.
		if (lastday == 7) {
			// 如果结束日期为星期六
			got = got - 1;
		}
		// A start date on Sunday (Calendar 1) removes one day.
		if (firstday == 1) {
			// 如果起始日期为星期天
			got = got - 1;
		}
		// The holiday count is subtracted last, and the result can become negative.
		got = got - hold;
		return got;
	}

	/**
	 * 将时间调整到0点0分0秒0毫秒
	 * 
	 * @param date
	 * @return
	 * @throws Exception
	 */
	private static Date adjustDateTime2Zero(Date date) throws Exception {
		// The calendar fields are set in the default time zone, and the same Date instant is
		// returned with its time set to midnight.
		if (date == null) {
			throw new Exception("输入日期对象为null");
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime();
	}

	/**
	 * 转为中文大写金额
	 * 
	 * @param value
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getLocalMoney(String value)
			throws ExpressionException {
		// The argument is evaluated first and must produce a BigDecimal. Any other result is
		// logged and gives an empty string without quotes.
		Object obj = Eval(value);
		String r = "";
		if (obj instanceof BigDecimal) {
			BigDecimal pNumber = (BigDecimal) obj;

			String[] pScale = { "角", "分" };
			String[] pNumberString = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒",
					"捌", "玖" };
			List<String[]> pCloudesc = new ArrayList<String[]>();
			pCloudesc
					.add(new String[] { "元", "万", "亿" });
			pCloudesc.add(new String[] { "", "拾", "佰", "仟", "万", "拾", "佰",
					"仟", "亿" });
			// The integer part is read in groups: four digits for yuan, four for wan and up to
			// nine for yi. Inside each group the position units start again from the ones place.
			int[] pColLength = { 4, 4, 9 };
			String pPrefix = ""; // 数量前缀

			// 负数前缀
			if (pNumber.compareTo(new BigDecimal("0")) < 0) {
				// A negative amount gets a prefix word and is converted as its absolute value.
				pPrefix = "欠";
			}
			pNumber = pNumber.abs();
			pNumber.setScale(2, 1);
			// 处理小数
			String pCloudText = null;
			// The tenths digit is (value*10) mod 10 and the hundredths digit is (value*100) mod
			// 10. A zero digit is removed together with its unit, so 12.5 keeps only the tenths
			// digit 5.
			for (int i = 0; i < pScale.length; i++) {
				if (pCloudText == null) {
					pCloudText = pNumberString[(int) (pNumber.multiply(
							new BigDecimal(Math.pow(10, i) * 10)).longValue() % 10)]
							+ pScale[i];
					pCloudText = pCloudText.replaceAll("零.", "");// 小数消除拾零每位
				} else {
					String lStringKeep = pNumberString[(int) (pNumber
							.multiply(new BigDecimal(Math.pow(10, i) * 10))
							.longValue() % 10)]
							+ pScale[i];
					pCloudText += lStringKeep;
					pCloudText = pCloudText.replaceAll("零.", "");// 小数消除拾零每位
				}
			}

			// An amount with no fractional digits ends with the "whole" marker instead.
			if (pCloudText == null || pCloudText.length() == 0) {
				pCloudText = "整";
			}
			// Rounding mode 1 is BigDecimal.ROUND_DOWN, so the fraction is dropped before the
			// integer digits are read.
			pNumber = pNumber.setScale(0, 1);

			BigDecimal pZero = new BigDecimal(0);
			BigDecimal pTen = new BigDecimal(10);

			// The outer loop stops once the remaining value reaches zero, so an amount under one
			// yuan adds no integer text.
			for (int nNextColIndex = 0; nNextColIndex < pCloudesc.get(0).length
					&& pNumber.compareTo(pZero) > 0; nNextColIndex++) {
				String pStringKeep = null;

				// Digits are read from the lowest position upward, and each new digit and its unit
				// are put in front. 12 gives the digit 2 with no unit, then 1 with the tens unit.
				for (int nNextIndex = 0; nNextIndex < pCloudesc.get(1).length
						&& pNumber.compareTo(pZero) > 0
						&& nNextIndex < pColLength[nNextColIndex]; pNumber = pNumber.divideToIntegralValue(pTen), nNextIndex++) {
					if (pStringKeep == null) {
						// 数字去余转对应文本
						pStringKeep = pNumberString[pNumber.divideAndRemainder(
								pTen)[1].intValue()]
								+ pCloudesc.get(1)[nNextIndex];
					} else {
						String lStringKeep = pNumberString[pNumber
								.divideAndRemainder(pTen)[1].intValue()]
								+ pCloudesc.get(1)[nNextIndex];
						pStringKeep = lStringKeep + pStringKeep;
					}
				}
				// 去除零、万等冗余东西
				pStringKeep = pStringKeep.replaceAll("(零.)*零$", "").replaceAll(
						"^$", "零")
						+ pCloudesc.get(0)[nNextColIndex];
				// Before this line, each group drops its trailing run of zeros, and an all-zero
				// group becomes a single zero followed by the group unit. For 10000 the yuan group
				// becomes zero-yuan, which the final pass turns into just yuan.
				pCloudText = pStringKeep + pCloudText;
			}
			// The final pass merges zeros that come before yuan, collapses repeated zero-and-unit
			// pairs into one zero, and turns a lone "whole" marker into zero yuan whole.
			r = pPrefix
					+ pCloudText.replaceAll("(零.)*零元", "元").replaceAll("(零.)+",
							"零").replaceAll("^整$", "零元整");
		} else {
			JZLogUtils.e(new Exception("计算结果有误"));
			return "";
		}
		return String.format("\"%s\"", r);
	}

	private static Object getRoundValue(int radix, String numValue)
			throws ExpressionException {
		Object obj = Eval(numValue);
		if (obj instanceof BigDecimal) {
			BigDecimal data = (BigDecimal) obj;
			// Half-up rounding to radix places is applied, so 2.345 with radix 2 gives "2.35". A
			// non-numeric result is logged and gives an empty string.
			data = data.setScale(radix, BigDecimal.ROUND_HALF_UP);
			return data.toPlainString();
		} else {
			JZLogUtils.e(new Exception("计算结果有误"));
		}
		return "";
	}

	/**
	 * 取整（远离零方向取值）
	 * 
	 * @param numValue
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getCeilValue(String numValue)
			throws ExpressionException {
		Object obj = Eval(numValue);
		if (obj instanceof BigDecimal) {
			BigDecimal data = (BigDecimal) obj;
			// ROUND_UP rounds away from zero, so 2.1 gives 3 and -2.1 gives -3. The result is a
			// Long.
			data = data.setScale(0, BigDecimal.ROUND_UP);
			return data.longValue();
		} else {
			JZLogUtils.e(new Exception("计算结果有误"));
		}
		return "";
	}

	/**
	 * 取整（向零方向取值）
	 * 
	 * @param numValue
	 * @return
	 * @throws ExpressionException
	 */
	private static Object getFloorValue(String numValue)
			throws ExpressionException {
		Object obj = Eval(numValue);
		if (obj instanceof BigDecimal) {
			BigDecimal data = (BigDecimal) obj;
			// ROUND_DOWN truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
			data = data.setScale(0, BigDecimal.ROUND_DOWN);
			return data.longValue();
		} else {
			JZLogUtils.e(new Exception("计算结果有误"));
		}
		return "";
	}

	/**
	 * 字符串是否包含另外一个字符串
	 * 
	 * @param item
	 * @return
	 */
	private static int checkStringContains(String item) {
		// All parentheses and quotes are removed before the split. "\"abc\".contains(\"b\")"
		// becomes "abc.containsb", which splits into "abc" and "b" and gives 1.
		item = item.replaceAll("[\\(\\)\"]", "");
		String[] items = item.split(".contains");
		return items[0].contains(items[1]) ? 1 : 0;
	}

	/**
	 * This works like checkStringContains with the test negated, so it returns 1 when the first
	 * text does not contain the second.
	 */
	private static int checkStringUnContains(String item) {
		item = item.replaceAll("[\\(\\)\"]", "");
		String[] items = item.split(".unContains");
		return !items[0].contains(items[1]) ? 1 : 0;
	}

	/**
	 * The full date-time format is tried first, then date only, which leaves the time at midnight.
	 * SimpleDateFormat.parse only needs a leading match, so extra text after a valid date is
	 * ignored. Null means neither format fit.
	 */
	private static Date parseStr2Date(String date) {
		Date dd = null;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		try {
			dd = format.parse(date);
		} catch (ParseException e) {
			JZLogUtils.e(e);
			try {
				dd = format2.parse(date);
			} catch (ParseException e1) {
				JZLogUtils.e(e1);
			}
		}
		return dd;
	}
}
