/*
 * Reads an asset file fully into a UTF-8 string; the JSON variants then parse that string. Read
 * and parse errors are logged and become an empty string, object or array.
 */
package com.jz.bpm.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本与 JSON 文件
 */
public class AssetsUtil {

    /**
     * 读取 assets 中的文本（UTF-8），读取失败返回空字符串
     */
    public static String getStringInAssets(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding once, after all bytes are collected, keeps multibyte characters intact even
            // when they straddle two 4 KB reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LoggerUtil.e(e);
            return "";
        } finally {
            // Closing in finally releases the asset stream on both the success and the failure
            // path.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取 assets 中的 JSON 对象，文件缺失或格式错误时返回空对象
     */
    public static JSONObject getJSONInAssets(Context context, String fileName) {
        try {
            // A missing file yields an empty string, which JSONObject rejects, so that case also
            // ends in the empty object below.
            return new JSONObject(getStringInAssets(context, fileName));
        } catch (JSONException e) {
            LoggerUtil.e(e);
            return new JSONObject();
        }
    }

    /**
     * 读取 assets 中的 JSON 数组，文件缺失或格式错误时返回空数组
     */
    public static JSONArray getJSONArrayInAssets(Context context, String fileName) {
        try {
            return new JSONArray(getStringInAssets(context, fileName));
        } catch (JSONException e) {
            LoggerUtil.e(e);
            return new JSONArray();
        }
    }
}
