/*
 * Single-choice form field that shows one RadioButton per DataSourceBean held in
 * JZRadioButtonFieldData, inside a RadioGroup taken from a RadioButtonHolder. The value is the
 * chosen entry's name as a string, and setRadioButtonValue checks the button whose name matches
 * it. onTouch marks user input, so only a touched change flows back through setDataByInside and
 * dataRelation; programmatic checks do not. Main-thread events deliver initial and outside values
 * and can replace the choice list, which rebuilds the buttons.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.ViewDataSource;
import com.jz.bpm.component.form.model.fieldData.JZRadioButtonFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.ViewUtil;

import java.util.ArrayList;

public class JZRadioButtonField extends JZBaseView implements RadioGroup.OnCheckedChangeListener, JZDefaultCallbackListener, View.OnTouchListener {
    public final String TAG = "JZRadioButton";
    public final String TYPE = "VIEW";


    RadioGroup radioGroup;

    /**
     * Set by any touch on a button and cleared once a check change or a clear consumes it, so
     * checks made by code are not taken as user input.
     */
    boolean isTouch = false;

    JZRadioButtonFieldData mFieldData;

    public JZRadioButtonField(Context context, FormTplDataFieldsBean FieldsBean, String fatherType, String formID) {
        super(context, FieldsBean, fatherType, formID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    /**
     * Because && binds tighter than ||, this accepts the field's own events, or events from the
     * passive value rule's field whose link list contains the passive value controller.
     */
    @Override
    public void onEventMainThread(EventOrder event) {
        // 自身的事件，或被动取值规则所关联控件的事件
        if (event.getID().equals(ViewID) || event.getIDLink() != null && event.getIDLink().size() > 0
                && event.getID().equals(mFieldsBean.getPassiveValueRule())
                && ViewUtil.isExistViewIDLink(event.getIDLink(), mFieldsBean.getPassiveValueController())) {
            if (event.getOrder().equals("INIT_RUN")) {//INIT初始化
                FormDataItemBean dataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(dataItemBean);
                setRoleActionBean(dataItemBean);
                // The field data receives the value through initData first; setDataByInside then
                // stores it, refreshes the view and runs dataRelation. INIT does the same with
                // auto-fill switched off.
                mFieldData.initData(dataItemBean.getValue());
                setDataByInside(dataItemBean.getValue());
            } else if (event.getOrder().equals("INIT")) {//INIT初始化
                isRunAutoFill = false;
                FormDataItemBean dataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(dataItemBean);
                setRoleActionBean(dataItemBean);
                mFieldData.initData(dataItemBean.getValue());
                setDataByInside(dataItemBean.getValue());
                isRunAutoFill = true;
            } else if (event.getOrder().equals("SET")) {//SET设置初始值
                if (event.getIDLink() != null)
                    IDLink = event.getIDLink();

                FormDataItemBean dataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(dataItemBean);
                setRoleActionBean(dataItemBean);
                // An outside set is skipped entirely when there is no field bean.
                setDataByOutside(dataItemBean.getValue());
            } else if (event.getOrder().equals("SET_ONLY")) {//SET设置初始值
                FormDataItemBean dataItemBean = (FormDataItemBean) event.getValue();
                // The value is stored and shown without calling dataRelation.
                setData(dataItemBean.getValue());
            } else if (event.getOrder().equals("DataSource")) {
                // Replaces the choices and rebuilds the buttons from the new list.
                mFieldData.setDataList((ArrayList) event.getValue());
                intiRadioButtonView();
                updataView();
            }
        }
    }

    @Override
    protected void initData() {
        // Starts a ViewDataSource for this field without keeping it; new choice lists are applied
        // through the DataSource event above.
        new ViewDataSource(mContext, mFieldsBean);
    }

    @Override
    public void updataView() {
        if (isOnWindow()) {
            // Buttons are built lazily only while the group is empty; a new choice list rebuilds
            // them explicitly.
            if (radioGroup != null && radioGroup.getChildCount() == 0) {
                intiRadioButtonView();
            }
            setRadioButtonValue();
            updataChangeView();
        }
    }

    private void intiRadioButtonView() {
        if (radioGroup != null) {
            // Old buttons are removed first so a rebuild does not add duplicates. The buttons get
            // no explicit IDs, so RadioGroup generates them as they are added, and
            // onCheckedChanged looks them up by those IDs.
            radioGroup.removeAllViews();
            for (int i = 0; i < mFieldData.getDataList().size(); i++) {
                DataSourceBean currentData = mFieldData.getDataList().get(i);
                RadioButton radioButton = new RadioButton(mContext);
                radioButton.setText(currentData.getName());

                // The integer resource is passed to setTextSize(float), which reads it as scaled
                // pixels.
                radioButton.setTextSize(mContext.getResources().getInteger(R.integer.JZ_Global_Text_Size));
                radioButton.setOnTouchListener(this);
                radioGroup.addView(radioButton);
            }
        }
    }

    @Override
    protected String returnViewValue() {
        return mFieldData.getNewData();
    }

    @Override
    public void setDataByInside(Object value) {
        mTriggerType = "INSIDE";
        setData(value);
        // Both setters store the value as text, refresh the view, and pass the same text and
        // trigger type to dataRelation.
        dataRelation(value.toString(), mTriggerType);
    }

    @Override
    public void setDataByOutside(Object value) {
        if (mFieldsBean != null) {
            mTriggerType = "OUTSIDE";
            setData(value);
            dataRelation(value.toString(), mTriggerType);

        }
    }

    @Override
    protected void setData(Object value) {
        // Any value is kept as its toString; for example the empty string from setEmpty matches no
        // name with visible text, so the group is cleared.
        mFieldData.setNewData(value.toString());
        updataView();
    }

    @Override
    public void setEmpty() {
        // Reloads the data source and clears the value, then sets "" as an outside change so
        // linked fields also run dataRelation; setEmptyOnly only clears and refreshes.
        initData();
        mFieldData.setEmpty();
        mFormDataItemBean = new FormDataItemBean();
        setDataByOutside("");

    }

    @Override
    public void setEmptyOnly() {
        initData();
        mFieldData.setEmpty();

        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        return mFieldData = new JZRadioButtonFieldData(mFieldsBean, this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The flag is cleared before the value is set, so any check changes made while the view
        // refreshes are not taken as user input.
        if (isTouch) {
            isTouch = false;
            RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
            // The value written is the trimmed button text, which is the chosen entry's name.
            setDataByInside(rb.getText().toString().trim());
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
    }

    /**
     * Creates the RadioGroup in code and adds it to the row's view_bg container; the buttons are
     * added later by the field.
     */
    public static class RadioButtonHolder extends FormViewHolder {
        RadioGroup radioGroup;

        public RadioButtonHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void initView(View itemView) {
            radioGroup = new RadioGroup(itemView.getContext());
            LinearLayout view_bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            view_bg.addView(radioGroup);
        }

        @Override
        public void setViewEnable(boolean isEnable) {
            super.setViewEnable(isEnable);
            setRadioGroupEnabled(isEnable);
        }

        public RadioGroup getRadioGroup() {
            return radioGroup;
        }

        /**
         * Enables or disables each button now in the group.
         */
        private void setRadioGroupEnabled(boolean isEnable) {
            if (radioGroup != null) {
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(isEnable);
                }
            }
        }
    }


    /**
     * Runs only when there is one button per entry. Names are compared after trimming, and if
     * nothing matches the group's check is cleared.
     */
    public void setRadioButtonValue() {
        // Runs only when there is exactly one button per entry. For example, with names "Yes" and
        // "No" and the value " No ", index 1 is checked.
        if (radioGroup != null && radioGroup.getChildCount() == mFieldData.getDataList().size()) {
            boolean found = false;
            for (int i = 0; i < mFieldData.getDataList().size(); i++) {
                DataSourceBean need = mFieldData.getDataList().get(i);
                String key = mFieldData.returnViewValue().toString();
                if (need.getName().trim().equals(key.trim())) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    radioButton.setChecked(true);
                    found = true;
                }

            }
            if (!found) {
                // The flag is reset before clearCheck so the resulting change callback is not
                // taken as a user choice.
                isTouch = false;
                radioGroup.clearCheck();
            }
        } else {
            // Also reached when the button count differs from the list size, not only when the
            // group is null.
            LoggerUtil.v("单选框_错误", "radioGroup == null");
        }
    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        // Each bind takes over the holder's group, listens for its check changes, rebuilds the
        // buttons from the current list and shows the current value.
        RadioButtonHolder radioButtonHolder = ((RadioButtonHolder) holder);
        radioGroup = radioButtonHolder.getRadioGroup();
        radioGroup.setOnCheckedChangeListener(JZRadioButtonField.this);
        intiRadioButtonView();
        updataView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the button handle the touch as usual, so it still becomes checked.
        isTouch = true;
        return false;
    }
}
