/*
 * Supplies the selector list synchronously from the view's own data: init takes view.getData(),
 * replaces null with an empty list so the view never receives null, and always reports success.
 */
package com.prinonor.bpm.contact.presenter;

import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.ui.view_interface.ContactSelectorView;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectorPresenter {
    private ContactSelectorView view;


    public ContactSelectorPresenter(ContactSelectorView view) {
        this.view = view;
    }

    public void init() {
        view.showLoading(null);
        List<ContactHomeDataModel> data = view.getData();
        if (data == null) {
            data = new ArrayList<>();
        }
        view.hideLoading();
        view.OnGetDataCompleted(true, data);
    }
}
