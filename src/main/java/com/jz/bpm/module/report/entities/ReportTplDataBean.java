/*
 * Holds a report template's settings as a plain data bean. Its top-level fields cover sorting,
 * grouping, paging, summaries and data sources, and it keeps lists of three nested entity types:
 * graph configurations, query columns and display columns. ColumnsEntity in turn nests style, link
 * and format types, each kept beside a String field of the same name. Every field is private and
 * reached through a getter and setter that store or return the value as given, with no validation
 * or derived state, so no call order is required. All nested classes are non-static inner classes,
 * so each instance belongs to an instance of its enclosing class.
 */
package com.jz.bpm.module.report.entities;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;

/**
 * No field is initialized, so a new instance has null for every list, String and Object field,
 * false for every boolean and 0 for every int until a setter runs. Reading code must handle those
 * defaults; for example, getColumns() returns null rather than an empty list when columns were
 * never set.
 */
public class ReportTplDataBean {
    /**
     * Each element is a ColumnsEntity, which is an inner class, so an element created with new
     * needs an enclosing bean, as in bean.new ColumnsEntity().
     */
    private ArrayList<ColumnsEntity> Columns;
    /**
     * D, C, U, SU, R, Control, Veto and Export recur under the same names in
     * GraphConfigurationsEntity, QueryColumnsEntity and ColumnsEntity. Each level keeps its own
     * copies, and nothing here copies values between the outer bean and its entries.
     */
    private boolean D;
    private boolean C;
    private String BatchProcessorConfiguration;//批量配置
    private boolean Control;
    private boolean U;
    private boolean SU;
    /**
     * Because of the wildcard element type, code holding this list can read elements only as
     * Object and cannot add anything but null through it. The same holds for LeftAxis,
     * RelatedDataSource and KeyFields.
     */
    private ArrayList<?> TopAxis;
    /**
     * A plain int with no range check; when unset it reads 0, so callers cannot tell an explicit 0
     * from a value that was never stored.
     */
    private int ReportType;
    private String Action;
    private boolean R;
    /**
     * SortDirection and SortField are independent Strings; nothing checks that a direction is
     * present when a field is, or that either text has a particular form.
     */
    private String SortDirection;
    private ArrayList<?> RelatedDataSource;//表格相关数据源
    private String DefaultGroupField;
    private boolean ForceFit;
    private String SortField;
    /**
     * This TableMap is separate from the TableMap each ColumnsEntity keeps; setting one never
     * changes the others.
     */
    private String TableMap;
    private String Aggregator;
    /**
     * TotalSummary and GroupSummary are independent flags, so any combination, both true included,
     * can be stored.
     */
    private boolean TotalSummary;
    /**
     * Stored as given, including 0 or negative values, and 0 is the default; code that divides by
     * it or uses it as a limit has to guard those cases itself.
     */
    private int PageSize;
    /**
     * Creator and CreatorName have separate setters, so changing one leaves the other as it was.
     */
    private String Creator;
    private String DefaultRange;
    private ArrayList<?> LeftAxis;
    private String AggregationTitle;
    private boolean GroupSummary;
    private boolean Export;
    private String Name;
    /**
     * Status, like ReportType, is an unchecked int whose default 0 looks the same as a stored 0.
     */
    private int Status;
    private String MeasureField;
    /**
     * Each GraphConfigurationsEntity carries its own OrderIndex, but this class never sorts by it,
     * so list order and index order can differ.
     */
    private ArrayList<GraphConfigurationsEntity> GraphConfigurations;
    private String CreatorName;
    private boolean Veto;
    private boolean IsReport;
    /**
     * In QueryColumnsEntity, NumType, TailDigits and IsOperator are Strings, while the same-named
     * fields in ColumnsEntity are int, int and boolean. Moving values between the two entry kinds
     * therefore needs explicit parsing or formatting.
     */
    private ArrayList<QueryColumnsEntity> QueryColumns;
    /**
     * CreateTime is kept as text rather than a date type, so date comparisons need parsing first;
     * string order need not match time order.
     */
    private String CreateTime;
    /**
     * Set separately from QueryColumns and never derived from its size, so the two can disagree.
     * For example, a list of 3 entries can sit beside a count left at its default 0.
     */
    private int QueryColumnCount;
    /**
     * MainDataSource is one String while RelatedDataSource is a wildcard list; they are set
     * separately and never cross-checked.
     */
    private String MainDataSource;
    /**
     * IsTabGrouping and TabGroupingField are independent, so the flag may be true while the field
     * is still null.
     */
    private boolean IsTabGrouping;
    private ArrayList<?> KeyFields;
    /**
     * Typed Object, as are QueryMode, ClickQueryReportColumns and ClickQueryFields, so any value
     * type can be stored. Readers must test the runtime type with instanceof and cast before use.
     */
    private Object TabGroupingField;
    private Object QueryMode;
    /**
     * Spelled Qurey here and in its getter and setter, while the neighbouring
     * ClickQueryReportColumns and ClickQueryFields spell Query; anything that matches members by
     * name must use each spelling exactly.
     */
    private String ClickQureyReportTplId;
    private Object ClickQueryReportColumns;
    /**
     * Read through isRemoveDuplicate, the JavaBeans form for a primitive boolean; it reads false
     * until setRemoveDuplicate(true) is called.
     */
    private boolean RemoveDuplicate;

