/*
 * Holds one experience entry as plain properties: a name, a display name, an image URL, an
 * app-name string and a list of positions, each carrying a name, tenant and user identifiers. Both
 * the outer class and its nested position class implement Serializable, so a filled instance can
 * go through Java serialization as a whole.
 */
package com.prinonor.bpm.start.dataModels;

import java.io.Serializable;
import java.util.List;

public class ExperienceDataModel implements Serializable {

    private String Name;
    private String DisplayName;
    private String ImageUrl;
    /**
     * Stored as one String; this class does no splitting into separate names.
     */
    private String APPNames;
    private List<PositionsBean> Positions;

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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getAPPNames() {
        return APPNames;
    }

    public void setAPPNames(String APPNames) {
        this.APPNames = APPNames;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this model; it is
     * null until setPositions is called.
     */
    public List<PositionsBean> getPositions() {
        return Positions;
    }

    public void setPositions(List<PositionsBean> Positions) {
        this.Positions = Positions;
    }

    /**
     * Static nested, so it is built without an outer instance; it implements Serializable in its
     * own right because instances are reachable from Positions.
     */
    public static class PositionsBean implements Serializable{

        private String Name;
        private String TenantName;
        private String LoginName;
        private String TenantId;
        private String UserId;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getTenantName() {
            return TenantName;
        }

        public void setTenantName(String TenantName) {
            this.TenantName = TenantName;
        }

        public String getLoginName() {
            return LoginName;
        }

        public void setLoginName(String LoginName) {
            this.LoginName = LoginName;
        }

        public String getTenantId() {
            return TenantId;
        }

        public void setTenantId(String TenantId) {
            this.TenantId = TenantId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
