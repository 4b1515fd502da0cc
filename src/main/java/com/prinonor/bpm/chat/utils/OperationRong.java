/*
 * Static helpers that ask the RongIM client to pin or unpin a conversation, or to switch its
 * notifications between do-not-disturb and notify. Both requests are asynchronous and return at
 * once. Success is ignored, and a failure only shows a short toast.
 */
package com.prinonor.bpm.chat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class OperationRong
{
    /**
     * Returns silently when the target id is empty or no RongIM instance exists, so callers get no
     * feedback in those cases.
     */
    public static void setConversationTop(final Context context, Conversation.ConversationType type, String targetId, boolean isTop)
    {
        if (TextUtils.isEmpty(targetId) || RongIM.getInstance() == null)
            return;
        RongIM.getInstance().setConversationToTop(type, targetId, isTop, new RongIMClient.ResultCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean result)
            {

            }

            @Override
            public void onError(RongIMClient.ErrorCode error)
            {
                // context is captured as final because this callback runs later, after the method
                // has returned.
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void setConversationNotification(final Context context, Conversation.ConversationType type, String targetId, boolean isDoNotDisturb)
    {
        // true maps to DO_NOT_DISTURB, false to NOTIFY.
        Conversation.ConversationNotificationStatus status = isDoNotDisturb ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;

        RongIM.getInstance().setConversationNotificationStatus(type, targetId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>()
        {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus)
            {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode)
            {
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
