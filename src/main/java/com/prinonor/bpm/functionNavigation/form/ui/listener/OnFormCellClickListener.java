/*
 * Callback for taps on a form cell, passing its field model and list position.
 */
package com.prinonor.bpm.functionNavigation.form.ui.listener;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;

public abstract interface OnFormCellClickListener {

    void onFileCellClick(JZFormFieldCellModel model, int position);

}
