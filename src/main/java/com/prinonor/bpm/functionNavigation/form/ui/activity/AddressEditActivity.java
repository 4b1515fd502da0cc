/*
 * Android screen that lets the user build or correct an address made of province, city, district,
 * street and map coordinates, and return it to the caller as an AddressData result. onCreate
 * copies the incoming address into two beans: oldLocationBean keeps the starting values and
 * newLocationBean is the working copy. It then asks for a single location fix, which fills in
 * blank fields when no address was passed. Later edits reach newLocationBean from a map
 * long-press, the POI search screen (request code 1), the province/city/district picker built from
 * the presenter's AddressEntity tree, and the street box, which geocodes the text to get
 * coordinates. updateUI copies newLocationBean into the labels, and the OK menu item checks that
 * province and city are present before packing the result.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.OptionsPickerView;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressData;
import com.prinonor.bpm.functionNavigation.form.dataModels.AddressEntity;
import com.prinonor.bpm.functionNavigation.form.dataModels.CityDataPickerData;
import com.prinonor.bpm.functionNavigation.form.presenter.AddressEditPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.AddressEditView;
import com.prinonor.bpm.map.baiduMap.mapview.JZMarkerBaiduImpl;
import com.prinonor.bpm.map.common.JZGeoSearchManager;
import com.prinonor.bpm.map.common.JZGeocodeQuery;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.JZRegeocodeQuery;
import com.prinonor.bpm.map.common.listener.JZMapClickListener;
import com.prinonor.bpm.map.common.listener.JZMapLongClickListener;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.map.jzMap.view.JZMapView;
import com.prinonor.bpm.utils.InputUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Serves as the AddressEditView for AddressEditPresenter and handles clicks for the search bar,
 * the three region labels, the street label and the street panel's confirm button; newLocationBean
 * is the one shared state that every path edits.
 */
public class AddressEditActivity extends BaseActivity implements AddressEditView, View.OnClickListener {
    private CustomProgressLayout loading;
    private Toolbar toolbar;
    private JZMapView mapView;
    private TextView titleTv;
    private View searchLayout;
    private TextView provinceTv;
    private TextView cityTv;
    private TextView districtTv;
    private TextView addressTv;
    private View bottomInputLayout;
    private AppCompatEditText addressEt;
    private View okBtn;
    private JZLocationManager locationManager;
    /**
     * Opaque id received as "viewId" and returned unchanged under "view_id", so the caller can
     * match the result to the form view that asked for it.
     */
    private String  address_view_Id;
    /**
     * Snapshot of the address passed in; set only when that address is not blank, and used for the
     * first marker and camera move.
     */
    private LocationBean oldLocationBean;
    /**
     * Working address that every edit writes into and that the OK item turns into AddressData; it
     * stays null when no address was passed and no location fix has arrived yet.
     */
    private LocationBean newLocationBean;
    /**
     * Region tree from the presenter: the root's children are provinces, their children cities,
     * and theirs districts, matched by exact name.
     */
    private AddressEntity addressEntity;
    private OptionsPickerView pvOptions;
    /**
     * Row preselected when the picker opens; reset to 0 whenever the stored name is empty or not
     * found in the list.
     */
    private int indexOfProvince;
    private int indexOfCity;
    private int indexOfDistrict;
    /**
     * Which label opened the picker, read by the shared selection listener to decide whether
     * option1 is a province, city or district row.
     */
    private int current_view_id;
    /**
     * List last loaded into the picker; the selection listener indexes it with option1, so it must
     * be the list that is currently shown.
     */
    private List<CityDataPickerData> finalDataList;
    /**
     * City used to scope the POI search and the street geocoding; emptied when a new province is
     * chosen.
     */
    private String currentCity;
    /**
     * City from the device location fix, used by the search bar when currentCity is empty.
     */
    private String locationCity;
    /**
     * Caller's item position and group index, echoed back unchanged in the result.
     */
    private int position;
    private int groupIndex;

    private AddressEditPresenter presenter;
    /**
     * True only when the passed address had non-zero coordinates; together with
     * hasDefaultAddressAtInit it tells onGetCurrentLocation to leave the camera alone.
     */
    private boolean hasLatLngAtInit = false;
    private boolean hasDefaultAddressAtInit = false;

