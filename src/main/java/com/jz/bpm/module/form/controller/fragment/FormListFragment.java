/*
 * Shows the rows of one form list field as a pull-to-refresh list and lets the user open, add,
 * scan or delete rows. The field itself is a JZListField looked up by id in
 * GlobalFormVariable.findformViewByID. newData reads the arguments and that field (initPage), then
 * picks the title and subtitle fields (initSubhead). getDate copies the field's line beans into
 * dataList, and update refills FormListAdapter from it. Tapping a row or building a new one pushes
 * a FormListDetailFragment for that index. In delete mode the row checkboxes collect positions in
 * deleteList, which delete then removes from the field's data.
 */
package com.jz.bpm.module.form.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tallalix.zxing.ZXingManager;
import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.JZViewHolder;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.base.fragment.JZListInquiryFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.JZInquiryAdapter;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.custom_view.drawview.AnnulusTexrView;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.ui.custom_view.panel.FormListTotalPop;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Form详细列表页，ListField独立出一个Fragment
 */
public class FormListFragment extends JZListInquiryFragment<String> implements View.OnClickListener, JZDefaultCallbackListener, JZOnItemClickListener {

    /**
     * Id of the list field. It is the key into findformViewByID and is passed on to the detail
     * fragment and the totals popup.
     */
    String ViewId;
    /**
     * Bundle argument keys; the String-based newInstance methods store only the field id plus the
     * isDelete and isScan flags.
     */
    public static final String keyFormTplDataFieldsBean = "FormTplDataFieldsBean";
    public static final String keyFormTplDataBean = "FormTplDataBean";
    public static final String keyRoleActionBean = "RoleActionBean";
    public static final String keyRoleActionBeans = "RoleActionBeans";
    public static final String keyIsEnable = "isEnable";
    public static final String keyTplID = "tplID";
    public static final String keyTYPE = "FragmentTYPE";
    public static final String keyFieldID = "fieldID";

    /**
     * Totals popup for this field, created in initPage and filled in addBottomView.
     */
    FormListTotalPop mFormListTotalPop;

    public final String TAG = "FormListFragment";

    /**
     * Source of the rows, permissions, template and caption for this screen; it stays null until
     * initPage finds it by ViewId.
     */
    JZListField mListField;

    /**
     * 表单字段属性
     */
    FormTplDataFieldsBean mFormListFieldsBean;

    /**
     * 表单模板数据
     */
    FormTplDataBean formTplDataBean;

    /***
     * 列表内各项权限（添加 删除， 展示， 不展示）
     */
    ArrayList<RoleActionBean> mListItemRoleActionBeans;

    /**
     * ListField 权限
     */
    RoleActionBean mRoleActionBean;

    /**
     * 是否为删除模式
     */
    boolean isDelete;

    /**
     * 是否显示扫描 按钮
     */
    boolean isScan;


    /**
     * 子标题字段
     */
    ArrayList<String> SubTitleFieldNames;

    /**
     * 子标题字段名对应的字段属性
     */
    HashMap<String, FormTplDataFieldsBean> showSubheadMap;

    /**
     * 是否可用
     */
    boolean isEnable;


    /**
     * 菜单按钮
     */
    private String MENU_KEY_SCAN;
    private String MENU_KEY_REPORT;


    /**
     * 界面List
     */
    ArrayList<FormListLineBean> dataList = new ArrayList<FormListLineBean>();


    /**
     * Empty constructor for fragment recreation; arguments arrive through newInstance.
     */
    public FormListFragment() {

    }

