/*
 * One row of an article list, with creation, modification and approval details and read, approved
 * and posted flags. Every server field is read-only. Only check, the on-screen selection state,
 * has a setter, so list screens can toggle selection without changing the row data.
 */
package com.jz.bpm.module.menu.entity;

/**
 * 文章列表中的一篇文章
 */
public class ListArticleItemBean {

    private String Id;
    private String Title;
    /**
     * 1、2 为不同的文章类型，决定列表图标
     */
    private int Type;
    private String CreateTime;
    private String CreatorName;
    private String ModifyTime;
    private String Modifier;
    private String ApproveTime;
    private String Approver;
    private boolean IsReaded;
    private boolean IsApproved;
    private boolean IsPost;
    /**
     * 界面上是否选中
     */
    private boolean check;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getModifier() {
        return Modifier;
    }

    public String getApproveTime() {
        return ApproveTime;
    }

    public String getApprover() {
        return Approver;
    }

    public boolean isReaded() {
        return IsReaded;
    }

    public boolean isApproved() {
        return IsApproved;
    }

    public boolean isPost() {
        return IsPost;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
