/*
 * Loads an app's detail and a tenant's experience positions, signs in with an experience account
 * and reports each result to an AppDetailView on the main thread. setAppDetailView must come
 * before init, which stores appId and baseUrl and starts the detail request. A successful detail
 * response sets isActApp and instanceId, which the getters expose. getAppPositions and
 * forExperienceSignIn call the view as soon as they start, so a view must already be set. A
 * successful sign-in builds a JZUserModel from the login payload and stores it through
 * JZNetContacts before telling the view. getExperienceStatisticsCount sends a request and ignores
 * its outcome.
 */
package com.prinonor.bpm.appstore.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinonor.bpm.appstore.datamodels.AppDetail;
import com.prinonor.bpm.appstore.interfaces.AppDetailView;
import com.prinonor.bpm.common.net.RestApi;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZLoginDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppDetailPresenter {
    private AppDetailView appDetailView;
    private String appId = "";
    private String baseUrl;
    /**
     * Stays false until a successful detail response sets it.
     */
    private boolean isActApp = false;
    /**
     * Public key text passed to JZCommonUtil.RSAEncrypt to encrypt the sign-in parameters in
     * forExperienceSignIn.
     */
    private String publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0b6g0lsccrxzNsOgAsa6TAOntiFpQKHBqVSq/NspdcvRb2DEUM1pIzOab0vTCa41YhZE+iOKl4NbuBeXqwbpMm7BKkJxO9AvvE2+W5ocQFloJs/+3pIDfZA/XDJMCZxhgX/E9gmRsgnP43Czds87nGCyfjhp8fcjP5isHwiDnYoTxhK1Ak5JH4cJFjrt6DlHsKtOH+iNExWxvur58GzxyZuPmnGn3I7cFRLRRTZSqma9jDkSe9e9G59HOONmVRQ/S55hmf2xsN9WKnCk4ar7T/f6kXtBgZwu9PTMIM6Yv3xUVIjhW5rszGSqWBoQhUPB7hl6nQgCJsJH2i8ONv0DLQIDAQAB";

    /**
     * Null until a successful detail response supplies it.
     */
    private String instanceId;


    public void setAppDetailView(AppDetailView appDetailView) {
        this.appDetailView = appDetailView;
    }

    /**
     * Throws IllegalStateException when no view is set, so that init always has somewhere to
     * report the detail request it starts.
     */
    public void init(String appId, String baseUrl) {
        if (appDetailView == null)
            throw new IllegalStateException("AppDetailView为空");
        this.appId = appId;
        this.baseUrl = baseUrl;
        getAppDetail(appId);
    }

    public void getAppDetail(String appId) {
        // A null or empty appId only shows a message: no loading indicator and no request.
        if (TextUtils.isEmpty(appId)) {
            if (appDetailView != null) appDetailView.showMessage("appId 不能为空");
            return;
        }
        if (appDetailView != null) appDetailView.showLoading("加载中");

        String requestUrl = baseUrl + "/api/website/getAppSerDevDetailsByAppId";
        RestApi instance = RetrofitFactory.getInstance();
        Observable<JZNetDataModel<AppDetail>> appDetail = instance.getAppDetail(requestUrl, "app", appId);
        // The request runs on the computation scheduler, and results arrive on the main thread so
        // the view can be updated directly.
        appDetail.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<AppDetail>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors hide the loading indicator and show the exception's message; they leave
                // isActApp and instanceId unchanged.
                if (appDetailView != null) {
                    appDetailView.hideLoading();
                    appDetailView.showMessage(e.getMessage());
                }
                JZLogUtils.e(e);
            }

            @Override
            public void onNext(JZNetDataModel<AppDetail> jzNetDataModel) {
                if (appDetailView == null) return;

                appDetailView.hideLoading();
                // Both success and a non-null payload are needed; otherwise the server message is
                // shown and logged.
                if (jzNetDataModel.isSuccess() && jzNetDataModel.getData() != null) {
                    String instanceId = jzNetDataModel.getData().getInstanceId();
                    String isActApp = jzNetDataModel.getData().getIsActApp();
                    // Example: "是" or "true" gives true, while "false", any other text or null
                    // gives false.
                    AppDetailPresenter.this.isActApp = "是".equals(isActApp) || "true".equals(isActApp);
                    setInstanceId(instanceId);
                    appDetailView.onGetAppDetailCompleted(jzNetDataModel.getData());
                } else {
                    appDetailView.showMessage(jzNetDataModel.getMessage());
                    JZLogUtils.e(jzNetDataModel.getMessage());
                }
            }
        });
    }

    /**
     * 获取体验账号登陆岗位
     *
     * @param tenantId 公司ID
     */
    public void getAppPositions(String tenantId) {
        appDetailView.showLoading("加载中");
        Observable<JZNetDataModel<Map>> appPositions = RetrofitFactory.getInstance().getTenantExperiencePositions(tenantId);
        // Unlike the other requests, this one is composed with the activity's bindToLifecycle
        // transformer, so activity() must return a non-null activity.
        appPositions.compose(appDetailView.activity().<JZNetDataModel<Map>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Map>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e("AppDetailPresenter", e);
                        if (appDetailView == null) return;

                        appDetailView.hideLoading();
                        appDetailView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<Map> jzNetDataModel) {
                        if (appDetailView == null) return;
                        appDetailView.hideLoading();

                        // On success the payload map is passed on even if it is null.
                        if (jzNetDataModel.isSuccess()) {
                            appDetailView.getAppPositionsCompleted(jzNetDataModel.getData());
                        } else {
                            String msg = jzNetDataModel.getMessage();
                            appDetailView.showMessage(msg);
                            JZLogUtils.e("AppDetailPresenter", msg);
                        }
                    }
                });
    }

    /**
     * 默认登陆
     *
     * @param tenantId
     * @param positionId
     */
    public void forExperienceSignIn(final String tenantId, final String positionId, final String appType, final String appName) {
        appDetailView.showLoading("正在登录...");
        Map<String, Object> map = new HashMap<>();
        map.put("tenantId", tenantId);
        map.put("positionId", positionId);
        // The millisecond timestamp travels inside the encrypted payload, alongside the tenant and
        // position.
        map.put("timestamp", Calendar.getInstance().getTimeInMillis());

        // Gson turns the map into one JSON object with the keys tenantId, positionId and
        // timestamp, and that text is what gets encrypted.
        String parameter = new Gson().toJson(map);
        String accessToken = "";
        // If encryption throws, the stack trace is printed, accessToken stays an empty string, and
        // the request below is still sent.
        try {
            accessToken = JZCommonUtil.RSAEncrypt(publicKeyStr, parameter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timestamp is read again here, so it can differ by a few milliseconds from the one
        // inside the token.
        Observable<JZNetDataModel<JZLoginDataModel>> signIn = RetrofitFactory.getInstance().forExperienceSignIn(Calendar.getInstance().getTimeInMillis(), accessToken);
        signIn.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<JZLoginDataModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(AppDetailPresenter.this.getClass().getSimpleName(), e);
                if (appDetailView == null)
                    return ;
                // A transport error reaches the view as a failed sign-in with the "netWorkError"
                // marker, along with the original appType and tenantId.
                appDetailView.onLoginCompleted(false, "netWorkError", appType, tenantId);
            }

            @Override
            public void onNext(JZNetDataModel<JZLoginDataModel> jzNetDataModel) {
                // A refused sign-in hides the loading indicator and logs the message, but sends no
                // onLoginCompleted callback.
                if (!jzNetDataModel.isSuccess()) {
                    JZLogUtils.d(getClass().getSimpleName(), "登录失败: " + jzNetDataModel.getMessage());
                    appDetailView.hideLoading();
                    return;
                }

                /*通过体验中心登入*/
                JZNetContacts.setIsExperienceMode(true);
                JZLogUtils.d(getClass().getSimpleName(), "----------登录成功----------");
                JZLoginDataModel data = jzNetDataModel.getData();

                JZNetContacts.userActive = true;
                JZUserModel currentUser = new JZUserModel();
                currentUser.setUserRealName(data.getUser().getName());
                currentUser.setUserId(data.getUser().getId());
                currentUser.setEmail(data.getUser().getEmail());
                currentUser.setRongUserId(data.getRongUserId());
                currentUser.setPositionId(data.getUser().getCurrentPositionId());
                currentUser.setGender(data.getUser().getGender());
                currentUser.setHeadImage(data.getUser().getHeadImage());
                currentUser.setEmployeeNO(data.getUser().getEmployeeNO());

                String tenantFullName = data.getTenant().getCompanyFullName();
                // Example: an empty or null full name falls back to the tenant's display name.
                currentUser.setTenantRealName(TextUtils.isEmpty(tenantFullName) ? data.getTenant().getDisplayName() : tenantFullName);

                currentUser.setGISProvider(data.getTenant().getGISProvider());
                currentUser.setTenantId(data.getTenant().getId());
                currentUser.setLocalDate(data.getLocalDate());
                currentUser.setOSSDeployTarget(data.getTenant().getOSSDeployTarget());
                currentUser.setEnableFaceRecognition(data.getTenant().isEnableFaceRecognition());
                currentUser.setOuName(data.getPositionInfo().getOUName());
                currentUser.setRankName(data.getPositionInfo().getRankName());
                currentUser.setCurrentPositionName(data.getPositionInfo().getPositionName());
                currentUser.setPositionsArray(data.getPositionInfo().getUserPositions());
                currentUser.setPositionDuty(data.getPositionInfo().getPositionDuty());
                currentUser.setAppName(appName);

                // If the view has been cleared, the user is not stored and no callback runs, but
                // the experience-mode flag and userActive set above stay set.
                if (appDetailView == null) return;
                // saveCurrentUser takes no argument, so it runs after setCurrentUser has stored
                // the new user.
                JZNetContacts.setCurrentUser(currentUser);
                JZNetContacts.saveCurrentUser();
                appDetailView.onLoginCompleted(true, null, appType, tenantId);
            }
        });
    }

    /**
     * Sends the statistics request with a fixed "1.0" argument; the result and any error are both
     * dropped.
     */
    public void getExperienceStatisticsCount(String appId, String tenantId, String positionid, String appType) {

        RetrofitFactory.getInstance().getExperienceStatisticsCount(appId, tenantId, positionid,appType,"1.0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object s) {
                    }
                });
    }

    /**
     * Reflects the most recent successful detail response, and is false before one arrives.
     */
    public boolean isActApp() {
        return isActApp;
    }

    public String getAppId() {
        return appId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
