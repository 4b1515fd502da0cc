/*
 * Builds the map cache and data store. create records MAP_AMAP in the cache when nothing is
 * cached. createDataStore then initializes the Baidu SDK with the application context and returns
 * a BaiduMapDataStoreImpl, whatever the cache holds. The constructor rejects a null Context.
 * onDestroy clears the context, so create must be called before onDestroy.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;
import com.jz.bpm.component.function.map.data.cache.MapCache;
import com.jz.bpm.component.function.map.data.cache.MapCacheImpl;

public class MapDataStoreFactory {

    Context mContext;

    public MapDataStoreFactory(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
        }
        mContext = context;
    }

    public MapCache createCache(Context context) {
        // Uses the context passed in here, not the one held by the factory.
        return new MapCacheImpl(context);
    }

    public MapDataStore create(MapCache mapCache) {
        if (!mapCache.isCached()) {
            mapCache.put(MapDataStore.MAP_AMAP);
        }
        return createDataStore(mapCache);
    }

    private MapDataStore createDataStore(MapCache mapCache) {
        MapDataStore mapDataStore;
        //初始化百度地图SDK
        SDKInitializer.initialize(mContext.getApplicationContext());
        mapDataStore = new BaiduMapDataStoreImpl(mContext, mapCache);
        return mapDataStore;
    }

    public void onDestroy() {

        mContext = null;

    }
}
