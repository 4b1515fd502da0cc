/*
 * Holds one operation entry for a task, with operator, description and time as strings, read and
 * written by Gson under the Std_ keys given in @SerializedName.
 */
package com.prinonor.bpm.workcenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaskOperationBean implements Serializable {

    /**
     * Id has no annotation, so Gson maps it under its own field name Id, in the same capitalized
     * style as the other keys.
     */
    private String Id;
    @SerializedName("Std_TaskOperater")
    private String taskOperater;
    @SerializedName("Std_TaskOperationDescription")
    private String taskOperationDescription;
    @SerializedName("Std_TaskOperationTime")
    private String taskOperationTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTaskOperater() {
        return taskOperater;
    }

    public void setTaskOperater(String taskOperater) {
        this.taskOperater = taskOperater;
    }

    public String getTaskOperationDescription() {
        return taskOperationDescription;
    }

    public void setTaskOperationDescription(String taskOperationDescription) {
        this.taskOperationDescription = taskOperationDescription;
    }

    public String getTaskOperationTime() {
        return taskOperationTime;
    }

    public void setTaskOperationTime(String taskOperationTime) {
        this.taskOperationTime = taskOperationTime;
    }
}
