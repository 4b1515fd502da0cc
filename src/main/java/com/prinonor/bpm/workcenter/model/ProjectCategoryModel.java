package com.prinonor.bpm.workcenter.model;

import java.io.Serializable;
import java.util.List;

/**
 * A project task category with its stages. statusName and completion are parallel lists: stage i
 * is named statusName[i] and stands for completion[i] percent. Both stay null for a category
 * without stages. Serializable, as the list is passed to each page in its arguments.
 */
public class ProjectCategoryModel implements Serializable {

    private String categoryName;
    private List<String> statusName;
    private List<Float> completion;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<String> getStatusName() {
        return statusName;
    }

    public void setStatusName(List<String> statusName) {
        this.statusName = statusName;
    }

    public List<Float> getCompletion() {
        return completion;
    }

    public void setCompletion(List<Float> completion) {
        this.completion = completion;
    }
}
