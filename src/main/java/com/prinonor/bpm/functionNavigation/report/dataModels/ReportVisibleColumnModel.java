package com.prinonor.bpm.functionNavigation.report.dataModels;

/**
 * One entry of the column visibility panel: a report column (its id and header) and whether it
 * is shown.
 */
public class ReportVisibleColumnModel {
    private String columnId;
    private String columnName;
    private boolean visible;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
