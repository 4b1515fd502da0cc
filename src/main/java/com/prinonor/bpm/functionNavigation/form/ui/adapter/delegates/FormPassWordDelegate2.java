/*
 * Picks password cells (control type 15) whose appFieldLabel is 1 and shows them with the
 * form_edit_text_2 layout. Binding, click handling and input are all inherited from
 * FormPassWordDelegate. The layout must therefore contain tv_text, code_scan_icon and
 * advance_functions_icon, which the inherited holder finds by id and uses without null checks.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

/**
 * 表单密码代理类(appFieldLabel为1时)
 */
public class FormPassWordDelegate2 extends FormPassWordDelegate {

    public FormPassWordDelegate2(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int listPosition) {
        List<JZFormData> dataList = items.get(position).getFormDataList();
        JZFormFieldCellModel formFieldCellModel = dataList.get(listPosition).getFormData();
        // This mirrors the parent's test with appFieldLabel 1, so each type-15 cell with label 0
        // or 1 matches exactly one of the two delegates.
        return formFieldCellModel.getControlTypes() == 15 && 1 == formFieldCellModel.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.form_edit_text_2, parent, false);
        // The parent's holder is reused so the inherited onBindViewHolder can cast to it.
        return new FormPassWordDelegate.FormPassWordViewHolder(view);
    }
}
