// Stand-in for the RongCloud IM SDK: RealTimeLocationStartMessage ("RC:RLStart"), the notice that starts location sharing.
package io.rong.imlib.location.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RLStart", flag = MessageTag.ISCOUNTED)
public class RealTimeLocationStartMessage extends MessageContent {
    private String content;
    private String extra;

    public RealTimeLocationStartMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.content = ContentJson.str(json, "content");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "content", content);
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
