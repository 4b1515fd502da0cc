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

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String CreatorName) {
        this.CreatorName = CreatorName;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public String getModifier() {
        return Modifier;
    }

    public void setModifier(String Modifier) {
        this.Modifier = Modifier;
    }

    public String getApproveTime() {
        return ApproveTime;
    }

    public void setApproveTime(String ApproveTime) {
        this.ApproveTime = ApproveTime;
    }

    public String getApprover() {
        return Approver;
    }

    public void setApprover(String Approver) {
        this.Approver = Approver;
    }

    public boolean isReaded() {
        return IsReaded;
    }

    public void setIsReaded(boolean IsReaded) {
        this.IsReaded = IsReaded;
    }

    public boolean isApproved() {
        return IsApproved;
    }

    public void setIsApproved(boolean IsApproved) {
        this.IsApproved = IsApproved;
    }

    public boolean isPost() {
        return IsPost;
    }

    public void setIsPost(boolean IsPost) {
        this.IsPost = IsPost;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
