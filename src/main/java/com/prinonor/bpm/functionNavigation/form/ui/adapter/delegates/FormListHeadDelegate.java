/*
 * Draws the header row of a sub-form shown as a horizontal list, which is a control-type-10 cell
 * with inner position -1. The delegate only matches the row and creates the holder. All drawing is
 * done by FormListHeadViewHolder.setData, which receives the field model of the cell.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.holder.FormListHeadViewHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

/**
 * 子表单（横排样式）的表头
 */
public class FormListHeadDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormListHeadDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int innerPosition) {
        // This uses the same two-level lookup as the footer and item delegates; only the inner
        // position value of -1 separates the head row from them.
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);
        // 10: sub form field, inner position -1: head row
        return jzFormData.getFormData().getControlTypes() == 10 && jzFormData.getInnerPosition() == -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout. field_sub_form_title, parent, false);
        // Unlike the other delegates, this holder gets the fragment and activity, which it needs
        // for its own work inside setData.
        return new FormListHeadViewHolder(fragment, view, appContext);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int innerPosition, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        // Reads the cell again at bind time instead of caching it, so a recycled holder always
        // shows the row at the current position.
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);
        JZFormFieldCellModel formData = jzFormData.getFormData();
        FormListHeadViewHolder subFormTitleHolder = (FormListHeadViewHolder) holder;
        // All per-row display work is passed to the holder.
        subFormTitleHolder.setData(formData);
    }

    @Override
    public void destroy() {

    }

}
