/*
 * Holds a nested response as plain serializable classes. The outer bean pairs a session id string
 * with a DtoBean. The DtoBean carries a success flag, a count and a DataBean, and the DataBean
 * lists ConfigDataBean items. Each item holds one FormTplDataBean with its FieldsBean list, plus a
 * two-level list of FormDatasBean entries. No method computes anything: every getter returns the
 * stored field and every setter replaces it, so values arrive through setters, reflection or Java
 * deserialization, and readers walk down with getters, checking each level for null.
 */
package com.prinonor.bpm.signIn.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Both fields start as null, so a new instance has neither a session id nor a DtoBean until set.
 * Java serialization also needs every object reachable through the fields to be serializable, so
 * each nested class below implements Serializable as well.
 */
public class SignConfigBean implements Serializable {

    /**
     * A plain string set by setSessionId; nothing here checks it for null or empty, so callers
     * that need a session must test it themselves.
     */
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the stored DtoBean itself, not a copy, so edits made through the result change this
     * bean; it returns null until setDto has run.
     */
    public DtoBean getDto() {
        return dto;
    }

    public void setDto(DtoBean dto) {
        this.dto = dto;
    }

    /**
     * Declared below its accessors, which is legal in Java because a field's scope is the whole
     * class body.
     */
    private DtoBean dto;

    /**
     * A static nested class, so it can be created without an enclosing SignConfigBean instance;
     * this lets a no-argument constructor be called through reflection.
     */
    public static class DtoBean implements Serializable {