    public boolean isRemoveDuplicate() {
        return RemoveDuplicate;
    }

    public void setRemoveDuplicate(boolean removeDuplicate) {
        RemoveDuplicate = removeDuplicate;
    }

    private Object ClickQueryFields;

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list appear in this bean, and passing null clears the field. Every list setter in this
     * class behaves the same way.
     */
    public void setColumns(ArrayList<ColumnsEntity> Columns) {
        this.Columns = Columns;
    }

    public void setD(boolean D) {
        this.D = D;
    }

    public void setC(boolean C) {
        this.C = C;
    }

    public void setBatchProcessorConfiguration(String BatchProcessorConfiguration) {
        this.BatchProcessorConfiguration = BatchProcessorConfiguration;
    }

    public void setControl(boolean Control) {
        this.Control = Control;
    }

    public void setU(boolean U) {
        this.U = U;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
    }

    /**
     * Because the parameter is ArrayList<?>, an ArrayList of any element type is accepted, and no
     * element type is checked.
     */
    public void setTopAxis(ArrayList<?> TopAxis) {
        this.TopAxis = TopAxis;
    }

    public void setReportType(int ReportType) {
        this.ReportType = ReportType;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public void setR(boolean R) {
        this.R = R;
    }

    public void setSortDirection(String SortDirection) {
        this.SortDirection = SortDirection;
    }

    public void setRelatedDataSource(ArrayList<?> RelatedDataSource) {
        this.RelatedDataSource = RelatedDataSource;
    }

    public void setDefaultGroupField(String DefaultGroupField) {
        this.DefaultGroupField = DefaultGroupField;
    }

    public void setForceFit(boolean ForceFit) {
        this.ForceFit = ForceFit;
    }

    public void setSortField(String SortField) {
        this.SortField = SortField;
    }

    public void setTableMap(String TableMap) {
        this.TableMap = TableMap;
    }

    public void setAggregator(String Aggregator) {
        this.Aggregator = Aggregator;
    }

    public void setTotalSummary(boolean TotalSummary) {
        this.TotalSummary = TotalSummary;
    }

    /**
     * No bound is applied; setPageSize(-1) stores -1 unchanged.
     */
    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public void setCreator(String Creator) {
        this.Creator = Creator;
    }

    public void setDefaultRange(String DefaultRange) {
        this.DefaultRange = DefaultRange;
    }

    public void setLeftAxis(ArrayList<?> LeftAxis) {
        this.LeftAxis = LeftAxis;
    }

    public void setAggregationTitle(String AggregationTitle) {
        this.AggregationTitle = AggregationTitle;
    }

    public void setGroupSummary(boolean GroupSummary) {
        this.GroupSummary = GroupSummary;
    }

    public void setExport(boolean Export) {
        this.Export = Export;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setMeasureField(String MeasureField) {
        this.MeasureField = MeasureField;
    }

    public void setGraphConfigurations(ArrayList<GraphConfigurationsEntity> GraphConfigurations) {
        this.GraphConfigurations = GraphConfigurations;
    }

    public void setCreatorName(String CreatorName) {
        this.CreatorName = CreatorName;
    }

    public void setVeto(boolean Veto) {
        this.Veto = Veto;
    }

    public void setIsReport(boolean IsReport) {
        this.IsReport = IsReport;
    }

    public void setQueryColumns(ArrayList<QueryColumnsEntity> QueryColumns) {
        this.QueryColumns = QueryColumns;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setQueryColumnCount(int QueryColumnCount) {
        this.QueryColumnCount = QueryColumnCount;
    }

    public void setMainDataSource(String MainDataSource) {
        this.MainDataSource = MainDataSource;
    }

    public void setKeyFields(ArrayList<?> KeyFields) {
        this.KeyFields = KeyFields;
    }

    /**
     * Returns the stored list itself, so adding or removing through the result changes this bean;
     * a caller that needs an independent list must copy it.
     */
    public ArrayList<ColumnsEntity> getColumns() {
        return Columns;
    }

    public boolean isD() {
        return D;
    }

    public boolean isC() {
        return C;
    }

    public String getBatchProcessorConfiguration() {
        return BatchProcessorConfiguration;
    }

    public boolean isControl() {
        return Control;
    }

    public boolean isU() {
        return U;
    }

    public boolean isSU() {
        return SU;
    }

    public ArrayList<?> getTopAxis() {
        return TopAxis;
    }

    public int getReportType() {
        return ReportType;
    }

    public String getAction() {
        return Action;
    }

    public boolean isR() {
        return R;
    }

    public String getSortDirection() {
        return SortDirection;
    }

    public ArrayList<?> getRelatedDataSource() {
        return RelatedDataSource;
    }

    public String getDefaultGroupField() {
        return DefaultGroupField;
    }

    public boolean isForceFit() {
        return ForceFit;
    }

    public String getSortField() {
        return SortField;
    }

    public String getTableMap() {
        return TableMap;
    }

    public String getAggregator() {
        return Aggregator;
    }

    public boolean isTotalSummary() {
        return TotalSummary;
    }

    public int getPageSize() {
        return PageSize;
    }

    public String getCreator() {
        return Creator;
    }

    public String getDefaultRange() {
        return DefaultRange;
    }

    public ArrayList<?> getLeftAxis() {
        return LeftAxis;
    }

    public String getAggregationTitle() {
        return AggregationTitle;
    }

    public boolean isGroupSummary() {
        return GroupSummary;
    }

    public boolean isExport() {
        return Export;
    }

    public String getName() {
        return Name;
    }

    public int getStatus() {
        return Status;
    }

    public String getMeasureField() {
        return MeasureField;
    }

    public ArrayList<GraphConfigurationsEntity> getGraphConfigurations() {
        return GraphConfigurations;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public boolean isVeto() {
        return Veto;
    }

    /**
     * Named isIsReport because the field already starts with Is and the getter adds the is prefix.
     * JavaBeans introspection therefore pairs it with setIsReport as a property called isReport,
     * not report.
     */
    public boolean isIsReport() {
        return IsReport;
    }

    public ArrayList<QueryColumnsEntity> getQueryColumns() {
        return QueryColumns;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getQueryColumnCount() {
        return QueryColumnCount;
    }

    public String getMainDataSource() {
        return MainDataSource;
    }

    public ArrayList<?> getKeyFields() {
        return KeyFields;
    }

    /**
     * Follows the same pattern as isIsReport: isIsTabGrouping and setIsTabGrouping pair up as the
     * bean property isTabGrouping.
     */
    public boolean isIsTabGrouping() {
        return IsTabGrouping;
    }

    public void setIsTabGrouping(boolean isTabGrouping) {
        IsTabGrouping = isTabGrouping;
    }

    /**
     * Returns the stored object with no conversion, so callers must cast according to what was
     * passed to setTabGroupingField.
     */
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

    /**
     * A non-static inner class, so new needs an enclosing bean, as in bean.new
     * GraphConfigurationsEntity(). Like QueryColumnsEntity, its boolean getters use the is prefix.
     */
    public class GraphConfigurationsEntity {

        private boolean D;
        private String Id;
        /**
         * Each entry stores its own ReportTplId. Nothing ties it to the bean whose
         * GraphConfigurations list holds the entry, so an entry moved to another list keeps its
         * old id.
         */
        private String ReportTplId;
        private String Title;
        private String SubTitle;
        private String CategoryOrderRule;
        /**
         * GraphType and PolarizeType are plain ints stored without a range check, and each reads 0
         * until set.
         */
        private int GraphType;
        private String CategoryField;
        /**
         * ChartDatas is one String that is never parsed here; any structure inside it is left to
         * the code that reads it.
         */
        private String ChartDatas;
        private boolean DisplayGrid;
        private int PolarizeType;
        private boolean C;
        private boolean Export;
        private boolean R;
        private boolean U;
        private boolean Veto;
        /**
         * Only stored; nothing here sorts by OrderIndex or keeps it unique, so two entries can
         * hold the same index.
         */
        private int OrderIndex;
        private String Action;
        private boolean SU;
        private boolean Control;

        public void setD(boolean D) {
            this.D = D;
        }

        public void setGraphType(int GraphType) {
            this.GraphType = GraphType;
        }

        public void setReportTplId(String ReportTplId) {
            this.ReportTplId = ReportTplId;
        }

        public void setC(boolean C) {
            this.C = C;
        }

        public void setDisplayGrid(boolean DisplayGrid) {
            this.DisplayGrid = DisplayGrid;
        }

        public void setExport(boolean Export) {
            this.Export = Export;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setControl(boolean Control) {
            this.Control = Control;
        }

        public void setPolarizeType(int PolarizeType) {
            this.PolarizeType = PolarizeType;
        }

        public void setSU(boolean SU) {
            this.SU = SU;
        }

        public void setU(boolean U) {
            this.U = U;
        }

        public void setCategoryOrderRule(String CategoryOrderRule) {
            this.CategoryOrderRule = CategoryOrderRule;
        }

        public void setAction(String Action) {
            this.Action = Action;
        }

        public void setVeto(boolean Veto) {
            this.Veto = Veto;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public void setR(boolean R) {
            this.R = R;
        }

        public void setSubTitle(String SubTitle) {
            this.SubTitle = SubTitle;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setCategoryField(String CategoryField) {
            this.CategoryField = CategoryField;
        }

        public void setChartDatas(String ChartDatas) {
            this.ChartDatas = ChartDatas;
        }

        public boolean isD() {
            return D;
        }

        public int getGraphType() {
            return GraphType;
        }

        public String getReportTplId() {
            return ReportTplId;
        }

        public boolean isC() {
            return C;
        }

        public boolean isDisplayGrid() {
            return DisplayGrid;
        }

        public boolean isExport() {
            return Export;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isControl() {
            return Control;
        }

        public int getPolarizeType() {
            return PolarizeType;
        }

        public boolean isSU() {
            return SU;
        }

        public boolean isU() {
            return U;
        }

        public String getCategoryOrderRule() {
            return CategoryOrderRule;
        }

        public String getAction() {
            return Action;
        }

        public boolean isVeto() {
            return Veto;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public boolean isR() {
            return R;
        }

        public String getSubTitle() {
            return SubTitle;
        }

        public String getId() {
            return Id;
        }

        public String getCategoryField() {
            return CategoryField;
        }

        public String getChartDatas() {
            return ChartDatas;
        }
    }

    /**
     * Another non-static inner class of ReportTplDataBean, built with bean.new
     * QueryColumnsEntity(). It repeats many ColumnsEntity field names but often with different
     * types, and its boolean getters use is where ColumnsEntity uses get.
     */
    public class QueryColumnsEntity {

        private boolean D;
        private String Id;
        private String FieldId;
        private String FormId;
        private String WFNodeId;
        private String WFTplId;
        private String ReportTplId;
        private String Header;
        private String FieldMap;
        private String Unit;
        private String Level;
        /**
         * The only field in this class that starts with a lower-case letter. Its accessors
         * isUnNullable and setUnNullable, placed at the end of the class, give the bean property
         * unNullable, while IsLock's accessors give isLock.
         */
        private boolean unNullable;
        /**
         * NumType and TailDigits are Strings here. A value such as "2" needs Integer.parseInt
         * before it can match the int TailDigits of a ColumnsEntity, and parseInt throws
         * NumberFormatException for null or non-numeric text.
         */
        private String NumType;
        private String TailDigits;
        /**
         * DataType is an int here as in ColumnsEntity, so the two can be compared directly; unset
         * it reads 0.
         */
        private int DataType;
        private boolean IsDate;
        private String DatetimeQueryField;
        /**
         * IsOperator and IsOperateTime are Strings here but booleans in ColumnsEntity.
         * Boolean.parseBoolean("true") gives true, while any other text, null included, gives
         * false.
         */
        private String IsOperator;
        private String IsOperateTime;
        private String TimeZone;
        /**
         * Despite its name, this is a single String rather than a list, and nothing here splits or
         * parses it.
         */
        private String OperatorArrayList;
        /**
         * DefaultOperator and DefaultValue are free text, and nothing checks that the operator
         * appears in OperatorArrayList.
         */
        private String DefaultOperator;
        private String DefaultValue;
        /**
         * Read through isIsDefaultTimeCondition, so its bean property name is
         * isDefaultTimeCondition. It defaults to false and is independent of IsDate.
         */
        private boolean IsDefaultTimeCondition;
        private boolean IsLock;
        private boolean IsAddress;
        private int OrderIndex;
        private boolean SU;
        private boolean U;
        private boolean Control;
        private boolean Veto;
        private boolean R;
        private boolean Export;
        private boolean C;
        private String Action;
        private boolean IsPopular;
        private boolean ShowOperator;
        private String Summary;

        public void setD(boolean D) {
            this.D = D;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public void setIsDate(boolean IsDate) {
            this.IsDate = IsDate;
        }

        public void setC(boolean C) {
            this.C = C;
        }

        public void setNumType(String NumType) {
            this.NumType = NumType;
        }

        public void setDefaultValue(String DefaultValue) {
            this.DefaultValue = DefaultValue;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public void setControl(boolean Control) {
            this.Control = Control;
        }

        public void setFormId(String FormId) {
            this.FormId = FormId;
        }

        public void setWFNodeId(String WFNodeId) {
            this.WFNodeId = WFNodeId;
        }

        public void setIsDefaultTimeCondition(boolean IsDefaultTimeCondition) {
            this.IsDefaultTimeCondition = IsDefaultTimeCondition;
        }

        public void setU(boolean U) {
            this.U = U;
        }

        public void setSU(boolean SU) {
            this.SU = SU;
        }

        public void setDefaultOperator(String DefaultOperator) {
            this.DefaultOperator = DefaultOperator;
        }

        public void setAction(String Action) {
            this.Action = Action;
        }

        public void setHeader(String Header) {
            this.Header = Header;
        }

        public void setIsPopular(boolean IsPopular) {
            this.IsPopular = IsPopular;
        }

        public void setDatetimeQueryField(String DatetimeQueryField) {
            this.DatetimeQueryField = DatetimeQueryField;
        }

        public void setR(boolean R) {
            this.R = R;
        }

        public void setIsOperateTime(String IsOperateTime) {
            this.IsOperateTime = IsOperateTime;
        }

        public void setTimeZone(String TimeZone) {
            this.TimeZone = TimeZone;
        }

        public void setIsOperator(String IsOperator) {
            this.IsOperator = IsOperator;
        }

        public void setFieldId(String FieldId) {
            this.FieldId = FieldId;
        }

        public void setTailDigits(String TailDigits) {
            this.TailDigits = TailDigits;
        }

        public void setReportTplId(String ReportTplId) {
            this.ReportTplId = ReportTplId;
        }

        public void setFieldMap(String FieldMap) {
            this.FieldMap = FieldMap;
        }

        public void setOperatorArrayList(String OperatorArrayList) {
            this.OperatorArrayList = OperatorArrayList;
        }

        public void setIsAddress(boolean IsAddress) {
            this.IsAddress = IsAddress;
        }

        public void setWFTplId(String WFTplId) {
            this.WFTplId = WFTplId;
        }

        public void setExport(boolean Export) {
            this.Export = Export;
        }

        public void setSummary(String Summary) {
            this.Summary = Summary;
        }

        public void setShowOperator(boolean ShowOperator) {
            this.ShowOperator = ShowOperator;
        }

        public void setVeto(boolean Veto) {
            this.Veto = Veto;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public void setIsLock(boolean IsLock) {
            this.IsLock = IsLock;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setLevel(String Level) {
            this.Level = Level;
        }

        public boolean isD() {
            return D;
        }

        public int getDataType() {
            return DataType;
        }

        public boolean isIsDate() {
            return IsDate;
        }

        public boolean isC() {
            return C;
        }

        public String getNumType() {
            return NumType;
        }

        public String getDefaultValue() {
            return DefaultValue;
        }

        public String getUnit() {
            return Unit;
        }

        public boolean isControl() {
            return Control;
        }

        public String getFormId() {
            return FormId;
        }

        public String getWFNodeId() {
            return WFNodeId;
        }

        public boolean isIsDefaultTimeCondition() {
            return IsDefaultTimeCondition;
        }

        public boolean isU() {
            return U;
        }

        public boolean isSU() {
            return SU;
        }

        public String getDefaultOperator() {
            return DefaultOperator;
        }

        public String getAction() {
            return Action;
        }

        public String getHeader() {
            return Header;
        }

        public boolean isIsPopular() {
            return IsPopular;
        }

        public String getDatetimeQueryField() {
            return DatetimeQueryField;
        }

        public boolean isR() {
            return R;
        }

        public String getIsOperateTime() {
            return IsOperateTime;
        }

        public String getTimeZone() {
            return TimeZone;
        }

        public String getIsOperator() {
            return IsOperator;
        }

        public String getFieldId() {
            return FieldId;
        }

        public String getTailDigits() {
            return TailDigits;
        }

        public String getReportTplId() {
            return ReportTplId;
        }

        public String getFieldMap() {
            return FieldMap;
        }

        public String getOperatorArrayList() {
            return OperatorArrayList;
        }

        public boolean isIsAddress() {
            return IsAddress;
        }

        public String getWFTplId() {
            return WFTplId;
        }

        public boolean isExport() {
            return Export;
        }

        public String getSummary() {
            return Summary;
        }

        public boolean isShowOperator() {
            return ShowOperator;
        }

        public boolean isVeto() {
            return Veto;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public boolean isIsLock() {
            return IsLock;
        }

        public String getId() {
            return Id;
        }

        public String getLevel() {
            return Level;
        }

        public boolean isUnNullable() {
            return unNullable;
        }

        public void setUnNullable(boolean unNullable) {
            this.unNullable = unNullable;
        }
    }

    /**
     * Holds one entry of the Columns list. It is an inner class that itself encloses ColumnStyle,
     * DataLink and DataFormat, so creating one of those needs a ColumnsEntity, as in column.new
     * DataFormat(), and that column needs a ReportTplDataBean. Its boolean accessors use the get
     * prefix, as in getD and getHidden.
     */
    public class ColumnsEntity {

        private boolean D;
        private String Id;
        private String FieldId;
        private String FormId;
        /**
         * WFTplId, WFNodeId, TimeZone, Unit, Summary, Color, Level and Formulation are Object
         * here, although several are Strings in QueryColumnsEntity. Readers must check the runtime
         * type before casting.
         */
        private Object WFTplId;
        private String ReportTplId;
        private String Header;
        private int DataType;
        /**
         * DataFormat, DataLink and ColumnStyle are Strings that sit beside the typed objects
         * _DataFormat, _DataLink and _ColumnStyle. Neither setter of a pair touches the other, so
         * after setDataFormat(text) the _DataFormat object is unchanged; code that changes one
         * side must update its partner itself if both are read.
         */
        private String DataFormat;
        private String DataLink;
        private String ColumnStyle;
        /**
         * No minimum is applied, and 0 is both the unset value and a value a caller could store.
         */
        private int ColumnWidth;
        private boolean Hidden;
        private String TableMap;
        private String FieldMap;
        private Object TimeZone;
        private DataFormat _DataFormat;
        private ColumnStyle _ColumnStyle;
        private DataLink _DataLink;
        private Object Unit;
        private Object Summary;
        private Object Color;
        private boolean SU;
        private boolean C;
        private boolean R;
        private boolean U;
        private boolean Veto;
        private boolean Export;
        private int OrderIndex;
        private Object Level;
        private String Action;
        /**
         * NumType and TailDigits are ints here. TailDigits is unbounded, so a negative value is
         * stored as given.
         */
        private int NumType;
        /**
         * IsOperator through IsAttachment are independent flags that each default to false;
         * nothing prevents, for example, IsPicture and IsAttachment both being true.
         */
        private boolean IsOperator;
        private boolean IsOperateTime;
        private boolean IsDate;
        private boolean IsFormulation;
        private boolean IsAddress;
        private boolean IsPicture;
        private boolean IsAttachment;
        /**
         * Stored apart from IsFormulation, so the flag can be true while Formulation is still
         * null.
         */
        private Object Formulation;
        private Object WFNodeId;
        private boolean Control;
        private int TailDigits;

        public void setD(boolean D) {
            this.D = D;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public void setDataLink(String DataLink) {
            this.DataLink = DataLink;
        }

        public void setC(boolean C) {
            this.C = C;
        }

        public void setIsDate(boolean IsDate) {
            this.IsDate = IsDate;
        }

        public void setNumType(int NumType) {
            this.NumType = NumType;
        }

        public void setColumnStyle(String ColumnStyle) {
            this.ColumnStyle = ColumnStyle;
        }

        public void setIsPicture(boolean IsPicture) {
            this.IsPicture = IsPicture;
        }

        public void setUnit(Object Unit) {
            this.Unit = Unit;
        }

        public void setControl(boolean Control) {
            this.Control = Control;
        }

        public void setSU(boolean SU) {
            this.SU = SU;
        }

        public void setU(boolean U) {
            this.U = U;
        }

        public void setWFNodeId(Object WFNodeId) {
            this.WFNodeId = WFNodeId;
        }

        public void setFormId(String FormId) {
            this.FormId = FormId;
        }

        public void setAction(String Action) {
            this.Action = Action;
        }

        public void setHeader(String Header) {
            this.Header = Header;
        }

        public void setR(boolean R) {
            this.R = R;
        }

        public void setIsOperateTime(boolean IsOperateTime) {
            this.IsOperateTime = IsOperateTime;
        }

        public void setTimeZone(Object TimeZone) {
            this.TimeZone = TimeZone;
        }

        public void setIsOperator(boolean IsOperator) {
            this.IsOperator = IsOperator;
        }

        public void setTailDigits(int TailDigits) {
            this.TailDigits = TailDigits;
        }

        public void setFieldId(String FieldId) {
            this.FieldId = FieldId;
        }

        public void setTableMap(String TableMap) {
            this.TableMap = TableMap;
        }

        public void setFieldMap(String FieldMap) {
            this.FieldMap = FieldMap;
        }

        public void setReportTplId(String ReportTplId) {
            this.ReportTplId = ReportTplId;
        }

        /**
         * The parameter shares its name with the nested class DataFormat. Java reads a name in
         * expression position as a variable, so here it means the String parameter, not the class.
         */
        public void setDataFormat(String DataFormat) {
            this.DataFormat = DataFormat;
        }

        public void setHidden(boolean Hidden) {
            this.Hidden = Hidden;
        }

        public void setIsAddress(boolean IsAddress) {
            this.IsAddress = IsAddress;
        }

        public void setWFTplId(Object WFTplId) {
            this.WFTplId = WFTplId;
        }

        public void setExport(boolean Export) {
            this.Export = Export;
        }

        public void setColor(Object Color) {
            this.Color = Color;
        }

        public void setSummary(Object Summary) {
            this.Summary = Summary;
        }

        public void setFormulation(Object Formulation) {
            this.Formulation = Formulation;
        }

        public void setVeto(boolean Veto) {
            this.Veto = Veto;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public void setLevel(Object Level) {
            this.Level = Level;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public void setIsFormulation(boolean IsFormulation) {
            this.IsFormulation = IsFormulation;
        }

        public void setColumnWidth(int ColumnWidth) {
            this.ColumnWidth = ColumnWidth;
        }

        public void setIsAttachment(boolean IsAttachment) {
            this.IsAttachment = IsAttachment;
        }

        /**
         * Uses get rather than is for the primitive boolean D. JavaBeans still pairs getD with
         * setD as property d, whereas the other entity classes expose the same flag through isD.
         */
        public boolean getD() {
            return D;
        }

        public int getDataType() {
            return DataType;
        }

        public String getDataLink() {
            return DataLink;
        }

        public boolean getC() {
            return C;
        }

        public boolean getIsDate() {
            return IsDate;
        }

        public int getNumType() {
            return NumType;
        }

        public String getColumnStyle() {
            return ColumnStyle;
        }

        public boolean getIsPicture() {
            return IsPicture;
        }

        public Object getUnit() {
            return Unit;
        }

        public boolean getControl() {
            return Control;
        }

        public boolean getSU() {
            return SU;
        }

        public boolean getU() {
            return U;
        }

        public Object getWFNodeId() {
            return WFNodeId;
        }

        public String getFormId() {
            return FormId;
        }

        public String getAction() {
            return Action;
        }

        public String getHeader() {
            return Header;
        }

        public boolean getR() {
            return R;
        }

        public boolean getIsOperateTime() {
            return IsOperateTime;
        }

        public Object getTimeZone() {
            return TimeZone;
        }

        public boolean getIsOperator() {
            return IsOperator;
        }

        public int getTailDigits() {
            return TailDigits;
        }

        public String getFieldId() {
            return FieldId;
        }

        public String getTableMap() {
            return TableMap;
        }

        public String getFieldMap() {
            return FieldMap;
        }

        public String getReportTplId() {
            return ReportTplId;
        }

        public String getDataFormat() {
            return DataFormat;
        }

        public boolean getHidden() {
            return Hidden;
        }

        public boolean getIsAddress() {
            return IsAddress;
        }

        public Object getWFTplId() {
            return WFTplId;
        }

        public boolean getExport() {
            return Export;
        }

        public Object getColor() {
            return Color;
        }

        public Object getSummary() {
            return Summary;
        }

        public Object getFormulation() {
            return Formulation;
        }

        public boolean getVeto() {
            return Veto;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public Object getLevel() {
            return Level;
        }

        public String getId() {
            return Id;
        }

        public boolean getIsFormulation() {
            return IsFormulation;
        }

        public int getColumnWidth() {
            return ColumnWidth;
        }

        public boolean getIsAttachment() {
            return IsAttachment;
        }

        /**
         * Returns the ColumnStyle object, not the String field of the same name; the two are
         * stored separately and may disagree.
         */
        public ColumnStyle get_ColumnStyle() {
            return _ColumnStyle;
        }

        /**
         * Setting the object leaves the ColumnStyle String unchanged, and setColumnStyle likewise
         * leaves this object alone.
         */
        public void set_ColumnStyle(ColumnStyle _ColumnStyle) {
            this._ColumnStyle = _ColumnStyle;
        }

        /**
         * Shares its name with the String field ColumnStyle. Java keeps field and type names
         * apart, so in a type position such as the return type of get_ColumnStyle the name means
         * this class, and in an expression it means the field. It is built with column.new
         * ColumnStyle().
         */
        public class ColumnStyle {

            private String FontMode;
            private String Font;
            /**
             * FontSize is a String rather than a number, so arithmetic on it needs parsing. The
             * colour and alignment fields are also free text with no check on allowed values.
             */
            private String FontSize;
            private String FontStyle;
            /**
             * FontUnderline and AutoLineFeed are the only booleans in this class, and both read
             * false until set.
             */
            private boolean FontUnderline;
            private String FontColor;
            private String BackColor;
            /**
             * Kept apart from the other style fields; nothing here parses it or applies it over
             * them.
             */
            private String ConditionStyle;
            private String HorizontalAlign;
            private String VerticalAlign;
            private boolean AutoLineFeed;

            public void setFontMode(String FontMode) {
                this.FontMode = FontMode;
            }

            public void setFont(String Font) {
                this.Font = Font;
            }

            public void setFontStyle(String FontStyle) {
                this.FontStyle = FontStyle;
            }

            public void setFontSize(String FontSize) {
                this.FontSize = FontSize;
            }

            public void setFontUnderline(boolean FontUnderline) {
                this.FontUnderline = FontUnderline;
            }

            public void setFontColor(String FontColor) {
                this.FontColor = FontColor;
            }

            public void setBackColor(String BackColor) {
                this.BackColor = BackColor;
            }

            public void setConditionStyle(String ConditionStyle) {
                this.ConditionStyle = ConditionStyle;
            }

            public void setHorizontalAlign(String HorizontalAlign) {
                this.HorizontalAlign = HorizontalAlign;
            }

            public void setVerticalAlign(String VerticalAlign) {
                this.VerticalAlign = VerticalAlign;
            }

            public void setAutoLineFeed(boolean AutoLineFeed) {
                this.AutoLineFeed = AutoLineFeed;
            }

            public String getFontMode() {
                return FontMode;
            }

            public String getFont() {
                return Font;
            }

            public String getFontStyle() {
                return FontStyle;
            }

            public String getFontSize() {
                return FontSize;
            }

            public boolean getFontUnderline() {
                return FontUnderline;
            }

            public String getFontColor() {
                return FontColor;
            }

            public String getBackColor() {
                return BackColor;
            }

            public String getConditionStyle() {
                return ConditionStyle;
            }

            public String getHorizontalAlign() {
                return HorizontalAlign;
            }

            public String getVerticalAlign() {
                return VerticalAlign;
            }

            public boolean getAutoLineFeed() {
                return AutoLineFeed;
            }


        }

        /**
         * Returns null until set_DataLink is called, even if the DataLink String was already set.
         */
        public DataLink get_DataLink() {
            return _DataLink;
        }

        public void set_DataLink(DataLink _DataLink) {
            this._DataLink = _DataLink;
        }

        /**
         * Resolved against the String field DataLink the same way as ColumnStyle. Its three flags
         * can be stored in any combination; nothing requires EnableDataLink to be true when
         * EnableContextDataLink or LinkToDefaultAction is.
         */
        public class DataLink {

            private boolean EnableDataLink;
            private boolean EnableContextDataLink;
            private boolean LinkToDefaultAction;
            /**
             * LinkToReportTpl and LinkToReportQueryColumns are plain Strings and are never checked
             * against any bean's Columns or QueryColumns.
             */
            private String LinkToReportTpl;
            private String LinkToReportQueryColumns;
            /**
             * Holds text, while _DataLinkQueryMapping holds a list of maps. Neither setter updates
             * the other, so code that fills one and reads the other sees null or out-of-date data.
             */
            private String DataLinkQueryMapping;
            /**
             * LinkedTreeMap is the map type Gson builds for a JSON object when no concrete class
             * is given. It is used raw here, so keys and values come out as Object and need casts.
             */
            private ArrayList<LinkedTreeMap> _DataLinkQueryMapping;

            public void setEnableDataLink(boolean EnableDataLink) {
                this.EnableDataLink = EnableDataLink;
            }

            public void setEnableContextDataLink(boolean EnableContextDataLink) {
                this.EnableContextDataLink = EnableContextDataLink;
            }

            public void setLinkToDefaultAction(boolean LinkToDefaultAction) {
                this.LinkToDefaultAction = LinkToDefaultAction;
            }

            public void setLinkToReportTpl(String LinkToReportTpl) {
                this.LinkToReportTpl = LinkToReportTpl;
            }

            public void setLinkToReportQueryColumns(String LinkToReportQueryColumns) {
                this.LinkToReportQueryColumns = LinkToReportQueryColumns;
            }

            /**
             * Returns only the String form; the list-of-maps form is reached through
             * get_DataLinkQueryMapping.
             */
            public String getDataLinkQueryMapping() {
                return DataLinkQueryMapping;
            }

            public void setDataLinkQueryMapping(String dataLinkQueryMapping) {
                DataLinkQueryMapping = dataLinkQueryMapping;
            }

            public boolean getEnableDataLink() {
                return EnableDataLink;
            }

            public boolean getEnableContextDataLink() {
                return EnableContextDataLink;
            }

            public boolean getLinkToDefaultAction() {
                return LinkToDefaultAction;
            }

            public String getLinkToReportTpl() {
                return LinkToReportTpl;
            }

            public String getLinkToReportQueryColumns() {
                return LinkToReportQueryColumns;
            }

            /**
             * Returns the stored list itself, so changes to it or to its maps show in this
             * DataLink.
             */
            public ArrayList<LinkedTreeMap> get_DataLinkQueryMapping() {
                return _DataLinkQueryMapping;
            }

            public void set_DataLinkQueryMapping(ArrayList<LinkedTreeMap> _DataLinkQueryMapping) {
                this._DataLinkQueryMapping = _DataLinkQueryMapping;
            }
        }

        /**
         * Returns null until set_DataFormat is called, regardless of what setDataFormat stored in
         * the String field.
         */
        public DataFormat get_DataFormat() {
            return _DataFormat;
        }

        public void set_DataFormat(DataFormat _DataFormat) {
            this._DataFormat = _DataFormat;
        }

        /**
         * Holds settings only and applies none of them. Prefix, suffix, thousands separation and
         * the date pattern are left to the code that reads them. Like ColumnStyle, it shares its
         * name with a String field of ColumnsEntity.
         */
        public class DataFormat {

            private String DataPrefix;
            private String DataSuffix;
            /**
             * ThousandSpliter defaults to false. DataPrefix and DataSuffix default to null, and
             * Java string concatenation turns a null reference into the text "null", so joining
             * them without a check gives, for example, "null12".
             */
            private boolean ThousandSpliter;
            private String DateFormat;

            public void setDataPrefix(String DataPrefix) {
                this.DataPrefix = DataPrefix;
            }

            public void setDataSuffix(String DataSuffix) {
                this.DataSuffix = DataSuffix;
            }

            public void setThousandSpliter(boolean ThousandSpliter) {
                this.ThousandSpliter = ThousandSpliter;
            }

            /**
             * Stored as free text and not checked as a date pattern here; any parsing of it
             * happens outside this class.
             */
            public void setDateFormat(String DateFormat) {
                this.DateFormat = DateFormat;
            }

            public String getDataPrefix() {
                return DataPrefix;
            }

            public String getDataSuffix() {
                return DataSuffix;
            }

            public boolean getThousandSpliter() {
                return ThousandSpliter;
            }

            public String getDateFormat() {
                return DateFormat;
            }
        }
    }
}
