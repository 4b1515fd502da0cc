/*
 * Holds one signed-in user's profile and client settings as a mutable, serializable bean. It
 * covers identity and tenant names, login credentials, organisational position data, provider and
 * key settings, flags and a head image. Every member is a plain field with a getter and setter, so
 * no validation or cross-field rule is applied, and callers may fill and read it in any order. The
 * only non-default initial state is the head image, which starts as an empty ImageBean rather than
 * null. toString joins the fields into one line.
 */
package com.prinonor.bpm.start.dataModels;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the stream identity is computed
 * from the class shape and changes whenever fields are added, removed or renamed.
 */
public class JZUserModel implements Serializable {

    private String	userRealName;
    private String	gender;
    private String	tenantRealName;
    private String	tenantLoginName;
    private String	userLoginName;
    private String	password;
    private String	ouName;
    private String	rankName;
    private String	currentPositionName;
    /**
     * Nothing ties this list to currentPositionName, positionId or positionDuty; those are set
     * separately, and the model never checks that they match an entry here.
     */
    private List<UserPosition>	positionsArray;
    private String	positionId;
    private String	positionDuty;
    /**
     * Capitalised like several later fields (HeadImage, LocalDate, OSSDeployTarget,
     * PrivateCloudId, MessagePushProvider, EmployeeNO, Email), so any mapping keyed on field names
     * must use this exact case.
     */
    private String	GISProvider;
    /**
     * The field carries an is prefix while the accessors are isRememberMe and setRememberMe, so
     * the bean property is rememberMe and anything mapping by field name sees isRememberMe
     * instead; isAutoLogon and isPersonalUser follow the same pattern.
     */
    private boolean isRememberMe;
    private boolean isAutoLogon;
    private String	tenantId;
    private String	userId;
    private String	rongUserId;
    private String	rongCloudAppKey;
    private String  rongCloudToken;

    private String appName;

    /**
     * Starts as an empty ImageBean, so getHeadImage returns an object until setHeadImage(null) is
     * called; every other reference field starts null and every boolean starts false.
     */
    private ImageBean	HeadImage		= new ImageBean();

    /**
     * A String despite the name; no date parsing or format check happens here.
     */
    private String		LocalDate;

    private String		OSSDeployTarget;

    private String		jiguangAppKey;
    private String  PrivateCloudId;
    private String	MessagePushProvider;


    /**
     * Kept as a String, so leading zeros or letters are preserved as given.
     */
    private String EmployeeNO;

    private String Email;
    private String mobile;





    private boolean	isPersonalUser;
    /**融云ID简称**/
    private String rongUserIdAbbreviation;

    /**
     * This flag is not part of the toString output.
     */
    private boolean enableFaceRecognition;

    /**
     * Returns the live ImageBean instance, so edits made to it change this model's image.
     */
    public ImageBean getHeadImage() {
        return HeadImage;
    }

