/*
 * Holds a configuration record that Gson fills from JSON. Gson sets the fields directly by
 * reflection, so the getters and setters matter only to Java callers. ConFigData carries an id, an
 * enable flag, a name and a list of ConfigDataBean entries. Each entry pairs a template id and
 * item name with a FormTplDataBean template and a list of rows held as string maps. The template
 * lists its FieldsBean field definitions, and FormDatasBean offers typed String fields for keys
 * labelled in Chinese. No class here checks, converts or derives any value; all state is plain
 * mutable fields set either by Gson or through the setters.
 */
package com.prinonor.bpm.start.dataModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Top of the tree. Under Gson's default naming policy each unannotated field binds to the JSON key
 * spelled exactly like it, capital letter included, so
 * {"Id":"a","Enable":true,"ConfigName":"n","ConfigData":[]} fills all four fields. Renaming a
 * field stops Gson from filling it, and that key is then silently ignored. Renaming a getter
 * changes nothing for Gson.
 */
public class ConFigData {

    private String Id;
    /**
     * Primitive, so a missing key or a JSON null leaves false; a record that was switched off
     * cannot be told apart from one whose flag was never sent.
     */
    private boolean Enable;
    private String ConfigName;
    /**
     * Null when the key is absent and empty when the JSON holds []. Code that loops over it must
     * guard the null case. Gson builds an ArrayList for a field typed as List.
     */
    private List<ConfigDataBean> ConfigData;

    public String getId() {
        return Id;
    }

