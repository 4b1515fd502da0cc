/*
 * Renders attachment fields, control type 11 with app field label 0, as a row showing a file
 * count. Binding hands the cell model to the holder, which counts entries when the value is an
 * ArrayList. Tapping the text or the icon forwards the model and the count to the cell click
 * listener when one is set. With no listener, it opens the attachment list when there are files
 * and shows a tip dialog when there are none.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AttachmentsListActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.utils.JZLocalizedString;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件字段
 */

public class FormFileDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormFileDelegate(Fragment fragment,
                            FragmentActivity context,
                            @NonNull OnFormCellClickListener listener) {
        super(fragment, context, listener);
    }


    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int groupPosition, int position) {
        JZFormFieldCellModel formFieldCellModel = items.get(groupPosition).getFormDataList().get(position).getFormData();
        return (formFieldCellModel.getControlTypes() == 11)
                && formFieldCellModel.getAppFieldLabel() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.field_file, parent, false);
        return new FormFileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(List<JZFormGroupData> items, int groupPosition,
                                 int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        JZFormData formData = items.get(groupPosition).getFormDataList().get(position);
        ((FormFileViewHolder) viewHolder).setData(formData.getFormData());
        onBindBaseViewHolder(items, groupPosition, position, viewHolder);
    }

    /**
     * 附件字段的显示与点击
     */
    class FormFileViewHolder extends FormGroupBaseHolder implements View.OnClickListener {
        TextView valueText;
        TextView fileIcon;
        JZFormFieldCellModel formData;
        /**
         * The last count computed by setData, which onClick reads. It is reset to 0 for non-list
         * values, so a recycled holder does not keep an earlier row's count.
         */
        private int file_size = 0;

        public FormFileViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.value_text);
            fileIcon = (TextView) itemView.findViewById(R.id.file_icon);
            // Listeners are set once because they do not depend on the row; onClick reads
            // whichever model was bound last.
            valueText.setOnClickListener(this);
            fileIcon.setOnClickListener(this);
        }

        @Override
        public void setValueTextColor(int color) {
            valueText.setTextColor(color);
        }

        @Override
        public void setValueTextBold(boolean isBold) {
            valueText.getPaint().setFakeBoldText(isBold);
        }

        public void setData(JZFormFieldCellModel formData) {
            this.formData = formData;

            // Only ArrayList values are counted; null or any other type goes to the else branch.
            // For example, an ArrayList of 3 attachments formats the localized totalFile string
            // with 3.
            if (this.formData.getValue() instanceof ArrayList) {
                file_size = ((ArrayList) this.formData.getValue()).size();
                valueText.setText(String.format(JZLocalizedString.getInstanse().localizedString(R.string.totalFile), file_size));
            } else {
                file_size = 0;
                // A disabled field without a list shows empty text.
                if (formData.isEnable()) {
                    valueText.setText(String.format(JZLocalizedString.getInstanse().localizedString(R.string.totalFile), file_size));
                } else {
                    valueText.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.value_text || v.getId() == R.id.file_icon) {
                // A non-null cell click listener takes precedence, and the built-in navigation
                // below runs only when there is none.
                if (cellClickListener != null)
                    cellClickListener.onFileCellClick(formData, file_size);
                else {
                    if (file_size > 0) {
                        // The list activity receives the field through
                        // GlobalVariable.fatherFieldModel. Only the enable flag travels in the
                        // intent.
                        GlobalVariable.fatherFieldModel = formData;
                        Intent intent2 = new Intent(appContext, AttachmentsListActivity.class);
                        intent2.putExtra("isEnable", formData.isEnable());
                        startActivity(intent2);
                    } else {
                        String message = getString(R.string.file_cell_tip_cannot_open);
                        // A null form instance id swaps the generic tip for the message that
                        // attachments cannot be uploaded yet.
                        if (formData.getFormInstanceId() == null) {
                            message = getString(R.string.alertUnsupportUploadAttachments);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.DialogStyle);
                        builder.setTitle(R.string.tip);
                        builder.setMessage(message);
                        builder.setPositiveButton(R.string.sure, null);
                        builder.show();
                    }
                }
            }
        }
    }

    /**
     * The file delegate holds nothing that needs releasing, so this is empty.
     */
    @Override
    public void destroy() {

    }
}
