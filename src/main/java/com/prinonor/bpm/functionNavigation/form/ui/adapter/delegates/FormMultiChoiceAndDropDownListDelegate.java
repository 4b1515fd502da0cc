/*
 * Handles multi-choice drop-down fields, which are control type 13 with app field label 0. The
 * holder shows the joined value or a hint, and a tap on the value or arrow of an enabled field
 * opens a FormMultiChoiceFragment inside a ChooseInstanceDialog. When the field has advance
 * functions turned on, an icon opens a report or form link. With one config the link opens at
 * once, and with exactly two configs a choice dialog is shown first. After the holder's setData,
 * the inherited onBindBaseViewHolder runs on every bind.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.ChooseInstanceDialog;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormDropDownListFragment;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormMultiChoiceFragment;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选下拉框样式
 */
public class FormMultiChoiceAndDropDownListDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormMultiChoiceAndDropDownListDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int innerPosition) {
        // Only label 0 matches here, so the same control type with another label value is not
        // taken by this delegate.
        JZFormFieldCellModel jzFormFieldCellModel = items.get(position).getFormDataList().get(innerPosition).getFormData();
        // 13: multi choice drop down list field
        return jzFormFieldCellModel.getControlTypes() == 13 && jzFormFieldCellModel.getAppFieldLabel() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout. field_drop_down, parent, false);
        return new MultiChoiceAndDropDownListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int innerPosition, @NonNull RecyclerView.ViewHolder holder, @Nullable List<Object> payloads) {
        // The cast assumes that view creation for this view type always made a
        // MultiChoiceAndDropDownListHolder.
        MultiChoiceAndDropDownListHolder viewHolder = (MultiChoiceAndDropDownListHolder) holder;
        JZFormData jzFormData = items.get(position).getFormDataList().get(innerPosition);

        // A null cell skips setData, but onBindBaseViewHolder below still runs.
        if( jzFormData != null ){
            viewHolder.setData(jzFormData);
        }
        onBindBaseViewHolder(items, position, innerPosition, holder);
    }

    @Override
    public void destroy() {

    }

    /**
     * Stores the field from the last bind in formFieldCellModel, and the click handler and dialog
     * read it later. currentData starts empty and nothing in the holder writes to it.
     */
    class MultiChoiceAndDropDownListHolder extends FormGroupBaseHolder implements View.OnClickListener {

        private JZFormFieldCellModel formFieldCellModel;
        private TextView tv_value;
        private View icon_drop_down;
        private ArrayList<String> currentData;
        private JZIconTextView advanceFunctions;

        public MultiChoiceAndDropDownListHolder(View itemView) {
            super(itemView);
            // Finds the views once per holder; the drop-down layout must contain value_text,
            // drop_down_icon and advance_functions_icon.
            tv_value = (TextView) itemView.findViewById(R.id.value_text);
            icon_drop_down = itemView.findViewById(R.id.drop_down_icon);
            currentData = new ArrayList<>();
            advanceFunctions =  itemView.findViewById(R.id.advance_functions_icon);
        }

        public void setValueTextColor(int color) {
            tv_value.setTextColor(color);
        }

        public void setValueTextBold(boolean bold) {
            tv_value.getPaint().setFakeBoldText(bold);
        }


        /**
         * Returns early when the field model is null, and then the text, hints and listeners are
         * not updated for this bind.
         */
        public void setData(JZFormData jzFormData) {
            formFieldCellModel = jzFormData.getFormData();
            if (!JZCommonUtil.checkNotNull(formFieldCellModel)) {
                return;
            }

            // The value must be a String or null, or the cast throws.
            String value = (String) formFieldCellModel.getValue();
            if (JZCommonUtil.checkNotNull(value)) {
                tv_value.setText(value);
            } else {
                // The text is cleared so a recycled holder does not show an earlier row's value. A
                // hint is set only for enabled fields, using the field's empty text if it has one,
                // otherwise pleaseSelect.
                tv_value.setText("");
                if (formFieldCellModel.isEnable()) {
                    if( JZCommonUtil.checkNotNull(formFieldCellModel.getEmptyText()) ){
                        tv_value.setHint(formFieldCellModel.getEmptyText());
                    }
                    else{
                        tv_value.setHint(getString(R.string.pleaseSelect));
                    }
                }
            }

            // Both views share the holder's onClick, which tells them apart by id.
            icon_drop_down.setOnClickListener(this);
            tv_value.setOnClickListener(this);


            // The icon is hidden first so a recycled holder does not keep it visible for a field
            // without advance functions.
            advanceFunctions.setVisibility(View.GONE);
            if( formFieldCellModel.getEnableAdvanceFunctions()  ){
                advanceFunctions.setVisibility(View.VISIBLE);
                advanceFunctions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The config list is read at click time, not at bind time, so it reflects
                        // the field's state when the icon is tapped; it must not be null.
                        List<AdvanceFunctionConfig> advanceFunctionConfigList = formFieldCellModel.getAdvanceFunctionConfigList();

                        // Only sizes 0, 1 and 2 are handled: an empty list returns here, and with
                        // three or more configs the click has no effect.
                        if( advanceFunctionConfigList.size() == 0 ){
                            return;
                        }

                        if( advanceFunctionConfigList.size() == 2 ){

                            AlertDialog.Builder builder = new AlertDialog.Builder(appContext,R.style.DialogStyle);
                            // Slot j holds the label for config j, so the dialog's "which" index
                            // maps back to the same config. A config whose funcName is neither
                            // LinkToReport nor LinkToForm shows its tip text.
                            String[] strings = new String[2];

                            for (int j = 0; j < advanceFunctionConfigList.size(); j++) {
                                String funcName = advanceFunctionConfigList.get(j).getFuncName();

                                // Report and form links get a fixed default label when their tip
                                // text is empty; other entries use their tip text, or an empty
                                // string when it is null.
                                if( "LinkToReport".equals(funcName) ){
                                    //跳转到报表
                                    String tipText = advanceFunctionConfigList.get(j).getTipText();
                                    if( TextUtils.isEmpty( tipText ) ){
                                        tipText = "查看报表";
                                    }

                                    strings[j] = tipText;
                                }
                                else if( "LinkToForm".equals(funcName) ){
                                    //跳转到表单
                                    String tipText = advanceFunctionConfigList.get(j).getTipText();
                                    if( TextUtils.isEmpty( tipText ) ){
                                        tipText = "查看表单";
                                    }
                                    strings[j] = tipText;

                                }
                                else{
                                    String tipText = advanceFunctionConfigList.get(j).getTipText();
                                    strings[j] = tipText == null ? "" : tipText;
                                }
                            }

                            // The which index is used directly as the config index, so the
                            // dialog's row order must match the list.
                            builder.setItems(strings, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    AdvanceFunctionConfig advanceFunctionConfig = advanceFunctionConfigList.get( which );

                                    String funcName = advanceFunctionConfig.getFuncName();
                                    // A config with any other funcName closes the dialog without
                                    // doing anything.
                                    if( "LinkToReport".equals(funcName) ){
                                        //跳转到报表
                                        onLinkToReport(jzFormData.getFormData(),advanceFunctionConfig);
                                    }
                                    else if( "LinkToForm".equals(funcName) ){
                                        //跳转到表单
                                        onLinkToForm(jzFormData.getFormData(),advanceFunctionConfig);
                                    }

                                }
                            });
                            builder.show();

                        }else if( advanceFunctionConfigList.size() == 1 ){
                            // With a single config the dialog is skipped and the link opens at
                            // once.
                            AdvanceFunctionConfig advanceFunctionConfig = advanceFunctionConfigList.get( 0 );

                            //跳转到报表
                            String funcName = advanceFunctionConfig.getFuncName();
                            if( "LinkToReport".equals(funcName) ){
                                onLinkToReport(jzFormData.getFormData(),advanceFunctionConfig);
                            }
                            else if( "LinkToForm".equals(funcName) ){
                                //跳转到表单
                                onLinkToForm(jzFormData.getFormData(),advanceFunctionConfig);
                            }

                        }

                    }
                });


            }
        }

        @Override
        public void onClick(View v) {
            // Both ids lead to the same action; disabled fields ignore the tap, so a read-only
            // value cannot be changed.
            int id = v.getId();
            switch (id) {
                case R.id.value_text:
                case R.id.drop_down_icon:
                    //弹出对话框选择
                    if (formFieldCellModel.isEnable()) {
                        showInputDialog();
                    }
                    break;
            }
        }

        /**
         * Creates a new dialog and fragment on each tap. The fragment's dismiss callback closes
         * the host dialog, so closing the chooser also closes its container.
         */
        private void showInputDialog(){

            ChooseInstanceDialog chooseInstanceDialog = new ChooseInstanceDialog() ;
            FormMultiChoiceFragment formMultiChoiceFragment = FormMultiChoiceFragment.newInstance(formFieldCellModel, null);
            formMultiChoiceFragment.setOnDismissListener(new FormDropDownListFragment.OnDismissListener() {
                @Override
                public void onDismiss() {
                    chooseInstanceDialog.dismiss();
                }
            });

            chooseInstanceDialog.setFragment(formMultiChoiceFragment);
            // appContext must be an AppCompatActivity, or the cast throws when the dialog is
            // shown.
            chooseInstanceDialog.show(((AppCompatActivity) appContext).getSupportFragmentManager(), ChooseInstanceDialog.class.getSimpleName());
        }
    }
}
