/*
 * Lets the user change their password by typing the old password and the new one twice, then
 * sending all three to the server through RetrofitFactory. One flag, enableSubmit, is shared by
 * three paths. The combineLatest watcher on the two new-password fields opens it and colours the
 * submit button, or closes it and greys the button. The click handler closes it while it validates
 * and while a request is in flight, and the request callbacks open it again. The server's answer
 * is shown in a dialog that cannot be dismissed except by its OK button, and OK finishes the
 * activity.
 */
package com.prinonor.bpm.start.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 修改密码页面
 * 通过原始密码修改
 */
public class ChangePassword2Activity extends AppCompatActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vertical_line)
    Guideline verticalLine;
    @BindView(R.id.old_password_et)
    TextInputEditText oldPasswordEt;
    @BindView(R.id.password_et)
    TextInputEditText passwordEt;
    @BindView(R.id.confirm_password_et)
    TextInputEditText confirmPasswordEt;
    @BindView(R.id.reset_old_password_btn)
    LinearLayout resetOldPasswordBtn;
    @BindView(R.id.reset_password_btn)
    LinearLayout resetPasswordBtn;
    @BindView(R.id.reset_confirm_password_btn)
    LinearLayout resetConfirmPasswordBtn;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    private Unbinder bind;
    /**
     * Gate for the submit button: true only when both new-password fields are non-empty and of
     * equal length, and no request is running.
     */
    private boolean enableSubmit;

    /**
     * Created by showLoading only while null, and set back to null by hideLoading, so each
     * submission normally gets a fresh dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Keeps the in-flight change-password request so onDestroy can unsubscribe it; each submission
     * replaces it.
     */
    private Subscription changePasswordSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password2);
        // Must follow setContentView, because binding looks the annotated views up in the inflated
        // layout; the returned Unbinder is kept so onDestroy can release the fields.
        bind = ButterKnife.bind(this);
        titleTv.setText("设置密码");
        // Grey marks the disabled state, matching enableSubmit starting false until the text
        // watcher below first emits.
        submitBtn.setBackgroundColor(Color.GRAY);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        enableSubmit = false;

        // Wires a clear button for each of the three password fields before the submit and
        // text-change logic is set up.
        initResetBtn();

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordEt.getText().toString();
                String password = passwordEt.getText().toString();
                String confirmPassword = confirmPasswordEt.getText().toString();

                // Taps are ignored while the gate is closed: empty fields, fields of different
                // length, or a request already running. A double tap therefore sends one request.
                if(!enableSubmit){
                    return;
                }

                // The gate is closed before validating, and every early return below reopens it so
                // the user can correct the input and tap again.
                enableSubmit = false;
                // The old password only has to be non-empty, while both new fields must pass
                // JZCommonUtil.isPassword.
                if(TextUtils.isEmpty(oldPassword) || !JZCommonUtil.isPassword(password) || !JZCommonUtil.isPassword(confirmPassword)){
                    ToastControl.showToast( ChangePassword2Activity.this,"输入密码不合法，请重新输入!");
                    enableSubmit = true;
                    return;
                }

                // This is the real equality check: the watcher compares only lengths, so "abc123"
                // and "abc124" enable the button but are stopped here.
                if(!password.equals(confirmPassword)){
                    ToastControl.showToast( ChangePassword2Activity.this,"两次输入密码不一致，请重新输入!");
                    enableSubmit = true;
                    return;
                }
                //修改密码
                showLoading("请稍后");
                // The request runs on the io scheduler and is observed on the main thread, because
                // every callback touches the dialog and views.
                changePasswordSubscription = RetrofitFactory.getInstance().changePasswordAndAuthenticateUser2(oldPassword, password, confirmPassword)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JZNetDataModel<Map>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a failure the loading dialog closes, the gate reopens and the
                                // throwable's message is toasted; the page stays open for another
                                // try.
                                hideLoading();
                                enableSubmit = true;
                                ToastControl.showToast( ChangePassword2Activity.this,e.getMessage());
                            }

                            @Override
                            public void onNext(JZNetDataModel<Map> mapJZNetDataModel) {
                                hideLoading();
                                enableSubmit = true;
                                // Both branches go to the same dialog, so a server-side rejection
                                // (shown with the server's message) also ends in finish() once OK
                                // is pressed.
                                if(mapJZNetDataModel.isSuccess()){
                                    //成功
                                    String message = "修改密码成功";
                                    changePasswordCompleted(message);
                                }else {
                                    String message = mapJZNetDataModel.getMessage();
                                    changePasswordCompleted(message);
                                }
                            }
                        });
            }

            // Builds a full-width centred TextView as the dialog body. With setCancelable(false),
            // back and outside taps are ignored, so OK, which finishes the activity, is the only
            // way out.
            private void changePasswordCompleted(String message) {
                TextView messageTv = new TextView(ChangePassword2Activity.this);
                messageTv.setTextSize(14);
                messageTv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                messageTv.setGravity(Gravity.CENTER);
                messageTv.setText(message);
                new AlertDialog.Builder(ChangePassword2Activity.this,R.style.DialogStyle).setTitle(R.string.alertKindnessRemind).setView(messageTv).setCancelable(false).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            }
        });

        // RxTextView.textChanges emits the current text on subscribe, so combineLatest fires at
        // once with two empty values and yields false. After that it re-evaluates on every edit to
        // either field.
        Observable.combineLatest(RxTextView.textChanges(passwordEt), RxTextView.textChanges(confirmPasswordEt), new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {
                // For example "abc"/"xyz" gives true and "abc"/"ab" gives false; content is not
                // compared here.
                return (!TextUtils.isEmpty(charSequence)
                        && !TextUtils.isEmpty(charSequence2)
                        && charSequence.toString().length() ==  charSequence2.toString().length());
            }
        }).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean enabled) {
                // Each emission sets both the colour and the gate, so the button's look always
                // follows the latest pair of texts.
                if(!enabled){
                    submitBtn.setBackgroundColor(Color.GRAY);
                    enableSubmit = false;
                }else {
                    enableSubmit = true;
                    submitBtn.setBackgroundColor(getResources().getColor(R.color.submit_btn_bg));
                }
            }
        });
    }

    /**
     * On the first call it creates an indeterminate dialog that cannot be cancelled. If a dialog
     * still exists, it only updates the message and shows it again if hidden. Exceptions from the
     * first show() are printed and ignored.
     */
    private void showLoading(String message) {
        if(progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            try {
                progressDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            progressDialog.setMessage(message);
            if(!progressDialog.isShowing()){
                progressDialog.show();
            }
        }
    }

    /**
     * Dismisses the dialog if there is one, printing any exception from dismiss(), and always
     * clears the reference.
     */
    private void hideLoading(){
        if(progressDialog != null){
            try {
                progressDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Clearing it means the reuse branch in showLoading runs only when showLoading is called
        // twice with no hideLoading in between.
        progressDialog = null;
    }

    /**
     * Each field gets the same three pieces: a text listener, a focus listener and a click handler
     * that together drive one clear button.
     */
    private void initResetBtn(){
        //重置旧密码文本
        RxTextView.afterTextChangeEvents(oldPasswordEt).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                String text = oldPasswordEt.getText().toString();
                // The clear button is visible only while the field holds text; clearing the field
                // fires this listener again and hides it.
                resetOldPasswordBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // On losing focus the button is hidden, and on gaining focus it reappears only if there is
        // text, so normally only the focused field shows its clear button.
        oldPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    resetOldPasswordBtn.setVisibility(oldPasswordEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                }else {
                    resetOldPasswordBtn.setVisibility(View.GONE);
                }
            }
        });
        resetOldPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the after-text-change listener above, which hides this
                // button.
                oldPasswordEt.setText("");
            }
        });

        //重置新密码文本
        RxTextView.afterTextChangeEvents(passwordEt).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                String text = passwordEt.getText().toString();
                resetPasswordBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        passwordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    resetPasswordBtn.setVisibility(passwordEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                }else {
                    resetPasswordBtn.setVisibility(View.GONE);
                }
            }
        });
        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordEt.setText("");
            }
        });

        //重置确认密码文本
        RxTextView.afterTextChangeEvents(confirmPasswordEt).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                String text = confirmPasswordEt.getText().toString();
                resetConfirmPasswordBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        confirmPasswordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    resetConfirmPasswordBtn.setVisibility(confirmPasswordEt.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                }else {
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

    /**
     * Unsubscribing stops request callbacks from reaching the dialog and views after destruction.
     * unbind nulls the bound view fields, and calling it a second time would throw.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(changePasswordSubscription != null){
            changePasswordSubscription.unsubscribe();
        }
        if(bind != null){
            bind.unbind();
        }
    }
}
