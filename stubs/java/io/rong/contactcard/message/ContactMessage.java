// Stand-in for the RongCloud IM SDK: ContactMessage ("RC:CardMsg"), a contact card: the user's id, name and portrait.
package io.rong.contactcard.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED)
public class ContactMessage extends MessageContent {
    /**
     * Only these four keys are decoded and re-encoded; the SDK's card also carries sendUserId and
     * sendUserName, which this stub drops.
     */
    private String id;
    private String name;
    private String imgUrl;
    private String extra;

    public ContactMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.id = ContentJson.str(json, "id");
        this.name = ContentJson.str(json, "name");
        this.imgUrl = ContentJson.str(json, "imgUrl");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "id", id);
        ContentJson.put(json, "name", name);
        ContentJson.put(json, "imgUrl", imgUrl);
        ContentJson.put(json, "extra", extra);
        return ContentJson.bytes(json);
    }

    public String getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
