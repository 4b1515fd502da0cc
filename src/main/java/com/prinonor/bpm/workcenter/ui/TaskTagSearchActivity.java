/*
 * Lets the user search tags by text and pick several of them. The current selection comes in as
 * three lists of ids, names and colours, and these seed the adapter. Every non-empty query change
 * or submit goes to the presenter, which returns matches through getTaskTagListCompleted. Leaving
 * by the up arrow or the back key reads the selection back from the adapter and returns it as the
 * same three lists with RESULT_OK.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.TaskTagAdapter;
import com.prinonor.bpm.workcenter.presenter.TaskTagSearchPresenter;
import com.prinonor.bpm.workcenter.ui.view.ITaskTagSearchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 任务标签搜索页
 */
public class TaskTagSearchActivity extends BaseActivity implements ITaskTagSearchView{


    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;
    private RecyclerView recyclerView;
    private TaskTagAdapter taskTagAdapter;
    private TaskTagSearchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fade enter transitions exist only from API 21. The 10 ms duration makes the screen
        // appear almost at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Fade fade = new Fade();
            fade.setDuration(10);
            fade.setInterpolator(new FastOutSlowInInterpolator());
            getWindow().setEnterTransition(fade);
        }
        setContentView(R.layout.activity_task_tag_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        presenter = new TaskTagSearchPresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Start empty, so a missing bundle, a missing key or an extra that is not a List leaves
        // the adapter with no prior selection.
        List<String> tagIdList = new ArrayList<>();
        List<String> tagNameList = new ArrayList<>();
        List<String> tagColorList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            Serializable selectTagIdList = bundle.getSerializable("TagIdList");
            if(selectTagIdList != null && selectTagIdList instanceof List)
            {
                // Unchecked cast: the elements are not checked to be Strings before being copied.
                tagIdList.addAll((List<String>) selectTagIdList);
            }

            Serializable selectTagNameList = bundle.getSerializable("TagNameList");
            if(selectTagNameList != null && selectTagNameList instanceof List)
            {
                tagNameList.addAll((List<String>) selectTagNameList);
            }

            Serializable selectTagColorList = bundle.getSerializable("TagColorList");
            if(selectTagColorList != null && selectTagColorList instanceof List)
            {
                tagColorList.addAll((List<String>) selectTagColorList);
            }
        }

        taskTagAdapter = new TaskTagAdapter(this, tagIdList, tagNameList, tagColorList);
        recyclerView.setAdapter(taskTagAdapter);

        // Runs after the adapter is attached, because results from the presenter are pushed
        // straight into taskTagAdapter.
        presenter.init(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.task_tag_search, menu);
        SearchView searchView = (SearchView) (menu.findItem(R.id.action_search).getActionView());
        // Expands the search field at once so the user can type without tapping the search icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // The query is stored even when empty, so the presenter always holds the latest
                // text.
                presenter.setQueryStr(query);
                // An empty query clears the results and hides the empty view instead of showing a
                // no-result state.
                if(TextUtils.isEmpty(query))
                {
                    taskTagAdapter.setData(new ArrayList<>());
                    taskTagAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    return true;
                }
                // Submit and live typing both go through the presenter's onQueryTextChange, so
                // pressing enter just repeats the last search.
                presenter.onQueryTextChange(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                presenter.setQueryStr(newText);
                if(TextUtils.isEmpty(newText))
                {
                    taskTagAdapter.setData(new ArrayList<>());
                    taskTagAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    return true;
                }
                presenter.onQueryTextChange(newText);
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Closes the soft keyboard opened by the expanded search field before the screen
            // leaves.
            InputUtil.hideKeyboard(findViewById(R.id.toolbar));

            // The adapter owns the selection, including tags that were passed in but are not in
            // the current results.
            List<String> selectIdList = taskTagAdapter.getSelectIdList();
            List<String> selectNameList = taskTagAdapter.getSelectNameList();
            List<String> selectColorList = taskTagAdapter.getSelectColorList();

            Intent intent = new Intent();
            intent.putExtra("TagIdList", (Serializable) selectIdList);
            intent.putExtra("TagNameList", (Serializable) selectNameList);
            intent.putExtra("TagColorList", (Serializable) selectColorList);
            // RESULT_OK is sent even if nothing changed, so the caller always receives the full
            // selection.
            setResult(RESULT_OK, intent);
            finish();
            // Called after finish so the exit uses a fade like the entry.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Mirrors the up-arrow path except for hiding the keyboard. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            List<String> selectIdList = taskTagAdapter.getSelectIdList();
            List<String> selectNameList = taskTagAdapter.getSelectNameList();
            List<String> selectColorList = taskTagAdapter.getSelectColorList();

            Intent intent = new Intent();
            intent.putExtra("TagIdList", (Serializable)selectIdList);
            intent.putExtra("TagNameList", (Serializable)selectNameList);
            intent.putExtra("TagColorList", (Serializable)selectColorList);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getTaskTagListCompleted(List<Map<String,Object>> taskTagList)
    {
        // A non-empty query with zero matches shows the empty view. A null list would throw here.
        emptyView.setVisibility(taskTagList.size() == 0 ? View.VISIBLE : View.GONE);
        taskTagAdapter.setData(taskTagList);
        taskTagAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading(String msg)
    {
        // The message text is not used; only the progress overlay is shown.
        progressLayout.show();
    }

    @Override
    public void hideLoading()
    {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg)
    {
        ToastControl.showToast(this, msg);
    }

    @Override
    public Context getContext()
    {
        return this;
    }

}
