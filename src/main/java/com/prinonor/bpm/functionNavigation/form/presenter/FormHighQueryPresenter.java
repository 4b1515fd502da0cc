/*
 * Runs an advanced-query screen for one form template. init registers for events, then a
 * background thread reads the cached template and asks the server for the current one. The result
 * yields four default conditions and a pickable list of field labels. Choosing a label appends one
 * or two condition rows to dataSourceArray and shows them, and typing a key filters the picker
 * list. getQueryData turns the modified rows into id/value1/value2 maps. setHighQueryView and
 * setformTplId must be called before init, and onDestory removes the EventBus registration.
 */
package com.prinonor.bpm.functionNavigation.form.presenter;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormListHighQueryView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all query state for one screen. The view, template id and lists live here and are changed
 * by the network callback, the picker and the search box.
 */
public class FormHighQueryPresenter {

    /**
     * Must be set before init, which calls showLoading on it at once; callbacks return early if it
     * is null.
     */
    private FormListHighQueryView highQueryView;
    /**
     * Ordered condition rows. Indices 0 to 3 are always creator, creation time start, creation
     * time end and status, and getQueryData depends on that order.
     */
    private ArrayList<JZFormFieldCellModel> dataSourceArray;
    private JZFormListCellModel formListModel;
    private String formTplId;
    /**
     * Maps each picker label to its field model. The placeholder "空" maps to null, so selecting it
     * adds nothing.
     */
    private HashMap<String, JZFormFieldCellModel> fieldsSource;
    /**
     * Full list of labels still available to pick. Index 0 is always the "空" placeholder, and
     * picked labels are removed.
     */
    private ArrayList<String> picekeViewSelectData;// 显示用高级查询字段列表
    /**
     * The list the picker is currently showing, either the full list or a filtered copy.
     * pickeViewSelect indexes into this list.
     */
    private ArrayList<String> queryData;// 查询用高级查询字段列表
    private int formAppFieldLabel;
    private ArrayList conditionNameArray;
    private boolean formU = true;
    /**
     * Group names whose group-type field (ControlTypes 10) is read-only (mode 4). Every field in
     * such a group is left out of the picker.
     */
    private Map<String,String> hideListMap;//需要隐藏的分组名称

    public void setHighQueryView(FormListHighQueryView highQueryView) {
        this.highQueryView = highQueryView;
    }

    /**
     * Seeds all three label collections with the "空" placeholder before the download. If the
     * request fails, the picker can then still show a one-entry list.
     */
    public void init() {
        EventBus.getDefault().register(this);
        highQueryView.showLoading();
        fieldsSource = new HashMap<>();
        picekeViewSelectData = new ArrayList<>();
        queryData = new ArrayList<>();
        fieldsSource.put("空", null);
        picekeViewSelectData.add("空");
        queryData.add("空");
        conditionNameArray = new ArrayList();
        downloadFormTemplate();
    }

    /**
     * Runs off the main thread because it reads the cached template from disk before building the
     * request.
     */
    private void downloadFormTemplate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String formTemplateFilePath = JZFilesManager.getPathForDocuments(formTplId, JZFilesManager.getInstanse().FormTemplateDir);
                JZFormTemplateModel localTemplateModel = null;
                try {
                    // A missing or unreadable cache file only prints the error, so the request
                    // goes on with version -1.
                    localTemplateModel = (JZFormTemplateModel) JZFilesManager.getInstanse().readObject(formTemplateFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
               final JZFormTemplateModel finalLocalTemplateModel = localTemplateModel;
                int version = -1;
                if (localTemplateModel != null) {
                    version = localTemplateModel.getVersion();
                }

                RequestParams params = new RequestParams();
                params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFormTemplate);
                params.put(JZNetContacts.KEY_FormTplId, formTplId);
                // Sends the cached template's version, or -1 when nothing is cached.
                params.put(JZNetContacts.KEY_Version, version + "");
                Type type = new TypeToken<JZNetDataModel<JZFormTemplateModel>>() {
                }.getType();

                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object responseObj, String responseMessage) {
                            if (highQueryView==null){//处理返回数据是View不存在情况
                                return;
                            }
                        final JZFormTemplateModel model;
                        JZNetDataModel dataModel = (JZNetDataModel) responseObj;
                        // If the response carries no template, the cached one is used instead.
                        if (dataModel.getData() != null) {
                            model = (JZFormTemplateModel) dataModel.getData();
                            model.initHashs(JZCommonUtil.getGson());
                            // The fresh template is written to the cache only when the current
                            // user has remember-me set.
                            if (JZNetContacts.getCurrentUser().isRememberMe())
                                JZFilesManager.getInstanse().writeToFile(formTemplateFilePath, model);
                        } else {
                            model = finalLocalTemplateModel;
                        }
                        // Order matters here. The label setting must be stored before the default
                        // conditions and picker fields are built, since both pass it to initData,
                        // and dataSourceArray is created by initDefaultQueryCondition before
                        // generateData reads it.
                        formAppFieldLabel = model.getAppFieldLabel();
                        initDefaultQueryCondition();
                        prepareWillBeAddedFieldsSource(model);

                        highQueryView.setData(generateData(dataSourceArray));
                    }

