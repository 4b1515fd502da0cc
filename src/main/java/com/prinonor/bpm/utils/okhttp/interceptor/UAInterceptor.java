/*
 * Replaces each request's User-Agent with the WebView default user agent, followed by the app
 * version name and code, the network type and the device language. Any User-Agent the request
 * already had is kept at the end. If a step throws, the part built so far is used; if even the
 * WebView call fails, the request goes out unchanged.
 */
package com.prinonor.bpm.utils.okhttp.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在头部添加 WebView UserAgent值
 *
 */
public class UAInterceptor implements Interceptor {

    private Context context;

    public UAInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String userAgent = originalRequest.header("User-Agent");
        String uaString = null;
        try {
            uaString = WebSettings.getDefaultUserAgent(context);
            uaString = uaString + " dadayun/"+JZCommonUtil.getVersionName(context) + "/" + JZCommonUtil.getVersionCode(context);
            // Only TYPE_WIFI reports WIFI; every other type, and -1 for no usable connection,
            // reports MOBILE.
            uaString = uaString + " NetType/" + (getConnectedType(context) == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            // Example: on Wi-Fi with an English locale the string ends "NetType/WIFI Language/en",
            // followed by the caller's own User-Agent when one was set.
            uaString = uaString + " Language/" + Locale.getDefault().getLanguage();
            if (!TextUtils.isEmpty(userAgent))
                uaString = uaString + " " + userAgent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request newRequest = originalRequest;
        if (!TextUtils.isEmpty(uaString)) {
            newRequest = originalRequest.newBuilder()
                    .header("User-Agent", uaString)
                    .build();
        }

        return chain.proceed(newRequest);
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, or -1 when context is
     * null or there is no active network that is available.
     */
    public static int getConnectedType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }
}
