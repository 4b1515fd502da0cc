/*
 * A personal reminder with its id, text and read state, plus a flag that lets the same type act as
 * a divider row. The setters let a list build such a divider item locally and change a message's
 * read state or text.
 */
package com.jz.bpm.module.menu.entity;

/**
 * 个人提醒消息；IsEndGetMore 标记列表中"以下为已读消息"的分隔行
 */
public class MessageBean {

    private String Id;
    private String Content;
    private boolean IsRead;
    private boolean IsEndGetMore;

    public String getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public boolean isRead() {
        return IsRead;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public boolean isEndGetMore() {
        return IsEndGetMore;
    }

    public void setIsEndGetMore(boolean IsEndGetMore) {
        this.IsEndGetMore = IsEndGetMore;
    }

}
