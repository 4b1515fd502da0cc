/*
 * Holds one report template's settings as plain fields with accessors, plus derived state built
 * from JSON strings inside it. Two setters parse when they are called.
 * setBatchProcessorConfiguration turns its JSON into a map and, in pick mode, fills isForPick, the
 * action and template fields and dataPickMap. setColumns rewrites each column's date format, data
 * link and condition styles in place. The toolbar, header and extend configs are parsed on the
 * first get and cached, so their source strings must be set before that call; all parsing uses the
 * Gson from JZCommonUtil.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JZReportTplModel extends JZBaseModel {
    private String Action;
    private String Id;
    private String Name;
    private int ReportType;
    private boolean TotalSummary;
    private boolean GroupSummary;
    private String DefaultGroupField;
    private boolean ForceFit;
    private String MainDataSource;
    private String ClickQureyReportTplId;
    private String TableMap;
    private String Creator;
    private Object CreatorName;
    private int PageSize;
    private boolean IsReport;
    private boolean ShowDraftData;
    private boolean IsTabGrouping;
    private Object ClickQueryReportColumns;
    private Object ClickQueryFields;
    private Object QueryModes;
    private Object MapConfig;
    private String InternationalName;

    private boolean Control;
    private boolean Veto;
    private boolean Export;
    /**
     * Column models that setColumns rewrites in place; they are not copied.
     */
    private List<JZReportColumnCellModel> Columns;
    private List<?> KeyFields;

    private List<?> RelatedDataSource;
    private List<RelatedDataObjectBean> RelatedDataObject;
    private List<?> LeftAxis;
    private List<?> TopAxis;
    private List<?> GraphConfigurations;


    /**
     * Only setBatchProcessorConfiguration turns this on, and each call to it first resets it to
     * false; setForPick can also set it directly.
     */
    private boolean isForPick;

    /**
     * Kept as Double because Gson parses every JSON number in an untyped Map as a Double, so a
     * JSON 2 arrives here as 2.0.
     */
    private Double actionType;
    private String btnActionText;
    private String tempFolderText;
    private String formTplName;
    private String formTplId;
    private String wfTplId;
    private String wfTplName;
    private String subEntityFormId;
    /**
     * Filled from the listInputCfg "maps" array: each key is an entry's ReportColumn text and each
     * value is its FormField value, left as Gson produced it.
     */
    private Map<String,Object> dataPickMap;
    /**
     * The whole parsed BatchProcessorConfiguration; an empty or "{}" string leaves whatever an
     * earlier call stored here.
     */
    private Map<String, Object> batchProcessorConfigurationDataMap;
    /**
     * Raw JSON text; setBatchProcessorConfiguration derives the pick fields from it.
     */
    private String BatchProcessorConfiguration;

    private String Aggregator;
    private Object MeasureField;
    private Object AggregationTitle;
    private Object SortType;
    private int Status;
    private Object TabGroupingField;
    private Object QueryMode;

    private String SortField;
    private String SortDirection;
    private Object DistanceSortConfig;

    private int QueryColumnCount;
    private String DefaultRange;
    private Object QueryNormalName;
    private Object QueryTreeName;
    private Object QueryCascadeFields;
    private Object QueryFuzzySearchColumns;
    private Object QueryFuzzySearchEmptyText;
    private Object QueryGridsConfig;
    private boolean RemoveDuplicate;
    private String CreateTime;
    private boolean DisabledDefaultDataLink;
    private String MobileViewModel;
    private String DefaultGroupByDir;

    private String HeaderConfig;
    private List<JZReportQueryModel> QueryColumns;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getReportType() {
        return ReportType;
    }

    public void setReportType(int reportType) {
        ReportType = reportType;
    }

    public boolean isTotalSummary() {
        return TotalSummary;
    }

    public void setTotalSummary(boolean totalSummary) {
        TotalSummary = totalSummary;
    }

    public boolean isGroupSummary() {
        return GroupSummary;
    }

    public void setGroupSummary(boolean groupSummary) {
        GroupSummary = groupSummary;
    }

    public String getDefaultGroupField() {
        return DefaultGroupField;
    }

    public void setDefaultGroupField(String defaultGroupField) {
        DefaultGroupField = defaultGroupField;
    }

    public boolean isForceFit() {
        return ForceFit;
    }

    public void setForceFit(boolean forceFit) {
        ForceFit = forceFit;
    }

    public String getMainDataSource() {
        return MainDataSource;
    }

    public void setMainDataSource(String mainDataSource) {
        MainDataSource = mainDataSource;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTableMap() {
        return TableMap;
    }

    public void setTableMap(String tableMap) {
        TableMap = tableMap;
    }

    public Object getSortType() {
        return SortType;
    }

    public void setSortType(Object sortType) {
        SortType = sortType;
    }

    public String getSortField() {
        return SortField;
    }

    public void setSortField(String sortField) {
        SortField = sortField;
    }

    public String getSortDirection() {
        return SortDirection;
    }

    public void setSortDirection(String sortDirection) {
        SortDirection = sortDirection;
    }

    public Object getDistanceSortConfig() {
        return DistanceSortConfig;
    }

    public void setDistanceSortConfig(Object distanceSortConfig) {
        DistanceSortConfig = distanceSortConfig;
    }

    public int getQueryColumnCount() {
        return QueryColumnCount;
    }

    public void setQueryColumnCount(int queryColumnCount) {
        QueryColumnCount = queryColumnCount;
    }

    public String getDefaultRange() {
        return DefaultRange;
    }

    public void setDefaultRange(String defaultRange) {
        DefaultRange = defaultRange;
    }

    public String getAggregator() {
        return Aggregator;
    }

    public void setAggregator(String aggregator) {
        Aggregator = aggregator;
    }

    public Object getMeasureField() {
        return MeasureField;
    }

    public void setMeasureField(Object measureField) {
        MeasureField = measureField;
    }

    public Object getAggregationTitle() {
        return AggregationTitle;
    }

    public void setAggregationTitle(Object aggregationTitle) {
        AggregationTitle = aggregationTitle;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public boolean isIsReport() {
        return IsReport;
    }

    public void setIsReport(boolean isReport) {
        IsReport = isReport;
    }

    public boolean isShowDraftData() {
        return ShowDraftData;
    }

    public void setShowDraftData(boolean showDraftData) {
        ShowDraftData = showDraftData;
    }

    public boolean isIsTabGrouping() {
        return IsTabGrouping;
    }

    public void setIsTabGrouping(boolean isTabGrouping) {
        IsTabGrouping = isTabGrouping;
    }

    public Object getTabGroupingField() {
        return TabGroupingField;
    }

    public void setTabGroupingField(Object tabGroupingField) {
        TabGroupingField = tabGroupingField;
    }

    public Object getQueryMode() {
        return QueryMode;
    }

    public void setQueryMode(Object queryMode) {
        QueryMode = queryMode;
    }

    public String getClickQureyReportTplId() {
        return ClickQureyReportTplId;
    }

    public void setClickQureyReportTplId(String clickQureyReportTplId) {
        ClickQureyReportTplId = clickQureyReportTplId;
    }

    public Object getClickQueryReportColumns() {
        return ClickQueryReportColumns;
    }

    public void setClickQueryReportColumns(Object clickQueryReportColumns) {
        ClickQueryReportColumns = clickQueryReportColumns;
    }

    public Object getClickQueryFields() {
        return ClickQueryFields;
    }

    public void setClickQueryFields(Object clickQueryFields) {
        ClickQueryFields = clickQueryFields;
    }

    public Object getQueryModes() {
        return QueryModes;
    }

    public void setQueryModes(Object queryModes) {
        QueryModes = queryModes;
    }

    public Object getQueryNormalName() {
        return QueryNormalName;
    }

    public void setQueryNormalName(Object queryNormalName) {
        QueryNormalName = queryNormalName;
    }

    public Object getQueryTreeName() {
        return QueryTreeName;
    }

    public void setQueryTreeName(Object queryTreeName) {
        QueryTreeName = queryTreeName;
    }

    public Object getQueryCascadeFields() {
        return QueryCascadeFields;
    }

    public void setQueryCascadeFields(Object queryCascadeFields) {
        QueryCascadeFields = queryCascadeFields;
    }

    public Object getQueryFuzzySearchColumns() {
        return QueryFuzzySearchColumns;
    }

    public void setQueryFuzzySearchColumns(Object queryFuzzySearchColumns) {
        QueryFuzzySearchColumns = queryFuzzySearchColumns;
    }

    public Object getQueryFuzzySearchEmptyText() {
        return QueryFuzzySearchEmptyText;
    }

    public void setQueryFuzzySearchEmptyText(Object queryFuzzySearchEmptyText) {
        QueryFuzzySearchEmptyText = queryFuzzySearchEmptyText;
    }

    public Object getQueryGridsConfig() {
        return QueryGridsConfig;
    }

    public void setQueryGridsConfig(Object queryGridsConfig) {
        QueryGridsConfig = queryGridsConfig;
    }

    public Object getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(Object creatorName) {
        CreatorName = creatorName;
    }

    /**
     * Returns the stored JSON string, declared as Object.
     */
    public Object getBatchProcessorConfiguration() {
        return this.BatchProcessorConfiguration;
    }

    /**
     * Parses the JSON, and only when batchModeEnable is true and batchMode equals 1 does it switch
     * pick mode on and copy the listInputCfg values into fields.
     */
    public void setBatchProcessorConfiguration(String BatchProcessorConfiguration) {
        this.BatchProcessorConfiguration = BatchProcessorConfiguration;
        // Reset first, so a config without pick mode clears the pick state of an earlier call.
        isForPick = false;
        if (JZCommonUtil.checkNotNull(BatchProcessorConfiguration)) {
            // An empty JSON object is skipped without parsing; the fields keep their earlier
            // values.
            if (BatchProcessorConfiguration.equals("{}")) {
                return;
            }
            // Parsed as an untyped Map, so nested objects come back as maps, arrays as ArrayList
            // and numbers as Double; the casts below depend on this.
            batchProcessorConfigurationDataMap = JZCommonUtil.getGson().fromJson(this.BatchProcessorConfiguration, Map.class);
            Object batchModeObj = batchProcessorConfigurationDataMap.get("batchMode");
            // The batchModeEnable key must be present, since toString on a missing value throws.
            // Boolean.valueOf yields true only for "true" in any case, so any other text counts as
            // disabled.
            Boolean batchModeEnable = Boolean.valueOf(batchProcessorConfigurationDataMap.get("batchModeEnable").toString());
            if (batchModeEnable) {
                if (batchModeObj != null) {
                    // Going through toString lets both a JSON number and a numeric string work: 1
                    // parses to 1.0, prints as "1.0" and reads back as 1.0, and "1" also becomes
                    // 1.0.
                    Double batchMode = Double.valueOf(batchModeObj.toString());
                    if (batchMode == 1.0) {
                        isForPick = true;
                        // In pick mode listInputCfg must exist, because the lookups below call get
                        // on it without a null check.
                        Map listInputCfgMap = (Map) batchProcessorConfigurationDataMap.get("listInputCfg");
                        // Each key is copied only when present, so a key missing from a new config
                        // leaves the field with its earlier value.
                        if (listInputCfgMap.get("actionType") != null)
                            actionType = Double.valueOf(listInputCfgMap.get("actionType").toString());
                        if (listInputCfgMap.get("btnActionText") != null)
                            btnActionText = listInputCfgMap.get("btnActionText").toString();
                        if (listInputCfgMap.get("tempFolderText") != null)
                            tempFolderText = listInputCfgMap.get("tempFolderText").toString();
                        if (listInputCfgMap.get("formTplName") != null)
                            formTplName = listInputCfgMap.get("formTplName").toString();
                        if (listInputCfgMap.get("formTplId") != null)
                            formTplId = listInputCfgMap.get("formTplId").toString();
                        if (listInputCfgMap.get("subEntityFormId") != null)
                            subEntityFormId = listInputCfgMap.get("subEntityFormId").toString();
                        if (listInputCfgMap.get("wfTplId") != null)
                            wfTplId = listInputCfgMap.get("wfTplId").toString();
                        if (listInputCfgMap.get("wfTplName") != null)
                            wfTplName = listInputCfgMap.get("wfTplName").toString();
                        if (listInputCfgMap.get("maps") != null) {
                            // The cast holds because Gson maps a JSON array in an untyped Map to
                            // ArrayList.
                            ArrayList dataLinkMaps = (ArrayList) listInputCfgMap.get("maps");
                            // A new map is made each time "maps" is present, so entries from an
                            // earlier call are dropped.
                            dataPickMap = new HashMap<>();
                            for (Object dataLinkMapObj : dataLinkMaps) {
                                Map dateLinkMap = (Map) dataLinkMapObj;
                                // Each entry needs a ReportColumn value or toString throws; when
                                // two entries share a ReportColumn, the later entry's FormField
                                // wins.
                                dataPickMap.put(dateLinkMap.get("ReportColumn").toString(), dateLinkMap.get("FormField"));
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isRemoveDuplicate() {
        return RemoveDuplicate;
    }

    public void setRemoveDuplicate(boolean removeDuplicate) {
        RemoveDuplicate = removeDuplicate;
    }

    public Object getMapConfig() {
        return MapConfig;
    }

    public void setMapConfig(Object mapConfig) {
        MapConfig = mapConfig;
    }

    public String getInternationalName() {
        return InternationalName;
    }

    public void setInternationalName(String internationalName) {
        InternationalName = internationalName;
    }

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        C = c;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    public boolean isLU() {
        return LU;
    }

    public void setLU(boolean lu) {
        LU = lu;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isIgnoreDefault() {
        return IgnoreDefault;
    }

    public void setIgnoreDefault(boolean ignoreDefault) {
        IgnoreDefault = ignoreDefault;
    }

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean su) {
        SU = su;
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }

    public List<JZReportColumnCellModel> getColumns() {
        return Columns;
    }

    /**
     * Stores the list, then walks every column, so columns must be non-null. For each one it
     * normalises DataFormat, builds the DataLink and ColumnStyle models from their JSON strings,
     * and reapplies WorkflowSummary.
     */
    public void setColumns(List<JZReportColumnCellModel> columns) {
        Columns = columns;
        Gson gson = JZCommonUtil.getGson();
        for (JZReportColumnCellModel mColumn : columns) {
            String dataFormat = mColumn.getDataFormat();
            if (JZCommonUtil.checkNotNull(dataFormat)) {
                // DataFormat must be a JSON object; its DateFormat entry is read as a String, so a
                // non-string value fails the cast.
                Map dataFormatMap = gson.fromJson(dataFormat, Map.class);
                String dataFormatStr = (String) dataFormatMap.get("DateFormat");
                // A null or "default" format is left unchanged but still written back below.
                if (dataFormatStr != null && !dataFormatStr.equals("default")) {
                    // Turns single-letter codes into Java date patterns: "Y-m-d H:i:s" becomes
                    // "yyyy-MM-dd HH:mm:ss". The order matters. "m" runs before "i" so that the
                    // "mm" made from "i" is not widened again to "MMMM". Letters outside this set
                    // pass through unchanged.
                    dataFormatStr = dataFormatStr.replace("Y", "yyyy").
                            replace("m", "MM").
                            replace("d", "dd").
                            replace("H", "HH").
                            replace("i", "mm").
                            replace("s", "ss");
                }
                dataFormatMap.put("DateFormat", dataFormatStr);
                // The column's DataFormat string is replaced by the re-serialised map, so later
                // readers see the converted pattern.
                mColumn.setDataFormat(gson.toJson(dataFormatMap));
            }

            String dataLink = mColumn.getDataLink();
            if (JZCommonUtil.checkNotNull(dataLink)) {
                // The parsed link and every nested entry in its link list each get init called
                // before the model is attached to the column.
                JZReportColumnCellModel.DataLinkModel dataLinkModel = gson.fromJson(dataLink, JZReportColumnCellModel.DataLinkModel.class);
                dataLinkModel.init();
                List<JZReportColumnCellModel.DataLinkModel> linkList = dataLinkModel.getLinkList();
                if (linkList != null && !linkList.isEmpty()) {
                    for (JZReportColumnCellModel.DataLinkModel mDataLinkModel : linkList) {
                        mDataLinkModel.init();
                    }
                }

                mColumn.setDataLinkModel(dataLinkModel);
            }

            String columnStyle = mColumn.getColumnStyle();
            if (JZCommonUtil.checkNotNull(columnStyle)) {
                // ColumnStyle's ConditionStyle must hold a JSON array whenever ColumnStyle is set,
                // because the loop below walks the parsed list without a null check.
                JZReportColumnCellModel.ColumnStyleModel columnStyleModel = gson.fromJson(columnStyle, JZReportColumnCellModel.ColumnStyleModel.class);
                String conditionStyle = columnStyleModel.getConditionStyle();
                List conditionStyleList = gson.fromJson(conditionStyle, List.class);
                List<Map> newConditionStyleList = new ArrayList<>();

                for (Object mObject : conditionStyleList) {
                    // Each entry is copied, so the parsed map is left unchanged when Condition is
                    // rewritten.
                    Map newConditionStyleMap = new HashMap();
                    Map conditionStyleMap = (Map) mObject;
                    newConditionStyleMap.putAll(conditionStyleMap);

                    Object textConditionStyle = conditionStyleMap.get("Condition");
                    // Entries without a Condition are left out of the new list.
                    if (textConditionStyle != null) {
                        // Turns the Chinese keywords into expression tokens: single quotes become
                        // double quotes, "包含" becomes ".contains", "并且" becomes "&&", and all
                        // whitespace is removed, including whitespace inside quoted values. "不包含"
                        // must be replaced before "包含", which it contains; otherwise it would come
                        // out as "不.contains". Example: "'a' 包含 'b'" becomes
                        // "\"a\".contains\"b\"".
                        textConditionStyle = ((String) textConditionStyle)
                                .replaceAll("'", "\"")
                                .replaceAll("不包含", ".unContains")
                                .replaceAll("包含", ".contains")
                                .replaceAll("并且", "&&")
                                .replaceAll("或者", "||")
                                .replaceAll("否则", "else")
                                .replaceAll("\\s", "");
                        textConditionStyle = JZCommonUtil.unicode2Ansi((String) textConditionStyle);
                        newConditionStyleMap.put("Condition", textConditionStyle);
                        newConditionStyleList.add(newConditionStyleMap);
                    }

                }
                // Only entries that had a Condition end up here, each with the rewritten text.
                columnStyleModel.setConditionStyleList(newConditionStyleList);
                mColumn.setColumnStyleModel(columnStyleModel);
            }

            // Runs the setter again on the value filled in by deserialization
            mColumn.setWorkflowSummary(mColumn.getWorkflowSummary());

        }
    }

    public List<JZReportQueryModel> getQueryColumns() {
        return QueryColumns;
    }

    public void setQueryColumns(List<JZReportQueryModel> queryColumns) {
        QueryColumns = queryColumns;
    }

    public List<?> getKeyFields() {
        return KeyFields;
    }

    public void setKeyFields(List<?> keyFields) {
        KeyFields = keyFields;
    }

    public List<?> getRelatedDataSource() {
        return RelatedDataSource;
    }

    public void setRelatedDataSource(List<?> relatedDataSource) {
        RelatedDataSource = relatedDataSource;
    }

    public List<RelatedDataObjectBean> getRelatedDataObject() {
        return RelatedDataObject;
    }

    public void setRelatedDataObject(List<RelatedDataObjectBean> relatedDataObject) {
        RelatedDataObject = relatedDataObject;
    }

    public List<?> getLeftAxis() {
        return LeftAxis;
    }

    public void setLeftAxis(List<?> leftAxis) {
        LeftAxis = leftAxis;
    }

    public List<?> getTopAxis() {
        return TopAxis;
    }

    public void setTopAxis(List<?> topAxis) {
        TopAxis = topAxis;
    }

    public List<?> getGraphConfigurations() {
        return GraphConfigurations;
    }

    public void setGraphConfigurations(List<?> graphConfigurations) {
        GraphConfigurations = graphConfigurations;
    }

    /**
     * Second accessor pair for the same IsReport field as isIsReport and setIsReport.
     */
    public boolean isReport() {
        return IsReport;
    }

    public void setReport(boolean report) {
        IsReport = report;
    }

    /**
     * Second accessor pair for the same IsTabGrouping field as isIsTabGrouping and
     * setIsTabGrouping.
     */
    public boolean isTabGrouping() {
        return IsTabGrouping;
    }

    public void setTabGrouping(boolean tabGrouping) {
        IsTabGrouping = tabGrouping;
    }

    public boolean isForPick() {
        return isForPick;
    }

    public void setForPick(boolean forPick) {
        isForPick = forPick;
    }

    public Double getActionType() {
        return actionType;
    }

    public void setActionType(Double actionType) {
        this.actionType = actionType;
    }

    public String getBtnActionText() {
        return btnActionText;
    }

    public void setBtnActionText(String btnActionText) {
        this.btnActionText = btnActionText;
    }

    public String getTempFolderText() {
        return tempFolderText;
    }

    public void setTempFolderText(String tempFolderText) {
        this.tempFolderText = tempFolderText;
    }

    public String getFormTplName() {
        return formTplName;
    }

    public void setFormTplName(String formTplName) {
        this.formTplName = formTplName;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    public String getWfTplId() {
        return wfTplId;
    }

    public void setWfTplId(String wfTplId) {
        this.wfTplId = wfTplId;
    }

    public String getWfTplName() {
        return wfTplName;
    }

    public void setWfTplName(String wfTplName) {
        this.wfTplName = wfTplName;
    }

    public String getSubEntityFormId() {
        return subEntityFormId;
    }

    public void setSubEntityFormId(String subEntityFormId) {
        this.subEntityFormId = subEntityFormId;
    }

    public Map<String, Object> getDataPickMap() {
        return dataPickMap;
    }

    public void setDataPickMap(Map<String, Object> dataPickMap) {
        this.dataPickMap = dataPickMap;
    }

    public boolean isEnableCustomButtons() {
        return EnableCustomButtons;
    }

    public void setEnableCustomButtons(boolean enableCustomButtons) {
        EnableCustomButtons = enableCustomButtons;
    }

    public boolean isEnableCustomTopbarButtons() {
        return EnableCustomTopbarButtons;
    }

    public String getCustomButtonsConfig() {
        return CustomButtonsConfig;
    }

    public void setCustomButtonsConfig(String customButtonsConfig) {
        CustomButtonsConfig = customButtonsConfig;
    }

    public CustomButtons getCustomButtons() {
        return customButtons;
    }

    public void setCustomButtons(CustomButtons customButtons) {
        this.customButtons = customButtons;
    }

    public boolean isEnableAddNew() {
        return EnableAddNew;
    }

    public void setEnableAddNew(boolean enableAddNew) {
        EnableAddNew = enableAddNew;
    }

    public String getObjectToAdd() {
        return ObjectToAdd;
    }

    public void setObjectToAdd(String objectToAdd) {
        ObjectToAdd = objectToAdd;
    }

    public ObjectToAddModel getObjectToAddModel() {
        return objectToAddModel;
    }

    public void setObjectToAddModel(ObjectToAddModel objectToAddModel) {
        this.objectToAddModel = objectToAddModel;
    }

    public boolean isDisabledDefaultDataLink() {
        return DisabledDefaultDataLink;
    }

    public void setDisabledDefaultDataLink(boolean disabledDefaultDataLink) {
        DisabledDefaultDataLink = disabledDefaultDataLink;
    }

    public Map<String, Object> getBatchProcessorConfigurationDataMap() {
        return batchProcessorConfigurationDataMap;
    }

    public String getMobileViewModel() {
        return MobileViewModel;
    }

    public String getDefaultGroupByDir() {
        return DefaultGroupByDir;
    }

    /**
     * Parses CustomTopbarButtonsConfig on the first call where it is non-empty and caches the
     * result. Later calls return the cache even if the string changes. While the string is null or
     * empty it returns null, and a parse error is not caught here.
     */
    public ReportToolbarBtnConfig getReportToolbarBtnConfig() {
        if (!TextUtils.isEmpty(CustomTopbarButtonsConfig) && reportToolbarBtnConfig == null) {
            reportToolbarBtnConfig = JZCommonUtil.getGson().fromJson(CustomTopbarButtonsConfig, ReportToolbarBtnConfig.class);
        }
        return reportToolbarBtnConfig;

    }

    /**
     * Builds the list once and caches it. An empty HeaderConfig gives an empty list, not null.
     * Once built, the list is not rebuilt from a later HeaderConfig value.
     */
    public List<HeaderConfig> getHeaderConfigList() {
        if (headerConfigList == null) {
            headerConfigList = new ArrayList<>();

            if (!TextUtils.isEmpty(HeaderConfig)) {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // HeaderConfig objects rather than plain maps.
                Type type = new TypeToken<List<HeaderConfig>>() {
                }.getType();
                try {
                    List<HeaderConfig> headerConfigs = JZCommonUtil.getGson().fromJson(HeaderConfig, type);
                    headerConfigList.addAll(headerConfigs);
                } catch (JsonSyntaxException e) {
                    // Malformed header JSON is rethrown unchecked, so callers see the failure
                    // rather than an empty list.
                    throw new RuntimeException(e);
                }
            }
        }


        return headerConfigList;

    }

    /**
     * A null value means getHeaderConfigList has not built the list yet.
     */
    private List<HeaderConfig> headerConfigList = null;
    private boolean EnableCustomButtons = false;
    private boolean EnableCustomTopbarButtons = false;
    private String CustomButtonsConfig = "";
    private CustomButtons customButtons;
    private boolean EnableAddNew;
    private String ObjectToAdd;
    private ObjectToAddModel objectToAddModel;
    private boolean C;
    private boolean R;

    private boolean LU;
    private boolean U;
    private boolean D;

    /**
     * A parse failure is logged as a warning and null is returned. The cache stays null in that
     * case, so every later call retries the parse.
     */
    public ReportExtendConfig getExtendConfig() {
        if(!TextUtils.isEmpty(ExtendConfig )&& reportExtendConfig == null){
            try {
                reportExtendConfig = JZCommonUtil.getGson().fromJson(ExtendConfig, ReportExtendConfig.class);
            }catch (Exception ex){
                JZLogUtils.w("ReportTplModel","解析ExtendConfig失败",ex);
            }
        }
        return reportExtendConfig;
    }


    /**
     * Cache filled by getReportToolbarBtnConfig; null until its first successful parse.
     */
    private ReportToolbarBtnConfig reportToolbarBtnConfig;

    private String CustomTopbarButtonsConfig;

    private boolean IgnoreDefault;
    private boolean SU;

    private String ExtendConfig;
    /**
     * Cache filled by getExtendConfig from ExtendConfig.
     */
    private ReportExtendConfig reportExtendConfig;

    /**
     * Has no members, so each element of RelatedDataObject carries no data through this type.
     */
    public static class RelatedDataObjectBean implements Serializable {
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing JZReportTplModel and can
     * only be created through one.
     */
    public class ObjectToAddModel implements Serializable {

        String type;
        String tplId;
        String tplName;
        String btnName;


        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTplId() {
            return tplId;
        }

        public void setTplId(String tplId) {
            this.tplId = tplId;
        }

        public String getTplName() {
            return tplName;
        }

        public void setTplName(String tplName) {
            this.tplName = tplName;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;

        }
    }


}
