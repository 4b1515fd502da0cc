/*
 * Picks the form cells whose control type is 13 and whose appFieldLabel is 1, and shows them with
 * the form_drop_down_2 layout. It overrides only type matching and view creation. Binding and the
 * holder class come unchanged from FormMultiChoiceAndDropDownListDelegate, so the new layout must
 * supply whatever views that holder looks up.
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
 * 表单多选与下拉列表代理类(appFieldLabel为1时)
 */
public class FormMultiChoiceAndDropDownListDelegate2 extends FormMultiChoiceAndDropDownListDelegate {

    public FormMultiChoiceAndDropDownListDelegate2(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int listPosition) {
        List<JZFormData> dataList = items.get(position).getFormDataList();
        JZFormFieldCellModel formFieldCellModel = dataList.get(listPosition).getFormData();
        // Both tests must pass. A cell with control type 13 but appFieldLabel 0 makes this return
        // false, so such cells need some other delegate.
        return formFieldCellModel.getControlTypes() == 13
                && 1 == formFieldCellModel.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still lets the layout's own layout params apply.
        View view = layoutInflater.inflate(R.layout.form_drop_down_2, parent, false);
        return new MultiChoiceAndDropDownListHolder(view);
    }
}
