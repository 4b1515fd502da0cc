/*
 * Contract for the presenter behind one comment row: it is bound to a view holder and list
 * position, exposes the comment and its cached image and file attachments, starts image display or
 * voice playback, and reports sender and playback state.
 */
package com.jz.bpm.module.other.comment.presenter;

import com.jz.bpm.bean.Comment;
import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.other.comment.ui.adapters.CommentViewAdapter;

import java.util.ArrayList;

public interface CommentItemPresenter extends JZBasePresenterInterface {
    void initImage();

    void initVoice();

    void setView(CommentViewAdapter.CommentViewBaseHolder holder);

    void setPosition(int position);

    Comment getData();

    ArrayList<FormFileBean> getImgs();

    ArrayList<FormFileBean> getFiles();
    boolean isNewBuild();
    void setIsNewBuild(boolean isNewBuild);
    void showImage();
    void playVoice();
    boolean isSender();
    boolean isPlayingVoice();
    boolean isPlayingVideo();
}
