package com.prinonor.bpm.common.db.table;

/**
 * Row of DBDiscussionInfo: a discussion opened on a form or workflow instance (type "0"
 * workflow, "1" form), kept per user, tenant and position. haveUnreadMsg is null when unknown.
 */
public class DBDiscussionInfo {

    private String Id;
    private String type;
    private String templateId;
    private String templateName;
    private String instanceId;
    private String instanceName;
    private String tenantId;
    private String userId;
    private String positionId;
    private String senderId;
    private String receiverId;
    private Boolean haveUnreadMsg;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public Boolean getHaveUnreadMsg() {
        return haveUnreadMsg;
    }

    public void setHaveUnreadMsg(Boolean haveUnreadMsg) {
        this.haveUnreadMsg = haveUnreadMsg;
    }
}
