/*
 * Carries a menu page's display options as read from JSON by Gson: three flags, a default instance
 * id and a version number. The flags and the id have getters and setters, but the version can only
 * be read from Java code.
 */
package com.prinonor.bpm.functionNavigation.dataModels;

import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Pagemodel 用于菜单
 * <p>
 */
public class ExtendConfigModel {

    /**
     * IsAsToolPage : false
     * ShowListWhenOpen : true
     * ShowDataWhenOpen : true
     * DefaultInstance : e8716a50-9ddf-433d-9dac-7b6db444776a
     */

    @SerializedName("IsAsToolPage")
    private boolean isAsToolPage;
    @SerializedName("ShowListWhenOpen")
    private boolean showListWhenOpen;
    @SerializedName("ShowDataWhenOpen")
    private boolean showDataWhenOpen;
    @SerializedName("DefaultInstance")
    private String defaultInstance;
    /**
     * Has no SerializedName, so a default Gson reads it from a key spelled exactly WFVersion. As a
     * Long it stays null when that key is absent, so callers must check for null before unboxing
     * it.
     */
    private Long WFVersion;

    public boolean isIsAsToolPage() {
        return isAsToolPage;
    }

    public void setIsAsToolPage(boolean isAsToolPage) {
        this.isAsToolPage = isAsToolPage;
    }

    public boolean isShowListWhenOpen() {
        return showListWhenOpen;
    }

    public void setShowListWhenOpen(boolean showListWhenOpen) {
        this.showListWhenOpen = showListWhenOpen;
    }

    public boolean isShowDataWhenOpen() {
        return showDataWhenOpen;
    }

    public void setShowDataWhenOpen(boolean showDataWhenOpen) {
        this.showDataWhenOpen = showDataWhenOpen;
    }

    public String getDefaultInstance() {
        return defaultInstance;
    }

    public void setDefaultInstance(String defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public Long getWFVersion() {
        return WFVersion;
    }
}
