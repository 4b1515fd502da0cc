/*
 * An attachment form field that shows how many files are attached and opens a file list page when
 * tapped. Its value is never set directly: the INIT, INIT_RUN and SET orders and both the inside
 * and outside setters ask FormViewFileAttachmentsModel to fetch files for the item's instance ID.
 * An order named "FLIE_ATTACHMENTS" then hands the model's list to setData, which accepts only an
 * ArrayList, stores it in the field data and redraws the count. returnViewValue gives null for
 * this field.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZFileFieldData;
import com.jz.bpm.module.form.controller.fragment.FormFileListFragment;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import java.util.ArrayList;

/**
 * @Description: 附件
 */
public class JZFileField extends JZBaseView implements View.OnClickListener, JZDefaultCallbackListener{

    public final String TAG = "JZFileField";
    public final String TYPE = "VIEW";

    TextView textView;
    RelativeLayout bg;
    JZFileFieldData mFieldData;//(视图主数据)(必须包含)
    /**
     * Created in the constructor; the fetches use it, and so does the list page opened on click.
     */
    FormViewFileAttachmentsModel formViewFileAttachmentsModel;

    public JZFileField(Context context, FormTplDataFieldsBean FieldsBean,String fatherType,String formID) {
        super(context, FieldsBean,fatherType,formID);
        formViewFileAttachmentsModel = new FormViewFileAttachmentsModel(mContext);
    }


    @Override public void onDestroy() {
        super.onDestroy();
        // The model is destroyed and the bound view references are dropped, so the field holds no
        // views after destruction.
        if (formViewFileAttachmentsModel!=null){
            formViewFileAttachmentsModel.onDestroy();
        }
        formViewFileAttachmentsModel = null;
        bg = null;
        textView = null;
        mFieldData =null;
        if (mFieldData!=null){
            mFieldData.onDestroy();
        }
        mFieldData =null;
    }

    @Override public void onEvent(EventOrder event) {
    }

    @Override public void onEventMainThread(EventOrder event) {

        // Any event whose ID equals the passive value rule is accepted, with no ID-link check.
        if(event.getID().equals(ViewID) || event.getID().equals(mFieldsBean.getPassiveValueRule())) {

            if(event.getOrder().equals("INIT_RUN")){
                setmFormDataItemBean((FormDataItemBean) event.getValue());
                setRoleActionBean(getmFormDataItemBean());
                // Stores the item and role first, because the fetch reads the instance ID from the
                // stored item.
                formViewFileAttachmentsModel.getData(mFieldsBean, getmFormDataItemBean().getInstanceID());
            }
            else if(event.getOrder().equals("INIT")){
                // isRunAutoFill stays off while the INIT fetch is requested.
                isRunAutoFill = false;
                setmFormDataItemBean((FormDataItemBean) event.getValue());
                setRoleActionBean(getmFormDataItemBean());
                formViewFileAttachmentsModel.getData(mFieldsBean, getmFormDataItemBean().getInstanceID());
                isRunAutoFill = true;
            }
            else if(event.getOrder().equals("SET")){
                //刷新数据依赖关系
                if(event.getIDLink() != null){
                    // A SET without an ID link keeps the previous IDLink.
                    IDLink = event.getIDLink();
                }
                setmFormDataItemBean((FormDataItemBean) event.getValue());
                setRoleActionBean(getmFormDataItemBean());
                formViewFileAttachmentsModel.getData(mFieldsBean, getmFormDataItemBean().getInstanceID());
            }

            else if(event.getOrder().equals("SET_ONLY")){
                FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                // setData ignores anything other than an ArrayList, so a plain value here leaves
                // the list unchanged.
                setData(formDataItemBean.getValue());
            }
            else if(event.getOrder().equals("FLIE_ATTACHMENTS")){
                // Applies whatever list the model currently holds.
                setData(formViewFileAttachmentsModel.getDataList());
            }


        }


    }

    @Override protected void initData() {

    }

    //view更新改变时
    @Override public void updataView() {
        // The count of stored files is shown as text; three files show "3". updataChangeView still
        // runs while the field is on the window, even if it is unbound.
        if(isOnWindow()){
            if (textView!=null){
                textView.setText(""+mFieldData.getDataList().size());
            }
            updataChangeView();
        }
    }

