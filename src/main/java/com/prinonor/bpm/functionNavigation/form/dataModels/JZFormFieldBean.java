/*
 * Plain metadata bean describing one form field: its captions, group, data and control types,
 * default value, passive appearance, value and data-source settings, validation strings and
 * capture options. It only stores values through getters and setters and interprets none of them.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

/**
 * Description:表单字段元数据
 */
public class JZFormFieldBean {
    private String Id;
    private String EntityFormId;//表单id
    /**
     * Stored as a raw int; this class has no mapping from the number to a control.
     */
    private int ControlTypes;//控件类型
    private String Caption;
    private String InternationalCaption;
    /**
     * Kept beside Caption and InternationalCaption; the class never chooses among the three, so
     * callers decide which to show.
     */
    private String RealCaption;
    private String GroupName;
    private String InternationalGroupName;
    private String FieldName;
    private int DataType;//字段类型
    private int DataLength;
    private String Expression;
    private String EmptyText;
    /**
     * Typed as Object, so the default can be of any type and callers must check it before use.
     */
    private Object DefaultValue;
    private String PassiveAppearanceMode;
    private String PassiveAppearanceController;
    private String PassiveAppearanceRule;
    /**
     * PassiveValueType, PassiveValueController and PassiveValueRule, like the three
     * PassiveAppearance fields above, are held as raw values and never evaluated here.
     */
    private int PassiveValueType;
    private String PassiveValueController;
    private String PassiveValueRule;
    private String Formulation;//按钮执行脚本
    private String PassiveDataSourceController;
    private int DataSourceType;
    private String DataSource;
    private String NumType;
    private String Unit;//货币类型
    /**
     * No range is enforced; any int, including a negative one, is accepted.
     */
    private int TailDigits;//金额尾数
    private String Summary;//文本框提示
    /**
     * Both validation strings are only stored; no matching or script evaluation happens in this
     * class.
     */
    private String ValidateString;//正则表达式
    private String ValidateExpression;//验证脚本
    /**
     * Defaults to false until set.
     */
    private boolean Nullable;
    /**
     * Kept as an unparsed string.
     */
    private String TimeZone;
    private boolean CameraOnly;//是否仅拍照
    private boolean AddWaterMark;//是否添加水印
    private boolean EnableCodeScan;//扫一扫字段是否启动扫一扫功能
    private boolean RemotePaging;//远程搜索的时候是否需要分页
    private boolean OpenAccess;//字段是否开放给外部

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getEntityFormId() {
        return EntityFormId;
    }

    public void setEntityFormId(String entityFormId) {
        EntityFormId = entityFormId;
    }

    public int getControlTypes() {
        return ControlTypes;
    }

    public void setControlTypes(int controlTypes) {
        ControlTypes = controlTypes;
    }

    public String getCaption() {
        return Caption;
    }

    public void setCaption(String caption) {
        Caption = caption;
    }

    public String getInternationalCaption() {
        return InternationalCaption;
    }

    public void setInternationalCaption(String internationalCaption) {
        InternationalCaption = internationalCaption;
    }

    public String getRealCaption() {
        return RealCaption;
    }

    public void setRealCaption(String realCaption) {
        RealCaption = realCaption;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getInternationalGroupName() {
        return InternationalGroupName;
    }

    public void setInternationalGroupName(String internationalGroupName) {
        InternationalGroupName = internationalGroupName;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public int getDataLength() {
        return DataLength;
    }

    public void setDataLength(int dataLength) {
        DataLength = dataLength;
    }

    public String getExpression() {
        return Expression;
    }

    public void setExpression(String expression) {
        Expression = expression;
    }

    public String getEmptyText() {
        return EmptyText;
    }

    public void setEmptyText(String emptyText) {
        EmptyText = emptyText;
    }

    public Object getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(Object defaultValue) {
        DefaultValue = defaultValue;
    }

    public String getPassiveAppearanceMode() {
        return PassiveAppearanceMode;
    }

    public void setPassiveAppearanceMode(String passiveAppearanceMode) {
        PassiveAppearanceMode = passiveAppearanceMode;
    }

    public String getPassiveAppearanceController() {
        return PassiveAppearanceController;
    }

    public void setPassiveAppearanceController(String passiveAppearanceController) {
        PassiveAppearanceController = passiveAppearanceController;
    }

    public String getPassiveAppearanceRule() {
        return PassiveAppearanceRule;
    }

    public void setPassiveAppearanceRule(String passiveAppearanceRule) {
        PassiveAppearanceRule = passiveAppearanceRule;
    }

    public int getPassiveValueType() {
        return PassiveValueType;
    }

    public void setPassiveValueType(int passiveValueType) {
        PassiveValueType = passiveValueType;
    }

    public String getPassiveValueController() {
        return PassiveValueController;
    }

    public void setPassiveValueController(String passiveValueController) {
        PassiveValueController = passiveValueController;
    }

    public String getPassiveValueRule() {
        return PassiveValueRule;
    }

    public void setPassiveValueRule(String passiveValueRule) {
        PassiveValueRule = passiveValueRule;
    }

    public String getFormulation() {
        return Formulation;
    }

    public void setFormulation(String formulation) {
        Formulation = formulation;
    }

    public String getPassiveDataSourceController() {
        return PassiveDataSourceController;
    }

    public void setPassiveDataSourceController(String passiveDataSourceController) {
        PassiveDataSourceController = passiveDataSourceController;
    }

    public int getDataSourceType() {
        return DataSourceType;
    }

    public void setDataSourceType(int dataSourceType) {
        DataSourceType = dataSourceType;
    }

    public String getDataSource() {
        return DataSource;
    }

    public void setDataSource(String dataSource) {
        DataSource = dataSource;
    }

    public String getNumType() {
        return NumType;
    }

    public void setNumType(String numType) {
        NumType = numType;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public int getTailDigits() {
        return TailDigits;
    }

    public void setTailDigits(int tailDigits) {
        TailDigits = tailDigits;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    public String getValidateString() {
        return ValidateString;
    }

    public void setValidateString(String validateString) {
        ValidateString = validateString;
    }

    public String getValidateExpression() {
        return ValidateExpression;
    }

    public void setValidateExpression(String validateExpression) {
        ValidateExpression = validateExpression;
    }

    public boolean isNullable() {
        return Nullable;
    }

    public void setNullable(boolean nullable) {
        Nullable = nullable;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public boolean isCameraOnly() {
        return CameraOnly;
    }

    public void setCameraOnly(boolean cameraOnly) {
        CameraOnly = cameraOnly;
    }

    public boolean isAddWaterMark() {
        return AddWaterMark;
    }

    public void setAddWaterMark(boolean addWaterMark) {
        AddWaterMark = addWaterMark;
    }

    public boolean isEnableCodeScan() {
        return EnableCodeScan;
    }

    public void setEnableCodeScan(boolean enableCodeScan) {
        EnableCodeScan = enableCodeScan;
    }

    public boolean isRemotePaging() {
        return RemotePaging;
    }

    public void setRemotePaging(boolean remotePaging) {
        RemotePaging = remotePaging;
    }

    public boolean isOpenAccess() {
        return OpenAccess;
    }

    public void setOpenAccess(boolean openAccess) {
        OpenAccess = openAccess;
    }
}
