/*
 * Lists the rows of one or more list fields of a form whose views are already registered, grouped
 * under one header per field, and lets the user tick the rows to split off before agreeing or
 * disagreeing. newData reads the workflow id and the list-field ids from the arguments. getDate
 * then flattens each field's rows into datalist, and the inner adapter renders that list and
 * records ticked row Ids per field in chose. When the action bar reports the agree or disagree
 * item, runSplitForm turns chose into JSON, hands it to the JZWFBusiness registered under the
 * workflow id, and exits.
 */
package com.jz.bpm.module.workflow.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZRecyclerFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.adapter.RecyclerArrayAdapter;
import com.jz.bpm.component.custom_view.drawview.AnnulusTexrView;
import com.jz.bpm.component.form.controller.field.JZListField;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.entity.ListDataBean;
import com.jz.bpm.module.workflow.JZWFBusiness;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowSpinOffApprovalFragment extends JZRecyclerFragment{

    /**
     * Workflow id from the "id" argument; it is the key for GlobalVariable.getFindBusinessById and
     * the prefix of FragmentID.
     */
    String wfId;
    /**
     * Menu labels set in setBarMenuList and compared against action bar event values to tell which
     * item was pressed.
     */
    private String mnueKeyAgree;
    private String menuKeyDisagree;
    WorkflowSpinOffApprovalAdapter mAdapter;
    /**
     * Replaced in newData by the "ListFields" argument, so it can become null when that argument
     * is absent; getDate guards for that.
     */
    ArrayList<String> listIds = new ArrayList<>();
    /**
     * Flat adapter data: a header entry (no row data, only a list name) precedes the row entries
     * of each field, which carry the row map and the field id.
     */
    ArrayList<ListDataBean> datalist = new ArrayList<>();
    /**
     * Maps a list field id to the Id strings of its ticked rows; it is read when building the
     * payload and when restoring checkbox state on bind.
     */
    ConcurrentHashMap<String, ArrayList<String>> chose = new ConcurrentHashMap<>();

    /**
     * Stores taskId under "id" and the raw list under "ListFields"; newData reads both back, so
     * the list is expected to hold field id strings.
     */
    public static WorkflowSpinOffApprovalFragment newInstance(String taskId, ArrayList listIds) {
        WorkflowSpinOffApprovalFragment fragment = new WorkflowSpinOffApprovalFragment();
        Bundle args = new Bundle();
        args.putString("id", taskId);
        args.putStringArrayList("ListFields", listIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public void defaultCallback(String FragmentID, EventOrder event) {

    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        mAdapter = new WorkflowSpinOffApprovalAdapter(getActivity());
        return mAdapter;
    }

    @Override
    public void positionChange(int FirstCompletelyVisibleItemPosition, int LastCompletelyVisibleItemPosition) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // Only action bar callbacks addressed to this fragment's FragmentID are handled; other
        // events go only to the superclass.
        if (event.getID().equals(FragmentID) && event.getSender().equals("JZActionBar") && event.getOrder().equals("ACTIONBAR_CALL_BACK")) {
            if (event.getValue().equals(mnueKeyAgree)) {  //同意

                // Agree sends type 1 with a fixed comment, while disagree below sends type 2 with
                // an empty comment.
                runSplitForm(1, "同意");

            } else if (event.getValue().equals(menuKeyDisagree)) {  //不同意

                runSplitForm(2, "");

            }
        }
    }

    //发送拆单数据
    private void runSplitForm(int type, String comment) {
        // The payload is built first; if no JZWFBusiness is registered under wfId, nothing is sent
        // and the fragment stays open.
        JSONArray ItemListValues = getFormItemListDatas();
        Object fragment = GlobalVariable.getFindBusinessById().get(wfId);
        if (fragment instanceof JZWFBusiness) {
            JZWFBusiness temp = (JZWFBusiness) fragment;
            temp.runSplitForm(type, comment, ItemListValues);
            exit();
        }
    }


    @Override
    protected void autoRefreshOnce() {
        mPtrFrameLayout.autoRefresh();
    }

    @Override
    protected void getDate() {
        // Guards against a missing "ListFields" argument, which leaves listIds null after newData.
        if (listIds == null) {
            return;
        }
        datalist.clear();
        // Each load discards earlier selections, so a pull-to-refresh unticks every row.
        chose.clear();
        for (int i = 0; i < listIds.size(); i++) {
            String fieldId = listIds.get(i);
            // Each list field view must already be registered in the global form view map. If one
            // is missing, the user gets a toast and the fragment exits without calling update,
            // dropping the rows already gathered.
            JZListField listfield = (JZListField) GlobalFormVariable.findformViewByID.get(fieldId);
            if (listfield == null) {
                StringUtil.showToast(getActivity(), "请先打开主表");
                exit();
                return;
            }
            ArrayList<LinkedTreeMap<String, Object>> list = listfield.getDataList();
            // Seeding an empty list per field means every field appears in the payload, even one
            // with no ticked rows.
            chose.put(fieldId, new ArrayList<String>());
            // Header entry with only the list name and no data, which the adapter renders as view
            // type 0.
            ListDataBean temp = new ListDataBean();
            temp.setListName(listfield.getmFieldsBean().getCaption());
            datalist.add(temp);
            for (LinkedTreeMap<String, Object> data : list) {
                ListDataBean temp2 = new ListDataBean();
                temp2.setData(data);
                temp2.setListField(fieldId);
                temp2.setListName(listfield.getmFieldsBean().getCaption());
                datalist.add(temp2);
            }
        }

        update();
    }

    @Override
    public void newData() {
        // With wfId "42", FragmentID becomes "42WorkflowSpinOffApprovalFragment", the value event
        // IDs are matched against in onEventMainThread.
        wfId = getArguments().getString("id", "");
        listIds = getArguments().getStringArrayList("ListFields");
        type = EModuleType.WF;
        FragmentID=wfId+this.getClass().getSimpleName();
    }

    @Override
    protected void update() {
        // Ends the pull-to-refresh animation, then hands the rebuilt datalist to the adapter.
        refreshComplete();
        mAdapter.set(datalist);
    }

    /*获取ItemListValues数据*/
    private JSONArray getFormItemListDatas() {
        JSONArray result;
        if (chose == null || chose.size() == 0) {
            result = new JSONArray();
        } else {
            result = new JSONArray();
            ArrayList<String> fieldIds = StringUtil.getMapKeys(chose);
            try {
                for (String id : fieldIds) {
                    JSONObject itemListvalue = new JSONObject();
                    itemListvalue.put("ItemListFieldId", id);
                    itemListvalue.put("ItemListSubFields", getItemListSubFields(chose.get(id)));
                    result.put(itemListvalue);
                }
            } catch (JSONException e) {
                LoggerUtil.e(e);
            }
        }

        return result;
    }

    /**
     * Copies the selected row Id strings of one field into a JSON array, keeping their order.
     */
    private JSONArray getItemListSubFields(ArrayList<String> ids) {
        JSONArray result = new JSONArray();
        for (String id : ids) {
            result.put(id);
        }
        return result;
    }


    @Override
    public ArrayList<String> setBarMenuList() {
        mnueKeyAgree = getActivity().getResources().getString(R.string.agree);
        menuKeyDisagree = getActivity().getResources().getString(R.string.disagree);
        ArrayList<String> result = new ArrayList<>();
        result.add(mnueKeyAgree);
        result.add(menuKeyDisagree);
        return result;
    }

    public class WorkflowSpinOffApprovalAdapter extends RecyclerArrayAdapter<ListDataBean, RecyclerView.ViewHolder> {
        Context mContext;

        public WorkflowSpinOffApprovalAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Entries without row data are headers (type 0); entries with row data are selectable rows
         * (type 1).
         */
        @Override
        public int getItemViewType(int position) {

            ListDataBean temp = getItem(position);
            return temp.getData() == null ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            switch (viewType) {
                case 0: {
                    // Inflated without a parent, so layout params are supplied by the
                    // RecyclerView.
                    View group = View.inflate(mContext, R.layout.adapter_item_form_header, null);
                    holder = new GroupViewHolder(group);
                    break;
                }
                case 1:
                    View child = View.inflate(mContext, R.layout.adapter_item_form_list, null);

                    holder = new ViewHolder(child);
                    break;
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            ListDataBean tempData = getItem(position);

            switch (type) {
                case 0:
                    GroupViewHolder gholder = (GroupViewHolder) holder;
                    gholder.getGroupName().setText(tempData.getListName());
                    gholder.getGroupName().setTextColor(mContext.getResources().getColor(R.color.wf_color));
                    break;
                case 1:
                    ViewHolder vholder = (ViewHolder) holder;
                    JZListField listField = (JZListField) GlobalFormVariable.findformViewByID.get(tempData.getListField());
                    // When the field defines a display expression, the title is built from it;
                    // otherwise it lists every data key that has a matching field bean.
                    if (listField != null && listField.getmFieldsBean() != null && listField.getmFieldsBean().getExpression() != null && !listField.getmFieldsBean().getExpression().equals("")) {

                        String expression = listField.getmFieldsBean().getExpression();
                        vholder.title.setText(getSubTitle(listField, tempData, expression));
                        vholder.subtitle.setText("");
                    } else {

                        vholder.title.setText(listField == null ? "" : getSubTitle(listField, tempData));
                        vholder.subtitle.setText("");
                    }

                    // The subtitle always ends up with the all-fields text, overwriting the empty
                    // string set in either branch above.
                    vholder.subtitle.setText(listField == null ? "" : getSubTitle(listField, tempData));
                    // Shows the adapter position, which counts header entries, so the first row
                    // under the first header shows 1.
                    vholder.positionText.setText("" + position);
                    // The position tag lets onCheckedChanged find the bound item when the box is
                    // toggled.
                    vholder.checkBox.setTag(position);
                    Object rowId = tempData.getData().get("Id");
                    ArrayList<String> choseList = chose.get(tempData.getListField());
                    // The listener is detached before restoring the checked state, so setting it
                    // on a recycled holder does not fire onCheckedChanged and change chose for the
                    // wrong row; it is reattached afterwards.
                    vholder.checkBox.setOnCheckedChangeListener(null);
                    // Checked only when the row has an Id and that Id's string is in its field's
                    // selection list.
                    vholder.checkBox.setChecked(rowId != null && choseList != null && choseList.contains(rowId.toString()));
                    vholder.checkBox.setOnCheckedChangeListener(vholder);


                    break;
            }
        }

        public class GroupViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout GroupBg;
            TextView mGroupName;

            public GroupViewHolder(View itemView) {
                super(itemView);
                GroupBg = (RelativeLayout) itemView.findViewById(R.id.header_bg);
                mGroupName = (TextView) itemView.findViewById(R.id.header_text);
            }

            public RelativeLayout getGroupBg() {
                return GroupBg;
            }

            public TextView getGroupName() {
                return mGroupName;
            }

        }

        /**
         * Row holder that doubles as the checkbox listener, keeping chose in step with what the
         * user ticks.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
            TextView title;
            TextView subtitle;
            CheckBox checkBox;
            AnnulusTexrView positionText;

            public ViewHolder(View itemView) {
                super(itemView);
                subtitle = (TextView) itemView.findViewById(R.id.text);
                title = (TextView) itemView.findViewById(R.id.title);
                title.setVisibility(View.GONE);
                checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
                positionText = (AnnulusTexrView) itemView.findViewById(R.id.position);
                checkBox.setOnCheckedChangeListener(this);
                RelativeLayout bg = (RelativeLayout) itemView.findViewById(R.id.bg);
                // Tapping the row background flips the checkbox found inside the clicked view,
                // which in turn runs onCheckedChanged.
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox check = (CheckBox) v.findViewById(R.id.checkBox);
                        check.setChecked(!check.isChecked());
                    }
                });
                checkBox.setVisibility(View.VISIBLE);
                positionText.setAnnulusTexrViewColor(EModuleType.WF);


            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                int index = (Integer) compoundButton.getTag();
                ListDataBean tempData = getItem(index);
                Object object = tempData.getData().get("Id");
                if (object != null) {
                    String ItemListVId = object.toString();
                    String ItemListFieldId = tempData.getListField();

                    ArrayList<String> choseList = chose.get(ItemListFieldId);
                    if (choseList == null) {
                        choseList = new ArrayList<>();
                        chose.put(ItemListFieldId, choseList);
                    }
                    if (checked) {
                        if (!choseList.contains(ItemListVId)) {
                            choseList.add(ItemListVId);
                        }
                    } else {
                        if (choseList.contains(ItemListVId)) {
                            choseList.remove(ItemListVId);
                        }
                    }
                }

            }
        }

        /**
         * Walks the row's keys and keeps only those with a field bean in the field-id map, writing
         * "caption:value" with a null value shown as empty. For keys Name="a", Qty=2 this gives
         * "Name:a\nQty:2".
         */
        private String getSubTitle(JZListField listField, ListDataBean tempData) {

            String result = "";
            LinkedTreeMap<String, Object> data = tempData.getData();
            ConcurrentHashMap<String, FormTplDataFieldsBean> hashMap = listField.getFindViewFieldsBeanByFieldIdHashMap();

            ArrayList<String> fieldsName = StringUtil.getMapKeys(data);
            for (int i = 0; i < fieldsName.size(); i++) {
                String key = fieldsName.get(i);
                FormTplDataFieldsBean property = hashMap.get(key);
                if (property == null) continue;
                String caption = property.getCaption();
                Object value1 = data.get(key);
                String value;
                if (value1 == null) {
                    value = "";

                } else {
                    value = value1.toString();
                }
                // A line break goes before each line except the one for the first key.
                if (i == 0) {
                    result += caption + ":" + value;
                } else {
                    result += "\n" + caption + ":" + value;
                }

            }
            return result;
        }

        //对于配置表达式的数据
        private String getSubTitle(JZListField listField, ListDataBean tempData, String expression) {
            // The expression is split on commas into field ids, which are looked up in the
            // id-keyed bean map rather than the field-id map used by the other overload.
            String[] exp = StringUtil.analysisStringData(expression, ",");
            String result = "";
            LinkedTreeMap<String, Object> data = tempData.getData();
            ConcurrentHashMap<String, FormTplDataFieldsBean> hashMap = listField.getFindViewFieldsBeanByIdHashMap();
            for (int i = 0; i < exp.length; i++) {
                String id = exp[i];
                FormTplDataFieldsBean property = hashMap.get(id);

                if (property == null) continue;
                String caption = property.getCaption();
                String fieldName = property.getFieldName();
                // The value is read under the bean's field name and converted for display by
                // DataUtil.convertViewData. For expression "a,b" the result is
                // "CapA:valA\nCapB:valB".
                Object o = DataUtil.convertViewData(data.get(fieldName),property);
                String value = o.toString();

                if (i == 0) {
                    result += caption + ":" + value;
                } else {
                    result += "\n" + caption + ":" + value;
                }

            }
            return result;
        }
    }
}
