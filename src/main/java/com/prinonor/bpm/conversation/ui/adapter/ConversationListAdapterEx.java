package com.prinonor.bpm.conversation.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.prinonor.bpm.conversation.manager.RongyunManager;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The conversation list's adapter on the message tab. Each time the rows change it also brings the
 * tab's red point up to date with the count of unread messages.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    private final TextView redPointTv;

    public ConversationListAdapterEx(Context context, TextView redPointTv) {
        super(context);
        this.redPointTv = redPointTv;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        RongyunManager.getInstance().updateMessageRedPoint(redPointTv, mContext);
    }
}
