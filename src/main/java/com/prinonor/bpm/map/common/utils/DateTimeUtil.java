/*
 * Formats a millisecond timestamp as text with a SimpleDateFormat pattern that the caller
 * supplies.
 */
package com.prinonor.bpm.map.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
    public static String transferLongToDate(String dateFormat,Long millSec){
        // A new formatter is built on every call and uses the default locale and time zone. For
        // example, "HH:mm" with 90000 ms gives "00:01" in UTC. A null millSec fails when it is
        // unboxed.
        SimpleDateFormat sdf= new SimpleDateFormat(dateFormat);
        Date date= new Date(millSec);
        return sdf.format(date);
    }
}
