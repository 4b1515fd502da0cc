/*
 * Helpers for login input checks, string splitting, joining and trimming, file-name parsing, date
 * fields and Toast display. userNameInput and passwordInput trim the EditText text. When it is
 * empty they show a localized message through showToast. showToast suppresses a repeat of the same
 * text until a background thread clears the shared mText after 4 seconds. Many helpers catch
 * exceptions, print the trace and return a partial or fallback value instead of throwing. format
 * and dubleQuotationToSingleQuotation build on replaceAll, and getFileType and getFileName build
 * on the regex split in analysisStringData.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.prinonor.bpm.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

	/**
	 * Holds the last shown Toast text, shared by all callers; it is cleared by actionDelayTime.
	 */
	static String mText ;                                                //进行过滤操作的变量 (过滤一条内容一样的Toast通知)

	public static boolean userNameInput(EditText editText,Context context){
		String editTextTrim = editText.getText().toString().trim();
		// Returns true when the trimmed text is non-empty, so whitespace-only input counts as
		// missing.
		boolean isOk = !StringUtil.isNullByInputString(editTextTrim, context);
		if(isOk){
			return isOk;
		}else{
			showToast(context,context.getResources().getText(R.string.judge_edtitext_input_username_input_null).toString());
			return isOk;
		}
	}

	public static boolean passwordInput(EditText editText,Context context){
		String editTextTrim = editText.getText().toString().trim();
		boolean isOk = !StringUtil.isNullByInputString(editTextTrim, context);
		if(isOk){
			return isOk;
		}else{
			showToast(context,context.getResources().getText(R.string.judge_edtitext_input_password_input_null).toString());
			return isOk;
		}
	}

	public static boolean isNullByInputString(String value,Context context) {
		if (value == null || value.equals("")) {
			return true;
		}
		return false;
	}

	/**
	 * Only a null or an empty String counts; equals("") is false for any non-String object.
	 */
	public static boolean isNull(Object value) {
		if (value == null || value.equals("")) {
			return true;
		}
		return false;
	}

	//去除格式
	public static String format(String value) {
		// Drops every line break, then trims; "a\r\nb " becomes "ab".
		String tmpStr = replaceAll(value, "\n", "");
		String tmpStr2 = replaceAll(tmpStr, "\r", "");
		return tmpStr2.trim();
	}

	//获取文件名称通过时间
	public static String getFileNameByTime() {
		DateTime dateTime = DateTime.now();
		// Fourteen digits of the current local time, used as a sortable file-name stem.
		String dateIdString = dateTime.toString("yyyyMMddHHmmss");
		return dateIdString;
	}

	public static void showTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		System.out.println(" [log] Time now : "+sdf.format(new Date()));
	}
	
	//日期控件获取Json数据 (输入格式: 月/日/年)
	public static JSONObject getCalendarData(String value) {
		String[] split = value.split("/");
		if (split.length != 3) {
			return null;
		}
		try {
			int Day = Integer.valueOf(split[1]);
			int Month = Integer.valueOf(split[0]);
			int Year = Integer.valueOf(split[2]);
			JSONObject obj = new JSONObject();
			obj.put("Day", Day);
			obj.put("Month", Month);
			obj.put("Year", Year);
			return obj;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isRightDayByCalendar(int day) {
		// Prints the result to standard output before returning the same range check.
		boolean booleanValue = (day <= 31 && day >= 1) ? true : false;
		System.out.println(booleanValue);
		return (day <= 31 && day >= 1) ? true : false;
	}

	public static boolean isRightMonthByCalendar(int month) {
		boolean booleanValue = (month >= 1 && month <= 12) ? true : false;
		System.out.println(booleanValue);
		return  month >= 1 && month <= 12  ? true : false;
	}

	public static boolean isRightYearByCalendar(int year) {
		boolean booleanValue = (year >= 1900 && year <= 2100) ? true : false;
		System.out.println(booleanValue);
		return (year >= 1900 && year <= 2100) ? true : false;
	}

	//按"|"拆分字符串
	public static String[] analysisStringData(String database) {
		try {
			if(database!=null){
				// The pipe is escaped because split takes a regex: "a|b|c" gives [a, b, c].
				String[] split = database.split("\\|");
				return split;
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//按指定的分隔符拆分字符串
		public static String[] analysisStringData(String database ,String flag) {
			try {
				if(database!=null){
					// flag is a regex, so callers escape special characters, as getFileType does
					// with "\\.".
					String[] split = database.split(flag);
					return split;
				}else{
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

	//将对应的集合元素拼接成String类型的元素
	public static String arrayListToString(ArrayList<String> value,String flag) {

		// Joins with flag between items: ["a","b"] with "," gives "a,b"; a null or empty list
		// gives "".
		String database = "";
		try {
			if (value != null) {
				for (int i = 0; i < value.size(); i++) {
					if(i==0){
						database = value.get(0).toString();
					}else{
						database = database +flag+ value.get(i).toString();
					}
				}
			} else {
				database ="";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return database;
	}
	
	//将对应的数组元素拼接成String类型的元素
		public static String arrayStringToString(String[] value,String flag) {

			try {
				String database = "";
				if (value != null) {
					for (int i = 0; i < value.length; i++) {
						if(i==0){
							database = value[0];
						}else{
							database = database +flag+ value[i];
						}
					}
				} else {
					database ="";
				}
				return database;
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

	//删除string的头尾字符
	public static String removeStringFirstAndLastChar(String value) {

		// "[x]" gives "x"; a one-character string gives "" because the second delete fails and is
		// caught.
		if (value == null || value.length() == 0) {
			return null;
		}

		StringBuilder sb = new StringBuilder(value);
		try {
			sb.deleteCharAt(sb.length() - 1);
			sb.deleteCharAt(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	public static String removeStringOneChar(String value, int position) {

		if (value == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder(value);
		try {
			sb.deleteCharAt(position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	public static String removeString(String value, int from, int to) {

		if (value == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder(value);
		try {
			// Deletes characters from index from up to, but not including, index to; if the range
			// is invalid, the error is caught and the text is returned unchanged.
			sb.delete(from, to);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	public static String replaceAll(String value, String rep, String tar) {

		StringBuilder sb = new StringBuilder(value);
		try {
			int fromIndex = 0;
			int index = -1;
			while ((index = sb.indexOf(rep, fromIndex)) != -1) {
				sb.replace(index, index + rep.length(), tar);
				// Scanning resumes after the inserted text, so a replacement that contains rep is
				// not replaced again; replaceAll("a\nb\n","\n","") gives "ab".
				fromIndex = index + tar.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static void showToast(Context context,String str){
		// A null context or empty text shows nothing.
		boolean isCourseCounter = context == null? false : true;
		if( isCourseCounter && !(isNull(str)) ){
			// Same text as the last Toast within the 4-second window is only logged.
			if (mText==null || !(mText.equals(str))) {
				Toast.makeText(context, str, Toast.LENGTH_LONG).show();
				mText = str;
				actionDelayTime();
			}else{
				JZLogUtils.v("TAG", "过滤一条内容一样的Toast通知 : " + str);
			}	
		}
	}

	public static void actionDelayTime(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// After 4 seconds mText is cleared, so the same text may be shown again.
					Thread.sleep(4000);
					mText = null;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	//获取文件的类型
	public static String getFileType(String value) {

		try {
			// "docs/a.pdf" gives "pdf"; a name without a dot returns the whole string, and "file."
			// gives "file" because split drops trailing empty parts.
			String[] con = StringUtil.analysisStringData(value, "\\.");
			return con[con.length - 1];
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	//获取文件的名称（带后缀）
	public static String getFileName(String value) {
		// "dir/sub/a.txt" gives "a.txt".
		String[] con = StringUtil.analysisStringData(value, "/");
		return con[con.length - 1];
	}

	//双引号替换为单引号
	public static String dubleQuotationToSingleQuotation(String value) {
		String replaceAll = StringUtil.replaceAll(value, "\"", "'");
		return replaceAll;
	}

	/**
	 * 获取Map的keys
	 * @param map
	 * @return
	 */
	@SuppressWarnings({ "rawtypes" })
	public static ArrayList<String> getMapKeys(Map map){
		ArrayList<String> arrayList = new ArrayList<String>();

		// The result is never null; keys appear in the map's key-set iteration order, converted
		// with toString.
		if(map==null || map.size()==0){
			return arrayList;
		}

		Iterator it = map.keySet().iterator();

		while(it.hasNext()){
			arrayList.add(it.next().toString());
		}

		return arrayList;
	}

	//去除String尾部的0
	public static String StringRemoveZero(String value) {

		// Only strings with a decimal point are trimmed, so "100" keeps its zeros.
		if (!value.contains(".")) {
			return value;
		}

		int point = value.charAt(value.length() - 1);
		int zero = '0';
		// Strips trailing zeros and stops at the point: "12.500" becomes "12.5", and "3.00"
		// becomes "3." before the step below.
		while (point == zero) {
			StringBuilder sb = new StringBuilder(value);
			try {
				sb.deleteCharAt(sb.length() - 1);
				value = sb.toString();
				point = value.charAt(value.length() - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// A bare trailing point is removed, so "3." becomes "3".
		if (value.endsWith(".")) {
			StringBuilder sb = new StringBuilder(value);
			try {
				sb.deleteCharAt(sb.length() - 1);
				value = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return  value;
	}

	public static String getStringTextWithDoubleQuotationMark(String value){
		// Wraps only when the text neither starts nor ends with a quote: "ab" becomes "\"ab\"",
		// while "\"ab" is left as is.
		if(!value.startsWith("\"") && !value.endsWith("\"")){
			value = "\""+value+"\"";
		}
		return value;
	}

	/**获取一个String的最后两位字母，如果不足两位则返回原字符串，如果为null则返回空字符串
	 * @param value
	 * @return
	 */
	public static String getStringLastTwoSubString(String value) {
		String subValue ;
		if(value == null){
			return "" ;
		}else if(value.length()>2){
			// "abcd" gives "cd"; strings of length two or less are returned whole.
			subValue = value.substring(value.length()-2,value.length() );
		}else{
			subValue = value ;
		}
		return subValue;
	}

	/**获取一个String的第一位字母，如果为null或空则返回空字符串
	 * @param value
	 * @return
	 */
	public static String getStringFirstSubString(String value) {
		String subValue ;
		if(value == null || value.equals("")){
			return "" ;
		}else{
			subValue = value.substring(0,1);
		}
		return subValue;
	}
}
