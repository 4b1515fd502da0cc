/*
 * Callbacks for the contact home screen: context and fragment access, loading and message display,
 * and OnGetDataCompleted reporting success with the fetched list.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;

import java.util.List;

public interface ContactHomeView {
    Context context();

    BaseFragment fragment();

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void OnGetDataCompleted(boolean isOk, List<ContactHomeDataModel> data);
}
