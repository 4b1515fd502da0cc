// Stand-in for the RongCloud IM SDK: GroupNotificationMessage ("RC:GrpNtf"), a group change notice: operator, operation (e.g. Rename, Quit) and its data.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;
    private String extra;

    public GroupNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.operatorUserId = ContentJson.str(json, "operatorUserId");
        this.operation = ContentJson.str(json, "operation");
        this.data = ContentJson.str(json, "data");
        this.message = ContentJson.str(json, "message");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "operatorUserId", operatorUserId);
        ContentJson.put(json, "operation", operation);
        ContentJson.put(json, "data", data);
        ContentJson.put(json, "message", message);
        ContentJson.put(json, "extra", extra);
        return ContentJson.bytes(json);
    }

    public String getOperatorUserId() {
        return operatorUserId;
    }

    public String getOperation() {
        return operation;
    }

    public String getData() {
        return data;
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
