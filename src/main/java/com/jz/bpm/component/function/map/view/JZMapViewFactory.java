/*
 * Builds the map widget to show, choosing the SDK from a cached map type and falling back to a
 * Baidu MapView.
 */
package com.jz.bpm.component.function.map.view;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.jz.bpm.component.function.map.data.cache.MapCache;

public class JZMapViewFactory {

    public JZMapViewFactory(Context context) {
        // The context is only checked here; createMapView uses its own context argument.
        if (context == null)
            throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
    }

    public View createMapView(MapCache mapCache, Context context) {

        //是哪种地图存在缓存里就采用哪种作为初始化的地图
        if(mapCache != null && mapCache.isCached()){

            // A cached type other than "baidu" or "amap" falls through to the Baidu default.
            if(mapCache.getMapType().equals("baidu")){
                return new MapView(context);
            }else if (mapCache.getMapType().equals("amap")){
                return new com.amap.api.maps2d.MapView(context);
            }
        }

        //默认是百度地图
        return new MapView(context);
    }

}
