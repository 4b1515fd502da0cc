/*
 * Lists discussion records with one row per template id. setData keeps every record in infos,
 * stores the first record for each template id in select_infos, and hands both lists to the
 * adapter. Tapping a row copies every record that shares that row's template id into the static
 * list on DiscussionSubConversationListActivity, then opens the discussion sub-conversation list,
 * so that list is filled before the activity reads it.
 */
package com.prinonor.bpm.chat.ui.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.ui.activity.discussion.DiscussionSubConversationListActivity;
import com.prinonor.bpm.chat.ui.adapter.WorkDiscussionAdapter;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.customViews.EmptyView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DiscussionListFragment extends Fragment {

    /**
     * Every record from the last setData call, duplicates by template included.
     */
    private ArrayList<DBDiscussionInfo> infos = new ArrayList<>();
    public WorkDiscussionAdapter adapter;
    private View mView;
    private ListView lv_list;
    /**
     * One record per distinct template id, in the order first seen; list positions index this
     * list.
     */
    private ArrayList<DBDiscussionInfo> select_infos = new ArrayList<>();
    private EmptyView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_list, container, false);
        initView();
        return mView;
    }

    private void initView() {
        lv_list = ((ListView) mView.findViewById(R.id.lv_list));
        adapter = new WorkDiscussionAdapter(getContext());
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cleared first so the shared list holds only the tapped template's records.
                DiscussionSubConversationListActivity.been.clear();
                for (int i = 0; i < infos.size(); i++) {
                    if (select_infos.get(position).getTemplateId().equals(infos.get(i).getTemplateId())) {
                        DiscussionSubConversationListActivity.been.add(infos.get(i));
                    }
                }
                RongIM.getInstance().startSubConversationList(getContext(), Conversation.ConversationType.DISCUSSION);
            }
        });
        emptyView = mView.findViewById(R.id.emptyView);
    }

    public void setData(List<DBDiscussionInfo> data) {
        infos.clear();
        infos.addAll(data);
        select_infos.clear();
        // The first record of each template wins, e.g. records with templates A, B, A give two
        // rows: the first A and the B.
        for (int i = 0; i < data.size(); i++) {
            boolean isNew = true;
            for (int j = 0; j < select_infos.size(); j++) {
                if (data.get(i).getTemplateId().equals(select_infos.get(j).getTemplateId())) {
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                select_infos.add(data.get(i));
            }
        }
        updateList();
    }

    public void updateList() {
        // Exceptions are printed and swallowed, including calls made before onCreateView has
        // created the adapter.
        try {
            if (emptyView != null) {
                // The empty view shows only when there are no templates.
                if (select_infos.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            adapter.setData(select_infos, infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes the current lists to the adapter again and refreshes the rows.
        updateList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
