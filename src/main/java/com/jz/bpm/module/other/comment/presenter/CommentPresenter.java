/*
 * Contract for the comment screen's presenter: it combines the base and business presenter
 * interfaces with actions for choosing and saving photos, uploading files, recording controls,
 * saving the form and typed text, showing an image and fetching server time.
 */
package com.jz.bpm.module.other.comment.presenter;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.component.presenter.JZBusinessPresenter;
import com.jz.bpm.module.form.entity.FormFileBean;

public interface CommentPresenter extends JZBasePresenterInterface, JZBusinessPresenter {

    void openImageSelector();

    void init();

    void saveForm();

    void savePhoto(String photoPath);

    void uploadFile(FormFileBean formFileBean);

    void uploadFile();

    void showImage(long position);

    void recordStatr();

    void recordFinish();

    void recordCancel();

    void saveRecord();

    void saveInputMessage(String text);

    void getServerTime();


}
