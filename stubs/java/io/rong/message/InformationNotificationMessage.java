// Stand-in for the RongCloud IM SDK: InformationNotificationMessage ("RC:InfoNtf"), a grey informational line in a conversation.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:InfoNtf", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    private String message;
    private String extra;

    public InformationNotificationMessage(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }

    public static InformationNotificationMessage obtain(String message) {
        return new InformationNotificationMessage(message, null);
    }

    public InformationNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.message = ContentJson.str(json, "message");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "message", message);
        ContentJson.put(json, "extra", extra);
        return ContentJson.bytes(json);
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
