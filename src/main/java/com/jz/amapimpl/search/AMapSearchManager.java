/*
 * Runs AMap POI keyword searches, either within a city or within a radius of a given location, and
 * converts each hit into a LocationBean delivered to an RxJava Subscriber on the Android main
 * thread. One shared instance holds the latest Context and one Subscription per search kind.
 * Starting a new search of a kind unsubscribes the previous one of that kind, so only the newest
 * result of that kind reaches a caller. Each search wraps a fresh PoiSearch in an Observable whose
 * OnSubscribe installs the result listener, subscribes the caller, then starts the asynchronous
 * query. destroy drops the Context and both subscriptions.
 */
package com.jz.amapimpl.search;

import android.content.Context;
import androidx.annotation.NonNull;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jz.mapcommon.JZPoiSearchManager;
import com.jz.mapcommon.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AMapSearchManager implements JZPoiSearchManager {
    /**
     * Shared instance; getInstance swaps in the Context passed on every call, so PoiSearch objects
     * receive the most recent caller's Context.
     */
    private static AMapSearchManager sInstance;
    private Context context;
    /**
     * Last in-city subscription, kept so that a newer in-city search or destroy can cancel it.
     */
    private Subscription searchInCitySubscription;
    private Subscription searchNearbySubscription;

    private AMapSearchManager(Context context) {
        this.context = context;
    }

    public static AMapSearchManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapSearchManager(context);
        } else {
            sInstance.context = context;
        }
        return sInstance;
    }

    /**
     * 在市的范围内搜索
     *
     * @param city
     * @param keyword
     * @param currentPage
     * @param pageSize
     * @param observer
     */
    @Override
    public void searchInCity(String city, String keyword, int currentPage, int pageSize, Subscriber<List<LocationBean>> observer) {
        // Without an observer there is nowhere to deliver results, so no query is sent.
        if (observer == null) {
            return;
        }

        // Cancel the previous in-city search so that its result is not delivered to the old
        // observer once a newer search has begun.
        if (searchInCitySubscription != null) {
            if (!searchInCitySubscription.isUnsubscribed()) {
                searchInCitySubscription.unsubscribe();
            }
        }

        // currentPage and pageSize pass straight into the query, so paging is left to the caller.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageNum(currentPage);
        query.setPageSize(pageSize);

        final PoiSearch poiSearch = new PoiSearch(context, query);
        Observable<List<LocationBean>> observable = Observable.create(new Observable.OnSubscribe<List<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super List<LocationBean>> subscriber) {

                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Only result code 1000 with a non-null result counts as success; any
                        // other code becomes onError with a generic message. A success with no
                        // POIs still emits an empty list followed by onCompleted.
                        if (i == 1000 && poiResult != null) {
                            ArrayList<PoiItem> poiItems = poiResult.getPois();
                            List<LocationBean> searchResults = new ArrayList<>();
                            if (poiItems != null) {
                                for (PoiItem item : poiItems) {
                                    LocationBean locationBean = createLocationBean(item);
                                    searchResults.add(locationBean);
                                }
                            }

                            subscriber.onNext(searchResults);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception("检索失败"));
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
            }
        });
        // The OnSubscribe runs on an io thread, and the emitted list is moved to the main thread
        // before the observer sees it.
        searchInCitySubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

        // The query starts only after the subscription is set up, and its result arrives through
        // the listener.
        poiSearch.searchPOIAsyn();
    }

    /**
     * 搜索周边
     *
     * @param keyword 关键字
     */
    @Override
    public void searchNearby(String keyword, LocationBean currentLocation, int pageSize, int radius, int currentPage, Subscriber<List<LocationBean>> observer) {
        if (observer == null) {
            return;
        }

        if (searchNearbySubscription != null) {
            if (!searchNearbySubscription.isUnsubscribed()) {
                searchNearbySubscription.unsubscribe();
            }
        }

        // No city is given here; the bound set below limits the search area instead.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "");
        query.setPageNum(currentPage);
        query.setPageSize(pageSize);

        final PoiSearch poiSearch = new PoiSearch(context, query);
        Observable<List<LocationBean>> observable = Observable.create(new Observable.OnSubscribe<List<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super List<LocationBean>> subscriber) {

                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        if (i == 1000 && poiResult != null) {
                            ArrayList<PoiItem> poiItems = poiResult.getPois();
                            List<LocationBean> searchResults = new ArrayList<>();
                            if (poiItems != null) {
                                for (PoiItem item : poiItems) {
                                    LocationBean locationBean = createLocationBean(item);
                                    searchResults.add(locationBean);
                                }
                            }

                            subscriber.onNext(searchResults);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new Exception("检索失败"));
                        }
                    }

                    @Override
                    public void onPoiItemSearched(PoiItem poiItem, int i) {

                    }
                });
            }
        });
        searchNearbySubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // The bound is a circle of the given radius around currentLocation and is set before
        // searchPOIAsyn starts the query.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLocation.getLatitude(), currentLocation.getLongitude()), radius));
        poiSearch.searchPOIAsyn();
    }

    @NonNull
    private LocationBean createLocationBean(PoiItem item) {
        // Country and the "amap" source tag are fixed values. The POI title becomes the name and
        // its snippet the address, which MarkerOverlay uses as the title fallback.
        LocationBean locationBean = new LocationBean();
        LatLonPoint latLonPoint = item.getLatLonPoint();
        locationBean.setLatitude(latLonPoint.getLatitude());
        locationBean.setLongitude(latLonPoint.getLongitude());
        locationBean.setLocationForm("amap");
        locationBean.setCountry("中国");
        locationBean.setProvince(item.getProvinceName());
        locationBean.setCity(item.getCityName());
        locationBean.setAddress(item.getSnippet());
        locationBean.setName(item.getTitle());
        return locationBean;
    }

    @Override
    public void destroy() {
        // The singleton itself stays alive, and a later getInstance call supplies a new Context.
        context = null;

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
    }
}
