/*
 * Runs an attendance check-in screen: it fetches server time, loads the matching check-in
 * configuration, gets the device location once, and decides whether the user may sign in or sign
 * out. init starts two independent paths: a server-time callback that starts the clock and loads
 * configuration, and a one-shot location request that places the map marker and hides the loading
 * indicator. setFunctionConfigData is called automatically when exactly one configuration exists
 * and is public for other callers; it may query for an open sign-in record before
 * checkFunctionEnable settles the flags. getJZRegisterMessagePresenter packs the chosen config,
 * location, sign-out state and server time into a follow-up presenter, and onDestroy stops the
 * clock thread and clears the handler.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.personalCenter.ui.view_interface.RegisterAttendanceView;
import com.prinonor.bpm.start.dataModels.JZClientConfigDataModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

public class JZRegisterAttendancePresenter {

    /**
     * Selected configuration record, keyed by the Chinese field names read throughout;
     * checkFunctionEnable can write a default range back into this same map.
     */
    private Map                                  functionConfigData;


    private JZLocationManager locationManager;

    /**
     * Id of the open sign-in record found by the sign-out query; it is assigned only when that
     * query returns a row, and it is handed to the message presenter.
     */
    private String registerFormInstanceId;
    /**
     * Form template id, taken from the last {...} group of the record-form config value.
     */
    private String registerFormTplId;

    /**
     * Set to true when the config requires sign-out; nothing in this class sets it back to false.
     */
    private boolean isNeedSignOut;

    /**
     * Results of checkFunctionEnable: needFunctionCheck false means no location check is required,
     * and functionEnable true means the action may proceed without one.
     */
    private boolean needFunctionCheck;

    /**
     * Public so the clock thread can post to it; onDestroy sets it to null, and the thread's null
     * check relies on that.
     */
    public Handler mHandler;

    private boolean functionEnable;

    private String                               configInstanceId;
    /**
     * Cleared whenever a config value needed by the flow is missing or malformed; passed to the
     * view together with the button title.
     */
    private boolean                              configEnabel;
    private LocationBean                         locationBean;
    private String                               channel;
    private RegisterAttendanceView view;

    private ArrayList<Map<String, String>> configDatas;
    private Date                                 serverDate;
    private String                               registerTime;
    private JZRegisterMessagePresenter           registerMessagePresenter;


    public Map getFunctionConfigData() {
        return functionConfigData;
    }

    public void setFunctionConfigData(Map functionConfigData) {
        this.functionConfigData = functionConfigData;
        hideFunctionListView();
        view.setFunctionChooseTitle((String) this.functionConfigData.get("名称"));
        // 获取签到记录单据 id
        Pattern           p       = Pattern.compile("\\{(.*?)\\}");
        Matcher           m       = p.matcher((String) this.functionConfigData.get("签到信息存储配置-签到记录单据"));
        String            NEWSTR  = "";
        // The lazy pattern matches one brace group at a time, and the loop keeps only the last
        // one, so "a{X}{Y}" yields "Y" once the braces are stripped. If nothing matches, the field
        // keeps its previous value.
        while (m.find()) {
            NEWSTR = m.group(0);
            registerFormTplId = NEWSTR.replaceAll("[\\{\\}]", "");
        }
        // A missing template id only reports an error; unlike the status-field check below, it
        // does not return, so the flow continues.
        if (!JZCommonUtil.checkNotNull(registerFormTplId)) {
            configEnabel = false;
            view.showErrorMsg(view.context().getString(R.string.alertKindnessRemind), view.context().getString(R.string.alertUnKnowRegisterForm));
        }

        // Needs the "需要签退" key to be present. The value "是" enables the open-record lookup, and
        // any other value goes straight to the sign-in state.
        if (this.functionConfigData.get("需要签退").equals("是")) {
            Matcher matScreenStatusField = p.matcher((String) this.functionConfigData.get("签退功能配置-签退状态字段"));
            String screenStatusField = null;
            NEWSTR = "";
            while (matScreenStatusField.find()) {
                NEWSTR = matScreenStatusField.group(0);
                screenStatusField = NEWSTR.replaceAll("[\\{\\}]", "");
            }
            // Without a status field the query cannot be built, so the method stops before any
            // request is sent or checkFunctionEnable is called.
            if (!JZCommonUtil.checkNotNull(screenStatusField)) {
                configEnabel = false;
                view.showErrorMsg(view.context().getString(R.string.alertKindnessRemind), view.context().getString(R.string.alertNoRegisterOutStatusField));
                return;
            }
            // The name and id fields are extracted the same way but not checked; if they are
            // absent, they stay null and String.format writes them as the text "null".
            Matcher matScreenEmployeeNameField = p.matcher((String) this.functionConfigData.get("签到信息存储配置-员工姓名字段"));

            String screenEmployeeNameField = null;
            NEWSTR = "";
            while (matScreenEmployeeNameField.find()) {
                NEWSTR = matScreenEmployeeNameField.group(0);
                screenEmployeeNameField = NEWSTR.replaceAll("[\\{\\}]", "");
            }
            Matcher matScreenEmployeeIDField = p.matcher((String) this.functionConfigData.get("签到信息存储配置-员工ID字段"));
            NEWSTR = "";
            String screenEmployeeIDField = null;
            while (matScreenEmployeeIDField.find()) {
                NEWSTR = matScreenEmployeeIDField.group(0);
                screenEmployeeIDField = NEWSTR.replaceAll("[\\{\\}]", "");
            }
            // JSON filter with four conditions: status equals 1, the status field equals "未签退",
            // the name field equals the current user's real name, and the id field equals the
            // current user's id.
            String queryKey = String.format("[{\"id\":\"status\",\"value1\":\"1\",\"value2\":\"\"},{\"id\":\"" +
                            "%1$s\",\"value1\":\"未签退\",\"value2\":\"\"},{\"id\":\"%2$s\",\"value1\":\"%3$s" +
                            "\",\"value2\":\"\"},{\"id\":\"%4$s\",\"value1\":\"%5$s\",\"value2\":\"\"}]"
                    , screenStatusField, screenEmployeeNameField
                    , JZNetContacts.getCurrentUser().getUserRealName()
                    , screenEmployeeIDField
                    , JZNetContacts.getCurrentUser().getUserId());
            // Set before the request, so it holds even if the request fails.
            isNeedSignOut = true;
            RequestParams params = new RequestParams();
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListFormData);
            params.put(JZNetContacts.KEY_FormTplId, registerFormTplId);
            params.put(JZNetContacts.KEY_QueryKey, queryKey);

            // The result arrives asynchronously. Both error callbacks only show a message, leaving
            // the sign-out state and the enable flags as they were.
            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                @Override
                public void networkErrorBlock(Exception error) {
                    view.showErrorMsg(view.context().getString(R.string.alertGetConfigDataFailed), error.getMessage());
                }

                @Override
                public void successBlock(Object object, String informaction) {
                    JZNetDataModel responModel = (JZNetDataModel) object;
                    JZLogUtils.i("Morgan", object.toString());
                    // A row means the user has an open record awaiting sign-out: its Id is kept
                    // and the state becomes false (sign-out). No rows means a fresh sign-in
                    // (true). The cast assumes getData returns an ArrayList.
                    if (JZCommonUtil.checkNotNull(responModel) && ((ArrayList<Map<String, Object>>) responModel.getData()).size() > 0) {
                        Map map = ((ArrayList<Map<String, Object>>) responModel.getData()).get(0);
                        registerFormInstanceId = (String) map.get("Id");
                        setSignOutStatus(false);
                    } else {
                        setSignOutStatus(true);
                    }
                    // setSignOutStatus has already run, so the view received configEnabel as it
                    // stood before checkFunctionEnable resets it to true.
                    checkFunctionEnable();
                }

                @Override
                public void requestErrorBlock(Exception error) {
                    view.showErrorMsg(view.context().getString(R.string.alertGetConfigDataFailed), error.getMessage());
                }
            }));
        } else {
            setSignOutStatus(true);
            checkFunctionEnable();
        }
    }

    public void init() {
        // Every later step talks to the view, so nothing starts without one.
        if (view == null) {
            return;
        }
        view.showLoading("加载中");
        JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean success, JZDataService.GetDoneBlockExecutedBlock nextBlock) {
                // Stored first because freshDateAndTime formats it now and
                // getJZRegisterMessagePresenter formats it later.
                serverDate = (Date)data;
                freshDateAndTime();
                HashMap<String, String> versionQueryDict = new HashMap<>();
                versionQueryDict.put("应用场景", getChannel());
                // The lookup is filtered by "应用场景" set to the channel, and by configInstanceId.
                Object configData = JZDataService.getClientConfigInstancesWithFunctionName("签到功能配置v2", "签到功能配置v2", null, configInstanceId, versionQueryDict);
                if (configData != null) {
                    getFunctionConfigDataWithConfigListData(configData);
                } else if (configData == null) {
                    // Reached only when no configuration comes back. The loading indicator is left
                    // for the location callbacks to hide.
                    String alertKindnessRemind = view.context().getString(R.string.alertKindnessRemind);
                    String functionDeficiency = view.context().getString(R.string.functionDeficiency, view.context().getString(R.string.registerInFunction));
                    view.showErrorMsg(alertKindnessRemind, functionDeficiency);
                }
            }
        });

        // Runs as soon as the server-time request is issued, without waiting for it, so location
        // and configuration can arrive in either order.
        initLocation();
    }

    private void getFunctionConfigDataWithConfigListData(Object configData) {
        // Anything other than a List is ignored, and an empty list leaves no configuration
        // selected.
        if (configData instanceof List) {
            setConfigDatas((ArrayList<Map<String, String>>) configData);
            // A single entry is applied directly and its name is saved in preferences under
            // "functionConfigData"; with several entries, setConfigDatas has already shown the
            // chooser.
            if (configDatas.size() == 1) {
                setFunctionConfigData(configDatas.get(0));
                SPUtils.setParam(view.context(), "functionConfigData", functionConfigData.get("名称"));
            }
        }
    }

    public JZRegisterMessagePresenter getJZRegisterMessagePresenter() {
        // Needs locationBean and serverDate to be set, since both are dereferenced below without
        // checks. A lookup by registerFormTplId supplies the form model, which stays null if
        // nothing is found.
        Object o = JZDataService.getClientConfigInstancesWithFunctionName("签到功能配置v2", null, registerFormTplId,
                null, null);
        JZFormTemplateModel formTplModel = null;
        if (JZCommonUtil.checkNotNull(o)) {
            JZClientConfigDataModel clientConfigDataModel = (JZClientConfigDataModel) o;
            formTplModel = (JZFormTemplateModel) clientConfigDataModel.getFormTplData();
        }
        JZRegisterMessagePresenter presenter = new JZRegisterMessagePresenter();
        presenter.setFunctionConfigData(functionConfigData);
        presenter.setRegisterFormTplId(registerFormTplId);
        presenter.setRegisterFormInstanceId(registerFormInstanceId);
        presenter.setRegisterFormTplModel(formTplModel);
        presenter.setRegisterPlaceName(locationBean.getAddress());
        presenter.setLatitude(locationBean.getLatitude());
        presenter.setLongitude(locationBean.getLongitude());
        presenter.setNeedSignOut(isNeedSignOut);
        // Inverted: in this class true means sign-in, so the child presenter receives true when
        // the user has an open record to sign out.
        presenter.setSignOutStatus(!signOutStatus);
        SimpleDateFormat sdf       = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Uses serverDate as fetched in init, not the ticking clock shown on screen.
        presenter.setRegisterTime(sdf.format(serverDate));
        // Kept so that onDestroy can destroy it.
        registerMessagePresenter = presenter;
        return presenter;
    }

    public void checkFunctionEnable() {
        // All three flags are reset on each call, so the result depends only on the current config
        // and sign-out state.
        needFunctionCheck = true;
        configEnabel = true;
        functionEnable = false;
        if (functionConfigData.get("签到功能配置-类别").equals("定点")) {
            // 第一步：检查是否需要签退
            if (isNeedSignOut && !signOutStatus) {
                // 是否要进行定位 功能是否可用
                if (!this.functionConfigData.get("签退功能配置-定点签退").equals("是")) {
                    // With an open record and "签退功能配置-定点签退" not set to "是", signing out needs no
                    // location check; the coordinate checks below still run and can clear
                    // configEnabel.
                    needFunctionCheck = false;
                    functionEnable = true;
                }
            }
            // 第二步：获取签到中心位置 解析分割字符串
            String configLocationCoordinate = (String) this.functionConfigData.get("签到功能配置-签到中心位置");
            // The pattern is anchored at the end: an optional minus, digits, an optional decimal
            // part, a comma, then the same again. "中心 116.40,39.90" yields "116.40,39.90" and
            // splits into two parts; with no pair at the end, the array stays empty.
            Pattern p = Pattern.compile("[-]?\\d+[\\.]?\\d*,[-]?\\d+[\\.]?\\d*$");
            Matcher m = p.matcher(configLocationCoordinate);
            String configLocationCoordinateStr = "";
            String configLocationCoordinateStrTmp[] = new String[]{};
            while (m.find()) {
                configLocationCoordinateStr = m.group(0);
                configLocationCoordinateStrTmp = configLocationCoordinateStr.split(",");
            }
            // 第三步： 判断设置位置是否为合理值
            List<String> configLocationCoordinateArray = new ArrayList<String>(Arrays.asList(configLocationCoordinateStrTmp));
            // Only an exact pair passes; the empty array left by a failed match has size 0 and
            // reports the missing-coordinate error.
            if (configLocationCoordinateArray.size() == 2) {
                // 第四步： 判断是否设置距离
                String configRegisterRange = (String) this.functionConfigData.get("签到功能配置-签到范围");
                // The range must parse as a number, otherwise NumberFormatException is thrown.
                // Both "0" and "0.0" are replaced by "30" in the shared config map, so later
                // readers see 30.
                if (Double.parseDouble(configRegisterRange) == 0) {
                    this.functionConfigData.put("签到功能配置-签到范围", "30");
                }
                checkRegisterPlace();
            } else {
                configEnabel = false;
                view.showErrorMsg(view.context().getString(R.string.alertKindnessRemind), view.context().getString(R.string.alertRegisterFunctionNoLocationCoordinate));
                return;
            }
        } else if (functionConfigData.get("签到功能配置-类别").equals("自由")) {
            needFunctionCheck = false;
            functionEnable = true;
        }
    }

    private void checkRegisterPlace() {
    }

    public void freshDateAndTime() {
        // The weekday comes from the device clock read in GMT+8, while the date and time strings
        // below are formatted from serverDate in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); for example, 4 maps to "星期三".
        String dayOfWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(dayOfWeek)) {
            dayOfWeek = "星期天";
        } else if ("2".equals(dayOfWeek)) {
            dayOfWeek = "星期一";
        } else if ("3".equals(dayOfWeek)) {
            dayOfWeek = "星期二";
        } else if ("4".equals(dayOfWeek)) {
            dayOfWeek = "星期三";
        } else if ("5".equals(dayOfWeek)) {
            dayOfWeek = "星期四";
        } else if ("6".equals(dayOfWeek)) {
            dayOfWeek = "星期五";
        } else if ("7".equals(dayOfWeek)) {
            dayOfWeek = "星期六";
        }
        SimpleDateFormat sdf       = new SimpleDateFormat("yyyy-MM-dd");
        String           dateTime  = sdf.format(serverDate);
        sdf = new SimpleDateFormat("HH:mm:ss");
        String tiem = sdf.format(serverDate);
        view.upCurrentTime(tiem);
        view.showCurrentDate(dayOfWeek, dateTime, tiem);


        // Each call starts a new thread. It posts a message every second to mHandler, whose
        // handler displays the device's current time rather than server time.
        Thread thread = new Thread(new Runnable() {
            public void run() {

                try {
                    for (; ;) {
                        Thread.sleep(1000);
                        Message message = new Message();
                        message.what = 1;
                        if (mHandler != null) {
                            mHandler.sendMessage(message);
                        }
                        // exit is checked after each post, so the loop ends within about one
                        // second after onDestroy sets it.
                        if (exit == true) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JZLogUtils.i("TAG", e.toString());
                }

            }
        });
        thread.start();
    }

    private void initLocation() {
        JZLocationClientBuilder builder = JZLocationClientBuilder.build();
        // A single fix is requested, and onNext also stops the manager after the first location,
        // so the map is positioned once.
        builder.setOnceLocation(true);

        locationManager = JZMapManager.getInstance().getLocationManager("baidu");
        locationManager.setBuilder(builder);
        view.initLocation(locationManager);
        locationManager.startLocation(new Subscriber<LocationBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Either callback hides the loading indicator that init showed.
                view.hideLoading();
                view.showErrorMsg("获取当前位置失败", null);
            }

            @Override
            public void onNext(LocationBean locationBean) {
                locationBean.getAddress();
                locationManager.stop();
                setLocationBean(locationBean);
                updateMaker(locationBean);
                view.hideLoading();
            }
        });
    }

    private void moveToLocation(LocationBean locationBean) {
        JZCameraUpdateOptions options = new JZCameraUpdateOptions();
        options.setCenterLocationBean(locationBean);
        // Centers the camera on the fix at zoom level 18.
        options.setZoom(18f);
        view.moveCamera(options);
    }

    public void onDestroy() {
        // Stops the clock thread started in freshDateAndTime
        exit = true;
        // The child presenter exists only if getJZRegisterMessagePresenter was called.
        if (registerMessagePresenter != null) {
            registerMessagePresenter.destroy();
        }
        // Drops pending ticks; nulling the handler afterwards makes the clock thread skip any
        // further posts.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getConfigInstanceId() {
        return configInstanceId;
    }

    public void setConfigInstanceId(String configInstanceId) {
        this.configInstanceId = configInstanceId;
    }

    public boolean isConfigEnabel() {
        return configEnabel;
    }

    public void setConfigEnabel(boolean configEnabel) {
        this.configEnabel = configEnabel;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    public boolean isSignOutStatus() {
        return signOutStatus;
    }

    public void setSignOutStatus(boolean signOutStatus) {
        this.signOutStatus = signOutStatus;
        // true shows the sign-in title and false shows the sign-out title; configEnabel is passed
        // with its current value.
        String buttonTitle = signOutStatus ? view.context().getString(R.string.registerInFunction) : view.context().getString(R.string.registerOutFunction);
        view.setSignOutStatus(configEnabel, buttonTitle);
    }

    public void updateMaker(LocationBean locationBean) {
        // Address text, camera position and marker are all refreshed from the same location.
        view.upRegisterPlace(locationBean.getAddress());
        moveToLocation(locationBean);
        view.updateMaker(locationBean);
    }

    public ArrayList<Map<String, String>> getConfigDatas() {
        return configDatas;
    }

    public void setConfigDatas(ArrayList<Map<String, String>> configDatas) {
        this.configDatas = configDatas;
        // Only a list with more than one entry opens the chooser; the list must not be null.
        if (configDatas.size() > 1) {
            showFunctionListView();
        }
    }

    public void showFunctionListView() {
        view.showFunctionChoose(configDatas);
    }

    public void hideFunctionListView() {
        view.hideFunctionChoose();
    }

    /**
     * When run, it closes the hosting screen, which requires view.context() to be an Activity.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            ((Activity)view.context()).finish();
        }
    };

    public JZRegisterAttendancePresenter(RegisterAttendanceView view) {
        this.view = view;
        // A Handler built without a Looper binds to the constructing thread's Looper, so
        // construction belongs on the main thread. Every message, whatever its what value, writes
        // the device's current HH:mm:ss to the view.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String time = format.format(date);
                view.upCurrentTime(time);
            }};
    }

    /**
     * Set by onDestroy and polled by the clock thread to end its loop.
     */
    private boolean exit = false;
    /**
     * Starts as true, meaning sign-in, until the open-record lookup finds a row.
     */
    private boolean signOutStatus = true;
}
