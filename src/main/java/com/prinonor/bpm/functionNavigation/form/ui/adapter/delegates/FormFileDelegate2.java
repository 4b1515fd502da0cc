/*
 * Handles file-upload fields (control type 11) whose app field label is 1, inflating the
 * form_field_2 layout into a FormFileViewHolder and leaving binding, clicks and the rest of the
 * behaviour to the inherited FormFileDelegate.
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

public class FormFileDelegate2 extends FormFileDelegate {
    /**
     * Passes all arguments to FormFileDelegate unchanged, so this subclass gets the same fragment,
     * activity and click listener as the parent delegate.
     */
    public FormFileDelegate2(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int innerPosition) {
        // Looks up the cell by group index and then by index inside that group; both indices must
        // be in range or get throws.
        JZFormData formData = items.get(position).getFormDataList().get(innerPosition);
        JZFormFieldCellModel jzFormFieldCellModel = formData.getFormData();
        // 11: file upload field
        return jzFormFieldCellModel.getControlTypes() == 11 && 1 == jzFormFieldCellModel.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The only difference from the parent's view creation is the layout that is inflated; the
        // holder type stays the same, so the inherited bind code can work on it.
        View view = layoutInflater.inflate(R.layout.form_field_2, parent, false);
        return new FormFileViewHolder(view);
    }

}
