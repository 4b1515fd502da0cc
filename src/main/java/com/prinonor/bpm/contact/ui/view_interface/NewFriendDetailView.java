/*
 * Contract for the new friend detail page: it takes a success flag and contact info, and it closes
 * itself when finishPage is called.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.contact.model.ContactInfoModel;

public interface NewFriendDetailView extends IBaseView {
    BaseActivity activity();

    void onGetDataCompleted(boolean isOk, ContactInfoModel data);

    void finishPage();
}
