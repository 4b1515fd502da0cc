/*
 * Variant of FormAddressDelegate for control type 9 cells whose app field label is 1, drawn with
 * the form_address_2 layout; binding, dialogs and permission handling are all inherited.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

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

import java.util.ArrayList;
import java.util.List;

public class FormAddressDelegate2 extends FormAddressDelegate {
    public FormAddressDelegate2(Fragment fragment, FragmentActivity activity, OnFormCellClickListener itemClick) {
        super(fragment, activity, itemClick);
    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> pro, int groupIndex, int position) {
        ArrayList<JZFormData> listData = pro.get(groupIndex).getFormDataList();
        int total = listData.size();
        if(total > position){
            JZFormData data = listData.get(position);
            JZFormFieldCellModel model = data.getFormData();
            // The matching rule is the same as the parent's except for the label value, so each
            // address cell matches only one of the two delegates.
            return model.getControlTypes() == 9 && 1 == model.getAppFieldLabel();
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must provide tv_address and a JZIconTextView with id location_icon, because
        // FormAddressViewHolder looks both up and casts the icon.
        View view = layoutInflater.inflate(R.layout.form_address_2, parent, false);
        return new FormAddressViewHolder(view);
    }



}
