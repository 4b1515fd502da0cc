/*
 * Handles the button-group cells that carry AppFieldLabel 1, using its own layout but reusing the
 * parent delegate's view holder, grid and button actions. Only the cell test and the inflated
 * layout differ from FormButtonGroupDelegate.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

public class FormButtonGroupDelegate2 extends FormButtonGroupDelegate {

    public FormButtonGroupDelegate2(Fragment context, FragmentActivity appContext, OnFormCellClickListener cellClickListener) {
        super(context, appContext, cellClickListener);
    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> data, int position, int subPosition) {
        JZFormData formData = data.get(position).getFormDataList().get(subPosition);
        JZFormFieldCellModel formFieldCellModel = formData.getFormData();
        // Combined with the parent's label-0 test, each control-type-16 cell is claimed by at most
        // one of the two delegates.
        return formFieldCellModel.getControlTypes() == 16 && 1 == formFieldCellModel.getAppFieldLabel();
    }

    @Override
    public FormButtonGroupViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        // A different layout is inflated, but the holder is the parent's
        // FormButtonGroupViewHolder. Its constructor still looks up the contentLayout id and sets
        // up the three-column grid.
        View view = LayoutInflater.from(appContext).inflate(R.layout.field_button_group_2, parent, false);
        return new FormButtonGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(List<JZFormGroupData> data, int position, int subPosition, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }

    @Override
    public void destroy() {

    }
}
