/*
 * Shows the attendance sign-in screen: a map with the user's position and the target area, a list
 * of sign-in configurations to pick from, and sign-in and sign-out buttons. After location
 * permission is granted, initData loads the configuration list and, depending on the outcome,
 * builds one of three presenter variants; initPresenterData then asks that presenter for location
 * and the configuration list. From then on the presenter drives the screen through the SignInView
 * callbacks below, such as list display, range checks, marker drawing, button enabling and submit
 * results. The buttons and the activity results hand control back to the presenter, so nearly
 * every callback assumes presenter is already set.
 */
package com.prinonor.bpm.signIn.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.activity.FaceRecognizedActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.net.RestApi;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.map.common.CircleOverlayOption;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.JZMarkerOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.view.JZMapView;
import com.prinonor.bpm.personalCenter.ui.activity.JZBDLocationAmendActivity;
import com.prinonor.bpm.signIn.adapter.FunctionChooseAdapter;
import com.prinonor.bpm.signIn.data.bean.SelectedLocationHelper;
import com.prinonor.bpm.signIn.data.bean.SignConfigStaticBean;
import com.prinonor.bpm.signIn.presenter.SignInPresenter;
import com.prinonor.bpm.signIn.presenter.SignInPresenterStatic;
import com.prinonor.bpm.signIn.presenter.SignInPresenterStatic2;
import com.prinonor.bpm.signIn.view.SignInView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.ActivityDataHelper;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class SignInActivity extends BaseActivity implements SignInView {

    /**
     * Request code for the location permission prompt; it reaches onRequestPermissionsResult.
     */
    private final int REQ_PERMISSION_CODE = 101;
    /**
     * Request code for the face recognition screen. It has the same value as REQ_PERMISSION_CODE
     * without clashing, because permission results and activity results come back through separate
     * callbacks.
     */
    private final int FACE_RECOGNIZED_RESULT = 101;
    @BindView(R.id.jzmap)
    JZMapView jzmap;

    @BindView(R.id.ic_location)
    ImageView icLocation;

    @BindView(R.id.registerPlaceName)
    TextView registerPlaceName;

    @BindView(R.id.locationText)
    TextView locationText;

    @BindView(R.id.weekTv)
    AppCompatTextView weekTv;

    @BindView(R.id.dayTv)
    AppCompatTextView dayTv;

    @BindView(R.id.currentSignInLayout)
    View currentSignInLayout;

    @BindView(R.id.currentSignInTypeTv)
    AppCompatTextView currentSignInTypeTv;

    @BindView(R.id.functionChooseRv)
    RecyclerView functionChooseRv;

    @BindView(R.id.signInLayout)
    View signInLayout;

    @BindView(R.id.signInDayTv)
    AppCompatTextView signInDayTv;

    @BindView(R.id.signInTimeTv)
    AppCompatTextView signInTimeTv;

    @BindView(R.id.signInTextTv)
    AppCompatTextView signInTextTv;

    @BindView(R.id.signOutLayout)
    View signOutLayout;

    @BindView(R.id.signOutTimeTv)
    AppCompatTextView signOutTimeTv;

    @BindView(R.id.signOutTextTv)
    AppCompatTextView signOutTextTv;

    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.locationAmendContent)
    RelativeLayout locationAmendContent;

    @BindView(R.id.tv_address_adjust)
    TextView tv_address_adjust;

    @BindView(R.id.iv_arr)
    View iv_arr;

    /**
     * Stays null until a configuration request finishes; it is then set to SignInPresenterStatic2,
     * SignInPresenterStatic or SignInPresenter, depending on which source answered.
     */
    private SignInPresenter presenter;

    private FunctionChooseAdapter adapter;

    private Unbinder bind;

    private JZMarker selfMarker;

    private JZMarker targetMarker;
    private boolean isSignIn;

    /**
     * Holds the configuration list request so onDestroy can cancel it if the screen closes first.
     */
    private Subscription configSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // jzmap is only filled by ButterKnife.bind further down, so on a fresh instance this check
        // finds null and nothing is destroyed.
        if (null != savedInstanceState) {
            if (jzmap != null) {
                jzmap.onDestroy();
            }
        }
        super.onCreate(savedInstanceState);
        // The layout must be set and bound before initView, because initView dereferences the
        // bound views.
        setContentView(R.layout.activity_bdregister_attendance);
        bind = ButterKnife.bind(this);
        initView(savedInstanceState);
        // Data loading waits for the location permission. If it is already granted, loading starts
        // at once; otherwise a rationale dialog either requests it or closes the screen.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {

            JZCommonUtil.showPermissionDescDialog(this, "示例应用将向您获取“定位”权限，用于签到定位功能。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(SignInActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQ_PERMISSION_CODE);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            });
        }else {
            initData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial,
            // so the screen closes.
            if (grantResults.length > 0 && grantResults[0] == PERMISSION_GRANTED) {
                initData();
            } else {
                ToastControl.showToast(this, "请开启定位权限");
                finishActivity();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The map is told to save its own state so initView can pass the bundle back into
        // jzmap.onCreate.
        if (null != jzmap) {
            jzmap.onSaveInstanceState(outState);
        }
    }

    private void initView(Bundle savedInstanceState) {
        titleTv.setText(getString(R.string.registerInFunction));
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The map is created with the saved bundle and a provider key. It must exist before the
        // presenter later calls initLocation, updateLocationMarker or moveCamera on it.
        jzmap.onCreate(this, savedInstanceState, "baidu", JZMapViewBuilder.build());

        functionChooseRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FunctionChooseAdapter(this);
        // Choosing a list entry passes its title to onSingInConfigListClick, which makes the
        // presenter query the sign state for that configuration.
        adapter.setOnItemClickListener(new FunctionChooseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String title) {
                onSingInConfigListClick(title);
            }
        });
        functionChooseRv.setAdapter(adapter);
        // Tapping the current-configuration label only reopens the list; the list hides again
        // after a choice or on back.
        currentSignInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionChooseRv.setVisibility(View.VISIBLE);
            }
        });

        locationAmendContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdjustAddressClick();
            }
        });
    }

    private void onAdjustAddressClick() {
        // The presenter is absent until a configuration has loaded, so taps before then are
        // ignored.
        if (null == presenter) {
            return ;
        }

        // Fine tuning is only offered inside the allowed range. The current location is handed
        // over through ActivityDataHelper, and only the returned key string travels in the Intent,
        // together with the range radius. The result comes back in onActivityResult under
        // BD_LOCATION_AMEND.
        if (presenter.isInSignRange) {
            Intent intent = new Intent(this, JZBDLocationAmendActivity.class);
            if (presenter.selfLocationBean != null) {
                String key = ActivityDataHelper.getInstance().put(presenter.selfLocationBean);
                intent.putExtra("key",key);
            }
            intent.putExtra("range",presenter.range);
            startActivityForResult(intent, JZActivityRequestCode.BD_LOCATION_AMEND);
        }else {
            ToastControl.showToast(SignInActivity.this, "不在签到范围内，无法进行位置微调");
        }
    }

    private void initData() {
        // An "Id" extra selects one configuration by id; without it, the default list is
        // requested.
        String configId = getIntent().getStringExtra("Id");

        showLoading("");
        JZLogUtils.i(getSimpleName(), "页面进入成功，开始获取签到配置单");
        RestApi restApi = RetrofitFactory.getInstance();
        Observable<JZNetDataModel<List<Map<String, String>>>> defaultConfigObservable;
        if (!TextUtils.isEmpty(configId)) {
            defaultConfigObservable = restApi.getAttendanceConfigCnByApp(configId);
        }else {
            defaultConfigObservable = restApi.getListAttendanceConfigByApp("true");
        }
        // The signStyle extra names the usage scenario used to filter configurations; when it is
        // missing, a fixed default scenario string is used instead.
        String signStyle = getIntent().getStringExtra("signStyle");
        if (TextUtils.isEmpty(signStyle)){
            signStyle = "\"我\"频道";
        }
        String finalSignStyle = signStyle;
        // The request runs off the main thread. flatMap copies the response data (a null payload
        // becomes an empty list) and keeps only the maps whose "应用场景" value equals finalSignStyle.
        // For example, with three configurations and one matching entry, onNext receives a
        // one-element list. An empty result still builds SignInPresenterStatic2.
        configSubscription = defaultConfigObservable.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<JZNetDataModel<List<Map<String, String>>>, Observable<List<Map<String, String>>>>() {
                    @Override
                    public Observable<List<Map<String, String>>> call(JZNetDataModel<List<Map<String, String>>> jzNetDataModel) {
                        List<Map<String, String>> data = new ArrayList<>();
                        if (jzNetDataModel.getData() != null) {
                            data.addAll(jzNetDataModel.getData());
                        }
                        return Observable.from(data).filter(new Func1<Map<String, String>, Boolean>() {
                            @Override
                            public Boolean call(Map<String, String> stringStringMap) {
                                return finalSignStyle.equals(stringStringMap.get("应用场景"));
                            }
                        }).toList();
                    }
                }).subscribe(new Subscriber<List<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), e);
                        // The static-file fallback is only tried for the default request; a failed
                        // lookup by explicit Id just logs the error and leaves presenter null.
                        if (TextUtils.isEmpty(configId)) {
                            getSignConfigInfoFormStatic();
                        }
                    }

                    @Override
                    public void onNext(List<Map<String, String>> signConfigMapForMapper) {
                        if (signConfigMapForMapper != null) {
                            JZLogUtils.i("SING_IN","静态签到配置单数据获取成功，进行SignInPresenterStatic2构造");
                            presenter = new SignInPresenterStatic2(SignInActivity.this, signConfigMapForMapper);
                            initPresenterData();
                        }else if (TextUtils.isEmpty(configId)){
                            getSignConfigInfoFormStatic();
                        }
                    }
                });
    }

    private void getSignConfigInfoFormStatic() {
        // The file host for static configurations is chosen from the current API base URL. Then
        // the tenant login name is appended as a folder, so each tenant reads its own
        // configuration.
        String baseUrl; boolean isReleaseServer = (JZNetContacts.getBaseUrl().contains("qiye.vendor.example") && JZNetContacts.getBaseUrl().contains("uat.vendor.example"));
        if (isReleaseServer) {
            baseUrl = "https://files.vendor.example/config/";
        }else {
            baseUrl = "https://files-dev.vendor.example/config/";
        }
        String finalBaseUrl = baseUrl + JZNetContacts.getCurrentUser().getTenantLoginName() + "/";
        // bindToLifecycle ends this request with the activity, so this one needs no stored
        // subscription.
        RetrofitFactory.getInstance().getSignConfigInfoFormStatic(finalBaseUrl)
                .compose(this.<SignConfigStaticBean>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SignConfigStaticBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On a failed download the plain SignInPresenter is built, so the screen still
                    // starts and reads its configuration from the server API.
                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        presenter = new SignInPresenter(SignInActivity.this);
                        initPresenterData();
                    }

                    @Override
                    public void onNext(SignConfigStaticBean signConfigStaticBean) {
                        if (null == signConfigStaticBean) {
                            JZLogUtils.i("SING_IN","获取静态签到配置单失败，构造SignInPresenter，后续会通过服务器接口获取签到配置单数据");
                            presenter = new SignInPresenter(SignInActivity.this);
                        }else {
                            JZLogUtils.i("SING_IN","静态签到配置单数据获取成功，进行SignInPresenterStatic构造");
                            presenter = new SignInPresenterStatic(SignInActivity.this, signConfigStaticBean);
                        }

                        initPresenterData();
                    }
                });
    }

    /**
     * Shared tail of every loading path. Saved location adjustments are loaded from
     * SharedPreferences first, so the presenter can use them. After that, the configuration list
     * is only requested once initBaseInfo reports success; on failure nothing more happens here.
     */
    private void initPresenterData() {
        SelectedLocationHelper.initDateFormSP(getContext());
        JZLogUtils.i("SING_IN","签到配置单获取成功，开始获取GPS信息");
        presenter.initBaseInfo(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean isSuccess, Object object) {
                if (isSuccess) {
                    JZLogUtils.i("SING_IN","GPS信息获取成功，开始进行签到状态查询");
                    presenter.getSignConfigList();
                }
            }
        });
    }

    /**
     * Runs when the user picks a configuration. The title is stored on the presenter before
     * getSignState, because later callbacks such as onGetConfigInfo and onActivityResult read it
     * back. The list is hidden at once; the loading overlay stays until onGetConfigInfo or another
     * callback hides it.
     */
    private void onSingInConfigListClick(String singInConfigTitle) {
        showLoading("");
        showSignButtonText("请稍候", false);
        presenter.currentSignConfigTitle = singInConfigTitle;
        presenter.getSignState(singInConfigTitle);
        functionChooseRv.setVisibility(View.GONE);
    }

    @Override
    public void showSignInConfigList(ArrayList<String> signInConfigTitleList) {
        functionChooseRv.setVisibility(View.VISIBLE);
        adapter.setData(signInConfigTitleList);
        hideLoading();
    }

    @Override
    public void setSignInConfigListAdapter(ArrayList<String> signInConfigTitleList) {
        adapter.setData(signInConfigTitleList);
    }

    @Override
    public void submitted(boolean isSuccess) {
        if (isSuccess) {
            if (presenter.signState == 1) {
                ToastControl.showToastLong(this, "签到成功！");
            } else {
                ToastControl.showToastLong(this, "签退成功！");
            }
            finish();
        } else {
            if (presenter.signState == 1) {
                ToastControl.showToastLong(this, "抱歉，签到失败");
            } else {
                ToastControl.showToastLong(this, "抱歉，签退失败");
            }
        }

    }

    @Override
    public void toExtraActivity() {
        String key = ActivityDataHelper.getInstance().put(presenter);
        Intent intent = new Intent(this, SignExtraDataActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    @Override
    public void toFaceDetect(boolean isSignIn) {
        Intent intent = new Intent(this, FaceRecognizedActivity.class);
        intent.putExtra("isSignIn", isSignIn);
        startActivityForResult(intent,FACE_RECOGNIZED_RESULT);
    }

    @Override
    public void onGetConfigInfo() {
        currentSignInTypeTv.setText(presenter.currentSignConfigTitle);
        hideLoading();
    }

    @Override
    public void showLoading(String msg) {
        if (null != progressLayout) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (null != progressLayout) {
            progressLayout.hide();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showErrorMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void showMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    @Override
    public void setCurrentLocationText(String state, String address) {
        locationText.setText(state);
        registerPlaceName.setText(address);
    }


    @Override
    public void showCurrentDate(String week, String day, String time) {
        if (null != weekTv) {
            weekTv.setText(week);
        }

        if (null != dayTv) {
            dayTv.setText(day);
        }

        updateCurrentTime(time);

    }

    @Override
    public void updateCurrentTime(String time) {
        // When the next action is sign-in, the live clock goes into the sign-in box and the
        // sign-out box is cleared. Otherwise it goes into the sign-out box and the sign-in box
        // keeps what showLastSignInTime wrote. The presenter must already exist.
        if (presenter.isSignIn()) {
            signInTimeTv.setText(time);
            signOutTimeTv.setText("");
        } else {
            signOutTimeTv.setText(time);
        }
    }

    @Override
    public void initLocation(JZLocationManager jzLocationManager) {
        jzmap.getMap().initLocation(jzLocationManager);
    }

    @Override
    public void canSignButtonClick(boolean canClick) {

    }

    @Override
    public void showSignButtonText(String text, boolean canClick) {

    }

    @Override
    public void updateMaker(LocationBean selfLocationBean, LocationBean targetLocationBean) {
    }


    @Override
    public void updateLocationMarker(LocationBean baiduLocationBean) {
        jzmap.getMap().updateLocationMarker(baiduLocationBean);
    }

    @Override
    public void moveCamera(JZCameraUpdateOptions jzCameraUpdateOptions) {
        jzmap.getMap().moveCamera(jzCameraUpdateOptions);
    }

    @Override
    public void firstShowSelfMarkAndTragetMark(LocationBean selfLocationBean, LocationBean targetLocationBean) {
        jzmap.getMap().removeMarkers();
        jzmap.getMap().removeCircleOverlay();
        if (selfMarker != null) {
            selfMarker.remove();
        }
        if (null != selfLocationBean) {
            selfMarker = jzmap.getMap().addMarker(new JZMarkerOptions().setIconRes(R.drawable.sign_location).setLocationBean(selfLocationBean), null);
        }

        if (null != targetMarker) {
            targetMarker.remove();
        }
        if (null != targetLocationBean) {
            targetMarker = jzmap.getMap().addMarker(new JZMarkerOptions().setIconRes(R.drawable.sign_target).setLocationBean(targetLocationBean), null);
            CircleOverlayOption circleOverlayOption = new CircleOverlayOption();
            circleOverlayOption.setRadius(presenter.range);
            circleOverlayOption.setFillColor(Color.parseColor("#47ec934e"));
            circleOverlayOption.setStrokeColor(Color.BLUE);
            circleOverlayOption.setStrokeWidth(2);
            circleOverlayOption.setLat(targetLocationBean.getLatitude());
            circleOverlayOption.setLng(targetLocationBean.getLongitude());
            jzmap.getMap().addCircleOverlay(circleOverlayOption);
            presenter.moveToLocation(targetLocationBean);
        } else {
            presenter.moveToLocation(selfLocationBean);
        }
    }

    @Override
    public void updateSelfMaker(LocationBean selfLocationBean, LocationBean targetLocationBean) {
        if (null != selfLocationBean) {
            if (selfMarker != null) {
                selfMarker.remove();
            }
            selfMarker = jzmap.getMap().addMarker(new JZMarkerOptions().setIconRes(R.drawable.sign_location).setLocationBean(selfLocationBean), null);
        }
    }

    @Override
    public void notInSignRange() {
        tv_address_adjust.setTextColor(Color.RED);
        tv_address_adjust.setText("不在签到范围内");
        tv_address_adjust.setTextColor(Color.RED);
        iv_arr.setVisibility(View.INVISIBLE);
        setSignInEnable(false);
        setSignOutEnable(false);
    }

    @Override
    public void inSignRange() {
        tv_address_adjust.setTextColor(Color.parseColor("#006400"));
        tv_address_adjust.setText("位置微调");
        tv_address_adjust.setTextColor(ContextCompat.getColor(this, R.color.purple));
        iv_arr.setVisibility(View.VISIBLE);
        if (presenter.isSignIn()) {
            setSignInEnable(true);
            setSignOutEnable(false);
        } else {
            setSignInEnable(false);
            setSignOutEnable(true);
        }
    }

    @Override
    public void hideConfigList() {
        functionChooseRv.setVisibility(View.GONE);
    }

    @Override
    public void showLastSignInTime(String timeStr) {
        if (timeStr != null) {
            if (signInTimeTv != null) {
                String formatString = "";
                String day;
                final int index = timeStr.indexOf(" ");
                if (index != -1) {
                    formatString = timeStr.substring(index + 1);
                    day = timeStr.substring(0, index);
                    Date date = new Date();
                    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                    String dayNow = format.format(date);
                    if (dayNow.equals(day)) {
                        signInDayTv.setText("");
                    }else {
                        signInDayTv.setText(day);
                    }
                } else {
                    formatString = timeStr;
                    signInDayTv.setText("");
                }
                signInTimeTv.setText(formatString);
            }
        }
    }

    @Override
    public boolean isDestroy() {
        return isDestroyed();
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ((jzmap != null) && (jzmap.getChildAt(0) instanceof MapView)) {
            ((MapView) jzmap.getChildAt(0)).onDestroy();
        }
        if (null != jzmap) {
            jzmap.onDestroy();
        }

        if (null != configSubscription) {
            configSubscription.unsubscribe();
        }
        bind.unbind();
        if (null != presenter) {
            presenter.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != presenter) {
            // Each return to the screen, for example from the adjustment or face screens, asks the
            // presenter to refresh the address.
            presenter.setNeedRefreshAddress(true);
        }
        if (null != jzmap) {
            jzmap.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != jzmap) {
            jzmap.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open configuration list; only a second press leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && functionChooseRv.getVisibility() == View.VISIBLE) {
            functionChooseRv.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setSignInEnable(boolean isEnable) {
        if (isEnable) {
            if (signInLayout != null) {
                signInLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_in_enable));
                signInLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onSignButtonClick();
                    }
                });
            }
            if (signInDayTv != null) {
                signInDayTv.setTextColor(Color.WHITE);
            }
            if (signInTimeTv != null) {
                signInTimeTv.setTextColor(Color.WHITE);
            }
            if (signInTextTv != null) {
                signInTextTv.setTextColor(Color.WHITE);
            }
        } else {
            if (signInLayout != null) {
                signInLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_in_disable));
                signInLayout.setOnClickListener(null);
            }
            if (signInDayTv != null) {
                signInDayTv.setTextColor(ContextCompat.getColor(this, R.color.gray_line));
            }
            if (signInTimeTv != null) {
                signInTimeTv.setTextColor(ContextCompat.getColor(this, R.color.gray_line));
            }
            if (signInTextTv != null) {
                signInTextTv.setTextColor(ContextCompat.getColor(this, R.color.gray_line));
            }
        }
    }

    @Override
    public void setSignOutEnable(boolean isEnable) {
        if (isEnable) {
            if (signOutLayout != null) {
                signOutLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_in_enable));
                signOutLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onSignButtonClick();
                    }
                });
            }
            if (signOutTimeTv != null) {
                signOutTimeTv.setTextColor(Color.WHITE);
            }
            if (signOutTextTv != null) {
                signOutTextTv.setTextColor(Color.WHITE);
            }
        } else {
            if (signOutLayout != null) {
                signOutLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.sign_in_disable));
                signOutLayout.setOnClickListener(null);
            }
            if (signOutTimeTv != null) {
                signOutTimeTv.setTextColor(ContextCompat.getColor(this, R.color.gray_line));
            }
            if (signOutTextTv != null) {
                signOutTextTv.setTextColor(ContextCompat.getColor(this, R.color.gray_line));
            }
        }
    }

    @Override
    public void setSignInLayoutVisible(boolean isVisible) {
        if (signInLayout != null) {
            signInLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setSignOutLayoutVisible(boolean isVisible) {
        if (signOutLayout != null) {
            signOutLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    //位置微调与人脸识别返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed adjustment updates the presenter's own location name and address and the
        // header text, and sets chosePosition. It then saves the choice per tenant, configuration
        // title and target coordinates. initPresenterData reloads these saved choices. If
        // presenter.targetLocation or the current user is missing, the save is skipped by the
        // catch.
        if (requestCode == JZActivityRequestCode.BD_LOCATION_AMEND && resultCode == RESULT_OK) {
            LocationBean locationBean = data.getParcelableExtra("locationBean");
            if (locationBean != null) {
                presenter.firstShowSelfMarkAndTragetMark(presenter.selfLocationBean);
                presenter.selfLocationBean.setAddress(locationBean.getAddress());
                presenter.selfLocationBean.setName(locationBean.getName());
                presenter.setAmendLocationName(locationBean.getName());
                presenter.setAmendLocationAddress(locationBean.getAddress());
                setCurrentLocationText(locationBean.getName(), locationBean.getAddress());
                presenter.chosePosition = true;
                try {
                    String tenantId = JZNetContacts.getCurrentUser().getTenantId();
                    Map<String, String> map = new HashMap<>();
                    map.put("name", locationBean.getName());
                    map.put("address", locationBean.getAddress());
                    SelectedLocationHelper.selectedLocation(this, map, tenantId, presenter.currentSignConfigTitle, presenter.targetLocation.getLatitude() + "", presenter.targetLocation.getLongitude() + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else if (requestCode == FACE_RECOGNIZED_RESULT && resultCode == RESULT_OK) {
            // The face screen returns the same flag it was given, so the submit matches the button
            // that started the check; a missing flag counts as sign-out.
            boolean isSignIn = data.getBooleanExtra("isSignIn", false);
            if (isSignIn) {
                presenter.startSignIn();
            } else {
                presenter.startSignOut();
            }
        }
    }
}
