package com.prinonor.bpm.chat.databean;

/**
 * The extra JSON that travels with a chat message. Every sent message carries the full Rong ids of
 * its sender and receiver (the ids on the message itself are shortened). A system message also
 * names the object it refers to (objectName "JZ:FormInstance", "JZ:Article", "JZ:WFInstance",
 * "JZ:FriendShip" or "JZ:InviteToJoinTenant") with that object's ids, the position it was sent to
 * and the tenant. Gson maps the fields by name, so the names are the JSON keys.
 */
public class RichContentMsgExtra {

    private String senderId;
    private String receiverId;
    /**
     * The file name of a sent image, under which it is stored on the server.
     */
    private String fileName;

    private String objectName;
    private String positionId;
    private String tenantId;

    private String articleId;
    private String formTplId;
    private String formInstanceId;
    private String wfInstanceId;
    private String wfTplId;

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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public String getFormInstanceId() {
        return formInstanceId;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    public String getWfTplId() {
        return wfTplId;
    }
}
