/*
 * Sends a form-encoded POST. request signs, sends prams as form fields to ObjectHttpManager.URL,
 * and enqueues through doHttp.
 */
package com.prinonor.bpm.objecthttp.ObjectHttp;

import com.google.gson.JsonObject;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.objecthttp.Manager.ObjectHttpManager;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Post 请求
 */
public abstract class ObjectHttp_Post<E> extends ObjectHttp<E> {

    protected interface PostService {
        @FormUrlEncoded
        @POST(ObjectHttpManager.URL)
        Call<JsonObject> doHttp(@FieldMap Map<String, Object> options);
    }

    @Override
    public void request(final OnNetResponseListener listener) {
        sign();
        PostService service = retrofit.create(PostService.class);
        // Same raw cast as the GET variant; any entries in prams_file are not included in the
        // body.
        call = service.doHttp((Map<String, Object>) (Map) prams);
        doHttp(listener);
    }
}
