/*
 * Declares the map data-source contract and its shared constants: the AMap and Baidu source tags,
 * a 3000 interval for continuous location, a 1500 search radius and a page size of 40.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import com.jz.bpm.component.function.map.entities.LocationBean;

import java.util.ArrayList;

import rx.Observable;

/**
 * 数据源处理（本地或者远程）
 */
public interface MapDataStore {

    String MAP_AMAP = "amap";

    String MAP_BAIDU = "baidu";

    int SPAN = 3000;

    int RADIUS = 1500;

    int PAGE_CAPACITY = 40;

    boolean isHaveCompetence();

    void onDestroy();

    void clean();

    Observable<LocationBean> currentLocation(boolean span);

    Observable<ArrayList<LocationBean>> currentLocationPoi();

    Observable<ArrayList<LocationBean>> searchNearby(String keywork, int pageNum, LocationBean currentLocationBean);

    Observable<ArrayList<LocationBean>> searchNearby(String[] keywork, LocationBean locationBean);
}
