package com.prinonor.bpm.conversation.server.utils;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/**
 * The per-conversation settings helpers of chat.utils.OperationRong (setConversationTop and the
 * rest), with the notification switch under the name this package calls it by.
 */
public class OperationRong extends com.prinonor.bpm.chat.utils.OperationRong {

    /**
     * true turns the conversation's notifications off (do not disturb), false on again.
     */
    public static void setConverstionNotif(Context context, Conversation.ConversationType type, String targetId, boolean isDoNotDisturb) {
        setConversationNotification(context, type, targetId, isDoNotDisturb);
    }
}
