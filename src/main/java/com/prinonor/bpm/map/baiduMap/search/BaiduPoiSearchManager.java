/*
 * Wraps the Baidu POI search SDK so callers get their results as lists of LocationBean through an
 * RxJava Subscriber. Both search methods follow the same order: cancel the earlier subscription of
 * the same kind, replace the shared PoiSearch with a new instance, subscribe (which attaches the
 * result listener), and only then send the request. The listener turns each PoiInfo into a
 * LocationBean through createLocationBean and destroys the PoiSearch after any result, so each
 * instance serves one request. destroy() releases the singleton, both subscriptions and the
 * PoiSearch.
 */
package com.prinonor.bpm.map.baiduMap.search;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.prinonor.bpm.map.common.JZMapConstant;
import com.prinonor.bpm.map.common.JZPoiSearchManager;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BaiduPoiSearchManager implements JZPoiSearchManager {
    /**
     * Created on the first getInstance call and cleared by destroy, so a getInstance after destroy
     * builds a new manager with empty state.
     */
    private static BaiduPoiSearchManager sInstance;
    /**
     * Kept so the next city search can unsubscribe the previous one before starting.
     */
    private Subscription searchInCitySubscription;
    /**
     * Kept so the next nearby search can unsubscribe the previous one before starting.
     */
    private Subscription searchNearbySubscription;

    /**
     * A single instance is shared by both search kinds, so starting either kind destroys and
     * replaces the instance the other kind may still be waiting on.
     */
    private PoiSearch mPoiSearch;

    private BaiduPoiSearchManager() {
    }

    public static BaiduPoiSearchManager getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduPoiSearchManager();
        }
        return sInstance;
    }


    @Override
    public void searchInCity(final String city, final String keyword, final int pageNum,
                             final int pageCapacity, final Subscriber<List<LocationBean>> searchResultSubscriber) {
        // The interface requires a subscriber; without one the method returns before creating a
        // PoiSearch or sending anything.
        if (searchResultSubscriber == null) {
            return;
        }
        if (searchInCitySubscription != null) {
            if (!searchInCitySubscription.isUnsubscribed()) {
                searchInCitySubscription.unsubscribe();
            }
        }
        // The previous instance is destroyed before a new one is made, so an earlier pending city
        // or nearby request stops using this field.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        mPoiSearch = PoiSearch.newInstance();
        // The result listener is attached inside the subscribe callback, which runs on the
        // calling thread before the request is sent. Results are observed on the main thread.
        searchInCitySubscription = Observable.create(new Observable.OnSubscribe<List<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super List<LocationBean>> subscriber) {
                // Reports an error to the inner subscriber instead of attaching a listener when
                // there is no PoiSearch to listen on.
                if (mPoiSearch == null) {
                    subscriber.onError(new Exception("未正确初始化"));
                    return;
                }
                mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        // RESULT_NOT_FOUND and AMBIGUOUS_KEYWORD are treated as an empty answer:
                        // the caller gets an empty list through onNext but no onCompleted. Every
                        // other error code goes to onError.
                        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND
                                    || poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {
                                searchResultSubscriber.onNext(new ArrayList<LocationBean>());
                            } else {
                                searchResultSubscriber.onError(new Exception("获取POI结果有误"));
                            }
                        } else {
                            // A null POI list gives an empty result. Entries without coordinates
                            // are dropped, so 10 POIs of which 2 lack a location give a list of 8.
                            List<PoiInfo> allPoi = poiResult.getAllPoi();
                            List<LocationBean> poiList = new ArrayList<>();
                            if (null != allPoi) {
                                for (PoiInfo poiInfo : allPoi) {
                                    LocationBean poi = createLocationBean(poiInfo);
                                    if (poi == null) {
                                        continue;
                                    }
                                    poiList.add(poi);
                                }
                            }
                            searchResultSubscriber.onNext(poiList);
                            searchResultSubscriber.onCompleted();
                            // Once the caller has its result and completion, the inner
                            // subscription is ended.
                            subscriber.unsubscribe();
                        }
                        // Runs after both success and error, so the next search always starts from
                        // a fresh PoiSearch.
                        if (mPoiSearch != null) {
                            mPoiSearch.destroy();
                            mPoiSearch = null;
                        }
                    }

                    // Detail and indoor results are never requested here, so these callbacks do
                    // nothing.
                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(searchResultSubscriber);

        // The request is built and sent only after subscribe has returned, so the listener is
        // already in place when the SDK answers.
        PoiCitySearchOption option = new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(pageNum)
                .pageCapacity(pageCapacity);

        // The returned flag is only logged; if it is false no listener call follows and the
        // subscriber receives nothing.
        boolean result = mPoiSearch.searchInCity(option);
        Log.d("jzmap", "poi city search result: " + result);
    }

    @Override
    public void searchNearby(final String keyword, final LocationBean currentLocation,
                             final int pageCapacity, int radius, final int pageNum,
                             final Subscriber<List<LocationBean>> searchResultSubscriber) {
        if (searchResultSubscriber == null) {
            return;
        }
        // Unlike searchInCity, the PoiSearch is replaced before the old subscription is cancelled;
        // both end with the old instance destroyed and the old subscription stopped.
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
        mPoiSearch = PoiSearch.newInstance();

        if (searchNearbySubscription != null) {
            if (!searchNearbySubscription.isUnsubscribed()) {
                searchNearbySubscription.unsubscribe();
            }
        }
        searchNearbySubscription = Observable.create(new Observable.OnSubscribe<List<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super List<LocationBean>> subscriber) {
                if (mPoiSearch == null) {
                    subscriber.onError(new Exception("未正确初始化"));
                    return;
                }
                mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        JZLogUtils.d("jzmap", "onGetPoiResult: " + poiResult.error);
                        if (poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            // Only RESULT_NOT_FOUND gives an empty list here; AMBIGUOUS_KEYWORD,
                            // which the city search treats as empty, ends in onError for nearby
                            // searches.
                            if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                                searchResultSubscriber.onNext(new ArrayList<LocationBean>());
                            } else {
                                searchResultSubscriber.onError(new Exception("获取POI结果有误"));
                            }
                        } else {
                            List<PoiInfo> allPoi = poiResult.getAllPoi();
                            List<LocationBean> poiList = new ArrayList<>();
                            if (null != allPoi) {
                                for (PoiInfo poiInfo : allPoi) {
                                    LocationBean poi = createLocationBean(poiInfo);
                                    if (poi == null) {
                                        continue;
                                    }
                                    poiList.add(poi);
                                }
                            }
                            searchResultSubscriber.onNext(poiList);
                            searchResultSubscriber.onCompleted();
                            subscriber.unsubscribe();
                        }
                        if (mPoiSearch != null) {
                            mPoiSearch.destroy();
                            mPoiSearch = null;
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResultSubscriber);

        // currentLocation must be non-null, as its coordinates are read directly. Results are
        // ordered nearest first and limited to the '$'-separated category tags.
        PoiNearbySearchOption option = new PoiNearbySearchOption()
                .keyword(keyword)
                .location(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()))
                .radius(radius)
                .sortType(PoiSortType.distance_from_near_to_far)
                .pageNum(pageNum)
                .tag("公司企业$园区$房地产$写字楼")
                .pageCapacity(pageCapacity);

        // The request goes out only when a PoiSearch exists; a null instance means the subscriber
        // gets no result at all.
        if (mPoiSearch != null) {
            boolean result = mPoiSearch.searchNearby(option);
            JZLogUtils.d("jzmap", "poi nearby search result: " + result);
        }
    }

    /**
     * Returns null when the POI has no location, which both search listeners use to skip that
     * entry. Otherwise copies name, address, city and coordinates and marks the source as
     * MAP_BAIDU.
     */
    private LocationBean createLocationBean(PoiInfo poiInfo) {
        LocationBean poi = new LocationBean();
        poi.setLocationForm(JZMapConstant.MAP_BAIDU);
        poi.setAddress(poiInfo.address);
        poi.setCity(poiInfo.city);
        poi.setName(poiInfo.name);
        LatLng latLng = poiInfo.location;
        if (latLng == null) {
            return null;
        }
        poi.setLatitude(latLng.latitude);
        poi.setLongitude(latLng.longitude);
        return poi;
    }

    /**
     * Clearing sInstance first means any later getInstance call returns a new manager, not this
     * one.
     */
    @Override
    public void destroy() {
        sInstance = null;

        if (searchInCitySubscription != null) {
            if (!searchInCitySubscription.isUnsubscribed()) {
                searchInCitySubscription.unsubscribe();
            }
        }
        searchInCitySubscription = null;

        if (searchNearbySubscription != null) {
            if (!searchNearbySubscription.isUnsubscribed()) {
                searchNearbySubscription.unsubscribe();
            }
        }
        searchNearbySubscription = null;

        if (mPoiSearch != null) {
            mPoiSearch.destroy();
            mPoiSearch = null;
        }
    }


}
