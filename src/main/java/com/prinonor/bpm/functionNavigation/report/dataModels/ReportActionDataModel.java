package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.io.Serializable;

/**
 * One entry of the report action menu: its label, its icon and a tag that says which action it
 * runs. The menu is ordered by tag. It travels in intents, hence Serializable.
 */
public class ReportActionDataModel implements Serializable {
    private String name;
    private int resId;
    private int tag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
