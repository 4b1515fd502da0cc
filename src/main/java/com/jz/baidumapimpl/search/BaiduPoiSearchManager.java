/*
 * Runs keyword point-of-interest searches through the Baidu PoiSearch SDK, either across a city or
 * within a radius around a location. It turns each hit that carries coordinates into a
 * LocationBean tagged "baidu". One lazily created instance owns a single PoiSearch object, which
 * both search kinds share. Each search method first cancels its own previous subscription. It then
 * subscribes an Observable whose body installs a result listener on that PoiSearch, and finally
 * sends the request. The listener pushes the mapped list straight to the caller's subscriber, and
 * after a successful result the PoiSearch is destroyed and replaced with a fresh one.
 */
package com.jz.baidumapimpl.search;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.jz.mapcommon.JZPoiSearchManager;
import com.jz.mapcommon.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 百度poi搜索（传入关键词，返回坐标点列表）
 */
public class BaiduPoiSearchManager implements JZPoiSearchManager {

    /**
     * Cleared by destroy(), so the next getInstance() call builds a new manager with a new
     * PoiSearch.
     */
    private static BaiduPoiSearchManager sInstance;
    /**
     * Shared by searchInCity and searchNearby, and each search call installs its own listener on
     * it. It is replaced after every successful result and set to null by destroy().
     */
    private PoiSearch mPoiSearch;
    /**
     * Kept so that the next city search can unsubscribe the previous one before starting;
     * destroy() unsubscribes it and clears it.
     */
    private Subscription searchInCitySubscription;
    /**
     * Same role as searchInCitySubscription, but for nearby searches only.
     */
    private Subscription searchNearbySubscription;

    private BaiduPoiSearchManager(){
        mPoiSearch = PoiSearch.newInstance();
    }

    /**
     * Creates the instance on first use, or again after destroy() has cleared sInstance.
     */
    public static BaiduPoiSearchManager getInstance(){
        if(sInstance == null){
            sInstance = new BaiduPoiSearchManager();
        }
        return sInstance;
    }

