package com.prinonor.bpm.live.model;

/**
 * One row of the live list grid. type 0 is a section header (headerText), 1 a live room (data)
 * and 2 the placeholder of an empty section.
 */
public class LiveListModel {

    private int type;
    private String headerText;
    private LiveBean data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public LiveBean getData() {
        return data;
    }

    public void setData(LiveBean data) {
        this.data = data;
    }
}
