/*
 * Pairs a string message UID with an int message ID, with a toString that prints both for logging.
 */
package com.prinonor.bpm.common.db.table;

public class DBMessageInfo {

    //消息ID
    private String messageUId;
    //IMmessageId
    private int messageId;

    /**
     * Both values are stored exactly as passed; a null uid is kept and prints as null in toString.
     */
    public DBMessageInfo(String uid, int id) {
        this.messageUId = uid;
        this.messageId = id;
    }

    public String getMessageUId() {
        return messageUId;
    }

    public void setMessageUId(String messageUId) {
        this.messageUId = messageUId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "DBMessageInfo{" +
                "messageUId='" + messageUId + '\'' +
                ", messageId=" + messageId +
                '}';
    }
}