    /**
     * Setters only assign and check nothing, so null, empty or duplicate values are accepted as
     * given.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }

    public String getConfigName() {
        return ConfigName;
    }

    public void setConfigName(String ConfigName) {
        this.ConfigName = ConfigName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object.
     */
    public List<ConfigDataBean> getConfigData() {
        return ConfigData;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setConfigData(List<ConfigDataBean> ConfigData) {
        this.ConfigData = ConfigData;
    }

    /**
     * One entry of ConfigData: ids and a name, the template that describes a form, and the rows
     * filled in for it. Static, so instances hold no reference to a ConFigData and Gson can build
     * them on their own. Nothing in this class checks that FormTplId equals the Id held inside
     * FormTplData.
     */
    public static class ConfigDataBean {

        /**
         * A String, so a numeric id in the JSON is kept as its text, e.g. 42 is stored as "42".
         */
        private String FormTplId;
        private String ConfigItemName;
        /**
         * Typed as the nested bean, so Gson descends into the JSON object under this key and fills
         * that bean field by field; null when the key is missing or holds null.
         */
        private FormTplDataBean FormTplData;
        /**
         * Each row is kept as a raw String-to-String map, so every key in a JSON row survives,
         * including keys FormDatasBean has no field for. Gson reads a number or boolean value as
         * its text, so 12 becomes "12" and true becomes "true". A nested object or array under a
         * row key makes parsing fail, and so does the same key appearing twice in one row.
         */
        private List<HashMap<String,String>> FormDatas;

        public String getFormTplId() {
            return FormTplId;
        }

        public void setFormTplId(String FormTplId) {
            this.FormTplId = FormTplId;
        }

        public String getConfigItemName() {
            return ConfigItemName;
        }

        public void setConfigItemName(String ConfigItemName) {
            this.ConfigItemName = ConfigItemName;
        }

        public FormTplDataBean getFormTplData() {
            return FormTplData;
        }

        public void setFormTplData(FormTplDataBean FormTplData) {
            this.FormTplData = FormTplData;
        }

        /**
         * Gson puts JSON nulls into the map, so get returns null both for a missing key and for a
         * key whose value is null; use containsKey to tell these two cases apart.
         */
        public List<HashMap<String,String>> getFormDatas() {
            return FormDatas;
        }

        public void setFormDatas(List<HashMap<String,String>> FormDatas) {
            this.FormDatas = FormDatas;
        }



        /**
         * Typed view of one row. Each annotated field takes its JSON key from SerializedName,
         * which overrides both the field name and any naming policy. Where a key has a hyphen, the
         * field name is the key with the hyphen removed, because a hyphen cannot appear in a Java
         * identifier. For example, the key 签到功能配置-签到范围 fills the field 签到功能配置签到范围. Every member is
         * a String, so numbers and timestamps keep their raw text and must be parsed by the
         * caller.
         */
        public static class FormDatasBean {

            /**
             * Unannotated, so it binds to the key Id itself, unlike the labelled fields that
             * follow.
             */
            private String Id;
            /**
             * Here the key has no hyphen and the annotation repeats the field name. Keeping the
             * annotation means a rename of the Java field will not change the key it reads.
             */
            @SerializedName("需要签退")
            private String 需要签退;
            @SerializedName("标题")
            private String 标题;
            @SerializedName("签到功能编号")
            private String 签到功能编号;
            /**
             * The key keeps its hyphen while the field name drops it. If the annotation were
             * removed or rewritten to match the field name, Gson would look for the hyphen-free
             * key, and this field would stay null for JSON that uses the hyphenated label.
             */
            @SerializedName("签退功能配置-定点签退")
            private String 签退功能配置定点签退;
            @SerializedName("签到功能配置-签到中心位置")
            private String 签到功能配置签到中心位置;
            @SerializedName("签到功能配置-签到范围")
            private String 签到功能配置签到范围;
            @SerializedName("签到功能配置-类别")
            private String 签到功能配置类别;
            @SerializedName("修改时间")
            private String 修改时间;
            @SerializedName("创建人岗位")
            private String 创建人岗位;
            @SerializedName("创建人")
            private String 创建人;
            @SerializedName("序号")
            private String 序号;
            /**
             * Keys in this run share a prefix before the hyphen, as do the later runs. Gson
             * matches each key as one whole string, so the prefix does no grouping, and a key that
             * differs in any character leaves its field null.
             */
            @SerializedName("签到信息存储配置-员工姓名字段")
            private String 签到信息存储配置员工姓名字段;
            @SerializedName("签到信息存储配置-员工ID字段")
            private String 签到信息存储配置员工ID字段;
            @SerializedName("签到信息存储配置-签到时间字段")
            private String 签到信息存储配置签到时间字段;
            @SerializedName("签到信息存储配置-签到记录单据")
            private String 签到信息存储配置签到记录单据;
            @SerializedName("签到信息存储配置-签到地址字段")
            private String 签到信息存储配置签到地址字段;
            @SerializedName("签到信息存储配置-签到经度字段")
            private String 签到信息存储配置签到经度字段;
            @SerializedName("签到信息存储配置-签到纬度字段")
            private String 签到信息存储配置签到纬度字段;
            @SerializedName("签到信息存储配置-签到设备类型字段")
            private String 签到信息存储配置签到设备类型字段;
            @SerializedName("签到信息存储配置-签到功能名称字段")
            private String 签到信息存储配置签到功能名称字段;
            @SerializedName("签到信息存储配置-签到附加信息字段")
            private String 签到信息存储配置签到附加信息字段;
            @SerializedName("签到信息存储配置-签到功能编号字段")
            private String 签到信息存储配置签到功能编号字段;
            @SerializedName("应用场景")
            private String 应用场景;
            @SerializedName("备注")
            private String 备注;
            @SerializedName("名称")
            private String 名称;
            @SerializedName("创建时间")
            private String 创建时间;
            @SerializedName("修改人")
            private String 修改人;
            @SerializedName("签退功能配置-签退状态字段")
            private String 签退功能配置签退状态字段;
            @SerializedName("签退信息存储配置-签退地址字段")
            private String 签退信息存储配置签退地址字段;
            @SerializedName("签退信息存储配置-签退经度字段")
            private String 签退信息存储配置签退经度字段;
            @SerializedName("签退信息存储配置-签退纬度字段")
            private String 签退信息存储配置签退纬度字段;
            @SerializedName("签退信息存储配置-签退时间字段")
            private String 签退信息存储配置签退时间字段;
            @SerializedName("签退信息存储配置-签退设备类型字段")
            private String 签退信息存储配置签退设备类型字段;
            @SerializedName("签退信息存储配置-签退附加信息字段")
            private String 签退信息存储配置签退附加信息字段;
            /**
             * These two are unannotated, so they bind only to keys spelled exactly Field25 and
             * Field24 under Gson's default naming; any other spelling leaves them null.
             */
            private String Field25;
            private String Field24;

            /**
             * Plain pass-through accessors. Gson neither calls them nor needs them, so they matter
             * only to Java code that reads or builds a row.
             */
            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            /**
             * Accessor names contain the hyphen-free field name verbatim, so callers must spell
             * the name the same way, not the JSON label.
             */
            public String get需要签退() {
                return 需要签退;
            }

            public void set需要签退(String 需要签退) {
                this.需要签退 = 需要签退;
            }

            public String get标题() {
                return 标题;
            }

            public void set标题(String 标题) {
                this.标题 = 标题;
            }

            public String get签到功能编号() {
                return 签到功能编号;
            }

            public void set签到功能编号(String 签到功能编号) {
                this.签到功能编号 = 签到功能编号;
            }

            public String get签退功能配置定点签退() {
                return 签退功能配置定点签退;
            }

            public void set签退功能配置定点签退(String 签退功能配置定点签退) {
                this.签退功能配置定点签退 = 签退功能配置定点签退;
            }

            public String get签到功能配置签到中心位置() {
                return 签到功能配置签到中心位置;
            }

            public void set签到功能配置签到中心位置(String 签到功能配置签到中心位置) {
                this.签到功能配置签到中心位置 = 签到功能配置签到中心位置;
            }

            public String get签到功能配置签到范围() {
                return 签到功能配置签到范围;
            }

            public void set签到功能配置签到范围(String 签到功能配置签到范围) {
                this.签到功能配置签到范围 = 签到功能配置签到范围;
            }

            public String get签到功能配置类别() {
                return 签到功能配置类别;
            }

            public void set签到功能配置类别(String 签到功能配置类别) {
                this.签到功能配置类别 = 签到功能配置类别;
            }

            public String get修改时间() {
                return 修改时间;
            }

            public void set修改时间(String 修改时间) {
                this.修改时间 = 修改时间;
            }

            public String get创建人岗位() {
                return 创建人岗位;
            }

            public void set创建人岗位(String 创建人岗位) {
                this.创建人岗位 = 创建人岗位;
            }

            public String get创建人() {
                return 创建人;
            }

            public void set创建人(String 创建人) {
                this.创建人 = 创建人;
            }

            public String get序号() {
                return 序号;
            }

            public void set序号(String 序号) {
                this.序号 = 序号;
            }

            public String get签到信息存储配置员工姓名字段() {
                return 签到信息存储配置员工姓名字段;
            }

            public void set签到信息存储配置员工姓名字段(String 签到信息存储配置员工姓名字段) {
                this.签到信息存储配置员工姓名字段 = 签到信息存储配置员工姓名字段;
            }

            public String get签到信息存储配置员工ID字段() {
                return 签到信息存储配置员工ID字段;
            }

            public void set签到信息存储配置员工ID字段(String 签到信息存储配置员工ID字段) {
                this.签到信息存储配置员工ID字段 = 签到信息存储配置员工ID字段;
            }

            public String get签到信息存储配置签到时间字段() {
                return 签到信息存储配置签到时间字段;
            }

            public void set签到信息存储配置签到时间字段(String 签到信息存储配置签到时间字段) {
                this.签到信息存储配置签到时间字段 = 签到信息存储配置签到时间字段;
            }

            public String get签到信息存储配置签到记录单据() {
                return 签到信息存储配置签到记录单据;
            }

            public void set签到信息存储配置签到记录单据(String 签到信息存储配置签到记录单据) {
                this.签到信息存储配置签到记录单据 = 签到信息存储配置签到记录单据;
            }

            public String get签到信息存储配置签到地址字段() {
                return 签到信息存储配置签到地址字段;
            }

            public void set签到信息存储配置签到地址字段(String 签到信息存储配置签到地址字段) {
                this.签到信息存储配置签到地址字段 = 签到信息存储配置签到地址字段;
            }

            public String get签到信息存储配置签到经度字段() {
                return 签到信息存储配置签到经度字段;
            }

            public void set签到信息存储配置签到经度字段(String 签到信息存储配置签到经度字段) {
                this.签到信息存储配置签到经度字段 = 签到信息存储配置签到经度字段;
            }

            public String get签到信息存储配置签到纬度字段() {
                return 签到信息存储配置签到纬度字段;
            }

            public void set签到信息存储配置签到纬度字段(String 签到信息存储配置签到纬度字段) {
                this.签到信息存储配置签到纬度字段 = 签到信息存储配置签到纬度字段;
            }

            public String get签到信息存储配置签到设备类型字段() {
                return 签到信息存储配置签到设备类型字段;
            }

            public void set签到信息存储配置签到设备类型字段(String 签到信息存储配置签到设备类型字段) {
                this.签到信息存储配置签到设备类型字段 = 签到信息存储配置签到设备类型字段;
            }

            public String get签到信息存储配置签到功能名称字段() {
                return 签到信息存储配置签到功能名称字段;
            }

            public void set签到信息存储配置签到功能名称字段(String 签到信息存储配置签到功能名称字段) {
                this.签到信息存储配置签到功能名称字段 = 签到信息存储配置签到功能名称字段;
            }

            public String get签到信息存储配置签到附加信息字段() {
                return 签到信息存储配置签到附加信息字段;
            }

            public void set签到信息存储配置签到附加信息字段(String 签到信息存储配置签到附加信息字段) {
                this.签到信息存储配置签到附加信息字段 = 签到信息存储配置签到附加信息字段;
            }

            public String get签到信息存储配置签到功能编号字段() {
                return 签到信息存储配置签到功能编号字段;
            }

            public void set签到信息存储配置签到功能编号字段(String 签到信息存储配置签到功能编号字段) {
                this.签到信息存储配置签到功能编号字段 = 签到信息存储配置签到功能编号字段;
            }

            public String get应用场景() {
                return 应用场景;
            }

            public void set应用场景(String 应用场景) {
                this.应用场景 = 应用场景;
            }

            public String get备注() {
                return 备注;
            }

            public void set备注(String 备注) {
                this.备注 = 备注;
            }

            public String get名称() {
                return 名称;
            }

            public void set名称(String 名称) {
                this.名称 = 名称;
            }

            public String get创建时间() {
                return 创建时间;
            }

            public void set创建时间(String 创建时间) {
                this.创建时间 = 创建时间;
            }

            public String get修改人() {
                return 修改人;
            }

            public void set修改人(String 修改人) {
                this.修改人 = 修改人;
            }

            public String get签退功能配置签退状态字段() {
                return 签退功能配置签退状态字段;
            }

            public void set签退功能配置签退状态字段(String 签退功能配置签退状态字段) {
                this.签退功能配置签退状态字段 = 签退功能配置签退状态字段;
            }

            public String get签退信息存储配置签退地址字段() {
                return 签退信息存储配置签退地址字段;
            }

            public void set签退信息存储配置签退地址字段(String 签退信息存储配置签退地址字段) {
                this.签退信息存储配置签退地址字段 = 签退信息存储配置签退地址字段;
            }

            public String get签退信息存储配置签退经度字段() {
                return 签退信息存储配置签退经度字段;
            }

            public void set签退信息存储配置签退经度字段(String 签退信息存储配置签退经度字段) {
                this.签退信息存储配置签退经度字段 = 签退信息存储配置签退经度字段;
            }

            public String get签退信息存储配置签退纬度字段() {
                return 签退信息存储配置签退纬度字段;
            }

            public void set签退信息存储配置签退纬度字段(String 签退信息存储配置签退纬度字段) {
                this.签退信息存储配置签退纬度字段 = 签退信息存储配置签退纬度字段;
            }

            public String get签退信息存储配置签退时间字段() {
                return 签退信息存储配置签退时间字段;
            }

            public void set签退信息存储配置签退时间字段(String 签退信息存储配置签退时间字段) {
                this.签退信息存储配置签退时间字段 = 签退信息存储配置签退时间字段;
            }

            public String get签退信息存储配置签退设备类型字段() {
                return 签退信息存储配置签退设备类型字段;
            }

            public void set签退信息存储配置签退设备类型字段(String 签退信息存储配置签退设备类型字段) {
                this.签退信息存储配置签退设备类型字段 = 签退信息存储配置签退设备类型字段;
            }

            public String get签退信息存储配置签退附加信息字段() {
                return 签退信息存储配置签退附加信息字段;
            }

            public void set签退信息存储配置签退附加信息字段(String 签退信息存储配置签退附加信息字段) {
                this.签退信息存储配置签退附加信息字段 = 签退信息存储配置签退附加信息字段;
            }

            /**
             * Like the labelled fields, Field25 and Field24 are Strings, so a numeric value in the
             * JSON arrives as its text.
             */
            public String getField25() {
                return Field25;
            }

            public void setField25(String Field25) {
                this.Field25 = Field25;
            }

            public String getField24() {
                return Field24;
            }

            public void setField24(String Field24) {
                this.Field24 = Field24;
            }
        }

        /**
         * Template carried by each ConfigDataBean: header values, a set of boolean flags and the
         * list of field definitions. It implements Serializable while its enclosing classes do
         * not. Being a static nested class, it holds no reference to an outer instance, so Java
         * serialization can write it alone. That succeeds only if every value held in its Object
         * and List fields is itself serializable, or an exception is thrown at write time.
         */
        public static class FormTplDataBean implements Serializable {

            private String Action;
            private String Id;
            /**
             * Typed as Object, so with Gson's default settings its runtime class follows the JSON:
             * null stays null, a string becomes String, a number becomes Double (7 becomes 7.0),
             * an object becomes a Map and an array becomes a List. Check the type before casting.
             */
            private Object ParentId;
            private String Name;
            /**
             * Primitive ints here and below read a missing key or JSON null as 0. Gson accepts a
             * quoted numeric string such as "3", but throws on a fractional value such as 1.5
             * instead of truncating it.
             */
            private int Status;
            private int TemplateType;
            private String Creator;
            /**
             * Kept as the raw text from the JSON; nothing here parses it as a date, so checks on
             * its format fall to the caller.
             */
            private String CreateTime;
            /**
             * A value outside the int range makes Gson throw rather than wrap, e.g. 3000000000
             * fails to parse.
             */
            private int Version;
            /**
             * Gson's boolean reading accepts true and false, and also a quoted string parsed with
             * Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false. A missing key
             * leaves false.
             */
            private boolean HasInstance;
            /**
             * Object like ParentId, so its getter returns whatever type Gson produced for this
             * key, or null.
             */
            private Object CreatorName;
            /**
             * The hash fields are opaque strings; nothing here computes, compares or checks them.
             */
            private String AppearanceHash;
            private String AutoFillHash;
            private String DataSourceHash;
            private String ControlNameHash;
            private String InternationalName;
            private boolean C;
            private boolean R;
            private boolean LU;
            private boolean U;
            private boolean D;
            /**
             * These flags, like the short-named ones just above, are declared again with the same
             * names on FieldsBean. The template and each field read their own copy from their own
             * JSON object, and a missing key leaves false.
             */
            private boolean IgnoreDefault;
            private boolean SU;
            private boolean Control;
            private boolean Veto;
            private boolean Export;
            /**
             * The wildcard element type makes Gson read each element as it would an Object field:
             * maps for JSON objects and Double for numbers. Through the wildcard, callers can read
             * elements but cannot add typed ones.
             */
            private List<?> SubEntityForm;
            /**
             * The element type is concrete, so each JSON object in this array becomes a
             * FieldsBean. The list keeps the order of the JSON array; it is not sorted by the
             * OrderIndex of each field.
             */
            private List<FieldsBean> Fields;

            public String getAction() {
                return Action;
            }

            public void setAction(String Action) {
                this.Action = Action;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public Object getParentId() {
                return ParentId;
            }

            public void setParentId(Object ParentId) {
                this.ParentId = ParentId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public int getTemplateType() {
                return TemplateType;
            }

            public void setTemplateType(int TemplateType) {
                this.TemplateType = TemplateType;
            }

            public String getCreator() {
                return Creator;
            }

            public void setCreator(String Creator) {
                this.Creator = Creator;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getVersion() {
                return Version;
            }

            public void setVersion(int Version) {
                this.Version = Version;
            }

            public boolean isHasInstance() {
                return HasInstance;
            }

            public void setHasInstance(boolean HasInstance) {
                this.HasInstance = HasInstance;
            }

            public Object getCreatorName() {
                return CreatorName;
            }

            public void setCreatorName(Object CreatorName) {
                this.CreatorName = CreatorName;
            }

            public String getAppearanceHash() {
                return AppearanceHash;
            }

            public void setAppearanceHash(String AppearanceHash) {
                this.AppearanceHash = AppearanceHash;
            }

            public String getAutoFillHash() {
                return AutoFillHash;
            }

            public void setAutoFillHash(String AutoFillHash) {
                this.AutoFillHash = AutoFillHash;
            }

            public String getDataSourceHash() {
                return DataSourceHash;
            }

            public void setDataSourceHash(String DataSourceHash) {
                this.DataSourceHash = DataSourceHash;
            }

            public String getControlNameHash() {
                return ControlNameHash;
            }

            public void setControlNameHash(String ControlNameHash) {
                this.ControlNameHash = ControlNameHash;
            }

            public String getInternationalName() {
                return InternationalName;
            }

            public void setInternationalName(String InternationalName) {
                this.InternationalName = InternationalName;
            }

            public boolean isC() {
                return C;
            }

            public void setC(boolean C) {
                this.C = C;
            }

            public boolean isR() {
                return R;
            }

            public void setR(boolean R) {
                this.R = R;
            }

            public boolean isLU() {
                return LU;
            }

            public void setLU(boolean LU) {
                this.LU = LU;
            }

            public boolean isU() {
                return U;
            }

            public void setU(boolean U) {
                this.U = U;
            }

            public boolean isD() {
                return D;
            }

            public void setD(boolean D) {
                this.D = D;
            }

            public boolean isIgnoreDefault() {
                return IgnoreDefault;
            }

            public void setIgnoreDefault(boolean IgnoreDefault) {
                this.IgnoreDefault = IgnoreDefault;
            }

            public boolean isSU() {
                return SU;
            }

            public void setSU(boolean SU) {
                this.SU = SU;
            }

            public boolean isControl() {
                return Control;
            }

            public void setControl(boolean Control) {
                this.Control = Control;
            }

            public boolean isVeto() {
                return Veto;
            }

            public void setVeto(boolean Veto) {
                this.Veto = Veto;
            }

            public boolean isExport() {
                return Export;
            }

            public void setExport(boolean Export) {
                this.Export = Export;
            }

            /**
             * Returns the stored list itself, so a caller that modifies it modifies this template.
             */
            public List<?> getSubEntityForm() {
                return SubEntityForm;
            }

            public void setSubEntityForm(List<?> SubEntityForm) {
                this.SubEntityForm = SubEntityForm;
            }

            public List<FieldsBean> getFields() {
                return Fields;
            }

            public void setFields(List<FieldsBean> Fields) {
                this.Fields = Fields;
            }

            /**
             * One field definition of a template. It mixes Strings, ints and booleans with many
             * Object members whose runtime class depends on the JSON, as with ParentId. It
             * implements Serializable, which requires the values held in those Object members to
             * be serializable as well. Static, so it holds no reference to the enclosing template.
             */
            public static class FieldsBean implements Serializable {

                private String Action;
                private String Id;
                private String EntityFormId;
                /**
                 * ControlTypes, DataType and DataLength read 0 when the key is absent or null,
                 * which cannot be told apart from an explicit 0 in the JSON.
                 */
                private int ControlTypes;
                private String Caption;
                private String GroupName;
                private String FieldName;
                private int DataType;
                private int DataLength;
                /**
                 * False both for a JSON false and for a missing key.
                 */
                private boolean Nullable;
                private Object TimeZone;
                private Object Expression;
                private String EmptyText;
                /**
                 * Stored as text whatever the field's DataType is; a JSON number here is kept as
                 * its digits.
                 */
                private String DefaultValue;
                private boolean ChangeRow;
                private boolean Hidden;
                private String ValidateExpression;
                private Object PassiveAppearanceMode;
                private Object PassiveAppearanceController;
                private Object PassiveAppearanceRule;
                private Object PassiveValueType;
                private Object PassiveValueController;
                private Object PassiveValueController2;
                /**
                 * A String, unlike the Passive members around it, so a JSON object under this key
                 * makes parsing fail instead of becoming a map.
                 */
                private String PassiveValueRule;
                private String Formulation;
                private Object AutoCode;
                private Object PassiveDataSourceController;
                private Object DataSourceType;
                private String DataSource;
                /**
                 * Stored exactly as read. The Fields list that holds this bean is not ordered by
                 * it here, so code that needs this order must sort the list itself.
                 */
                private int OrderIndex;
                private Object NumType;
                private Object Unit;
                private Object TailDigits;
                private Object Summary;
                /**
                 * Under Gson's defaults a numeric Width arrives as Double, so 120 becomes 120.0
                 * and a cast to Integer throws ClassCastException; go through Number.intValue
                 * instead.
                 */
                private Object Width;
                private boolean RemotePaging;
                /**
                 * Reads 0 when the key is absent; nothing here checks that it is positive.
                 */
                private int PagingSize;
                private boolean EnableCodeScan;
                private boolean CameraOnly;
                private boolean AddWaterMark;
                private boolean EnableAdvanceFunctions;
                private boolean EnableCascadeUpdate;
                private Object CascadeFilter;
                private Object ControlHeight;
                private boolean OpenAccess;
                private Object FormulationValue;
                private Object DatasourceTable;
                private Object DatasourceField;
                private Object DatasourceCondition;
                private Object DatasourceValue;
                private Object DatasourceDictionayTypeId;
                /**
                 * A String while the Datasource members above are Object, so only a JSON string,
                 * number or boolean can fill it.
                 */
                private String ValidateString;
                private Object AutoCodeRule;
                private String InternationalCaption;
                private String InternationalGroupName;
                /**
                 * Same flag names as on FormTplDataBean. Each field keeps its own copy read from
                 * its own JSON object, and nothing here combines these with the template's flags.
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

                public void setAction(String Action) {
                    this.Action = Action;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getEntityFormId() {
                    return EntityFormId;
                }

                public void setEntityFormId(String EntityFormId) {
                    this.EntityFormId = EntityFormId;
                }

                public int getControlTypes() {
                    return ControlTypes;
                }

                public void setControlTypes(int ControlTypes) {
                    this.ControlTypes = ControlTypes;
                }

                public String getCaption() {
                    return Caption;
                }

                public void setCaption(String Caption) {
                    this.Caption = Caption;
                }

                public String getGroupName() {
                    return GroupName;
                }

                public void setGroupName(String GroupName) {
                    this.GroupName = GroupName;
                }

                public String getFieldName() {
                    return FieldName;
                }

                public void setFieldName(String FieldName) {
                    this.FieldName = FieldName;
                }

                public int getDataType() {
                    return DataType;
                }

                public void setDataType(int DataType) {
                    this.DataType = DataType;
                }

                public int getDataLength() {
                    return DataLength;
                }

                public void setDataLength(int DataLength) {
                    this.DataLength = DataLength;
                }

                public boolean isNullable() {
                    return Nullable;
                }

                public void setNullable(boolean Nullable) {
                    this.Nullable = Nullable;
                }

                public Object getTimeZone() {
                    return TimeZone;
                }

                public void setTimeZone(Object TimeZone) {
                    this.TimeZone = TimeZone;
                }

                public Object getExpression() {
                    return Expression;
                }

                public void setExpression(Object Expression) {
                    this.Expression = Expression;
                }

                public String getEmptyText() {
                    return EmptyText;
                }

                public void setEmptyText(String EmptyText) {
                    this.EmptyText = EmptyText;
                }

                public String getDefaultValue() {
                    return DefaultValue;
                }

                public void setDefaultValue(String DefaultValue) {
                    this.DefaultValue = DefaultValue;
                }

                public boolean isChangeRow() {
                    return ChangeRow;
                }

                public void setChangeRow(boolean ChangeRow) {
                    this.ChangeRow = ChangeRow;
                }

                public boolean isHidden() {
                    return Hidden;
                }

                public void setHidden(boolean Hidden) {
                    this.Hidden = Hidden;
                }

                public String getValidateExpression() {
                    return ValidateExpression;
                }

                public void setValidateExpression(String ValidateExpression) {
                    this.ValidateExpression = ValidateExpression;
                }

                public Object getPassiveAppearanceMode() {
                    return PassiveAppearanceMode;
                }

                public void setPassiveAppearanceMode(Object PassiveAppearanceMode) {
                    this.PassiveAppearanceMode = PassiveAppearanceMode;
                }

                public Object getPassiveAppearanceController() {
                    return PassiveAppearanceController;
                }

                public void setPassiveAppearanceController(Object PassiveAppearanceController) {
                    this.PassiveAppearanceController = PassiveAppearanceController;
                }

                public Object getPassiveAppearanceRule() {
                    return PassiveAppearanceRule;
                }

                public void setPassiveAppearanceRule(Object PassiveAppearanceRule) {
                    this.PassiveAppearanceRule = PassiveAppearanceRule;
                }

                public Object getPassiveValueType() {
                    return PassiveValueType;
                }

                public void setPassiveValueType(Object PassiveValueType) {
                    this.PassiveValueType = PassiveValueType;
                }

                public Object getPassiveValueController() {
                    return PassiveValueController;
                }

                public void setPassiveValueController(Object PassiveValueController) {
                    this.PassiveValueController = PassiveValueController;
                }

                public Object getPassiveValueController2() {
                    return PassiveValueController2;
                }

                public void setPassiveValueController2(Object PassiveValueController2) {
                    this.PassiveValueController2 = PassiveValueController2;
                }

                public String getPassiveValueRule() {
                    return PassiveValueRule;
                }

                public void setPassiveValueRule(String PassiveValueRule) {
                    this.PassiveValueRule = PassiveValueRule;
                }

                public String getFormulation() {
                    return Formulation;
                }

                public void setFormulation(String Formulation) {
                    this.Formulation = Formulation;
                }

                public Object getAutoCode() {
                    return AutoCode;
                }

                public void setAutoCode(Object AutoCode) {
                    this.AutoCode = AutoCode;
                }

                public Object getPassiveDataSourceController() {
                    return PassiveDataSourceController;
                }

                public void setPassiveDataSourceController(Object PassiveDataSourceController) {
                    this.PassiveDataSourceController = PassiveDataSourceController;
                }

                public Object getDataSourceType() {
                    return DataSourceType;
                }

                public void setDataSourceType(Object DataSourceType) {
                    this.DataSourceType = DataSourceType;
                }

                public String getDataSource() {
                    return DataSource;
                }

                public void setDataSource(String DataSource) {
                    this.DataSource = DataSource;
                }

                /**
                 * Returns the stored index only; see the field for why list order may differ.
                 */
                public int getOrderIndex() {
                    return OrderIndex;
                }

                public void setOrderIndex(int OrderIndex) {
                    this.OrderIndex = OrderIndex;
                }

                public Object getNumType() {
                    return NumType;
                }

                public void setNumType(Object NumType) {
                    this.NumType = NumType;
                }

                public Object getUnit() {
                    return Unit;
                }

                public void setUnit(Object Unit) {
                    this.Unit = Unit;
                }

                public Object getTailDigits() {
                    return TailDigits;
                }

                public void setTailDigits(Object TailDigits) {
                    this.TailDigits = TailDigits;
                }

                public Object getSummary() {
                    return Summary;
                }

                public void setSummary(Object Summary) {
                    this.Summary = Summary;
                }

                /**
                 * Returns the raw object Gson stored; see the Width field for its possible runtime
                 * classes.
                 */
                public Object getWidth() {
                    return Width;
                }

                public void setWidth(Object Width) {
                    this.Width = Width;
                }

                public boolean isRemotePaging() {
                    return RemotePaging;
                }

                public void setRemotePaging(boolean RemotePaging) {
                    this.RemotePaging = RemotePaging;
                }

                public int getPagingSize() {
                    return PagingSize;
                }

                public void setPagingSize(int PagingSize) {
                    this.PagingSize = PagingSize;
                }

                public boolean isEnableCodeScan() {
                    return EnableCodeScan;
                }

                public void setEnableCodeScan(boolean EnableCodeScan) {
                    this.EnableCodeScan = EnableCodeScan;
                }

                public boolean isCameraOnly() {
                    return CameraOnly;
                }

                public void setCameraOnly(boolean CameraOnly) {
                    this.CameraOnly = CameraOnly;
                }

                public boolean isAddWaterMark() {
                    return AddWaterMark;
                }

                public void setAddWaterMark(boolean AddWaterMark) {
                    this.AddWaterMark = AddWaterMark;
                }

                public boolean isEnableAdvanceFunctions() {
                    return EnableAdvanceFunctions;
                }

                public void setEnableAdvanceFunctions(boolean EnableAdvanceFunctions) {
                    this.EnableAdvanceFunctions = EnableAdvanceFunctions;
                }

                public boolean isEnableCascadeUpdate() {
                    return EnableCascadeUpdate;
                }

                public void setEnableCascadeUpdate(boolean EnableCascadeUpdate) {
                    this.EnableCascadeUpdate = EnableCascadeUpdate;
                }

                public Object getCascadeFilter() {
                    return CascadeFilter;
                }

                public void setCascadeFilter(Object CascadeFilter) {
                    this.CascadeFilter = CascadeFilter;
                }

                public Object getControlHeight() {
                    return ControlHeight;
                }

                public void setControlHeight(Object ControlHeight) {
                    this.ControlHeight = ControlHeight;
                }

                public boolean isOpenAccess() {
                    return OpenAccess;
                }

                public void setOpenAccess(boolean OpenAccess) {
                    this.OpenAccess = OpenAccess;
                }

                public Object getFormulationValue() {
                    return FormulationValue;
                }

                public void setFormulationValue(Object FormulationValue) {
                    this.FormulationValue = FormulationValue;
                }

                public Object getDatasourceTable() {
                    return DatasourceTable;
                }

                public void setDatasourceTable(Object DatasourceTable) {
                    this.DatasourceTable = DatasourceTable;
                }

                public Object getDatasourceField() {
                    return DatasourceField;
                }

                public void setDatasourceField(Object DatasourceField) {
                    this.DatasourceField = DatasourceField;
                }

                public Object getDatasourceCondition() {
                    return DatasourceCondition;
                }

                public void setDatasourceCondition(Object DatasourceCondition) {
                    this.DatasourceCondition = DatasourceCondition;
                }

                public Object getDatasourceValue() {
                    return DatasourceValue;
                }

                public void setDatasourceValue(Object DatasourceValue) {
                    this.DatasourceValue = DatasourceValue;
                }

                public Object getDatasourceDictionayTypeId() {
                    return DatasourceDictionayTypeId;
                }

                public void setDatasourceDictionayTypeId(Object DatasourceDictionayTypeId) {
                    this.DatasourceDictionayTypeId = DatasourceDictionayTypeId;
                }

                public String getValidateString() {
                    return ValidateString;
                }

                public void setValidateString(String ValidateString) {
                    this.ValidateString = ValidateString;
                }

                public Object getAutoCodeRule() {
                    return AutoCodeRule;
                }

                public void setAutoCodeRule(Object AutoCodeRule) {
                    this.AutoCodeRule = AutoCodeRule;
                }

                public String getInternationalCaption() {
                    return InternationalCaption;
                }

                public void setInternationalCaption(String InternationalCaption) {
                    this.InternationalCaption = InternationalCaption;
                }

                public String getInternationalGroupName() {
                    return InternationalGroupName;
                }

                public void setInternationalGroupName(String InternationalGroupName) {
                    this.InternationalGroupName = InternationalGroupName;
                }

                public boolean isC() {
                    return C;
                }

                public void setC(boolean C) {
                    this.C = C;
                }

                public boolean isR() {
                    return R;
                }

                public void setR(boolean R) {
                    this.R = R;
                }

                public boolean isLU() {
                    return LU;
                }

                public void setLU(boolean LU) {
                    this.LU = LU;
                }

                public boolean isU() {
                    return U;
                }

                public void setU(boolean U) {
                    this.U = U;
                }

                public boolean isD() {
                    return D;
                }

                public void setD(boolean D) {
                    this.D = D;
                }

                public boolean isIgnoreDefault() {
                    return IgnoreDefault;
                }

                public void setIgnoreDefault(boolean IgnoreDefault) {
                    this.IgnoreDefault = IgnoreDefault;
                }

                public boolean isSU() {
                    return SU;
                }

                public void setSU(boolean SU) {
                    this.SU = SU;
                }

                public boolean isControl() {
                    return Control;
                }

                public void setControl(boolean Control) {
                    this.Control = Control;
                }

                public boolean isVeto() {
                    return Veto;
                }

                public void setVeto(boolean Veto) {
                    this.Veto = Veto;
                }

                /**
                 * Returns false both for a JSON false and for a key that was never sent.
                 */
                public boolean isExport() {
                    return Export;
                }

                public void setExport(boolean Export) {
                    this.Export = Export;
                }
            }
        }
    }
}
