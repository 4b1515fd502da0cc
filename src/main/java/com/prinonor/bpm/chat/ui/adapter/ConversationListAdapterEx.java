package com.prinonor.bpm.chat.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * 会话列表适配器
 * Rows of the chat list. The two system conversations the app inserts get their own names: the
 * "10001." conversation collects messages of the user's other companies ("我的其他企业") and
 * the "10000.*" conversation is the system message helper ("系统消息助手"). The gathered row of
 * all work discussions is "业务讨论组".
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    /**
     * The rows as shown, top rows first; changes to this list change the adapter.
     */
    public List<UIConversation> getConversationList() {
        return mList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation item = getItem(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        String unread = item.getUnReadMessageCount() > 0 ? " (" + item.getUnReadMessageCount() + ")" : "";
        String top = item.isTop() ? "[置顶] " : "";
        row.setText(top + getTitle(item) + unread + "\n" + RongContext.getContentSummary(mContext, item.getMessageContent()));
        return row;
    }

    private String getTitle(UIConversation item) {
        String targetId = item.getConversationTargetId();
        if (item.getConversationType() == Conversation.ConversationType.SYSTEM && targetId != null) {
            if (targetId.startsWith("10001")) {
                return "我的其他企业";
            }
            if (targetId.startsWith("10000")) {
                return "系统消息助手";
            }
        }
        if (item.getConversationType() == Conversation.ConversationType.DISCUSSION && item.getConversationGatherState()) {
            return "业务讨论组";
        }
        return item.getUIConversationTitle();
    }
}
