/*
 * Sends a multipart POST. request signs, then copies every prams entry into a text part and every
 * prams_file entry into a file part. It posts the body to ObjectHttpManager.URL and enqueues it
 * through doHttp.
 */
package com.prinonor.bpm.objecthttp.ObjectHttp;

import com.google.gson.JsonObject;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.objecthttp.Manager.ObjectHttpManager;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Post with File请求
 */

public abstract class ObjectHttp_PostFile<E> extends ObjectHttp<E> {
    protected interface PostService {
        @POST(ObjectHttpManager.URL)
        Call<JsonObject> doHttp(@Body RequestBody options);
    }

    @Override
    public void request(final OnNetResponseListener listener) {
        // Signing must happen before the parts are read from prams and prams_file.
        sign();
        // FORM sets the multipart/form-data type that servers expect for file uploads.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : prams.entrySet())
            builder.addFormDataPart(entry.getKey(), entry.getValue());
        for (Map.Entry<String, File> entry : prams_file.entrySet())
            builder.addFormDataPart(entry.getKey(), entry.getValue().getName(), RequestBody.create(MediaType.parse("image/*"), entry.getValue()));
        MultipartBody requestBody = builder.build();

        PostService service = retrofit.create(PostService.class);

        // The multipart body carries its own content type, so the service method needs no
        // form-encoding annotation.
        call = service.doHttp(requestBody);
        doHttp(listener);
    }
}
