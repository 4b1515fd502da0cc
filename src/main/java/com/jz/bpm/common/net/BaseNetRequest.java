/*
 * Base for request classes; it only keeps the caller's Context for subclasses.
 */
package com.jz.bpm.common.net;

import android.content.Context;

/**
 * 直接通过 GlobalVariable.asyncHttpClient 发送请求的请求类（*Reqs）的基类
 */
public class BaseNetRequest {

    protected Context mContext;

    public BaseNetRequest(Context context) {
        mContext = context;
    }
}
