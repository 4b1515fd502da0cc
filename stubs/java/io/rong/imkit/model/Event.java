// Stand-in for the RongCloud IM SDK: Event, the kit's event-bus events (message received, recalled, read, upload progress).
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class Event {

    /** A message arrived (or, in the stand-in, was sent: a message sent is a message received). */
    public static class OnReceiveMessageEvent {
        private final Message message;
        /**
         * This stub has no getter for left, while the kit's event exposes it through getLeft().
         */
        private final int left;

        public OnReceiveMessageEvent(Message message, int left) {
            this.message = message;
            this.left = left;
        }

        public Message getMessage() {
            return message;
        }
    }

    /** Upload progress of a media message being sent. */
    public static class OnReceiveMessageProgressEvent {
        private Message message;
        /**
         * This stub has only setters, so listeners cannot read the message or progress back; the
         * kit's event also provides getMessage() and getProgress().
         */
        private int progress;

        public void setMessage(Message message) {
            this.message = message;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }

    /** The current user recalled one of their messages. */
    public static class MessageRecallEvent {
        private final int messageId;
        private final RecallNotificationMessage recallNotificationMessage;
        /**
         * This stub has no getter for recallSuccess, while the kit's event provides
         * isRecallSuccess().
         */
        private final boolean recallSuccess;

        public MessageRecallEvent(int messageId, RecallNotificationMessage recallNotificationMessage, boolean recallSuccess) {
            this.messageId = messageId;
            this.recallNotificationMessage = recallNotificationMessage;
            this.recallSuccess = recallSuccess;
        }

        public int getMessageId() {
            return messageId;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }
    }

    /** Another user recalled a message of a conversation. */
    public static class RemoteMessageRecallEvent {
        private final int messageId;
        private final Conversation.ConversationType conversationType;
        private final RecallNotificationMessage recallNotificationMessage;
        private final boolean recallSuccess;
        private final String targetId;

        public RemoteMessageRecallEvent(int messageId, Conversation.ConversationType conversationType, RecallNotificationMessage recallNotificationMessage, boolean recallSuccess, String targetId) {
            this.messageId = messageId;
            this.conversationType = conversationType;
            this.recallNotificationMessage = recallNotificationMessage;
            this.recallSuccess = recallSuccess;
            this.targetId = targetId;
        }

        public int getMessageId() {
            return messageId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public RecallNotificationMessage getRecallNotificationMessage() {
            return recallNotificationMessage;
        }

        public boolean isRecallSuccess() {
            return recallSuccess;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** A conversation was taken off the list. */
    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** A conversation was pinned or unpinned. */
    public static class ConversationTopEvent {
        private final Conversation.ConversationType type;
        private final String targetId;
        /**
         * This stub has no getter for isTop, while the kit's event exposes it through isTop().
         */
        private final boolean isTop;

        public ConversationTopEvent(Conversation.ConversationType type, String targetId, boolean isTop) {
            this.type = type;
            this.targetId = targetId;
            this.isTop = isTop;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** A conversation's messages were marked read. */
    public static class ConversationUnreadEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationUnreadEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }

    /** A conversation's messages were cleared. */
    public static class MessagesClearEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public MessagesClearEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
