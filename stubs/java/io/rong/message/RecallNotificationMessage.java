// Stand-in for the RongCloud IM SDK: RecallNotificationMessage ("RC:RcNtf"), what a recalled message is replaced by.
package io.rong.message;

import org.json.JSONObject;

import io.rong.common.ContentJson;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;
    private boolean isAdmin;
    private boolean isDelete;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName, boolean isAdmin, boolean isDelete) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
        this.isAdmin = isAdmin;
        this.isDelete = isDelete;
    }

    public RecallNotificationMessage(byte[] data) {
        JSONObject json = ContentJson.parse(data);
        operatorId = ContentJson.str(json, "operatorId");
        recallTime = json.optLong("recallTime");
        originalObjectName = ContentJson.str(json, "originalObjectName");
        isAdmin = json.optBoolean("isAdmin");
        isDelete = json.optBoolean("isDelete");
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        ContentJson.put(json, "operatorId", operatorId);
        ContentJson.put(json, "recallTime", recallTime);
        ContentJson.put(json, "originalObjectName", originalObjectName);
        ContentJson.put(json, "isAdmin", isAdmin);
        ContentJson.put(json, "isDelete", isDelete);
        return ContentJson.bytes(json);
    }

    public String getOperatorId() {
        return operatorId;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public String getOriginalObjectName() {
        return originalObjectName;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
