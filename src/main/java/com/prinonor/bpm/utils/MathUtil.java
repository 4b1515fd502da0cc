package com.prinonor.bpm.utils;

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

public class MathUtil {
	
	/**
	 * 重新排序
	 * @param datas 
	 * @param fromPosition
	 * @param toPosition
	 */
	public static void reorder(List datas, int fromPosition, int toPosition) {
		// toPosition indexes the list after removal: moving index 0 to 2 in [a,b,c,d] gives
		// [b,c,a,d].
		datas.add(toPosition, datas.remove(fromPosition));
	}
	
	/**
	 * 用于重新排序
	 * @param i 当前索引
	 * @param j 目标索引
	 */
	public static void swap(List datas, int i, int j) {
		Object temp = datas.get(i);
		datas.set(i, datas.get(j));
		datas.set(j, temp);
	}
	
	
	/**
	 * 获取View的中间点X坐标
	 * @param view
	 * @return
	 */
	public static float getViewX(View view){
		// Integer division happens before widening to float, so width 101 gives 50. The value is
		// an offset from the view's own left edge, not a parent coordinate.
		float center = Math.abs((view.getRight() - view.getLeft())/2);
		return center;
	}
	
	/**
	 * 获取View中间位置的Y坐标 
	 * @param view
	 * @return
	 */
	public static float getViewY(View view){
		float center = Math.abs((view.getBottom()- view.getTop())/2);
		return center;
	}
	
	
	/**
	 * 获取列表的总和值，若非数字类型，自动转型
	 * @param listData
	 * @return
	 */
	public static double getFormListSum(ArrayList<String> listData){
		// The sum is assigned only after every entry parses, so one non-numeric or null entry
		// makes the whole result 0, as does a null or empty list.
		double sum = 0;
		try {
			if(listData != null && listData.size() > 0){
				double total = 0;
				double t;
				for (String object : listData) {
					t = Double.valueOf(object);
					total += t;
				}
				sum = total;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sum;
	}
	
	/**
	 * 获取列表的数量
	 * @param listData
	 * @return
	 */
	public static int getFormListCount(ArrayList<String> listData){
		return listData!=null ? listData.size():0;
	}
	
	/**
	 * 获取列表的最大值，若非数字类型，自动转型
	 * @param listData
	 * @return
	 */
	public static double getFormListMax(ArrayList<String> listData){
		// Starts from the first entry, so a list of only negative numbers yields its largest; an
		// empty list, any unparsable entry or a null list yields 0.
		double max = 0;
		boolean first = true;
		try {
			double t;
			for (String data : listData) {
				t = Double.valueOf(data);
				if (first || t > max)max = t;
				first = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return max;
	}	
	
	/**
	 * 取得字符串数组最大长度的字符串
	 * @param strArr
	 * @return
	 */
	public static String getMaxLength(String[] strArr){
		// Ties keep the earliest string; an empty array returns null.
		String result = null;
		for (String str : strArr) {
			if (result == null || str.length() > result.length()) {
				result = str;
			}
		}
		return result;
	}
	
	/**
	 * 获取列表的最小值，若非数字类型，自动转型
	 * @param listData
	 * @return
	 */
	public static double getFormListMin(ArrayList<String> listData){
		// Starts from the first entry, so a list of only positive numbers yields its smallest; an
		// empty list, any unparsable entry or a null list yields 0.
		double min = 0;
		boolean first = true;
		try {
			double t;
			for (String data : listData) {
				t = Double.valueOf(data);
				if (first || t < min)min = t;
				first = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return min;
	}
	
	
	/**
	 * 获取列表的平均值，若非数字类型，自动转型
	 * @param listData
	 * @return
	 */
	public static double getFormListAverage(ArrayList<String> listData){
		// An empty list gives 0.0/0, which is NaN and is returned as is; a null list throws on
		// size() and yields 0.
		double formListAverage = 0;
		try {
			double sum = MathUtil.getFormListSum(listData);
			formListAverage = sum/listData.size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formListAverage;
	}

	/*************************************************************************************************
	 * 
	 * @param str         		:源字符串
	 * 
	 * @param regex				:匹配规则
	 * 
	 * @return ArrayList<String>：将匹配到的内容组装成列表
	 * *************************************************************************************/
	public static ArrayList<String> regular(String str, String regex) {
		// The list is created before compiling, so a bad pattern or null input returns an empty
		// list, not null.
		ArrayList<String> regularArrayList = null;
		try {
			regularArrayList = new ArrayList<>();
			Pattern pattern = Pattern.compile(regex);
			Matcher m = pattern.matcher(str);
			while (m.find()) {
				DataUtil.listAdd(regularArrayList, m.group());
			}
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return regularArrayList;

	}

	/*************************************************************************************************
	 * 
	 * @param str         		:源字符串
	 * 
	 * @param regular			:匹配规则
	 * 
	 * @param newStr 			:替换的新内容
	 *  
	 * @return String			:替换完成后的字符串
	 * *************************************************************************************/
	public static String regularReplaceAll(String str, String regular, String newStr) {
		// Returns null on a bad pattern or null input. replaceAll treats $ and \ in newStr as
		// group references and escapes.
		String result = null;
		try {
			Pattern p = Pattern.compile(regular);
			Matcher matchString = p.matcher(str);
			result = matchString.replaceAll(newStr);
		} catch (PatternSyntaxException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/*************************************************************************************************
	 * @param str         		:源字符串
	 * @param regular			:匹配规则
	 * @return boolean			:是或否
	 * *************************************************************************************/
	public static boolean regularBoolean(String str, String regular) {
		// Pattern.matches requires the whole string to match; a bad pattern or null input gives
		// false.
		boolean result = false;
		try {
			result =Pattern.matches(regular, str);
		}
		catch (PatternSyntaxException e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 随机数
	 * @param num
	 * @return 随机 0 ~ num 之间的值
	 */
	public static int random(int num) {
		// The result lies in 0 inclusive to num exclusive; num must be positive or nextInt throws.
		return new Random().nextInt(num);
	}

	// 按指定key的值转换为整数后排序
	public static void sortList(ArrayList<LinkedTreeMap<String,Object>> ListMap, final String key) {
		// Values are read through toString and Integer.valueOf, so they must print as plain
		// integers, or NumberFormatException escapes from the sort. A map missing the key compares
		// equal to any other.
		Collections.sort(ListMap, new Comparator() {
			@Override
			public int compare(Object arg0, Object arg1) {
				LinkedTreeMap<String,Object> mapjson1 = (LinkedTreeMap<String,Object>) arg0;
				LinkedTreeMap<String,Object> mapjson2 = (LinkedTreeMap<String,Object>) arg1;
				if (mapjson1.containsKey(key)&&mapjson2.containsKey(key)) {
					return compareTo(Integer.valueOf(mapjson1.get(key).toString()), Integer.valueOf(mapjson2.get(key).toString()));
				}
				return 0;
			}
		});
	}
	/**
	 *
	 * @param x
	 * @param y
	 * @return if x == y return 0 ; else return (x > y ?1 : -1);
     */
	public static int compareTo(int x, int y) {// 比较大小 相同返回0 若x 大于 y返回 1 ;反之则返回-1
		// An explicit comparison avoids the overflow that x - y would hit for values far apart.
		return (x == y) ? 0 : (x > y ? 1 : -1);

	}

	/**
	 * 数学运算
	 * @param key
	 * @param ListMap
	 * @return
     */
	public static double mathSum(String key, ArrayList<LinkedTreeMap<String,Object>> ListMap){
		// "true" counts as 1. Null, "", "false" and entries that fail to parse count as 0.
		double sum = 0;
		try {
			for (LinkedTreeMap<String,Object> map : ListMap) {
				double count = 0;
				try {
					Object var = map.get(key);
					if( var!=null && !var.equals("false") && !var.equals("")){
						if(var.equals("true"))var = "1";
						count = Double.valueOf(var.toString());
					}else{
						count = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				sum = sum + count;
			}
		} catch (Exception e) {
			JZLogUtils.e("TAG",e);
		}
		return sum;
	}

	/**
	 * 数学求数量运算
	 * @param ListMap
	 * @return 当前列表的数量
     */
	public static int mathCount(ArrayList<LinkedTreeMap<String,Object>> ListMap){
		return ListMap.size();
	}

	/**
	 * 数学运算
	 * @param key
	 * @param ListMap
	 * @return 当前列表指定key的值最大值
     */
	public static double mathMax(String key, ArrayList<LinkedTreeMap<String,Object>> ListMap){
		// Only values stored as Double take part; other types or a missing key count as 0, and an
		// empty list gives 0.
		double max = 0;
		boolean first = true;
		try {
			for (LinkedTreeMap<String,Object> map : ListMap) {
				double count = 0;
				try {
					count = (Double)map.get(key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (first || count > max)max = count;
				first = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return max;
	}

	/**
	 * 数学运算
	 * @param key
	 * @param ListMap
	 * @return 当前列表指定key集合的平均数
     */
	public static double mathAverage(String key, ArrayList<LinkedTreeMap<String,Object>> ListMap){
		double value = 0;
		try {
			value =  mathSum(key, ListMap)/mathCount(ListMap); //记录条数
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list divides 0 by 0, which gives NaN and is reported as 0.
		return (Double.isNaN(value)?0:value);
	}

	/**
	 * 数学运算
	 * @param key
	 * @param ListMap
	 * @return 当前列表指定key集合的最小值
     */
	public static double mathMin(String key, ArrayList<LinkedTreeMap<String,Object>> ListMap){

		// Only values stored as Double take part; other types count as 0, and an empty list gives
		// 0.
		double min = 0;
		double count = 0;
		boolean first = true;
		try {
			for (LinkedTreeMap<String,Object> map : ListMap) {
				count = 0;
				try {
					count = (Double)map.get(key);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (first || count < min)min = count;
				first = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return min;
	}

	/**
	 * 运算
	 * @param key
	 * @param ListMap
	 * @return 当前列表指定的key与运算结果,存在值为0则返回"0",反之返回"1"
     */
	public static String mathAnd(String key, ArrayList<LinkedTreeMap<String,Object>> ListMap){

		// Null or "" counts as 0 and returns "0" at once; entries that fail to parse are skipped.
		// An empty list gives "1".
		try {
			for (LinkedTreeMap<String,Object> map : ListMap) {
				double count = 0;
				try {
					Object var = map.get(key);
					if( var != null && !var.equals("")){
						count = Double.valueOf(var.toString());
					}else{
						count = 0;
					}
				}catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				if( count == 0){
					return "0";
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
			return "0";
		}
		return "1";
	}

	/**
	 * 运算
	 * @param key
	 * @param ListMap
	 * @return 当前列表指定的key或运算结果,存在值为1则返回"true",反之返回"false"
     */
	public static String mathOr(String key, ArrayList<LinkedTreeMap<String,Object>> ListMap){
		try {
			for (LinkedTreeMap<String,Object> map : ListMap) {
				try {
					// Only a Double equal to 1 counts; other types are skipped. "" is returned
					// only when iterating fails, as on a null list.
					double value = (Double) map.get(key);
					if( value == 1){
						return "true";
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return "false";
	}

	public static String keepDecimals(String value,int commonParameters) {
		// ROUND_CEILING rounds toward positive infinity, so 1.25 at scale 1 gives "1.3" and -2.5
		// at scale 0 gives "-2". Scale 0 returns an integer string without ".0". A non-numeric
		// value throws out of this method.
		double prefix = Double.valueOf(value);
		BigDecimal b = BigDecimal.valueOf(prefix);
		if (commonParameters == 0){
			return ""+b.setScale(commonParameters, BigDecimal.ROUND_CEILING).intValue();

		}
		return ""+b.setScale(commonParameters, BigDecimal.ROUND_CEILING).doubleValue();
	}

	//除100
	public static String initPercentageByDivide(String permission) {
		String value = "";
		try {
			// Dividing by 100 always terminates, so this exact divide cannot throw; "12.5" gives
			// "0.125". Unparsable or null input gives "".
			BigDecimal b1 = new BigDecimal(permission);
			BigDecimal b2 = new BigDecimal("100");
			BigDecimal b3 = b1.divide(b2);
			value = b3.toPlainString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String initPercentageByMultiply(String per) {
		String value = "";
		try{
			// The result keeps the input's scale, so "0.125" gives "12.500". Unparsable or null
			// input gives "".
			BigDecimal b1 = new BigDecimal(per);
			BigDecimal b2 = new BigDecimal("100");
			BigDecimal b3 = b1.multiply(b2);
			value = b3.toPlainString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


	public static boolean isDomain(String content) {
		boolean flag=false;
		// find() accepts a match anywhere in the text. The http and https schemes are matched, and
		// at least one dot is required after it.
		Pattern p = Pattern.compile("https?://(([a-zA-Z0-9]|-){1,}\\.){1,}[a-zA-Z0-9]{1,}-*");
		Matcher m = p.matcher(content);
		flag = m.find();
		return flag;
	}

	/**
	 * Decimal only switches grouping on or off: below 1 the input comes back untouched, and the
	 * fraction digits are never changed. Existing commas are removed first, so "-1,234567.5"
	 * becomes "-1,234,567.5".
	 */
	public static String addSeparator(String sourceValue, int decimal) {
		if (decimal < 1) {
			return sourceValue;
		}
		if (sourceValue == null) {
			return sourceValue;
		}
		String value = sourceValue;
		String dec = "";
		String abs = "";
		String des = "";
		String fe = "";
		value = value.replaceAll(",", "");
		if (value.startsWith("-")) {
			abs = "-";
			value = JZStringUtil.removeStringOneChar(value, 0);
		}
		String[] values;
		if (value.contains(".")) {
			values = JZStringUtil.analysisStringData(value, "\\.");
			if (values.length != 2) {
				return value;
			}
			value = values[0];
			dec = values[1];
		} else {
			dec = "";
		}

		// 每三位插入一个分隔符
		StringBuffer s = new StringBuffer();
		for (int i = value.length() - 1; i >= 0; i--) {
			char ch = value.charAt(i);
			s.append(ch);
			// Walks from the last digit leftward and appends a comma after every third one.
			// "123456" builds "654,321,", which reverses to ",123,456"; that leading comma is
			// removed below.
			if ((value.length() - i) % 3 == 0) {
				s.append(",");
			}
		}
		des = s.reverse().toString();
		if (des.startsWith(",")) {
			des = JZStringUtil.removeStringOneChar(des, 0);
		}
		fe = abs + des;
		if (dec.equals("")) {
			return fe;
		} else {
			return fe + "." + dec;
		}
	}

	/**
	 * An empty array returns 0.
	 */
	public static int mathMin(int[] numArr) {

		int result = 0;
		int temp = 0;
		for (int i = 0; i < numArr.length; i++) {
			if (i == 0) {
				temp = numArr[i];
			} else {
				if (temp >= numArr[i]) {
					temp = numArr[i];
				}
			}
		}
		result = temp;
		return result;
	}

    /**
     * An empty array returns 0.
     */
    public static int mathMax(int[] numArr) {
		int result = 0;
		int temp = 0;
		for (int i = 0; i < numArr.length; i++) {
			if (i == 0) {
				temp = numArr[i];
			} else {
				if (temp <= numArr[i]) {
					temp = numArr[i];
				}
			}
		}
		result = temp;
		return result;
	}
}
