package com.jz.bpm.util;

import android.view.View;

import com.google.gson.internal.LinkedTreeMap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 计算器
 */
public class MathUtil {

	/**
	 * 重新排序
	 * 
	 * @param wp
	 *            wp
	 * @param from
	 *            原位置
	 * @param to
	 *            目标位置
	 */
	public static void reorder(List wp, int from, int to) {
		// The target index applies to the list after removal. [a,b,c,d] with from 0 and to 2 gives
		// [b,c,a,d], not [b,c,d,a]. Both indexes must be in range for the shortened list, or an
		// IndexOutOfBoundsException escapes.
		Object obj = wp.remove(from);
		wp.add(to, obj);
	}

	/**
	 * 交换
	 * 
	 * @param wp
	 *            List
	 * @param indexFrom
	 *            目标1
	 * @param indexTwo
	 *            目标2
	 */
	public static void swap(List wp, int indexFrom, int indexTwo) {
		// Both elements are read before either slot is written, so neither value is lost. Equal
		// indexes leave the list unchanged.
		Object fromData = wp.get(indexFrom);
		Object twoData = wp.get(indexTwo);
		wp.set(indexFrom, twoData);
		wp.set(indexTwo, fromData);
	}

	/**
	 * 获取视图X轴中心点
	 * 
	 * @param attribute
	 *            视图
	 * @return float
	 */
	public static float getViewX(View attribute) {
		// The result is half the view's width, measured from its own left edge rather than in
		// parent coordinates. x / 2 is integer division, so a width of 101 gives 50.0.
		int x = attribute.getRight() - attribute.getLeft();
		return Math.abs(x / 2);
	}

	/**
	 * 获取视图Y轴中心点
	 * 
	 * @param attribute
	 *            视图
	 * @return float
	 */
	public static float getViewY(View attribute) {
		int y = attribute.getBottom() - attribute.getTop();
		return Math.abs(y / 2);
	}

