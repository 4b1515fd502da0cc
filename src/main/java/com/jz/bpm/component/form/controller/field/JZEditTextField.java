/*
 * A form text field that shows its value in a TextView, opens the page's shared text editor when
 * tapped, and can start a barcode scan from an optional button. Event orders addressed to the
 * field load or set its value: INIT and INIT_RUN go through setDataByInside, SET goes through
 * setDataByOutside, and SET_ONLY goes through setData alone. Each route passes the value to the
 * field data object and then to updataView; the inside and outside setters also call dataRelation
 * with their trigger type. For a Title field with an expression, initViewSetting subscribes to
 * each referenced view, so that an UPDATA_VALUE callback rebuilds the text from those views'
 * current values. onBindFieldView must run before updataView can write any text, because
 * updataView skips drawing while textView is null.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalix.zxing.ZXingManager;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.InfluentBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZValueCallbackListener;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZEditTextFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.ViewUtil;

/**
 * @Description: 文本框
 */
public class JZEditTextField extends JZBaseView implements JZDefaultCallbackListener
        ,View.OnClickListener, JZValueCallbackListener {

    public final  String TAG = "JZEditText";
    public final  String TYPE = "VIEW";

    //(视图主数据)(必须包含)
    JZEditTextFieldData mFieldData;

    TextView textView;
    ImageView scanBtn;
    /**
     * Holds the type passed to the constructor; onBindFieldView compares it with "TITLE" to make
     * the text view disabled and single-line.
     */
    String TEXT_TPYE;

    /**
     * Filled by a SAVE_CACHE_VALUE callback and passed to the global editor each time it opens, so
     * the editor gets the last cached text back.
     */
    String cacheText;

    public JZEditTextField(Context context, FormTplDataFieldsBean FieldsBean,String type,String fatherType,String formID) {
        super(context, FieldsBean,fatherType,formID);
        TEXT_TPYE = type;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onEvent(EventOrder event) {
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // The event is accepted when its ID is this view's ID. It is also accepted when its ID
        // equals the passive value rule, the event carries a non-empty ID link, and
        // ViewUtil.isExistViewIDLink finds the passive value controller in that link.
        if(event.getID().equals(ViewID)
                || ( event.getIDLink()!= null && event.getIDLink().size() > 0
                && event.getID().equals(mFieldsBean.getPassiveValueRule())
                && ViewUtil.isExistViewIDLink(event.getIDLink(),mFieldsBean.getPassiveValueController()))
                ) {
            if(event.getOrder().equals("INIT_RUN")){
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                mFieldData.initData(formDataItemBean.getValue());
                setDataByInside(formDataItemBean.getValue());
            }
            else if(event.getOrder().equals("INIT")){
                // Same as INIT_RUN, except that isRunAutoFill is off while the value loads and is
                // turned back on afterwards.
                isRunAutoFill = false;
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                mFieldData.initData(formDataItemBean.getValue());
                setDataByInside(formDataItemBean.getValue());
                isRunAutoFill = true;
            }
            else if(event.getOrder().equals("SET")){
               //刷新数据依赖关系
               if(event.getIDLink() != null){
                   // A SET without an ID link keeps the previous IDLink.
                   IDLink = event.getIDLink();
               }

                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                setmFormDataItemBean(formDataItemBean);
                setRoleActionBean(formDataItemBean);
                // SET applies the value as an outside change, while both INIT orders apply it as
                // an inside change.
                setDataByOutside(formDataItemBean.getValue());
            }
            else if(event.getOrder().equals("SET_ONLY")){
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                // Stores and redraws only; the item bean, role and dataRelation are left
                // untouched.
                setData(formDataItemBean.getValue());
            }

        }

    }

    //控件输入事件
    @Override public void defaultCallback(String key, EventOrder event) {
        super.defaultCallback(key,event);

        // The event value is the ID of the view that changed; only influent entries with that ID
        // and the EXPRESSION type recompute this field.
        if(key.equals("UPDATA_VALUE")){
            //如果不是其他的，关联一下。更新当前数据，运行自身的表达式。在利用replaceAll机制去替换关联的数据
            String influentId = event.getValue().toString();

            for (InfluentBean bean: getmInfluentList()
                    ) {
                //如果ID相等，且类型为表达式。进行下一步 表达式运算
                if(bean.getInfluentID().equals(influentId) && bean.getType().equals("EXPRESSION")){
                    //第一步，分解表达式
                    String expression = StringUtil.replaceAll(new String(mFieldsBean.getExpression()),",","_");

                    String[] data = StringUtil.analysisStringData(expression,"_");
                          /*
                    *  {"a01":"","a02":""}
                    *  表达式处理，不带""
                    * */
                    for (String id: data
                            ) {
                        //到所有的控件中去找ID加入表达式，完成改变。
                        Object viewValue = DataUtil.getViewData(id);
                        // A view with no value adds an empty string to the expression.
                        String viewData  = viewValue == null ? null : viewValue.toString();
                        if(viewData == null){
                            viewData = "";
                        }

                        // A quoted value loses its surrounding quotes, so "\"abc\"" becomes abc.
                        if(viewData.startsWith("\"") && viewData.endsWith("\"")) {
                            viewData = StringUtil.removeStringFirstAndLastChar(viewData);
                        }

                        // Each ID is replaced as plain text: with a01="X" and a02="", "a01_a02"
                        // becomes "X_".
                        expression = StringUtil.replaceAll(expression,id,viewData);

                    }

                    // Leading and trailing separators are trimmed, so "X_" becomes "X". Separators
                    // between two values stay, so "X_Y" is kept as it is.
                    while (expression.startsWith("_")){
                        expression = StringUtil.removeStringOneChar(expression,0);
                    }
                    while (expression.endsWith("_")){
                        expression = StringUtil.removeStringOneChar(expression,expression.length() - 1);
                    }
                    // The built text is applied as an outside change, which also runs dataRelation
                    // with "OUTSIDE".
                    setDataByOutside(expression);
                }
            }


        }
        // SAVE_VALUE applies the given value as an inside change.
        if(key.equals("SAVE_VALUE")){
            setDataByInside(event.getValue().toString());
        }else if(key.equals("SAVE_CACHE_VALUE")){
            cacheText = event.getValue().toString();
        }
    }

    @Override protected void initData() {

    }

    /**
     * Only a Title field with a non-empty expression subscribes. Each comma-separated ID that
     * GlobalFormVariable.findformViewByID already holds gets this field added to its affected
     * list, plus a matching influent entry. IDs with no view yet are only logged and skipped.
     */
    @Override public void initViewSetting() {
        //解析表达式   a01,a02,a03
        //分组注册，能监听到的，把自己放到房子的事件中去。但是没有表达式
        if(mFieldsBean.getFieldName().equals("Title") && mFieldsBean.getExpression() != null
                && !mFieldsBean.getExpression().equals("")){
            String[] data = StringUtil.analysisStringData(mFieldsBean.getExpression(),",");
                /*
                *  {"a01":"","a02":""}
                *  表达式处理，不带""
                * */
            for (String id: data
                    ) {
                //到所有的控件中去找ID加入表达式，完成改变。
                JZBaseView jzBaseView = GlobalFormVariable.findformViewByID.get(id);
                if(jzBaseView != null){
                    jzBaseView.addmAffectedList(this);
                    addmInfluentList(new InfluentBean(id,mFieldsBean.getId(),mFieldsBean.getExpression(),"EXPRESSION"));
                }else {
                    LoggerUtil.v("E",id+" View 还未生成");
                }
            }

        }

    }


    @Override public void updataView() {
        try {
            // Drawing happens only while the field is on the window and bound; any exception is
            // printed and does not propagate.
            if (isOnWindow() && textView != null) {
                textView.setText(returnViewValue());
                updataChangeView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override public String returnViewValue() {
        return mFieldData.getNewData();
    }

    //更改某项的值,子类会继承方法
    @Override public void setDataByInside(Object value) {

        // A null value is ignored. Otherwise the value is stored and drawn first, and then
        // dataRelation receives its string form.
        if(value != null) {
            mTriggerType = "INSIDE";
            setData(value);
            dataRelation(value.toString(),"INSIDE");
        }

    }


    @Override public void setDataByOutside(Object value) {
        // This setter also requires mFieldData, which only exists after initBaseViewData has run.
        if(value != null && mFieldData != null) {
            mTriggerType = "OUTSIDE";
            setData(value);
            dataRelation(value.toString(),"OUTSIDE");
        }
    }

    @Override public void setEmpty() {
        mFieldData.setEmpty();
        // Clears the data, replaces the item bean, and pushes the empty value outward.
        // setEmptyOnly below only redraws.
        mFormDataItemBean = new FormDataItemBean();
        setDataByOutside(mFieldData.returnViewValue());
    }

    @Override
    public void setEmptyOnly() {
        mFieldData.setEmpty();
        updataView();
    }

    /**
     * The same object is kept in mFieldData and returned to the base class.
     */
    @Override protected JZBaseViewData initBaseViewData() {
        mFieldData = new JZEditTextFieldData(mFieldsBean,this);
        return mFieldData;
    }

    @Override protected void setData(Object value) {


        // Null or the literal text "null" stores "".
        if(value != null  && !"null".equals(value)) {
            // The value is converted for this field's settings before it is stored.
            value = DataUtil.convertViewData(value,mFieldsBean);
            mFieldData.setNewData(value);
            updataView();
        }else {
            mFieldData.setNewData("");
            updataView();
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The    view that was clicked.
     */
    @Override public void onClick(View v) {
        //view被点击，弹出ID－》finder的变量
        if (mFieldsBean != null) {



            // A tap opens the page's global editor with the converted current value, the field ID,
            // the caption and cacheText, passing this field as the listener. It does so only when
            // the context is a JZBasePageActivity whose editor exists.
            if (textView == v) {
                if(mContext instanceof JZBasePageActivity){
                    JZBasePageActivity basePageActivity = (JZBasePageActivity)mContext;
                    if(basePageActivity.getGlobalEditText() != null) {
                        if (null != mFieldsBean) {
                            basePageActivity.getGlobalEditText().open(mFieldsBean, this,DataUtil.convertViewData(returnViewValue(), mFieldsBean).toString(), mFieldsBean.getId(), mFieldsBean.getCaption(), cacheText);
                        }
                    }
                }
            }

            if(scanBtn == v){
                // Opens the scan page; its result comes back through callback with the key
                // "scan_finish".
                ZXingManager.toScanPage(mContext,this);
            }
        }

    }

    @Override public void onBindFieldView(FormViewHolder holder) {
        // The holder must be an EditTextHolder, or the cast throws.
        EditTextHolder mHolder = (EditTextHolder)holder;
        textView = mHolder.getTextView();
        textView.setEnabled(true);

        textView.setClickable(true);
        textView. setOnClickListener(this);

        scanBtn = mHolder.scanBtn;
        scanBtn.setOnClickListener(this);
        // The scan button is shown only when code scanning is enabled for the field.
        if(mFieldsBean.isEnableCodeScan()) {
            scanBtn.setVisibility(View.VISIBLE);
        }else {
            scanBtn.setVisibility(View.GONE);
        }
        // setMaxEms takes a character count, so the field's data length caps the width in characters.
        textView.setMaxEms(mFieldsBean.getDataLength());
        if(mFieldsBean != null){
            textView.setHint(mFieldsBean.getEmptyText());
        }

        textView.setSingleLine(false);
        // A TITLE-type field is disabled and limited to one line; every other type can wrap.
        if(TEXT_TPYE.equals("TITLE")){
            textView.setEnabled(false);
            textView.setSingleLine(true);
        }
        // 流水号类型，显示为自动编号，标题类型也显示自动编号
        if (mFieldsBean.getPassiveValueType()==3){
            textView.setHint(mContext.getResources().getString(R.string.auto_code_text));
            //流水号控制由这里进行，不再完全依赖于JOSN
            mFieldsBean.setEnable(false);
        }
        if (mFieldsBean.getFieldName().equals("Title")){
            textView.setHint(mContext.getResources().getString(R.string.title_auto_text));
        }
        // Draws the current value as soon as the views are bound.
        updataView();
    }

    //条形码回调
    @Override public void callback(String key, String value) {
        // A finished scan is applied as an inside change.
        if(key.equals("scan_finish")){
            setDataByInside(value);
        }
    }

    public static class EditTextHolder extends FormViewHolder  {

        TextView textView;
        ImageView scanBtn;
        public EditTextHolder(View itemView) {
            super(itemView);
        }

        @Override protected void initView(View itemView) {

            // The input layout is inflated into the view_bg container, then both controls are
            // looked up from itemView, so that layout must supply textView and scan_Btn.
            LayoutInflater inflater  = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_view_edittext_imput,null,false);


            LinearLayout view_bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            view_bg.addView(view);

            textView = (TextView) itemView.findViewById(R.id.textView);
            scanBtn = (ImageView) itemView.findViewById(R.id.scan_Btn);

        }

        /**
         * Enabling or disabling the row applies to both the text view and the scan button.
         */
        @Override public void setViewEnable(boolean isEnable) {
            super.setViewEnable(isEnable);
            textView.setEnabled(isEnable);
            scanBtn.setEnabled(isEnable);
        }

        /**
         * 获取主代入文本控件
         * @return 文本控件
         */
        public TextView getTextView() {
            return textView;
        }
    }
}
