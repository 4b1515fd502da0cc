/*
 * Drives a sign-in and sign-out screen for whichever configured scheme the user picks. It
 * downloads a client configuration, indexes its template fields and per-scheme rows, and for the
 * chosen scheme decides whether the user must be inside a radius around a configured centre. It
 * then queries the record form for an open sign-in, which decides between signing in and signing
 * out, and loads that form through a JZFormDataProcessor. LocationSubscriber feeds location fixes
 * that update selfLocationBean, isInSignRange and the map, and a server-time fetch seeds a clock
 * that ticks each second. On a button click the presenter fills form fields from the
 * configuration, the current user, the location and server time, then saves the form on a
 * background thread. The fields signState, isInSignRange, currentSignConfigTitle and dataProcessor
 * are shared by these flows, so getSignState must finish before the click handlers run, and
 * destroy releases the subscriptions, the processor and the location manager.
 */
package com.prinonor.bpm.signIn.presenter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormAddressDataModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.MapException;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.signIn.data.bean.SelectedLocationHelper;
import com.prinonor.bpm.signIn.data.bean.ServerTimeBean;
import com.prinonor.bpm.signIn.data.bean.SignConfigBean;
import com.prinonor.bpm.signIn.data.bean.SignQueryResult;
import com.prinonor.bpm.signIn.view.SignInView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Retrofit results are observed on the Android main thread, so their callbacks may touch the view
 * directly. The save step inside submitSignForm runs on a plain Thread created here.
 */
public class SignInPresenter {

    private String TAG = getClass().getSimpleName();
    public SignInView view;
    /**
     * Server clock shown on screen. It stays null until initDate parses a server time, and
     * TimeSubscriber then advances it by one second per tick.
     */
    protected DateTime dateTime;
    /**
     * signState holds one of these three values. It stays WAIT until getSignState sets IN, either
     * directly or from the open-record query, or sets OUT when an unfinished sign-in record is
     * found.
     */
    public static final int SIGN_STATE_WAIT = 0;
    public static final int SIGN_STATE_SIGN_IN = 1;
    public static final int SIGN_STATE_SIGN_OUT = 2;
    /**
     * SharedPreferences key holding the title of the last opened scheme. parseSignListConfig reads
     * it to open that scheme without showing the list, and clearSaveLastConfig blanks it whenever
     * the scheme's configuration turns out to be unusable.
     */
    protected final String lastSignConfigKey = "LastSignConfigKey";
    /**
     * Set by getSignState from the scheme's "需要签退" value. It controls whether the sign-out layout
     * is shown and whether a new sign-in record is marked "未签退".
     */
    public boolean isNeedSignOut  = false;
    /**
     * These three flags are set in onSignButtonClick just before toExtraActivity, so the
     * extra-info screen can read whether pictures are required.
     */
    public boolean isNeedSetMoreInfo  = false;
    public boolean isMustSubmitSignInPic  = false;
    public boolean isMustSubmitSignOutPic  = false;
    public int signState  = SIGN_STATE_WAIT;
    /**
     * Empty when a new record is to be created. When signing out it holds the id of the newest
     * open sign-in record, and getSignFormTemplate passes it to setFormInstanceId.
     */
    public String signFormInstanceId = "";
    public String currentSignConfigTitle = "";
    private boolean isSignIn;
    /**
     * Allowed distance in metres from the centre. It starts at 300, is replaced by the configured
     * range for "定点" schemes, and is raised to at least 350 on a non-WiFi connection.
     */
    public int range = 300;
    /**
     * Centre coordinates parsed from the scheme's "签到中心位置" address value; they are also copied
     * into targetLocation.
     */
    public double c_lat = 0;
    public double c_lng = 0;
    /**
     * Starts true and is reset to true by getSignState, so schemes that are not "定点" are always
     * treated as in range. Only the distance checks in getSignState and LocationSubscriber set it
     * false.
     */
    public boolean isInSignRange = true;
    /**
     * Lets LocationSubscriber treat the first fix specially: it shows both markers and calls the
     * init done block once, then later fixes only move the self marker.
     */
    protected boolean isFirstTimeGetGPS = true;
    /**
     * Maps a template key to its template field. The key is the caption alone, or "group-caption"
     * when the field has a group; getConfigFormValue uses it to turn a key into a field name.
     */
    private Map<String,SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormTplDataBean.FieldsBean> configTemplateFieldMap = new HashMap<>();
    /**
     * Maps a scheme title to that scheme's cells keyed by field name. Together with
     * configTemplateFieldMap this gives the two-step lookup: template key, then field name, then
     * the cell value.
     */
    private Map<String,Map<String,SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormDatasBean>> allSignConfigMapByFieldName= new HashMap<>();

    /**
     * One-second ticker started by initDate; kept so a later initDate or destroy can unsubscribe
     * it before another one starts.
     */
    protected Subscription timeSubscriber;
    private LocationSubscriber locationSubscriber;
    /**
     * Latest location fix, null until LocationSubscriber receives its first non-null bean.
     * getSignState (for "定点" schemes) and the form-filling methods read its coordinates, name and
     * address, so they expect a fix to have arrived first.
     */
    public LocationBean selfLocationBean;
    /**
     * Null for schemes that are not "定点". Otherwise it holds the centre and radius, and
     * LocationSubscriber only recomputes the range while it is set.
     */
    public LocationBean targetLocation;
    public JZFormDataProcessor dataProcessor;
    protected JZLocationManager locationManager;
    private int gpsErrorTimes = 0;
    /**
     * True when an in-range fix found a cached chosen address for this scheme. While it is true,
     * each fix has its name and address replaced by the amended values below.
     */
    public boolean chosePosition = false;
    /**
     * When false, new fixes do not replace selfLocationBean and the on-screen location text is not
     * refreshed.
     */
    private boolean needRefreshAddress = true;
    /**
     * CreateTime of the open sign-in record, shown as the last sign-in time while in the sign-out
     * state.
     */
    private String lastSignTime = "";
    /**
     * Name and address that replace the fix's own values while chosePosition is true. They are
     * filled from the cached address or through the setters below.
     */
    private String amendLocationName;
    private String amendLocationAddress;

    /**
     * The button starts with a waiting text and the flag false until the configuration and form
     * have loaded.
     */
    public SignInPresenter(SignInView view) {
        this.view = view;
        view.showSignButtonText("请稍候", false);
    }

