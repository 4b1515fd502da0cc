/*
 * A form field that shows a value in a plain TextView created in code. Main-thread events
 * addressed to this field's ViewID drive it. INIT and INIT_RUN store the item and its initial
 * value, SET applies an outside value, and SET_ONLY changes what is shown without calling
 * dataRelation. Values pass through setData, which stores converted text in mFieldData and
 * refreshes the view, and the inside and outside setters also call dataRelation with their source.
 * The TextView is attached later in onBindFieldView.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZEditTextFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;

/**
 * @Description: 标签文本（LabelEditText），只显示字段的值，不能在界面上编辑；
 * 值的来源与文本框相同（初始化、外部赋值、联动）。
 */
public class JZTextViewField extends JZBaseView {

    public final String TAG = "JZTextViewField";

    //(视图主数据)(必须包含)
    JZEditTextFieldData mFieldData;

    /**
     * Null until onBindFieldView attaches a holder, and null again after onDestroy; updataView
     * checks for this.
     */
    TextView textView;

    public JZTextViewField(Context context, FormTplDataFieldsBean FieldsBean, String fatherType, String formID) {
        super(context, FieldsBean, fatherType, formID);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        textView = null;
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Events meant for other fields are ignored; ViewID comes from the base class.
        if (event.getID().equals(ViewID)) {
            if (event.getOrder().equals("INIT_RUN") || event.getOrder().equals("INIT")) {
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                // mFieldData receives the raw value through initData before setDataByInside
                // converts and shows it; a null value still reaches initData, but setDataByInside
                // skips it.
                mFieldData.initData(formDataItemBean.getValue());
                setDataByInside(formDataItemBean.getValue());
            } else if (event.getOrder().equals("SET")) {
                // Keeps the current IDLink when the event carries none.
                if (event.getIDLink() != null) {
                    IDLink = event.getIDLink();
                }
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                setDataByOutside(formDataItemBean.getValue());
            } else if (event.getOrder().equals("SET_ONLY")) {
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                // Sets neither mTriggerType nor calls dataRelation, so this value is only stored
                // and shown.
                setData(formDataItemBean.getValue());
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void updataView() {
        // Values set before binding are kept in mFieldData and appear when onBindFieldView calls
        // this again.
        if (isOnWindow() && textView != null) {
            textView.setText(returnViewValue());
            updataChangeView();
        }
    }

    @Override
    public String returnViewValue() {
        return mFieldData.getNewData();
    }

    @Override
    public void setDataByInside(Object value) {
        // A null value is ignored entirely, and the previous text stays.
        if (value != null) {
            mTriggerType = "INSIDE";
            setData(value);
            dataRelation(value.toString(), "INSIDE");
        }
    }

    @Override
    public void setDataByOutside(Object value) {
        // Also checks mFieldData, which exists only after initBaseViewData has run.
        if (value != null && mFieldData != null) {
            mTriggerType = "OUTSIDE";
            setData(value);
            dataRelation(value.toString(), "OUTSIDE");
        }
    }

    @Override
    public void setEmpty() {
        // The emptied value is sent through setDataByOutside, so it is shown and passed to
        // dataRelation as an outside change; the item bean is replaced with a new one.
        mFieldData.setEmpty();
        mFormDataItemBean = new FormDataItemBean();
        setDataByOutside(mFieldData.returnViewValue());
    }

    @Override
    public void setEmptyOnly() {
        // Clears and redraws without calling dataRelation.
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        mFieldData = new JZEditTextFieldData(mFieldsBean, this);
        return mFieldData;
    }

    @Override
    protected void setData(Object value) {
        // Null or the literal text "null" shows an empty label.
        if (value != null && !"null".equals(value)) {
            // The value is converted using the field's template bean before it is stored; the else
            // branch stores an empty string so that the hint shows.
            mFieldData.setNewData(DataUtil.convertViewData(value, mFieldsBean));
            updataView();
        } else {
            mFieldData.setNewData("");
            updataView();
        }
    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        TextViewHolder mHolder = (TextViewHolder) holder;
        textView = mHolder.getTextView();
        // The template's empty text appears as the hint whenever the value is empty.
        textView.setHint(mFieldsBean.getEmptyText());
        updataView();
    }

    public static class TextViewHolder extends FormViewHolder {

        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            // The TextView is built in code and added to the row's view_bg container at full
            // width, so the row layout must contain a LinearLayout with that id.
            textView = new TextView(itemView.getContext());
            LinearLayout view_bg = (LinearLayout) itemView.findViewById(com.jz.bpm.R.id.view_bg);
            view_bg.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        /**
         * 获取主代入文本控件
         */
        public TextView getTextView() {
            return textView;
        }
    }
}
