package com.prinonor.bpm.workcenter.model;

import java.io.Serializable;

/**
 * One project of the project assistant's project filter. Serializable, as the list is passed to
 * each page in its arguments.
 */
public class ProjectListModel implements Serializable {

    private String projectName;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
