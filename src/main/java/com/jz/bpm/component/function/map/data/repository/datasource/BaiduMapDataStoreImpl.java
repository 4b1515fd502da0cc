/*
 * Adapts Baidu location fixes and nearby-search hits into LocationBean values, as the Baidu
 * implementation of MapDataStore. currentLocation and currentLocationPoi each build a fresh
 * BaiduMapLocationDataStore and map its BDLocation stream. The first turns a fix into one bean
 * carrying its POI list, and the second into the POI list alone. The keyword-array search goes
 * through a fresh BaiduMapSearchNearbyDataStore and the single-keyword search through
 * AMapSearchNearByDataStore; both pass the list on unchanged and show a toast when it is empty.
 * mContext and mapCache come from the constructor and are cleared by onDestroy, so the Observable
 * methods, which read mContext when called, must run before onDestroy.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.jz.bpm.component.function.map.data.cache.MapCache;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class BaiduMapDataStoreImpl implements MapDataStore {

    int radius = 1000;

    Context mContext;

    MapCache mapCache;

    public BaiduMapDataStoreImpl(Context context, MapCache mapCache) {
        this.mapCache = mapCache;
        this.mContext = context;
    }

    @Override
    public boolean isHaveCompetence() {
        // Reports false unconditionally.
        return false;
    }

    @Override
    public void clean() {

    }

    @Override
    public void onDestroy() {
        mContext = null;
        // Null-checked because a second onDestroy call finds mapCache already set to null.
        if (mapCache != null) {
            mapCache.evictAll();
        }
        mapCache = null;
    }


    @Override
    public Observable<LocationBean> currentLocation(boolean isKeep) {
        // Each call builds its own location store and so its own LocationClient. isKeep selects
        // the request interval there: MapDataStore.SPAN (3000) when true, 0 when false.
        return new BaiduMapLocationDataStore(mContext).currentLocation(isKeep).map(new Func1<BDLocation, LocationBean>() {
            @Override
            public LocationBean call(BDLocation bdLocation) {
                // Stays null when the fix is rejected, so subscribers receive a null bean through
                // onNext rather than an error for the location types listed below.
                LocationBean locationBean = null;
                // 62、63、167 视为定位失败
                if (bdLocation == null ||
                        bdLocation.getLocType() == 62 ||
                        bdLocation.getLocType() == 63 ||
                        bdLocation.getLocType() == 167) {
                    StringUtil.showToast(mContext, "定位失败,\n" +
                            "请开打安全中心或者系统管家应用,\n" +
                            "在权限管理设置里开启定位权限.\n" +
                            "检查是否已经打开网络和GPS");
                } else {
                    locationBean = new LocationBean();
                    locationBean.setTime(bdLocation.getTime());
                    locationBean.setLatitude(bdLocation.getLatitude());
                    locationBean.setLongitude(bdLocation.getLongitude());
                    locationBean.setAddress(bdLocation.getAddrStr());
                    locationBean.setDirection(bdLocation.getDirection());


                    // Uses the semantic tag as the display name, falling back to a fixed label
                    // when StringUtil.isNull flags the tag.
                    String name = bdLocation.getSemaAptag();
                    if (!StringUtil.isNull(name)) {
                        locationBean.setName(name);
                    } else {
                        locationBean.setName("定位位置");
                    }


                    // Each nearby POI becomes a child bean holding only its name (stored as
                    // address) and its id, with no coordinates. When the list is null or empty,
                    // data is left unset.
                    if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
                        List<Poi> pois = bdLocation.getPoiList();
                        ArrayList<LocationBean> poiList = new ArrayList<LocationBean>();
                        for (Poi poi : pois) {
                            LocationBean poiLocationBean = new LocationBean();
                            poiLocationBean.setAddress(poi.getName());
                            poiLocationBean.setUid(poi.getId());
                            poiList.add(poiLocationBean);
                        }
                        locationBean.setData(poiList);
                    }


                    // Tags the bean's source as MAP_BAIDU ("baidu").
                    locationBean.setLocationForm(MAP_BAIDU);
                }
                return locationBean;
            }
        });

    }

    @Override
    public Observable<ArrayList<LocationBean>> currentLocationPoi() {
        // Always asks for a one-shot fix (isKeep false). bdLocation is never null here, because
        // the location store reports a null fix through onError instead of onNext.
        return new BaiduMapLocationDataStore(mContext).currentLocation(false).map(new Func1<BDLocation, ArrayList<LocationBean>>() {
            @Override
            public ArrayList<LocationBean> call(BDLocation bdLocation) {
                List<Poi> pois = bdLocation.getPoiList();
                ArrayList<LocationBean> poiList = new ArrayList<LocationBean>();
                // A fix without a POI list yields an empty list rather than null.
                if (pois == null) {
                    return poiList;
                }
                for (Poi poi : pois) {
                    LocationBean poiLocationBean = new LocationBean();
                    poiLocationBean.setAddress(poi.getName());
                    poiLocationBean.setUid(poi.getId());
                    poiList.add(poiLocationBean);
                }

                return poiList;
            }
        });
    }


    /**
     * 使用高德地图检索
     *
     * @param keywork           关键字
     * @param pageNum           页码
     * @param currentLocationBean 当前查询点
     * @return
     */
    @Override
    public Observable<ArrayList<LocationBean>> searchNearby(final String keywork, final int pageNum, final LocationBean currentLocationBean) {
        // Each call creates a new AMapSearchNearByDataStore. The map step only adds a toast for an
        // empty result and returns the same list.
        return new AMapSearchNearByDataStore(mContext).searchNearby(keywork, pageNum, currentLocationBean).map(new Func1<ArrayList<LocationBean>, ArrayList<LocationBean>>() {
            @Override
            public ArrayList<LocationBean> call(ArrayList<LocationBean> locationBeans) {
                if (locationBeans.size() == 0) {
                    StringUtil.showToast(mContext, "你搜索的地点不存在或者超出了微调允许的范围");
                }

                return locationBeans;
            }
        });
    }

    /**
     * 使用百度地图检索，返回指定地图百度坐标集合
     *
     * @param keyworks
     * @param currentLocationBean
     * @return
     */
    @Override
    public Observable<ArrayList<LocationBean>> searchNearby(String[] keyworks, final LocationBean currentLocationBean) {
        // pageNum is fixed at 0, so each keyword requests only the first page of up to
        // PAGE_CAPACITY (40) hits. The search store emits one list per result callback, so this
        // map step, and its toast, can run several times per subscription.
        return new BaiduMapSearchNearbyDataStore().searchNearby(keyworks, 0, currentLocationBean).map(new Func1<ArrayList<LocationBean>, ArrayList<LocationBean>>() {
            @Override
            public ArrayList<LocationBean> call(ArrayList<LocationBean> locationBeans) {
                if (locationBeans.size() == 0) {
                    StringUtil.showToast(mContext, "你搜索的地点不存在或者超出了微调允许的范围");
                }
                return locationBeans;
            }
        });
    }




}
