package com.prinonor.bpm.functionNavigation.report.dataModels;

/**
 * One entry of the sort panel: a report column (its id and header) and its sort direction. A new
 * entry is unsorted.
 */
public class ReportSortColumnModel {
    public static final int SORT_TYPE_UNDEFINE = 0;
    public static final int SORT_TYPE_ASC = 1;
    public static final int SORT_TYPE_DESC = 2;

    private String columnId;
    private String columnName;
    private int sortType = SORT_TYPE_UNDEFINE;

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

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
