/*
 * Four callbacks for one file download: start, failure with its exception, completion and
 * progress. Each one carries the URL, file name, path and the caller's position.
 */
package com.jz.bpm.component.callback;

/**
 * 文件下载过程回调（NetUtil.downloadThread），position 为调用方传入的条目位置
 */
public interface RedirectDownLoadListener {
    void onDownLoadStarted(String Url, String fileName, String filePath, int position);

    void onDownLoadFailed(String Url, String fileName, String filePath, int position, Exception e);

    void onDownLoadComplete(String Url, String fileName, String filePath, int position);

    void onDownLoadProgress(String Url, String fileName, String filePath, int current, int total, int position);
}
