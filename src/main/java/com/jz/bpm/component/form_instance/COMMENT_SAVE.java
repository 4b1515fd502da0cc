/*
 * Keys for the comment-saving form. Each value is the same text as its constant name. All of them
 * except DataObjs also appear as property names in CommentDao, so a form field and a stored column
 * share one key.
 */
package com.jz.bpm.component.form_instance;

/**
 * 评论表单（保存评论用的表单实例）的字段标题，经 FormDataModelHelper 换成字段名
 */
public class COMMENT_SAVE {
    /**
     * OrderIndex is the key that CommentDao stores in its NOT NULL UNIQUE column.
     */
    public static final String OrderIndex = "OrderIndex";
    public static final String MessageType = "MessageType";
    public static final String RecordDuration = "RecordDuration";
    public static final String UserId = "UserId";
    public static final String UserName = "UserName";
    public static final String PositionId = "PositionId";
    public static final String ObjType = "ObjType";
    public static final String ObjTplId = "ObjTplId";
    public static final String ObjInstanceId = "ObjInstanceId";
    public static final String SendingTime = "SendingTime";
    public static final String MessageContent = "MessageContent";
    public static final String MessageAttachment = "MessageAttachment";
    public static final String VideoThumbnail = "VideoThumbnail";
    public static final String FileId = "FileId";
    public static final String BeAtedActors = "BeAtedActors";
}
