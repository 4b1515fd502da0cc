/*
 * Implements a form field that shows its value as tappable text and lets the user change it in a
 * ReEditTextDialogFragment or, when the field enables code scanning, through a ZXingManager scan.
 * Values arrive as EventBus orders matched by ViewID or passive-value links, and also come back
 * from the dialog through defaultCallback and from the scanner through callback. Every route ends
 * in setData, which converts the value, stores it in mFieldData, notifies
 * mJzDefaultCallbackListener and redraws. setDataByInside and setDataByOutside also record the
 * trigger type and run dataRelation. View references exist only after onBindFieldView, so redraws
 * before binding only update mFieldData.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallalix.zxing.ZXingManager;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZValueCallbackListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.controller.fragment.ReEditTextDialogFragment;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.ViewDataSource;
import com.jz.bpm.component.form.model.fieldData.JZReEditTextFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.ViewUtil;

import java.util.ArrayList;

public class JZReEditTextField extends JZBaseView implements View.OnClickListener,JZDefaultCallbackListener,JZValueCallbackListener {
    public final String TAG = "JZReEditText";
    public final String TYPE = "VIEW";

    TextView textView;
    RelativeLayout editBg;
    ImageView scanBtn;

    /**
     * The option last chosen in the dialog, replaced by REEDITTEXT_SAVE_DATA and
     * SETTEXT_AND_CLOSE; only its name is written into the field.
     */
    public DataSourceBean currentDataSourceBean = new DataSourceBean();
    JZReEditTextFieldData mFieldData;
    public static String KEY_MORE_INPUT = ", ";

    /**
     * Receives a VALUE order on every setData, but only when non-null.
     */
    JZDefaultCallbackListener mJzDefaultCallbackListener;
    /**
     * When false, returnViewValue yields null instead of the stored text.
     */
    boolean isUse = true;

    public JZReEditTextField(Context context, FormTplDataFieldsBean bean, String fatherType, String formID) {
        super(context, bean, fatherType, formID);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventOrder order) {
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Accepts an event addressed to this field's ViewID, or a passive-value event whose
        // non-empty IDLink contains the configured passive value controller and whose ID equals
        // the passive value rule.
        if (event.getID().equals(ViewID) || ((event.getIDLink() != null && event.getIDLink().size() > 0) && event.getID().equals(mFieldsBean.getPassiveValueRule()) && ViewUtil.isExistViewIDLink(event.getIDLink(), mFieldsBean.getPassiveValueController()))) {
            // INIT_RUN applies the stored value unchanged, both as initial data and as an inside
            // change, so dataRelation runs.
            if (event.getOrder().equals("INIT_RUN")) {
                FormDataItemBean dataItem = (FormDataItemBean) event.getValue();

                setmFormDataItemBean(dataItem);
                setRoleActionBean(dataItem);

                mFieldData.initData(dataItem.getValue() == null ? "" : dataItem.getValue());
                setDataByInside(dataItem.getValue() == null ? "" : dataItem.getValue());
            } else if (event.getOrder().equals("INIT")) {
                // isRunAutoFill is false only while the loaded value is applied and is set back to
                // true afterwards.
                isRunAutoFill = false;
                FormDataItemBean dataItem = (FormDataItemBean) event.getValue();

                setmFormDataItemBean(dataItem);
                setRoleActionBean(dataItem);
                // A null value becomes an empty string instead of throwing.
                String value = dataItem.getValue() == null ? "" : dataItem.getValue()+"";
                // Any text with a hyphen is treated as an option id and replaced by that option's
                // name: with option {id "a-1", name "Red"}, "a-1" shows "Red"; an id matching no
                // option stays as it is.
                if (isDataId(value)) {
                    value = getDataTextById(value);
                }

                mFieldData.initData(value);
                setDataByInside(value);
                isRunAutoFill = true;
            } else if (event.getOrder().equals("SET")) {
                if (event.getIDLink() != null) {
                    // IDLink is replaced only when the event carries one; otherwise the earlier
                    // link is kept.
                    IDLink = event.getIDLink();
                }
                FormDataItemBean dataItem = (FormDataItemBean) event.getValue();

                setmFormDataItemBean(dataItem);
                setRoleActionBean(dataItem);

                setDataByOutside(dataItem.getValue());
            }  else if (event.getOrder().equals("SET_ONLY")) {
                FormDataItemBean dataItem = (FormDataItemBean) event.getValue();
                // SET_ONLY stores and shows the value but skips the item bean, role update and
                // dataRelation.
                setData(dataItem.getValue());
            } else if (event.getOrder().equals("DataSource")) {
                if (event.getIDLink() != null) {
                    IDLink = event.getIDLink();
                }

                setDataSource((ArrayList<DataSourceBean>) event.getValue());
            } else if (event.getOrder().equals("REEDITTEXT_SAVE_DATA")) {
                // Payloads that are not a DataSourceBean are ignored.
                if (event.getValue() instanceof DataSourceBean) {
                    currentDataSourceBean = (DataSourceBean) event.getValue();
                    if (mFieldsBean.getControlTypes() == 13){
                    }
                    setDataByInside(currentDataSourceBean.getName());
                }
            }
        }
    }

    /**
     * Turns a null list into an empty one, stores it, redraws, then posts UPDATA_DATASOURCE to
     * ReEditTextDialogFragment so an open dialog can reload its options.
     */
    private void setDataSource(ArrayList<DataSourceBean> dataList) {
        try {
            if (dataList == null)
                dataList = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
        }

        mFieldData.setDataList(dataList);

        updataView();
        EventBusUtil.post(null,new EventOrder(getClass().getSimpleName(), ReEditTextDialogFragment.class.getSimpleName(),"UPDATA_DATASOURCE",null));
    }

    /**
     * 添加一个空选项
     **/
    private ArrayList<DataSourceBean> addEmpty(ArrayList<DataSourceBean> dataList) {
        // Returns the list untouched if any option already has an empty name; otherwise inserts an
        // empty name and id option at index 0 of the given list.
        for (DataSourceBean bean : dataList) {
            if (bean.getName().equals("")) {
                return dataList;
            }
        }
        DataSourceBean bean = new DataSourceBean();
        bean.setName("");
        bean.setId("");
        dataList.add(0, bean);
        return  dataList;
    }

    @Override
    protected void initData() {
    }

    private void getDataSource() {
        // A ViewDataSource is built only while no options are loaded, so taps after options arrive
        // make no new request.
        if(mFieldData.getDataList().size()==0){
            new ViewDataSource(mContext, mFieldsBean);
        }
    }

    private boolean isDataId(String text){
        return text.contains("-");
    }

    private String getDataTextById(String id){
        // Linear search; the first option whose id matches wins, and the input is returned when
        // none matches.
        ArrayList<DataSourceBean> dataList = mFieldData.getDataList();
        for (DataSourceBean bean : dataList) {
            if (id.equals(bean.getId())){
                id = bean.getName();
                break;
            }
        }
        return id;
    }

    /**
     * 更新视图数据，只更新当前显示的View
     */
    @Override
    public void updataView() {
        // While off-window nothing is drawn, but mFieldData keeps the value for the next bind.
        if (!isOnWindow()) {
            return;
        }
        if (textView != null) {
            String value=mFieldData.getNewData();
            // The stored text is converted against the field definition before display; the hint
            // shows the field's empty text.
            value= DataUtil.convertViewData(value,mFieldsBean).toString();
            textView.setHint(mFieldsBean.getEmptyText());
            textView.setText(value);
        }
        updataChangeView();
    }


    @Override
    public void setData(Object data) {
        // toString is applied to the converted value, so setData depends on convertViewData
        // returning non-null.
        Object value = DataUtil.convertViewData(data,mFieldsBean);
        mFieldData.setNewData(value.toString());

        if(mJzDefaultCallbackListener!=null) mJzDefaultCallbackListener.defaultCallback(ViewID,new EventOrder(TAG,null,"VALUE",mFieldData.returnViewValue().toString()));

        updataView();
    }

    @Override
    protected String returnViewValue() {
        if(!isUse)return null;
        return mFieldData.getNewData();
    }

    public ArrayList<DataSourceBean> getDataSouceList(){
        return mFieldData.getDataList();
    }

    @Override
    public void setDataByInside(Object data) {
        mTriggerType = "INSIDE";
        setData(data);
        // dataRelation sees trimmed text while the untrimmed converted value is stored: " a " is
        // kept but relations receive "a".
        dataRelation(data.toString().trim(),mTriggerType);
    }

    @Override
    public void setDataByOutside(Object data) {
        mTriggerType = "OUTSIDE";
        setData(data);
        dataRelation(data.toString().trim(),mTriggerType);
    }

    @Override
    public void setEmpty() {
        // Clears the data and item bean, then pushes the now-empty value out as an outside change
        // so dependent fields react; setEmptyOnly only clears and redraws.
        mFieldData.setEmpty();
        mFormDataItemBean= new FormDataItemBean();
        setDataByOutside(returnViewValue());
    }

    @Override
    public void setEmptyOnly() {
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        // mFieldData is assigned only here, and every other method dereferences it.
        mFieldData=new JZReEditTextFieldData(mFieldsBean,this);
        return mFieldData;
    }

    @Override
    public void onClick(View v) {
        // Opens the dialog with the current value, then requests options if none are loaded; when
        // they arrive, setDataSource notifies the dialog.
        if (v == editBg) {
            showReDialog();
            getDataSource();
        }

        if (v == scanBtn) {
            // This field is the callback target; the scan result returns through callback with key
            // "scan_finish".
            ZXingManager.toScanPage(mContext,this);
        }
    }

    /** 显示Re输入框 */
    public void showReDialog() {
        // The dialog gets this field's view id and current text and is shown through FManager's
        // fragment manager under the tag "dialog".
        ReEditTextDialogFragment newFragment =
                ReEditTextDialogFragment.newInstance(getViewID(),mFieldData.getNewData());

        newFragment.show(FManager.getDefault().fManager,"dialog");
    }

    @Override
    public void defaultCallback(String key, EventOrder order) {
        try {
            // SETTEXT_AND_CLOSE carries a DataSourceBean whose name becomes an inside change; a
            // wrong payload type throws and is printed, leaving the value unchanged.
            if(key.equals("SETTEXT_AND_CLOSE")){
                currentDataSourceBean= (DataSourceBean) order.getValue();
                setDataByInside(currentDataSourceBean.getName());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        // The holder must be a ReEditTextHolder; each bind replaces view references and listeners
        // and sets scan button visibility from isEnableCodeScan.
        ReEditTextHolder viewHolder = (ReEditTextHolder) holder;
        editBg = viewHolder.editBg;
        editBg.setOnClickListener(this);
        textView=viewHolder.getTextView();
        scanBtn=viewHolder.scanBtn;
        scanBtn.setOnClickListener(this);
        if(mFieldsBean.isEnableCodeScan()){
            scanBtn.setVisibility(View.VISIBLE);
        }else{
            scanBtn.setVisibility(View.GONE);
        }

        updataView();
    }

    @Override
    public void callback(String key, String value) {
        // Only "scan_finish" is handled, and the scanned text is applied as an inside change.
        if(key.equals("scan_finish")){
            setDataByInside(value);
        }
    }

    /**
     * Row holder that inflates item_view_re_edittext into the row's view_bg container and then
     * looks up the tap area, text, scan button and icon.
     */
    public static class ReEditTextHolder extends FormViewHolder{
        TextView textView;
        RelativeLayout editBg;
        JZIconTextView icon;
        ImageView scanBtn;

        public ReEditTextHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View convertView) {
            LayoutInflater inflater = (LayoutInflater) convertView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent and added to view_bg by hand, so the findViewById lookups
            // below can reach the new children through convertView.
            View rootView = inflater.inflate(R.layout.item_view_re_edittext, null, false);

            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.view_bg);
            linearLayout.addView(rootView);

            editBg = (RelativeLayout) convertView.findViewById(R.id.edit_BG);
            textView = (TextView) convertView.findViewById(R.id.textView);
            scanBtn = (ImageView) convertView.findViewById(R.id.scan_Btn);
            icon = (JZIconTextView) convertView.findViewById(R.id.spinner_icon);
        }

        @Override
        public void setViewEnable(boolean enable) {
            super.setViewEnable(enable);
            editBg.setEnabled(enable);
            scanBtn.setEnabled(enable);
        }

        public TextView getTextView() {
            return textView;
        }

    }
}
