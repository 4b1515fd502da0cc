/*
 * Holds one attendance configuration record as plain mutable properties, each with a getter and a
 * setter and no logic beyond assignment. Fields keep the capitalized names they are declared with,
 * and boolean getters use the is-prefix convention, which gives names such as isIsOut for IsOut.
 * Nothing validates or converts the values, so times and coordinates stay as the strings they were
 * set with. Unset fields keep Java defaults: null for objects, 0 for ints and false for booleans.
 */
package com.prinonor.bpm.signIn.data.bean;

public class AttendanceConfig {

    /**
     * Kept as free text; no set of allowed actions is enforced here.
     */
    private String Action;
    /**
     * CreatorName and ModifyName are typed Object, so whatever value is assigned comes back
     * unchanged, and a caller has to check the type before treating it as text.
     */
    private Object CreatorName;
    private Object ModifyName;
    private String Id;
    private String Title;
    private String Name;
    /**
     * Typed Object like the name fields, so it may hold a string, a number or null depending on
     * what was set.
     */
    private Object ProejctId;
    /**
     * An int that defaults to 0, so an unset order and an explicit 0 look the same.
     */
    private int OrderNumber;
    private String NO;
    /**
     * An int with no range check, so any value set is kept and returned as is.
     */
    private int ApplicationScenarios;
    /**
     * Defaults to false until set; its getter is isIsOut because of the is-prefix convention.
     */
    private boolean IsOut;
    private int Type;
    private String Position;
    /**
     * An int with no unit or bounds enforced here, so 0 is both the default and a possible real
     * value.
     */
    private int Range;
    private String EntityFormId;
    private String SignInUserId;
    private String SignInUserName;
    private String SignInUserNo;
    /**
     * Sign-in date and time are kept as a String and never parsed here, so comparing or formatting
     * them is left to the caller.
     */
    private String SignInDateTime;
    /**
     * Latitude and longitude are strings, so numeric use needs parsing by the caller, and an unset
     * coordinate is null rather than zero.
     */
    private String SignInLatitude;
    private String SignInLongitude;
    private String SignInAddress;
    private String SignInFunName;
    private String SignInFunNo;
    private String SignInDevice;
    private String SignInType;
    private String SignInExtraMessage;
    /**
     * The picture flags for sign-in and sign-out are independent booleans, and both start false.
     */
    private boolean IsSignInPicture;
    private boolean IsFixedPointSignOut;
    /**
     * Kept as a String rather than a boolean, so the state values are whatever text was set.
     */
    private String SignOutState;
    private String SignOutDateTime;
    private String SignOutAddress;
    private String SignOutLatitude;
    private String SignOutLongitude;
    private String SignOutExtraMessage;
    private boolean IsSignOutPicture;
    /**
     * Typed Object while SignInDevice is a String, so code reading both devices cannot assume they
     * share a type.
     */
    private Object SignOutDevice;
    private String Remark;
    private String CreateTime;
    private String ModifyTime;
    private boolean Enable;
    /**
     * Typed Object, so like the other Object fields it returns exactly what was assigned,
     * including null.
     */
    private Object BranchId;
    /**
     * The flags from C through Archive are plain booleans that each start false. Nothing in this
     * class links one flag to another, so each is set and read on its own.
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
    private boolean Archive;

    public String getAction() {
        return Action;
    }

    public void setAction(String Action) {
        this.Action = Action;
    }

    public Object getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(Object CreatorName) {
        this.CreatorName = CreatorName;
    }

    public Object getModifyName() {
        return ModifyName;
    }

    public void setModifyName(Object ModifyName) {
        this.ModifyName = ModifyName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public Object getProejctId() {
        return ProejctId;
    }

    public void setProejctId(Object ProejctId) {
        this.ProejctId = ProejctId;
    }

    public int getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(int OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public String getNO() {
        return NO;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }

    public int getApplicationScenarios() {
        return ApplicationScenarios;
    }

    public void setApplicationScenarios(int ApplicationScenarios) {
        this.ApplicationScenarios = ApplicationScenarios;
    }

    /**
     * Named with a doubled "Is" because the field itself is IsOut and boolean getters add the is
     * prefix.
     */
    public boolean isIsOut() {
        return IsOut;
    }

    public void setIsOut(boolean IsOut) {
        this.IsOut = IsOut;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String Position) {
        this.Position = Position;
    }

    public int getRange() {
        return Range;
    }

    public void setRange(int Range) {
        this.Range = Range;
    }

    public String getEntityFormId() {
        return EntityFormId;
    }

    public void setEntityFormId(String EntityFormId) {
        this.EntityFormId = EntityFormId;
    }

    public String getSignInUserId() {
        return SignInUserId;
    }

    public void setSignInUserId(String SignInUserId) {
        this.SignInUserId = SignInUserId;
    }

