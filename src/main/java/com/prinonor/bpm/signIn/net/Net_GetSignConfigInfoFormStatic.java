/*
 * Downloads a static JSON configuration file through Retrofit from a file host chosen by the
 * current base URL. The result is parsed into SignConfigStaticBean.
 */
package com.prinonor.bpm.signIn.net;

import com.google.gson.JsonObject;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp;
import com.prinonor.bpm.signIn.data.bean.SignConfigStaticBean;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class Net_GetSignConfigInfoFormStatic extends ObjectHttp {
    public Net_GetSignConfigInfoFormStatic(String folder) {
        // Only a base URL containing the production marker selects the production file host. Every
        // other base URL, including test ones, goes to the dev host.
        if (JZNetContacts.getBaseUrl().contains("prod.example")) {
            // The folder becomes a path segment ending in a slash, because Retrofit resolves the
            // relative file name against a base URL that must end with one.
            this.url = "http://files.example/config/" + folder + "/";
        } else {
            this.url = "http://files-dev.example/config/" + folder + "/";
        }
        // Called only after url has been assigned, so the Retrofit instance is built on the chosen
        // host.
        initRetrofit();
    }

    @Override
    protected void bindObject() {
        class_obj = new SignConfigStaticBean();
    }

    protected interface GetService {
        /**
         * The file name is relative, so the final address is the host, then the folder, then this
         * fixed JSON file.
         */
        @GET("签到功能配置v2.json")
        Call<JsonObject> doHttp(@QueryMap Map<String, Object> paramMap);
    }

    @Override
    public void request(OnNetResponseListener l) {
        GetService getService = retrofit.create(GetService.class);
        // The parameter map is cast unchecked to the type the QueryMap method expects, and its
        // entries are appended as query parameters.
        call = getService.doHttp((Map<String, Object>) prams);
        doHttp(l);
    }
}
