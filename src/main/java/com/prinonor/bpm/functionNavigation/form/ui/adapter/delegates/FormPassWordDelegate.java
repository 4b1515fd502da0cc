/*
 * Shows a password form cell (control type 15, appFieldLabel 0) as a text view that is edited
 * elsewhere. A tap opens FormInputDialog on Android versions above N, and on older ones a
 * FormInputView overlay added to the activity. The holder's setData caches the cell model and
 * positions, and onClick reads them later, so setData must run before any click. The holder also
 * handles control type 14: it shows a fixed label with an arrow and opens HtmlFieldActivity with
 * the field's HTML put in GlobalVariable.htmlFieldValue. It can also offer code scanning through
 * JZScanUtil.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.activity.HtmlFieldActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormInputDialog;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormInputView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

/**
 * 表单密码代理类
 */
public class FormPassWordDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormPassWordDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int listPosition) {
        List<JZFormData> dataList = items.get(position).getFormDataList();
        JZFormFieldCellModel formFieldCellModel = dataList.get(listPosition).getFormData();
        // Only control type 15 with appFieldLabel 0 is claimed; appFieldLabel 1 goes to
        // FormPassWordDelegate2.
        return formFieldCellModel.getControlTypes() == 15
                && 0 == formFieldCellModel.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_edittext, parent, false);
        return new FormPassWordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int listPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        List<JZFormData> formData = items.get(position).getFormDataList();
        FormPassWordViewHolder formGroup = ((FormPassWordViewHolder)holder);
        JZFormData data = formData.get(listPosition);
        // A null entry skips setData, so a recycled holder keeps the model of the cell it showed
        // before.
        if (data != null) {
            formGroup.setData(data,position,listPosition);
        }
        // The base binding runs after setData, so any colour or bold it applies through the holder
        // lands on the text already set.
        onBindBaseViewHolder(items, position, listPosition, holder);
    }

    @Override
    public void destroy() {

    }

    class FormPassWordViewHolder extends FormGroupBaseHolder implements View.OnClickListener {
        private TextView valueText;
        private FormInputView formInputView;
        private ImageView codeScanIcon;
        private JZIconTextView advanceFunctionsIcon;
        /**
         * Set in setData and read by onClick, which has no other way to reach the bound cell.
         */
        private JZFormData formData;
        private JZFormFieldCellModel formFieldCellModel;
        private int position;
        private int listPosition;

        /**
         * formInputView is not looked up here; it is created on the first tap on older Android
         * versions.
         */
        public FormPassWordViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_text);
            codeScanIcon = itemView.findViewById(R.id.code_scan_icon);
            advanceFunctionsIcon = itemView.findViewById(R.id.advance_functions_icon);
        }

        @Override
        public void setValueTextColor(int color) {
            valueText.setTextColor(color);
        }

        @Override
        public void setValueTextBold(boolean isBold){
            valueText.getPaint().setFakeBoldText(isBold);
        }

        public void setData(JZFormData data,int pos,int listPos){
            formData=data;
            position=pos;
            listPosition=listPos;
            formFieldCellModel = data.getFormData();
            int controlType=formFieldCellModel.getControlTypes();
            // Type-14 cells take taps even when disabled, so their detail page still opens. The
            // listener is not removed for other disabled cells, but onClick returns early for
            // them.
            if (formFieldCellModel.isEnable()||controlType==14) {
                valueText.setOnClickListener(this);
            }
            String value=null;
            if(formFieldCellModel.getValue()!=null){
                value= formFieldCellModel.getValue().toString();
            }
            if(controlType==15){
                // Type 15 gets input type 129 and every other control type gets 0, so a recycled
                // holder does not keep the previous setting.
                valueText.setInputType(129);
            }else {
                valueText.setInputType(0);
            }
            if(controlType==14) {
                valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                Drawable drawable= ContextCompat.getDrawable(appContext, R.drawable.right_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                valueText.setCompoundDrawables(null, null, drawable, null);
                // Type 14 always shows this fixed label instead of its value, so the HTML is never
                // rendered in the row.
                value="查看详情";
            }else{
                valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                valueText.setCompoundDrawables(null, null, null, null);
            }
            // Both text and hint are cleared first because the holder may still show the previous
            // cell's text.
            valueText.setText("");
            valueText.setHint("");
            // Only when the value is empty is the model's empty text shown as a hint.
            if(JZCommonUtil.checkNotNull(value)){
                valueText.setText(value);
            }else {
                JZCommonUtil.checkNotNull(formFieldCellModel.getEmptyText());
                valueText.setHint(formFieldCellModel.getEmptyText());
            }

            // The scan icon is hidden by default. It is shown only if scanning is enabled and the
            // host activity is not QrCodeScanActivity; a line number above 0 picks the bar code
            // icon, otherwise the QR icon. appContext must be a BaseActivity, or the cast throws
            // ClassCastException.
            codeScanIcon.setVisibility(View.GONE);
            if (formFieldCellModel.isEnableCodeScan()&&!"QrCodeScanActivity".equals(((BaseActivity) appContext).getSimpleName())){
                codeScanIcon.setImageResource(formFieldCellModel.getLineNumber()>0?R.drawable.bar_code_icon:R.drawable.qr_code_icon);
                codeScanIcon.setVisibility(View.VISIBLE);
                codeScanIcon.setOnClickListener(this);
            }

            advanceFunctionsIcon.setVisibility(View.GONE);
            formFieldCellModel.getEnableAdvanceFunctions();
        }

        @SuppressLint({"InlinedApi", "LongLogTag"})
        @Override
        public void onClick(View view) {
            // Type 14 is handled before the enabled check, so a read-only rich-text field still
            // opens. The HTML travels in a static field rather than in the Intent; only the title
            // is passed as an extra.
            if (formFieldCellModel.getControlTypes()==14){
                //查看富文本
                Intent intent = new Intent(appContext, HtmlFieldActivity.class);
                String valueHtml="";
                if(JZCommonUtil.checkNotNull(formFieldCellModel.getValue())){
                    valueHtml= formFieldCellModel.getValue().toString();
                }
                intent.putExtra("HtmlFieldTitle",formFieldCellModel.getCaption());
                GlobalVariable.htmlFieldValue = valueHtml;
                startActivity(intent);
                return;
            }
            // Disabled fields ignore scan and edit taps.
            if (!formFieldCellModel.isEnable()) {
                return;
            }
            switch (view.getId()) {
                case R.id.code_scan_icon:
                    // Scanning starts only after the permission request succeeds; a failure shows
                    // a toast and logs.
                    JZScanUtil.initPermission(appContext, new JZScanUtil.OnInitPermissionListener() {
                        @Override
                        public void onSuccess() {
                            JZScanUtil.startScan(appContext,formFieldCellModel);
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(appContext, "初始化权限失败!",
                                    Toast.LENGTH_SHORT).show();
                            JZLogUtils.d(this.getClass().getSimpleName(), "扫描功能获取权限失败");
                        }
                    });

                break;

                case R.id.advance_functions_icon:
                    ToastControl.showToast(appContext, "click advanceFunctionsIcon");
                    JZLogUtils.d(this.getClass().getSimpleName(), "点击高级功能");
                break;

                case R.id.tv_text:
                    // Versions above N, so API 25 and up, use the dialog; it starts from the
                    // displayed text and gets an empty cache.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N){//高版本使用弹窗输入
                        FormInputDialog formInputDialog = new FormInputDialog();
                        formInputDialog.setPassword(formFieldCellModel.getControlTypes()==15);
                        formInputDialog.setCache("");
                        formInputDialog.setValue(valueText.getText().toString());
                        formInputDialog.setFieldModel(formFieldCellModel);
                        formInputDialog.setOnDismissListener(new FormInputDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                InputUtil.hideKeyboard(valueText);
                            }
                        });
                        formInputDialog.show(appContext.getSupportFragmentManager(), "");
                    } else {
                        // The overlay is inflated and added once per holder, filling the activity
                        // content, then reused by later taps on this holder.
                        if (null == formInputView){
                            formInputView = new FormInputView(appContext);
                            View view1 = layoutInflater.inflate(R.layout.view_form_input, null, false);
                            appContext.addContentView(view1, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                            formInputView.setOnDismissListener(new FormInputView.OnDismissListener() {
                                @Override
                                public void onDismissListener() {
                                    InputUtil.hideKeyboard(valueText);
                                }
                            });

                            formInputView.initView(view1);
                        }
                        // The current displayed text is passed as the starting value, with an
                        // empty third argument.
                        formInputView.show(formFieldCellModel,valueText.getText().toString(),"");
                    }
                break;
            }
        }
    }
}
