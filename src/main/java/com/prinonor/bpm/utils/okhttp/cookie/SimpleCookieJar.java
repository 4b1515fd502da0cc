/*
 * Keeps cookies in memory, grouped first by request host and then by cookie name, so OkHttp can
 * store cookies from responses and send them back on later requests to the same host. A later
 * cookie with the same name on the same host replaces the earlier one, and nothing here checks
 * expiry, path or domain. loadForHost exposes the same store as a name-to-string map, and
 * clearCookie empties it.
 */
package com.prinonor.bpm.utils.okhttp.cookie;

import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class SimpleCookieJar implements CookieJar {

    /**
     * The outer key is url.host() and the inner key is the cookie name.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, Cookie>> cookieStoreMap = new ConcurrentHashMap<>();


    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // 添加到cookie集合中,重复的会自动覆盖
        String host = url.host();
        ConcurrentHashMap<String, Cookie> cookiesMap = cookieStoreMap.get(host);
        if (cookies != null) {
            for (Cookie c : cookies) {
                // The per-host map is created lazily, only once a cookie arrives for a host that
                // has no map yet.
                if (cookiesMap == null) {
                    cookiesMap = new ConcurrentHashMap<>();
                }
                cookiesMap.put(c.name(), c);
            }
            // 添加到内存
            cookieStoreMap.put(host, cookiesMap);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // 从缓存中获取
        List<Cookie> cookies = new ArrayList<>();
        // Returns every cookie stored for the exact host, with no path, secure or expiry
        // filtering; an unknown host gives an empty list.
        ConcurrentHashMap<String, Cookie> cookiesMap = cookieStoreMap.get(url.host());
        if (cookiesMap != null) {
            for (Cookie c : cookiesMap.values()) {
                cookies.add(c);
            }
        }
        return cookies;
    }

    public synchronized Map<String, String> loadForHost(String urlStr) {
        Map<String, String> map = new HashMap<>();
        Uri url = Uri.parse(urlStr);
        ConcurrentHashMap<String, Cookie> cookiesMap = cookieStoreMap.get(url.getHost());
        if (cookiesMap == null) {
            return map;
        }
        for (Map.Entry<String, Cookie> entry : cookiesMap.entrySet()) {
            // Each value is Cookie.toString(), the full Set-Cookie style text with its attributes,
            // not just the cookie value.
            map.put(entry.getKey(), entry.getValue().toString());
        }
        return map;
    }

    public synchronized void clearCookie() {
        if (cookieStoreMap != null) {
            cookieStoreMap.clear();
        }
    }

}
