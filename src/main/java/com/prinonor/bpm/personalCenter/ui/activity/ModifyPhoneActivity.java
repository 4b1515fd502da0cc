/*
 * Lets the user replace the bound phone number. The user enters a new number, requests an SMS
 * code, types the code in, and submits both to the server through RetrofitFactory. Text changes on
 * both fields are combined with RxJava into one validity flag, enableSubmit, which gates the
 * submit click and colours the button; the submit handler clears the flag while its request runs.
 * Requesting a code starts a 60-second countdown on the code button. On success the cached current
 * user's mobile is updated, and a non-cancelable dialog describing the new login options closes
 * the screen.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.prinonor.bpm.utils.JZNetContacts;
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

public class ModifyPhoneActivity extends BaseActivity {
    private Unbinder bind;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * 现手机号
     * ---------------------------------------------
     */
    @BindView(R.id.notice_text)
    TextView noticeText;
    /**
     * Clear button for the phone field; shown only while that field has text.
     */
    @BindView(R.id.reset_phone_btn)
    LinearLayout resetPhoneBtn;

    /**
     * 手机号输入框
     */
    @BindView(R.id.phone_number_et)
    EditText phoneNumberEt;

    /**
     * 验证码
     * ---------------------------------------------
     */
    @BindView(R.id.reset_verify_btn)
    LinearLayout resetVerifyBtn;
    /**
     * Sends the SMS code request and also displays the countdown while a new request is blocked.
     */
    @BindView(R.id.verification_code_btn)
    TextView verificationCodeBtn;
    @BindView(R.id.verification_code_et)
    EditText verificationCodeEt;

    /**
     * 提交手机号修改
     * ---------------------------------------------
     */
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * 加载提示 ProgressDialog
     */
    private ProgressDialog progressDialog;

    /**
     * True only while the phone passes isPhone and the code is non-empty. It is written by the
     * combineLatest subscriber and by the submit callbacks, and read by the submit click. It
     * starts false, so taps before the first validation do nothing.
     */
    private boolean enableSubmit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        bind = ButterKnife.bind(this);
        titleTv.setText("更换绑定手机");
        String mobilePhone = JZNetContacts.getCurrentUser().getMobile();
        // With no stored mobile, the notice ends at the label with nothing after the colon.
        String hint = "";
        if (!TextUtils.isEmpty(mobilePhone)) {
            hint = "更换手机后，下次登录可使用新手机号登录。\n当前手机号:" + mobilePhone;
        } else {
            hint = "更换手机后，下次登录可使用新手机号登录。\n当前手机号:";
        }
        noticeText.setText(hint);
        initResetBtn();
        // Starts grey to match enableSubmit being false; the first validity emission recolours it.
        submitBtn.setBackgroundColor(Color.GRAY);
        // 显示返回按钮
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored unless the last validation passed. This also blocks repeat taps
                // while a request runs, because enableSubmit is cleared below.
                if (!enableSubmit) {
                    return;
                }
                String mobilePhone = phoneNumberEt.getText().toString().trim();
                String smsCode = verificationCodeEt.getText().toString().trim();
                // The checks are repeated on the trimmed values. A code field holding only spaces
                // counts as non-empty in the untrimmed validity check, but it is empty after
                // trimming, so it is caught here.
                if (!JZCommonUtil.isPhone(mobilePhone)) {
                    phoneNumberEt.requestFocus();
                    ToastControl.showToast(ModifyPhoneActivity.this, "请填入正确的手机号!");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    verificationCodeEt.requestFocus();
                    ToastControl.showToast(ModifyPhoneActivity.this, "请填入验证码!");
                    return;
                }
                // Cleared before the request so a second tap cannot submit twice; onError sets it
                // back, and any text change re-evaluates it.
                enableSubmit = false;
                showLoading("验证中...");
                Map<String, String> params = new HashMap<>();
                params.put("mobilePhoneNumber", mobilePhone);
                params.put("smsCode", smsCode);
                // The request is composed with the base class's bindToLifecycle and runs on the io
                // scheduler. Results arrive on the main thread, where the views are touched.
                RetrofitFactory.getInstance()
                        .modifyMobilePhone(params)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Turns submission back on so the user can retry after the error
                                // toast.
                                enableSubmit = true;
                                hideLoading();
                                ToastControl.showToast(ModifyPhoneActivity.this, e.getMessage());
                                JZLogUtils.e(getSimpleName(), e);
                            }

                            @Override
                            public void onNext(Object o) {
                                hideLoading();
                                // The cached user's mobile is updated before the success dialog,
                                // whose OK button ends the activity.
                                JZNetContacts.getCurrentUser().setMobile(phoneNumberEt.getText().toString());
                                showAlertDialog();
                            }
                        });
            }
        });
        verificationCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old code is cleared and its field focused before the request, so the new
                // code is typed into an empty field.
                verificationCodeEt.setText("");
                verificationCodeEt.requestFocus();
                String mobilePhone = phoneNumberEt.getText().toString().trim();
                requestMobilePhoneVerify(mobilePhone);
            }
        });
    }

    /**
     * 清空按钮的显示, 根据EditText是否有内容控制按钮的显示状态
     */
    private void initResetBtn() {
        // The focus listeners show each clear button only while its field is focused and
        // non-empty, and hide it when focus leaves.
        phoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 如果有焦点, 则判断是否有内容
                if (hasFocus) {
                    int visibility = phoneNumberEt.getText().toString().length() > 0 ?
                            View.VISIBLE : View.GONE;
                    resetPhoneBtn.setVisibility(visibility);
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
        // combineLatest emits whenever either field changes once both have emitted.
        // RxTextView.textChanges emits the current text on subscribe, so a first result arrives at
        // once. Example: a valid phone with an empty code yields false, which greys the button and
        // clears enableSubmit.
        Observable
                .combineLatest(
                        RxTextView.textChanges(phoneNumberEt),
                        RxTextView.textChanges(verificationCodeEt),
                        new Func2<CharSequence, CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence charSequence,
                                                CharSequence charSequence2) {
                                //是否展示清除按钮
                                resetPhoneBtn.setVisibility(phoneNumberEt.getText().toString().length() > 0 ?
                                        View.VISIBLE : View.GONE);
                                resetVerifyBtn.setVisibility(verificationCodeEt.getText().toString().length() > 0 ?
                                        View.VISIBLE : View.GONE);
                                // Valid only when the phone text is non-empty and passes isPhone,
                                // and the code text is non-empty; nothing is trimmed here.
                                return !TextUtils.isEmpty(charSequence.toString()) &&
                                        JZCommonUtil.isPhone(charSequence.toString()) &&
                                        !TextUtils.isEmpty(charSequence2.toString());
                            }
                        }
                ).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
                ToastControl.showToast(ModifyPhoneActivity.this, e.getMessage());
            }

            @Override
            public void onNext(Boolean valid) {
                // Keeps the button colour and enableSubmit in step with the latest validity.
                if (!valid) {
                    submitBtn.setBackgroundColor(Color.GRAY);
                    enableSubmit = false;
                } else {
                    enableSubmit = true;
                    submitBtn.setBackgroundColor(
                            getResources().getColor(R.color.submit_btn_bg));
                }
            }
        });
        //验证码输入框清除按钮的显示
        verificationCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int visibility = verificationCodeEt.getText().toString().length() > 0 ?
                            View.VISIBLE : View.GONE;
                    resetVerifyBtn.setVisibility(visibility);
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
     * On first use, creates the dialog and makes it indeterminate and not cancelable. If a dialog
     * already exists, it only updates the message and shows the dialog again if hidden. Exceptions
     * from show are caught and printed so they do not escape the click handler.
     */
    private void showLoading(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        } else {
            progressDialog.setMessage(text);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            return;
        }
        progressDialog.setMessage(text);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the reference after dismissing, so the next showLoading builds a fresh dialog through
     * its first branch.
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

    /**
     * 发起验证手机号
     */
    private void requestMobilePhoneVerify(String phoneNumber) {
        // An invalid number returns before the button is disabled or the countdown starts.
        if (!JZCommonUtil.isPhone(phoneNumber)) {
            phoneNumberEt.requestFocus();
            ToastControl.showToast(this, "请填入正确的手机号!");
            return;
        }
        // Disabled at once so a second tap cannot request another code. It stays off until the
        // countdown completes, whatever the request outcome.
        verificationCodeBtn.setEnabled(false);
        PhoneNumber body = new PhoneNumber();
        body.setMobilePhoneNumber(phoneNumber);

        RetrofitFactory.getInstance().requestMobilePhoneVerify(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        ToastControl.showToast(ModifyPhoneActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Object aVoid) {
                    }
                });
        // interval starts at 0 and ticks each second. take(61) keeps ticks 0 to 60, which map to
        // 60 down to 0, so the label counts from "60秒后重试" to "0秒后重试" over about 60 seconds before
        // onCompleted restores the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                //点击一次, 再结束倒计时时，不能重复点击
                .take(61)
                .map(new Func1<Long, Long>() {

                    @Override
                    public Long call(Long increaseTime) {
                        return 60 - increaseTime;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The timer can outlive the views, which unbind in onDestroy sets to null,
                        // so each callback checks before touching the button.
                        if (verificationCodeBtn == null) {
                            return;
                        }
                        verificationCodeBtn.setEnabled(false);
                        verificationCodeBtn.setBackgroundColor(Color.GRAY);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        if (verificationCodeBtn == null) {
                            return;
                        }
                        verificationCodeBtn.setEnabled(true);
                        verificationCodeBtn.setText("获取验证码");
                        verificationCodeBtn.setBackgroundColor(Color.parseColor("#7937FD"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        ToastControl.showToast(ModifyPhoneActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Long count) {
                        if (verificationCodeBtn == null) {
                            return;
                        }
                        verificationCodeBtn.setText(count + "秒后重试");
                        verificationCodeBtn.setTextColor(Color.WHITE);
                    }
                });
    }

    /**
     * Builds one TextView of styled lines and shows it in a non-cancelable dialog; only its OK
     * button leaves, by finishing the activity.
     */
    private void showAlertDialog() {
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Each span end is a hard-coded character count added to the length before appending.
        // "\n更换手机号成功" is 1 + 7 = 8 characters, so its span is 0..8. setSpan throws if an end
        // passes the text length, so any edit to a segment must update its count.
        builder.append("\n更换手机号成功");
        builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        // 15 is 2 newlines + 5 characters + comma + 7 characters of the next segment.
        int end = builder.length() + 15;
        builder.append("\n\n密码已同步,稍后您可以使用");
        builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start1 = builder.length();
        // 18 is 2 newlines + 2 quotes + 5 characters + " + " (3) + 6 characters.
        int end1 = builder.length() + 18;
        builder.append("\n\n\"新的手机号 + 官网会员密码\"");
        builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),
                start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start1 = builder.length();
        // 3 covers the 2 newlines and the single character.
        end1 = builder.length() + 3;
        builder.append("\n\n或");
        builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start1 = builder.length();
        // 17 is 2 newlines + 2 quotes + 4 characters + " + " (3) + 6 characters.
        end1 = builder.length() + 17;
        builder.append("\n\n\"企业账号 + 官网会员密码\"");
        builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_text)), start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start1, end1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        start1 = builder.length();
        // 6 is 2 newlines + 4 characters.
        end1 = builder.length() + 6;
        builder.append("\n\n登录系统");
        builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, which the countdown callbacks test before
        // use.
        if (bind != null) {
            bind.unbind();
        }
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
    }
}
