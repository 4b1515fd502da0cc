/*
 * Lists every conversation whose messages matched a chat-list search, using the search screen's
 * adapter with its row limit lifted. The records and the search text come from the launching
 * Intent; the count heading and the no-results text are set once in onCreate. A tap passes the
 * row's result to openResult, which opens the conversation directly or opens
 * SearchChattingDetailActivity, depending on how many messages matched.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.JZSearchConversationResult;
import com.prinonor.bpm.chat.ui.adapter.SearchChattingRecordsAdapter;
import com.prinonor.bpm.databinding.ActivitySearchMoreChattingRecordsBinding;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;

/**
 * 更多聊天记录
 * All conversations whose messages matched a search of the chat list ("conversationRecords",
 * "filterString"). A conversation with one match opens at that message; one with more opens the
 * list of its matching messages.
 */
public class SearchMoreChattingRecordsActivity extends BaseActivity {

    private String filterString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchMoreChattingRecordsBinding binding = ActivitySearchMoreChattingRecordsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.titleTv.setText("聊天记录");
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        filterString = getIntent().getStringExtra("filterString");
        // The records are copied into a final local list so the anonymous adapter can read them; a
        // missing extra leaves the list empty, which shows the no-results text.
        final ArrayList<SearchConversationResult> records = new ArrayList<>();
        ArrayList<SearchConversationResult> extra = getIntent().getParcelableArrayListExtra("conversationRecords");
        if (extra != null) {
            records.addAll(extra);
        }

        // The heading carries no count here, unlike the detail screen's heading.
        binding.acTvSealSearchMoreInfoTitle.setText("与\"" + filterString + "\"相关的聊天记录");
        binding.acTvSearchNoResults.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        binding.acTvSearchNoResults.setText("没有搜到相关的聊天记录");

        // The search screen's adapter shows three rows; here every conversation is listed.
        binding.acLvMoreInfoListDetailInfo.setAdapter(new SearchChattingRecordsAdapter(this, filterString, records) {
            // Returns the full size instead of the parent adapter's own count, so no record is cut
            // off.
            @Override
            public int getCount() {
                return records.size();
            }
        });
        binding.acLvMoreInfoListDetailInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item for that row; a row whose item is
                // not a JZSearchConversationResult does nothing when tapped.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JZSearchConversationResult) {
                    openResult((JZSearchConversationResult) item);
                }
            }
        });
    }

    private void openResult(JZSearchConversationResult result) {
        Conversation conversation = result.getConversation();
        // With exactly one match the conversation opens at the conversation's sent time; with 0 or
        // with 2 or more matches the list of matching messages is opened instead.
        if (result.getMatchCount() == 1) {
            RongIM.getInstance().startConversation(this, conversation.getConversationType(), conversation.getTargetId(),
                    result.getTitle(), conversation.getSentTime());
        } else {
            Intent intent = new Intent(this, SearchChattingDetailActivity.class);
            // These extras use the keys that SearchChattingDetailActivity reads in its onCreate.
            intent.putExtra("filterString", filterString);
            intent.putExtra("searchConversationResult", result);
            intent.putExtra("flag", 1);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
