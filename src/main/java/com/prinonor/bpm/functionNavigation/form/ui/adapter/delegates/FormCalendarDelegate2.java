/*
 * Calendar field cell for control type 3 items whose app field label is 1, inflated from the
 * form_calendar_2 layout. Binding, parsing, pickers and click handling all come unchanged from
 * FormCalendarDelegate.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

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

public class FormCalendarDelegate2 extends FormCalendarDelegate {

    public FormCalendarDelegate2(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener listener) {
        super(fragment, appContext, listener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int groupPosition) {
        JZFormData item = items.get(position).getFormDataList().get(groupPosition);
        JZFormFieldCellModel formData = item.getFormData();
        // Label 1 here and label 0 in the parent mean the two delegates never match the same item.
        return formData.getControlTypes() == 3 && 1 == formData.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Unlike the parent, this passes the parent ViewGroup with attachToRoot false, so the
        // root's layout params apply while RecyclerView still adds the view itself.
        return new FormCalendarDelegate.FormCalendarViewHolder(
                layoutInflater.inflate(R.layout.form_calendar_2, viewGroup, false));
    }
}
