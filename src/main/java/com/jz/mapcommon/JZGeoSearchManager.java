/*
 * Provider-neutral geocoding and reverse geocoding. Each method delivers its list of LocationBean
 * results through the RxJava Subscriber it is given.
 */
package com.jz.mapcommon;

import android.content.Context;

import com.jz.mapcommon.model.LocationBean;

import java.util.List;

import rx.Subscriber;

public interface JZGeoSearchManager {

    /**
     * 地理编码
     */
    void getFromLocationNameAsyn(Context context, JZGeocodeQuery geocodeQuery, Subscriber<List<LocationBean>> subscriber);

    /**
     * 逆地理编码
     */
    void getFromLocationAsyn(Context context, JZRegeocodeQuery regeocodeQuery, Subscriber<List<LocationBean>> subscriber);

    void destroy();
}
