/*
 * Describes one account bound through an enterprise link: a name, app names, an image URL, a
 * display name, and a list of positions, each naming a tenant, a login and a user. iconPosition is
 * a caller-set value stored alongside this data and not derived from it.
 */
package com.jz.bpm.common.entity;

import java.util.List;

/**
 * 企业号绑定用户的数据
 */
public class ExperienceBean {
    private String Name;
    private String APPNames;
    private String ImageUrl;
    /**
     * Starts as an empty string, so getDisplayName is non-null until null is set.
     */
    private String DisplayName = "";
    /**
     * Stays null until set; getPositions returns the stored list itself, so changes made through
     * it show up in this bean.
     */
    private List<PositionsEntity> Positions;
    /**
     * Defaults to -1 until a caller sets it; the class only stores and returns it.
     */
    private int iconPosition = -1;



    public void setName(String Name) {
        this.Name = Name;
    }

    public void setAPPNames(String APPNames) {
        this.APPNames = APPNames;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public void setDisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }

    public void setPositions(List<PositionsEntity> Positions) {
        this.Positions = Positions;
    }

    public String getName() {
        return Name;
    }

    public String getAPPNames() {
        return APPNames;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public List<PositionsEntity> getPositions() {
        return Positions;
    }

    public int getIconPosition() {
        return iconPosition;
    }

    public void setIconPosition(int iconPosition) {
        this.iconPosition = iconPosition;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing ExperienceBean, as in
     * experience.new PositionsEntity().
     */
    public class PositionsEntity  {
        private String Name;
        private String TenantId;
        private String TenantName;
        private String LoginName;

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTenantId(String TenantId) {
            this.TenantId = TenantId;
        }

        public void setTenantName(String TenantName) {
            this.TenantName = TenantName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        private String UserId;

        public String getName() {
            return Name;
        }

        public String getTenantId() {
            return TenantId;
        }

        public String getTenantName() {
            return TenantName;
        }

        public String getLoginName() {
            return LoginName;
        }

        public String getUserId() {
            return UserId;
        }
    }
}
