/*
 * Stores form JSON and form-list JSON as strings under two keys of the "user_info" shared
 * preferences, which every method opens by name, so the values outlive this object. Puts and
 * evictions also set two in-memory flags, and the isCached checks return those flags without
 * reading the preferences. Gets parse the stored text into a new JSONObject on each call.
 */
package com.jz.bpm.module.form.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FormCacheImpl implements FormCache {

    Context context;

    String formCacheKey = "form_cache";

    String formListCacheKey = "form_list_cache";

    /**
     * Starts false on each new instance even if the preferences already hold form data; only
     * putFormData sets it and only evictAll clears it.
     */
    boolean isCached = false;

    boolean isListCached = false;

    public FormCacheImpl(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Invalid null parameter");
        }
        // Keeping the application context means this cache holds no reference to a shorter-lived
        // Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void putFormData(final JSONObject data) {
        // A null put is logged and ignored, so the stored string and the flag stay unchanged.
        if (data == null) {
            LoggerUtil.e(context,"表单缓存数据为空");
            return;
        }
        // Mode 0 equals Context.MODE_PRIVATE, so this opens the same file the getters read.
        final SharedPreferences curUserSP = context.getSharedPreferences(
                "user_info", 0);
        SharedPreferences.Editor editor = curUserSP.edit();
        editor.putString(formCacheKey, data.toString());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        isCached = true;
    }

    @Override
    public void putFormListData(final JSONObject data) {
        if (data == null) {
            LoggerUtil.e(context,"表单缓存数据为空");
            return;
        }
        final SharedPreferences curUserSP = context.getSharedPreferences(
                "user_info", 0);
        SharedPreferences.Editor editor = curUserSP.edit();
        editor.putString(formListCacheKey, data.toString());
        editor.apply();
        isListCached = true;
    }

    @Override
    public JSONObject getFormCacheData() {
        SharedPreferences curUserSP = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // A missing key gives null, parsing runs only when StringUtil.isNull rejects the text, and
        // malformed JSON is logged, so each failure path returns null instead of throwing.
        String cacheS = curUserSP.getString(formCacheKey, null);
        JSONObject cache = null;
        try {
            if (!StringUtil.isNull(cacheS)) {
                cache = new JSONObject(cacheS);
            }
        } catch (JSONException e) {
            LoggerUtil.e(context,e);
        }
        return cache;
    }

    @Override
    public JSONObject getFormListCacheData() {

        SharedPreferences curUserSP = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String cacheS = curUserSP.getString(formListCacheKey, null);
        JSONObject cache = null;
        try {
            if (!StringUtil.isNull(cacheS)) {
                cache = new JSONObject(cacheS);
            }
        } catch (JSONException e) {
            LoggerUtil.e(context,e);
        }
        return cache;
    }

    @Override
    public boolean isCached() {
        return isCached;
    }

    @Override
    public boolean isCachedList() {
        return isListCached;
    }

    @Override
    public boolean evictAll() {
        // Clears the list slot, then the form slot; both are overwritten with an empty string
        // rather than removed, and the method returns false either way.
        evictListData();
        final SharedPreferences curUserSP = context.getSharedPreferences(
                "user_info", 0);
        SharedPreferences.Editor editor = curUserSP.edit();
        editor.putString(formCacheKey, "");
        editor.apply();
        isCached = false;
        return false;
    }

    @Override
    public boolean evictListData() {
        final SharedPreferences curUserSP = context.getSharedPreferences(
                "user_info", 0);
        SharedPreferences.Editor editor = curUserSP.edit();
        editor.putString(formListCacheKey, "");
        editor.apply();
        isListCached = false;
        return false;
    }
}
