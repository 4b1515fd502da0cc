/*
 * Login screen that signs a user in either with a phone number and password or with an enterprise
 * (tenant) name, user name and password, and flips the layout between those two forms. Input is
 * checked here and passed to LoginPresenter, which holds this activity as its LoginView;
 * getTokenCompleted and onLoginCompleted take the outcomes. Flags on the returned TokenBean may
 * first send the user through join-tenant verification, default-tenant selection or mobile-binding
 * screens, whose results come back through onActivityResult and resume the flow; otherwise user
 * info is loaded and Main2Activity starts. Remembered phone numbers, tenants and user names from
 * the shared RememberedUserModel appear in drop-down popups, and deleting an entry rewrites the
 * persisted model file. The switch button's label doubles as the mode flag that login() and
 * setViewByConfig read, so its two texts must stay in step everywhere.
 */
package com.prinonor.bpm.start.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.ui.AppStoreActivity;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JoinTenantInfo;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.start.adapter.TenantNameAdapter;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.start.presenter.LoginPresenter;
import com.prinonor.bpm.start.view_interface.LoginView;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.LongClickUtils;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements LoginView so the presenter can toggle the loading overlay, read the password and
 * report results. onCreate must bind the views before initView runs and before the presenter is
 * created, because both touch bound fields.
 */
public class DdyLoginActivity extends BaseActivity implements LoginView {

