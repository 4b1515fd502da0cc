/*
 * Starts form attachment downloads by passing the attachment's full service URL, a target file
 * name and a directory to NetUtil.downloadThread. The two overloads differ in which name and
 * folder they use, and in whether a list position goes back through the listener.
 */
package com.jz.bpm.module.form.data.net.model.dao.HTTP;

import android.content.Context;

import com.jz.bpm.component.callback.RedirectDownLoadListener;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.NetUtil;

/**
 * 下载表单附件（downloadFileAttachments），过程通过 RedirectDownLoadListener 回调（在下载线程中）
 */
public class FormFileDownloadModel {

    private Context mContext;

    public FormFileDownloadModel(Context context) {
        mContext = context;
    }

    /**
     * 下载到下载目录，文件名为附件的本地名（LocalName），position 随回调返回
     */
    public void getData(FormFileBean formFileBean, int position, RedirectDownLoadListener listener) {
        // The second overload, by contrast, passes no position, so its listener cannot tell rows
        // apart.
        NetUtil.downloadThread(formFileBean.getURLWithService(), formFileBean.getLocalName(),
                FileUtil.getDownLoadPath(), position, listener);
    }

    /**
     * 下载到 path 目录，文件名为附件的文件名（FileName）
     */
    public void getData(FormFileBean formFileBean, String path, RedirectDownLoadListener listener) {
        NetUtil.downloadThread(formFileBean.getURLWithService(), formFileBean.getFileName(), path, listener);
    }
}
