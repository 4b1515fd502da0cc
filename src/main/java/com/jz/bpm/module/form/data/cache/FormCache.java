/*
 * Defines a two-slot JSON cache, one slot for a form and one for a form list, each with put, get,
 * presence check and eviction.
 */
package com.jz.bpm.module.form.data.cache;

import org.json.JSONObject;

public interface FormCache {

    public void putFormData(JSONObject data);

    public void putFormListData(JSONObject data);

    public JSONObject getFormCacheData();

    public JSONObject getFormListCacheData();

    public boolean isCached();

    public boolean isCachedList();

    public boolean evictAll();

    public boolean evictListData();


}
