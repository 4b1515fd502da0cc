/*
 * Renders LiveBroadcastMessage bubbles in the chat list and produces the text shown for them in
 * conversation summaries. newView inflates the bubble layout and caches its child views in a
 * holder stored as the view's tag. bindView reads that holder back and fills the title,
 * description and type icon from the JSON object held in the message content. It also picks a left
 * or right bubble background by message direction. Taps are forwarded to an optional
 * LiveBroadcastClickListener; with none set they do nothing.
 */
package com.prinonor.bpm.chat.extension.live;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunBusinessHelper;
import com.prinonor.bpm.chat.databean.RichContentMsgExtra;
import com.prinonor.bpm.utils.JZCommonUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

@ProviderTag(messageContent = LiveBroadcastMessage.class,
        showReadState = true, showProgress = false)
public class LiveBroadcastMessageItemProvider extends IContainerItemProvider.MessageProvider<LiveBroadcastMessage> {
    private static final String TAG = "QuestionBroadcastMessageItemProvider";
    private LiveBroadcastClickListener clickListener;

    public LiveBroadcastMessageItemProvider() {
    }

    public LiveBroadcastMessageItemProvider(LiveBroadcastClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root element are
        // not applied against the list container.
        View view = LayoutInflater.from(context).inflate(R.layout.jz_live_broadcast_message, null);
        LiveViewHolder viewHolder = new LiveViewHolder();
        viewHolder.liveTitle = (TextView) view.findViewById(R.id.live_title);
        viewHolder.liveContent = (TextView) view.findViewById(R.id.live_content);
        viewHolder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        viewHolder.liveTypeIv = (ImageView) view.findViewById(R.id.live_type_iv);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void bindView(View view, int i, LiveBroadcastMessage content, UIMessage message) {
        LiveViewHolder vHolder = (LiveViewHolder) view.getTag();
        String str = content.getContent();
        // Content is expected to be a JSON object such as
        // {"liveName":"A","liveInfo":"B","liveTypeUrl":"..."}; an empty string or malformed JSON
        // leaves map null, and then no text or icon is set. Gson parses JSON numbers into Double,
        // so a numeric liveName of 5 would be shown as "5.0".
        Map map = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                Gson gson = new Gson();
                map = gson.fromJson(str, Map.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (map != null) {
            if (map.get("liveName") != null) {
                String liveName = map.get("liveName").toString();
                vHolder.liveTitle.setText(liveName);
            }
            if (map.get("liveInfo") != null) {
                String liveInfo = map.get("liveInfo").toString();
                vHolder.liveContent.setText(liveInfo);
            }
            if (map.get("liveTypeUrl") != null) {
                String liveTypeUrl = map.get("liveTypeUrl").toString();
                // The URL is passed through JZCommonUtil.convert2GlideUrl before loading, and
                // Glide is given the ImageView itself so the request is tied to that view's host.
                Glide.with(vHolder.liveTypeIv).load(JZCommonUtil.convert2GlideUrl(view.getContext(), liveTypeUrl)).into(vHolder.liveTypeIv);
            }

        }

        // Received messages get the left-hand bubble; every other direction gets the right-hand
        // one.
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
            vHolder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        } else {
            vHolder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        }
    }


    @Override
    public Spannable getContentSummary(LiveBroadcastMessage conversation) {
        return null;
    }


    @Override
    public Spannable getContentSummary(Context context, LiveBroadcastMessage conversation) {
        // The summary is built from the message's extra data parsed as RichContentMsgExtra, not
        // from content. The self-initiated text is returned only when the sender id equals the
        // current user id and the cached user info for that id has a non-empty name. In every
        // other case, including user info not yet cached, the generic placeholder below is
        // returned.
        String content = RongyunBusinessHelper.getMsgContentExtraData(conversation);
        Gson gson = new Gson();
        RichContentMsgExtra richContentMsgExtra = gson.fromJson(content, RichContentMsgExtra.class);
        if (richContentMsgExtra != null) {
            String senderId = richContentMsgExtra.getSenderId();
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(senderId);
            String senderName = userInfo == null ? "" : userInfo.getName();
            if (conversation != null && !TextUtils.isEmpty(senderName)) {
                if (senderId.equals(RongIM.getInstance().getCurrentUserId())) {
                    return new SpannableString("你发起了直播");
                }
            }
        }


        return new SpannableString("[直播消息]");
    }

    @Override
    public void onItemClick(View view, int i, LiveBroadcastMessage content, UIMessage message) {
        if (clickListener != null) {
            clickListener.onClick(view, content);
        }

    }

    private static class LiveViewHolder {
        TextView liveTitle;
        TextView liveContent;
        LinearLayout mLayout;
        ImageView liveTypeIv;
    }
}
