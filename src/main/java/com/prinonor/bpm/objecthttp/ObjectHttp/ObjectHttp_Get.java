/*
 * Sends a GET request. request signs, sends prams as query parameters on ObjectHttpManager.URL
 * relative to the base URL, and enqueues through doHttp.
 */
package com.prinonor.bpm.objecthttp.ObjectHttp;

import com.google.gson.JsonObject;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.objecthttp.Manager.ObjectHttpManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * GET 请求
 * Get实体类：继承此类务必绑定对象类型
 */
public abstract class ObjectHttp_Get<E> extends ObjectHttp<E> {
    protected interface GetService {
        @GET(ObjectHttpManager.URL)
        Call<JsonObject> doHttp(@QueryMap Map<String, Object> options);
    }

    @Override
    public void request(final OnNetResponseListener listener) {
        sign();
        GetService service = retrofit.create(GetService.class);
        // The raw cast lets the String map fit QueryMap's Object values; prams_file is not sent.
        call = service.doHttp((Map<String, Object>) (Map) prams);//强转为Map<String,Object>类型
        doHttp(listener);
    }
}
