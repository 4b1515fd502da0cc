/*
 * Login screen: it binds the tenant, user name and password fields and two option boxes, hands the
 * entered values to a LoginModel, and on a login success order opens TabActivity and closes
 * itself. LoginModel and ExperienceTenantsModel report back through onDownLoadComplete, where an
 * UPDATA order from LoginModel refills the form from its LoginBean. Orders delivered to onEvent
 * and addressed to TAG either switch the login button to a check-code dialog or refresh the server
 * label. A FINISH_LOGINPAGE order on the main thread closes the screen. The check-code dialog
 * returns its input through defaultCallback, which stores it on the model and retries toLogin.
 */
package com.jz.bpm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.LoginBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.custom_view.JZProgressBar;
import com.jz.bpm.component.model.ExperienceTenantsModel;
import com.jz.bpm.component.model.LoginModel;
import com.jz.bpm.component.panel.JZListMenuPop;
import com.jz.bpm.component.panel.LoginCheckCodeDialog;
import com.jz.bpm.component.panel.LoginChooseServerDialog;
import com.jz.bpm.module.menu.controller.activity.LeadFirstActivity;
import com.jz.bpm.module.menu.controller.activity.TabActivity;
import com.jz.bpm.util.StringUtil;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

public class LoginActivity extends JZBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,JZNetRequestListener, JZDefaultCallbackListener, JZOnItemClickListener {

    /**
     * Receiver name that onEvent matches against; only orders addressed to this value are handled
     * there.
     */
    public static final String TAG = "LoginActivity";
    /**
     * Intent extra key that carries the auto-login flag from toLoginActivity to onCreate.
     */
    static String KEY_ISRUN = "IS_RUN";

    private Context mContext;

    private EditText userNameET;
    private EditText passwordET;
    private EditText tenantNameET;

    private Button loginBtn;

    private CheckBox loginAutoCB;
    private CheckBox rememberMeCB;

    private TextView chooseServerText;

    LoginModel mLoginModel;

    ExperienceTenantsModel mExperienceTenantsModel;

    LoginCheckCodeDialog mLoginCheckCodeDialog;

    JZListMenuPop mMenuPop;

    /**
     * Set to true by a SHOW_CHECK_CODE order and never cleared in this class, so from then on each
     * login tap opens the check-code dialog instead of calling toLogin directly.
     */
    boolean isShowCheckCdoe = false;

    boolean isRunAutoLogin = true;//是否运行自动登录

    /**
     * Starts this screen from another activity; onCreate reads the flag back, and a launch without
     * the extra defaults to true.
     */
    public static void toLoginActivity(Activity activity,boolean isRunAutoLogin){
        Intent intent = new Intent(activity,LoginActivity.class);
        intent.putExtra(KEY_ISRUN,isRunAutoLogin);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        mContext = this;

        userNameET = (EditText) findViewById(R.id.username_ET);
        tenantNameET = (EditText) findViewById(R.id.corporation_name_ET);
        passwordET = (EditText) findViewById(R.id.password_ET);

        loginAutoCB = (CheckBox) findViewById(R.id.login_auto_CB);
        loginAutoCB.setOnCheckedChangeListener(this);

        rememberMeCB = (CheckBox) findViewById(R.id.remember_me_CB);
        rememberMeCB.setOnCheckedChangeListener(this);

        loginBtn = ((Button) findViewById(R.id.login_Btn));
        loginBtn.setOnClickListener(this);

        chooseServerText = ((TextView) findViewById(R.id.choose_server));
        chooseServerText.setOnClickListener(this);

        findViewById(R.id.textView_experience).setOnClickListener(this);

        mLoginModel = new LoginModel(this,this);

        // Experience tenant data is requested once here; the experience link later passes whatever
        // dataString holds at click time.
        mExperienceTenantsModel = new ExperienceTenantsModel(this,this);
        mExperienceTenantsModel.getData();

        mLoginCheckCodeDialog = new LoginCheckCodeDialog(mContext,this);

        JZProgressBar.newInstance((SmoothProgressBar)findViewById(R.id.smoothprogress));
        JZProgressBar.closeProgressBar();//防止程序开始时的进度条显示

        isRunAutoLogin = getIntent().getBooleanExtra(KEY_ISRUN,true);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        LeadFirstActivity.toLeadFirstActivity(this,LeadFirstActivity.TIPS.LOGIN);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so LoginModel.init receives the launch flag
        // again each time the screen returns to the foreground.
        mLoginModel.init(isRunAutoLogin);
    }

