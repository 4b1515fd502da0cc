// Stand-in for the RongCloud IM SDK: VoiceMessage ("RC:VcMsg"), a voice clip given by uri.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private String uri;
    /**
     * The duration is kept as a string here, while the SDK's VoiceMessage holds it as an int.
     */
    private String duration;
    private String extra;

    public VoiceMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.uri = ContentJson.str(json, "uri");
        this.duration = ContentJson.str(json, "duration");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "uri", uri);
        ContentJson.put(json, "duration", duration);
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