    /**
     * @param city
     * @param keyword
     * @param pageNum   第n页
     * @param pageCapacity  一页多少条
     * @param searchResultSubscriber
     */
    @Override
    public void searchInCity(String city, String keyword, int pageNum, int pageCapacity, Subscriber<List<LocationBean>> searchResultSubscriber) {
        // With no subscriber nobody could receive results, so the call returns before any search
        // is sent.
        if(searchResultSubscriber == null){
            return;
        }
        // Only the previous city search is cancelled; a running nearby search keeps its own
        // subscription.
        if (searchInCitySubscription != null && !searchInCitySubscription.isUnsubscribed()) {
            searchInCitySubscription.unsubscribe();
        }

        // subscribe() is called right here. Because of subscribeOn(io), the body that installs the
        // listener runs on an RxJava io thread, while the request further down is sent from the
        // calling thread.
        searchInCitySubscription = Observable.create(new Observable.OnSubscribe<List<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super List<LocationBean>> subscriber) {
                // destroy() sets mPoiSearch to null. The error goes to the inner subscriber and
                // reaches searchResultSubscriber through observeOn on the main thread.
                if(mPoiSearch == null){
                    subscriber.onError(new Exception("未正确初始化"));
                    return;
                }
                mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // There are three outcomes. Not-found or an ambiguous keyword emits an
                        // empty list, any other error goes to onError, and NO_ERROR maps the hits.
                        // These emissions go directly to searchResultSubscriber, not through the
                        // inner subscriber.
                        if(poiResult.error != SearchResult.ERRORNO.NO_ERROR){
                            if(poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND || poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
                                //未找到结果或者检索词有歧义
                                searchResultSubscriber.onNext(new ArrayList<LocationBean>());
                                // Returns after the empty list without calling onCompleted, so in
                                // this case the caller's subscriber is not completed.
                                return;
                            }
                            searchResultSubscriber.onError(new Exception("获取POI结果有误"));
                        }else{
                            List<PoiInfo> list =  poiResult.getAllPoi();
                            List<LocationBean> locationList = new ArrayList<LocationBean>();
                            if(list != null) {
                                for (PoiInfo info : list) {
                                    // createLocationBean returns null for a hit with no
                                    // coordinates, and such hits are dropped. For example, a page
                                    // of 10 hits with 2 missing locations yields 8 beans.
                                    LocationBean locationBean = createLocationBean(info);
                                    if(locationBean == null){
                                        continue;
                                    }
                                    locationList.add(locationBean);
                                }
                            }
                            searchResultSubscriber.onNext(locationList);
                            searchResultSubscriber.onCompleted();
                            // After a successful result the PoiSearch is destroyed and a new one
                            // is created, so the next search installs its listener on a fresh
                            // object.
                            mPoiSearch.destroy();
                            mPoiSearch = PoiSearch.newInstance();
                            // Unsubscribes this Observable's inner subscriber, which ends the
                            // observeOn pipeline for this search.
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                        //可不实现
                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                        //可不实现
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResultSubscriber);






        // The request is built after subscribe() returns; pageNum and pageCapacity are passed to
        // the SDK unchanged.
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption()
                .city(city).keyword(keyword).pageNum(pageNum).pageCapacity(pageCapacity);
        // The boolean is only logged; the hits arrive later in onGetPoiResult.
        boolean result = mPoiSearch.searchInCity(poiCitySearchOption);
        Log.d("jzmap", "poi city search result: " + result);
    }

    /**
     * @param keyword
     * @param location
     * @param radius 半径范围
     * @param pageNum 第几页
     * @param pageCapacity 页尺寸
     * @param searchResultSubscriber
     */
    @Override
    public void searchNearby(String keyword, LocationBean location, int pageNum, int radius, int pageCapacity, Subscriber<List<LocationBean>> searchResultSubscriber) {
        if(searchResultSubscriber == null){
            return;
        }
        // Only the previous nearby search is cancelled.
        if (searchNearbySubscription != null && !searchNearbySubscription.isUnsubscribed()) {
            searchNearbySubscription.unsubscribe();
        }

        searchNearbySubscription = Observable.create(new Observable.OnSubscribe<List<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super List<LocationBean>> subscriber) {
                if(mPoiSearch == null){
                    subscriber.onError(new Exception("未正确初始化"));
                    return;
                }
                mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // Unlike the city search, only RESULT_NOT_FOUND gives an empty list, and
                        // an ambiguous keyword goes to onError. Neither error branch calls
                        // onCompleted or resets the PoiSearch.
                        if(poiResult.error != SearchResult.ERRORNO.NO_ERROR){
                            if(poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND){
                                //未找到结果
                                searchResultSubscriber.onNext(new ArrayList<LocationBean>());
                            }else{
                                searchResultSubscriber.onError(new Exception("获取POI结果有误"));
                            }

                        }else{
                            List<PoiInfo> list =  poiResult.getAllPoi();
                            List<LocationBean> locationList = new ArrayList<LocationBean>();
                            if(list != null) {
                                for (PoiInfo info : list) {
                                    // Hits without a LatLng come back null and are skipped, as in
                                    // the city search.
                                    LocationBean locationBean = createLocationBean(info);
                                    if(locationBean == null){
                                        continue;
                                    }
                                    locationList.add(locationBean);
                                }
                            }
                            searchResultSubscriber.onNext(locationList);
                            searchResultSubscriber.onCompleted();
                            mPoiSearch.destroy();
                            mPoiSearch = PoiSearch.newInstance();
                            subscriber.unsubscribe();
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                        //可不实现
                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
                        //可不实现
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResultSubscriber);






        // Results are ordered nearest first. location must be non-null because its latitude and
        // longitude are read here, and radius is handed to the SDK unchanged.
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption()
                .keyword(keyword).location(new LatLng(location.getLatitude(), location.getLongitude()))
                .radius(radius).sortType(PoiSortType.distance_from_near_to_far)
                .pageNum(pageNum).pageCapacity(pageCapacity);
        boolean result = mPoiSearch.searchNearby(poiNearbySearchOption);
        Log.d("jzmap", "poi nearby search result: " + result);

    }

    /**
     * Copies address, city and name, then returns null when the hit has no LatLng so that callers
     * can skip it. The "baidu" tag tells MapUtil.converter which conversion to apply later.
     */
    private LocationBean createLocationBean(PoiInfo poiInfo){
        LocationBean locationBean = new LocationBean();
        locationBean.setLocationForm("baidu");
        locationBean.setAddress(poiInfo.address);
        locationBean.setCity(poiInfo.city);
        locationBean.setName(poiInfo.name);
        LatLng latLng = poiInfo.location;
        if(latLng == null){
            return null;
        }
        locationBean.setLatitude(latLng.latitude);
        locationBean.setLongitude(latLng.longitude);

        return locationBean;
    }

    /**
     * Clears the singleton first, then unsubscribes and drops both search subscriptions and
     * destroys the PoiSearch. After this a fresh manager must come from getInstance().
     */
    @Override
    public void destroy() {
        sInstance = null;
        if (searchInCitySubscription != null && !searchInCitySubscription.isUnsubscribed()) {
            searchInCitySubscription.unsubscribe();
        }
        searchInCitySubscription = null;
        if (searchNearbySubscription != null && !searchNearbySubscription.isUnsubscribed()) {
            searchNearbySubscription.unsubscribe();
        }
        searchNearbySubscription = null;
        mPoiSearch.destroy();
        mPoiSearch = null;
    }
}
