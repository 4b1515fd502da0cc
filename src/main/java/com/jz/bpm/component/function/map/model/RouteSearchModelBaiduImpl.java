/*
 * Plans a driving route through an ordered list of locations with the Baidu route search, and
 * draws the first route it returns as an overlay on the given map view. The constructor creates
 * the search object and registers this instance as its result listener. draw therefore only starts
 * an asynchronous request, and onGetDrivingRouteResult does the drawing when the answer arrives.
 * One overlay is created lazily and reused, and each later result clears the previous drawing
 * first. onDestroy releases the search object and the overlay, after which draw must not be called
 * because the search field is null.
 */
package com.jz.bpm.component.function.map.model;

import android.content.Context;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.buidu.JZSignInRouteOverlay;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RouteSearchModelBaiduImpl implements RouteSearchModel, OnGetRoutePlanResultListener {

    /**
     * Created on the first successful driving result and reused for later ones. It is null until
     * then, so remove and onDestroy check it before use.
     */
    JZSignInRouteOverlay mJZJzSignInRouteOverlay;
    RoutePlanSearch mSearch;  //检索对象
    JZDefaultCallbackListener mListener;

    EventBus mUiBus;
    Context mContext;
    MapView mbaiduMap;
    public RouteSearchModelBaiduImpl(Context context, MapView baiduMap, JZDefaultCallbackListener listener, EventBus uiBus) {
        this.mListener = listener;
        mUiBus = uiBus;
        mContext = context;
        mbaiduMap = baiduMap;
        init();
    }

    private void init() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    @Override
    public void onDestroy() {
        mListener = null;
        mUiBus = null;
        mContext = null;
        mbaiduMap = null;
        // The search is destroyed before its reference is dropped, and the overlay is taken off
        // the map so the route does not stay drawn after this model is gone.
        mSearch.destroy();
        mSearch = null;
        if (mJZJzSignInRouteOverlay != null) {
            mJZJzSignInRouteOverlay.removeFromMap();
        }
        mJZJzSignInRouteOverlay = null;
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {


    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        // Any outcome other than success shows the not-found toast first, including a null result
        // and the ambiguous-address case handled below.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            StringUtil.showToast(mContext, "抱歉，未找到结果");
        }
        if (drivingRouteResult == null) {
            return;
        }
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            StringUtil.showToast(mContext, "起终点或途经点地址有岐义");
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Builds the overlay on the stored view's map on first use; on later results it clears
            // the old route so only one stays drawn.
            if (mJZJzSignInRouteOverlay == null) {
                mJZJzSignInRouteOverlay = new JZSignInRouteOverlay(mbaiduMap.getMap());
            } else {
                mJZJzSignInRouteOverlay.removeFromMap();
            }
            // Only the first route line of the result is drawn, and zoomToSpan then fits the map
            // to that route.
            mJZJzSignInRouteOverlay.setData(drivingRouteResult.getRouteLines().get(0));
            mJZJzSignInRouteOverlay.addToMap();
            mJZJzSignInRouteOverlay.zoomToSpan();
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void draw(ArrayList<LocationBean> data) {
        // The list needs at least one entry: the first is the start and the last is the end, so a
        // single entry plans from a point to itself. With three or more entries the middle ones
        // become pass-by points; five entries give start 0, end 4 and pass-bys 1, 2 and 3.
        LocationBean stL = data.get(0);
        LocationBean enL = data.get(data.size() - 1);
        PlanNode stNode = PlanNode.withLocation(new LatLng(stL.getLatitude(), stL.getLongitude()));
        PlanNode enNode = PlanNode.withLocation(new LatLng(enL.getLatitude(), enL.getLongitude()));
        DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
        planOption = planOption.from(stNode).to(enNode);
        if (data.size() > 2) {
            planOption = planOption.passBy(getPassBy(data));
        }
        // Returns at once; the route arrives later through onGetDrivingRouteResult.
        mSearch.drivingSearch(planOption);
    }

    @Override
    public void remove() {
        if (mJZJzSignInRouteOverlay != null) {
            mJZJzSignInRouteOverlay.removeFromMap();
        }
    }

    /**
     * Collects every entry except the first and the last, in their original order, as pass-by
     * nodes; with two or fewer entries the list is empty.
     */
    private List<PlanNode> getPassBy(ArrayList<LocationBean> data) {
        List<PlanNode> out = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0 || i == data.size() - 1) {
                continue;
            }
            LocationBean item = data.get(i);
            out.add(PlanNode.withLocation(new LatLng(item.getLatitude(), item.getLongitude())));
        }
        return out;
    }
}
