/*
 * Picks multi-choice cells (control type 8) whose appFieldLabel is 1 and shows them with the
 * field_multi_choice_2 layout. All checkbox building and value handling is inherited from
 * FormMultipleChoiceDelegate. That layout must therefore provide the contentView container that
 * the inherited holder looks up.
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
 * 表单多选代理类(appFieldLabel为1时)
 */
public class FormMultipleChoiceDelegate2 extends FormMultipleChoiceDelegate {

    public FormMultipleChoiceDelegate2(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int listPosition) {
        List<JZFormData> dataList = items.get(position).getFormDataList();
        JZFormFieldCellModel formFieldCellModel = dataList.get(listPosition).getFormData();
        // This mirrors the parent's test with appFieldLabel 1 instead of 0, so each type-8 cell
        // with label 0 or 1 matches exactly one of the two delegates.
        return formFieldCellModel.getControlTypes() == 8 && 1 == formFieldCellModel.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_multi_choice_2, parent, false);
        // The parent's holder is reused, so binding code that casts to
        // FormMultipleChoiceViewHolder works unchanged.
        return new FormMultipleChoiceDelegate.FormMultipleChoiceViewHolder(view);
    }
}
