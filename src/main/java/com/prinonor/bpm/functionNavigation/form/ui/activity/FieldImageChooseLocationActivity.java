/*
 * Screen for picking a place for a form image: it locates the device once, shows that spot on a
 * map, and lists it together with nearby places found by reverse geocoding or by keyword search.
 * The location fix arrives in LocationSubscriber, which stores currentLocationBean and starts the
 * reverse geocode handled by RegeocodeSearch. Keyword searches can come from the button, the
 * keyboard search key or debounced typing, and all of them go to SearchResultSubscriber. Both
 * result handlers rebuild the adapter's list with the current location as its first row, and
 * tapping a row moves the single map marker and selectedLocation to that row. The OK menu item
 * returns selectedLocation to the caller as an "address" string extra.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.FormImageLocationDataModel;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FieldImageLocationAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.animators.RecyclerViewClickListener;
import com.prinonor.bpm.map.baiduMap.mapview.JZMarkerBaiduImpl;
import com.prinonor.bpm.map.common.JZGeoSearchManager;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.JZPoiSearchManager;
import com.prinonor.bpm.map.common.JZRegeocodeQuery;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.map.jzMap.util.MapUtil;
import com.prinonor.bpm.map.jzMap.view.JZMapView;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/*
    选择所在位置界面
 */
