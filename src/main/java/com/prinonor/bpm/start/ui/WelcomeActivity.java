/*
 * Runs the launch screen: it drops duplicate launches, gets privacy consent, starts the SDKs only
 * after consent, shows company branding and then routes the user after a short delay. Consent is a
 * saved flag. Without it, a non-cancelable dialog with clickable agreement links alternates with a
 * reminder dialog until the user agrees or leaves. init starts the SDKs, builds the screen from
 * saved company settings and starts a 1600 ms timer that calls autoLogin. autoLogin chooses the
 * guide, the login page or a user lookup through WelcomePresenter, whose answer arrives in
 * onLoginCompleted.
 */
package com.prinonor.bpm.start.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.start.presenter.GuideActivity;
import com.prinonor.bpm.start.presenter.WelcomePresenter;
import com.prinonor.bpm.start.view_interface.WelcomeView;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.UMConfiguration;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity implements WelcomeView {
    /**
     * Created in init and released in onDestroy; autoLogin sends the user to the login page when
     * it is null.
     */
    private WelcomePresenter presenter;
    private ImageView companyLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward. When
        // DataRepo.isNull() is false this extra welcome screen just closes; otherwise startup
        // continues and the restore is only logged.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) !=
                0) {
            if (!DataRepo.isNull()) {
                finish();
                return;
            } else {
                JZLogUtils.d(getSimpleName(), "从后台恢复!!!!");
            }
        }

        // SPUtils returns the stored boolean, or false when none was saved, so a launch with
        // nothing saved shows the dialog.
        if ((boolean) SPUtils.getParam(this, "has_agree_privacy_rights", false)) {
            init();
        } else {
            showPrivacyRightsDialog();
        }
    }

    /**
     * Builds the consent dialog. Its message is a SpannableString with four hard-coded character
     * ranges made clickable: two open toWeb1 and two open toWeb2. The offsets count characters of
     * the literal, so any edit to the text must move them too.
     */
    private void showPrivacyRightsDialog() {

        SpannableString s = new SpannableString("欢迎使用搭搭云，感谢您对我们的信任！" +
                "为了更好的保护您的个人权益，根据相关监管要求规定，" +
                "我们将通过《搭搭云网站服务条款》和《搭搭云应用隐私政策》，" +
                "帮助您了解我们为您提供的服务，及收集、使用处理个人信息的情况。" +
                "更多详情，敬请查阅《搭搭云网站服务条款》和《搭搭云应用隐私政策》全文。" +
                "点击“同意”按钮代表您已知晓并同意上述协议及以下约定，" +
                "如您同意，请点击下方“同意”按钮，开始使用应用。\n");
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb1();
            }
        }, 48, 59, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The NoUnderlineSpan over the same range colours the link text and removes the underline.
        s.setSpan(new NoUnderlineSpan(), 48, 59, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb1();
            }
        }, 112, 123, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new NoUnderlineSpan(), 112, 123, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb2();
            }
        }, 60, 71, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new NoUnderlineSpan(), 60, 71, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                toWeb2();
            }
        }, 124, 135, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new NoUnderlineSpan(), 124, 135, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        View view = LayoutInflater.from(this).inflate(R.layout.privacy_rights_container, null);
        AppCompatTextView messageTv = view.findViewById(R.id.messageTv);
        messageTv.setText(s);
        // Without LinkMovementMethod the ClickableSpans would not receive taps; the transparent
        // highlight stops a coloured box from showing over a tapped range.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setHighlightColor(Color.TRANSPARENT);

        // The dialog is not cancelable, so the back key or a tap outside cannot dismiss it; only
        // the agree and disagree buttons close it.
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle("服务协议和隐私协议概要")
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before init, so later launches skip the dialog.
                        SPUtils.setParam(WelcomeActivity.this, "has_agree_privacy_rights", true);
                        init();
                    }
                })
                .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Disagreeing does not exit directly; the reminder dialog offers to reopen
                        // this dialog or to finish.
                        showPrivacyRightsDialogAgain();
                    }
                })
                .create()
                .show();
    }

    /**
     * Gives the link ranges a fixed blue colour and no underline, applied through updateDrawState.
     */
    class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#006CFF"));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Each link opens JZWebActivity with a fixed page URL and that page's title.
     */
    private void toWeb1() {
        startActivity(JZWebActivity.getCallingIntent(this, "https://m.vendor.example/agreementss?type=fwtk&display=true", "搭搭云网站服务条款"));
    }

    private void toWeb2() {
        startActivity(JZWebActivity.getCallingIntent(this, "https://m.vendor.example/agreementForApp", "搭搭云应用隐私政策"));
    }

    private void showPrivacyRightsDialogAgain() {
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setMessage("您需要同意《服务协议》和《隐私协议》，才能继续使用我们的服务哦。")
                .setCancelable(false)
                .setPositiveButton("去同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showPrivacyRightsDialog();
                    }
                })
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing here leaves without consent, so none of the setup in init has
                        // run.
                        finish();
                    }
                })
                .create()
                .show();
    }

    /**
     * Runs only after consent. It starts UMConfiguration, the map manager, the OAID SDK and crash
     * reporting, and only then inflates the welcome layout; before consent the activity shows only
     * the dialog.
     */
    private void init() {
        UMConfiguration.init(getApplication());

        JZMapManager.getInstance().registerBaiduMap();
        JZMapManager.getInstance().init(getApplication());

        initOAID();
        initBugly();

        setContentView(R.layout.activity_welcome);
        companyLogo = (ImageView) findViewById(R.id.company_logo);
        DisplayUtil.setStatusBarColor(WelcomeActivity.this, R.color.white);
        TextView displayNameTV = (TextView) findViewById(R.id.displayName);
        ImageView backView = (ImageView) findViewById(R.id.background_image);

        // Branding comes from values saved in SPUtils under CompanyName and CompanyLogoUrl, each
        // defaulting to an empty string when absent.
        Object displayName = SPUtils.getParam(this, "CompanyName", "");
        String companylogoUrl = (String) SPUtils.getParam(this, "CompanyLogoUrl", "");
        // Glide loads the logo only when a URL was saved, converting it through
        // JZCommonUtil.convert2GlideUrl; otherwise the inflated logo view is left as it is.
        if (!TextUtils.isEmpty(companylogoUrl)) {
            Glide
                    .with(this)
                    .load(JZCommonUtil.convert2GlideUrl(this, companylogoUrl))
                    .into(companyLogo);
        }
        // Concatenating onto an empty string turns the stored object into text. A non-empty name
        // is shown, while an empty one makes the background image visible instead.
        String appName = "";
        appName = appName + displayName.toString();
        if (appName.length() > 0) {
            displayNameTV.setText(appName);
        } else {
            backView.setVisibility(View.VISIBLE);
        }

        presenter = new WelcomePresenter();
        // The presenter reports back through this activity as its WelcomeView. The timer below is
        // bound to the lifecycle, so if the activity is destroyed within the 1600 ms its single
        // tick is dropped and autoLogin never runs. The tick is observed on the main thread
        // because autoLogin starts activities.
        presenter.setWelcomeView(this);
        //定时跳转
        Observable.timer(1600, TimeUnit.MILLISECONDS)
                .compose(WelcomeActivity.this.<Long>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        ToastControl.showToast(WelcomeActivity.this, "程序初始化错误");
                    }

                    @Override
                    public void onNext(Long aLong) {
                        autoLogin();
                    }
                });
    }

    /**
     * Starts crash reporting with the application context and its debug flag set to false.
     */
    private void initBugly() {
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 初始化获取Oaid
     */
    public void initOAID() {
        // The callback reports support asynchronously; GlobalVariable.OAID keeps its previous
        // value when no supplier is given.
        MdidSdkHelper.InitSdk(getApplication(), true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // supplier为null说明获取失败
                if (supplier == null) {
                    return;
                }
                GlobalVariable.OAID = supplier.getOAID();
                JZLogUtils.d(TAG, "oaid is: " + supplier.getOAID());
            }
        });
    }

    /**
     * Decides where to go after the splash delay. Clearing the current user first means each path
     * starts with no user set.
     */
    private void autoLogin() {
        //移除当前用户信息
        JZNetContacts.removeCurrentUser();

        // needLogin is a Boolean: only an explicit false closes the screen without navigating,
        // while null or true go on to the checks below.
        if (BaseApplication.needLogin != null && !BaseApplication.needLogin) {
            finish();
            return;
        }

        String accessToken = TokenUtil.getAccessToken(this);
        boolean isLoginSuccess = (boolean) SPUtils.getParam(this, "isLoginSuccess", false);
        // With no saved access token, the user goes to the guide on first entry or to the login
        // page otherwise.
        if (!TextUtils.isEmpty(accessToken)) {

            String tenantId = (String) SPUtils.getParam(this, "tenantId", "");
            // A token with no presenter leads to the login page; one with no tenantId loads the
            // personal user's own info. A successful lookup reports back through onLoginCompleted.
            if (presenter == null) {
                // 到登录页面登录
                JZLogUtils.e(TAG, "presenter is null");
                ToastControl.showToast(this, "登录信息有误");
                Intent i = new Intent(this, DdyLoginActivity.class);
                startActivity(i);
                finish();
                return;
            }
            //获取登录用户信息
            if (TextUtils.isEmpty(tenantId)) {
                presenter.getUsersMeInfo();
            } else {
                presenter.getLoginUserInfo(tenantId);
            }
        } else {
            // The first-entry flag is kept in the preferences file named after the package and
            // defaults to true when it has never been written.
            SharedPreferences preferences = getSharedPreferences(
                    getPackageName(), Context.MODE_MULTI_PROCESS);
            // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
            boolean isFirstEnterApp = preferences.getBoolean("isFirstEnterAPP", true);
            if (isFirstEnterApp) {
                // 跳转到引导页
                SharedPreferences.Editor editor = preferences.edit();
                // The flag is cleared before the guide opens, so the guide is shown only once;
                // apply writes the change asynchronously.
                editor.putBoolean("isFirstEnterAPP", false);
                // 提交修改
                editor.apply();
                Intent i = new Intent(this, GuideActivity.class);
                startActivity(i);
                finish();
            } else {
                // 到登录页面登录
                Intent i = new Intent(this, DdyLoginActivity.class);
                startActivity(i);
                finish();
            }
        }
    }

    /**
     * On success, the tenantId from the presenter goes to Main2Activity as the TenantId extra. On
     * failure, the presenter's message is shown and the user goes to the login page. Both branches
     * finish this screen.
     */
    @Override
    public void onLoginCompleted(boolean success, String errorMessage, String tenantId) {
        if (success) {
            JZNetContacts.isExperienceMode();
            Intent intent = new Intent(WelcomeActivity.this, Main2Activity.class);
            intent.putExtra("TenantId", tenantId);
            startActivity(intent);
            finish();
        } else {
            ToastControl.showToast(this, "登录失败，" + errorMessage);
            JZLogUtils.e(TAG, "login error, go to DdyLoginActivity.");
            Intent i = new Intent(this, DdyLoginActivity.class);
            startActivity(i);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is still null if init never ran, for example when the user left from the
        // consent dialog.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Supplies this activity as the Context for callers that use it through the WelcomeView
     * interface.
     */
    @Override
    public Context activity() {
        return WelcomeActivity.this;
    }
}
