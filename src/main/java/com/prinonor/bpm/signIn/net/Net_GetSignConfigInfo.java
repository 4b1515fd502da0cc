package com.prinonor.bpm.signIn.net;

import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;
import com.prinonor.bpm.signIn.data.bean.SignConfigBean;

/**
 * Requests a named client configuration entry through the shared GET request and parses the reply
 * into SignConfigBean.
 */
public class Net_GetSignConfigInfo extends ObjectHttp_Get {
    public Net_GetSignConfigInfo() {
        prams.put("action", "getClientConfiguration");
        // The config name is a fixed Unicode-escaped string. Changing it changes which server-side
        // configuration is fetched.
        prams.put("configName", "\u7B7E\u5230\u529F\u80FD\u914D\u7F6Ev2");
    }

    @Override
    protected void bindObject() {
        class_obj = new SignConfigBean();
    }
}
