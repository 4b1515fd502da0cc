package com.prinonor.bpm.appstore.datamodels;

import java.util.List;

/**
 * One app of the app store list: id, name, logo URL, description, price, version, tags and
 * IsActApp ("是" or "true" for an activity bundle). GroupLabel is set only on the header rows the
 * list inserts between groups; such a row carries nothing else.
 */
public class AppData {

    private String AppId;
    private String Name;
    private String Logo;
    private String Desc;
    private int Price;
    private String VersionNo;
    private List<String> Tag;
    private String IsActApp;
    private String GroupLabel;

    public String getAppId() {
        return AppId;
    }

    public String getName() {
        return Name;
    }

    public String getLogo() {
        return Logo;
    }

    public String getDesc() {
        return Desc;
    }

    public int getPrice() {
        return Price;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public List<String> getTag() {
        return Tag;
    }

    public String getIsActApp() {
        return IsActApp;
    }

    public String getGroupLabel() {
        return GroupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        GroupLabel = groupLabel;
    }
}
