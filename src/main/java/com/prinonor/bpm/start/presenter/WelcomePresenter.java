/*
 * Signs a user in for the welcome screen and reports the outcome to the view through
 * onLoginCompleted. The credential path posts a logon request, then on a worker thread copies the
 * returned user, tenant and position data into the shared current-user model, updates the
 * remembered-users file and saves the credentials. Two Rx paths, one for tenant users and one for
 * individual users, fetch the profile, build a fresh user model and load the contact list before
 * they report success. The view, files manager and Gson fields are shared by all paths, and global
 * state lives in JZNetContacts. setWelcomeView must be called before a result arrives, and
 * onDestroy clears the fields so that late callbacks return early.
 */
package com.prinonor.bpm.start.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseApplication;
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
import com.prinonor.bpm.start.view_interface.WelcomeView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The network callbacks, the raw worker thread and the main-thread Rx subscribers all read the
 * same three fields without locking, so clearing them in onDestroy is what makes each callback's
 * null check stop further work.
 */
public class WelcomePresenter {

    /**
     * The only route back to the UI. While it is null, results are dropped and the credential path
     * also skips saving any data.
     */
    private WelcomeView welcomeView;
    private JZFilesManager filesManager;
    private Gson gson;

    /**
     * Takes the shared Gson and the files-manager singleton, but not the view. Call setWelcomeView
     * before any login, or the result handler returns without doing anything.
     */
    public WelcomePresenter() {
        setGson(JZCommonUtil.getGson());
        setFilesManager(JZFilesManager.getInstanse());
    }

