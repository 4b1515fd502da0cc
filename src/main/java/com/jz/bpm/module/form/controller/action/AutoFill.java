/*
 * Works out which form fields depend on the value of one field and refreshes each of them. The
 * constructor does all the work: it looks up the field's list of dependent entries in
 * GlobalVariable.AutoFillHash, under the field's own form for main-form fields and under the
 * parent form for sub-list fields, and runs each entry through affected and then runAutoFill.
 * runAutoFill picks an action by the entry's mode: looking up a name by value, computing an
 * equation, pulling data from a referenced document, or summarising a report column. IDLink
 * carries the chain of field ids already visited, so a refresh never loops back to a field already
 * in the chain.
 */
package com.jz.bpm.module.form.controller.action;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseView;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.data.net.model.FormGetDataRefferenceModel;
import com.jz.bpm.module.form.data.net.model.FormGetNameByValueModel;
import com.jz.bpm.module.form.data.net.model.FormGetRefListDataModel;
import com.jz.bpm.module.form.data.net.model.FormGetReportColumnSummaryModel;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动填充类
 */
public class AutoFill {

    /**
     * Sent as both source and target of the UPDATA_VALUE events that the constructor posts to the
     * listeners.
     */
    public final String TAG = "JZBaseViewInterface";

    private FormTplDataFieldsBean mFieldsBean;

    /**
     * Row position passed on with data-reference requests so that the reply reaches the right list
     * row.
     */
    int position;
    public String View_ID;
    public String Type;
    Context mContext;
    /**
     * Ids of the fields already touched in the current chain of refreshes; it may be null.
     */
    ArrayList<String> IDLink;
    String mValue;

    /**
     * Filling happens for "INSIDE" changes, or for other changes whose IdLink does not yet contain
     * this field, which stops a chain from coming back to its start. A null type throws a
     * NullPointerException here.
     */
    public AutoFill(Context context,
                    FormTplDataFieldsBean fieldsBean,
                    String value,
                    String type,
                    ArrayList<String> IdLink,
                    ArrayList<JZDefaultCallbackListener> mAffectedList,
                    boolean isListFieldRun,
                    int position) {
        mFieldsBean = fieldsBean;
        View_ID = mFieldsBean.getId();
        mContext = context;
        Type = type;
        IDLink = IdLink;
        mValue = value;
        this.position = position;
        if (type.equals("INSIDE") || (IdLink != null && !IdLink.contains(mFieldsBean.getId()))) {
            if (mFieldsBean.isMainFormField()) {
                autoFill();
            } else {
                autoFillByList(isListFieldRun);
            }
        }

        // Listeners are notified even when no filling ran above, so dependents wired in by
        // callback always get an UPDATA_VALUE event carrying this field's id.
        if (mAffectedList != null && mAffectedList.size() > 0) {
            for (JZDefaultCallbackListener listener : mAffectedList) {
                listener.defaultCallback("UPDATA_VALUE", new EventOrder(TAG, TAG, "UPDATA_VALUE", mFieldsBean.getId()));
            }
        }

    }

