/*
 * Plain holder for one grid column header: every field has a matching getter and setter. Nothing
 * is checked or derived, so any value is accepted, including a sort direction outside 0 to 2 or a
 * null button list.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.util.List;

/**
 * Header of one column of the grid report: its title, the report column id, whether it holds
 * pictures, attachments or row buttons, and its sort direction (0 none, 1 ascending, 2
 * descending).
 */
public class ColumnStyle {
    private String id;
    private String title;
    private boolean picture;
    private boolean attachment;
    private boolean buttonColumn;
    /**
     * Stored by reference, not copied, so later changes the caller makes to its list show here. It
     * stays null until setButtonList is called.
     */
    private List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean> buttonList;
    /**
     * An int field defaults to 0, so a new header is unsorted until setSortDirection is called.
     */
    private int sortDirection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isPicture() {
        return picture;
    }

    public void setPicture(boolean picture) {
        this.picture = picture;
    }

    public boolean isAttachment() {
        return attachment;
    }

    public void setAttachment(boolean attachment) {
        this.attachment = attachment;
    }

    public boolean isButtonColumn() {
        return buttonColumn;
    }

    public void setButtonColumn(boolean buttonColumn) {
        this.buttonColumn = buttonColumn;
    }

    public List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ColActionModel.ColCustomButtonsConfigBean.ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public int getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(int sortDirection) {
        this.sortDirection = sortDirection;
    }
}
