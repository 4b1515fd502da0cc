/*
 * Models one row of a detail table inside a form: it builds that row's field models from the
 * parent field's sub-form template, fills them with values and keeps the raw row map `dataDic` in
 * step with them. `initAndFillDataV3` must be subscribed first, because it creates `dataDic`,
 * `fieldsArray` and `sameLineFieldsDic`, which every other method reads. Each field model clones a
 * model registered on the parent field, is registered back into the parent's shared id map, and
 * shares one same-line map with its sibling fields. `refreshDataDic` writes field values back into
 * `dataDic` and recomputes images, the expression list and the visible line count.
 * `changeSubFormAction` then adds the row to, or removes it from, the parent's data source and
 * value list, and EventBus notifications carry the row's message UUID.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance per row; the parent field model is held in fatherFieldModel and supplies the
 * template, permissions, the shared id map and the list of rows.
 */
public class JZSubFormCellModel extends JZBaseModel implements Serializable {
    private String Id;//id
    /**
     * Raw row data keyed by "Id", "Action", "OrderIndex" and field ids; the Action values used
     * here are "create", "update" and "delete".
     */
    private Map<String, Object> dataDic;


    /**
     * Field models in template order, holding only template entries that passed the hidden filter
     * in initAndFillDataV3.
     */
    private ArrayList<JZFormFieldCellModel> fieldsArray;
    private boolean isModify;/*是否修改,默认值=false*/
    private boolean isShowing;/*是否正在显示*/
    /**
     * Fields that count toward visibleLineNum; rebuilt by refreshDataDic before checkAppearance
     * reads it.
     */
    private ArrayList<JZFormFieldCellModel> expressions;/*需要显示的字段*/
    private float height;/*整行高度*/
    private float lineHeight;/*行高度 不一定是完整的高度 如果该字断被对齐 那么就是该行的最大高度 并不受height约束*/
    private int visibleLineNum;/*可见行数*/
    /**
     * One-based position taken from the zero-based "OrderIndex" in dataDic; set to -1 when an
     * existing row is deleted.
     */
    private int orderIndex;/*排序号*/
    private JZAttachmentsModel firstImage;/*明细表里面第一个字段为照片的时候 那么第一个照片要用来显示*/
    /**
     * Rebuilt on every refreshDataDic call from the non-empty type 7 field values, so repeated
     * refreshes do not pile up entries.
     */
    private ArrayList allImages;/*明细表里面所有的照片*/
    private int viewType;/*记录viewType*/
    private JZFormFieldCellModel fatherFieldModel;/*父字断*/
    private String messageUUID;/*消息的UUID*/
    private JZFormTemplateModel subFormTemplate;/*子表模版 缓存一下*/
    /**
     * Keyed by field id; the same map instance is handed to every field of the row, so any field
     * can reach its siblings, and the balance methods read it too.
     */
    private HashMap<String, JZFormFieldCellModel> sameLineFieldsDic = null;/*同一行的所有字断*/
    /**
     * Set true after a new row is filled or when the row is saved; while false, fillFieldsData
     * clears each non-attachment field's modify flag.
     */
    private boolean haveRefreshData = false;/*是否已经刷新过数据*/

    public JZSubFormCellModel() {
        super();
    }

    public JZSubFormCellModel(Object data) {
        super();


    }

