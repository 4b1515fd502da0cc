/*
 * Implements a single-choice dropdown form field whose options live in JZSpinnerFieldData and are
 * shown by a Spinner. Values come from EventBus orders (INIT, SET, SET_ONLY, DataSource, and
 * NEW_DATA_SOURCE addressed to TAG) and from user picks. setData stores an option name and setView
 * moves the spinner to the matching option, appending the value as a new option when it is absent.
 * Options are fetched on demand: touching the spinner builds a ViewDataSource while
 * isGetDataSource is true, and setDataSource makes sure the list holds an empty option. isTouch
 * separates user picks from programmatic setSelection, so only touch-driven picks call
 * setDataByInside.
 */
package com.jz.bpm.component.form.controller.field;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseAdapter;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.ViewDataSource;
import com.jz.bpm.component.form.model.fieldData.JZSpinnerFieldData;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import java.util.ArrayList;

/**
 * 单选下拉框控件
 *   原则：
 *     1.无赋值情况下，绑定视图时，默认加载选项第一项
 *
 */
public class JZSpinnerField extends JZBaseView implements AdapterView.OnItemSelectedListener, View.OnTouchListener, JZDefaultCallbackListener{
    public final String TAG = "JZSpinner";
    public final String TYPE = "VIEW";
    public static final String textNull ="";

    Spinner spinner;
    SpinnerJZBaseStableIdAdapter adapter;

    JZSpinnerFieldData mFieldData;
    boolean isUse=true;

    /** 是否需要获取数据源 */
    boolean isGetDataSource=true;

    /** 是否触摸过下拉框 */
    boolean isTouch=false;

    /**
     * Row position from the last SET order, -1 until one arrives.
     */
    int position = -1;

