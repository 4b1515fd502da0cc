/*
 * Runs location and nearby search through a MapDataStore that is built lazily by
 * MapDataStoreFactory from the MapCache that setCurrentMapSDK writes the map type into. Every
 * non-null location emitted by currentLocation is kept in mLastLocation. searchNearby then uses it
 * as the default centre. Changing the map type discards the store, so the next call builds one for
 * the new type.
 */
package com.jz.bpm.component.function.map;

import android.content.Context;

import com.jz.bpm.component.function.map.data.cache.MapCache;
import com.jz.bpm.component.function.map.data.repository.datasource.MapDataStore;
import com.jz.bpm.component.function.map.data.repository.datasource.MapDataStoreFactory;
import com.jz.bpm.component.function.map.entities.LocationBean;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 应用级的地图服务入口：定位与周边检索。地图类型（"baidu"/"amap"）由登录后的租户设置决定，
 * 数据源由 MapDataStoreFactory 按类型创建。最近一次定位结果作为周边检索的中心点。
 */
public class JZMap {

    /**
     * 周边检索与距离过滤的半径（米）
     */
    public static final int RADIUS = MapDataStore.RADIUS;

    /**
     * Builds both the cache and, on demand, the data store.
     */
    private MapDataStoreFactory mFactory;
    private MapCache mMapCache;
    /**
     * Null until first use and after each map-type change.
     */
    private MapDataStore mDataStore;
    /**
     * Last non-null location from any currentLocation stream, including continuous ones; it is
     * never reset, even when the map type changes.
     */
    private LocationBean mLastLocation;

    public JZMap(Context context) {
        mFactory = new MapDataStoreFactory(context);
        mMapCache = mFactory.createCache(context);
    }

    /**
     * 设置地图类型，之后的定位与检索使用新建的数据源
     */
    public void setCurrentMapSDK(String mapType) {
        // The type is stored before the store is dropped, so the factory sees the new type on the
        // next getDataStore call.
        mMapCache.put(mapType);
        if (mDataStore != null) {
            mDataStore.clean();
        }
        // Without this reset the old SDK's store would keep serving requests.
        mDataStore = null;
    }

    /**
     * All public methods go through here, so a store exists whenever they call into it.
     */
    private MapDataStore getDataStore() {
        if (mDataStore == null) {
            mDataStore = mFactory.create(mMapCache);
        }
        return mDataStore;
    }

    /**
     * 定位；isKeep 为 true 时持续定位。每次结果都记为最近位置
     */
    public Observable<LocationBean> currentLocation(boolean isKeep) {
        return getDataStore().currentLocation(isKeep).doOnNext(new Action1<LocationBean>() {
            @Override
            public void call(LocationBean locationBean) {
                if (locationBean != null) {
                    mLastLocation = locationBean;
                }
            }
        });
    }

    /**
     * 以最近位置为中心按关键字检索周边（分页）；还没有定位过时先定位一次
     */
    public Observable<ArrayList<LocationBean>> searchNearby(final String keyword, final int pageNum) {
        // Reuses the remembered position, which may be old if no continuous location is running.
        if (mLastLocation != null) {
            return getDataStore().searchNearby(keyword, pageNum, mLastLocation);
        }
        // With no position yet, one single location request is made, and only its first emission
        // is used as the centre; first() signals an error if that source completes without
        // emitting.
        return currentLocation(false).first().flatMap(new Func1<LocationBean, Observable<ArrayList<LocationBean>>>() {
            @Override
            public Observable<ArrayList<LocationBean>> call(LocationBean locationBean) {
                // A null location yields an empty list instead of an error.
                if (locationBean == null) {
                    return Observable.just(new ArrayList<LocationBean>());
                }
                return getDataStore().searchNearby(keyword, pageNum, locationBean);
            }
        });
    }

    /**
     * 检索 locationBean 周边的地点（第一页），keyword 为空时不限类别
     */
    public Observable<ArrayList<LocationBean>> getPoiNearBy(String keyword, LocationBean locationBean) {
        // Uses the given centre rather than mLastLocation, and does not change it.
        return getDataStore().searchNearby(keyword, 0, locationBean);
    }
}
