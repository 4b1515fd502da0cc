/*
 * Formats epoch milliseconds as text with a caller-supplied SimpleDateFormat pattern.
 */
package com.jz.mapcommon.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 工具类
 *
 */
public class DateTimeUtil {

    /**
     * 时间格式化
     */
    public static String transferLongToDate(String pattern, Long millSec) {
        // A new formatter each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // A null millSec throws NullPointerException when it is unboxed here.
        Date date = new Date(millSec);
        return sdf.format(date);
    }

}