    /**
     * Fetches the configuration named "签到功能配置v2" and hands it to parseSignListConfig on the main
     * thread. Any request failure only shows a network error.
     */
    public void getSignConfigList() {
        Observable<SignConfigBean> getRs =  RetrofitFactory.getInstance().getClientConfiguration( "签到功能配置v2");
        getRs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Subscriber<SignConfigBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG,e);
                        view.showErrorMsg("网络异常，请检查您的手机网络后重试！");
                    }

                    @Override
                    public void onNext( SignConfigBean signConfigBean) {
                        parseSignListConfig(signConfigBean);
                    }
                });
    }

    /**
     * Only the first configuration entry is used. Its template fields fill configTemplateFieldMap,
     * and each inner list of form data is one scheme row, indexed by its Title in
     * allSignConfigMapByFieldName. The method then either reopens the saved scheme or shows the
     * list of titles.
     */
    protected void parseSignListConfig(SignConfigBean signConfigBean) {
        JZLogUtils.i("SING_IN","获取签到配置单成功，开始解析签到配置单 parseSignListConfig "+"not Static");


        // Any missing link from the response down to the fields and rows means the feature is
        // unavailable; the maps stay untouched and nothing else runs.
        if(signConfigBean == null
                || signConfigBean.getDto() == null
                || signConfigBean.getDto().getData() == null
                || signConfigBean.getDto().getData().getConfigData() == null
                || signConfigBean.getDto().getData().getConfigData().size() == 0
                || signConfigBean.getDto().getData().getConfigData().get(0) == null
                || signConfigBean.getDto().getData().getConfigData().get(0).getFormDatas() == null
                || signConfigBean.getDto().getData().getConfigData().get(0).getFormDatas().size() == 0
                || signConfigBean.getDto().getData().getConfigData().get(0).getFormTplData() == null
                || signConfigBean.getDto().getData().getConfigData().get(0).getFormTplData().getFields() == null){
            view.showErrorMsg("无签到功能");
            return;
        }

        SignConfigBean.DtoBean.DataBean.ConfigDataBean configDataBean = signConfigBean.getDto().getData().getConfigData().get(0);
        // Fields with no caption are skipped, since the caption is part of every key.
        for(SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormTplDataBean.FieldsBean fieldsBean :configDataBean.getFormTplData().getFields() ){
            if(fieldsBean == null || fieldsBean.getCaption() == null)
                continue;

            String groupName = fieldsBean.getGroupName();
            // A field with group "签到功能配置" and caption "类别" is stored under "签到功能配置-类别", the key
            // form that most getConfigFormValue calls use. A second field with the same key
            // replaces the first.
            if(groupName == null || groupName.equals("")){
                configTemplateFieldMap.put(fieldsBean.getCaption(),fieldsBean);
            }else{
                configTemplateFieldMap.put(groupName+"-"+fieldsBean.getCaption(),fieldsBean);
            }
        }

        // Each inner list is one scheme row, whose cells are keyed below by field name.
        List<List<SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormDatasBean>> configDatas = configDataBean.getFormDatas();
        ArrayList<String> signConfigList = new ArrayList<>();
        for( List<SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormDatasBean> configDataList : configDatas){
            if(configDataList == null)
                continue;
            Map<String,SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormDatasBean> configDataNewMap = new HashMap<>();
            Map<String,SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormDatasBean> configDataByFieldNameNewMap = new HashMap<>();

            for(SignConfigBean.DtoBean.DataBean.ConfigDataBean.FormDatasBean formDatasBean : configDataList){
                if(formDatasBean == null)
                    continue;

                // Cells with a null field name are left out of the by-name map, and a repeated
                // field name keeps the last cell.
                if(formDatasBean.getFieldName() != null) {
                    configDataByFieldNameNewMap.put(formDatasBean.getFieldName(), formDatasBean);
                    // Titles are collected in row order for the list shown to the user, including
                    // titles of rows that a later row with the same title overwrites in the map.
                    if(formDatasBean.getFieldName().equals("Title") && formDatasBean != null && formDatasBean.getValue() != null && formDatasBean.getValue() instanceof String){
                        signConfigList.add(((String) formDatasBean.getValue()));
                    }
                }
                if(formDatasBean.getId() != null)
                    configDataNewMap.put(formDatasBean.getId(),formDatasBean);
            }
            // A row is indexed only if its Title value is a String. Two rows with the same title
            // leave the later one in the map.
            if(configDataByFieldNameNewMap.get("Title") != null && configDataByFieldNameNewMap.get("Title").getValue() instanceof String)
                allSignConfigMapByFieldName.put(configDataByFieldNameNewMap.get("Title").getValue().toString(),configDataByFieldNameNewMap);

        }
        // Empty means no scheme was saved, so the user must pick from the list.
        String  gotoSignConfigTitle = (String) SPUtils.getParam(view.getContext(),lastSignConfigKey,"");
        if(TextUtils.isEmpty(gotoSignConfigTitle))
            view.showSignInConfigList(signConfigList);
        else{
            // The saved title is used only if it still exists in the new configuration. Otherwise
            // the list is shown again, as if nothing had been saved.
            if(allSignConfigMapByFieldName.containsKey(gotoSignConfigTitle)) {
                currentSignConfigTitle = gotoSignConfigTitle;
                getSignState(gotoSignConfigTitle);
                // The adapter is still filled so the list holds all titles, even though it is
                // hidden while the saved scheme opens.
                view.setSignInConfigListAdapter(signConfigList);
                view.hideConfigList();
            }else{
                view.showSignInConfigList(signConfigList);
            }
        }

    }

    /**
     * Resolves a template key to a field name, then reads that field's cell in the given scheme.
     * Any missing step throws inside the try, leaving value as "", so callers can test for "" to
     * mean not configured.
     */
    protected String getConfigFormValue(String configTitle, String fieldTextId) {
        String value = "";
        try {
            String fieldName = configTemplateFieldMap.get(fieldTextId).getFieldName();

            value = allSignConfigMapByFieldName.get(configTitle).get(fieldName).getValue().toString();
            if (value != null) {
                // Values of the form "...{x}..." yield the text between the braces
                if (value.contains("{") && value.contains("}")) {
                    // Only the first "{" and the first "}" count. "ab{42}c" returns "42"; "}x{"
                    // fails the openIndex < closeIndex check and is returned whole.
                    int openIndex = value.indexOf("{");
                    int closeIndex = value.indexOf("}");
                    if (openIndex < closeIndex) {
                        return value.substring(openIndex + 1, closeIndex);
                    }
                }
            } else {
                value = "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }
    /**
     * Same two-step lookup as getConfigFormValue but for currentSignConfigTitle, and it returns
     * the raw text with no brace extraction. A missing key yields "".
     */
    public String getCurrentConfigFormValue( String fieldTextId) {
        String value = "";
        try {
            String fieldName = configTemplateFieldMap.get(fieldTextId).getFieldName();

            value = allSignConfigMapByFieldName.get(currentSignConfigTitle).get(fieldName).getValue().toString();
            if (value != null) {
                return value;
            } else {
                value = "";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Sets up one scheme. It validates the configuration, works out the centre, range and in-range
     * state, and shows the range result. It then decides sign-in versus sign-out, directly or
     * through the open-record query, and finally loads the record form. Each configuration error
     * clears the saved title, so the list appears next time.
     */
    public void getSignState(String configTitle) {
        // Clears leftovers from a previously opened scheme before the new one is evaluated.
        isInSignRange = true;
        targetLocation = null;

        // Saved before validation, so an error below can undo it with clearSaveLastConfig.
        SPUtils.setParam(view.getContext(),lastSignConfigKey,configTitle);

        // Without the staff id field, neither the open-record query nor a new record could
        // identify the user, so setup stops here.
        if(TextUtils.isEmpty(getConfigFormValue(configTitle,"签到信息存储配置-员工ID字段"))){
            clearSaveLastConfig();
            view.showErrorMsg("系统[员工ID字段]配置有误，请联系业务管理员");
            JZLogUtils.e(TAG,"系统[员工ID字段]配置有误，请联系业务管理员");
            return;
        }

        if(getConfigFormValue(configTitle,"签到功能配置-类别").equals("定点")) {
            targetLocation = new LocationBean();

            try {
                // The range is parsed as a double and truncated, so "300.7" becomes 300. If
                // parsing fails, range keeps its previous value and setup continues after the
                // message.
                range = (int) Double.parseDouble(getConfigFormValue(configTitle, "签到功能配置-签到范围"));
            } catch (NumberFormatException e) {
                clearSaveLastConfig();
                view.showMsg("系统[签到范围置]配置有误，请联系业务管理员");
                JZLogUtils.e(TAG,"系统[签到范围置]配置有误，请联系业务管理员");
                JZLogUtils.e(TAG,e);
            }

            // On a connected non-WiFi network the range is at least 350
            ConnectivityManager ma =
                    (ConnectivityManager)view.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = ma.getActiveNetworkInfo();
            // With a mobile connection, a configured range of 200 becomes 350 while 500 stays 500.
            // On WiFi or with no active network, the configured value is kept.
            if(networkInfo != null && networkInfo.isConnected() && networkInfo.getType() != ConnectivityManager.TYPE_WIFI &&  range < 350){
                range = 350;
            }
            String addressValue  = getConfigFormValue(configTitle,"签到功能配置-签到中心位置");
            JZFormAddressDataModel addressModel = new JZFormAddressDataModel();
            // An address value that the model cannot parse means no centre, so the scheme is
            // treated as out of range and setup stops.
            if(!addressModel.setUpWithAddressFieldValue(addressValue)){
                isInSignRange = false;
                clearSaveLastConfig();
                view.showErrorMsg("系统[签到中心位置]配置有误，请联系业务管理员");
                JZLogUtils.e(TAG,"系统[签到中心位置]配置有误，请联系业务管理员");
                view.hideLoading();
                return;
            }
            try {
                // Must run before parsing, because a comma-separated coordinate would make
                // parseDouble fail.
                preFixData(addressModel);
                c_lat = Double.parseDouble(addressModel.getLatitude());
                c_lng = Double.parseDouble(addressModel.getLongitude());

                targetLocation.setLatitude(c_lat);
                targetLocation.setLongitude(c_lng);
                targetLocation.setRadius(range);

                // Both markers are shown before the distance is checked, so the centre appears
                // even when the user is out of range.
                firstShowSelfMarkAndTragetMark(selfLocationBean);

                double difLength = DistanceUtil.getDistance(new LatLng(selfLocationBean.getLatitude(), selfLocationBean.getLongitude()), new LatLng(c_lat, c_lng));

                // The distance is truncated and compared strictly. With range 300, a distance of
                // 299.9 gives 299, which is in range, while 300.2 gives 300, which is out.
                isInSignRange = ( (int) difLength < range);

            } catch (NumberFormatException e) {
                JZLogUtils.e(TAG, e);
                isInSignRange = false;
                clearSaveLastConfig();
                view.showErrorMsg("系统[签到中心位置]配置有误，请联系业务管理员");
                JZLogUtils.e(TAG,"系统[签到中心位置]配置有误，请联系业务管理员");
                view.hideLoading();
                return;
            }
        }else{
            // Non-fixed schemes have no target, so only the self marker is meaningful here.
            firstShowSelfMarkAndTragetMark(selfLocationBean);
        }

        if(isInSignRange)
            view.inSignRange();
        else
            view.notInSignRange();



        // Sign-out is enabled only by the exact values "是" or "true"; anything else, including "",
        // takes the sign-in-only branch.
        String isOpenSignOut = getConfigFormValue(configTitle,"需要签退");
        if( "是".equals(isOpenSignOut) || "true".equals(isOpenSignOut)) {
            isNeedSignOut = true;

            view.setSignOutLayoutVisible(true);

            JZLogUtils.i("SING_IN","签到配置单解析成功，开始获取当前签到签退状态 ");
            // The query result decides the state. With no open record the user signs in; otherwise
            // the newest open record is signed out.
            checkIsHaveSignOutForm(configTitle,new Subscriber<SignQueryResult>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    view.hideLoading();
                    view.showErrorMsg("网络异常，请检查您的手机网络后重试！");
                    JZLogUtils.e(TAG,"网络异常，请检查您的手机网络后重试！");
                    JZLogUtils.e(TAG,e);
                }

                @Override
                public void onNext(SignQueryResult signQueryResult) {
                    // A null payload or a failed response leaves signState unchanged, skips the
                    // form load, and clears the saved scheme.
                    if(signQueryResult == null || signQueryResult.getDto() == null || signQueryResult.getDto().getData() == null){
                        view.hideLoading();
                        clearSaveLastConfig();
                        view.showErrorMsg("数据异常，请稍后重试");
                        JZLogUtils.e(TAG,"数据异常，请稍后重试");
                    }else{
                        if(!signQueryResult.getDto().isSuccess()) {
                            view.hideLoading();
                            clearSaveLastConfig();
                            view.showErrorMsg("数据异常，请稍后重试");
                            JZLogUtils.e(TAG, new Exception((String) signQueryResult.getDto().getMessage()));
                        }else{
                            // The query sorts by CreateTime descending, so index 0 is the newest
                            // unfinished sign-in, whose id becomes the instance to update.
                            if(signQueryResult.getDto().getData().size() == 0) {
                                signState = SIGN_STATE_SIGN_IN;
                                signFormInstanceId = "";
                                JZLogUtils.d(SignInPresenter.this.getClass().getSimpleName(),"没有未签退的单据实例，准备进行签到");
                            }else{
                                lastSignTime = signQueryResult.getDto().getData().get(0).getCreateTime();
                                signFormInstanceId = signQueryResult.getDto().getData().get(0).getId();
                                signState = SIGN_STATE_SIGN_OUT;
                                JZLogUtils.d(SignInPresenter.this.getClass().getSimpleName(),"有未签退的单据实例，准备进行签退，签到单实例ID："+signFormInstanceId);
                            }
                            if(signState == SIGN_STATE_SIGN_IN){
                                view.setSignInEnable(true);
                                view.setSignOutEnable(false);
                            }else{
                                view.setSignInEnable(false);
                                view.setSignOutEnable(true);
                                view.showLastSignInTime(lastSignTime);
                            }
                            // The form is loaded only after the state and instance id are known,
                            // because getSignFormTemplate reads both.
                            getSignFormTemplate(configTitle);


                        }
                    }
                }
            });
        }else{
            // Without sign-out, every click creates a new record, so no query is needed.
            isNeedSignOut = false;
            signFormInstanceId = "";
            signState = SIGN_STATE_SIGN_IN;

            getSignFormTemplate(configTitle);

            view.setSignOutLayoutVisible(false);
        }
    }

    // Comma-separated coordinates keep only their last value
    protected void preFixData( JZFormAddressDataModel addressModel) {
        // A latitude value of "31.1,31.2" becomes "31.2"; a value with no comma is left as it is.
        if(addressModel.getLatitude().contains(",")){
            String[] lat = addressModel.getLatitude().split(",");
            addressModel.setLatitude(lat[lat.length-1]);
        }
        if(addressModel.getLongitude().contains(",")){
            String[] lng = addressModel.getLongitude().split(",");
            addressModel.setLongitude(lng[lng.length-1]);
        }
    }

    /**
     * After this, the next parseSignListConfig shows the scheme list instead of reopening this
     * scheme.
     */
    protected void clearSaveLastConfig() {
        SPUtils.setParam(view.getContext(),lastSignConfigKey,"");
    }



    /**
     * Builds a JSON condition list matching this user's records with status 1 whose sign-out field
     * is "未签退", plus the scheme id when one is configured. It then queries the record form. With
     * no record form configured it returns without subscribing, so the subscriber receives no
     * callback.
     */
    protected void checkIsHaveSignOutForm(String configTitle,Subscriber<SignQueryResult> queryRsSubscriber) {
        String recordFormTplId = getConfigFormValue(configTitle,"签到信息存储配置-签到记录单据");
        if(recordFormTplId.equals(""))
            return;

        List<Map<String,String>> listConditions = new ArrayList<>();
        Map<String,String> conditionMap = new HashMap<>();

        conditionMap = new HashMap<>();
        // Each condition is a map with an "Id" naming the field and "value1" holding the value to
        // match.
        conditionMap.put("Id","status");
        conditionMap.put("value1","1");
        listConditions.add(conditionMap);

        conditionMap = new HashMap<>();
        // This matches the value that setSignInFormValue writes into new records and that
        // setSignOutFormValue replaces, so only unfinished sign-ins match.
        String signOutStatusFidldID = getConfigFormValue(configTitle,"签退功能配置-签退状态字段");
        conditionMap.put("Id",signOutStatusFidldID);
        conditionMap.put("value1","未签退");
        listConditions.add(conditionMap);


        String fidldIDGunctionId = getConfigFormValue(configTitle,"签到信息存储配置-签到功能编号字段");
        // The scheme-id condition is added only when the scheme configures a field for it, which
        // keeps records of other schemes out of the result.
        if (!TextUtils.isEmpty(fidldIDGunctionId)) {
            Map<String, String> fcondition1 = new HashMap<>();
            fcondition1.put("Id", fidldIDGunctionId);
            String ftitle = getConfigFormValue(configTitle, "签到方案ID");
            fcondition1.put("value1",ftitle);

            listConditions.add(fcondition1);
        }




        String fidldIDStaffID = getConfigFormValue(configTitle,"签到信息存储配置-员工ID字段");
        // The staff id comes from the logged-in user, or is null when there is none.
        String staffID =   JZNetContacts.getCurrentUser() == null ? null : JZNetContacts.getCurrentUser().getUserId();
        conditionMap = new HashMap<>();
        conditionMap.put("Id",fidldIDStaffID);
        conditionMap.put("value1",staffID);
        listConditions.add(conditionMap);

        // Serialized as a JSON array such as [{"Id":"status","value1":"1"}, ...].
        String conditions = JZCommonUtil.getGson().toJson(listConditions);
        JZLogUtils.d(getClass().getSimpleName(),"签退状态查询条件: " +conditions);

        // Asks for the first 10 records, newest first by CreateTime; the caller only reads the
        // first one.
        Observable<SignQueryResult> queryRsSubscribe = RetrofitFactory.getInstance().getListFormData(conditions,recordFormTplId,0,10,"CreateTime","DESC",false);
        queryRsSubscribe.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryRsSubscriber);
    }

    /**
     * Creates a fresh JZFormDataProcessor for the scheme's record form, bound to
     * signFormInstanceId, and loads it. When loading finishes, the sign buttons are enabled from
     * signState and isInSignRange. Returns silently when no record form is configured.
     */
    public void getSignFormTemplate(String configTitle) {
        String formTplId  = getConfigFormValue(configTitle,"签到信息存储配置-签到记录单据");

        if(formTplId.equals(""))
            return;
        // Clears any time left from another scheme; only the sign-out case below shows it again.
        view.showLastSignInTime("");
        dataProcessor = new JZFormDataProcessor();
        dataProcessor.registerEventBus();
        dataProcessor.setFormTplId(formTplId);
        dataProcessor.setFormInstanceId(signFormInstanceId);
        JZRoleActionModel objRoleActionModel = new JZRoleActionModel();
        dataProcessor.setObjRoleActionModel(objRoleActionModel);

        dataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean status, Object info) {
                if (status){

                    // Each button is enabled only when in range, so an out-of-range user sees both
                    // disabled even though the layouts are visible.
                    switch (signState){
                        case SIGN_STATE_SIGN_IN:
                        {
                            isSignIn = true;
                            if(isInSignRange){
                                view.setSignInEnable(true);
                                view.setSignOutEnable(false);
                            }else{
                                view.setSignInEnable(false);
                                view.setSignOutEnable(false);
                            }
                            view.setSignInLayoutVisible(true);
                            if(isNeedSignOut)
                                view.setSignOutLayoutVisible(true);
                        }break;
                        case SIGN_STATE_SIGN_OUT:
                        {
                            isSignIn = false;
                            if(isInSignRange){
                                view.setSignInEnable(false);
                                view.setSignOutEnable(true);
                            }else{
                                view.setSignInEnable(false);
                                view.setSignOutEnable(false);
                            }
                            view.setSignInLayoutVisible(true);
                            if(isNeedSignOut)
                                view.setSignOutLayoutVisible(true);
                            view.showLastSignInTime(lastSignTime);
                        }break;
                        case SIGN_STATE_WAIT:
                        {
                            view.showSignButtonText("请稍候",false);
                        }break;

                    }

                }else {
                    view.showSignButtonText("",false);
                    view.showErrorMsg("服务器或网络异常，请检查网络后重试本功能");
                }

                // The view is told the configuration step ended on success and on failure alike.
                view.onGetConfigInfo();
            }
        });

    }

    /**
     * Maps a template key to the form field id configured for the current scheme, then to the
     * loaded form's cell. It returns null when the scheme does not configure that field or the
     * form has no such field, and it needs dataProcessor to be loaded.
     */
    protected JZFormFieldCellModel getFormFieldModelWithCaption(String fidldIDFormTemplate) {
        String formFidldId = getConfigFormValue(currentSignConfigTitle,fidldIDFormTemplate);
        JZFormFieldCellModel fieldCellModel = dataProcessor.getFormDicWithFieldId().get(formFidldId);
        if ( fieldCellModel== null)
            return null;
        return fieldCellModel;
    }


    /**
     * Routes a click by signState. An out-of-range click is refused, and otherwise the flow goes
     * to the extra-info screen, face detection, a confirmation dialog, or a direct submit. Every
     * path that ends without a screen change or submit re-enables the button through
     * canSignButtonClick(true).
     */
    public void onSignButtonClick() {
        boolean isEnableFaceDetect; String face;
        switch (signState){
            case SIGN_STATE_SIGN_IN:
            {
                if(!isInSignRange){
                    view.showMsg("当前位置不在签到范围内!");
                    view.canSignButtonClick(true);
                    return ;
                }
                // With no extra-info field configured, sign-in goes straight to face detection or
                // submit; otherwise the extra screen collects more data first.
                if(getConfigFormValue(currentSignConfigTitle, "签到信息存储配置-签到附加信息字段").equals("")){
                    // Face detection runs only when the current scheme's "EnableSignInFace" value
                    // is exactly "true".
                    isEnableFaceDetect = (face = getCurrentConfigFormValue( "EnableSignInFace")) != null && face.equals("true");
                    if(isEnableFaceDetect)
                        view.toFaceDetect(true);
                    else
                        startSignIn();
                }else{
                    // Picture is required only for "是" or "true". The flag is read by the extra
                    // screen that toExtraActivity opens.
                    isNeedSetMoreInfo = true;
                    String isMustSubmitPic = getConfigFormValue(currentSignConfigTitle,"签到信息存储配置-签到图片是否必填");
                    isMustSubmitSignInPic = "是".equals(isMustSubmitPic) || "true".equals(isMustSubmitPic);
                    view.toExtraActivity();

                }
            }
            break;
            case SIGN_STATE_SIGN_OUT:
            {

                if(!isInSignRange){
                    view.showMsg("当前位置不在签退范围内!");
                    view.canSignButtonClick(true);
                    return ;
                }


                // Without a sign-out extra-info field, the user confirms in a dialog before face
                // detection or submit.
                if(TextUtils.isEmpty(getConfigFormValue(currentSignConfigTitle,"签退信息存储配置-签退附加信息字段"))){
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.DialogStyle);
                    builder.setTitle("温馨提示");
                    builder.setMessage("确定进行签退操作吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String signOutFace = getCurrentConfigFormValue( "EnableSignOutFace");
                            boolean isEnableFaceDetect = signOutFace != null && signOutFace.equals("true");
                            if(isEnableFaceDetect){
                                view.toFaceDetect(false);
                            }else{
                                startSignOut();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    // The dismiss listener fires after either button, so the button is re-enabled
                    // even when the user confirms.
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            view.canSignButtonClick(true);
                        }
                    });
                    builder.show();
                }else{
                    isNeedSetMoreInfo = true;
                    String isMustSubmitPic = getConfigFormValue(currentSignConfigTitle,"签退信息存储配置-签退图片是否必填");
                    isMustSubmitSignOutPic = "是".equals(isMustSubmitPic) || "true".equals(isMustSubmitPic);
                    view.toExtraActivity();
                }

            }
            break;
        }
    }

    /**
     * Fills the sign-out fields, including server time, and submits only if that step reports
     * success. On failure it re-enables the button and reports a failed submit.
     */
    public void startSignOut() {
        view.showLoading("正在签退...请稍候");
        setSignOutFormValue(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean status, Object info) {
                if(status){
                    submitSignForm();
                }else{
                    view.canSignButtonClick(true);
                    view.hideLoading();
                    view.submitted(false);
                }
            }
        });
    }

    /**
     * Same chain as startSignOut but with the sign-in field values: fill, then submitSignForm only
     * on success.
     */
    public void startSignIn( ) {
        view.showLoading("正在签到...请稍候");

        setSignInFormValue(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean status, Object info) {
                if(status){
                    submitSignForm();
                }else{
                    view.hideLoading();
                    view.submitted(false);
                }
            }
        });
    }

    /**
     * Writes each sign-in value into its configured form field, skipping any field the scheme does
     * not map. For each field it clears the set flag, stores the value and marks it modified. It
     * then fetches server time into the time field, and doneBlock gets true only when that field
     * exists and a time was returned.
     */
    public void setSignInFormValue(JZFormDataProcessor.FormDataProcessDoneBlock doneBlock) {
        JZFormFieldCellModel signCategory = getFormFieldModelWithCaption("签到信息存储配置-签到类别字段");
        if (signCategory != null) {
            signCategory.setHaveSetValue(false);
            signCategory.setValue(  getConfigFormValue(currentSignConfigTitle,"签到功能配置-类别"));
            signCategory.setModify(true);
        }

        JZFormFieldCellModel signStaffId = getFormFieldModelWithCaption("签到信息存储配置-员工ID字段");

        if (signStaffId != null) {
            signStaffId.setHaveSetValue(false);
            // The staff fields read the current user directly, so a user must be logged in at this
            // point.
            signStaffId.setValue(JZNetContacts.getCurrentUser().getUserId());
            signStaffId.setModify(true);
        }

        JZFormFieldCellModel signStaffName = getFormFieldModelWithCaption("签到信息存储配置-员工姓名字段");
        if (signStaffName != null) {
            signStaffName.setHaveSetValue(false);
            signStaffName.setValue(JZNetContacts.getCurrentUser().getUserRealName());
            signStaffName.setModify(true);
        }

        JZFormFieldCellModel signStaffNO = getFormFieldModelWithCaption("签到信息存储配置-员工编号字段");
        if (signStaffNO != null) {
            signStaffNO.setHaveSetValue(false);
            signStaffNO.setValue(JZNetContacts.getCurrentUser().getEmployeeNO());
            signStaffNO.setModify(true);
        }

        JZFormFieldCellModel signAddress = getFormFieldModelWithCaption("签到信息存储配置-签到地址字段");
        if (signAddress != null) {
            signAddress.setHaveSetValue(false);
            // The address is stored as name and address in full-width brackets, for example
            // "Office（1 Road）". LocationSubscriber turns empty parts into "", so neither side
            // prints as null.
            signAddress.setValue(selfLocationBean.getName() + "（" + selfLocationBean.getAddress() + "）");
            signAddress.setModify(true);
        }

        JZFormFieldCellModel signLatitude = getFormFieldModelWithCaption("签到信息存储配置-签到纬度字段");
        if (signLatitude != null) {
            signLatitude.setHaveSetValue(false);
            signLatitude.setValue(selfLocationBean.getLatitude());
            signLatitude.setModify(true);
        }

        JZFormFieldCellModel signLongitude = getFormFieldModelWithCaption("签到信息存储配置-签到经度字段");
        if (signLongitude != null) {
            signLongitude.setHaveSetValue(false);
            signLongitude.setValue(selfLocationBean.getLongitude());
            signLongitude.setModify(true);
        }

        JZFormFieldCellModel signName = getFormFieldModelWithCaption("签到信息存储配置-签到功能名称字段");
        if (signName != null) {
            signName.setHaveSetValue(false);
            signName.setValue(getConfigFormValue(currentSignConfigTitle,"名称"));
            signName.setModify(true);
        }
        JZFormFieldCellModel signDeviceType = getFormFieldModelWithCaption("签到信息存储配置-签到设备类型字段");
        if (signDeviceType != null) {
            signDeviceType.setHaveSetValue(false);
            signDeviceType.setValue("android");
            signDeviceType.setModify(true);
        }
        JZFormFieldCellModel signId = getFormFieldModelWithCaption("签到信息存储配置-签到功能编号字段");
        if(signId != null){
            // The scheme id is written only when it is not empty; otherwise the field is left
            // unchanged.
            if(JZCommonUtil.checkNotNull( getConfigFormValue(currentSignConfigTitle,"签到方案ID"))){
                signId.setHaveSetValue(false);
                signId.setValue(getConfigFormValue(currentSignConfigTitle,"签到方案ID"));
                signId.setModify(true);
            }
            else{
                getConfigFormValue(currentSignConfigTitle,"签到功能编号");
            }
        }
        // New records are marked "未签退" so that checkIsHaveSignOutForm finds them later and the
        // next visit offers sign-out.
        if(isNeedSignOut){
            JZFormFieldCellModel signOutState =  getFormFieldModelWithCaption("签退功能配置-签退状态字段");
             if(signOutState!=null){
                 signOutState.setHaveSetValue(false);
                 signOutState.setValue("未签退");
                 signOutState.setModify(true);
             }

        }
        // The category labels are copied only when both the form field and the scheme's label
        // value exist.
        JZFormFieldCellModel categoryLab1 = getFormFieldModelWithCaption("SignCategoryLabel1");
        if(categoryLab1 != null && JZCommonUtil.checkNotNull(getConfigFormValue(currentSignConfigTitle,"CategoryLabel1"))){

            categoryLab1.setHaveSetValue(false);
            categoryLab1.setValue(getConfigFormValue(currentSignConfigTitle,"CategoryLabel1"));
            categoryLab1.setModify(true);
        }
        JZFormFieldCellModel categoryLab2 = getFormFieldModelWithCaption("SignCategoryLabel2");
        if(categoryLab2 != null && JZCommonUtil.checkNotNull(getConfigFormValue(currentSignConfigTitle,"CategoryLabel2"))){
            categoryLab2.setHaveSetValue(false);
            categoryLab2.setValue(getConfigFormValue(currentSignConfigTitle,"CategoryLabel2"));
            categoryLab2.setModify(true);
        }

        // The record time comes from the server rather than the device clock.
        Observable<ServerTimeBean> timeRs = RetrofitFactory.getInstance().getServerTime();
        timeRs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServerTimeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        doneBlock.doneBlock(false,null);
                        view.showErrorMsg("网络异常，请检查您的手机网络后重试！");
                        JZLogUtils.e(TAG,e);
                    }

                    @Override
                    public void onNext(ServerTimeBean serverTimeBean) {
                        JZFormFieldCellModel signDate = getFormFieldModelWithCaption("签到信息存储配置-签到时间字段");

                        // A missing time fails the whole fill, even though the other fields have
                        // already been written.
                        if( serverTimeBean == null || serverTimeBean.getData() == null){
                            doneBlock.doneBlock(false,null);
                            view.showErrorMsg("数据异常");
                            JZLogUtils.e(TAG,"数据异常");
                            return;
                        }

                        if (signDate != null) {
                            // Only the value is set here; the set and modify flags are not changed
                            // for the time field.
                            signDate.setValue(serverTimeBean.getData());

                            doneBlock.doneBlock(true,null);
                        } else {
                            doneBlock.doneBlock(false,null);
                            view.showErrorMsg("数据异常请重试");
                            JZLogUtils.e(TAG,"数据异常，请重试");
                            return;
                        }
                    }
                });

    }

    /**
     * Mirrors setSignInFormValue for the open record. It writes the location and device type,
     * changes the status to "已签退" so the record no longer matches the open-record query, and then
     * writes server time. doneBlock gets true only when a time arrives and the time field exists.
     */
    public void setSignOutFormValue(JZFormDataProcessor.FormDataProcessDoneBlock doneBlock) {
        JZFormFieldCellModel signOutAddress = getFormFieldModelWithCaption("签退信息存储配置-签退地址字段");
        if (signOutAddress != null) {
            signOutAddress.setHaveSetValue(false);
            signOutAddress.setValue(selfLocationBean.getName() + "（" + selfLocationBean.getAddress() + "）");
            signOutAddress.setModify(true);
        }

        JZFormFieldCellModel signOutLatitude = getFormFieldModelWithCaption("签退信息存储配置-签退纬度字段");
        if (signOutLatitude != null) {
            signOutLatitude.setHaveSetValue(false);
            signOutLatitude.setValue(selfLocationBean.getLatitude());
            signOutLatitude.setModify(true);
        }
        JZFormFieldCellModel signLongitude = getFormFieldModelWithCaption("签退信息存储配置-签退经度字段");
        if (signLongitude != null) {
            signLongitude.setHaveSetValue(false);
            signLongitude.setValue(selfLocationBean.getLongitude());
            signLongitude.setModify(true);
        }
        JZFormFieldCellModel signOutState = getFormFieldModelWithCaption("签退功能配置-签退状态字段");
        if (signOutState != null) {
            signOutState.setHaveSetValue(false);
            signOutState.setValue("已签退");
            signOutState.setModify(true);
        }
        JZFormFieldCellModel signOutDeviceType = getFormFieldModelWithCaption("签退信息存储配置-签退设备类型字段");
        if (signOutDeviceType != null) {
            signOutDeviceType.setHaveSetValue(false);
            signOutDeviceType.setValue("android");
            signOutDeviceType.setModify(true);
        }

        Observable<ServerTimeBean> timeRs = RetrofitFactory.getInstance().getServerTime();
        timeRs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServerTimeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG,e);

                        doneBlock.doneBlock(false,null);
                        view.showErrorMsg("网络异常，请检查您的手机网络后重试！");
                    }

                    @Override
                    public void onNext(ServerTimeBean serverTimeBean) {
                        JZFormFieldCellModel signOutDate = getFormFieldModelWithCaption("签退信息存储配置-签退时间字段");

                        if( serverTimeBean == null || serverTimeBean.getData() == null){
                            doneBlock.doneBlock(false,null);
                            view.showErrorMsg("服务器异常");
                            return;
                        }

                        if (signOutDate != null) {
                            signOutDate.setValue(serverTimeBean.getData());
                            doneBlock.doneBlock(true,null);
                        } else {
                            doneBlock.doneBlock(false,null);
                            view.showErrorMsg("数据异常请重试");
                            return;
                        }
                    }
                });


    }

    /**
     * Saves the processor's data on a background thread after a 1800 ms wait. For sign-in it also
     * sets the "工作时长" field to 0 and waits another 700 ms. The save callback turns failures into
     * messages and always reports the status and hides loading.
     */
    protected void submitSignForm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1800);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    view.submitted(false);
                    view.hideLoading();
                }

                // A local copy is taken so that a later destroy nulling dataProcessor cannot
                // change the processor used below; a null here ends the thread without a callback.
                final JZFormDataProcessor processor = dataProcessor;
                if (processor == null)
                    return;

                switch (signState){
                    case SIGN_STATE_SIGN_IN:
                    {
                        if(processor.getFormDicWithFieldCaption()!=null && processor.getFormDicWithFieldCaption().containsKey("工作时长")){
                            JZFormFieldCellModel modelTime = processor.getFormDicWithFieldCaption().get("工作时长");
                            if(modelTime!=null){
                                modelTime.setValue(0);
                            }
                            try {
                                Thread.sleep(700);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                view.submitted(false);
                                view.hideLoading();
                            }
                        }

                    }break;
                    case SIGN_STATE_SIGN_OUT:
                    {

                    }break;
                }

                // The save callback shows an error before reporting the status, and the view
                // receives the status in every case.
                processor.saveFormDataWithStatusV3("true",false,new JZFormDataProcessor.FormDataProcessDoneBlock() {
                    @Override
                    public void doneBlock(boolean status, Object info) {
                        if(!status) {
                            if (info != null) {
                                if(info instanceof Exception){
                                    JZLogUtils.e(TAG,(Exception)info);
                                    String message = ((Exception) info).getMessage();
                                    if(message != null)
                                        if(message.equals("没有修改权限")){
                                            if(signState == SIGN_STATE_SIGN_OUT)
                                                view.showErrorMsg("签退失败，可能原因是签到岗位与目前岗位不一致，请切换岗位后再进行签退。\n如依然无法签退成功，请联系系统管理员。");
                                            else
                                                view.showErrorMsg("签到失败，没有修改签到数据权限，请联系系统管理员。");
                                        }
                                        else
                                            view.showErrorMsg("签到失败，原因是" + message);
                                    else
                                        view.showErrorMsg("签到失败，请联系系统管理员。");
                                }else
                                    view.showErrorMsg("签到失败，请联系系统管理员。");


                            } else {
                                view.showErrorMsg("签到失败，请联系系统管理员。");
                                JZLogUtils.e(TAG,"签到失败，请联系系统管理员。");
                            }


                        }
                        // The status is reported and loading hidden on success and on failure
                        // alike.
                        view.submitted(status);
                        view.hideLoading();
                    }
                });
            }
        }).start();
    }

    /**
     * Variant for callers that need the result. It fails at once when the processor has no
     * modified data for status "true". Otherwise it saves after 2000 ms, plus 500 ms more after
     * zeroing "工作时长" on sign-in, and forwards the result to processDoneBlock before
     * view.submitted.
     */
    public void submitSignForm(JZFormDataProcessor.FormDataProcessDoneBlock processDoneBlock) {
        if(dataProcessor.getModifiedDataForStatus("true") == null) {
            processDoneBlock.doneBlock(false, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    view.submitted(false);
                    view.hideLoading();
                }

                final JZFormDataProcessor processor = dataProcessor;
                if (processor == null)
                    return;

                switch (signState){
                    case SIGN_STATE_SIGN_IN:
                    {
                        if(processor.getFormDicWithFieldCaption()!=null && processor.getFormDicWithFieldCaption().containsKey("工作时长")){
                            JZFormFieldCellModel modelTime = processor.getFormDicWithFieldCaption().get("工作时长");
                            if(modelTime!=null){
                                modelTime.setValue(0);
                            }
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                view.submitted(false);
                                view.hideLoading();
                            }
                        }

                    }break;
                    case SIGN_STATE_SIGN_OUT:
                    {

                    }break;
                }

                // The caller's block runs first, then the view learns the result.
                processor.saveFormDataWithStatusV3("true",false,new JZFormDataProcessor.FormDataProcessDoneBlock() {
                    @Override
                    public void doneBlock(boolean status, Object info) {
                        processDoneBlock.doneBlock(status, info);
                        if(status) {
                            view.submitted(true);
                        }else{
                            view.submitted(false);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Starts location tracking and the clock only when location services and permission are
     * available. processDoneBlock is called later by LocationSubscriber on the first fix or on an
     * error; when the check fails it is not called at all.
     */
    public void initBaseInfo(JZFormDataProcessor.FormDataProcessDoneBlock processDoneBlock){
        if(checkIsCanLocation()) {
            JZLogUtils.i("SING_IN","checkIsCanLocation complete");

            initLocation(processDoneBlock);
            JZLogUtils.i("SING_IN","initLocation complete");



            initDate();
            JZLogUtils.i("SING_IN","initDate complete");

        }
    }

    /**
     * Fetches server time once, shows date, time and weekday, and starts a one-second ticker that
     * advances dateTime locally. Request errors are only logged, so the clock stays blank.
     */
    protected void initDate() {
        Observable<ServerTimeBean> timeRs = RetrofitFactory.getInstance().getServerTime();
        timeRs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServerTimeBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        JZLogUtils.e(TAG,e);
                    }

                    @Override
                    public void onNext(ServerTimeBean serverTimeBean) {
                        if(serverTimeBean.getData() != null) {
                            // The server time is expected as "yyyy/MM/dd HH:mm:ss"; the fallback
                            // below uses the same pattern.
                            DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss");
                            dateTime = DateTime.parse(serverTimeBean.getData(), formatter);
                            try {
                                // If Joda cannot produce the weekday text, the fallback reparses
                                // with SimpleDateFormat and maps the weekday by hand.
                                String week = dateTime.dayOfWeek().getAsText(Locale.CHINESE);
                                view.showCurrentDate(week, dateTime.toString("yyyy-MM-dd"), dateTime.toString("HH:mm:ss"));
                            } catch (Exception e) {
                                JZLogUtils.e(TAG,e);
                                JZLogUtils.e("SING_IN", "解析异常，启用备用方案");

                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                try {
                                    Date date = sdf.parse(serverTimeBean.getData().toString());
                                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                    String format = sdf2.format(date);
                                    SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm:ss");
                                    String format2 = sdf3.format(date);
                                    Calendar c = Calendar.getInstance();
                                    c.setTime(date);
                                    c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                                    String week = "";
                                    // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
                                    // Saturday, which is the order of the cases below.
                                    String s = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
                                    switch (s) {
                                        case "1":
                                            week = "星期天";
                                            break;
                                        case "2":
                                            week = "星期一";
                                            break;
                                        case "3":
                                            week = "星期二";
                                            break;
                                        case "4":
                                            week = "星期三";
                                            break;
                                        case "5":
                                            week = "星期四";
                                            break;
                                        case "6":
                                            week = "星期五";
                                            break;
                                        case "7":
                                            week = "星期六";
                                            break;
                                    }
                                    view.showCurrentDate(week, format, format2);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // The previous ticker is stopped first, so repeated initDate calls
                            // never leave two tickers advancing dateTime.
                            if(timeSubscriber != null && !timeSubscriber.isUnsubscribed())
                                timeSubscriber.unsubscribe();
                            timeSubscriber = Observable.interval(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new TimeSubscriber());
                        }

                    }
                });

    }

    /**
     * Creates the "baidu" location manager, gives it to the view, and subscribes a
     * LocationSubscriber carrying this presenter and the init done block. The manager and the
     * subscriber are kept so destroy can release them.
     */
    protected void initLocation(JZFormDataProcessor.FormDataProcessDoneBlock processDoneBlock) {
        JZLocationClientBuilder builder = JZLocationClientBuilder.build();

        locationManager = JZMapManager.getInstance().getLocationManager("baidu");
        locationManager.setBuilder(builder);
        view.initLocation(locationManager);
        locationSubscriber = new LocationSubscriber(this,processDoneBlock);
        locationManager.startLocation(locationSubscriber);

    }

    /**
     * Returns true only when the GPS or network provider is on and fine location permission is
     * granted. Otherwise it shows a dialog that cannot be cancelled; its button opens the matching
     * settings screen and finishes the activity.
     */
    private boolean checkIsCanLocation() {
        LocationManager locationManager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetWorkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isGpsProvider || isNetWorkProvider) {

            if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                view.hideLoading();
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
                    builder.setTitle("温馨提示");
                    builder.setMessage("签到功能需要定位权限，检测到您未给与本APP定位权限，点击确定按钮去开启定位权限");
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // GINGERBREAD and later open the app's details page; FROYO and earlier
                            // use the older InstalledAppDetails activity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", view.getContext().getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                intent.putExtra("com.android.settings.ApplicationPkgName", view.getContext().getPackageName());
                            }
                            view.getContext().startActivity(intent);
                            view.finishActivity();
                        }
                    });
                    builder.show();

                return false;
            }

            return true;
        } else {
            view.hideLoading();
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(view.getContext());
            builder.setTitle("温馨提示");
            builder.setMessage("签到功能需要手机定位，点击确定按钮去开启定位服务");
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    view.getContext().startActivity(intent);
                    view.finishActivity();
                }
            });
            builder.show();
            return false;
        }
    }




    /**
     * The view receives the fix together with the current targetLocation, which is null for
     * non-fixed schemes.
     */
    public void firstShowSelfMarkAndTragetMark(LocationBean  bean) {
        view.firstShowSelfMarkAndTragetMark(bean,targetLocation);
    }

    public void updateSelfMaker(LocationBean bean) {
        view.updateSelfMaker(bean,targetLocation);
    }

    public void moveToLocation(LocationBean bean) {
        JZCameraUpdateOptions updateOptions = new JZCameraUpdateOptions();
        updateOptions.setCenterLocationBean(bean);
        // Zoom 18 centres the camera closely on the given location.
        updateOptions.setZoom(18f);
        view.moveCamera(updateOptions);
    }




    /**
     * Static so it holds the presenter only through a field that onCompleted clears. It updates
     * the presenter's location state and range flag on each fix, and it calls the init done block
     * on the first fix or on an error.
     */
    private static class LocationSubscriber extends Subscriber<LocationBean> {

        private SignInPresenter signInPresenter;
        private JZFormDataProcessor.FormDataProcessDoneBlock doneBlock;
        public LocationSubscriber(SignInPresenter signInPresenter,  JZFormDataProcessor.FormDataProcessDoneBlock doneBlock) {
            this.doneBlock = doneBlock;
            this.signInPresenter = signInPresenter;
        }

        @Override
        public void onCompleted() {
            // Dropping both references lets the presenter and its view be collected after destroy
            // calls this.
            doneBlock = null;
            signInPresenter = null;
        }
        @Override
        public void onError(Throwable e) {
            JZLogUtils.e("SING_IN",e);
            signInPresenter.view.hideLoading();

            // MapException text is shown as is; any other failure gets a generic message.
            if( e instanceof MapException){
                signInPresenter.view.showErrorMsg(e.toString());
            }else{
                signInPresenter.view.showErrorMsg("获取位置失败");
            }
            doneBlock.doneBlock(false,null);
        }

        @Override
        public void onNext(LocationBean bean) {

            Log.i("TAG", "onNext..." );


            // Fixes arriving after the view is destroyed are ignored.
            if(signInPresenter.view.isDestroy())
                return;
            if(bean!=null){
                // When address refresh is off, the previous bean stays and only the checks below
                // run against it.
                if(signInPresenter.isNeedRefreshAddress()){
                    signInPresenter.selfLocationBean = bean;
                }

                // Empty or null name and address become "", so the concatenated address string
                // never contains "null".
                if(TextUtils.isEmpty(signInPresenter.selfLocationBean.getName())){
                    signInPresenter.selfLocationBean.setName("");
                }

                if(TextUtils.isEmpty(signInPresenter.selfLocationBean.getAddress())){
                    signInPresenter.selfLocationBean.setAddress("");
                }

                // Distance is rechecked only for "定点" schemes with a target set, using the same
                // truncated, strict comparison as getSignState.
                if(signInPresenter.getConfigFormValue(signInPresenter.currentSignConfigTitle, "签到功能配置-类别").equals("定点") && signInPresenter.targetLocation!=null) {
                    int difLength = (int) DistanceUtil.getDistance(new LatLng(signInPresenter.selfLocationBean.getLatitude(), signInPresenter.selfLocationBean.getLongitude()),
                            new LatLng(signInPresenter.targetLocation.getLatitude(), signInPresenter.targetLocation.getLongitude()));

                    signInPresenter.isInSignRange = ( difLength < signInPresenter.range);
                    if(signInPresenter.isInSignRange){
                        signInPresenter.view.inSignRange();

                        // A cached chosen address is looked up by tenant, scheme title and the
                        // target's coordinates; a hit replaces the fix's name and address.
                        Map addressInfo = SelectedLocationHelper.getAddressInfo(JZNetContacts.getCurrentUser().getTenantId(), signInPresenter.currentSignConfigTitle, "" + signInPresenter.targetLocation.getLatitude(), "" + signInPresenter.targetLocation.getLongitude());

                        if (addressInfo != null) {
                            String name = addressInfo.get("name").toString();
                            String address = addressInfo.get("address").toString();
                            // If either cached part is blank, both fall back to the fix's own name
                            // and address.
                            if(TextUtils.isEmpty(name) || TextUtils.isEmpty(address)){
                                name = bean.getName();
                                address =bean.getAddress();
                            }
                            Log.i("TAG", "更新已选缓存位置");
                            Log.i("TAG", "name" + name);
                            Log.i("TAG", "address" + address);
                            signInPresenter.chosePosition = true;
                                signInPresenter.selfLocationBean.setName(name);
                                signInPresenter.selfLocationBean.setAddress(address);
                                signInPresenter.amendLocationName = name;
                                signInPresenter.amendLocationAddress = address;
                                if(signInPresenter.isNeedRefreshAddress() ) {
                                    signInPresenter.view.setCurrentLocationText(name, address);
                                }
                        }
                    }else{
                        signInPresenter.view.notInSignRange();
                        // Leaving the range drops the chosen address, so the next fixes show the
                        // raw location again.
                        signInPresenter.chosePosition = false;
                    }
                }
                // Without a chosen address the raw fix is shown; with one, the amended name and
                // address are put back on selfLocationBean for every fix.
                if(!signInPresenter.chosePosition){
                    if(signInPresenter.isNeedRefreshAddress()) {
                        signInPresenter.view.setCurrentLocationText(bean.getName(),bean.getAddress());
                    }
                }else{
                    signInPresenter.selfLocationBean.setAddress(signInPresenter.amendLocationAddress);
                    signInPresenter.selfLocationBean.setName(signInPresenter.amendLocationName);
                }

                // The done block fires only on the first fix. Later fixes only move the self
                // marker.
                if (signInPresenter.isFirstTimeGetGPS) {
                    JZLogUtils.i("SING_IN","首次获取GPS信息成功！");

                    signInPresenter.firstShowSelfMarkAndTragetMark(bean);
                    signInPresenter.isFirstTimeGetGPS = false;
                    doneBlock.doneBlock(true,null);
                }else {
                    signInPresenter.updateSelfMaker(bean);

                }
            }
        }
    }

    /**
     * Inner class so each tick reads and advances the presenter's dateTime. The displayed clock
     * therefore follows the server time plus elapsed ticks, not the device clock.
     */
    class TimeSubscriber extends Subscriber<Long> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(Long aLong) {
            if(dateTime != null ) {
                dateTime = dateTime.plusSeconds(1);
                String weekOfDay = dateTime.dayOfWeek().getAsText(Locale.CHINESE);
                view.showCurrentDate(weekOfDay, dateTime.toString("yyyy-MM-dd"), dateTime.toString("HH:mm:ss"));
            }
        }
    }
    /**
     * Used together with chosePosition: the values set here replace each fix's name and address
     * while a chosen position is active.
     */
    public void setAmendLocationName(String amendLocationName) {
        this.amendLocationName = amendLocationName;
    }

    public void setAmendLocationAddress(String amendLocationAddress) {
        this.amendLocationAddress = amendLocationAddress;
    }

    public boolean isNeedRefreshAddress() {
        return needRefreshAddress;
    }

    public void setNeedRefreshAddress(boolean needRefreshAddress) {
        this.needRefreshAddress = needRefreshAddress;
    }

    /**
     * True after the form loads in the sign-in state and false after it loads in the sign-out
     * state.
     */
    public boolean isSignIn() {
        return isSignIn;
    }

    /**
     * Releases resources in order: the clock ticker, then the location subscriber, then the form
     * processor and its event bus registration, then the location manager. Fields are nulled so
     * later callbacks see no processor or ticker.
     */
    public void destroy() {

        if(timeSubscriber != null && !timeSubscriber.isUnsubscribed()) {
            timeSubscriber.unsubscribe();
        }
        if(locationSubscriber != null && !locationSubscriber.isUnsubscribed()) {
            locationSubscriber.unsubscribe();
            // Called by hand after unsubscribing so the subscriber drops its presenter and
            // done-block references.
            locationSubscriber.onCompleted();
            locationSubscriber = null;
        }
        if(dataProcessor != null){
            dataProcessor.onDestroy();
            dataProcessor = null;
        }

        timeSubscriber = null;

        if(locationManager != null){
            locationManager.destroy();
        }
    }
}
