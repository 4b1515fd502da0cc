/*
 * Shows a read-only text cell for control type 6 with app field label 0, filling its text from the
 * field's default value rather than its current value. The holder applies color and bold styling
 * to both the content text and the caption inherited from FormGroupBaseHolder.
 * FormTextViewDelegate2 reuses that holder for label 1 with a different layout.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.List;

/**
 * 表单文本控件
 */

public class FormTextViewDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormTextViewDelegate(FragmentActivity activityContext, OnFormCellClickListener onFormCellClickListener) {
        super(activityContext,onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int modelPosition) {
        JZFormFieldCellModel formField = items.get(position).getFormDataList().get(modelPosition).getFormData();
        return formField.getControlTypes() == 6 && formField.getAppFieldLabel() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.form_text, parent, false);
        return new FormTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int modelPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        JZFormFieldCellModel fieldCellModel = items.get(position).getFormDataList().get(modelPosition).getFormData();

        // The default value is cast to String; a null default leaves the text view empty.
        String content = (String) fieldCellModel.getDefaultValue();
        FormTextViewHolder textViewHolder = (FormTextViewHolder) holder;
        textViewHolder.textView.setText(content);

        // This is called after the content text is set, which is the reverse of the order in
        // FormSingleSelectionDelegate.
        onBindBaseViewHolder(items, position, modelPosition, textViewHolder);
    }

    @Override
    public void destroy() {

    }

    class FormTextViewHolder extends FormGroupBaseHolder {
        TextView textView;

        public FormTextViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both form_text and form_text_2 must hold a TextView with id contentView.
            textView = itemView.findViewById(R.id.contentView);
        }

        @Override
        public void setValueTextColor(int color) {
            // Colors the caption too, so caption and content share one color after this call.
            textView.setTextColor(color);
            caption.setTextColor(color);
        }

        @Override
        public void setValueTextBold(boolean isBold) {
            // Fake bold thickens the stroke on the existing Paint instead of switching typeface,
            // and it is applied to content and caption alike.
            textView.getPaint().setFakeBoldText(isBold);
            caption.getPaint().setFakeBoldText(isBold);
        }
    }
}
