/*
 * Fragment-based view contract for individual contacts; onGetDataCompleted passes a success flag,
 * the contact list and a separate userResponse list.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ExternalContactModel;

import java.util.List;

public interface IndividualContactView extends IBaseView {
    BaseFragment fragment();

    void onGetDataCompleted(boolean isOk, List<ExternalContactModel> data, List<ExternalContactModel> userResponse);
}
