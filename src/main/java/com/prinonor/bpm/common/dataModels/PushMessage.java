package com.prinonor.bpm.common.dataModels;

/**
 * A push message the device has not received yet (/v1/messagePush/GetUnpushedMessages): message
 * id, title, content and the extras JSON text (the same extras a pushed message carries).
 */
public class PushMessage {

    private String Id;
    private String Title;
    private String Content;
    private String Extras;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getExtras() {
        return Extras;
    }
}