    /**
     * Bound by ButterKnife in onCreate and set back to null on unbind in onDestroy. One layout
     * holds both forms; onActivityResult treats phoneNumberLayout being GONE as the enterprise
     * form being in use.
     */
    @BindView(R.id.ddy_logo)
    ImageView ddyLogo;
    @BindView(R.id.setting_btn)
    ImageView settingBtn;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.reset_phone_btn)
    ImageView resetPhoneBtn;
    @BindView(R.id.moreUsernameTv)
    JZIconTextView moreUsernameTv;
    @BindView(R.id.tenant_name)
    EditText tenantName;
    @BindView(R.id.reset_tenant_btn)
    ImageView resetTenantBtn;
    @BindView(R.id.moreCorporationTv)
    JZIconTextView moreCorporationTv;
    @BindView(R.id.username)
    EditText userName;
    @BindView(R.id.reset_username_btn)
    ImageView resetUsernameBtn;
    @BindView(R.id.more_phone_tv)
    JZIconTextView morePhoneTv;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.reset_password_btn)
    ImageView resetPasswordBtn;
    @BindView(R.id.login_Btn)
    Button loginBtn;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.free_experience)
    TextView freeExperienceBtn;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.username_layout)
    LinearLayout usernameLayout;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    /**
     * Its label is both display text and the mode flag: "企业账号登录" means the phone form is active,
     * "手机号码登录" means the enterprise form is. login() branches on this text even while the button
     * is hidden.
     */
    @BindView(R.id.switch_logon_btn)
    TextView switchLogonBtn;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder bind;
    private LoginPresenter presenter;
    /**
     * Read once from the launching Intent; only the value "tenant" has an effect, switching to the
     * enterprise form before the first onResume.
     */
    private String loginType;

    /**
     * Receives the text confirmed in the captcha dialog built by authCode(); starts empty, and a
     * confirmed value is never empty because the dialog's OK stays disabled while the input is
     * blank.
     */
    private String authCode = "";
    /**
     * Set back to 0 when a login succeeds.
     */
    private int logonFailTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_ddy_login);
        // Must come before anything below reads a bound view.
        bind = ButterKnife.bind(this);

        loginType = getIntent().getStringExtra("login_type");
        // switchLoginType flips from whatever form the XML starts with; setViewByConfig in
        // onResume runs later and may override this depending on the platform config.
        if("tenant".equals(loginType)){
            switchLoginType();
        }

        // A long press and a plain click both open AppStoreActivity under REQUEST_OPEN_APP_STORE;
        // they differ only in the baseUrl extra. This button isn't in the @OnClick list, so its
        // clicks reach only this listener.
        LongClickUtils.setLongClick(freeExperienceBtn, 5000, new LongClickUtils.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(DdyLoginActivity.this, AppStoreActivity.class);
                intent.putExtra("baseUrl", "http://test.sampleco.example");
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_APP_STORE);
                return true;
            }

            @Override
            public boolean onClick(View v) {
                Intent intent = new Intent(DdyLoginActivity.this, AppStoreActivity.class);
                intent.putExtra("baseUrl", "https://www.sampleco.example");
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_APP_STORE);
                return true;
            }
        });

        // 登录会话过期提示
        boolean freeAccount = getIntent().getBooleanExtra("freeAccount", false);
        // The caller sets this extra when it returns the user here; the dialog says the login
        // session has expired, and its empty OK listener just lets the dialog close.
        if (freeAccount){
            AlertDialog.Builder builder = new AlertDialog.Builder(this , R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind);
            builder.setMessage("登录会话已过期,请重新登录!");
            builder.setPositiveButton(JZLocalizedString.getInstanse().localizedString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        }

        // Restores the server URL the user last chose in the remembered model before the presenter
        // is created, so requests made from here on use that server; with no saved choice the
        // current base URL is kept.
        RememberedUserModel.ServerUrlData serverUrlData = JZNetContacts.rememberedUserModel.getUrlMap();
        if (serverUrlData != null && serverUrlData.getCurrentUrlDic() != null) {
            JZNetContacts.setBaseUrl(serverUrlData.getCurrentUrlDic().getUrl());
        }

        // Needs the bound views but not the presenter, so it can run first.
        initView();

        presenter = new LoginPresenter();
        // setLoginView is called before init, so the presenter already holds this view when init
        // runs.
        presenter.setLoginView(this);
        presenter.init(this);

        UMShareConfig umShareConfig = new UMShareConfig();
        umShareConfig.isNeedAuthOnGetUserInfo(true);

        initLoginData();
    }

    /**
     * Gives each of the four text fields the same setup: a clear button shown only while the field
     * has text, hidden when the field loses focus, and emptying the field when tapped. The
     * password field also submits on the keyboard's Done action.
     */
    private void initView() {


        // RxBinding emits the current state once on subscribe, so the button's first state matches
        // any prefilled text; after that every change, including setText from code, re-evaluates
        // it even if the field isn't focused.
        RxTextView.afterTextChangeEvents(phoneNumber).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                resetPhoneBtn.setVisibility(phoneNumber.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        // Gaining focus re-checks the text; losing focus always hides the button, so leaving a
        // field hides its clear button until it regains focus or its text changes.
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetPhoneBtn.setVisibility(phoneNumber.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetPhoneBtn.setVisibility(View.GONE);
                }
            }
        });
        // Setting empty text fires the watcher above, which then hides the button itself.
        resetPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumber.setText("");
            }
        });

        // Same three-part pattern as the phone field, for the tenant name.
        RxTextView.afterTextChangeEvents(tenantName).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                resetTenantBtn.setVisibility(tenantName.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        tenantName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetTenantBtn.setVisibility(tenantName.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetTenantBtn.setVisibility(View.GONE);
                }
            }
        });
        resetTenantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tenantName.setText("");
            }
        });

        // Same pattern again for the user name.
        RxTextView.afterTextChangeEvents(userName).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                resetUsernameBtn.setVisibility(userName.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetUsernameBtn.setVisibility(userName.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetUsernameBtn.setVisibility(View.GONE);
                }
            }
        });
        resetUsernameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userName.setText("");
            }
        });
        // Same pattern for the password.
        RxTextView.afterTextChangeEvents(password).subscribe(new Subscriber<TextViewAfterTextChangeEvent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                resetPasswordBtn.setVisibility(password.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetPasswordBtn.setVisibility(password.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    resetPasswordBtn.setVisibility(View.GONE);
                }
            }
        });
        // Only IME_ACTION_DONE is consumed, by returning true; any other action returns false so
        // the framework's default handling still applies. The keyboard is hidden before login()
        // runs.
        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputUtil.hideKeyboard(password);

                    login();

                    return true;
                }
                return false;
            }
        });
        resetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password.setText("");
            }
        });
    }

    /**
     * Runs on every onResume, so platform config changes made on other screens take effect when
     * the user returns. An enterprise login chosen with the switch button, or in onCreate, is
     * kept while the config allows the phone login too.
     */
    public void setViewByConfig() {
        // With mobile binding disabled only the enterprise form is offered: the phone row, the
        // switch button and the forgot-password link are all hidden.
        if (PlatformConfigManager.getInstance().disableBindMobile) {
            phoneNumberLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.VISIBLE);
            usernameLayout.setVisibility(View.VISIBLE);
            forgetPassword.setVisibility(View.GONE);
            // switchToTenantLogin clears all four fields, so in this mode anything typed is lost
            // on every resume; it also shows accountLayout, which the branch below then adjusts.
            switchToTenantLogin();
            switchLogonBtn.setVisibility(View.GONE);
            // A tenant name from the config is written into the field and its row made INVISIBLE
            // rather than GONE, so login() still sends that tenant while the row keeps its space
            // in the layout.
            if (!TextUtils.isEmpty(PlatformConfigManager.getInstance().tenantName)) {
                accountLayout.setVisibility(View.INVISIBLE);
                tenantName.setText(PlatformConfigManager.getInstance().tenantName);
                // Though the button is hidden, this label is what makes login() take the
                // enterprise validation path.
                switchLogonBtn.setText("手机号码登录");
            } else {
                accountLayout.setVisibility(View.VISIBLE);
                tenantName.setText("");
                switchLogonBtn.setText("手机号码登录");
            }
        } else if (switchLogonBtn.getVisibility() != View.VISIBLE || "企业账号登录".equals(switchLogonBtn.getText().toString())) {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            accountLayout.setVisibility(View.GONE);
            usernameLayout.setVisibility(View.GONE);
            switchLogonBtn.setVisibility(View.VISIBLE);
            forgetPassword.setVisibility(View.VISIBLE);
            switchLogonBtn.setText("企业账号登录");
            // Clearing the tenant means a phone login passes an empty tenant name to the
            // presenter.
            tenantName.setText("");
        }

        // The free-experience button simply follows disableAppMarket on every resume.
        if (PlatformConfigManager.getInstance().disableAppMarket) {
            freeExperienceBtn.setVisibility(View.GONE);
        } else {
            freeExperienceBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; from here the bound fields are null, and showLoading and
        // hideLoading null-check progressLayout, so a presenter callback arriving later doesn't
        // touch it.
        bind.unbind();
    }

    /**
     * ButterKnife routes clicks on every listed id to this method.
     */
    @OnClick({R.id.login_Btn, R.id.setting_btn, R.id.more_phone_tv, R.id.moreCorporationTv, R.id.forget_password, R.id.moreUsernameTv, R.id.switch_logon_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_btn:
                Intent serverListIntent = new Intent(this, ServerListActivity.class);
                startActivity(serverListIntent);
                break;
            case R.id.login_Btn:
                login();
                break;
            case R.id.more_phone_tv:
                // Each popup is anchored to its whole row layout, so the drop-down takes the row's
                // measured width rather than the icon's.
                showPhoneNumberList(phoneNumberLayout);
                break;
            case R.id.moreCorporationTv:
                // The keyboard is hidden before the tenant popup opens.
                InputUtil.hideKeyboard(tenantName);
                showTenantNameList(accountLayout);
                break;
            case R.id.forget_password:
                // With mobile binding disabled, a toast tells the user to contact the company's
                // system administrator; otherwise ForgetPasswordActivity opens, and its token
                // result is handled in onActivityResult.
                if (PlatformConfigManager.getInstance().disableBindMobile) {
                    Toast.makeText(this, "修改密码请联系贵公司系统管理员", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, ForgetPasswordActivity.class);
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_FORGET_PASSWORD);
                }
                break;
            case R.id.moreUsernameTv:
                showUserNameList(usernameLayout);
                break;
            case R.id.switch_logon_btn:
                switchLoginType();
                break;
        }
    }

    /**
     * 切换是企业登录还是手机登录！
     */
    private void switchLoginType() {
        // All four fields are emptied first so values typed for one form are never sent with the
        // other.
        userName.setText("");
        password.setText("");
        phoneNumber.setText("");
        tenantName.setText("");
        // The phone row's current visibility decides the direction. Example: with the phone row
        // VISIBLE, it becomes GONE, the tenant field takes focus, the label becomes "手机号码登录", and
        // the tenant and user rows receive VISIBLE; with it GONE, the reverse happens.
        int i = phoneNumberLayout.getVisibility();
        switchLogonBtn.setText(i == View.VISIBLE ? "手机号码登录" : "企业账号登录");
        if (i == View.VISIBLE) {
            phoneNumberLayout.setVisibility(View.GONE);
            tenantName.requestFocus();
        } else {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            phoneNumber.requestFocus();
        }
        // Reusing i gives these two rows the phone row's previous state, the opposite of the state
        // it has just been given.
        usernameLayout.setVisibility(i);
        accountLayout.setVisibility(i);
    }

    /**
     * 切换为企业登录
     */
    private void switchToTenantLogin() {
        // Unlike switchLoginType this only goes one way and leaves the switch label alone;
        // setViewByConfig sets the label itself right after calling this.
        userName.setText("");
        password.setText("");
        phoneNumber.setText("");
        tenantName.setText("");

        phoneNumberLayout.setVisibility(View.GONE);
        tenantName.requestFocus();
        usernameLayout.setVisibility(View.VISIBLE);
        accountLayout.setVisibility(View.VISIBLE);
    }

    private void login() {
        // The mode is taken from the switch label, not from which rows are visible.
        String tenantName = this.tenantName.getText().toString();
        String username = this.userName.getText().toString();
        String password = this.password.getText().toString();

        // Phone form: the phone field replaces the user name and must pass JZCommonUtil.isPhone,
        // and a password is required. The tenant name sent is whatever the hidden field holds,
        // which mode switches clear to empty. Any failed check shows a toast and returns before
        // the presenter is called.
        if ("企业账号登录".equals(switchLogonBtn.getText().toString())) {
            username = this.phoneNumber.getText().toString();
            if (TextUtils.isEmpty(username) || !JZCommonUtil.isPhone(username)) {
                ToastControl.showToast(this, "你输入的是一个无效的手机号码!");
                return;
            }
            if(TextUtils.isEmpty(password)) {
                ToastControl.showToast(this, "请输入密码!");
                return;
            }
        } else if (TextUtils.isEmpty(tenantName) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastControl.showToast(this, getString(R.string.alertInputWholeLogonMessage));
            return;
        }

        // Only reached once the checks for the active form have passed.
        presenter.login(tenantName, username, password);
    }

    private void initLoginData() {
        String tenantName = JZNetContacts.getCurrentUser().getTenantLoginName();
        String userName = JZNetContacts.getCurrentUser().getUserLoginName();
        String password = JZNetContacts.getCurrentUser().getPassword();
        boolean rememberMe = JZNetContacts.getCurrentUser().isRememberMe();
        boolean autoLogon = JZNetContacts.getCurrentUser().isAutoLogon();
    }

    @Override
    public void getTokenCompleted(boolean success, TokenBean tokenBeanString, String errMsg) {
        if (success) {
            JZLogUtils.i("Login", "获取token成功");

            //保存token
            TokenUtil.saveToken(this, tokenBeanString);

            // The tenant id is stored before any branch below, so it is saved whichever screen
            // opens next.
            SPUtils.setParam(this, "tenantId", tokenBeanString.getTenantId());

            hideLoading();
            JZLogUtils.i("Login", "tokenBean : " + tokenBeanString.toString());
            // These checks run in order and only the first match opens its screen, each with its
            // own request code answered in onActivityResult. Join-tenant verification, required
            // mobile and mobile verification are skipped when mobile binding is disabled;
            // default-tenant selection is not.
            if (tokenBeanString.isRequiredVerifyJoinTenant() && !PlatformConfigManager.getInstance().disableBindMobile) {
                Intent intent = new Intent(this, RequiredVerifyJoinTenantActivity.class);
                JoinTenantInfo requiredVerifyJoinTenantInfo = tokenBeanString.getRequiredVerifyJoinTenantInfo();
                // A missing join-tenant info object yields an empty TenantId extra rather than no
                // extra at all.
                intent.putExtra("TenantId", requiredVerifyJoinTenantInfo != null ? requiredVerifyJoinTenantInfo.getId() : "");
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_REQUIRED_VERIFY_JOIN_TENANT);
            } else if (tokenBeanString.isRequiredSelectDefaultTenant()) {
                Intent intent = new Intent(this, SelectDefaultTenantActivity.class);
                intent.putExtra("required_verify_join_tenant", true);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SELECT_DEFAULT_TENANT);
            } else if (tokenBeanString.isRequiredMobile() && !PlatformConfigManager.getInstance().disableBindMobile) {
                Intent intent = new Intent(this, RequiredMobileActivity.class);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_REQUIRED_MOBILE);
            } else if (tokenBeanString.isRequiredVerifyMobile() && !PlatformConfigManager.getInstance().disableBindMobile) {
                Intent intent = new Intent(this, RequiredMobileActivity.class);
                String verifyMobile = tokenBeanString.getVerifyMobile();
                if (!TextUtils.isEmpty(verifyMobile)) {
                    // The number to verify is trimmed and passed only when non-blank;
                    // onActivityResult uses the returned verify_mobile to tell which token flag to
                    // clear.
                    intent.putExtra("verify_mobile", verifyMobile.trim());
                }
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_REQUIRED_MOBILE);
            } else {
                showLoading("加载中");
                // An empty tenant id sends the presenter to getUsersMeInfo; otherwise it loads the
                // login user info for that tenant id. The loading overlay shown just before stays
                // up while that runs.
                if (TextUtils.isEmpty(tokenBeanString.getTenantId())) {
                    presenter.getUsersMeInfo();
                } else {
                    presenter.getLoginUserInfo(tokenBeanString.getTenantId());
                }
            }
        } else {
            JZLogUtils.i("Login", "获取token失败 ：" + errMsg);
            hideLoading();
            // The server's captcha-error message is matched by exact text; only that message opens
            // the captcha dialog, after a toast. Any other failure, including a null message,
            // shows the modal error dialog.
            if ("验证码不正确！".equals(errMsg)) {
                ToastControl.showToast(this, errMsg);
                authCode();
            } else {
                showErrorDialog(errMsg);
            }

        }
    }

    /**
     * Not cancelable, so the user must press OK; the null listener simply closes the dialog.
     */
    private void showErrorDialog(String message) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle(R.string.alertKindnessRemind);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }

    @Override
    public void onLoginCompleted(boolean success, String message, String appType, String tenantId) {
        // The overlay is hidden first, whatever the outcome.
        hideLoading();

        if (success) {

            JZNetContacts.isExperienceMode();

            // A successful login resets the failure counter and hides the keyboard before leaving
            // this screen.
            logonFailTimes = 0;
            InputUtil.hideKeyboard(loginBtn);
            Intent intent = new Intent(this, Main2Activity.class);
            // The tenant id and a success flag are saved to SPUtils and the same tenant id travels
            // as an extra with appType; finish() removes this screen so Back from Main2Activity
            // doesn't return to the login form.
            SPUtils.setParam(this, "tenantId", tenantId);
            SPUtils.setParam(this, "isLoginSuccess", true);
            intent.putExtra("TenantId", tenantId);
            intent.putExtra("appType", appType);
            startActivity(intent);
            finish();

        } else {
            ToastControl.showToast(this, message);

            // Same exact-text captcha match as in getTokenCompleted; other failures get only the
            // toast.
            if("验证码不正确！".equals(message)){
                authCode();
            }
        }
    }

    /**
     * 弹出验证码输入框
     */
    private void authCode() {
        // Builds the captcha dialog: an image from the server plus an input field. OK copies the
        // input into authCode; Cancel just closes.
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle(R.string.check_code_title);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_auth_code_input, null);
        SimpleDraweeView authCodeIv = (SimpleDraweeView) view.findViewById(R.id.authCodeIv);
        EditText authCodeEt = (EditText) view.findViewById(R.id.authCodeEt);
        builder.setView(view);

        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                authCode = authCodeEt.getText().toString();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        androidx.appcompat.app.AlertDialog dialog = builder.show();

        // getButton only returns the button once the dialog is showing, so disabling it has to
        // follow builder.show(). OK stays disabled until the watcher below sees non-empty input.
        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setEnabled(false);
        // Touches outside the dialog don't close it; only OK or Cancel do.
        dialog.setCanceledOnTouchOutside(false);

        authCodeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    button.setEnabled(false);
                } else {
                    button.setEnabled(true);
                }
            }
        });

        // Builds a query value that usually differs between calls. i1 is 1 to 1000 and i2 any int;
        // integer division gives i. When i is 0 (whenever i2's magnitude is below i1) the value is
        // 0.1; otherwise it is i divided by i1 as a float. Example: i2 = 2500, i1 = 400 gives i =
        // 6 and the query "?0.015".
        Random random = new Random();
        String baseUrl;
        int i;
        int i1 = random.nextInt(1000) + 1;
        int i2 = random.nextInt();
        if ((i = i2 / i1) == 0) {
            baseUrl = JZNetContacts.getBaseUrl() + "/checkCode.ashx?" + 0.1f;
        } else {
            baseUrl = JZNetContacts.getBaseUrl() + "/checkCode.ashx?" + (float) i / i1;
        }
        // The captcha image is loaded into the SimpleDraweeView inside the dialog.
        ImageLoaderController.showImage(authCodeIv, baseUrl);
    }





    /**
     * 登录手机号弹出列表
     */
    private void showPhoneNumberList(View v) {
        // Returns without a popup when there is no remembered model or no number other than the
        // one already typed.
        RememberedUserModel model = JZNetContacts.rememberedUserModel;
        if (model == null) return;
        List<RememberedUserModel.UserBean> phoneNumberList = model.getPhoneNumberList();
        if (phoneNumberList == null) {
            phoneNumberList = new ArrayList<>();
        }

        List<String> users = new ArrayList<>();
        for (RememberedUserModel.UserBean user : phoneNumberList) {
            String userName = user.getUserName();
            // The number already in the field is left out of the list.
            if (userName.equals(phoneNumber.getText().toString())) continue;
            users.add(userName);
        }
        if (users.size() == 0) return;

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_tenantname_list, null);
        ListView listView = (ListView) popupView.findViewById(R.id.list);
        TenantNameAdapter adapter = new TenantNameAdapter(this);
        adapter.setData(users);
        listView.setAdapter(adapter);
        // The popup's width comes from the anchor row's measured width. Being focusable, with a
        // background drawable and outside touch enabled, lets a tap outside dismiss it.
        PopupWindow window = new PopupWindow(popupView, v.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(popupView);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAsDropDown(v);

        // Delete handler: the UserBean is looked up in the live model list by number and removed.
        // The whole RememberedUserModel is then turned into JSON with Gson, encoded by
        // base64StringFromText and written over the remembered-users file, so the removal
        // persists. Last, the row leaves the adapter and the popup closes.
        adapter.setOnDelBtnClickListener(new TenantNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                String userId = users.get(position);
                List<RememberedUserModel.UserBean> phoneNumberList = JZNetContacts.rememberedUserModel.getPhoneNumberList();
                RememberedUserModel.UserBean userBean = presenter.findUserBeanByPhoneNumber(userId,phoneNumberList);
                if (userBean != null) {
                    phoneNumberList.remove(userBean);
                }

                String json = JZCommonUtil.getGson().toJson(JZNetContacts.rememberedUserModel);
                String base64StringFromText = JZCommonUtil.base64StringFromText(DdyLoginActivity.this, json);
                JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().RemeberedUsersFilePath, base64StringFromText);

                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                window.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor goes to the end of the chosen number.
                phoneNumber.setText(users.get(position));
                phoneNumber.setSelection(users.get(position).length());
                //选择手机号后，就清除密码
                password.setText("");

                //点击后让弹出窗口消失
                window.dismiss();
            }
        });
    }

    /**
     * 租户名称弹出列表
     */
    private void showTenantNameList(View v) {
        // The model stores tenants as a list of maps keyed by tenant name; every key of every map,
        // except the tenant already typed, becomes a row. No model or no other tenant means no
        // popup.
        RememberedUserModel model = JZNetContacts.rememberedUserModel;
        if (model == null) return;
        List<Map<String, List<RememberedUserModel.UserBean>>> tenantMap = model.getTenantMap();
        if (tenantMap == null) {
            tenantMap = new ArrayList<>();
        }

        List<String> tenantNameList = new ArrayList<>();
        for (Map<String, List<RememberedUserModel.UserBean>> map : tenantMap) {
            for (Map.Entry<String, List<RememberedUserModel.UserBean>> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key.equals(tenantName.getText().toString())) continue;
                tenantNameList.add(key);
            }
        }
        if (tenantNameList.size() == 0) return;

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_tenantname_list, null);
        ListView listView = (ListView) popupView.findViewById(R.id.list);
        TenantNameAdapter adapter = new TenantNameAdapter(this);
        adapter.setData(tenantNameList);
        listView.setAdapter(adapter);
        PopupWindow window = new PopupWindow(popupView, v.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(popupView);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAsDropDown(v);

        // Deleting a tenant first removes each of its remembered users' local folders under
        // "<tenant>/Users/<user>" in the documents directory, then drops the tenant's map, then
        // rewrites the model file as the phone delete does. When the lookup finds no map, contains
        // is false, so only the file rewrite and the row removal happen.
        adapter.setOnDelBtnClickListener(new TenantNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                String tenantName = tenantNameList.get(position);
                List<Map<String, List<RememberedUserModel.UserBean>>> map = JZNetContacts.rememberedUserModel.getTenantMap();
                Map<String, List<RememberedUserModel.UserBean>> tenantMap = presenter.findTenantMapByTenantName(tenantName, map);
                if (map != null && map.contains(tenantMap)) {
                    List<RememberedUserModel.UserBean> users = tenantMap.get(tenantName);
                    if (users != null) {
                        for (RememberedUserModel.UserBean user : users) {
                            JZFilesManager.deleteAllForDocumentsDir(String.format("%s/Users/%s", tenantName, user.getUserName()));
                        }
                    }
                    map.remove(tenantMap);
                }

                String json = JZCommonUtil.getGson().toJson(JZNetContacts.rememberedUserModel);
                String base64StringFromText = JZCommonUtil.base64StringFromText(DdyLoginActivity.this, json);
                JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().RemeberedUsersFilePath, base64StringFromText);

                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                window.dismiss();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cursor goes to the end of the chosen tenant name.
                tenantName.setText(tenantNameList.get(position));
                tenantName.setSelection(tenantNameList.get(position).length());

                //选择租户名称后，就清除用户名与密码
                userName.setText("");
                password.setText("");

                //点击后让弹出窗口消失
                window.dismiss();
            }
        });
    }

    /**
     * 用户名称弹出列表
     */
    private void showUserNameList(View v) {
        // Lists user names remembered under the tenant currently typed. An unknown tenant falls
        // back to an empty ArrayMap, so the lookup below gives null and the method returns without
        // a popup.
        RememberedUserModel model = JZNetContacts.rememberedUserModel;
        if (model == null) return;
        List<Map<String, List<RememberedUserModel.UserBean>>> tenantMap = model.getTenantMap();
        if (tenantMap == null) {
            tenantMap = new ArrayList<>();
        }

        String tenantNameStr = tenantName.getText().toString();
        Map<String, List<RememberedUserModel.UserBean>> tenantMap1 = presenter.findTenantMapByTenantName(
                tenantNameStr, tenantMap);
        if (tenantMap1 == null) tenantMap1 = new ArrayMap<>();

        List<String> userNameList = new ArrayList<>();
        if (tenantMap1.get(tenantNameStr) != null) {
            for (RememberedUserModel.UserBean user : tenantMap1.get(tenantNameStr)) {
                String key = user.getUserName();
                // The user name already in the field is left out.
                if (key.equals(userName.getText().toString())) continue;
                userNameList.add(key);
            }
        }
        if (userNameList.isEmpty()) return;

        View popupView = LayoutInflater.from(this).inflate(R.layout.pop_tenantname_list, null);
        ListView listView = (ListView) popupView.findViewById(R.id.list);
        TenantNameAdapter adapter = new TenantNameAdapter(this);
        adapter.setData(userNameList);
        listView.setAdapter(adapter);
        PopupWindow window = new PopupWindow(popupView, v.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setContentView(popupView);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.showAsDropDown(v);

        // Each call adds two watchers: editing the tenant name clears the user name, and any user
        // name change clears the password. Through them, picking a row below also clears the
        // password.
        tenantName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                userName.setText("");
            }
        });
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //用户名改变后，就清除密码
                password.setText("");
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a name sets it with the cursor at its end; the user name watcher then
                // empties the password, and focus moves there for the user to type it again.
                userName.setText(adapter.getData().get(position));
                userName.setSelection(adapter.getData().get(position).length());

                password.requestFocus();

                //点击后让弹出窗口消失
                window.dismiss();
            }
        });

        adapter.setOnDelBtnClickListener(new TenantNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                String tenantChar = tenantName.getText().toString();
                List<Map<String, List<RememberedUserModel.UserBean>>> map = JZNetContacts.rememberedUserModel.getTenantMap();
                Map<String, List<RememberedUserModel.UserBean>> tenantMap = presenter.findTenantMapByTenantName(tenantChar, map);
                if (map == null || tenantMap == null) return;
                List<RememberedUserModel.UserBean> users = tenantMap.get(tenantChar);
                if (users == null) return;
                String userName = adapter.getData().get(position);
                RememberedUserModel.UserBean userBean = presenter.findUserBeanByUserName(userName, users);
                if (userBean != null) {
                    users.remove(userBean);
                    JZFilesManager.deleteAllForDocumentsDir(String.format("%s/Users/%s", tenantChar, userName));
                }

                String json = JZCommonUtil.getGson().toJson(JZNetContacts.rememberedUserModel);
                String base64StringFromText = JZCommonUtil.base64StringFromText(DdyLoginActivity.this, json);
                JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().RemeberedUsersFilePath, base64StringFromText);

                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                window.dismiss();
            }
        });
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }

    @Override
    public void showLoading(String loading) {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public BaseActivity activity() {
        return this;
    }

    @Override
    public boolean isBaseUrlChanged() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }

        if (requestCode == JZActivityRequestCode.GET_APP_POSITIONS_BY_QR_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                JZLogUtils.d(getSimpleName(), "取消扫描二维码");
                return;
            }

            // Only result_type 1 is acted on; other types fall through silently.
            if (bundle.getInt("result_type") == 1) {
                String qrCodeKey = bundle.getString("result_string");
                JZLogUtils.d(getSimpleName(), "免费账户扫描结果：" + qrCodeKey);
                if (presenter == null) return;

                // An empty value or one not starting with "http" is treated as an experience QR
                // key. A link is accepted only if it contains the marker string tested next, and
                // is sent with "&source=android" appended; any other link shows an invalid-QR
                // toast.
                if (TextUtils.isEmpty(qrCodeKey) || !qrCodeKey.startsWith("http")) {
                    presenter.getTenantExperiencePositionsByQRCodeKey(qrCodeKey);
                } else if (qrCodeKey.contains("sampleco")) {
                    presenter.getAppPositions(qrCodeKey + "&source=android", "");
                } else {
                    ToastControl.showToast(this, "无效的二维码");
                }
            }
        } else if (requestCode == 125 && resultCode == RESULT_OK) {
            String tenantId = data.getStringExtra("tenantId");
            String loginName = data.getStringExtra("positionId");
            String appType = data.getStringExtra("appType");
            String appName = data.getStringExtra("appName");
            if (presenter == null) return;
            presenter.forExperienceSignIn(tenantId, loginName, appType, appName);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_REQUIRED_VERIFY_JOIN_TENANT && resultCode == RESULT_OK) {
            String tenantId = data.getStringExtra("TenantId");
            showRequiredVerifyJoinTenantDialog(tenantId);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_SELECT_DEFAULT_TENANT && resultCode == RESULT_OK) {
            // A chosen default tenant is switched to straight away.
            String tenantId = data.getStringExtra("TenantId");
            presenter.changeTenant(tenantId);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_REQUIRED_MOBILE && resultCode == RESULT_OK) {
            // Uses the token kept by the presenter; if it is gone, the result is only logged.
            TokenBean tokenBean = presenter.getTokenBean();
            if (tokenBean == null) {
                JZLogUtils.e(getSimpleName(), "tokenBean == null");
                return;
            }

            String verifyMobile = data.getStringExtra("verify_mobile");
            // A returned verify_mobile means verification finished, so that flag is cleared;
            // otherwise the required-mobile flag is cleared.
            if (!TextUtils.isEmpty(verifyMobile)) {
                tokenBean.setRequiredVerifyMobile(false);
            } else {
                tokenBean.setRequiredMobile(false);

                tokenBean.setRequiredMobile(false);
            }

            // A GONE phone row means the enterprise form was used, so the user gets the success
            // notice and logs in again by hand. On the phone form the overlay is shown and, after
            // about one second, login() runs again on the main thread with the fields still on
            // screen.
            if (phoneNumberLayout.getVisibility() == View.GONE) {
                showRequiredMobileDialog();
            } else {
                showLoading("加载中");

                Observable.just(tokenBean)
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<TokenBean>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(TokenBean tokenBean) {
                                login();
                            }
                        });
            }
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_REGISTER && resultCode == RESULT_OK) {
            // Registration returns a ready token, which goes through the same routing as a normal
            // login via getTokenCompleted.
            TokenBean token = (TokenBean) data.getSerializableExtra("token_bean");
            if (token == null) {
                JZLogUtils.e(getSimpleName(), "tokenBean == null");
                return;
            }

            getTokenCompleted(true, token, null);
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_FORGET_PASSWORD && resultCode == RESULT_OK) {
            // Password reset likewise returns a token; the empty error message makes no difference
            // on the success path.
            TokenBean token = (TokenBean) data.getSerializableExtra("token_bean");
            if (token == null) {
                JZLogUtils.e(getSimpleName(), "tokenBean == null");
                return;
            }

            getTokenCompleted(true, token, "");
        }
    }

    private void showRequiredMobileDialog() {
        // Builds a centered notice from styled segments appended one after another and shows it in
        // a dialog.
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("\n手机绑定成功");
        // The first segment, a newline plus six characters, is exactly 7 long, so its spans cover
        // 0 to 7.
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 18)),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each end is start plus the hard-coded length of the string appended next, taken before
        // the append, so changing any text means changing its number. Traced through, the ranges
        // are 7–22, 22–38, 38–41, 41–58 and 58–64.
        int start = builder.length();
        int end = builder.length() + 15;
        builder.append("\n\n密码已同步,稍后您可以使用");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 15)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 16;
        builder.append("\n\n\"手机号 + 官网会员密码\"");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 18)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 3;
        builder.append("\n\n或");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 15)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 17;
        builder.append("\n\n\"企业账号 + 官网会员密码\"");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 18)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 6;
        builder.append("\n\n登录系统");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 15)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Not cancelable; OK empties the password so the next login needs it typed again.
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        password.setText("");
                    }
                });
        builder1.show();
    }

    private void showRequiredVerifyJoinTenantDialog(String tenantId) {
        // Same segment layout and hard-coded lengths as showRequiredMobileDialog, with a different
        // first line; OK switches to the given tenant.
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The heading is again a newline plus six characters, so the 0 to 7 span still matches.
        builder.append("\n加入企业成功");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18)),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start = builder.length();
        int end = builder.length() + 15;
        builder.append("\n\n密码已同步,稍后您可以使用");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 16;
        builder.append("\n\n\"手机号 + 官网会员密码\"");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 18)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 3;
        builder.append("\n\n或");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 15)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 17;
        builder.append("\n\n\"企业账号 + 官网会员密码\"");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 18)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = builder.length();
        end = builder.length() + 6;
        builder.append("\n\n登录系统");
        builder.setSpan(
                new AbsoluteSizeSpan(JZCommonUtil.sp2px(DdyLoginActivity.this, 15)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        androidx.appcompat.app.AlertDialog.Builder builder1 = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only way out of this dialog, so the tenant change always follows it.
                        presenter.changeTenant(tenantId);
                    }
                });
        builder1.show();
    }

    /**
     * Social-auth callback that only reports each outcome with a long toast.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(DdyLoginActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(DdyLoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(DdyLoginActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The platform config is reapplied on every return to this screen.
        setViewByConfig();
    }
}
