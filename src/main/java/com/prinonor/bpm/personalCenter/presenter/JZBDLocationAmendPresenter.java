/*
 * Drives a location-adjust screen. init shows loading, gets a one-shot Baidu location manager from
 * JZMapManager, hands it to the view and starts locating with LocationSubscribe. On the first fix,
 * the presenter does three things. It records selfLocation and moves the camera. It copies
 * coordinates and the fix's name into locationBean, which must already be set through
 * setLocationBean. It then searches nearby POIs with that name through JZPoiSearchManager, and
 * PoiSearchSubscriber passes the results to view.setData. destroy cancels both subscriptions,
 * destroys the managers and drops the view.
 */
package com.prinonor.bpm.personalCenter.presenter;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZPoiSearchManager;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.personalCenter.ui.view_interface.BDLocationAmendView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;


public class JZBDLocationAmendPresenter{

    /**
     * The chosen location: the centre of searchByLocation and the first entry added to poiDataList
     * after a fix.
     */
    public LocationBean locationBean;
    private BDLocationAmendView view;
    private JZLocationManager locationManager;
    private LocationSubscribe locationSubscribe;

    /**
     * The device's own fix from the last location callback, kept apart from locationBean.
     */
    private LocationBean selfLocation;
    /**
     * Passed to searchNearby on every search; public, so callers can change it before searching.
     */
    public int range = 300;
    private PoiSearchSubscriber poiSearchSubscriber;
    /**
     * Created in init, so the fix callback and the deprecated search need init to have run first.
     */
    private ArrayList<LocationBean> poiDataList;
    /**
     * Copied from locationBean on a fix and used as the centre of the deprecated search.
     */
    private double longitude;
    private double latitude;
    private PoiSearch mPoiSearch;


    public JZBDLocationAmendPresenter(BDLocationAmendView view ) {

        this.view = view;

    }

    public void init(){

        // Without a view nothing is set up, so locationManager stays null and destroy skips it.
        if(view == null) return ;
        view.showLoading("加载中");
        poiDataList =  new ArrayList<>();
        initLocation();
    }


    public void initLocation(){


        // One single fix without device direction is requested.
        JZLocationClientBuilder clientOptions = JZLocationClientBuilder.build()
                .setNeedDeviceDirect(false).setOnceLocation(true);
        locationManager = JZMapManager.getInstance().getLocationManager("baidu");
        locationManager.setBuilder(clientOptions);



        view.initLocation(locationManager);

        locationSubscribe = new LocationSubscribe(this);
        locationManager.startLocation(locationSubscribe);

    }


    public LocationBean getSelfLocation() {
        return selfLocation;
    }

    /**
     * 通过百度地图poi调用搜索，适用于百度地图poi
     */
    @Deprecated
    public void searchNeayBy() {

        // Each call builds a new PoiSearch. It searches for the city name of locationBean within
        // radius 100, 20 per page, and appends results to poiDataList.
        mPoiSearch = PoiSearch.newInstance();


        OnGetPoiSearchResultListener mOnGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {


                view.hideLoading();

                // Only error-free results with a non-empty POI list reach the view; any other
                // outcome just hides loading.
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (poiResult != null&&( poiResult.getAllPoi()!=null) ) {
                        if (poiResult.getAllPoi().size() > 0) {
                            List<PoiInfo> list = poiResult.getAllPoi();
                            for (PoiInfo aList : list) {

                                // Converts the SDK's LatLng into the app's own LatLng type.
                                com.prinonor.bpm.map.common.model.LatLng latLng = new com.prinonor.bpm.map.common.model.LatLng(aList.location.latitude, aList.location.longitude);
                                LocationBean model = new LocationBean(latLng);
                                model.setAddress(aList.address);
                                model.setName(aList.name);
                                poiDataList.add(model);
                            }
                            view.setData(poiDataList);
                        }
                    }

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
        };

        mPoiSearch.setOnGetPoiSearchResultListener(mOnGetPoiSearchResultListener);

        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.keyword(locationBean.getCity());
        nearbySearchOption.location(new LatLng(latitude, longitude));
        nearbySearchOption.radius(100);
        nearbySearchOption.pageCapacity(20);

        mPoiSearch.searchNearby(nearbySearchOption);


    }


