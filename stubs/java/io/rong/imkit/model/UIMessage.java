// Stand-in for the RongCloud IM SDK: UIMessage, a Message as a row of the conversation screen.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Holds one Message and forwards each content, id, type, target, direction, sender and time
 * accessor to it, so a row made with a null message throws on those calls.
 */
public class UIMessage {
    private Message message;

    public static UIMessage obtain(Message message) {
        UIMessage ui = new UIMessage();
        ui.message = message;
        return ui;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public void setContent(MessageContent content) {
        message.setContent(content);
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public void setSenderUserId(String senderUserId) {
        message.setSenderUserId(senderUserId);
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public long getReceivedTime() {
        return message.getReceivedTime();
    }
}
