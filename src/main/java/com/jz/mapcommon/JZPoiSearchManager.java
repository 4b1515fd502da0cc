package com.jz.mapcommon;

import com.jz.mapcommon.model.LocationBean;

import java.util.List;

import rx.Subscriber;

/**
 * Paged POI searches. Each call delivers its result list through the given RxJava Subscriber.
 */
public interface JZPoiSearchManager {

    /**
     * 周边POI搜索
     *
     * @param type 类型
     * @param locationBean 经纬度
     * @param radius 半径
     * @param page 页数
     * @param pageSize 每页条数
     * @param subscriber 数据返回
     */
    void searchNearby(String type, LocationBean locationBean, int radius, int page,
                      int pageSize, Subscriber<List<LocationBean>> subscriber);

    /**
     * 城市POI搜索
     *
     * @param city 城市名称
     * @param type 类型
     */
    void searchInCity(String city, String type, int page,
                      int pageSize, Subscriber<List<LocationBean>> subscriber);

    /**
     * 回收资源
     */
    void destroy();

}
