/*
 * Data holder for one message record: sender id, name and position, the target object's type,
 * template and instance, send time, text, attachment, thumbnail, file, mentioned actors and extra
 * data. It can be filled through setters, through the full constructor, or from a Gson
 * LinkedTreeMap. In the map case, each key is found through a header-to-field map indexed by the
 * COMMENT_SAVE constants. The map constructor parses numbers from text, rewrites slashes in the
 * sending time as dashes and leaves id unset.
 */
package com.jz.bpm.bean;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.component.form_instance.COMMENT_SAVE;
import com.jz.bpm.util.StringUtil;

import java.util.concurrent.ConcurrentHashMap;

public class Comment {

    /**
     * Nullable; only the id and full constructors or setId assign it.
     */
    private Long id;
    private long OrderIndex;
    private int MessageType;
    /**
     * Boxed, so it can be null; the map constructor always sets it, using 0 when the value is
     * absent.
     */
    private Integer RecordDuration;
    private String UserId;
    private String UserName;
    private String PositionId;
    private String ObjType;
    private String ObjTplId;
    private String ObjInstanceId;
    private String SendingTime;
    private String MessageContent;
    private String MessageAttachment;
    private String VideoThumbnail;
    private String FileId;
    private String BeAtedActors;
    private String dataObjs;

    public Comment() {
    }

    public Comment(Long id) {
        this.id = id;
    }

    /**
     * Assigns every field as given, with no parsing and no slash rewriting.
     */
    public Comment(Long id, long OrderIndex, int MessageType,
            Integer RecordDuration, String UserId, String UserName,
            String PositionId, String ObjType, String ObjTplId,
            String ObjInstanceId, String SendingTime, String MessageContent,
            String MessageAttachment, String VideoThumbnail, String FileId,
            String BeAtedActors, String dataObjs) {
        this.id = id;
        this.OrderIndex = OrderIndex;
        this.MessageType = MessageType;
        this.RecordDuration = RecordDuration;
        this.UserId = UserId;
        this.UserName = UserName;
        this.PositionId = PositionId;
        this.ObjType = ObjType;
        this.ObjTplId = ObjTplId;
        this.ObjInstanceId = ObjInstanceId;
        this.SendingTime = SendingTime;
        this.MessageContent = MessageContent;
        this.MessageAttachment = MessageAttachment;
        this.VideoThumbnail = VideoThumbnail;
        this.FileId = FileId;
        this.BeAtedActors = BeAtedActors;
        this.dataObjs = dataObjs;
    }

