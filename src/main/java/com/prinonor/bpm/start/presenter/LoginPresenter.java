/*
 * Runs the network and storage side of the login screen and reports every outcome back through the
 * LoginView callbacks. Position lists come from a QR code key or an app URL and are shown by
 * starting PositionListActivity for a result. A tenant/phone/password login or a tenant change
 * yields a token, which goes back through getTokenCompleted. A later profile fetch, an experience
 * sign-in or a personal profile fetch fills the shared current-user model in JZNetContacts, saves
 * it, and reloads configuration and download lists. These flows end in onLoginCompleted. init and
 * setLoginView must both be called before any request, because most paths dereference the view,
 * the file manager or the Gson field.
 */
package com.prinonor.bpm.start.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.common.dataModels.IMToken;
import com.prinonor.bpm.common.dataModels.TokenBean;
import com.prinonor.bpm.common.dataModels.UsersMeInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.dataModels.JZLoginDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.start.ui.PositionListActivity;
import com.prinonor.bpm.start.view_interface.LoginView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.TokenUtil;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds mutable state shared by all flows: the attached view, the activity given to init, the last
 * token from login, and the file manager and Gson from init. The Rx subscriptions deliver their
 * results on the Android main thread.
 */
public class LoginPresenter {
    /**
     * Becomes null after setNull; most response callbacks compare it against null and return
     * early, so late responses after the screen is gone are dropped.
     */
    private LoginView loginView;
    /**
     * Read only in changeTenant, to fetch the refresh token; every other flow uses
     * loginView.activity() instead.
     */
    private Activity mActivity;
    /**
     * Written only by login's onNext; changeTenant passes its token straight to the view and
     * leaves this field unchanged.
     */
    private TokenBean tokenBean;
    private JZFilesManager filesManager;
    private Gson gson;

    /**
     * Passed as the public key argument to JZCommonUtil.RSAEncrypt in forExperienceSignIn, its
     * only use.
     */
    private String publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0b6g0lsccrxzNsOgAsa6TAOntiFpQKHBqVSq/NspdcvRb2DEUM1pIzOab0vTCa41YhZE+iOKl4NbuBeXqwbpMm7BKkJxO9AvvE2+W5ocQFloJs/+3pIDfZA/XDJMCZxhgX/E9gmRsgnP43Czds87nGCyfjhp8fcjP5isHwiDnYoTxhK1Ak5JH4cJFjrt6DlHsKtOH+iNExWxvur58GzxyZuPmnGn3I7cFRLRRTZSqma9jDkSe9e9G59HOONmVRQ/S55hmf2xsN9WKnCk4ar7T/f6kXtBgZwu9PTMIM6Yv3xUVIjhW5rszGSqWBoQhUPB7hl6nQgCJsJH2i8ONv0DLQIDAQAB";

    public void setLoginView(LoginView loginView){
        this.loginView = loginView;
    }


