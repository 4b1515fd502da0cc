package com.prinonor.bpm.contact.model;

import java.util.Objects;

/**
 * One row of a contact search. type 0 is an external contact, 1 a colleague, 2 a department
 * (with OUId and an icon instead of a portrait). Two items are equal when type, id, IM user id and
 * department id all match, so a colleague found under several departments is listed once.
 */
public class SearchResultItem {

    private int type;
    private String id;
    private String imUserId;
    private String OUId;
    private String name;
    private String portraitUri;
    private String tenantNameDisplayName;
    private int iconRes;
    private boolean selected;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getOUId() {
        return OUId;
    }

    public void setOUId(String OUId) {
        this.OUId = OUId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getTenantNameDisplayName() {
        return tenantNameDisplayName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchResultItem)) return false;
        SearchResultItem other = (SearchResultItem) o;
        return type == other.type
                && Objects.equals(id, other.id)
                && Objects.equals(imUserId, other.imUserId)
                && Objects.equals(OUId, other.OUId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, id, imUserId, OUId);
    }
}