    /**
     * Intent builder that callers use to open this screen. itemPosition and groupIndex are
     * autoboxed into Serializable Integers; onCreate casts them back and unboxes them, so a
     * caller-built intent without these keys would hit a null during unboxing.
     */
    public static Intent getCallingIntent(Context context, String view_id, String setAttendanceAddress, int groupIndex, int itemPosition, AddressData addressData) {
        Intent intent = new Intent(context, AddressEditActivity.class);
        intent.putExtra("viewId", view_id);
        intent.putExtra("title", setAttendanceAddress);
        Bundle bundle = new Bundle();
        bundle.putParcelable("addressData", addressData);
        bundle.putSerializable("itemPosition",itemPosition);
        bundle.putSerializable("groupIndex",groupIndex);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        // Must run before the intent is read, because addMarker and moveToLocation below use
        // mapView, which is assigned here.
        initView(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            address_view_Id = intent.getStringExtra("viewId");
            Bundle extras = intent.getExtras();
            // Expects the extras bundle written by getCallingIntent; a missing "addressData"
            // simply means no starting address.
            AddressData data = extras.getParcelable("addressData");
            position = (Integer) extras.getSerializable("itemPosition");
            groupIndex = (Integer) extras.getSerializable("groupIndex");

            if (data == null) {
                hasDefaultAddressAtInit = false;
            } else {
                //国家
                String country = data.getCountry();
                //省
                String province = data.getProvince();
                //市
                String city = data.getCity();
                //区(县)
                String district = data.getDistrict();
                //街道
                String street = data.getStreet();
                //具体地址
                String address = data.getAddress();
                //兴趣点名称
                String poiName = data.getPoiName();
                //纬度
                double latitude = data.getLatitude();
                //经度
                double longitude = data.getLongitude();
                // Set before the blank check, so even an all-empty AddressData puts its city
                // (possibly null) into currentCity.
                currentCity = city;
                // An address counts as blank only when every text field is empty and both
                // coordinates are exactly 0; country is not checked, so an address holding only a
                // country is still blank.
                if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && TextUtils.isEmpty(district) && TextUtils.isEmpty(street) && TextUtils.isEmpty(address) && TextUtils.isEmpty(poiName) && latitude == 0 && longitude == 0) {
                    hasDefaultAddressAtInit = false;
                } else {
                    hasDefaultAddressAtInit = true;
                    oldLocationBean = new LocationBean();
                    oldLocationBean.setCountry(country);
                    oldLocationBean.setProvince(province);
                    oldLocationBean.setCity(city);
                    oldLocationBean.setDistrict(district);
                    oldLocationBean.setStreet(street);
                    oldLocationBean.setAddress(address);
                    oldLocationBean.setName(poiName);
                    oldLocationBean.setLatitude(latitude);
                    oldLocationBean.setLongitude(longitude);

                    // A second, separate bean, so that edits to the working copy leave the
                    // starting snapshot untouched.
                    newLocationBean = new LocationBean();
                    newLocationBean.setCountry(country);
                    newLocationBean.setProvince(province);
                    newLocationBean.setCity(city);
                    newLocationBean.setDistrict(district);
                    newLocationBean.setStreet(street);
                    newLocationBean.setAddress(address);
                    newLocationBean.setName(poiName);
                    newLocationBean.setLatitude(latitude);
                    newLocationBean.setLongitude(longitude);
                    // The pair (0, 0) means "no coordinates", the same convention the region
                    // selectors use when they clear the position.
                    if (latitude == 0 && longitude == 0) {
                        hasLatLngAtInit = false;
                    } else {
                        hasLatLngAtInit = true;
                        //地图添加坐标点
                        addMarker(true, oldLocationBean);
                        //地图移动到指定地点
                        moveToLocation(oldLocationBean);
                    }
                }
            }

        }

        // The presenter's init leads to onInitAddressEntityCompleted or onGetAddressEntityFail;
        // until addressEntity arrives the region picker returns without showing.
        presenter = new AddressEditPresenter();
        //初始化地址实体数据
        presenter.setAddressEditView(this);
        presenter.init();

        InputUtil.hideKeyboard(addressTv);

