/*
 * Live search over a workflow list. Each text change or submit goes to WFListSearchPresenter,
 * which answers through onResult with matching JZWFListCellModel rows for WFListSearchAdapter, and
 * an empty view is shown when nothing matches. Tapping a row opens WorkFlowActivity for a result,
 * passing the row, its ids, an optional version and the presenter's data processor. The data
 * processor arrives as the "JZWFDataProcessor" extra and is set on the presenter before init.
 * Leaving by the toolbar home button or the back key finishes with a fade.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.presenter.WFListSearchPresenter;
import com.prinonor.bpm.functionNavigation.workflow.ui.adapter.WFListSearchAdapter;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WFListSearchView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

public class WFListSearchActivity extends BaseActivity implements WFListSearchView {

  private CustomProgressLayout progressLayout;
  private WFListSearchPresenter presenter;
  private WFListSearchAdapter adapter;
  private EmptyView emptyView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window enter transitions need API 21; a 10 ms fade makes the entry almost instant.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setEnterTransition(new Fade().setDuration(10 ).setInterpolator(new FastOutSlowInInterpolator()));
    }
    setContentView(R.layout.activity_form_list_search);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // The title is hidden, leaving the toolbar to the home arrow and the search action view.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
    progressLayout = findViewById(R.id.progressLayout);
    emptyView = findViewById(R.id.emptyView);
    RecyclerView resultListRv = findViewById(R.id.resultListRv);
    adapter = new WFListSearchAdapter(this);
    resultListRv.setAdapter(adapter);
    adapter.setOnItemClickListener(new WFListSearchAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, JZWFListCellModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("title",model.getTitle());
        bundle.putSerializable("wfListModel",model);
        // The template id comes from the shared data processor, while the instance id comes from
        // the tapped row.
        bundle.putString("wfTplId",presenter.getDataProcessor().getWFTplId());
        bundle.putString("wfInstanceId",model.getId());
        bundle.putSerializable("dataProcessor",presenter.getDataProcessor());
        // WFVersion is added only when the row has one; the boxed value is unboxed for putLong.
        if (model.getVersion()!=null){
          bundle.putLong("WFVersion",model.getVersion());
        }
        Intent intent=new Intent(WFListSearchActivity.this, WorkFlowActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_A_WORK_FLOW);
      }

      @Override
      public void onAvatarClick(int position, JZWFListCellModel model) {

      }
    });
    // The processor is read before the presenter exists, and setDataProcessor runs before init so
    // init already has it.
    JZWFDataProcessor dataProcessor = (JZWFDataProcessor)getIntent().getSerializableExtra("JZWFDataProcessor");
    presenter = new WFListSearchPresenter(this);
    presenter.setDataProcessor(dataProcessor);
    presenter.init();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.form_list_search, menu);
    final MenuItem actionSearch = menu.findItem(R.id.action_search);
    final SearchView searchView = (SearchView) actionSearch.getActionView();
    // Expands the search view at once, so the field is open for typing without a tap on the icon.
    searchView.onActionViewExpanded();
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        presenter.search(query);
        return true;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        // Every keystroke starts a search, and submit searches again with the final text;
        // returning true marks both events as handled.
        presenter.search(newText);
        return true;
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    if (id == android.R.id.home) {
      // The keyboard is hidden before finishing so it does not stay open over the previous screen.
      InputUtil.hideKeyboard(findViewById(R.id.toolbar));
      finish();
      // Called right after finish to replace the default exit animation with a fade.
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is intercepted to finish with the same fade as the home button; other keys get the
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finish();
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onResult(boolean success, String error, List<JZWFListCellModel> wfListCellModels) {
    if (success) {
      // A null and an empty result both show the empty view; the adapter still receives the list
      // as given, even null.
      if (wfListCellModels == null || wfListCellModels.size() == 0) {
        if (emptyView != null) {
          emptyView.setVisibility(View.VISIBLE);
        }
      } else {
        if (emptyView != null) {
          emptyView.setVisibility(View.GONE);
        }
      }
      adapter.setData(wfListCellModels);
      adapter.notifyDataSetChanged();
      return;
    }
    // On failure the list keeps its old rows and only the error message is shown.
    showMsg(error);
  }

  @Override
  public void showLoading(String message) {
    if (progressLayout != null) {
      progressLayout.show(message);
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is released after the activity's own teardown.
    presenter.onDestroy();
  }

  @Override
  public BaseActivity activity() {
    // Gives the presenter this activity as a BaseActivity.
    return this;
  }
}
