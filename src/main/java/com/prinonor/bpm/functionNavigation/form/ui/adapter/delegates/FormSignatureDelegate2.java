/*
 * Claims form cells whose control type is 18 and whose app field label is 1, inflating the
 * field_signature2 layout for them while reusing the superclass holder, so binding and click
 * handling stay with FormSignatureDelegate and only the layout differs.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

/**
 * 签名
 */
public class FormSignatureDelegate2 extends FormSignatureDelegate {

    public FormSignatureDelegate2(Fragment fragment, FragmentActivity activityContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment,activityContext,onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int modelPosition) {
        // The cell is found in two steps: position picks the group, and modelPosition picks the
        // entry within that group's form data list.
        JZFormFieldCellModel formField = items.get(position).getFormDataList().get(modelPosition).getFormData();
        return formField.getControlTypes() == 18 && 1 == formField.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_signature2, parent,false);
        // field_signature2 must provide whatever views FormSignatureHolder looks up.
        return new FormSignatureDelegate.FormSignatureHolder(view);
    }
}
