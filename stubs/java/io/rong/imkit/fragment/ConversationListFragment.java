// Stand-in for the RongCloud IM SDK: ConversationListFragment, the conversation list for the types named in its uri
// (rong://<package>/conversationlist?private=false&discussion=true..., "true" gathers a type into one row), top rows
// first, then newest first. It follows the kit's event bus to keep the rows current.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prinonor.bpm.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * Rows are loaded from RongIMClient's stored conversations once the uri is known, using only the
 * types named in it, and after that kit events reload just one row, or a type's whole gathered
 * row, and put it back at the place placeOf gives. Events for types not in the uri are dropped by
 * refresh, and UserInfo or Group events only redraw the list. The fragment registers on the event
 * bus in onCreate and unregisters in onDestroy. Taps go to RongIM's behavior listener first and
 * then open a conversation, a sub-list or a pin/remove menu.
 */
public class ConversationListFragment extends UriFragment {
    /** Listed types, each with its gather state. */
    private final Map<Conversation.ConversationType, Boolean> gatherStates = new LinkedHashMap<>();
    private ConversationListAdapter adapter;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.init(requireContext());
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) adapter = onResolveAdapter(getActivity());
        ListView listView = new ListView(requireContext());
        listView.setId(R.id.rc_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onConversationClick(view, adapter.getItem(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onConversationLongClick(view, adapter.getItem(position)));
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUri() != null) initFragment(getUri());
    }

    @Override
    public void onDestroy() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initFragment(Uri uri) {
        gatherStates.clear();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            String gathered = uri.getQueryParameter(type.getName());
            if (gathered != null) gatherStates.put(type, "true".equals(gathered));
        }
        getConversationList(gatherStates.keySet().toArray(new Conversation.ConversationType[0]), new IHistoryDataResultCallback<List<Conversation>>() {
            @Override
            public void onResult(List<Conversation> conversations) {
                adapter.clear();
                if (conversations != null) {
                    for (Conversation conversation : conversations) addOrUpdate(conversation);
                }
                adapter.notifyDataSetChanged();
                onFinishLoadConversationList(0);
            }

            @Override
            public void onError() {
                onFinishLoadConversationList(-1);
            }
        }, false);
    }

    public boolean getGatherState(Conversation.ConversationType type) {
        Boolean gathered = gatherStates.get(type);
        return gathered != null && gathered;
    }

    /** Stored conversations of these types, top ones first, then newest first. */
    public void getConversationList(Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isFromDBFirst) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (callback != null) callback.onResult(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) callback.onError();
            }
        }, conversationTypes);
    }

    /** True hides the conversation; none is hidden by default. */
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        return false;
    }

    /** Called for each row made, before it is added. */
    public void onUIConversationCreated(UIConversation uiConversation) {
    }

    /** Called after each full load; loadStatus 0 on success, -1 on failure. */
    public void onFinishLoadConversationList(int loadStatus) {
    }

    // ---------------------------------------------------------------- kit events

    public void onEventMainThread(Message message) {
        refresh(message.getConversationType(), message.getTargetId());
    }

    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        refresh(event.getMessage().getConversationType(), event.getMessage().getTargetId());
    }

    public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
        refresh(event.getConversationType(), event.getTargetId());
    }

    public void onEventMainThread(Event.ConversationRemoveEvent event) {
        refresh(event.getType(), event.getTargetId());
    }

    public void onEventMainThread(Event.ConversationTopEvent event) {
        refresh(event.getType(), event.getTargetId());
    }

    public void onEventMainThread(Event.MessagesClearEvent event) {
        refresh(event.getType(), event.getTargetId());
    }

    /** A chat was read: its row drops its unread count. */
    public void onEventMainThread(Event.ConversationUnreadEvent event) {
        refresh(event.getType(), event.getTargetId());
    }

    /** A user's name or portrait changed: redraw the titles. */
    public void onEventMainThread(UserInfo userInfo) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(Group group) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** Reloads one conversation's row (or its type's gathered row) from the store. */
    private void refresh(Conversation.ConversationType type, String targetId) {
        if (adapter == null || !gatherStates.containsKey(type)) return;
        if (getGatherState(type)) {
            RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> conversations) {
                    int position = adapter.findGatheredItem(type);
                    if (position >= 0) adapter.remove(position);
                    for (Conversation conversation : conversations) addOrUpdate(conversation);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            }, type);
            return;
        }
        RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                int position = adapter.findPosition(type, targetId);
                if (conversation != null) addOrUpdate(conversation);
                else if (position >= 0) adapter.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /** Adds the conversation as a row (or into its gathered row) at its place, unless it is filtered out. */
    private void addOrUpdate(Conversation conversation) {
        Conversation.ConversationType type = conversation.getConversationType();
        if (shouldFilterConversation(type, conversation.getTargetId())) return;
        boolean gathered = getGatherState(type);
        int position = gathered ? adapter.findGatheredItem(type) : adapter.findPosition(type, conversation.getTargetId());
        UIConversation row;
        if (position >= 0) {
            row = adapter.getItem(position);
            adapter.remove(position);
            row.updateConversation(getContext(), conversation, gathered);
        } else {
            row = UIConversation.obtain(getContext(), conversation, gathered);
            onUIConversationCreated(row);
        }
        adapter.add(row, placeOf(row));
    }

    /** Top rows first, each group newest first. */
    private int placeOf(UIConversation row) {
        int i = 0;
        for (; i < adapter.getCount(); i++) {
            UIConversation item = adapter.getItem(i);
            if (row.isTop() && !item.isTop()) return i;
            if (row.isTop() == item.isTop() && item.getUIConversationTime() <= row.getUIConversationTime()) return i;
        }
        return i;
    }

    // ---------------------------------------------------------------- clicks

    private void onConversationClick(View view, UIConversation row) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(view.getContext(), view, row)) return;
        if (row.getConversationGatherState()) {
            RongIM.getInstance().startSubConversationList(view.getContext(), row.getConversationType());
        } else {
            RongIM.getInstance().startConversation(view.getContext(), row.getConversationType(), row.getConversationTargetId(), row.getUIConversationTitle());
        }
    }

    /** The app's listener first; otherwise a menu to pin/unpin or remove the conversation. */
    private boolean onConversationLongClick(View view, UIConversation row) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationLongClick(view.getContext(), view, row)) return true;
        if (row.getConversationGatherState()) return false;
        Conversation.ConversationType type = row.getConversationType();
        String targetId = row.getConversationTargetId();
        new AlertDialog.Builder(view.getContext())
                .setItems(new String[]{row.isTop() ? "取消置顶" : "置顶", "删除会话"}, (dialog, which) -> {
                    if (which == 0) RongIM.getInstance().setConversationToTop(type, targetId, !row.isTop(), null);
                    else RongIM.getInstance().removeConversation(type, targetId, null);
                })
                .show();
        return true;
    }
}
