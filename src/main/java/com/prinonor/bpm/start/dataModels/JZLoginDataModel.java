/*
 * Holds the data returned for a signed-in session: the user, the tenant and the current position,
 * plus session-level strings such as a local date, a push provider name, a file endpoint,
 * messaging keys and tokens, and extra info strings. The three nested static classes are plain
 * property holders, so the outer model ties them together only by reference and does no checking
 * between them, for example that the user's TenantId matches the tenant's Id. Several values have
 * getters but no setters and so can only be filled by writing the private fields directly, which
 * this class never does.
 */
package com.prinonor.bpm.start.dataModels;

import java.util.List;

/**
 * Not Serializable, unlike ExperienceDataModel and ImageBean, and neither are its nested classes.
 */
public class JZLoginDataModel {

    /**
     * The three nested objects stay null until their setters run, so getUser, getTenant and
     * getPositionInfo may return null.
     */
    private UserBean user;
    private TenantBean tenant;
    private PositionInfoBean positionInfo;
    /**
     * LocalDate, MessagePushProvider, PrivateCloudId and jiguangAppKey have getters only, with no
     * setters in this class; they stay null unless the private field is written by reflection.
     */
    private String LocalDate;
    private String MessagePushProvider;
    private String PrivateCloudId;
    /**
     * Stored as given; nothing here joins it with file paths or checks its form.
     */
    private String fileEndPoint;
    private String jiguangAppKey;
    private String rongCloudAppKey;
    /**
     * Kept next to rongCloudAppKey but set and read separately; the class never checks that both
     * are present.
     */
    private String rongCloudToken;
    /**
     * rongUserId and imUserId are two distinct fields with their own getters and setters; setting
     * one leaves the other unchanged.
     */
    private String rongUserId;
    private String imUserId;
    private List<String> ExtendInfo;

