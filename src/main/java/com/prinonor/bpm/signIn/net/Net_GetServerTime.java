/*
 * Builds a parameterless GET request, apart from its action, that returns the server time parsed
 * into ServerTimeBean.
 */
package com.prinonor.bpm.signIn.net;

import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;
import com.prinonor.bpm.signIn.data.bean.ServerTimeBean;

public class Net_GetServerTime extends ObjectHttp_Get {
    @Override
    protected void bindObject() {
        class_obj = new ServerTimeBean();
    }

    public Net_GetServerTime() {
        prams.put("action", "getServerTime");
    }
}
