/*
 * Screen for verifying a mobile number with an SMS code and submitting both through
 * modifyMobilePhone. Text changes in the phone and code fields are combined into one stream that
 * sets enableSubmit and greys or colours the submit button. A submit click validates the input,
 * shows a blocking progress dialog, sends the request and, on success, returns RESULT_OK with the
 * launching intent. The code button sends an SMS request and starts a 60-second countdown that
 * keeps the button disabled. View fields are bound in onCreate and nulled in onDestroy, which is
 * why the countdown callbacks check verificationCodeBtn for null.
 */
package com.prinonor.bpm.start.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.PhoneNumber;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class RequiredMobileActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;
    @BindView(R.id.verification_code_btn)
    TextView verificationCodeBtn;
    @BindView(R.id.reset_phone_btn)
    LinearLayout resetPhoneBtn;
    @BindView(R.id.reset_verify_btn)
    LinearLayout resetVerifyBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    /**
     * Written by the combined text stream and cleared while a submit request is in flight; the
     * submit listener reads it to decide whether a tap does anything.
     */
    private boolean enableSubmit = false;
    private Unbinder bind;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so at most one dialog is
     * kept at a time.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_required_mobile);
        // Must run before any view field is touched; the returned unbinder is kept so onDestroy
        // can clear the fields.
        bind = ButterKnife.bind(this);
        titleTv.setText("手机验证");
        String verify_mobile = "";
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent; the isEmpty check below
            // handles both null and "".
            verify_mobile = getIntent().getStringExtra("verify_mobile");
        }
        if (!TextUtils.isEmpty(verify_mobile)) {
            phoneNumberEt.setText(verify_mobile);
            // Puts the cursor after the prefilled text, e.g. an 11-character number gives
            // selection 11.
            phoneNumberEt.setSelection(verify_mobile.length());
        }
        initResetBtn();
        submitBtn.setBackgroundColor(Color.GRAY);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while the fields are invalid and while an earlier submit is still
                // waiting for its response.
                if (!enableSubmit)
                    return;
                final String phone = phoneNumberEt.getText().toString().trim();
                final String code = verificationCodeEt.getText().toString().trim();
                // Validates again on tap, so a submit made through an outdated flag value still
                // cannot send a bad number.
                if (!JZCommonUtil.isPhone(phone)) {
                    phoneNumberEt.requestFocus();
                    ToastControl.showToast(RequiredMobileActivity.this, "请填入正确的手机号!");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    verificationCodeEt.requestFocus();
                    ToastControl.showToast(RequiredMobileActivity.this, "请填入验证码!");
                    return;
                }
                // Cleared before the request so repeated taps cannot send it twice; only onError
                // sets it back, since success finishes the activity.
                enableSubmit = false;
                showLoading("验证中");
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("mobilePhoneNumber", phone);
                hashMap.put("smsCode", code);
                // The request runs on the io scheduler and its callbacks run on the main thread,
                // where the dialog and views may be touched.
                RetrofitFactory.getInstance().modifyMobilePhone(hashMap).compose(RequiredMobileActivity.this.<Object>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Lets the user correct the input and tap again after a failed request.
                        enableSubmit = true;
                        hideLoading();
                        ToastControl.showToast(RequiredMobileActivity.this, e.getMessage());
                        JZLogUtils.e(getSimpleName(), e);
                    }

                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        // Hands the launching intent back as result data alongside RESULT_OK.
                        setResult(RESULT_OK, getIntent());
                        finish();
                    }
                });
            }
        });

        verificationCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any old code and focuses the field before a new code is requested.
                verificationCodeEt.setText("");
                verificationCodeEt.requestFocus();
                String phoneNumber = phoneNumberEt.getText().toString().trim();
                requestMobilePhoneVerify(phoneNumber);
            }
        });
    }

    private void initResetBtn() {
        // The clear button is shown only while the phone field has focus and is not empty.
        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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
                phoneNumberEt.setText("");
            }
        });

        // RxTextView.textChanges emits the current text on subscribe, so this computes an initial
        // state at once and then again on every edit in either field. The result is true only when
        // the phone passes isPhone and the code is non-empty. Each call also refreshes both clear
        // buttons' visibility.
        Observable.combineLatest(RxTextView.textChanges(phoneNumberEt), RxTextView.textChanges(verificationCodeEt), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phone, CharSequence code) {
                resetPhoneBtn.setVisibility(phoneNumberEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                resetVerifyBtn.setVisibility(verificationCodeEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                return (!TextUtils.isEmpty(phone.toString()) && JZCommonUtil.isPhone(phone.toString())) && !TextUtils.isEmpty(code.toString());
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
                ToastControl.showToast(RequiredMobileActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // false greys the button and blocks submits; true restores the submit_btn_bg
                // colour and allows them.
                if (!aBoolean) {
                    submitBtn.setBackgroundColor(Color.GRAY);
                    enableSubmit = false;
                } else {
                    enableSubmit = true;
                    submitBtn.setBackgroundColor(getResources().getColor(R.color.submit_btn_bg));
                }
            }
        });

        verificationCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetVerifyBtn.setVisibility(verificationCodeEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetVerifyBtn.setVisibility(View.GONE);
                }
            }
        });
        resetVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationCodeEt.setText("");
            }
        });
    }
    /**
     * Builds an indeterminate, non-cancelable dialog the first time; later calls reuse it, update
     * the message and show it again if hidden. show() can throw when the activity window is no
     * longer valid, so the error is printed instead of propagated.
     */
    private void showLoading(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(title);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            progressDialog.setMessage(title);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }
    }

    private void hideLoading() {
        if (progressDialog != null)
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        // Nulled even when dismiss throws, so the next showLoading builds a fresh dialog.
        progressDialog = null;
    }
    /**
     * Sends the SMS request and starts the countdown independently of it: the countdown runs the
     * full 60 seconds even if the request fails.
     */
    private void requestMobilePhoneVerify(String mobilePhone) {
        if (!JZCommonUtil.isPhone(mobilePhone)) {
            phoneNumberEt.requestFocus();
            ToastControl.showToast(RequiredMobileActivity.this, "请填入正确的手机号!");
            return;
        }
        verificationCodeBtn.setEnabled(false);
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setMobilePhoneNumber(mobilePhone);
        RetrofitFactory.getInstance().requestMobilePhoneVerify(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        ToastControl.showToast(RequiredMobileActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
        // interval(0, 1, SECONDS) emits 0, 1, 2, ... starting at once, take(61) keeps 0 to 60, and
        // the map turns them into 60 down to 0. The button thus reads 60秒后重试 through 0秒后重试, and
        // onCompleted re-enables it about 60 seconds after the tap.
        Observable.interval(0, 1, TimeUnit.SECONDS)
           .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The timer can outlive the activity, and unbind sets the view fields to
                        // null, so every callback here checks the button first.
                        if (verificationCodeBtn == null)
                            return;
                        verificationCodeBtn.setEnabled(false);
                        verificationCodeBtn.setBackgroundColor(Color.GRAY);

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        if (verificationCodeBtn == null)
                            return;
                        verificationCodeBtn.setEnabled(true);
                        verificationCodeBtn.setText("获取验证码");
                        // Restores the active colour and label so another code can be requested.
                        verificationCodeBtn.setBackgroundColor(Color.parseColor("#7937FD"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        ToastControl.showToast(RequiredMobileActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (verificationCodeBtn == null)
                            return;
                        verificationCodeBtn.setText(aLong + "秒后重试");
                        verificationCodeBtn.setTextColor(Color.WHITE);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; the text and countdown subscriptions are not cancelled here,
        // which the null checks above cover.
        if (bind != null)
            bind.unbind();
    }

    @OnClick(R.id.verification_code_btn)
    public void onViewClicked() {
    }

}
