/*
 * Holds one role or post record: Id, RolesId, UserId, ParentId, OUId and BranchId, display names
 * and rank text, an order index, an experience marker, and the same eight permission flags as
 * RoleActionBean plus nothing else. Instances are filled by Gson, as in RoleGroupBean.setChildren,
 * or through the setters. No method combines or checks fields.
 */
package com.jz.bpm.common.entity;

/**
 * 角色数据
 */
public class RoleBean{
    /**
     * Every String field starts null; Rank is kept as text, while OrderIndex is an int.
     */
    private String BranchId;
    private String Id;
    private String RolesId;
    private String UserId;
    private String Action;
    private String IconCls;
    private String Name;
    private String RankName;
    private String PositionDuty;
    private String UserName;
    private String ParentId;
    private String OUId;
    private String Rank;
    /**
     * Reads 0 when the source has no value, so a missing index cannot be told apart from a real 0.
     */
    private int OrderIndex;
    /**
     * A stored marker only; nothing here ties it to the permission flags.
     */
    private boolean ForExperience;
    /**
     * Unlike RoleActionBean, where most of these flags start true, every flag here starts false,
     * so a role parsed from JSON without a given key reports false for that flag.
     */
    private boolean R;
    private boolean C;
    private boolean U;
    private boolean D;
    private boolean Export;
    private boolean Veto;
    private boolean Control;
    private boolean SU;
    /**
     * Each setter's parameter shares its field's name, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would just be assigned to itself.
     */
    public void setD(boolean D) {
         this.D = D;
     }
     public void setPositionDuty(String PositionDuty) {
         this.PositionDuty = PositionDuty;
     }
     public void setParentId(String ParentId) {
         this.ParentId = ParentId;
     }
     public void setRank(String Rank) {
         this.Rank = Rank;
     }
     public void setC(boolean C) {
         this.C = C;
     }
     public void setOUId(String OUId) {
         this.OUId = OUId;
     }
     public void setUserName(String UserName) {
         this.UserName = UserName;
     }
     public void setRolesId(String RolesId) {
         this.RolesId = RolesId;
     }
     public void setUserId(String UserId) {
         this.UserId = UserId;
     }
     public void setExport(boolean Export) {
         this.Export = Export;
     }
     public void setBranchId(String BranchId) {
         this.BranchId = BranchId;
     }
     public void setControl(boolean Control) {
         this.Control = Control;
     }
     public void setName(String Name) {
         this.Name = Name;
     }
     public void setU(boolean U) {
         this.U = U;
     }
     public void setSU(boolean SU) {
         this.SU = SU;
     }
     public void setIconCls(String IconCls) {
         this.IconCls = IconCls;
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
     public void setForExperience(boolean ForExperience) {
         this.ForExperience = ForExperience;
     }
     public void setId(String Id) {
         this.Id = Id;
     }
     public void setRankName(String RankName) {
         this.RankName = RankName;
     }
     public boolean isD() {
         return D;
     }
     public String getPositionDuty() {
         return PositionDuty;
     }
     public String getParentId() {
         return ParentId;
     }
     public String getRank() {
         return Rank;
     }
     public boolean isC() {
         return C;
     }
     public String getOUId() {
         return OUId;
     }
     public String getUserName() {
         return UserName;
     }
     public String getRolesId() {
         return RolesId;
     }
     public String getUserId() {
         return UserId;
     }
     public boolean isExport() {
         return Export;
     }
     public String getBranchId() {
         return BranchId;
     }
     public boolean isControl() {
         return Control;
     }
     public String getName() {
         return Name;
     }
     public boolean isU() {
         return U;
     }
     public boolean isSU() {
         return SU;
     }
     public String getIconCls() {
         return IconCls;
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
     public boolean isForExperience() {
         return ForExperience;
     }
     public String getId() {
         return Id;
     }
     public String getRankName() {
         return RankName;
     }

}
