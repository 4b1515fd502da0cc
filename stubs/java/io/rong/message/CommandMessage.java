// Stand-in for the RongCloud IM SDK: CommandMessage ("RC:CmdMsg"), an app command: a name and its data, not shown.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    public CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public CommandMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        this.name = ContentJson.str(json, "name");
        this.data = ContentJson.str(json, "data");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "name", name);
        ContentJson.put(json, "data", data);
        return ContentJson.bytes(json);
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
