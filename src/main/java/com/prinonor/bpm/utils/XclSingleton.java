package com.prinonor.bpm.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide holder for objects handed from one screen to the next under a key, when they are
 * too large or not fit for an intent (e.g. the report rows a form is filled from: the form reads
 * them with the key it got in its arguments).
 */
public class XclSingleton {

    private static final XclSingleton instance = new XclSingleton();

    private final ConcurrentHashMap<String, Object> objects = new ConcurrentHashMap<>();

    private XclSingleton() {
    }

    public static XclSingleton getInstance() {
        return instance;
    }

    /**
     * A null key or value removes the entry.
     */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            objects.remove(key);
        } else {
            objects.put(key, value);
        }
    }

    /**
     * The object stored under the key, or null (also for a null key).
     */
    public Object get(String key) {
        return key == null ? null : objects.get(key);
    }
}
