/*
 * Describes one row of the contact home list, which is either an organisational unit or a person,
 * and ContactHomePresenter.convert fills it from an internal contact node. OU rows get a drawable
 * icon and an ouId, and person rows get a portrait URL instead; both get an id, an IM user id and
 * a list of positions. Parent and children links let rows form a tree. The selected and enabled
 * flags hold per-row state that callers change after the row is built.
 */
package com.prinonor.bpm.contact.model;

import java.util.List;

public class ContactHomeDataModel {

    private Object extra; //额外的数据
    private String headPortraitUrl;  //显示头像
    private String title;    //显示标题
    /**
     * Android drawable resource id; stays 0 for person rows, since only OU rows set it.
     */
    private int iconRes;  //显示图标
    private int position;
    private boolean isOu;   //是否为OU
    private String ouId;
    private String imUserId;

    private String id;

    private boolean isSelected;

    /**
     * Rows start enabled; a row is only disabled after an explicit setEnable(false).
     */
    private boolean isEnable = true;

    /**
     * Copied straight from InternalContactTreeNode.getContactPositions, so it may be null.
     */
    private List<ContactPosition> positionList;

    /**
     * Back link to the containing row; together with children it makes a two-way tree, so a walk
     * must not follow both directions unguarded.
     */
    private ContactHomeDataModel parent;
    private List<ContactHomeDataModel> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public boolean isOu() {
        return isOu;
    }

    public void setOu(boolean ou) {
        isOu = ou;
    }

    public String getOuId() {
        return ouId;
    }

    public void setOuId(String ouId) {
        this.ouId = ouId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public ContactHomeDataModel getParent() {
        return parent;
    }

    public void setParent(ContactHomeDataModel parent) {
        this.parent = parent;
    }

    public List<ContactHomeDataModel> getChildren() {
        return children;
    }

    public void setChildren(List<ContactHomeDataModel> children) {
        this.children = children;
    }

    public List<ContactPosition> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<ContactPosition> positionList) {
        this.positionList = positionList;
    }

    @Override
    public String toString() {
        // Builds JSON-like text from the identifying and selection fields only; parent, children
        // and positionList are left out, so printing a row never walks the tree.
        return  "\"ContactHomeDataModel\": {"
                + "\"title\": \"" + title
                + "\", \"isOu\": \"" + isOu
                + ", \"ouId\": \"" + ouId
                + "\", \"imUserId\": \"" + imUserId
                + "\", \"id\": \"" + id
                + "\", \"isSelected\": \"" + isSelected
                + "}";
    }
}
