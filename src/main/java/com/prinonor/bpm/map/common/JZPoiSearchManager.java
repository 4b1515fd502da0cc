/*
 * Contract for POI searches that deliver LocationBean lists to a required subscriber. The two
 * searches take paging arguments in different orders: pageNum comes before pageCapacity in
 * searchInCity but after it in searchNearby.
 */
package com.prinonor.bpm.map.common;

import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.List;

import rx.Subscriber;

public interface JZPoiSearchManager {
    /**
     * @param searchResultSubscriber 必须传
     */
    void searchInCity(String city, String keyword, int pageNum, int pageCapacity, final Subscriber<List<LocationBean>> searchResultSubscriber);

    /**
     * @param searchResultSubscriber 必须传
     */
    void searchNearby(String keyword, LocationBean currentLocation, int pageCapacity, int radius, int pageNum, final Subscriber<List<LocationBean>> searchResultSubscriber);

    void destroy();
}
