/*
 * Shows every group that a chat-list search found; the groups arrive as a map in an Intent extra,
 * alongside the search text. onCreate copies the map, shows either the list or the no-results
 * text, and wires the adapter and the tap handler. A tap on a row whose item is a group id string
 * starts an asynchronous fetch of that group's info, and the group chat opens only once the info
 * arrives, titled with the group's name.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.MySearchResult;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.ui.adapter.SearchGroupListAdapter;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.databinding.ActivitySearchMoreGroupBinding;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 更多群组
 * All groups found by a search of the chat list ("filterGroupMap", "filterString"); a tap opens
 * the group chat.
 */
public class SearchMoreGroupActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchMoreGroupBinding binding = ActivitySearchMoreGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.titleTv.setText("群组");
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        String filterString = getIntent().getStringExtra("filterString");
        // Copied into a HashMap, so the order in which the groups come out of the map is not
        // defined.
        Map<String, MySearchResult.GroupSearchResult> groupMap = new HashMap<>();
        Object extra = getIntent().getSerializableExtra("filterGroupMap");
        // Any extra that is not a Map leaves the map empty; the cast does not check keys or
        // values.
        if (extra instanceof Map) {
            groupMap.putAll((Map<String, MySearchResult.GroupSearchResult>) extra);
        }

        if (groupMap.isEmpty()) {
            binding.acTvSearchNoResults.setVisibility(View.VISIBLE);
            binding.acTvSearchNoResults.setText("没有搜到相关的群组");
            binding.acLlGroupListResult.setVisibility(View.GONE);
        } else {
            binding.acTvSearchNoResults.setVisibility(View.GONE);
            binding.acLlGroupListResult.setVisibility(View.VISIBLE);
        }

        // The filtered map itself is handed to SearchGroupListAdapter, together with the search
        // text.
        binding.acLvGroupListDetailInfo.setAdapter(new SearchGroupListAdapter(this, filterString, groupMap, true));
        binding.acLvGroupListDetailInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Only a String item is taken as a group id; any other item is ignored.
                if (item instanceof String) {
                    startGroupChat((String) item);
                }
            }
        });
    }

    /**
     * The group's name, for the chat title, is read before the chat opens; a group that cannot be
     * read is not opened.
     */
    private void startGroupChat(final String groupId) {
        // The lookup runs on an I/O thread, and its result is delivered on the main thread, where
        // the chat can be started.
        DataRepo.getInstance(this).getGroupInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged: no chat opens and the user sees no
                        // message.
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(GroupInfo groupInfo) {
                        // A null group info also opens nothing.
                        if (groupInfo != null) {
                            RongyunManager.getInstance().startGroupChat(SearchMoreGroupActivity.this, groupId, groupInfo.getName());
                        }
                    }
                });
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
