package com.prinonor.bpm.utils.control;

/***
 * 日期时间设置控件
 */
public class DateTimeControl {
	// DataTime类的类型
	/** 年-月-日 时：分：秒 */
	public static final String DATA_PATTERN_1 = "yyyy-MM-dd HH:mm:ss";
	/** 月/日/年 时：分：秒 */
	public static final String DATA_PATTERN_2 = "MM/dd/yyyy HH:mm:ss";
	/** 年-月-日_时：分：秒 */
	public static final String DATA_PATTERN_3 = "yyyy-MM-dd_HH:mm:ss";
	/** 年/月/日 时：分：秒 */
	public static final String DATA_PATTERN_4 = "yyyy/MM/dd HH:mm:ss";
	/** 时：分：秒 */
	public static final String DATA_TIME_PATTERN = "HH:mm:ss";
	/** 年-月-日 */
	public static final String DATA_DAY_PATTERN = "yyyy-MM-dd";
	/** yyyy-MM */
	public static final String DATA_YM = "yyyy-MM";
	/** yyyy */
	public static final String DATA_Y = "yyyy";
	/** MM */
	public static final String DATA_M = "MM";
	/** dd */
	public static final String DATA_D = "dd";
	/** mm */
	public static final String DATA_mm = "mm";

}
