// Stand-in for the RongCloud IM SDK: RecallCommandMessage ("RC:RcCmd"), the command that asks receivers to recall a message.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RcCmd", flag = MessageTag.NONE)
public class RecallCommandMessage extends MessageContent {
    private String messageUId;
    private String extra;

    public RecallCommandMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.messageUId = ContentJson.str(json, "messageUId");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "messageUId", messageUId);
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
