/*
 * Holds one option of a drop-down data source as parsed from JSON: a display name, an id and a
 * value, tenant, branch and warehouse fields, permission-style flags, and a tree of child options.
 * Children can sit in two lists, the untyped children and the typed Childen, and nothing here
 * keeps them in step. The JSONArray overload of setChilden turns raw JSON children into
 * DataSourceBean objects through the shared GlobalVariable.gson instance.
 */
package com.jz.bpm.common.entity;

import com.jz.bpm.common.config.GlobalVariable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉数据源数据解析
 */

public class DataSourceBean {
    /**
     * The flag fields Veto, SU, D, U, R, C and Export have no initialiser, so each reads false
     * until it is set.
     */
    boolean Veto;

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
    }

    boolean SU;
    boolean D;

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        C = c;
    }

    boolean U;
    boolean R;
    boolean C;

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    String IconCls;

    public String getIconCls() {
        return IconCls;
    }

    public void setIconCls(String iconCls) {
        IconCls = iconCls;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    String Action;
    boolean Export;

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }

    /**
     * A raw, untyped list kept apart from Childen; setChilden never touches it.
     */
    ArrayList children;

    public ArrayList getChildren() {
        return children;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    /**
     * Writes the same IsDefault field as setDefault, so either setter works and isDefault reads
     * the result.
     */
    public void setIsDefault(boolean isDefault){
        this.IsDefault = isDefault;

    }
    private String Parentid;
    private String Postcode;
    private String Orderindex;
    private String Depth;
    private String Childcount;
    private ArrayList<DataSourceBean> Childen;

    /**
     * Stores the given list as it is, whereas the JSONArray overload builds a fresh list.
     */
    public void setChilden(ArrayList<DataSourceBean> childen) {
        Childen = childen;
    }

    public String getParentid() {
        return Parentid;
    }

    public void setParentid(String parentid) {
        Parentid = parentid;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        Postcode = postcode;
    }

    public String getOrderindex() {
        return Orderindex;
    }

    public void setOrderindex(String orderindex) {
        Orderindex = orderindex;
    }

    public String getDepth() {
        return Depth;
    }

    public void setDepth(String depth) {
        Depth = depth;
    }

    public String getChildcount() {
        return Childcount;
    }

    public void setChildcount(String childcount) {
        Childcount = childcount;
    }

    public ArrayList<DataSourceBean> getChilden() {
        return Childen;
    }

    //    将子项的JSON数组逐项转换为DataSourceBean
    public void setChilden(JSONArray jsonArray) {
        // Childen is replaced before the loop, so earlier children are dropped even when the array
        // is empty or invalid; an empty array leaves an empty list, not null.
        Childen = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject child = jsonArray.getJSONObject(i);
                // Each element is serialised back to a string and parsed by the shared Gson
                // instance into a new DataSourceBean, so any nested objects are mapped by Gson,
                // not by this method.
                DataSourceBean childenBean = GlobalVariable.gson.fromJson(child.toString(), DataSourceBean.class);

                Childen.add(childenBean);
            }
        } catch (JSONException e) {
            // The exception is only printed, so Childen keeps the children converted before the
            // failing index; a bad third element, for example, leaves two entries.
            e.printStackTrace();
        }
    }

    public String getWareHouseName() {
        return WareHouseName;
    }

    public void setWareHouseName(String wareHouseName) {
        WareHouseName = wareHouseName;
    }

    public String getTenantId() {
        return TenantId;
    }

    public void setTenantId(String tenantId) {
        TenantId = tenantId;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String branchId) {
        BranchId = branchId;
    }

    private String BranchId;
    private String WareHouseName;
    private String TenantId;
    private boolean IsDefault;
    /**
     * Starts as an empty string, so getName returns a non-null value unless null is assigned.
     */
    private String Name = "";

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public String getName() {
        return Name;

    }

    public void setName(String Name) {
        this.Name = Name;
    }

    private String Id;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String Value;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
    /**
     * Defaults to false and is a separate flag from IsDefault, with its own setter.
     */
    private boolean isChecked = false;

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
