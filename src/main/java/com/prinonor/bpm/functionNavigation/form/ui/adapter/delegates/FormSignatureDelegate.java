/*
 * Renders a form's signature field as a vertical list of entries, each showing signer, time, memo
 * and a signature image. After isForViewType claims a cell, onBindViewHolder passes the cell's
 * JZFormData to FormSignatureHolder.setData, which rebuilds the rows from the field value; the
 * shared base binding runs afterwards. Tapping a signature image opens it in its own screen.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.ShowSignatureActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.List;

public class FormSignatureDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {


    public FormSignatureDelegate(Fragment fragment, FragmentActivity activity, OnFormCellClickListener cellOnClickListener) {
        super(fragment, activity, cellOnClickListener);
    }

    /**
     * Claims cells of control type 18 with app field label 0.
     */
    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int group, int position) {
        JZFormFieldCellModel model = items.get(group).getFormDataList().get(position).getFormData();
        return model.getControlTypes() == 18 && model.getAppFieldLabel() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        View rootView = layoutInflater.inflate(R.layout.field_signature, parent, false);
        return new FormSignatureHolder(rootView);
    }

    /**
     * A null JZFormData adds no rows, but base binding still runs.
     */
    @Override
    public void onBindViewHolder(List<JZFormGroupData> items, int group, int position, RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        JZFormData formData = items.get(group).getFormDataList().get(position);
        FormSignatureHolder holder = (FormSignatureHolder) viewHolder;
        if (formData != null) {
            holder.setData(formData,group,position);
        }

        onBindBaseViewHolder(items, group, position,viewHolder);
    }

    @Override
    public void destroy() {

    }


    /**
     * Holds the container that setData refills on every bind.
     */
    class FormSignatureHolder extends FormGroupBaseHolder {

        private LinearLayout signatureLayout;

        public FormSignatureHolder(View rootView) {
            super(rootView);
            signatureLayout = rootView.findViewById(R.id.signature_layout);
        }

        /**
         * Rows are rebuilt from scratch on each bind; clearing first stops a recycled holder from
         * showing another cell's signatures.
         */
        public void setData(JZFormData formData,int group, int position) {
            final JZFormFieldCellModel fieldModel = formData.getFormData();
            List<Object> signatureList = null;
            signatureLayout.removeAllViews();
            // A null value, or one that is not a List, leaves the container empty.
            if (fieldModel.getValue() == null) {
                return;
            }
            if (fieldModel.getValue() instanceof List) {
                signatureList = (List<Object>) fieldModel.getValue();
                for (int j=0;j<signatureList.size();j++) {
                    Object objectItem = signatureList.get(j);
                    // Each entry is cast to Gson's LinkedTreeMap, the map Gson builds for untyped
                    // JSON objects, and read under the keys SignUser, SignTime, Memo and SignUrl.
                    LinkedTreeMap<Object, Object> item = (LinkedTreeMap<Object, Object>) objectItem;
                    View itemView = layoutInflater.inflate(R.layout.field_signature_item, signatureLayout, false);
                    TextView tv = itemView.findViewById(R.id.sign_user_view);
                    TextView tv_sign_memo = itemView.findViewById(R.id.memo_view);
                    TextView tv1 = itemView.findViewById(R.id.sign_time);
                    SimpleDraweeView imageView = itemView.findViewById(R.id.signatureView);
                    // A missing key gives empty text; a present user or time is wrapped in
                    // brackets, so SignUser abc shows as [abc], and the time is formatted by
                    // formatDateValue before bracketing.
                    String signUser = item.get("SignUser") != null ? "[" +  (String)item.get("SignUser") + "]" : "";
                    String signTime = item.get("SignTime") != null ? "[" + fieldModel.formatDateValue((String)item.get("SignTime")) + "]" : "";
                    String signUrlAttr =  item.get("Memo") != null ? (String) item.get("Memo") : "";
                    // The URL goes through formatImageUrlString and is final so the click listener
                    // below can capture it.
                    final String signUrlString = item.get("SignUrl") != null ? JZCommonUtil.formatImageUrlString((String)item.get("SignUrl")) : "";
                    tv.setText(signUser);
                    tv.setTextColor(getColor(R.color.gray));
                    tv1.setText(signTime);
                    tv1.setTextColor(getColor(R.color.gray));
                    tv_sign_memo.setText(signUrlAttr);
                    tv_sign_memo.setTextColor(getColor(R.color.black));
                    signatureLayout.addView(itemView);
                    ImageLoaderController.showImage(imageView, signUrlString);
                    // Opens ShowSignatureActivity with the image URL through the fragment,
                    // expecting no result.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(appContext, ShowSignatureActivity.class);
                            intent.putExtra("actionSignUrl", signUrlString);
                            fragment.startActivity(intent);
                        }
                    });
                    
                    // A divider follows every row except the last: with three entries, rows 0 and
                    // 1 get one and row 2 gets none.
                    if(signatureList.size()>1 && j+1<signatureList.size()){
                        View lineView = layoutInflater.inflate(R.layout.include_line,signatureLayout,false);
                        signatureLayout.addView(lineView);
                    }
                }
            }
        }

        /**
         * The text styling hooks from the base holder have no effect on this cell.
         */
        @Override
        public void setValueTextBold(boolean bold) {

        }

        @Override
        public void setValueTextColor(int color) {

        }
    }

}
