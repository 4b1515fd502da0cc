package com.prinonor.bpm.objecthttp.Listener;

/**
 * 网络请求回调接口
 * 网络请求的结果
 */

public interface OnNetResponseListener<E> {
    //数据无效(主要是json 不能生成实体类对象)
    void onDataError(String theJson);

    //网络异常
    void onNetError();

    //数据正常：返回特定对象
    void onGetData(E obj);
}