    /**
     * Each value is read as map.get(findFieldMapByHeader.get(constant)), so both the header
     * mapping and the map entry must exist. A null from the lookup makes the toString calls below
     * throw NullPointerException.
     */
    public Comment(LinkedTreeMap map,ConcurrentHashMap<String,String> findFieldMapByHeader){
            /*排序*/
            Object orderIndexO = map.get(findFieldMapByHeader.get(COMMENT_SAVE.OrderIndex));
            // Numbers arrive as the text of a double: "3.0" parses to 3.0, and longValue truncates
            // that to 3. Non-numeric text throws NumberFormatException.
            double orederIndexD = Double.valueOf(orderIndexO.toString());
            long orderIndexL = new Double(orederIndexD).longValue();

            Object messageTypeO = map.get(findFieldMapByHeader.get(COMMENT_SAVE.MessageType));
            double msgTD = Double.valueOf(messageTypeO.toString());
            // The cast truncates toward zero, so 2.9 becomes 2.
            int msgTI = (int)msgTD;

            Object recordDurationO = map.get(findFieldMapByHeader.get(COMMENT_SAVE.RecordDuration));
            int rdI = 0;
            // Duration is optional: when StringUtil.isNull reports the value empty it stays 0;
            // otherwise it is parsed and truncated the same way as the message type.
            if (!StringUtil.isNull(recordDurationO)){
                double rdD = Double.valueOf(map.get(findFieldMapByHeader.get(COMMENT_SAVE.RecordDuration)).toString());
                rdI = (int)rdD;
            }

            // Every slash becomes a dash, so "a/b/c" is stored as "a-b-c".
            String dataTime = StringUtil.replaceAll(map.get(findFieldMapByHeader.get(COMMENT_SAVE.SendingTime)).toString(),"/","-");

            // Fields are assigned only after all numeric parsing, so a parse failure throws before
            // any of them is set.
            this.OrderIndex = orderIndexL;
            this.MessageType = msgTI;
            this.RecordDuration = rdI;
            this.UserId = map.get(findFieldMapByHeader.get(COMMENT_SAVE.UserId)).toString();
            this.UserName = map.get(findFieldMapByHeader.get(COMMENT_SAVE.UserName)).toString();
            this.PositionId = map.get(findFieldMapByHeader.get(COMMENT_SAVE.PositionId)).toString();
            this.ObjType = map.get(findFieldMapByHeader.get(COMMENT_SAVE.ObjType)).toString();
            this.ObjTplId = map.get(findFieldMapByHeader.get(COMMENT_SAVE.ObjTplId)).toString();
            this.ObjInstanceId = map.get(findFieldMapByHeader.get(COMMENT_SAVE.ObjInstanceId)).toString();
            this.SendingTime = dataTime;
            this.MessageContent = map.get(findFieldMapByHeader.get(COMMENT_SAVE.MessageContent)).toString();
            this.MessageAttachment = map.get(findFieldMapByHeader.get(COMMENT_SAVE.MessageAttachment)).toString();
            this.VideoThumbnail = map.get(findFieldMapByHeader.get(COMMENT_SAVE.VideoThumbnail)).toString();
            this.FileId = map.get(findFieldMapByHeader.get(COMMENT_SAVE.FileId)).toString();
            this.BeAtedActors = map.get(findFieldMapByHeader.get(COMMENT_SAVE.BeAtedActors)).toString();
            // Read by its literal key, not through the header map.
            this.dataObjs = map.get("dataObjs").toString();
    }
    /**
     * Null after the no-argument or map constructor unless setId is called.
     */
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public long getOrderIndex() {
        return this.OrderIndex;
    }
    public void setOrderIndex(long OrderIndex) {
        this.OrderIndex = OrderIndex;
    }
    public int getMessageType() {
        return this.MessageType;
    }
    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
    }
    /**
     * Returns null after the no-argument or id-only constructor.
     */
    public Integer getRecordDuration() {
        return this.RecordDuration;
    }
    public void setRecordDuration(Integer RecordDuration) {
        this.RecordDuration = RecordDuration;
    }
    public String getUserId() {
        return this.UserId;
    }
    public void setUserId(String UserId) {
        this.UserId = UserId;
    }
    public String getUserName() {
        return this.UserName;
    }
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
    public String getPositionId() {
        return this.PositionId;
    }
    public void setPositionId(String PositionId) {
        this.PositionId = PositionId;
    }
    public String getObjType() {
        return this.ObjType;
    }
    public void setObjType(String ObjType) {
        this.ObjType = ObjType;
    }
    public String getObjTplId() {
        return this.ObjTplId;
    }
    public void setObjTplId(String ObjTplId) {
        this.ObjTplId = ObjTplId;
    }
    public String getObjInstanceId() {
        return this.ObjInstanceId;
    }
    public void setObjInstanceId(String ObjInstanceId) {
        this.ObjInstanceId = ObjInstanceId;
    }
    public String getSendingTime() {
        return this.SendingTime;
    }
    /**
     * Stores the value as given; the slash-to-dash rewrite happens only in the map constructor.
     */
    public void setSendingTime(String SendingTime) {
        this.SendingTime = SendingTime;
    }
    public String getMessageContent() {
        return this.MessageContent;
    }
    public void setMessageContent(String MessageContent) {
        this.MessageContent = MessageContent;
    }
    public String getMessageAttachment() {
        return this.MessageAttachment;
    }
    public void setMessageAttachment(String MessageAttachment) {
        this.MessageAttachment = MessageAttachment;
    }
    public String getVideoThumbnail() {
        return this.VideoThumbnail;
    }
    public void setVideoThumbnail(String VideoThumbnail) {
        this.VideoThumbnail = VideoThumbnail;
    }
    public String getFileId() {
        return this.FileId;
    }
    public void setFileId(String FileId) {
        this.FileId = FileId;
    }
    public String getBeAtedActors() {
        return this.BeAtedActors;
    }
    public void setBeAtedActors(String BeAtedActors) {
        this.BeAtedActors = BeAtedActors;
    }
    /**
     * When built from a map, this holds the map value's toString text, not a structured object.
     */
    public String getDataObjs() {
        return this.dataObjs;
    }
    public void setDataObjs(String dataObjs) {
        this.dataObjs = dataObjs;
    }


}
