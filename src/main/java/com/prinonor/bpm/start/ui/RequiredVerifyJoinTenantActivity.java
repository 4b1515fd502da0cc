/*
 * Lets the user confirm that they belong to the tenant whose id arrives in the "TenantId" extra.
 * On creation it fetches the user's joined tenants and shows either the verification form or the
 * already-joined panel. Submitting sends the phone number, name and tenant id to the verify
 * endpoint. Both network calls run on the io scheduler, deliver on the main thread and are
 * composed with the activity's lifecycle binding. The two input fields each get a clear button
 * whose visibility follows the text length and focus, and showLoading and hideLoading share one
 * ProgressDialog field.
 */
package com.prinonor.bpm.start.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.TenantBean;
import com.prinonor.bpm.common.dataModels.UserJoinTenant;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequiredVerifyJoinTenantActivity extends BaseActivity {

  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.phone_number_et)
  TextView phoneNumberEt;
  @BindView(R.id.name_et)
  EditText nameEt;
  @BindView(R.id.reset_name_btn)
  LinearLayout resetNameBtn;
  @BindView(R.id.reset_phone_btn)
  LinearLayout resetPhoneBtn;
  @BindView(R.id.submit_btn)
  Button submitBtn;
  @BindView(R.id.verify_content)
  ConstraintLayout verifyContent;
  @BindView(R.id.joined_content)
  ConstraintLayout joinedContent;
  /**
   * Null whenever no dialog is held; hideLoading always resets it, so the next showLoading builds
   * a fresh dialog with the new message.
   */
  private ProgressDialog progressDialog;
  /**
   * Kept so onDestroy can release the bound view fields.
   */
  private Unbinder bind;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_required_verify_join_tenant);
    bind = ButterKnife.bind(this);
    // Read once and captured as final by both checkJoin and the submit listener, so every request
    // in this screen uses the same id.
    final String tenantId = getIntent().getStringExtra("TenantId");
    titleTv.setText("验证加入企业");

    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    initResetBtn();
    // checkJoin alone decides which of the two panels ends up visible; with an empty id neither
    // panel's visibility is touched here.
    checkJoin(tenantId);
    submitBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is not cancelable, so the user cannot press submit again until onError or
        // onNext dismisses it.
        showLoading("验证中...");
        // The values are sent as typed, with no emptiness or format check before the request.
        String phoneNumber = phoneNumberEt.getText().toString();
        String name = nameEt.getText().toString();
        UserJoinTenant userJoinTenant = new UserJoinTenant();
        userJoinTenant.setMobilePhoneNumber(phoneNumber);
        userJoinTenant.setName(name);
        userJoinTenant.setTenantId(tenantId);
        RetrofitFactory.getInstance()
            .verifyJoinTenant(userJoinTenant)
            .compose(RequiredVerifyJoinTenantActivity.this.<Object>bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
              @Override
              public void onCompleted() {

              }

              @Override
              public void onError(Throwable e) {
                // On failure the screen stays open with the form filled in, so the user can
                // correct it and submit again.
                JZLogUtils.e(getSimpleName(), e);
                hideLoading();
                ToastControl.showToast(RequiredVerifyJoinTenantActivity.this, e.getMessage());
              }

              @Override
              public void onNext(Object o) {
                hideLoading();
                ToastControl.showToast(RequiredVerifyJoinTenantActivity.this, "验证成功!");
                // Returns the launching intent itself, so the caller gets back the same TenantId
                // extra it passed in, along with RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
              }
            });
      }
    });
  }

  /**
   * Skips the request for a null or empty id. Otherwise it compares the id with each joined
   * tenant's id to pick the visible panel.
   */
  private void checkJoin(final String tenantId) {
    if (TextUtils.isEmpty(tenantId)) {
      ToastControl.showToast(this, "企业Id不能为空!");
    } else {
      RetrofitFactory.getInstance()
          .getJoinTenants()
          .compose(RequiredVerifyJoinTenantActivity.this.<List<TenantBean>>bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<List<TenantBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
              JZLogUtils.e(getSimpleName(), e);
              ToastControl.showToast(RequiredVerifyJoinTenantActivity.this, e.getMessage());
              hideLoading();
            }

            @Override
            public void onNext(List<TenantBean> tenantBeans) {
              // The form is shown first and only replaced if a match is found. For example, with
              // joined ids "a" and "b" and tenantId "b", the second pass hides the form, shows the
              // joined panel and stops. An empty list leaves the form visible.
              verifyContent.setVisibility(View.VISIBLE);
              for (TenantBean bean : tenantBeans) {
                String otherTenantId = bean.getTenantId();
                // tenantId is non-empty here because of the check above, so a bean whose id is
                // null simply fails to match.
                if (tenantId.equals(otherTenantId)) {
                  verifyContent.setVisibility(View.GONE);
                  joinedContent.setVisibility(View.VISIBLE);
                  break;
                }
              }
              hideLoading();
            }
          });
    }
  }

  /**
   * Wires the same three behaviours to the phone field and then to the name field: text-driven
   * visibility, focus-driven visibility, and a clear action.
   */
  private void initResetBtn() {
    RxTextView.afterTextChangeEvents(phoneNumberEt)
        .subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            JZLogUtils.e(getSimpleName(), e);
          }

          @Override
          public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
            // Recomputed after every edit, so the clear button appears with the first character
            // and disappears when the field becomes empty.
            resetPhoneBtn.setVisibility(phoneNumberEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
          }
        });
    phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The button is shown only while the field has focus and holds text; losing focus hides it
        // even when text remains.
        if (hasFocus) {
          resetPhoneBtn.setVisibility(phoneNumberEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
          resetPhoneBtn.setVisibility(View.GONE);
        }
      }
    });
    resetPhoneBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Clearing the text fires the after-text-change subscriber above, which then hides this
        // button because the length drops to 0.
        phoneNumberEt.setText("");
      }
    });

    RxTextView.afterTextChangeEvents(nameEt)
        .subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            JZLogUtils.e(getSimpleName(), e);
          }

          @Override
          public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
            // Same rule as the phone field: visible exactly when the name field is non-empty.
            resetNameBtn.setVisibility(nameEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
          }
        });
    nameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          resetNameBtn.setVisibility(nameEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
          resetNameBtn.setVisibility(View.GONE);
        }
      }
    });
    resetNameBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // As with the phone field, the resulting text change hides this button.
        nameEt.setText("");
      }
    });
  }

  /**
   * The first call creates an indeterminate, non-cancelable dialog. A later call with a dialog
   * still held only swaps the message and re-shows it if hidden, so repeated calls never stack
   * dialogs.
   */
  private void showLoading(String msg) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(msg);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      try {
        // Any exception from show is printed instead of propagated, so a failed display does not
        // crash the request flow.
        progressDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      progressDialog.setMessage(msg);
      if (!progressDialog.isShowing()) {
        progressDialog.show();
      }
    }
  }


  /**
   * Safe to call when nothing is showing: the dismiss is skipped and the field is just set to null
   * again.
   */
  private void hideLoading() {
    if (progressDialog != null) {
      try {
        progressDialog.dismiss();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    progressDialog = null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // bind is null only if onCreate never reached the binding step, so unbind runs at most once
    // per binding.
    if (bind != null) {
      bind.unbind();
    }
  }
}
