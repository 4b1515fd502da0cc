/*
 * Drives a form field that holds a child list of rows, each row shaped by a sub-form template
 * whose columns initData indexes by id, by field name and by "GroupName-Caption". Bus events reach
 * onEventMainThread. Orders aimed at this view load, edit or remove rows in the JZListFieldData
 * model. Orders from one of its columns write cell values, recompute formula columns or request
 * reference data per row. When the list is empty, the header buttons post SUBFORM_ACTION events,
 * and their branch in onEventMainThread adds rows, opens the list or detail fragment, shows
 * totals, or offers scanning and report picking. Many paths post an UPDATA order for FormFragment
 * after changing rows.
 */
package com.jz.bpm.component.form.controller.field;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.zxing.ZXingManager;
import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.callback.JZValueCallbackListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.form.FormViewHolder;
import com.jz.bpm.component.form.model.fieldData.JZListFieldData;
import com.jz.bpm.module.form.controller.action.Appearance;
import com.jz.bpm.module.form.controller.action.AutoFill;
import com.jz.bpm.module.form.controller.action.DataSource;
import com.jz.bpm.module.form.controller.action.Equation;
import com.jz.bpm.module.form.controller.action.ProductCode;
import com.jz.bpm.module.form.controller.fragment.FormFragment;
import com.jz.bpm.module.form.controller.fragment.FormListDetailFragment;
import com.jz.bpm.module.form.controller.fragment.FormListFragment;
import com.jz.bpm.module.form.data.net.model.FormGetDataRefferenceModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormListLineBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.module.form.ui.custom_view.panel.FormListTotalPop;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.ui.activities.ReportVerticalOldActivity;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：List列表类
 **/
public class JZListField extends JZBaseView implements JZDefaultCallbackListener, JZValueCallbackListener {

    public final String TAG = "JZListField";
    public final String TYPE = "VIEW";
    /**
     * Header, title and count views are bound in onBindFieldView and stay null until then;
     * updataView checks all three before touching them.
     */
    View header;
    TextView title;
    TextView num;
    /**
     * Row model assigned in initBaseViewData; most handlers read or write rows through it, so it
     * must exist before events arrive.
     */
    JZListFieldData mFieldData;
    FormTplDataBean mFormListTplDataBean;//列表模板数据
    /**
     * Role actions from the latest INIT_RUN, INIT or SET bean; toFormListFragment and
     * toFormListDetailFragment wrap it in a RoleActionBean.
     */
    ArrayList<RoleActionBean> roleActionBeanArrayList;
    /**
     * Read and written only through isExpand and setIsExpand in this class.
     */
    boolean isExpand = true;
    /**
     * Column bean keyed by each column's FieldName, filled in initData.
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByFieldIdHashMap;
    /**
     * Maps a column's "GroupName-Caption" to its FieldName; formula tokens, report mappings and
     * reference conditions name columns in that form.
     */
    ConcurrentHashMap<String, String> findFieldNameByName;
    /**
     * Reverse of findFieldNameByName: FieldName to "GroupName-Caption".
     */
    ConcurrentHashMap<String, String> findNameByFieldName;
    /**
     * Column bean keyed by column id; used to resolve event ids and formula target ids.
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByIdHashMap;
    /**
     * Ids of every column of the sub-form; an event whose ID is in this list came from a column of
     * this list.
     */
    ArrayList<String> childIds;
    /**
     * Columns whose Summary text is not blank; handed to mFieldData for totals.
     */
    ArrayList<FormTplDataFieldsBean> summaryList;

    /**
     * The base constructor gets the field template, parent type and form id; mFieldData is not set
     * here but in initBaseViewData.
     */
    public JZListField(Context context, FormTplDataFieldsBean FieldsBean, String fatherType, String formID) {
        super(context, FieldsBean, fatherType, formID);
    }