    /**
     * Accepts null, after which getHeadImage returns null.
     */
    public void setHeadImage(ImageBean headImage) {
        HeadImage = headImage;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTenantRealName() {
        return tenantRealName;
    }

    public void setTenantRealName(String tenantRealName) {
        this.tenantRealName = tenantRealName;
    }

    public String getTenantLoginName() {
        return tenantLoginName;
    }

    public void setTenantLoginName(String tenantLoginName) {
        this.tenantLoginName = tenantLoginName;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOuName() {
        return ouName;
    }

    public void setOuName(String ouName) {
        this.ouName = ouName;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getCurrentPositionName() {
        return currentPositionName;
    }

    public void setCurrentPositionName(String currentPositionName) {
        this.currentPositionName = currentPositionName;
    }

    public List<UserPosition> getPositionsArray() {
        return positionsArray;
    }

    public void setPositionsArray(List<UserPosition> positionsArray) {
        // Stores the caller's list without copying, so later changes through either reference show
        // up here; null is accepted and returned as is by getPositionsArray.
        this.positionsArray = positionsArray;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionDuty() {
        return positionDuty;
    }

    public void setPositionDuty(String positionDuty) {
        this.positionDuty = positionDuty;
    }

    public String getGISProvider() {
        return GISProvider;
    }

    public void setGISProvider(String gISProvider) {
        GISProvider = gISProvider;
    }

    /**
     * Returns false until setRememberMe(true) is called, since no initializer sets it.
     */
    public boolean isRememberMe() {
        return isRememberMe;
    }

    public void setRememberMe(boolean isRememberMe) {
        this.isRememberMe = isRememberMe;
    }

    public boolean isAutoLogon() {
        return isAutoLogon;
    }

    public void setAutoLogon(boolean isAutoLogon) {
        this.isAutoLogon = isAutoLogon;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getRongUserId() {
        return rongUserId;
    }

    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getEmployeeNO() {
        return EmployeeNO;
    }

    public void setEmployeeNO(String employeeNO) {
        EmployeeNO = employeeNO;
    }

    public boolean isPersonalUser() {
        return isPersonalUser;
    }

    public void setPersonalUser(boolean personalUser) {
        isPersonalUser = personalUser;
    }

    public String getRongUserIdAbbreviation() {
        return rongUserIdAbbreviation;
    }

    public void setRongUserIdAbbreviation(String rongUserIdAbbreviation) {
        this.rongUserIdAbbreviation = rongUserIdAbbreviation;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLocalDate() {
        return LocalDate;
    }

    public void setLocalDate(String localDate) {
        LocalDate = localDate;
    }

    public String getOSSDeployTarget() {
        return OSSDeployTarget;
    }

    public void setOSSDeployTarget(String OSSDeployTarget) {
        this.OSSDeployTarget = OSSDeployTarget;
    }

    public boolean isEnableFaceRecognition() {
        return enableFaceRecognition;
    }

    public void setEnableFaceRecognition(boolean enableFaceRecognition) {
        this.enableFaceRecognition = enableFaceRecognition;
    }

    public String getJiguangAppKey() {
        return jiguangAppKey;
    }

    public void setJiguangAppKey(String jiguangAppKey) {
        this.jiguangAppKey = jiguangAppKey;
    }

    public String getPrivateCloudId() {
        return PrivateCloudId;
    }

    public void setPrivateCloudId(String privateCloudId) {
        PrivateCloudId = privateCloudId;
    }

    public String getMessagePushProvider() {
        return MessagePushProvider;
    }

    public void setMessagePushProvider(String messagePushProvider) {
        MessagePushProvider = messagePushProvider;
    }

    /**
     * Joins the fields in declaration order. Strings are wrapped in single quotes, so a null
     * string prints as 'null' and looks the same as the text null. positionsArray and HeadImage
     * use their own toString without quotes. The password is printed as stored.
     */
    @Override
    public String toString() {
        return "JZUserModel{" +
                "userRealName='" + userRealName + '\'' +
                ", gender='" + gender + '\'' +
                ", tenantRealName='" + tenantRealName + '\'' +
                ", tenantLoginName='" + tenantLoginName + '\'' +
                ", userLoginName='" + userLoginName + '\'' +
                ", password='" + password + '\'' +
                ", ouName='" + ouName + '\'' +
                ", rankName='" + rankName + '\'' +
                ", currentPositionName='" + currentPositionName + '\'' +
                ", positionsArray=" + positionsArray +
                ", positionId='" + positionId + '\'' +
                ", positionDuty='" + positionDuty + '\'' +
                ", GISProvider='" + GISProvider + '\'' +
                ", isRememberMe=" + isRememberMe +
                ", isAutoLogon=" + isAutoLogon +
                ", tenantId='" + tenantId + '\'' +
                ", userId='" + userId + '\'' +
                ", rongUserId='" + rongUserId + '\'' +
                ", rongCloudAppKey='" + rongCloudAppKey + '\'' +
                ", rongCloudToken='" + rongCloudToken + '\'' +
                ", appName='" + appName + '\'' +
                ", HeadImage=" + HeadImage +
                ", LocalDate='" + LocalDate + '\'' +
                ", OSSDeployTarget='" + OSSDeployTarget + '\'' +
                ", jiguangAppKey='" + jiguangAppKey + '\'' +
                ", PrivateCloudId='" + PrivateCloudId + '\'' +
                ", MessagePushProvider='" + MessagePushProvider + '\'' +
                ", EmployeeNO='" + EmployeeNO + '\'' +
                ", Email='" + Email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isPersonalUser=" + isPersonalUser +
                ", rongUserIdAbbreviation='" + rongUserIdAbbreviation + '\'' +
                '}';
    }
}
