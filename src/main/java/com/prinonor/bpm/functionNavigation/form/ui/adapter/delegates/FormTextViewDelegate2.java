/*
 * Handles text cells of control type 6 with app field label 1, inflating form_text_2 and otherwise
 * reusing FormTextViewDelegate's holder, its binding from the default value, and its styling of
 * content and caption.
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
 * 表单文本控件
 */

public class FormTextViewDelegate2 extends FormTextViewDelegate {

    public FormTextViewDelegate2(FragmentActivity activityContext, OnFormCellClickListener onFormCellClickListener) {
        super(activityContext,onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int modelPosition) {
        JZFormFieldCellModel formField = items.get(position).getFormDataList().get(modelPosition).getFormData();
        // Pairs with FormTextViewDelegate, which takes label 0, so a type 6 cell with label 0 or 1
        // matches exactly one of them.
        return formField.getControlTypes() == 6 && 1 == formField.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.form_text_2, parent, false);
        // Qualifying the inner holder with the parent class name creates it with this delegate as
        // its enclosing instance.
        return new FormTextViewDelegate.FormTextViewHolder(view);
    }
}
