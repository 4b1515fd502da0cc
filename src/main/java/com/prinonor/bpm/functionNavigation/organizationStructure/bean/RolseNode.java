/*
 * Concrete tree node whose fields supply the id, user id, name and OU code that Node's defaults
 * leave empty. The field names match JSON keys under Gson's default naming, and @SerializedName
 * reads the key "BranchId" into BranchIdX. getRongyunId falls back to the user id and keeps it,
 * and isIsOU tells nodes without an OU code from those with one. PersonSelectManager also builds
 * instances by hand for person hits of a search, setting only the ids, the name and OUId.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Uses itself as T, so positions and children hold RolseNode instances.
 */
public class RolseNode extends Node<RolseNode> {


    /**
     * Action : 节点定位id
     * Id : 节点唯一号
     * Name : 节点名字
     * OUId : 节点编码
     * UserId : 人员
     * Rank : 级别
     */


    private String RongUserId;

    private String Action;
    private String Id;
    private String Name;
    private Object ParentId;
    private String OUId;

    private String UserId;
    private Object Rank;
    private Object PositionDuty;
    private int OrderIndex;
    private Object IconCls;
    /**
     * Gson fills this field from the JSON key "BranchId"; the getter and setter keep the name
     * BranchIdX.
     */
    @SerializedName("BranchId")
    private Object BranchIdX;
    private String UserName;
    private Object CurrentAccountSet;
    private boolean ForExperience;

    private Object RankName;
    private String RolesId;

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


    /**
     * Returns the field as is, possibly null or empty; getRongyunId gives the user-id fallback.
     */
    public String getRongUserId() {
        return RongUserId;
    }

    public void setRongUserId(String RongUserId) {
        this.RongUserId = RongUserId;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    /**
     * PersonSelectManager keys organizationInfoMap by this value, and the shared beans too when
     * isSelectPosition is set.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * Same field that getText returns and setText(String) writes.
     */
    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Object getParentId() {
        return ParentId;
    }

    public void setParentId(Object ParentId) {
        this.ParentId = ParentId;
    }

    public String getOUId() {
        return OUId;
    }

    public void setOUId(String OUId) {
        this.OUId = OUId;
    }

    /**
     * PersonSelectManager keys the shared beans by this value unless isSelectPosition is set; a
     * null or empty value keeps the node out of the selection list.
     */
    public String getUserId() {
        return UserId;
    }

    public String getRongyunId() {
        // When RongUserId is null or empty it is overwritten with UserId first, so the fallback
        // sticks: a later setUserId leaves it unchanged, and getRongUserId then returns the copied
        // id.
        return TextUtils.isEmpty(RongUserId) ? RongUserId = UserId : RongUserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public Object getRank() {
        return Rank;
    }

    public void setRank(Object Rank) {
        this.Rank = Rank;
    }

    public Object getPositionDuty() {
        return PositionDuty;
    }

    public void setPositionDuty(Object PositionDuty) {
        this.PositionDuty = PositionDuty;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int OrderIndex) {
        this.OrderIndex = OrderIndex;
    }

    public Object getIconCls() {
        return IconCls;
    }

    public void setIconCls(Object IconCls) {
        this.IconCls = IconCls;
    }

    public Object getBranchIdX() {
        return BranchIdX;
    }

    public void setBranchIdX(Object BranchIdX) {
        this.BranchIdX = BranchIdX;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public boolean isForExperience() {
        return ForExperience;
    }

    public void setForExperience(boolean ForExperience) {
        this.ForExperience = ForExperience;
    }

    public Object getCurrentAccountSet() {
        return CurrentAccountSet;
    }

    public void setCurrentAccountSet(Object CurrentAccountSet) {
        this.CurrentAccountSet = CurrentAccountSet;
    }

    public Object getRankName() {
        return RankName;
    }

    public void setRankName(Object RankName) {
        this.RankName = RankName;
    }

    public String getRolesId() {
        return RolesId;
    }

    public void setRolesId(String RolesId) {
        this.RolesId = RolesId;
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
     * True when OUId is null or empty; search results give person nodes OUId "temp_data", so this
     * returns false for them.
     */
    @Override
    public boolean isIsOU() {
        return (OUId == null || OUId.equals(""));
    }


    /**
     * Name is what the search index stores together with its pinyin initials.
     */
    @Override
    public String getText() {
        return Name;
    }

    /**
     * An overload taking the new text, not an override of Node's no-argument setText, so calls
     * through a Node reference reach the empty base method.
     */
    public void setText(String s) {
        Name = s;
    }

}
