package com.jz.bpm.component.callback;

/**
 * 上传/下载进度回调，currentSize 与 totalSize 为字节数
 */
public interface JZOnProgressListener {
    void OnProgress(String reqsName, long currentSize, long totalSize);
}
