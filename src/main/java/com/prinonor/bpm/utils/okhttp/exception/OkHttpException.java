/*
 * Pairs an error category with an arbitrary message object; it is a plain value holder, not a
 * Throwable.
 */
package com.prinonor.bpm.utils.okhttp.exception;

public class OkHttpException {
    private ExcerEcode ecode;
    private Object emsg;

    public OkHttpException(ExcerEcode ecode, Object emsg) {
        this.ecode = ecode;
        this.emsg = emsg;
    }

    public ExcerEcode getEcode() {
        return ecode;
    }

    public Object getEmsg() {
        return emsg;
    }
}
