/*
 * View contract for a personal user's contact selector; onGetDataCompleted delivers a success flag
 * plus two separate contact lists, data and userRespose.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ExternalContactModel;

import java.util.List;

public interface ContactSelector4PersonalUserView extends IBaseView {
    BaseFragment fragment();

    void onGetDataCompleted(boolean isOk, List<ExternalContactModel> data, List<ExternalContactModel> userRespose);
}
