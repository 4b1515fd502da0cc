package com.prinonor.bpm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * 日志工具类
 * Errors are always written. Debug, info, verbose, warning, json and xml output only appear while
 * the application is debuggable, which init reads from the application info.
 */
public class JZLogUtils {

    public static final String TAG = "JZ";

    /**
     * True until init has run, so logging before init is not lost.
     */
    private static boolean isDebug = true;

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        ApplicationInfo info = context.getApplicationInfo();
        isDebug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void v(String tag, String msg) {
        if (isDebug) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg), tr);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable tr) {
        e(TAG, "", tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable tr) {
        e(tag, "", tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * Prints a JSON text indented. Text that is not a JSON object or array is printed as it is.
     */
    public static void json(String tag, String json) {
        if (!isDebug) {
            return;
        }
        String message = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    message = new JSONObject(trimmed).toString(2);
                } else if (trimmed.startsWith("[")) {
                    message = new JSONArray(trimmed).toString(2);
                }
            } catch (JSONException e) {
                message = json;
            }
        }
        Log.d(tag, String.valueOf(message));
    }

    /**
     * Prints an XML text indented. Text that does not parse as XML is printed as it is.
     */
    public static void xml(String tag, String xml) {
        if (!isDebug) {
            return;
        }
        String message = xml;
        if (xml != null) {
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
                StringWriter writer = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
                message = writer.toString();
            } catch (Exception e) {
                message = xml;
            }
        }
        Log.d(tag, String.valueOf(message));
    }
}
