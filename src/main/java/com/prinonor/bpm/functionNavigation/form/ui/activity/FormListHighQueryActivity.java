package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ActivityFormListHighQueryBinding;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.presenter.FormHighQueryPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormListHighQueryView;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormPickerView;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Advanced query of a form list ("JZFormTplId" in the extras). It starts with the default
 * conditions (creator, creation time range, status); "add" picks further fields of the template
 * from a searchable picker, and "query" returns the filled conditions as "queryData" with
 * RESULT_OK.
 */
public class FormListHighQueryActivity extends BaseActivity implements FormListHighQueryView {

    private ActivityFormListHighQueryBinding binding;
    private FormHighQueryPresenter presenter;
    private FormGroupListAdapter adapter;
    private FormPickerView formPickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFormListHighQueryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.exactSearch);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_black_16dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        adapter = new FormGroupListAdapter(null, this, true);
        binding.hightQueryRv.setLayoutManager(new StickyHeaderLayoutManager());
        binding.hightQueryRv.setAdapter(adapter);
        formPickerView = new FormPickerView(this);

        presenter = new FormHighQueryPresenter();
        presenter.setformTplId((String) getIntent().getSerializableExtra("JZFormTplId"));
        presenter.setHighQueryView(this);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // "query" from the shared high-query menu, plus "add" for another condition.
        menu.add(Menu.NONE, R.id.action_add, Menu.NONE, getString(R.string.addNew, ""))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        getMenuInflater().inflate(R.menu.menu_wf_list_high_query, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_add) {
            showFieldPicker();
            return true;
        } else if (id == R.id.action_search) {
            // Passed as a Serializable extra, so every value in the maps must be serializable.
            ArrayList<Map> queryData = presenter.getQueryData();
            Intent data = new Intent();
            data.putExtra("queryData", queryData);
            setResult(Activity.RESULT_OK, data);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the fields not yet added (index 0 is the "空" placeholder, which adds nothing). A pick
     * adds its condition rows; a search narrows the list.
     */
    private void showFieldPicker() {
        // Starts from the whole list of fields left, not from the last search.
        presenter.loadDataSourceWithQueryKey("");
        formPickerView.showPotionsPickerView(new ArrayList<String>(presenter.getPicekeViewSelectData()), 0, new FormPickerView.OptionsPickerViewListener() {
            @Override
            public void onOptionsSelect(int position) {
                presenter.pickeViewSelect(position);
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void requestQuery(String query) {
                presenter.loadDataSourceWithQueryKey(query);
            }
        });
    }

    @Override
    public void setData(List<JZFormGroupData> dataList) {
        adapter.setFormDatas(dataList);
        adapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public void setOptionsPickerViewData(ArrayList<String> dataList) {
        // Shows a search result in the open picker; before the picker is first shown this does
        // nothing.
        formPickerView.refreshOptions(new ArrayList<String>(dataList), 0);
    }

    @Override
    public void hideLoading() {
        binding.progressLayout.hide();
    }

    @Override
    public void showLoading() {
        binding.progressLayout.show();
    }

    /**
     * Appends the rows of a newly added condition below the others.
     */
    @Override
    public void upDate(List<JZFormData> formDataList) {
        adapter.addSelectData(formDataList);
        adapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public void notifyDataChange() {
        adapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }
}
