/*
 * Runs a live article search. Text from the toolbar SearchView goes through search(), which saves
 * it in keyword and hands it to the presenter. The presenter answers through the
 * ArticleListSearchView callbacks: showLoading and hideLoading drive the progress layout, and
 * onResult fills the adapter. keyword is shared state between search() and onResult, so titles are
 * marked with the text typed most recently. No search listener is given to the adapter, so it has
 * no header row and its click positions match indexes in its data.
 */
package com.prinonor.bpm.myJobsActions.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.myJobsActions.adapter.ArticleListAdapter;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.myJobsActions.presenter.ArticleListSearchPresenter;
import com.prinonor.bpm.myJobsActions.view_interface.ArticleListSearchView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

/**
 * Searches articles by title while the user types. Tapping a result returns it to the caller as
 * the Parcelable extra "model" with RESULT_OK.
 */
public class ArticleListSearchActivity extends BaseActivity implements ArticleListSearchView {

    private CustomProgressLayout progressLayout;
    private EmptyView emptyView;
    private ArticleListAdapter adapter;
    private ArticleListSearchPresenter presenter;
    /**
     * Starts as "" so onResult can call keyword.length() even before the user types.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_list_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Not null here, because the toolbar was just set as the support action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        progressLayout = findViewById(R.id.progressLayout);
        emptyView = findViewById(R.id.emptyView);
        RecyclerView resultListRv = findViewById(R.id.resultListRv);
        resultListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleListAdapter(this);
        // The adapter has no header row here, so position indexes the data list directly.
        adapter.setOnItemClickListener(new ArticleListAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                JZArticleListCellModel model = adapter.getDataSourceArray().get(position);
                Intent data = new Intent();
                // The model is Parcelable, so the caller gets an equal copy in onActivityResult.
                data.putExtra("model", model);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        resultListRv.setAdapter(adapter);
        // search() calls the presenter, so it must exist before the menu and its query listener
        // are created.
        presenter = new ArticleListSearchPresenter(this);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_list_search, menu);
        MenuItem actionSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) actionSearch.getActionView();
        // Opens the search field at once, so the user can type without first tapping the search
        // icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void search(String text) {
        // Null becomes "", so onResult never calls length() on null.
        keyword = text == null ? "" : text;
        presenter.search(keyword);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closes the soft keyboard that the expanded SearchView opened.
            InputUtil.hideKeyboard(findViewById(R.id.toolbar));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller gets no
        // model.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The presenter passes (true, null, rows) on success and (false, message, null) on failure.
     */
    @Override
    public void onResult(boolean isSuccess, String message, List<JZArticleListCellModel> dataArray) {
        if (!isSuccess) {
            showMsg(message);
            return;
        }
        // Set before the rows are bound, so the new titles mark the current keyword.
        adapter.keyWord = keyword;
        adapter.setData(dataArray);
        // setData sends no notify of its own, so without this the list would keep showing the old
        // rows.
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            // For example, keyword "abc" with 0 rows shows the empty view, while keyword "" with 0
            // rows hides it.
            boolean empty = dataArray == null || dataArray.isEmpty();
            // An empty keyword clears the list without calling it a miss.
            emptyView.setVisibility(empty && keyword.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public BaseActivity activity() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        // The layout may lack the view, so each call checks for null first.
        if (progressLayout != null) {
            progressLayout.show(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }
}
