/*
 * Contract for asynchronous geocoding in both directions: coordinates to addresses and address
 * names to coordinates. Both calls hand their results to the given subscriber as a list of
 * LocationBean, and destroy releases the implementation.
 */
package com.prinonor.bpm.map.common;

import android.content.Context;

import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.List;

import rx.Subscriber;

public interface JZGeoSearchManager {
    /**
     * 根据经纬度逆地址解析
     */
    void getFromLocationAsyn(Context context, JZRegeocodeQuery regeocodeQuery, final Subscriber<List<LocationBean>> searchResultSubscriber);

    /**
     * 根据地址名称，获取经纬度
     */
    void getFromLocationNameAsyn(Context context, JZGeocodeQuery geocodeQuery, final Subscriber<List<LocationBean>> searchResultSubscriber);

    void destroy();
}
