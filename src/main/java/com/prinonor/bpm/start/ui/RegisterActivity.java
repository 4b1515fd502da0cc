/*
 * Runs the new-user registration screen, where the user types a phone number, an SMS code and a
 * password, ticks the terms box, and submits them to the server, which returns a token to the
 * caller. ButterKnife fills the view fields in onCreate. initView then wires live input checks
 * that tint the submit button and show a clear button for the focused field. Clicks reach
 * onViewClicked, which validates again. It then either asks for an SMS code through
 * requestMobilePhoneVerify, which also runs a 60-second resend countdown, or posts the
 * registration while showLoading and hideLoading cover the wait. onDestroy unbinds the views,
 * leaving those fields null.
 */
package com.prinonor.bpm.start.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputEditText;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.PhoneNumber;
import com.prinonor.bpm.common.dataModels.RegisterInfo;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.titleTv) TextView titleTv;
  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.phone_number_et) TextInputEditText phoneNumberEt;
  @BindView(R.id.verification_code_et) TextInputEditText verificationCodeEt;
  @BindView(R.id.verification_code_btn) TextView verificationCodeBtn;
  @BindView(R.id.password_et) TextInputEditText passwordEt;
  @BindView(R.id.password_notice) TextView passwordNotice;
  @BindView(R.id.check_button) CheckBox checkButton;
  @BindView(R.id.agreement_tv) TextView agreementTv;
  @BindView(R.id.agreements_tv) TextView agreementsTv;
  @BindView(R.id.register_btn) Button registerBtn;
  @BindView(R.id.reset_phone_btn) LinearLayout resetPhoneBtn;
  @BindView(R.id.reset_verify_btn) LinearLayout resetVerifyBtn;
  @BindView(R.id.reset_password_btn) LinearLayout resetPasswordBtn;
  /**
   * Created lazily by showLoading and set back to null by hideLoading, so null means no dialog is
   * in use.
   */
  private ProgressDialog progressDialog;
  /**
   * Returned by ButterKnife.bind in onCreate and released in onDestroy; unbinding sets every bound
   * view field to null.
   */
  private Unbinder bind;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    // Binding must come before any use of the annotated fields, which stay null until this call
    // assigns them.
    bind = ButterKnife.bind(this);
    titleTv.setText("新用户注册");
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    phoneNumberEt.clearFocus();
    verificationCodeEt.clearFocus();
    phoneNumberEt.clearFocus();
    // Starts gray until the combined input stream in initView emits its first verdict.
    registerBtn.setBackgroundColor(Color.GRAY);
    initView();
  }

  private void initView() {
    Observable<Boolean> checked = RxCompoundButton.checkedChanges(checkButton);
    // combineLatest waits until each of the four sources has emitted, then recomputes on every
    // change. The RxBinding streams emit the current text and checked state on subscribe, so a
    // first verdict arrives at once. The verdict only tints the button and never disables it, so
    // onViewClicked repeats each check.
    Observable.combineLatest(RxTextView.textChanges(phoneNumberEt),
        RxTextView.textChanges(verificationCodeEt),
        RxTextView.textChanges(passwordEt), checked,
        new Func4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
          @Override public Boolean call(CharSequence cs, CharSequence cs2, CharSequence cs3,
              Boolean bo) {
            // Only the focused field's clear button is updated while typing; the focus listeners
            // below handle focus moves.
            if (phoneNumberEt.hasFocus()) {
              resetPhoneBtn.setVisibility(
                  cs.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
            boolean isPhone = JZCommonUtil.isPhone(cs.toString());
            // isVerificaton is true when the code is empty, so the verdict negates it; the code's
            // content is not checked here.
            boolean isVerificaton = TextUtils.isEmpty(cs2);
            if (verificationCodeEt.hasFocus()) {
              resetVerifyBtn.setVisibility(
                  cs2.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }

            boolean isPassword = JZCommonUtil.isPassword(cs3.toString());
            if (passwordEt.hasFocus()) {
              resetPasswordBtn.setVisibility(
                  cs3.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
            // For example, a phone and password that pass their checks with code 1234 but the box
            // unticked yield false, and the button stays gray.
            return isPhone && !isVerificaton && isPassword && bo;
          }
        }).subscribe(new Subscriber<Boolean>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {

      }

      // Only the background colour changes; registerBtn stays enabled either way.
      @Override public void onNext(Boolean aBoolean) {
        if (!aBoolean) {
          registerBtn.setBackgroundColor(Color.GRAY);
        } else {
          registerBtn.setBackgroundColor(getResources().getColor(R.color.submit_btn_bg));
        }
      }
    });
    // On gaining focus the clear button shows only if the field has text; on losing focus it
    // always hides.
    phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean b) {
        if (b) {
          resetPhoneBtn.setVisibility(
              phoneNumberEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
          resetPhoneBtn.setVisibility(View.GONE);
        }
      }
    });
    // Clearing the text fires a text change, so the combined check re-runs with the empty value
    // and hides this button while the field keeps focus.
    resetPhoneBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        phoneNumberEt.setText("");
      }
    });
    verificationCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean b) {
        if (b) {
          resetVerifyBtn.setVisibility(
              verificationCodeEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
          resetVerifyBtn.setVisibility(View.GONE);
        }
      }
    });
    resetVerifyBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        verificationCodeEt.setText("");
      }
    });
    passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View view, boolean b) {
        if (b) {
          resetPasswordBtn.setVisibility(
              passwordEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
        } else {
          resetPasswordBtn.setVisibility(View.GONE);
        }
      }
    });
    resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        passwordEt.setText("");
      }
    });
  }

  @OnClick({ R.id.agreement_tv, R.id.agreements_tv, R.id.verification_code_btn, R.id.check_button, R.id.register_btn })
  public void onViewClicked(View view) {
    // All three inputs are read and trimmed up front, so the checks and request bodies use the
    // trimmed text.
    final String phoneNumber = phoneNumberEt.getText().toString().trim();
    final String verifyNuber = verificationCodeEt.getText().toString().trim();
    final String password = passwordEt.getText().toString().trim();
    switch (view.getId()) {
      case R.id.agreement_tv:
        startActivity(JZWebActivity.getCallingIntent(this,
            "https://m.vendor.example/agreementss?type=fwtk&display=true", "示例平台网站服务条款"));
        break;
      case R.id.agreements_tv:
        startActivity(JZWebActivity.getCallingIntent(this,
            "https://m.vendor.example/agreementForApp", "示例平台应用隐私政策"));
        break;
      case R.id.verification_code_btn:
        // Disabled at once to block repeat taps. Every exit path re-enables it except a confirmed
        // send, where the countdown's completion does.
        verificationCodeBtn.setEnabled(false);
        if (!JZCommonUtil.isPhone(phoneNumber)) {
          ToastControl.showToast(this, "请填入正确的手机号!");
          phoneNumberEt.requestFocus();
          verificationCodeBtn.setEnabled(true);
          return;
        }
        // The code is sent only after the number is confirmed; the negative button or a cancel
        // re-enables the request button.
        new AlertDialog.Builder(this, R.style.DialogStyle).setTitle("确认手机号码")
            .setMessage("我们将发送验证码短信到下面的号码:\n" + phoneNumber)
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                // Clears any earlier code and moves focus so the user can type the new one.
                verificationCodeEt.setText("");
                verificationCodeEt.requestFocus();
                requestMobilePhoneVerify(phoneNumber);
              }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialogInterface, int i) {
                verificationCodeBtn.setEnabled(true);
              }
            })
            .setOnCancelListener(new DialogInterface.OnCancelListener() {
              @Override public void onCancel(DialogInterface dialogInterface) {
                verificationCodeBtn.setEnabled(true);
              }
            })
            .show();

        break;
      case R.id.register_btn:
        // Each failing check below re-enables the button and returns, so a rejected tap leaves the
        // form usable. The checks run in field order, and only the first failure is reported.
        registerBtn.setEnabled(false);
        if (!JZCommonUtil.isPhone(phoneNumber)) {
          phoneNumberEt.requestFocus();
          registerBtn.setEnabled(true);
          ToastControl.showToast(this, "请填入正确的手机号!");
          return;
        }
        if (TextUtils.isEmpty(verifyNuber)) {
          verificationCodeEt.requestFocus();
          registerBtn.setEnabled(true);
          ToastControl.showToast(this, "请填入验证码!");
          return;
        }
        if (!JZCommonUtil.isPassword(password)) {
          // Unlike the other fields, an invalid password is cleared before refocusing.
          passwordEt.setText("");
          passwordEt.requestFocus();
          registerBtn.setEnabled(true);
          ToastControl.showToast(this, "密码格式不正确,请重新输入!");
          return;
        }
        if (!checkButton.isChecked()) {
          ToastControl.showToast(this, "请阅读勾选同意网站服务条款!");
          registerBtn.setEnabled(true);
          return;
        }
        // The non-cancelable dialog covers the request; both onNext and onError hide it and
        // re-enable the button.
        showLoading("注册中");
        RegisterInfo registerInfo = new RegisterInfo();
        registerInfo.setMobilePhoneNumber(phoneNumber);
        registerInfo.setPassword(password);
        registerInfo.setSmsCode(verifyNuber);
        // The call is composed with the base class's bindToLifecycle transformer, runs on the IO
        // scheduler and delivers results on the main thread.
        RetrofitFactory.getInstance()
            .registerAndAuthenticateUser(registerInfo)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<TokenBean>() {
              @Override public void onCompleted() {

              }

              @Override public void onError(Throwable e) {
                hideLoading();
                registerBtn.setEnabled(true);
                JZLogUtils.e(getSimpleName(), "注册失败");
                JZLogUtils.e(getSimpleName(), e);
                // Shows the exception's own message to the user.
                ToastControl.showToast(RegisterActivity.this, e.getMessage());
              }

              @Override public void onNext(TokenBean tokenBean) {
                hideLoading();
                JZLogUtils.i(getSimpleName(), "注册完成");
                registerBtn.setEnabled(true);
                ToastControl.showToast(RegisterActivity.this, "注册完成!");
                Intent intent = new Intent();
                // The token goes back to the starting activity in the result intent under
                // token_bean, with RESULT_OK, before this screen closes.
                intent.putExtra("token_bean", tokenBean);
                setResult(RESULT_OK, intent);
                finish();
              }
            });
        break;
      default:
        break;
    }
  }

  /**
   * An existing dialog gets the new message and is reshown if hidden. Otherwise a new
   * indeterminate, non-cancelable dialog is created and shown, and a failure to show it is caught
   * and printed.
   */
  private void showLoading(String str) {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
      progressDialog.setMessage(str);
      progressDialog.setIndeterminate(true);
      progressDialog.setCancelable(false);
      try {
        progressDialog.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    progressDialog.setMessage(str);
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  /**
   * Dismiss failures are caught so cleanup continues. The field is nulled in every case, so the
   * next showLoading builds a new dialog.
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

  private void requestMobilePhoneVerify(final String phoneNumber) {
    // An invalid number returns before any request or countdown starts.
    if (!JZCommonUtil.isPhone(phoneNumber)) {
      phoneNumberEt.requestFocus();
      ToastControl.showToast(this, "请填入正确的手机号!");
      return;
    }
    verificationCodeBtn.setEnabled(false);
    PhoneNumber mobilePhone = new PhoneNumber();
    mobilePhone.setMobilePhoneNumber(phoneNumber);
    // A failed request only logs the error and shows a toast; the countdown below starts
    // regardless of the request's outcome.
    RetrofitFactory.getInstance()
        .requestMobilePhoneVerify(mobilePhone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Object>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            JZLogUtils.e(e);
            ToastControl.showToast(RegisterActivity.this, "获取短信验证码失败,请稍后再试!");
          }

          @Override public void onNext(Object o) {

          }
        });
    // 60 second countdown before the code can be requested again
    Observable.interval(0, 1, TimeUnit.SECONDS)
        .take(61)
        .map(new Func1<Long, Long>() {
          // interval emits 0, 1, 2 and so on each second, starting immediately, and take(61) keeps
          // 0 through 60. Subtracting each from 60 gives 60 down to 0, so the label counts from 60
          // to 0 over 60 seconds before onCompleted restores the button.
          @Override public Long call(Long aLong) {
            return 60 - aLong;
          }
        })
        .doOnSubscribe(new Action0() {
          // Runs on subscription, before the first tick, disabling and graying the button.
          @Override public void call() {
            // These null checks matter because the interval keeps running after the activity is
            // destroyed, and unbinding sets verificationCodeBtn to null.
            if (verificationCodeBtn == null) {
              return;
            }
            verificationCodeBtn.setEnabled(false);
            verificationCodeBtn.setBackgroundColor(Color.GRAY);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Long>() {
          // After the final tick, the button is re-enabled and its text and background reset to
          // the request prompt and a fixed colour.
          @Override public void onCompleted() {
            if (verificationCodeBtn == null) {
              return;
            }
            verificationCodeBtn.setEnabled(true);
            verificationCodeBtn.setText("获取验证码");
            verificationCodeBtn.setBackgroundColor(Color.parseColor("#7937FD"));
          }

          @Override public void onError(Throwable e) {
            JZLogUtils.e(e);
          }

          @Override public void onNext(Long aLong) {
            if (verificationCodeBtn == null) {
              return;
            }
            // Shows the remaining seconds, 60 on the first tick and 0 on the last.
            verificationCodeBtn.setText(aLong + "秒后重试");
            verificationCodeBtn.setTextColor(Color.WHITE);
          }
        });
  }

  /**
   * for the purpose of getting sms code from the text
   *
   * @param sms sms text
   */
  private void CodeAndSend(String sms) {
    Pattern p = Pattern.compile("(\\d{6})");
    Matcher m = p.matcher(sms);
    if (m.find()) {
      m.group(0);
    }
  }

  /**
   * Unbinding nulls the view fields, so callbacks that may still arrive later, such as the
   * countdown's, must tolerate null views.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    if (bind != null) {
      bind.unbind();
    }
  }
}
