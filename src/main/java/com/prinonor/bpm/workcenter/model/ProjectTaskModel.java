/*
 * Carries one task record as plain mutable fields, with a getter and setter for each field and no
 * other behavior. Values go in and come out unchanged: no setter validates, trims, parses or
 * converts, and no getter derives anything, so time, duration, order and completion values stay as
 * whatever strings the caller stored. Several fields are typed Object, so they accept any value
 * and readers must check the runtime type before use. Because the class implements Serializable,
 * every non-transient value it holds must itself be serializable for Java serialization of an
 * instance to succeed.
 */
package com.prinonor.bpm.workcenter.model;

import java.io.Serializable;

public class ProjectTaskModel implements Serializable{

    /**
     * Every reference field starts null and stays null until its setter is called, so consumers
     * must handle null for any value that was never supplied.
     */
    private String std_ProjectCode;
    private String std_TaskProgressStatusTriggerMode;
    private String std_TaskName;
    private String creator;
    private String std_TaskId;
    private String creatorPositionId;
    private String std_ParentTaskName;
    /**
     * Typed Object while std_ExecutorNames is a String, so name and id values for deliverers,
     * members and executors do not share one representation; a reader cannot assume a String here.
     */
    private Object std_TaskDelivererNames;
    private String std_TaskCompletion;
    private String createTime;
    private Object std_ExecutorIds;
    private Object std_TaskMembersNames;
    private String modifyBy;
    private String std_ExecutorNames;
    private String std_TaskTypeId;
    private Object std_TaskMembersIds;
    /**
     * Being Object, std_Priority can hold a numeric or a textual value, so comparing two tasks by
     * priority needs a type check first.
     */
    private Object std_Priority;
    private String modifyTime;
    private String text;
    /**
     * Kept as a String, so sorting on it directly gives text order, where "10" comes before "9";
     * numeric order needs the caller to parse it.
     */
    private String std_TaskOrder;
    private Object std_Tag;
    private String std_ActualStartTime;
    private String std_ScheduledStartTime;
    /**
     * The only field whose name starts with a capital letter; getId and setId are its accessors.
     */
    private String Id;
    private String std_ActualFinishTime;
    private String std_ScheduledFinishTime;
    /**
     * Actual duration is a String while scheduled duration is Object, and no code here ties either
     * to std_DurationUnit, so any pairing of value and unit is left to the reader.
     */
    private String std_ActualDuration;
    private Object std_ScheduledDuration;
    private String std_BaseLineStartTime;
    private String std_DurationUnit;
    private String std_BaseLineFinishTime;
    /**
     * As an Object it can hold a Boolean, a String or a number; test its type rather than casting
     * straight to Boolean, which throws ClassCastException for the other types.
     */
    private Object std_IsFinish;
    private Object std_TimeRemaining;
    /**
     * Held as text, not a boolean, so its value can only be compared as a string.
     */
    private String std_IsMilstone;
    private String std_ProjectName;
    private Object std_ProjectProgressStatusId;
    private String std_TaskProgressStatusId;
    private String std_ParentTaskId;
    private String std_TaskDescription;
    /**
     * The only primitive field, so it defaults to false rather than null and a record whose setter
     * was never called reads as not a leaf.
     */
    private boolean leaf;
    private String std_TaskOrigin;
    private String std_TaskTypeName;
    private String std_TaskProgressStatusName;
    private String std_TaskExecuteStatus;
    private Object std_TaskDelivererIds;
    /**
     * title and text are separate strings with no link in code; setting one leaves the other
     * untouched.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getStd_ProjectName() {
        return std_ProjectName;
    }

    /**
     * Setters store exactly the reference they are given, so passing null clears the field.
     */
    public void setStd_ProjectName(String std_ProjectName) {
        this.std_ProjectName = std_ProjectName;
    }

    public String getStd_ProjectCode() {
        return std_ProjectCode;
    }

    public void setStd_ProjectCode(String std_ProjectCode) {
        this.std_ProjectCode = std_ProjectCode;
    }

    public String getStd_TaskOrigin() {
        return std_TaskOrigin;
    }

    public void setStd_TaskOrigin(String std_TaskOrigin) {
        this.std_TaskOrigin = std_TaskOrigin;
    }

    public String getStd_TaskTypeId() {
        return std_TaskTypeId;
    }

    public void setStd_TaskTypeId(String std_TaskTypeId) {
        this.std_TaskTypeId = std_TaskTypeId;
    }

