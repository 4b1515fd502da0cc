/*
 * Searches AMap points of interest around a given location and delivers one list per subscription,
 * sorted nearest first. searchNearby converts the location for AMap, builds a keyword or category
 * query bounded to a circle around it, and returns an Observable. Subscribing registers the result
 * listener and starts the search. Results become LocationBean objects that are filtered by
 * distance and sorted by sortList.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.util.DistanceUtil;
import com.jz.bpm.component.function.map.util.LocationConverter;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import rx.Observable;
import rx.Subscriber;

public class AMapSearchNearByDataStore {
    private int currentPage = 0;
    PoiSearch poiSearch;
    Context context;
    /**
     * The category filter, joined with "|", is used only when no keyword is given.
     */
    String potType = "公司企业|政府机构及社会团体|地名地址信息|道路附属设施|商务住宅|生活服务|风景名胜|住宿服务|道路附属设施|公共设施|体育休闲服务|金融保险服务|医疗保健服务|" +
            "交通设施服务|购物服务|摩托车服务|科教文化服务||汽车维修|餐饮服务|生活服务";
    /**
     * The search circle radius passed to the SDK; results are filtered again below with a cutoff
     * of 1500.
     */
    int radius = 2000;
    int pageCapacity;
    LocationBean currentLocationBean;
    public AMapSearchNearByDataStore(Context context) {
        this.context = context.getApplicationContext();
    }


    public Observable<ArrayList<LocationBean>> searchNearby(String keywork, final int pageNum, LocationBean currentLocationBean) {
        return searchNearby(keywork, pageNum, currentLocationBean, 40);
    }

    public Observable<ArrayList<LocationBean>> searchNearby(String keywork, final int pageNum, LocationBean currentLocationBean, final int pageCapacity) {
        this.pageCapacity = pageCapacity;
        // Kept in a field because the result listener measures each POI's distance from this
        // converted location.
        this.currentLocationBean = LocationConverter.converter(currentLocationBean, "amap");
        PoiSearch.Query query = null;
        // A keyword that StringUtil.isNull calls empty searches the categories in potType; any
        // other keyword is searched with no category. Both queries are limited to the converted
        // location's city.
        if (StringUtil.isNull(keywork)){
            query = new PoiSearch.Query("", potType, this.currentLocationBean.getCity());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        }else {
            query = new PoiSearch.Query(keywork, "", this.currentLocationBean.getCity());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        }
        LocationBean mLocationBean = LocationConverter.converter(currentLocationBean, "amap");
        LatLonPoint latLonPoint = new LatLonPoint(mLocationBean.getLatitude(), mLocationBean.getLongitude());
        // poiSearch and currentLocationBean are replaced on every call. A subscription starts
        // whatever search the field holds at that moment, so subscribe before calling searchNearby
        // again on the same instance.
        poiSearch = new PoiSearch(context, query);
        poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, radius, true));
        return Observable.create(new Observable.OnSubscribe<ArrayList<LocationBean>>() {
            @Override
            public void call(final Subscriber<? super ArrayList<LocationBean>> subscriber) {
                poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                    @Override
                    public void onPoiSearched(PoiResult poiResult, int i) {
                        // Only result code 1000 with a non-null result and POI list yields a list,
                        // which may be empty. Any other outcome ends with a plain Exception
                        // through onError.
                        if (i == 1000  && poiResult != null && poiResult.getPois() != null) {
                                ArrayList<LocationBean> baseList = new ArrayList<LocationBean>();
                                if (poiResult.getPois().size() != 0) {
                                    for (PoiItem item : poiResult.getPois()) {
                                        if (item.getLatLonPoint() != null) {
                                            LocationBean locationBean = new LocationBean();
                                            locationBean.setLatitude(item.getLatLonPoint().getLatitude());
                                            locationBean.setLongitude(item.getLatLonPoint().getLongitude());
                                            locationBean.setAddress(item.getSnippet());
                                            locationBean.setUid(item.getPoiId());
                                            locationBean.setCity(item.getCityName());
                                            locationBean.setName(item.getTitle());
                                            locationBean.setLocationForm("amap");
                                            // Distance comes from DistanceUtil.distanceByBaidu,
                                            // and only POIs under 1500 are kept, so 1499 stays and
                                            // 1500 is dropped. This local radius hides the radius
                                            // field.
                                            double radius=DistanceUtil.distanceByBaidu(locationBean, AMapSearchNearByDataStore.this.currentLocationBean);
                                            if (radius< 1500){
                                                locationBean.setRadiu(radius);
                                                baseList.add(locationBean);
                                            }
                                        }
                                    }
                                }
                                // The list is sorted even when empty, so subscribers always get it
                                // ordered by distance.
                                sortList(baseList);
                                // A subscriber that has unsubscribed (its screen is gone) gets nothing.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(baseList);
                                    subscriber.onCompleted();
                                }
                            } else {
                                // Sent without the unsubscribed check that the success path uses.
                                subscriber.onError(new Exception());
                            }

                    }

                    @Override
                    public void onPoiItemSearched(PoiItem item, int rcode) {
                    }
                });
                start();
            }
        });
    }

    private void start() {
        if (poiSearch != null) {
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Sorts in place by getRadiu, ascending, so distances 800, 200 and 1200 become 200, 800 and
     * 1200.
     */
    public static void sortList(ArrayList<LocationBean> baseList) {
        Collections.sort(baseList, new Comparator<LocationBean>() {
            @Override
            public int compare(LocationBean map1, LocationBean map2) {
                int flag = compareTo(map1.getRadiu(), map2.getRadiu());
                return flag;
            }
        });
    }

    public static int compareTo(double long1, double long2) {
        // Returns -1, 0 or 1; a NaN on either side gives -1 because both tests fail.
        return long1 == long2 ? 0 : (long1 > long2 ? 1 : -1);
    }
}
