/*
 * Holds one form instance record: its creator, timestamps, flags, a selection flag and two lists
 * of FormDataItemBean. The map constructor copies five entries from a parsed map. The two
 * JSONArray setters turn each JSON object into a FormDataItemBean through the shared Gson instance
 * in GlobalVariable. datalist is cleared and refilled in place, while InstanceData is swapped for
 * a new list only after the whole array parses.
 */
package com.jz.bpm.module.form.entity;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormInstanceData {//表单数据，一条一条代办信息

    private String EntityFormId;
    /**
     * Defaults to an empty string, so getId on a bean made by the no-arg constructor returns ""
     * rather than null.
     */
    private String Id="";
    /**
     * Starts as a fresh RoleActionBean, so getRoleActionBean returns an object even before
     * setRoleActionBean is called.
     */
    private RoleActionBean roleActionBean = new RoleActionBean();
    private String Title;
    private int FormType;
    /**
     * Has no initializer, so getInstanceData returns null until setInstanceData completes.
     */
    ArrayList<FormDataItemBean> InstanceData;
    private String CreatorName;
    private boolean IsBlock;
    private boolean IsValid;
    /**
     * Defaults to true; the map constructor overwrites it first.
     */
    private boolean DataEnable=true;
    private String CreateTime;
    private String Creator;
    String ModifyByName;
    String ModifyTime;
    private boolean check=false;
    /**
     * Starts empty. setDatalist(JSONArray) refills this same list object, so a list obtained
     * earlier from getDatalist sees the new contents. That holds until setDatalist(ArrayList)
     * swaps in another list.
     */
    private ArrayList<FormDataItemBean> datalist = new ArrayList<FormDataItemBean>();

    public String getModifyByName() {
        return ModifyByName;
    }

    public void setModifyByName(String modifyByName) {
        ModifyByName = modifyByName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String modifyTime) {
        ModifyTime = modifyTime;
    }

    public FormInstanceData(){
    }
    /**
     * Expects Boolean values under DataEnable, IsBlock and IsValid, and non-null values under
     * CreatorName and CreateTime. The fields are assigned one by one, and the first failure is
     * printed and stops the rest. For example, with no "IsBlock" key, DataEnable and CreatorName
     * are set but IsBlock, IsValid and CreateTime keep false, false and null.
     */
    public FormInstanceData(LinkedHashMap data){
        try{
            DataEnable= (boolean) data.get("DataEnable");
            CreatorName=data.get("CreatorName").toString();
            IsBlock=(boolean)data.get("IsBlock");
            IsValid=(boolean)data.get("IsValid");
            CreateTime=data.get("CreateTime").toString();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public RoleActionBean getRoleActionBean() {
        return roleActionBean;
    }

    public void setRoleActionBean(RoleActionBean roleActionBean) {
        this.roleActionBean = roleActionBean;
    }
    /**
     * Replaces the list reference itself, unlike the JSONArray overload, which refills the current
     * list.
     */
    public void setDatalist(ArrayList<FormDataItemBean> datalist) {
        this.datalist = datalist;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
    public ArrayList<FormDataItemBean> getDatalist() {
        return datalist;
    }

    /**
     * mdatalist must not be null. The list is cleared before parsing, so a JSONException partway
     * through leaves only the items before the failing index. For example, if index 1 of a
     * three-element array is not an object, the list holds only item 0.
     */
    public void setDatalist(JSONArray mdatalist) {

        datalist.clear();
        try {
            for (int j = 0; j < mdatalist.length(); j++) {
                JSONObject joj = mdatalist.getJSONObject(j);
                FormDataItemBean fdiBean=GlobalVariable.gson.fromJson(joj.toString(), FormDataItemBean.class);
                datalist.add(fdiBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getEntityFormId() {
        return EntityFormId;
    }

    public void setEntityFormId(String entityFormId) {
        EntityFormId = entityFormId;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public boolean isBlock() {
        return IsBlock;
    }

    public void setBlock(boolean block) {
        IsBlock = block;
    }

    public String getCreator() {
        return Creator;
    }

    public void setCreator(String creator) {
        Creator = creator;
    }

    public boolean isValid() {
        return IsValid;
    }

    public void setValid(boolean valid) {
        IsValid = valid;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }



    public boolean isDataEnable() {
        return DataEnable;
    }

    public void setDataEnable(boolean dataEnable) {
        DataEnable = dataEnable;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getFormType() {
        return FormType;
    }

    public void setFormType(int formType) {
        FormType = formType;
    }

    public ArrayList<FormDataItemBean> getInstanceData() {
        return InstanceData;
    }

    /**
     * Parses into a local list and assigns it only after the loop. Any failure, including a Gson
     * parse error, is therefore logged and leaves the previous InstanceData unchanged.
     */
    public void setInstanceData(JSONArray tInstanceData) {
        try{
            ArrayList<FormDataItemBean> iDataList=new ArrayList<>();
            for (int i = 0; i <tInstanceData.length() ; i++) {
                JSONObject json=tInstanceData.getJSONObject(i);
                FormDataItemBean fdiBean=GlobalVariable.gson.fromJson(json.toString(), FormDataItemBean.class);
                iDataList.add(fdiBean);
            }
            InstanceData = iDataList;
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }

}
