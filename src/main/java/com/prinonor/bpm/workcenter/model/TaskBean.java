/*
 * Holds one personal task as Gson reads it, with each field bound to its server key by
 * @SerializedName, and turns it back into a save payload. Screens change a task through the
 * setters and then call getDataMap, which uses the static put helper to copy only the non-null
 * editable fields into a map. Several fields have no setter, so within this class they are filled
 * only by deserialization: the id, deliverers, order, status, subtask counts, children and
 * operation log. A task built on the device therefore has none of these, and getDataMap leaves
 * them out.
 */
package com.prinonor.bpm.workcenter.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A personal task (/v1/personTask/*). The form fields keep their Std_ keys. TaskStatus "2" means
 * the task is finished. TotalChild and TotalFinished count the subtasks, which come in Children
 * together with the operation log (TaskOperationList) when the single task is fetched with them.
 */
public class TaskBean implements Serializable {

    /**
     * There is no setter, so a task created on the device keeps a null id and getDataMap sends no
     * Id for it.
     */
    @SerializedName("Id")
    private String id;
    @SerializedName("Std_ParentTaskId")
    private String parentTaskId;
    @SerializedName("Std_TaskName")
    private String taskName;
    @SerializedName("Std_TaskDescription")
    private String taskDescription;
    @SerializedName("Std_Priority")
    private String priority;
    @SerializedName("Std_ScheduledStartTime")
    private String scheduledStartTime;
    @SerializedName("Std_ScheduledFinishTime")
    private String scheduledFinishTime;
    @SerializedName("Std_ProjectId")
    private String projectId;
    @SerializedName("Std_ProjectName")
    private String projectName;
    @SerializedName("Std_TaskTypeId")
    private String taskTypeId;
    @SerializedName("Std_TaskTypeName")
    private String taskTypeName;
    @SerializedName("Std_TaskProgressStatusId")
    private String taskProgressStatusId;
    @SerializedName("Std_TaskProgressStatusName")
    private String taskProgressStatusName;
    @SerializedName("Std_ExecutorIds")
    private String executorIds;
    @SerializedName("Std_TaskDelivererIds")
    private String taskDelivererIds;
    /**
     * This is read from the JSON but never put into getDataMap, so it is never one of the saved
     * fields.
     */
    @SerializedName("Std_TaskOrder")
    private String taskOrder;
    /**
     * Of the three tag lists, getDataMap writes only tagId; tagName and tagColor are read but not
     * saved from here.
     */
    @SerializedName("Std_TagId")
    private List<String> tagId;
    @SerializedName("Std_TagName")
    private List<String> tagName;
    @SerializedName("Std_TagColor")
    private List<String> tagColor;
    /**
     * This is text, not a number, so a finished check has to compare it with the String "2".
     */
    @SerializedName("TaskStatus")
    private String taskStatus;
    /**
     * Both counts are Strings that stay null when the JSON lacks them, so callers must null-check
     * and parse them before doing any arithmetic.
     */
    @SerializedName("TotalChild")
    private String totalChild;
    @SerializedName("TotalFinished")
    private String totalFinished;
    /**
     * These are full TaskBean objects, so a subtask can carry its own children; the list is null
     * unless the JSON holds Children.
     */
    @SerializedName("Children")
    private List<TaskBean> children;
    @SerializedName("TaskOperationList")
    private List<TaskOperationBean> taskOperationList;

    public String getId() {
        return id;
    }

    public String getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(String parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }

    public String getScheduledFinishTime() {
        return scheduledFinishTime;
    }

    public void setScheduledFinishTime(String scheduledFinishTime) {
        this.scheduledFinishTime = scheduledFinishTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getTaskProgressStatusId() {
        return taskProgressStatusId;
    }

    public void setTaskProgressStatusId(String taskProgressStatusId) {
        this.taskProgressStatusId = taskProgressStatusId;
    }

    public String getTaskProgressStatusName() {
        return taskProgressStatusName;
    }

    public void setTaskProgressStatusName(String taskProgressStatusName) {
        this.taskProgressStatusName = taskProgressStatusName;
    }

    public String getExecutorIds() {
        return executorIds;
    }

    public void setExecutorIds(String executorIds) {
        this.executorIds = executorIds;
    }

    public String getTaskDelivererIds() {
        return taskDelivererIds;
    }

    public String getTaskOrder() {
        return taskOrder;
    }

    /**
     * Returns the stored list itself; setTagId replaces the whole list rather than merging into
     * it.
     */
    public List<String> getTagId() {
        return tagId;
    }

    public void setTagId(List<String> tagId) {
        this.tagId = tagId;
    }

    public List<String> getTagName() {
        return tagName;
    }

    public void setTagName(List<String> tagName) {
        this.tagName = tagName;
    }

    public List<String> getTagColor() {
        return tagColor;
    }

    public void setTagColor(List<String> tagColor) {
        this.tagColor = tagColor;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getTotalChild() {
        return totalChild;
    }

    public String getTotalFinished() {
        return totalFinished;
    }

    /**
     * Returns the list itself, not a copy, so changes the caller makes show up in this task.
     */
    public List<TaskBean> getChildren() {
        return children;
    }

    public List<TaskOperationBean> getTaskOperationList() {
        return taskOperationList;
    }

    /**
     * The form fields to save, under their Std_ keys, with Id; fields never set are left out so an
     * update does not clear them. Callers add "Action" and, for a new task, the deliverer.
     */
    public Map<String, Object> getDataMap() {
        // This is a HashMap, so the entries have no set order; any caller that needs an order must
        // impose it.
        Map<String, Object> map = new HashMap<>();
        put(map, "Id", id);
        put(map, "Std_ParentTaskId", parentTaskId);
        put(map, "Std_TaskName", taskName);
        put(map, "Std_TaskDescription", taskDescription);
        put(map, "Std_Priority", priority);
        put(map, "Std_ScheduledStartTime", scheduledStartTime);
        put(map, "Std_ScheduledFinishTime", scheduledFinishTime);
        put(map, "Std_ProjectId", projectId);
        put(map, "Std_ProjectName", projectName);
        put(map, "Std_TaskTypeId", taskTypeId);
        put(map, "Std_TaskTypeName", taskTypeName);
        put(map, "Std_TaskProgressStatusId", taskProgressStatusId);
        put(map, "Std_TaskProgressStatusName", taskProgressStatusName);
        put(map, "Std_ExecutorIds", executorIds);
        // There is no setter for the deliverers, so on a new task this is null and skipped, which
        // is why callers add the deliverer themselves.
        put(map, "Std_TaskDelivererIds", taskDelivererIds);
        // The tag ids go in as the List object itself; turning them into text is left to whoever
        // sends the map.
        put(map, "Std_TagId", tagId);
        return map;
    }

    /**
     * Only null is skipped: an empty string still goes into the map, so a key stays out only when
     * its value is null.
     */
    private static void put(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
