/*
 * Holds one task type with its total and unfinished counts, bound by Gson to the JSON keys given
 * in @SerializedName rather than to the Java field names.
 */
package com.prinonor.bpm.workcenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskCategory implements Serializable{

    @SerializedName("Std_TaskTypeName")
    private String taskTypeName;
    @SerializedName("Id")
    private String id;
    @SerializedName("TotalCount")
    private int totalCount;
    @SerializedName("TotalNoFinished")
    private int totalNoFinished;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalNoFinished() {
        return totalNoFinished;
    }

    public void setTotalNoFinished(int totalNoFinished) {
        this.totalNoFinished = totalNoFinished;
    }
}
