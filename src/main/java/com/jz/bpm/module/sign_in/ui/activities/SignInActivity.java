/*
 * Runs the sign-in screen, which holds a map, the current place name and address, the date and
 * time, a task label and a task list, and passes taps on them to a SignInPresenterImpl. onCreate
 * binds the views, creates one private EventBus shared by the map view, the map presenter and the
 * sign-in presenter, and registers this activity as the sign-in view on the SignInBusiness that
 * UserManager returns. LOCATION and ADDRESS_ADJUSTMENT events arriving on the main thread write
 * the LocationBean into that business object and refresh the labels from it. The view-interface
 * methods only fill or toggle views; the presenter, which receives this activity in its
 * constructor, is what calls them.
 */
package com.jz.bpm.module.sign_in.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.custom_view.JZIconTextView;
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.component.function.map.presenter.JZMapPresenterBaiduImpl;
import com.jz.bpm.component.function.map.view.JZMapView;
import com.jz.bpm.component.function.map.view.JZMapViewBaiduImpl;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.module.sign_in.SignInBusiness;
import com.jz.bpm.module.sign_in.presenter.SignInPresenter;
import com.jz.bpm.module.sign_in.presenter.SignInPresenterImpl;
import com.jz.bpm.module.sign_in.view.SignInViewInterface;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class SignInActivity extends JZBaseViewActivity implements SignInViewInterface, JZDefaultCallbackListener, View.OnClickListener {

    /**
     * Private bus for this screen, separate from the default bus. It must exist before initMapView
     * and the presenter constructor run, because both receive this instance.
     */
    EventBus uiBus;

    JZToolbarPresenter toolbarPresenter;
    /**
     * Set only when JZMapManager returns a Baidu MapView. Otherwise both stay null, and the
     * sign-in presenter is built with a null map presenter.
     */
    JZMapPresenter jzMapPresenter;
    JZMapView jzMapView;

    /**
     * UI
     */
    TextView signInBtn;
    TextView errorText;
    TextView taskText;
    LinearLayout signView;
    RecyclerView recyclerView;
    View mapView;
    TextView addressText;
    TextView titleText;
    TextView dataText;
    TextView timeText;
    JZIconTextView data;

    /**
     * P
     */
    SignInPresenter signInPresenter;

    /**
     * 启动Activity的方法
     *
     * @param activity
     */
    public static void toSignInActivity(Activity activity) {
        // Request code 1, so the result comes back to the caller's onActivityResult.
        Intent it = new Intent();
        it.setClass(activity, SignInActivity.class);
        activity.startActivityForResult(it, 1);
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
        // A stored bean is kept in preference to a new fix, so a place picked through address
        // adjustment is not overwritten by later fixes. The date and time, however, always come
        // from the newest fix.
        if (event.getOrder().equals("LOCATION")) {
            LocationBean location = (LocationBean) event.getValue();
            SignInBusiness signInBusiness = UserManager.getSignInBusiness(SignInActivity.this);
            LocationBean locationBean = signInBusiness.getLocationBean();
            if (locationBean == null) {
                saveLocationData(location);
                locationBean = signInBusiness.getLocationBean();
            }
            setAddressText(locationBean);
            // The fix time must match "yyyy-MM-dd HH:mm:ss" exactly, or Joda's parse throws
            // IllegalArgumentException.
            DateTime dateTime = DateTime.parse(location.getTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
            updataData(dateTime);
        } else if (event.getOrder().equals("ADDRESS_ADJUSTMENT")) {
            // Values that StringUtil.isNull flags are ignored. Any other value replaces the stored
            // bean unconditionally, and updataView then redraws from it.
            if (!StringUtil.isNull(event.getValue())) {
                LocationBean location = (LocationBean) event.getValue();
                SignInBusiness signInBusiness = UserManager.getSignInBusiness(SignInActivity.this);
                signInBusiness.setLocationBean(location);
                updataView();
            }
        }
    }

    @Override
    public void updataTitle(String titel) {
        toolbarPresenter.setTitle(titel);
    }

    @Override
    public void updataData(DateTime dateTime) {
        // Joda numbers weekdays from 1 for Monday to 7 for Sunday, and DataUtil turns that number
        // into a name. The label is the calendar icon glyph, two spaces and that name.
        data.setText(getResources().getString(R.string.ic_calendar) + "  " + DataUtil.getDayOfWeek(this, dateTime.getDayOfWeek()));
        dataText.setText(dateTime.toString("yyyy.MM.dd"));
        // "HH" is the 24-hour clock, so 14:07 shows as 14:07.
        timeText.setText(dateTime.toString("HH:mm"));
    }

    @Override
    public void updataAddress(String address) {
        addressText.setText(address);
    }

    @Override
    public void updataView() {
        // Redraws from the stored bean only. If no bean is stored, nothing changes. If the bean
        // has no time, the previous date and time stay on screen.
        SignInBusiness signInBusiness = UserManager.getSignInBusiness(SignInActivity.this);
        LocationBean locationBean = signInBusiness.getLocationBean();
        if (locationBean != null) {
            setAddressText(locationBean);
            if (locationBean.getTime() != null) {
                DateTime dateTime = DateTime.parse(locationBean.getTime(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
                updataData(dateTime);
            }
        }
    }

    @Override
    public void showError(String text) {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(text);
    }

    @Override
    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    @Override
    public void showChoseList() {
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout, so toggling
        // between the list and the sign view does not shift the rest of the screen.
        recyclerView.setVisibility(View.VISIBLE);
        signView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSignView() {
        recyclerView.setVisibility(View.INVISIBLE);
        signView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCurrentSignInTask(String task) {
        taskText.setText(task);
    }

    @Override
    public View getMapView() {
        return mapView;
    }

    @Override
    public RecyclerView getListView() {
        return recyclerView;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void register() {
        // Subscribes on both the private bus and the default bus. unregister must undo both, in
        // the same pairing.
        EventBusUtil.register(uiBus, SignInActivity.this, null);
        EventBusUtil.register(this);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(uiBus, this);
        EventBusUtil.unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        data = (JZIconTextView) findViewById(R.id.data);
        dataText = (TextView) findViewById(R.id.data_text);
        timeText = (TextView) findViewById(R.id.time_text);
        addressText = (TextView) findViewById(R.id.address);
        errorText = (TextView) findViewById(R.id.error_text);
        signView = (LinearLayout) findViewById(R.id.sign_in_LL);
        titleText = (TextView) findViewById(R.id.title);
        taskText = (TextView) findViewById(R.id.sign_in_tack);
        taskText.setOnClickListener(this);
        signInBtn = (TextView) findViewById(R.id.sign_in_btn);
        signInBtn.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        findViewById(R.id.address_bg).setOnClickListener(this);

        // The order matters. The bus comes first, then the map wrappers, then the presenter, which
        // takes both jzMapPresenter and uiBus.
        uiBus = new EventBus();
        initMapView();
        toolbarPresenter = new JZToolbarPresenterImpl((Toolbar) findViewById(R.id.toolbar), SignInActivity.this);
        signInPresenter = new SignInPresenterImpl(SignInActivity.this, jzMapPresenter, uiBus);

        // The business object keeps a reference to this activity as its sign-in view. Subscribing
        // follows so events can reach the fully built screen.
        UserManager.getSignInBusiness(this).setSignInView(this);
        register();
    }

    private void initMapView() {
        LinearLayout mapBg = (LinearLayout) findViewById(R.id.map_bg);
        mapView = JZMapManager.createMapView(SignInActivity.this);
        // Any other kind of view returned by createMapView is still added to the layout, but it
        // gets no map wrapper or presenter.
        if (mapView instanceof MapView) {
            jzMapView = new JZMapViewBaiduImpl((MapView) mapView, uiBus);
            jzMapPresenter = new JZMapPresenterBaiduImpl(jzMapView, uiBus);
        }
        mapBg.addView(mapView);
    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {

    }

    @Override
    public void onResume() {
        super.onResume();
        signInPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // Teardown runs in sequence. The first exception, such as a null map wrapper, skips the
        // remaining calls and is logged. Unsubscribing and super.onDestroy still run.
        try {
            signInPresenter.onDestroy();
            toolbarPresenter.onDestroy();
            jzMapView.onDestroy();
            jzMapPresenter.onDestroy();
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        unregister();
        super.onDestroy();
    }

    private void setAddressText(LocationBean locationBean) {
        if (locationBean != null) {
            titleText.setText(locationBean.getName());
            // City and address are joined with no separator, so city "A" and address "B" show as
            // "AB".
            addressText.setText(locationBean.getCity() + locationBean.getAddress());
        }
    }

    private void saveLocationData(LocationBean locationBean) {
        UserManager.getSignInBusiness(this).setLocationBean(locationBean);
    }

    private void saveLocationAddress(String address) {
        UserManager.getSignInBusiness(this).setAddress(address);
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id: the address area opens address adjustment through the
        // presenter, the button signs in, and the task label shows the choice list.
        switch (v.getId()) {
            case R.id.address_bg:
                signInPresenter.toSignInAddressAdjustment(SignInActivity.this);
                break;
            case R.id.sign_in_btn:
                signInPresenter.signIn();
                break;
            case R.id.sign_in_tack:
                showChoseList();
                break;
        }
    }
}