public class FieldImageChooseLocationActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.mapView)
    JZMapView mapView;
    @BindView(R.id.poiRv)
    RecyclerView poiRv;
    /**
     * Unbinder for the bound views, released last in onDestroy.
     */
    private Unbinder bind;
    private FieldImageLocationAdapter adapter;                  //地址列表RecyclerView的adapter
    private LocationBean currentLocationBean;                   //当前位置信息，包括位置名、地址和经纬度
    private LocationBean selectedLocation;                      //选中的位置信息，包括位置名、地址和经纬度
    private String address;                                     //当前具体地址
    /**
     * Passed as the radius both to nearby keyword searches and to the reverse-geocode query.
     */
    private final int SEARCH_RADIUS = 500;
    /**
     * Page size for nearby keyword searches; every search asks for page 0 only.
     */
    private final int PAGE_CAPACITY = 20;
    @BindView(R.id.search_text)
    EditText keyWordEt;
    @BindView(R.id.search_button)
    ImageView searchBtn;
    /**
     * Obtained in onCreate, stopped after the first fix or error, and destroyed in onDestroy.
     */
    JZLocationManager locationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_image_choose_location);
        bind = ButterKnife.bind(this);
        // The "baidu" key chosen here is the same one used for every location, search and geocode
        // manager below.
        mapView.onCreate(this, savedInstanceState, "baidu", JZMapViewBuilder.build());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_black_16dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        titleTv.setText(R.string.chooseCurrentPlace);

        poiRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FieldImageLocationAdapter(FieldImageChooseLocationActivity.this);
        poiRv.setAdapter(adapter);

        // Tapping a row makes that place the selection, shows it as the only marker and centers
        // the map on it.
        poiRv.addOnItemTouchListener(
                new RecyclerViewClickListener(FieldImageChooseLocationActivity.this, poiRv, new RecyclerViewClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Old markers are removed first so that only the tapped place stays
                        // marked.
                        mapView.getMap().removeMarkers();
                        LocationBean locationBean = adapter.getLocationBeanList().get(position).getLocationBean();
                        selectedLocation = locationBean;
                        List<JZMarker> markerList = new ArrayList<>();
                        JZMarker marker = new JZMarkerBaiduImpl(null, locationBean);
                        marker.setTitle(locationBean.getName());
                        markerList.add(marker);
                        mapView.getMap().addMarkers((ArrayList<JZMarker>) markerList);
                        moveToLocation(locationBean);

                        // Swaps the highlight by clearing the previously tapped row and setting
                        // the new one, refreshing just those two rows. For example, with row 0
                        // selected, tapping row 3 sets row 0 to false and row 3 to true, then
                        // records 3 so the next tap clears it.
                        int lastClickPosition = adapter.getLastClickPosition();
                        adapter.getLocationBeanList().get(lastClickPosition).setSelected(false);
                        adapter.getLocationBeanList().get(position).setSelected(true);

                        adapter.notifyItemChanged(lastClickPosition);
                        adapter.notifyItemChanged(position);
                        adapter.setLastClickPosition(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));
        // One-shot location request; LocationSubscriber also stops the manager as soon as a result
        // or an error arrives.
        JZLocationClientBuilder builder = JZLocationClientBuilder.build().setOnceLocation(true);
        locationManager = JZMapManager.getInstance().getLocationManager("baidu");
        locationManager.setBuilder(builder);
        // The map is given the manager before locating starts, so the fix can be shown on it.
        mapView.getMap().initLocation(locationManager);
        locationManager.startLocation(new LocationSubscriber());



        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty or whitespace-only input shows a toast and does not search.
                String poiKey = keyWordEt.getText().toString();
                if (poiKey == null || poiKey.isEmpty() || poiKey.trim().isEmpty()) {
                    ToastControl.showToast(FieldImageChooseLocationActivity.this, "请输入关键字");
                    return;
                }
                InputUtil.hideKeyboard(keyWordEt);
                JZPoiSearchManager poiSearchManager = JZMapManager.getInstance().getPoiSearchManager("baidu");
                // Without a location fix there is no search center, so the search is dropped
                // silently, after the keyboard has already been hidden.
                if (currentLocationBean == null) {
                    return;
                }
                // The search center is currentLocationBean passed through MapUtil.converter with
                // "baidu".
                LocationBean center = MapUtil.converter(currentLocationBean, "baidu");
                // Asks for 20 results within radius 500, page 0. Each search gets a new subscriber
                // that holds its manager so it can destroy it after one result.
                poiSearchManager.searchNearby(poiKey, center, PAGE_CAPACITY, SEARCH_RADIUS, 0, new SearchResultSubscriber(poiSearchManager));
            }
        });

        //输入关键字查询
        RxTextView.textChanges(keyWordEt).debounce(400, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), (Exception) e);
                    }

                    // Runs only after the text has stayed unchanged for 400 ms. Blank input or a
                    // missing fix is ignored without a toast, unlike the button and the keyboard
                    // search key.
                    @Override
                    public void onNext(CharSequence charSequence) {
                        String poiKey = charSequence.toString();
                        if (poiKey == null || poiKey.isEmpty() || poiKey.trim().isEmpty()) {
                            return;
                        }
                        if (currentLocationBean == null) {
                            return;
                        }

                        JZPoiSearchManager poiSearchManager = JZMapManager.getInstance().getPoiSearchManager("baidu");
                        LocationBean center = MapUtil.converter(currentLocationBean, "baidu");
                        poiSearchManager.searchNearby(poiKey, center, PAGE_CAPACITY, SEARCH_RADIUS, 0, new SearchResultSubscriber(poiSearchManager));
                    }

                });

        //监听软件盘搜索键操作
        keyWordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled here, and it is consumed even when
                // the input is blank or there is no fix. Other actions return false so their
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String poiKey = keyWordEt.getText().toString();
                    if (poiKey == null || poiKey.isEmpty() || poiKey.trim().isEmpty()) {
                        ToastControl.showToast(FieldImageChooseLocationActivity.this, "请输入关键字");
                        return true;
                    }
                    InputUtil.hideKeyboard(keyWordEt);
                    if (currentLocationBean == null) {
                        return true;
                    }
                    JZPoiSearchManager poiSearchManager = JZMapManager.getInstance().getPoiSearchManager("baidu");
                    LocationBean center = MapUtil.converter(currentLocationBean, "baidu");
                    poiSearchManager.searchNearby(poiKey, center, PAGE_CAPACITY, SEARCH_RADIUS, 0, new SearchResultSubscriber(poiSearchManager));
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause events forwarded to it.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the map, then the location manager, then the view bindings. Unbinding nulls the
        // view fields, so it has to come after the map view is used.
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
        if (locationManager != null)
            locationManager.destroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_field_image_choose_location, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // OK always returns RESULT_OK, but only adds the "address" extra when selectedLocation
            // is set.
            case R.id.ok:
                Intent intent = new Intent();
                if (selectedLocation != null) {
                    // A bean that still carries the current-location label returns only its
                    // address. Any other place returns name(address); for example, name "Park" and
                    // address "1 Road" give "Park(1 Road)". After reverse geocoding renames the
                    // current location, it takes the second form as well.
                    if (getString(R.string.fieldImageLocationCurrentLoc).equals(selectedLocation.getName())) {
                        intent.putExtra("address", selectedLocation.getAddress());
                        JZLogUtils.d(getClass().getSimpleName(), "返回地址：" + selectedLocation.getAddress());
                    } else {
                        String address = selectedLocation.getAddress();
                        intent.putExtra("address", selectedLocation.getName() + "(" + address + ")");
                        JZLogUtils.d(getClass().getSimpleName(), "返回地址：" + selectedLocation.getName() + "(" + address + ")");
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
                return true;
            // The close icon finishes without setResult, so the caller receives the activity's
            // default canceled result.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //定位成功后调用返回位置信息后续操作
    class LocationSubscriber extends Subscriber<LocationBean> {
        /**
         * Handles the one-shot location fix, which seeds the map, the list and the reverse
         * geocode.
         */
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            JZLogUtils.e(getClass().getSimpleName(), e);
            // On failure locating stops, the list stays empty, and searches remain blocked because
            // currentLocationBean is still null.
            locationManager.stop();
        }

        @Override
        public void onNext(LocationBean locationBean) {
            // Stopped immediately so that only this first fix is used.
            locationManager.stop();
            JZLogUtils.d(getClass().getSimpleName(), "定位成功，地址是：" + locationBean.getAddress());

            //当前位置
            locationBean.setName(getString(R.string.fieldImageLocationCurrentLoc));
            // selectedLocation is the same object as currentLocationBean, so the later rename in
            // RegeocodeSearch also changes what OK returns while it stays selected.
            currentLocationBean = locationBean;
            selectedLocation = currentLocationBean;
            mapView.getMap().updateLocationMarker(currentLocationBean);
            List<JZMarker> markerList = new ArrayList<>();
            JZMarker marker = new JZMarkerBaiduImpl(null, currentLocationBean);
            marker.setTitle(currentLocationBean.getName());
            markerList.add(marker);
            mapView.getMap().addMarkers((ArrayList<JZMarker>) markerList);
            moveToLocation(currentLocationBean);
            // Temporary one-row list with the current location selected; RegeocodeSearch replaces
            // it when nearby places arrive.
            List<FormImageLocationDataModel> dataModels = new ArrayList<>();
            FormImageLocationDataModel dataModel = new FormImageLocationDataModel();
            dataModel.setLocationBean(currentLocationBean);
            dataModel.setSelected(true);
            dataModels.add(dataModel);
            adapter.setLocationBeanList(dataModels);
            adapter.notifyDataSetChanged();
            // The address field is written only here.
            address = currentLocationBean.getAddress();

            //获取逆地理编码信息
            JZGeoSearchManager geoSearchManager = JZMapManager.getInstance().getGeoSearchManager("baidu");
            // Asks for places around the fix within SEARCH_RADIUS; the result goes to
            // RegeocodeSearch, which owns and destroys this manager.
            JZRegeocodeQuery query = new JZRegeocodeQuery();
            query.setLocationBean(currentLocationBean);
            query.setRadius(SEARCH_RADIUS);
            geoSearchManager.getFromLocationAsyn(getApplicationContext(), query, new RegeocodeSearch(geoSearchManager));
        }
    }

    /**
     * Turns the reverse-geocode result into the list shown under the map, renaming the current
     * location along the way.
     */
    class RegeocodeSearch extends Subscriber<List<LocationBean>> {

        private JZGeoSearchManager geoSearchManager;

        public RegeocodeSearch(JZGeoSearchManager geoSearchManager) {
            this.geoSearchManager = geoSearchManager;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            JZLogUtils.e(getClass().getSimpleName(), (Exception) e);
            // On error the one-row list from LocationSubscriber stays on screen.
            geoSearchManager.destroy();
        }

        @Override
        public void onNext(List<LocationBean> locationBeans) {
            List<LocationBean> showLocation = new ArrayList<>();
            //当前位置
            showLocation.add(currentLocationBean);
            //加入附近位置信息
            //同时用逆地理编码返回的第一个位置名更新当前位置名
            if (locationBeans.size() > 0) {
                // The first geocoded place is taken off the received list and lends its name to
                // the current location, and the remaining places follow it. For example, results
                // [A, B, C] become the rows [current named A, B, C]; an empty result leaves just
                // the current row.
                LocationBean locationBean = locationBeans.remove(0);
                currentLocationBean.setName(locationBean.getName());
            }
            showLocation.addAll(locationBeans);

            //更新地址列表
            List<FormImageLocationDataModel> dataModels = new ArrayList<>();
            for (LocationBean bean : showLocation) {
                FormImageLocationDataModel dataModel = new FormImageLocationDataModel();
                // The current location is added first, so the row matching it is at index 0 and
                // the last-click position is reset to 0 to match.
                if (bean.equals(currentLocationBean)) {
                    dataModel.setSelected(true);
                    adapter.setLastClickPosition(0);
                }
                dataModel.setLocationBean(bean);
                dataModels.add(dataModel);
            }
            adapter.setLocationBeanList(dataModels);
            adapter.notifyDataSetChanged();

            // This manager serves one query and is destroyed once that query is answered.
            geoSearchManager.destroy();
        }
    }

    //搜索结果
    class SearchResultSubscriber extends Subscriber<List<LocationBean>> {

        /**
         * Held so that the manager created for this one search is destroyed once its result or
         * error arrives.
         */
        private JZPoiSearchManager poiSearchManager;

        public SearchResultSubscriber(JZPoiSearchManager poiSearchManager) {
            this.poiSearchManager = poiSearchManager;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            JZLogUtils.e(getClass().getSimpleName(), e);
            poiSearchManager.destroy();
        }

        /**
         * Shows the search results below the current location and resets the selection and marker
         * to that location.
         */
        @Override
        public void onNext(List<LocationBean> locationBeans) {
            // Each result goes through MapUtil.converter with "baidu", and the received list's
            // contents are then replaced in place with the converted beans.
            List<LocationBean> convertList = new ArrayList<>();
            for (LocationBean bean : locationBeans) {
                convertList.add(MapUtil.converter(bean, "baidu"));
            }
            locationBeans.clear();
            locationBeans.addAll(convertList);
            List<FormImageLocationDataModel> dataModels = new ArrayList<>();
            // The current location is always row 0 and selected, and the last-click position is
            // set to 0 to match, so results start at index 1; three results give four rows.
            FormImageLocationDataModel dataModel = new FormImageLocationDataModel();
            dataModel.setSelected(true);
            adapter.setLastClickPosition(0);
            dataModel.setLocationBean(currentLocationBean);
            dataModels.add(dataModel);
            for (LocationBean bean : locationBeans) {
                FormImageLocationDataModel poiDataModel = new FormImageLocationDataModel();
                poiDataModel.setLocationBean(bean);
                dataModels.add(poiDataModel);
            }
            adapter.setLocationBeanList(dataModels);
            adapter.notifyDataSetChanged();
            // Scrolls back to the top so the selected current-location row is visible after a new
            // search.
            poiRv.scrollToPosition(0); //让第一个item显示出来
            // Any place tapped before the search is dropped: the marker and selectedLocation go
            // back to the current location.
            mapView.getMap().removeMarkers();
            selectedLocation = currentLocationBean;
            List<JZMarker> markerList = new ArrayList<>();
            JZMarker marker = new JZMarkerBaiduImpl(null, currentLocationBean);
            marker.setTitle(currentLocationBean.getName());
            markerList.add(marker);
            mapView.getMap().addMarkers((ArrayList<JZMarker>) markerList);
            moveToLocation(currentLocationBean);

            poiSearchManager.destroy();
        }
    }

    //移动摄像头
    private void moveToLocation(LocationBean locationBean) {
        // Centers the map on the given place at zoom level 18.
        JZCameraUpdateOptions options = new JZCameraUpdateOptions();
        options.setCenterLocationBean(locationBean);
        options.setZoom(18.0f);
        mapView.getMap().moveCamera(options);
    }
}
