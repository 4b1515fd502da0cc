/*
 * Holds the settings of one form template field: its control and data types, caption and field
 * name, grouping and layout, passive appearance and value rules, data source, number format,
 * validation and camera options, and view state such as visibility. It is a plain mutable bean
 * whose only behaviour is field defaults plus getters and setters, and no setter checks one field
 * against another. Many int settings start at -1, which the field comments give as "not handled",
 * so a bean never filled in can be told apart from one explicitly set to 0.
 */
package com.jz.bpm.module.form.entity;

public class FormTplDataFieldsBean {
	/**
	 * Defaults to an empty string rather than null, as do Caption and FieldName, so their getters
	 * return "" on a bean that was never filled.
	 */
	private String Id = "";

	public FormTplDataFieldsBean() {
	}
	/**
	 * -1 means no control type has been chosen; the Formulation and NumType comments refer to
	 * values 2 and 3 of this field.
	 */
	private int ControlTypes = -1;
	private String Caption = "";
	private String FieldName = "";
	/**
	 * Has no initializer, so it starts at 0, unlike the -1 used by most neighbouring int settings;
	 * the Formulation comment names DataType value 2.
	 */
	private int DataType;
	/**
	 * Starts at 0; the NumType comment ties number precision to DataLength==0, and the TailDigits
	 * comment ties decimal places to DataLength below 3.
	 */
	private int DataLength = 0;
	private String GroupName;// 分组名称（贴着是同一个组）
	private String Expression;// 被动型：显示控制表达式
	/**
	 * 被动型：外观控制 1-显示、0-隐藏,-1,不处理
	 */
	private int PassiveAppearanceMode = -1;
	/**
	 * 被动型：外观控制控制字段字符串(";"分割) PassiveAppearanceController：ID
	 * PassiveAppearanceRule：规则
	 */
	private String PassiveAppearanceController;
	private String PassiveAppearanceRule;
	/**
	 * 被动型：数值控制 0-清空、1-公式赋值,-1不处理
	 */
	private int PassiveValueType = -1;
	/** 被动型：控制字段字符串(";"分割) */
	private String PassiveValueController;
	/** 被动型：规则字符串(";"分割) */
	private String PassiveValueRule = "";
	/** 0-手工录入、1-手工选择、2-动态数据源、3-自动编号,-1不处理 */
	private int DataSourceType = -1;
	/** 数据来源关联表单 */
	private String EntityFormId;
	/**
	 * Has no default and stays null until set, as do EntityFormId, EmptyText and the passive
	 * controller strings.
	 */
	private String DataSource;

	/**
	 * -1 means no position has been assigned; setOrderIndex replaces it with any int without
	 * checks.
	 */
	private int OrderIndex = -1;

	private String EmptyText;
	private String PassiveDataSourceController;
	/**
	 * 被动型：表达式 DataSourceType==0 DataType==2 ControlTypes!=2
	 * ControlTypes!=3
	 */
	private String Formulation;
	/** 自动编号含编号规则、前缀、日期形式等字符串组合 */
	private String AutoCode;

	/**
	 * NumType==0 数值精度 1-整数、2-小数 ：DataLength==0 ControlTypes != 2 ControlTypes
	 * != 3
	 */
	private int NumType = -1;
	/** 单位 */
	private String Unit;
	/** NumType==2 （小数时）小数位 ，DataLength<3 */
	private int TailDigits = -1;

	/** 宽度 1-全宽、2-半宽、3-1/3、5-1/5 */
	private int Width = -1;
	/** 隐藏该控件 1-隐藏该行、0-不隐藏该行 */
	private boolean Hidden;

	/** 描述信息 */
	private String Summary;
	private boolean U;
	private boolean R;

	private String TimeZone;
	private String Action;

	// 下面是校验参数
	private boolean Nullable;
	/** 验证方式 (字符串)目前只有 ValidateExpression==2 */
	private String ValidateString;
	/** 验证方式 0-不验证、 1-日期、 2-手机号码、 3-email地址、 4-身份证ID、 5-整数、 6-小数 */
	private String ValidateExpression;

	/**
	 * Package-private and without an initializer, so both positions start at 0 until their setters
	 * run.
	 */
	int groupPosition;
	int childPosition;

	/** 是否限制为拍照模式 */
	boolean CameraOnly;
	/** 是否开启拍照水印 */
	boolean AddWaterMark;
	/** 是否开启条码扫描 */
	boolean EnableCodeScan;

