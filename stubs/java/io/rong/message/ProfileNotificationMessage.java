// Stand-in for the RongCloud IM SDK: ProfileNotificationMessage ("RC:ProfileNtf"), a profile change notice.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ProfileNtf", flag = MessageTag.ISPERSISTED)
public class ProfileNotificationMessage extends MessageContent {
    private String operation;
    private String data;
    private String extra;

    public ProfileNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.operation = ContentJson.str(json, "operation");
        this.data = ContentJson.str(json, "data");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "operation", operation);
        ContentJson.put(json, "data", data);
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
