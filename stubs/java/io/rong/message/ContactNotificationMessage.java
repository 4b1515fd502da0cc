// Stand-in for the RongCloud IM SDK: ContactNotificationMessage ("RC:ContactNtf"), a contact (friend request) notice.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ContactNtf", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
    private String operation;
    private String sourceUserId;
    private String targetUserId;
    private String message;
    private String extra;

    public ContactNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.operation = ContentJson.str(json, "operation");
        this.sourceUserId = ContentJson.str(json, "sourceUserId");
        this.targetUserId = ContentJson.str(json, "targetUserId");
        this.message = ContentJson.str(json, "message");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "operation", operation);
        ContentJson.put(json, "sourceUserId", sourceUserId);
        ContentJson.put(json, "targetUserId", targetUserId);
        ContentJson.put(json, "message", message);
        ContentJson.put(json, "extra", extra);
        return ContentJson.bytes(json);
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
