/*
 * Lists trial positions passed in the launching Intent, and signs in to a trial account when one
 * is tapped. The sign-in builds a JSON object of tenant id, position id and current time,
 * RSA-encrypts it with the embedded public key and sends it through RetrofitFactory on an IO
 * thread. Callbacks arrive on the main thread. A failed response shows its message. An error or a
 * success goes to onLoginCompleted, which on success stores the tenant id and opens
 * ExperienceMainActivity. The base URL and the signed-in user live in JZNetContacts static state.
 */
package com.prinonor.bpm.start.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.ExperienceMainActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.start.adapter.PositionListAdapter;
import com.prinonor.bpm.start.dataModels.JZLoginDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PositionListActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.productListRv)
  RecyclerView recyclerView;
  @BindView(R.id.chooseTastePosition)
  TextView chooseTastePosition;
  private PositionListAdapter adapter;
  private Unbinder bind;
  @BindView(R.id.progressBar)
  CustomProgressLayout progressLayout;
  @BindView(R.id.emptyView)
  EmptyView emptyView;

  /**
   * Base64 public key handed to JZCommonUtil.RSAEncrypt when the sign-in payload is built.
   */
  private String publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0b6g0lsccrxzNsOgAsa6TAOntiFpQKHBqVSq/NspdcvRb2DEUM1pIzOab0vTCa41YhZE+iOKl4NbuBeXqwbpMm7BKkJxO9AvvE2+W5ocQFloJs/+3pIDfZA/XDJMCZxhgX/E9gmRsgnP43Czds87nGCyfjhp8fcjP5isHwiDnYoTxhK1Ak5JH4cJFjrt6DlHsKtOH+iNExWxvur58GzxyZuPmnGn3I7cFRLRRTZSqma9jDkSe9e9G59HOONmVRQ/S55hmf2xsN9WKnCk4ar7T/f6kXtBgZwu9PTMIM6Yv3xUVIjhW5rszGSqWBoQhUPB7hl6nQgCJsJH2i8ONv0DLQIDAQAB";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the same layout as ExperienceActivity, so the ids bound above must all exist in that
    // layout.
    setContentView(R.layout.activity_experience);
    bind = ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    Intent intent = getIntent();
    // The default title is replaced by appName when the Intent carries a non-empty one. The
    // choose-position hint is shown only in that case.
    titleTv.setText(R.string.chooseTastePosition);
    String appName = intent.getStringExtra("appName");
    if (!TextUtils.isEmpty(appName)) {
      titleTv.setText(appName);
    }
    chooseTastePosition.setVisibility(TextUtils.isEmpty(appName) ? View.GONE : View.VISIBLE);
    // Every Intent extra is optional: a missing positionList becomes an empty list. A missing
    // TenantId, appType or appName only changes what the sign-in sends and stores.
    ArrayList<HashMap<String, String>> positionList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("positionList");
    // TenantId and appName are read inside the click listener below, so they must stay effectively
    // final.
    String TenantId = intent.getStringExtra("TenantId");
    String appType = intent.getStringExtra("appType");
    final String baseUrl = intent.getStringExtra("baseUrl");
    if (null == positionList) {
      positionList = new ArrayList<>();
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new PositionListAdapter(this);
    adapter.setData(positionList);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(new PositionListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position, View view) {
        // The loading overlay stays up until the sign-in reports an error, a failed response or a
        // completed login.
        showLoading("正在登录...");
        HashMap<String, String> stringStringHashMap = adapter.getData().get(position);
        // Any value other than this exact address, including a missing baseUrl, selects the second
        // address. The switch changes shared JZNetContacts state before the request is built.
        if ("http://test.platform.example".equals(baseUrl)) {
          JZNetContacts.setBaseUrl("https://uat.platform.example");
        } else {
          JZNetContacts.setBaseUrl("https://app.platform.example");
        }
        // A TenantId from the Intent takes precedence over the row's own TenantId entry, while
        // PositionId always comes from the tapped row.
        forExperienceSignIn((TextUtils.isEmpty(TenantId) ? stringStringHashMap.get("TenantId") : TenantId), stringStringHashMap.get("PositionId"), appType, appName);
      }
    });
    // With no positions, the empty view is shown with its own tip, and the choose-position hint is
    // hidden even when appName was given.
    if (0 == positionList.size()) {
      emptyView.setVisibility(View.VISIBLE);
      AppCompatTextView tipView = emptyView.getTipView();
      if (null != tipView) {
        tipView.setText("该应用暂无免费体验岗位,\n试试别的应用吧");
        tipView.setTextSize(16);
      }
      chooseTastePosition.setVisibility(View.GONE);
    }
  }

  /**
   * Serializes a map such as tenantId t1, positionId p1 and a millisecond timestamp into JSON with
   * Gson. The key order follows HashMap iteration, not insertion order.
   */
  private void forExperienceSignIn(String tenantId, String positionId, String appType, String appName) {
    Calendar cal = Calendar.getInstance();
    HashMap<String, Object> params = new HashMap<>();
    params.put("tenantId", tenantId);
    params.put("positionId", positionId);
    // This timestamp goes inside the encrypted payload. The request passes a second, separate
    // millisecond reading next to the encrypted string.
    params.put("timestamp", cal.getTimeInMillis());
    Gson gson = new Gson();
    String jsonStr = gson.toJson(params);
    String encryptStr;
    // If encryption throws, the stack trace is printed and the request is still sent, with an
    // empty string as the payload.
    try {
      encryptStr = JZCommonUtil.RSAEncrypt(publicKeyStr, jsonStr);
    } catch (Exception e) {
      e.printStackTrace();
      encryptStr = "";
    }
    // subscribeOn runs the call on an IO thread, and observeOn delivers each callback on the main
    // thread, so the UI work in the subscriber runs there.
    RetrofitFactory.getInstance().forExperienceSignIn(Calendar.getInstance().getTimeInMillis(), encryptStr)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<JZLoginDataModel>>() {

      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        JZLogUtils.e(PositionListActivity.this.getClass().getSimpleName(), e);
        // Errors that arrive after the activity is destroyed are only logged.
        if (isDestroyed()) {
          return;
        }
        onLoginCompleted(false, e.getMessage(), appType, tenantId);
      }

      @Override
      public void onNext(JZNetDataModel<JZLoginDataModel> jzLoginDataModelJZNetDataModel) {
        // A response marked unsuccessful ends here. Loading is hidden and the server's message
        // shown, and JZNetContacts is left unchanged.
        if (!jzLoginDataModelJZNetDataModel.isSuccess()) {
          JZLogUtils.d(this.getClass().getSimpleName(), "登录失败: " + jzLoginDataModelJZNetDataModel.getMessage());
          hideLoading();
          ToastControl.showToast(PositionListActivity.this, jzLoginDataModelJZNetDataModel.getMessage());
        } else {
          //在线体验模式打开
          JZNetContacts.setIsExperienceMode(true);
          JZLogUtils.d(this.getClass().getSimpleName(), "----------登录成功----------");
          JZLoginDataModel JZLoginDataModel = jzLoginDataModelJZNetDataModel.getData();
          // Experience mode and userActive are set before the isDestroyed check below, so they
          // stay set even when the activity is gone by the time the response arrives.
          JZNetContacts.userActive = true;
          JZUserModel JZUserModel = new JZUserModel();
          JZUserModel.setUserRealName(JZLoginDataModel.getUser().getName());
          JZUserModel.setUserId(JZLoginDataModel.getUser().getId());
          JZUserModel.setEmail(JZLoginDataModel.getUser().getEmail());
          JZUserModel.setRongUserId(JZLoginDataModel.getRongUserId());
          JZUserModel.setPositionId(JZLoginDataModel.getUser().getCurrentPositionId());
          JZUserModel.setGender(JZLoginDataModel.getUser().getGender());
          JZUserModel.setHeadImage(JZLoginDataModel.getUser().getHeadImage());
          JZUserModel.setEmployeeNO(JZLoginDataModel.getUser().getEmployeeNO());
          // A null or empty company full name falls back to the tenant's display name.
          String companyFullName = JZLoginDataModel.getTenant().getCompanyFullName();
          JZUserModel.setTenantRealName(TextUtils.isEmpty(companyFullName) ? JZLoginDataModel.getTenant().getDisplayName() : companyFullName);
          JZUserModel.setGISProvider(JZLoginDataModel.getTenant().getGISProvider());
          JZUserModel.setTenantId(JZLoginDataModel.getTenant().getId());
          JZUserModel.setLocalDate(JZLoginDataModel.getLocalDate());
          JZUserModel.setOSSDeployTarget(JZLoginDataModel.getTenant().getOSSDeployTarget());
          JZUserModel.setEnableFaceRecognition(JZLoginDataModel.getTenant().isEnableFaceRecognition());
          JZUserModel.setOuName(JZLoginDataModel.getPositionInfo().getOUName());
          JZUserModel.setRankName(JZLoginDataModel.getPositionInfo().getRankName());
          JZUserModel.setCurrentPositionName(JZLoginDataModel.getPositionInfo().getPositionName());
          JZUserModel.setPositionsArray(JZLoginDataModel.getPositionInfo().getUserPositions());
          JZUserModel.setPositionDuty(JZLoginDataModel.getPositionInfo().getPositionDuty());
          JZUserModel.setAppName(appName);
          // The new user is stored and saved only while the activity is still alive; otherwise it
          // is dropped.
          if (isDestroyed()) {
            return;
          }
          JZNetContacts.setCurrentUser(JZUserModel);
          JZNetContacts.saveCurrentUser();//登录成功后保存用户的登录信息
          onLoginCompleted(true, null, appType, tenantId);
        }

      }
    });
  }

  private void hideLoading() {
    if (null != progressLayout) {
      progressLayout.hide();
    }
  }

  private void showLoading(String msg) {
    if (null != progressLayout) {
      progressLayout.show(msg);
    }
  }

  /**
   * Shared by both the error path and the success path. msg is null on success and carries the
   * error's message on failure.
   */
  private void onLoginCompleted(boolean success, String msg, String appType, String mTenantId) {
    hideLoading();
    if (success) {
      Intent intent = new Intent(this, ExperienceMainActivity.class);
      // Before launching, stores the tenant id and an isFromAppStore flag of true through SPUtils,
      // then passes the tenant id and appType to ExperienceMainActivity; this screen stays in the
      // back stack.
      SPUtils.setParam(this, "tenantId", mTenantId);
      SPUtils.setParam(this, "isFromAppStore", true);
      intent.putExtra("TenantId", mTenantId);
      intent.putExtra("appType", appType);
      startActivity(intent);
    } else {
      ToastControl.showToast(this, msg);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unbinding nulls the bound views, but the Rx subscription is not cancelled here. Its
    // callbacks check isDestroyed, and the loading helpers check for null.
    bind.unbind();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes this screen and returns to the previous one.
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
    }
    return super.onOptionsItemSelected(item);
  }
}
