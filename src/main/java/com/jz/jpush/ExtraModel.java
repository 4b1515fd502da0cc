/*
 * Holds the fields that Gson fills from a push message's JSON extra string. In the code shown,
 * JPushReceiver reads only timeStamp, to date the stored message. All fields are plain and can be
 * read and set freely.
 */
package com.jz.jpush;

import java.util.Date;

/**
 * 消息实体
 */
public class ExtraModel {

    private  String messagId;

    private  String objectName;
    /**
     * Typed as Object, so Gson accepts any JSON shape here and does not map it to a fixed class.
     */
    private  Object entityName;
    private  String positionId;

    private  String tenantId;

    /**
     * Parsed by the GsonUTCDateAdapter that the receiver registers for Date; it stays null when
     * the JSON has no such field.
     */
    private  Date timeStamp;

    private  String wfInstanceId;

    private  String wfTplId;

    public Object getEntityName() {
        return entityName;
    }

    public void setEntityName(Object entityName) {
        this.entityName = entityName;
    }

    public String getMessagId() {
        return messagId;
    }

    public void setMessagId(String messagId) {
        this.messagId = messagId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    public void setWfInstanceId(String wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public String getWfTplId() {
        return wfTplId;
    }

    public void setWfTplId(String wfTplId) {
        this.wfTplId = wfTplId;
    }
}
