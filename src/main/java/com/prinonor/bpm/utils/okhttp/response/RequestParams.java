package com.prinonor.bpm.utils.okhttp.response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Form parameters of one ashx request. Every value is kept as text (String.valueOf), in the order
 * it was put; JZInternetConnecter moves the "action" entry into the query string and posts the
 * rest as the form body.
 */
public class RequestParams {

    public final Map<String, String> urlParams = new LinkedHashMap<>();

    /**
     * A null value removes the key, since a form field cannot carry null.
     */
    public void put(String key, Object value) {
        if (value == null) {
            urlParams.remove(key);
        } else {
            urlParams.put(key, String.valueOf(value));
        }
    }

    public void remove(String key) {
        urlParams.remove(key);
    }

    public Object getValue(String key) {
        return urlParams.get(key);
    }

    public ArrayList<String> allKeys() {
        return new ArrayList<>(urlParams.keySet());
    }

    @Override
    public String toString() {
        return urlParams.toString();
    }
}
