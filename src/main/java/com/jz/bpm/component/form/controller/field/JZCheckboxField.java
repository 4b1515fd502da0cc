/*
 * Presents a form field as a list of check boxes whose labels come from a data source, and keeps
 * the ticked labels in a JZCheckboxFieldData model. Bus events addressed to the field load,
 * replace or store a value, and a DataSource event rebuilds the boxes from a new list. The value
 * travels as a single string of labels joined by "|". setData parses that string into the model's
 * selection, and updataView ticks each box whose label matches. A tap on any box rebuilds the
 * string from all the boxes and sends it through setDataByInside, which also runs dataRelation.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.ViewDataSource;
import com.jz.bpm.component.form.model.fieldData.JZCheckboxFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.ViewUtil;

import java.util.ArrayList;

public class JZCheckboxField extends JZBaseView implements View.OnClickListener, JZDefaultCallbackListener {

    public String TAG = "JZCheckbox";

    /**
     * Model created in initBaseViewData. It holds the source entries (getDataList) and the
     * selected labels (getNewDataList).
     */
    JZCheckboxFieldData mFieldData;
    /* Components */
    private LinearLayout CheckboxListLL;

    public JZCheckboxField(Context context, FormTplDataFieldsBean FieldsBean, String fatherType, String formID) {
        super(context, FieldsBean, fatherType, formID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Accepts events for this field's ViewID. It also accepts events for its passive value
        // rule when the non-empty ID link contains its controller.
        if (event.getID().equals(ViewID) || ((event.getIDLink() != null && event.getIDLink().size() > 0 && event.getID().equals(mFieldsBean.getPassiveValueRule())) &&
                ViewUtil.isExistViewIDLink(event.getIDLink(), mFieldsBean.getPassiveValueController()))) {
            // INIT_RUN sends the value through the outside path. INIT uses the inside path with
            // auto fill switched off. Both parse the value with initData first.
            if (event.getOrder().equals("INIT_RUN")) {// Initialize the data and perform a relational data operation
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                mFieldData.initData(formDataItemBean.getValue().toString());
                setDataByOutside(formDataItemBean.getValue());
            } else if (event.getOrder().equals("INIT")) {// Data initialization with auto fill disabled
                isRunAutoFill = false;
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                mFieldData.initData(formDataItemBean.getValue().toString());
                setDataByInside(formDataItemBean.getValue());
                isRunAutoFill = true;
            } else if (event.getOrder().equals("SET")) {// Settings
                if (event.getIDLink() != null)
                    IDLink = event.getIDLink();
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                setDataByInside(formDataItemBean.getValue());
            } else if (event.getOrder().equals("SET_ONLY")) {// Save data
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setData(formDataItemBean.getValue());
            }
            // The new list replaces the old one and the boxes are rebuilt, then updataView ticks
            // the current selection again. A selection therefore survives a source change wherever
            // its labels still exist.
            if (event.getOrder().equals("DataSource")) {
                mFieldData.setDataList((ArrayList<DataSourceBean>) event.getValue());
                initCheckBoxView();
                updataView();
            }
        }
    }

    private void initCheckBoxView() {
        // Builds one CheckBox per source entry, labelled with its name and wired to onClick.
        // Nothing happens until both the list and the bound container exist. Old boxes are removed
        // first, so repeated calls do not duplicate them.
        if (mFieldData.getDataList() != null) {
            if (CheckboxListLL != null) {
                CheckboxListLL.removeAllViews();
                ArrayList<DataSourceBean> data = mFieldData.getDataList();
                for (DataSourceBean bean : data) {
                    CheckBox checkBox = new CheckBox(mContext);
                    checkBox.setText(bean.getName());
                    checkBox.setOnClickListener(this);
                    CheckboxListLL.addView(checkBox);
                }
            }
        }
    }

    @Override
    protected void initData() {
        ViewDataSource viewDataSource = new ViewDataSource(mContext, mFieldsBean);
    }

    @Override
    public void updataView() {
        if (isOnWindow()) {
            if (CheckboxListLL != null) {
                // Every box is cleared first, so labels dropped from the selection end up
                // unticked.
                for (int i = 0; i < CheckboxListLL.getChildCount(); i++) {
                    ((CheckBox) CheckboxListLL.getChildAt(i)).setChecked(false);
                }
            }
            if (mFieldData.getNewDataList() != null) {
                if (CheckboxListLL != null) {
                    for (String choose : mFieldData.getNewDataList()) {
                        // If the container is still empty, the boxes are built here before
                        // matching.
                        if (CheckboxListLL.getChildCount() == 0) {
                            initCheckBoxView();
                        }
                        for (int i = 0; i < CheckboxListLL.getChildCount(); i++) {
                            CheckBox checkBox = (CheckBox) CheckboxListLL.getChildAt(i);
                            // Boxes are matched by label text, so every box with that label is
                            // ticked. A selected label with no box is ignored.
                            if (checkBox.getText().equals(choose)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                }
            }
            updataChangeView();
        }
    }

    /**
     * The acquisition field specifies the return value of the view's data
     *
     * @return
     */
    @Override
    protected String returnViewValue() {
        // Joins the selected labels with "|", so A and C give "A|C". An empty selection gives the
        // empty string.
        String out = "";
        String[] data = mFieldData.getNewDataList();
        for (int i = 0; i < data.length; i++) {
            if (i == 0) {
                out += data[i];
            } else {
                out += "|" + data[i];
            }
        }
        return out;
    }


    /**
     * Updates the data from inside the view and runs the data relation
     *
     * @param value
     */
    @Override
    public void setDataByInside(Object value) {
        mTriggerType = "INSIDE";
        setData(value);
        // The relation receives the argument as given, not the parsed selection.
        dataRelation(value.toString(), mTriggerType);
    }


    /**
     * The field control is used to change data, update the external data, and update the view
     *
     * @param
     */
    @Override
    public void setDataByOutside(Object value) {
        if (mFieldData != null) {
            mTriggerType = "OUTSIDE";
            setData(value);
            dataRelation(value.toString(), mTriggerType);
        }
    }

    /**
     * Save updated data
     *
     * @param value
     */
    @Override
    protected void setData(Object value) {
        // StringUtil.analysisStringData turns the string into the selection array that updataView
        // and returnViewValue read.
        mFieldData.setNewDataList(StringUtil.analysisStringData(value.toString()));
        updataView();
    }

    @Override
    public void setEmpty() {
        // Clears the model and the item bean, but does not redraw or run relations. setEmptyOnly
        // redraws.
        initData();
        mFieldData.setEmpty();
        mFormDataItemBean = new FormDataItemBean();
    }

    @Override
    public void setEmptyOnly() {
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        mFieldData = new JZCheckboxFieldData(mFieldsBean, this);
        return mFieldData;
    }

    @Override
    public void onClick(View v) {
        // The value is recomputed from the state of every box, not just the tapped one, so it
        // matches what is on screen.
        setDataByInside(getCheckboxValue());
    }

    /**
     * Gets the value of the selected item for the list.
     */
    private String getCheckboxValue() {
        // Walks the container in child order and joins the labels of ticked CheckBox children with
        // "|". With boxes A, B and C, and A and C ticked, it returns "A|C". With nothing ticked it
        // returns an empty string.
        String out = "";
        try {
            if (CheckboxListLL != null) {
                if (CheckboxListLL != null) {
                    int count = CheckboxListLL.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View v = CheckboxListLL.getChildAt(i);
                        if (v instanceof CheckBox) {
                            CheckBox checkBox = (CheckBox) v;
                            if (checkBox.isChecked()) {
                                if (out.equals("")) {// First time
                                    out += checkBox.getText().toString();

                                } else {
                                    out += "|" + checkBox.getText().toString();// Separator
                                }
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return out;
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        CheckboxHolder checkboxHolder = (CheckboxHolder) holder;
        // Rebuilding replaces any boxes the container already holds, then updataView ticks the
        // current selection.
        CheckboxListLL = checkboxHolder.getCheckboxList();
        initCheckBoxView();
        updataView();
    }

    public static class CheckboxHolder extends FormViewHolder {
        private LinearLayout CheckboxListLL;

        public CheckboxHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The list layout is added to the shared view_bg container before findViewById, so
            // checkbox_list can be found from itemView.
            View view = ((LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_view_checkbox_list, null, false);
            LinearLayout bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            bg.addView(view);
            CheckboxListLL = (LinearLayout) itemView.findViewById(R.id.checkbox_list);
        }

        @Override
        public void setViewEnable(boolean isEnable) {
            // Applies the state to each CheckBox child present in the container at the time of the
            // call.
            super.setViewEnable(isEnable);
            if (CheckboxListLL != null) {
                int count = CheckboxListLL.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = CheckboxListLL.getChildAt(i);
                    if (v instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) v;
                        checkBox.setEnabled(isEnable);
                    }
                }
            }
        }

        public LinearLayout getCheckboxList() {
            return CheckboxListLL;
        }
    }
}