    public String getRongUserId() {
        return rongUserId;
    }

    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }

    public String getLocalDate() {
        return LocalDate;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public TenantBean getTenant() {
        return tenant;
    }

    public void setTenant(TenantBean tenant) {
        this.tenant = tenant;
    }

    public PositionInfoBean getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfoBean positionInfo) {
        this.positionInfo = positionInfo;
    }

    public String getRongCloudAppKey() {
        return rongCloudAppKey;
    }

    public void setRongCloudAppKey(String rongCloudAppKey) {
        this.rongCloudAppKey = rongCloudAppKey;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getFileEndPoint() {
        return fileEndPoint;
    }

    public void setFileEndPoint(String fileEndPoint) {
        this.fileEndPoint = fileEndPoint;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this model's list.
     */
    public List<String> getExtendInfo() {
        return ExtendInfo;
    }

    public void setExtendInfo(List<String> extendInfo) {
        ExtendInfo = extendInfo;
    }

    public String getJiguangAppKey() {
        return jiguangAppKey;
    }

    public String getPrivateCloudId() {
        return PrivateCloudId;
    }

    public String getMessagePushProvider() {
        return MessagePushProvider;
    }



    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }


    /**
     * Static nested, so it is built without a login model; its time values are kept as strings
     * with no parsing here.
     */
    public static class UserBean {

        private String Id;
        private String Name;
        private String Gender;
        private String LoginName;
        /**
         * CreateTime and LastLoginTime are raw strings; their date format is whatever the source
         * supplied.
         */
        private String CreateTime;
        private String EmployeeNO;
        private String LastLoginTime;
        /**
         * An int, so it reads 0 when never set, which cannot be told apart from a real count of
         * zero.
         */
        private int LoginTimes;
        /**
         * Primitive, so an unset value reads as false.
         */
        private boolean Enable;
        private String Email;
        private String Mobile;
        /**
         * An ImageBean, whose getters format each URL on read; getHeadImage returns the bean
         * itself, which is null until setHeadImage runs.
         */
        private ImageBean HeadImage;
        /**
         * Kept as a plain id string; this code does not tie it to positionInfo's PositionId.
         */
        private String CurrentPositionId;
        /**
         * Stored apart from TenantBean's Id; the two are not kept in step here.
         */
        private String TenantId;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getTenantId() {
            return TenantId;
        }

        public void setTenantId(String TenantId) {
            this.TenantId = TenantId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }



        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String LastLoginTime) {
            this.LastLoginTime = LastLoginTime;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getCurrentPositionId() {
            return CurrentPositionId;
        }

        public void setCurrentPositionId(String CurrentPositionId) {
            this.CurrentPositionId = CurrentPositionId;
        }

        public int getLoginTimes() {
            return LoginTimes;
        }

        public void setLoginTimes(int loginTimes) {
            this.LoginTimes = loginTimes;
        }


        public ImageBean getHeadImage() {
            return this.HeadImage;
        }

        public void setHeadImage(ImageBean headImage) {
            HeadImage = headImage;
        }

        public String getEmployeeNO() {
            return EmployeeNO;
        }

        public void setEmployeeNO(String employeeNO) {
            EmployeeNO = employeeNO;
        }
    }

    /**
     * Static nested holder of tenant settings, including company names and logo URL, with flags
     * for enable, run and template state.
     */
    public static class TenantBean {

        private String Id;
        private String Name;
        private String DisplayName;
        private boolean Enable;
        private String AdminMail;
        private String Admin;
        /**
         * IsRun and IsTemplate are primitives and so read false when absent.
         */
        private boolean IsRun;
        private boolean IsTemplate;
        private String CreateTime;
        private String EndTime;
        private String GISProvider;
        private String CompanyName;
        private String CompanyFullName;
        private String CompanyLogoUrl;
        /**
         * Has a getter but no setter, so it stays null unless the field is written by reflection.
         */
        private String OSSDeployTarget;
        /**
         * Boxed Boolean rather than boolean, so a missing value stays null instead of false; there
         * is no setter.
         */
        private Boolean EnableFaceRecognition;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public void setDisplayName(String DisplayName) {
            this.DisplayName = DisplayName;
        }

        public boolean isEnable() {
            return Enable;
        }

        public void setEnable(boolean Enable) {
            this.Enable = Enable;
        }

        public String getAdminMail() {
            return AdminMail;
        }

        public void setAdminMail(String AdminMail) {
            this.AdminMail = AdminMail;
        }

        public String getAdmin() {
            return Admin;
        }

        public void setAdmin(String Admin) {
            this.Admin = Admin;
        }

        public boolean isIsRun() {
            return IsRun;
        }

        public void setIsRun(boolean IsRun) {
            this.IsRun = IsRun;
        }

        public boolean isIsTemplate() {
            return IsTemplate;
        }

        public void setIsTemplate(boolean IsTemplate) {
            this.IsTemplate = IsTemplate;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getGISProvider() {
            return GISProvider;
        }

        public void setGISProvider(String GISProvider) {
            this.GISProvider = GISProvider;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyFullName() {
            return CompanyFullName;
        }

        public void setCompanyFullName(String CompanyFullName) {
            this.CompanyFullName = CompanyFullName;
        }

        public String getCompanyLogoUrl() {
            return CompanyLogoUrl;
        }

        public void setCompanyLogoUrl(String CompanyLogoUrl) {
            this.CompanyLogoUrl = CompanyLogoUrl;
        }

        public String getOSSDeployTarget() {
            return OSSDeployTarget;
        }

        public boolean isEnableFaceRecognition(){
            // Maps null to false: unset gives false, a stored true gives true, a stored false
            // gives false; without this check, unboxing null would throw NullPointerException.
            if(EnableFaceRecognition==null){
                return false;
            }
            return EnableFaceRecognition;
        }
    }

    /**
     * Static nested holder for the current position's ids and names, its rank and duty, the
     * current account set name, plus lists of user positions and account sets.
     */
    public static class PositionInfoBean {

        private String PositionId;
        private String PositionName;
        private String OUId;
        private String OUName;
        private String RankId;
        private String RankName;
        private String PositionDuty;
        private String CurrentAccountSetName;
        /**
         * Stored and returned by reference, not copied, and null until setUserPositions is called.
         */
        private List<UserPosition> UserPositions;
        /**
         * Wildcard type: callers can read elements only as Object and can add nothing but null
         * through this reference; the setter accepts a list of any element type.
         */
        private List<?> AccountSets;

        public String getPositionId() {
            return PositionId;
        }

        public void setPositionId(String PositionId) {
            this.PositionId = PositionId;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getOUId() {
            return OUId;
        }

        public void setOUId(String OUId) {
            this.OUId = OUId;
        }

        public String getOUName() {
            return OUName;
        }

        public void setOUName(String OUName) {
            this.OUName = OUName;
        }

        public String getRankId() {
            return RankId;
        }

        public void setRankId(String RankId) {
            this.RankId = RankId;
        }

        public String getRankName() {
            return RankName;
        }

        public void setRankName(String RankName) {
            this.RankName = RankName;
        }

        public String getPositionDuty() {
            return PositionDuty;
        }

        public void setPositionDuty(String PositionDuty) {
            this.PositionDuty = PositionDuty;
        }

        public String getCurrentAccountSetName() {
            return CurrentAccountSetName;
        }

        public void setCurrentAccountSetName(String CurrentAccountSetName) {
            this.CurrentAccountSetName = CurrentAccountSetName;
        }

        public List<UserPosition> getUserPositions() {
            return UserPositions;
        }

        public void setUserPositions(List<UserPosition> UserPositions) {
            this.UserPositions = UserPositions;
        }

        public List<?> getAccountSets() {
            return AccountSets;
        }

        public void setAccountSets(List<?> AccountSets) {
            this.AccountSets = AccountSets;
        }

    }
}
