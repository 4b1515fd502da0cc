// Stand-in for the RongCloud IM SDK: PublicServiceCommandMessage ("RC:PSCmd"), a command sent to a public service account.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:PSCmd", flag = MessageTag.NONE)
public class PublicServiceCommandMessage extends MessageContent {
    private String command;
    private String data;
    private String extra;

    public PublicServiceCommandMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.command = ContentJson.str(json, "command");
        this.data = ContentJson.str(json, "data");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "command", command);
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
