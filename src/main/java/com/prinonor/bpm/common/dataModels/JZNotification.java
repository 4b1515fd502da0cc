package com.prinonor.bpm.common.dataModels;

/**
 * EventBus event of the app. name says what happened (for example "NotifyDataSetChanged"),
 * object carries its payload, and messageUUID names the screen or data processor it belongs to,
 * so that a receiver can ignore events of other instances.
 */
public class JZNotification {

    private String name;
    private Object object;
    private String messageUUID;

    public JZNotification() {
    }

    public JZNotification(String name, Object object, String messageUUID) {
        this.name = name;
        this.object = object;
        this.messageUUID = messageUUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    @Override
    public String toString() {
        return "JZNotification{name='" + name + "', object=" + object + ", messageUUID='" + messageUUID + "'}";
    }
}