    @Override protected String returnViewValue() {
        return null;
    }

    //更改某项的值,子类会继承方法
    @Override public void setDataByInside(Object value) {
        // The value argument is ignored; the list is always fetched again.
        mTriggerType = "INSIDE";
        formViewFileAttachmentsModel.getData(mFieldsBean, getmFormDataItemBean().getInstanceID());
    }

    @Override public void setDataByOutside(Object value) {
        // An outside change refetches only when the field bean exists.
        if (mFieldsBean != null) {
            mTriggerType = "OUTSIDE";
            formViewFileAttachmentsModel.getData(mFieldsBean, getmFormDataItemBean().getInstanceID());
        }
    }

    @Override protected void setData(Object value) {
        // Values that are not an ArrayList, null included, are ignored and cause no redraw.
        if (value instanceof ArrayList){
            mFieldData.setDataList((ArrayList) value);
            updataView();
        }
    }

    @Override public void setEmpty() {
        // Clears the list and item bean without redrawing; setEmptyOnly below redraws.
        initData();
        mFormDataItemBean = new FormDataItemBean();
        mFieldData.setDataList( new ArrayList<>());
    }

    @Override
    public void setEmptyOnly() {
        mFieldData.setEmpty();
        updataView();
    }

    @Override protected JZBaseViewData initBaseViewData() {
        mFieldData = new JZFileFieldData(mFieldsBean,this);
        return  mFieldData;
    }



    /**
     * Called when a view has been clicked.
     *
     * @param v The    view that was clicked.
     */
    @Override public void onClick(View v) {
        // 打开附件列表
        if (bg == v) {


            // Wraps the model's list in a FormFileBean and builds the list page with this field's
            // ID. The page is added only when the context is a JZBasePageActivity.
            FormFileBean formFileBeans = new FormFileBean();

            formFileBeans.setFormFileBeans(formViewFileAttachmentsModel.getDataList());
            FormFileListFragment formImageGridFragment = FormFileListFragment.newInstance(formFileBeans,mFieldsBean.getId());
            if (mContext instanceof JZBasePageActivity){
                JZBasePageActivity jzBasePageActivity = (JZBasePageActivity)mContext;
                FManager.addFragment(jzBasePageActivity,formImageGridFragment,mContext.getResources().getString(R.string.form_file_list));
            }
        }

    }

    @Override public void defaultCallback(String key, EventOrder event) {
    }

    @Override public void onBindFieldView(FormViewHolder holder) {

        // The holder must be a FileHolder, or the cast throws.
        FileHolder mHolder = (FileHolder) holder;
        textView = mHolder.getTextView();
        bg = mHolder.getBg();
        // Only the background row responds to taps.
        bg.setOnClickListener(this);
        updataView();
    }

    public static class FileHolder extends FormViewHolder  {

        TextView textView;
        RelativeLayout bg;
        JZIconTextView right;
        public FileHolder(View itemView) {
            super(itemView);
        }

        @Override protected void initView(View itemView) {
            // The file layout is inflated into view_bg, then its views are looked up from
            // itemView.
            LayoutInflater inflater  = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.item_view_file,null,false);
            LinearLayout view_bg = (LinearLayout) itemView.findViewById(R.id.view_bg);
            view_bg.addView(view);

            textView = (TextView) itemView.findViewById(R.id.textView);
            bg = (RelativeLayout) itemView.findViewById(R.id.bg);
            right = (JZIconTextView) itemView.findViewById(R.id.icon_right);
            // The right icon's text comes from its own icon-code lookup.
            right.setText(right.getTextCode("icon-angle-right"));

        }

        /**
         * Only the count text view follows the enabled state.
         */
        @Override public void setViewEnable(boolean isEnable) {
            super.setViewEnable(isEnable);
            textView.setEnabled(isEnable);
        }

        /**
         * 获取主代入文本控件
         * @return 文本控件
         */
        public TextView getTextView() {
            return textView;
        }

        @Override
        public RelativeLayout getBg() {
            return bg;
        }
    }


}
