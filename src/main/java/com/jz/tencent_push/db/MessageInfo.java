package com.jz.tencent_push.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 推送消息 (one stored push message)
 * id is the push message id, so a message delivered twice is kept once. readStatus is 0 while
 * unread and 1 once read; timeStamp is epoch milliseconds, null when the message carried none
 * that could be read.
 */
@Entity(tableName = "MessageInfo")
public class MessageInfo {

    @PrimaryKey
    @NonNull
    private String id = "";

    private String title;

    private String content;

    private int readStatus;

    private String extra;

    private Long timeStamp;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
