package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.databinding.ActivityFormListSearchBinding;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.presenter.FormListSearchPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormListSearchAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.view.FormListSearchView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

/**
 * Title search over a form list, opened from the list's search bar. The list's data processor
 * comes through GlobalVariable.tempJZFormDataProcessor ("formTplId" and "isForChoose" come in the
 * extras). Tapping a result opens the form, or in choose mode returns its id as "instanceId" with
 * RESULT_OK.
 */
public class FormListSearchActivity extends BaseActivity implements FormListSearchView {

    private ActivityFormListSearchBinding binding;
    private FormListSearchPresenter presenter;
    private FormListSearchAdapter adapter;
    private String formTplId;
    private boolean isForChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A short fade so the screen appears almost at once over the list.
            getWindow().setEnterTransition(new Fade().setDuration(10).setInterpolator(new FastOutSlowInInterpolator()));
        }
        binding = ActivityFormListSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        formTplId = getIntent().getStringExtra("formTplId");
        isForChoose = getIntent().getBooleanExtra("isForChoose", false);

        binding.resultListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FormListSearchAdapter(this);
        binding.resultListRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new FormListSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, JZFormListCellModel model) {
                if (isForChoose) {
                    Intent intent = new Intent();
                    intent.putExtra("instanceId", model.getId());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    return;
                }
                Bundle param = new Bundle();
                param.putString("formTplId", formTplId);
                param.putString("title", model.getTitle());
                param.putString("formInstanceId", model.getId());
                param.putSerializable("roleActionModel", presenter.getFormDataProcessor().getTplRoleActionModel());
                param.putSerializable("formListModel", model);
                // The form screen takes the list's processor the same way this screen did.
                GlobalVariable.tempJZFormDataProcessor = presenter.getFormDataProcessor();
                Intent intent = new Intent(FormListSearchActivity.this, FormActivity.class);
                intent.putExtras(param);
                startActivity(intent);
            }
        });

        presenter = new FormListSearchPresenter(this);
        presenter.setFormTplId(formTplId);
        presenter.init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_list_search, menu);
        MenuItem actionSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) actionSearch.getActionView();
        // Expanded at once so the user can type without tapping the field first.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                presenter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The presenter debounces, so typing searches only after a pause.
                presenter.search(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputUtil.hideKeyboard(findViewById(R.id.toolbar));
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResult(boolean isFinish, String message, List<JZFormListCellModel> resultList) {
        if (isFinish) {
            boolean empty = resultList == null || resultList.size() == 0;
            binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            adapter.setData(resultList);
            adapter.notifyDataSetChanged();
            return;
        }
        // On failure the previous results stay on screen.
        showMsg(message);
    }

    @Override
    public void showLoading(String msg) {
        binding.progressLayout.show(msg);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