    /**
     * 更新界面信息
     * @param loginBean
     */
    private void updata(LoginBean loginBean){
        // A null bean leaves the form untouched.
        if (loginBean != null){

            // If this changes auto-login to checked, onCheckedChanged also checks remember-me, but
            // the next line then overwrites remember-me with the bean's own value.
            loginAutoCB.setChecked(loginBean.isAutoLogin());

            rememberMeCB.setChecked(loginBean.isRemmberMe());

            userNameET.setText(loginBean.getUserName());

            tenantNameET.setText(loginBean.getTenantName());

            passwordET.setText(loginBean.getPassword());


            // Moves each cursor to the end of the restored text.
            userNameET.setSelection(userNameET.length());
            tenantNameET.setSelection(tenantNameET.length());
            passwordET.setSelection(passwordET.length());

            updataServerName();
        }
    }

    /**
     * 更新服务器名称
     */
    private void updataServerName(){
        // The label reads the current_server string, a colon, then the URL name of the global
        // server bean.
        chooseServerText.setText(mContext.getResources().getString(R.string.current_server) + ":" + GlobalVariable.getServerBean().getUrlName());
    }

    @Override
    public void onEvent(EventOrder eventOrder) {
        super.onEvent(eventOrder);

        if (eventOrder.getReceiver().equals(TAG)){
            if (eventOrder.getOrder().equals("SHOW_CHECK_CODE")){
                isShowCheckCdoe = true;
            }

            if (eventOrder.getOrder().equals("UPDATA_SERVER_NAME")){
                updataServerName();
            }
        }
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);

        // Unlike onEvent there is no receiver check here: any FINISH_LOGINPAGE order closes this
        // screen.
        if (event.getOrder().equals("FINISH_LOGINPAGE")){
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginBtn) {

            if (isShowCheckCdoe) {
                mLoginCheckCodeDialog.show();
            }else {
                toLogin();
            }
        }

        if (v == chooseServerText) {
            LoginChooseServerDialog dialog = new LoginChooseServerDialog(mContext);
            dialog.show();
        }

        if (v.getId() == R.id.textView_experience){//体验教程

            ChooseExperienceTypeActivity.toChooseExperienceTypeActivity(this,mExperienceTenantsModel.dataString);
        }
    }

    public void toLogin() {
        String tenant = tenantNameET.getText().toString().trim();
        String username = userNameET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();
        boolean auto = loginAutoCB.isChecked();
        boolean remmberme = rememberMeCB.isChecked();


        // Fields are checked in the order tenant, user name, password; the first one StringUtil
        // reports as empty gets a toast, and nothing is sent.
        if (StringUtil.isNullByInputString(tenant, this)){
            StringUtil.showToast(this,"请输入机构名");
        }else if (StringUtil.isNullByInputString(username, this)){
            StringUtil.showToast(this,"请输入用户名");
        }else if (StringUtil.isNullByInputString(password, this)){
            StringUtil.showToast(this,"请输入密码");
        }else {
            // Values go onto the model first because the request below is built from the model's
            // LoginBean.
            mLoginModel.setPassword(password);
            mLoginModel.setTenantName(tenant);
            mLoginModel.setUserName(username);
            mLoginModel.setAutoLogin(auto);
            mLoginModel.setRemmberMe(remmberme);

            JZProgressBar.showProgressBar();
            mLoginModel.getData(mLoginModel.getmLoginBean());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking auto-login forces remember-me on; unchecking auto-login leaves remember-me as
        // it is.
        if (buttonView == loginAutoCB) {
            if (isChecked) {
                rememberMeCB.setChecked(true);
            }
        }else if (buttonView == rememberMeCB) {
        }
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        // A LoginModel UPDATA order refills the form; a Login_onSuccess order from any other
        // requester enters the main screen.
        if (reqsName.equals("LoginModel")) {
            if (order.getOrder().equals("UPDATA")){
                updata(mLoginModel.getmLoginBean());
            }
        }else {
            if (order.getOrder().equals("Login_onSuccess")){
                intoMainActivity();
            }
        }
    }

    public void intoMainActivity(){
        Intent intent = new Intent(this, TabActivity.class);
        startActivity(intent);

        // Finishing removes the login screen, so going back from TabActivity does not return to
        // it.
        finish();
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
        if (key.equals("LoginCheckCodeDialog")) {
            // The check code is stored before toLogin runs, so it is on the model when the request
            // is made. The dialog is dismissed even when toLogin stops on an empty field.
            String checkCode = event.getValue().toString();
            mLoginModel.setCheckCode(checkCode);
            toLogin();
            mLoginCheckCodeDialog.dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view instanceof ImageView){

            System.out.print(position);
        }
    }
}
