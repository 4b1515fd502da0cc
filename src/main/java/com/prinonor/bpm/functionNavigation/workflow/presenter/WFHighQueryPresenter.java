/*
 * Builds a fixed advanced-search form for workflow instances, shows it through the view, and turns
 * the fields the user changed into query conditions. init registers for EventBus notifications,
 * builds the ten field models with initDefaultQueryCondition, and hands them to the view through
 * setData, which groups them with generateData. getQueryData walks the same list and emits one map
 * per condition with the keys id, value1 and value2, converting status, node and yes/no choices to
 * their mapped values. setWorkFlowView must come before init, init needs the processor for its
 * message UUID and node list, and onDestory undoes the registration.
 */
package com.prinonor.bpm.functionNavigation.workflow.presenter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowListQueryView;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WFHighQueryPresenter {
    /**
     * Field models in a fixed order: creator, creation start and end, status, node, operator,
     * execution start and end, important, urgent. getQueryData chooses conversions by these
     * positions, so adding or moving a field shifts them.
     */
    private ArrayList<JZFormFieldCellModel> dataSourceArray;
    private WorkFlowListQueryView workFlowView;
    private JZWFDataProcessor processor;

    public void init(JZWFDataProcessor processor) {
        // Registered first, so notifications raised while the fields are built reach
        // onMessageEvent.
        EventBus.getDefault().register(this);
        // Set before initDefaultQueryCondition, which reads the processor's message UUID and node
        // list.
        this.processor = processor;
        workFlowView.showLoading("加载中");
        initDefaultQueryCondition();
        setData();
        workFlowView.hideLoading();
    }

    /**
     * Returns conditions, in field order, only for fields that were modified and hold a non-empty
     * value; an untouched form gives an empty list.
     */
    public ArrayList<Map> getQueryData() {
        // Maps each localized status label to the code sent to the server; choosing the stopStatus
        // label, for example, sends "2".
        Map statusMap = new HashMap();
        statusMap.put(workFlowView.context().getString(R.string.doneStatus), "1");
        statusMap.put(workFlowView.context().getString(R.string.stopStatus), "2");
        statusMap.put(workFlowView.context().getString(R.string.endStatus), "3");
        statusMap.put(workFlowView.context().getString(R.string.createStatus), "4");
        statusMap.put(workFlowView.context().getString(R.string.runStatus), "5");

        Map boolMap = new HashMap();
        boolMap.put(workFlowView.context().getString(R.string.boolTrue), "1");
        boolMap.put(workFlowView.context().getString(R.string.boolFalse), "0");

        ArrayList<Map> queryDatas = new ArrayList<>();

        // data keeps the last map built across loop iterations; the time branch below reads it to
        // find the start of a range.
        boolean needAdd = false;
        Map data = null;
        for (int i = 0; i < dataSourceArray.size(); i++) {
            JZFormFieldCellModel model = dataSourceArray.get(i);
            if (model.isModify() && JZCommonUtil.checkNotNull(model.getValue())) {
                if (model.getDataType() == 0) {
                    needAdd = true;
                    data = new HashMap();
                    // Position 3 is status, and its label is replaced by its code. The label for
                    // all does not match here and falls through to the last branch, which sends
                    // the raw value.
                    if (i == 3 && !workFlowView.context().getString(R.string.all).equals(model.getValue())) {
                        data.put("id", model.getId());
                        data.put("value1", statusMap.get(model.getValue()));
                        data.put("value2", "");
                    } else if (i == 4) {
                        data.put("id", model.getId());
                        data.put("value1", processor.getNodeListDic().get(model.getValue()));
                        data.put("value2", "");
                    } else if (i > 7) {
                        data.put("id", model.getId());
                        data.put("value1", boolMap.get(model.getValue()));
                        data.put("value2", model.getValue());
                    } else {
                        data.put("id", model.getId());
                        data.put("value1", model.getValue());
                        data.put("value2", "");
                    }
                } else {
                    // time fields come in start/end pairs: adjacent, sharing one Id. The start
                    // adds the condition with an open end, which its own end then fills in; an end
                    // whose start is blank adds it with an open start. Start value A and end value
                    // B give {id: createTime, value1: A, value2: B}.
                    boolean isEnd = model.getId().equals(dataSourceArray.get(i - 1).getId());
                    // data belongs to this range only when its start was filled. Otherwise it
                    // holds an earlier field's map with another id, or null, and the end starts a
                    // new condition.
                    if (data != null && model.getId().equals(data.get("id"))) {
                        data.put("value2", model.getValue());
                    } else {
                        needAdd = true;
                        data = new HashMap();
                        data.put("id", model.getId());
                        data.put("value1", isEnd ? "" : model.getValue());
                        data.put("value2", isEnd ? model.getValue() : "");
                    }
                }
                // needAdd is reset so that filling in a range's end does not add its map again.
                if (needAdd) {
                    queryDatas.add(data);
                    needAdd = false;
                }
            }
        }
        return queryDatas;
    }

    public void setData() {
        // generateData wraps the same field models again on each call, so the view sees the user's
        // current values.
        List<JZFormGroupData> formGroupDataList = generateData(dataSourceArray);
        workFlowView.setData(formGroupDataList);
    }

    public void initDefaultQueryCondition() {

        // Every field is initialised with this UUID, the same one onMessageEvent compares incoming
        // notifications against.
        String messageUUID = processor.getMessageUUID();
        dataSourceArray = new ArrayList<>();
        Map map = new HashMap();
        map.put("Id", "creator");
        map.put("ControlTypes", 0);
        map.put("DataType", 0);
        map.put("U", true);

        // Each field is described as a map of the keys the model reads and converted to a model
        // through Gson. initData then initialises it, and the setters that follow fill in its
        // caption, line and value state.
        JZFormFieldCellModel creatorModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
        creatorModel.initData(0, map, 0, false, messageUUID);
        creatorModel.setInternationalCaption(workFlowView.context().getString(R.string.creator));
        creatorModel.setDataLength(100);
        creatorModel.setLineNumber(0);
        creatorModel.setHaveSetValue(true);
        dataSourceArray.add(creatorModel);


        Map map1 = new HashMap();
        map1.put("Id", "createTime");
        map1.put("ControlTypes", 3);
        map1.put("DataType", 2);

        JZFormFieldCellModel startTimeModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map1, JZFormFieldCellModel.class);
        startTimeModel.initData(0, map1, 0, false, messageUUID);
        startTimeModel.setInternationalCaption(workFlowView.context().getString(R.string.createTimeStart));
        startTimeModel.setLineNumber(0);
        // Both halves of the range share the Id createTime; getQueryData tells the start from the
        // end by that shared Id and by their being adjacent.
        startTimeModel.setValue("");
        startTimeModel.setHaveSetValue(true);
        dataSourceArray.add(startTimeModel);


        Map map2 = new HashMap();
        map2.put("Id", "createTime");
        map2.put("ControlTypes", 3);
        map2.put("DataType", 2);

        JZFormFieldCellModel endTimeModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map2, JZFormFieldCellModel.class);
        endTimeModel.initData(0, map2, 0, false, messageUUID);
        endTimeModel.setInternationalCaption(workFlowView.context().getString(R.string.createTimeEnd));
        endTimeModel.setValue("");
        endTimeModel.setLineNumber(0);
        endTimeModel.setHaveSetValue(true);
        dataSourceArray.add(endTimeModel);


        Map map3 = new HashMap();
        map3.put("Id", "status");
        String dataSource = "全部|完成|挂起|终止|创建|运行";
        map3.put("DataSource", dataSource);
        map3.put("ControlTypes", 2);
        map3.put("DataType", 0);
        map3.put("DataSourceType", 1);

        JZFormFieldCellModel statusModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map3, JZFormFieldCellModel.class);
        statusModel.initData(0, map3, 0, false, messageUUID);
        statusModel.setInternationalCaption(workFlowView.context().getString(R.string.status));
        statusModel.setLineNumber(0);
        statusModel.setHaveSetValue(true);
        dataSourceArray.add(statusModel);

        String nodeList = "";
        // Builds the choice list from the node dictionary's keys: keys a and b give "|a|b", and
        // substring(1) drops the leading separator to leave "a|b".
        for (Object key : processor.getNodeListDic().keySet()) {
            Object value = key;
            nodeList += "|" + value;
        }

        Map map4 = new HashMap();
        map4.put("Id", "nodeId");
        map4.put("DataSource", nodeList.substring(1, nodeList.length()));
        map4.put("ControlTypes", 2);
        map4.put("DataType", 0);
        map4.put("DataSourceType", 1);

        JZFormFieldCellModel activityNameModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map4, JZFormFieldCellModel.class);
        activityNameModel.initData(0, map4, 0, false, messageUUID);

        activityNameModel.setInternationalCaption(workFlowView.context().getString(R.string.nodeName));
        activityNameModel.setLineNumber(0);
        activityNameModel.setHaveSetValue(true);
        dataSourceArray.add(activityNameModel);


        Map map5 = new HashMap();
        map5.put("Id", "operator");
        map5.put("ControlTypes", 0);
        map5.put("DataType", 0);
        map5.put("U", true);
        map5.put("Nullable", true);

        JZFormFieldCellModel operatorModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map5, JZFormFieldCellModel.class);
        operatorModel.initData(0, map5, 0, true, messageUUID);

        operatorModel.setInternationalCaption(workFlowView.context().getString(R.string.actor));
        operatorModel.setLineNumber(0);
        operatorModel.setHaveSetValue(true);
        dataSourceArray.add(operatorModel);


        Map map6 = new HashMap();
        map6.put("Id", "operatorTime");
        map6.put("ControlTypes", 3);
        map6.put("DataType", 2);

        JZFormFieldCellModel executeTimeStartModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map6, JZFormFieldCellModel.class);
        executeTimeStartModel.initData(0, map6, 0, true, messageUUID);

        executeTimeStartModel.setInternationalCaption(workFlowView.context().getString(R.string.executeTimeStart));
        executeTimeStartModel.setEmptyText(null);
        executeTimeStartModel.setLineNumber(0);
        executeTimeStartModel.setHaveSetValue(true);
        dataSourceArray.add(executeTimeStartModel);

        Map map7 = new HashMap();
        map7.put("Id", "operatorTime");
        map7.put("ControlTypes", 3);
        map7.put("DataType", 2);

        JZFormFieldCellModel executeTimeEndModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map7, JZFormFieldCellModel.class);
        executeTimeEndModel.initData(0, map7, 0, false, messageUUID);
        executeTimeEndModel.setInternationalCaption(workFlowView.context().getString(R.string.executeTimeEnd));
        executeTimeEndModel.setEmptyText(null);
        executeTimeEndModel.setLineNumber(0);
        executeTimeEndModel.setHaveSetValue(true);
        dataSourceArray.add(executeTimeEndModel);

        Map map8 = new HashMap();
        map8.put("Id", "isImportant");
        dataSource = "全部|是|否";
        map8.put("DataSource", dataSource);
        map8.put("ControlTypes", 2);
        map8.put("DataType", 0);
        map8.put("DataSourceType", 1);

        JZFormFieldCellModel isImportantModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map8, JZFormFieldCellModel.class);
        isImportantModel.initData(0, map8, 0, false, messageUUID);
        isImportantModel.setInternationalCaption(workFlowView.context().getString(R.string.isImportant));
        isImportantModel.setLineNumber(0);
        isImportantModel.setHaveSetValue(true);
        dataSourceArray.add(isImportantModel);

        Map map9 = new HashMap();
        map9.put("Id", "isUrgent");
        dataSource = "全部|是|否";
        map9.put("DataSource", dataSource);
        map9.put("ControlTypes", 2);
        map9.put("DataType", 0);
        map9.put("DataSourceType", 1);

        JZFormFieldCellModel isUrgentModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map9, JZFormFieldCellModel.class);
        isUrgentModel.initData(0, map9, 0, false, messageUUID);
        isUrgentModel.setInternationalCaption(workFlowView.context().getString(R.string.isUrgent));
        isUrgentModel.setLineNumber(0);
        isUrgentModel.setHaveSetValue(false);
        dataSourceArray.add(isUrgentModel);


        // Runs after all fields are built, so every condition is optional, including fields whose
        // map said nothing about Nullable.
        for (JZFormFieldCellModel model : dataSourceArray) {
            model.setNullable(true);
        }

    }

    public void setWorkFlowView(WorkFlowListQueryView workFlowView) {
        this.workFlowView = workFlowView;
    }

    /**
     * Wraps all visible fields in a single unnamed, unfolded group; a null list gives an empty
     * group list instead.
     */
    private List<JZFormGroupData> generateData(List<JZFormFieldCellModel> formFieldCellModelArray) {
        List<JZFormGroupData> formGroupDataList = new ArrayList<>();


        if (formFieldCellModelArray != null) {
            // 仅有一组，组名为空
            JZFormGroupData formGroupData = new JZFormGroupData();

            formGroupData.setGroupName("");
            formGroupData.setInternationalGroupName("");
            formGroupData.setHidden(false);
            formGroupData.setFold(false);

            //填充该组中元素对应的控件信息
            List<JZFormData> formDataList = new ArrayList<>();

            if (formFieldCellModelArray != null) {
                for (JZFormFieldCellModel formFieldCellModel : formFieldCellModelArray) {
                    if (formFieldCellModel.isHidden()) {
                        continue;
                    }
                    // 10 = sub form control type
                    if (formFieldCellModel.getControlTypes() == 10) {
                        JZFormData parentData = new JZFormData();

                        // The parent row of a sub-form takes position -1, and each of its rows
                        // follows with positions from 0 upward, all sharing the same field model.
                        parentData.setInnerPosition(-1);
                        parentData.setFormData(formFieldCellModel);
                        formDataList.add(parentData);

                        //若为子表，需先加入一条子表的父表信息，然后循环加入它的子控件信息
                        ArrayList<JZSubFormCellModel> formList = (ArrayList<JZSubFormCellModel>) formFieldCellModel.getRealDataSource();
                        if (formList != null) {
                            int formLen = formList.size();
                            for (int i = 0; i < formLen; i++) {
                                JZFormData subData = new JZFormData();
                                subData.setInnerPosition(i);
                                subData.setFormData(formFieldCellModel);
                                subData.setSubFormCellModel(formList.get(i));
                                formDataList.add(subData);
                            }
                        }
                    } else {
                        JZFormData data = new JZFormData();
                        data.setFormData(formFieldCellModel);
                        formDataList.add(data);
                    }
                }
            }

            formGroupData.setFormDataList((ArrayList<JZFormData>) formDataList);

            formGroupDataList.add(formGroupData);
        }

        return formGroupDataList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event) {
        // Notifications with no UUID are handled here as well; those that carry one are handled
        // only when it matches this processor's UUID.
        String messageUUID = event.getMessageUUID();
        if (messageUUID != null) {
            if (!messageUUID.equals(processor.getMessageUUID())) return;
        }

        String name = event.getName();

        // Each of these four names only asks the view to redraw the current field models; any
        // other name is ignored.
        switch (name) {
            case "ReloadTableview":
            case "NotifyGenerateData":
            case "NotifyDataSetChanged":
            case "afterFieldModelSetModifyCalled":
                workFlowView.notifyDataChange();
                break;
        }
    }

    public void onDestory() {
        // Must be paired with init; a presenter left registered stays reachable from the default
        // EventBus.
        EventBus.getDefault().unregister(this);
    }
}