    /**
     *  通过定位点搜索地址
     *
     * @param text
     */
    public void searchByLocation(String text) {

        JZLogUtils.d("LocationAmendPresenter", "search text: "+text);




        JZPoiSearchManager searchManager = JZMapManager.getInstance().getPoiSearchManager("baidu");

        // The search centre is locationBean, not the typed text.
        LocationBean latLng;
        latLng = locationBean;


        // A running search is cancelled first, so only the newest subscription delivers results.
        // Its onCompleted clears its presenter reference, which turns any late callback into a
        // no-op.
        if (poiSearchSubscriber != null &&(!poiSearchSubscriber.isUnsubscribed())) {

            poiSearchSubscriber.unsubscribe();
            poiSearchSubscriber.onCompleted();
            poiSearchSubscriber = null;


        }
        // Empty text cancels the previous search without starting a new one, leaving the view's
        // list unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        poiSearchSubscriber = new PoiSearchSubscriber(this);
        searchManager.searchNearby(text, latLng, 40, range, 0, poiSearchSubscriber);
    }


    /**
     * 设置mapview的缩放大小和显示
     *
     * @param locationBean
     */
    public void moveToLocation(LocationBean locationBean) {

        // Zoom is always 18, whatever the previous camera state.
        JZCameraUpdateOptions option = new JZCameraUpdateOptions();
        option.setCenterLocationBean(locationBean);
        option.setZoom(18f);

        view.moveCamera(option);

    }

    public LocationBean getLocationBean() {
        return this.locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }

    /**
     * 修改maker显示的位置和title显示文字
     * @param locationBean
     */
    public void updateMaker(LocationBean locationBean){

        // The camera moves before the marker is updated.
        moveToLocation(locationBean);
        view.updateMaker(locationBean);


    }


    public void destroy() {

        // Unsubscribing stops a late location callback from reaching a torn-down presenter.
        if(locationSubscribe != null && !locationSubscribe.isUnsubscribed()){

            locationSubscribe.unsubscribe();
            locationSubscribe = null;

        }

        if(poiSearchSubscriber != null && !poiSearchSubscriber.isUnsubscribed()){

            poiSearchSubscriber.unsubscribe();
            poiSearchSubscriber = null;

        }

        if(locationManager != null){
            locationManager.destroy();

        }
        // With the view cleared, both subscribers' onNext return early if a callback still
        // arrives.
        view = null;

        JZPoiSearchManager searchManager = JZMapManager.getInstance().getPoiSearchManager("baidu");

        searchManager.destroy();

    }


    /**
     * Static nested classes hold the presenter explicitly instead of through an implicit outer
     * reference.
     */
    static class LocationSubscribe extends Subscriber<LocationBean >{

        private JZBDLocationAmendPresenter presenter;

        public LocationSubscribe(JZBDLocationAmendPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            presenter.view.hideLoading();

            presenter.view.showErrorMsg("获取当前位置失败", null);
        }

        @Override
        public void onNext(LocationBean locationBean) {

            // Guards callbacks that arrive after destroy has cleared the view.
            if(presenter == null || presenter.view == null) return;
            presenter.view.hideLoading();
            presenter.selfLocation = locationBean;

            presenter.locationBean.getAddress();
            // The manager is destroyed after the first fix, so later updates are not processed.
            presenter.locationManager.destroy();
            presenter.view.updateLocationMarker(locationBean);
            presenter.moveToLocation(locationBean);

            // The coordinates come from locationBean, not from the fix just received.
            presenter.longitude = presenter.locationBean.getLongitude();
            presenter.latitude = presenter.locationBean.getLatitude();


            // Example: a fix named "Gate A" renames locationBean to "Gate A", adds it to
            // poiDataList and starts a search for "Gate A" around it. A fix with an empty name
            // starts no search.
            presenter.locationBean.setName(locationBean.getName());

            presenter.poiDataList.add(presenter.locationBean);

            presenter.searchByLocation(locationBean.getName());

        }
    }

    static class PoiSearchSubscriber extends Subscriber<List<LocationBean>>{

        private JZBDLocationAmendPresenter presenter;

        public PoiSearchSubscriber(JZBDLocationAmendPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onCompleted() {

            // After completion the subscriber drops the presenter, so onNext and onError do
            // nothing.
            presenter = null;
        }

        @Override
        public void onError(Throwable e) {

            if(presenter !=null){
                presenter.view.hideLoading();
                presenter.view.showErrorMsg(e.getMessage(), null);
            }

        }

        @Override
        public void onNext(List<LocationBean> locationBeen) {
            if(presenter == null || presenter.view == null) return;
            presenter.view.hideLoading();
            // An empty result shows a message and sets an empty list, clearing any earlier entries
            // in the view.
            if (locationBeen.size() == 0) {


                presenter.view.showErrorMsg("附近没有可微调的地址，请稍后再试", null);
                presenter.view.setData(new ArrayList<LocationBean>());
            } else {

                presenter.view.setData(locationBeen);

            }
        }
    }
}
