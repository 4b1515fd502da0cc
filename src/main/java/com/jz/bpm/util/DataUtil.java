/*
 * Static helpers shared across the app: Map, List and JSONObject wrappers that skip null input and
 * print or log exceptions instead of throwing, plus conversions for form values, preferences,
 * files, dates and numbers. The form-value path starts at getViewData or convertViewData, goes
 * into getTrimValue, and then branches by field data type: to getTrimNumValue and round for
 * numbers, or to getDateValue and getDateTimeByString for dates. Shared state is read from the
 * static maps in GlobalFormVariable (field definitions, current view values, and the
 * inside/outside ID tables). Flags and settings live in two SharedPreferences stores: the default
 * store for the bind state, and a private file named "user_info" for the typed getters and
 * setters.
 */
package com.jz.bpm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.loopj.android.http._RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUtil {

    /**
     * Log tag used by the debug messages the collection helpers emit when GlobalConstant.DEBUG is
     * on.
     */
    public static final String TAG = "data";

    /**
     * 添加一个元素
     *
     * @param map
     * @param key
     * @param value
     */
    public static void hashMapPut(Map map, Object key, Object value) {
        // A null map, key or value is ignored without logging. Exceptions from put, such as an
        // unmodifiable map rejecting the write, are printed rather than thrown.
        if (map != null && key != null && value != null) {
            try {
                map.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除一个元素
     *
     * @param map
     * @param key
     */

    public static void hashMapRemove(Map map, Object key) {
        try {
            // A null map fails on this call and lands in the catch below, so callers never see the
            // exception.
            if (map.containsKey(key)) {
                map.remove(key);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "map not containsKey");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 判断一个key值是否存在
     *
     * @param map
     * @param key
     * @return
     */
    public static boolean hashMapContainsKey(Map map, Object key) {
        boolean out = false;
        try {
            if (map != null && key != null) {
                out = map.containsKey(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means any exception caught above still yields false.
            return out;
        }

    }

    /**
     * 获取一个值
     *
     * @param map
     * @param key
     * @return
     */
    public static Object hashMapGet(Map map, Object key) {
        if (map != null && key != null) {
            // A missing key, null map or null key returns "" rather than null, so callers cannot
            // tell a missing key from a stored empty string. A key that is present with a null
            // value still returns null.
            if (map.containsKey(key)) {
                return map.get(key);
            }

        }
        return "";
    }

    /**
     * 获取key值集合
     *
     * @param map
     * @return
     */
    public static ArrayList<String> hashMapGetKeys(Map map) {
        ArrayList<String> list = new ArrayList<String>();
        if (map != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                // Keys come back as their toString form, so non-String keys lose their type. A
                // null key would fail here, outside any catch.
                String key = entry.getKey().toString();

                list.add(key);
            }
        }
        return list;
    }

    /**
     * 获取values值的集合
     *
     * @param map
     * @return
     */
    public static ArrayList<String> hashMapGetValues(Map map) {

        ArrayList<String> list = new ArrayList<String>();
        if (map != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();

                Object object = entry.getValue();
                // Values that StringUtil.isNull flags are skipped, so this list can be shorter
                // than the key list and indexes of the two lists must not be paired.
                if (StringUtil.isNull(object)) {
                    continue;
                }

                String value = entry.getValue().toString();


                list.add(value);
            }
        }
        return list;
    }

    /**
     * list集合初始化
     *
     * @param list
     * @param data
     */
    public static void listInit(List list, List data) {
        try {
            // Both arguments are checked before clear, so a null data list leaves the target
            // untouched. Passing the same list as both arguments clears it first and so leaves it
            // empty.
            if (list != null && data != null) {
                list.clear();
                list.addAll(data);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list集合添加多个数据
     *
     * @param list
     * @param data
     */
    public static void listAdd(List list, List data) {
        try {
            if (list != null && data != null) {
                list.addAll(data);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list集合添加一个数据
     *
     * @param list
     * @param item
     */
    public static void listAdd(List list, Object item) {
        try {
            // Despite the name, this overload behaves exactly like listAddJustOne: an item already
            // present by equals is not added again.
            if (list != null && item != null && !list.contains(item)) {
                list.add(item);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void listAdd(List list, int position, Object item) {
        try {
            if (list != null && item != null) {
                // An out-of-range position throws IndexOutOfBoundsException, which the catch
                // prints; the list is then unchanged.
                list.add(position, item);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list集合中不存在该数据时才添加
     *
     * @param list
     * @param item
     */
    public static void listAddJustOne(List list, Object item) {
        try {
            if (list != null && item != null && !list.contains(item)) {
                list.add(item);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list集合删除部分数据
     *
     * @param list
     * @param data
     */
    public static void listRemoveAll(List list, List data) {
        try {
            if (list != null) {
                // A null data list is passed straight to removeAll; whatever that throws is caught
                // below.
                list.removeAll(data);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list is null ");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list集合删除一条数据
     *
     * @param list
     * @param object
     */
    public static void listRemove(List list, Object object) {
        try {
            if (list != null && object != null) {
                // List.remove(Object) removes only the first equal element. Callers passing an int
                // literal reach the positional overload below instead, so boxing matters when
                // removing Integer items.
                if (list.contains(object)) {
                    list.remove(object);
                } else {
                    if (GlobalConstant.DEBUG) {
                        LoggerUtil.e(TAG, "list contains item ");
                    }

                }
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * list集合删除一条数据
     *
     * @param list
     * @param position
     */
    public static void listRemove(List list, int position) {
        try {
            if (list != null) {
                int size = list.size();
                // Only the upper bound is checked; a negative position reaches remove, throws, and
                // is swallowed by the catch.
                if (size > position) {

                    list.remove(position);
                } else {
                    if (GlobalConstant.DEBUG) {
                        LoggerUtil.e(TAG, "position more then list size");
                    }

                }
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list  is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void listSet(List list, int position, Object item) {

        try {
            if (list != null && item != null) {
                // Unlike listAdd, set replaces the element and needs an existing index.
                // Out-of-range positions are caught and printed.
                list.set(position, item);
            } else {
                if (GlobalConstant.DEBUG) {
                    LoggerUtil.e(TAG, "list or item is null");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Object listGet(List list, int position) {


        Object object = null;
        try {
            // Returns null for a null list, a negative or out-of-range position, or a stored null
            // element. These two failure logs run even when DEBUG is off.
            if (list != null && position > -1) {
                int size = list.size();
                if (size > position) {
                    object = list.get(position);
                    return object;
                } else {
                    LoggerUtil.e(TAG, "position more then list size");
                }
            } else {
                LoggerUtil.e(TAG, "list  is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * JSON添加数据
     *
     * @param jo
     * @param key
     * @param value
     */

    public static void jsonPut(JSONObject jo, String key, Object value) {
        // A null value is skipped, so a key cannot be cleared through this method. A
        // JSONObject.NULL value is non-null and is stored.
        if (jo != null && key != null && value != null) {
            try {
                jo.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * JSON删除数据
     *
     * @param jo
     * @param key
     */
    public static void jsonRemove(JSONObject jo, String key) {

        if (jo != null && key != null) {

            try {
                jo.remove(key);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static void saveBinaryData(byte[] data, String path) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);

    }

    /**
     * 保存文件到SDCard
     *
     * @param context
     * @param file
     */
    public static void savaFileToSDCard(Context context, File file, String endName) {
        // The result of each mkdir is printed, but nothing later depends on it.
        boolean b = false;
        // Nothing happens unless external storage is mounted. The copy goes to
        // PELVEFEN/Download/endName under the storage root.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                //获取SDCard的目录
                String sdCardDir = Environment.getExternalStorageDirectory().getPath();

                //获取SdCard的剩余空间
                File sd = new File(sdCardDir);
                long availableSize = sd.getFreeSpace(); //剩余空间大小
                long totalSize = sd.getTotalSpace();    //总共空间大小


                //创建JZBPM文件夹
                File JZBPMfile = new File(sd, "PELVEFEN");
                //不存在就创建文件夹
                if (!JZBPMfile.exists()) {
                    b = JZBPMfile.mkdir();
                    System.out.println(b);
                }

                //在创Download文件夹 长传文件的下载放这里
                File fileDownload = new File(JZBPMfile, "Download");
                if (!fileDownload.exists()) {
                    b = fileDownload.mkdir();
                    System.out.println(b);
                }

                //创建保存的目标文件
                File savaFile = new File(fileDownload, endName);
                //创建源文件的输入流
                InputStream inputStream = null;
                //创建输出流，在目的地写文件
                OutputStream os = null;

                // The source is opened before the target, so a missing source throws
                // FileNotFoundException before the destination file is created or truncated.
                inputStream = new FileInputStream(file);

                // FileOutputStream creates the target or truncates an existing one, so a file with
                // the same endName is overwritten.
                os = new FileOutputStream(savaFile);

                //判断源文件是否可读，savaFile是否可写
                if (file.canRead() && savaFile.canWrite()) {
                    //读取字节流进行相应的存储操作
                    byte bt[] = new byte[1024];
                    int c;
                    // read returns -1 at end of stream, which ends the loop. Each pass writes only
                    // the c bytes actually read from the 1024-byte buffer.
                    while ((c = inputStream.read(bt)) > 0) {
                        os.write(bt, 0, c);
                    }
                    //写完关闭流
                    inputStream.close();
                    os.close();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reads the whole file and decodes it as UTF-8. Returns null when the file cannot be opened or
     * reading fails; the return in finally also discards any exception.
     */
    public static String getStringByFile(Context context, File file) {
        String out = null;
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call, so the result
            // holds only what that single read delivers.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            out = new String(buffer, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return out;
        }

    }

    /**
     * double数字转化为小数位最多八位数的String
     *
     * @param aDouble
     * @return
     */
    public static String doubleToString(double aDouble) {
        // Locale.US fixes the decimal separator to a dot, and the pattern keeps at most eight
        // fraction digits with no trailing zeros. For example 2.0 gives "2", 1.5 gives "1.5" and
        // 0.123456789 gives "0.12345679".
        String result = new DecimalFormat("0.########", new DecimalFormatSymbols(Locale.US)).format(aDouble).replaceAll(",", "");
        return result;
    }


    public static String findInSideIDByOutSide(String outsideID) {

        // Searches every form's outside-to-inside map in key iteration order and returns the first
        // hit. If several forms share the same outside ID, which one wins depends on that order;
        // null means no form has it.
        ArrayList<String> formIDs = hashMapGetKeys(GlobalFormVariable.findFormInsideIdByOutsideId);
        for (String formID : formIDs) {
            // The keys were turned into Strings by hashMapGetKeys, so this lookup works only when
            // the global map is keyed by String.
            Map<String, String> formOutsideIdInsideIDMap = GlobalFormVariable.findFormInsideIdByOutsideId.get(formID);
            String inSideID = formOutsideIdInsideIDMap.get(outsideID);

            if (inSideID != null) {
                return inSideID;
            }
        }
        return null;


    }

    public static String findOutSideIDByInSide(String inSideID) {
        // Mirror of findInSideIDByOutSide over the inside-to-outside tables: first match across
        // forms, or null.
        ArrayList<String> formIDs = hashMapGetKeys(GlobalFormVariable.findFormOutsideIdByInsideId);
        for (String formID : formIDs) {
            Map<String, String> formInsideIdOutsideIDMap = GlobalFormVariable.findFormOutsideIdByInsideId.get(formID);
            String outSideID = formInsideIdOutsideIDMap.get(inSideID);

            if (outSideID != null) {
                return outSideID;
            }
        }
        return null;

    }

    /**
     * 获取AndroidManifest.xml中 meta-data标签的值
     *
     * @param context
     * @param metaKey
     * @return
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        // Returns null when either argument is null, when the application has no meta-data bundle,
        // when the key is absent, or when the package lookup fails.
        if (context == null || metaKey == null) {
            return apiKey;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apiKey;
    }

    public static boolean hasBindPash(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String hasBind = sp.getString("bind_pash_state", "");

        // Only a stored "ok" in any letter case counts as bound. A missing entry defaults to ""
        // and reads as false.
        if ("ok".equalsIgnoreCase(hasBind)) {
            return true;
        } else {
            return false;
        }

    }

    public static void setBindPash(Context context, boolean pass) {


        // Writes "not" rather than removing the entry. commit writes synchronously, so the next
        // hasBindPash call sees the new state.
        String hasBind = "not";
        if (pass) {
            hasBind = "ok";
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_pash_state", hasBind);
        editor.commit();


    }

    /**
     * Unknown field IDs give a null field bean, and getTrimValue then returns the raw value
     * unchanged. A missing value becomes "". A non-String stored value is passed through as is,
     * because only Strings are trimmed.
     */
    public static Object getViewData(String fieldId) {
        FormTplDataFieldsBean fieldsBean = GlobalFormVariable.findFieldsDataByID.get(fieldId);

        Object value = GlobalFormVariable.findViewValueByID.get(fieldId);
        if (value == null) {
            value = "";
        }

        return getTrimValue(value, fieldsBean);

    }

    public static Object getAbsoluteViewData(String fieldId) {
        FormTplDataFieldsBean fieldsBean = GlobalFormVariable.findFieldsDataByID.get(fieldId);

        // Same lookup as getViewData but without any type-based trimming, so quotes,
        // full-precision numbers and original date strings are kept.
        Object value = GlobalFormVariable.findViewValueByID.get(fieldId);
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static Object getViewData(FormTplDataFieldsBean fieldsBean) {
        Object value = GlobalFormVariable.findViewValueByID.get(fieldsBean.getId());
        if (value == null) {
            value = "";
        }
        // Unlike the ID-based overload, the value is converted with toString first, so numbers and
        // other objects are trimmed too.
        return getTrimValue(value.toString(), fieldsBean);

    }

    public static Object convertViewData(Object viewValue, FormTplDataFieldsBean fieldsBean) {
        Object out = null;
        // Null or "" short-circuits to "". If toString throws, out stays null and null is
        // returned.
        if (viewValue == null || viewValue.equals("")) {
            out = "";
        } else {
            try {
                String value = viewValue.toString();
                out = getTrimValue(value, fieldsBean);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return out;
    }

    private static Object getTrimValue(Object value, FormTplDataFieldsBean fieldsBean) {

        // Without a field definition, or for a non-String value, the input comes back unchanged.
        // Any exception inside the switch also leaves out equal to the original value.
        if (fieldsBean != null) {
            Object out = value;
            if (value instanceof String) {
                String stringValue = value.toString();
                try {
                    int dataType = fieldsBean.getDataType();
                    switch (dataType) {
                        // 文本
                        case 0:
                            // Text fields lose one pair of surrounding double quotes, e.g.
                            // "\"abc\"" becomes "abc". Unquoted text and data types other than 0,
                            // 1 and 2 are left as they are.
                            if (stringValue.startsWith("\"") && stringValue.endsWith("\"")) {
                                out = StringUtil.removeStringFirstAndLastChar(stringValue);
                            }


                            break;
                        // 数值
                        case 1:
                            out = getTrimNumValue(stringValue, fieldsBean);
                            break;
                        // 日期
                        case 2:
                            out = getDateValue(stringValue, fieldsBean);
                            break;

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return out;
        } else {
            return value;
        }


    }

    private static String getDateValue(String stringValue, FormTplDataFieldsBean fieldsBean) {
        if (fieldsBean != null) {
            String out = stringValue;

            // A date-only display is chosen when StringUtil.isNull flags the zone or the zone is
            // "none". Any other zone keeps the time part as well.
            String timeZone = fieldsBean.getTimeZone();
            DateTime dateTime = getDateTimeByString(stringValue);
            // If the text could not be parsed, the original string is returned unchanged rather
            // than null.
            if (dateTime != null) {
                if (StringUtil.isNull(timeZone) || timeZone.equals("none")) {
                    out = dateTime.toString("yyyy-MM-dd");
                } else {
                    out = dateTime.toString("yyyy-MM-dd HH:mm:ss");
                }
            }
            return out;
        } else {
            return stringValue;
        }

    }

    public static DateTime getDateTimeByString(String stringValue) {

        DateTime dateTime = null;
        // Chooses a parse pattern from the string's length and separators. Null, empty or
        // unmatched shapes, and parse failures, return null.
        if (!StringUtil.isNull(stringValue)) {
            try {
                // Strings longer than 10 characters are treated as date-times. An underscore
                // selects yyyy-MM-dd_HH:mm:ss, a slash selects the slash patterns, and anything
                // else is parsed as yyyy-MM-dd HH:mm:ss.
                if (stringValue.length() > 10) {
                    if (stringValue.contains("_")) {
                        dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("yyyy-MM-dd_HH:mm:ss"));
                    } else if (stringValue.contains("/")) {
                        try {
                            // Year-first slash order is tried first. If that fails, the
                            // month-first pattern is tried, and a failure there falls to the outer
                            // catch.
                            dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss"));
                        } catch (Exception ex) {

                            dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("MM/dd/yyyy HH:mm:ss"));
                        }
                    } else {
                        dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                    }

                } else if (stringValue.length() == 10 && stringValue.contains("-")) {
                    dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("yyyy-MM-dd"));
                } else if (stringValue.length() == 8 && stringValue.contains(":")) {
                    // A bare time such as "14:30:00" parses, with its date fields left at Joda's
                    // defaults.
                    dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("HH:mm:ss"));
                }
                else if (stringValue.length() == 4 ) {
                    // A four-character value is read as a year only; the other fields take their
                    // defaults.
                    dateTime = DateTime.parse(stringValue, DateTimeFormat.forPattern("yyyy"));
                }
            } catch (Exception ex) {
                LoggerUtil.e("日期对象化失败 : " + stringValue);
            }


        }
        return dateTime;
    }

    private static String getTrimNumValue(String stringValue, FormTplDataFieldsBean fieldsBean) {

        // Empty input skips parsing entirely. Non-numeric text throws NumberFormatException from
        // Double.valueOf, is logged, and the original text is returned.
        if (!stringValue.equals("")) {
            try {
                int digitAccuracy = fieldsBean.getNumType();
                int tailDigits = fieldsBean.getTailDigits();
                double cash = Double.valueOf(stringValue);
                String money = stringValue;
                // Number types 1, 2 and 3 all round to tailDigits places; any other type keeps the
                // text exactly as entered. For example, type 1 with tailDigits 2 turns "3.14159"
                // into "3.14".
                switch (digitAccuracy) {
                    case 1:
                        money = round(cash, tailDigits);
                        break;
                    case 2:
                        money = round(cash, tailDigits);
                        break;
                    case 3:
                        money = round(cash, tailDigits);
                        break;
                    default:

                        break;
                }
                stringValue = money;
            } catch (NumberFormatException ex) {
                LoggerUtil.e(ex);
            }

        }
        return stringValue;
    }

    public static String round(double d, int decimal) {
        // A negative number of places is clamped to 0, so round(2.5, -1) gives "3".
        if (decimal < 0) {
            decimal = 0;
        }
        // Building the BigDecimal from d + "" uses the double's short decimal text, not its binary
        // expansion, so 2.345 rounds half-up to "2.35". setScale pads with zeros, so round(1.0, 2)
        // gives "1.00".
        BigDecimal bd = new BigDecimal(d + "").setScale(decimal, BigDecimal.ROUND_HALF_UP);
        return bd.toString();
    }


    public static boolean isChange(String newData, String oldData, FormTplDataFieldsBean fieldsBean) {

        // For numeric fields the values are compared as numbers, so "1.0" and "1" count as
        // unchanged. When one side is null or empty, the two values are compared directly: both
        // null or both "" mean unchanged, anything else means changed.
        if (fieldsBean.getDataType() == 1) {

            try {
                if (newData == null || oldData == null || newData.equals("") || oldData.equals("")) {
                    if (newData == null ? oldData == null : newData.equals(oldData)) {
                        return false;
                    } else {
                        return true;
                    }

                }
                double newD = Double.valueOf(newData);
                double oldD = Double.valueOf(oldData);
                if (newD == oldD) {

                    return false;


                } else {

                    return true;
                }


            } catch (Exception ex) {
                // If parsing fails, the values are logged and control falls through to the plain
                // string comparison at the end. For example, "abc" against "abd" reports a change.
                LoggerUtil.v("isChange", "新数值：" + newData + ",原始数值：" + oldData);
            }


        } else if (fieldsBean.getDataType() == 0) {
            // Text fields have one pair of surrounding quotes stripped from both sides first, so
            // "\"x\"" against "x" is unchanged. For every type except numeric, both arguments must
            // be non-null or these calls throw.
            if (newData.startsWith("\"") && newData.endsWith("\"")) {
                newData = StringUtil.removeStringFirstAndLastChar(newData);
            }
            if (oldData.startsWith("\"") && oldData.endsWith("\"")) {
                oldData = StringUtil.removeStringFirstAndLastChar(oldData);
            }


        }

        if (newData.equals(oldData)) {

            return false;
        } else {
            return true;
        }


    }

    public static String listDataToString(String[] data) {

        String out = "";
        try {

            // Joins the elements with "|", so {"a","b","c"} gives "a|b|c". A null array gives "",
            // and null elements appear as the text "null".
            if (data != null) {
                for (int i = 0; i < data.length; i++) {

                    if (i == 0) {
                        out += data[i];
                    } else {
                        out += "|" + data[i];
                    }


                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return out;
    }

    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }

    public static _RequestParams getParamsByJSON(JSONObject jsonObject) {

        _RequestParams mParams = new _RequestParams();
        if (jsonObject != null) {


            Iterator<?> temp = jsonObject.keys();//返回此对象的成员名称的迭代器。

            while (temp.hasNext()) {

                try {
                    String key = (String) temp.next();

                    // Every value is sent as its toString form. Nested objects and arrays become
                    // their JSON text, and JSONObject.NULL becomes "null".
                    Object obj = jsonObject.get(key);

                    mParams.put(key, obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }

        return mParams;
    }


    public static boolean getSPConstantBooleanValue(Context context, String key) {

        // All typed getters and setters below share the private "user_info" file, which is
        // separate from the default preferences used for the bind state. Missing keys read as
        // false, "" or 0.
        SharedPreferences appSP = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        boolean value = appSP.getBoolean(key, false);
        return value;

    }

    public static void setSPConstantBooleanValue(Context context, String key, boolean value) {

        SharedPreferences appSP = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = appSP.edit();
        //写入到SharedPreferences文件中
        ed.putBoolean(key, value);
        //提交所有的修改
        ed.commit();

    }

    public static String getSPConstantStringValue(Context context, String key) {

        SharedPreferences appSP = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        String value = appSP.getString(key, "");
        return value;

    }

    public static void setSPConstantStringValue(Context context, String key, String value) {
        SharedPreferences appSP = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = appSP.edit();
        //写入到SharedPreferences文件中
        ed.putString(key, value);
        //提交所有的修改
        ed.commit();

    }

    public static int getSPConstantIntValue(Context context, String key) {
        SharedPreferences appSP = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        int value = appSP.getInt(key, 0);
        return value;
    }

    public static void setSPConstantIntValue(Context context, String key, int value) {
        SharedPreferences appSP = context.getSharedPreferences(
                "user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = appSP.edit();
        //写入到SharedPreferences文件中
        ed.putInt(key, value);
        //提交所有的修改
        ed.commit();
    }

    public static ArrayList<String> stringArrayToArrayList(String[] datas) {

        ArrayList<String> out = new ArrayList<String>();
        // A null array gives an empty list. StringArrayToArrayList further down does the same copy
        // but throws on null.
        if (datas != null) {
            for (String item : datas) {
                out.add(item);
            }
        }

        return out;
    }

    public static String getDayOfWeek(Context context, int dayOfWeek) {
        String out = null;
        // Uses Joda's ISO numbering, where 1 is Monday and 7 is Sunday. Any other number returns
        // null.
        switch (dayOfWeek) {
            case DateTimeConstants.MONDAY:
                out = context.getResources().getString(R.string.monday);
                break;
            case DateTimeConstants.TUESDAY:
                out = context.getResources().getString(R.string.tuesday);
                break;
            case DateTimeConstants.WEDNESDAY:
                out = context.getResources().getString(R.string.wednesday);
                break;
            case DateTimeConstants.THURSDAY:
                out = context.getResources().getString(R.string.thursday);
                break;
            case DateTimeConstants.FRIDAY:
                out = context.getResources().getString(R.string.friday);
                break;
            case DateTimeConstants.SATURDAY:
                out = context.getResources().getString(R.string.saturday);
                break;
            case DateTimeConstants.SUNDAY:
                out = context.getResources().getString(R.string.sunday);
                break;
        }
        return out;

    }

    public static int obj2Int(Object radiusO, int defaultData) {

        int out = defaultData;
        // A Double is truncated toward zero, so 3.9 gives 3 and -3.9 gives -3. An Integer is
        // unboxed. Anything else, null included, returns defaultData.
        if (radiusO instanceof Double) {
            double radiusD = (double) radiusO;
            out = (int) radiusD;
        } else if (radiusO instanceof Integer) {
            out = (int) radiusO;
        }
        return out;
    }

    public static ArrayList listToArrayList(List list) {
        // Returns a new ArrayList holding the same elements; a null list throws here.
        ArrayList arrayList = new ArrayList(list.size());
        arrayList.addAll(list);
        return arrayList;


    }

    public static ArrayList jsonArrayToArrayList(JSONArray jsonArray) {
        ArrayList out = new ArrayList();
        // A null or empty array gives an empty list. If get throws partway through, the elements
        // added so far are kept.
        if (jsonArray != null && jsonArray.length() > 0) {

            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Object jsonObject = jsonArray.get(i);
                    out.add(jsonObject);
                }
            } catch (JSONException e) {
                LoggerUtil.e(e);
            }

        }
        return out;


    }

    public static ArrayList<String> StringArrayToArrayList(String[] datas) {
        ArrayList<String> out = new ArrayList<String>();
        for (int i = 0; i < datas.length; i++) {
            String data = datas[i];
            out.add(data);
        }
        return out;
    }

    public static LocationBean String2Location(String location) {

        String[] data = StringUtil.analysisStringData(location, ",");
        LocationBean out = null;
        // Exactly two comma-separated parts are required, latitude first and longitude second; any
        // other count returns null. A non-numeric part throws NumberFormatException to the caller.
        if (data.length == 2) {
            out = new LocationBean();
            out.setLatitude(Double.valueOf(data[0]));
            out.setLongitude(Double.valueOf(data[1]));
        }
        return out;
    }

    public static String get4Out5InNum(String num, int keepDecimal) {
        String aa = num;
        try {
            double money = Double.valueOf(num);
            // Rounds half-up and then converts back to double, so trailing zeros are dropped.
            // "2.5" with 0 places gives "3.0", and "1.005" with 2 places gives "1.01". Compare
            // round, which keeps the padded scale. Unparseable input is returned unchanged.
            double i = java.math.BigDecimal.valueOf(money).setScale(keepDecimal, BigDecimal.ROUND_HALF_UP).doubleValue();
            aa = String.valueOf(i);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

        return aa;
    }

    public static LinkedTreeMap JSONToLinkedTreeMap(JSONObject jo) {
        LinkedTreeMap out = new LinkedTreeMap();
        if (jo != null) {
            try {
                // Entries are copied in the order keys() yields them. If a lookup throws, the map
                // keeps the entries copied so far.
                Iterator temp = jo.keys();

                while (temp.hasNext()) {


                    Object key = temp.next();

                    Object value = jo.get((String) key);

                    out.put(key, value);
                }
            } catch (JSONException e) {
                LoggerUtil.e(e);
            } catch (Exception ex) {
                LoggerUtil.e(ex);
            }

        }
        return out;
    }

    public static ArrayList reverseList(ArrayList list) {

        ArrayList out = new ArrayList();
        // Walks from the last index down to 0 into a new list, so [a, b, c] gives [c, b, a] and
        // the input list is left unchanged.
        for (int i = list.size(); i > 0; i--) {
            Object object = list.get(i - 1);

            out.add(object);
        }

        return out;

    }

    public static int doubleToInt(Object object) {
        int i = 0;

        // A Double is truncated toward zero. A String is parsed as a double and then truncated, so
        // "7.8" gives 7. Anything else must be an Integer: a null throws on unboxing, and other
        // types fail the cast.
        if (object instanceof Double) {
            double d = (Double) object;
            i = (int) d;
        } else if (object instanceof String) {
            double d = Double.valueOf(object.toString());
            i = (int) d;
        } else {
            i = (Integer) object;
        }
        return i;

    }


}
