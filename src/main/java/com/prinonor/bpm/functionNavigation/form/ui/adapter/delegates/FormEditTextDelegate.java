/*
 * Renders plain text and HTML form fields as a tappable value row in a grouped RecyclerView. These
 * are control types 0, 1 and 14 whose app field label is 0. onBindViewHolder passes the row's
 * JZFormData to the holder's setData, which stores the model and sets the text, hint, gravity and
 * drawable, and decides which helper buttons (phone call, code scan, search, advance functions)
 * are shown and wired. The holder's onClick then dispatches on the clicked view. HTML fields open
 * HtmlFieldActivity. The text opens an input dialog or an overlay editor, depending on the API
 * level. The other icons start a scan, dial, post an auto-code request or follow report and form
 * links. onClick reads the model that setData stored, so a bind must come before any click.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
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
import com.prinonor.bpm.utils.IntentUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通输入框
 */
public class FormEditTextDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {
    private String phoneNumberRegex = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";

    public FormEditTextDelegate(Fragment fragment,
                                FragmentActivity context,
                                @NonNull OnFormCellClickListener listener) {
        super(fragment, context, listener);
    }

    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int groupPosition, int position) {
        // A cell matches only when its control type is 0, 1 or 14 and its app field label is
        // exactly 0. The same types with label 1 are matched by FormEditTextDelegate2.
        JZFormFieldCellModel formFieldCellModel = items.get(groupPosition).getFormDataList().get(position).getFormData();
        //普通文本类型及HTML类型
        return (formFieldCellModel.getControlTypes() == 1
                || formFieldCellModel.getControlTypes() == 0
                || formFieldCellModel.getControlTypes() == 14)
                && formFieldCellModel.getAppFieldLabel() == 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets RecyclerView layout params
        // without being added to the list here.
        View v = layoutInflater.inflate(R.layout.field_edittext, parent, false);
        return new FormEditTextViewHolder(v);
    }

    @Override
    public void onBindViewHolder(List<JZFormGroupData> items, int groupPosition,
                                 int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        JZFormData formData = items.get(groupPosition).getFormDataList().get(position);
        FormEditTextViewHolder formInputHolder = (FormEditTextViewHolder) viewHolder;
        // A null row skips setData but still gets the base binding. The holder then keeps whatever
        // model an earlier bind stored.
        if (null != formData) {
            formInputHolder.setData(formData, groupPosition, position);
        }
        onBindBaseViewHolder(items, groupPosition, position, viewHolder);

    }

    /**
     * Looks up the row's views once. It rebinds groupIndex, position and both model fields on
     * every setData, so a recycled holder always acts on the row it currently shows.
     */
    class FormEditTextViewHolder extends FormGroupBaseHolder implements View.OnClickListener {

        private TextView valueText; //表单内容
        private ImageView codeScanIcon;//扫描
        private JZIconTextView advanceFunctionsIcon;//拓展功能
        /**
         * Shown only for control types 0 and 1 whose text JZCommonUtil.isPhone accepts. It is
         * hidden again at the start of every bind.
         */
        private View phoneCallBtn;
        private View searchBtn;
        /**
         * Created on the first tap of the text on API level M or below, then reused for later taps
         * on this holder.
         */
        private FormInputView formInputView;//弹出层展示view
        private int groupIndex;
        private int position;
        private JZFormFieldCellModel formFieldCellModel;
        private JZFormData formData;

        public FormEditTextViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.tv_text);
            codeScanIcon = (ImageView) itemView.findViewById(R.id.code_scan_icon);
            advanceFunctionsIcon = (JZIconTextView) itemView.findViewById(R.id.advance_functions_icon);
            phoneCallBtn = itemView.findViewById(R.id.phoneCallBtn);
            searchBtn = itemView.findViewById(R.id.searchBtn);
        }

        /**
         * Styling hooks from FormGroupBaseHolder apply to the value text only, not to the caption
         * or the icons.
         */
        @Override
        public void setValueTextColor(int color) {
            valueText.setTextColor(color);
        }

        @Override
        public void setValueTextBold(boolean isBold) {
            valueText.getPaint().setFakeBoldText(isBold);
        }

        public void setData(JZFormData formDataT, int groupPosition, int position) {
            this.formData = formDataT;
            this.groupIndex = groupPosition;
            this.position = position;
            formFieldCellModel = formData.getFormData();

            int controlType = formFieldCellModel.getControlTypes();//控件类型 HTML需要单独处理

            // HTML fields stay clickable even when disabled, so their content can still be opened.
            // Other disabled fields lose the listener, and a tap does nothing.
            if (formFieldCellModel.isEnable() || controlType == 14) {
                valueText.setOnClickListener(this);
            } else if (!formFieldCellModel.isEnable()) {
                valueText.setOnClickListener(null);
            }

            valueText.setSingleLine(false);
            // A null model value stays null. Any other value is shown through its toString,
            // whatever its type.
            String value = formFieldCellModel.getValue() != null ? formFieldCellModel.getValue().toString() : null;

            // HTML fields never show the raw value. Any non-empty value is replaced by a fixed
            // label, and a right arrow is drawn. The bounds must be set before
            // setCompoundDrawables, or the drawable is not drawn.
            if (controlType == 14) {
                if (!TextUtils.isEmpty(value)) {
                    value = "查看详情";
                }
                valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.right_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                valueText.setCompoundDrawables(null, null, drawable, null);//放到文本控件的右边
            } else {
                // Clears the arrow that a recycled holder may still carry from an HTML row.
                valueText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                valueText.setCompoundDrawables(null, null, null, null);//取消内容上的绘图
            }

            //设置内容开始
            valueText.setText("");
            valueText.setHint("");
            // Text, hint and the phone button are reset before each bind, so state from a recycled
            // row does not leak into this one.
            phoneCallBtn.setVisibility(View.GONE);

            if (JZCommonUtil.checkNotNull(value)) {
                valueText.setText(value);
                // The phone check runs only for types 0 and 1. For type 14 the text is the fixed
                // label, not a number.
                if (formFieldCellModel.getControlTypes() == 1
                        || formFieldCellModel.getControlTypes() == 0) {
                    if (JZCommonUtil.isPhone(value)) {
                        phoneCallBtn.setVisibility(View.VISIBLE);
                        phoneCallBtn.setOnClickListener(this);
                    } else {
                        phoneCallBtn.setVisibility(View.GONE);
                        phoneCallBtn.setOnClickListener(null);
                    }
                }
            } else {
                value = (JZCommonUtil.checkNotNull(formFieldCellModel.getEmptyText()) ? formFieldCellModel.getEmptyText() : "");
                // An empty value shows the empty text as a hint. The text itself stays "", which
                // is what the input editors later receive.
                valueText.setHint(formFieldCellModel.getEmptyText());
            }

            //设置内容结束
            //扫一扫按钮
            codeScanIcon.setVisibility(View.GONE);
            // The scan icon stays hidden for HTML fields and when the hosting activity's
            // getSimpleName returns QrCodeScanActivity. The cast requires appContext to be a
            // BaseActivity.
            if (formFieldCellModel.isEnableCodeScan() && !"QrCodeScanActivity".equals(((BaseActivity) appContext).getSimpleName())
                    && controlType != 14) {
                // A line number above 0 picks the bar code icon. Otherwise the QR icon is used;
                // for example, 0 gives the QR icon.
                codeScanIcon.setImageResource(formFieldCellModel.getLineNumber() > 0 ? R.drawable.bar_code_icon : R.drawable.qr_code_icon);
                codeScanIcon.setVisibility(View.VISIBLE);
                codeScanIcon.setOnClickListener(this);
            }

            // The search button appears only for passive value type 3 when allowRequestCode is
            // set. In every other case it is hidden.
            if (formFieldCellModel.getPassiveValueType() == 3
                    && formFieldCellModel.isAllowRequestCode()) {
                searchBtn.setVisibility(View.VISIBLE);
                searchBtn.setOnClickListener(this);
            } else {
                searchBtn.setVisibility(View.GONE);
            }

            advanceFunctionsIcon.setVisibility(View.GONE);
            // The icon is hidden first and shown again only when advance functions are enabled, so
            // a recycled row loses it otherwise.
            if (formFieldCellModel.getEnableAdvanceFunctions()) {
                advanceFunctionsIcon.setOnClickListener(this);
                advanceFunctionsIcon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            int controlType = formFieldCellModel.getControlTypes();//控件类型 HTML需要单独处理
            // For HTML fields any clicked view opens the viewer and returns, so none of the
            // branches below run for type 14.
            if (controlType == 14) {
                //跳转到新的界面
                Intent intent = new Intent(appContext, HtmlFieldActivity.class);
                String value = "";
                if (JZCommonUtil.checkNotNull(formFieldCellModel.getValue())) {
                    value = formFieldCellModel.getValue().toString();
                }
                intent.putExtra("HtmlFieldTitle", formFieldCellModel.getCaption());
                // Only the title travels in the intent. The value is "" when the model value fails
                // the null check, and each tap overwrites the global.
                GlobalVariable.htmlFieldValue = value;//放到全局变量里,然后在下一个界面中取出来
                startActivity(intent);
                return;
            }
            // The auto-code request is posted before the switch, and only for a disabled field
            // with passive type 3 and request code allowed. The event carries the field id, the
            // sub-form instance id and the message UUID. The switch has no searchBtn case, so
            // nothing else happens on that tap.
            if (!formFieldCellModel.isEnable() && formFieldCellModel.getPassiveValueType() == 3
                    && formFieldCellModel.isAllowRequestCode() && v.getId() == R.id.searchBtn) {
                Map<String, Object> params = new HashMap<>();
                params.put("id", formFieldCellModel.getId());
                params.put("subId", formFieldCellModel.getSubFormInstanceId());
                EventBus.getDefault().post(new JZNotification("NotifyGenerateFieldAutoCode", params, formFieldCellModel.getMessageUUID()));
            }
            switch (v.getId()) {
                case R.id.code_scan_icon:
                    // Scanning starts only from the success callback. A failure shows a toast and
                    // logs, and no scan is started.
                    JZScanUtil.initPermission(appContext, new JZScanUtil.OnInitPermissionListener() {
                        @Override
                        public void onSuccess() {
                            JZScanUtil.startScan(appContext, formFieldCellModel);
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(appContext, "初始化权限失败!", Toast.LENGTH_SHORT).show();
                            JZLogUtils.d(getClass().getSimpleName(), "扫描功能获取权限失败");
                        }
                    });

                    break;
                case R.id.advance_functions_icon:
                    final List<AdvanceFunctionConfig> advanceFunctionConfigList = formFieldCellModel.getAdvanceFunctionConfigList();
                    // An empty list does nothing. Only sizes 1 and 2 are handled below; any other
                    // size falls through to break without action.
                    if (advanceFunctionConfigList.size() == 0) {
                        return;
                    }
                    if (advanceFunctionConfigList.size() == 2) {
                        //两个都显示了
                        AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.DialogStyle);
                        // The array length of 2 matches the list size in this branch. LinkToReport
                        // and LinkToForm fall back to default labels when their tip text is empty.
                        // Any other function shows its tip text, or "" when that is null.
                        String[] items = new String[2];
                        for (int i = 0; i < advanceFunctionConfigList.size(); i++) {
                            String funcName = advanceFunctionConfigList.get(i).getFuncName();
                            if ("LinkToReport".equals(funcName)) {
                                String tipText = advanceFunctionConfigList.get(i).getTipText();
                                if (TextUtils.isEmpty(tipText)) {
                                    tipText = "查看报表";
                                }
                                items[i] = tipText;
                            } else if ("LinkToForm".equals(funcName)) {
                                String tipText = advanceFunctionConfigList.get(i).getTipText();
                                if (TextUtils.isEmpty(tipText)) {
                                    tipText = "查看表单";
                                }
                                items[i] = tipText;
                            } else {
                                String tipText = advanceFunctionConfigList.get(i).getTipText();
                                items[i] = tipText == null ? "" : tipText;
                            }
                        }
                        builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes the list in the same order as the labels, so
                                // tapping item i runs config i. Unknown function names do nothing.
                                AdvanceFunctionConfig advanceFunctionConfig = advanceFunctionConfigList.get(which);
                                String funcName = advanceFunctionConfig.getFuncName();
                                if ("LinkToReport".equals(funcName)) {
                                    onLinkToReport(formData.getFormData(), advanceFunctionConfig);
                                } else if ("LinkToForm".equals(funcName)) {
                                    onLinkToForm(formData.getFormData(), advanceFunctionConfig);
                                }
                            }
                        });
                        builder.show();
                    } else if (advanceFunctionConfigList.size() == 1) {
                        //只有一个
                        AdvanceFunctionConfig advanceFunctionConfig = advanceFunctionConfigList.get(0);
                        String funcName = advanceFunctionConfig.getFuncName();
                        if ("LinkToReport".equals(funcName)) {
                            onLinkToReport(formData.getFormData(), advanceFunctionConfig);
                        } else if ("LinkToForm".equals(funcName)) {
                            onLinkToForm(formData.getFormData(), advanceFunctionConfig);
                        }
                    }
                    break;
                case R.id.phoneCallBtn:
                    // The number dialed is the text currently displayed, and the call is made only
                    // after the user confirms the dialog.
                    final String tel = valueText.getText().toString();
                    AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.DialogStyle);
                    builder.setTitle("拨打电话");
                    builder.setMessage("是否拨打电话给" + tel + "?");
                    builder.setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    IntentUtil.callPhotoNum(appContext, tel);
                                }
                            });
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                    break;
                case R.id.tv_text:
                    // Above M, that is API 24 and up, the FormInputDialog fragment is used. At M
                    // or below, the overlay editor is used instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        FormInputDialog formInputDialog = new FormInputDialog();
                        // The dialog starts with an empty cache and with the displayed text as its
                        // value, so a field that only shows a hint starts from "".
                        formInputDialog.setPassword(formFieldCellModel.getControlTypes() == 15);
                        formInputDialog.setCache("");
                        formInputDialog.setValue(valueText.getText().toString());
                        formInputDialog.setFieldModel(formFieldCellModel);
                        formInputDialog.setOnDismissListener(new FormInputDialog.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                InputUtil.hideKeyboard(valueText);
                            }
                        });
                        // Shown through the activity's support fragment manager under an empty
                        // tag. Its dismiss listener hides the keyboard from the value text.
                        formInputDialog.show(appContext.getSupportFragmentManager(), "");
                    } else {
                        //弹出编辑框
                        if (formInputView == null) {
                            formInputView = new FormInputView(appContext);
                            View view = layoutInflater.inflate(R.layout.view_form_input, null, false);
                            // The overlay covers the whole activity
                            // content. Each holder that opens the editor adds its own overlay.
                            appContext.addContentView(view, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                            formInputView.setOnDismissListener(new FormInputView.OnDismissListener() {
                                @Override
                                public void onDismissListener() {
                                    InputUtil.hideKeyboard(valueText);
                                }
                            });
                            formInputView.initView(view);
                        }
                        // Opens the editor with the current model and the displayed text, and an
                        // empty cache argument as in the dialog path.
                        formInputView.show(formFieldCellModel, valueText.getText().toString(), "");
                    }
                    break;
            }
        }

    }

    /**
     * The delegate holds nothing that needs releasing, so this is empty.
     */
    @Override
    public void destroy() {

    }
}
