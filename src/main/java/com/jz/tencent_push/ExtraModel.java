/*
 * Data model that Gson fills from the custom-content JSON of a Tencent push message in
 * TencentMsgReceiver. Fields are bound by their exact names as JSON keys, since no naming
 * annotations are used. In the shown code only timeStamp is read back, to date the stored
 * MessageInfo.
 */
package com.jz.tencent_push;

import java.util.Date;

public class ExtraModel {

    /**
     * The key must be spelled "messagId" in the JSON; renaming this field changes which key Gson
     * binds.
     */
    private String messagId;
    private String objectName;
    private String positionId;
    private String tenantId;
    /**
     * Parsed by the Date adapter registered in TencentMsgReceiver.getGson; stays null when the key
     * is absent.
     */
    private Date timeStamp;
    private String wfInstanceId;
    private String wfTplId;
    /**
     * Declared as Object, so Gson fills it with a generic value such as a String, a Double or a
     * map, depending on the JSON.
     */
    private Object entityName;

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
