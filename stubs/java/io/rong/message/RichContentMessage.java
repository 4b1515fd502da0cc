// Stand-in for the RongCloud IM SDK: RichContentMessage ("RC:ImgTextMsg"), a card with title, text, image and link.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;
    private String extra;

    public RichContentMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.title = ContentJson.str(json, "title");
        this.content = ContentJson.str(json, "content");
        this.imgUrl = ContentJson.str(json, "imgUrl");
        this.url = ContentJson.str(json, "url");
        this.extra = ContentJson.str(json, "extra");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "title", title);
        ContentJson.put(json, "content", content);
        ContentJson.put(json, "imgUrl", imgUrl);
        ContentJson.put(json, "url", url);
        ContentJson.put(json, "extra", extra);
        return ContentJson.bytes(json);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
