/*
 * Searches users by phone number and routes each match to the right detail page. The SearchView in
 * the menu writes the trimmed query into content on every change. Submitting, or tapping the
 * search tip row, calls search, which hands content to the presenter. The presenter replies
 * through onQueryCompleted. That callback refills the results list, which the adapter and the
 * item-click handler share by index.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.NewFriendSearchResult;
import com.prinonor.bpm.contact.presenter.NewFriendSearchPresenter;
import com.prinonor.bpm.contact.ui.adapter.NewFriendSearchAdapter;
import com.prinonor.bpm.contact.ui.view_interface.NewFriendSearchView;
import com.prinonor.bpm.databinding.ActivityNewFriendSearchBinding;
import com.prinonor.bpm.functionNavigation.form.ui.listener.RecyclerViewItemClickListener;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds users by phone number to add as friends. The typed text is offered in the search tip row;
 * tapping it (or submitting) asks the server. A single match opens its detail page at once, and
 * each row of the result list opens its detail page. The page uses the activity's action bar for
 * its search box.
 */
public class NewFriendSearchActivity extends BaseActivity implements NewFriendSearchView {
    private ActivityNewFriendSearchBinding binding;
    private NewFriendSearchPresenter presenter;
    private NewFriendSearchAdapter adapter;
    /**
     * Handed to the adapter in onQueryCompleted. The click listener indexes this same list, so
     * both stay in step.
     */
    private List<NewFriendSearchResult> results = new ArrayList<>();
    /**
     * Starts empty, so search does nothing until text has been typed.
     */
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //过渡动画
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A 10 ms fade on entry. Window transitions exist only from Lollipop on, hence the
            // version check.
            getWindow().setEnterTransition(new Fade().setDuration(10).setInterpolator(new FastOutSlowInInterpolator()));
        }
        binding = ActivityNewFriendSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        binding.searchTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        binding.resultListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendSearchAdapter(this);
        binding.resultListRv.setAdapter(adapter);
        binding.resultListRv.addOnItemTouchListener(new RecyclerViewItemClickListener(binding.resultListRv,
                new RecyclerViewItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        // Positions outside the current list, such as -1, are ignored.
                        if (position >= 0 && position < results.size()) {
                            openDetail(results.get(position));
                        }
                    }

                    @Override
                    public void onItemLongClick(View itemView, int position) {
                    }
                }));

        presenter = new NewFriendSearchPresenter(this);
        presenter.init();
    }

    private void search() {
        // A blank query never reaches the presenter.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The keyboard is hidden before the request so the results are not covered.
        InputUtil.hideKeyboard(binding.resultListRv);
        presenter.search(content);
    }

    // Colleagues open the internal contact detail, everyone else the friend detail. A personal
    // user has no colleagues, though other personal ids share the "." suffix.
    private void openDetail(NewFriendSearchResult result) {
        String userId = result.getId();
        Intent intent;
        // A personal user always gets the friend detail page. A company user gets the internal
        // page only for ids that JZCommonUtil.isInternalContact accepts.
        if (!JZNetContacts.getCurrentUser().isPersonalUser() && JZCommonUtil.isInternalContact(userId)) {
            intent = new Intent(this, InternalContactDetailActivity.class);
        } else {
            intent = new Intent(this, NewFriendDetailActivity.class);
        }
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.contact_search, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Expands the search box at once, so the user can type without tapping the icon first.
        searchView.onActionViewExpanded();
        searchView.setQueryHint("手机号");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled here, so the SearchView does not run
                // its default search action.
                content = query.trim();
                search();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Example: typing " 138 " sets content to "138" and the tip to "搜索：138". Clearing
                // the box hides the tip.
                content = newText.trim();
                binding.searchContentTv.setText("搜索：" + content);
                binding.searchTipLayout.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputUtil.hideKeyboard(binding.resultListRv);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onQueryCompleted(boolean isOk, List<NewFriendSearchResult> data) {
        // A failed query keeps the previous results on screen.
        if (!isOk) {
            showMsg("查询失败");
            return;
        }
        results.clear();
        // Null data counts as no results and leads to the "该用户不存在" toast.
        if (data != null) {
            results.addAll(data);
        }
        adapter.setData(results);
        adapter.notifyDataSetChanged();
        // The tip is hidden after every successful query; the next text change shows it again.
        binding.searchTipLayout.setVisibility(View.GONE);
        if (results.isEmpty()) {
            showMsg("该用户不存在");
        } else if (results.size() == 1) {
            // A single match opens its page at once. The list still shows it when the user comes
            // back.
            openDetail(results.get(0));
        }
    }

    @Override
    public void showLoading(String msg) {
        binding.progressLayout.show();
    }

    @Override
    public void hideLoading() {
        binding.progressLayout.hide();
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
