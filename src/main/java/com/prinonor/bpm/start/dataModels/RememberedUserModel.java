package com.prinonor.bpm.start.dataModels;

import java.util.List;
import java.util.Map;

/**
 * What the login screens remember between launches, saved as base64 JSON in
 * JZFilesManager.RemeberedUsersFilePath (passwords only for auto-logon users):
 * the server list (urlMap), the phone numbers and the tenant accounts used to log in, and the
 * older per-tenant user lists.
 */
public class RememberedUserModel {

    /** Older store: tenant name -> (user name -> saved password, "" when not kept). */
    private Map<String, Map<String, String>> usersMap;
    /** Older store: remembered users, the most recent last. */
    private List<UserBean> usersList;
    /** Phone numbers used to log in, the most recent first. */
    private List<UserBean> phoneNumberList;
    /** One map per tenant (tenant name -> its users), the most recent tenant first. */
    private List<Map<String, List<UserBean>>> tenantMap;
    /** The server list and the server in use. */
    private ServerUrlData urlMap;

    public Map<String, Map<String, String>> getUsersMap() {
        return usersMap;
    }

    public void setUsersMap(Map<String, Map<String, String>> usersMap) {
        this.usersMap = usersMap;
    }

    public List<UserBean> getUsersList() {
        return usersList;
    }

    public void setUsersList(List<UserBean> usersList) {
        this.usersList = usersList;
    }

    public List<UserBean> getPhoneNumberList() {
        return phoneNumberList;
    }

    public void setPhoneNumberList(List<UserBean> phoneNumberList) {
        this.phoneNumberList = phoneNumberList;
    }

    public List<Map<String, List<UserBean>>> getTenantMap() {
        return tenantMap;
    }

    public void setTenantMap(List<Map<String, List<UserBean>>> tenantMap) {
        this.tenantMap = tenantMap;
    }

    public ServerUrlData getUrlMap() {
        return urlMap;
    }

    public void setUrlMap(ServerUrlData urlMap) {
        this.urlMap = urlMap;
    }

    /**
     * One remembered login. passWord is kept only when auto-logon is on.
     */
    public static class UserBean {
        private String tenantName;
        private String userName;
        private String passWord;
        private boolean rememberMe;
        private boolean autoLogon;

        public String getTenantName() {
            return tenantName;
        }

        public void setTenantName(String tenantName) {
            this.tenantName = tenantName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public boolean isRememberMe() {
            return rememberMe;
        }

        public void setRememberMe(boolean rememberMe) {
            this.rememberMe = rememberMe;
        }

        public boolean isAutoLogon() {
            return autoLogon;
        }

        public void setAutoLogon(boolean autoLogon) {
            this.autoLogon = autoLogon;
        }
    }

    /**
     * The servers the user added ({currentUrlDic, urlDicList}); currentUrlDic is the one in use.
     */
    public static class ServerUrlData {
        private UrlBean currentUrlDic;
        private List<UrlBean> urlDicList;

        public UrlBean getCurrentUrlDic() {
            return currentUrlDic;
        }

        public void setCurrentUrlDic(UrlBean currentUrlDic) {
            this.currentUrlDic = currentUrlDic;
        }

        public List<UrlBean> getUrlDicList() {
            return urlDicList;
        }

        public void setUrlDicList(List<UrlBean> urlDicList) {
            this.urlDicList = urlDicList;
        }
    }

    /**
     * One server: display name and address, plus what its platform config said when it was
     * added (white-list binding and its device auth code, dynamic start page).
     */
    public static class UrlBean {
        private String name;
        private String url;
        private String authCode;
        private boolean enableWhiteList;
        private String whiteListKey;
        private boolean disableDynamicStartPage;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setEnableWhiteList(boolean enableWhiteList) {
            this.enableWhiteList = enableWhiteList;
        }

        public void setWhiteListKey(String whiteListKey) {
            this.whiteListKey = whiteListKey;
        }

        public boolean isDisableDynamicStartPage() {
            return disableDynamicStartPage;
        }

        public void setDisableDynamicStartPage(boolean disableDynamicStartPage) {
            this.disableDynamicStartPage = disableDynamicStartPage;
        }

        @Override
        public String toString() {
            return "UrlBean{name='" + name + "', url='" + url + "'}";
        }
    }
}
