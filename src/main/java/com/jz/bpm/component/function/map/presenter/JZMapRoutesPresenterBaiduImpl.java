/*
 * Keeps one route model per id in a concurrent map. addRoutes builds a RouteSearchModelBaiduImpl,
 * starts its drawing and stores it under the id. removeRoutes destroys and drops a single model,
 * and onDestroy does the same for all of them, so their overlays leave the map.
 */
package com.jz.bpm.component.function.map.presenter;

import android.content.Context;

import com.baidu.mapapi.map.MapView;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.model.RouteSearchModelBaiduImpl;
import com.jz.bpm.util.DataUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class JZMapRoutesPresenterBaiduImpl implements JZMapRoutesPresenter, JZDefaultCallbackListener {
    Context mContext;
    MapView mMapView;
    EventBus mUiBus;
    ConcurrentHashMap<String, RouteSearchModelBaiduImpl> routeData;
    public JZMapRoutesPresenterBaiduImpl(Context context, MapView baiduMap, EventBus uiBus) {
        this.mContext = context;
        mMapView = baiduMap;
        mUiBus = uiBus;
        init();
    }

    private void init() {
        routeData = new ConcurrentHashMap<>();
    }

    @Override
    public void onDestroy() {
        routeDataDestroy();
        // Every model is destroyed before the map is emptied, so no route stays drawn once the map
        // is cleared.
        routeData.clear();
    }

    private void routeDataDestroy() {
        ArrayList<String> keys = DataUtil.hashMapGetKeys(routeData);
        for (String key : keys) {
            RouteSearchModelBaiduImpl item = routeData.get(key);
            item.onDestroy();
        }
    }

    public void addRoutes(ArrayList<LocationBean> data) {

    }

    public void addRoutes(ArrayList<LocationBean> data, String id){
        RouteSearchModelBaiduImpl route = new RouteSearchModelBaiduImpl(mContext, mMapView, this, mUiBus);
        route.draw(data);
        // ConcurrentHashMap rejects a null id with a NullPointerException, which is thrown after
        // the search has already started.
        routeData.put(id, route);
    }

    public void removeRoutes(String id) {
        // Unknown ids are ignored; a known id has its model destroyed before the entry is removed.
        if (routeData.containsKey(id)) {
            RouteSearchModelBaiduImpl item = routeData.get(id);
            item.onDestroy();
            routeData.remove(id);
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }
}
