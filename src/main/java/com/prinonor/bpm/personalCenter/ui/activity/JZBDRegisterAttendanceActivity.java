/*
 * Runs the sign-in / sign-out screen, which places the user's location on a map. onCreate binds
 * the views, starts the map view and builds a JZRegisterAttendancePresenter. From then on the
 * presenter drives the screen through the RegisterAttendanceView callbacks below: date and time
 * text, place name, location, markers and the optional function list. Taps on list rows and
 * buttons go back to that presenter. Two child screens are started for a result: location
 * amendment, whose chosen LocationBean is handed back to the presenter, and a message screen that
 * gets the register-message presenter as a Serializable extra. The activity forwards its lifecycle
 * calls to the map view.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.personalCenter.presenter.JZRegisterAttendancePresenter;
import com.prinonor.bpm.personalCenter.presenter.JZRegisterMessagePresenter;
import com.prinonor.bpm.personalCenter.ui.adapter.FunctionChooseAdapter;
import com.prinonor.bpm.personalCenter.ui.view_interface.RegisterAttendanceView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.map.baiduMap.mapview.JZMarkerBaiduImpl;
import com.prinonor.bpm.map.jzMap.view.JZMapView;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 签到、签退页面
 */

public class JZBDRegisterAttendanceActivity extends BaseActivity implements RegisterAttendanceView {
    /**
     * Request codes that tell the two child screens apart; onActivityResult handles only
     * LOCATION_AMEND_REQUEST.
     */
    private static final int LOCATION_AMEND_REQUEST = 127;
    private static final int REGISTER_MESSAGE_REQUEST = 129;
    /**
     * Assigned only after the adapter listener is registered, but the listener reads it only when
     * a row is clicked, so it is set by then.
     */
    private JZRegisterAttendancePresenter presenter;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.jzmap)
    JZMapView jzmap;
    @BindView(R.id.ic_location)
    ImageView icLocation;
    @BindView(R.id.locationText)
    TextView locationText;
    @BindView(R.id.registerPlaceName)
    TextView registerPlaceName;
    @BindView(R.id.locationAmendContent)
    RelativeLayout locationAmendContent;
    @BindView(R.id.register_content)
    LinearLayout registerContent;
    @BindView(R.id.currentWeek)
    TextView currentWeek;
    @BindView(R.id.currentDate)
    TextView currentDate;
    @BindView(R.id.currentTime)
    TextView currentTime;
    @BindView(R.id.functionChoose)
    TextView functionChoose;
    @BindView(R.id.register_attendance)
    TextView registerAttendance;
    @BindView(R.id.functionChooseRv)
    RecyclerView functionChooseRv;
    /**
     * Unbinder returned by ButterKnife.bind; calling unbind() in onDestroy sets every bound view
     * field to null.
     */
    private Unbinder bind;
    private FunctionChooseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bdregister_attendance);
        // Must run before initToolBar and any other use of the @BindView fields, because this call
        // fills them in.
        bind = ButterKnife.bind(this);

        initToolBar();

        // The map view gets the saved state, a provider key and default builder options here,
        // before onResume/onPause are forwarded to it.
        jzmap.onCreate(this, savedInstanceState, "baidu", JZMapViewBuilder.build());

        functionChooseRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new FunctionChooseAdapter(this);
        // Each tapped row's key/value map becomes the presenter's function configuration, which
        // onViewClicked later reads from getFunctionConfigData().
        adapter.setOnItemClickListener(new FunctionChooseAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Map<String, String> itemData) {
                presenter.setFunctionConfigData(itemData);
            }
        });
        functionChooseRv.setAdapter(adapter);

        presenter = new JZRegisterAttendancePresenter(this);

        // A missing extra yields null, which is passed on unchanged; the channel is set before
        // init() is called.
        String channel = getIntent().getStringExtra("channel");
        presenter.setChannel(channel);

        // Called last so that any view callbacks it triggers find the map, list adapter and
        // channel already in place.
        presenter.init();
    }

    private void initToolBar() {
        titleTv.setText(getString(R.string.registerInFunction));
        toolbar.setNavigationIcon(R.drawable.ic_close_white_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both views are wired here by the binding class. The location area always opens the amendment
     * screen. The register button does nothing while the presenter's config is disabled. With a
     * config value present it opens the message screen. Otherwise it runs the register-message
     * presenter's init on this activity directly, and no screen is started.
     */
    @OnClick({R.id.locationAmendContent, R.id.register_attendance})
    public void onViewClicked(View view) {
        /**
         * 点击进入更改位置页面
         * 点击按钮
         */
        Intent intent = null;
        // For ids not listed in the switch, intent stays null and requestCode stays 0, so the null
        // check below returns early.
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.locationAmendContent:
                intent = new Intent(this, JZBDLocationAmendActivity.class);
                requestCode = LOCATION_AMEND_REQUEST;
                break;
            case R.id.register_attendance:
                if (presenter.isConfigEnabel()) {
                    // One of two config keys is chosen by the current sign-out status; its value
                    // is looked up in the map set from the tapped list row.
                    String configKey = presenter.isSignOutStatus() ?
                            "签到信息存储配置-签到附加信息字段" : "签退信息存储配置-签退附加信息字段";
                    // The cast assumes a String value; a key absent from the map yields null.
                    String functionChooseConfigValue = (String) presenter.getFunctionConfigData().get(configKey);
                    if (JZCommonUtil.checkNotNull(functionChooseConfigValue)) {
                        // This local variable shadows the field, so the field is reached through
                        // this.presenter in this block.
                        JZRegisterMessagePresenter presenter = this.presenter.getJZRegisterMessagePresenter();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("JZRegisterMessagePresenter", presenter);
                        intent = new Intent(this, JZRegisterMessageActivity.class);
                        intent.putExtras(bundle);
                        requestCode = REGISTER_MESSAGE_REQUEST;
                    } else {
                        // The register step runs at once without the extra message screen; the
                        // return skips startActivityForResult.
                        this.presenter.getJZRegisterMessagePresenter().init(this);
                        return;
                    }
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        if (intent == null) return;
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        jzmap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzmap.onPause();
    }

    /**
     * The order matters: the presenter is torn down, then the map. bind.unbind() comes last
     * because it sets jzmap to null.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        if (jzmap != null) {
            jzmap.onDestroy();
        }
        bind.unbind();
    }

    @Override
    public void showLoading(String message) {
        JZProgressHUD.hudExecutingWithMessage(this, message);
    }

    @Override
    public void hideLoading() {
        JZProgressHUD.hudDismiss();
    }

    /**
     * The dialog's only button finishes the activity, so any error shown here ends the screen.
     */
    @Override
    public void showErrorMsg(String title, String message) {
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JZBDRegisterAttendanceActivity.this.finish();
                    }
                })
                .show();
    }

    @Override
    public void showMessage(String message) {
        ToastControl.showToast(this, message);
    }

    @Override
    public void showCurrentDate(String week, String date, String time) {
        currentWeek.setText(week);
        currentDate.setText(date);
        currentTime.setText(time);
    }

    @Override
    public void upCurrentTime(String currentTime) {
        this.currentTime.setText(currentTime);
    }

    @Override
    public void upRegisterPlace(String title) {
        registerPlaceName.setText(title);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void initLocation(JZLocationManager pick) {
        jzmap.getMap().initLocation(pick);
    }

    @Override
    public void updateLocationMarker(LocationBean selectedLocation) {
        jzmap.getMap().updateLocationMarker(selectedLocation);
    }

    @Override
    public void moveCamera(JZCameraUpdateOptions cameraUpdateOptions) {
        jzmap.getMap().moveCamera(cameraUpdateOptions);
    }

    @Override
    public void setFunctionChooseTitle(String title) {
        functionChoose.setText(title);
    }

    /**
     * Only the button label is updated; isSignOut is not used by this method.
     */
    @Override
    public void setSignOutStatus(boolean isSignOut, String signName) {
        registerAttendance.setText(signName);
    }

    /**
     * Clears all markers, adds one marker titled with the location's name, then zooms the map to
     * fit it.
     */
    @Override
    public void updateMaker(LocationBean selectedLocation) {
        jzmap.getMap().removeMarkers();
        ArrayList<JZMarker> markers = new ArrayList<>();
        JZMarker marker = new JZMarkerBaiduImpl("", selectedLocation);
        marker.setTitle(selectedLocation.getName());
        markers.add(marker);
        jzmap.getMap().addMarkers(markers);
        jzmap.getMap().zoomToSpanWithMaker();
    }
    @Override
    public void showFunctionChoose(ArrayList<Map<String, String>> datas) {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_register_function_choose);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        functionChoose.setCompoundDrawables(drawable, null, null, null);
        // Each call replaces the previous listener; tapping the title asks the presenter to show
        // the list.
        functionChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showFunctionListView();
            }
        });

        functionChooseRv.setVisibility(View.VISIBLE);
        // The whole list is refreshed after the data is swapped.
        adapter.setData(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideFunctionChoose() {
        functionChooseRv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 请求满足，处理数据
         */
        if (requestCode == LOCATION_AMEND_REQUEST && resultCode == RESULT_OK) {
            LocationBean selectedLocation =
                    (LocationBean) data.getParcelableExtra("locationBean");
            presenter.setLocationBean(selectedLocation);
            presenter.updateMaker(selectedLocation);
        }
    }
}
