package com.prinonor.bpm.start.ui;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.PlatformConfigBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RememberedUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddServerActivity extends AppCompatActivity {
    /**
     * Log tag for every JZLogUtils call here, including those in the request callbacks.
     */
    private String TAG = "AddServerActivity";

    /**
     * Set only by the config callback and read by bind to copy the white-list settings onto the
     * saved entry; while it is null, bind saves without them.
     */
    private PlatformConfigBean platformConfig;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.server_name)
    EditText serverNameEt;
    @BindView(R.id.server_address)
    EditText serverAddress;
    @BindView(R.id.authCodeEt)
    EditText authCodeEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which clears every bound view field.
     */
    private Unbinder bind;
    /**
     * Overwritten by each new request, so only the latest one can be cancelled in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_server);
        // Must follow setContentView, because the views are looked up in the window's decor view
        // that this layout fills.
        bind = ButterKnife.bind(this);
        titleTv.setText("添加服务器");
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
                checkAndSaveServerInfo();
            }
        });
    }

    /**
     * Every submit runs the full check, then makes a single request: the config fetch while the
     * auth code field is hidden, or the bind call once it is shown.
     */
    private void checkAndSaveServerInfo() {
        String serverName = serverNameEt.getText().toString();
        String addresString = serverAddress.getText().toString();

        if (serverName != null) {
            serverName = serverName.trim();
        }

        if (addresString != null) {
            addresString = addresString.replace(" ", "");
        }

        // Shared in-memory model; on first use its urlMap can be null and is created below.
        RememberedUserModel rememberedUserModel = JZNetContacts.rememberedUserModel;
        RememberedUserModel.ServerUrlData urlMap = rememberedUserModel.getUrlMap();
        // The nested checks cover every empty case and each returns, so nothing after this block
        // runs with an empty name or address.
        if (TextUtils.isEmpty(serverName) || TextUtils.isEmpty(addresString)) {
            if (TextUtils.isEmpty(serverName)) {
                Toast.makeText(AddServerActivity.this, getString(R.string.alertInputWholeServerMessaage), Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(addresString)) {
                Toast.makeText(AddServerActivity.this, getString(R.string.alertInputWholeServerMessaage), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // 1. 校验是否有重复
            List<RememberedUserModel.UrlBean> urlDicList = null;
            // A new map and list are attached to the shared model at once, so realSave appends to
            // the same list that later reads of rememberedUserModel see.
            if (urlMap != null) {
                urlDicList = urlMap.getUrlDicList();
            } else {
                urlMap = new RememberedUserModel.ServerUrlData();
                rememberedUserModel.setUrlMap(urlMap);
            }
            if (urlDicList == null) {
                urlDicList = new ArrayList<>();
                urlMap.setUrlDicList(urlDicList);
            }

            // The first entry with an equal name or URL stops the save and clears only the
            // offending field. An address typed without a scheme is also compared with the
            // "http://" form it is saved in below.
            for (RememberedUserModel.UrlBean ube : urlDicList) {
                String name = ube.getName();
                if (name != null && name.equals(serverName)) {
                    Toast.makeText(AddServerActivity.this, "服务器名重复，请重新输入！", Toast.LENGTH_SHORT).show();
                    serverNameEt.setText("");
                    return;
                }

                String url = ube.getUrl();
                if (url != null && (url.equals(addresString) || url.equals("http://" + addresString))) {
                    Toast.makeText(AddServerActivity.this, "服务器地址重复，请重新输入！", Toast.LENGTH_SHORT).show();
                    serverAddress.setText("");
                    return;
                }
            }

        }

        // The same entry object is carried into bind or the config callback and is filled in only
        // when realSave runs.
        RememberedUserModel.UrlBean ube = new RememberedUserModel.UrlBean();

        if (!addresString.startsWith("http://") && !addresString.startsWith("https://")) {
            addresString = "http://" + addresString;
        }

        // The config callback is what reveals this field, so after a white-list response the next
        // submit goes straight to binding without fetching the config again.
        if (authCodeEt.getVisibility() == View.VISIBLE) {
            String authCode = authCodeEt.getText().toString();
            if (TextUtils.isEmpty(authCode)) {
                Toast.makeText(this, getString(R.string.whiteListAuthCodeEmpty), Toast.LENGTH_SHORT).show();
                return;
            }

            bind(authCode, serverName, addresString, urlMap, ube);
        } else {
            // 2. 检查服务器是否开启白名单
            String configUrl = "";
            if (addresString.endsWith("/")) {
                configUrl = addresString + "platformConfig.json";
            } else {
                configUrl = addresString + "/platformConfig.json";
            }

            showLoading();
            // The anonymous subscriber can only capture effectively final locals, and serverName,
            // addresString and urlMap are all reassigned above.
            String finalServerName = serverName;
            String finalServerUrl = addresString;
            RememberedUserModel.ServerUrlData finalUrlMap = urlMap;
            // The request runs on the io scheduler, and its callbacks come back on the main
            // thread, so they can touch views and show toasts.
            subscription = RetrofitFactory.getInstance()
                    .getPlatformConfig(configUrl)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PlatformConfigBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Nothing is saved and the field stays hidden, so the user can submit
                            // again to retry.
                            hideLoading();
                            JZLogUtils.e(TAG, e);
                            Toast.makeText(AddServerActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(PlatformConfigBean model) {
                            platformConfig = model;
                            // With the white list on, nothing is saved yet: the field and the
                            // relabelled button wait for the user to enter a code and submit
                            // again.
                            if (model.isEnableWhiteList()) {
                                authCodeEt.setVisibility(View.VISIBLE);

                                Toast.makeText(AddServerActivity.this, getString(R.string.whiteListAuthCodeEmpty), Toast.LENGTH_SHORT).show();

                                submitBtn.setText(R.string.bind);
                            } else {
                                realSave(finalServerName, finalServerUrl, finalUrlMap, ube);
                            }
                            // This runs after realSave on the plain path, which has already called
                            // finish on the activity.
                            hideLoading();
                        }

                    });
        }
    }

    /**
     * Marks the new entry as current, appends it to the list, converts the whole map to JSON with
     * Gson, turns that into base64 text, and overwrites the server data file with it. The shared
     * in-memory model changes too, so the new entry is visible without reading the file.
     */
    private void realSave(String serverName, String addresString, RememberedUserModel.ServerUrlData urlMap, RememberedUserModel.UrlBean ube) {
        ube.setUrl(addresString);
        ube.setName(serverName.trim());
        urlMap.setCurrentUrlDic(ube);
        List<RememberedUserModel.UrlBean> urlDicList = urlMap.getUrlDicList();
        // checkAndSaveServerInfo always sets this list before it calls here, so this branch only
        // matters for other callers.
        if (urlDicList == null) {
            urlDicList = new ArrayList<>();
        }
        urlDicList.add(ube);
        urlMap.setUrlDicList(urlDicList);
        String data = JZCommonUtil.getGson().toJson(urlMap);

        String serverData = JZCommonUtil.base64StringFromText(AddServerActivity.this, data);
        JZFilesManager.getInstanse().writeToFile(JZFilesManager.getInstanse().serverUrlDataPath, serverData);
        // 4. 写入地址文件成功后，返回到上一层
        setResult(RESULT_OK);
        AddServerActivity.this.finish();
    }

    /**
     * Posts the device id and auth code to the server's bind endpoint. Only a response with
     * success set saves the entry, after copying the fetched white-list settings onto it.
     */
    private void bind(String authCode, String serverName, String addresString, RememberedUserModel.ServerUrlData urlMap, RememberedUserModel.UrlBean ube) {
        // When OAID is empty, the Android ID is stored in the global, so this request and later
        // calls that read GlobalVariable.OAID use the same id.
        if (TextUtils.isEmpty(GlobalVariable.OAID)) {
            // 没有OAID时使用Android ID代替
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                JZLogUtils.e(TAG, "get android id error", e);
            }

            // Covers both a failed lookup and an empty value; no request is sent and the entry
            // stays unsaved.
            if (TextUtils.isEmpty(androidId)) {
                Toast.makeText(AddServerActivity.this, "绑定失败，设备不支持", Toast.LENGTH_LONG).show();
                return;
            }

            JZLogUtils.d(TAG, "use Android ID as OAID!!!");
            GlobalVariable.OAID = androidId;
        }

        String authCodeBindUrl = "";
        if (addresString.endsWith("/")) {
            authCodeBindUrl = addresString + "account/bindUserDeviceAuthCode";
        } else {
            authCodeBindUrl = addresString + "/account/bindUserDeviceAuthCode";
        }


        showLoading();
        subscription = RetrofitFactory.getInstance()
                .bindDevice(authCodeBindUrl, GlobalVariable.OAID, authCode)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        hideLoading();
                        Toast.makeText(AddServerActivity.this, "绑定失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onNext(JZNetDataModel model) {
                        if (model.isSuccess()) {
                            // The id that was bound is kept in preferences under this key, so it
                            // is still there after a restart.
                            SPUtils.setParam(AddServerActivity.this, "x-ddy-deviceid", GlobalVariable.OAID);
                            ube.setAuthCode(authCode);

                            // Skipped when no config response has been stored, leaving the entry's
                            // white-list settings unset.
                            if (platformConfig != null) {
                                ube.setEnableWhiteList(platformConfig.isEnableWhiteList());
                                ube.setWhiteListKey(platformConfig.getWhiteListKey());
                                ube.setDisableDynamicStartPage(platformConfig.isDisableDynamicStartPage());
                            }

                            realSave(serverName, addresString, urlMap, ube);
                            Toast.makeText(AddServerActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                        } else {
                            // The server's message goes only to the log; the field stays visible,
                            // so another code can be tried.
                            JZLogUtils.e(TAG, new Exception(model.getMessage()));
                            Toast.makeText(AddServerActivity.this, "绑定失败", Toast.LENGTH_LONG).show();
                        }
                        // Runs in both branches, after realSave may already have finished the
                        // activity.
                        hideLoading();
                    }
                });
    }

    /**
     * The null check covers a call after onDestroy has cleared the bound views.
     */
    private void showLoading() {
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    /**
     * Null check for the same reason as showLoading: a callback can run after the views are
     * cleared.
     */
    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    protected void onDestroy() {
        // A request still running is dropped, so its callback never reaches the unbound views.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The cancellation above must come first, because after unbind the view fields are null
        // and a late callback would reach them.
        bind.unbind();
        super.onDestroy();
    }
}