    /**
     * 自动填充
     */
    public void autoFill() {
        // Any failure, such as a missing hash entry or a bad cast, is caught and printed, so one
        // broken rule does not stop the constructor from notifying the listeners.
        try {

            if (isInfluencersByValue()) {
                ArrayList<LinkedTreeMap> affecteds = (ArrayList<LinkedTreeMap>) DataUtil.hashMapGet(GlobalVariable.AutoFillHash.get(mFieldsBean.getEntityFormId()), View_ID);
                affected(affecteds, true, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sub-list fields keep their rules under the parent form's id, so the parent id is looked up
     * first. Before filling, entries driven by product parameters are dropped.
     */
    public void autoFillByList(boolean isListFieldRun) {
        try {
            if (isInfluencersByValueByList()) {
                FormTplDataBean formTplDataBean = GlobalFormVariable.findFormTplDataByID.get(mFieldsBean.getEntityFormId());
                String formID = formTplDataBean.getParentId();
                ArrayList<LinkedTreeMap> affecteds = (ArrayList<LinkedTreeMap>) DataUtil.hashMapGet(GlobalVariable.AutoFillHash.get(formID), View_ID);
                affecteds = filterByProduct(affecteds);
                affected(affecteds, false, isListFieldRun);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the input list unchanged unless this field's view has a product code with role 1. In
     * that case, entries whose Id is a product parameter of that code are removed.
     */
    private ArrayList<LinkedTreeMap> filterByProduct(ArrayList<LinkedTreeMap> affecteds) {
        ArrayList<LinkedTreeMap> list = affecteds;
        if (GlobalFormVariable.findformViewByID.containsKey(View_ID)) {
            JZBaseView view = GlobalFormVariable.findformViewByID.get(View_ID);
            if (view != null && view.getmProductCode() != null) {
                if (view.getmProductCode().getRole() == 1) {
                    ArrayList<LinkedTreeMap> deleteList = new ArrayList<LinkedTreeMap>();
                    for (LinkedTreeMap map : affecteds) {
                        String affectedId = map.get("Id").toString();
                        if (view.getmProductCode().isProductParamId(affectedId)) {
                            deleteList.add(map);
                        }
                    }
                    if (deleteList.size() != 0) {
                        // The removal is done on a copy, so the shared list stored in AutoFillHash
                        // is left intact for later calls.
                        list = new ArrayList<LinkedTreeMap>(affecteds);
                        for (LinkedTreeMap map : deleteList) {
                            list.remove(map);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * @param affecteds
     * @param isMainFormField 是否是主表字段
     * @param isListFieldRun  是否允许实行列表字段
     */
    private void affected(ArrayList<LinkedTreeMap> affecteds, boolean isMainFormField, boolean isListFieldRun) {
        // Only back-to-back entries whose toString output is the same are skipped. For example,
        // the list [A, A, B, A] runs A, B, A.
        LinkedTreeMap lastAffected = null;//用于校验是否被重复影响计算
        for (LinkedTreeMap affected : affecteds) {
            if (affected != null && !affected.equals("")) {
                if (lastAffected == null) {
                    lastAffected = affected;
                } else if (lastAffected.toString().equals(affected.toString())) {
                    continue;
                } else {
                    lastAffected = affected;
                }
                String affectedId = affected.get("Id").toString();
                // Gson stores JSON numbers as Double, so the mode is read as a Double and then cut
                // to an int, so 13.0 becomes 13.
                double affectedModeD = (Double) affected.get("mode");
                int affectedMode = (int) affectedModeD;
                String affectedRule = affected.get("rule").toString();

                JZBaseView objView = GlobalFormVariable.findformViewByID.get(affectedId);

                // A passive value rule set on the target field takes priority over the rule stored
                // in the hash entry.
                if (objView != null && !StringUtil.isNull(objView.getmFieldsBean().getPassiveValueRule())) {
                    affectedRule = objView.getmFieldsBean().getPassiveValueRule();//访问Base字段，使用优先取用的规则
                }
                // A target is skipped when it is already in IDLink, unless its product code has
                // role 0, in which case it always runs.
                if (objView != null && ((objView.getmProductCode() != null && objView.getmProductCode().getRole() == 0) || IDLink == null || !IDLink.contains(objView.getViewID()))) {//排除只修改对象等于自身的字段

                    if (isMainFormField) {
                        //被计算类为主表字段
                        runAutoFill(objView, affectedMode, affectedRule);
                    } else {
                        //被计算类为子表字段
                        String objEntityFormId = objView.getmFieldsBean().getEntityFormId();
                        String myEntityFormId = mFieldsBean.getEntityFormId();
                        // Within sub-lists, a target in the same list runs only for a direct
                        // change and not for a list-wide recompute. A target in a different list
                        // runs only for a list-wide recompute.
                        if (myEntityFormId.equals(objEntityFormId)) {
                            /**
                             * 目标字段与影响字段在同一个列表时，列表运算触发的不执行自动填充
                             */
                            if (!isListFieldRun) {
                                runAutoFill(objView, affectedMode, affectedRule);
                            }
                        } else {
                            if (isListFieldRun) {//修改值来自另一列表值变动引起(目标对象与当前变动值所属不同列表)
                                runAutoFill(objView, affectedMode, affectedRule);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Targets of control type 10 are treated as list fields and always use listAutoFill, whatever
     * their mode.
     */
    public void runAutoFill(JZBaseView objView, int affectedMode, String affectedRule) {
        if (objView.getmFieldsBean().getControlTypes() == 10) {
            System.out.print("out");
            listAutoFill(mContext, objView.getmFieldsBean());
        } else {
            switch (affectedMode) {
                case 1://根据控制字段的值取名称
                    if (Type.equals("INSIDE")) {
                        doFormGetNameByValueWithPassiveValueController(objView.getmFieldsBean().getPassiveValueController(), affectedRule, IDLink);
                    }
                    // For "OUTSIDE" changes, a copy of IDLink with this field appended is sent on.
                    // The caller's list stays as it was, and later steps see this field as
                    // visited.
                    if (Type.equals("OUTSIDE") && IDLink != null && !IDLink.contains(View_ID)) {
                        ArrayList<String> idLinkOut = new ArrayList<String>();
                        idLinkOut.addAll(IDLink);
                        idLinkOut.add(View_ID);
                        doFormGetNameByValueWithPassiveValueController(objView.getmFieldsBean().getPassiveValueController(), affectedRule, idLinkOut);

                    }
                    break;
                case 2://根据表达式计算当前字段值
                    if (Type.equals("INSIDE")) {
                        objView.getmEquation().getValueByCompute(IDLink);
                    }
                    if (Type.equals("OUTSIDE") && IDLink != null && !IDLink.contains(View_ID)) {
                        ArrayList<String> idLinkOut = new ArrayList<String>();
                        idLinkOut.addAll(IDLink);
                        idLinkOut.add(View_ID);
                        objView.getmEquation().getValueByCompute(idLinkOut);
                    }
                    break;
                case 13://取当前单据数据
                    if (Type.equals("INSIDE")) {
                        // Targets hosted by a FormListDetailedFragment are reached through the
                        // view event bus along with the row position, not by calling them
                        // directly.
                        if (objView.getFatherType() != null && objView.getFatherType().equals("FormListDetailedFragment")) {

                            EventOrder eventOrder = new EventOrder(AutoFill.class.getSimpleName(), "VIEW", "FROM_GET_DATA_REFFERENCE", affectedRule, objView.getViewID());
                            eventOrder.setIDLink(IDLink);
                            eventOrder.setPosition(position);
                            EventBusUtil.post(GlobalVariable.ViewEventBus, eventOrder);
                        } else {
                            AutoFill.doFromGetDataRefference(mContext, affectedRule, IDLink, objView, position);
                        }
                    }
                    if (Type.equals("OUTSIDE") && IDLink != null && !IDLink.contains(View_ID)) {
                        ArrayList<String> idLinkOut = new ArrayList<String>();
                        idLinkOut.addAll(IDLink);
                        idLinkOut.add(View_ID);
                        if (objView.getFatherType() != null && objView.getFatherType().equals("FormListDetailedFragment")) {
                            EventOrder eventOrder = new EventOrder(AutoFill.class.getSimpleName(), "VIEW", "FROM_GET_DATA_REFFERENCE", affectedRule, objView.getViewID());
                            eventOrder.setIDLink(idLinkOut);
                            eventOrder.setPosition(position);
                            EventBusUtil.post(GlobalVariable.ViewEventBus, eventOrder);
                        } else {
                            AutoFill.doFromGetDataRefference(mContext, affectedRule, idLinkOut, objView, position);
                        }
                    }
                    break;
                case 14://报表列汇总
                    if (Type.equals("INSIDE")) {
                        doFormGetReportColumnSummary(objView.getmFieldsBean().getPassiveValueController(), affectedRule, IDLink);
                    }
                    if (Type.equals("OUTSIDE") && IDLink != null && !IDLink.contains(View_ID)) {
                        ArrayList<String> idLinkOut = new ArrayList<String>();
                        idLinkOut.addAll(IDLink);
                        idLinkOut.add(View_ID);
                        doFormGetReportColumnSummary(objView.getmFieldsBean().getPassiveValueController(), affectedRule, idLinkOut);
                    }
                    break;
                default:
                    LoggerUtil.e("未知自动填充类型", "类型:" + affectedMode + ", " + affectedRule);
                    break;
            }
        }
    }

    /**
     * 列表字段自动填充
     *
     * @param context
     * @param fieldsBean
     */
    private static void listAutoFill(Context context, FormTplDataFieldsBean fieldsBean) {
        // Reads the value of each controlling field listed in the target's passive value
        // controller and joins the values with ";". For example, the controller "A;B" with values
        // "x" and "y" gives "x;y". If any value is empty, the method returns without sending a
        // request.
        String controller = fieldsBean.getPassiveValueController();
        String out = "";
        if (controller.contains(";")) {
            String[] controllers = StringUtil.analysisStringData(controller, ";");
            for (int i = 0; i < controllers.length; i++) {
                String key = controllers[i];
                if (i == 0) {
                    String value = DataUtil.getViewData(key).toString();
                    if (value == null || value.equals("")) {
                        return;
                    }
                    out += value;
                } else {
                    String value = DataUtil.getViewData(key).toString();
                    if (value == null || value.equals("")) {
                        return;
                    }
                    out += ";" + value;
                }
            }
        } else {
            // With only one controller id, its value is sent as it is. The request is made only
            // when that value is not empty.
            out = DataUtil.getViewData(controller).toString();
        }

        if (out != null && !out.equals("")) {

            new FormGetRefListDataModel(context).getData(fieldsBean.getPassiveValueRule(), out, fieldsBean.getEntityFormId(), fieldsBean.getId());
        }
    }


    /**
     * Builds the ";"-joined values of the controller fields and asks the server for the matching
     * name. Unlike listAutoFill, empty values are kept as empty slots, so "A;B" with A empty and B
     * set to "y" gives ";y", and the request is always sent.
     */
    private void doFormGetNameByValueWithPassiveValueController(String Controller, String affectedRule, ArrayList<String> idLink) {
        String data = "";
        if (Controller != null && Controller.contains(";")) {
            String[] ids = StringUtil.analysisStringData(Controller, ";");
            String value = "";
            for (int i = 0; i < ids.length; i++) {
                String valueId = ids[i];
                // A missing id falls back to this field's own id, so the field's own value is
                // used.
                if (valueId == null) {
                    valueId = mFieldsBean.getId();
                }
                if (valueId != null) {
                    value = DataUtil.getViewData(valueId).toString();
                    value = (value == null) ? "" : value;
                }
                if (i == 0) {
                    data += value;
                } else {
                    data += ";" + value;
                }

            }
        } else {
            String value = "";
            String valueId = Controller;
            if (valueId == null) {
                valueId = mFieldsBean.getId();
            }
            if (valueId != null) {
                value = DataUtil.getViewData(valueId).toString();
                value = (value == null) ? "" : value;
            }
            data += value;
        }
        new FormGetNameByValueModel(mContext).getData(affectedRule, data, idLink);
    }

    /**
     * Assembles the data exactly as doFormGetNameByValueWithPassiveValueController does, but sends
     * it to the report column summary model instead.
     */
    private void doFormGetReportColumnSummary(String Controller, String affectedRule, ArrayList<String> idLink) {
        String data = "";
        if (Controller != null && Controller.contains(";")) {
            String[] ids = StringUtil.analysisStringData(Controller, ";");
            String value = "";
            for (int i = 0; i < ids.length; i++) {
                String valueId = ids[i];
                if (valueId == null) {
                    valueId = mFieldsBean.getId();
                }
                if (valueId != null) {
                    value = DataUtil.getViewData(valueId).toString();
                    value = (value == null) ? "" : value;
                }
                if (i == 0) {
                    data += value;
                } else {
                    data += ";" + value;
                }

            }
        } else {
            String value = "";
            String valueId = Controller;
            if (valueId == null) {
                valueId = mFieldsBean.getId();
            }
            if (valueId != null) {
                value = DataUtil.getViewData(valueId).toString();
                value = (value == null) ? "" : value;
            }
            data += value;
        }
        new FormGetReportColumnSummaryModel(mContext).getData(affectedRule, data, idLink);
    }


    /**
     * 判断是否为控制类
     *
     * @return
     */
    public boolean isInfluencersByValue() {
        // The field controls others when its id is a key in the auto-fill map of its own form.
        ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> hashMap = GlobalVariable.AutoFillHash.get(mFieldsBean.getEntityFormId());
        boolean out = DataUtil.hashMapContainsKey(hashMap, View_ID);
        return out;
    }

    /**
     * 判断是否为子表控制类
     *
     * @return
     */
    public boolean isInfluencersByValueByList() {
        // Returns false when the sub-form's template or its parent id cannot be found, so the list
        // path is skipped.
        boolean out = false;
        FormTplDataBean formTplDataBean = (FormTplDataBean) DataUtil.hashMapGet(GlobalFormVariable.findFormTplDataByID, mFieldsBean.getEntityFormId());
        if (formTplDataBean != null) {
            String formID = formTplDataBean.getParentId();
            if (formID != null) {
                ConcurrentHashMap<String, ArrayList<LinkedTreeMap>> hashMap = GlobalVariable.AutoFillHash.get(formID);
                out = DataUtil.hashMapContainsKey(hashMap, View_ID);
            }
        }
        return out;
    }

    /**
     * 带引用方式取其他单据的数据
     *
     * @param context
     * @param affectedRule
     * @param idLink
     * @param objView
     */
    public static void doFromGetDataRefference(Context context, String affectedRule, ArrayList<String> idLink, JZBaseView objView, int position) {
        // Every "[当前录入单据.X]" placeholder in the rule names a field on the current form. Each
        // caption is mapped to a field id and paired with that field's current value as {Id,
        // Value}. The array is sent for the target field along with idLink and position.
        String newFormulation = new String(affectedRule);
        FormTplDataFieldsBean objFieldsBean = objView.getmFieldsBean();
        try {
            ArrayList<String> cons = doFromGetDataRefferenceGetCondition(newFormulation);
            JSONArray array = new JSONArray();
            for (String con : cons) {
                con = doFromGetDataRefferenceGetFieldName(con);
                String id = DataUtil.hashMapGet(GlobalFormVariable.findFormIDByCaption, con).toString();
                Object value = DataUtil.getViewData(id);
                // A single empty value or unknown id stops the whole request, so a partial set of
                // conditions is never sent.
                if (value.equals("") || id.equals("")) {
                    return;
                } else {
                    JSONObject object = new JSONObject();
                    object.put("Id", id);
                    object.put("Value", value);
                    array.put(object);
                }

            }
            if (array.length() > 0) {
                new FormGetDataRefferenceModel(context).getData(objFieldsBean.getEntityFormId(), objFieldsBean.getId(), array.toString(), idLink, position);
            }
        } catch (JSONException e) {
            LoggerUtil.e("JSONException", e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

    }

    /**
     * 获取引用字段的全部条件 如：现在是AA[当前录入单据.姓名][当前录入单据.身份证号码]BB，返回[当前录入单据.姓名]与[当前录入单据.身份证号码]
     *
     * @param affectedRule
     * @return
     */
    public static ArrayList<String> doFromGetDataRefferenceGetCondition(String affectedRule) {
        // The lazy match ends each placeholder at its first "]", so placeholders that sit next to
        // each other come back as separate items.
        ArrayList<String> cons = MathUtil.regular(affectedRule, "\\[当前录入单据..*?\\]");
        return cons;
    }

    /**
     * 获取引用字段的表单值
     *
     * @param Condition 如:[当前录入单据.姓名]变为姓名
     * @return
     */
    public static String doFromGetDataRefferenceGetFieldName(String Condition) {
        // For example, "[当前录入单据.姓名]" loses its first and last characters, leaving "当前录入单据.姓名", and
        // then its prefix, leaving "姓名".
        return StringUtil.replaceAll(StringUtil.removeStringFirstAndLastChar(Condition), "当前录入单据.", "");
    }


}