    /**
     * Left empty; all event handling happens in onEventMainThread.
     */
    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 相应事件订阅
     *
     * @param event 收到的事件
     */
    @Override
    public void onEventMainThread(EventOrder event) {
        // Any exception in a handler is printed and swallowed here, so a bad event does not
        // propagate to the bus.
        try {
            // Orders addressed to this view by its ViewID come first; the column checks further
            // down run for every event regardless.
            if (event.getID().equals(ViewID)) {
                // INIT_RUN stores the bean and its role actions and applies the value with
                // relations while auto-fill stays enabled.
                if (event.getOrder().equals("INIT_RUN")) {
                    FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                    setmFormDataItemBean(formDataItemBean);
                    setRoleActionBean(formDataItemBean);
                    Object Value = formDataItemBean.getValue();
                    roleActionBeanArrayList = formDataItemBean.getRoleAction();
                    if (Value != null) {
                        setDataByOutside(Value);
                    }
                } else if (event.getOrder().equals("INIT")) {
                    // isRunAutoFill is off while the initial value is applied, so code that checks
                    // it, such as DataRelationByList, skips auto-fill, data source and product
                    // code; it is turned back on afterwards.
                    isRunAutoFill = false;
                    FormDataItemBean formDataItemBean2 = (FormDataItemBean) event.getValue();
                    setmFormDataItemBean(formDataItemBean2);
                    setRoleActionBean(formDataItemBean2);
                    Object Value = formDataItemBean2.getValue();
                    roleActionBeanArrayList = formDataItemBean2.getRoleAction();
                    if (Value != null) {
                        setDataByOutside(Value);
                    }
                    isRunAutoFill = true;
                } else if (event.getOrder().equals("SET")) {
                    // IDLink is replaced only when the event carries one; otherwise the previous
                    // chain is kept.
                    if (event.getIDLink() != null) {
                        IDLink = event.getIDLink();
                    }
                    FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                    // For equation results the formula columns are recomputed in the row maps
                    // first, so setDataByOutside below stores the recomputed rows.
                    if (event.getSender().equals("Equation")) {
                        setByEquation(event);
                    }
                    setmFormDataItemBean(formDataItemBean);
                    setRoleActionBean(formDataItemBean);
                    Object Value = formDataItemBean.getValue();
                    roleActionBeanArrayList = formDataItemBean.getRoleAction();
                    if (Value != null) {
                        setDataByOutside(Value);
                    }
                }
                //仅仅在界面显示上有数据，并不会触发其他
                else if (event.getOrder().equals("SET_ONLY")) {
                    FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                    // Stores rows and refreshes without going through setDataByOutside, so
                    // dataRelation does not run.
                    setData(formDataItemBean.getValue());
                } else if (event.getOrder().equals("UPDATA_THE_ONE")) {
                    FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                    // Overwrites one cell, addressed by row position and column FieldName, with
                    // the value as text.
                    mFieldData.setOneData(formDataItemBean.getPosition(), formDataItemBean.getFieldName(), formDataItemBean.getValue().toString());
                } else if (event.getOrder().equals("SAVE_FORM_LIST_DATA")) {
                    // The whole event is passed, so setDataByInside takes its EventOrder branch
                    // and saves the row map at event.getPosition().
                    setDataByInside(event);
                } else if (event.getOrder().equals("REMOVE_DATA")) {
                    // Both removal orders drop the row at the given position in the same way.
                    int position = (int) event.getValue();
                    mFieldData.removeItemData(position);
                } else if (event.getOrder().equals("REMOVE_EMPTY_DATA")) {
                    int position = (int) event.getValue();
                    mFieldData.removeItemData(position);
                } else if (event.getOrder().equals("DELETE_LISTDATA")) {
                    // Row beans are collected before any removal, because removing by index one at
                    // a time would shift later positions: for positions [1,3] in five rows,
                    // removing 1 first would make index 3 point at the old fifth row.
                    ArrayList<Integer> positions = (ArrayList<Integer>) event.getValue();
                    ArrayList<FormListLineBean> lines = new ArrayList<FormListLineBean>();
                    for (int p : positions) lines.add(mFieldData.getNewDataBeanList().get(p));
                    mFieldData.removeAllItemData(lines);
                } else if (event.getOrder().equals("SUBFORM_ACTION")) {
                    // The header buttons send these four values; each maps to one handler.
                    if (event.getValue().equals("ADD")) {
                        build();
                    } else if (event.getValue().equals("REMOVE")) {
                        delete();
                    } else if (event.getValue().equals("TOTAL")) {
                        showTotal();
                    } else if (event.getValue().equals("MORE")) {
                        showMore();
                    }
                } else if (event.getOrder().equals("ADD_FORM_DATA")) {
                    // Rows chosen on the report page arrive here and are mapped into new list
                    // rows.
                    ArrayList<ReportDataBean> editChooseList = (ArrayList<ReportDataBean>) event.getValue();
                    addDataByReportChoose(editChooseList);
                } else if (event.getOrder().equals("GET_TOTAL_LIST")) {
                    // The event value is the listener that should receive the totals, not data.
                    JZDefaultCallbackListener listener = (JZDefaultCallbackListener) event.getValue();
                    mFieldData.getTotalList(listener);
                }
            }
            // Events from one of this list's columns; childIds is built in initData.
            if (childIds.contains(event.getID())) {
                if (event.getSender().equals("Equation")) {
                    if (event.getOrder().equals("SET")) {
                        ArrayList<String> idLinks  = event.getIDLink();
                        // An equation without an id chain is ignored.
                        if (idLinks == null || idLinks.size() == 0) {
                            return;
                        }
                        // The event is ignored when the last id in the chain is one of this list's
                        // columns; otherwise setChildValue writes the value into every row.
                        String nextID = idLinks.get(idLinks.size() - 1);
                        if (childIds.contains(nextID)) {
                            return;
                        }
                        FormDataItemBean formDataItemBean = (FormDataItemBean) event.getValue();
                        setChildValue(formDataItemBean);
                    }
                } else {
                    if (event.getOrder().equals("SET")) {
                        // Column edits without a row position (negative) are ignored.
                        if (event.getPosition() < 0) return;
                        IDLink = event.getIDLink();
                        int position = event.getPosition();
                        // Resolves the column by id to get its FieldName, writes the cell, then
                        // runs that column's relations for the row.
                        FormTplDataFieldsBean viewFieldsBean = findViewFieldsBeanByIdHashMap.get(event.getID());
                        String name = viewFieldsBean.getFieldName();
                        FormDataItemBean itemBean = (FormDataItemBean) event.getValue();
                        mFieldData.setOneData(position, name, itemBean.getValue().toString());
                        // Triggered as OUTSIDE with isListFieldRun false, and the row position is
                        // handed on to AutoFill.
                        DataRelationByList(itemBean.getValue().toString(), viewFieldsBean, "OUTSIDE", false, position);
                        updataFormFragment();
                    }
                }
                // Reference lookups: when the chain starts at a column of this list, only the
                // event's row is requested; otherwise one request is sent per row.
                if (event.getIDLink() != null && event.getIDLink().size() > 0) {
                    if (childIds.contains(event.getIDLink().get(0))) {
                        if (event.getOrder().equals("FROM_GET_DATA_REFFERENCE")) {
                            doFromGetDataRefferenceItem(event.getID(), event.getIDLink(), event.getPosition());
                        }
                    } else {
                        if (event.getOrder().equals("FROM_GET_DATA_REFFERENCE")) {
                            doFromGetDataRefference(event.getID(), event.getIDLink());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新界面
     */
    @Override
    public void updataView() {
        // Skipped until the view is on screen and bound.
        if (isOnWindow() && title != null && num != null && header != null) {
            title.setText(mFieldsBean.getCaption());
            // Example: three rows show "共3条" and hide the header; an empty list shows the header
            // and refreshes its icons.
            num.setText("共" + getDataList().size() + "条");
            header.setVisibility(getDataList().size() == 0 ? View.VISIBLE : View.GONE);
            if (getDataList().size() == 0) {
                updataHeadViewWhenDataSizeNull();
            }
        }
    }

    /**
     * 获取所有实例ID
     */
    public ArrayList<String> getInstanceIDs() {
        return mFieldData.getInstanceIDs();
    }

    /**
     * 来自事件本身的改变内容
     *
     * @param value 设置的值
     */
    @Override
    public void setDataByInside(Object value) {
        // A null value changes nothing.
        if (value != null) {
            if (value instanceof EventOrder) {
                EventOrder event = (EventOrder) value;
                // EventOrder branch, used by SAVE_FORM_LIST_DATA: the event value is a row map and
                // the event position its row.
                mTriggerType = "INSIDE";
                mFieldData.saveFormListData((LinkedTreeMap<String, Object>) event.getValue(), event.getPosition());
                updataView();
                this.dataRelation(value.toString(), mTriggerType);
            } else if (isCanAddAndRemove(value.toString())) {
                try {
                    // Example: "[["A","2"],["B","5"]]" with columns [Name, Qty] gives rows
                    // {Name:A, Qty:2} and {Name:B, Qty:5}, with OrderIndex 0 and 1.
                    JSONArray valueStr = new JSONArray(value.toString());
                    ArrayList<LinkedTreeMap<String, Object>> dataList = new ArrayList<>();
                    for (int i = 0; i < valueStr.length(); i++) {
                        LinkedTreeMap<String, Object> item = new LinkedTreeMap<>();
                        JSONArray arrayItem = (JSONArray) valueStr.get(i);
                        for (int l = 0; l < mFormListTplDataBean.getFields().size(); l++) {
                            // Cells beyond the number of columns are dropped; a short inner array
                            // leaves its trailing columns out of the row.
                            if ((l < arrayItem.length()) && (l < mFormListTplDataBean.getFields().size())) {
                                String itemValue = arrayItem.get(l).toString();
                                item.put(mFormListTplDataBean.getFields().get(l).getFieldName(), itemValue);
                            }
                        }
                        // Each row gets a fresh random Id (a UUID object), Action "create" and its
                        // index as OrderIndex.
                        item.put("Id", UUID.randomUUID());
                        item.put("Action", "create");
                        item.put("OrderIndex", i);
                        dataList.add(item);
                    }
                    mFieldData.setNewDataList(dataList);
                    updataView();
                    // mTriggerType is not set in this branch, so dataRelation sees the type left
                    // by the previous call.
                    this.dataRelation(value.toString(), mTriggerType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 来自事件外部的改变内容
     *
     * @param value 设置的值
     */
    @Override
    public void setDataByOutside(Object value) {
        // Nothing happens until the field template is set.
        if (this.mFieldsBean != null) {
            mTriggerType = "OUTSIDE";
            // Rows are stored before the relations run; the relations receive the value's string
            // form.
            this.setData(value);
            this.dataRelation(value.toString(), mTriggerType);
        }
    }

    /**
     * Recomputes formula columns in all rows of the list that an equation sets, before they are
     * stored. The event's second value carries the field name of the field that changed.
     */
    private void setByEquation(EventOrder event) {
        try {
            // An empty field name skips the recompute; a null second value throws and is caught
            // below.
            String fieldName = event.getSecondValue().toString();
            if (fieldName == null || fieldName.equals("")) {
                return;
            }
            // Looks up the changed column by FieldName, then the rules that AutoFillHash lists for
            // it under the parent id of the column's entity form.
            FormTplDataFieldsBean viewFieldsBean = findViewFieldsBeanByFieldIdHashMap.get(fieldName);
            ArrayList<LinkedTreeMap> affecteds = null;
            try {
                @SuppressWarnings("SuspiciousMethodCalls")
                FormTplDataBean formDataBean = GlobalFormVariable.findFormTplDataByID.get(viewFieldsBean.getEntityFormId());
                String formID = formDataBean.getParentId();
                affecteds = (ArrayList<LinkedTreeMap>) DataUtil.hashMapGet(GlobalVariable.AutoFillHash.get(formID), viewFieldsBean.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String affectedId = null;
            int affectedMode;
            String affectedRule = "";
            ArrayList<String> formulations = new ArrayList<>();
            ArrayList<String> formulationIds = new ArrayList<>();
            String formulation;
            if (affecteds != null) {
                for (LinkedTreeMap affected : affecteds) {
                    affectedId = affected.get("Id").toString();
                    // Rule numbers arrive as double, as Gson parses numbers in maps, so the value
                    // is cast to double before int.
                    double affectedModeD = (double) affected.get("mode");
                    affectedMode = (int) affectedModeD;
                    affectedRule = affected.get("rule").toString();
                    // Only mode 2 rules are formulas; other modes are skipped.
                    switch (affectedMode) {
                        case 2://公式计算
                            //公式编译
                            formulation = Equation.jzFormulationCompiler(affectedRule);
                            formulation = MathUtil.regularReplaceAll(formulation, "[_ ]", "");
                            // Each kept formula and its rule Id are added at the same index, so
                            // formulations.get(f) and formulationIds.get(f) stay paired.
                            formulations.add(formulation);
                            formulationIds.add(affectedId);
                            break;
                    }
                }
            }
            // The rows of the equation's value are changed in place, one formula at a time.
            for (LinkedTreeMap<String, Object> map : (ArrayList<LinkedTreeMap<String, Object>>) ((FormDataItemBean) event.getValue()).getValue()) {
                for (int f = 0; f < formulations.size(); f++) {
                    String item = formulations.get(f);
                    if (item.equals("")) {
                        continue;
                    }
                    ArrayList<String> nameList = DataUtil.hashMapGetKeys(findFieldNameByName);
                    String v;
                    // Every "[GroupName-Caption]" token is replaced by the row's cell; e.g.
                    // "[Line-Qty]*[Line-Price]" with Qty 2 and Price 3 becomes "2*3" before Eval.
                    for (String key : nameList) {
                        if (item.contains("[" + key + "]")) {
                            // A row without that column throws here, and the outer catch stops all
                            // remaining rows.
                            v = map.get(findFieldNameByName.get(key)).toString();
                            item = StringUtil.replaceAll(item, "[" + key + "]", v);
                        }
                    }
                    Object object = Equation.Eval(item);
                    // The rule Id names the target column; it must be a column of this list, or
                    // the lookup fails.
                    String fieldName2 = findViewFieldsBeanByIdHashMap.get(formulationIds.get(f)).getFieldName();
                    // The result is written as a string into the row's map, which setData then
                    // stores.
                    map.put(fieldName2, object.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空数据，并按外部设值处理
     */
    @Override
    public void setEmpty() {
        // Clears the rows and the item bean, then sends the emptied upload value through
        // setDataByOutside so the relations react to the clear.
        mFieldData.setEmpty();
        mFormDataItemBean = new FormDataItemBean();
        setDataByOutside(mFieldData.returnViewValue());
    }

    /**
     * 清空数据，仅更新界面
     */
    @Override
    public void setEmptyOnly() {
        // Clears without running relations and keeps the current item bean.
        mFieldData.setEmpty();
        updataView();
    }

    /**
     * 返回列表数据
     *
     * @return 列表的内容
     */
    public ArrayList<LinkedTreeMap<String, Object>> getDataList() {
        return mFieldData.getListMapData(true);
    }

    /**
     * 返回列表数据
     *
     * @return 列表的内容
     */
    public ArrayList<FormListLineBean> getDataBeanList() {
        return mFieldData.getNewDataBeanList();
    }

    /**
     * 汇总更新回调
     */
    @Override
    public void defaultCallback(String key, EventOrder order) {
        try {
            // UPDATA_SUMMARY carries the summary value and, as its second value, the column bean;
            // relations run INSIDE as a list-field run with position -1 rather than a row index.
            if (key.equals("UPDATA_SUMMARY")) {
                FormTplDataFieldsBean viewFieldsBean = (FormTplDataFieldsBean) order.getSecondValue();
                DataRelationByList(order.getValue().toString(), viewFieldsBean, "INSIDE", true, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将View的布局transform的时候，绑定View内部的控件
     *
     * @param holder 控件的容器
     */
    @Override
    public void onBindFieldView(FormViewHolder holder) {
        // The holder must be a ListHolder; its views are cached for updataView.
        ListHolder lineViewHolder = (ListHolder) holder;
        this.header = lineViewHolder.header;
        this.num = lineViewHolder.num;
        this.title = lineViewHolder.title;
        updataView();
    }

    /**
     * 获取某一行的详情
     */
    public FormListLineBean getItemData(int position) {
        return mFieldData.getItemData(position);
    }

    /**
     * 对列表中某一行数据进行保存操作
     */
    public void saveFormListData(LinkedTreeMap<String, Object> newData, int position) {
        // Without a row model the save is dropped; otherwise isChange marks the field as changed
        // and FormFragment is asked to refresh.
        if (mFieldData != null) {
            isChange = true;
            mFieldData.saveFormListData(newData, position);
            updataFormFragment();
        }
    }

    public void updataFormFragment() {
        // Posts an UPDATA order with no value, addressed to FormFragment's simple name.
        EventBusUtil.post(null, new EventOrder(
                getClass().getSimpleName(),
                FormFragment.class.getSimpleName(),
                "UPDATA",
                null
        ));
    }


    private void showMore() {
        // Options are added in a fixed order, so the dialog's "0" and "1" answers depend on
        // whether scanning is on.
        ArrayList<String> list = new ArrayList<>();
        if (getmFieldsBean().isEnableCodeScan()) {
            list.add("批量扫描");
        }
        // Passive value type 15 with a rule of at least three dot-separated parts offers the
        // second part as a report option; e.g. "a.b.c" adds "b".
        if (getmFieldsBean().getPassiveValueType() == 15) {
            String[] ruleData = StringUtil.analysisStringData(getmFieldsBean().getPassiveValueRule(), "\\.");
            if (ruleData != null && ruleData.length > 2) {
                list.add(ruleData[1]);
            }
        }
        if (list.size() > 0) {
            // The header's context hosts the dialog, so the header must already be bound.
            MessageBox.showListDialog(header.getContext(), list,
                    "更多功能",
                    new JZFieldViewValueListener() {
                        @Override
                        public void getViewValue(String fieldID, String value) {
                            // The listener compares the chosen value against "0" for scanning and
                            // "1" for the report pick, or "0" for the report pick without scanning.
                            if (getmFieldsBean().isEnableCodeScan() && value.equals("0")) {
                                toZXing();
                            } else if (value.equals(getmFieldsBean().isEnableCodeScan() ? "1" : "0")) {
                                // The rule is split again here; its first two parts open the
                                // report page, together with this view's id.
                                String[] ruleData = StringUtil.analysisStringData(getmFieldsBean().getPassiveValueRule(), "\\.");
                                ReportVerticalOldActivity.toReportVerticalActivity(
                                        ruleData[0], ruleData[1],
                                        null,
                                        null,
                                        null,
                                        (Activity) mContext,
                                        true,
                                        getViewID()
                                );
                            }
                        }
                    },
                    "MORE"
            );
        } else {
            StringUtil.showToast(mContext, "没有更多功能");
        }
    }

    public void toZXing() {
        // The static flag is set before the scan page opens; this field is passed as the scan
        // listener, and callback handles "scan_finish".
        ZXingManager.isResolverScan = true;
        ZXingManager.toScanPage(mContext, this);
    }

    private void showTotal() {
        // The pop-up is built only when mFieldData has totals; it is created for this view,
        // animated, filled and shown.
        if (mFieldData.getTotalList().size() == 0) {
            StringUtil.showToast(mContext, "没有统计数据");
        } else {
            FormListTotalPop formListTotalPop = new FormListTotalPop(mContext, getViewID(), -1, -1);
            formListTotalPop.getmPopupWindow().getmPopupWindow().setAnimationStyle(R.style.PopupAnimation);
            formListTotalPop.getData();
            formListTotalPop.showAtLocation();
        }
    }

    private void build() {
        // Adding is allowed when isValid is false or the bean's isU is true; addItemData creates
        // the row, and its position opens the detail page as a new build.
        if (!isValid || mFormDataItemBean.isU()) {
            toFormListDetailFragment(mFieldData.addItemData(), true);
        } else {
            StringUtil.showToast(mContext, "没有新建权限");
        }
    }

    private void delete() {
        // Removing follows the same rule with isD and opens the list fragment for this ViewID.
        if (!isValid || mFormDataItemBean.isD()) {
            toFormListFragment();
        } else {
            StringUtil.showToast(mContext, "没有删除权限");
        }
    }

    private void toFormListFragment() {
        RoleActionBean roleActionBeans = new RoleActionBean();
        roleActionBeans.setRoleActionBeans(roleActionBeanArrayList);
        FormListFragment formListFragment = FormListFragment.newInstance(
                ViewID,
                true
        );
        // The fragment is added only when the context is a JZBasePageActivity; otherwise the call
        // does nothing.
        if (mContext instanceof JZBasePageActivity) {
            JZBasePageActivity activity = (JZBasePageActivity) mContext;
            FManager.addFragment(activity, formListFragment, mFieldsBean.getCaption());
        }
    }

    private void toFormListDetailFragment(int position, boolean isNewBuild) {
        RoleActionBean roleActionBeans = new RoleActionBean();
        roleActionBeans.setRoleActionBeans(roleActionBeanArrayList);
        FormListDetailFragment formListDetailedFragment = FormListDetailFragment.newInstance(
                getViewID(),
                position,
                isNewBuild
        );
        // The detail fragment is added only when the context is a JZBasePageActivity.
        if (mContext instanceof JZBasePageActivity) {
            JZBasePageActivity activity = (JZBasePageActivity) mContext;
            FManager.addFragment(activity, formListDetailedFragment, formListDetailedFragment.getClass().getSimpleName());
        }
    }

    private void addDataByReportChoose(ArrayList<ReportDataBean> editChooseList) {
        String passiveValueRule = getmFieldsBean().getPassiveValueRule();
        // The third dot-separated part of the passive rule holds the report-to-column mapping.
        String rule = StringUtil.analysisStringData(passiveValueRule, "\\.")[2];
        // "@#@" is replaced before "#" so the three-character marker becomes one comma instead of
        // "@,@": "a#b@#@c" turns into "a#b,c", then "a,b,c".
        rule = StringUtil.replaceAll(rule, "@#@", ",");
        rule = StringUtil.replaceAll(rule, "#", ",");
        try {
            JSONArray array = new JSONArray(rule);
            HashMap<String, Object> map = new HashMap<>();
            // Each mapping element ties a ReportColumn to a FormField given as
            // "GroupName-Caption"; a repeated ReportColumn keeps the last FormField.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String reportColumn = obj.getString("ReportColumn");
                String formField = obj.getString("FormField");
                map.put(reportColumn, formField);
            }
            ArrayList<LinkedTreeMap<String, Object>> newData = new ArrayList<>();
            String Name;
            String FielIdName;
            for (int i = 0; i < editChooseList.size(); i++) {
                ReportDataBean reportDataBean = editChooseList.get(i);
                ArrayList<ReportDataItemBean> items = reportDataBean.getData();
                LinkedTreeMap<String, Object> newItem = new LinkedTreeMap<>();
                // Each chosen report row becomes a new list row with a fresh Id, Action "create"
                // and its choice index as OrderIndex.
                newItem.put("OrderIndex", i);
                newItem.put("Id", UUID.randomUUID());
                newItem.put("Action", "create");
                for (ReportDataItemBean reportDataItemBean : items) {
                    String reportName = reportDataItemBean.getFieldName();
                    // Report cells whose column has no mapping are skipped.
                    if (map.containsKey(reportName)) {
                        Name = map.get(reportName).toString();
                        FielIdName = findFieldNameByName.get(Name);
                        newItem.put(FielIdName, reportDataItemBean.getValue());
                    }
                }
                newData.add(newItem);
            }
            // The new rows go through setDataByOutside, so relations run as they do for an outside
            // value.
            setDataByOutside(newData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private boolean isCanAddAndRemove(String defaultVale) {
        boolean isFix = false;
        // Example: "[]" and "[1]" are shorter than five characters and give false; "[[1]]" parses
        // as a one-element array and gives true; text that is not a JSON array prints the error
        // and gives false.
        if (defaultVale != null && defaultVale.length() >= 5) {
            try {
                JSONArray valueStr = new JSONArray(defaultVale);
                if (valueStr != null && valueStr.length() > 0) {
                    isFix = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isFix;
    }

    private void updataHeadViewWhenDataSizeNull() {
        // Called only when the list is empty; it shows which header actions are available.
        ImageView add = (ImageView) header.findViewById(R.id.icon_add);
        ImageView remove = (ImageView) header.findViewById(R.id.icon_remove);
        ImageView total = (ImageView) header.findViewById(R.id.icon_total);
        ImageView more = (ImageView) header.findViewById(R.id.icon_more);
        // The add and remove icons both follow isValid and isU, the total icon follows whether
        // totals exist, and the more icon follows scanning or passive type 15.
        add.setImageResource(!isValid() || mFormDataItemBean.isU() ? R.drawable.jz_icon_form_sub_add : R.drawable.jz_icon_form_sub_add_not);
        remove.setImageResource(!isValid() || mFormDataItemBean.isU() ? R.drawable.jz_icon_form_sub_remove : R.drawable.jz_icon_form_sub_remove_not);
        total.setImageResource(getmFieldData().getTotalList().size() == 0 ? R.drawable.jz_icon_form_sub_total_not : R.drawable.jz_icon_form_sub_total);
        more.setImageResource((getmFieldsBean().isEnableCodeScan() || getmFieldsBean().getPassiveValueType() == 15) ? R.drawable.jz_icon_form_sub_more : R.drawable.jz_icon_form_sub_more_not);
        // Each tap posts a SUBFORM_ACTION to ViewEventBus with getViewID(); onEventMainThread
        // turns ADD, REMOVE, TOTAL and MORE into build, delete, showTotal and showMore. Each empty
        // refresh sets the listeners again, replacing the earlier ones.
        header.findViewById(R.id.add_LL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(
                        getClass().getSimpleName(),
                        JZListField.class.getSimpleName(),
                        "SUBFORM_ACTION",
                        "ADD",
                        getViewID()
                ));
            }
        });
        header.findViewById(R.id.remove_LL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(
                        getClass().getSimpleName(),
                        JZListField.class.getSimpleName(),
                        "SUBFORM_ACTION",
                        "REMOVE",
                        getViewID()
                ));
            }
        });
        header.findViewById(R.id.total_LL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(
                        getClass().getSimpleName(),
                        JZListField.class.getSimpleName(),
                        "SUBFORM_ACTION",
                        "TOTAL",
                        getViewID()
                ));
            }
        });
        // The more button posts MORE even when showMore will only show its "no more functions"
        // toast.
        header.findViewById(R.id.more_LL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(
                        getClass().getSimpleName(),
                        JZListField.class.getSimpleName(),
                        "SUBFORM_ACTION",
                        "MORE",
                        getViewID()
                ));
            }
        });
    }

    private void setChildValue(FormDataItemBean formDataItemBean) {
        // Applies an outside equation value to this column in every row and recomputes this
        // column's formulas for each row.
        String id = formDataItemBean.getId();
        FormTplDataFieldsBean viewFieldsBean = findViewFieldsBeanByIdHashMap.get(id);
        String name = viewFieldsBean.getFieldName();
        String value = formDataItemBean.getValue().toString();
        ArrayList<LinkedTreeMap> affecteds = null;
        try {
            @SuppressWarnings("SuspiciousMethodCalls")
            FormTplDataBean formDataBean = GlobalFormVariable.findFormTplDataByID.get(viewFieldsBean.getEntityFormId());
            String formID = formDataBean.getParentId();
            // Same rule lookup as setByEquation: rules stored under the parent form id for this
            // column.
            affecteds = (ArrayList<LinkedTreeMap>) DataUtil.hashMapGet(GlobalVariable.AutoFillHash.get(formID), viewFieldsBean.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String affectedId = null;
        int affectedMode;
        String affectedRule = "";
        ArrayList<String> formulations = new ArrayList<>();
        ArrayList<String> formulationIds = new ArrayList<>();
        String formulation;
        if (affecteds != null) {
            // Only mode 2 rules are kept, paired by index with their target Ids.
            for (LinkedTreeMap affected : affecteds) {
                affectedId = affected.get("Id").toString();
                double affectedModeD = (double) affected.get("mode");
                affectedMode = (int) affectedModeD;
                affectedRule = affected.get("rule").toString();
                switch (affectedMode) {
                    case 2://公式计算
                        //公式编译
                        formulation = Equation.jzFormulationCompiler(affectedRule);
                        formulation = MathUtil.regularReplaceAll(formulation, "[_ ]", "");
                        formulations.add(formulation);
                        formulationIds.add(affectedId);
                        break;
                }
            }
        }
        // The value is written to the row before the formulas run, so formulas that reference this
        // column see the new value. getDataList gives copies, so each cell also goes to the row.
        ArrayList<LinkedTreeMap<String, Object>> rows = getDataList();
        // Example: with two rows and one formula on this column, each row first gets the value,
        // then the formula result, both in the local map and in mFieldData.
        for (int i = 0; i < rows.size(); i++) {
            LinkedTreeMap<String, Object> map = rows.get(i);
            map.put(name, value);
            mFieldData.setOneData(i, name, value);
            for (int f = 0; f < formulations.size(); f++) {
                String item = formulations.get(f);
                if (item.equals("")) {
                    continue;
                }
                ArrayList<String> nameList = DataUtil.hashMapGetKeys(findFieldNameByName);
                String v;
                for (String key : nameList) {
                    if (item.contains("[" + key + "]")) {
                        v = map.get(findFieldNameByName.get(key)).toString();
                        item = StringUtil.replaceAll(item, "[" + key + "]", v);
                    }
                }
                Object object = Equation.Eval(item);
                String fieldName2 = findViewFieldsBeanByIdHashMap.get(formulationIds.get(f)).getFieldName();
                map.put(fieldName2, object.toString());
                mFieldData.setOneData(i, fieldName2, object.toString());
            }
        }
        // One refresh after all rows are updated.
        updataFormFragment();
    }

    /**
     * 返回View中的数据
     */
    @Override
    protected Object returnViewValue() {
        // The value for saving comes from mFieldData's upload data rather than from the row maps.
        return mFieldData.getUploadData(false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initData() {
        // Finds, among the owning form's sub forms, the one whose id equals this field's
        // DataSource.
        try {
            @SuppressWarnings("SuspiciousMethodCalls")
            FormTplDataBean formDataBean = GlobalFormVariable.findFormTplDataByID.get(mFieldsBean.getEntityFormId());
            ArrayList<FormTplDataBean> SubEntityForm = formDataBean.getSubEntityForm();
            for (FormTplDataBean bean : SubEntityForm) {
                if (bean.getId().equals(mFieldsBean.getDataSource())) {
                    // The found template is registered by id, and this field works on a clone of
                    // it.
                    DataUtil.hashMapPut(GlobalFormVariable.findFormTplDataByID, bean.getId(), bean);
                    mFormListTplDataBean = bean.clone();
                    mFieldData.setFormTplDataBean(mFormListTplDataBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no sub form matched, mFormListTplDataBean is null, so the loop below throws after the
        // maps are created, and the mFieldData setters are skipped.
        try {
            //获取model数据
            ConcurrentHashMap<String, String> findViewIDByFieldNameHashMap = new ConcurrentHashMap<>();
            summaryList = new ArrayList<>();
            childIds = new ArrayList<>();
            findViewFieldsBeanByIdHashMap = new ConcurrentHashMap<String, FormTplDataFieldsBean>();
            findViewFieldsBeanByFieldIdHashMap = new ConcurrentHashMap<String, FormTplDataFieldsBean>();
            findNameByFieldName = new ConcurrentHashMap<>();
            findFieldNameByName = new ConcurrentHashMap<>();
            for (FormTplDataFieldsBean fieldsBean : mFormListTplDataBean.getFields()) {
                findViewIDByFieldNameHashMap.put(fieldsBean.getFieldName(), fieldsBean.getId());
                findViewFieldsBeanByIdHashMap.put(fieldsBean.getId(), fieldsBean);
                findViewFieldsBeanByFieldIdHashMap.put(fieldsBean.getFieldName(), fieldsBean);
                childIds.add(fieldsBean.getId());
                // Example: column FieldName "F3", GroupName "Line", Caption "Qty" gives "F3" to
                // "Line-Qty" and back; a later column with the same group and caption replaces the
                // earlier entry.
                findNameByFieldName.put(fieldsBean.getFieldName(), fieldsBean.getGroupName() + "-" + fieldsBean.getCaption());
                findFieldNameByName.put(fieldsBean.getGroupName() + "-" + fieldsBean.getCaption(), fieldsBean.getFieldName());
                if (fieldsBean.getSummary() != null && !fieldsBean.getSummary().trim().equals("")) {
                    summaryList.add(fieldsBean);
                }
            }
            mFieldData.setSummaryFieldsBeans(summaryList);
            mFieldData.setChildIds(childIds);
            mFieldData.setFormTplDataBean(mFormListTplDataBean);
            // The FieldName-to-id map is published globally under this field's id.
            GlobalFormVariable.formListDataViewIDByFieldName.put(mFieldsBean.getId(), findViewIDByFieldNameHashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部设定View的数据
     *
     * @param value 列表数据
     */
    @Override
    protected void setData(Object value) {
        if (value != null) {
            // Only an ArrayList is stored; a value of another type fails the cast and is printed,
            // and the rows stay unchanged.
            if (!value.toString().equals("") && !value.toString().equals("[]")) {
                try {
                    mFieldData.setNewDataList((ArrayList<LinkedTreeMap<String, Object>>) value);
                    updataView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // An empty JSON array clears the rows; null or an empty string leaves them as they
            // are.
            if (value.toString().equals("[]")) {
                mFieldData.setNewDataList(new ArrayList<LinkedTreeMap<String, Object>>());
                updataView();
            }
        }
        // FormFragment is asked to refresh even when nothing was stored.
        EventBusUtil.post(null, new EventOrder(
                getClass().getSimpleName(),
                "FormFragment",
                "UPDATA",
                null
        ));
    }

    /**
     * 创建列表字段数据
     */
    @Override
    protected JZBaseViewData initBaseViewData() {
        // The model gets this field as its owner; the same object is kept in mFieldData for all
        // handlers.
        mFieldData = new JZListFieldData(mFieldsBean, this);
        return mFieldData;
    }

    /**
     * 扫码完成后，按公式配置将扫码结果和数量带入新行并打开明细页
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    public void callback(String key, String value) {
        // The field's formulation must have exactly three dot-separated parts: value column id,
        // quantity column id and the quantity itself; other lengths do nothing.
        if (key.equals("scan_finish")) {
            String[] data = StringUtil.analysisStringData(getmFieldsBean().getFormulation(), "\\.");
            if (data.length == 3) {
                String valueViewId = data[0];
                String numViewId = data[1];
                String num = data[2];
                // Example: "V1.V2.1" with scan result "ABC" gives {V1:"ABC", V2:"1"}, which
                // presets the new row's detail page.
                HashMap<String, String> externalData = new HashMap<>();
                externalData.put(valueViewId, value);
                externalData.put(numViewId, num);
                if (mContext instanceof JZBasePageActivity) {
                    JZBasePageActivity activity = (JZBasePageActivity) mContext;
                    // Opens the detail page at the model's new row position, marked as a new
                    // build.
                    FormListDetailFragment.toFormListDetailFragment(
                            activity,
                            getViewID(),
                            mFieldData.getNewItemPosition(),
                            true,
                            externalData
                    );
                }
            }
        } else if (key.equals("scan_back")) {

        }
    }

    private void doFromGetDataRefference(String objId, ArrayList<String> idLink) {
        // Sends one reference request per row, each with its own conditions and its row index.
        FormTplDataFieldsBean objFieldsBean = findViewFieldsBeanByIdHashMap.get(objId);
        try {
            for (int i = 0; i < mFieldData.getSize(); i++) {
                FormListLineBean lineBean = mFieldData.getItemData(i);
                // Conditions come from the column's formulation; each names either a list column
                // or a form-level field by caption.
                ArrayList<String> cons = AutoFill.doFromGetDataRefferenceGetCondition(objFieldsBean.getFormulation());
                JSONArray array = new JSONArray();
                for (String con : cons) {
                    con = AutoFill.doFromGetDataRefferenceGetFieldName(con);
                    String id;
                    Object value;
                    // A list column gives its id and this row's cell; any other name gives the
                    // form field's id and its current view value.
                    if (findFieldNameByName.containsKey(con)) {
                        id = findViewFieldsBeanByFieldIdHashMap.get(findFieldNameByName.get(con)).getId();
                        value = lineBean.getItemData(findFieldNameByName.get(con));
                    } else {
                        id = DataUtil.hashMapGet(GlobalFormVariable.findFormIDByCaption, con).toString();
                        value = DataUtil.getViewData(id);
                    }
                    // A null id or value skips this row; later rows are still requested.
                    if (StringUtil.isNull(value) || StringUtil.isNull(id)) {
                        array = new JSONArray();
                        break;
                    }
                    JSONObject object = new JSONObject();
                    object.put("Id", id);
                    object.put("Value", value);
                    array.put(object);
                }
                // A row with no conditions sends nothing.
                if (array.length() > 0) {
                    new FormGetDataRefferenceModel(mContext).getData(
                            objFieldsBean.getEntityFormId(),
                            objFieldsBean.getId(),
                            array.toString(),
                            idLink,
                            i
                    );
                }
            }
        } catch (JSONException e) {
            LoggerUtil.e("JSONException", e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    private void doFromGetDataRefferenceItem(String objId, ArrayList<String> idLink, int position) {
        // Sends one reference request for the given row position.
        FormTplDataFieldsBean objFieldsBean = findViewFieldsBeanByIdHashMap.get(objId);
        try {
            ArrayList<String> cons = AutoFill.doFromGetDataRefferenceGetCondition(objFieldsBean.getFormulation());
            JSONArray array = new JSONArray();
            for (String con : cons) {
                con = AutoFill.doFromGetDataRefferenceGetFieldName(con);
                String id;
                if (findFieldNameByName.containsKey(con)) {
                    id = findViewFieldsBeanByFieldIdHashMap.get(findFieldNameByName.get(con)).getId();
                } else {
                    id = DataUtil.hashMapGet(GlobalFormVariable.findFormIDByCaption, con).toString();
                }
                // Unlike the per-row version, every condition value here, list columns included,
                // comes from DataUtil.getViewData.
                Object value = DataUtil.getViewData(id);
                // Any null id or value cancels the whole request.
                if (StringUtil.isNull(value) || StringUtil.isNull(id)) return;
                JSONObject object = new JSONObject();
                object.put("Id", id);
                object.put("Value", value);
                array.put(object);
            }
            if (array.length() > 0) {
                new FormGetDataRefferenceModel(mContext).getData(
                        objFieldsBean.getEntityFormId(),
                        objFieldsBean.getId(),
                        array.toString(),
                        idLink,
                        position
                );
            }
        } catch (JSONException e) {
            LoggerUtil.e("JSONException", e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    private void DataRelationByList(String value, FormTplDataFieldsBean fieldBean, String type, boolean isListFieldRun, int position) {
        // An empty value becomes the two-character text "" before the actions see it.
        if (value.equals("")) {
            value = "\"\"";
        }
        if (mContext != null && mFieldsBean != null) {
            // The actions do their work when constructed and are not kept; Appearance runs on
            // every call that passes the null checks, the others only while isRunAutoFill is true.
            new Appearance(mContext, fieldBean, value, type, IDLink);
            if (isRunAutoFill) {
                //自动填充
                new AutoFill(mContext, fieldBean, value, type, IDLink, null, isListFieldRun, position);
                //数据来源
                new DataSource(mContext, fieldBean, value, type, IDLink);
                //产品编码
                new ProductCode(mContext, fieldBean).run(value, type, IDLink);
            }
        }
    }

    /**
     * Getter&Setter
     */
    public ConcurrentHashMap<String, String> getFindFieldNameByName() {
        // Returns the live map, so callers share it with the formula, report and reference code.
        return findFieldNameByName;
    }

    public void setFindFieldNameByName(ConcurrentHashMap<String, String> findFieldNameByName) {
        // Replacing the map changes the lookups for formulas, report mapping and references.
        this.findFieldNameByName = findFieldNameByName;
    }

    public ConcurrentHashMap<String, String> getFindNameByFieldName() {
        return findNameByFieldName;
    }

    public void setFindNameByFieldName(ConcurrentHashMap<String, String> findNameByFieldName) {
        this.findNameByFieldName = findNameByFieldName;
    }

    public ConcurrentHashMap<String, FormTplDataFieldsBean> getFindViewFieldsBeanByFieldIdHashMap() {
        return findViewFieldsBeanByFieldIdHashMap;
    }

    public void setFindViewFieldsBeanByFieldIdHashMap(ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByFieldIdHashMap) {
        this.findViewFieldsBeanByFieldIdHashMap = findViewFieldsBeanByFieldIdHashMap;
    }

    public ConcurrentHashMap<String, FormTplDataFieldsBean> getFindViewFieldsBeanByIdHashMap() {
        return findViewFieldsBeanByIdHashMap;
    }

    public void setFindViewFieldsBeanByIdHashMap(ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByIdHashMap) {
        this.findViewFieldsBeanByIdHashMap = findViewFieldsBeanByIdHashMap;
    }

    public ArrayList<String> getChildIds() {
        // Returns the live list checked by onEventMainThread.
        return childIds;
    }

    public void setChildIds(ArrayList<String> childIds) {
        // Changes only this field's list; mFieldData keeps the list set in initData.
        this.childIds = childIds;
    }

    public ArrayList<FormTplDataFieldsBean> getSummaryList() {
        return summaryList;
    }

    public void setSummaryList(ArrayList<FormTplDataFieldsBean> summaryList) {
        // Leaves mFieldData's summary beans as they were set in initData.
        this.summaryList = summaryList;
    }

    public JZListFieldData getmFieldData() {
        return mFieldData;
    }

    public void setmFieldData(JZListFieldData mFieldData) {
        this.mFieldData = mFieldData;
    }

    public FormTplDataBean getmFormListTplDataBean() {
        return mFormListTplDataBean;
    }

    public void setmFormListTplDataBean(FormTplDataBean mFormListTplDataBean) {
        this.mFormListTplDataBean = mFormListTplDataBean;
    }

    public ArrayList<RoleActionBean> getRoleActionBeanArrayList() {
        return roleActionBeanArrayList;
    }

    public void setRoleActionBeanArrayList(ArrayList<RoleActionBean> roleActionBeanArrayList) {
        this.roleActionBeanArrayList = roleActionBeanArrayList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * Holds the title, count and header views of the list layout; onBindFieldView copies them into
     * the field.
     */
    public static class ListHolder extends FormViewHolder {
        TextView title;
        TextView num;
        View header;

        public ListHolder(View itemView) {
            super(itemView);
        }

        /**
         * 初始化布局
         */
        @Override
        protected void initView(View itemView) {
            // Views are found by id in the item layout; a missing id leaves that field null, and
            // updataView then does nothing.
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.num = (TextView) itemView.findViewById(R.id.num);
            this.header = itemView.findViewById(R.id.header);
        }

        @Override
        public void setViewEnable(boolean isEnable) {
            // Adds nothing beyond the base enable handling.
            super.setViewEnable(isEnable);
        }
    }
}
