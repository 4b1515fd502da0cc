/*
 * Shows a list of groups and opens a group chat when one is tapped. onCreate sets up the toolbar
 * and the RecyclerView with MyGroupListAdapter, then creates a MyGroupListPresenter that gets this
 * activity as its MyGroupListView. The presenter drives the screen through onGetDataCompleted,
 * showLoading, hideLoading and showMsg. Tapping a group starts the chat, posts an event and closes
 * this screen. The search menu item opens GroupSearchActivity.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.presenter.MyGroupListPresenter;
import com.prinonor.bpm.contact.ui.adapter.MyGroupListAdapter;
import com.prinonor.bpm.contact.ui.view_interface.MyGroupListView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的群組页
 */
public class MyGroupListActivity extends BaseActivity implements MyGroupListView {

    /**
     * Created last in onCreate, with this activity passed in as its view.
     */
    private MyGroupListPresenter presenter;
    private MyGroupListAdapter adapter;

    /**
     * Both views are looked up in onCreate, and the callbacks below still null-check them before
     * use.
     */
    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView)findViewById(R.id.titleTv)).setText(R.string.my_groups);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        emptyView = (EmptyView) findViewById(R.id.emptyView);

        // The toolbar replaces the action bar. Its built-in title is hidden because the title text
        // is set on titleTv. The home button shows a back arrow that onOptionsItemSelected
        // handles.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        RecyclerView myGroupListRv = (RecyclerView) findViewById(R.id.myGroupListRv);
        myGroupListRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the presenter is created, because onGetDataCompleted calls
        // adapter.setData without a null check.
        adapter = new MyGroupListAdapter(this);
        myGroupListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyGroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GroupListItemBean myGroupModel) {
                // Opens the chat for the tapped group by its id and name. It then posts a
                // JZNotification named JZChangeToChatChannel on the default EventBus and finishes,
                // so Back does not return to this list.
                RongyunManager.getInstance().startGroupChat(MyGroupListActivity.this, myGroupModel.getId(), myGroupModel.getName());
                JZNotification mNotification = new JZNotification();
                mNotification.setName("JZChangeToChatChannel");
                EventBus.getDefault().post(mNotification);
                finish();
            }
        });

        presenter = new MyGroupListPresenter(this);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_my_group, menu);
        // Returns the superclass result rather than a fixed true.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen. The search item opens GroupSearchActivity with a scene
        // transition built from this activity. Any other item falls through to the superclass.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            ActivityCompat.startActivity(this,
                    new Intent(this, GroupSearchActivity.class),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this)
                            .toBundle());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onGetDataCompleted(boolean success, List<GroupListItemBean> data) {
        // On success the adapter takes the new data (setData turns null into an empty list), and
        // the empty view shows only when that data is null or empty. On failure the adapter keeps
        // its previous rows and the empty view is hidden, so a failed load does not show the empty
        // state.
        if(success) {
            adapter.setData(data);
            adapter.notifyDataSetChanged();

            if(data != null && data.size() != 0) {
                if(emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                if(emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading(String s) {
        if(progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if(progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public BaseActivity activity() {
        // Gives the presenter this activity as its BaseActivity.
        return this;
    }
}