        // Null fields become empty labels; the street goes into the address label, not the full
        // address string.
        if (hasDefaultAddressAtInit) {
            String province = oldLocationBean.getProvince();
            provinceTv.setText(province == null ? "" : province);
            String city = oldLocationBean.getCity();
            cityTv.setText(city == null ? "" : city);
            String district = oldLocationBean.getDistrict();
            districtTv.setText(district == null ? "" : district);
            String street = oldLocationBean.getStreet();
            setAddress(street == null ? "" : street);

        }
        // Called last because its callback reads both init flags, which must already be settled.
        getCurrentLocation();
    }

    /**
     * Binds views and click handlers, sets the toolbar title from the "title" extra, and creates
     * the map with its press handlers; the map has to exist before getMap() is used in this method
     * or in onCreate.
     */
    private void initView(Bundle savedInstanceState) {
        loading = (CustomProgressLayout) findViewById(R.id.loading);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        mapView = (JZMapView) findViewById(R.id.mapView);
        titleTv = (TextView) findViewById(R.id.titleTv);
        searchLayout = findViewById(R.id.searchLayout);
        searchLayout.setOnClickListener(this);
        provinceTv = (TextView) findViewById(R.id.provinceTv);
        provinceTv.setOnClickListener(this);
        cityTv = (TextView) findViewById(R.id.cityTv);
        cityTv.setOnClickListener(this);
        districtTv = (TextView) findViewById(R.id.districtTv);
        districtTv.setOnClickListener(this);
        addressTv = (TextView) findViewById(R.id.streetTv);
        addressTv.setOnClickListener(this);
        bottomInputLayout = findViewById(R.id.bottomInputLayout);
        addressEt = (AppCompatEditText) findViewById(R.id.addressEt);
        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String setAttendanceAddress = getIntent().getStringExtra("title");
        // The caller's title is formatted into the edit_regist_address string resource.
        String title = getString(R.string.edit_regist_address, setAttendanceAddress);
        titleTv.setText(title);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        InputUtil.hideKeyboard(addressTv);
        // The "baidu" provider key is also used for the location and geo-search managers, so map,
        // location and geocoding all come from one provider.
        mapView.onCreate(this, savedInstanceState, "baidu", JZMapViewBuilder.build());
        mapView.getMap().setOnMapLongClickListener(new JZMapLongClickListener() {
            @Override
            public void onMapLongClick(LocationBean locationBean) {
                // The pattern matches one backslash, so every backslash is stripped from the
                // address returned for the pressed point.
                locationBean.setAddress(locationBean.getAddress().replaceAll("\\\\", ""));
                // A long-press replaces the whole working bean, discarding earlier picker and
                // street edits; the marker is placed without zooming (false), so the user's
                // current view stays.
                newLocationBean = locationBean;
                //地图添加坐标点
                addMarker(false, locationBean);
                //更新信息
                updateUI();
            }
        });

        mapView.getMap().setOnMapClickListener(new JZMapClickListener() {
            @Override
            public void onMapClick(LocationBean locationBean) {
                // Tapping the map only closes the street input panel and its keyboard.
                if (bottomInputLayout != null) {
                    bottomInputLayout.setVisibility(View.GONE);
                    InputUtil.hideKeyboard(bottomInputLayout);
                }
            }
        });
    }

    /**
     * 获取当前位置
     */
    private void getCurrentLocation() {
        // Asks for a single fix; onNext also stops the manager, so the fields are filled at most
        // once per screen.
        JZLocationClientBuilder builder = JZLocationClientBuilder.build().setOnceLocation(true);
        locationManager = JZMapManager.getInstance().getLocationManager("baidu");
        locationManager.setBuilder(builder);
        mapView.getMap().initLocation(locationManager);
        locationManager.startLocation(new Subscriber<LocationBean>() {
            //获取当前位置失败
            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown; the labels keep the passed address or stay
                // empty.
                showMessage("获取当前位置失败");
            }

            //获取当前位置成功
            @Override
            public void onNext(LocationBean locationBean) {
                locationManager.stop();
                mapView.getMap().updateLocationMarker(locationBean);
                // Kept separately from currentCity as a fallback city for the search screen.
                locationCity = locationBean.getCity();
                onGetCurrentLocation(locationBean);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 第一次获取当前位置
     * 初始没有坐标时则移动到当前位置
     * 初始没有地址时则自动填充省市区
     */
    private void onGetCurrentLocation(LocationBean locationBean) {
        // Three cases: a passed address with coordinates leaves everything as is; a passed address
        // without coordinates only moves the camera; no passed address also replaces
        // newLocationBean with the fix and fills the region labels and street from it.
        if (hasDefaultAddressAtInit && hasLatLngAtInit) {
            return;
        }
        //移动到当前位置
        moveToLocation(locationBean);
        if (hasDefaultAddressAtInit) {
            return;
        }
        // The fix object becomes the working bean itself, so it carries the fix's coordinates and
        // name into the result unless they are edited later.
        newLocationBean = locationBean;
        provinceTv.setText(locationBean.getProvince());
        cityTv.setText(locationBean.getCity());
        districtTv.setText(locationBean.getDistrict());
        setAddress(locationBean.getStreet());
        currentCity = locationBean.getCity();
    }

    /**
     * 移动到指定位置
     */
    private void moveToLocation(LocationBean oldLocationBean) {
        JZCameraUpdateOptions options = new JZCameraUpdateOptions();
        options.setCenterLocationBean(oldLocationBean);
        options.setZoom(18f);
        mapView.getMap().moveCamera(options);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_address, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Closing by the toolbar button finishes without setResult, so the caller gets no address.
        if (id == android.R.id.home) {
            hideInputMethod(addressEt);
            finish();
        } else if (id == R.id.ok) {
            if (newLocationBean == null) {
                showMessage(getString(R.string.please_enter_the_province));
                return true;
            }
            Intent intent = new Intent();
            if (newLocationBean.getProvince() == null || newLocationBean.getProvince().isEmpty()) {
                showMessage(getString(R.string.please_enter_the_province));
                return true;
            }
            if (newLocationBean.getCity() == null || newLocationBean.getCity().isEmpty()) {
                showMessage(getString(R.string.please_enter_the_city));
                return true;
            }

            // Copies every working field into the result; the bean's name becomes poiName, and (0,
            // 0) coordinates pass through as they are.
            AddressData data = new AddressData();
            data.setCountry(newLocationBean.getCountry());
            data.setProvince(newLocationBean.getProvince());
            data.setCity(newLocationBean.getCity());
            data.setDistrict(newLocationBean.getDistrict());
            data.setStreet(newLocationBean.getStreet());
            data.setAddress(newLocationBean.getAddress());
            data.setPoiName(newLocationBean.getName());
            data.setLatitude(newLocationBean.getLatitude());
            data.setLongitude(newLocationBean.getLongitude());

            Bundle bundle = new Bundle();
            bundle.putParcelable("addressData", data);
            intent.putExtras(bundle);
            // Besides the address, the result echoes the view id, position and group index so the
            // caller can tell which form field to update.
            intent.putExtra( "view_id", address_view_Id);
            intent.putExtra("itemPosition",position);
            intent.putExtra("groupIndex",groupIndex);
            // These two values are only forwarded from the starting intent; getCallingIntent does
            // not set them, so they are null unless the caller added them.
            intent.putExtra("SetAttendanceAddress",getIntent().getStringExtra("SetAttendanceAddress"));
            intent.putExtra("locationReportId",getIntent().getStringExtra("locationReportId"));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the PoiCitySearchActivity started from the search bar, which is only
        // launched when newLocationBean is non-null, so the setters below have a bean to write
        // into.
        if (requestCode == 1) {
            if (data == null) return;
            //纬度
            double lat = data.getDoubleExtra("lat", -1);
            //经度
            double lng = data.getDoubleExtra("lng", -1);
            newLocationBean.setLatitude(lat);
            newLocationBean.setLongitude(lng);
            // The address field is not overwritten here, so the address from an earlier edit stays
            // in the bean.
            newLocationBean.setCountry(data.getStringExtra("country"));
            newLocationBean.setProvince(data.getStringExtra("province"));
            newLocationBean.setCity(data.getStringExtra("city"));
            newLocationBean.setStreet(data.getStringExtra("street"));
            newLocationBean.setDistrict(data.getStringExtra("district"));
            newLocationBean.setName(data.getStringExtra("poiName"));
            newLocationBean.setLocationForm("baidu");
            // Zooms to the chosen place, then updateUI shows the new region names and the street,
            // or the POI name when the street is empty.
            addMarker(true, newLocationBean);

            updateUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // locationManager is assigned in getCurrentLocation, which onCreate always calls, so it is
        // set by the time the screen is destroyed.
        locationManager.destroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onInitAddressEntityCompleted(AddressEntity addressEntity) {
        this.addressEntity = addressEntity;
        if (addressEntity == null) {
            showMessage("解析地址失败");
        }
    }

    @Override
    public void onGetAddressEntityFail() {
        showMessage("解析地址数据失败");
    }

    @Override
    public void showMessage(String s) {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (loading != null) {
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.hide();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search screen opens only when a working bean exists, using currentCity or, when that
        // is empty, the city from the location fix. The street panel is hidden either way.
        if (id == R.id.searchLayout) {
            //列表搜索地址
            Intent intent = new Intent(this, PoiCitySearchActivity.class);
            if (newLocationBean != null) {
                if (currentCity == null || currentCity.isEmpty()) {
                    currentCity = locationCity;
                }
                intent.putExtra("city", currentCity);
                startActivityForResult(intent, 1);
            }
            if (bottomInputLayout != null) {
                bottomInputLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.provinceTv || id == R.id.cityTv || id == R.id.districtTv) {
            //省市区选择
            InputUtil.hideKeyboard(addressTv);
            current_view_id = v.getId();
            showCityPicker(id);
            if (bottomInputLayout != null) {
                bottomInputLayout.setVisibility(View.GONE);
            }
        } else if (id == R.id.streetTv) {
            //街道（详细地址）选择
            if (bottomInputLayout != null) {
                bottomInputLayout.setVisibility(View.VISIBLE);
                String address = addressTv.getText().toString();
                addressEt.setText(addressTv.getText());
                if (!TextUtils.isEmpty(address)) {
                    addressEt.setSelection(address.length());
                }
                addressEt.setFocusable(true);
                addressEt.requestFocus();
                showInputMethod();
            }
        } else if (id == R.id.okBtn) {
            //街道（详细地址）输入完成
            String address = addressEt.getText().toString();
            setAddress(address);
            addressEt.setText("");
            if (bottomInputLayout != null) {
                bottomInputLayout.setVisibility(View.GONE);
                InputUtil.hideKeyboard(bottomInputLayout);
            }
            if (newLocationBean == null) {
                newLocationBean = new LocationBean();
            }
            newLocationBean.setStreet(address);
            if (TextUtils.isEmpty(address)) {
                return;
            }
            JZGeoSearchManager geoSearchManager = JZMapManager.getInstance().getGeoSearchManager("baidu");
            geoSearchManager.getFromLocationNameAsyn(AddressEditActivity.this, new JZGeocodeQuery(address, currentCity), new Subscriber<List<LocationBean>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<LocationBean> locationBeans) {
                    // For example, a street with no matches clears the name and sets coordinates
                    // to (0, 0), so the result carries no position for a street that could not be
                    // found.
                    if (locationBeans != null && locationBeans.size() > 0) {
                        LocationBean locationBean = locationBeans.get(0);
                        JZRegeocodeQuery query = new JZRegeocodeQuery();
                        query.setLocationBean(locationBean);
                        // The second lookup turns the first hit's position back into a named
                        // place; its name and coordinates are what get stored and marked.
                        geoSearchManager.getFromLocationAsyn(AddressEditActivity.this, query, new Subscriber<List<LocationBean>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(List<LocationBean> regeocodeBeans) {
                                if (regeocodeBeans != null && regeocodeBeans.size() > 0) {
                                    LocationBean locationBean1 = regeocodeBeans.get(0);
                                    newLocationBean.setName(locationBean1.getName());
                                    newLocationBean.setLatitude(locationBean1.getLatitude());
                                    newLocationBean.setLongitude(locationBean1.getLongitude());
                                    addMarker(true, newLocationBean);
                                }
                            }
                        });

                    } else {
                        newLocationBean.setName("");
                        newLocationBean.setLatitude(0);
                        newLocationBean.setLongitude(0);
                    }
                }
            });

        }
    }

    /**
     * toggleSoftInput flips the keyboard state; it is called right after the edit box takes focus,
     * when the keyboard is normally hidden, so it shows it.
     */
    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod(AppCompatEditText view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Removes all markers first, so the map shows at most one selected point. The marker's title
     * is the bean's name, and its info window is always opened. Only when moveToLocation is true
     * does the map zoom to fit the marker.
     */
    private void addMarker(boolean moveToLocation, LocationBean locationBean) {

        mapView.getMap().removeMarkers();

        ArrayList<JZMarker> markers = new ArrayList<>();

        JZMarker marker = new JZMarkerBaiduImpl("", locationBean);
        marker.setTitle(locationBean.getName());
        markers.add(marker);
        mapView.getMap().addMarkers(markers);
        if (moveToLocation) {
            mapView.getMap().zoomToSpanWithMaker();
        }
        mapView.getMap().showDefaultInfoWindow(marker);
    }

    /**
     * 获取省列表
     */
    private List<CityDataPickerData> getProvinceList(AddressEntity addressEntity) {
        List<CityDataPickerData> list = new ArrayList<>();
        List<AddressEntity> children = addressEntity.getChildren();
        if (children != null) {
            for (AddressEntity entity : children) {
                CityDataPickerData pickerData = new CityDataPickerData();
                pickerData.setPickerViewText(entity.getName());
                list.add(pickerData);
            }
        }
        return list;
    }

    /**
     * 获取市列表
     */
    private List<CityDataPickerData> getCityList(AddressEntity addressEntity, String province) {
        List<CityDataPickerData> list = new ArrayList<>();
        if (province == null || province.isEmpty()) {
            return list;
        }
        List<AddressEntity> children = addressEntity.getChildren();
        if (children != null) {
            for (AddressEntity entity : children) {
                if (entity.getName().equals(province)) {
                    List<AddressEntity> children1 = entity.getChildren();
                    if (children1 != null) {
                        for (AddressEntity entity1 : children1) {
                            CityDataPickerData pickerData = new CityDataPickerData();
                            pickerData.setPickerViewText(entity1.getName());
                            list.add(pickerData);
                        }
                    }
                    break;
                }
            }
        }

        return list;
    }

    /**
     * 获取区(县)列表
     */
    private List<CityDataPickerData> getDistrictList(AddressEntity addressEntity, String province, String city) {
        List<CityDataPickerData> list = new ArrayList<>();
        if (province == null || province.isEmpty()) {
            return list;
        }
        if (city == null || city.isEmpty()) {
            return list;
        }
        List<AddressEntity> children = addressEntity.getChildren();
        if (children != null) {
            for (AddressEntity addressEntity1 : children) {
                if (addressEntity1.getName().equals(province)) {
                    List<AddressEntity> children1 = addressEntity1.getChildren();
                    if (children1 != null) {
                        for (AddressEntity addressEntity2 : children1) {
                            if (addressEntity2.getName().equals(city)) {
                                List<AddressEntity> children2 = addressEntity2.getChildren();
                                if (children2 != null) {
                                    for (AddressEntity addressEntity3 : children2) {
                                        CityDataPickerData pickerData = new CityDataPickerData();
                                        pickerData.setPickerViewText(addressEntity3.getName());
                                        list.add(pickerData);
                                    }
                                    return list;
                                }
                            }
                        }
                    }
                }
            }
        }

        return list;
    }

    /**
     * 获取选中的省市区下标
     */
    private int getIndex(List<CityDataPickerData> list, String text) {
        if (list == null || list.size() == 0) {
            return -1;
        }
        if (text == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            CityDataPickerData pickerData = list.get(i);
            if (pickerData.getPickerViewText().equals(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 底部选择省市区弹框
     */
    private void showCityPicker(final int viewId) {
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView<>(new OptionsPickerView.Builder(getContext(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    if (current_view_id == R.id.provinceTv) {
                        onSelectProvince(finalDataList, option1);
                    } else if (current_view_id == R.id.cityTv) {
                        onSelectCity(finalDataList, option1);
                    } else if (current_view_id == R.id.districtTv) {
                        onSelectDistrict(finalDataList, option1);
                    }
                }
            })
                    .setSubmitColor(android.graphics.Color.BLACK)//确定按钮文字颜色
                    .setCancelColor(android.graphics.Color.BLACK));//取消按钮文字颜色
        }

        // Without the region tree nothing opens, although the picker itself has already been
        // built.
        if (addressEntity == null) {
            return;
        }
        if (newLocationBean == null) {
            newLocationBean = new LocationBean();
        }
        List<CityDataPickerData> list = null;

        if (viewId == R.id.provinceTv) {
            list = getProvinceList(addressEntity);
            pvOptions.setPicker(list);
            if (newLocationBean == null) {
                indexOfProvince = 0;
            } else {
                String province = newLocationBean.getProvince();
                if (province == null || province.isEmpty()) {
                    indexOfProvince = 0;
                } else {
                    int index = getIndex(list, province);
                    // A stored province that is not in the tree, for example one spelled
                    // differently by the location service, preselects the first row instead.
                    if (index == -1) {
                        indexOfProvince = 0;
                    } else {
                        indexOfProvince = index;
                    }
                }
            }
            pvOptions.setSelectOptions(indexOfProvince);
        } else if (viewId == R.id.cityTv) {
            // The city list depends on the working province, so an empty or unknown province stops
            // here with a message.
            list = getCityList(addressEntity, newLocationBean.getProvince());
            if (list == null || list.size() == 0) {
                showMessage("请先输入省");
                return;
            }
            pvOptions.setPicker(list);
            String city = newLocationBean.getCity();
            if (city == null || city.isEmpty()) {
                indexOfCity = 0;
            } else {
                int index = getIndex(list, city);
                if (index == -1) {
                    indexOfCity = 0;
                } else {
                    indexOfCity = index;
                }
            }
            pvOptions.setSelectOptions(indexOfCity);
        } else if (viewId == R.id.districtTv) {
            // Both the province and the city must exist in the tree; otherwise a message asks for
            // both.
            list = getDistrictList(addressEntity, newLocationBean.getProvince(), newLocationBean.getCity());
            if (list == null || list.size() == 0) {
                showMessage("请先输入省和市");
                return;
            }
            pvOptions.setPicker(list);
            String district = newLocationBean.getDistrict();
            if (district == null || district.isEmpty()) {
                indexOfDistrict = 0;
            } else {
                int index = getIndex(list, district);
                if (index == -1) {
                    indexOfDistrict = 0;
                } else {
                    indexOfDistrict = index;
                }
            }
            pvOptions.setSelectOptions(indexOfDistrict);
        }
        // Reached only when the list is non-empty (or is the province list), so the listener never
        // gets a list that failed to load.
        finalDataList = list;
        pvOptions.show();

    }

    /**
     * 选中省
     */
    private void onSelectProvince(List<CityDataPickerData> list, int options1) {
        indexOfProvince = options1;
        if (newLocationBean == null) {
            newLocationBean = new LocationBean();
        }
        newLocationBean.setProvince(list.get(options1).getPickerViewText());
        currentCity = "";
        newLocationBean.setCity("");
        newLocationBean.setDistrict("");
        newLocationBean.setAddress("");
        newLocationBean.setName("");
        newLocationBean.setLatitude(0);
        newLocationBean.setLongitude(0);

        indexOfCity = 0;
        indexOfDistrict = 0;

        updateUI();
    }

    /**
     * 选中市
     */
    private void onSelectCity(List<CityDataPickerData> list, int options1) {
        indexOfCity = options1;
        if (newLocationBean == null) {
            newLocationBean = new LocationBean();
        }
        currentCity = list.get(options1).getPickerViewText();

        newLocationBean.setCity(list.get(options1).getPickerViewText());
        newLocationBean.setDistrict("");
        newLocationBean.setAddress("");
        newLocationBean.setName("");
        newLocationBean.setLatitude(0);
        newLocationBean.setLongitude(0);

        indexOfDistrict = 0;

        updateUI();
    }

    /**
     * 选中区(县)
     */
    private void onSelectDistrict(List<CityDataPickerData> list, int options1) {
        indexOfDistrict = options1;
        if (newLocationBean == null) {
            newLocationBean = new LocationBean();
        }

        newLocationBean.setDistrict(list.get(options1).getPickerViewText());
        newLocationBean.setAddress("");
        newLocationBean.setName("");
        newLocationBean.setLatitude(0);
        newLocationBean.setLongitude(0);

        updateUI();
    }

    /**
     * 更新所有控件信息
     */
    private void updateUI() {
        provinceTv.setText(newLocationBean.getProvince());
        cityTv.setText(newLocationBean.getCity());
        districtTv.setText(newLocationBean.getDistrict());
        if (TextUtils.isEmpty(newLocationBean.getStreet())) {
            setAddress(newLocationBean.getName());
        } else {
            setAddress(newLocationBean.getStreet());
        }
    }

    /**
     * Central writer for the address label, used by init, location, picker and street input alike.
     */
    private void setAddress(String address) {
        if (addressTv != null) {
            addressTv.setText(address);
        }
    }
}
