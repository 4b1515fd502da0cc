/*
 * Holds one form template read from JSON: its identity, status, permission strings, field list and
 * several settings that arrive as JSON text. The text settings (AppearanceHash, ControlNameHash,
 * AutoFillHash, DataSourceHash, RequiredControlHash) are stored as strings and turned into maps
 * only by initHashs. So initHashs has to run after the string fields are filled and before the map
 * getters are expected to hold content. Most map and list getters create an empty container on
 * demand, and the toolbar settings are parsed lazily on first access and cached.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

public class JZFormTemplateModel extends JZBaseModel implements Serializable {

    /**
     * The content argument is not used, so a template built this way keeps every field at its
     * default until setters, deserialization or initHashs fill it.
     */
    public JZFormTemplateModel(Object content) {
    }

    private String Action;
    public String getAction() { return Action; }
    public void setAction(String value) { Action = value; }

    private String Id;
    public String getId() { return Id; }
    public void setId(String value) { Id = value; }

    private String ParentId;
    public String getParentId() { return ParentId; }
    public void setParentId(String value) { ParentId = value; }

    private String InternationalName;
    public String getInternationalName() { return InternationalName; }
    public void setInternationalName(String value) { InternationalName = value; }

    private String Status;
    public String getStatus() { return Status; }
    public void setStatus(String value) { Status = value; }

    private String TemplateType;
    public String getTemplateType() { return TemplateType; }
    public void setTemplateType(String value) { TemplateType = value; }

    private String Creator;
    public String getCreator() { return Creator; }
    public void setCreator(String value) { Creator = value; }

    private String CreateTime;
    public String getCreateTime() { return CreateTime; }
    public void setCreateTime(String value) { CreateTime = value; }

    private int Version;
    public int getVersion() { return Version; }
    public void setVersion(int version) { Version = version; }

    private String HasInstance;
    public String getHasInstance() { return HasInstance; }
    public void setHasInstance(String value) { HasInstance = value; }

    private String CreatorName;
    public String getCreatorName() { return CreatorName; }
    public void setCreatorName(String value) { CreatorName = value; }

    /**
     * Parsed form of AppearanceHash, filled by initHashs or setAppearanceHashMap; both leave it
     * non-null, and the getter supplies an empty map if neither has run.
     */
    private HashMap<String, Object> appearanceHashMap;
    public HashMap<String, Object> getAppearanceHashMap() {
        if (appearanceHashMap == null) {
            appearanceHashMap = new HashMap<>();
        }
        return appearanceHashMap;
    }
    /**
     * Raw JSON text for the appearance map; it has no effect on appearanceHashMap until initHashs
     * parses it.
     */
    private String AppearanceHash;
    public String getAppearanceHash() { return AppearanceHash; }
    /**
     * Passing null stores a fresh empty map, so later callers of getAppearanceHashMap get a map
     * they can write to; the other map setters follow the same rule.
     */
    public void setAppearanceHashMap(HashMap<String, Object> appearanceHashMap) {
        this.appearanceHashMap = appearanceHashMap;
        if (appearanceHashMap == null) {
            this.appearanceHashMap = new HashMap<>();
        }
    }

    private HashMap<String, Object> autoFillHashMap;
    /**
     * Unlike the other map getters this one creates nothing, so it returns null until initHashs or
     * setAutoFillHashMap has run.
     */
    public HashMap<String, Object> getAutoFillHashMap() { return autoFillHashMap; }
    private String AutoFillHash;
    public String getAutoFillHash() { return AutoFillHash; }
    public void setAutoFillHashMap(HashMap<String, Object> autoFillHashMap) {
        this.autoFillHashMap = autoFillHashMap;
        if (autoFillHashMap == null) {
            this.autoFillHashMap = new HashMap<>();
        }
    }

    private HashMap<String, Object> dataSourceHashMap;
    public HashMap<String, Object> getDataSourceHashMap() {
        if (dataSourceHashMap == null) {
            dataSourceHashMap = new HashMap<>();
        }
        return dataSourceHashMap;
    }
    private String DataSourceHash;
    public String getDataSourceHash() { return DataSourceHash; }
    public void setDataSourceHashMap(HashMap<String, Object> dataSourceHashMap) {
        this.dataSourceHashMap = dataSourceHashMap;
        if (dataSourceHashMap == null) {
            this.dataSourceHashMap = new HashMap<>();
        }
    }

    private HashMap<String, Object> controlNameHashMap;
    public HashMap<String, Object> getControlNameHashMap() {
        if (controlNameHashMap == null) {
            controlNameHashMap = new HashMap<>();
        }
        return controlNameHashMap;
    }
    private String ControlNameHash;
    public String getControlNameHash() { return ControlNameHash; }
    public void setControlNameHashMap(HashMap<String, Object> controlNameHashMap) {
        this.controlNameHashMap = controlNameHashMap;
        if (controlNameHashMap == null) {
            this.controlNameHashMap = new HashMap<>();
        }
    }

    private HashMap<String, Object> requiredControlHashMap;
    public HashMap<String, Object> getRequiredControlHashMap() {
        if (requiredControlHashMap == null) {
            requiredControlHashMap = new HashMap<>();
        }
        return requiredControlHashMap;
    }
    /**
     * Within this class this text reaches requiredControlHashMap only through initHashs.
     */
    private String RequiredControlHash;
    /**
     * Typed sub-form list for callers; initHashs fills it from the untyped SubEntityForm list
     * below only while this one is still null.
     */
    private ArrayList<LinkedTreeMap<String, String>> subEntityForm;
    public ArrayList<LinkedTreeMap<String, String>> getSubEntityForm() {
        if (subEntityForm == null) {
            subEntityForm = new ArrayList<>();
        }
        return subEntityForm;
    }
    /**
     * Untyped counterpart of subEntityForm; initHashs writes it back to JSON and reads it again as
     * an ArrayList, whose elements Gson produces as LinkedTreeMap.
     */
    private ArrayList SubEntityForm;
    public void setSubEntityForm(ArrayList<LinkedTreeMap<String, String>> subEntityForm) { this.subEntityForm = subEntityForm; }

    /**
     * Each field is a JSON object kept as a LinkedTreeMap, so its values use Gson's generic types:
     * nested objects as LinkedTreeMap, numbers as Double.
     */
    private ArrayList<LinkedTreeMap<String, Object>> Fields;
    public ArrayList<LinkedTreeMap<String, Object>> getFields() {
        if (Fields == null) {
            Fields = new ArrayList<>();
        }
        return Fields;
    }

    public void setFields(ArrayList<LinkedTreeMap<String, Object>> mFields) {
        Fields = mFields;
    }

    private String C;
    public String getC() { return C; }
    public void setC(String value) { C = value; }

    private String R;
    public String getR() { return R; }
    public void setR(String value) { R = value; }

    private String U;
    public String getU() { return U; }
    public void setU(String value) { U = value; }

    private String D;
    public String getD() { return D; }
    public void setD(String value) { D = value; }

    private String SU;
    public String getSU() { return SU; }
    public void setSU(String value) { SU = value; }

    private String Control;
    public String getControl() { return Control; }
    public void setControl(String value) { Control = value; }

    private String Veto;
    public String getVeto() { return Veto; }
    public void setVeto(String value) { Veto = value; }

    private String Export;
    public String getExport() { return Export; }
    public void setExport(String value) { Export = value; }
    // 存储Hash字符串
    public void setAppearanceHash(String appearanceHash) { AppearanceHash = appearanceHash; }
    public void setControlNameHash(String controlNameHash) { ControlNameHash = controlNameHash; }
    public String getControlNameHashStr() { return ControlNameHash; }
    public void setAutoFillHash(String autoFillHash) { AutoFillHash = autoFillHash; }
    public String getAutoFillHashStr() { return AutoFillHash; }
    public void setDataSourceHash(String dataSourceHash) { DataSourceHash = dataSourceHash; }
    public String getDataSourceHashStr() { return DataSourceHash; }

    /**
     * Returns the raw Fields reference without the lazy creation in getFields, so the result can
     * be null.
     */
    public ArrayList getFieldsStr() { return Fields; }

    private String ResolvePageUrl;
    public String getResolvePageUrl() { return ResolvePageUrl; }

    private Boolean IsResolveByCode;
    /**
     * A missing value counts as false, so unboxing cannot throw when the key was absent.
     */
    public Boolean isResolveByCode() { return IsResolveByCode != null && IsResolveByCode; }

    /**
     * Parses each non-empty JSON text into its map with the given Gson, replacing the map held
     * before. For example, AppearanceHash {"a":1} gives appearanceHashMap {a=1.0}, because Gson
     * reads untyped numbers as Double. An empty or null string keeps the existing map, and a null
     * map afterwards becomes an empty one. The map getters never parse on their own.
     */
    public void initHashs(Gson gson) {
        if (!TextUtils.isEmpty(AppearanceHash)) { appearanceHashMap = gson.fromJson(AppearanceHash, HashMap.class); }
        if (appearanceHashMap == null) { appearanceHashMap = new HashMap<>(); }
        // Here the null fallback sits inside the branch, so an empty ControlNameHash leaves the
        // field as it was; getControlNameHashMap still supplies an empty map on demand.
        if (!TextUtils.isEmpty(ControlNameHash)) {
            controlNameHashMap = gson.fromJson(ControlNameHash, HashMap.class);
            if (controlNameHashMap == null) { controlNameHashMap = new HashMap<>(); }
        }
        if (!TextUtils.isEmpty(AutoFillHash)) { autoFillHashMap = gson.fromJson(AutoFillHash, HashMap.class); }
        if (autoFillHashMap == null) { autoFillHashMap = new HashMap<>(); }
        if (!TextUtils.isEmpty(DataSourceHash)) { dataSourceHashMap = gson.fromJson(DataSourceHash, HashMap.class); }
        if (dataSourceHashMap == null) { dataSourceHashMap = new HashMap<>(); }
        // A list already given through setSubEntityForm is kept. A null SubEntityForm serializes
        // to "null" and reads back as null, which getSubEntityForm later replaces with an empty
        // list.
        if (subEntityForm == null) { subEntityForm = gson.fromJson(gson.toJson(SubEntityForm), ArrayList.class); }
        if (Fields == null) { Fields = gson.fromJson(gson.toJson(Fields), ArrayList.class); }
        if (!TextUtils.isEmpty(RequiredControlHash)) { requiredControlHashMap = gson.fromJson(RequiredControlHash, HashMap.class); }
        if (requiredControlHashMap == null) { requiredControlHashMap = new HashMap<>(); }
    }
    private String Name;
    public String getName() { return Name; }
    public void setName(String name) { Name = name; }

    private int AppFieldLabel;
    public int getAppFieldLabel() { return AppFieldLabel; }
    public void setAppFieldLabel(int appFieldLabel) { AppFieldLabel = appFieldLabel; }

    /**
     * Gson reads the ToolbarSetting key into this text, which getToolbarSetting parses into
     * toolbarSettingModel.
     */
    @SerializedName("ToolbarSetting")
    private String toolbarSettingStr;
    private ToolbarSetting toolbarSettingModel;
    /**
     * Parses toolbarSettingStr with the shared Gson from JZCommonUtil on the first call and caches
     * the object. It returns null when the text is empty or parsing throws. After a failure the
     * cache stays null, so each later call retries the parse and prints the stack trace again.
     */
    @Nullable
    public ToolbarSetting getToolbarSetting() {
        if (toolbarSettingModel == null && !TextUtils.isEmpty(toolbarSettingStr)) {
            try {
                toolbarSettingModel = JZCommonUtil.getGson().fromJson(toolbarSettingStr, ToolbarSetting.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return toolbarSettingModel;
    }

    private String QRCodeConfig;
    public String getQRCodeConfig() { return QRCodeConfig; }

    /**
     * Toolbar switches read from the ToolbarSetting JSON; a flag absent from that JSON stays
     * false.
     */
    public class ToolbarSetting implements Serializable {
        private boolean DisableStagingFun;
        public boolean isDisableStagingFun() { return DisableStagingFun; }
        public void setDisableStagingFun(boolean disableStagingFun) { DisableStagingFun = disableStagingFun; }

        private boolean DisablePrintFun;
        public boolean isDisablePrintFun() { return DisablePrintFun; }
        public void setDisablePrintFun(boolean disablePrintFun) { DisablePrintFun = disablePrintFun; }

        private boolean DisableCopyFun;
        public boolean isDisableCopyFun() { return DisableCopyFun; }
        public void setDisableCopyFun(boolean disableCopyFun) { DisableCopyFun = disableCopyFun; }

        private boolean CloseFormAfterFormSubmit;
        public boolean isCloseFormAfterFormSubmit() { return CloseFormAfterFormSubmit; }
        public void setCloseFormAfterFormSubmit(boolean closeFormAfterFormSubmit) { CloseFormAfterFormSubmit = closeFormAfterFormSubmit; }
    }

    /**
     * The hash entries print the raw JSON strings, while controlNameHashMap, subEntityForm and
     * Fields print as collections. Name, AppFieldLabel, the other parsed maps and the toolbar, QR
     * code and resolve settings are left out.
     */
    @Override
    public String toString() {
        return "JZFormTemplateModel{" +
                "Action='" + Action + '\'' +
                ", Id='" + Id + '\'' +
                ", ParentId='" + ParentId + '\'' +
                ", InternationalName='" + InternationalName + '\'' +
                ", Status='" + Status + '\'' +
                ", TemplateType='" + TemplateType + '\'' +
                ", Creator='" + Creator + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Version=" + Version +
                ", HasInstance='" + HasInstance + '\'' +
                ", CreatorName='" + CreatorName + '\'' +
                ", appearanceHash=" + AppearanceHash +
                ", autoFillHash=" + AutoFillHash +
                ", dataSourceHash=" + DataSourceHash +
                ", controlNameHashMap=" + controlNameHashMap +
                ", subEntityForm=" + subEntityForm +
                ", Fields=" + Fields +
                ", C='" + C + '\'' +
                ", R='" + R + '\'' +
                ", U='" + U + '\'' +
                ", D='" + D + '\'' +
                ", SU='" + SU + '\'' +
                ", Control='" + Control + '\'' +
                ", Veto='" + Veto + '\'' +
                ", Export='" + Export + '\'' +
                '}';
    }
}