    /**
     * 通过序列化的参数创建实例
     */
    public static FormListFragment newInstance(FormTplDataFieldsBean formTplDataFieldsBean, FormTplDataBean dataBean, RoleActionBean roleActionBeans, RoleActionBean roleActionBean, boolean isEnable) {

        // Each bean is turned into a JSON string with the shared Gson instance so it can sit in
        // the Bundle as a plain string.
        FormListFragment fragment = new FormListFragment();
        String formTplDataFieldsBeanString = GlobalVariable.gson.toJson(formTplDataFieldsBean);
        String formTplDataBeanString = GlobalVariable.gson.toJson(dataBean);
        String roleActionsString = GlobalVariable.gson.toJson(roleActionBeans);
        String roleActionString = GlobalVariable.gson.toJson(roleActionBean);

        Bundle bundle = new Bundle();
        bundle.putString(keyFormTplDataFieldsBean, formTplDataFieldsBeanString);
        bundle.putString(keyFormTplDataBean, formTplDataBeanString);
        bundle.putString(keyRoleActionBeans, roleActionsString);
        bundle.putString(keyRoleActionBean, roleActionString);
        bundle.putBoolean(keyIsEnable, isEnable);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Shortcut with isDelete and isScan both false.
     */
    public static FormListFragment newInstance(String FieldID) {
        return newInstance(FieldID, false);
    }

    public static FormListFragment newInstance(String FieldID, boolean isDelete) {
        return newInstance(FieldID, isDelete, false);
    }


    /**
     * Only the field id and two flags are stored; the field object is looked up later by that id.
     */
    public static FormListFragment newInstance(String FieldID, boolean isDelete, boolean isScan) {

        FormListFragment fragment = new FormListFragment();

        Bundle bundle = new Bundle();
        bundle.putString(keyFieldID, FieldID);
        bundle.putBoolean("isDelete", isDelete);
        bundle.putBoolean("isScan", isScan);

        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Created in getAdapter; autoRefreshOnce and update depend on it being set.
     */
    FormListAdapter mAdapter;

    /**
     * 初始化 子标题
     */
    private void initSubhead() {
        // With a null or empty Expression every template field is used, in template order.
        // Otherwise Expression is a comma-separated list of field ids, and only matching fields
        // are kept, still in template order: for Expression "b,a" and fields a, b, c the names
        // become [a, b]. The first name becomes the row title and the rest the subtitle; an
        // exception is printed and leaves the lists partly filled.
        try {
            String Expression = mFormListFieldsBean.getExpression();
            SubTitleFieldNames = new ArrayList<String>();
            showSubheadMap = new HashMap<String, FormTplDataFieldsBean>();
            if (Expression == null || Expression.equals("")) {
                ArrayList<FormTplDataFieldsBean> Fields = formTplDataBean.getFields();
                for (int i = 0, size = Fields.size(); i < size; i++) {
                    FormTplDataFieldsBean fieldsBean = Fields.get(i);
                    SubTitleFieldNames.add(fieldsBean.getFieldName());
                    showSubheadMap.put(fieldsBean.getFieldName(), fieldsBean);
                }
            } else {
                String[] ids = StringUtil.analysisStringData(Expression, ",");
                ArrayList<String> subTitleIds = new ArrayList<String>();
                for (int i = 0; i < ids.length; i++) {
                    subTitleIds.add(ids[i]);
                }
                ArrayList<FormTplDataFieldsBean> Fields = formTplDataBean.getFields();
                for (FormTplDataFieldsBean fieldsBean : Fields) {
                    if (subTitleIds.contains(fieldsBean.getId())) {
                        SubTitleFieldNames.add(fieldsBean.getFieldName());
                        showSubheadMap.put(fieldsBean.getFieldName(), fieldsBean);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // A new adapter replaces mAdapter on each call.
        mAdapter = new FormListAdapter(getActivity(), this);
        return mAdapter;
    }

    @Override
    public void positionChange(final int FirstCompletelyVisibleItemPosition, final int LastCompletelyVisibleItemPosition) {

    }

    @Override
    protected void autoRefreshOnce() {
        // Auto-refresh only while the adapter is empty, so rows already shown are not reloaded.
        if (mAdapter != null && mAdapter.getItemCount() == 0) {
            mPtrFrameLayout.autoRefresh();
        }
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    protected void getDate() {
        // Rows come straight from the field, not from a model or request; a missing field only
        // shows a toast.
        if (mListField == null) {
            StringUtil.showToast(getActivity(), "数据错误_Controller为空");
        } else {
            try {
                dataList = mListField.getDataBeanList();
                update();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public JZListInquiryModel getModel() {
        // No inquiry model; getDate supplies the data.
        return null;
    }

    @Override
    public void build() {
        build(false);
    }


    /**
     * 增加行（扫描版本）
     */
    public void build(boolean isScan) {
        // Scan mode hands off to the field's scanner; normal mode opens an empty detail page for a
        // new row.
        if (isScan) {
            mListField.toZXing();
        } else {
            // The current row count is the index for the new row: with 3 rows the detail page
            // opens at index 3.
            int newNum = mListField.getDataList().size();
            RoleActionBean roleActionBeans = new RoleActionBean();
            roleActionBeans.setRoleActionBeans(mListItemRoleActionBeans);
            FormListDetailFragment formListDetailedFragment = FormListDetailFragment.newInstance(ViewId, newNum, true);
            // The page is pushed only when the host is a JZBaseActivity; otherwise nothing
            // happens.
            if (getActivity() instanceof JZBaseActivity) {
                JZBaseActivity activity = (JZBaseActivity) getActivity();
                FManager.addFragment(activity, formListDetailedFragment, mFormListFieldsBean.getCaption());
            }
        }

    }


    @Override
    public void newData() {
        initPage();
        initSubhead();
    }


    private void initPage() {
        // Needs the arguments from the String-based newInstance, and the field must be registered
        // under ViewId, or the getter calls below throw.
        ViewId = getArguments().getString(keyFieldID);
        isDelete = getArguments().getBoolean("isDelete");
        isScan = getArguments().getBoolean("isScan");
        // Edit mode starts on when the page is opened for deleting, so checkboxes show at once.
        isEidtMode = isDelete;
        mListField = (JZListField) GlobalFormVariable.findformViewByID.get(ViewId);

        mFormListFieldsBean = mListField.getmFieldsBean();
        formTplDataBean = mListField.getmFormListTplDataBean();
        mListItemRoleActionBeans = mListField.getRoleActionBeanArrayList();
        mRoleActionBean = mListField.getmRoleActionBean();
        isEnable = mListField.isEnabled();

        // Create and delete rights come from the field's role action; the add item follows the
        // create right.
        isC = mRoleActionBean.isC();
        isD = mRoleActionBean.isD();
        type = GlobalVariable.CurrentFragmentModuleType;

        isShowAddItem = mRoleActionBean.isC();

        // Combining the field id with the class name gives each list field its own fragment id.
        FragmentID = mFormListFieldsBean.getId() + getClass().getName();

        mFormListTotalPop = new FormListTotalPop(getActivity(), ViewId, -1, -1);
        mFormListTotalPop.getmPopupWindow().getmPopupWindow().setAnimationStyle(R.style.PopupAnimation);


        // Menu labels come from string resources; onEventMainThread matches clicked items by
        // comparing against these same strings.
        MENU_KEY_BUILD = getActivity().getResources().getString(R.string.build);
        MENU_KEY_DELETE = getActivity().getResources().getString(R.string.delete);
        MENU_KEY_SCAN = getActivity().getResources().getString(R.string.scan_batch);
    }

    @Override
    protected int onToolbarInflateMenu() {
        // Delete mode gets the edit menu; otherwise the normal menu.
        return isDelete ? R.menu.edit_menu : R.menu.menu;
    }

    View totalBtn;

    @Override
    protected View addBottomView() {
        // The button is inflated and wired every time, but it is returned only when the popup
        // reports at least one total after getData; otherwise there is no bottom view.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        totalBtn = inflater.inflate(R.layout.include_form_total_button, null, false);
        totalBtn.setOnClickListener(this);

        mFormListTotalPop.getData();
        if (mFormListTotalPop.total.size() > 0) {
            return totalBtn;
        } else {
            return null;
        }
    }

    @Override
    public void update() {
        // Stops the refresh indicator, replaces every adapter row with dataList and shows the
        // empty page when there are no rows.
        super.update();
        mPtrFrameLayout.refreshComplete();
        mAdapter.clear();
        mAdapter.addAll(dataList);
        setPageNull(dataList.size() == 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getTitleName() {
        // The title is the list field's caption.
        return mFormListFieldsBean.getCaption();
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    protected void setLocation() {

    }

    @Override
    public ArrayList setBarMenuList() {
        // Delete is offered with either the create or the delete right, scan when the field
        // enables code scanning, and report only for passive value type 15 with a report label
        // set. A null role action gives an empty menu.
        ArrayList<String> list = new ArrayList<String>();
        if (mRoleActionBean != null) {
            MENU_KEY_DELETE = getActivity().getResources().getString(R.string.delete);

            if (mRoleActionBean.isC() || mRoleActionBean.isD()) {
                list.add(MENU_KEY_DELETE);
            }

            if (mFormListFieldsBean.isEnableCodeScan()) {
                list.add(MENU_KEY_SCAN);
            }

            if (mFormListFieldsBean.getPassiveValueType() == 15 && MENU_KEY_REPORT != null) {
                list.add(MENU_KEY_REPORT);
            }

        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Only the totals button is handled here.
        if (v == totalBtn) {
            mFormListTotalPop.showAtLocation();
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onItemClick(View view, final int position) {

        // Opens the existing row at this position, passing false where build passes true.
        FormListDetailFragment formListDetailedFragment = FormListDetailFragment.newInstance(ViewId, position, false);
        if (getActivity() instanceof JZBaseActivity) {
            JZBaseActivity activity = (JZBaseActivity) getActivity();
            FManager.addFragment(activity, formListDetailedFragment, mFormListFieldsBean.getCaption());
        }

    }

    /**
     * 删除条目  AKA 删除list 里此position的item
     */
    @Override
    public void delete() {
        if (deleteList != null && deleteList.size() != 0) {
            ArrayList<FormListLineBean> data = new ArrayList<FormListLineBean>();
            for (String position : deleteList) {
                int i = Integer.valueOf(position);
                data.add(dataList.get(i));
            }
            mListField.getmFieldData().removeAllItemData(data);
            updataTotleSize(0);

            EventBusUtil.post(null, new EventOrder(this.getClass().getSimpleName(),
                    FormFragment.class.getSimpleName(), "UPDATA", null));
            update();

        }
    }


    /**
     * 保存 列表项数据
     */
    private void saveData(LinkedTreeMap<String, Object> newData, int position) {
        if (mListField == null) {
            StringUtil.showToast(getActivity(), "数据错误_Controller为空");
        }

        // Hands the edited row map and its index to the field's saveFormListData.
        mListField.saveFormListData(newData, position);
    }


    /**
     * Binds FormListLineBean rows to cards showing a one-based number, a title, a subtitle and a
     * delete checkbox.
     */
    public class FormListAdapter extends JZInquiryAdapter<FormListLineBean, RecyclerView.ViewHolder> {

        public FormListAdapter(Context context, JZOnItemClickListener listener) {
            super(context, listener);
        }

        @Override
        public RecyclerView.ViewHolder callOnCreateViewHolder(ViewGroup parent, int pos) throws Exception {
            View view = View.inflate(mContext, R.layout.adapter_item_form_list, null);
            FormListHolder holder = new FormListHolder(view);
            return holder;
        }

        @Override
        public void callOnBindViewHolder(RecyclerView.ViewHolder h, int pos) throws Exception {
            FormListHolder holder = (FormListHolder) h;
            FormListLineBean data = getItem(pos);
            // The shown number is one-based: position 0 displays 1.
            holder.positionText.setText("" + ( pos + 1 ));
            holder.positionText.setAnnulusTexrViewColor(GlobalVariable.CurrentFragmentModuleType);
            // Kept so a click on the card reports the right row.
            holder.position = pos;


            if (isEidtMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // The tag must be set before setChecked below, because setChecked fires
            // onCheckedChanged, which reads the tag; a recycled holder would otherwise update its
            // old row.
            holder.checkBox.setTag(pos);

            holder.title.setText(getTitle(data));

            holder.textView.setText(getSubTitle(data));

            // deleteList 中保存的是位置的字符串形式
            if (deleteList.contains("" + pos)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // 已删除的行高度为0，隐藏显示
            int pixels;
            if (data.getAction().equals(FormListLineBean.getActionName(FormListLineBean.ACTION_TYPE.DELETE))) {
                pixels = 0;
            } else {
                // Rows that are not deleted take their natural height.
                pixels = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            // Fresh params on every bind, so a recycled holder that showed a deleted row gets its
            // height back.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    pixels
            );
            params.height = pixels;
            holder.itemView.setLayoutParams(params);

        }


        /**
         * 得到主标题
         *
         * @param data 行数据
         */
        private String getTitle(FormListLineBean data) {
            // Shows the first subtitle field as "caption : value", using a placeholder when the
            // value is empty. A missing key or an exception gives the blank-content text instead.
            // Without field properties the result is an empty string.
            String out = "";
            if (mFormListFieldsBean != null) {
                try {
                    String fieldName = SubTitleFieldNames.get(0);
                    if (data.getLineData().containsKey(fieldName)) {
                        Object obj = data.getItemData(fieldName);
                        String value = obj.toString();
                        if (value == null || value.equals("")) {
                            value = "未填写";
                        }
                        out = showSubheadMap.get(fieldName).getCaption() + " : " + value;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (out.equals("")) {
                    out = "空白内容";
                }
            }
            return out;
        }


        /**
         * 得到子标题
         *
         * @param data 行数据
         */
        private String getSubTitle(FormListLineBean data) {
            // Joins the fields from index 1 onward, one "caption : value" per line: with names [a,
            // b, c] it gives "B : 2\nC : 3". A newline follows each entry except the last index,
            // and fields missing from the row are skipped. An exception keeps what was built so
            // far.
            String out = "";
            if (SubTitleFieldNames != null && SubTitleFieldNames.size() != 0) {
                try {
                    int i = 0, size = SubTitleFieldNames.size();
                    for (; i < size; i++) {
                        if (i != 0) {
                            String fieldName = SubTitleFieldNames.get(i);
                            if (data.getLineData().containsKey(fieldName)) {
                                Object obj = data.getItemData(fieldName);
                                String value = obj.toString();
                                if (value == null || value.equals("")) {
                                    value = "未填写";
                                }
                                out += showSubheadMap.get(fieldName).getCaption() + " : " + value;
                                if (i != size - 1) {
                                    out += "\n";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return out;
        }

        /**
         * Holds the views of one card and routes its clicks and checkbox changes back to the
         * fragment.
         */
        class FormListHolder extends JZViewHolder implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

            TextView title, textView;
            CheckBox checkBox;
            AnnulusTexrView positionText;
            int position = 0;

            public FormListHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // Colors the pressed state by the current module type.
                setSelector(GlobalVariable.CurrentFragmentModuleType);
                textView = (TextView) itemView.findViewById(R.id.text);
                title = (TextView) itemView.findViewById(R.id.title);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                positionText = (AnnulusTexrView) itemView.findViewById(R.id.position);
                checkBox.setOnCheckedChangeListener(this);
            }


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Positions are stored as strings with no duplicates, and the selected count is
                // refreshed after each change.
                Object obj = buttonView.getTag();
                if (obj instanceof Integer) {
                    int position = (int) obj;
                    if (isChecked) {
                        if (!deleteList.contains("" + position)) {
                            deleteList.add("" + position);
                        }
                    } else {
                        if (deleteList.contains("" + position)) {
                            deleteList.remove("" + position);
                        }
                    }
                    updataTotleSize(deleteList.size());
                }

            }


            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Outside edit mode a tap opens the row; in edit mode it toggles the checkbox,
                    // which updates deleteList through onCheckedChanged. Without a listener
                    // neither happens.
                    if (!isEidtMode) {
                        mListener.onItemClick(v, position);
                    } else {
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                        if (checkBox != null) {
                            checkBox.setChecked(!checkBox.isChecked());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(EventOrder event) {
        super.onEvent(event);
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
        super.onEventMainThread(eventOrder);
        //action bar 按钮点击回调
        if (eventOrder.getSender().equals("JZActionBar") && eventOrder.getOrder().equals("ACTIONBAR_CALL_BACK")) {

            // Scanning goes through build(true), and then the ZXingManager flag is set.
            if (eventOrder.getValue().equals(MENU_KEY_SCAN)) {
                build(true);
                ZXingManager.isResolverScan = true;
            }
            if (eventOrder.getValue().equals(MENU_KEY_REPORT)) {
                // The rule is split on dots, and at least three parts are needed: the first two go
                // to the report activity, and the third becomes the column list.
                String[] ruleData = StringUtil.analysisStringData(mFormListFieldsBean.getPassiveValueRule(), "\\.");
                if (ruleData.length > 2) {
                    ReportVerticalOldActivity.toReportVerticalActivity(ruleData[0], ruleData[1], null, null, getStressShowList(ruleData[2]), getActivity(), true);
                }
            }
        }
    }


    /**
     * Replaces each "#" with "," and parses the result as a JSON array of objects, taking each
     * object's ReportColumn as text: "[{"ReportColumn":"x"}#{"ReportColumn":"y"}]" gives
     * ["x","y"]. Any parse error or missing key is logged and returns null.
     */
    private String[] getStressShowList(String data) {
        String[] ss = null;
        try {
            String s = StringUtil.replaceAll(data, "#", ",");

            ArrayList<LinkedTreeMap> list = GlobalVariable.gson.fromJson(s, ArrayList.class);
            ss = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                ss[i] = list.get(i).get("ReportColumn").toString();
            }

        } catch (Exception e) {
            LoggerUtil.e(e);
            ss = null;
        }
        return ss;
    }
}
