package com.prinonor.bpm.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands an object from one screen to the next one in memory: put() keeps it under a new key that
 * goes into the Intent as an extra, get() returns it by that key. Used for objects that are not
 * parcelled, such as a presenter.
 */
public class ActivityDataHelper {

    private static ActivityDataHelper instance;

    private final Map<String, Object> data = new HashMap<>();

    public static synchronized ActivityDataHelper getInstance() {
        if (instance == null) {
            instance = new ActivityDataHelper();
        }
        return instance;
    }

    public synchronized String put(Object object) {
        String key = UUID.randomUUID().toString();
        data.put(key, object);
        return key;
    }

    /**
     * The object stays stored, so a screen that is created again finds it under the same key.
     * Null for an unknown or null key.
     */
    public synchronized Object get(String key) {
        if (key == null) {
            return null;
        }
        return data.get(key);
    }
}
