// Stand-in for the Baidu map SDK: route planning without a road network; a driving route runs straight from start through the pass-by points to the end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** RESULT_NOT_FOUND when the start or end has no position. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null) {
            return false;
        }
        DrivingRouteResult result;
        List<LatLng> points = new ArrayList<>();
        points.add(location(option.from));
        for (PlanNode node : option.passBy) {
            if (location(node) != null) {
                points.add(location(node));
            }
        }
        points.add(location(option.to));
        if (points.get(0) == null || points.get(points.size() - 1) == null) {
            result = new DrivingRouteResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result = new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(points)));
        }
        final DrivingRouteResult answer = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(answer);
            }
        });
        return true;
    }

    private static LatLng location(PlanNode node) {
        return node == null ? null : node.getLocation();
    }

    /** Drops the listener; an answer still on its way is not delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
