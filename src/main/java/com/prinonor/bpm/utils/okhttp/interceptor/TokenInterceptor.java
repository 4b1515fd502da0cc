/*
 * Puts the stored access token from TokenUtil into the Authorization header of outgoing requests.
 * It skips the token when JZCommonUtil's build check returns true, or when the request carries the
 * marker header needToken set to "false". The needToken marker is removed on every path before the
 * request proceeds.
 */
package com.prinonor.bpm.utils.okhttp.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.TokenUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在头部添加token
 */
public class TokenInterceptor implements Interceptor {
    private Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request requestWithToken;

        //市场版app不添加token
        if (JZCommonUtil.isDadayunMarketApp()) {
            // Returns early, so none of the token logic below runs for this build.
            return chain.proceed(originalRequest.newBuilder().removeHeader("needToken").build());
        }

        //如果请求头部有特殊标记，则特殊处理
        String needTokenState = originalRequest.header("needToken");
        if (!TextUtils.isEmpty(needTokenState)) {
            if (needTokenState.equals("false")) {
                if (!TextUtils.isEmpty(needTokenState)) {
                    requestWithToken = originalRequest.newBuilder().removeHeader("needToken").build();
                } else {
                    requestWithToken = originalRequest;
                }
            } else {
                String token = TokenUtil.getToken(context);
                Request.Builder requestBuilder = originalRequest.newBuilder();
                // An empty or missing stored token leaves the request without Authorization rather
                // than sending an empty value; header() replaces any Authorization the caller had
                // set.
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.header("Authorization", token);
                }
                requestWithToken = requestBuilder.removeHeader("needToken").build();
            }

        } else {
            // An absent marker is handled the same way as a value other than "false": the token is
            // wanted.
            String token = TokenUtil.getToken(context);
            Request.Builder requestBuilder = originalRequest.newBuilder();
            if (!TextUtils.isEmpty(token)) {
                requestBuilder.header("Authorization", token);
            }
            requestWithToken = requestBuilder.removeHeader("needToken").build();
        }

        return chain.proceed(requestWithToken);
    }
}
