/*
 * Renders questionnaire messages in the chat list and supplies their one-line summary. newView
 * inflates the bubble layout and keeps its child views in a holder set as the view's tag. bindView
 * later reads that holder back to fill the title, text and icon, and it picks the bubble side from
 * the message direction. Taps are forwarded to an optional listener given at construction.
 */
package com.prinonor.bpm.chat.extension.questionnaire;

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

@ProviderTag(messageContent = QuestionBroadcastMessage.class, showProgress = false, showReadState = true)
public class QuestionBroadcastMessageItemProvider extends IContainerItemProvider.MessageProvider<QuestionBroadcastMessage> {
    private final static String TAG = "QuestionBroadcastMessageItemProvider";
    /**
     * Caches the child views so bindView does not search the layout again each time a row is
     * filled.
     */
    private static class LiveViewHolder {
        TextView liveTitle;
        TextView liveContent;
        LinearLayout mLayout;
        ImageView iv_image;
    }

    private QuestionBroadcastClickListener  clickListener;

    public QuestionBroadcastMessageItemProvider() {
    }

    public QuestionBroadcastMessageItemProvider(QuestionBroadcastClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);
        // bindView casts this view's tag back to the holder, so it expects views created by this
        // method.
        view = inflater.inflate(R.layout.jz_question_broadcast_message, null);
        LiveViewHolder holder = new LiveViewHolder();
        holder.liveTitle = (TextView) view.findViewById(R.id.live_title);
        holder.liveContent = (TextView) view.findViewById(R.id.live_content);
        holder.mLayout = (LinearLayout) view.findViewById(R.id.rc_layout);
        holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final QuestionBroadcastMessage content, final UIMessage data) {
        LiveViewHolder holder = (LiveViewHolder) v.getTag();
        if (content.getTitle() != null){
            holder.liveTitle.setText(content.getTitle());
        }
        if (content.getContent() != null){
            holder.liveContent.setText(content.getContent());
        }
        // Only a non-null icon link is loaded, after conversion by the app's Glide helper.
        if (content.getIconUrl() != null){
            Glide.with(holder.iv_image)
                    .load(JZCommonUtil.convert2GlideUrl(v.getContext(), content.getIconUrl()))
                    .into(holder.iv_image);
        }
        // Any direction other than RECEIVE gets the right-hand bubble, and received messages go on
        // the left.
        if (data.getMessageDirection()!=Message.MessageDirection.RECEIVE) {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_right_file);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.rc_ic_bubble_left_file);
        }
    }

    /**
     * Reads the sender id from the message's extra data through Gson. If that sender is the
     * current user and has a cached, non-empty name, the self-sent label is returned; otherwise
     * the generic questionnaire label is returned. For example, the user's own message whose user
     * info is not yet cached yields an empty name and falls back to the generic label.
     */
    @Override
    public Spannable getContentSummary(Context context, QuestionBroadcastMessage data) {
        String msgContentExtraData = RongyunBusinessHelper.getMsgContentExtraData(data);
        RichContentMsgExtra extra = new Gson().fromJson(msgContentExtraData, RichContentMsgExtra.class);
        if(extra != null){
            String senderId = extra.getSenderId();
            UserInfo currentInfo = RongUserInfoManager.getInstance().getUserInfo(senderId);
            String name = currentInfo == null ? "" :currentInfo.getName();
            boolean isMe = data != null && !TextUtils.isEmpty(name) && senderId.equals(RongIM.getInstance().getCurrentUserId());
            if (isMe) {
                return new SpannableString("你发起了问卷调查");
            }
        }

        return new SpannableString("[问卷消息]");
    }

    @Override
    public void onItemClick(View view, int position, QuestionBroadcastMessage content, UIMessage message) {
        if (clickListener != null)
            clickListener.onClick(view, content);
    }

    /**
     * This one-argument form returns no summary; the text comes from the two-argument overload
     * above.
     */
    @Override
    public Spannable getContentSummary(QuestionBroadcastMessage data) {
        return null;
    }
}
