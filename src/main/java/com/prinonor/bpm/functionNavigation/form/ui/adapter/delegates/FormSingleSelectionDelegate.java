/*
 * Renders a single-choice form field as a RadioGroup whose buttons are rebuilt on every bind from
 * the field's data source, a list of maps each giving a label under the key "text". The stored
 * value is split on "|", and its first part checks the button with the same trimmed label, while
 * clicks on an enabled field write the checked button's label back into the model. Because the
 * buttons only exist at bind time, the holder keeps the text color instead of applying it, and
 * each new button takes that color.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表单单选选择控件
 */

public class FormSingleSelectionDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormSingleSelectionDelegate(FragmentActivity activityContext, OnFormCellClickListener onFormCellClickListener) {
        super(activityContext,onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int modelPosition) {
        JZFormFieldCellModel formField = items.get(position).getFormDataList().get(modelPosition).getFormData();
        // Only label 0 is taken here; FormSingleSelectionDelegate2 takes label 1 for the same
        // control type 12 and inherits this binding.
        return formField.getControlTypes() == 12 && formField.getAppFieldLabel() == 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_single_choice, parent,false);
        return new FormSingleSelectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int modelPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        onBindBaseViewHolder(items, position,modelPosition,holder);

        JZFormFieldCellModel fieldCellModel = items.get(position).getFormDataList().get(modelPosition).getFormData();
        FormSingleSelectionViewHolder holer =  (FormSingleSelectionViewHolder)holder;

        List<Map<String,Object>> singleSelectionList = (List<Map<String,Object>>) fieldCellModel.getRealDataSource();
        RadioGroup viewGroup = holer.contentView;
        // A recycled holder still carries the buttons of the cell it showed before, so they are
        // cleared before new ones are added.
        viewGroup.removeAllViews();
        String selectValue = (String) fieldCellModel.getValue();
        String[] selectValues = null;
        if(selectValue != null){
            // The pipe is escaped because split takes a regular expression; a value of "Yes|No"
            // gives ["Yes", "No"], and only "Yes" is used below. A null value leaves selectValues
            // null, so nothing is checked.
            selectValues = selectValue.split("\\|");
        }

        List<String> keys = new ArrayList<>();
        if(singleSelectionList != null) {
            for (int i = 0; i < singleSelectionList.size(); i++) {
                final AppCompatRadioButton radio;
                // This branch is reached with label 1 only through FormSingleSelectionDelegate2,
                // which then gets radio_button2 buttons.
                if(1 == fieldCellModel.getAppFieldLabel()){
                    radio = (AppCompatRadioButton) LayoutInflater.from(appContext).inflate(R.layout.radio_button2,null,false);
                }else{
                    radio = (AppCompatRadioButton) LayoutInflater.from(appContext).inflate(R.layout.radio_button,null,false);
                }

                String title = ((String) singleSelectionList.get(i).get("text")).trim();
                radio.setText(title);
//                加入控件权限控制
                if (fieldCellModel.isEnable()){
                    radio.setEnabled(true);
                    radio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RadioButton radioButton = (RadioButton)v;
                            if(radioButton.isChecked()){
                                // Stores the button's text, which is the trimmed label, replacing
                                // a pipe-joined value with a single label.
                                fieldCellModel.setValue(radioButton.getText());
                            }
                        }
                    });
                }else {
                    radio.setEnabled(false);
                }

                radio.setTextColor(holer.color);
                // Each button needs its own id so that RadioGroup.check can address it and keep
                // the checking exclusive.
                radio.setId(View.generateViewId());

                keys.add(title);
                viewGroup.addView(radio);
            }
        }

        if(selectValues != null){
            for (int i = 0; i < keys.size(); i++) {
                // keys was filled in the same order the buttons were added, so index i also names
                // child i of the group; with duplicate labels each match is checked, and the last
                // one ends up checked.
                if(keys.get(i).equals(selectValues[0])){
                    View view = holer.contentView.getChildAt(i);
                    holer.contentView.check(view.getId());
                }
            }
        }

        if(fieldCellModel.isEnable())
            holer.setCaptionColor(true, fieldCellModel.getCustomColor(),fieldCellModel.isBold());
        else
            holer.setCaptionColor(false, fieldCellModel.getCustomColor(),fieldCellModel.isBold());
    }

    @Override
    public void destroy() {

    }

    class FormSingleSelectionViewHolder extends FormGroupBaseHolder{
        /**
         * Must be a RadioGroup with id contentView in both field_single_choice and
         * field_single_choice_2, since FormSingleSelectionDelegate2 reuses this holder.
         */
        RadioGroup contentView;
        int color;
        boolean isBold;

        public FormSingleSelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.contentView);
        }

        @Override
        public void setValueTextColor(int color) {
            this.color = color;
        }

        @Override
        public void setValueTextBold(boolean isBold) {
            this.isBold = isBold;
        }
    }
}
