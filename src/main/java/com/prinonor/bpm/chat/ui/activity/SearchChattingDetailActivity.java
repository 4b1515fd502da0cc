/*
 * Reads the search text and one conversation's search result from the launching Intent, then
 * fetches that conversation's stored history and keeps only the messages whose text contains the
 * search text. The matches are collected in one list that three parts share: the history callback
 * refills it, the adapter draws a row for each entry, and the click listener maps a tapped
 * position back to a message. After each load, showResult updates the count heading and the
 * no-results text and refreshes the adapter. A tap reopens the conversation at the sent time of
 * the tapped message.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.JZSearchConversationResult;
import com.prinonor.bpm.databinding.ActivitySearchChattingDetailBinding;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCharacterParser;
import com.prinonor.bpm.utils.JZLogUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话内搜索结果
 * The messages of one conversation ("searchConversationResult") whose text contains the search
 * text ("filterString"), newest first, each with its sender and the text highlighted. A tap opens
 * the conversation at that message.
 */
public class SearchChattingDetailActivity extends BaseActivity {

    private ActivitySearchChattingDetailBinding binding;
    private JZSearchConversationResult searchResult;
    private String filterString;
    /**
     * Final, so the adapter and the click listener always hold the same list object that the
     * history callback clears and refills.
     */
    private final List<Message> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchChattingDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // When the extra is missing this stays null, and matches() then keeps no message.
        filterString = getIntent().getStringExtra("filterString");
        searchResult = getIntent().getParcelableExtra("searchConversationResult");

        // A missing result or an empty title falls back to the generic heading 聊天记录.
        String title = searchResult == null ? null : searchResult.getTitle();
        binding.toolbar.titleTv.setText(TextUtils.isEmpty(title) ? "聊天记录" : title);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        adapter = new MessageAdapter();
        binding.acLvMoreInfoListDetailInfo.setAdapter(adapter);
        binding.acLvMoreInfoListDetailInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes messages directly, the same list that getCount reports, so
                // a row and its message stay aligned.
                Message message = messages.get(position);
                Conversation conversation = searchResult.getConversation();
                // The conversation's type and target id come from the search result, and the
                // message's sent time is passed as the point at which to open it.
                RongIM.getInstance().startConversation(SearchChattingDetailActivity.this, conversation.getConversationType(),
                        conversation.getTargetId(), searchResult.getTitle(), message.getSentTime());
            }
        });

        // Without a conversation nothing is fetched and showResult is never called, so the heading
        // and the no-results view keep their layout defaults.
        if (searchResult != null && searchResult.getConversation() != null) {
            loadMessages(searchResult.getConversation());
        }
    }

    private void loadMessages(Conversation conversation) {
        // The starting message id -1 asks for history from the newest message, and a count of
        // Integer.MAX_VALUE takes as many as the SDK returns in this one call; all matching is
        // then done locally by matches().
        RongIMClient.getInstance().getHistoryMessages(conversation.getConversationType(), conversation.getTargetId(), -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> history) {
                        // Cleared first so that each load replaces the list rather than appending
                        // to it.
                        messages.clear();
                        if (history != null) {
                            // The history's order is kept, so rows appear in the order the SDK
                            // returned them.
                            for (Message message : history) {
                                if (matches(message.getContent())) {
                                    messages.add(message);
                                }
                            }
                        }
                        showResult();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JZLogUtils.e(getSimpleName(), "getHistoryMessages: " + errorCode);
                        // A failure still refreshes the screen, so the heading reads a count of 0
                        // and the no-results text is shown.
                        showResult();
                    }
                });
    }

    private void showResult() {
        // For example, three matches for "abc" give the heading 共3条与"abc"相关的聊天记录.
        binding.acTvSealSearchMoreInfoTitle.setText("共" + messages.size() + "条与\"" + filterString + "\"相关的聊天记录");
        binding.acTvSearchNoResults.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        binding.acTvSearchNoResults.setText("没有搜到相关的聊天记录");
        // Must run after the list has changed so the ListView re-reads getCount and redraws its
        // rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Text and rich-content messages whose text contains the search text, letters compared without
     * case.
     */
    private boolean matches(MessageContent content) {
        String text = null;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content instanceof RichContentMessage) {
            // Title and body are joined with a space and searched together; for example, title
            // "Plan" and body "draft" give "Plan draft", which also matches the search "an dr".
            text = ((RichContentMessage) content).getTitle() + " " + ((RichContentMessage) content).getContent();
        }
        // Other content types, and a null or empty search text, never match; both sides are
        // lower-cased with the default locale before the substring test.
        return text != null && !TextUtils.isEmpty(filterString) && text.toLowerCase().contains(filterString.toLowerCase());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Message getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the SDK's message id, not the position.
            return messages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is offered; its three views are looked up again on
            // every call because no holder is kept.
            View view = convertView != null ? convertView : View.inflate(SearchChattingDetailActivity.this, R.layout.item_filter_chatting_records_list, null);
            ImageView portraitImageView = (ImageView) view.findViewById(R.id.item_iv_record_image);
            TextView nameTextView = (TextView) view.findViewById(R.id.item_tv_chat_name);
            TextView detailTextView = (TextView) view.findViewById(R.id.item_tv_chatting_records_detail);

            Message message = messages.get(position);
            // The sender's name and portrait come from the IM kit's user cache; if there is no
            // cached entry, the raw sender id is shown and the default avatar is used.
            UserInfo sender = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
            String name = sender != null && !TextUtils.isEmpty(sender.getName()) ? sender.getName() : message.getSenderUserId();
            nameTextView.setText(name);
            if (sender != null && sender.getPortraitUri() != null) {
                ImageLoaderController.showImageAsCircle(portraitImageView, sender.getPortraitUri());
            } else {
                portraitImageView.setImageResource(R.drawable.ic_default_avatar);
            }
            // The highlighter receives the search text and the whole message content, not the text
            // that matches() extracted.
            detailTextView.setText(JZCharacterParser.getInstance().getColoredChattingRecord(filterString, message.getContent()));
            return view;
        }
    }
}