	/**
	 * 求和
	 * 
	 * @param dataList
	 *            源
	 * @return 结果
	 */
	public static double getFormListSum(ArrayList<String> dataList) {
		// A null or empty list gives 0.0. One entry that cannot be parsed, including a null entry,
		// resets the whole sum to 0.0 instead of being skipped.
		double sum = 0.0;
		try {
			if (dataList != null && dataList.size() > 0) {
				for (String data_S : dataList) {
					double data = Double.valueOf(data_S);
					sum = sum + data;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			sum = 0.0;
		}
		return sum;
	}

	/**
	 * 求个数
	 * 
	 * @param items
	 *            源
	 * @return 个数
	 */
	public static int getFormListCount(ArrayList<String> items) {
		return items != null ? items.size() : 0;
	}

	/**
	 * 获取最大值
	 * 
	 * @param dataList
	 *            源
	 * @return 最大值
	 */
	public static double getFormListMax(ArrayList<String> dataList) {
		// A null list or any entry that cannot be parsed makes the result 0.0.
		double max = 0.0;
		boolean first = true;
		try {
			for (String data_S : dataList) {
				double data = Double.valueOf(data_S);
				if (first || data > max) {
					max = data;
					first = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			max = 0.0;
		}
		return max;
	}

	/**
	 * 获取最大字符长度
	 * 
	 * @param values
	 *            源
	 * @return 最大值
	 */
	public static String getMaxLength(String[] values) {
		// An empty array returns null. Only a strictly longer string replaces the current one, so
		// ties keep the earliest entry.
		String max = null;
		for (String s : values) {
			if (max == null) {
				max = s;
			} else {
				if (s.length() > max.length()) {
					max = s;
				}
			}
		}
		return max;
	}

	/**
	 * 获取最小值
	 * 
	 * @param dataList
	 *            源
	 * @return 最小值
	 */
	public static double getFormListMin(ArrayList<String> dataList) {
		double max = 0.0;
		boolean first = true;
		try {
			for (String data_S : dataList) {
				double data = Double.valueOf(data_S);
				if (first || data < max) {
					max = data;
					first = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			max = 0.0;
		}
		return max;
	}

	/**
	 * 求平均值
	 * 
	 * @param attribute
	 *            源
	 * @return 平均值
	 */
	public static double getFormListAverage(ArrayList<String> attribute) {
		double average = 0.0;
		try {
			double sum = getFormListSum(attribute);
			// A null list fails on size() and yields 0.0 through the catch. An empty list does not
			// throw, because double division by zero is allowed, so it yields NaN.
			average = sum / attribute.size();
		} catch (Exception e) {
			e.printStackTrace();
			average = 0.0;
		}
		return average;
	}

	/**
	 * 正则内容
	 * 
	 * @param string
	 *            源
	 * @param regularString
	 *            正则
	 * @return 匹配数据
	 */
	public static ArrayList<String> regular(String string, String regularString) {
		ArrayList<String> values = new ArrayList<String>();

		try {
			// Matches are collected with find(), so every non-overlapping match anywhere in the
			// input counts. An invalid pattern or null input returns an empty list, never null.
			Pattern p = Pattern.compile(regularString);
			Matcher m = p.matcher(string);
			while (m.find()) {
				String c = m.group();
				DataUtil.listAdd(values, c);
			}
		} catch (PatternSyntaxException ex) {
			// Syntax error in the regular expression
			ex.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}

	/**
	 * 正则替換
	 * 
	 * @param INPUT
	 *            源
	 * @param REGEX
	 *            正则
	 * @param REPLACE
	 *            被替換的字符
	 * @return 匹配数据
	 */
	public static String regularReplaceAll(String INPUT, String REGEX, String REPLACE) {
		String returnString = null;
		try {
			// Returns null when the pattern is invalid or the input is null. In REPLACE, '$' and
			// '\' are read as group references and escapes by Matcher.replaceAll.
			Pattern p = Pattern.compile(REGEX);
			Matcher m = p.matcher(INPUT); // 获取 matcher 对象
			returnString = m.replaceAll(REPLACE);
		} catch (PatternSyntaxException ex) {
			// Syntax error in the regular expression
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnString;
	}

	/**
	 * 正则是否通过
	 * 
	 * @param string
	 *            源
	 * @param regularString
	 *            正则
	 * @return 是否通过
	 */
	public static boolean regularBoolean(String string, String regularString) {
		boolean regularBoolean = false;

		try {
			// Unlike regular(), Pattern.matches requires the whole string to match. Any failure
			// returns false.
			regularBoolean = Pattern.matches(regularString, string);
		} catch (PatternSyntaxException ex) {
			// Syntax error in the regular expression
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regularBoolean;
	}

	/**
	 * 随机数
	 * 
	 * @param i
	 *            初始化总数
	 * @return 随机数结果
	 */
	public static int random(int i) {
		Random rand = new Random();
		// Returns 0 to i - 1. i must be positive, or Random throws IllegalArgumentException.
		return rand.nextInt(i);
	}

	/**
	 * 排序
	 * 
	 * @param dataList
	 *            源
	 * @param field
	 *            字段名
	 */
	public static void sortList(final ArrayList<LinkedTreeMap<String, Object>> dataList, final String field) {
		// Each field value's toString() must parse with Integer.valueOf. Text such as "3.0" throws
		// NumberFormatException out of the sort. A map lacking the field compares equal to every
		// other map, and Collections.sort is stable, so such maps keep their relative order.
		Collections.sort(dataList, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				LinkedTreeMap<String, Object> s = (LinkedTreeMap<String, Object>) o1;
				LinkedTreeMap<String, Object> e = (LinkedTreeMap<String, Object>) o2;
				int compare = 0;
				if (s.containsKey(field) && e.containsKey(field)) {
					int data1 = Integer.valueOf(s.get(field).toString());
					int data2 = Integer.valueOf(e.get(field).toString());
					compare = compareTo(data1, data2);
				}
				return compare;
			}
		});
	}

	/**
	 * 比较大小
	 * 
	 * @param n1
	 *            参数1
	 * @param n2
	 *            参数2
	 * @return 参数1>参数2:1;参数1<参数2:-1;参数1=参数2:0;
	 */
	public static int compareTo(int n1, int n2) {
		// Uses comparisons instead of n1 - n2, so extreme values such as Integer.MIN_VALUE against
		// 1 cannot overflow and flip the sign.
		return n1 == n2 ? 0 : (n1 > n2 ? 1 : -1);
	}

	// ****************************统计****************************start

	/**
	 * 计算求和
	 * 
	 * @param filed
	 *            字段
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static double mathSum(String filed,
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		double sum = 0;
		try {
			for (LinkedTreeMap<String, Object> data : dataList) {
				double i = 0;
				try {
					Object o = data.get(filed);
					// A missing value, "" or "false" counts as 0, and "true" counts as 1. A value
					// that still fails to parse adds 0 without aborting the total. For example
					// "2", "true", "" and "x" sum to 3.0.
					if (o == null || o.equals("false") || o.equals("")) {
						o = "0";
					}
					if (o.equals("true")) {
						o = "1";
					}
					i = Double.valueOf(o.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				sum = sum + i;
			}
		} catch (Exception e) {
			LoggerUtil.e(e);
		}
		return sum;
	}

	/**
	 * 计算记录条数
	 * 
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static int mathCount(
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		return dataList.size();
	}

	/**
	 * 计算最大值
	 * 
	 * @param filed
	 *            字段
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static double mathMax(String filed,
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		double max = 0;
		boolean first = true;
		try {
			for (LinkedTreeMap<String, Object> data : dataList) {
				double i = 0;
				try {
					i = (Double) data.get(filed);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (first || i > max) {
					max = i;
					first = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return max;
	}

	/**
	 * 计算平均值
	 * 
	 * @param filed
	 *            字段
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static double mathAverage(String filed,
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		double average = 0;
		try {
			// A null list fails in mathCount and leaves average at 0.
			average = mathSum(filed, dataList) / mathCount(dataList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list gives 0.0 / 0 = NaN, because double division does not throw. It is mapped
		// to 0 here.
		if (Double.isNaN(average)) {
			average = 0;
		}
		return average;
	}

	/**
	 * 计算最小值
	 * 
	 * @param filed
	 *            字段
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static double mathMin(String filed,
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		double min = 0;
		boolean first = true;
		try {
			for (LinkedTreeMap<String, Object> data : dataList) {
				double i = 0;
				try {
					i = (Double) data.get(filed);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (first || i < min) {
					min = i;
					first = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return min;
	}

	/**
	 * 计算所有值＝1
	 * 
	 * @param filed
	 *            字段
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static String mathAnd(String filed,
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		try {
			for (LinkedTreeMap<String, Object> data : dataList) {
				try {
					Object ox = data.get(filed);
					double i = 0;
					// A missing or empty value counts as 0 and makes the result "0". A value that
					// fails to parse is skipped and cannot make the result "0".
					if (ox != null && !ox.equals("")) {
						i = Double.valueOf(ox.toString());
					}
					if (i == 0) {
						return "0";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// An empty list returns "1".
			return "1";
		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
	}

	/**
	 * 计算任意值＝1
	 * 
	 * @param filed
	 *            字段
	 * @param dataList
	 *            源
	 * @return 计算结果
	 */
	public static String mathOr(String filed,
			ArrayList<LinkedTreeMap<String, Object>> dataList) {
		try {
			for (LinkedTreeMap<String, Object> data : dataList) {
				try {
					// Only a Double equal to 1 counts. Results are "true"/"false", unlike the
					// "1"/"0" of mathAnd, and "" when the list is null.
					double i = (Double) data.get(filed);
					if (i == 1) {
						return "true";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return "false";
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// ****************************统计				  	****************************end

	/**
	 * 金钱数据-,保留N位数
	 * 
	 * @param data
	 *            初始化数据
	 * @param i
	 *            小数点后保留位数
	 * @return 格式化结果
	 */
	public static String keepDecimals(String data, int i) {
		// data must be numeric text. A null or non-numeric value throws out of this method.
		double money = Double.valueOf(data);
		BigDecimal numberOfMoney = BigDecimal.valueOf(money);
		String value = "";
		// ROUND_CEILING rounds toward positive infinity. 1.231 with 2 places gives 1.24, and
		// -1.239 gives -1.23. With 0 places the text has no ".0". Otherwise it is the double's
		// text, so 1.5 with 2 places prints "1.5".
		if (i == 0) {
			int valueInt = numberOfMoney.setScale(i, BigDecimal.ROUND_CEILING)
					.intValue();
			value = valueInt + "";
		} else {
			double valueDouble = numberOfMoney.setScale(i,
					BigDecimal.ROUND_CEILING).doubleValue();
			value = valueDouble + "";
		}
		return value;
	}

	/**
	 * 百分比转换1
	 * 
	 * @param ceshi
	 *            初始化数据
	 * @return 结果
	 **/
	public static String initPercentageByDivide(String ceshi) {
		String result = "";
		try {
			BigDecimal numberOfMoney = new BigDecimal(ceshi);
			// Dividing by 100 always has a terminating result, so divide() without a scale cannot
			// throw for lack of one. "12.5" gives "0.125". Invalid text returns "".
			String valueDouble = numberOfMoney.divide(new BigDecimal("100"))
					.toString();

			result = valueDouble;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 百分比转换2
	 * 
	 * @param ceshi
	 *            初始化数据
	 * @return 结果
	 **/
	public static String initPercentageByMultiply(String ceshi) {
		String result = "";
		try {
			BigDecimal numberOfMoney = new BigDecimal(ceshi);
			// The result keeps the input's scale, so "0.125" gives "12.500". Invalid text returns
			// "".
			String valueDouble = numberOfMoney.multiply(new BigDecimal("100"))
					.toString();

			result = valueDouble;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 是否是网址
	 */
	public static boolean isDomain(String str){
		Pattern pattern = Pattern.compile("https?://(([a-zA-Z0-9]|-){1,}\\.){1,}[a-zA-Z0-9]{1,}-*");
		Matcher matcher = pattern.matcher(str);
		boolean matchFound = matcher.find();
		return matchFound;
	}

	/**
	 * 数字分隔符，每三位加一个逗号
	 * 
	 * @param value
	 *            数字
	 * @param decimal
	 *            小于1时不处理
	 * @return 结果
	 */
	public static String addSeparator(String value, int decimal) {
		// decimal only switches grouping on or off. Values of 1 or more all behave the same.
		if (decimal < 1 || value == null) {
			return value;
		} else {
			boolean isSymbol = false; // 是否包含负号
			String rear = "";
			String front = "";
			// 去除所有分隔符
			String factor = value; // 系数
			// Existing commas are removed first, so an already grouped value is regrouped instead
			// of getting extra commas.
			factor = factor.replaceAll(",", "");
			// 去掉负号
			if (factor.startsWith("-")) {
				isSymbol = true;
				factor = StringUtil.removeStringOneChar(factor, 0);
			}
			// 分离整数和小数部分
			if (factor.contains(".")) {
				String[] datas = StringUtil.analysisStringData(factor, "\\.");
				if (datas.length != 2) {
					return factor;
				} else {
					front = datas[0];
					rear = datas[1];
				}
			} else {
				front = factor;
			}

			// 分隔
			StringBuffer ret = new StringBuffer();
			// Walks the integer part from the right and appends a comma after every third digit.
			// "1234567" builds "765,432,1", which reverses to "1,234,567".
			for (int i = front.length() - 1; i >= 0; i--) {
				ret.append(front.charAt(i));
				if ((front.length() - i) % 3 == 0) {
					ret.append(",");
				}
			}
			// 反转，逗号转换
			front = ret.reverse().toString();
			// When the digit count is a multiple of three, a comma trails the last digit. "123456"
			// reverses to ",123,456", so that leading comma is removed.
			if (front.startsWith(",")) {
				front = StringUtil.removeStringOneChar(front, 0);
			}
			// 加上负号
			if (isSymbol) {
				front = "-" + front;
			}
			// 加上小数位数据
			if (rear.equals("")) {
				value = front;
			} else {
				value = front + "." + rear;
			}
		}
		return value;
	}

	// ********************************************

	/**
	 * 求数组中的最小值
	 * 
	 * @param number
	 *            数组
	 * @return 最小值
	 */
	public static int mathMin(int[] number) {
		// An empty array returns 0.
		int min = 0;
		for (int i = 0; i < number.length; i++) {
			if (i == 0) {
				min = number[i];
			} else {
				int value = number[i];
				if (min >= value) {
					min = value;
				}
			}
		}
		return min;
	}

	/**
	 * 求数组中的最大值
	 * 
	 * @param number
	 *            数组
	 * @return 最大值
	 */
	public static int mathMax(int[] number) {
		// An empty array returns 0.
		int max = 0;
		for (int i = 0; i < number.length; i++) {
			if (i == 0) {
				max = number[i];
			} else {
				int value = number[i];
				if (max <= value) {
					max = value;
				}
			}
		}
		return max;
	}

	// ********************************************
	
}
