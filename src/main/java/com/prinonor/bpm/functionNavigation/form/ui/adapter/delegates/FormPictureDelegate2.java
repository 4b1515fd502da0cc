/*
 * Variant of the picture field for cells with app field label 1, reusing every bind, tap and
 * upload step of FormPictureDelegate and changing only the matching rule and the inflated layout.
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

import java.util.List;

public class FormPictureDelegate2 extends FormPictureDelegate {

    public FormPictureDelegate2(Fragment fragment, FragmentActivity activity, OnFormCellClickListener cellOnClickListener) {
        super(fragment, activity, cellOnClickListener);
    }

    /**
     * Same control type 7 as the parent but label 1, so the two delegates never claim the same
     * cell.
     */
    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int group, int position) {
        JZFormFieldCellModel model = items.get(group).getFormDataList().get(position).getFormData();
        return model.getControlTypes() == 7&& 1 == model.getAppFieldLabel();
    }

    /**
     * form_picture_2 must still contain imgListView and itv_add, because the inherited holder
     * looks them up by id.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        View rootView = layoutInflater.inflate(R.layout.form_picture_2, parent, false);
        return new FormPictureViewHolder(rootView);
    }

}
