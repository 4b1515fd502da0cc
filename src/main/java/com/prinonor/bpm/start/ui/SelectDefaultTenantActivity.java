/*
 * Lists the tenants the user has joined so one can be chosen as default, and returns the chosen
 * tenant's id to the caller. onCreate builds the adapter, shows the progress layout and fetches
 * the list on the io scheduler, delivering the result on the main thread. An empty list reveals a
 * notice and a button that broadcasts a forced tenant-login action. As an IBaseView, the class
 * maps showLoading and hideLoading onto CustomProgressLayout and leaves showMsg empty.
 */
package com.prinonor.bpm.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.common.dataModels.TenantBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.adapter.SelectDefaultTenantAdapter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectDefaultTenantActivity extends BaseActivity implements IBaseView {

  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recycle_view)
  RecyclerView recycleView;
  /**
   * Created in onCreate before the request. Its click listener is attached after the subscribe
   * call; because results are delivered through the main thread, they run only after onCreate
   * returns, when the listener is already set.
   */
  private SelectDefaultTenantAdapter tenantAdapter;
  @BindView(R.id.progressLayout)
  CustomProgressLayout progressLayout;
  @BindView(R.id.no_default_tenant)
  TextView noDefaultTenant;
  @BindView(R.id.tenantLoginBtn)
  AppCompatButton tenantLoginBtn;
  private Unbinder bind;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_default_tenant);
    bind = ButterKnife.bind(this);
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    titleTv.setText(R.string.selectDefaultTenant);
    recycleView.setLayoutManager(new LinearLayoutManager(this));
    // Defaults to false when the extra is absent. The flag is only handed to the adapter and is
    // not used elsewhere in this class.
    boolean verifyTenantId = getIntent().getBooleanExtra("required_verify_join_tenant", false);
    tenantAdapter = new SelectDefaultTenantAdapter(this, verifyTenantId);
    recycleView.setAdapter(tenantAdapter);
    showLoading("加载中");
    RetrofitFactory.getInstance()
            .getJoinTenants()
            .compose(this.<List<TenantBean>>bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<TenantBean>>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
                ToastControl.showToast(SelectDefaultTenantActivity.this, e.getMessage());
                // After an error the list stays empty, and the notice and login button keep their
                // layout-defined visibility.
                hideLoading();
              }

              @Override
              public void onNext(List<TenantBean> tenantBeans) {
                // A list of size 0 shows both the notice and the login button; any other size
                // hides both.
                noDefaultTenant.setVisibility(tenantBeans.size() == 0 ? View.VISIBLE : View.GONE);
                tenantLoginBtn.setVisibility(tenantBeans.size() == 0 ? View.VISIBLE : View.GONE);
                tenantAdapter.setData(tenantBeans);
                // A full refresh is signalled, since the adapter's whole data set is replaced.
                tenantAdapter.notifyDataSetChanged();
                hideLoading();
              }
            });
    tenantAdapter.setOnItemClickListener(new SelectDefaultTenantAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(TenantBean tenantBean) {
        // Picking the tenant that is already default finishes without a result, so the caller sees
        // RESULT_CANCELED. Any other pick returns RESULT_OK with its id in "TenantId".
        if (tenantBean.isIsDefault()) {
          finish();
        } else {
          String tenantId = tenantBean.getTenantId();
          Intent returnIntent = new Intent();
          returnIntent.putExtra("TenantId", tenantId);
          setResult(RESULT_OK, returnIntent);
          finish();
        }
      }
    });
    tenantLoginBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //跳转到登录
        Intent intent = new Intent();
        // The activity stays open after broadcasting; handling the login is left to whatever
        // receiver listens for this action.
        intent.setAction("com.jz.bpm.FORCE_TO_TENANT_LOGIN");
        intent.putExtra("freeAccount", true);
        sendBroadcast(intent);
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (bind != null) {
      bind.unbind();
    }
  }

  @Override
  public void showLoading(String msg) {
    // msg is ignored because the progress layout is only shown or hidden.
    progressLayout.show();
  }

  @Override
  public void hideLoading() {
    progressLayout.hide();
  }

  /**
   * Does nothing, so any message passed through IBaseView is dropped on this screen.
   */
  @Override
  public void showMsg(String msg) {
  }
}
