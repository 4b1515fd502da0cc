// Stand-in for the RongCloud IM SDK: ConversationFragment, the chat screen of the conversation named by its uri
// (rong://<package>/conversation/<type>?targetId=..): the stored messages as rows, then the input panel. It
// follows the kit's event bus for new, sent and recalled messages.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class ConversationFragment extends UriFragment {
    private static final int PAGE_SIZE = 20;

    public enum LoadMessageDirection {
        UP,
        DOWN
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private ListView listView;
    private RongExtension extension;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.init(requireContext());
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(context);
        listView.setId(com.prinonor.bpm.R.id.rc_message_list);
        adapter = onResolveAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onMessageClick(view, position));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onMessageLongClick(view, position));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        extension = new RongExtension(context);
        root.addView(extension);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUri() != null) initFragment(getUri());
    }

    @Override
    public void onDestroyView() {
        if (extension != null) extension.detach();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (extension != null) extension.onActivityResult(requestCode, resultCode, data);
    }

    /** Reads type (last path segment) and targetId from the uri, then shows the latest messages. */
    @Override
    protected void initFragment(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");
        extension.setConversation(this, conversationType, targetId);
        adapter.removeAll();
        adapter.notifyDataSetChanged();
        getHistoryMessage(conversationType, targetId, -1, PAGE_SIZE, LoadMessageDirection.UP, new IHistoryDataResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> data) {
                if (data != null) {
                    for (Message message : data) adapter.add(UIMessage.obtain(message), 0);
                }
                adapter.notifyDataSetChanged();
                listView.setSelection(adapter.getCount() - 1);
            }

            @Override
            public void onError() {
            }
        }, false);
        clearUnreadStatus();
    }

    /** Marks the shown conversation read and tells the conversation list. */
    private void clearUnreadStatus() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId, null);
        RongContext.getInstance().getEventBus().post(new Event.ConversationUnreadEvent(conversationType, targetId));
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    /** Up to count messages older than reqId (-1: the newest), newest first. */
    public void getHistoryMessage(Conversation.ConversationType conversationType, String targetId, int reqId, int count, LoadMessageDirection direction, final IHistoryDataResultCallback<List<Message>> callback, boolean isExactly) {
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, reqId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                callback.onResult(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError();
            }
        });
    }

    // ---------------------------------------------------------------- kit events

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        Message message = event.getMessage();
        if (show(message)) clearUnreadStatus();
    }

    /** A message stored, sent or changed by the app. */
    public void onEventMainThread(Message message) {
        show(message);
    }

    public void onEventMainThread(Event.MessageRecallEvent event) {
        replaceWithRecall(event.getMessageId(), event.getRecallNotificationMessage());
    }

    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        replaceWithRecall(event.getMessageId(), event.getRecallNotificationMessage());
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        if (adapter != null && event.getType() == conversationType && event.getTargetId().equals(targetId)) {
            adapter.removeAll();
            adapter.notifyDataSetChanged();
        }
    }

    /** Adds the message of this conversation, or updates its row; false when it belongs elsewhere. */
    private boolean show(Message message) {
        if (adapter == null || message.getConversationType() != conversationType || !message.getTargetId().equals(targetId)) return false;
        int position = message.getMessageId() > 0 ? adapter.findPosition(message.getMessageId()) : -1;
        if (position >= 0) {
            adapter.getItem(position).setMessage(message);
        } else {
            adapter.add(UIMessage.obtain(message));
        }
        adapter.notifyDataSetChanged();
        if (position < 0) listView.setSelection(adapter.getCount() - 1);
        return true;
    }

    private void replaceWithRecall(int messageId, RecallNotificationMessage recall) {
        if (adapter == null) return;
        int position = adapter.findPosition(messageId);
        if (position < 0) return;
        adapter.getItem(position).setContent(recall);
        adapter.notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- clicks

    /** The app's listener first; if it does not take the tap, the message's template gets it. */
    @SuppressWarnings("unchecked")
    private void onMessageClick(View view, int position) {
        UIMessage item = adapter.getItem(position);
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener != null && listener.onMessageClick(view.getContext(), view, item.getMessage())) return;
        IContainerItemProvider.MessageProvider provider = adapter.getProvider(position);
        if (provider != null) provider.onItemClick(view, position, item.getContent(), item);
    }

    /** The app's listener first; otherwise an own sent message offers 撤回 (recall). */
    private boolean onMessageLongClick(View view, int position) {
        UIMessage item = adapter.getItem(position);
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener != null && listener.onMessageLongClick(view.getContext(), view, item.getMessage())) return true;
        // Unlike the kit's own long-press menu, which also offers deleting a message, this stub
        // offers only 撤回 (recall), and only for a sent message of your own that has not already
        // been recalled.
        if (item.getMessageDirection() != Message.MessageDirection.SEND
                || item.getMessage().getSentStatus() != Message.SentStatus.SENT
                || item.getContent() instanceof RecallNotificationMessage) {
            return false;
        }
        new AlertDialog.Builder(view.getContext())
                .setItems(new String[]{"撤回"}, (dialog, which) -> RongIM.getInstance().recallMessage(item.getMessage(), null))
                .show();
        return true;
    }
}
