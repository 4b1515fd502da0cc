/*
 * Handles single-choice fields of control type 12 with app field label 1, inflating the
 * field_single_choice_2 layout and reusing the parent's holder and binding, which for this label
 * builds its buttons from the radio_button2 layout.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

/**
 * 表单单选选择控件
 */

public class FormSingleSelectionDelegate2 extends FormSingleSelectionDelegate {

    public FormSingleSelectionDelegate2(FragmentActivity activityContext, OnFormCellClickListener onFormCellClickListener) {
        super(activityContext,onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int modelPosition) {
        JZFormFieldCellModel formField = items.get(position).getFormDataList().get(modelPosition).getFormData();
        // Complements FormSingleSelectionDelegate, which takes label 0, so a type 12 cell with
        // label 0 or 1 matches exactly one of the two, and other labels match neither.
        return formField.getControlTypes() == 12 && 1 == formField.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_single_choice_2, parent,false);
        // field_single_choice_2 must contain a RadioGroup with id contentView for the holder's
        // lookup.
        return new FormSingleSelectionDelegate.FormSingleSelectionViewHolder(view);
    }
}
