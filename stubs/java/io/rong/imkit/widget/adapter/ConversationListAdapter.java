// Stand-in for the RongCloud IM SDK: ConversationListAdapter, the rows of the conversation list as plain text rows
// ("title (unread)" over the latest message's summary).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * Draws every row as a plain TextView of pin mark, title, unread count and summary. The SDK's
 * adapter instead inflates its own conversation item layout and hands each row to the template
 * registered for its conversation type.
 */
public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<UIConversation> mList = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIConversation conversation) {
        mList.add(conversation);
    }

    public void add(UIConversation conversation, int position) {
        mList.add(position, conversation);
    }

    public void remove(int position) {
        mList.remove(position);
    }

    public void clear() {
        mList.clear();
    }

    /** Position of the ungathered row of this conversation, or -1. */
    public int findPosition(Conversation.ConversationType type, String targetId) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation c = mList.get(i);
            if (!c.getConversationGatherState() && c.getConversationType() == type && c.getConversationTargetId().equals(targetId)) return i;
        }
        return -1;
    }

    /** Position of the gathered row of this type, or -1. */
    public int findGatheredItem(Conversation.ConversationType type) {
        for (int i = 0; i < mList.size(); i++) {
            UIConversation c = mList.get(i);
            if (c.getConversationGatherState() && c.getConversationType() == type) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation item = mList.get(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        String unread = item.getUnReadMessageCount() > 0 ? " (" + item.getUnReadMessageCount() + ")" : "";
        String top = item.isTop() ? "[置顶] " : "";
        row.setText(top + item.getUIConversationTitle() + unread + "\n" + RongContext.getContentSummary(mContext, item.getMessageContent()));
        return row;
    }
}
