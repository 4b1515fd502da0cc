// Stand-in for the Baidu map SDK: address <-> position lookups answered from StubPlaces; results reach the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.List;

public class GeoCoder {
    /** A position is described by the known places within this many metres of it. */
    private static final double NEARBY_METRES = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** The first known place in the city whose name or address holds the asked address. */
    public boolean geocode(GeoCodeOption option) {
        if (option == null || option.address == null) {
            return false;
        }
        GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo info : StubPlaces.all()) {
            if (info.location != null && StubPlaces.inCity(info, option.city) && StubPlaces.matches(info, option.address)) {
                result = new GeoCodeResult(info.address, info.location);
                break;
            }
        }
        final GeoCodeResult answer = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(answer);
            }
        });
        return true;
    }

    /** Described by the nearest known place within NEARBY_METRES; the nearby places come as the POI list. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        LatLng point = option.location;
        List<PoiInfo> nearby = StubPlaces.near(point, NEARBY_METRES);
        ReverseGeoCodeResult result;
        if (nearby.isEmpty()) {
            result = new ReverseGeoCodeResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo nearest = nearby.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.area;
            detail.street = nearest.street;
            String description = nearest.name == null ? null : nearest.name + "附近";
            result = new ReverseGeoCodeResult(nearest.address, detail, point, nearby, description);
        }
        final ReverseGeoCodeResult answer = result;
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(answer);
            }
        });
        return true;
    }

    /** Drops the listener; an answer still on its way is not delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
