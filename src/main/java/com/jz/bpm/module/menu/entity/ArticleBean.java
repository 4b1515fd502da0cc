package com.jz.bpm.module.menu.entity;

/**
 * 一篇文章的内容；Attachments 形如 "id1,id2|name1,name2"
 */
public class ArticleBean {

    private String Id;
    private String Title;
    private int Type;
    private String Content;
    private String Attachments;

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

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getAttachments() {
        return Attachments;
    }

    public void setAttachments(String Attachments) {
        this.Attachments = Attachments;
    }

}
