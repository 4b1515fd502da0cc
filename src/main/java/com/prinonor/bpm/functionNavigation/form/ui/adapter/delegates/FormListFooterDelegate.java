/*
 * Draws the footer row under a sub-form that is shown as a horizontal list, which is a
 * control-type-10 cell whose inner position is -2. Each bind writes the row label and sets a click
 * listener. On a tap, the listener stores the sub-form field in GlobalVariable.fatherFieldModel
 * and starts SubFormListActivity for a result. The activity gets the field through that shared
 * static field, not through the Intent, so the field must be set before the launch.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.activity.SubFormListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

/**
 * 子表单（横排样式）的底部分隔样式
 */
public class FormListFooterDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormListFooterDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int innerPosition) {
        // Group and inner indices must both be valid for the list; the head and item delegates use
        // the same lookup and tell rows apart by inner position alone.
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);
        // 10: sub form field, inner position -2: footer row
        return jzFormData.getFormData().getControlTypes() == 10 && jzFormData.getInnerPosition() == -2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_sub_form_footer, parent, false);
        // SubFormFooterHolder finds its views once, here, so each later bind only updates text and
        // listener.
        return new SubFormFooterHolder(view);
    }

    /**
     * Overwritten on every bind. The click listener keeps a local copy of the model from its own
     * bind, so a click uses the model of the footer that was tapped.
     */
    private JZFormFieldCellModel formData;

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int innerPosition, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);
        // Stores the model in the shared field on every bind; the listener below does not read
        // this field.
        formData = jzFormData.getFormData();
        final JZFormFieldCellModel boundFormData = formData;
        SubFormFooterHolder subFormFooterHolder = (SubFormFooterHolder) holder;
        // The label is the lookUpAll string followed directly by the field's international caption
        // with no separator, so a caption "Items" gives the lookUpAll text followed immediately by
        // "Items".
        subFormFooterHolder.footerTv.setText(getString(R.string.lookUpAll)+formData.getInternationalCaption());
        // A new listener is set on every bind, which replaces the one from the holder's previous
        // row when the view is recycled.
        subFormFooterHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(appContext, SubFormListActivity.class);
                // Sets the shared static field right before the launch, so it points at the footer
                // that was tapped even when other footers were bound later.
                GlobalVariable.fatherFieldModel = boundFormData;
                // Uses the inherited startActivityForResult with request code 106, so whatever
                // handles the result must look for that code.
                startActivityForResult(it, 106);
            }
        });
    }

    @Override
    public void destroy() {

    }


    /**
     * The colour and bold setters do nothing because the footer has no value text to style.
     */
    private class SubFormFooterHolder extends FormGroupBaseHolder {

        View contentLayout;
        TextView footerTv;

        public SubFormFooterHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.contentLayout);
            footerTv = itemView.findViewById(R.id.footerTv);
        }

        @Override
        public void setValueTextColor(int color) {

        }

        @Override
        public void setValueTextBold(boolean bold) {

        }
    }
}
