/*
 * Read-only view of one article: its title, type code, body content and the combined attachment id
 * and name string, exposed through getters only.
 */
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

    public String getTitle() {
        return Title;
    }

    public int getType() {
        return Type;
    }

    public String getContent() {
        return Content;
    }

    public String getAttachments() {
        return Attachments;
    }

}
