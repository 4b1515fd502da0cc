/*
 * Attaches the device token from JZCommonUtil.getDevToken as the x-ddy-devtoken header, unless the
 * request opts out with needAuthCode set to "false" or no device token is stored. The needAuthCode
 * marker is stripped on all three paths, so it never goes out on the wire.
 */
package com.prinonor.bpm.utils.okhttp.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 验证码拦截器，
 * 带了 "needAuthCode:false" 请求头的接口，
 * 是不需要添加验证头的，
 * 其他需要添加
 * 该方法会自动移除添加的请求头部
 */
public class AuthInterceptor implements Interceptor {
    private final String TAG = AuthInterceptor.class.getSimpleName();
    private Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request requestWithToken;
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Putting the constant first makes an absent header (null) fall through to the token path
        // instead of throwing.
        if ("false".equals(originalRequest.header("needAuthCode"))) {
            requestWithToken = requestBuilder.removeHeader("needAuthCode").build();
            return chain.proceed(requestWithToken);
        } else {
            String devToken = JZCommonUtil.getDevToken(context);
            if (TextUtils.isEmpty(devToken)) {
                requestWithToken = requestBuilder.removeHeader("needAuthCode").build();
                return chain.proceed(requestWithToken);
            } else {
                // addHeader appends, so an x-ddy-devtoken already on the request would be sent
                // alongside this one.
                requestWithToken = requestBuilder.removeHeader("needAuthCode").addHeader("x-ddy-devtoken", devToken).build();
                return chain.proceed(requestWithToken);
            }
        }

    }
}