	/**
	 * Named with an is prefix, so its accessors are isMainFormField and setMainFormField rather
	 * than a getter and setter using the full field name.
	 */
	boolean isMainFormField;
	boolean visibility = true;// 可视性，上级组隐藏，那此组件也隐藏
	/**
	 * Starts true, like visibility and enable, so a new field is shown and usable until a setter
	 * turns it off.
	 */
	boolean groupVisibility = true;
	boolean enable = true;
	/**
	 * Defaults to 1, the only int in this bean that starts at 1.
	 */
	int ViewType = 1;
	/**
	 * Stays 0 until setSubFormId is called; nothing here links it to isMainFormField, so the two
	 * are set independently.
	 */
	int subFormId = 0;

	public int getSubFormId() {
		return subFormId;
	}

	public void setSubFormId(int subFormId) {
		this.subFormId = subFormId;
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

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getViewType() {
		return ViewType;
	}

	public void setViewType(int viewType) {
		ViewType = viewType;
	}

	/**
	 * Returns only this flag; groupVisibility and Hidden are stored separately and are not
	 * combined here, so a caller wanting the overall state must check each one.
	 */
	public boolean isVisibility() {
		return visibility;
	}

	public void setVisibility(boolean visibility) {
		this.visibility = visibility;
	}

	public boolean isGroupVisibility() {
		return groupVisibility;
	}

	public void setGroupVisibility(boolean groupVisibility) {
		this.groupVisibility = groupVisibility;
	}

	/**
	 * Declared among the accessors but is an ordinary field; it starts null and is not derived
	 * from Formulation or AutoCode.
	 */
	private String DefaultValue;

	public String getDefaultValue() {
		return DefaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		DefaultValue = defaultValue;
	}

	public boolean isMainFormField() {
		return isMainFormField;
	}

	public void setMainFormField(boolean isMainFormField) {
		this.isMainFormField = isMainFormField;
	}

	/**
	 * Hidden starts false, and setting it changes neither visibility nor groupVisibility.
	 */
	public boolean isHidden() {
		return Hidden;
	}

	public void setHidden(boolean hidden) {
		Hidden = hidden;
	}

	public String getTimeZone() {
		return TimeZone;
	}

	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}

	public int getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}

	public int getChildPosition() {
		return childPosition;
	}

	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public boolean isR() {
		return R;
	}

	public void setR(boolean r) {
		R = r;
	}

	public boolean isU() {
		return U;
	}

	public void setU(boolean u) {
		U = u;
	}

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

	public int getOrderIndex() {
		return OrderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		OrderIndex = orderIndex;
	}

	public String getEmptyText() {
		return EmptyText;
	}

	public void setEmptyText(String emptyText) {
		EmptyText = emptyText;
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

	public String getFieldName() {
		return FieldName;
	}

	public void setFieldName(String fieldName) {
		FieldName = fieldName;
	}

	public boolean isNullable() {
		return Nullable;
	}

	public void setNullable(boolean nullable) {
		Nullable = nullable;
	}

	public String getValidateExpression() {
		return ValidateExpression;
	}

	/**
	 * The codes listed on the field are stored as a String, so any comparison must use text such
	 * as "2", not an int.
	 */
	public void setValidateExpression(String validateExpression) {
		ValidateExpression = validateExpression;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getExpression() {
		return Expression;
	}

	public void setExpression(String expression) {
		Expression = expression;
	}

	public int getPassiveAppearanceMode() {
		return PassiveAppearanceMode;
	}

	public void setPassiveAppearanceMode(int passiveAppearanceMode) {
		PassiveAppearanceMode = passiveAppearanceMode;
	}

	public String getPassiveAppearanceController() {
		return PassiveAppearanceController;
	}

	public void setPassiveAppearanceController(
			String passiveAppearanceController) {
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

	public String getAutoCode() {
		return AutoCode;
	}

	public void setAutoCode(String autoCode) {
		AutoCode = autoCode;
	}

	public String getPassiveDataSourceController() {
		return PassiveDataSourceController;
	}

	public void setPassiveDataSourceController(String passiveDataSourceController) {
		PassiveDataSourceController = passiveDataSourceController;
	}

	public int getNumType() {
		return NumType;
	}

	public void setNumType(int numType) {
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

	/**
	 * No link to NumType is enforced, so decimal places can be set even when NumType is not 2.
	 */
	public void setTailDigits(int tailDigits) {
		TailDigits = tailDigits;
	}

	public String getSummary() {
		return Summary;
	}

	public void setSummary(String summary) {
		Summary = summary;
	}

	public int getWidth() {
		return Width;
	}

	/**
	 * Accepts any int; the widths listed on the field are 1, 2, 3 and 5, and the default -1 is
	 * outside them.
	 */
	public void setWidth(int width) {
		Width = width;
	}

	public String getValidateString() {
		return ValidateString;
	}

	public void setValidateString(String validateString) {
		ValidateString = validateString;
	}
}
