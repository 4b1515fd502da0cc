/*
 * Shows a map beside a scrollable list of candidate addresses, and lets the user search for an
 * address or submit a new one from the toolbar menu. onCreate builds a private EventBus, the list,
 * the map, the toolbar and then the address presenter, which drives everything else. Search text
 * comes back from an edit dialog through getViewValue and goes to the presenter. The presenter
 * pushes results back through updataTitle and updataLoction. onDestroy tears down the three
 * presenters and the bus in turn.
 */
package com.jz.bpm.component.function.map.ui.activity;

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
import com.jz.bpm.component.function.map.presenter.AddressAdjustmentPresenter;
import com.jz.bpm.component.function.map.presenter.AddressAdjustmentPresenterImpl;
import com.jz.bpm.component.function.map.presenter.JZMapPresenter;
import com.jz.bpm.component.function.map.presenter.JZMapPresenterBaiduImpl;
import com.jz.bpm.component.function.map.view.AddressAdjustmentViewInterface;
import com.jz.bpm.component.function.map.view.JZMapView;
import com.jz.bpm.component.function.map.view.JZMapViewBaiduImpl;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.presenter.JZToolbarPresenterImpl;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.MessageBox;

import de.greenrobot.event.EventBus;

public class AddressAdjustmentActivity extends JZBaseViewActivity implements JZDefaultCallbackListener, AddressAdjustmentViewInterface, JZFieldViewValueListener {
    JZToolbarPresenter toolbarPresenter;
    AddressAdjustmentPresenter addressAdjustmentPresenter;
    JZMapPresenter jzMapPresenter;
    EventBus uiBus;
    View mapView;
    JZMapView jzMapView;
    RecyclerView recyclerView;

    public AddressAdjustmentActivity() {
    }

    /**
     * Starts with request code 1, so the chosen result comes back in the caller's onActivityResult
     * under that code.
     */
    public static void toAddressAdjustmentActivity(Activity activity){
        Intent intent=new Intent();
        intent.setClass(activity,AddressAdjustmentActivity.class);
        activity.startActivityForResult(intent,1);
    }

    /**
     * uiBus must exist before initMapView, because the map presenter is built with it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_in_address_adjustment);
        this.uiBus = new EventBus();
        this.initListView();
        this.initMapView();
        this.toolbarPresenter = new JZToolbarPresenterImpl((Toolbar)this.findViewById(R.id.toolbar), this);
        this.toolbarPresenter.inflateMenu(R.menu.search_submit_menu, this);
        this.addressAdjustmentPresenter = new AddressAdjustmentPresenterImpl(this);
    }

    /**
     * The toolbar presenter calls this with tag "ON_MENU_ITEM_CLICK" and the clicked MenuItem as
     * the value; other tags are ignored.
     */
    public void defaultCallback(String eventBusTag, EventOrder eventOrder) {
        if(eventBusTag.equals("ON_MENU_ITEM_CLICK")) {
            MenuItem item = (MenuItem)eventOrder.getValue();
            if(item.getItemId() == R.id.action_search){
                // Passing this as the listener makes the dialog deliver the typed text to
                // getViewValue, which starts the search.
                MessageBox.showEditDialog(this.mapView.getContext(), "搜索", "取消", "输入搜索内容", this);
            } else if(item.getItemId() == R.id.action_submit) {
                addressAdjustmentPresenter.chooseNewAddress();
            }
        }

    }

    /**
     * Any exception is printed and swallowed, so the activity keeps running without a map and the
     * map fields stay unset. addView comes last, so a map view is attached only after its wrapper
     * and presenter were built.
     */
    private void initMapView() {
        try {
            LinearLayout mapBg = (LinearLayout)this.findViewById(R.id.map_bg);
            this.mapView = JZMapManager.createMapView(this);
            this.jzMapView = new JZMapViewBaiduImpl((MapView)this.mapView, null);
            this.jzMapPresenter = new JZMapPresenterBaiduImpl(this.jzMapView, this.uiBus);
            mapBg.addView(this.mapView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initListView() {
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recyclerView);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        this.recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    layoutManager.findFirstCompletelyVisibleItemPosition();
                    layoutManager.findLastCompletelyVisibleItemPosition();
                }

            }

            // Runs on every scroll step and asks for more while the last item is on screen. For
            // example, with the first visible position 10, 8 children shown and 18 items, 10 + 8
            // >= 18 calls getMore.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int pastItems = linearLayoutManager.findFirstVisibleItemPosition();
                // Load more once the end of the list is visible
                if(pastItems + visibleItemCount >= totalItemCount) {
                    AddressAdjustmentActivity.this.addressAdjustmentPresenter.getMore();
                }

            }
        });
    }

    /**
     * The presenter passes the text to show as the toolbar title.
     */
    public void updataTitle(String amount) {
        this.toolbarPresenter.setTitle(amount);
    }

    /**
     * Removes every existing marker before adding the new one, so at most one location marker is
     * shown; a null bean leaves the map unchanged.
     */
    public void updataLoction(LocationBean locationBean) {
        if(locationBean != null) {
            this.jzMapView.moveAllMarker();
            this.jzMapView.addMarkerInTheMap(locationBean, R.drawable.icon_gcoding);
        }

    }

    public RecyclerView getListView() {
        return this.recyclerView;
    }

    public Context getContext() {
        return this;
    }

    /**
     * Subscribes this activity to the private uiBus through EventBusUtil; unregister undoes it.
     */
    public void register() {
        EventBusUtil.register(this.uiBus, this, null);
    }

    public void unregister() {
        EventBusUtil.unregister(this.uiBus, this);
    }

    /**
     * Called by the search dialog; the field id is not used, only the typed value is searched.
     */
    public void getViewValue(String id, String value) {
        this.addressAdjustmentPresenter.search(value);
    }

    /**
     * Each presenter is destroyed only if it was created and is then dropped. unregister runs
     * while uiBus is still set, since it needs the bus, and the base class is destroyed last.
     */
    public void onDestroy() {
        if(this.toolbarPresenter != null) {
            this.toolbarPresenter.onDestroy();
        }

        this.toolbarPresenter = null;
        if(this.addressAdjustmentPresenter != null) {
            this.addressAdjustmentPresenter.onDestroy();
        }

        this.addressAdjustmentPresenter = null;
        if(this.jzMapPresenter != null) {
            this.jzMapPresenter.onDestroy();
        }

        this.jzMapPresenter = null;
        this.jzMapView = null;
        this.unregister();
        this.uiBus = null;
        this.mapView = null;
        super.onDestroy();
    }

}
