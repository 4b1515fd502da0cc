/*
 * Matches the same text and HTML cells as FormEditTextDelegate, but only when the app field label
 * is 1, and inflates form_edit_text_2 for them. The parent's holder, binding and click logic are
 * reused unchanged. That layout must therefore contain every view id the holder looks up; a
 * missing one leaves a null view that setData dereferences.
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

public class FormEditTextDelegate2 extends FormEditTextDelegate {

    public FormEditTextDelegate2(Fragment fragment, FragmentActivity context, @NonNull OnFormCellClickListener listener) {
        super(fragment, context, listener);
    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int groupPosition, int position) {
        // Differs from the parent only in requiring label 1 instead of 0, so each cell matches
        // exactly one of the two delegates.
        JZFormFieldCellModel formFieldCellModel = items.get(groupPosition).getFormDataList().get(position).getFormData();
        //普通文本类型及HTML类型
        return (formFieldCellModel.getControlTypes() == 1
                || formFieldCellModel.getControlTypes() == 0
                || formFieldCellModel.getControlTypes() == 14)
                && 1 == formFieldCellModel.getAppFieldLabel();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.form_edit_text_2, parent, false);
        return new FormEditTextViewHolder(v);
    }

}
