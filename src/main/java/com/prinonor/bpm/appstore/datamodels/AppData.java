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

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public String getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(String versionNo) {
        VersionNo = versionNo;
    }

    public List<String> getTag() {
        return Tag;
    }

    public void setTag(List<String> tag) {
        Tag = tag;
    }

    public String getIsActApp() {
        return IsActApp;
    }

    public void setIsActApp(String isActApp) {
        IsActApp = isActApp;
    }

    public String getGroupLabel() {
        return GroupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        GroupLabel = groupLabel;
    }
}
