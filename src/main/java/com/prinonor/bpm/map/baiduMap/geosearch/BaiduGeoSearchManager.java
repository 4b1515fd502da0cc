/*
 * Turns coordinates into addresses (reverse geocoding) and addresses into coordinates (geocoding)
 * through the Baidu GeoCoder, delivering each answer as a list of LocationBean to an RxJava
 * Subscriber. Both lookup methods share one GeoCoder field: each call destroys whatever instance
 * is there, builds a fresh one, attaches a listener that handles only the callback matching that
 * lookup, and then starts the request. A successful answer is pushed as onNext then onCompleted
 * and the GeoCoder is destroyed; a failed or null answer becomes onError with a MapException whose
 * message comes from BaiduExceptionMsgFactory.
 */
package com.prinonor.bpm.map.baiduMap.geosearch;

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
import com.prinonor.bpm.map.baiduMap.exception.BaiduExceptionMsgFactory;
import com.prinonor.bpm.map.common.JZGeoSearchManager;
import com.prinonor.bpm.map.common.JZGeocodeQuery;
import com.prinonor.bpm.map.common.JZRegeocodeQuery;
import com.prinonor.bpm.map.common.MapException;
import com.prinonor.bpm.map.common.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class BaiduGeoSearchManager implements JZGeoSearchManager {

    /**
     * Holds the GeoCoder of the most recent lookup; each new lookup and destroy() act on whatever
     * instance it holds at that moment.
     */
    private GeoCoder mSearch;

    @Override
    public void getFromLocationAsyn(Context applicationContext, final JZRegeocodeQuery query, final Subscriber<List<LocationBean>> resultSubscriber) {
        // Destroying the previous instance first means a fresh GeoCoder and listener serve each
        // lookup.
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // Only NO_ERROR counts as success; a null result takes the error branch with
                // RESULT_NOT_FOUND as its reason.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    LocationBean locationBean = new LocationBean();
                    // The first list entry summarises the whole result: a fixed country value, the
                    // administrative parts from the address detail, the queried point and the
                    // formatted address.
                    locationBean.setCountry("中国");
                    locationBean.setProvince(result.getAddressDetail().province);
                    locationBean.setCity(result.getAddressDetail().city);
                    locationBean.setDistrict(result.getAddressDetail().district);
                    locationBean.setStreet(result.getAddressDetail().street);
                    locationBean.setLongitude(result.getLocation().longitude);
                    locationBean.setLatitude(result.getLocation().latitude);
                    locationBean.setAddress(result.getAddress());
                    // The summary takes its name from the first nearby POI, falling back to the
                    // semantic description when the POI list is null or empty.
                    if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                        locationBean.setName(result.getPoiList().get(0).name);
                    } else {
                        locationBean.setName(result.getSematicDescription());
                    }
                    locationBean.setLocationForm("baidu");
                    // The list starts with the summary and then adds one bean per POI, so a result
                    // with 3 POIs yields 4 entries, and one with no POIs yields just the summary.
                    List<LocationBean> locationList = new ArrayList<>();
                    locationList.add(locationBean);
                    if (result.getPoiList() != null) {
                        for (PoiInfo info : result.getPoiList()) {
                            LocationBean location = new LocationBean();
                            location.setLongitude(info.location.longitude);
                            location.setLatitude(info.location.latitude);
                            location.setAddress(info.address);
                            location.setCity(info.city);
                            location.setLocationForm("baidu");
                            location.setName(info.name);
                            locationList.add(location);
                        }
                    }
                    resultSubscriber.onNext(locationList);
                    resultSubscriber.onCompleted();
                    // Releases the GeoCoder once the answer has been delivered.
                    mSearch.destroy();
                } else {
                    // On failure the GeoCoder is not destroyed here; the next lookup or destroy()
                    // releases it.
                    resultSubscriber.onError(new MapException(BaiduExceptionMsgFactory.getSearchErrorMsg(result == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : result.error)));
                }
            }
        });

        // LatLng takes latitude first, then longitude, both read from the query's LocationBean.
        LatLng point = new LatLng(query.getLocationBean().getLatitude(), query.getLocationBean().getLongitude());
        ReverseGeoCodeOption reverseGeoCodeOption=new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(point);
        mSearch.reverseGeoCode(reverseGeoCodeOption);
    }

    @Override
    public void getFromLocationNameAsyn(Context applicationContext, final JZGeocodeQuery query, final Subscriber<List<LocationBean>> resultSubscriber) {
        if (mSearch != null) {
            mSearch.destroy();
        }
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A successful forward lookup yields exactly one bean carrying only coordinates,
                // address and source; the administrative fields stay unset.
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<LocationBean> locationList = new ArrayList<>();
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLongitude(result.getLocation().longitude);
                    locationBean.setLatitude(result.getLocation().latitude);
                    locationBean.setAddress(result.getAddress());
                    locationBean.setLocationForm("baidu");
                    locationList.add(locationBean);
                    resultSubscriber.onNext(locationList);
                    resultSubscriber.onCompleted();
                    mSearch.destroy();
                } else {
                    resultSubscriber.onError(new MapException(BaiduExceptionMsgFactory.getSearchErrorMsg(result == null ? SearchResult.ERRORNO.RESULT_NOT_FOUND : result.error)));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

            }
        });
        GeoCodeOption geoCodeOption = new GeoCodeOption();
        // The city narrows the search for the address text; both come straight from the query.
        geoCodeOption.city(query.getCity());
        geoCodeOption.address(query.getAddress());
        mSearch.geocode(geoCodeOption);
    }

    @Override
    public void destroy() {
        // Leaves the field set, so a later lookup destroys this same instance again before
        // replacing it.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }
}
