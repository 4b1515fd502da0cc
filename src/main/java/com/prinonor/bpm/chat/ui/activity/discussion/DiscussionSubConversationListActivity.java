package com.prinonor.bpm.chat.ui.activity.discussion;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinonor.bpm.chat.ui.activity.RongBaseActivity;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.databinding.ActivitySubConversationListActivtiyBinding;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 业务讨论组会话列表
 * The discussions of one work template (form or workflow). The caller fills been with them before
 * it opens this screen through RongIM.startSubConversationList(DISCUSSION); the list then shows
 * those discussion conversations only, and a tap opens one. Opened from the gathered row of the
 * chat list, with been empty, it lists every discussion.
 */
public class DiscussionSubConversationListActivity extends RongBaseActivity {

    public static ArrayList<DBDiscussionInfo> been = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySubConversationListActivtiyBinding binding = ActivitySubConversationListActivtiyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String title = been.isEmpty() ? null : been.get(0).getTemplateName();
        setTitle(TextUtils.isEmpty(title) ? "业务讨论组" : title);

        if (savedInstanceState == null) {
            DiscussionConversationListFragment fragment = new DiscussionConversationListFragment();
            fragment.setUri(Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .build());
            getSupportFragmentManager().beginTransaction().add(binding.rongContent.getId(), fragment).commit();
        }
    }

    /**
     * Lists the discussion conversations whose ids are in been, or every discussion when been is
     * empty (the list's gathered discussion row was tapped).
     */
    public static class DiscussionConversationListFragment extends ConversationListFragment {
        @Override
        public void getConversationList(Conversation.ConversationType[] conversationTypes, final IHistoryDataResultCallback<List<Conversation>> callback, boolean isFromDBFirst) {
            final Set<String> ids = new HashSet<>();
            for (DBDiscussionInfo info : been) {
                ids.add(info.getId());
            }
            super.getConversationList(conversationTypes, new IHistoryDataResultCallback<List<Conversation>>() {
                @Override
                public void onResult(List<Conversation> conversations) {
                    List<Conversation> result = new ArrayList<>();
                    if (conversations != null) {
                        for (Conversation conversation : conversations) {
                            if (ids.isEmpty() || ids.contains(conversation.getTargetId())) {
                                result.add(conversation);
                            }
                        }
                    }
                    callback.onResult(result);
                }

                @Override
                public void onError() {
                    callback.onError();
                }
            }, isFromDBFirst);
        }
    }
}
