/*
 * Shows the sign-in report screen: a map with a list above it that slides in and out, and one text
 * button that switches between showing the query list and running a search. onCreate reads three
 * config strings from the launching intent. It builds a private EventBus that is shared by the
 * list wrapper, the map view and map presenter, and the report presenter. The report presenter is
 * created last and receives this activity as its view. Most of the view methods below pass work to
 * the map presenter or animate the list. isShow records whether the list is on screen and decides
 * what a button tap does.
 */
package com.jz.bpm.module.sign_in.ui.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.component.function.map.presenter.JZMapPresenterBaiduImpl;
import com.jz.bpm.component.function.map.view.JZMapView;
import com.jz.bpm.component.function.map.view.JZMapViewBaiduImpl;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.component.view.RecyclerViewInterface;
import com.jz.bpm.component.view.RecyclerViewInterfaceImpl;
import com.jz.bpm.module.sign_in.presenter.SignInReportPresenter;
import com.jz.bpm.module.sign_in.presenter.SignInReportPresenterImpl;
import com.jz.bpm.module.sign_in.view.SignInReportViewInterface;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 签到报表Activity
 */
public class SignInReportActivity extends JZBaseViewActivity implements SignInReportViewInterface, JZDefaultCallbackListener, View.OnClickListener{


    /**
     * Wraps the RecyclerView; the slide animations move the RecyclerView inside it.
     */
    RecyclerViewInterface recyclerView;

    SignInReportPresenter signInReportPresenter;

    /**
     * A separate EventBus instance for this screen, created in onCreate before register() and
     * before every component that takes it.
     */
    EventBus uiBus;
    JZToolbarPresenter toolbarPresenter;
    TextView drawRouteText; // 画路线

    View mapView; // 地图的view

    /**
     * Assigned only when JZMapManager.createMapView returns a Baidu MapView (see initMapView).
     */
    JZMapPresenter jzMapPresenter;
    JZMapView jzMapView;

    /**
     * Starts true because the list starts in place; the query methods and onClick keep it in step
     * with the animations.
     */
    boolean isShow = true; // 列表是否打开

    /***
     * Activity 启动方法
     * @param activity
     */
    public static void toSignInReportActivity(Activity activity, String ConfigName, String ConfigItemName, String ConfigFormInstanceId) {
        // The three extra keys must match the ones onCreate reads.
        Intent intent = new Intent();

        intent.putExtra("ConfigName", ConfigName);
        intent.putExtra("ConfigItemName", ConfigItemName);
        intent.putExtra("ConfigFormInstanceId", ConfigFormInstanceId);

        intent.setClass(activity, SignInReportActivity.class);
        // Started for a result with request code 1, so the calling activity gets code 1 back in
        // onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onEvent(EventOrder event) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void register() {
        EventBusUtil.register(uiBus, this, null);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(uiBus, this);
    }

    @Override
    public void onEventMainThread(EventOrder event) {
        super.onEventMainThread(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_report);

        // These are null if the activity was started without the extras, and they are passed
        // unchanged to the presenter.
        String ConfigName = getIntent().getStringExtra("ConfigName");
        String ConfigItemName = getIntent().getStringExtra("ConfigItemName");
        String ConfigFormInstanceId = getIntent().getStringExtra("ConfigFormInstanceId");

        uiBus = new EventBus();

        drawRouteText = (TextView) findViewById(R.id.draw_route);
        drawRouteText.setOnClickListener(this);

        // register() uses uiBus, so it must come after the bus is created above.
        register();

        initMapView();

        toolbarPresenter = new JZToolbarPresenterImpl((Toolbar) findViewById(R.id.toolbar), this);

        recyclerView = new RecyclerViewInterfaceImpl((RecyclerView) findViewById(R.id.recyclerView), uiBus, null, null);

        // Created after the toolbar, list and map exist, because it is given this activity as its
        // view and may call the view methods.
        signInReportPresenter = new SignInReportPresenterImpl(this, uiBus, ConfigName, ConfigItemName, ConfigFormInstanceId);
    }
    /**
     * 初始化地图
     */
    private void initMapView() {
        // 地图
        LinearLayout mapBg = (LinearLayout) findViewById(R.id.map_bg);
        mapView = JZMapManager.createMapView(this);
        // The returned view is added to mapBg even when it is not a Baidu MapView; only the Baidu
        // case gets a map view wrapper and presenter.
        if (mapView instanceof MapView) {
            jzMapView = new JZMapViewBaiduImpl((MapView) mapView, uiBus);
            jzMapPresenter = new JZMapPresenterBaiduImpl(jzMapView, uiBus);
        }
        mapBg.addView(mapView);
    }

