// Stand-in for the RongCloud IM SDK: UIConversation, a row of the conversation list; a gathered row stands for all
// conversations of one type and sums their unread counts.
package io.rong.imkit.model;

import android.content.Context;
import android.text.TextUtils;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Builds a conversation-list row from one Conversation and folds later ones in through
 * updateConversation, where only a sent time no older than the row's own replaces title, latest
 * message, sender and time (a gathered row keeps its first target id). The title is worked out on
 * each read: the cached user, group or discussion name first, then the stored title, then the
 * target id.
 */
public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private MessageContent messageContent;
    private String senderId;
    private long time;
    private int unreadCount;
    private boolean top;
    private boolean gathered;

    public static UIConversation obtain(Context context, Conversation conversation, boolean gathered) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.gathered = gathered;
        ui.top = conversation.isTop();
        ui.take(conversation);
        ui.unreadCount = conversation.getUnreadMessageCount();
        return ui;
    }

    /**
     * Takes the conversation's latest message when it is newer. A gathered row adds the conversation's unread
     * count to its own; a plain row takes it over.
     */
    public void updateConversation(Context context, Conversation conversation, boolean gathered) {
        if (conversation.getSentTime() >= time) take(conversation);
        if (gathered) {
            unreadCount += conversation.getUnreadMessageCount();
        } else {
            unreadCount = conversation.getUnreadMessageCount();
            top = conversation.isTop();
        }
    }

    private void take(Conversation conversation) {
        if (!gathered) targetId = conversation.getTargetId();
        title = conversation.getConversationTitle();
        messageContent = conversation.getLatestMessage();
        senderId = conversation.getSenderUserId();
        time = conversation.getSentTime();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    /** A gathered row's type label; else the cached user, group or discussion name, else the conversation's title, else its target id. */
    public String getUIConversationTitle() {
        if (gathered) return gatheredTitle(conversationType);
        String name = null;
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        } else if (conversationType == Conversation.ConversationType.DISCUSSION) {
            Discussion discussion = RongUserInfoManager.getInstance().getDiscussionInfo(targetId);
            name = discussion == null ? null : discussion.getName();
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(targetId);
            name = user == null ? null : user.getName();
        }
        if (!TextUtils.isEmpty(name)) return name;
        return TextUtils.isEmpty(title) ? targetId : title;
    }

    private static String gatheredTitle(Conversation.ConversationType type) {
        switch (type) {
            case PRIVATE:
                return "单聊";
            case GROUP:
                return "群组";
            case DISCUSSION:
                return "讨论组";
            case SYSTEM:
                return "系统消息";
            default:
                return type.getName();
        }
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public void setConversationSenderId(String senderId) {
        this.senderId = senderId;
    }

    public long getUIConversationTime() {
        return time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public void setUnReadMessageCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean getConversationGatherState() {
        return gathered;
    }
}