    public String getStd_TaskProgressStatusId() {
        return std_TaskProgressStatusId;
    }

    public void setStd_TaskProgressStatusId(String std_TaskProgressStatusId) {
        this.std_TaskProgressStatusId = std_TaskProgressStatusId;
    }

    public String getStd_TaskTypeName() {
        return std_TaskTypeName;
    }

    public void setStd_TaskTypeName(String std_TaskTypeName) {
        this.std_TaskTypeName = std_TaskTypeName;
    }

    public String getStd_TaskProgressStatusName() {
        return std_TaskProgressStatusName;
    }

    public void setStd_TaskProgressStatusName(String std_TaskProgressStatusName) {
        this.std_TaskProgressStatusName = std_TaskProgressStatusName;
    }

    public String getStd_TaskExecuteStatus() {
        return std_TaskExecuteStatus;
    }

    public void setStd_TaskExecuteStatus(String std_TaskExecuteStatus) {
        this.std_TaskExecuteStatus = std_TaskExecuteStatus;
    }

    public String getStd_TaskProgressStatusTriggerMode() {
        return std_TaskProgressStatusTriggerMode;
    }

    public void setStd_TaskProgressStatusTriggerMode(String std_TaskProgressStatusTriggerMode) {
        this.std_TaskProgressStatusTriggerMode = std_TaskProgressStatusTriggerMode;
    }

    public String getStd_TaskName() {
        return std_TaskName;
    }

    public void setStd_TaskName(String std_TaskName) {
        this.std_TaskName = std_TaskName;
    }

    public String getStd_TaskId() {
        return std_TaskId;
    }

    public void setStd_TaskId(String std_TaskId) {
        this.std_TaskId = std_TaskId;
    }

    public String getStd_ParentTaskId() {
        return std_ParentTaskId;
    }

    public void setStd_ParentTaskId(String std_ParentTaskId) {
        this.std_ParentTaskId = std_ParentTaskId;
    }

    public String getStd_ParentTaskName() {
        return std_ParentTaskName;
    }

    public void setStd_ParentTaskName(String std_ParentTaskName) {
        this.std_ParentTaskName = std_ParentTaskName;
    }

    public Object getStd_TaskDelivererNames() {
        return std_TaskDelivererNames;
    }

    /**
     * Stores the object without copying, so a mutable collection passed here stays shared with the
     * caller and later changes to it show through the getter.
     */
    public void setStd_TaskDelivererNames(Object std_TaskDelivererNames) {
        this.std_TaskDelivererNames = std_TaskDelivererNames;
    }

    public String getStd_TaskCompletion() {
        return std_TaskCompletion;
    }

    public void setStd_TaskCompletion(String std_TaskCompletion) {
        this.std_TaskCompletion = std_TaskCompletion;
    }

    public Object getStd_TaskDelivererIds() {
        return std_TaskDelivererIds;
    }

    public void setStd_TaskDelivererIds(Object std_TaskDelivererIds) {
        this.std_TaskDelivererIds = std_TaskDelivererIds;
    }

    public Object getStd_ExecutorIds() {
        return std_ExecutorIds;
    }

    public void setStd_ExecutorIds(Object std_ExecutorIds) {
        this.std_ExecutorIds = std_ExecutorIds;
    }

    public Object getStd_TaskMembersNames() {
        return std_TaskMembersNames;
    }

    public void setStd_TaskMembersNames(Object std_TaskMembersNames) {
        this.std_TaskMembersNames = std_TaskMembersNames;
    }

    public String getStd_ExecutorNames() {
        return std_ExecutorNames;
    }

    public void setStd_ExecutorNames(String std_ExecutorNames) {
        this.std_ExecutorNames = std_ExecutorNames;
    }

    public Object getStd_TaskMembersIds() {
        return std_TaskMembersIds;
    }

    public void setStd_TaskMembersIds(Object std_TaskMembersIds) {
        this.std_TaskMembersIds = std_TaskMembersIds;
    }

    public Object getStd_Priority() {
        return std_Priority;
    }

    public void setStd_Priority(Object std_Priority) {
        this.std_Priority = std_Priority;
    }

    public String getStd_TaskOrder() {
        return std_TaskOrder;
    }

    /**
     * No numeric check is made, so a non-numeric order string is accepted as is.
     */
    public void setStd_TaskOrder(String std_TaskOrder) {
        this.std_TaskOrder = std_TaskOrder;
    }

