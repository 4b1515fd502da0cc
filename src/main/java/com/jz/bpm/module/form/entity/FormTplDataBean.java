/*
 * Describes a form template as Gson reads it: id, parent id, name, status, type, version, creator,
 * nested sub-form templates of the same type, field definitions, permission flags and four hash
 * strings. The @SerializedName annotations tie each annotated field to its JSON key, so the Java
 * name can change without changing what is read. setSubEntityForm and setFields rebuild their
 * lists from a JSONArray one object at a time through the shared Gson instance. clone gives a copy
 * that shares those lists with the original.
 */
package com.jz.bpm.module.form.entity;

import com.google.gson.annotations.SerializedName;
import com.jz.bpm.common.config.GlobalVariable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormTplDataBean implements Cloneable{
    @SerializedName("Action")
    public String Action;//: "",
    @SerializedName("Id")
    public String Id;//: "",
    @SerializedName("ParentId")
    public String ParentId;//: "",
    @SerializedName("Name")
    public String Name;//: "",
    @SerializedName("Status")
    public int Status;//: 0,
    @SerializedName("TemplateType")
    public int TemplateType;//: 0,
    @SerializedName("Creator")
    public String Creator;//: "",
    @SerializedName("CreateTime")
    public String CreateTime;//: "",
    @SerializedName("Version")
    public int Version;//: 0,
    @SerializedName("HasInstance")
    public boolean HasInstance;//: true,
    @SerializedName("CreatorName")
    public String CreatorName;//: "",
    @SerializedName("SubEntityForm")
	public ArrayList<FormTplDataBean> SubEntityForm=new ArrayList<FormTplDataBean>();
    @SerializedName("Fields")
    public ArrayList<FormTplDataFieldsBean> Fields=new ArrayList<>();
    private boolean C,R,U,D,SU,Control,Veto,Export;
    /**
     * Unannotated, so Gson matches each of these four strings to a JSON key spelled exactly like
     * the field.
     */
    public String AppearanceHash;
    public String AutoFillHash;
    public String ControlNameHash;
    public String DataSourceHash;



    /**
     * Starts false and changes only through setInitFinish or a matching JSON key.
     */
    boolean isInitFinish=false;

    @Override
    public FormTplDataBean clone() {
        FormTplDataBean vo = null;
        try{
            vo = (FormTplDataBean)super.clone();  //调用Object类中的方法，只能浅度复制，即复制后的对象和原对象引用了同一块内存，里面便是双方关联并互相影响的地方了
        }catch(CloneNotSupportedException exc){  //要支持深度复制，可以用序列化或局部浅度复制
            exc.printStackTrace();
        }
        return vo;
    }





    public boolean isInitFinish() {
        return isInitFinish;
    }

    public void setInitFinish(boolean initFinish) {
        isInitFinish = initFinish;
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

    public String getControlNameHash() {
        return ControlNameHash;
    }

    public void setControlNameHash(String controlNameHash) {
        ControlNameHash = controlNameHash;
    }

    public String getDataSourceHash() {
        return DataSourceHash;
    }

    public void setDataSourceHash(String dataSourceHash) {
        DataSourceHash = dataSourceHash;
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

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTemplateType() {
        return TemplateType;
    }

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

    public boolean isHasInstance() {
        return HasInstance;
    }

    public void setHasInstance(boolean hasInstance) {
        HasInstance = hasInstance;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public ArrayList<FormTplDataBean> getSubEntityForm() {
        return SubEntityForm;
    }

    /**
     * A null or empty array returns early, so an empty array does not clear the current list.
     * Otherwise the list is cleared and refilled. A JSONException keeps the items before the
     * failing index; for example, [obj, obj, 5] leaves two templates.
     */
    public void setSubEntityForm(JSONArray value) {
        if (value == null || value.length() ==0) {
            return;
        }
        try {
            SubEntityForm.clear();
            for (int j = 0; j < value.length(); j++) {
                JSONObject joj = value.getJSONObject(j);
                // Each nested template is built by Gson directly, so its own SubEntityForm and
                // Fields come from the JSON without passing through these setters.
                FormTplDataBean fdiBean= GlobalVariable.gson.fromJson(joj.toString(), FormTplDataBean.class);
                SubEntityForm.add(fdiBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

	}


    public ArrayList<FormTplDataFieldsBean> getFields() {
        return Fields;
    }

    /**
     * Follows the same rules as setSubEntityForm: a null or empty array leaves Fields unchanged,
     * and a JSONException partway through leaves only the fields parsed before the failing index.
     */
    public void setFields(JSONArray value) {
        if (value == null || value.length() ==0) {
            return;
        }
        try {
            Fields.clear();
            for (int j = 0; j < value.length(); j++) {
                JSONObject all = value.getJSONObject(j);
                FormTplDataFieldsBean fdiBean= GlobalVariable.gson.fromJson(all.toString(), FormTplDataFieldsBean.class);
                Fields.add(fdiBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    public boolean isSU() {
        return SU;
    }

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
