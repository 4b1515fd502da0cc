/*
 * Shows form fields of control type 2 (drop-down) and type 4 (composite drop-down, which also
 * takes typed input) whose app field label is 0, and lets the user choose a value in a dialog
 * fragment. The delegate matches and binds items. Each holder shows the stored value or a hint,
 * can offer code scanning and advanced links, and sends taps on the text or the arrow to
 * showInputDialog. Type 2 opens FormDropDownListFragment built from the field model; type 4 opens
 * FormCompositeDropDownListFragment, whose result goes straight into the model. appContext must be
 * both a BaseActivity and an AppCompatActivity, because the code casts it to each.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormCompositeDropDownListFragment;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormDropDownListFragment;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormInputView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZScanUtil;

import java.util.ArrayList;
import java.util.List;

public class FormDropDownListDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormDropDownListDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener listener) {
        super(fragment, appContext, listener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int groupPosition) {
        JZFormData item = items.get(position).getFormDataList().get(groupPosition);
        // Types 2 and 4 share this delegate; setData and showInputDialog branch on the type again
        // later.
        JZFormFieldCellModel formData = item.getFormData();
        JZFormFieldCellModel cellModel = formData;
        //controlTypes 2：下拉选择，4：复合下拉
        return ((cellModel.getControlTypes() == 2 ||
                cellModel.getControlTypes() == 4))
                && cellModel.getAppFieldLabel() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the XML root are ignored.
        return new FormDropDownListDelegate.FormDropDownListViewHolder(
                layoutInflater.inflate(R.layout.field_drop_down, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int groupPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Here the base binding runs before setData, the opposite order to the calendar delegate.
        onBindBaseViewHolder(items, position, groupPosition, holder);
        FormDropDownListViewHolder dropDownListViewHolder = (FormDropDownListViewHolder) holder;
        JZFormData formData = items.get(position).getFormDataList().get(groupPosition);
        // A null entry still gets the base binding, but its views keep whatever the holder's
        // previous item left.
        if (formData != null) {
            dropDownListViewHolder.setData(formData.getFormData());
        }
    }

    /**
     * Hides the soft keyboard only when a view in the activity has focus, using that view's window
     * token; any exception from the input manager is printed and swallowed.
     */
    private void hideInputMethod(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void destroy() {

    }

    class FormDropDownListViewHolder extends FormGroupBaseHolder {

        private TextView valueText;
        private View dropDownIcon;
        private ImageView codeScanIcon;
        private TextInputEditText inputText;
        private OptionsPickerView picekeViewSelect;
        private ArrayList<String> leachData;
        private ArrayList dataSourceList;
        private JZFormFieldCellModel formFieldCellModel;
        /**
         * Reset to false when the input overlay is dismissed.
         */
        private boolean isOnQuery;
        private JZIconTextView advanceFunctions;
        /**
         * Created lazily, once per holder, for type 4 fields on API 24 and lower; otherwise it
         * stays null.
         */
        private FormInputView formInputView;

        public FormDropDownListViewHolder(@NonNull View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.value_text);
            dropDownIcon = itemView.findViewById(R.id.drop_down_icon);
            codeScanIcon = itemView.findViewById(R.id.code_scan_icon);
            // Allocated once per holder and reused across binds.
            dataSourceList = new ArrayList<>();
            leachData = new ArrayList<>();

            advanceFunctions = itemView.findViewById(R.id.advance_functions_icon);

        }


        @Override
        public void setValueTextColor(int color) {
            valueText.setTextColor(color);
        }


        @Override
        public void setValueTextBold(boolean isBold) {
            valueText.getPaint().setFakeBoldText(isBold);
        }

        /**
         * Rebinds all views and listeners on each call. The listeners read formFieldCellModel when
         * tapped, so a recycled holder acts on the field it currently shows.
         */
        public void setData(JZFormFieldCellModel formData) {
            formFieldCellModel = formData;
            // With a null model nothing below runs, so the previous text, icons and listeners
            // remain.
            if (JZCommonUtil.checkNotNull(formData)) {
                if (JZCommonUtil.checkNotNull(formFieldCellModel.getValue())) {
                    valueText.setText(formFieldCellModel.getValue().toString());
                } else {
                    // The hint is set only for an enabled field: the configured empty text comes
                    // first, then "pleaseSelect" for type 2 or "inputOrSelect" for type 4.
                    valueText.setText("");
                    if (formFieldCellModel.isEnable()) {
                        if (JZCommonUtil.checkNotNull(formFieldCellModel.getEmptyText())) {
                            valueText.setHint(formFieldCellModel.getEmptyText());
                        } else {
                            if (formFieldCellModel.getControlTypes() == 2) {
                                valueText.setHint(appContext.getString(R.string.pleaseSelect));
                            } else {  //复合下拉可输入
                                valueText.setHint(appContext.getString(R.string.inputOrSelect));
                            }
                        }
                    }
                }

                // Hidden by default on each bind, so a recycled holder does not keep the previous
                // field's scan icon.
                codeScanIcon.setVisibility(View.GONE);
                // Scanning is offered only when the field enables it and the current screen's
                // simple name is not QrCodeScanActivity.
                if (formFieldCellModel.isEnableCodeScan() && !"QrCodeScanActivity"
                        .equals(((BaseActivity) appContext).getSimpleName())) {
                    // A line number above zero picks the bar code icon; zero or less picks the QR
                    // code icon.
                    codeScanIcon.setImageResource(formFieldCellModel.getLineNumber() > 0 ? R.drawable.bar_code_icon : R.drawable.qr_code_icon);
                    codeScanIcon.setVisibility(View.VISIBLE);
                    codeScanIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scanning starts only after permission setup succeeds; if it fails, a
                            // short toast is shown instead.
                            JZScanUtil.initPermission(appContext, new JZScanUtil.OnInitPermissionListener() {
                                @Override
                                public void onSuccess() {
                                    JZScanUtil.startScan(appContext, formFieldCellModel);
                                }

                                @Override
                                public void onError() {
                                    Toast.makeText(appContext, "初始化权限失败!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
                }

                // Same pattern as the scan icon: hide on every bind, show only when the field
                // enables advanced functions.
                advanceFunctions.setVisibility(View.GONE);
                if(formFieldCellModel.getEnableAdvanceFunctions()){
                    advanceFunctions.setVisibility(View.VISIBLE);
                    advanceFunctions.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<AdvanceFunctionConfig> advanceFunctionConfigList = formFieldCellModel.getAdvanceFunctionConfigList();
                            // The list must not be null. Its size picks the behaviour: zero does
                            // nothing, one runs the function directly, two shows a chooser dialog,
                            // and three or more do nothing.
                            if(advanceFunctionConfigList.size() == 0){
                                return;
                            } else if (advanceFunctionConfigList.size() == 2) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(appContext, R.style.DialogStyle);
                                // The label array has length 2, which matches the only list size
                                // that reaches this loop.
                                String[] item = new String[2];
                                for(int i=0; i<advanceFunctionConfigList.size(); i++){
                                    String funcName = advanceFunctionConfigList.get(i).getFuncName();
                                    // LinkToReport and LinkToForm get a default label when their
                                    // tip text is empty. Any other function shows its tip text, or
                                    // a blank row, and does nothing when tapped.
                                    if("LinkToReport".equals(funcName)){
                                        String tipText = advanceFunctionConfigList.get(i).getTipText();
                                        if(TextUtils.isEmpty(tipText)){
                                            tipText = "查看报表";
                                        }
                                        item[i] = tipText;
                                    }else if("LinkToForm".equals(funcName)){
                                        String tipText = advanceFunctionConfigList.get(i).getTipText();
                                        if(TextUtils.isEmpty(tipText)){
                                            tipText = "查看表单";
                                        }
                                        item[i] = tipText;
                                    }else{
                                        String tipText = advanceFunctionConfigList.get(i).getTipText();
                                        item[i] = tipText == null ? "" : tipText;
                                    }
                                }
                                builder.setItems(item, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // which is the tapped row's index; it equals the config's
                                        // index because the labels were filled in list order.
                                        AdvanceFunctionConfig item = advanceFunctionConfigList.get(which);
                                        String funcName = item.getFuncName();
                                        if ("LinkToReport".equals(funcName)) {
                                            onLinkToReport(formData, item);
                                        } else if ("LinkToForm".equals(funcName)) {
                                            onLinkToForm(formData, item);
                                        }
                                    }
                                });
                                builder.show();
                            } else if (advanceFunctionConfigList.size() == 1) {
                                AdvanceFunctionConfig item = advanceFunctionConfigList.get(0);
                                String funcName = item.getFuncName();
                                if ("LinkToReport".equals(funcName)) {
                                    onLinkToReport(formData, item);
                                } else if ("LinkToForm".equals(funcName)) {
                                    onLinkToForm(formData, item);
                                }

                            }

                        }
                    });
                }


                // On API 24 and lower, a type 4 field gets a full-screen input overlay added to
                // the activity content, once per holder and hidden at once; dismissing it clears
                // isOnQuery.
                if(formData.getControlTypes() == 4){

                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk <= 24 && formInputView == null) {
                        final View view = LayoutInflater.from(appContext).inflate(R.layout.view_form_input, null, false);
                        appContext.addContentView(view, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        formInputView = new FormInputView(appContext);
                        formInputView.initView(view);
                        formInputView.disMiss();
                        formInputView.setOnDismissListener(new FormInputView.OnDismissListener() {
                            @Override
                            public void onDismissListener() {
                                isOnQuery = false;
                            }
                        });
                    }
                }

                // The arrow and the text area open the same dialog, and both ignore taps on a
                // disabled field.
                dropDownIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!formFieldCellModel.isEnable()) {
                            return;
                        }

                        showInputDialog();

                    }
                });

                // 点击文本区域也可触发
                valueText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!formFieldCellModel.isEnable()) {
                            return;
                        }

                        showInputDialog();
                    }
                });


            }
        }

        /**
         * 显示输入对话框
         */
        private void showInputDialog() {
            // The cast requires appContext to be an AppCompatActivity; the dialog is shown through
            // its support fragment manager.
            FragmentManager fragmentManager = ((AppCompatActivity) appContext).getSupportFragmentManager();
            if (formFieldCellModel.getControlTypes() == 4) {

                FormCompositeDropDownListFragment inputDialog = new FormCompositeDropDownListFragment();
                inputDialog.setFieldCellModel(formFieldCellModel);
                // Only the composite dialog reports back here, and its result replaces the model's
                // value.
                inputDialog.setOnResultListener(new FormCompositeDropDownListFragment.OnResultListener() {
                    @Override
                    public void onResult(String value) {
                        formFieldCellModel.setValue(value);
                    }
                });
                inputDialog.show(fragmentManager, "FormDropDownListFragment");

            } else {
                // 显示FormDropDownListFragment
                FormDropDownListFragment inputDialog = FormDropDownListFragment.newInstance(formFieldCellModel, null);
                inputDialog.show(fragmentManager, "FormDropDownListFragment");
            }
        }
    }
}
