/*
 * Callbacks for a finished request: success receives the decoded model and the raw JSON, and
 * failures are split into network errors and request errors.
 */
package com.prinonor.bpm.utils.okhttp.listener;

/**
 * ================================================
 * <p/>
 * 请求响应，回调进行ui相关的处理
 * ================================================
 */
public interface DisposeDataListener<T> {
    void successBlock(T dto, String json);

    void networkErrorBlock(Exception exception);

    void requestErrorBlock(Exception exception);
}
