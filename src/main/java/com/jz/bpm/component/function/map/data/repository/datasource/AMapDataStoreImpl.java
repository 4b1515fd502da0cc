/*
 * Turns AMap location fixes into LocationBean objects and reports failures as toasts.
 * currentLocation builds a fresh AMapLocationDataStore, ties the teardown of its client to
 * unsubscription and maps each raw fix to a bean or to null. onDestroy releases the context and
 * the cache.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.jz.bpm.component.function.map.data.cache.MapCache;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func1;

public class AMapDataStoreImpl implements MapDataStore {
    MapCache mapCache;
    Context mContext;

    public AMapDataStoreImpl(Context context, MapCache mapCache) {
        this.mapCache = mapCache;
        // The application context is kept so that this store does not hold an activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Each call creates a new AMapLocationDataStore, so no client is shared between calls; its
     * client is destroyed once the subscription ends (completed, failed or unsubscribed).
     * Failures emit null instead of an error, so subscribers must check for null.
     */
    @Override
    public Observable<LocationBean> currentLocation(boolean isKeep) {
        final AMapLocationDataStore mAMapLocationDataStore = new AMapLocationDataStore(mContext);
        return mAMapLocationDataStore.currentLocation(isKeep).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                mAMapLocationDataStore.onDestroy();
            }
        }).map(new Func1<AMapLocation, LocationBean>() {
            @Override
            public LocationBean call(AMapLocation aMapLocation) {
                // There are three outcomes. A null fix or error code 12 shows the same hint toast,
                // any other nonzero code shows the SDK's error info, and only code 0 builds a
                // bean. Both failure paths emit null.
                LocationBean locationBean = null;
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 12) {
                        StringUtil.showToast(mContext, "定位失败,\n请开打安全中心或者系统管家应用," +
                                "\n在权限管理设置里开启定位权限.\n检查是否已经打开网络和GPS");
                    } else {
                        if (aMapLocation.getErrorCode() != 0) {
                            StringUtil.showToast(mContext, "定位失败,\n" +
                                    aMapLocation.getErrorInfo());
                        } else {
                            locationBean = new LocationBean();
                            // A new SimpleDateFormat is made for each fix and formats its time as
                            // yyyy-MM-dd HH:mm:ss in the device's default time zone.
                            locationBean.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format
                                    (new Date(aMapLocation.getTime())));
                            locationBean.setLatitude(aMapLocation.getLatitude());
                            locationBean.setLongitude(aMapLocation.getLongitude());
                            locationBean.setAddress(aMapLocation.getAddress());
                            // When StringUtil.isNull reports no AOI name, the fixed label "定位位置"
                            // is used instead, so every successful bean has a name.
                            String name=aMapLocation.getAoiName();
                            if (!StringUtil.isNull(name)){
                                locationBean.setName(name);
                            }else {
                                locationBean.setName("定位位置");
                            }
                                locationBean.setLocationForm("amap");
                        }
                    }
                } else {
                    StringUtil.showToast(mContext, "定位失败,\n请开打安全中心或者系统管家应用," +
                            "\n在权限管理设置里开启定位权限.\n检查是否已经打开网络和GPS");
                }
                return locationBean;
            }
        });
    }

    @Override
    public Observable<ArrayList<LocationBean>> currentLocationPoi() {
        return null;
    }

    @Override
    public Observable<ArrayList<LocationBean>> searchNearby(String keywork, int pageNum, LocationBean currentLocationBean) {
        return null;
    }

    @Override
    public Observable<ArrayList<LocationBean>> searchNearby(String[] keyworks, LocationBean currentLocationBean) {
        return null;
    }

    @Override
    public boolean isHaveCompetence() {
        return false;
    }

    @Override
    public void clean() {

    }

    /**
     * Call this last: it nulls the context that currentLocation hands to each new client, and it
     * evicts and drops the cache.
     */
    @Override
    public void onDestroy() {
        mContext=null;
        if (mapCache != null) {
            mapCache.evictAll();
        }
        mapCache=null;
    }

}
