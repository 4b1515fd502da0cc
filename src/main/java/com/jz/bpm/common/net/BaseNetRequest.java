package com.jz.bpm.common.net;

import android.content.Context;

import com.jz.bpm.util.NetUtil;

/**
 * 直接通过 GlobalVariable.asyncHttpClient 发送请求的请求类（*Reqs）的基类
 */
public class BaseNetRequest {

    protected Context mContext;

    public BaseNetRequest(Context context) {
        mContext = context;
    }

    /**
     * 当前是否有网络
     */
    protected boolean isNetworkAvailable() {
        return mContext != null && NetUtil.isNetworkAvailable(mContext);
    }
}
