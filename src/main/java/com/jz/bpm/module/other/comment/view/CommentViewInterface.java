/*
 * Declares the view-side operations of the comment screen: ending a pull-to-refresh, filling and
 * scrolling the comment list, previewing images, and giving voice-recording feedback through a
 * level indicator, a short-recording notice and a remaining-seconds countdown. The implementation
 * passes itself as this interface to its presenter and list adapter.
 */
package com.jz.bpm.module.other.comment.view;

import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZImplViewInterface;
import com.jz.bpm.module.form.data.net.model.helper.SubFormDataModeHelper;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.other.comment.presenter.CommentItemPresenter;
import com.jz.bpm.module.other.comment.ui.adapters.CommentViewAdapter;

import java.util.ArrayList;

public interface CommentViewInterface extends JZImplViewInterface {
    void refreshComplete();

    void setSubFormDataModeHelper(SubFormDataModeHelper subFormDataModeHelper);

    void addNewItem(CommentItemPresenter lineItemInfo);

    CommentViewAdapter getAdapter();

    void ScrollToLast();

    void ScrollToPosition(int position);

    void recordTimeTooShort();

    View getBaseView();

    void showImage(ArrayList<FormFileBean> imageList, int position);

    void showVoiceLevel();

    void hideVoiceLevel();

    void setVoiceLevel(int level);

    void updataClockTime(int seconds);
}
