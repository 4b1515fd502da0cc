/*
 * Reduces the loopj JSON handler to one abstract onSuccess(JSONObject) that receives the whole
 * response and drops the status code and headers. Both kinds of failure, with a parsed JSON error
 * body or with a raw string, are only logged at verbose level. Subclasses are not told of failures
 * unless they override these methods.
 */
package com.jz.bpm.common.net;

import com.jz.bpm.util.LoggerUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * loopj 的 JSON 回调：成功时把整个响应（含 sessionId、dto）交给 onSuccess(JSONObject)，失败只记录日志
 */
public abstract class HttpAsyncCallBackHandler extends JsonHttpResponseHandler {

    public static final String TAG = "HttpAsyncCallBackHandler";

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onSuccess(response);
    }

    /**
     * 收到 JSON 对象响应
     */
    protected abstract void onSuccess(JSONObject obj);

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        // A failure with no JSON body logs "HTTP", the status code and the throwable, with nothing
        // appended after them.
        LoggerUtil.v(TAG, "HTTP " + statusCode + " " + throwable + (errorResponse == null ? "" : " " + errorResponse));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        LoggerUtil.v(TAG, "HTTP " + statusCode + " " + throwable + (responseString == null ? "" : " " + responseString));
    }
}
