/*
 * Draws a multi-choice form cell (control type 8, appFieldLabel 0) as a column of checkboxes,
 * rebuilt on every bind from the option maps in the cell's real data source. The selection lives
 * in the cell model as one string of option texts joined by "|". Binding splits that string to
 * pre-check boxes. Each click joins the texts of all checked boxes back into that string. The
 * holder keeps only the checkbox container and the colour handed to setValueTextColor, which is
 * applied to each new checkbox.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单多选代理类
 */
public class FormMultipleChoiceDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {

    public FormMultipleChoiceDelegate(Fragment fragment, FragmentActivity appContext, OnFormCellClickListener onFormCellClickListener) {
        super(fragment, appContext, onFormCellClickListener);
    }

    @Override
    public boolean isForViewType(@NonNull List<JZFormGroupData> items, int position, int listPosition) {
        List<JZFormData> dataList = items.get(position).getFormDataList();
        JZFormFieldCellModel formFieldCellModel = dataList.get(listPosition).getFormData();
        return formFieldCellModel.getControlTypes() == 8 && 0 == formFieldCellModel.getAppFieldLabel();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.field_multi_choice, parent, false);
        return new FormMultipleChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull List<JZFormGroupData> items, int position, int listPosition, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        onBindBaseViewHolder(items, position, listPosition, holder);
        JZFormFieldCellModel formData = items.get(position).getFormDataList().get(listPosition).getFormData();
        FormMultipleChoiceViewHolder viewHolder= (FormMultipleChoiceViewHolder)holder;
        // Each option is a map whose "text" entry is used both as the checkbox label and as the
        // value stored for it.
        List<Map<String, String>> realDataSource = (List<Map<String, String>>) formData.getRealDataSource();
        // Holders are recycled, so checkboxes left from the cell bound before must be dropped
        // before new ones are added.
        viewHolder.checkboxListLayout.removeAllViews();
        // 初始化选中状态
        String value = (String) formData.getValue();
        String[] valueArray = null;
        if (value != null) {
            // split takes a regex, so the pipe is escaped; "A|B" gives ["A","B"].
            valueArray = value.split("\\|");
        }
        List<String> valueList = new ArrayList<>();
        if (valueArray != null) {
            valueList.addAll(Arrays.asList(valueArray));
        }
        // Keyed by trimmed option text. If two options share a text, the later checkbox replaces
        // the earlier one here, so the earlier one is never read on click and never pre-checked.
        HashMap<String,CheckBox> checkBoxHashMap=new HashMap<>();
        // With no data source the container is left empty after the clear above.
        if(realDataSource==null){
            return;
        }
        for (int positionL = 0; positionL < realDataSource.size(); positionL++) {
            CheckBox checkBox = new CheckBox(appContext);
            String text = realDataSource.get(positionL).get("text").trim();
            checkBox.setText(text);
            checkBox.setClickable(formData.isEnable());
            checkBox.setEnabled(formData.isEnable());
            // The listener reads checkBoxHashMap when clicked, by which time the loop has filled
            // it with every option.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(formData.isEnable()) {
                        String valueStr="";
                        // HashMap order is not insertion order, so checking "A" then "B" may store
                        // "A|B" or "B|A".
                        for(Map.Entry<String,CheckBox> map:checkBoxHashMap .entrySet()){
                            String key=map.getKey();
                            CheckBox checkBox=map.getValue();
                            if(checkBox.isChecked()){
                                if(valueStr.length()>0){
                                    valueStr+="|";
                                }
                                valueStr+=key;
                            }
                        }
                        // With nothing checked the stored value becomes "", not null.
                        formData.setValue(valueStr);
                    }
                }
            });
            // The colour is whatever setValueTextColor last stored on this holder, 0 if it was
            // never called.
            checkBox.setTextColor(viewHolder.color);
            checkBoxHashMap.put(text,checkBox);
            viewHolder.checkboxListLayout.addView(checkBox);
        }
        if (valueArray != null) {
            // Stored values are trimmed before lookup, and values that match no option are
            // skipped. setChecked does not fire the click listener, so pre-checking does not
            // rewrite the value.
            for(int i=0;i<valueList.size();i++){
                if (checkBoxHashMap.get(valueList.get(i).trim())!=null){
                    checkBoxHashMap.get(valueList.get(i).trim()).setChecked(true);
                }
            }
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * The checkboxes are created in onBindViewHolder, so this holder only finds their container
     * and records the styling it is given.
     */
    class FormMultipleChoiceViewHolder extends FormGroupBaseHolder {
        LinearLayout checkboxListLayout;
        int  color;
        boolean isBold;
        public FormMultipleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            checkboxListLayout = itemView.findViewById(R.id.contentView);
        }

        @Override
        public void setValueTextColor(int color) {
            this.color=color;
        }

        @Override
        public void setValueTextBold(boolean isBold){
            this.isBold=isBold;
        }
    }

}
