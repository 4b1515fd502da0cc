/*
 * String, input, date and file-name helpers plus a throttled toast. showToast and actionDelayTime
 * share the static mText so that a toast with the same text as the last one is dropped until a
 * background thread clears mText four seconds later. DelayInput posts a text back to a listener
 * after a delay through a Handler. Many helpers catch their own exceptions and log them, returning
 * a default or the partly processed string.
 */
package com.jz.bpm.util;

import android.content.Context;
import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    /**
     * Text of the last toast shown; null means the next toast is not filtered. showToast sets it
     * and the thread started by actionDelayTime resets it.
     */
    static String mText = null;


    /*
    *check username input not null
    * */
    public static boolean userNameInput(EditText edt, Context mContext) {
        String userName;//this is define UserName is centent
        // Trimming makes an entry of only spaces count as empty, so it triggers the warning toast
        // and returns false.
        userName = edt.getText().toString().trim();
        if ((null == userName) || (userName.equals(""))) {
            showToast(mContext, mContext.getResources()
                    .getText(R.string.judge_edtitext_input_username_input_null)
                    .toString());

            return false;
        }
        return true;
    }

    /*
     * check password input not null
     * */
    public static boolean passwordInput(EditText edt, Context mContext) {
        String password;
        // Same check as userNameInput, with the password warning text.
        password = edt.getText().toString().trim();
        if ((null == password) || (password.equals(""))) {
            showToast(mContext, mContext.getResources()
                    .getText(R.string.judge_edtitext_input_password_input_null)
                    .toString());
            return false;
        }
        return true;
    }

    /**
     * input edit not null嘿
     */
    public static boolean isNullByInputString(String str, Context context) {
        // Unlike userNameInput, no trimming is done, so " " is not treated as empty.
        return (str == null) || str.equals("") ? true : false;
    }

    /**
     * isNull
     */
    public static boolean isNull(Object obj) {
        // String.equals("") matches only an empty String, so other empty objects such as an empty
        // StringBuilder return false.
        return (obj == null) || obj.equals("") ? true : false;
    }


    //格式化字符串 去掉特殊字符
    public static String format(String str) {
        // Strips every newline and carriage return, then trims: " a\r\nb " becomes "ab".
        return replaceAll(replaceAll(str, "\n", ""), "\r", "").trim();
    }


    public static String getFileNameByTime() {
        DateTime dateTime = new DateTime();
        // Joda-Time formatting in the default time zone to the second, so two calls within the
        // same second return the same name.
        return dateTime.toString("yyyyMMddHHmmss");

    }

    /*
    * This method is output now time
    * */
    public static void showTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        System.out.println(" [log] Time now : " + df.format(new Date()));
    }

    public static JSONObject getCalendarData(String data) {
        int Day;
        int Month;
        int Year;
        JSONObject out = null;
        // Expects month/day/year order: the first part becomes Month, the second Day and the third
        // Year.
        String[] Data = data.split("/");
        // Any count of parts other than three returns null; only JSONException is caught, so a
        // non-numeric part throws NumberFormatException out of the method.
        if (Data.length == 3) {
            try {
                Day = Integer.valueOf(Data[1]);
                Month = Integer.valueOf(Data[0]);
                Year = Integer.valueOf(Data[2]);
                out = new JSONObject();
                out.put("Day", Day);
                out.put("Month", Month);
                out.put("Year", Year);
            } catch (JSONException e) {
                e.printStackTrace();
                out = null;
            }
        }
        return out;
    }

    public static boolean isRightDayByCalendar(int Day) {
        System.out.println(((Day <= 31 && Day >= 1) ? true : false));
        // Inclusive range 1–31 regardless of month; the result is also printed to standard output.
        return (Day <= 31 && Day >= 1) ? true : false;
    }

    public static boolean isRightMonthByCalendar(int Month) {
        System.out.println(((Month >= 1 && Month <= 12) ? true : false));
        // Inclusive range 1–12, also printed to standard output.
        return (Month >= 1 && Month <= 12) ? true : false;
    }

    public static boolean isRightYearByCalendar(int Year) {
        System.out.println(((Year >= 1900 && Year <= 2100) ? true : false));
        // Inclusive range 1900–2100, also printed to standard output.
        return (Year >= 1900 && Year <= 2100) ? true : false;
    }

    /*
  解析字符串|分离后的字
   */
    public static String[] analysisStringData(String Data) {
        String[] out = null;
        if (Data != null) {
            try {
                // split takes a regular expression, so the pipe is escaped; an unescaped "|" would
                // split between every character.
                out = Data.split("\\|");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /*
    解析字符串任意符号分后的字
     */
    public static String[] analysisStringData(String Data, String splitKey) {
        String[] out = null;
        if (Data != null) {
            try {
                // splitKey is a regular expression, so callers must escape metacharacters, as
                // getFileType does with "\\.".
                out = Data.split(splitKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * 将ArrayList拼接为字符串
     *
     * @param splitKey 分割符号
     */
    public static String arrayListToString(ArrayList<String> data, String splitKey) {
        // Joins with the separator: ["a","b","c"] with "," gives "a,b,c"; null or empty input
        // gives "". A null element throws, and the text joined so far is returned.
        String out = "";
        if (data != null) {
            try {
                for (int i = 0; i < data.size(); i++) {
                    if (i == 0) {
                        out = data.get(0).toString();
                    } else {
                        out += splitKey + data.get(i).toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }

    /**
     * 将字符串集合拼接为字符串
     *
     * @param splitKey 分割符号
     */
    public static String arrayStringToString(String[] data, String splitKey) {
        // Same joining as arrayListToString, but a null element is appended as the text "null"
        // instead of stopping the loop.
        String out = "";
        if (data != null) {
            try {
                for (int i = 0; i < data.length; i++) {
                    if (i == 0) {
                        out = data[i];
                    } else {
                        out += splitKey + data[i];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return out;
    }


    /*
    remove char first and last
     */
    public static String removeStringFirstAndLastChar(String str) {
        String out = null;
        // "abc" becomes "b". For a single character, removing the last one leaves an empty
        // builder, deleting index 0 then throws and is caught, so "" is returned.
        if (str != null && str.length() != 0) {
            StringBuilder sb = new StringBuilder(str);
            try {
                sb.deleteCharAt(sb.length() - 1);
                sb.deleteCharAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            out = sb.toString();
        }
        return out;
    }

    /**
     * 移除字符串中的一个字符
     */
    public static String removeStringOneChar(String str, int position) {
        String out = null;
        if (str == null) {

        } else {
            StringBuilder sb = new StringBuilder(str);
            try {
                // An out-of-range position throws inside the try, and the original string is
                // returned unchanged.
                sb.deleteCharAt(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            out = sb.toString();
        }
        return out;
    }

    /**
     * 移除字符串指定范围字符
     */
    public static String removeString(String str, int start, int end) {
        String out = null;
        if (str == null) {

        } else {
            StringBuilder sb = new StringBuilder(str);
            try {
                // StringBuilder.delete clamps an end past the length; a negative start, or a start
                // after end or past the length, throws and leaves the string unchanged.
                sb.delete(start, end);
            } catch (Exception e) {
                e.printStackTrace();
            }
            out = sb.toString();
        }
        return out;
    }

    /*
    //替换字符串replace
	 */
    public static String replaceAll(String str, String search, String replace) {
        // Literal replacement, unlike String.replaceAll, so the search text needs no regex
        // escaping.
        StringBuilder sb = new StringBuilder(str);
        try {
            int index = sb.indexOf(search);
            while (index != -1) {
                sb.replace(index, index + search.length(), replace);
                // Searching resumes after the inserted text, so a replacement that contains the
                // search text is not matched again: replacing "a" with "aa" in "a" yields "aa" and
                // stops.
                index += replace.length();
                index = sb.indexOf(search, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }


    /*
    * showToast display on the window
    * 显示通知
    * */
    public static void showToast(Context mContext, String str) {
        if (mContext != null) {
            if (isNull(str) == false) {
                // A toast is shown only if its text differs from mText; a repeat during the window
                // is logged at verbose level instead.
                if (mText == null || mText.equals(str) == false) {
                    Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
                    mText = str;
                    actionDelayTime();
                } else {
                    LoggerUtil.v("过滤一条内容一样的Toast通知 : " + str);
                }
            }
        }
    }

    /*
    延时事件
     */
    public static void actionDelayTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // After four seconds the filter is lifted, so the same text can be shown
                    // again.
                    Thread.sleep(4000);
                    mText = null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获得文件的类型
     */
    public static String getFileType(String fileName) {
        String out = "";
        try {
            // The last part after a literal dot is the extension: "a.tar.gz" gives "gz". A name
            // without a dot gives the whole name, "name." gives "name" because split drops
            // trailing empty parts, and null gives "" through the caught exception.
            String[] data = analysisStringData(fileName, "\\.");
            out = data[data.length - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    /**
     * 获得文件的名称
     */
    public static String getFileName(String filePath) {
        // The last "/" segment: "dir/file.txt" gives "file.txt" and "dir/" gives "dir". A null
        // path is not caught and throws.
        String[] data = analysisStringData(filePath, "/");
        return data[data.length - 1];
    }


    // 输入延时
    public static void delayInput(String str, JZDefaultCallbackListener DefaultCallbackListener, int time) {
        // The constructor schedules the callback at once; because DelayInput creates a Handler,
        // this must be called on a thread with a Looper.
        new DelayInput(str, DefaultCallbackListener, time);
    }

    //删除双引号,替换为单引号
    public static String dubleQuotationToSingleQuotation(String str) {
        // Replaces every double quote with a single quote through the literal replaceAll above.
        return replaceAll(str, "\"", "'");
    }


    public static ArrayList<String> getMapKeys(Map map) {
        // Collects each key's toString in the map's iteration order; a null or empty map gives an
        // empty list, never null.
        ArrayList<String> out = new ArrayList<>();
        if (map != null && map.size() != 0) {
            Set st = map.keySet();
            Iterator it = st.iterator();
            while (it.hasNext()) {
                String key = it.next().toString();
                out.add(key);
            }
        }
        return out;
    }

    /**
     * 去掉字符串最后面的.0
     */
    public static String StringRemoveZero(String str) {
        // Only strings containing a dot are changed: "12.500" becomes "12.5", "3.000" loses its
        // zeros and then the bare dot to become "3", and "100" is unchanged.
        if (str.contains(".")) {
            char where = str.charAt(str.length() - 1);
            while (where == '0') {
                StringBuilder sb = new StringBuilder(str);

                try {
                    sb.deleteCharAt(sb.length() - 1);
                    str = sb.toString();
                    where = str.charAt(str.length() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (str.endsWith(".")) {
                StringBuilder sb = new StringBuilder(str);
                try {
                    sb.deleteCharAt(sb.length() - 1);
                    str = sb.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return str;
    }

    /**
     * 判断字符串双引号
     *
     * @return 有双引号返回原字符串,没有双引号添加双引号后返回字符串
     */
    public static String getStringTextWithDoubleQuotationMark(String str) {
        // Quotes are added only when neither end has one, so abc becomes "abc" and a string quoted
        // at one end is returned as is.
        if (str.startsWith("\"") == false && str.endsWith("\"") == false) {
            str = "\"" + str + "\"";
        }
        return str;
    }


    /**
     * 获得字符串最后两个字符
     */
    public static String getStringLastTwoSubString(String str) {
        // Null becomes "", strings of up to two characters are returned whole, and longer ones
        // keep their last two: "12345" gives "45".
        if (str == null) {
            str = "";
        } else if (str.length() > 2) {
            str = str.substring(str.length() - 2, str.length());
        }
        return str;
    }

    /*
    获得字符串第一个字符
     */
    public static String getStringFirstSubString(String str){
        // Returns the first character, or "" for null or empty input.
        return str==null||str.equals("")?"":str.substring(0, 1);
    }

    static class DelayInput {
        /**
         * Instance field for the pending text, separate from StringUtil's static mText used by the
         * toast filter.
         */
        String mText;
        JZDefaultCallbackListener mListener;
        int mTime;

        public DelayInput(String str, JZDefaultCallbackListener DefaultCallbackListener, int time) {
            mText = str;
            mListener = DefaultCallbackListener;
            mTime = time;
            run();
        }

        public void run() {
            Handler handler = new Handler();

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    mListener.defaultCallback("DelayInput", new EventOrder("DelayInput", null, "DelayInput", mText));
                }
            };
            // After mTime milliseconds the task runs on the Looper thread that created the Handler
            // and sends the listener an EventOrder named "DelayInput" that carries the text.
            handler.postDelayed(task, mTime);
        }
    }
}