    /**
     * 生成子表字段并填充数据
     */
    public Observable initAndFillDataV3(Map subForm, Map actionMap, JZFormFieldCellModel fatherFieldModel, boolean isCreatedByReferenced, boolean selected,String messageUUID) {
        // Set before the pipeline is built, because convertObservable and every posted
        // notification read the UUID.
        setMessageUUID(messageUUID);
        this.fatherFieldModel = fatherFieldModel;
        // The subForm entries are copied into a fresh map, so later puts and removes on dataDic do
        // not change the caller's map.
        dataDic = new HashMap<>();
        dataDic.putAll(subForm);
        fieldsArray = new ArrayList<>();

        // The subForm map must contain "Id" and "Action"; if either is missing, toString or equals
        // on the null value throws a NullPointerException here or two lines below.
        Id = dataDic.get("Id").toString();

        allImages = new ArrayList<>();
        isShowing = selected;
        haveRefreshData = false;
        final String formInstanceId = dataDic.get("Id").toString();
        // A row counts as new only when its Action is exactly "create"; this later chooses between
        // filling defaults or references and loading stored data.
        final boolean finalIsNew = dataDic.get("Action").equals("create");
        // The template is read from the parent's sub-entity map under the key "subFormTemplate"
        // and cast; every field model below is built from its field list.
        subFormTemplate = (JZFormTemplateModel) this.fatherFieldModel.getSubEntityFormDic().get("subFormTemplate");
        /**
         * 这里将包含此字段的所有字段都取出来，用来给字段自动赋值
         */
        sameLineFieldsDic = new HashMap<>();

        final ArrayList<LinkedTreeMap<String, Object>> fields = subFormTemplate.getFields();

        final Map<Integer, JZFormFieldCellModel> resultList = new HashMap<>();

        // Nothing runs until the returned Observable is subscribed; subscribeOn at the end moves
        // the filter, conversion and final assembly onto the computation scheduler.
        return Observable.from(fields).filter(new Func1<LinkedTreeMap<String, Object>, Boolean>() {
            @Override
            public Boolean call(LinkedTreeMap<String, Object> stringObjectLinkedTreeMap) {
                //此处是判断子表字段Caption里面是否包含备用字段的显示，如果有的话，就当是隐藏字段处理。
                if(!TextUtils.isEmpty(String.valueOf(stringObjectLinkedTreeMap.get("Caption")))&&String.valueOf(stringObjectLinkedTreeMap.get("Caption")).contains("备用字段")){
                    return false;
                }
                // Boolean.valueOf returns true only for the text "true" in any letter case, so a
                // missing Hidden value becomes "null" and the field is kept.
                if(Boolean.valueOf(String.valueOf(stringObjectLinkedTreeMap.get("Hidden")))){
                    return false;
                }else{
                    return true;
                }
            }
        }).flatMap(new Func1<LinkedTreeMap<String, Object>, Observable<JZFormFieldCellModel>>() {
            @Override
            public Observable<JZFormFieldCellModel> call(LinkedTreeMap<String, Object> stringObjectLinkedTreeMap) {
                return convertObservable(stringObjectLinkedTreeMap, fatherFieldModel, isCreatedByReferenced, formInstanceId, finalIsNew, actionMap, resultList,fields);
            }
        }).toMap(new Func1<JZFormFieldCellModel, String>() {
            @Override
            public String call(JZFormFieldCellModel JZFormFieldCellModel) {
                return JZFormFieldCellModel.getId();
            }
        }).map(new Func1<Map<String, JZFormFieldCellModel>, JZSubFormCellModel>() {//---最后返回当前子表字段
            @Override
            public JZSubFormCellModel call(Map<String, JZFormFieldCellModel> stringJZFormFieldCellModelMap) {


                // Walks the full template list; entries removed by the filter have no entry in the
                // map and are skipped. fieldsArray was reset at the start, so nothing is added
                // twice.
                for (int i = 0; i < fields.size(); i++) {
                    final JZFormFieldCellModel fieldModel = stringJZFormFieldCellModelMap.get(fields.get(i).get("Id"));
                    if (fieldModel != null) {
                        fieldsArray.add(fieldModel);
                    }
                }

                // There are three cases: a new row that is showing gets default values, a new row
                // created by reference copies matching values from dataDic, and an existing row
                // loads its stored data through fillFieldsData.
                if (finalIsNew) {//根据isShowing去判断取赋默认值还是填充引用的数据
                    if (isShowing()) {
                        for (final JZFormFieldCellModel fieldModel : fieldsArray) {
                            // Each field's default fill is subscribed on its own; when it emits,
                            // the field's value is copied into dataDic by its id.
                            fieldModel.asyncAutoFillDefaultValue().subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e("TAG", e);
                                }

                                @Override
                                public void onNext(Object o) {
                                    if (fieldModel.getValue() != null) {
                                        // Attachment values are stored as a JSON array of file
                                        // names, with the remote name used when set, e.g. remote
                                        // "a.jpg" plus an item with remote name null and original
                                        // "b.png" gives ["a.jpg","b.png"].
                                        if (fieldModel.getControlTypes() == 7 || fieldModel.getControlTypes() == 11) {
                                            List<String> attachements = new ArrayList<>();
                                            List<JZAttachmentsModel> subEntitySourceArray = (List<JZAttachmentsModel>) fieldModel.getValue();
                                            if (subEntitySourceArray != null) {
                                                for (JZAttachmentsModel attachmentsModel : subEntitySourceArray) {
                                                    String original = attachmentsModel.getRemoteFileName()==null?attachmentsModel.getOriginal():attachmentsModel.getRemoteFileName();
                                                    attachements.add(original);
                                                }
                                                dataDic.put(fieldModel.getId(), JZCommonUtil.getGson().toJson(attachements));
                                            }
                                        } else {
                                            dataDic.put(fieldModel.getId(), fieldModel.getValue().toString());
                                        }
                                    }
                                }
                            });
                        }
                    } else if (isCreatedByReferenced) {/**引用其他的才会进到这个方法来**/
                        for (JZFormFieldCellModel fieldModel : fieldsArray) {
                            // The value is looked up by field id first, then by
                            // "GroupName-Caption" when a group name exists, else by caption alone;
                            // e.g. group "Cost" with caption "Amount" looks up "Cost-Amount".
                            Object value = dataDic.get(fieldModel.getId());
                            if (!JZCommonUtil.checkNotNull(value)) {
                                if (JZCommonUtil.checkNotNull(fieldModel.getGroupName())) {
                                    String groupName = fieldModel.getGroupName();
                                    String caption = fieldModel.getCaption();
                                    String str = groupName + "-" + caption;
                                    value = dataDic.get(str);
                                } else {
                                    String caption = fieldModel.getCaption();
                                    value = dataDic.get(caption);
                                }
                            }
                            // A found value marks both the field and the parent as modified;
                            // continue skips the default value and also the setHaveSetValue(true)
                            // call below.
                            if (JZCommonUtil.checkNotNull(value)) {
                                fieldModel.setValue(value);
                                fieldModel.setModify(true);
                                if (fatherFieldModel != null) {
                                    fatherFieldModel.setModify(true);
                                }
                                continue;
                            }
                            // Reached only when no referenced value was found; the default is
                            // applied only if it is non-empty, but setHaveSetValue(true) runs
                            // either way.
                            Object defaultValue = fieldModel.getDefaultValue();
                            if (JZCommonUtil.checkNotNull(defaultValue)) {
                                fieldModel.setValue(defaultValue);
                                fieldModel.setModify(true);
                                if (fatherFieldModel != null) {
                                    fatherFieldModel.setModify(true);
                                }
                            }
                            fieldModel.setHaveSetValue(true);
                        }
                        // setModify also posts a "subFormFieldModify" notification for this row.
                        setModify(true);
                    }
                    // Set for every new row, including one that is neither showing nor created by
                    // reference and so received no values.
                    haveRefreshData = true;
                } else {
                    fillFieldsData();
                }
                // Always runs, so dataDic, images, expressions and visibleLineNum match the filled
                // values before "NotifyGenerateData" is posted and the row is emitted.
                refreshDataDic();
                EventBus.getDefault().post(new JZNotification("NotifyGenerateData",null,getMessageUUID()));
                return JZSubFormCellModel.this;
            }
        }).subscribeOn(Schedulers.computation());
    }


    /**
     * Turns one template entry into a cloned, configured field model for this row; it reads Id,
     * dataDic and sameLineFieldsDic, so it is only valid inside initAndFillDataV3.
     */
    private Observable<JZFormFieldCellModel> convertObservable(final Map<String, Object> map, final JZFormFieldCellModel fatherFieldModel, final boolean isCreatedByReferenced, final String formInstanceId, final boolean finalIsNew, final Map<String, Map<String, Object>> actionMap, final Map<Integer, JZFormFieldCellModel> resultList, final ArrayList<LinkedTreeMap<String, Object>> fields) {

        return Observable.just(map).map(new Func1<Map<String, Object>, JZFormFieldCellModel>() {
            @Override
            public JZFormFieldCellModel call(final Map<String, Object> stringObjectMap) {

                // The template Id must already be registered in the parent's id map; otherwise get
                // returns null and the clone call throws.
                JZFormFieldCellModel fieldModel = fatherFieldModel.getFormDicWithFieldId().get(stringObjectMap.get("Id")).clone();
                // OrderIndex goes through Double so that both "2" and "2.0" give 2, which makes
                // line number 3.
                fieldModel.initData(fatherFieldModel.getAppFieldLabel(),stringObjectMap,Double.valueOf(dataDic.get("OrderIndex").toString()).intValue()+1,true,getMessageUUID());
                fieldModel.setValidateString(fieldModel.getValidateString());
                fieldModel.setFormDicWithFieldId(fatherFieldModel.getFormDicWithFieldId());

                // The per-row key joins the row Id and field id, e.g. row "r1" and field "f9" give
                // "r1f9"; the delete branch of changeSubFormAction removes the same key.
                String subFormInstanceId = String.format("%s%s", Id, fieldModel.getId());
                fieldModel.setSubFormInstanceId(subFormInstanceId);
                // The map came from the parent at the line above, so this registration makes the
                // row's copy reachable from the whole form.
                fieldModel.getFormDicWithFieldId().put(subFormInstanceId, fieldModel);

                // Only a new row that was not created by reference gets a null form instance id;
                // fillFieldsData and refreshDataDic treat attachments differently when it is null.
                fieldModel.setFormInstanceId(isCreatedByReferenced ? formInstanceId : (finalIsNew ? null : formInstanceId));
                fieldModel.setListFieldId(fatherFieldModel.getId());

                // Each field is added to the shared map before the map is handed to it, so every
                // field ends up seeing every sibling.
                sameLineFieldsDic.put(fieldModel.getId(), fieldModel);

                fieldModel.setSameLineFieldsDic(sameLineFieldsDic);
                fieldModel.setFormTplId(fatherFieldModel.getEntityFormId());
                fieldModel.setControlNameHash(fatherFieldModel.getControlNameHash());
                fieldModel.setRequiredControlHash(fatherFieldModel.getRequiredControlHash());
                fieldModel.setJZSubFormFieldCellModel(JZSubFormCellModel.this);

                fieldModel.setAutoFillHash(fieldModel.getAutoFillHash());
                fieldModel.setAppearanceHash(fieldModel.getAppearanceHash());
                fieldModel.setDataSourceHash(fieldModel.getDataSourceHash());

                // When the parent's formulation splits on dots into exactly five parts, the fourth
                // part is read as comma-separated field ids that get code scanning; e.g.
                // "a.b.c.f1,f2.e" enables f1 and f2.
                String clauseStr = fatherFieldModel.getFormulation();
                if (!TextUtils.isEmpty(clauseStr)) {
                    String[] clauseArr = clauseStr.split("\\.");
                    if (clauseArr != null && clauseArr.length == 5) {
                        String formulaStr = clauseArr[3];
                        if(formulaStr==null){
                            return fieldModel;
                        }
                        String[] formulaArr = formulaStr.split(",");
                        if(formulaArr==null){
                            return fieldModel;
                        }
                        //判断是否开启规则表达式扫码的字段
                        for (String id : formulaArr) {
                            if (id.equals(fieldModel.getId())) {
                                fieldModel.setEnableCodeScan(true);
                                break;
                            }
                        }
                    }
                }
                // An entry in actionMap must hold "R" and "U", because toString on a missing one
                // throws. Required set to true forces the field to be non-nullable, while false or
                // missing leaves the cloned setting.
                if (actionMap != null && actionMap.get(fieldModel.getId()) != null) {
                    Map<String, Object> fieldAction = actionMap.get(fieldModel.getId());
                    Object roleR = fieldAction.get("R");
                    fieldModel.setMyR(Boolean.valueOf(roleR.toString()));
                    Object roleU = fieldAction.get("U");
                    fieldModel.setMyU(Boolean.valueOf(roleU.toString()));
                    Boolean Required = (Boolean) fieldAction.get("Required");
                    if (Required != null && Required) {
                        fieldModel.setNullable(false);
                    }
                } else {
                    /**
                     * 没有对应的权限配置时，沿用原字段的可见性、可编辑性和可空性
                     */
                    JZFormFieldCellModel realFieldModel = fatherFieldModel.getFormDicWithFieldId().get(stringObjectMap.get("Id"));
                    if (realFieldModel != null) {
                        fieldModel.setMyR(realFieldModel.isMyR());
                        fieldModel.setMyU(realFieldModel.isMyU());
                        fieldModel.setNullable(realFieldModel.isNullable());
                    }
                }

                return fieldModel;
            }
        });

    }


    /**
     * 初始化的时候设置数据
     */
    public void fillFieldsData() {
        // Loads stored values into fields of an existing row. Attachment fields are read only when
        // they have a form instance id and no local edit, so unsaved changes are not overwritten.
        for (JZFormFieldCellModel model : fieldsArray) {
            if (model.getControlTypes() == 7 || model.getControlTypes() == 11) {
                if (JZCommonUtil.checkNotNull(model.getFormInstanceId()) && !model.isModify()) {
                    List<Object> sourceArray = (List<Object>) dataDic.get(model.getId());
                    List<JZAttachmentsModel> array = new ArrayList<JZAttachmentsModel>();
                    if (sourceArray != null) {
                        // Items may already be attachment models or raw maps from parsed JSON;
                        // maps are converted, stamped with the field's entity form id, and dropped
                        // when conversion returns null.
                        for (Object item : sourceArray) {
                            if(item instanceof JZAttachmentsModel){
                                array.add((JZAttachmentsModel) item);
                            }else{
                                Map map = (Map) item;
                                JZAttachmentsModel attachmentsModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), map, JZAttachmentsModel.class);
                                if (attachmentsModel != null) {
                                    attachmentsModel.setEntityFormId(model.getEntityFormId());
                                    array.add(attachmentsModel);
                                }
                            }

                        }
                        model.setValue(array);
                    }
                }
            } else {
                model.setHaveSetValue(false);
                // A field with no key in dataDic gets a null value.
                model.setValue(dataDic.get(model.getId()));
                // Modify flags are cleared only before the first refresh, so values reloaded after
                // a save or a new-row fill keep their modify state.
                if(!haveRefreshData){
                    model.setModify(false);
                }
            }
        }
    }

    /**
     * @description 检查当前子表字段的可见行数
     */
    public void checkAppearance() {
        // Counts fields that are not hidden after their own appearance check and that are also in
        // expressions; e.g. 5 fields with 3 in expressions, one of them hidden, gives 2. The
        // expressions list must be set first.
        visibleLineNum = 0;
        for (JZFormFieldCellModel item : fieldsArray) {
            item.checkAppearance();

            if (!item.isHidden()) {
                if (expressions.contains(item)) {
                    visibleLineNum++;
                }
            }
        }
    }

    /**
     * @description 刷新datadic的数据
     */
    public void refreshDataDic() {
        // OrderIndex in dataDic is zero-based, so stored 0 becomes orderIndex 1.
        orderIndex = Double.valueOf(dataDic.get("OrderIndex").toString()).intValue() + 1;
        ArrayList<JZFormFieldCellModel> realExpress = null;
        // With no expression array on the parent, every field is collected in order during the
        // loop; otherwise realExpress stays null and the list is built after the loop from the
        // parent's ids.
        if (fatherFieldModel.getExpressionArray() == null) {
            realExpress = new ArrayList<JZFormFieldCellModel>();
        } else {
            realExpress = null;
        }
        allImages.clear();
        // Reset before the loop so that images from an earlier refresh do not remain.
        firstImage = null;
        for (int i = 0; i < fieldsArray.size(); i++) {
            JZFormFieldCellModel item = fieldsArray.get(i);
            if (JZCommonUtil.checkNotNull(item.getValue())) {
                // Only type 7 is handled as images here; a type 11 value takes the else branch and
                // is stored in dataDic as the value itself.
                if (item.getControlTypes() == 7) {
                    // A non-empty list on a field with a form instance id is written as a JSON
                    // name array and added to allImages; an empty list or a missing instance id
                    // removes the key from dataDic.
                    if (item.getFormInstanceId() != null && ((List) item.getValue()).size() > 0) {
                        List<String> attachements = new ArrayList<>();
                        List<JZAttachmentsModel> subEntitySourceArray = (List<JZAttachmentsModel>) item.getValue();
                        if (subEntitySourceArray != null) {
                            for (JZAttachmentsModel attachmentsModel : subEntitySourceArray) {
                                String original = attachmentsModel.getRemoteFileName()==null?attachmentsModel.getOriginal():attachmentsModel.getRemoteFileName();
                                attachements.add(original);
                            }
                            dataDic.put(item.getId(), JZCommonUtil.getGson().toJson(attachements));
                        }

                        // This always ends with firstImage set to this field's first attachment,
                        // so after the loop it holds the first attachment of the last non-empty
                        // type 7 field.
                        if (firstImage == null || firstImage != ((List) item.getValue()).get(0)) {
                            firstImage = (JZAttachmentsModel) ((List) item.getValue()).get(0);
                        }
                        // An edited image field marks the whole row as modified.
                        if (item.isModify()) {
                            setModify(true);
                        }
                        allImages.addAll((List) item.getValue());
                    } else {
                        dataDic.remove(item.getId());
                    }
                } else {
                    dataDic.put(item.getId(), item.getValue());
                }
            } else {
                // Empty values are stored as "" instead of being removed, so dataDic keeps a key
                // for each such field.
                dataDic.put(item.getId(), "");
            }
            if (realExpress != null) {
                realExpress.add(item);
            }
        }
        if (realExpress == null) {
            realExpress = new ArrayList<JZFormFieldCellModel>();
            String[] expressionArray = fatherFieldModel.getExpressionArray();
            // Ids follow the parent's order; ids with no field in this row are skipped.
            for (String fieldId : expressionArray) {
                JZFormFieldCellModel item = sameLineFieldsDic.get(fieldId);
                if (item != null) {
                    realExpress.add(item);
                }
            }
        }
        expressions = realExpress;
        // Runs after expressions is assigned, because checkAppearance reads it.
        this.checkAppearance();
    }

    /*获取当前数据的dic*/
    public HashMap<String, Object> getCurrentDataMap() {
        // Builds a new map, so changes to the result do not reach dataDic. Attachment fields of
        // types 7 and 11 are left out, empty values become "", and Id, Selected, Action and
        // OrderIndex are added.
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < fieldsArray.size(); i++) {
            JZFormFieldCellModel fieldModel = fieldsArray.get(i);
            if (fieldModel.getControlTypes() == 7 || fieldModel.getControlTypes() == 11) {

            } else {
                if (JZCommonUtil.checkNotNull(fieldModel.getValue())) {
                    map.put(fieldModel.getId(), fieldModel.getValue());
                } else {
                    map.put(fieldModel.getId(), "");
                }
            }
        }
        map.put("Id", getDataDic().get("Id"));
        map.put("Selected", isShowing);
        map.put("Action", getDataDic().get("Action"));
        map.put("OrderIndex", getDataDic().get("OrderIndex"));
        return map;
    }

    /*设置序号*/
    public void reSetOrderIndex(int index) {
        // The task runs on a background thread after this call returns, so orderIndex and dataDic
        // are not yet updated when the method ends.
        new ReSetOrderIndexAsyncTask(index).execute();
    }

    /**
     * Applies a new zero-based position: it stores it in dataDic, gives every field line number
     * index + 1 and refreshes; e.g. index 2 gives OrderIndex 2, line number 3 and orderIndex 3.
     */
    class ReSetOrderIndexAsyncTask extends AsyncTask<String, String, String> {
        int index = 0;

        public ReSetOrderIndexAsyncTask(int index) {
            super();
            this.index = index;
        }

        @Override
        protected String doInBackground(String... params) {
            dataDic.put("OrderIndex", index);
            // Rows marked "create" or "delete" keep that Action; any other row becomes "update".
            if (dataDic.get("Action").toString().equals("create")
                    || dataDic.get("Action").toString().equals("delete")) {

            } else {
                dataDic.put("Action", "update");
            }
            setModify(true);
            for (JZFormFieldCellModel item : fieldsArray) {
                item.setLineNumber(index + 1);
            }
            refreshDataDic();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * 子表字段数据操作类型
     */
    public enum JZSubFormActionType implements Serializable {
        JZSubFormSave,/*保存子表*/
        JZSubFormDelete/*删除子表*/

    }

    /**
     * Synchronized on the row, so calls such as the one from saveSubForm's thread run one at a
     * time.
     */
    public synchronized void changeSubFormAction(JZSubFormActionType actionType) {
        JZLogUtils.d(this.getClass().getSimpleName(), "changeSubFormAction :before change ：-------- "+dataDic.get("Action"));
        // Save refreshes the row and, for a "create" row, adds it and its dataDic to the parent
        // once; the contains check stops a second save from adding it again.
        if (actionType == JZSubFormActionType.JZSubFormSave) {
            if (fatherFieldModel.getRealDataSource() == null) {
                fatherFieldModel.setRealDataSource(new ArrayList<JZSubFormCellModel>());
            }
            haveRefreshData = true;
            refreshDataDic();
            if (dataDic.get("Action").toString().equals("create")) {
                if (!((ArrayList<JZSubFormCellModel>) fatherFieldModel.getRealDataSource()).contains(JZSubFormCellModel.this)) {
                    ((ArrayList<JZSubFormCellModel>) fatherFieldModel.getRealDataSource()).add(this);
                    List value = (List) fatherFieldModel.getValue();
                    if (value != null) {
                        // The dataDic map itself is appended, so later changes to it are visible
                        // in the parent's value list.
                        value.add(dataDic);
                    }
                    fatherFieldModel.getTotalSubFormLinesObject().getAndIncrement();

                    EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null,getMessageUUID()));
                }
            } else {
                // A row already marked "delete" keeps that Action when saved.
                if (!"delete".equals(dataDic.get("Action"))) {
                    dataDic.put("Action", "update");
                }
            }
        } else if (actionType == JZSubFormActionType.JZSubFormDelete) {
            // The line counter is decremented and "NotifyDataSetChanged" is posted for both
            // deleted new rows and deleted existing rows.
            fatherFieldModel.getTotalSubFormLinesObject().getAndDecrement();
            EventBus.getDefault().post(new JZNotification("NotifyDataSetChanged", null,getMessageUUID()));
            // A "create" row has nothing stored yet, so it is removed from the parent's value and
            // data source outright.
            if (dataDic.get("Action").toString().equals("create")) {
                if (fatherFieldModel.getRealDataSource() != null) {
                    removeDataDicFromFatherModel();
                    ((ArrayList<JZSubFormCellModel>) JZSubFormCellModel.this.fatherFieldModel.getRealDataSource()).remove(JZSubFormCellModel.this);
                }
            } else {
                // An existing row is unregistered field by field but keeps its Id and an Action of
                // "delete" in dataDic, and orderIndex becomes -1.
                for (JZFormFieldCellModel item : fieldsArray) {
                    // Uses the same row Id plus field id key built in convertObservable.
                    item.getFormDicWithFieldId().remove(String.format("%s%s", Id, item.getId()));/*删除该子表里所有的字段 对应formPresenter里面的formDic*/

                    item.getSameLineFieldsDic().remove(item.getId());/*同一行字段的remove*/

                    if (item.getProductPropertiesDic() != null) {/**清空产品属性**/
                        item.getProductPropertiesDic().clear();
                    }

                    dataDic.remove(item.getId());

                }
                fieldsArray.clear();
                removeDataDicFromFatherModel();
                orderIndex = -1;
                dataDic.put("Action", "delete");


            }
        }
        JZLogUtils.d(this.getClass().getSimpleName(), "changeSubFormAction :after change ：-------- "+dataDic.get("Action"));
        // Runs for both actions, posting "subFormFieldModify" after the change.
        setModify(true);
    }

    /**
     * Removes the first map in the parent's value list whose "Id" matches this row; the break
     * stops iteration right after the removal, before the modified list is iterated further.
     */
    private void removeDataDicFromFatherModel() {
        if (fatherFieldModel.getValue() == null) {
            return;
        }
        List<Map> originArray = (ArrayList<Map>) fatherFieldModel.getValue();
        for (Map item : originArray) {
            String mapId = (String) item.get("Id");
            if (Id.equals(mapId)) {
                originArray.remove(item);
                break;
            }
        }
    }

    /*获取父字断*/
    public JZFormFieldCellModel getFatherFieldModel() {
        return fatherFieldModel;
    }


    /*更新余额：以当前行的期末余额作为后续同余额ID行的期初余额，
    并用期初余额减本期余额重新计算该行的期末余额，依次向后传递*/
    public void updateBalanceValue() {
        // Passes balances down the rows: each later row with the same balance-ID values takes the
        // previous closing balance as its opening balance and gets closing = opening - current.
        // E.g. closing 100 with a next row current 30 gives 70, then current 20 gives 50.
        JZFormFieldCellModel fatherFieldModel = getFatherFieldModel();
        if(!fatherFieldModel.checkBalanceConfig()){
            return;
        }
        String closingBalanceField = fatherFieldModel.getLocalClosingBalanceField();
        String openingBalanceField = fatherFieldModel.getLocalOpeningBalanceField();
        String currentBalanceField = fatherFieldModel.getLocalCurrentBalanceField();

        JZFormFieldCellModel lastClosingBalanceFieldModel = getSameLineFieldsDic().get(closingBalanceField);
        Object newClosingBalanceFieldValue = lastClosingBalanceFieldModel.getValue();
        List allSubFormArray = (List) fatherFieldModel.getRealDataSource();
        // If this row is not in the data source, indexOf returns -1 and the search starts at the
        // first row.
        int index = allSubFormArray.indexOf(this);
        JZSubFormCellModel subFormCellModel = this;
        subFormCellModel = fatherFieldModel.findNextBalanceLine(getBalanceIDFieldValue(), index + 1);
        while (subFormCellModel != null) {
            HashMap<String, JZFormFieldCellModel> samLineDidc = subFormCellModel.getSameLineFieldsDic();
            // The opening value is set and then read back; values are parsed from their text, with
            // null counted as 0, and non-numeric text throws NumberFormatException.
            samLineDidc.get(openingBalanceField).setValue(newClosingBalanceFieldValue);
            //下一行的期初余额
            Object samLineOpeningBalanceValue = samLineDidc.get(openingBalanceField).getValue();
            // 下一行的期初余额
            double samOpeningBalance = samLineOpeningBalanceValue == null ? 0 : Double.parseDouble(samLineOpeningBalanceValue.toString());

            //下一行的本期余额
            Object samLineCurrentBalanceValue = samLineDidc.get(currentBalanceField).getValue();
            // 下一行的本期余额
            double samCurrentBalance = samLineCurrentBalanceValue == null ? 0 : Double.parseDouble(samLineCurrentBalanceValue.toString());

            //下一行的期初余额-本期余额
            double   newClosingBalanceFieldValueNum=  (samOpeningBalance - samCurrentBalance);
            //下一行的期末余额
            JZFormFieldCellModel samClosingBalanceFieldModel = samLineDidc.get(closingBalanceField);
            // Propagation stops at the first row that has no closing-balance field.
            if (samClosingBalanceFieldModel == null) {
                return;
            }
            samClosingBalanceFieldModel.setValue(newClosingBalanceFieldValueNum);

            // The next search starts after the row just updated and always matches on this row's
            // balance-ID values.
            int next = allSubFormArray.indexOf(subFormCellModel);
            subFormCellModel = fatherFieldModel.findNextBalanceLine(getBalanceIDFieldValue(), next + 1);
            newClosingBalanceFieldValue = samClosingBalanceFieldModel.getValue();

        }
    }


    /*GETTER AND SETTER*/
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Map<String, Object> getDataDic() {
        return this.dataDic;
    }


    public void setDataDic(HashMap<String, Object> dataDic) {
        this.dataDic = dataDic;
    }

    public ArrayList<JZFormFieldCellModel> getFieldsArray() {
        return fieldsArray;
    }

    public void setFieldsArray(ArrayList<JZFormFieldCellModel> fieldsArray) {
        this.fieldsArray = fieldsArray;
    }

    public interface ActionDoneBlock {
        void doneBlock(Object object, boolean isModified);
    }

    public boolean isModify() {
        return this.isModify;
    }

    public void setModify(boolean modify) {
        // Posts a "subFormFieldModify" notification on every call, even when the flag does not
        // change.
        isModify = modify;
        EventBus.getDefault().post(new JZNotification("subFormFieldModify", JZSubFormCellModel.this,getMessageUUID()));
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }


    public ArrayList<JZFormFieldCellModel> getExpressions() {
        return expressions;
    }

    public void setExpressions(ArrayList<JZFormFieldCellModel> expressions) {
        this.expressions = expressions;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public int getVisibleLineNum() {
        return visibleLineNum;
    }

    public void setVisibleLineNum(int visibleLineNum) {
        this.visibleLineNum = visibleLineNum;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public JZAttachmentsModel getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(JZAttachmentsModel firstImage) {
        this.firstImage = firstImage;
    }

    public ArrayList getAllImages() {
        return allImages;
    }

    public void setAllImages(ArrayList allImages) {
        this.allImages = allImages;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setFatherFieldModel(JZFormFieldCellModel fatherFieldModel) {
        this.fatherFieldModel = fatherFieldModel;
    }

    public void onDestroy() {
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    /*获取同一行的字断*/
    public HashMap<String, JZFormFieldCellModel> getSameLineFieldsDic() {
        return sameLineFieldsDic;
    }


    /**
     * @return Map<String, Object>
     * @description 获取当前填报字段下的所有余额配置ID字段的值
     */
    public Map<String, Object> getBalanceIDFieldValue() {
        // Collects each configured balance-ID field's value from this row by id, skipping ids that
        // the row lacks.
        HashMap<String, JZFormFieldCellModel> samLineDidc = getSameLineFieldsDic();
        Map<String, Object> fieldValueMap = new HashMap<>();
        List<String> balanceIDFields = fatherFieldModel.getBalanceIDFields();
        for (String balanceIDField : balanceIDFields) {
            JZFormFieldCellModel foundField = samLineDidc.get(balanceIDField);
            if (foundField == null) {
                continue;
            }
            fieldValueMap.put(balanceIDField, foundField.getValue());
        }
        return fieldValueMap;
    }

    /**
     * Runs on a new thread. The event's object must be a JZPassiveMessageModel, and only a row
     * that is not showing and whose one-based line number equals the sender's line number is saved
     * and announced.
     */
    private void saveSubForm(final JZNotification event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JZPassiveMessageModel passiveMessage = (JZPassiveMessageModel) event.getObject();
                int maxLineNum = passiveMessage.getLastSenderlineNumber();//---主表的lineNumber
                int lineNumber = Double.valueOf(JZSubFormCellModel.this.dataDic.get("OrderIndex").toString()).intValue() + 1;
                if (lineNumber == maxLineNum && !isShowing) {
                    changeSubFormAction(JZSubFormActionType.JZSubFormSave);
                    EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null,getMessageUUID()));
                }
            }
        }).start();

    }

    /**
     * Checks every field; each required empty field adds "[caption]\n" to one message, e.g. two
     * missing fields A and B give "[A]\n[B]\n", which is shown in a single toast before returning
     * false.
     */
    public boolean checkNoNullableField() {
        String message = "";
        boolean isValidate = true;
        for (JZFormFieldCellModel model : this.fieldsArray) {
            if (!model.isNullable()&&!JZCommonUtil.checkNotNull(model.getValue())) {
                message = message + String.format("[%s]\n", model.getInternationalCaption());
                isValidate = false;
            }
        }
        if (!isValidate) {
            ToastControl.showToast(BaseApplication.getContextObject(), BaseApplication.getContextObject().getString(com.prinonor.bpm.R.string.noNullableFieldsDidNotFill, message));
        }
        return isValidate;
    }


    /**
     * Only notifications named "JZSaveSubFormNotification" followed by the parent field id are
     * handled, so a row reacts only to saves for its own detail table.
     */
    public void onMessageEvent(final JZNotification event) {
        if (event.getName().equals("JZSaveSubFormNotification" + fatherFieldModel.getId())) {
            saveSubForm(event);
        }
    }


}
