package com.prinonor.bpm.utils.okhttp.listener;

/**
 * Carries the listener that receives the outcome of a request, and optionally the class the
 * response is parsed into.
 */
public class DisposeDataHandle {

    public DisposeDataListener mListener;
    public Class<?> mClass;

    public DisposeDataHandle(DisposeDataListener listener) {
        this.mListener = listener;
    }
}
