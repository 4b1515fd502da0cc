/*
 * Contact selector view: it exposes its fragment, takes a success flag and list in
 * OnGetDataCompleted, and hands back its current list through getData.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;

import java.util.List;

public interface ContactSelectorView extends IBaseView {
    BaseFragment fragment();

    void OnGetDataCompleted(boolean isOk, List<ContactHomeDataModel> data);

    List<ContactHomeDataModel> getData();
}
