/*
 * Collects a phone number and an SMS code, checks their format and opens ChangePasswordActivity
 * with both. onCreate wires a clear button to each field and click handlers to the code and next
 * buttons. The code button asks for confirmation in a dialog, then requestMobilePhoneVerify starts
 * two independent streams: the SMS request and a 60-second countdown that keeps the button locked.
 * The countdown does not wait for the request, so a failed request shows a toast while the lock
 * still runs to the end. Both streams go through bindToLifecycle so they are tied to this screen's
 * lifecycle.
 */
package com.prinonor.bpm.start.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.PhoneNumber;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.databinding.ActivityForgetPasswordBinding;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Forgot password, first step: the user's phone number and the SMS code sent to it. "Next" opens
 * ChangePasswordActivity with both, where the new password is set and the user signed in. Its
 * result (RESULT_OK with "token_bean") is passed back to the caller, DdyLoginActivity (158).
 */
public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Pairs startActivityForResult with onActivityResult; the value only has to be the same in
     * both places.
     */
    private static final int REQUEST_NEW_PASSWORD = 1;

    /**
     * Set in onCreate; every handler reads its views through it, so none may run earlier.
     */
    private ActivityForgetPasswordBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetPasswordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle("找回密码");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Each field gets its own clear button, hidden until initResetBtn's listeners decide
        // otherwise.
        initResetBtn(binding.phoneNumberEt, binding.resetPhoneBtn);
        initResetBtn(binding.verificationCodeEt, binding.resetVerifyBtn);

        binding.verificationCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVerificationCodeClicked();
            }
        });
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClicked();
            }
        });
    }

    /**
     * The clear button of a field shows while the focused field has text.
     */
    private void initResetBtn(final EditText editText, final View resetBtn) {
        // Starts hidden because the watcher only fires when the text changes, not for the initial
        // state.
        resetBtn.setVisibility(View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus is checked too, so text set on a field the user is not in shows no button;
                // setText("") in the dialog gives length 0 and hides the code field's button.
                resetBtn.setVisibility(editText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Needed next to the watcher: typing is seen by the watcher, while moving into or
                // out of a field that already has text is seen only here.
                resetBtn.setVisibility(hasFocus && editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged with length 0, which hides this button too.
                editText.setText("");
            }
        });
    }

    private void onVerificationCodeClicked() {
        // The trimmed value is both validated and the number the SMS request is sent to.
        final String phoneNumber = binding.phoneNumberEt.getText().toString().trim();
        if (!JZCommonUtil.isPhone(phoneNumber)) {
            ToastControl.showToast(this, "请填入正确的手机号!");
            binding.phoneNumberEt.requestFocus();
            return;
        }
        // Disabled while the dialog is open; cancel enables it again, confirm starts the countdown.
        binding.verificationCodeBtn.setEnabled(false);
        // Not cancelable, so the user must press a button; only those two handlers decide whether
        // the code button comes back on.
        new AlertDialog.Builder(this, R.style.DialogStyle).setTitle("确认手机号码")
                .setMessage("我们将发送验证码短信到下面的号码:\n" + phoneNumber)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An earlier code is cleared before the new one is sent, and the cursor
                        // moves to the code field.
                        binding.verificationCodeEt.setText("");
                        binding.verificationCodeEt.requestFocus();
                        requestMobilePhoneVerify(phoneNumber);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        binding.verificationCodeBtn.setEnabled(true);
                    }
                })
                .show();
    }

    /**
     * Asks the server to send the SMS code, then locks the button for 60 seconds.
     */
    private void requestMobilePhoneVerify(String phoneNumber) {
        PhoneNumber mobilePhone = new PhoneNumber();
        mobilePhone.setMobilePhoneNumber(phoneNumber);
        // The request runs on the io scheduler; results come back on the main thread because
        // onError shows a toast.
        RetrofitFactory.getInstance()
                .requestMobilePhoneVerify(mobilePhone)
                .compose(this.<Void>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logged and shown; the countdown started below is not stopped, so
                        // the button stays locked for the full 60 seconds.
                        JZLogUtils.e(e);
                        ToastControl.showToast(ForgetPasswordActivity.this, "获取短信验证码失败,请稍后再试!");
                    }

                    @Override
                    public void onNext(Void o) {
                    }
                });

        // interval(0, 1 s) emits 0 at once and then every second, and take(61) keeps 0 to 60; the
        // map turns these into 60 down to 0. The button reads "60秒后重试" immediately and "0秒后重试"
        // after 60 seconds, then onCompleted restores it. interval runs on RxJava's computation
        // scheduler, hence observeOn for the UI updates.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return 60 - aLong;
                    }
                })
                .compose(this.<Long>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        // The lock ends only here or through the dialog's cancel button.
                        binding.verificationCodeBtn.setEnabled(true);
                        binding.verificationCodeBtn.setText("获取验证码");
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Long seconds) {
                        binding.verificationCodeBtn.setText(seconds + "秒后重试");
                    }
                });
    }

    private void onNextClicked() {
        // Both values are trimmed, so stray spaces don't reach the next screen.
        String phoneNumber = binding.phoneNumberEt.getText().toString().trim();
        String smsCode = binding.verificationCodeEt.getText().toString().trim();
        // The phone is checked before the code; the first failing field gets focus and nothing
        // else happens.
        if (!JZCommonUtil.isPhone(phoneNumber)) {
            ToastControl.showToast(this, "请填入正确的手机号!");
            binding.phoneNumberEt.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastControl.showToast(this, "请填入验证码!");
            binding.verificationCodeEt.requestFocus();
            return;
        }
        // The extra keys must match the ones ChangePasswordActivity reads.
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("mobilePhoneNumber", phoneNumber);
        intent.putExtra("smsCode", smsCode);
        startActivityForResult(intent, REQUEST_NEW_PASSWORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new password is set and the user signed in: the token goes back to the login screen.
        if (requestCode == REQUEST_NEW_PASSWORD && resultCode == RESULT_OK) {
            // The same data Intent is passed on unchanged, so every extra the next screen returned
            // reaches the caller. Any other result leaves this screen open to try again.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without setResult, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
