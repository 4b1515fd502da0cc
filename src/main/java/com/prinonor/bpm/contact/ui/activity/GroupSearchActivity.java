/*
 * Searches chat groups as the user types and opens a group chat from a result.
 * GroupSearchPresenter is given each query from the search view, and matches arrive through
 * onResult, which replaces the adapter's data. Picking a group starts the chat through
 * RongyunManager, posts a JZChangeToChatChannel notification on the default EventBus and closes
 * this screen. The back key and the up arrow both close it with a fade.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.os.Build;
import android.os.Bundle;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.contact.presenter.GroupSearchPresenter;
import com.prinonor.bpm.contact.ui.adapter.MyGroupListAdapter;
import com.prinonor.bpm.contact.ui.view_interface.GroupSearchView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupSearchActivity extends BaseActivity implements GroupSearchView{
    private GroupSearchPresenter presenter;
    private RecyclerView resultListRv;
    private MyGroupListAdapter adapter;
    private CustomProgressLayout progressLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //过渡动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the window fades in over 10 ms. Older versions lack this
            // transition API, so they skip it.
            getWindow().setEnterTransition(new Fade().setDuration(10).setInterpolator(new FastOutSlowInInterpolator()));
        }
        setContentView(R.layout.activity_contact_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressLayout= (CustomProgressLayout) findViewById(R.id.progressLayout);
        resultListRv = (RecyclerView) findViewById(R.id.resultListRv);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        resultListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyGroupListAdapter(this);
        resultListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyGroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, GroupListItemBean item) {
                //打开群聊会话
                RongyunManager.getInstance().startGroupChat(GroupSearchActivity.this,item.getId(),item.getName());
                //切换至聊天消息Tab页
                JZNotification notification=new JZNotification();
                notification.setName("JZChangeToChatChannel");
                EventBus.getDefault().post(notification);
                finish();
            }
        });

        presenter = new GroupSearchPresenter(this);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu) {
        getMenuInflater().inflate(R.menu.contact_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        //自定义搜索框
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Expands the search view at once so the field is open without first tapping the menu
        // icon.
        searchView.onActionViewExpanded();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a query runs the same search as typing it. Returning true marks the
                // event as handled.
                presenter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every text change runs a search, so the results update on each keystroke.
                presenter.search(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        //按下的如果是BACK
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes with a fade instead of the default animation. overridePendingTransition is
            // called right after finish so that it applies to this exit.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Hides the soft keyboard before leaving, because the search field is expanded when
            // the menu is created.
            InputUtil.hideKeyboard(findViewById(R.id.toolbar));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResult(List<GroupListItemBean> list) {
        // The adapter's data is replaced by the new list, and every row is redrawn.
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String msg) {
        if(progressLayout!=null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if(progressLayout!=null)
            progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this,msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is always created in onCreate, so this call reaches a non-null object.
        presenter.onDestroy();
    }

    @Override
    public BaseActivity activity() {
        return this;
    }
}
