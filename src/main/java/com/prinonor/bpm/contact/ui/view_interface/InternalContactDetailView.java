/*
 * View contract for an internal contact's detail page, given a success flag and a single detail
 * model once loading ends.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.InternalContactDetailModel;

public interface InternalContactDetailView extends IBaseView {
    BaseActivity activity();

    void onGetDataCompleted(boolean isOk, InternalContactDetailModel data);
}
