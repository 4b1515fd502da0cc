/*
 * Lets the user adjust the sign-in location with a map marker, a list of candidate places that
 * asks for more items at the end, and toolbar search and submit actions. The starting location is
 * rebuilt from the lat, lon and address intent extras into a LocationBean. That bean, the map
 * presenter and a private EventBus are handed to SignInAddressAdjustmentPresenterImpl. LOCATION
 * events move the marker, search text from the dialog goes to the presenter's search, and submit
 * calls chooseNewAddress. Both the class and its starter are marked @Deprecated.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapView;
import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseViewActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.component.function.map.presenter.JZMapPresenterBaiduImpl;
import com.jz.bpm.component.function.map.view.JZMapView;
import com.jz.bpm.component.function.map.view.JZMapViewBaiduImpl;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.module.sign_in.presenter.SignInAddressAdjustmentPresenter;
import com.jz.bpm.module.sign_in.presenter.SignInAddressAdjustmentPresenterImpl;
import com.jz.bpm.module.sign_in.view.SignInAddressAdjustmentViewInterface;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MessageBox;

import de.greenrobot.event.EventBus;

@Deprecated
public class SignInAddressAdjustmentActivity extends JZBaseViewActivity implements SignInAddressAdjustmentViewInterface, JZDefaultCallbackListener, JZFieldViewValueListener {

    /**
     * Created first in onCreate, so the map presenter and the adjustment presenter share it.
     * Unlike the sign-in screen, the map view here is given a null bus.
     */
    EventBus uiBus;

    JZToolbarPresenter toolbarPresenter;
    JZMapPresenter jzMapPresenter;
    JZMapView jzMapView;

    View mapView;
    RecyclerView recyclerView;
    SignInAddressAdjustmentPresenter signInAddressAdjustmentPresenter;

    /**
     * 启动Activity的方法
     *
     * @param activity
     */
    @Deprecated
    public static void toSignInAddressAdjustmentActivity(Activity activity, double lat, double lon, String address) {
        Intent it = new Intent();
        it.putExtra("lat", lat);
        it.putExtra("lon", lon);
        it.putExtra("address", address);
        it.setClass(activity, SignInAddressAdjustmentActivity.class);
        activity.startActivityForResult(it, 1);
    }


    /**
     * Result of the edit dialog opened from the search menu item. The key is ignored, and only the
     * text is passed to search.
     */
    @Override
    public void getViewValue(String key, String searchText) {
        signInAddressAdjustmentPresenter.search(searchText);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in sequence. An exception skips the remaining calls and is logged, but
        // unregister and super.onDestroy always run.
        try {
            jzMapPresenter.onDestroy();
            toolbarPresenter.onDestroy();
            signInAddressAdjustmentPresenter.onDestroy();
            jzMapView.onDestroy();
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        unregister();
        super.onDestroy();
    }

    /**
     * Overrides the base onEvent without calling super, so the base handling does not run for this
     * activity.
     */
    @Override
    public void onEvent(EventOrder messageBean) {
    }

    @Override
    public void onEventMainThread(EventOrder messageBean) {
        super.onEventMainThread(messageBean);
        // LOCATION is the only order handled. Its value is expected to be a LocationBean.
        if (messageBean.getOrder().equals("LOCATION")) {
            LocationBean location = (LocationBean) messageBean.getValue();
            updataLoction(location);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_address_adjustment);
        // The order matters. The bus comes first, and the list and map are built before the
        // presenter, which needs jzMapPresenter. The toolbar is created before inflateMenu is
        // called on it.
        uiBus = new EventBus();
        initListView();
        initMapView();
        register();
        toolbarPresenter = new JZToolbarPresenterImpl((Toolbar) findViewById(R.id.toolbar), SignInAddressAdjustmentActivity.this);
        toolbarPresenter.inflateMenu(R.menu.search_submit_menu, this);
        signInAddressAdjustmentPresenter = new SignInAddressAdjustmentPresenterImpl(SignInAddressAdjustmentActivity.this, jzMapPresenter, getLocationBean(), uiBus);
    }

    private LocationBean getLocationBean() {
        LocationBean bean = new LocationBean();
        // Missing extras fall back to 0.0, giving a start point at latitude 0, longitude 0. A
        // missing address leaves it null.
        bean.setLatitude(getIntent().getDoubleExtra("lat", 0));
        bean.setLongitude(getIntent().getDoubleExtra("lon", 0));
        // A fixed name label, independent of the intent.
        bean.setName("[位置]");
        bean.setAddress(getIntent().getStringExtra("address"));
        return bean;
    }

    private void initListView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.findFirstCompletelyVisibleItemPosition();
                    layoutManager.findLastCompletelyVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Requests more items once the last loaded row is on screen. For example, first
                // visible 10, 6 children and 16 items gives 16 >= 16, so getMore is called. The
                // check runs on every scroll callback, so getMore can fire repeatedly while the
                // end stays visible.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastItems = linearLayoutManager.findFirstVisibleItemPosition();
                if ((pastItems + visibleItemCount) >= totalItemCount) {
                    signInAddressAdjustmentPresenter.getMore();
                }
            }
        });
    }

    private void initMapView() {
        LinearLayout mapBg = (LinearLayout) findViewById(R.id.map_bg);
        mapView = JZMapManager.createMapView(SignInAddressAdjustmentActivity.this);
        // Wrappers are built only for a Baidu MapView. Otherwise jzMapView stays null and
        // updataLoction would fail on it.
        if (mapView instanceof MapView) {
            jzMapView = new JZMapViewBaiduImpl((MapView) mapView, null);
            jzMapPresenter = new JZMapPresenterBaiduImpl(jzMapView, uiBus);
        }
        mapBg.addView(mapView);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void register() {
        // Subscribes on the private bus only, not the default bus. unregister mirrors this.
        EventBusUtil.register(uiBus, SignInAddressAdjustmentActivity.this, null);
    }

    @Override
    public void unregister() {
        EventBusUtil.unregister(uiBus, this);
    }

    @Override
    public void updataTitle(String title) {
        toolbarPresenter.setTitle(title);
    }

    @Override
    public void updataLoction(LocationBean locationBean) {
        // Calls moveAllMarker on the map view first, then places the icon_gcoding marker at the
        // bean's latitude and longitude.
        jzMapView.moveAllMarker();
        jzMapView.addMarkerInTheMap(locationBean.getLatitude(), locationBean.getLongitude(), R.drawable.icon_gcoding);
    }

    @Override
    public RecyclerView getListView() {
        return recyclerView;
    }

    @Override
    public void defaultCallback(String key, EventOrder eventOrder) {
        // Menu clicks arrive here with the MenuItem as the event value. The search dialog reports
        // back through getViewValue because this activity is passed as its listener.
        if (key.equals("ON_MENU_ITEM_CLICK")) {
            MenuItem item = (MenuItem) eventOrder.getValue();
            if (item.getItemId() == R.id.action_search) {
                MessageBox.showEditDialog(mapView.getContext(), "搜索", "取消", "输入搜索内容", this);
            } else if (item.getItemId() == R.id.action_submit) {
                // 确定选择的位置
                signInAddressAdjustmentPresenter.chooseNewAddress();
            }
        }
    }
}