        /**
         * Primitive fields default to false and 0, so after construction an absent value can't be
         * told apart from an explicit false or zero. The Object-typed fields default to null
         * instead.
         */
        private boolean success;
        private DataBean data;
        /**
         * Held as an int, so it accepts anything up to Integer.MAX_VALUE, including negatives; no
         * code here relates it to the size of any list in DataBean.
         */
        private int total;
        /**
         * message, id and RoleAction are typed Object, so whatever is set is kept as is, and a
         * reader must check the runtime type before casting.
         */
        private Object message;
        private Object id;
        /**
         * Capitalised unlike its siblings. Under the JavaBeans naming rule the getter and setter
         * below still expose it as property roleAction, so a tool that reads accessors and one
         * that reads field names see different keys for it.
         */
        private Object RoleAction;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        /**
         * Returns the stored DataBean, or null until set. Reaching a template's fields takes
         * getDto().getData().getConfigData().get(i).getFormTplData().getFields(), and any step can
         * yield null.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Accepts any int, including negatives; nothing validates it.
         */
        public void setTotal(int total) {
            this.total = total;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public Object getRoleAction() {
            return RoleAction;
        }

        /**
         * Assigns the capitalised field directly; the parameter name differs from it only in case,
         * so no this. qualifier is needed.
         */
        public void setRoleAction(Object roleAction) {
            RoleAction = roleAction;
        }

        /**
         * Has the same four members as SignConfigStaticBean but with typed nested lists. Its
         * fields start with capitals while the accessors follow JavaBeans names, so for example
         * getConfigName maps to property configName over field ConfigName.
         */
        public static class DataBean implements Serializable{
            /**
             * The getter and setter pass the list reference straight through without copying, so
             * the caller and this bean share one list, and a null list stays null.
             */
            private List<ConfigDataBean> ConfigData;
            private String ConfigName;
            /**
             * Defaults to false, so a bean that was never given a value reads as not enabled.
             */
            private boolean Enable;
            private String Id;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            /**
             * Under JavaBeans naming this boolean getter gives property enable, while the field is
             * named Enable.
             */
            public boolean isEnable() {
                return Enable;
            }

            public void setEnable(boolean enable) {
                Enable = enable;
            }

            public String getConfigName() {
                return ConfigName;
            }

            public void setConfigName(String configName) {
                ConfigName = configName;
            }

            public List<ConfigDataBean> getConfigData() {
                return ConfigData;
            }

            public void setConfigData(List<ConfigDataBean> configData) {
                ConfigData = configData;
            }

            /**
             * One configuration item: a template id string, the item name, the template itself in
             * FormTplData, and value entries in FormDatas. Nothing makes FormTplId equal
             * FormTplData.getId(); the two are stored independently.
             */
            public static class ConfigDataBean implements Serializable {

                private String FormTplId;
                private String ConfigItemName;
                private FormTplDataBean FormTplData;
                /**
                 * A two-level list whose outer list holds inner lists of FormDatasBean, so one
                 * entry takes two indexes; for example, getFormDatas().get(0).get(2) is the third
                 * entry of the first inner list. Either level may be null or empty, and neither is
                 * checked here.
                 */
                private List<List<FormDatasBean>> FormDatas;

                public String getFormTplId() {
                    return FormTplId;
                }

                public void setFormTplId(String formTplId) {
                    FormTplId = formTplId;
                }

                public String getConfigItemName() {
                    return ConfigItemName;
                }

                public void setConfigItemName(String configItemName) {
                    ConfigItemName = configItemName;
                }

                public FormTplDataBean getFormTplData() {
                    return FormTplData;
                }

                public void setFormTplData(FormTplDataBean formTplData) {
                    FormTplData = formTplData;
                }

                /**
                 * Returns the outer list itself, so the inner lists it holds are shared with the
                 * caller as well.
                 */
                public List<List<FormDatasBean>> getFormDatas() {
                    return FormDatas;
                }

                public void setFormDatas(List<List<FormDatasBean>> formDatas) {
                    FormDatas = formDatas;
                }

                /**
                 * One value entry: an id, a field name, a value of any type, and four boolean
                 * flags R, U, C and D that default to false. No code here links its FieldName to a
                 * FieldsBean.
                 */
                public static class FormDatasBean implements Serializable{

                    private String Id;
                    /**
                     * Typed Object, so the value keeps whatever runtime type was set, such as a
                     * String, a Number or a nested structure; readers must check the type before
                     * casting.
                     */
                    private Object Value;
                    private String FieldName;
                    /**
                     * Single-letter booleans. JavaBeans decapitalising turns isR into property r,
                     * so accessor-based tools use the lowercase key while the field is named R.
                     */
                    private boolean R;
                    private boolean U;
                    private boolean C;
                    private boolean D;
                    private Object RoleAction;

                    public String getId() {
                        return Id;
                    }

                    public void setId(String id) {
                        Id = id;
                    }

                    public Object getValue() {
                        return Value;
                    }

                    public void setValue(Object value) {
                        Value = value;
                    }

                    public String getFieldName() {
                        return FieldName;
                    }

                    public void setFieldName(String fieldName) {
                        FieldName = fieldName;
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

                    public boolean isC() {
                        return C;
                    }

                    public void setC(boolean c) {
                        C = c;
                    }

                    public boolean isD() {
                        return D;
                    }

                    public void setD(boolean d) {
                        D = d;
                    }

                    public Object getRoleAction() {
                        return RoleAction;
                    }

                    public void setRoleAction(Object roleAction) {
                        RoleAction = roleAction;
                    }
                }

                /**
                 * Describes a template: identity and audit strings, integer type, version and
                 * status codes, hash strings, a block of boolean flags, an untyped SubEntityForm
                 * list and the Fields list.
                 */
                public static class FormTplDataBean implements Serializable {

                    /**
                     * Action appears both here and in each FieldsBean as an independent string;
                     * nothing links the two.
                     */
                    private String Action;
                    /**
                     * Typed Object and null by default, unlike the String ids, so a reader must
                     * check its runtime type.
                     */
                    private Object ParentId;
                    /**
                     * TemplateType, Version and Status are plain ints that default to 0; no
                     * constants or range checks exist here, so any int is accepted.
                     */
                    private int TemplateType;
                    private String Creator;
                    /**
                     * Kept as a raw string; nothing here parses it, so its format is whatever the
                     * setter was given.
                     */
                    private String CreateTime;
                    private int Version;
                    private boolean HasInstance;
                    /**
                     * Typed Object, while Creator is a String; the setter accepts any value, and
                     * nothing keeps the two consistent.
                     */
                    private Object CreatorName;
                    /**
                     * The four hash fields are stored as opaque strings; this class never computes
                     * or compares them.
                     */
                    private String AppearanceHash;
                    private String AutoFillHash;
                    private String DataSourceHash;
                    private String ControlNameHash;
                    /**
                     * Stored separately from Name; nothing here chooses between the two.
                     */
                    private String InternationalName;
                    /**
                     * The same flag set appears in FieldsBean, and every flag defaults to false.
                     * Under JavaBeans naming, isLU and isSU keep their case as properties LU and
                     * SU because their first two letters are uppercase, while isC, isR, isU and
                     * isD give c, r, u and d.
                     */
                    private boolean C;
                    private boolean R;
                    private boolean LU;
                    private boolean U;
                    private boolean D;
                    private boolean IgnoreDefault;
                    private boolean SU;
                    private boolean Control;
                    private boolean Veto;
                    private boolean Export;
                    private int Status;
                    private String Name;
                    private String Id;
                    /**
                     * The wildcard element type means elements come back as Object and nothing but
                     * null can be added, so a changed list must be built and passed to the setter.
                     */
                    private List<?> SubEntityForm;
                    /**
                     * Holds the field definitions of this template. Each FieldsBean also carries
                     * an EntityFormId, which nothing here checks against this template's Id.
                     */
                    private List<FieldsBean> Fields;

                    public String getAction() {
                        return Action;
                    }

                    public void setAction(String action) {
                        Action = action;
                    }

                    public Object getParentId() {
                        return ParentId;
                    }

                    public void setParentId(Object parentId) {
                        ParentId = parentId;
                    }

                    public int getTemplateType() {
                        return TemplateType;
                    }

                    /**
                     * Accepts any int; nothing in this class increments or compares versions.
                     */
                    public void setTemplateType(int templateType) {
                        TemplateType = templateType;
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

                    public int getVersion() {
                        return Version;
                    }

                    public void setVersion(int version) {
                        Version = version;
                    }

                    /**
                     * Under JavaBeans naming this getter gives property hasInstance over field
                     * HasInstance.
                     */
                    public boolean isHasInstance() {
                        return HasInstance;
                    }

                    public void setHasInstance(boolean hasInstance) {
                        HasInstance = hasInstance;
                    }

                    public Object getCreatorName() {
                        return CreatorName;
                    }

                    public void setCreatorName(Object creatorName) {
                        CreatorName = creatorName;
                    }

                    public String getAppearanceHash() {
                        return AppearanceHash;
                    }

                    public void setAppearanceHash(String appearanceHash) {
                        AppearanceHash = appearanceHash;
                    }

                    public String getAutoFillHash() {
                        return AutoFillHash;
                    }

                    public void setAutoFillHash(String autoFillHash) {
                        AutoFillHash = autoFillHash;
                    }

                    public String getDataSourceHash() {
                        return DataSourceHash;
                    }

                    public void setDataSourceHash(String dataSourceHash) {
                        DataSourceHash = dataSourceHash;
                    }

                    public String getControlNameHash() {
                        return ControlNameHash;
                    }

                    public void setControlNameHash(String controlNameHash) {
                        ControlNameHash = controlNameHash;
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

                    /**
                     * Needs this. because the parameter LU has exactly the field's name; without
                     * the qualifier the assignment would write the parameter to itself and leave
                     * the field unchanged.
                     */
                    public void setLU(boolean LU) {
                        this.LU = LU;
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

                    /**
                     * As with setLU, the this. qualifier is required here, or the field SU would
                     * never be written.
                     */
                    public void setSU(boolean SU) {
                        this.SU = SU;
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

                    public int getStatus() {
                        return Status;
                    }

                    public void setStatus(int status) {
                        Status = status;
                    }

                    public String getName() {
                        return Name;
                    }

                    public void setName(String name) {
                        Name = name;
                    }

                    public String getId() {
                        return Id;
                    }

                    public void setId(String id) {
                        Id = id;
                    }

                    /**
                     * Returns the stored list itself, so callers share it with this bean.
                     */
                    public List<?> getSubEntityForm() {
                        return SubEntityForm;
                    }

                    public void setSubEntityForm(List<?> subEntityForm) {
                        SubEntityForm = subEntityForm;
                    }

                    /**
                     * Returns the shared list without copying, so adding or removing a FieldsBean
                     * through it changes this template.
                     */
                    public List<FieldsBean> getFields() {
                        return Fields;
                    }

                    public void setFields(List<FieldsBean> fields) {
                        Fields = fields;
                    }

                    /**
                     * Describes one form field: identity, display text, data type and length,
                     * validation and default strings, passive appearance, value and data-source
                     * settings, numeric formatting, paging and capture options, data-source
                     * details, and the same flag block as its template.
                     */
                    public static class FieldsBean implements Serializable {

                        private String Action;
                        private String Id;
                        private String EntityFormId;
                        /**
                         * ControlTypes, DataType, DataLength and the other int settings default to
                         * 0 and accept any int; this class holds no mapping of their values.
                         */
                        private int ControlTypes;
                        private String Caption;
                        private String GroupName;
                        private String FieldName;
                        private int DataType;
                        private int DataLength;
                        /**
                         * Defaults to false, so a field whose flag was never set reads as not
                         * nullable.
                         */
                        private boolean Nullable;
                        private String TimeZone;
                        private String Expression;
                        /**
                         * EmptyText and DefaultValue are only stored as strings; nothing here
                         * applies them to a FormDatasBean value.
                         */
                        private String EmptyText;
                        private String DefaultValue;
                        private boolean ChangeRow;
                        /**
                         * Defaults to false, so an unset field reads as visible.
                         */
                        private boolean Hidden;
                        /**
                         * Stored as text only; this class never evaluates ValidateExpression or
                         * ValidateString.
                         */
                        private String ValidateExpression;
                        private String ValidateString;
                        private int PassiveAppearanceMode;
                        /**
                         * The controller members are typed Object and default to null, and their
                         * contents are kept exactly as given.
                         */
                        private Object PassiveAppearanceController;
                        private String PassiveAppearanceRule;
                        private int PassiveValueType;
                        private Object PassiveValueController;
                        /**
                         * A second value controller, with its own accessor pair and kept apart
                         * from PassiveValueController; nothing here combines the two.
                         */
                        private Object PassiveValueController2;
                        private String PassiveValueRule;
                        /**
                         * Formulation is a String, while FormulationValue is an Object; each is
                         * set on its own, and nothing derives one from the other.
                         */
                        private String Formulation;
                        private String AutoCode;
                        private Object PassiveDataSourceController;
                        /**
                         * DataSourceType and DataSource are stored independently; nothing checks
                         * that the string suits the type code.
                         */
                        private int DataSourceType;
                        private String DataSource;
                        /**
                         * Only stored; nothing in this class sorts the Fields list by it, so list
                         * order and OrderIndex can differ.
                         */
                        private int OrderIndex;
                        private int NumType;
                        private String Unit;
                        /**
                         * Defaults to 0 and accepts any int, including negatives; no formatting
                         * uses it here.
                         */
                        private int TailDigits;
                        private String Summary;
                        private int Width;
                        private boolean RemotePaging;
                        /**
                         * Stored alongside RemotePaging with no check tying the two together, so a
                         * size of 0 is accepted with paging on.
                         */
                        private int PagingSize;
                        private boolean EnableCodeScan;
                        private boolean CameraOnly;
                        private boolean AddWaterMark;
                        private boolean EnableAdvanceFunctions;
                        private boolean EnableCascadeUpdate;
                        private Object CascadeFilter;
                        /**
                         * Typed Object, unlike the int Width, so it may hold a number, a string or
                         * null, and readers must check.
                         */
                        private Object ControlHeight;
                        private boolean OpenAccess;
                        private Object FormulationValue;
                        /**
                         * Spelled with a lowercase s unlike DataSource, so accessor-based tools
                         * see datasourceTable next to dataSource and dataSourceType; the two
                         * groups are unrelated here.
                         */
                        private Object DatasourceTable;
                        private Object DatasourceField;
                        private Object DatasourceCondition;
                        private Object DatasourceValue;
                        /**
                         * Accessor-based lookup uses the key datasourceDictionayTypeId, spelled
                         * exactly as the field.
                         */
                        private Object DatasourceDictionayTypeId;
                        /**
                         * Typed Object, while AutoCode is a String; they are set independently.
                         */
                        private Object AutoCodeRule;
                        /**
                         * InternationalCaption and InternationalGroupName are stored beside
                         * Caption and GroupName; nothing here picks which one to show.
                         */
                        private String InternationalCaption;
                        private String InternationalGroupName;
                        /**
                         * The same flags as in FormTplDataBean, held per field and all false by
                         * default; no code here merges template flags with field flags.
                         */
                        private boolean C;
                        private boolean R;
                        private boolean LU;
                        private boolean U;
                        private boolean D;
                        private boolean IgnoreDefault;
                        private boolean SU;
                        private boolean Control;
                        private boolean Veto;
                        private boolean Export;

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

                        public String getGroupName() {
                            return GroupName;
                        }

                        public void setGroupName(String groupName) {
                            GroupName = groupName;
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

                        public String getDefaultValue() {
                            return DefaultValue;
                        }

                        public void setDefaultValue(String defaultValue) {
                            DefaultValue = defaultValue;
                        }

                        public boolean isChangeRow() {
                            return ChangeRow;
                        }

                        public void setChangeRow(boolean changeRow) {
                            ChangeRow = changeRow;
                        }

                        public boolean isHidden() {
                            return Hidden;
                        }

                        public void setHidden(boolean hidden) {
                            Hidden = hidden;
                        }

                        public String getValidateExpression() {
                            return ValidateExpression;
                        }

                        public void setValidateExpression(String validateExpression) {
                            ValidateExpression = validateExpression;
                        }

                        public String getValidateString() {
                            return ValidateString;
                        }

                        public void setValidateString(String validateString) {
                            ValidateString = validateString;
                        }

                        public int getPassiveAppearanceMode() {
                            return PassiveAppearanceMode;
                        }

                        public void setPassiveAppearanceMode(int passiveAppearanceMode) {
                            PassiveAppearanceMode = passiveAppearanceMode;
                        }

                        public Object getPassiveAppearanceController() {
                            return PassiveAppearanceController;
                        }

                        public void setPassiveAppearanceController(Object passiveAppearanceController) {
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

                        public Object getPassiveValueController() {
                            return PassiveValueController;
                        }

                        public void setPassiveValueController(Object passiveValueController) {
                            PassiveValueController = passiveValueController;
                        }

                        public Object getPassiveValueController2() {
                            return PassiveValueController2;
                        }

                        public void setPassiveValueController2(Object passiveValueController2) {
                            PassiveValueController2 = passiveValueController2;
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

                        public Object getPassiveDataSourceController() {
                            return PassiveDataSourceController;
                        }

                        public void setPassiveDataSourceController(Object passiveDataSourceController) {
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

                        public int getOrderIndex() {
                            return OrderIndex;
                        }

                        public void setOrderIndex(int orderIndex) {
                            OrderIndex = orderIndex;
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

                        public void setWidth(int width) {
                            Width = width;
                        }

                        public boolean isRemotePaging() {
                            return RemotePaging;
                        }

                        public void setRemotePaging(boolean remotePaging) {
                            RemotePaging = remotePaging;
                        }

                        public int getPagingSize() {
                            return PagingSize;
                        }

                        public void setPagingSize(int pagingSize) {
                            PagingSize = pagingSize;
                        }

                        public boolean isEnableCodeScan() {
                            return EnableCodeScan;
                        }

                        public void setEnableCodeScan(boolean enableCodeScan) {
                            EnableCodeScan = enableCodeScan;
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

                        public boolean isEnableAdvanceFunctions() {
                            return EnableAdvanceFunctions;
                        }

                        public void setEnableAdvanceFunctions(boolean enableAdvanceFunctions) {
                            EnableAdvanceFunctions = enableAdvanceFunctions;
                        }

                        public boolean isEnableCascadeUpdate() {
                            return EnableCascadeUpdate;
                        }

                        public void setEnableCascadeUpdate(boolean enableCascadeUpdate) {
                            EnableCascadeUpdate = enableCascadeUpdate;
                        }

                        public Object getCascadeFilter() {
                            return CascadeFilter;
                        }

                        public void setCascadeFilter(Object cascadeFilter) {
                            CascadeFilter = cascadeFilter;
                        }

                        public Object getControlHeight() {
                            return ControlHeight;
                        }

                        public void setControlHeight(Object controlHeight) {
                            ControlHeight = controlHeight;
                        }

                        public boolean isOpenAccess() {
                            return OpenAccess;
                        }

                        public void setOpenAccess(boolean openAccess) {
                            OpenAccess = openAccess;
                        }

                        public Object getFormulationValue() {
                            return FormulationValue;
                        }

                        public void setFormulationValue(Object formulationValue) {
                            FormulationValue = formulationValue;
                        }

                        public Object getDatasourceTable() {
                            return DatasourceTable;
                        }

                        public void setDatasourceTable(Object datasourceTable) {
                            DatasourceTable = datasourceTable;
                        }

                        public Object getDatasourceField() {
                            return DatasourceField;
                        }

                        public void setDatasourceField(Object datasourceField) {
                            DatasourceField = datasourceField;
                        }

                        public Object getDatasourceCondition() {
                            return DatasourceCondition;
                        }

                        public void setDatasourceCondition(Object datasourceCondition) {
                            DatasourceCondition = datasourceCondition;
                        }

                        public Object getDatasourceValue() {
                            return DatasourceValue;
                        }

                        public void setDatasourceValue(Object datasourceValue) {
                            DatasourceValue = datasourceValue;
                        }

                        public Object getDatasourceDictionayTypeId() {
                            return DatasourceDictionayTypeId;
                        }

                        public void setDatasourceDictionayTypeId(Object datasourceDictionayTypeId) {
                            DatasourceDictionayTypeId = datasourceDictionayTypeId;
                        }

                        public Object getAutoCodeRule() {
                            return AutoCodeRule;
                        }

                        public void setAutoCodeRule(Object autoCodeRule) {
                            AutoCodeRule = autoCodeRule;
                        }

                        public String getInternationalCaption() {
                            return InternationalCaption;
                        }

                        public void setInternationalCaption(String internationalCaption) {
                            InternationalCaption = internationalCaption;
                        }

                        public String getInternationalGroupName() {
                            return InternationalGroupName;
                        }

                        public void setInternationalGroupName(String internationalGroupName) {
                            InternationalGroupName = internationalGroupName;
                        }

                        /**
                         * JavaBeans naming turns isC into property c; the uppercase field is read
                         * directly.
                         */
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

                        /**
                         * Requires this. for the same reason as the template's setLU: without it,
                         * the parameter would shadow the field and the field would stay unchanged.
                         */
                        public void setLU(boolean LU) {
                            this.LU = LU;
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

                        /**
                         * this. is required because the parameter SU shadows the field of the same
                         * name.
                         */
                        public void setSU(boolean SU) {
                            this.SU = SU;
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
                    }
                }
            }
        }
    }
}
