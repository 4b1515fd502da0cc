/*
 * Adds APPVersion and OSVersion headers to each outgoing request unless the request carries the
 * marker header showVersion with the value "false". The marker header is removed on every path
 * before the request proceeds, so it never reaches the server.
 */
package com.prinonor.bpm.utils.okhttp.interceptor;

import android.os.Build;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 在头部添加app版本号
 */
public class AppVersionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request requestWithToken;
        // An absent header, an empty value or any value other than "false" all lead to the version
        // headers being added.
        String needAppVersionState = originalRequest.header("showVersion");
        if (!TextUtils.isEmpty(needAppVersionState)) {
            if (needAppVersionState.equals("false")) {
                if (!TextUtils.isEmpty(needAppVersionState)) {
                    requestWithToken = originalRequest.newBuilder().removeHeader("showVersion").build();
                } else {
                    requestWithToken = originalRequest;
                }
            } else {
                // addHeader appends rather than replaces, so a request that already has APPVersion
                // would carry it twice. OSVersion comes from the platform SDK level, e.g.
                // "android_33" on API 33.
                requestWithToken = originalRequest.newBuilder()
                        .addHeader("APPVersion", "android_4.3.15_202603172146")
                        .addHeader("OSVersion", "android_"+Build.VERSION.SDK_INT)
                        .removeHeader("showVersion")
                        .build();
            }
        } else {
            requestWithToken = originalRequest.newBuilder()
                    .addHeader("APPVersion", "android_4.3.15_202603172146")
                    .addHeader("OSVersion", "android_"+Build.VERSION.SDK_INT)
                    .removeHeader("showVersion")
                    .build();;
        }

        return chain.proceed(requestWithToken);
    }
}
