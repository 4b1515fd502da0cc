/*
 * Converts between coordinates and addresses through the AMap geocoding service and reports each
 * answer to an RxJava Subscriber. Each public method creates a new GeocodeSearch bound to the
 * given Context. It attaches a listener that handles only the callback matching its own request,
 * then fires the request asynchronously. Results arrive later as onNext followed by onCompleted,
 * or as onError when the result code is not 1000. No state is kept between calls, and destroy has
 * nothing to release.
 */
package com.jz.amapimpl.geosearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jz.mapcommon.JZGeoSearchManager;
import com.jz.mapcommon.JZGeocodeQuery;
import com.jz.mapcommon.JZRegeocodeQuery;
import com.jz.mapcommon.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * @description: Amap的地图检索管理，实现{@link JZGeoSearchManager}接口，抽象"根据地址获取经纬度等信息"和"根据经纬度信息获取地址描述"这两个功能
 */

public class AMapGeoSearchManager implements JZGeoSearchManager {
    /**
     * 调用Amap的{@link GeocodeSearch}类，根据输入的经纬度坐标转成地址详细信息
     * @param context 调用sdk中检索相关参数需要传入上下文参数
     * @param query 根据经纬度检索的参数
     * @param resultSubscriber 异步请求结果的回调
     */
    @Override
    public void getFromLocationAsyn(Context context, final JZRegeocodeQuery query, final Subscriber<List<LocationBean>> resultSubscriber) {
        // Because a new search object is made per call, each listener reports only to the
        // subscriber passed to this call, and overlapping requests do not share callbacks.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }

            // Only reverse-geocode results are acted on here, because this search object only ever
            // issues a reverse-geocode request.
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                //1000为检索成功
                if(rCode == 1000) {
                    // On success the list always holds exactly one bean. The country is a fixed
                    // literal rather than a value read from the result. Longitude and latitude
                    // come from the query echoed back in the result, so they equal the point that
                    // was asked for, not a point taken from the address.
                    List<LocationBean> list = new ArrayList<LocationBean>();
                    RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                    RegeocodeQuery regeocodeQuery = regeocodeResult.getRegeocodeQuery();
                    LocationBean locationBean = new LocationBean();
                    locationBean.setCountry("中国");
                    locationBean.setProvince(regeocodeAddress.getProvince());
                    locationBean.setCity(regeocodeAddress.getCity());
                    locationBean.setDistrict(regeocodeAddress.getDistrict());
                    locationBean.setAddress(regeocodeAddress.getFormatAddress());
                    locationBean.setLongitude(regeocodeQuery.getPoint().getLongitude());
                    locationBean.setLatitude(regeocodeQuery.getPoint().getLatitude());
                    locationBean.setLocationForm("amap");
                    list.add(locationBean);
                    resultSubscriber.onNext(list);
                    resultSubscriber.onCompleted();
                }else {
                    // Any code other than 1000 ends in onError, and no list is emitted.
                    resultSubscriber.onError(new AMapException("无检索结果"));
                }

            }
        });
        // LatLonPoint takes latitude first. The radius and coordinate type are passed through
        // unchanged from the caller's query.
        LatLonPoint latLonPoint = new LatLonPoint(query.getLocationBean().getLatitude(),query.getLocationBean().getLongitude());
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint,query.getRadius(),query.getLatlonType());
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }
    /**
     * 调用Amap的{@link GeocodeSearch}类，根据地址名称转成经纬度坐标，可以调用 {@link #getFromLocationAsyn} ，根据经纬度转换成地址
     * @param context 调用sdk中检索相关参数需要传入上下文参数
     * @param query 根据地址检索的参数
     * @param resultSubscriber 异步请求结果的回调
     */
    @Override
    public void getFromLocationNameAsyn(Context context, JZGeocodeQuery query, final Subscriber<List<LocationBean>> resultSubscriber) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                //1000为检索成功
                if (rCode == 1000) {
                    // One bean is built per returned address, in the order AMap lists them. Only
                    // the coordinates, formatted address and city are set, so province and
                    // district are not filled in this path. If AMap returns an empty list, the
                    // subscriber still receives an empty list followed by onCompleted.
                    List<GeocodeAddress> geocodeAddressList = geocodeResult.getGeocodeAddressList();
                    List<LocationBean> list = new ArrayList<>();
                    for (GeocodeAddress geocodeAddress: geocodeAddressList) {
                        LocationBean locationBean = new LocationBean();
                        locationBean.setLatitude(geocodeAddress.getLatLonPoint().getLatitude());
                        locationBean.setLongitude(geocodeAddress.getLatLonPoint().getLongitude());
                        locationBean.setAddress(geocodeAddress.getFormatAddress());
                        locationBean.setCity(geocodeAddress.getCity());
                        locationBean.setLocationForm("amap");
                        list.add(locationBean);
                    }
                    resultSubscriber.onNext(list);
                    resultSubscriber.onCompleted();
                }else {
                    resultSubscriber.onError(new AMapException("无检索结果"));
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // The address text and the city are taken straight from the caller's query.
        GeocodeQuery geocodeQuery = new GeocodeQuery(query.getAddress(),query.getCity());
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
    }

    /**
     * 地图检索的销毁操作
     */
    @Override
    public void destroy() {

    }
}
