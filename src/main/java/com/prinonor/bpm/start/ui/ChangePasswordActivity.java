/*
 * Screen where the user types a new password twice and submits it, with the phone number and SMS
 * code from the launching intent, to changePasswordAndAuthenticateUser. onCreate wires everything
 * together. A combineLatest over both fields sets the shared enableSubmit flag and the submit
 * button colour, initResetBtn drives each field's clear button, and the submit click validates the
 * input, shows a progress dialog and sends the request on the io scheduler with results handled on
 * the main thread. On success a non-cancelable dialog explains the new login options and, once
 * confirmed, returns the TokenBean to the caller as RESULT_OK. onDestroy cancels a pending request
 * and then releases the view bindings.
 */
package com.prinonor.bpm.start.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.PasswordInfo;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 设置新密码
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set to null again by unbind in onDestroy.
     */
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vertical_line)
    Guideline verticalLine;
    @BindView(R.id.password_et)
    TextInputEditText passwordEt;
    @BindView(R.id.confirm_password_et)
    TextInputEditText confirmPasswordEt;
    @BindView(R.id.reset_password_btn)
    LinearLayout resetPasswordBtn;
    @BindView(R.id.reset_confirm_password_btn)
    LinearLayout resetConfirmPasswordBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Gate for the submit click: true only while both fields are non-empty with equal lengths and
     * no validation or request is in progress. The text watcher, the click handler and the request
     * callbacks all write it, all on the main thread.
     */
    private boolean enableSubmit;

    /**
     * Created lazily by showLoading and set back to null by hideLoading, so each loading cycle
     * after a hide builds a fresh dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Pending password request, released in onDestroy.
     */
    private Subscription changePasswordSubscription;
    /**
     * Handle returned by ButterKnife.bind; its unbind clears the bound fields above.
     */
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must follow setContentView because the lookup searches the window's decor view;
        // every @BindView field is null before this line.
        bind = ButterKnife.bind(this);

        titleTv.setText("设置密码");
        submitBtn.setBackgroundColor(Color.GRAY);
        // Both extras come from the caller and go unchanged into the request; getStringExtra
        // yields null when an extra is absent.
        final String mobilePhoneNumber = getIntent().getStringExtra("mobilePhoneNumber");
        final String smsCode = getIntent().getStringExtra("smsCode");

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts closed, matching the grey button set above, until the text watcher below reports
        // eligible input.
        enableSubmit = false;

        initResetBtn();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEt.getText().toString();
                String confirmPassword = confirmPasswordEt.getText().toString();
                if (!enableSubmit) {
                    return;
                }
                // Cleared before validation so that a second tap during the request is dropped.
                // Each early exit below sets it back to true, and the request callbacks restore it
                // when the request ends.
                enableSubmit = false;

                // Both texts must pass JZCommonUtil.isPassword before the equality test runs, so a
                // pair that fails the format rule gets the format message even if the two texts
                // also differ.
                if (!JZCommonUtil.isPassword(password) || !JZCommonUtil.isPassword(confirmPassword)) {
                    ToastControl.showToast(ChangePasswordActivity.this, "输入密码不合法，请重新输入!");
                    enableSubmit = true;
                    return;
                }
                if (!password.equals(confirmPassword)) {
                    ToastControl.showToast(ChangePasswordActivity.this, "两次输入密码不一致，请重新输入!");
                    enableSubmit = true;
                    return;
                }

                showLoading("请稍后");

                PasswordInfo info = new PasswordInfo();
                info.setMobilePhoneNumber(mobilePhoneNumber);
                info.setSmsCode(smsCode);
                info.setPassword(password);

                // The request runs on the io scheduler and its callbacks on the main thread, so
                // they can touch views and enableSubmit; the subscription is kept so onDestroy can
                // cancel it.
                changePasswordSubscription = RetrofitFactory.getInstance().changePasswordAndAuthenticateUser(info)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TokenBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // Hides the dialog and reopens the gate so the user can retry; the
                                // throwable's message is shown as is.
                                hideLoading();
                                enableSubmit = true;
                                ToastControl.showToast(ChangePasswordActivity.this, e.getMessage());
                            }

                            @Override
                            public void onNext(TokenBean tokenBean) {
                                // The progress dialog is dismissed before the result dialog is
                                // built and shown.
                                hideLoading();
                                enableSubmit = true;
                                changePasswordCompleted(tokenBean);
                            }
                        });
            }

            // Builds a styled message in one TextView and shows it in a dialog that back cannot
            // dismiss, so the OK button is the only way out and the only path that returns the
            // token.
            private void changePasswordCompleted(final TokenBean tokenBean) {
                TextView textView = new TextView(ChangePasswordActivity.this);
                textView.setTextSize(14);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setGravity(Gravity.CENTER);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("\n修改密码成功");
                builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(ChangePasswordActivity.this, 18)),
                        0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.gray_text)), 0, builder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Each segment records the builder length before appending, then adds a hard-coded
                // count equal to that segment's character count, so the span covers exactly the
                // new text; editing a string means updating its constant. Worked through: the
                // first block is 7 chars, so this segment spans 7 to 22, then 22 to 35, 35 to 38,
                // 38 to 52 and 52 to 58.
                int length = builder.length();
                int length1 = builder.length() + 15;
                builder.append("\n\n密码已同步,稍后您可以使用");
                builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(ChangePasswordActivity.this, 15)),
                        length, length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.gray_text)), length, length1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int length2 = builder.length();
                int length3 = builder.length() + 13;
                builder.append("\n\n\"手机号 + 新密码\"");
                builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(ChangePasswordActivity.this, 18)),
                        length2, length3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.primary_text)), length2, length3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The two credential lines are the only bold ones, in primary_text at 18sp; the
                // connecting text stays grey at 15sp.
                builder.setSpan(new StyleSpan(Typeface.BOLD), length2, length3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int length4 = builder.length();
                int length5 = builder.length() + 3;
                builder.append("\n\n或");
                builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(ChangePasswordActivity.this, 15)),
                        length4, length5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.gray_text)), length4, length5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int length6 = builder.length();
                int length7 = builder.length() + 14;
                builder.append("\n\n\"企业账号 + 新密码\"");
                builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(ChangePasswordActivity.this, 18)),
                        length6, length7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.primary_text)), length6, length7,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), length6, length7,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int length8 = builder.length();
                int length9 = builder.length() + 6;
                builder.append("\n\n登录系统");
                builder.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(ChangePasswordActivity.this, 15)),
                        length8, length9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.gray_text)), length8, length9,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(builder);

                new AlertDialog.Builder(ChangePasswordActivity.this, R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setView(textView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The activity's own launch intent is reused as the result, so the
                                // caller gets back its original extras plus token_bean.
                                Intent intent = getIntent().putExtra("token_bean", tokenBean);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).show();
            }
        });

        // Recomputes eligibility whenever either field changes: both non-empty and of equal
        // length. RxTextView.textChanges emits the current text on subscribe, so this also runs
        // once right away. Equal length is only a quick hint; the real equality and format checks
        // run on click.
        Observable.combineLatest(RxTextView.textChanges(passwordEt), RxTextView.textChanges(confirmPasswordEt),
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence password, CharSequence confirmPassword) {
                        return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmPassword)
                                && password.toString().length() == confirmPassword.toString().length();
                    }
                })
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The button colour is the only visible cue for the flag, and both
                        // branches keep them in step, so they must change together.
                        if (!aBoolean) {
                            submitBtn.setBackgroundColor(Color.GRAY);
                            enableSubmit = false;
                        } else {
                            enableSubmit = true;
                            submitBtn.setBackgroundColor(getResources().getColor(R.color.submit_btn_bg));
                        }
                    }
                });
    }

    /**
     * The first call builds an indeterminate, non-cancelable dialog; later calls reuse it, only
     * updating the message and showing it again if hidden.
     */
    private void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(ChangePasswordActivity.this);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            // A failure from show is printed and swallowed, so the caller goes on to send the
            // request without a visible dialog.
            try {
                progressDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            progressDialog.setMessage(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void hideLoading() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Setting it to null makes the next showLoading build a new dialog rather than reuse a
        // dismissed one; with no dialog present, this line is the only effect.
        progressDialog = null;
    }

    /**
     * Each field gets the same three handlers: a text watcher and a focus listener that decide
     * whether its clear button shows, and a click on that button that empties the field.
     */
    private void initResetBtn() {
        RxTextView.afterTextChangeEvents(passwordEt)
                .subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TextViewAfterTextChangeEvent event) {
                        // Shows the clear button whenever the field has text, whatever the focus;
                        // emptying the field by any means, including the clear button, hides it
                        // again.
                        resetPasswordBtn.setVisibility(passwordEt.getText().toString().length() > 0
                                ? View.VISIBLE : View.GONE);
                    }
                });

        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus brings the button back only if there is text; losing focus always
                // hides it.
                if (hasFocus) {
                    resetPasswordBtn.setVisibility(passwordEt.getText().toString().length() > 0
                            ? View.VISIBLE : View.GONE);

                } else {
                    resetPasswordBtn.setVisibility(View.GONE);
                }
            }
        });

        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watchers, which hide this button and make the
                // combineLatest above close the submit gate.
                passwordEt.setText("");
            }
        });

        // Same handling as the password field, applied to the confirmation field and its own clear
        // button.
        RxTextView.afterTextChangeEvents(confirmPasswordEt)
                .subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TextViewAfterTextChangeEvent event) {
                        resetConfirmPasswordBtn.setVisibility(confirmPasswordEt.getText().toString().length() > 0
                                ? View.VISIBLE : View.GONE);
                    }
                });

        confirmPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetConfirmPasswordBtn.setVisibility(confirmPasswordEt.getText().toString().length() > 0
                            ? View.VISIBLE : View.GONE);
                } else {
                    resetConfirmPasswordBtn.setVisibility(View.GONE);
                }
            }
        });

        resetConfirmPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPasswordEt.setText("");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the request first stops its callbacks from touching views or dialogs after
        // the activity is gone; unbind then sets the bound fields to null.
        if (changePasswordSubscription != null && !changePasswordSubscription.isUnsubscribed()) {
            changePasswordSubscription.unsubscribe();
        }
        if (bind != null) {
            bind.unbind();
        }
    }
}