    public Object getStd_Tag() {
        return std_Tag;
    }

    public void setStd_Tag(Object std_Tag) {
        this.std_Tag = std_Tag;
    }

    public String getStd_ActualStartTime() {
        return std_ActualStartTime;
    }

    /**
     * Time setters accept any string, empty included, and check no format, so an actual finish
     * earlier than the actual start is not rejected here.
     */
    public void setStd_ActualStartTime(String std_ActualStartTime) {
        this.std_ActualStartTime = std_ActualStartTime;
    }

    public String getStd_ScheduledStartTime() {
        return std_ScheduledStartTime;
    }

    public void setStd_ScheduledStartTime(String std_ScheduledStartTime) {
        this.std_ScheduledStartTime = std_ScheduledStartTime;
    }

    public String getStd_ActualFinishTime() {
        return std_ActualFinishTime;
    }

    public void setStd_ActualFinishTime(String std_ActualFinishTime) {
        this.std_ActualFinishTime = std_ActualFinishTime;
    }

    public String getStd_ScheduledFinishTime() {
        return std_ScheduledFinishTime;
    }

    public void setStd_ScheduledFinishTime(String std_ScheduledFinishTime) {
        this.std_ScheduledFinishTime = std_ScheduledFinishTime;
    }

    public String getStd_ActualDuration() {
        return std_ActualDuration;
    }

    public void setStd_ActualDuration(String std_ActualDuration) {
        this.std_ActualDuration = std_ActualDuration;
    }

    public Object getStd_ScheduledDuration() {
        return std_ScheduledDuration;
    }

    /**
     * Accepts any object; reading it back returns the same instance and type that was stored.
     */
    public void setStd_ScheduledDuration(Object std_ScheduledDuration) {
        this.std_ScheduledDuration = std_ScheduledDuration;
    }

    public String getStd_BaseLineStartTime() {
        return std_BaseLineStartTime;
    }

    public void setStd_BaseLineStartTime(String std_BaseLineStartTime) {
        this.std_BaseLineStartTime = std_BaseLineStartTime;
    }

    public String getStd_DurationUnit() {
        return std_DurationUnit;
    }

    public void setStd_DurationUnit(String std_DurationUnit) {
        this.std_DurationUnit = std_DurationUnit;
    }

    public String getStd_BaseLineFinishTime() {
        return std_BaseLineFinishTime;
    }

    public void setStd_BaseLineFinishTime(String std_BaseLineFinishTime) {
        this.std_BaseLineFinishTime = std_BaseLineFinishTime;
    }

    public Object getStd_IsFinish() {
        return std_IsFinish;
    }

    /**
     * No coercion happens: storing the String "true" leaves getStd_IsFinish returning that String,
     * not Boolean.TRUE.
     */
    public void setStd_IsFinish(Object std_IsFinish) {
        this.std_IsFinish = std_IsFinish;
    }

    public Object getStd_TimeRemaining() {
        return std_TimeRemaining;
    }

    public void setStd_TimeRemaining(Object std_TimeRemaining) {
        this.std_TimeRemaining = std_TimeRemaining;
    }

    public String getStd_IsMilstone() {
        return std_IsMilstone;
    }

    public void setStd_IsMilstone(String std_IsMilstone) {
        this.std_IsMilstone = std_IsMilstone;
    }

    public Object getStd_ProjectProgressStatusId() {
        return std_ProjectProgressStatusId;
    }

    public void setStd_ProjectProgressStatusId(Object std_ProjectProgressStatusId) {
        this.std_ProjectProgressStatusId = std_ProjectProgressStatusId;
    }

    public String getStd_TaskDescription() {
        return std_TaskDescription;
    }

    public void setStd_TaskDescription(String std_TaskDescription) {
        this.std_TaskDescription = std_TaskDescription;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatorPositionId() {
        return creatorPositionId;
    }

    public void setCreatorPositionId(String creatorPositionId) {
        this.creatorPositionId = creatorPositionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * createTime and modifyTime are plain strings, so ordering records by them works only if every
     * value uses one sortable format.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(String modifyBy) {
        this.modifyBy = modifyBy;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getId() {
        return Id;
    }

    /**
     * The parameter is lower-case id, so the plain assignment reaches the capitalized field
     * without needing this.
     */
    public void setId(String id) {
        Id = id;
    }

    public boolean isLeaf() {
        return leaf;
    }

    /**
     * The only way to mark a record as a leaf; without this call it stays false.
     */
    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

}
