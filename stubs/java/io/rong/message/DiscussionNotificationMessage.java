// Stand-in for the RongCloud IM SDK: DiscussionNotificationMessage ("RC:DizNtf"), a discussion change notice:
// type 1 = members added, 2 = member quit, 3 = renamed, 4 = member removed, 5 = invite setting; extension = the user ids or new name.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:DizNtf", flag = MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MessageContent {
    private int type;
    private String operator;
    private String extension;

    public DiscussionNotificationMessage(int type, String operator, String extension) {
        this.type = type;
        this.operator = operator;
        this.extension = extension;
    }

    public DiscussionNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        type = json.optInt("type");
        operator = ContentJson.str(json, "operator");
        extension = ContentJson.str(json, "extension");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "type", type);
        ContentJson.put(json, "operator", operator);
        ContentJson.put(json, "extension", extension);
        return ContentJson.bytes(json);
    }

    public int getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getExtension() {
        return extension;
    }
}
