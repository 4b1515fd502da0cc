// Stand-in for the RongCloud IM SDK: MessageListAdapter, the rows of the conversation screen, oldest first. A message
// with a registered template is drawn by it; any other is a plain text row ("sender: summary", own messages right).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    protected final Context mContext;
    protected final List<UIMessage> mList = new ArrayList<>();

    public MessageListAdapter(Context context) {
        mContext = context;
    }

    public void add(UIMessage message) {
        mList.add(message);
    }

    public void add(UIMessage message, int position) {
        mList.add(position, message);
    }

    public void removeAll() {
        mList.clear();
    }

    /** Position of the row showing the message with this id, or -1. */
    public int findPosition(int messageId) {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if (mList.get(i).getMessageId() == messageId) return i;
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return mList.get(position).getMessageId();
    }

    /** The content's template, or null when it is drawn as a plain row. */
    public IContainerItemProvider.MessageProvider getProvider(int position) {
        UIMessage item = mList.get(position);
        return item.getContent() == null ? null : RongContext.getMessageTemplate(item.getContent().getClass());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage item = mList.get(position);
        IContainerItemProvider.MessageProvider provider = getProvider(position);
        if (provider != null) {
            View view = provider.newView(mContext, parent);
            provider.bindView(view, position, item);
            return view;
        }
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        boolean mine = item.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(mine ? Gravity.END : Gravity.START);
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(item.getSenderUserId());
        String name = sender != null && sender.getName() != null ? sender.getName() : item.getSenderUserId();
        String failed = item.getMessage().getSentStatus() == Message.SentStatus.FAILED ? " (!)" : "";
        row.setText(name + ": " + RongContext.getContentSummary(mContext, item.getContent()) + failed);
        return row;
    }
}
