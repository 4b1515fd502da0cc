/*
 * Lists incoming friend requests and lets the user accept them. onCreate sets up the toolbar and a
 * RecyclerView backed by NewFriendsListAdapter. Accept clicks from that adapter go to
 * NewFriendListPresenter, which onCreate creates last and which reports back through the
 * NewFriendListView callbacks. The menu leads to AddNewFriendActivity to add a friend and to
 * NewFriendSearchActivity to search.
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
import com.prinonor.bpm.contact.model.NewFriendRequestModel;
import com.prinonor.bpm.contact.presenter.NewFriendListPresenter;
import com.prinonor.bpm.contact.ui.adapter.NewFriendsListAdapter;
import com.prinonor.bpm.contact.ui.view_interface.NewFriendListView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

public class NewFriendsListActivity extends BaseActivity implements NewFriendListView {

    /**
     * Assigned after the click listener is registered. The listener only reads it when a row is
     * clicked, and by then onCreate has finished.
     */
    private NewFriendListPresenter presenter;
    private NewFriendsListAdapter adapter;

    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friends_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView)findViewById(R.id.titleTv)).setText(R.string.new_friends);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        emptyView = (EmptyView) findViewById(R.id.emptyView);

        setSupportActionBar(toolbar);
        // Shows a back arrow and hides the built-in title, because the title text is set on
        // titleTv instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        RecyclerView newFriendListRv = (RecyclerView) findViewById(R.id.newFriendListRv);
        newFriendListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendsListAdapter(this);
        newFriendListRv.setAdapter(adapter);
        // Accept passes the tapped request model to the presenter; the row position is not used.
        adapter.setOnItemClickListener(new NewFriendsListAdapter.OnItemClickListener() {
            @Override
            public void onAccept(int position, NewFriendRequestModel newFriendRequestModel) {
                presenter.onAccept(newFriendRequestModel);
            }

            @Override
            public void onRefuse(int position, NewFriendRequestModel newFriendRequestModel) {

            }
        });

        // Created after the adapter, because onGetDataCompleted writes to the adapter without a
        // null check.
        presenter = new NewFriendListPresenter(this);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_new_friend_list, menu);
        // Returns true directly, so the inflated items are shown without consulting the
        // superclass.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home is checked first and closes the screen. The add item starts AddNewFriendActivity
        // with a plain intent, while search opens NewFriendSearchActivity with a scene transition.
        if(id == android.R.id.home) {
            finish();
            return true;
        }

        if (id == R.id.action_add_new_friend) {
            startActivity(new Intent(this, AddNewFriendActivity.class));
            return true;
        } else if (id == R.id.action_search) {
            ActivityCompat.startActivity(this,
                    new Intent(this, NewFriendSearchActivity.class),
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this)
                            .toBundle());
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetDataCompleted(boolean success, List<NewFriendRequestModel> data) {
        // On failure the empty view is shown and the adapter keeps its previous rows. The group
        // list screen does the opposite and hides its empty view on failure.
        if(!success) {
            if(emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return;
        }

        // The new rows are set and then redrawn with a full refresh.
        adapter.setData(data);
        adapter.notifyDataSetChanged();

        // The empty view shows for a null or zero-length list and is hidden otherwise.
        if(data != null && data.size() != 0) {
            if(emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if(emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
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
        return this;
    }
}
