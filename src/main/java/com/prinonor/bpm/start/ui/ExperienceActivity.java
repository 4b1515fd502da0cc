/*
 * Shows a list of products that can be tried. ExperiencePresenter fills the list through the
 * ExperienceView callbacks. Tapping a product opens PositionListActivity with that product's
 * positions. When that screen returns RESULT_OK, this activity passes the same result data to its
 * own caller and closes; otherwise it stays open.
 */
package com.prinonor.bpm.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.adapter.ProductListAdapter;
import com.prinonor.bpm.start.dataModels.ExperienceDataModel;
import com.prinonor.bpm.start.presenter.ExperiencePresenter;
import com.prinonor.bpm.start.view_interface.ExperienceView;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

public class ExperienceActivity extends BaseActivity implements ExperienceView {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.productListRv)
  RecyclerView recyclerView;
  @BindView(R.id.progressBar)
  CustomProgressLayout progressLayout;
  private ProductListAdapter adapter;
  private ExperiencePresenter presenter;
  private Unbinder bind;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_experience);
    // Binding has to follow setContentView because it looks views up in the inflated layout; the
    // Unbinder is kept for onDestroy.
    bind = ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    // getSupportActionBar is non-null here because setSupportActionBar was just called with the
    // bound toolbar.
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_16dp);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    titleTv.setText(R.string.chooseProductType);
    adapter = new ProductListAdapter(this);
    adapter.setOnItemClickListener(new ProductListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View view) {
        // The cast throws ClassCastException if getPositions returns a List that is not an
        // ArrayList. A serializable ArrayList is what the bundle carries to the next screen.
        ArrayList<ExperienceDataModel.PositionsBean> positionList = (ArrayList<ExperienceDataModel.PositionsBean>) adapter.getData().get(position).getPositions();
        Intent intent = new Intent(ExperienceActivity.this, PositionListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("positionList", positionList);
        intent.putExtras(bundle);
        startActivityForResult(intent, JZActivityRequestCode.SELECT_EXPERIENCE_POSITION);
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    // The view is attached before init so that the presenter's loading and data callbacks already
    // have a target.
    presenter = new ExperiencePresenter();
    presenter.setExperienceView(this);
    presenter.init();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    bind.unbind();
  }

  @Override
  public void onGetDataCompleted(List<ExperienceDataModel> data) {
    // Replaces the adapter's data as a whole and redraws every row, rather than updating single
    // items.
    adapter.setData(data);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onGetDataFail(String msg) {
    ToastControl.showToast(this, msg);
  }

  @Override
  public void showLoading() {
    // The null check covers calls that arrive after onDestroy has unbound and cleared this field.
    if (null != progressLayout) {
      progressLayout.show();
    }
  }

  @Override
  public void hideLoading() {
    if (null != progressLayout) {
      progressLayout.hide();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case JZActivityRequestCode.SELECT_EXPERIENCE_POSITION: {
        // A cancelled selection leaves this list open so that another product can be chosen.
        if (RESULT_OK == resultCode) {
          setResult(RESULT_OK, data);
          finish();
        }
        break;
      }
    }
  }
}
