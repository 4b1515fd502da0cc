/*
 * Gives a selector sub-page the data its view already holds: init does nothing, not even show
 * loading, when no department id was set, and otherwise passes view.getData() straight back as a
 * successful result, null included.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.ui.view_interface.ContactSubPageSelectorView;

import java.util.List;

public class ContactSubPageSelectorPresenter {
    private ContactSubPageSelectorView view;

    private String ouId;

    public ContactSubPageSelectorPresenter(ContactSubPageSelectorView view) {
        this.view = view;
    }

    public void setOuId(String ouId) {
        this.ouId = ouId;
    }

    public void init() {
        if (TextUtils.isEmpty(ouId)) {
            return;
        }
        view.showLoading(null);
        List<ContactHomeDataModel> data = view.getData();
        view.hideLoading();
        view.onGetDataCompleted(true, data);

    }

}