    public void setWelcomeView(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    public void setFilesManager(JZFilesManager filesManager) {
        this.filesManager = filesManager;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

    /**
     * Logs on again with the credentials already held in the current user. It passes an empty
     * check code and isLoginForFree false, so the password is always sent.
     */
    public void login() {
        login(JZNetContacts.getCurrentUser().getTenantLoginName(),
              JZNetContacts.getCurrentUser().getUserLoginName(),
              JZNetContacts.getCurrentUser().getPassword(),"",
              JZNetContacts.getCurrentUser().isRememberMe(),
              JZNetContacts.getCurrentUser().isAutoLogon(),false);
    }

    private void login(final String tenantName, final String userName,
                       final String password, String checkCode, final boolean isRememberMe,
                       final boolean isAutoLogin, final boolean isLoginForFree) {

        //发送登陆请求
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_Logon);
        params.put(JZNetContacts.KEY_TenantName, tenantName);
        params.put(JZNetContacts.KEY_UserName, userName);
        // A free login sends no password. The remembered-user block further down is skipped for it
        // as well.
        if (!isLoginForFree) {
            params.put(JZNetContacts.KEY_Password, password);
        }
        // Only null skips the key. The public login passes "", so the check-code key is always
        // present with an empty value.
        if (checkCode != null) {
            params.put(JZNetContacts.KEY_CheckCode, checkCode);
        }

        Type type = new TypeToken<JZNetDataModel<JZLoginDataModel>>() {
        }.getType();

        // The success handler hands parsing and local storage to a new Thread so that file I/O
        // does not block the UI. As a result, onLoginCompleted from that path reaches the view on
        // the worker thread, not the main thread.
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String msgInfo) {

                //解析出JZNetDataModel后开子线程处理，关联数据存储在本地（免得登陆的时候UI卡顿）
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        login((JZNetDataModel<JZLoginDataModel>) responseObj, isLoginForFree, tenantName, userName, isRememberMe, isAutoLogin, password);
                    }
                }).start();

            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                // This may be null when the exception carries no message. The view then receives
                // null as the error text.
                String errMsg = e.getMessage();
                if (welcomeView == null) {
                    return;
                }
                welcomeView.onLoginCompleted(false, errMsg, "");
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (welcomeView == null) {
                    return;
                }
                // Network failures report the fixed text "netWorkError" instead of the exception
                // message, so the view can tell them apart from request errors.
                welcomeView.onLoginCompleted(false, "netWorkError", "");
            }
        }));
    }

    /**
     * The fields are copied into locals first, so that an onDestroy on another thread partway
     * through cannot null them between steps. The later checks of this.welcomeView still see such
     * a clear and skip the final callback.
     */
    private void login(final JZNetDataModel<JZLoginDataModel> model,final boolean isLoginForFree,final String tenantName,
                       final String userName,final boolean isRememberMe,final boolean isAutoLogin,final String password) {

        final WelcomeView welcomeView = this.welcomeView;
        final JZFilesManager filesManager = this.filesManager;
        final Gson gson = this.gson;
        // If any dependency is missing, the method returns silently. Nothing is saved and the view
        // gets no callback.
        if (welcomeView == null || filesManager == null || gson == null) {
            return;
        }

        //创建资源管理器
        filesManager.initDirs(welcomeView.activity());

        //判断登录是否成功
        if (!model.isSuccess()) {
            // On a server-side failure the message is logged and forwarded, and no user data is
            // touched.
            JZLogUtils.d(getClass().getSimpleName(), "登录失败: " + model.getMessage());

            if (null != this.welcomeView) {
                welcomeView.onLoginCompleted(false, model.getMessage(),"");
            }
            return;
        }
        JZLogUtils.d(getClass().getSimpleName(), "----------登录成功----------");
        // The success path calls getUser(), getTenant() and getPositionInfo() without null checks.
        // It relies on a successful response carrying all three.
        JZLoginDataModel data = model.getData();

        //用户登录是否成功活动
        JZNetContacts.userActive = true;

        //保存用户相关信息到本地
        JZUserModel currentUser = JZNetContacts.getCurrentUser();
        // Edits the existing shared current-user object in place. The Rx paths instead build a new
        // JZUserModel and replace it.
        currentUser.setUserRealName(data.getUser().getName());
        currentUser.setUserId(data.getUser().getId());
        currentUser.setEmail(data.getUser().getEmail());
        currentUser.setMobile(data.getUser().getMobile());
        currentUser.setRongUserId(data.getRongUserId());
        currentUser.setPositionId(data.getUser().getCurrentPositionId());
        currentUser.setGender(data.getUser().getGender());
        currentUser.setHeadImage(data.getUser().getHeadImage());
        currentUser.setEmployeeNO(data.getUser().getEmployeeNO());
        String companyRealName = data.getTenant().getCompanyFullName();
        // The full company name is preferred. For example, a null or "" full name with display
        // name "Acme" stores "Acme".
        String companyName = TextUtils.isEmpty(companyRealName) ? data.getTenant().getDisplayName() : companyRealName;
        currentUser.setTenantRealName(companyName);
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

        currentUser.setRongCloudAppKey(data.getRongCloudAppKey());
        currentUser.setRongCloudToken(data.getRongCloudToken());

        //极光推送相关信息保存
        currentUser.setJiguangAppKey(data.getJiguangAppKey());

        //阿里云推送相关信息保存
        currentUser.setPrivateCloudId(data.getPrivateCloudId());
        currentUser.setMessagePushProvider(data.getMessagePushProvider());

        //存储的用户配置文件（文件路径）
        JZNetContacts.userConfigurationDic = (HashMap) filesManager.readObject(filesManager.UserConfigurationFilePath);
        // The stored configuration map is loaded here. A null result becomes an empty map, so
        // later readers never see null.
        if (null == JZNetContacts.userConfigurationDic) {
            JZNetContacts.userConfigurationDic = new HashMap<>();
        }


        //用户记住登录信息的情况，保存在本地
        if (!isLoginForFree) {
            //获取用户本地保存的用户信息
            Map<String, Map<String, String>> usersMap = JZNetContacts.rememberedUserModel.getUsersMap();
            // The map and list are created on demand and attached to rememberedUserModel, so the
            // edits below reach the serialized object.
            if (usersMap == null) {
                usersMap = new HashMap<>();
                JZNetContacts.rememberedUserModel.setUsersMap(usersMap);
            }
            List<RememberedUserModel.UserBean> usersList = JZNetContacts.rememberedUserModel.getUsersList();
            if (usersList == null) {
                usersList = new ArrayList<>();
                JZNetContacts.rememberedUserModel.setUsersList(usersList);
            }

            // Holds this tenant's entries as user name to saved password, where "" means
            // remembered without auto-login.
            Map<String, String> userDatas = usersMap.get(tenantName);
            RememberedUserModel.UserBean userInArray = findUserInArray(usersList, tenantName, userName);
            if (isRememberMe) {
                if (userDatas == null) {
                    userDatas = new HashMap<>();
                    usersMap.put(tenantName, userDatas);
                }
                if (userInArray == null) {
                    userInArray = new RememberedUserModel.UserBean();
                    userInArray.setTenantName(tenantName);
                    userInArray.setUserName(userName);
                    userInArray.setRememberMe(true);
                    usersList.add(userInArray);
                } else {
                    // Removing and re-adding an existing entry moves it to the end. The list is
                    // therefore ordered by most recent remembered login last.
                    usersList.remove(userInArray);
                    usersList.add(userInArray);
                }
                // Only auto-login keeps the password, in both the map and the bean, and sets the
                // AutoLogon preference. Otherwise "" is stored, so the user name is remembered but
                // the password is not.
                if (isAutoLogin) {
                    userDatas.put(userName, password);
                    userInArray.setPassWord(password);
                    userInArray.setAutoLogon(true);
                    SPUtils.setParam(welcomeView.activity(), "AutoLogon", true);
                } else {
                    userDatas.put(userName, "");

                    userInArray.setPassWord("");
                    userInArray.setAutoLogon(false);
                }
            } else {
                // Forgetting a user removes the list entry and the map entry, and drops the tenant
                // key once its map is empty. For example, with users a and b under tenant T,
                // forgetting a leaves {b}; forgetting b afterwards removes T. This relies on the
                // list and the map being kept in step.
                if (userInArray != null) {
                    usersList.remove(userInArray);
                    userDatas.remove(userName);
                    if (userDatas.size() == 0) {
                        usersMap.remove(tenantName);
                    }
                }
                // Runs whenever the user is not remembered, whether or not an entry existed, and
                // clears the user documents directory.
                JZFilesManager.deleteAllForDocumentsDir(filesManager.UserDir);
            }
            //记住的用户写入文件
            String jsonObject = gson.toJson(JZNetContacts.rememberedUserModel);
            String baseString = JZCommonUtil.base64StringFromText(BaseApplication.getContextObject(),jsonObject);
            filesManager.writeToFile(filesManager.RemeberedUsersFilePath, baseString);
            // The global base messages are refreshed only on this non-free branch of the
            // credential path.
            JZDataService.getInstanse().freshGlobalBaseMessages();
        }

        // The final credentials are written to the current user and persisted by saveCurrentUser.
        // The password is kept here even when auto-login is off.
        JZNetContacts.getCurrentUser().setTenantLoginName(tenantName);
        JZNetContacts.getCurrentUser().setUserLoginName(userName);
        JZNetContacts.getCurrentUser().setPassword(password);
        JZNetContacts.getCurrentUser().setAutoLogon(isAutoLogin);
        JZNetContacts.getCurrentUser().setRememberMe(isRememberMe);
        JZNetContacts.saveCurrentUser();
        //在下载管理器,更新已下载完成的文件数据
        JZFilesDownloadManage.sharedFilesDownloadManage(BaseApplication.getContextObject()).loadFinishedFiles();
        //重新开始所有未完成下载的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(BaseApplication.getContextObject()).loadTempFiles();

        // This reads the field, not the local, so a view destroyed while the worker ran gets no
        // callback. The data saved above remains in place.
        if (this.welcomeView != null) {
            welcomeView.onLoginCompleted(true, null,"");
        }
    }

    /** 获取登录用户信息 */
    public void getLoginUserInfo(final String tenantId) {
        // Fetches the profile on the io scheduler and handles it on the main thread. Success is
        // not reported here: onNext saves the user, then getGlobalData reports after the contact
        // list step. tenantId is passed unchanged into every callback.
        RetrofitFactory.getInstance().getLoginUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZLoginDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // With no view left, the error is neither logged nor reported.
                        if (welcomeView == null) {
                            return;
                        }
                        JZLogUtils.e(getClass().getSimpleName(), "登录失败 :" + e);
                        welcomeView.onLoginCompleted(false, e.getMessage(),tenantId);
                    }

                    @Override
                    public void onNext(JZLoginDataModel model) {
                        // The view is checked before saving because saveUserInfo needs
                        // welcomeView.activity() for preferences, directories and the download
                        // manager.
                        if (welcomeView == null) {
                            return;
                        }
                        saveUserInfo(model);
                        getGlobalData(tenantId);
                    }
                });
    }

    /**
     * Replaces the global current user with a new model built from the response. The user, tenant
     * and position blocks are each skipped when null, which leaves those fields at the new model's
     * defaults. Login names come from the response here, not from typed credentials.
     */
    private void saveUserInfo(JZLoginDataModel model) {
        JZLogUtils.d(getClass().getSimpleName(), "----------登录成功----------");

        //用户登录是否成功活动
        JZNetContacts.userActive = true;

        JZUserModel currentUser = new JZUserModel();

        JZLoginDataModel.UserBean user = model.getUser();
        if (user != null) {
            currentUser.setUserRealName(user.getName());
            currentUser.setUserId(user.getId());
            currentUser.setEmail(user.getEmail());
            currentUser.setMobile(user.getMobile());
            currentUser.setPositionId(user.getCurrentPositionId());
            currentUser.setGender(user.getGender());
            currentUser.setHeadImage(user.getHeadImage());
            currentUser.setEmployeeNO(user.getEmployeeNO());
            currentUser.setUserLoginName(user.getLoginName());
        }

        JZLoginDataModel.TenantBean tenant = model.getTenant();
        if (tenant != null) {
            String companyRealName = tenant.getCompanyFullName();
            String companyName = TextUtils.isEmpty(companyRealName) ? tenant.getDisplayName() : companyRealName;
            currentUser.setTenantRealName(companyName);
            currentUser.setGISProvider(tenant.getGISProvider());
            currentUser.setTenantId(tenant.getId());
            currentUser.setTenantLoginName(tenant.getName());
            currentUser.setLocalDate(model.getLocalDate());
            // model.getTenant() is the same object as tenant, already checked for null above.
            currentUser.setOSSDeployTarget(model.getTenant().getOSSDeployTarget());
            currentUser.setEnableFaceRecognition(tenant.isEnableFaceRecognition());

            String tenantName = tenant.getCompanyName();
            // The CompanyName preference takes getCompanyName, while tenantRealName above uses the
            // full name or the display name.
            SPUtils.setParam(welcomeView.activity(),"CompanyName", tenantName);//TODO 这里应该使用displayName还是CompanyName
            SPUtils.setParam(welcomeView.activity(),"CompanyLogoUrl", tenant.getCompanyLogoUrl());
        }

        JZLoginDataModel.PositionInfoBean positionInfo = model.getPositionInfo();
        if (positionInfo != null) {
            currentUser.setOuName(positionInfo.getOUName());
            currentUser.setRankName(positionInfo.getRankName());
            currentUser.setCurrentPositionName(positionInfo.getPositionName());
            currentUser.setPositionsArray(positionInfo.getUserPositions());
            currentUser.setPositionDuty(positionInfo.getPositionDuty());
        }

        //融云相关信息保存
        currentUser.setRongCloudAppKey(model.getRongCloudAppKey());
        // On this path the Rong user id comes from getImUserId, not getRongUserId, and no Rong
        // token is set.
        currentUser.setRongUserId(model.getImUserId());

        //阿里云推送相关信息保存
        currentUser.setMessagePushProvider(model.getMessagePushProvider());
        currentUser.setPrivateCloudId(model.getPrivateCloudId());

        //极光推送相关信息保存
        currentUser.setJiguangAppKey(model.getJiguangAppKey());

        //创建资源管理器
        filesManager.initDirs(welcomeView.activity());
        //存储的用户配置文件（文件路径）
        JZNetContacts.userConfigurationDic = (HashMap) this.filesManager.readObject(this.filesManager.UserConfigurationFilePath);
        // Configuration is loaded before setCurrentUser swaps in the new model, with the same
        // empty-map default as the credential path.
        if (null == JZNetContacts.userConfigurationDic) {
            JZNetContacts.userConfigurationDic = new HashMap<>();
        }

        //保存当前用户
        JZNetContacts.setCurrentUser(currentUser);

        // The refresh runs after the new current user is installed, so it sees this login's data.
        JZDataService.getInstanse().freshGlobalBaseMessages();

        //在下载管理器,更新已下载完成的文件数据
        JZFilesDownloadManage.sharedFilesDownloadManage(welcomeView.activity()).loadFinishedFiles();
        //重新开始所有未完成下载的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(welcomeView.activity()).loadTempFiles();
    }

    /**
     * onErrorReturn turns any contact-loading failure into a null item, and map turns every item
     * into true. A failed contact fetch therefore still reaches onNext as a success, and the
     * subscriber's onError only sees failures after those stages.
     */
    private void getGlobalData(final String tenantId){
        DataRepo.getInstance(welcomeView.activity()).getContactList()
                .onErrorReturn(new Func1<Throwable, ExternalContactListModel>() {
                    @Override
                    public ExternalContactListModel call(Throwable throwable) {
                        //TODO  错误处理，从本地获取一次数据
                        return null;
                    }
                })
                .map(new Func1<ExternalContactListModel, Boolean>() {
                    @Override
                    public Boolean call(ExternalContactListModel externalContactListModel) {
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (welcomeView == null) {
                            return;
                        }
                        JZLogUtils.e(getClass().getSimpleName(), "登录失败 :" + e);
                        welcomeView.onLoginCompleted(false, e.getMessage(), tenantId);
                    }

                    @Override
                    public void onNext(Boolean isSucee) {
                        if (welcomeView == null) {
                            return;
                        }
                        // Completes the tenant Rx path, echoing the tenantId given to
                        // getLoginUserInfo.
                        welcomeView.onLoginCompleted(true, null,tenantId);
                    }
                });
    }

    /** For Individual */
    public void getUsersMeInfo() {
        // Same shape as the tenant Rx path, for individual accounts. onNext saves the profile and
        // then loads the individual contact list, which is the step that reports success.
        RetrofitFactory.getInstance().getUsersMeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UsersMeInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logging happens before the view check, so the error is logged even after
                        // onDestroy.
                        JZLogUtils.e(getClass().getSimpleName(), "登录失败 :" + e);
                        if (welcomeView == null) {
                            return;
                        }
                        welcomeView.onLoginCompleted(false, e.getMessage(),"");
                    }

                    @Override
                    public void onNext(UsersMeInfo usersMeInfo) {
                        savePersonalUserInfo(usersMeInfo);
                        getGlobalData4PersonalUser();
                    }
                });
    }

    /** For Individual 保存用户相关信息 */
    private void savePersonalUserInfo(UsersMeInfo usersMeInfo) {
        JZLogUtils.d(getClass().getSimpleName(), "----------登录成功----------");

        //用户登录是否成功活动
        JZNetContacts.userActive = true;

        // Builds a new model without tenant or position data. The nickname serves as both the real
        // name and the login name.
        JZUserModel currentUser = new JZUserModel();

        UsersMeInfo.UserBean user = usersMeInfo.getUser();
        if (user != null) {
            currentUser.setUserRealName(user.getNickName());
            currentUser.setUserId(user.getId());
            // Writes the same portrait URI into all three sizes of the model's head-image bean.
            ImageBean headImageBean = currentUser.getHeadImage();
            headImageBean.setBmiddle(user.getPortraitUri());
            headImageBean.setOriginal(user.getPortraitUri());
            headImageBean.setThumbnail(user.getPortraitUri());
            currentUser.setUserLoginName(user.getNickName());
        }

        //个人用户没有Tenant相关数据，此出直接写入默认数据
        SPUtils.setParam(welcomeView.activity(),"CompanyName", "");//TODO 这里应该使用displayName还是CompanyName
        // Overwrites any company name and logo stored by an earlier tenant login, since individual
        // accounts have no tenant.
        SPUtils.setParam(welcomeView.activity(),"CompanyLogoUrl", "");

        //融云相关信息保存
        currentUser.setRongUserId(usersMeInfo.getImUserId());
        // Only the Rong user id and app key are set for messaging. No push-provider fields are
        // filled on this path.
        currentUser.setRongCloudAppKey(usersMeInfo.getRongCloudAppKey());

        //创建资源管理器
        filesManager.initDirs(welcomeView.activity());
        //存储的用户配置文件（文件路径）
        JZNetContacts.userConfigurationDic = (HashMap) this.filesManager.readObject(this.filesManager.UserConfigurationFilePath);
        // Same default as the other paths: a missing configuration object becomes an empty map.
        if (null == JZNetContacts.userConfigurationDic) {
            JZNetContacts.userConfigurationDic = new HashMap<>();
        }
        //保存当前用户
        JZNetContacts.setCurrentUser(currentUser);

        //在下载管理器,更新已下载完成的文件数据
        JZFilesDownloadManage.sharedFilesDownloadManage(welcomeView.activity()).loadFinishedFiles();
        //重新开始所有未完成下载的文件
        JZFilesDownloadManage.sharedFilesDownloadManage(welcomeView.activity()).loadTempFiles();
    }

    /** For Individual 获取联系人列表 */
    private void getGlobalData4PersonalUser(){
        // A contact-list failure is logged and replaced with Observable.just(null). map then turns
        // that into true, so the user is reported as logged in even without contacts.
        DataRepo.getInstance(welcomeView.activity()).getContactListForIndividual()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ExternalContactListModelForIndividual>>() {
                    @Override
                    public Observable<? extends ExternalContactListModelForIndividual> call(Throwable throwable) {
                        JZLogUtils.e(getClass().getSimpleName(), "获取联系人列表失败");
                        JZLogUtils.e(getClass().getSimpleName(), throwable);
                        return Observable.just(null);
                    }
                })
                .map(new Func1<ExternalContactListModelForIndividual, Boolean>() {
                    @Override
                    public Boolean call(ExternalContactListModelForIndividual externalContactListModel) {
                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), "登录失败 :" + e);
                        if (welcomeView == null) {
                            return;
                        }
                        // Individual logins always pass "" as the tenant id.
                        welcomeView.onLoginCompleted(false, e.getMessage(),"");
                    }

                    @Override
                    public void onNext(Boolean isSucee) {
                        if (welcomeView == null) {
                            return;
                        }
                        welcomeView.onLoginCompleted(true, null,"");
                    }
                });
    }

    /**
     * 在列表中查找租户名和用户名都匹配的用户
     */
    private RememberedUserModel.UserBean findUserInArray(List<RememberedUserModel.UserBean> array, String tenantName, String userName) {
        // Linear scan that returns the first bean whose tenant and user names both equal the
        // arguments. Beans with a null name never match, and neither do null arguments, because
        // equals is called on the stored name. Returns null when nothing matches, including on an
        // empty list.
        for (RememberedUserModel.UserBean userBean : array) {
            String tenantNameInModel = userBean.getTenantName();
            String userNameInModel = userBean.getUserName();
            if (tenantNameInModel != null && tenantNameInModel.equals(tenantName)
                    && userNameInModel != null && userNameInModel.equals(userName)) {
                return userBean;
            }
        }
        return null;
    }

    /**
     * After this, every pending callback finds welcomeView null and returns. The credential worker
     * also returns before saving, unless it has already passed its null check.
     */
    public void onDestroy(){
        welcomeView = null;
        filesManager = null;
        gson = null;
    }

}