    public void setFilesManager(JZFilesManager filesManager) {
        this.filesManager = filesManager;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /**
     * Must run before saveLoginInfo, saveUserInfo or changeTenant. Those read filesManager, gson
     * or mActivity, and each would throw a NullPointerException if init had not run.
     */
    public void init(Activity activity){
        this.mActivity = activity;
        setFilesManager(JZFilesManager.getInstanse());
        setGson(JZCommonUtil.getGson());
    }

    /**
     * Clears the file manager and Gson only when a view is still attached. A second call, or a
     * call made before setLoginView, leaves both references in place.
     */
    public void setNull(){
        if(this.loginView!=null){
            this.loginView = null;
            this.gson = null;
            this.filesManager = null;
        }
    }

    /**
     * Scans in list order and returns the first bean whose tenant name and user name both equal
     * the arguments, or null if none does. Beans with a null tenant or user name are skipped
     * instead of compared. For example, with beans (T1,a) and (T1,b), the arguments (T1,b) return
     * the second bean. A null list throws when the for-each starts.
     */
    private RememberedUserModel.UserBean findUserInArray(List<RememberedUserModel.UserBean> userBeans,String tanentName,String userName){
        for (RememberedUserModel.UserBean userBean :userBeans){
            String currentTenantName = userBean.getTenantName();
            String currentUserName = userBean.getUserName();
            if((currentTenantName!=null)&&(currentTenantName.equals(tanentName))){
                if((currentUserName!=null)&&(currentUserName.equals(userName))){
                    return userBean;
                }
            }
        }
        return null;
    }

    /**
     * 根据二维码Key获取体验版的岗位列表
     * @param qrCodeKey 二维码Key
     */
    public void getTenantExperiencePositionsByQRCodeKey(String qrCodeKey) {
        // Shows the loading indicator here; each callback hides it again, unless the view has
        // already been detached.
        loginView.showLoading("加载中");
        RequestParams params = new RequestParams();
        // The action, the QR key and a version number of 1.0, stored as a Double, are the only
        // request parameters.
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetTenantExperience);
        params.put(JZNetContacts.KEY_QRCodeKey,qrCodeKey);
        params.put("v",Double.valueOf(1.0));
        // TypeToken keeps the full generic type at runtime, so the connecter can deserialize the
        // body into a JZNetDataModel holding a list of string maps. The unchecked cast in
        // successBlock depends on this type.
        Type type = new TypeToken<JZNetDataModel<ArrayList<LinkedTreeMap<String,String>>>>(){}.getType();

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(),params, type,new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object success, String extra) {
                JZNetDataModel<ArrayList<LinkedTreeMap<String,String>>> result = (JZNetDataModel<ArrayList<LinkedTreeMap<String,String>>>)success;

                if(loginView==null) {
                    return;
                }
                loginView.hideLoading();

                //如果响应的数据为空
                if(result == null){
                    return;
                }

                ArrayList<LinkedTreeMap<String,String>> dataDic = result.getData();


                // The list is put in the bundle under the key "positionList". ArrayList and Gson's
                // LinkedTreeMap are both Serializable, so the position maps survive the Intent.
                Intent intent = new Intent(loginView.activity(), PositionListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("positionList",dataDic);
                intent.putExtras(bundle);

                // Request code 125 is also used by getAppPositions, so the activity's
                // onActivityResult handles both position pickers through the same code.
                loginView.activity().startActivityForResult(intent,125);
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // The request error is logged, and its message is shown in a short toast on the
                // view's activity.
                JZLogUtils.e(e);

                //获取错误信息
                String msg = e.getMessage();
                if(loginView==null){
                    return;
                }
                loginView.hideLoading();

                //弹出提示
                Toast.makeText(loginView.activity() , msg,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void networkErrorBlock(Exception e) {
                // A network error is handled the same way as a request error: log it, hide the
                // loader, then show the exception message in a toast.
                JZLogUtils.e(e);
                if(loginView==null) {
                    return;
                }
                loginView.hideLoading();
                //弹出提示
                Toast.makeText(loginView.activity() , e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * Builds a JSON object of tenantId, positionId and the current time in milliseconds, encrypts
     * it with RSA using publicKeyStr, and sends the result together with a second timestamp. If
     * encryption throws, the stack trace is printed and the request is still sent with the initial
     * value.
     */
    public void forExperienceSignIn(final String tenantId, final String positionId,final String appType,final String appName){
        loginView.showLoading("正在登录");
        Map<String,Object> signInParams = new HashMap<>();
        signInParams.put("tenantId",tenantId);
        signInParams.put("positionId",positionId);
        // The payload timestamp and the request timestamp are two separate Calendar reads, so they
        // can differ by a few milliseconds.
        signInParams.put("timestamp",Calendar.getInstance().getTimeInMillis());
        // A fresh Gson instance is used here, so this step does not depend on the field that init
        // sets and setNull clears.
        String s = new Gson().toJson(signInParams);
        String encryptedPassword = "";
        try {
            encryptedPassword = JZCommonUtil.RSAEncrypt(publicKeyStr,s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs the call on the IO scheduler and delivers on the main thread. Unlike login, this
        // chain has no lifecycle binding, so the detached-view checks below are what guard the
        // callbacks.
        RetrofitFactory.getInstance()
                .forExperienceSignIn(Calendar.getInstance().getTimeInMillis(),encryptedPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<JZLoginDataModel>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        // Reports failure with the fixed message string "netWorkError" plus the
                        // caller's appType and tenantId. This path does not call hideLoading
                        // itself.
                        JZLogUtils.e(LoginPresenter.this.getClass().getSimpleName(), e);
                        if(loginView==null){
                            return;
                        }
                        loginView.onLoginCompleted(false,"netWorkError",appType,tenantId);
                    }

                    @Override
                    public void onNext(JZNetDataModel<JZLoginDataModel> jzLoginDataModel) {
                        // If the server says it did not succeed, the loader is hidden and the
                        // server's message is passed to onLoginCompleted, leaving the current-user
                        // model unchanged.
                        boolean success = jzLoginDataModel.isSuccess();
                        if(!success){
                            JZLogUtils.d(getClass().getSimpleName(),"登录失败: "+jzLoginDataModel.getMessage());

                            if(loginView==null){
                                return;
                            }
                            loginView.hideLoading();
                            loginView.onLoginCompleted(false,jzLoginDataModel.getMessage(),appType,tenantId);
                            return;
                        }
                        JZLogUtils.d(getClass().getSimpleName(),"----------登录成功----------");

                        JZLoginDataModel loginDataModel = jzLoginDataModel.getData();
                        // The active flag and all the model fields below are updated before the
                        // view check, so the in-memory user changes even if the screen has gone
                        // away.
                        JZNetContacts.userActive = true;

                        //存储当前用户信息
                        JZUserModel currentUserModel = JZNetContacts.getCurrentUser();

                        currentUserModel.setUserRealName(loginDataModel.getUser().getName());
                        currentUserModel.setUserId(loginDataModel.getUser().getId());
                        currentUserModel.setEmail(loginDataModel.getUser().getEmail());
                        currentUserModel.setRongUserId(loginDataModel.getRongUserId());
                        currentUserModel.setPositionId(loginDataModel.getUser().getCurrentPositionId());

                        //保存用户头像信息
                        currentUserModel.setGender(loginDataModel.getUser().getGender());
                        currentUserModel.setHeadImage(loginDataModel.getUser().getHeadImage());
                        currentUserModel.setEmployeeNO(loginDataModel.getUser().getEmployeeNO());

                        /**
                         * 判断返回的公司名称是否为空,如果为空那么显示公司简称,如果不为空,那么显示公司全称
                         */
                        String companyFullName = loginDataModel.getTenant().getCompanyFullName();
                        // Prefers the full company name and falls back to the display name when
                        // the full name is null or empty. For example, a full name of "" with a
                        // display name of "ACME" stores "ACME".
                        currentUserModel.setTenantRealName(TextUtils.isEmpty(companyFullName) ? loginDataModel.getTenant().getDisplayName() : companyFullName);
                        currentUserModel.setGISProvider(loginDataModel.getTenant().getGISProvider());
                        currentUserModel.setTenantId(loginDataModel.getTenant().getId());
                        currentUserModel.setLocalDate(loginDataModel.getLocalDate());
                        currentUserModel.setOSSDeployTarget(loginDataModel.getTenant().getOSSDeployTarget());
                        //保存人脸识别打卡状态
                        currentUserModel.setEnableFaceRecognition(loginDataModel.getTenant().isEnableFaceRecognition());
                        currentUserModel.setOuName(loginDataModel.getPositionInfo().getOUName());
                        currentUserModel.setRankName(loginDataModel.getPositionInfo().getRankName());
                        currentUserModel.setCurrentPositionName(loginDataModel.getPositionInfo().getPositionName());
                        //保存所有岗位信息
                        currentUserModel.setPositionsArray(loginDataModel.getPositionInfo().getUserPositions());
                        currentUserModel.setPositionDuty(loginDataModel.getPositionInfo().getPositionDuty());

                        currentUserModel.setRongCloudAppKey(loginDataModel.getRongCloudAppKey());
                        currentUserModel.setRongCloudToken(loginDataModel.getRongCloudToken());
                        currentUserModel.setJiguangAppKey(loginDataModel.getJiguangAppKey());
                        currentUserModel.setPrivateCloudId(loginDataModel .getPrivateCloudId());
                        currentUserModel.setMessagePushProvider(loginDataModel.getMessagePushProvider());

                        currentUserModel.setAppName(appName);

                        // If the view has been detached by this point, nothing is persisted, the
                        // download state is not reloaded and no completion is reported.
                        if(loginView==null){
                            return;
                        }
                        // This sign-in clears the stored company name and logo URL, whereas
                        // saveUserInfo for a tenant login writes them from the response.
                        SPUtils.setParam(loginView.activity(),"CompanyName","");
                        SPUtils.setParam(loginView.activity(),"CompanyLogoUrl","");

                        //重新从文件中读取用户配置文件
                        filesManager.initDirs(loginView.activity());
                        // Reloads the per-user configuration after initDirs has set up the
                        // directories for this activity. A missing or unreadable object reads as
                        // null and is replaced by an empty map, so later lookups never see null.
                        JZNetContacts.userConfigurationDic = (HashMap) filesManager.readObject(filesManager.UserConfigurationFilePath);
                        if(JZNetContacts.userConfigurationDic==null){
                            JZNetContacts.userConfigurationDic = new HashMap<>();
                        }

                        //刷新公司元素数据
                        JZDataService.getInstanse().freshGlobalBaseMessages();

                        //保存是否自动登录
                        JZNetContacts.getCurrentUser().setRememberMe(false);
                        //立即将当前用户信息写入文件
                        JZNetContacts.saveCurrentUser();

                        //如果baseUrl改变了,
                        if(loginView.isBaseUrlChanged()){
                            //删除后台已下载文件
                            JZFilesManager.deleteAllForDocumentsDir(filesManager.UserDir);
                        }
                        //初始化文件下载管理器
                        //加载下载好的文件
                        JZFilesDownloadManage.sharedFilesDownloadManage(loginView.activity()).loadFinishedFiles();
                        //加载未下载完成的文件
                        JZFilesDownloadManage.sharedFilesDownloadManage(loginView.activity()).loadTempFiles();

                        // Success is reported with a null message, and the appType and tenantId
                        // the caller passed in are echoed back.
                        loginView.onLoginCompleted(true,null,appType,tenantId);
                    }
                });

    }

    /**
     * Requests an arbitrary URL with no parameters. It expects a data object that can contain
     * "positions", "tenantId", "appName" and "type", and opens the position list from those
     * values.
     */
    public void getAppPositions(String url, final String tenantId) {
        loginView.showLoading("加载中");
        Type type = new TypeToken<JZNetDataModel<LinkedTreeMap>>(){}.getType();

        JZInternetConnecter.requestWithUrl(url,new RequestParams(),type,new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object success, String extra) {
                JZLogUtils.d("getAppPositions",success.toString());
                JZNetDataModel<LinkedTreeMap> result = (JZNetDataModel<LinkedTreeMap>)success;

                if(loginView==null) {
                    return;
                }
                loginView.hideLoading();

                //如果响应的数据为空
                if(result== null||result.getData()==null) {
                    return;
                }

                // Returns quietly when data is not a LinkedTreeMap, leaving the loader hidden and
                // nothing opened.
                if(!(result.getData() instanceof LinkedTreeMap)||loginView==null){
                    return;
                }

                LinkedTreeMap dataDic = result.getData();

                ArrayList<LinkedTreeMap<String,String>> data = new ArrayList<>();
                // A response without "positions" still opens the picker, but with an empty list.
                if(dataDic.containsKey("positions")){
                    // The unchecked cast assumes "positions" holds a collection of maps; any other
                    // value type throws a ClassCastException here.
                    data.addAll((Collection<LinkedTreeMap<String,String>>)dataDic.get("positions"));
                }


                Intent intent = new Intent(loginView.activity(), PositionListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("positionList",data);

                // tenantId and type are cast to String, so a non-string value throws. appName goes
                // through toString instead, so a numeric 3 that Gson parsed as a Double becomes
                // "3.0", and a missing value becomes "".
                bundle.putString("TenantId",(String)dataDic.get("tenantId"));
                Object appNameValue = dataDic.get("appName");
                bundle.putString("appName",appNameValue!=null?appNameValue.toString():"");
                bundle.putString("appType",(String)dataDic.get("type"));

                intent.putExtras(bundle);

                loginView.activity().startActivityForResult(intent,125);
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(getClass().getSimpleName(),e.getMessage());
                //获取错误信息
                String msg = e.getMessage();
                if(loginView==null) {
                    return;
                }
                loginView.hideLoading();
                // Errors come back through onLoginCompleted with an empty appType, not as a toast
                // as in the QR flow.
                loginView.onLoginCompleted(false,msg,"",tenantId);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(getClass().getSimpleName(),e.getMessage());
                if(loginView==null) {
                    return;
                }
                loginView.hideLoading();
                loginView.onLoginCompleted(false,e.getMessage(),"",tenantId);
            }
        }));
    }

    /**
     * The request is composed with the activity's bindToLifecycle transformer, so the subscription
     * is tied to that activity's lifecycle. The token result comes back through getTokenCompleted,
     * not onLoginCompleted.
     */
    public void login(final String tenantNameStr,final String phoneNumberStr,final String passwordStr){

        loginView.showLoading("加载中");
        RetrofitFactory.getInstance()
                .login(tenantNameStr,phoneNumberStr,passwordStr)
                .compose(loginView.activity().<TokenBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenBean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e("Login", e.getMessage());
                        if(loginView==null){
                            return;
                        }
                        // Failure passes a null token and the exception message. The loader is
                        // left for the view to handle.
                        loginView.getTokenCompleted(false,null,e.getMessage());
                    }

                    @Override
                    public void onNext(TokenBean tokenBean) {
                        // The token is stored, and the tenant/phone pair is moved to the front of
                        // the remembered logins, before the view check runs.
                        setTokenBean(tokenBean);
                        //保存用户登录信息
                        saveLoginInfo(tenantNameStr,phoneNumberStr,passwordStr);
                        if(loginView==null){
                            return;
                        }
                        loginView.getTokenCompleted(true,tokenBean,"");
                    }
                });
    }

    /**
     * Returns the first bean whose user name equals the phone number, or null when the phone is
     * null or empty, the list is null, or nothing matches. The phone number is the receiver of
     * equals, so beans with a null user name simply do not match.
     */
    public RememberedUserModel.UserBean findUserBeanByPhoneNumber(String phoneNumberStr, List<RememberedUserModel.UserBean> wantedPhoneNumberList) {
        RememberedUserModel.UserBean wantedUserBean = null;
        if((!TextUtils.isEmpty(phoneNumberStr))&&(wantedPhoneNumberList!=null)){
            for (RememberedUserModel.UserBean currentUserBean:wantedPhoneNumberList){
                if(phoneNumberStr.equals(currentUserBean.getUserName())){
                    wantedUserBean = currentUserBean;
                    //结束循环
                    break;
                }
            }
        }
        return wantedUserBean;
    }

    /**
     * Looks up the user list stored under the tenant name. It returns null for an empty name, a
     * null map or a missing key.
     */
    public List<RememberedUserModel.UserBean> findTenantListByTenantName(String tenantNameStr, Map<String, List<RememberedUserModel.UserBean>> wantedTenantMap) {
        List<RememberedUserModel.UserBean> wantedTenantList = null;
        if((!TextUtils.isEmpty(tenantNameStr))&&(wantedTenantMap!=null)){
            //判断当前Map中是否有相同的租户
            if(wantedTenantMap.containsKey(tenantNameStr)){
                wantedTenantList = wantedTenantMap.get(tenantNameStr);
            }
        }
        return wantedTenantList;
    }

    /**
     * Returns the first map in the list that has the tenant name as a key, or null. Each of these
     * maps holds one tenant name mapped to its remembered users.
     */
    public Map<String, List<RememberedUserModel.UserBean>> findTenantMapByTenantName(String tenantNameStr, List<Map<String, List<RememberedUserModel.UserBean>>> mapList) {
        Map<String, List<RememberedUserModel.UserBean>> wantedTenantMap = null;
        if((!TextUtils.isEmpty(tenantNameStr))&&(mapList!=null)){
            for (Map<String, List<RememberedUserModel.UserBean>> map : mapList){
                //判断当前mapList中有没有判断是否有相同的租户
                if(map.containsKey(tenantNameStr)){
                    wantedTenantMap = map;
                    //结束循环
                    break;
                }
            }
        }
        return wantedTenantMap;
    }

    /**
     * 保存租户名和用户名到本地文件中
     */
    private void saveLoginInfo(String tenantNameStr,String phoneNumberStr,String passwordStr){
        // Two branches. An empty tenant name with a non-empty phone updates the phone-only list.
        // Any other combination, including both empty, goes to the per-tenant maps. In both cases
        // the login just used is moved to index 0. The whole remembered model is then written to
        // its file.
        RememberedUserModel currentRemeberedUserModel = JZNetContacts.rememberedUserModel;
        if((TextUtils.isEmpty(tenantNameStr))&&(!TextUtils.isEmpty(phoneNumberStr))){
            List<RememberedUserModel.UserBean> phoneNumberList = currentRemeberedUserModel.getPhoneNumberList();

            if(phoneNumberList==null){
                phoneNumberList = new ArrayList<>();
            }
            // The list is set back on the model so that a list created just above becomes part of
            // the model before it is filled.
            currentRemeberedUserModel.setPhoneNumberList(phoneNumberList);
            RememberedUserModel.UserBean wantedUserBean = this.findUserBeanByPhoneNumber(phoneNumberStr,phoneNumberList);
            if(wantedUserBean==null){
                wantedUserBean = new RememberedUserModel.UserBean();
                wantedUserBean.setUserName(phoneNumberStr);
            }else{
                //移除掉原来的的电话号码
                phoneNumberList.remove(wantedUserBean);
            }
            //不论以电话号码登录的用户信息是否已经存在,都需要重新置顶
            phoneNumberList.add(0,wantedUserBean);
        }else{
            //获取租户Map数组
            List<Map<String,List<RememberedUserModel.UserBean>>> tenantMapList = currentRemeberedUserModel.getTenantMap();
            if(tenantMapList==null){
                tenantMapList = new ArrayList<>();
            }
            currentRemeberedUserModel.setTenantMap(tenantMapList);

            //根据tenantNameStr判断是否当前的Map已经存在,如果存在,那么判断一下其中的电话号码信息是否存在
            //如果存在那么读取,如果不存在,那么初始化wantedTenantList
            Map<String,List<RememberedUserModel.UserBean>> wantedTenantMap = this.findTenantMapByTenantName(tenantNameStr,tenantMapList);
            // The tenant's map is moved to the front of tenantMapList as well, so the most
            // recently used tenant comes first.
            if(wantedTenantMap==null){
                wantedTenantMap = new HashMap<>();
            }else{
                //移除旧Map中的内容
                tenantMapList.remove(wantedTenantMap);
            }
            //无论以租户登录的租户是否已经存在,都需要重新置顶
            tenantMapList.add(0,wantedTenantMap);

            // For a newly created map this lookup returns null, which leads to the branch that
            // builds a one-entry user list.
            List<RememberedUserModel.UserBean> wantedTenantList = this.findTenantListByTenantName(tenantNameStr,wantedTenantMap);
            //根据phoneNumber判断当前的tenantMapList中有没有
            if(wantedTenantList==null){
                //初始化wantedTenantList
                wantedTenantList = new ArrayList<>();
                RememberedUserModel.UserBean wantedUserBean = new RememberedUserModel.UserBean();
                wantedUserBean.setTenantName(tenantNameStr);
                wantedUserBean.setUserName(phoneNumberStr);
                wantedTenantList.add(wantedUserBean);
            }else{
                RememberedUserModel.UserBean wantedUserBean = this.findUserBeanByPhoneNumber(phoneNumberStr,wantedTenantList);
                if(wantedUserBean==null){
                    //初始化wantedUserBean
                    wantedUserBean = new RememberedUserModel.UserBean();
                    wantedUserBean.setTenantName(tenantNameStr);
                    wantedUserBean.setUserName(phoneNumberStr);
                }else{
                    //移除掉的原来位置的用户信息
                    wantedTenantList.remove(wantedUserBean);
                }
                //不论以租户登录的用户信息是否已经存在,都需要重新置顶
                wantedTenantList.add(0,wantedUserBean);
            }
            // Writes the list back under the tenant key. A newly created list is only linked into
            // the model by this put.
            wantedTenantMap.put(tenantNameStr,wantedTenantList);

        }
        // Serializes the whole shared remembered model with the field Gson, which init sets, and
        // not just the entry changed above.
        String modelDataJson = gson.toJson(JZNetContacts.rememberedUserModel);

        // The JSON passes through JZCommonUtil.base64StringFromText with the application context,
        // and that result is what goes to the remembered-users file.
        String encryptedText = JZCommonUtil.base64StringFromText(loginView.activity().getApplicationContext(),modelDataJson);
        filesManager.writeToFile(filesManager.RemeberedUsersFilePath,encryptedText);
    }

    //获取用户信息
    public void getLoginUserInfo(final String tenantId){
        RetrofitFactory.getInstance()
                .getLoginUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZLoginDataModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(),"登录失败 :"+e);

                        if(loginView==null){
                            return;
                        }
                        loginView.onLoginCompleted(false,e.getMessage(),"",tenantId);
                    }

