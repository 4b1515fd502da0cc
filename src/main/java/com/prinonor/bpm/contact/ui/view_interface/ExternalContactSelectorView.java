/*
 * View contract for the external contact selector, hosted in a fragment and given a success flag
 * with the loaded external contacts.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ExternalContactModel;

import java.util.List;

public interface ExternalContactSelectorView extends IBaseView {
    BaseFragment fragment();

    void onGetDataCompleted(boolean isOk, List<ExternalContactModel> data);
}
