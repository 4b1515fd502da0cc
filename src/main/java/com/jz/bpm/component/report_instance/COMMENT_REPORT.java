/*
 * Column keys for the comment report. Each value equals its name, and all five also appear in
 * COMMENT_SAVE.
 */
package com.jz.bpm.component.report_instance;

/**
 * 评论报表（查询评论用的报表实例）的列标题，经 ReportDataModelHelper 换成查询 id
 */
public class COMMENT_REPORT {
    public static final String OrderIndex = "OrderIndex";
    public static final String ObjType = "ObjType";
    public static final String ObjTplId = "ObjTplId";
    public static final String ObjInstanceId = "ObjInstanceId";
    public static final String MessageAttachment = "MessageAttachment";
}
