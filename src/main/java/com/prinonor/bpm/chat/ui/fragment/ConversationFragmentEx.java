/*
 * Extends the Rong IM conversation fragment so that messages are rewritten as they are loaded and
 * recalled. History loading wraps the caller's callback: recall notices with no operator are
 * dropped, other recall notices are rebuilt with a new operator, and a group message whose sender
 * differs from the sender id in its JSON extra is corrected both in memory and in the local
 * database. Recall events also take the sender from that extra, write a new recall content to the
 * database and pass a replacement event to the superclass. The adapter created in onResolveAdapter
 * is kept so that setGroupType can reach it.
 */
package com.prinonor.bpm.chat.ui.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.chat.RCDatabaseHelper;
import com.prinonor.bpm.chat.RongyunBusinessHelper;
import com.prinonor.bpm.chat.databean.RichContentMsgExtra;
import com.prinonor.bpm.chat.ui.adapter.ConversationMessageAdapterEx;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationFragmentEx extends ConversationFragment {
    /**
     * Set only in onResolveAdapter, so it stays null until the superclass asks for an adapter,
     * which is why setGroupType checks it.
     */
    private ConversationMessageAdapterEx messageAdapterEx;

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {

        messageAdapterEx = new ConversationMessageAdapterEx(context);
        return messageAdapterEx;
    }

    @Override
    public void getHistoryMessage(Conversation.ConversationType conversationType, String targetId, int reqId, int count, final LoadMessageDirection direction, final IHistoryDataResultCallback<List<Message>> callback, boolean isExactly) {
        // The caller's callback is wrapped, so it receives the filtered and rewritten list rather
        // than the raw query result.
        super.getHistoryMessage(conversationType, targetId, reqId, count, direction, new IHistoryDataResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> data) {
                JZLogUtils.i("ConversationFragmentEx", "getHistoryMessage :" + (data != null ? data.size() : 0));
                List<Message> result = new ArrayList<Message>();
                // A null result is treated as empty, so the caller still gets an empty list
                // instead of nothing.
                for (Message message : data != null ? data : new ArrayList<Message>()) {
                    Conversation.ConversationType messageType = message.getConversationType();
                    if (message.getContent() instanceof RecallNotificationMessage) {
                        RecallNotificationMessage notification = (RecallNotificationMessage) message.getContent();
                        // Recall notices with an empty operator id are left out of the result
                        // entirely.
                        if (TextUtils.isEmpty(notification.getOperatorId())) {
                            continue;
                        } else {
                            String errorOptId = message.getSenderUserId();
                            // The operator becomes the current Rong user id when the real user's
                            // Rong id starts with the notice's operator id; otherwise it stays the
                            // message's sender id.
                            if (JZNetContacts.getRealUser().getRongUserId().startsWith(notification.getOperatorId())) {
                                errorOptId = RongContext.getInstance().getCurrentUserInfo().getUserId();
                            }
                            // Only the operator changes; the recall time, original object name and
                            // admin and delete flags are copied, and the continue skips the group
                            // sender check below.
                            RecallNotificationMessage fix = new RecallNotificationMessage(errorOptId, notification.getRecallTime(), notification.getOriginalObjectName(), notification.isAdmin(), notification.isDelete());
                            message.setContent(fix);
                            result.add(message);
                            continue;
                        }
                    }
                    String extra = RongyunBusinessHelper.getMsgContentExtraData(message);
                    // The parsed extra may be null, which the group check below allows for.
                    RichContentMsgExtra msgExtra = JZCommonUtil.getGson().fromJson(extra, RichContentMsgExtra.class);
                    if (messageType == Conversation.ConversationType.GROUP) {
                        // Only group messages whose extra names a sender different from the
                        // message's own sender are rewritten.
                        if (msgExtra != null && !message.getSenderUserId().equals(msgExtra.getSenderId())) {
                            String errorUserId = message.getSenderUserId();
                            if (!TextUtils.isEmpty(msgExtra.getSenderId())) {
                                errorUserId = msgExtra.getSenderId();
                            }
                            String myName = RongContext.getInstance().getCurrentUserInfo().getUserId();
                            // A sender id that begins with the current user id is cut down to
                            // exactly that id, e.g. "u1-web" becomes "u1" when the current user is
                            // "u1".
                            if (errorUserId.startsWith(myName)) {
                                errorUserId = myName;
                            }
                            RCDatabaseHelper dbHelper = RongyunBusinessHelper.getDatabaseHelper();
                            Map<String, Object> upadte = new HashMap<String, Object>();
                            upadte.put("sender_id", errorUserId);
                            // The sender_id column is updated by message id, so later loads read
                            // the corrected sender; the next line fixes the in-memory copy that
                            // goes to the callback.
                            dbHelper.updateMessage("" + message.getMessageId(), upadte);
                            message.setSenderUserId(errorUserId);
                        }

                    }
                    result.add(message);

                }

                callback.onResult(result);

            }

            @Override
            public void onError() {
                callback.onError();
                JZLogUtils.e("ConversationFragmentEx", "getHistoryMessage error");
            }
        }, isExactly);
    }

    @Override
    public void onEventMainThread(Event.MessageRecallEvent event) {
        // The base handler runs first; the extra private-chat recall below only adds to it.
        super.onEventMainThread(event);
        MessageListAdapter adapter = getMessageAdapter();
        int position = adapter.findPosition(event.getMessageId());
        // After the base handling, recalls of messages not in this list are ignored.
        if (position < 0)
            return;
        UIMessage uiMessage = adapter.getItem(position);
        MessageContent content = uiMessage.getContent();
        String uId = uiMessage.getMessage().getUId();
        String realTargetId = RongyunBusinessHelper.getConversationRealTargetId(uiMessage.getTargetId());
        // Only one cut is made: at the last '.' if there is one, otherwise at the last '@', e.g.
        // "a.b.c" becomes "a.b" and "user@host" becomes "user".
        if (realTargetId.contains("."))
            realTargetId = realTargetId.substring(0, realTargetId.lastIndexOf("."));
        else if (realTargetId.contains("@"))
            realTargetId = realTargetId.substring(0, realTargetId.lastIndexOf("@"));
        // In private chats, also recall the message on the real target conversation
        if (Conversation.ConversationType.PRIVATE.equals(uiMessage.getConversationType())) {
            // The copy keeps the original UId, sender and times so that the recall points to the
            // same message; the null callback means the outcome is not observed.
            Message sendNotifictionMsg = Message.obtain(realTargetId, Conversation.ConversationType.PRIVATE, content);
            sendNotifictionMsg.setUId(uId);
            sendNotifictionMsg.setTargetId(realTargetId);
            sendNotifictionMsg.setSenderUserId(uiMessage.getSenderUserId());
            sendNotifictionMsg.setObjectName("RC:CmdMsg");
            sendNotifictionMsg.setSentTime(uiMessage.getSentTime());
            sendNotifictionMsg.setReceivedTime(uiMessage.getReceivedTime());
            RongIM.getInstance().recallMessage(sendNotifictionMsg, null);
        }
    }

    @Override
    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        MessageListAdapter adapter = getMessageAdapter();
        int position = adapter.findPosition(event.getMessageId());
        // Recalls of messages not in the list, messages with no parsable extra, and messages whose
        // extra sender is the real user all go through the default handling with the original
        // event.
        if (position < 0) {
            super.onEventMainThread(event);
            return;
        }
        UIMessage uiMessage = adapter.getItem(position);
        MessageContent content = uiMessage.getContent();
        String extra = RongyunBusinessHelper.getMsgContentExtraData(content);
        RichContentMsgExtra msgxtra = JZCommonUtil.getGson().fromJson(extra, RichContentMsgExtra.class);
        if (msgxtra == null) {
            super.onEventMainThread(event);
            return;
        }
        if (JZNetContacts.getRealUser().getRongUserId().equals(msgxtra.getSenderId())) {
            super.onEventMainThread(event);
            return;
        }
        // The visible row takes its sender from the extra before the recall notice replaces it.
        uiMessage.setSenderUserId(msgxtra.getSenderId());
        RecallNotificationMessage message = event.getRecallNotificationMessage();
        // The operator is the extra's sender, the admin and delete flags are forced to true, and
        // the recall time and original object name are kept.
        RecallNotificationMessage message2 = new RecallNotificationMessage(msgxtra.getSenderId(), message.getRecallTime(), message.getOriginalObjectName(), true, true);
        Event.RemoteMessageRecallEvent newEvent = new Event.RemoteMessageRecallEvent(event.getMessageId(), event.getConversationType(), message2, event.isRecallSuccess(), event.getTargetId());
        Map<String, Object> updateMap = new HashMap<String, Object>();
        updateMap.put("operatorId", message2.getOperatorId());
        updateMap.put("recallTime", message2.getRecallTime());
        updateMap.put("originalObjectName", message2.getOriginalObjectName());
        // The three notice fields are written as JSON into the stored message's content column
        // before the base handler receives the replacement event.
        String content2 = JZCommonUtil.getGson().toJson(updateMap);
        updateMap = new HashMap<String, Object>();
        updateMap.put("content", content2);
        RongyunBusinessHelper.getDatabaseHelper().updateMessage("" + event.getMessageId(), updateMap);
        super.onEventMainThread(newEvent);
    }

    /**
     * Has no effect until the adapter exists; once set, the whole list is redrawn with the new
     * group type.
     */
    public void setGroupType(int groupType) {
        if (messageAdapterEx != null) {
            messageAdapterEx.setGroupType(groupType);
            messageAdapterEx.notifyDataSetChanged();
        }
    }
}
