/*
 * Selects form cells whose control type is 2 or 4 and whose app field label is 1, and builds their
 * holders from the form_drop_down_2 layout. Only view-type matching and holder creation are
 * overridden here. Binding and click handling are inherited from FormDropDownListDelegate, so
 * these cells behave like the parent's drop-down rows in a different layout.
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
 * 列表选择,单选、多选
 */

public class FormDropDownListDelegate2 extends FormDropDownListDelegate {

    public FormDropDownListDelegate2(Fragment fragment,
                                     FragmentActivity context,
                                     @NonNull OnFormCellClickListener listener) {
        super(fragment, context, listener);
    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int groupPosition, int position) {
        // The model is looked up by group index, then by row index inside that group's list, so
        // both indexes must be in range. The label check is what separates these cells from the
        // parent delegate's cells.
        JZFormFieldCellModel formFieldCellModel = items.get(groupPosition).getFormDataList().get(position).getFormData();
        return (formFieldCellModel.getControlTypes() == 2
                || formFieldCellModel.getControlTypes() == 4) && 1==formFieldCellModel.getAppFieldLabel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.form_drop_down_2,null,false);
        return new FormDropDownListViewHolder(v);
    }
}
