package com.prinonor.bpm.conversation.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.databinding.ActivityWorkDiscussionBinding;
import com.prinonor.bpm.databinding.ItemWorkDiscussionBinding;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import sqlite.SQLiteManager;
import sqlite.entity.Work_Discussion_Table;

/**
 * 工作交流：the current user's discussions about workflows (first tab) and forms (second tab),
 * as stored in Work_Discussion_Table. A discussion with unread messages carries a red point, and so
 * does its tab; tapping one opens the discussion.
 */
public class WorkDiscussionActivity extends BaseActivity {

    /**
     * RongyunBusinessHelper reports here: 0 a discussion record was stored, 1 a discussion message
     * arrived, 2 a record was not stored (already there). Each makes the lists reload. Static so it
     * can be reached without the screen; replaced in every onCreate.
     */
    public static Handler mHandler;

    private ActivityWorkDiscussionBinding binding;
    private final List<Work_Discussion_Table.Work_Discussion_Table_Bean> workFlowList = new ArrayList<>();
    private final List<Work_Discussion_Table.Work_Discussion_Table_Bean> formList = new ArrayList<>();
    private final DiscussionAdapter workFlowAdapter = new DiscussionAdapter(workFlowList);
    private final DiscussionAdapter formAdapter = new DiscussionAdapter(formList);

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWorkDiscussionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ListView[] pages = {newPage(workFlowAdapter), newPage(formAdapter)};
        binding.vpPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        binding.vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                binding.tvWorkFlow.setChecked(position == 0);
                binding.tvWorkForm.setChecked(position == 1);
            }
        });
        binding.tvWorkFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.vpPager.setCurrentItem(0);
            }
        });
        binding.tvWorkForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.vpPager.setCurrentItem(1);
            }
        });
        binding.tvWorkFlow.setChecked(true);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                refresh();
            }
        };
    }

    private ListView newPage(final DiscussionAdapter adapter) {
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Work_Discussion_Table.Work_Discussion_Table_Bean bean = adapter.getItem(position);
                RongIM.getInstance().startConversation(WorkDiscussionActivity.this, Conversation.ConversationType.DISCUSSION, bean.Id, bean.instanceName);
            }
        });
        return listView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        Work_Discussion_Table table = (Work_Discussion_Table) SQLiteManager.getInstance().getTableByName(Work_Discussion_Table.TABLE_NAME);
        workFlowList.clear();
        workFlowList.addAll(table.getCurrentUserWorkFlowDisscussionInfo());
        formList.clear();
        formList.addAll(table.getCurrentUserFormInfoDisscussionInfo());
        workFlowAdapter.notifyDataSetChanged();
        formAdapter.notifyDataSetChanged();
        updateUnread(workFlowList, workFlowAdapter);
        updateUnread(formList, formAdapter);
    }

    /**
     * Asks RongIM for each discussion's unread count and redraws the red points as the answers come.
     */
    private void updateUnread(List<Work_Discussion_Table.Work_Discussion_Table_Bean> list, final DiscussionAdapter adapter) {
        for (final Work_Discussion_Table.Work_Discussion_Table_Bean bean : new ArrayList<>(list)) {
            RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.DISCUSSION, bean.Id, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer count) {
                    bean.have_unread_msg = count != null && count > 0;
                    adapter.notifyDataSetChanged();
                    updateTabRedPoints();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
        updateTabRedPoints();
    }

    private void updateTabRedPoints() {
        binding.ivImage1.setVisibility(hasUnread(workFlowList) ? View.VISIBLE : View.INVISIBLE);
        binding.ivImage2.setVisibility(hasUnread(formList) ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean hasUnread(List<Work_Discussion_Table.Work_Discussion_Table_Bean> list) {
        for (Work_Discussion_Table.Work_Discussion_Table_Bean bean : list) {
            if (bean.have_unread_msg) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler = null;
    }

    /**
     * One row per discussion: the template's text icon, the instance name and its red point.
     */
    private class DiscussionAdapter extends BaseAdapter {

        private final List<Work_Discussion_Table.Work_Discussion_Table_Bean> list;

        DiscussionAdapter(List<Work_Discussion_Table.Work_Discussion_Table_Bean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Work_Discussion_Table.Work_Discussion_Table_Bean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemWorkDiscussionBinding item = convertView == null
                    ? ItemWorkDiscussionBinding.inflate(getLayoutInflater(), parent, false)
                    : ItemWorkDiscussionBinding.bind(convertView);
            Work_Discussion_Table.Work_Discussion_Table_Bean bean = list.get(position);
            item.tvText.setText(bean.templateName + "\n" + bean.instanceName);
            Bitmap bitmap = JZDataService.getInstanse().getImageWithText(bean.templateName, WorkDiscussionActivity.this);
            if (bitmap != null) {
                item.ivImage.setImageBitmap(bitmap);
            }
            item.ivRedPoint.setVisibility(bean.have_unread_msg ? View.VISIBLE : View.INVISIBLE);
            return item.getRoot();
        }
    }
}
