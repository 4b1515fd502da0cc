/*
 * Turns coordinates into addresses and addresses into coordinates with Baidu's GeoCoder, and hands
 * the results to an RxJava Subscriber as a list of LocationBean. Both queries follow the same
 * pattern. Any coder still held in mSearch is released, then a new one is created. A listener is
 * attached for the single callback that query uses, and the request is sent. The listener reports
 * either onError, or onNext followed by onCompleted, and then destroys the coder held in mSearch.
 */
package com.jz.baidumapimpl.geosearch;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jz.baidumapimpl.exception.BaiduExceptionMsgFactory;
import com.jz.mapcommon.JZGeoSearchManager;
import com.jz.mapcommon.JZGeocodeQuery;
import com.jz.mapcommon.JZRegeocodeQuery;
import com.jz.mapcommon.MapException;
import com.jz.mapcommon.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 百度地图GeoSearch服务接口
 */
public class BaiduGeoSearchManager implements JZGeoSearchManager {

    /**
     * Coder for the most recent query. It is replaced on every call, and both listeners reach back
     * through this field to destroy it after a successful result.
     */
    private GeoCoder mSearch;

    /**
     * 通过经纬度得到详细地址
     * @param jZRegeocodeQuery The reverse geo coding query conditions.包含：
     *                              <br/><li> Chinese address, eg: 建国路</li>
     *                              <br/><li>Chinese city, eg: 北京市</li>
     *                              <br/><li>latLonPoint, eg: 90.0,90.0</li>
     */
    @Override
    public void getFromLocationAsyn(Context context, JZRegeocodeQuery jZRegeocodeQuery, final Subscriber<List<LocationBean>> resultSubscriber) {
        // The earlier coder is released before a new one is made, so each query runs on a fresh
        // GeoCoder with its own listener.
        if (mSearch != null){
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null result is mapped to RESULT_NOT_FOUND so the message factory always gets
                // an error code. The subscriber then receives onError and never onNext.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    String msg = BaiduExceptionMsgFactory.getSearchErrorMsg(reverseGeoCodeResult == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : reverseGeoCodeResult.error);
                    resultSubscriber.onError(new MapException(msg));
                    return;
                }
                // The first list element describes the queried point itself. Its country is fixed
                // to 中国, and its other fields come from the address detail and location.
                LocationBean locationBean = new LocationBean();
                locationBean.setCountry("中国");
                locationBean.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                locationBean.setCity(reverseGeoCodeResult.getAddressDetail().city);
                locationBean.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                locationBean.setStreet(reverseGeoCodeResult.getAddressDetail().street);
                locationBean.setLongitude(reverseGeoCodeResult.getLocation().longitude);
                locationBean.setLatitude(reverseGeoCodeResult.getLocation().latitude);
                locationBean.setAddress(reverseGeoCodeResult.getAddress());
                List<PoiInfo> infoList = reverseGeoCodeResult.getPoiList();
                // The name is the first POI's name when the POI list has at least one entry; for
                // POIs [A, B] the name is A. When the list is null or empty, the semantic
                // description is used instead.
                locationBean.setName(infoList != null && infoList.size() > 0 ? infoList.get(0).name : reverseGeoCodeResult.getSematicDescription());
                locationBean.setLocationForm("baidu");
                List<LocationBean> locationBeans = new ArrayList<>();
                locationBeans.add(locationBean);

                // Every POI is also appended as its own bean after the first element. Two POIs
                // therefore give a list of three, and POI A appears both as element 0's name and
                // as element 1. POI beans carry only coordinates, address, city, name and source.
                if (infoList != null) {
                    for (PoiInfo info : infoList) {
                        LocationBean poiLocationBean = new LocationBean();
                        poiLocationBean.setLongitude(info.location.longitude);
                        poiLocationBean.setLatitude(info.location.latitude);
                        poiLocationBean.setAddress(info.address);
                        poiLocationBean.setCity(info.city);
                        poiLocationBean.setLocationForm("baidu");
                        poiLocationBean.setName(info.name);
                        locationBeans.add(poiLocationBean);
                    }
                }
                // The whole list is emitted once and the stream completes before the coder is
                // destroyed.
                resultSubscriber.onNext(locationBeans);
                resultSubscriber.onCompleted();
                mSearch.destroy();
            }
            // Left empty because this coder only issues a reverse request.
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
        });

        // LatLng takes latitude first, then longitude.
        LatLng latLng = new LatLng(jZRegeocodeQuery.getLocationBean().getLatitude(), jZRegeocodeQuery.getLocationBean().getLongitude());
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(latLng);
        // Returns at once; the result arrives later through the listener above.
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 通过地址得到经纬度
     * @param query 包含：
     *               <li>address ：中文地址，如：<i>北京市中关村街</i></li>
     *               <br><li>city：中文城市，如：<i>北京市</i></li>
     */
    @Override
    public void getFromLocationNameAsyn(Context mContext, JZGeocodeQuery query, final Subscriber<List<LocationBean>> resultSubscriber) {
        if (mSearch != null){
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // Same null handling as the reverse query: a missing result is reported as
                // RESULT_NOT_FOUND.
                if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    String msg = BaiduExceptionMsgFactory.getSearchErrorMsg(geoCodeResult == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : geoCodeResult.error);
                    resultSubscriber.onError(new MapException(msg));
                    return;
                }
                // The forward result is always a one-element list holding only coordinates,
                // address and source.
                List<LocationBean> locationBeans =  new ArrayList<>();
                LocationBean locationBean = new LocationBean();
                locationBean.setLongitude(geoCodeResult.getLocation().longitude);
                locationBean.setLatitude(geoCodeResult.getLocation().latitude);
                locationBean.setAddress(geoCodeResult.getAddress());
                locationBean.setLocationForm("baidu");
                locationBeans.add(locationBean);
                resultSubscriber.onNext(locationBeans);
                resultSubscriber.onCompleted();
                mSearch.destroy();
            }

            // Left empty because this coder only issues a forward request.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        // City and address from the query are both passed to the geocode option.
        mSearch.geocode(new GeoCodeOption().city(query.getCity()).address(query.getAddress()));
    }


    @Override
    public void destroy() {
        // Releases the current coder but leaves the field set, so the next query destroys it once
        // more before replacing it.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
