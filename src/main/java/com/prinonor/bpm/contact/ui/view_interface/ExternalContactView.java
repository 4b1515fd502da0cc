/*
 * Activity-based view contract for external contacts that receives a success flag and the loaded
 * external contact list.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ExternalContactModel;

import java.util.List;

public interface ExternalContactView extends IBaseView {
    BaseActivity activity();

    void onGetDataCompleted(boolean isOk, List<ExternalContactModel> data);
}