    public JZSpinnerField(Context context, FormTplDataFieldsBean bean, String fatherType, String formID) {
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
        // NEW_DATA_SOURCE must name both TAG and this ViewID, and it re-requests options whatever
        // isGetDataSource holds.
        if(event.getReceiver().equals(TAG) && event.getID().equals(ViewID)){
            if(event.getOrder().equals("NEW_DATA_SOURCE")){
                getDataSource();
            }
        }

        // Any exception here, such as a payload of the wrong type, is printed and the event is
        // dropped.
        try {
            if (event.getID().equals(ViewID)) {
                if (event.getOrder().equals("INIT")) {
                    isRunAutoFill = false;
                    FormDataItemBean dataItem = (FormDataItemBean) event.getValue();
                    setmFormDataItemBean(dataItem);
                    setRoleActionBean(dataItem);
                    // A null value throws on toString and is caught below, so INIT then leaves the
                    // field unset and isRunAutoFill stays false.
                    mFieldData.initData(dataItem.getValue().toString());
                    setDataByOutside(dataItem.getValue());
                    isRunAutoFill = true;
                }

                if (event.getOrder().equals("SET")) {
                    if (event.getIDLink() != null) {
                        IDLink = event.getIDLink();
                    }
                    FormDataItemBean dataItem = (FormDataItemBean) event.getValue();

                    //将listView里每个item的唯一标识position，set到数据类里
                    position = dataItem.getPosition();
                    mFieldData.setPostion(position);

                    setmFormDataItemBean(dataItem);
                    setRoleActionBean(dataItem);
                    setDataByOutside(dataItem.getValue());
                }

                if (event.getOrder().equals("SET_ONLY")) {
                    FormDataItemBean dataItem = (FormDataItemBean) event.getValue();
                    // setData ignores null, so a null SET_ONLY value keeps the current selection.
                    setData(dataItem.getValue());
                }


                if (event.getOrder().equals("DataSource")) {
                    // A null payload is ignored; otherwise fetching is marked done, so later
                    // touches do not request options again.
                    if (event.getValue() != null) {

                        if (event.getIDLink() != null) {
                            IDLink = event.getIDLink();
                        }

                        isGetDataSource = false;
                        setDataSource((ArrayList<DataSourceBean>) event.getValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一个空选项
     **/
    private ArrayList<DataSourceBean> addEmpty(ArrayList<DataSourceBean> dataList) {
        // Returns the list unchanged if any option has an empty name, wherever it sits; otherwise
        // inserts an empty option at index 0 of the given list.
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

    private void setDataSource(ArrayList<DataSourceBean> dataList) {
        try {
            if (dataList == null) {
                dataList = new ArrayList<>();
            }

            // A single option becomes the current value before the empty option is added: ["A"]
            // gives value "A" and list ["", "A"].
            if (dataList.size() == 1) {
                mFieldData.setNewData(dataList.get(0).getName());
            }


            // An empty list gets one empty option; addEmpty then finds it and adds nothing, giving
            // [""].
            if (dataList.size() == 0) {
                DataSourceBean bean = new DataSourceBean();
                bean.setName("");
                bean.setId("");
                dataList.add(0, bean);
            }

            dataList = addEmpty(dataList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The normalized list goes to both the data object and the adapter before the selection is
        // synced.
        mFieldData.setDataList(dataList);
        adapter.set(dataList);
        updataView();
    }

    @Override
    protected void initData() {
    }

    public void getDataSource() {
        // Cleared before requesting, so touches stop requesting until setEmpty, setEmptyOnly or
        // setGetDataSource set it true again.
        isGetDataSource = false;
        new ViewDataSource(mContext,mFieldsBean);
    }

    /**
     * 更新视图数据，只更新当前显示的View
     */
    @Override
    public void updataView() {
        // Does nothing until the data object, spinner and adapter all exist, which needs
        // onBindFieldView.
        if(mFieldData==null) return;
        if(spinner==null) return;
        if(adapter==null) return;
        setView(mFieldData.returnViewValue().toString());
    }

    @Override
    protected String returnViewValue() {
        if(!isUse)return null;
        return mFieldData.getNewData();
    }

    @Override
    public void setDataByInside(Object data) {
        mTriggerType = "INSIDE";
        setData(data);
        dataRelation(data.toString(),mTriggerType);
    }

    @Override
    public void setDataByOutside(Object data) {
        mTriggerType = "OUTSIDE";
        setData(data);
        dataRelation(data.toString(),mTriggerType);
    }

    @Override
    public void setEmpty() {
        // Re-enables fetching, clears the value, then sends the empty value out as an outside
        // change; setEmptyOnly skips the outside change.
        isGetDataSource = true;
        mFieldData.setEmpty();
        mFormDataItemBean= new FormDataItemBean();
        setDataByOutside(mFieldData.returnViewValue());
    }

    @Override
    public void setEmptyOnly() {
        isGetDataSource = true;
        mFieldData.setEmpty();
        updataView();
    }

    @Override
    protected JZBaseViewData initBaseViewData() {
        mFieldData=new JZSpinnerFieldData(mFieldsBean,this);
        return mFieldData;
    }

    @Override
    public void setData(Object data) {
        // Null is ignored, while "" is stored and selects the empty option.
        if (data == null) {
            return;
        }

        mFieldData.setNewData(data.toString());
        updataView();
    }

    private void addDataIfWithout(String value){
        // Appends at the end an option whose name and id both equal the value.
        DataSourceBean bean = new DataSourceBean();
        bean.setName(value);
        bean.setId(value);
        mFieldData.getDataList().add(bean);
    }

    /**
     * 设置当前selection
     * @param text 显示文本
     */
    public void setView(String text) {
        try {
            // Acts only when the shared holder's fieldId equals this field's id; otherwise the
            // spinner shows another field and is left alone.
            if (mFormViewHolder.fieldId.equals(mFieldsBean.getId())) {
                updataChangeView();

                DataSourceBean bean = (DataSourceBean) spinner.getSelectedItem();
                if (bean != null) {
                    // No change when the selection already shows the text, including both being
                    // empty.
                    if (bean.getName().equals("") && text.equals("")) {
                        return;
                    }

                    if (bean.getName().equals(text)){
                        return;
                    }

                    // The first option with a matching name is selected; the resulting
                    // onItemSelected writes nothing back unless isTouch is set.
                    for (int i = 0; i < mFieldData.getDataList().size(); i++) {
                        bean = mFieldData.getDataList().get(i);

                        if (bean.getName().equals(text)) {
                            spinner.setSelection(i, true);
                            return;
                        }
                    }
                }
                //数据源中没有找到对应值，则默认将该值添加至列表
                addDataIfWithout(text);
                // Reached when no option matches or nothing is selected; options ["", "A"] with
                // text "B" become ["", "A", "B"] with index 2 selected.
                adapter.update(0);
                //主动通知
                spinner.setAdapter(adapter);
                //选中新添加的值
                spinner.setSelection(mFieldData.getDataList().size() - 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            DataSourceBean bean = (DataSourceBean) spinner.getSelectedItem();
            // Applies a pick only after a touch and only when the chosen name differs from the
            // stored value.
            if (isTouch && bean != null && !bean.getName().equals(mFieldData.getNewData())) {
                // Choosing the empty option requests fresh options and clears the value.
                if (bean.getName().equals("")) {
                    getDataSource();
                    setDataByInside("");
                } else {
                    setDataByInside(bean.getName());
                }
            }
            // Reset after every selection callback, so a later programmatic setSelection is not
            // taken as a user pick.
            isTouch=false;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Same fieldId check as setView; on a JZBasePageActivity the page's shared edit text is
        // hidden before the dropdown opens.
        if(mFormViewHolder.fieldId.equals(mFieldsBean.getId()) && v==spinner){
            if(mContext instanceof JZBasePageActivity){
                JZBasePageActivity context= (JZBasePageActivity) mContext;
                context.getGlobalEditText().hide();
            }
            isTouch=true;

            if(isGetDataSource)getDataSource();
        }
        // Returns false so the Spinner still handles the touch and opens its dropdown.
        return false;
    }

    @Override
    public void defaultCallback(String key, EventOrder order) {

    }

    @Override
    public void onBindFieldView(FormViewHolder holder) {
        SpinnerHolder viewHolder = (SpinnerHolder) holder;
        spinner = viewHolder.getSpinner();

        // Each bind builds a fresh adapter over the field's current options.
        adapter = new SpinnerJZBaseStableIdAdapter(mContext,mFieldData.getDataList());

        if (spinner != null) {
            spinner.setAdapter(adapter);
            spinner.setPrompt(mContext.getResources().getString(R.string.choose));


            //自动加载默认值
            spinner.setSelection(0, true);

            spinner.setOnTouchListener(this);
            spinner.setOnItemSelectedListener(this);

            // Moves the selection from the default index 0 to the stored value, appending it if it
            // is not an option.
            updataView();
        }
    }

    /**
     * Row holder that inflates item_view_spinner into the row's view_bg container and finds the
     * Spinner.
     */
    public static class SpinnerHolder extends FormViewHolder{

        private Spinner spinner;

        public SpinnerHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View convertView) {
            LayoutInflater inflater = (LayoutInflater) convertView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rootView = inflater.inflate(R.layout.item_view_spinner, null, false);

            LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.view_bg);
            linearLayout.addView(rootView);

            spinner = (Spinner) convertView.findViewById(R.id.spinner);

        }

        @Override
        public void setViewEnable(boolean enable) {
            super.setViewEnable(enable);
            // Disables the spinner as well as whatever the base holder disables.
            spinner.setEnabled(enable);
        }

        public Spinner getSpinner() {
            return spinner;
        }
    }

    /**
     * Adapter whose cells show option names from the given list.
     */
    class SpinnerJZBaseStableIdAdapter extends JZBaseAdapter {

        public SpinnerJZBaseStableIdAdapter(Context c, ArrayList datalist) {
            super(c, datalist);
        }

        @Override
        protected JZCellHolder createCellHolder(View cellView) {
            SpinnerHolder holder = new SpinnerHolder();
            holder.text = (TextView) cellView.findViewById(R.id.textView);


            holder.text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // These listeners only print trace lines, and only while isRun is true.
                    if (isRun) {
                        System.out.println("beforeTextChanged");
                        System.out.println("text");
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (isRun) {
                        System.out.println("onTextChanged");
                        System.out.println("text");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isRun) {
                        System.out.println("afterTextChanged");
                        System.out.println("text");
                    }
                }
            });

            return holder;
        }

        @Override
        protected View bindData(int position, View cellView, ViewGroup parent, JZCellHolder h) {
            // With no options the cell text is not set.
            if (dataList.size() == 0) {
                return null;
            }

            DataSourceBean bean;

            SpinnerHolder holder = (SpinnerHolder) h;
            // Positions past the end show the last option: with 3 options, position 5 shows index
            // 2.
            if(position< dataList.size()){
                bean = (DataSourceBean) dataList.get(position);
            }else{
                bean = (DataSourceBean) dataList.get(dataList.size() - 1);
            }

            holder.text.setText(bean.getName());
            return null;
        }

        @Override
        public View createCellView() {
            return mInflater.inflate(R.layout.component_view_text, null);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        public class SpinnerHolder extends JZCellHolder {
            TextView text;
        }
    }

    /**
     * When false, returnViewValue yields null.
     */
    public boolean isUse() {
        return isUse;
    }

    public void setUse(boolean use) {
        isUse = use;
    }

    public boolean isGetDataSource() {
        return isGetDataSource;
    }

    /**
     * Setting true makes the next spinner touch request options again.
     */
    public void setGetDataSource(boolean getDataSource) {
        isGetDataSource = getDataSource;
    }

    /**
     * Gates the trace output of the cell TextWatcher.
     */
    boolean isRun=false;

}