                    @Override
                    public void requestErrorBlock(Exception error) {
                            if (highQueryView==null){//处理返回数据是View不存在情况
                                return;
                            }
                        // On failure the picker gets only what is already in the list, which is
                        // just the placeholder unless fields were added before.
                        highQueryView.setOptionsPickerViewData(picekeViewSelectData);
                        highQueryView.hideLoading();
                    }

                    @Override
                    public void networkErrorBlock(Exception error) {
                            if (highQueryView==null){//处理返回数据是View不存在情况
                                return;
                            }
                        highQueryView.setOptionsPickerViewData(picekeViewSelectData);
                        highQueryView.hideLoading();
                    }
                }));
            }
        }).start();

    }

    /**
     * Filters the template's fields into picker labels. Gson stores JSON numbers in LinkedTreeMap
     * as Double, so a mode of 4 appears as the string "4.0", and both "4" and "4.0" are checked.
     */
    private void prepareWillBeAddedFieldsSource(JZFormTemplateModel model) {
        hideListMap = new HashMap();
        ArrayList<LinkedTreeMap<String, Object>> fields = model.getFields();
        // First pass: collects the groups whose non-hidden group-type field (ControlTypes 10) is
        // read-only, so the second pass can skip every member of them.
        for (Map map : fields) {
            if ((boolean) map.get("Hidden")) {
                continue;
            } else if (new Double(map.get("ControlTypes").toString()).intValue() == 10){
                if (map.get("PassiveAppearanceMode")!=null&&(map.get("PassiveAppearanceMode").toString().equals("4.0")||map.get("PassiveAppearanceMode").toString().equals("4"))){
                    hideListMap.put(map.get("GroupName").toString(),"");
                }
            }
        }

        // Second pass leaves out hidden fields, captions containing "备用字段", control types 5, 6, 7,
        // 10 and 11, and read-only fields.
        for (Map map : fields) {
            int controlType = new Double(map.get("ControlTypes").toString()).intValue();
            if ((boolean) map.get("Hidden")) {
                continue;
            } else if (map.get("Caption") != null && map.get("Caption").toString().contains("备用字段")) {//过滤掉高级查询里面的备用字段
                continue;
            } else if (controlType == 5 || controlType == 6 || controlType == 7 || controlType == 10 || controlType == 11) {//设定要排除的字段类型
                continue;
            } else if (map.get("controlTypes") != null && new Double(map.get("PassiveAppearanceMode").toString()).intValue() == 4) {//排除掉只读的字段
                continue;
            }
            JZFormFieldCellModel cellModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
            // Each remaining field is converted to a cell model and forced enabled and visible, so
            // it can be edited as a query input.
            cellModel.initData(formAppFieldLabel, null, 0, false, null);
            cellModel.setEnable(true);
            cellModel.setHidden(false);
            if ((cellModel.getPassiveAppearanceMode() != null && (cellModel.getPassiveAppearanceMode().equals("4") || cellModel.getPassiveAppearanceMode().equals("4.0"))) || hideListMap.containsKey(cellModel.getGroupName())) {
                continue;
            }
            // The label is "GroupName-Caption", or just the caption when there is no group. For
            // example, group "Base" with caption "Amount" gives "Base-Amount". A repeated label
            // replaces the earlier model in fieldsSource, while both entries stay in the two
            // lists.
            String fatherString = "";
            if (JZCommonUtil.checkNotNull(cellModel.getGroupName())){
                fatherString = cellModel.getGroupName()+"-";
             }
            fieldsSource.put(fatherString+cellModel.getInternationalCaption(), cellModel);
            picekeViewSelectData.add(fatherString+cellModel.getInternationalCaption());
            queryData.add(fatherString+cellModel.getInternationalCaption());
        }
            // Sub-entity fields go into fieldsSource, picekeViewSelectData and queryData, so they
            // can be picked from the initially shown list.
            for (Map map : model.getSubEntityForm()){
                    // Sub-entity fields are filtered on control types 7, 5, 6 and 11 and on the
                    // spare-field caption, then labelled the same way as main fields. ControlTypes
                    // is cast straight to Double here, as Gson parses it.
                    List<Map> casesItems = (List<Map>) map.get("Fields");
                    for (Map cases: casesItems){
                            Double controlTypesDouble = (Double) cases.get("ControlTypes");

                            if (controlTypesDouble.intValue() == 7||controlTypesDouble == 5||controlTypesDouble == 6||controlTypesDouble == 11){
                                    continue;
                                }else if(cases.get("Caption") != null && cases.get("Caption").toString().contains("备用字段")){
                                    continue;
                                }
                            JZFormFieldCellModel cellModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), cases, JZFormFieldCellModel.class);
                            cellModel.initData(formAppFieldLabel, null, 0, false, null);
                            cellModel.setEnable(true);
                            cellModel.setHidden(false);
                            if ( (cellModel.getPassiveAppearanceMode() != null && (cellModel.getPassiveAppearanceMode().equals("4") || cellModel.getPassiveAppearanceMode().equals("4.0"))) || hideListMap.containsKey(cellModel.getGroupName())) {
                                continue;
                            }
                            String fatherString = "";
                            if (JZCommonUtil.checkNotNull(cellModel.getGroupName())){
                                fatherString = cellModel.getGroupName()+"-";
                            }
                            fieldsSource.put(fatherString+cellModel.getInternationalCaption(), cellModel);
                            picekeViewSelectData.add(fatherString+cellModel.getInternationalCaption());
                            queryData.add(fatherString+cellModel.getInternationalCaption());
                        }
                }



        // The loading indicator is hidden only after the picker list is complete.
        highQueryView.setOptionsPickerViewData(picekeViewSelectData);
        highQueryView.hideLoading();
    }

    /**
     * 构建默认查询条件
     */
    public void initDefaultQueryCondition() {
        // Rebuilds the four default rows each time it is called. One map is reused for all four,
        // so "U" and "Nullable" set for the creator carry over to the rest. Only the status row
        // gets the DataSource keys, because they are added last.
        dataSourceArray = new ArrayList<>();

        //构建默认查询条件创建者
        Map<String, Object> map = new HashMap<>();
        map.put("Id", "creator");
        map.put("ControlTypes", 0);
        map.put("DataType", 0);
        map.put("U", true);
        map.put("Nullable", true);
        JZFormFieldCellModel creatorModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
        creatorModel.initData(formAppFieldLabel, map, 0, true, null);
        creatorModel.setInternationalCaption("创建者");
        creatorModel.setLineNumber(0);
        creatorModel.setDataLength(100);
        creatorModel.setHaveSetValue(true);
        dataSourceArray.add(creatorModel);

        //构建默认查询条件创建时间起
        map.put("Id", "createTime");
        map.put("ControlTypes", 3);
        map.put("DataType", 2);
        JZFormFieldCellModel startModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
        startModel.initData(formAppFieldLabel, map, 0, true, null);
        startModel.setInternationalCaption("创建时间起");
        startModel.setLineNumber(0);
        startModel.setHaveSetValue(true);
        dataSourceArray.add(startModel);

        //构建默认查询条件创建时间止
        map.put("Id", "createTime");
        map.put("ControlTypes", 3);
        map.put("DataType", 2);
        JZFormFieldCellModel endModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
        endModel.initData(formAppFieldLabel, map, 0, true, null);
        endModel.setInternationalCaption("创建时间止");
        endModel.setLineNumber(0);
        endModel.setHaveSetValue(true);
        dataSourceArray.add(endModel);

        //构建默认查询条件状态
        String dataSource = "所有|临时|正常";
        map.put("Id", "status");
        map.put("DataSource", dataSource);
        map.put("ControlTypes", 2);
        map.put("DataType", 0);
        map.put("DataSourceType", 1);
        JZFormFieldCellModel statusModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
        statusModel.initData(formAppFieldLabel, map, 0, true, null);
        statusModel.setInternationalCaption("状态");
        statusModel.setLineNumber(0);
        statusModel.setHaveSetValue(true);
        dataSourceArray.add(statusModel);

    }

    /**
     * Wraps every row in one unnamed, unfolded and visible group. A null list gives an empty group
     * list.
     */
    private List<JZFormGroupData> generateData(
            List<JZFormFieldCellModel> list) {
        List<JZFormGroupData> formGroupDataList = new ArrayList<>();
        if (list != null) {
            JZFormGroupData formGroupData = new JZFormGroupData();
            formGroupData.setGroupName("");
            formGroupData.setInternationalGroupName("");
            formGroupData.setHidden(false);
            formGroupData.setFold(false);
            List<JZFormData> formDataList = new ArrayList<>();
            if (list != null) {
                for (JZFormFieldCellModel formFieldCellModel : list) {
                    JZFormData formData = new JZFormData();
                    formData.setFormData(formFieldCellModel);
                    formDataList.add(formData);
                }
            }
            formGroupData.setFormDataList((ArrayList)formDataList);
            formGroupDataList.add(formGroupData);
        }
        return formGroupDataList;
    }

    /**
     * Builds the query from rows that were modified and have a value. For a string row (DataType
     * 0), one map with value1 set to the value is built. For the status row at index 3, the
     * localized value becomes "0" or "1". Any other DataType is treated as one half of a range.
     * The first such row stores its value in mapBack, and the next one emits {id, value1: mapBack,
     * value2: its value}. For example, start A at index 1 and end B at index 2 give {id:
     * createTime, value1: A, value2: B}. Pairing depends on range rows sitting next to each other
     * in dataSourceArray.
     */
    public ArrayList<Map> getQueryData() {
        ArrayList<Map> queryDataList = new ArrayList<Map>();
        Map<String, Object> newMap = null;
        boolean isHaveNewMap = false;
        boolean isAddDataMap = false;
        Object mapBack = null;
        for (int i = 0; i < dataSourceArray.size(); i++) {
            JZFormFieldCellModel item = dataSourceArray.get(i);
            if (item.isModify()) {
                if (item.getValue() != null) {
                    if (item.getDataType() == 0) {//字符串搜索
                        newMap = new HashMap();
                        if (i == 3 ) {//状态搜索
                            if (item.getValue().equals(JZLocalizedString.getInstanse().localizedString(R.string.temporary))) {
                                newMap.put("id", item.getId());
                                newMap.put("value1", "0");
                                newMap.put("value2", "");
                            } else if (item.getValue().equals(JZLocalizedString.getInstanse().localizedString(R.string.normal))) {
                                newMap.put("id", item.getId());
                                newMap.put("value1", "1");
                                newMap.put("value2", "");
                            }
                        } else {
                            newMap.put("id", item.getId());
                            newMap.put("value1", item.getValue() + "");
                            newMap.put("value2", "");
                        }
                        // An empty map, such as the status "所有" choice, sets isAddDataMap false so
                        // nothing is added.
                        isAddDataMap = !newMap.isEmpty();
                    } else {//数字，时间类高级搜索
                        if (!isHaveNewMap) {
                            isHaveNewMap = true;
                            mapBack = item.getValue();
                        } else {
                            isHaveNewMap = false;
                            newMap = new HashMap();
                            newMap.put("id", item.getId());
                            newMap.put("value1", mapBack);
                            newMap.put("value2", item.getValue());
                            isAddDataMap = true;
                        }
                    }

                    if (isAddDataMap) {
                        queryDataList.add(newMap);
                    }

                }
            }
        }
        return queryDataList;
    }

    /**
     * The index refers to queryData, the list shown in the picker. The chosen label is removed
     * from both lists so the same field cannot be added twice, and index 0 ("空") is ignored.
     */
    public void pickeViewSelect(int integer) {
        String key = queryData.get(integer);
        if ("空".equals(key)){
            return;
        }
        queryData.remove(key);
        picekeViewSelectData.remove(key);
        JZFormFieldCellModel item = fieldsSource.get(key);
        if(item != null){
            List<JZFormData> addData = addConditionWithRow(item);
            highQueryView.upDate(addData);
        }

    }

    /**
     * Appends the chosen field's rows to dataSourceArray and returns them for display. A number
     * field (DataType 1) gets a least/most pair, and a date field (DataType 2) gets a start/end
     * pair with its empty text cleared. Any other field is added once, as the model itself.
     */
    private List<JZFormData> addConditionWithRow(JZFormFieldCellModel model) {
        List<JZFormData> formDataList = new ArrayList<>();
        if (model.getDataType() == 1) {

            // Round-tripping the model through Gson JSON and a Map gives each range row its own
            // object. Setting the caption on one row then does not change the other or the
            // picker's model. For example, "Amount" becomes "Amount\n" plus the localized least
            // text.
            Map map = JZCommonUtil.getGson().fromJson(JZCommonUtil.getGson().toJson(model), Map.class);
            JZFormFieldCellModel leastModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
            leastModel.setEnable(true);
            leastModel.setHidden(false);
            leastModel.setInternationalCaption(leastModel.getInternationalCaption() + "\n" + highQueryView.context().getString(R.string.lest));
            // The two rows of a pair are added one after the other. getQueryData relies on this to
            // join them into one value1/value2 condition.
            dataSourceArray.add(leastModel);
            JZFormData leastFormData = new JZFormData();
            leastFormData.setFormData(leastModel);
            formDataList.add(leastFormData);

            Map map1 = JZCommonUtil.getGson().fromJson(JZCommonUtil.getGson().toJson(model), Map.class);
            JZFormFieldCellModel mostModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map1, JZFormFieldCellModel.class);
            mostModel.setEnable(true);
            mostModel.setHidden(false);
            mostModel.setInternationalCaption(mostModel.getInternationalCaption() + "\n" + highQueryView.context().getString(R.string.most));
            dataSourceArray.add(mostModel);
            JZFormData mostFormData = new JZFormData();
            mostFormData.setFormData(mostModel);
            formDataList.add(mostFormData);

        } else if (model.getDataType() == 2) {

            Map map = JZCommonUtil.getGson().fromJson(JZCommonUtil.getGson().toJson(model), Map.class);
            JZFormFieldCellModel startModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZFormFieldCellModel.class);
            startModel.setEnable(true);
            startModel.setHidden(false);
            startModel.setInternationalCaption(startModel.getInternationalCaption() + "\n" + highQueryView.context().getString(R.string.start));
            startModel.setEmptyText(null);
            dataSourceArray.add(startModel);
            JZFormData startFormData = new JZFormData();
            startFormData.setFormData(startModel);
            formDataList.add(startFormData);

            Map map2 = JZCommonUtil.getGson().fromJson(JZCommonUtil.getGson().toJson(model), Map.class);
            JZFormFieldCellModel endModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map2, JZFormFieldCellModel.class);
            endModel.setEnable(true);
            endModel.setHidden(false);
            endModel.setEmptyText(null);
            endModel.setInternationalCaption(endModel.getInternationalCaption() + "\n" + highQueryView.context().getString(R.string.end));
            dataSourceArray.add(endModel);
            JZFormData endFormData = new JZFormData();
            endFormData.setFormData(endModel);
            formDataList.add(endFormData);


        } else {
            JZFormData formData = new JZFormData();
            formData.setFormData(model);
            dataSourceArray.add(model);
            formDataList.add(formData);
        }
        return formDataList;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public void setformTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    /**
     * Rebuilds the visible picker list from the full list. A non-empty key keeps the placeholder
     * first, then every label containing the key as a substring, skipping index 0 so it is not
     * matched. For example, key "Amo" keeps "空" and "Base-Amount". An empty key restores the full
     * list.
     */
    public void loadDataSourceWithQueryKey(String queryKey) {
        queryData.clear();
        if (queryKey.length()>0){
            queryData.add("空");
            for (int i = 1; i < picekeViewSelectData.size(); i++) {
                String item = picekeViewSelectData.get(i);
                if (item.contains(queryKey)){
                    queryData.add(item);
                }
            }
            highQueryView.setOptionsPickerViewData(queryData);
        }else {
            queryData.addAll(picekeViewSelectData);
            highQueryView.setOptionsPickerViewData(picekeViewSelectData);
       }
    }

    /**
     * EventBus delivers these on the main thread. Each of the three known notifications only
     * refreshes the view, and other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String name = notification.getName();
        switch (name) {
            case "NotifyGenerateData":
                highQueryView.notifyDataChange();
                break;
            case "ReloadTableview":
                highQueryView.notifyDataChange();
                break;
            case "afterFieldModelSetModifyCalled":
                highQueryView.notifyDataChange();
                break;
            default:
                break;
        }
    }

    /**
     * Must be paired with init. Without it, EventBus keeps this presenter registered after the
     * screen is gone.
     */
    public void onDestory(){
        EventBus.getDefault().unregister(this);
    }

    /**
     * Despite its name, this returns queryData, the currently filtered list that picker indices
     * refer to.
     */
    public List getPicekeViewSelectData() {
        return queryData;
    }
}
