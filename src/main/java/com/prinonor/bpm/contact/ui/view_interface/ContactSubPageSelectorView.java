/*
 * Sub-page form of the selector contract: fragment access, onGetDataCompleted with a success flag
 * and list, and getData returning the list it holds.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;

import java.util.List;

public interface ContactSubPageSelectorView extends IBaseView {
    BaseFragment fragment();

    void onGetDataCompleted(boolean success, List<ContactHomeDataModel> data);

    List<ContactHomeDataModel> getData();
}
