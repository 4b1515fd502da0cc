/*
 * Recursive header node holding a column id, text and child nodes; with only getters, its fields
 * stay null unless set reflectively.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.util.List;

public class HeaderConfig {
    private String columnId;
    private String text;
    private List<HeaderConfig> children;

    public String getColumnId() {
        return columnId;
    }

    public String getText() {
        return text;
    }

    public List<HeaderConfig> getChildren() {
        return children;
    }
}
