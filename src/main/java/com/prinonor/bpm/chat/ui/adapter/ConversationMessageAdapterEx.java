package com.prinonor.bpm.chat.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinonor.bpm.common.dataModels.JZUserInfo;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

/**
 * 会话消息适配器
 * Messages of a conversation. In a group the sender is shown with the nickname chosen for the
 * group when there is one; in an external group (group type 1) the sender's company follows the
 * name ("name@company"), so members of other companies can be told apart. Messages with their own
 * template (live, questionnaire) are drawn by it.
 */
public class ConversationMessageAdapterEx extends MessageListAdapter {

    /**
     * 群类型, 1 = 外部群
     */
    private int groupType;

    public ConversationMessageAdapterEx(Context context) {
        super(context);
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getProvider(position) != null) {
            return super.getView(position, convertView, parent);
        }
        UIMessage item = getItem(position);
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        boolean mine = item.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(mine ? Gravity.END : Gravity.START);
        String failed = item.getMessage().getSentStatus() == Message.SentStatus.FAILED ? " (!)" : "";
        row.setText(getSenderName(item) + ": " + RongContext.getContentSummary(mContext, item.getContent()) + failed);
        return row;
    }

    private String getSenderName(UIMessage item) {
        String senderId = item.getSenderUserId();
        UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(senderId);
        String name = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : senderId;
        if (item.getConversationType() == Conversation.ConversationType.GROUP) {
            GroupUserInfo groupUserInfo = RongUserInfoManager.getInstance().getGroupUserInfo(item.getTargetId(), senderId);
            if (groupUserInfo != null && !TextUtils.isEmpty(groupUserInfo.getNickname())) {
                name = groupUserInfo.getNickname();
            }
            if (groupType == 1 && sender instanceof JZUserInfo && !TextUtils.isEmpty(((JZUserInfo) sender).getTenantDisPlayName())) {
                name = name + "@" + ((JZUserInfo) sender).getTenantDisPlayName();
            }
        }
        return name;
    }
}
