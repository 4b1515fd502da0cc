/*
 * Models the current user's payload: a UserBean plus the rongCloud app key and token, a file
 * endpoint and an IM user id. UserBean holds profile fields and a list of UserJoinTenantsBean
 * entries, one per tenant membership, each flagged as default or not. No mapping annotations are
 * used, so if the payload is mapped by field name, as Gson does by default, the capitalized field
 * names such as NickName and UserJoinTenants are the keys.
 */
package com.prinonor.bpm.common.dataModels;

import java.util.List;

public class UsersMeInfo {
    private UserBean user;
    private String rongCloudAppKey;
    private String rongCloudToken;
    private String fileEndPoint;
    private String imUserId;


    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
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

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    /**
     * Declared static so it can be created without a UsersMeInfo instance; its fields start with
     * capitals to match the capitalized keys listed below rather than Java naming.
     */
    public static class UserBean {
        /**
         * Id : string
         * NickName : string
         * PortraitUri : string
         * Mobile : string
         * EMail : string
         * MobileVerified : true
         * EmailVerified : true
         * UserJoinTenants : [{"Id":"string","TenantId":"string","JoinedTime":"2018-03-21T05:18:49.366Z","IsDefault":true}]
         */

        private String Id;
        private String NickName;
        private String PortraitUri;
        private String Mobile;
        private String EMail;
        private boolean MobileVerified;
        private boolean EmailVerified;
        /**
         * This list is null until it is set, so a caller iterating it needs a null check first.
         */
        private List<UserJoinTenantsBean> UserJoinTenants;

        public String getId() {
            return Id;
        }

        /**
         * The parameter is lowercase while the field is capitalized, so the plain assignment
         * already targets the field without this.
         */
        public void setId(String id) {
            Id = id;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getPortraitUri() {
            return PortraitUri;
        }

        public void setPortraitUri(String portraitUri) {
            PortraitUri = portraitUri;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getEMail() {
            return EMail;
        }

        /**
         * Here the parameter shares the field's exact name, so this. is needed; without it the
         * parameter would be assigned to itself and the field would stay unchanged.
         */
        public void setEMail(String EMail) {
            this.EMail = EMail;
        }

        public boolean isMobileVerified() {
            return MobileVerified;
        }

        public void setMobileVerified(boolean mobileVerified) {
            MobileVerified = mobileVerified;
        }

        public boolean isEmailVerified() {
            return EmailVerified;
        }

        public void setEmailVerified(boolean emailVerified) {
            EmailVerified = emailVerified;
        }

        public List<UserJoinTenantsBean> getUserJoinTenants() {
            return UserJoinTenants;
        }

        public void setUserJoinTenants(List<UserJoinTenantsBean> userJoinTenants) {
            UserJoinTenants = userJoinTenants;
        }

        /**
         * Describes one tenant membership; the list holds no pointer to the default entry, so
         * finding it means checking isIsDefault() on each element.
         */
        public static class UserJoinTenantsBean {
            /**
             * Id : string
             * TenantId : string
             * JoinedTime : 2018-03-21T05:18:49.366Z
             * IsDefault : true
             */

            private String Id;
            private String TenantId;
            /**
             * The time is stored as the text received and is not parsed into a date type here.
             */
            private String JoinedTime;
            private boolean IsDefault;

            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getTenantId() {
                return TenantId;
            }

            public void setTenantId(String tenantId) {
                TenantId = tenantId;
            }

            public String getJoinedTime() {
                return JoinedTime;
            }

            public void setJoinedTime(String joinedTime) {
                JoinedTime = joinedTime;
            }

            /**
             * The name is isIsDefault because the field is IsDefault and a boolean getter takes an
             * is prefix.
             */
            public boolean isIsDefault() {
                return IsDefault;
            }

            public void setIsDefault(boolean isDefault) {
                IsDefault = isDefault;
            }
        }
    }

}
