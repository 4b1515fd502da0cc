/*
 * Runs Baidu POI nearby searches around a centre point and turns the hits into LocationBean lists.
 * The public searchNearby overloads take either one keyword or a keyword array. The shorter
 * overloads fill in MapDataStore.PAGE_CAPACITY (40) and forward to the four-argument versions.
 * Those store the page size in a field and return an empty list for empty input. Otherwise they
 * return an Observable that, on subscription, installs a result listener on the shared PoiSearch
 * and then calls search once per keyword. Each result keeps only hits that have a location and lie
 * strictly within MapDataStore.RADIUS (1500) of the centre.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

public class BaiduMapSearchNearbyDataStore {

    /**
     * One PoiSearch per instance; every subscription calls setOnGetPoiSearchResultListener on this
     * same object.
     */
    PoiSearch mPoiSearch;

    public BaiduMapSearchNearbyDataStore() {
        mPoiSearch = PoiSearch.newInstance();
    }

    /**
     * Page size read by search when each request is built; the four-argument overloads set it
     * before creating their Observable.
     */
    int pageCapacity;

    String keywork="";

    /**
     * 获取附近指定关键字的对应地点考虑到性能问题，不能全局搜索，只能搜索周边
     *
     * @param keywork 搜索的关键字
     * @return
     */
    public Observable<ArrayList<LocationBean>> searchNearby(String keywork, int pageNum, LocationBean currentLocationBean) {
        return searchNearby(keywork, pageNum, currentLocationBean, MapDataStore.PAGE_CAPACITY);
    }

    public Observable<ArrayList<LocationBean>> searchNearby(String[] keyworks, int pageNum, LocationBean currentLocationBean) {
        return searchNearby(keyworks, pageNum, currentLocationBean, MapDataStore.PAGE_CAPACITY);
    }


    public Observable<ArrayList<LocationBean>> searchNearby(final String[] keyworks, final int pageNum, final LocationBean currentLocationBean, int pageCapacity) {
        this.pageCapacity = pageCapacity;

        // A null or empty array emits one empty list, does not complete, and starts no search.
        if (keyworks == null || keyworks.length == 0) {
            return Observable.create(new Observable.OnSubscribe<ArrayList<LocationBean>>() {
                @Override
                public void call(Subscriber<? super ArrayList<LocationBean>> subscriber) {
                    subscriber.onNext(new ArrayList<LocationBean>());
                }
            });
        }
        return Observable.create(new Observable.OnSubscribe<ArrayList<LocationBean>>() {
            @Override
                    public void call(final Subscriber<? super ArrayList<LocationBean>> subscriber) {
                        // Installed before the searches are issued, since results arrive only
                        // through this listener.
                        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

                            @Override
                            public void onGetPoiResult(PoiResult poiResult) {

                                // A new list for each result callback: every keyword's answer is
                                // emitted as its own list, and this stream does not call
                                // onCompleted.
                                ArrayList<LocationBean> locationBeans = new ArrayList<LocationBean>();
                                // A null or empty result still emits an empty list.
                                if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {

                                } else {
                                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                                        //排除无效检索结果
                                        if (poiInfo.location == null) {
                                            continue;
                                        }
                                        LocationBean locationBean = new LocationBean();
                                        locationBean.setLatitude(poiInfo.location.latitude);
                                        locationBean.setLongitude(poiInfo.location.longitude);
                                        locationBean.setAddress(poiInfo.address);
                                        locationBean.setUid(poiInfo.uid);
                                        locationBean.setCity(poiInfo.city);
                                        locationBean.setName(poiInfo.name);
                                        // Only the array variant tags hits as MAP_BAIDU; the
                                        // single-keyword variant leaves locationForm unset.
                                        locationBean.setLocationForm(MapDataStore.MAP_BAIDU);
                                        // Distance from the search centre to the hit, measured
                                        // with DistanceUtil. Only hits strictly closer than RADIUS
                                        // are kept: 1499 is kept and 1500 is dropped.
                                        double distance = DistanceUtil.getDistance(new LatLng(currentLocationBean.getLatitude(),
                                                currentLocationBean.getLongitude()), new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));

                                        if (distance < MapDataStore.RADIUS) {
                                            locationBeans.add(locationBean);
                                        }
                                    }
                                }
                                subscriber.onNext(locationBeans);
                            }

                            @Override
                            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                            }
                        });
                        subscriber.onStart();
                        // Every keyword reuses the same pageNum, centre and pageCapacity and sends
                        // its own request.
                        for (String key : keyworks) {
                            search(key, pageNum, currentLocationBean);
                        }
                    }
        });
    }


    /**
     * 获取附近指定关键字的对应地点考虑到性能问题，不能全局搜索，只能搜索周边
     *
     * @param keywork 搜索的关键字
     * @return
     */
    public Observable<ArrayList<LocationBean>> searchNearby(final String keywork, final int pageNum, final LocationBean currentLocationBean, int pageCapacity) {
        this.pageCapacity = pageCapacity;
        // Empty keyword, as judged by StringUtil.isNull: emits one empty list without completing
        // and sends no request.
        if (StringUtil.isNull(keywork)) {
            return Observable.create(new Observable.OnSubscribe<ArrayList<LocationBean>>() {
                @Override
                public void call(Subscriber<? super ArrayList<LocationBean>> subscriber) {
                    subscriber.onNext(new ArrayList<LocationBean>());
                }
            });
        }
        return Observable.create(new Observable.OnSubscribe<ArrayList<LocationBean>>() {
                    @Override
                    public void call(final Subscriber<? super ArrayList<LocationBean>> subscriber) {
                        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {

                            @Override
                            public void onGetPoiResult(PoiResult poiResult) {

                                ArrayList<LocationBean> locationBeans = new ArrayList<LocationBean>();
                                if (poiResult == null || poiResult.getAllPoi() == null || poiResult.getAllPoi().size() == 0) {

                                } else {
                                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                                        //排除无效检索结果
                                        if (poiInfo.location == null) {
                                            continue;
                                        }
                                        LocationBean locationBean = new LocationBean();
                                        locationBean.setLatitude(poiInfo.location.latitude);
                                        locationBean.setLongitude(poiInfo.location.longitude);
                                        locationBean.setAddress(poiInfo.address);
                                        locationBean.setUid(poiInfo.uid);
                                        locationBean.setCity(poiInfo.city);
                                        locationBean.setName(poiInfo.name);

                                        double distance = DistanceUtil.getDistance(new LatLng(currentLocationBean.getLatitude(),
                                                currentLocationBean.getLongitude()), new LatLng(locationBean.getLatitude(), locationBean.getLongitude()));

                                        if (distance < MapDataStore.RADIUS) {
                                            locationBeans.add(locationBean);
                                        }
                                    }
                                }
                                subscriber.onNext(locationBeans);
                                // This variant completes after the first result, so only one list
                                // ever reaches the subscriber.
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                            }
                        });
                        subscriber.onStart();
                        search(keywork, pageNum, currentLocationBean);
                    }
                });
    }


    /**
     * @param keywork             搜索的关键字
     * @param pageNum             页码
     * @param currentLocationBean 中心点
     */
    private void search(String keywork, int pageNum, LocationBean currentLocationBean) {
        // Requests hits within RADIUS (1500) of currentLocationBean, using the stored pageCapacity
        // and the given pageNum, sorted nearest first. currentLocationBean must be non-null here
        // and in the distance check. The caller must set the result listener beforehand.
        mPoiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(keywork)
                .location(new LatLng(currentLocationBean.getLatitude(), currentLocationBean.getLongitude()))
                .pageCapacity(pageCapacity)
                .radius(MapDataStore.RADIUS)
                .pageNum(pageNum)
                .sortType(PoiSortType.distance_from_near_to_far));
    }

}