    public String getSignInUserName() {
        return SignInUserName;
    }

    public void setSignInUserName(String SignInUserName) {
        this.SignInUserName = SignInUserName;
    }

    public String getSignInUserNo() {
        return SignInUserNo;
    }

    public void setSignInUserNo(String SignInUserNo) {
        this.SignInUserNo = SignInUserNo;
    }

    public String getSignInDateTime() {
        return SignInDateTime;
    }

    public void setSignInDateTime(String SignInDateTime) {
        this.SignInDateTime = SignInDateTime;
    }

    /**
     * Returns the stored string as is, which may be null if it was never set or was set to null.
     */
    public String getSignInLatitude() {
        return SignInLatitude;
    }

    public void setSignInLatitude(String SignInLatitude) {
        this.SignInLatitude = SignInLatitude;
    }

    public String getSignInLongitude() {
        return SignInLongitude;
    }

    public void setSignInLongitude(String SignInLongitude) {
        this.SignInLongitude = SignInLongitude;
    }

    public String getSignInAddress() {
        return SignInAddress;
    }

    public void setSignInAddress(String SignInAddress) {
        this.SignInAddress = SignInAddress;
    }

    public String getSignInFunName() {
        return SignInFunName;
    }

    public void setSignInFunName(String SignInFunName) {
        this.SignInFunName = SignInFunName;
    }

    public String getSignInFunNo() {
        return SignInFunNo;
    }

    public void setSignInFunNo(String SignInFunNo) {
        this.SignInFunNo = SignInFunNo;
    }

    public String getSignInDevice() {
        return SignInDevice;
    }

    public void setSignInDevice(String SignInDevice) {
        this.SignInDevice = SignInDevice;
    }

    public String getSignInType() {
        return SignInType;
    }

    public void setSignInType(String SignInType) {
        this.SignInType = SignInType;
    }

    public String getSignInExtraMessage() {
        return SignInExtraMessage;
    }

    public void setSignInExtraMessage(String SignInExtraMessage) {
        this.SignInExtraMessage = SignInExtraMessage;
    }

    public boolean isIsSignInPicture() {
        return IsSignInPicture;
    }

    public void setIsSignInPicture(boolean IsSignInPicture) {
        this.IsSignInPicture = IsSignInPicture;
    }

    public boolean isIsFixedPointSignOut() {
        return IsFixedPointSignOut;
    }

    public void setIsFixedPointSignOut(boolean IsFixedPointSignOut) {
        this.IsFixedPointSignOut = IsFixedPointSignOut;
    }

    public String getSignOutState() {
        return SignOutState;
    }

    public void setSignOutState(String SignOutState) {
        this.SignOutState = SignOutState;
    }

    public String getSignOutDateTime() {
        return SignOutDateTime;
    }

    public void setSignOutDateTime(String SignOutDateTime) {
        this.SignOutDateTime = SignOutDateTime;
    }

    public String getSignOutAddress() {
        return SignOutAddress;
    }

    public void setSignOutAddress(String SignOutAddress) {
        this.SignOutAddress = SignOutAddress;
    }

    public String getSignOutLatitude() {
        return SignOutLatitude;
    }

    public void setSignOutLatitude(String SignOutLatitude) {
        this.SignOutLatitude = SignOutLatitude;
    }

    public String getSignOutLongitude() {
        return SignOutLongitude;
    }

    public void setSignOutLongitude(String SignOutLongitude) {
        this.SignOutLongitude = SignOutLongitude;
    }

    public String getSignOutExtraMessage() {
        return SignOutExtraMessage;
    }

    public void setSignOutExtraMessage(String SignOutExtraMessage) {
        this.SignOutExtraMessage = SignOutExtraMessage;
    }

    public boolean isIsSignOutPicture() {
        return IsSignOutPicture;
    }

    public void setIsSignOutPicture(boolean IsSignOutPicture) {
        this.IsSignOutPicture = IsSignOutPicture;
    }

    /**
     * Returns Object, so the caller must check the type before treating the value as a device
     * string.
     */
    public Object getSignOutDevice() {
        return SignOutDevice;
    }

    public void setSignOutDevice(Object SignOutDevice) {
        this.SignOutDevice = SignOutDevice;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public boolean isEnable() {
        return Enable;
    }

    public void setEnable(boolean Enable) {
        this.Enable = Enable;
    }

    public Object getBranchId() {
        return BranchId;
    }

    public void setBranchId(Object BranchId) {
        this.BranchId = BranchId;
    }

    /**
     * The one-letter flag getters each return only their own field's value, false unless a setter
     * changed it.
     */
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
     * The last flag accessor, like the others, does a direct read with no derived logic.
     */
    public boolean isArchive() {
        return Archive;
    }

    public void setArchive(boolean Archive) {
        this.Archive = Archive;
    }


}
