/*
 * View contract for a contact sub-page shown in an activity; onGetDataCompleted tells it whether
 * loading succeeded and gives it the list.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;

import java.util.List;

public interface ContactSubPageView extends IBaseView {
    BaseActivity activity();

    void onGetDataCompleted(boolean success, List<ContactHomeDataModel> list);
}
