/*
 * Represents one menu entry that may hold child entries and list header definitions, forming a
 * tree. The child and header lists can be set directly or built from a JSONArray, where each
 * element is turned into an object with Gson through GlobalVariable.gson. Each identifier field
 * starts with the same fixed string instead of null, and extra fields control the icon, header
 * display, ordering and mobile availability.
 */
package com.jz.bpm.module.menu.entity;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.ListHeaderBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JZMenuItem {

    /**
     * Starts at -1 until set, so callers can tell an unset icon position from index 0.
     */
    private int iconPosition = -1;

    /**
     * When true the entry is marked as a header, with the label kept in headerName.
     */
    private boolean isHeader = false;

    private String headerName;

    private int orderIndex;

    /**
     * id, parentId and url share this starting value, so a new item's getters return a non-null
     * string.
     */
    private String originalParentId = "00000000-0000-0000-0000-000000000000";// 未改变前的父菜单id

    private int objType;

    private String id = "00000000-0000-0000-0000-000000000000";

    private boolean leaf;

    private String text = "";

    private String qtip;

    private String parentId = "00000000-0000-0000-0000-000000000000";

    private String url = "00000000-0000-0000-0000-000000000000";

    /**
     * Stays null until one of the setChildren overloads is called.
     */
    private ArrayList<JZMenuItem> children;

    private ArrayList<ListHeaderBean> listHeader;


    /**
     * Typed as Object, so its runtime type depends on what is stored.
     */
    private Object iconName;


    private String iconCls;


    private boolean mobileEnable;


    private boolean fixedPosShortCut;



    public int getIconPosition() {
        return iconPosition;
    }

    public void setIconPosition(int iconPosition) {
        this.iconPosition = iconPosition;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeaderName() {
        return headerName;
    }

    public void setHeaderName(String headerName) {
        this.headerName = headerName;
    }

    public String getQtip() {
        return qtip;
    }

    public void setQtip(String qtip) {
        this.qtip = qtip;
    }

    public String getOriginalParentId() {
        return originalParentId;
    }

    public void setOriginalParentId(String originalParentId) {
        this.originalParentId = originalParentId;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ArrayList<JZMenuItem> getChildren() {
        return children;
    }

    /**
     * Because both overloads take a reference type, a plain null argument is ambiguous to the
     * compiler and must be cast to one type.
     */
    public void setChildren(ArrayList<JZMenuItem> children) {
        this.children = children;
    }

    /**
     * A null array leaves any existing children untouched; otherwise the list is replaced, not
     * appended to.
     */
    public void setChildren(JSONArray arrays) {
        if (arrays == null) {
            return;
        }
        children = new ArrayList<JZMenuItem>();

        try {
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject item = arrays.getJSONObject(i);
                // Each element is re-serialized to text and parsed by Gson, which also fills
                // nested children and listHeader fields from matching keys.
                JZMenuItem number = GlobalVariable.gson.fromJson(item.toString(), JZMenuItem.class);
                children.add(number);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns the same id field as getId.
     */
    public String getMenuItemId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconCls() {
        return iconCls;
    }

    public void setIconCls(String iconCls) {
        this.iconCls = iconCls;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<ListHeaderBean> getListHeader() {
        return listHeader;
    }

    public void setListHeader(ArrayList<ListHeaderBean> listHeader) {
        this.listHeader = listHeader;
    }

    /**
     * Follows setChildren: null keeps the current list, otherwise a new list is built one element
     * at a time.
     */
    public void setListHeader(JSONArray arrays) {
        if (arrays == null) {
            return;
        }
        listHeader = new ArrayList<ListHeaderBean>();

        try {
            for (int i = 0; i < arrays.length(); i++) {
                JSONObject item = arrays.getJSONObject(i);
                ListHeaderBean number = GlobalVariable.gson.fromJson(item.toString(), ListHeaderBean.class);

                listHeader.add(number);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }






    /**
     * Plain setter with no validation.
     */
    public void setMobileEnable(boolean mobileEnable) {
        this.mobileEnable = mobileEnable;
    }

    public void setIconName(Object iconName) {
        this.iconName = iconName;
    }

    public void setFixedPosShortCut(boolean fixedPosShortCut) {
        this.fixedPosShortCut = fixedPosShortCut;
    }

    public boolean isMobileEnable() {
        return mobileEnable;
    }

    public Object getIconName() {
        return iconName;
    }

    public boolean isFixedPosShortCut() {
        return fixedPosShortCut;
    }
}
