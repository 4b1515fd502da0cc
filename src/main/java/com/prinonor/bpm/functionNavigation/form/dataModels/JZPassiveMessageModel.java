/*
 * Carries one passive message: a name, a map of senders, the last sender's id and line number,
 * extra data and an optional callback for when data is received. Nothing in this class invokes the
 * callback; whoever delivers the data calls receivedBlock on it.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.util.HashMap;
import java.util.Map;

public class JZPassiveMessageModel extends JZBaseModel {

    private HashMap<String, Object> sendersDic;
    /**
     * Creates the map on first access, so callers can add senders without a null check;
     * setSendersDic(null) returns it to that lazy state.
     */
    public HashMap<String, Object> getSendersDic() {
        if (sendersDic == null) {
            sendersDic = new HashMap<>();
        }
        return sendersDic;
    }

    public void setSendersDic(HashMap<String, Object> sendersDic) { this.sendersDic = sendersDic; }

    private String lastSenderId;
    public String getLastSenderId() { return lastSenderId; }
    public void setLastSenderId(String lastSenderId) { this.lastSenderId = lastSenderId; }

    /**
     * Starts at -1 rather than 0 and keeps that value until setLastSenderlineNumber is called.
     */
    private int lastSenderlineNumber = -1;
    public int getLastSenderlineNumber() { return lastSenderlineNumber; }
    public void setLastSenderlineNumber(int lastSenderlineNumber) { this.lastSenderlineNumber = lastSenderlineNumber; }

    private Map<String, Object> addition;
    public Map<String, Object> getAddition() { return addition; }
    public void setAddition(Map<String, Object> addition) { this.addition = addition; }


    private String messageName;
    public String getMessageName() { return messageName; }
    public void setMessageName(String messageName) { this.messageName = messageName; }

    public interface JZPassiveMessageReceivedBlock {
        void receivedBlock(Object data);
    }

    public JZPassiveMessageReceivedBlock afterReceiveBlock;
    public JZPassiveMessageReceivedBlock getAfterReceiveBlock() { return afterReceiveBlock; }
    public void setAfterReceiveBlock(JZPassiveMessageReceivedBlock afterReceiveBlock) {
        this.afterReceiveBlock = afterReceiveBlock;
    }

    public JZPassiveMessageModel() {
        super();
    }

    public JZPassiveMessageModel(Object content) {
        super(content);
    }
}