    @Override
    public void onDestroy() {
        // All three calls share one try block, so if an earlier onDestroy throws, the later ones
        // are skipped; the exception is logged and unregister and super still run.
        try {
            signInReportPresenter.onDestroy();
            jzMapPresenter.onDestroy();
            toolbarPresenter.onDestroy();
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

        unregister();
        super.onDestroy();
    }

    // SignInReportViewInterface的方法
    @Override
    public void showLoading() {
        // 不不不，不要提示
    }

    @Override
    public void hideLoading() {
        // 不不不，不要提示
    }

	@Override
	public void updataTitle(String title) {
		toolbarPresenter.setTitle(title);
	}

    @Override
    public void showListView() {
        // Slides the list up from one list height below its place back to 0. For example, with a
        // height of 600 px, translationY goes from 600 to 0 over 1000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView.getRecyclerView(), "translationY", recyclerView.getRecyclerView().getHeight(), 0);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void hideListView(){
        // The reverse of showListView: translationY goes from 0 to the list height, which moves
        // the list down out of view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView.getRecyclerView(), "translationY", 0, recyclerView.getRecyclerView().getHeight());
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void showQueryCondition() {
        // The isShow guard means repeated calls do not replay the animation or reset the label.
        if(!isShow){
            isShow = true;
            showListView();
            drawRouteText.setText("查询数据");
        }
    }

    @Override
    public void hideQueryCondition() {
        if(isShow){
            isShow = false;
            hideListView();
            drawRouteText.setText("显示查询条件");
        }
    }

    @Override
    public void showDetailQueryCondition() {
        // No isShow guard here: the hide animation replays even if the list is already hidden. The
        // next tap then goes to showQueryCondition.
        isShow = false;
        hideListView();
        drawRouteText.setText("重置");
    }

    @Override
    public RecyclerView getRecyclerView() {
		RecyclerView r = recyclerView.getRecyclerView();
        return r;
    }

    @Override
    public void setMapListener(JZDefaultCallbackListener listener) {
        jzMapPresenter.setMapListener(listener);
    }

    @Override
    public void showMapView() {
        // 不要提示
    }

    @Override
    public void draw(ArrayList<LocationBean> data) {
        jzMapPresenter.addRoutes(data);
    }

    @Override
    public void addRoutes(ArrayList<LocationBean> data, String key) {
        addRoutes(data, key, null);
    }

    @Override
    public void addRoutes(ArrayList<LocationBean> data, String key, View poiView) {
        jzMapPresenter.addRoutes(data, key, poiView);
    }

    @Override
    public void showPoiView(double lat, double lon, View poiView, boolean isAllReportPage) {
        // poiView must contain a detail_Btn; it is visible only on the all-report page.
        poiView.findViewById(R.id.detail_Btn).setVisibility(isAllReportPage ? View.VISIBLE : View.GONE);
        jzMapPresenter.showPoiView(lat, lon, poiView);
    }

    @Override
    public void clearAllRoutes() {
        // Clears markers through the map view directly, not through the map presenter.
        jzMapView.moveAllMarker();
    }

    @Override
    public void showInDoorView() {
        // 不需要显示
    }

    // JZDefaultCallbackListener的callback
    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public void onClick(View v) {
        // A tap while the list is shown hides it and starts the search; a tap while it is hidden
        // only brings the list back.
        if(v == drawRouteText){ // 画路线
            if(isShow){
                hideQueryCondition();
                signInReportPresenter.search();
            }else{
                showQueryCondition();
            }
        }
    }
}
