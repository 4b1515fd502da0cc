/*
 * Callback contract for an address-editing screen: a presenter gets a Context, toggles loading,
 * and reports either a loaded AddressEntity or a failure, plus plain messages.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.AddressEntity;

public interface AddressEditView {
    Context getContext();

    void showLoading();

    void hideLoading();

    void onInitAddressEntityCompleted(AddressEntity addressEntity);

    void onGetAddressEntityFail();

    void showMessage(String message);
}