                    @Override
                    public void onNext(JZLoginDataModel loginDataModel) {
                        // The check comes first because saveUserInfo and getGlobalData both call
                        // into the view.
                        if(loginView==null){
                            return;
                        }
                        //保存用户数据
                        saveUserInfo(loginDataModel);
                        //去获取全局的数据
                        getGlobalData(tenantId);
                    }
                });

    }

    /**
     * Copies the login response into the shared current-user model, one block per section, and
     * skips any section that is null. It then reloads configuration, saves the user, clears
     * downloads if the base URL changed, refreshes global data and reloads the download lists.
     */
    private void saveUserInfo(JZLoginDataModel loginDataModel) {
        JZLogUtils.d(getClass().getSimpleName(),"----------登录成功----------");

        // The active flag is set before the null check, so it is set even when the response or the
        // current user is null.
        JZNetContacts.userActive = true;

        //存储当前用户信息
        JZUserModel currentUserModel = JZNetContacts.getCurrentUser();

        if(loginDataModel ==null||currentUserModel ==null){
            return;
        }

        JZLoginDataModel.UserBean user = loginDataModel.getUser();
        // The password is taken from the view, not from the response, and is stored on the model,
        // which saveCurrentUser later writes out.
        currentUserModel.setPassword(loginView.getPassword());
        if(user!=null){
            //保存用户信息
            currentUserModel.setUserRealName(user.getName());
            currentUserModel.setUserId(user.getId());
            currentUserModel.setEmail(loginDataModel.getUser().getEmail());
            currentUserModel.setMobile(user.getMobile());
            currentUserModel.setPositionId(user.getCurrentPositionId());

            //保存用户头像信息
            currentUserModel.setGender(user.getGender());
            currentUserModel.setHeadImage(user.getHeadImage());
            currentUserModel.setEmployeeNO(user.getEmployeeNO());
            currentUserModel.setUserLoginName(user.getLoginName());
        }
        JZLoginDataModel.TenantBean tenant = loginDataModel.getTenant();
        if(tenant!=null){
            /**
             * 判断返回的公司名称是否为空,如果为空那么显示公司简称,如果不为空,那么显示公司全称
             */

            String companyFullName = tenant.getCompanyFullName();
            // Uses the same rule as the experience path: an empty full company name falls back to
            // the display name.
            currentUserModel.setTenantRealName(TextUtils.isEmpty(companyFullName) ? tenant.getDisplayName() : companyFullName);
            currentUserModel.setGISProvider(tenant.getGISProvider());
            currentUserModel.setTenantId(tenant.getId());
            currentUserModel.setTenantLoginName(tenant.getName());
            currentUserModel.setLocalDate(loginDataModel.getLocalDate());
            currentUserModel.setOSSDeployTarget(tenant.getOSSDeployTarget());
            //保存人脸识别打卡状态
            currentUserModel.setEnableFaceRecognition(tenant.isEnableFaceRecognition());
            //保存公司名称和公司LOGO图标地址
            String companyName = tenant.getCompanyName();
            // Unlike the experience and personal paths, which clear these two preferences, this
            // path stores the company name and logo URL.
            SPUtils.setParam(loginView.activity(), "CompanyName", companyName);
            SPUtils.setParam(loginView.activity(),"CompanyLogoUrl",tenant.getCompanyLogoUrl());
        }

        JZLoginDataModel.PositionInfoBean positionInfo = loginDataModel.getPositionInfo();
        if(positionInfo!=null){
            currentUserModel.setOuName(positionInfo.getOUName());
            currentUserModel.setRankName(positionInfo.getRankName());
            currentUserModel.setCurrentPositionName(positionInfo.getPositionName());
            //保存所有岗位信息
            currentUserModel.setPositionsArray(positionInfo.getUserPositions());
            currentUserModel.setPositionDuty(positionInfo.getPositionDuty());
        }

        currentUserModel.setRongCloudAppKey(loginDataModel.getRongCloudAppKey());
        // The IM user id is read from getImUserId here, while forExperienceSignIn reads a
        // different getter for the same model field.
        currentUserModel.setRongUserId(loginDataModel.getImUserId());
        currentUserModel.setMessagePushProvider(loginDataModel.getMessagePushProvider());
        currentUserModel.setPrivateCloudId(loginDataModel .getPrivateCloudId());
        currentUserModel.setJiguangAppKey(loginDataModel.getJiguangAppKey());

        //重新从文件中读取用户配置文件
        filesManager.initDirs(loginView.activity());
        // The configuration is reloaded only after initDirs, so the path it reads is set up for
        // the current activity.
        JZNetContacts.userConfigurationDic = (HashMap) filesManager.readObject(filesManager.UserConfigurationFilePath);
        if(JZNetContacts.userConfigurationDic==null){
            JZNetContacts.userConfigurationDic = new HashMap<>();
        }

        //立即将当前用户信息写入文件
        JZNetContacts.saveCurrentUser();

        //如果baseUrl改变了,
        if(loginView.isBaseUrlChanged()){
            //删除后台已下载文件
            JZFilesManager.deleteAllForDocumentsDir(filesManager.UserDir);
        }
        //刷新公司元素数据
        JZDataService.getInstanse().freshGlobalBaseMessages();


        //初始化文件下载管理器
        //加载下载好的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(loginView.activity()).loadFinishedFiles();
        //加载未下载完成的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(loginView.activity()).loadTempFiles();
    }

    /**
     * Loads the contact list after the profile has been saved, then reports the login result.
     */
    private void getGlobalData(final String tenantId) {
        /**
         * 存储用户信息之后获取通讯录;
         * IMToken的请求只被组装,没有被订阅
         */
        RetrofitFactory.getInstance()
                .getIMToken(true)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends IMToken>>() {
                    @Override
                    public Observable<? extends IMToken> call(Throwable throwable) {
                        JZLogUtils.e(getClass().getSimpleName(), throwable);
                        JZLogUtils.e(getClass().getSimpleName(), "获取融云Token失败 :"+throwable);
                        return Observable.just(new IMToken());
                    }
                });

        // A contacts failure is logged and replaced by an empty model, so the chain still emits
        // one value.
        Observable<Boolean> contactsListObservable = DataRepo.getInstance(loginView.activity())
                .getContactList()
                .onErrorReturn(new Func1<Throwable, ExternalContactListModel>() {
                    @Override
                    public ExternalContactListModel call(Throwable throwable) {
                        JZLogUtils.e(getClass().getSimpleName(), throwable);
                        JZLogUtils.e("LoginPresenter", "获取联系人列表失败");
                        return new ExternalContactListModel();
                    }
                })
                .map(new Func1<ExternalContactListModel, Boolean>() {
                    @Override
                    public Boolean call(ExternalContactListModel externalContactListModel) {
                        // The contacts model is discarded; the Boolean only signals that the load
                        // finished. As a result, login is reported successful even when contacts
                        // failed.
                        return true;
                    }
                });

        contactsListObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), e);
                        JZLogUtils.e(getClass().getSimpleName(),"登录失败 :"+e);
                        // Reached only for errors raised after onErrorReturn, because that
                        // operator has already absorbed upstream failures. There is no
                        // detached-view check here.
                        loginView.onLoginCompleted(false, e.getMessage(),"",tenantId);
                    }

                    @Override
                    public void onNext(Boolean b) {
                        // Success is reported with an empty appType and the caller's tenantId.
                        loginView.onLoginCompleted(true, null,"",tenantId);
                    }
                });
    }

    /**
     * Exchanges the refresh token, read from the activity given to init, for a token on another
     * tenant. The tenantId is set on that token so the view receives it along with the token.
     */
    public void changeTenant(final String tenantId) {
        RetrofitFactory
                .getInstance()
                .changeTenant(TokenUtil.getRefreshToken(mActivity),tenantId)
                .compose(loginView.activity().<TokenBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TokenBean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.d(getClass().getSimpleName(),"登录失败: "+e);

                        JZLogUtils.e(getClass().getSimpleName(),e);

                        //发送消息给登录页面
                        loginView.getTokenCompleted(false,null,e.getMessage());
                    }

                    @Override
                    public void onNext(TokenBean tokenBean) {
                        tokenBean.setTenantId(tenantId);
                        loginView.getTokenCompleted(true,tokenBean,"");
                    }
                });

    }

    public TokenBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    /**
     * 获取登录成功信息
     */
    public void getUsersMeInfo() {
        // Fetches the current user's own profile, saves it, then loads the contact list for a
        // single user. Failures report an empty appType and tenantId, and neither callback checks
        // whether the view is still attached.
        RetrofitFactory.getInstance()
                .getUsersMeInfo()
                .compose(loginView.activity().<UsersMeInfo>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UsersMeInfo>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(),"登录失败 :"+e);

                        loginView.onLoginCompleted(false,e.getMessage(),"","");
                    }

                    @Override
                    public void onNext(UsersMeInfo usersMeInfo) {
                        //保存用户数据
                        saveUserInfo(usersMeInfo);

                        //获取个人用户的通讯录
                        getGlobalData4PersonalUser();
                    }
                });

    }

    /**
     * Reads the current-user model before checking usersMeInfo for null, and sets the active flag
     * only after that check, which is the reverse of the other overload. The nickname fills both
     * the real name and the login name.
     */
    private void saveUserInfo(UsersMeInfo usersMeInfo) {
        JZLogUtils.d(getClass().getSimpleName(),"----------登录成功----------");

        //存储当前用户信息
        JZUserModel currentUserModel = JZNetContacts.getCurrentUser();

        if(usersMeInfo ==null){
            return;
        }

        JZNetContacts.userActive = true;

        UsersMeInfo.UserBean user = usersMeInfo.getUser();
        if((user!=null)&&(currentUserModel!=null)){
            //保存用户信息
            currentUserModel.setUserRealName(user.getNickName());
            currentUserModel.setUserId(user.getId());
            currentUserModel.setEmail(user.getEMail());
            currentUserModel.setMobile(user.getMobile());

            // The existing head image object is changed in place, so getHeadImage must return a
            // non-null ImageBean.
            ImageBean headImage = currentUserModel.getHeadImage();
            // The same portrait URI fills the medium, original and thumbnail sizes.
            headImage.setBmiddle(user.getPortraitUri());
            headImage.setOriginal(user.getPortraitUri());
            headImage.setThumbnail(user.getPortraitUri());

            currentUserModel.setUserLoginName(user.getNickName());
        }

        // Personal profiles clear the stored company name and logo URL.
        SPUtils.setParam(loginView.activity(),"CompanyName","");
        SPUtils.setParam(loginView.activity(),"CompanyLogoUrl","");


        // These two fields are set outside the user null-check above.
        currentUserModel.setRongCloudAppKey(usersMeInfo.getRongCloudAppKey());
        currentUserModel.setRongUserId(usersMeInfo.getImUserId());

        //重新从文件中读取用户配置文件
        filesManager.initDirs(loginView.activity());
        JZNetContacts.userConfigurationDic = (HashMap) filesManager.readObject(filesManager.UserConfigurationFilePath);
        if(JZNetContacts.userConfigurationDic==null){
            JZNetContacts.userConfigurationDic = new HashMap<>();
        }

        //立即将当前用户信息写入文件
        JZNetContacts.saveCurrentUser();

        //如果baseUrl改变了,
        if(loginView.isBaseUrlChanged()){
            //删除后台已下载文件
            JZFilesManager.deleteAllForDocumentsDir(filesManager.UserDir);
        }

        //初始化文件下载管理器
        //加载下载好的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(loginView.activity()).loadFinishedFiles();
        //加载未下载完成的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(loginView.activity()).loadTempFiles();
    }

    /**
     * Loads the contact list for a single user and then reports completion. A load error is logged
     * and turned into a single null item, which the map step ignores, so completion is still
     * reported as success.
     */
    private void getGlobalData4PersonalUser() {
        DataRepo.getInstance(loginView.activity())
                .getContactListForIndividual()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ExternalContactListModelForIndividual>>() {
                    @Override
                    public Observable<? extends ExternalContactListModelForIndividual> call(Throwable throwable) {
                        JZLogUtils.e(getClass().getSimpleName(),"获取联系人列表失败");
                        JZLogUtils.e(getClass().getSimpleName(),throwable);
                        return Observable.just(null);
                    }
                })
                .map(new Func1<ExternalContactListModelForIndividual, Boolean>() {
                    @Override
                    public Boolean call(ExternalContactListModelForIndividual externalContactListModelForIndividual) {
                        // The argument can be null after an error, and it is never read.
                        return true;
                    }
                })
                .compose(loginView.activity().<Boolean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(),"登录失败 :"+e);

                        loginView.onLoginCompleted(false, e.getMessage(),"","");
                    }

                    @Override
                    public void onNext(Boolean usersMeInfo) {
                        // Reports success with an empty appType and tenantId.
                        loginView.onLoginCompleted(true, null,"","");
                    }
                });
    }

    /**
     * 根据手机号查询本地的手机号用户信息
     * @param phoneNumber 指定的手机号
     * @param wantedPhoneNumberList 指定的手机号数组
     * @return  本地记录的手机号用户信息
     */
    public RememberedUserModel.UserBean findUserBeanByUserName(String phoneNumber, List<RememberedUserModel.UserBean> wantedPhoneNumberList) {
        // Matches in the same way as findUserBeanByPhoneNumber: it returns the first bean whose
        // user name equals the argument. An empty argument, a null list or no match returns null.
        RememberedUserModel.UserBean wantedUserBean = null;
        if((!TextUtils.isEmpty(phoneNumber))&&(wantedPhoneNumberList!=null)){
            for (RememberedUserModel.UserBean currentUserBean:wantedPhoneNumberList){
                if(phoneNumber.equals(currentUserBean.getUserName())){
                    wantedUserBean = currentUserBean;
                    //结束循环
                    break;
                }
            }
        }
        return wantedUserBean;
    }
}
