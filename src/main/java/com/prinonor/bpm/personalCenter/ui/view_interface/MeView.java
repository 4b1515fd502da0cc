/*
 * Declares the callbacks for a personal profile screen. It receives the name, position and a
 * gender value as an int, and a flag for whether the position may be changed. The head portrait
 * result arrives in either of two forms, so implementers must handle both.
 */
package com.prinonor.bpm.personalCenter.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;

public interface MeView {

    void setUserName(String userName);


    Context context();

    /**
     * Overloaded with the JZAttachmentsModel form below, so every implementer has to supply both
     * versions even if one is left empty.
     */
    void onGetHeadPortraitCompleted(String userId);

    void onGetHeadPortraitCompleted(JZAttachmentsModel jzAttachmentsModel);

    void setPosition(String position);

    void setGenderResId(int resId);

    void canChangePosition(boolean canChange);
}
