/*
 * Builds a GET request for form data matching a query key and form template. The results come
 * newest first and are parsed into SignQueryResult.
 */
package com.prinonor.bpm.signIn.net;

import com.prinonor.bpm.objecthttp.ObjectHttp.ObjectHttp_Get;
import com.prinonor.bpm.signIn.data.bean.SignQueryResult;

public class Net_GetListFromData extends ObjectHttp_Get {

    public Net_GetListFromData(String queryKey, String formTplId, int limit) {
        prams.put("action", "getListFormData");
        prams.put("queryKey", queryKey);
        prams.put("formTplId", formTplId);
        // Start is fixed at 0, so only the first page is ever asked for, and limit sets its size.
        prams.put("start", 0);
        prams.put("limit", limit);
        // Sorting by CreateTime with dir DESC puts the most recently created records first.
        prams.put("sort", "CreateTime");
        prams.put("dir", "DESC");
        prams.put("withFirstInstance", false);
    }

    @Override
    protected void bindObject() {
        class_obj = new SignQueryResult();
    }
}
