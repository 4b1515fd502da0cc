/*
 * Drives the login screen. It fills the tenant, user, password and check box fields from
 * JZNetContacts, lets the user pick remembered tenants, users and servers from drop-down popups,
 * and passes credentials to a LoginPresenter. The presenter answers through the LoginView
 * callbacks: getTokenCompleted saves the token and asks for user info, and onLoginCompleted either
 * opens Main2Activity or shows an error or a check code dialog. Edits to servers, tenants and
 * users change the shared JZNetContacts.rememberedUserModel in place, then save it as Base64 of
 * its Gson JSON. baseUrlChanged records a server switch made on this screen and is read back
 * through isBaseUrlChanged.
 */
package com.prinonor.bpm.start.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.start.adapter.TenantNameAdapter;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.start.presenter.LoginPresenter;
import com.prinonor.bpm.start.view_interface.LoginView;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Login screen with tenant name, user name and password, plus server selection.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {
    /**
     * Set to true whenever a server is chosen, added or switched to after a delete, and never
     * reset here; read through isBaseUrlChanged.
     */
    private boolean baseUrlChanged = false;
    /**
     * Written only by the positive button of the check code dialog in onLoginCompleted.
     */
    private String authCode;
    /**
     * Returned by ButterKnife.bind and released in onDestroy before the view fields are cleared.
     */
    private Unbinder bind;
    private LoginPresenter presenter;
    /**
     * Shared with the presenter in onCreate and used here to write the Base64-encoded
     * remembered-user data after each delete or server choice.
     */
    private JZFilesManager fileManager = JZFilesManager.getInstanse();
    /**
     * Serializes JZNetContacts.rememberedUserModel to JSON before it is Base64-encoded and written
     * to disk.
     */
    private Gson gson = JZCommonUtil.getGson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_2);
        // When the caller sets this extra, an alert with only a confirm button is shown before the
        // form is set up.
        boolean isModifyPassword = getIntent().getBooleanExtra("isModifyPassword", false);
        if (isModifyPassword) {
            new AlertDialog.Builder(this, R.style.DialogStyle)
                    .setTitle(getString(R.string.alertPasswordChanged))
                    .setPositiveButton(getString(R.string.sure), null)
                    .show();
        }
        // The presenter is wired and initialised before ButterKnife binds the views, so the bound
        // fields are still null while init runs.
        presenter = new LoginPresenter();
        presenter.setLoginView(this);
        presenter.setFilesManager(fileManager);
        presenter.setGson(gson);
        presenter.init(this);
        // Click listeners and initLoginData must come after this call, because every @BindView
        // field is null until the bind.
        bind = ButterKnife.bind(this);
        loginBtn.setOnClickListener(this);
        experienceBtn.setOnClickListener(this);
        moreTenantNameBtn.setOnClickListener(this);
        moreUsernameTv.setOnClickListener(this);
        choose_server_current.setOnClickListener(this);
        rememberMeCb.setOnClickListener(this);
        autoLoginCb.setOnClickListener(this);
        initLoginData();
    }

    @BindView(R.id.corporation_name_ET)
    EditText tenantNameEt;
    @BindView(R.id.username_ET)
    EditText usernameEt;
    @BindView(R.id.password_ET)
    EditText passwordEt;
    @BindView(R.id.remember_me_CB)
    CheckBox rememberMeCb;
    @BindView(R.id.login_auto_CB)
    CheckBox autoLoginCb;
    @BindView(R.id.login_Btn)
    Button loginBtn;
    @BindView(R.id.experience_btn)
    Button experienceBtn;
    @BindView(R.id.choose_server_current)
    TextView choose_server_current;
    @BindView(R.id.moreCorporationTv)
    JZIconTextView moreTenantNameBtn;
    @BindView(R.id.moreUsernameTv)
    JZIconTextView moreUsernameTv;
    @BindView(R.id.tenantNameLayout)
    View tenantNameLayout;
    @BindView(R.id.userNameLayout)
    View userNameLayout;

    private void initLoginData() {
        String lastTenantLoginName = JZNetContacts.getCurrentUser().getTenantLoginName();
        String lastUserLoginName = JZNetContacts.getCurrentUser().getUserLoginName();
        String lastPassword = JZNetContacts.getCurrentUser().getPassword();
        boolean rememberMe = JZNetContacts.getCurrentUser().isRememberMe();
        boolean autoLogon = JZNetContacts.getCurrentUser().isAutoLogon();
        tenantNameEt.setText(lastTenantLoginName);
        tenantNameEt.setSelection(tenantNameEt.getText().toString().length());
        usernameEt.setText(lastUserLoginName);
        passwordEt.setText(lastPassword);
        // With tenant and user already known, focus goes straight to the password field. If a
        // password is stored too, the cursor moves to its end and the keyboard is hidden, so the
        // form is ready to submit.
        if (JZCommonUtil.checkNotNull(lastTenantLoginName) && JZCommonUtil.checkNotNull
                (lastUserLoginName)) {
            passwordEt.requestFocus();
            if (JZCommonUtil.checkNotNull(lastPassword)) {
                passwordEt.setSelection(lastPassword.length());
                InputUtil.hideKeyboard(loginBtn);
            }
        }
        // The label of the current server comes from the current URL entry of the remembered
        // model. Both name and URL stay null when the map or its current entry is missing.
        RememberedUserModel.ServerUrlData urlData = JZNetContacts.rememberedUserModel.getUrlMap();
        String currentName = null;
        String currentUrl = null;
        if (urlData != null) {
            RememberedUserModel.UrlBean currentUrlBean = urlData.getCurrentUrlDic();
            if (currentUrlBean != null) {
                currentName = currentUrlBean.getName();
                currentUrl = currentUrlBean.getUrl();
            }
        }
        // A current URL that contains this fixed host fragment replaces the display name with a
        // fixed label and shows the experience button. Any other URL, or no URL, hides the button.
        if (currentUrl != null && currentUrl.contains("portal.vendor.example")) {
            currentName = "样例服务";
            experienceBtn.setVisibility(View.VISIBLE);
        } else {
            experienceBtn.setVisibility(View.GONE);
        }
        // When no current server name is known, the label keeps whatever text the layout gave it.
        if (currentName != null) {
            String logonTo = getString(R.string.logonTo, currentName);
            choose_server_current.setText(logonTo);
        }
        // A first run, with both tenant and user empty, checks both boxes by default. Otherwise
        // the flags saved on the current user are restored.
        if (TextUtils.isEmpty(lastTenantLoginName) && TextUtils.isEmpty(lastUserLoginName)) {
            rememberMeCb.setChecked(true);
            autoLoginCb.setChecked(true);
        } else {
            rememberMeCb.setChecked(rememberMe);
            autoLoginCb.setChecked(autoLogon);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds first, then drops every view reference so that nothing outlives the activity,
        // and detaches the presenter through setNull.
        bind.unbind();
        tenantNameLayout = null;
        tenantNameEt = null;
        moreTenantNameBtn = null;
        userNameLayout = null;
        usernameEt = null;
        moreUsernameTv = null;
        passwordEt = null;
        rememberMeCb = null;
        autoLoginCb = null;
        loginBtn = null;
        experienceBtn = null;
        choose_server_current = null;
        if (presenter != null) presenter.setNull();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_Btn:
                String tenantName = tenantNameEt.getText().toString();
                String userName = usernameEt.getText().toString();
                String pwd = passwordEt.getText().toString();
                boolean isAuto = autoLoginCb.isChecked();
                boolean isRemember = rememberMeCb.isChecked();
                // All three fields must pass JZCommonUtil.checkNotNull, or only a toast is shown.
                // The remember and auto-login flags are stored on the current user before
                // presenter.login, so they are in place when the login result is handled.
                if (JZCommonUtil.checkNotNull(tenantName) &&
                        JZCommonUtil.checkNotNull(userName) &&
                        JZCommonUtil.checkNotNull(pwd)) {
                    JZProgressHUD.hudExecutingWithMessage(this, getString(R.string.alertLandingOn));
                    JZNetContacts.getCurrentUser().setRememberMe(isRemember);
                    JZNetContacts.getCurrentUser().setAutoLogon(isAuto);
                    presenter.login(tenantName, userName, pwd);
                } else {
                    ToastControl.showToast(this, getString(R.string.alertInputWholeLogonMessage));
                }
                break;
            // Checking auto-login also checks remember-me, and unchecking remember-me clears
            // auto-login. As far as these two clicks go, auto-login is never left on without
            // remember-me.
            case R.id.login_auto_CB:
                if (autoLoginCb.isChecked()) {
                    rememberMeCb.setChecked(true);
                }
                break;
            case R.id.remember_me_CB:
                if (!rememberMeCb.isChecked()) autoLoginCb.setChecked(false);
                break;
            case R.id.choose_server_current:
                showServerList(choose_server_current);
                break;
            case R.id.experience_btn:
                Intent intent = new Intent(this, ExperienceActivity.class);
                startActivityForResult(intent, JZActivityRequestCode.SELECT_EXPERIENCE_ACCOUNT);
                break;
            // The keyboard is hidden before the tenant popup is anchored below tenantNameLayout.
            case R.id.moreCorporationTv:
                InputUtil.hideKeyboard(tenantNameLayout);
                showTenantNameList(tenantNameLayout);
                break;
            case R.id.moreUsernameTv:
                showUserNameList(userNameLayout);
                break;
        }
    }

    @Override
    public void onLoginCompleted(boolean isSuccess, String msg, String appType, String tenantId) {
        // The progress HUD is dismissed on both outcomes. On success the failure counter is reset,
        // Main2Activity starts and this activity finishes, so Back does not come back to the login
        // form.
        JZProgressHUD.hudDismiss();
        if (isSuccess) {
            logonFailTimes = 0;
            InputUtil.hideKeyboard(loginBtn);
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        } else {
            // Only a failure message equal to this fixed text opens the check code dialog. Any
            // other message is shown as a toast.
            if (msg.equals("验证码不正确！")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                builder.setTitle(R.string.check_code_title);
                View view = LayoutInflater.from(this).inflate(R.layout
                        .dialog_auth_code_input, null);
                SimpleDraweeView authCodeIv = (SimpleDraweeView) view.findViewById(R.id.authCodeIv);
                EditText authCodeEt = (EditText) view.findViewById(R.id.authCodeEt);
                builder.setView(view);
                // The confirm button only copies the typed code into authCode; the dialog then
                // closes by default.
                builder.setPositiveButton(R.string.sure, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int
                            which) {
                        authCode = authCodeEt.getText().toString();
                    }
                });
                builder.setNegativeButton(R.string.cancel, null);
                // show() must run before getButton, because the dialog's buttons exist only once
                // it is shown. The button starts enabled, and the watcher below then toggles it
                // with the input text.
                final Button confirmButton = builder.show().getButton(AlertDialog.BUTTON_POSITIVE);
                authCodeEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty input disables confirm, and any non-empty text enables it again.
                        if (!TextUtils.isEmpty(s.toString())) confirmButton.setEnabled(true);
                        else confirmButton.setEnabled(false);
                    }
                });
                // Random query value so the check code image is not served from cache
                Random random = new Random();
                // number is in 1..1000, and r is nextInt() divided by number as an integer. For
                // example, with number 4 and nextInt 10, r is 2 and a is 2/4 = 0.5, so the image
                // URL ends in "checkCode.ashx?0.5".
                int number = random.nextInt(1000) + 1;
                int r = random.nextInt() / number;
                float a = (float) r / number;
                // When the random int is smaller in size than number, r and a come out as 0, and
                // 0.1 is used instead.
                if (a == 0) {
                    a = 0.1f;
                }
                ImageLoaderController.showImage(authCodeIv, JZNetContacts.getBaseUrl() +
                        "/checkCode.ashx?" + a);
            } else {
                ToastControl.showToast(this, msg);
            }
        }
    }

    @Override
    public BaseActivity activity() {
        return this;
    }

    @Override
    public boolean isBaseUrlChanged() {
        return baseUrlChanged;
    }

    @Override
    public void showLoading(String loading) {
        JZProgressHUD.hudExecutingWithMessage(this, loading);
    }

    @Override
    public void hideLoading() {
        JZProgressHUD.hudDismiss();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString();
    }

    @Override
    public void getTokenCompleted(boolean success, TokenBean tokenBean, String errMsg) {
        // A failed token request goes through the normal failure path, so errMsg is shown as a
        // toast, or as the check code dialog when it matches that message.
        if (!success) {
            onLoginCompleted(false, errMsg, null, null);
            return;
        }
        // The token is saved before any follow-up request. With no tenant id in the token the
        // presenter fetches the users-me info; otherwise it fetches login user info for that
        // tenant.
        TokenUtil.saveToken(this, tokenBean);
        if (TextUtils.isEmpty(tokenBean.getTenantId())) {
            presenter.getUsersMeInfo();
        } else {
            presenter.getLoginUserInfo(tokenBean.getTenantId());
        }
    }

    /**
     * Shows a drop-down of remembered tenant names: the keys of usersMap, minus the tenant already
     * in the field. It returns without a popup when the model is missing or no other tenant
     * remains. Picking a tenant fills the field, clears user and password, and checks both boxes.
     */
    private void showTenantNameList(View v) {
        final RememberedUserModel alreadyRememberedUsers = JZNetContacts.rememberedUserModel;
        if (alreadyRememberedUsers == null) {
            return;
        }
        Map<String, Map<String, String>> usersMap = alreadyRememberedUsers.getUsersMap();
        Set<String> tenantNameSet;
        // A null map gives an empty set, so the method returns at the size check below. This means
        // usersMap is non-null whenever the delete listener can run.
        if (usersMap == null) tenantNameSet = new HashSet<>();
        else tenantNameSet = usersMap.keySet();
        final List<String> tenantNameList = new ArrayList<>();
        for (String tenantName : tenantNameSet) {
            if (tenantName.equals(tenantNameEt.getText().toString())) {
                continue;
            }
            tenantNameList.add(tenantName);
        }
        if (tenantNameList.size() == 0) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_tenantname_list, null);
        ListView lv = (ListView) view.findViewById(R.id.list);
        final TenantNameAdapter adapter = new TenantNameAdapter(this);
        adapter.setData(tenantNameList);
        lv.setAdapter(adapter);
        // The popup matches the anchor's measured width and is focusable, so it takes touch and
        // key input while it is open.
        final PopupWindow popupWindow = new PopupWindow(view, v.getMeasuredWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(view);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);

        adapter.setOnDelBtnClickListener(new TenantNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                List<RememberedUserModel.UserBean> usersList = JZNetContacts.rememberedUserModel
                        .getUsersList();
                // The name is read from tenantNameList before the adapter data is updated further
                // down.
                String deletedTenantName = tenantNameList.get(position);
                if (usersList == null) {
                    return;
                }
                // Every user saved under the deleted tenant is dropped, and the documents folder
                // "<tenant>/Users/<user>" is removed for each. After remove(i), i-- re-checks the
                // same index: in a list [A, A, B], removing index 0 moves the second A to index 0,
                // and without the step back it would be skipped.
                for (int i = 0; i < usersList.size(); i++) {
                    RememberedUserModel.UserBean userBean = usersList.get(i);
                    String localTenantName = userBean.getTenantName();
                    if (localTenantName != null && localTenantName.equals(deletedTenantName)) {
                        String userName = userBean.getUserName();
                        JZFilesManager.deleteAllForDocumentsDir(String.format("%s/Users/%s", localTenantName, userName));
                        usersList.remove(i);
                        i--;
                    }
                }

                // The tenant key is removed from usersMap as well, then the whole model is saved
                // again as Base64 JSON so the deletion survives a restart.
                usersMap.remove(deletedTenantName);
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
                String jsonString = gson.toJson(JZNetContacts.rememberedUserModel);
                String s64 = JZCommonUtil.base64StringFromText(LoginActivity.this, jsonString);
                fileManager.writeToFile(fileManager.RemeberedUsersFilePath, s64);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                tenantNameEt.setText(tenantNameList.get(position));
                tenantNameEt.setSelection(tenantNameList.get(position).length());
                // A different tenant makes the previous credentials meaningless, so user and
                // password are cleared.
                usernameEt.setText("");
                passwordEt.setText("");
                rememberMeCb.setChecked(true);
                autoLoginCb.setChecked(true);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows a drop-down of the user names remembered for the tenant now in the field, minus the
     * user already typed. In the inner map of usersMap the key is a user name and the value is
     * that user's stored password. It returns without a popup when the model, the tenant entry or
     * any other user is missing.
     */
    private void showUserNameList(final View v) {
        final List<String> userNameList;
        final RememberedUserModel alreadyRememberedUsers = JZNetContacts.rememberedUserModel;
        if (alreadyRememberedUsers == null) {
            return;
        }
        Map<String, Map<String, String>> usersMap = alreadyRememberedUsers.getUsersMap();
        Map<String, String> userMap = null;
        if (usersMap != null) userMap = usersMap.get(tenantNameEt.getText().toString());
        if (userMap == null) {
            return;
        }
        Set<String> userNameSet = userMap.keySet();
        userNameList = new ArrayList<>();
        for (String userName : userNameSet) {
            if (userName.equals(usernameEt.getText().toString())) {
                continue;
            }
            userNameList.add(userName);
        }
        if (userNameList.size() == 0) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.pop_tenantname_list, null);
        ListView lv = (ListView) view.findViewById(R.id.list);
        final TenantNameAdapter adapter = new TenantNameAdapter(this);
        adapter.setData(userNameList);
        lv.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(view, v.getMeasuredWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(view);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        // Show anchored below the given view
        popupWindow.showAsDropDown(v);

        // These watchers are added each time the popup opens. Editing the tenant clears the user
        // name, and that edit in turn clears the password, so the fields clear in a chain.
        tenantNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                usernameEt.setText("");
            }
        });
        usernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordEt.setText("");
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Setting the user name fires the watcher above, which clears the password. The
                // stored password is set afterwards, so it is not wiped.
                usernameEt.setText(adapter.getData().get(position));
                usernameEt.setSelection(adapter.getData().get(position).length());
                Map<String, String> userMap = usersMap.get(tenantNameEt.getText().toString());
                String password = null;
                if (userMap != null) {
                    password = userMap.get(adapter.getData().get(position));
                }
                // With a stored password the field is filled and auto-login is checked. Without
                // one, auto-login is unchecked.
                if (!TextUtils.isEmpty(password)) {
                    passwordEt.setText(password);
                    passwordEt.setSelection(password.length());
                    autoLoginCb.setChecked(true);
                } else {
                    autoLoginCb.setChecked(false);
                }
                popupWindow.dismiss();
            }
        });

        adapter.setOnDelBtnClickListener(new TenantNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                List<RememberedUserModel.UserBean> usersList = JZNetContacts.rememberedUserModel
                        .getUsersList();
                if (usersList == null) {
                    return;
                }
                String deletedUserName = adapter.getData().get(position);
                // Only the first user with matching tenant and name is removed, together with its
                // documents folder, because of the break after the removal.
                for (int i = 0; i < usersList.size(); i++) {
                    RememberedUserModel.UserBean userBean = usersList.get(i);
                    String tenantName = userBean.getTenantName();
                    if (tenantName != null && tenantName.equals(tenantNameEt.getText().toString())) {
                        String userName = userBean.getUserName();
                        if (userName != null && userName.equals(deletedUserName)) {
                            JZFilesManager.deleteAllForDocumentsDir(String.format("%s/Users/%s", tenantName, userName));
                            usersList.remove(userBean);
                            break;
                        }
                    }
                }
                Map<String, String> userMap = usersMap.get(tenantNameEt.getText().toString());
                if (userMap != null) {
                    userMap.remove(deletedUserName);
                    // When the tenant's last user goes, its key is removed and the tenant field is
                    // cleared. Through the watchers this also clears user and password, and the
                    // popup is closed.
                    if (userMap.size() == 0) {
                        usersMap.remove(tenantNameEt.getText().toString());
                        tenantNameEt.setText("");
                        popupWindow.dismiss();
                    }
                }

                // The model is saved before the adapter row is removed, so the file reflects the
                // deletion even though the list refreshes afterwards.
                String jsonString = gson.toJson(JZNetContacts.rememberedUserModel);
                String s64 = JZCommonUtil.base64StringFromText(LoginActivity.this, jsonString);
                fileManager.writeToFile(fileManager.RemeberedUsersFilePath, s64);
                adapter.getData().remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the server popup. Entry 0 is always the add-server label, followed by the names of
     * the saved servers, so adapter position p stands for urlDicList index p - 1. When the model
     * or its URL list is missing, only the add entry exists.
     */
    private void showServerList(final View v) {
        final List<String> serverNameList = new ArrayList<>();
        serverNameList.add(getString(R.string.addServers));
        RememberedUserModel rememberedUserModel = JZNetContacts.rememberedUserModel;
        if (rememberedUserModel != null) {
            RememberedUserModel.ServerUrlData urlData = rememberedUserModel.getUrlMap();
            if (urlData != null) {
                List<RememberedUserModel.UrlBean> urlBeanList = urlData.getUrlDicList();
                if (urlBeanList != null && urlBeanList.size() > 0) {
                    List<RememberedUserModel.UrlBean> serverBeans = new ArrayList<>();
                    serverBeans.addAll(urlBeanList);
                    RememberedUserModel.UrlBean currentBean = urlData.getCurrentUrlDic();
                    if (currentBean != null) {
                        String currentUrl = currentBean.getName();
                        for (RememberedUserModel.UrlBean urlBean : serverBeans) {
                            String urlName = urlBean.getName();
                            if (urlName != null && currentBean != null && urlName.equals(currentUrl)) {
                                serverBeans.remove(urlName);
                                break;
                            }
                        }
                    }
                    for (RememberedUserModel.UrlBean urlBean : serverBeans) {
                        String urlName = urlBean.getName();
                        if (JZCommonUtil.checkNotNull(serverBeans)) {
                            serverNameList.add(urlName);
                        }
                    }
                }
            }
        }

        View view = LayoutInflater.from(this).inflate(R.layout.pop_tenantname_list, null);
        ListView lv = (ListView) view.findViewById(R.id.list);
        final TenantNameAdapter adapter = new TenantNameAdapter(this);
        // Keeps the add-server entry at position 0 from ever being deleted, so position - 1 in the
        // delete listener is never negative.
        adapter.setFirstItemRemoveable(false);
        adapter.setData(serverNameList);
        adapter.setOnDelBtnClickListener(new TenantNameAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                RememberedUserModel.ServerUrlData urlData = JZNetContacts.rememberedUserModel.getUrlMap();
                List<RememberedUserModel.UrlBean> serverList = urlData.getUrlDicList();
                // Adapter position 2, for example, deletes server list index 1, because the add
                // entry takes position 0.
                String deleteServerName = serverList.get(position - 1).getName();
                String currentServer = choose_server_current.getText().toString();
                // The part of the label after its first colon is compared with the deleted name,
                // to tell whether the current server is the one being deleted.
                String[] split = currentServer.split(":");
                if (split.length > 1 && split[1].equals(deleteServerName) && serverList.size() > 1) {
                    // The current server is being deleted: switch to the first other one in the list
                    RememberedUserModel.UrlBean changeServerBean = serverList.get(position - 1 == 0 ? 1 : 0);
                    JZNetContacts.setBaseUrl(changeServerBean.getUrl().trim());
                    if (!JZCommonUtil.isIndependentDeployment()) {
                        experienceBtn.setVisibility(View.VISIBLE);
                    } else {
                        experienceBtn.setVisibility(View.GONE);
                    }
                    baseUrlChanged = true;
                    String changedServerName = changeServerBean.getName();
                    urlData.setCurrentUrlDic(changeServerBean);
                    String logonTo = getString(R.string.logonTo, changedServerName);
                    choose_server_current.setText(logonTo);
                }
                // The server is removed from the model list and the adapter data, and the model is
                // saved as Base64 JSON.
                serverList.remove(position - 1);
                adapter.getData().remove(position);
                String jsonString = gson.toJson(JZNetContacts.rememberedUserModel);
                String s64 = JZCommonUtil.base64StringFromText(LoginActivity.this, jsonString);
                fileManager.writeToFile(fileManager.RemeberedUsersFilePath, s64);
                adapter.notifyDataSetChanged();
            }
        });
        lv.setAdapter(adapter);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams
                .WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setContentView(view);

        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The popup is wrap-content in both directions and sits at the bottom of the window,
        // raised by the anchor's measured height.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, v.getMeasuredHeight());

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is always dismissed first. Position 0 opens the add-server dialog
                // instead of choosing a server.
                popupWindow.dismiss();
                if (position == 0) {
                    showAddServerDialog();
                    return;
                }
                String chosen = adapter.getData().get(position);
                // rememberedUserModel is non-null here: without it only the add entry at position
                // 0 exists, and that position returns above.
                RememberedUserModel.ServerUrlData urlDataBean = rememberedUserModel.getUrlMap();
                List<RememberedUserModel.UrlBean> urlList = urlDataBean.getUrlDicList();
                RememberedUserModel.UrlBean chosenBean = null;
                // The first saved server whose name equals the chosen label wins.
                for (RememberedUserModel.UrlBean urlBean : urlList) {
                    if (urlBean.getName().equals(chosen)) {
                        chosenBean = urlBean;
                        break;
                    }
                }
                // Switching server trims and sets the base URL, marks baseUrlChanged, updates the
                // experience button and the label, records the choice as the current entry and
                // saves the model.
                JZNetContacts.setBaseUrl(chosenBean.getUrl().trim());
                baseUrlChanged = true;
                if (!JZCommonUtil.isIndependentDeployment()) {
                    experienceBtn.setVisibility(View.VISIBLE);
                } else {
                    experienceBtn.setVisibility(View.GONE);
                }
                String currentServerName = chosenBean.getName();
                String logonTo = getString(R.string.logonTo, currentServerName);
                choose_server_current.setText(logonTo);
                urlDataBean.setCurrentUrlDic(chosenBean);
                String jsonString = gson.toJson(JZNetContacts.rememberedUserModel);
                String s64 = JZCommonUtil.base64StringFromText(LoginActivity.this, jsonString);
                fileManager.writeToFile(fileManager.RemeberedUsersFilePath, s64);
            }
        });
    }

    /**
     * Shows a dialog for a new server name and URL. It checks the input, makes it the current
     * server and saves it to the remembered-user data.
     */
    public void showAddServerDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_server, null);
        final TextInputEditText serverNameEt = (TextInputEditText) view.findViewById(R.id
                .serverNameEt);
        final TextInputEditText serverUrlEt = (TextInputEditText) view.findViewById(R.id
                .serverUrlEt);
        final TextInputLayout serverNameLayout = (TextInputLayout) view.findViewById(R.id
                .serverNameLayout);
        final TextInputLayout serverUrlLayout = (TextInputLayout) view.findViewById(R.id
                .serverUrlLayout);
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle(R.string.addServers);
        builder.setView(view);
        builder.setPositiveButton(R.string.sure, null);
        builder.setNegativeButton(R.string.cancel, null);
        // The positive button's listener is replaced after show(), so a click no longer closes the
        // dialog on its own. Validation errors keep it open, and dismiss() at the end closes it
        // only on success.
        final AlertDialog dialog = builder.show();
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serverName = serverNameEt.getText().toString();
                String serverUrl = serverUrlEt.getText().toString();
                final RememberedUserModel rememberedUserModel = JZNetContacts.rememberedUserModel;
                // JZNetContacts.rememberedUserModel is dereferenced directly, so it must exist
                // before this dialog is used.
                RememberedUserModel.ServerUrlData urlDataBean = rememberedUserModel.getUrlMap();
                // With both fields filled, a missing URL map or list is created and attached to
                // the model, so urlDataBean is non-null from here on. A name equal to any saved
                // name, or a URL equal to any saved URL, puts an error on that field and clears
                // the other one.
                if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(serverUrl)) {
                    List<RememberedUserModel.UrlBean> urlList = null;
                    if (urlDataBean != null) urlList = urlDataBean.getUrlDicList();
                    else {
                        urlDataBean = new RememberedUserModel.ServerUrlData();
                        rememberedUserModel.setUrlMap(urlDataBean);
                    }
                    if (urlList == null) {
                        urlList = new ArrayList<>();
                        urlDataBean.setUrlDicList(urlList);
                    }
                    for (RememberedUserModel.UrlBean urlBean : urlList) {
                        String exitName = urlBean.getName();
                        if (exitName != null && exitName.equals(serverName)) {
                            serverNameLayout.setError(getString(R.string.serverNameRepeat));
                            serverUrlLayout.setError("");
                            return;
                        }
                        String exitUrl = urlBean.getUrl();
                        if (exitUrl != null && exitUrl.equals(serverUrl)) {
                            serverNameLayout.setError("");
                            serverUrlLayout.setError(getString(R.string.serverUrlRepeat));
                            return;
                        }
                    }
                } else {
                    // Exactly one field is empty or both are. In every case one of these two
                    // returns fires, with the name checked first, so the code below runs only with
                    // both fields filled.
                    if (TextUtils.isEmpty(serverName)) {
                        serverNameLayout.setError(getString(R.string
                                .alertInputWholeServerMessaage));
                        serverUrlLayout.setError("");
                        return;
                    }
                    if (TextUtils.isEmpty(serverUrl)) {
                        serverNameLayout.setError("");
                        serverUrlLayout.setError(getString(R.string.alertInputWholeServerMessaage));
                        return;
                    }
                }
                RememberedUserModel.UrlBean urlBean = new RememberedUserModel.UrlBean();
                if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                    serverUrl = "http://" + serverUrl;
                }
                urlBean.setUrl(serverUrl);
                urlBean.setName(serverName);
                // The new server becomes current at once: base URL, experience button, flag and
                // label are updated before it is appended to the list.
                JZNetContacts.setBaseUrl(urlBean.getUrl().trim());
                if (!JZCommonUtil.isIndependentDeployment()) {
                    experienceBtn.setVisibility(View.VISIBLE);
                } else {
                    experienceBtn.setVisibility(View.GONE);
                }
                baseUrlChanged = true;
                String logonTo = getString(R.string.logonTo, serverName);
                choose_server_current.setText(logonTo);
                urlDataBean.setCurrentUrlDic(urlBean);
                List<RememberedUserModel.UrlBean> urlDicList = urlDataBean.getUrlDicList();
                if (urlDicList == null) urlDicList = new ArrayList<>();
                urlDicList.add(urlBean);
                urlDataBean.setUrlDicList(urlDicList);
                Gson gson = JZCommonUtil.getGson();
                JZFilesManager filesManager = JZFilesManager.getInstanse();
                String jsonString = gson.toJson(JZNetContacts.rememberedUserModel);
                String s64 = JZCommonUtil.base64StringFromText(LoginActivity.this, jsonString);
                // The Base64 JSON is written to the "rememberedUsers" documents path obtained from
                // JZFilesManager.
                filesManager.writeToFile(JZFilesManager.getPathForDocuments(LoginActivity.this, "rememberedUsers"), s64);
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An experience account picked in ExperienceActivity logs in right away with the returned
        // tenant and user names and an empty password.
        if (requestCode == JZActivityRequestCode.SELECT_EXPERIENCE_ACCOUNT && resultCode == RESULT_OK) {
            String tenantName = data.getStringExtra("tenantName");
            String userName = data.getStringExtra("userName");
            JZProgressHUD.hudExecutingWithMessage(this, getString(R.string.alertLandingOn));
            presenter.login(tenantName, userName, "");
        }
    }

    /**
     * Written only in onLoginCompleted, where a successful login resets it to zero.
     */
    private int logonFailTimes = 0;
}
