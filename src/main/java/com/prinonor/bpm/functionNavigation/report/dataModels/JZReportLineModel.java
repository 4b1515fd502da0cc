/*
 * Builds one row of a report table from the row's raw data map and the report's column
 * definitions. The result is a field model per column plus lookup maps of cell values keyed by
 * header, field map and column id. The constructor parses the row's "dataObjs" JSON to find a
 * default linked form or workflow instance, resolves picture and attachment cells either inline or
 * through asynchronous fetches, and then works out each field's data-link target from the finished
 * value maps. Each row registers on the default EventBus, reacts to highlight and hide
 * notifications addressed to its messageUUID or to none, and posts "ReloadTableview" after it
 * changes state or after pending attachments finish loading. A Parcel carries only part of this
 * state.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JZReportLineModel implements Serializable,Parcelable {

    private HashMap<String, Object> valueForHeaderDic;//key=>列头名称 value=>值
    private HashMap<String, Object> valueForFieldMapDic;//key=>fieldMap value=>值
    private HashMap<String, Object> valueForColumnIdDic;//key=>ColumnId value=>值
    private HashMap<String, Object> valueForCaptionDic;//key=>标题名称 value=>值
    private ArrayList<JZBaseModel> reportFields;//该行所有属于表格的字段集合
    /**
     * Gets an entry for every column, including columns hidden in their definition, whereas
     * reportFields only gets columns not hidden there; both lists keep column order.
     */
    private ArrayList<JZBaseModel> allReportFields = new ArrayList<JZBaseModel>();//表格所有的字段
    private Map<String, Object> defaultDataObj;//默认数据对象
    /**
     * Set by the first picture column that yields attachments, either inline in the constructor or
     * later in a fetch callback, so it can change after construction.
     */
    private JZAttachmentsModel firstImage;//该行第一张照片
    /**
     * Accumulates attachments of every picture column, in the order columns or fetch callbacks
     * deliver them.
     */
    private ArrayList<JZAttachmentsModel> allImages;//所有的照片
    private boolean isFrozen;//该行是否冻结了
    private float height;
    private float lineHeight;
    /**
     * Recounted from scratch whenever a hide notification arrives.
     */
    private int visibleLineNum;//行可见字段的个数
    private boolean isForPick;//是否是用于选择的
    /**
     * Never filled by the constructor; only setId or unparcelling gives it a value.
     */
    private String Id;
    /**
     * After construction this is true only when no field ended with an enabled data link, because
     * addDataLinkTargetForReportFieldsWithDataObjs overwrites the earlier estimate.
     */
    private boolean hasDefaultDataLink = true;//是否有默认的数据链接,默认为true
    private String tempFolderName;//临时目录名称
    /**
     * Keeps the text exactly as received, newlines included; the parsed copies use a
     * newline-stripped version.
     */
    private String dataObjs;//dataObjs的原始字符串
    /**
     * Stays null when the row has no "dataObjs" or its JSON does not parse.
     */
    private DataObjs dataObjsModel;//根据JSON转换成模型
    /**
     * isSelected and isUISelected are independent flags; of the selection flags only enableSelect
     * survives parcelling.
     */
    private boolean isSelected;//用于标明是否已经选择
    private boolean enableSelect = true;//默认为可以选中
    private boolean isUISelected = false;//默认未选中

    /**
     * Reads values in exactly the order writeToParcel writes them, so any change on one side needs
     * the same change on the other. Rows rebuilt here are not registered on EventBus, and the
     * value maps, defaultDataObj, allImages, dataObjsModel, isSelected and isUISelected keep their
     * defaults, with hasDefaultDataLink back to true.
     */
    protected JZReportLineModel(Parcel in) {
        // Both lists are read with the report field creator, so every element comes back as a
        // JZReportFieldModel.
        reportFields = in.createTypedArrayList(JZReportFieldModel.CREATOR);
        allReportFields = in.createTypedArrayList(JZReportFieldModel.CREATOR);
        firstImage = in.readParcelable(JZAttachmentsModel.class.getClassLoader());
        isFrozen = in.readByte() != 0;
        height = in.readFloat();
        lineHeight = in.readFloat();
        visibleLineNum = in.readInt();
        isForPick = in.readByte() != 0;
        Id = in.readString();
        tempFolderName = in.readString();
        dataObjs = in.readString();
        messageUUID = in.readString();
        enableSelect = in.readByte() != 0;
    }
    /**
     * Factory Android uses to rebuild rows from a Parcel; newArray only allocates an empty array.
     */
    public static final Creator<JZReportLineModel> CREATOR = new Creator<JZReportLineModel>() {
        @Override
        public JZReportLineModel createFromParcel(Parcel in) {
            return new JZReportLineModel(in);
        }

        @Override
        public JZReportLineModel[] newArray(int size) {
            return new JZReportLineModel[size];
        }
    };

    /**
     * columnInfo gives the columns in display order; data holds cell values keyed by field map or
     * header plus the optional "dataObjs" JSON; a key present in hiddenInfo or highlightInfo marks
     * that field hidden or highlighted. Both maps must be non-null, since they are read for every
     * column not hidden by definition.
     */
    public JZReportLineModel(List<JZReportColumnCellModel> columnInfo, Map<String,Object> data, Map<String,Object> hiddenInfo, Map<String,Object> highlightInfo,String messageUUID) {
        // Assigned before registering and before any post, because onMessageEvent and every posted
        // notification use it to match rows.
        this.messageUUID = messageUUID;
        this.allReportFields.clear();
        // The guard keeps a row from being registered twice; once registered it receives highlight
        // and hide notifications on a background thread.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        this.defaultDataObj = new HashMap<>();
        try {
            String dataJson = "";
            if(data.get("dataObjs") != null){
                dataJson = data.get("dataObjs").toString();
                // Newlines are removed only from the copy that gets parsed; the dataObjs field
                // keeps the original text.
                dataJson = dataJson.replace("\n","");
                //解析JSON为 Model
                try {
                    // A parse failure is only printed, leaving dataObjsModel null while the
                    // generic parse below is still tried.
                    dataObjsModel = JZCommonUtil.getGson().fromJson(dataJson,DataObjs.class);
                }catch (JsonSyntaxException e){
                    e.printStackTrace();
                }
            }
            Map<String,Object> objsDict = null;
            try {
                // Parsed a second time into a generic map for lookups by key; when this yields
                // nothing or fails, objsDict stays null and the default-object block is skipped.
                objsDict = JZCommonUtil.getGson().fromJson(dataJson,Map.class);
            }catch (JsonSyntaxException e){
                e.printStackTrace();
            }
            //默认数据对象
            if (objsDict != null) {
                // The first form instance wins over workflow instances, and objType records which
                // kind was found. Example: {"formInstances":[{"tplId":"a"}],"wfInstances":[{...}]}
                // gives defaultDataObj {"tplId":"a","objType":1}. objType is set even when that
                // first entry is not a map.
                if (objsDict.get("formInstances") != null&&objsDict.get("formInstances")instanceof List&&((ArrayList<?>)objsDict.get("formInstances")).size()>0) {
                    Object formObj = ((ArrayList<?>)objsDict.get("formInstances")).get(0);
                    if (formObj != null && formObj instanceof Map) {
                        defaultDataObj.putAll((Map<String,Object>)formObj);
                    }

                    defaultDataObj.put("objType",1);
                }
                else if (objsDict.get("wfInstances") != null&&objsDict.get("wfInstances")instanceof List&&((ArrayList<?>)objsDict.get("wfInstances")).size()>0) {
                    Object wfObj = ((ArrayList<?>)objsDict.get("wfInstances")).get(0);
                    if (wfObj != null && wfObj instanceof Map) {
                        defaultDataObj.putAll((Map<String,Object>)wfObj);
                    }

                    defaultDataObj.put("objType",2);
                }
            }

            // Provisional value only; the data-link pass at the end of the constructor replaces it
            // unless an exception stops the constructor first.
            hasDefaultDataLink = defaultDataObj != null && defaultDataObj.size() > 0;

            isFrozen = false;
            dataObjs = data.get("dataObjs") != null? data.get("dataObjs").toString() : "";

            visibleLineNum = 0;
            reportFields = new ArrayList<>();
            valueForHeaderDic = new HashMap<>();
            valueForFieldMapDic = new HashMap<>();
            valueForColumnIdDic = new HashMap<>();

            allImages = new ArrayList<>();
            // Holds attachment fields still waiting for an asynchronous fetch, keyed by field map;
            // a reload notification is posted once it becomes empty.
            Map<String, Object> reportDict = new HashMap<>();
            Gson gson = JZCommonUtil.getGson();
            for (JZReportColumnCellModel cell : columnInfo) {
                // Looks the value up by field map first and falls back to the header, so a row
                // keyed either way fills the same column.
                Object value = data.get(cell.getFieldMap());
                if (value == null) {
                    value = data.get(cell.getHeader());//按列头名称再取一次
                }
                // Double values become plain decimal strings without trailing zeros, e.g. 12.0
                // becomes "12", 3.50 becomes "3.5" and 1.0E7 becomes "10000000".
                if(value instanceof Double){
                    value = BigDecimal.valueOf((double)value).stripTrailingZeros().toPlainString();
                }

                // Only values that JZCommonUtil.checkNotNull accepts go into the three lookup
                // maps; other columns are simply absent from them.
                if (JZCommonUtil.checkNotNull(value)) {
                    valueForHeaderDic.put(cell.getHeader(), value);
                    valueForFieldMapDic.put(cell.getFieldMap(), value);

                    valueForColumnIdDic.put(cell.getId(), value);
                }


                // The field model is made by serialising the cell to JSON and reading it back; the
                // style and action models are then set directly from the cell.
                JZReportFieldModel fieldModel = gson.fromJson(gson.toJson(cell),JZReportFieldModel.class);
                // Added before the hidden check, which is why allReportFields has one entry per
                // column.
                allReportFields.add(fieldModel);
                // Columns hidden by definition get no value, are not counted as visible and never
                // enter reportFields.
                if (cell == null || cell.isHidden()){
                    continue;
                }


                fieldModel.setColumnStyleModel(cell.getColumnStyleModel());
                fieldModel.setColActionModel(cell.getColActionModel());
                // Hidden applies when hiddenInfo has the field map or the header as a key, while
                // highlight below checks only the field map.
                fieldModel.setHidden(hiddenInfo.get(fieldModel.getFieldMap()) != null || hiddenInfo.get(fieldModel.getHeader()) != null);

                fieldModel.setHighlight(highlightInfo.get(fieldModel.getFieldMap()) != null);

                //判断图片，并进行图片的相关操作
                if ((fieldModel.isPicture() || fieldModel.isAttachment()) && JZCommonUtil.checkNotNull(value)) {

                    // Inline attachments: each list entry must be a Gson LinkedTreeMap, which is
                    // converted into an attachment model.
                    if(value instanceof List<?>&&(fieldModel.isPicture()||fieldModel.isAttachment())){
                        ArrayList<JZAttachmentsModel> attachments = new ArrayList<>();
                        for (Object dict:(ArrayList<?>)value) {
                            JZAttachmentsModel model = JZCommonUtil.convertMap2Object(gson,(LinkedTreeMap)dict,JZAttachmentsModel.class);
                            attachments.add(model);
                        }
                        fieldModel.setAttachmentsList(attachments);
                        if (fieldModel.isPicture() && fieldModel.getAttachmentsList().size() > 0) {
                            if (firstImage == null)
                                firstImage = fieldModel.getAttachmentsList().get(0);
                            allImages.addAll(fieldModel.getAttachmentsList());


                            // A field resolved inline is never waiting on a fetch, so any pending
                            // entry under its field map is dropped.
                            reportDict.remove(fieldModel.getFieldMap());
                        }
                        // The reload is posted only when no other column is still waiting for its
                        // attachments to be fetched.
                        if (fieldModel.getAttachmentsList().size() > 0 && reportDict.size() == 0) {
                            EventBus.getDefault().post(new JZNotification("ReloadTableview", null,getMessageUUID()));
                        }
                    }
                    else {
                        // The value is treated as a reference string; removing both marker texts
                        // leaves the id passed to the attachment fetch, and the field is recorded
                        // as pending before the search.
                        String id = value.toString().replaceAll("@@JZ-FILE-IMG@@","");
                        id = id.replaceAll("@@JZ-FILE-NORMAL@@","");
                        reportDict.put(fieldModel.getFieldMap(), fieldModel);
                        // Each top-level form instance is checked first, then its
                        // subFormInstances; the inner break only ends the subform loop, so the
                        // scan moves on to the next top-level instance. Every instance visited
                        // needs a "tplId" and a "subFormInstances" list, and the field needs a
                        // formId.
                        for (Map<String,Object> model : objsDict != null && objsDict.get("formInstances") instanceof List ? (List<Map<String,Object>>)objsDict.get("formInstances") : new ArrayList<Map<String,Object>>()) {
                            if(getAttachmentsListFormReportFiled(fieldModel,id,model,reportDict)){
                                break;
                            }
                            for (Map<String,Object> subModel:(List<Map<String,Object>>)model.get("subFormInstances")) {
                                if(getAttachmentsListFormReportFiled(fieldModel,id,subModel,reportDict)){
                                    break;
                                }
                            }
                        }
                    }

                }

                // Set on every field that reaches this point, attachment fields included, so they
                // keep the raw cell value next to their attachment list.
                fieldModel.setValue(value);

                if (!fieldModel.isHidden())
                    visibleLineNum += 1;
                reportFields.add(fieldModel);
            }

            // Data links are worked out only after the loop, because link conditions and query
            // mappings read the finished value maps.
            countHeight();
            addDataLinkTargetForReportFieldsWithDataObjs(columnInfo, objsDict);
        }catch (Exception e){
            JZLogUtils.e("TAG",e);
        }
    }
    /**
     * For each field in reportFields the link is first cleared, then the column's link info is
     * applied. When it has a linkList, the first entry that is enabled, context-enabled and whose
     * target condition holds against valueForFieldMapDic is applied; otherwise the link info
     * itself is. At the end, hasDefaultDataLink becomes true only if no field ended with an
     * enabled link, e.g. three fields with one resolved report link give false.
     */
    public void addDataLinkTargetForReportFieldsWithDataObjs(List<JZReportColumnCellModel> columnInfo,Map<String,Object> objsDict){
        try {
            //默认是存在默认链接的
            boolean dataLinkEnableD = true;
            // Maps column id to its definition so each field can find its column in one lookup.
            Map<String,Object> mapInfo = new HashMap<>();
            for (JZReportColumnCellModel cell : columnInfo) {
                mapInfo.put(cell.getId(),cell);
            }


            for (JZBaseModel baseFieldModel : reportFields) {
                JZReportFieldModel fieldModel = (JZReportFieldModel) baseFieldModel;
                // Clearing first means that running this method again leaves no stale link from an
                // earlier run.
                fieldModel.setEnableDataLink(false);
                JZReportColumnCellModel cell = (JZReportColumnCellModel) mapInfo.get(fieldModel.getId());
                if (cell == null && fieldModel.isEnableDataLink()) {
                    dataLinkEnableD = false;
                    continue;
                }


                JZReportColumnCellModel.DataLinkModel linkModel = cell.getDataLinkModel();

                if (linkModel != null && linkModel.isEnableDataLink()) {
                    List<JZReportColumnCellModel.DataLinkModel> linkModels = linkModel.getLinkList();
                    if (linkModels != null && linkModels.size() > 0) {
                        for (JZReportColumnCellModel.DataLinkModel linkModelDL : linkModels) {
                            // Entries disabled as links or as context links are skipped.
                            if (!linkModelDL.isEnableDataLink() || !linkModelDL.isEnableContextDataLink())
                                continue;

                            // 存在条件匹配
                            if (linkModelDL.getTargetCondition() != null && linkModelDL.getTargetCondition().getConditionResult(columnInfo, valueForFieldMapDic)) {
                                addDataLinkTargetObj(fieldModel, linkModelDL, objsDict);
                                break;
                            }
                        }
                    } else {
                        //光有linkInfo内部没有包含linkList
                        addDataLinkTargetObj(fieldModel, linkModel, objsDict);
                    }
                }

                if (fieldModel.isEnableDataLink()) {
                    dataLinkEnableD = false;
                }
            }

            // Overrides both the constructor's estimate and the flag set inside
            // addDataLinkTargetObj; an exception before this line leaves the previous value.
            hasDefaultDataLink = dataLinkEnableD;
        }catch (Exception e){
            JZLogUtils.e("TAG",e);
        }
    }
    /**
     * Chooses the target by linkTargetType and, when it resolves, sets the field's enableDataLink
     * and a linkTargetObj whose "linkType" is 1 for a form instance, 2 for a workflow, 3 for a
     * report and 4 for a form chosen by row value. Nothing is applied unless the link info itself
     * is enabled. Returns true when linkModel fails checkNotNull and false otherwise; the callers
     * in this class ignore the result.
     */
    private boolean addDataLinkTargetObj(JZReportFieldModel fieldModel, JZReportColumnCellModel.DataLinkModel linkModel, Map<String,Object> objsDictRaw){
        if(!JZCommonUtil.checkNotNull(linkModel)){
            return true;
        }
        // Missing or non-list instance entries become empty lists, so the loops below simply find
        // nothing.
        List<Map<String,Object>> formInstances = new ArrayList<>();
        List<Map<String,Object>> wfInstances = new ArrayList<>();
        if(objsDictRaw != null){
            Object objsDict_formInstances = objsDictRaw.get("formInstances");
            Object objsDict_wfInstances = objsDictRaw.get("wfInstances");
            if(objsDict_formInstances != null && objsDict_formInstances instanceof List){
                formInstances.addAll((List<Map<String,Object>>)objsDict_formInstances);
            }
            if(objsDict_wfInstances != null && objsDict_wfInstances instanceof List){
                wfInstances.addAll((List<Map<String,Object>>)objsDict_wfInstances);
            }
        }
        String linkTargetType = linkModel.getLinkTargetType();
        // A null type becomes "", which matches no branch below unless isLinkToDefaultAction is
        // set.
        linkTargetType = linkTargetType == null ?"":linkTargetType;
        boolean isEnableDataLink = linkModel.isEnableDataLink();
        boolean isLinkToDefaultAction = linkModel.isLinkToDefaultAction();
        String linkToReportTpl = linkModel.getLinkToReportTpl();
        String linkToWFTpl = linkModel.getLinkToWFTpl();
        {
            if (isEnableDataLink) {
                if (linkTargetType.equals("default")
                        || linkTargetType.equals("form")
                        || isLinkToDefaultAction) {
                    // A form id is tried first and a workflow template id only when there is no
                    // usable form id; an id equal to EmptyGUID counts as absent.
                    if (JZCommonUtil.checkNotNull(fieldModel.getFormId())
                            && !fieldModel.getFormId().equals(JZNetContacts.EmptyGUID)) {
                        for (Map<String,Object> objForm : formInstances) {
                            // Matches the instance's own tplId or, failing that, any of its
                            // subform tplIds; in both cases the link target is the top-level
                            // instance and the first match ends the search.
                            if (fieldModel.getFormId().equals(objForm.get("tplId").toString())) {
                                fieldModel.setEnableDataLink(true);
                                fieldModel.setLinkTargetObj(objForm);
                                fieldModel.getLinkTargetObj().put("linkType",1);
                                break;
                            }
                            else {
                                List<Map<String,Object>> subInstances = (List<Map<String,Object>>)objForm.get("subFormInstances");
                                for (Map<String,Object> subObjForm : subInstances) {
                                    if (fieldModel.getFormId().equals(subObjForm.get("tplId").toString())) {
                                        fieldModel.setEnableDataLink(true);
                                        fieldModel.setLinkTargetObj(objForm);
                                        fieldModel.getLinkTargetObj().put("linkType",1);

                                        break;
                                    }
                                }
                                // Carries the inner break outward so the first subform match also
                                // ends the outer loop.
                                if(fieldModel.isEnableDataLink()){
                                    break;
                                }
                            }
                        }
                    } else if (JZCommonUtil.checkNotNull(fieldModel.getWFTplId())
                            && !fieldModel.getWFTplId().equals(JZNetContacts.EmptyGUID)) {
                        for (Map<String,Object> objFlow : wfInstances) {
                            // The first workflow instance whose tplId equals the field's workflow
                            // template id becomes the target.
                            if (fieldModel.getWFTplId().equals(objFlow.get("tplId").toString())) {
                                fieldModel.setEnableDataLink(true);
                                fieldModel.setLinkTargetObj(objFlow);
                                fieldModel.getLinkTargetObj().put("linkType",2);
                                break;
                            }
                        }
                    }
                } else if (linkTargetType.equals("report")) {
                    // A report link needs only a usable report template id and does not depend on
                    // the row's instances.
                    if (JZCommonUtil.checkNotNull(linkToReportTpl)
                            && !linkToReportTpl.equals(JZNetContacts.EmptyGUID)) {
                        fieldModel.setEnableDataLink(true);
                        fieldModel.setLinkTargetObj(new HashMap<String,Object>());
                        fieldModel.getLinkTargetObj().put("linkType",3);
                        fieldModel.getLinkTargetObj().put("tplId", linkToReportTpl);

                        String useStaticPageOpen = linkModel.getUseStaticPageOpen();
                        if (!TextUtils.isEmpty(useStaticPageOpen)) {
                            fieldModel.getLinkTargetObj().put("useStaticPageOpen", useStaticPageOpen);
                        }
                        fieldModel.getLinkTargetObj().put("linkToReportTplName", linkModel.getLinkToReportTplName());

                        Gson gson = JZCommonUtil.getGson();
                        List<JZReportColumnCellModel.DataLinkModel.DataLinkQueryMappingBean> dataLinkQueryMappings = linkModel.getDataLinkQueryMapping();

                        List<Map<String,Object>> queryString = new ArrayList<Map<String, Object>>();
                        if(dataLinkQueryMappings != null){
                            for (JZReportColumnCellModel.DataLinkModel.DataLinkQueryMappingBean mapping : dataLinkQueryMappings) {
                                //条件值
                                Object value = valueForHeaderDic.get(mapping.getFieldMap());
                                if (!JZCommonUtil.checkNotNull(value))
                                    value = valueForFieldMapDic.get(mapping.getFieldMap());

                                Map<String,Object> queryModel = new HashMap<>();

                                queryModel.put("Id", mapping.getId());
                                String operator = mapping.getOperator();
                                // The operator name is translated by
                                // getReportOperatorByOperatorName and falls back to "=" when
                                // absent or unmapped. Example: mapping {Id "c1", FieldMap
                                // "Amount", Operator null} with Amount = "12" gives
                                // {"Id":"c1","Operator":"=","DestValue":"12","StartValue":"","EndValue":""}.
                                String reportOperator = operator!=null?JZCommonUtil.getReportOperatorByOperatorName(operator.toString()) :"";

                                reportOperator = TextUtils.isEmpty(reportOperator)?"=":reportOperator;
                                queryModel.put("Operator", reportOperator);
                                queryModel.put("DestValue", JZCommonUtil.checkNotNull(value) ? value : "");

                                queryModel.put("StartValue", "");
                                queryModel.put("EndValue", "");

                                queryString.add(queryModel);
                            }
                        }
                        // Stored as a JSON string, which is "[]" when there are no mappings.
                        fieldModel.getLinkTargetObj().put("queryString",gson.toJson(queryString));
                        if (JZCommonUtil.checkNotNull(linkModel.getLinkToReportTplName()))
                            fieldModel.getLinkTargetObj().put("title", linkModel.getLinkToReportTplName());

                    }
                } else if (linkTargetType.equals("workflow")) {
                    // A workflow link is always enabled; it carries only the template name and
                    // form template, without any instance lookup.
                    fieldModel.setEnableDataLink(true);
                    Map<String,Object> objFlow = new HashMap<>();
                    objFlow.put("title", linkModel.getLinkToWFTplName());
                    objFlow.put("formTplId", linkModel.getLinkToFormTpl());
                    objFlow.put("linkType",2);
                    fieldModel.setLinkTargetObj(objFlow);
                } else if("wantonlyForm".equals(linkTargetType)) {
                    // Every condition must hold, and the loop stops at the first one that fails.
                    // An evaluation exception is only printed, leaving matchResult at its previous
                    // value.
                    boolean matchResult = true;
                    String customReportField = linkModel.getLinkToWantonlyFormReportColumn();
                    List<Map> linkCondition = linkModel.getLinkCondition();
                    if (!linkCondition.isEmpty()) {
                        for (Map condition : linkCondition) {
                            Object value = getValueForFieldMapDic().get(condition.get("ReportFieldMap"));
                            value = value == null ? "" : value.toString();
                            String fixedValue = (String) condition.get("FixedValue");
                            String operator = JZCommonUtil.getReportOperatorByOperatorName((String) condition.get("Operator"));
                            operator = TextUtils.isEmpty(operator)? "=" : operator;
                            // "=" is rewritten to "==" because the condition is checked as an
                            // expression. Example: row value "A", FixedValue "B" and an operator
                            // that maps to "=" give the expression "A"=="B" with quotes, which
                            // evaluates false and disables the link.
                            operator = "=".equals(operator) ? "==" : operator;
                            String expression = String.format("\"%s\"%s\"%s\"", value, operator, fixedValue);
                            try {
                                matchResult = (boolean) ExpressionEvaluator.Eval(expression);
                                if (!matchResult) break;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    List<Map> linkToWantonlyFormMap = linkModel.getLinkToWantonlyFormMap();
                    // The link is disabled when there is no selector column, no form map list, or
                    // a failed condition.
                    if (TextUtils.isEmpty(customReportField) || linkToWantonlyFormMap == null || linkToWantonlyFormMap.isEmpty() || !matchResult) {
                        fieldModel.setEnableDataLink(false);
                    } else {
                        // The selector column's value, as a string, is compared with each entry's
                        // FixedValue using equals, so a non-string FixedValue never matches; the
                        // first matching entry is used.
                        Object value = getValueForFieldMapDic().get(customReportField);
                        value = value == null ? "" : value.toString();
                        for (Map map : linkToWantonlyFormMap) {
                            Object fixedValue = map.get("FixedValue");
                            if (value.equals(fixedValue)) {
                                fieldModel.setEnableDataLink(true);
                                Map linkToForm = new HashMap<String, Object>();
                                fieldModel.setLinkTargetObj(linkToForm);
                                linkToForm.put("linkType", 4);
                                linkToForm.put("tplId", map.get("WantonlyFormTplId"));
                                linkToForm.put("formListTitle", (String) map.get("WantonlyFormTplName"));
                                List<Map<String, Object>> defaultQueryValue = (List<Map<String, Object>>) map.get("FormInstanceMap");

                                if (defaultQueryValue != null && !defaultQueryValue.isEmpty()) {
                                    List<Map<String, Object>> defaultQueryKey = new ArrayList();
                                    for (Map<String, Object> defaultKeyInfo : defaultQueryValue) {
                                        Map<String, Object> defaultQueryMap = new HashMap<String, Object>();
                                        // Each default query key takes Id from "formField" and an
                                        // operator defaulting to "="; Value1 comes from
                                        // "fixedValue" when non-empty, else from the row's value
                                        // for "reportFieldMap", and is left out when neither
                                        // exists.
                                        String keyFixedValue = (String) defaultKeyInfo.get("fixedValue");
                                        defaultQueryMap.put("Id", (String) defaultKeyInfo.get("formField"));
                                        String keyOperator = (String) defaultKeyInfo.get("operator");
                                        keyOperator = TextUtils.isEmpty(keyOperator) ? "=" : JZCommonUtil.getReportOperatorByOperatorName(keyOperator);
                                        defaultQueryMap.put("Operator", keyOperator);
                                        if (!TextUtils.isEmpty(keyFixedValue)) {
                                            defaultQueryMap.put("Value1", keyFixedValue);
                                        } else if (!TextUtils.isEmpty((String) defaultKeyInfo.get("reportFieldMap"))) {
                                            defaultQueryMap.put("Value1", (String) getValueForFieldMapDic().get(defaultKeyInfo.get("reportFieldMap")));
                                        }
                                        defaultQueryKey.add(defaultQueryMap);
                                    }
                                    if (!defaultQueryKey.isEmpty()) {
                                        linkToForm.put("defaultQueryKey", defaultQueryKey);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }

            // Only a local effect; addDataLinkTargetForReportFieldsWithDataObjs recomputes
            // hasDefaultDataLink after all fields.
            if (fieldModel.isEnableDataLink()){
                hasDefaultDataLink = false;
            }

            return false;
        }
    }
    /**
     * Returns true when the instance's tplId equals the field's form id, which tells the caller to
     * stop searching, whether or not a fetch starts. A fetch starts only when the instance has an
     * "instanceId"; otherwise the field stays pending in reportDict. The callback later replaces
     * the field's attachments, updates firstImage and allImages for picture fields, removes the
     * field from reportDict and posts the reload when it was the last pending one. An empty result
     * leaves the field pending.
     */
    public boolean getAttachmentsListFormReportFiled(JZReportFieldModel fieldModel,String id,Map<String,Object> model,Map<String, Object> reportDict){
        if (fieldModel.getFormId().equals(model.get("tplId").toString())) {
            if (JZCommonUtil.checkNotNull(model.get("instanceId"))) {
                JZDataService.getInstanse().getFormAttachmentsWithFormTplId(fieldModel.getFormId(), model.get("instanceId").toString(), id, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object array, boolean successful, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                        fieldModel.setAttachmentsList((List<JZAttachmentsModel>) array);
                        if (fieldModel.getAttachmentsList().size() > 0) {
                            if (fieldModel.isPicture()) {
                                if (firstImage == null)
                                    firstImage = fieldModel.getAttachmentsList().get(0);
                                allImages.addAll(fieldModel.getAttachmentsList());
                            }
                            reportDict.remove(fieldModel.getFieldMap());
                            if (reportDict.size() == 0) {
                                JZLogUtils.i("Quill", "post(new JZNotification(JZNotificationNames.JZReloadTableViewNOtification, null))");
                                EventBus.getDefault().post(new JZNotification("ReloadTableview", null,getMessageUUID()));
                            }
                        }
                    }
                });
            }
            return true;
        }
        return false;
    }

    public HashMap<String, Object> getValueForHeaderDic() {
        return valueForHeaderDic;
    }

    public void setValueForHeaderDic(HashMap<String, Object> valueForHeaderDic) {
        this.valueForHeaderDic = valueForHeaderDic;
    }

    public ArrayList<JZBaseModel> getReportFields() {
        return reportFields;
    }

    public void setReportFields(ArrayList<JZBaseModel> reportFields) {
        this.reportFields = reportFields;
    }

    public ArrayList<JZBaseModel> getAllReportFields() {
        return allReportFields;
    }

    public Map<String, Object> getDefaultDataObj() {
        return defaultDataObj;
    }

    public void setDefaultDataObj(Map<String, Object> defaultDataObj) {
        this.defaultDataObj = defaultDataObj;
    }

    public JZAttachmentsModel getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(JZAttachmentsModel firstImage) {
        this.firstImage = firstImage;
    }

    public ArrayList<JZAttachmentsModel> getAllImages() {
        return allImages;
    }

    public boolean isFrozen() {
        return isFrozen;
    }

    public void setFrozen(boolean frozen) {
        isFrozen = frozen;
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

    public boolean isForPick() {
        return isForPick;
    }

    public void setForPick(boolean forPick) {
        isForPick = forPick;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTempFolderName() {
        return tempFolderName;
    }

    public void setTempFolderName(String tempFolderName) {
        this.tempFolderName = tempFolderName;
    }

    public String getDataObjs() {
        return dataObjs;
    }

    public void setDataObjs(String dataObjs) {
        this.dataObjs = dataObjs;
    }

    public DataObjs getDataObjsModel() {
        return dataObjsModel;
    }

    /**
     * Null until setValueForCaptionDic has been called with non-null report info.
     */
    public HashMap<String, Object> getValueForCaptionDic() {
        return valueForCaptionDic;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHasDefaultDataLink() {
        return hasDefaultDataLink;
    }

    public void countHeight() {
    }

    /**
     * "reportMap" maps a caption key to a header name, and each key gets that header's cell value.
     * Example: reportMap {"title":"Name"} with valueForHeaderDic {"Name":"Bob"} gives
     * {"title":"Bob"}. Headers with empty names or values that fail checkNotNull are skipped.
     */
    public void setValueForCaptionDic(Map<String,Object> reportInfo) {
        if (reportInfo == null)
            return;

        valueForCaptionDic = new HashMap<>();
        Object captionInfo = reportInfo.get("reportMap");
        // Only a HashMap instance is read; any other map type leaves valueForCaptionDic empty.
        if(captionInfo != null && captionInfo instanceof HashMap){
            HashMap<String,String> map = (HashMap<String,String>)captionInfo;
            for (String key:map.keySet()) {
                String item = map.get(key);
                if(!TextUtils.isEmpty(item)&&JZCommonUtil.checkNotNull(valueForHeaderDic.get(item)))
                    valueForCaptionDic.put(key.toString(), valueForHeaderDic.get(item));
            }
        }
    }

    /**
     * 根据和特定单元格的联动关系隐藏或者显示单元格领域
     */
    private void hideStatusChange(JZNotification notification){
        // The notification object maps field maps to anything non-null; listed fields become
        // hidden and every other field in reportFields becomes visible, replacing the
        // constructor's hiddenInfo result. visibleLineNum is recounted, e.g. four fields with one
        // listed give 3. Columns hidden by definition are not in reportFields and stay untouched.
        Map<String,Object> idStrList = (Map<String,Object>)notification.getObject();
        visibleLineNum = 0;
        for (JZBaseModel baseModel: reportFields) {
            JZReportFieldModel model = (JZReportFieldModel) baseModel;
            if (idStrList.get(model.getFieldMap()) != null) {
                model.setHidden(true);
            } else {
                model.setHidden(false);
                visibleLineNum += 1;
            }
        }
        JZLogUtils.i("Quill","post(new JZNotification(JZNotificationNames.JZReloadTableViewNOtification, null))");
        EventBus.getDefault().post(new JZNotification("ReloadTableview", null,getMessageUUID()));
    }

    /**
     * 根据和特定单元格的联动关系设置高亮某个单元格的领域
     */
    private void highlightStatusChange(JZNotification notification){
        // Listed field maps become highlighted and all other fields lose their highlight, so each
        // notification replaces the whole highlight state.
        Map<String,Object> idStrList = (Map<String,Object>)notification.getObject();
        for (JZBaseModel baseModel : reportFields) {
            JZReportFieldModel model = (JZReportFieldModel) baseModel;
            if (idStrList.get(model.getFieldMap()) != null) {
                model.setHighlight(true);
            } else {
                model.setHighlight(false);
            }
        }
        JZLogUtils.i("Quill","post(new JZNotification(JZNotificationNames.JZReloadTableViewNOtification, null))");
        EventBus.getDefault().post(new JZNotification("ReloadTableview", null,getMessageUUID()));
    }

    private String messageUUID;
    /**
     * Runs on an EventBus background thread. A notification with a null UUID reaches every row,
     * while one with a UUID reaches only rows with the same messageUUID; the row's own
     * "ReloadTableview" posts also arrive here and match neither case.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(JZNotification notification){
        String uuid = notification.getMessageUUID();
        if(uuid!= null && !uuid.equals(getMessageUUID())){
            return;
        }

        String notificationName = notification.getName();
        if(TextUtils.isEmpty(notificationName)){
            return;
        }
        switch (notificationName){
            case "highlightReportField":
                highlightStatusChange(notification);
                break;
            case "hideReportField":
                hideStatusChange(notification);
                break;
        }
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    public boolean isEnableSelect() {
        return enableSelect;
    }

    public void setEnableSelect(boolean enableSelect) {
        this.enableSelect = enableSelect;
    }

    public void setUISelected(boolean UISelected) {
        isUISelected = UISelected;
    }

    public boolean isUISelected() {
        return isUISelected;
    }

    public HashMap<String, Object> getValueForFieldMapDic() {
        return valueForFieldMapDic;
    }

    public HashMap<String, Object> getValueForColumnIdDic() {
        return valueForColumnIdDic;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes values in the same order the Parcel constructor reads them; the value maps,
     * defaultDataObj, allImages and most selection flags are not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(reportFields);
        dest.writeTypedList(allReportFields);
        dest.writeParcelable(firstImage, flags);
        dest.writeByte((byte) (isFrozen ? 1 : 0));
        dest.writeFloat(height);
        dest.writeFloat(lineHeight);
        dest.writeInt(visibleLineNum);
        dest.writeByte((byte) (isForPick ? 1 : 0));
        dest.writeString(Id);
        dest.writeString(tempFolderName);
        dest.writeString(dataObjs);
        dest.writeString(messageUUID);
        dest.writeByte((byte) (enableSelect ? 1 : 0));
    }
}
