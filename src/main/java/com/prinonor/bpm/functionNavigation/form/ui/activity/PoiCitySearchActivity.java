package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.PoiCitySearchAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.listener.RecyclerViewItemClickListener;
import com.prinonor.bpm.map.common.JZPoiSearchManager;
import com.prinonor.bpm.map.common.JZRegeocodeQuery;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.utils.InputUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Keyword search for places (POI) within one city ("city" extra) for the address editor. The
 * tapped place, reverse-geocoded, goes back with RESULT_OK as "lat", "lng", "country", "province",
 * "city", "district", "street" and "poiName".
 */
public class PoiCitySearchActivity extends BaseActivity {

    private static final int PAGE_CAPACITY = 20;

    private String city;
    private PoiCitySearchAdapter adapter;
    private final List<LocationBean> resultList = new ArrayList<>();
    private EmptyView emptyView;
    private CustomProgressLayout progressLayout;
    private JZPoiSearchManager poiSearchManager;
    private Subscriber<List<LocationBean>> searchSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi_city_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        city = getIntent().getStringExtra("city");
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText(city);

        emptyView = findViewById(R.id.emptyView);
        progressLayout = findViewById(R.id.progressLayout);
        RecyclerView resultListRv = findViewById(R.id.resultListRv);
        resultListRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiCitySearchAdapter(this);
        adapter.setData(resultList);
        resultListRv.setAdapter(adapter);
        resultListRv.addOnItemTouchListener(new RecyclerViewItemClickListener(resultListRv, new RecyclerViewItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (position < 0 || position >= resultList.size()) {
                    return;
                }
                returnLocation(resultList.get(position));
            }

            @Override
            public void onItemLongClick(View itemView, int position) {

            }
        }));
        poiSearchManager = JZMapManager.getInstance().getPoiSearchManager("baidu");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_list_search, menu);
        MenuItem actionSearch = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) actionSearch.getActionView();
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                InputUtil.hideKeyboard(findViewById(R.id.toolbar));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText);
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A new search replaces one still running; an empty keyword clears the list. The search
     * still running is unsubscribed, and its late answer is dropped.
     */
    private void search(String keyword) {
        if (searchSubscriber != null) {
            searchSubscriber.unsubscribe();
        }
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            progressLayout.hide();
            showResult(new ArrayList<LocationBean>());
            return;
        }
        progressLayout.show();
        searchSubscriber = new Subscriber<List<LocationBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (isUnsubscribed()) {
                    return;
                }
                progressLayout.hide();
                ToastControl.showToast(PoiCitySearchActivity.this, e.getMessage());
            }

            @Override
            public void onNext(List<LocationBean> locationBeans) {
                if (isUnsubscribed()) {
                    return;
                }
                progressLayout.hide();
                showResult(locationBeans);
            }
        };
        poiSearchManager.searchInCity(city, keyword.trim(), 0, PAGE_CAPACITY, searchSubscriber);
    }

    private void showResult(List<LocationBean> locationBeans) {
        resultList.clear();
        if (locationBeans != null) {
            resultList.addAll(locationBeans);
        }
        emptyView.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * The search gives a place's name, address, city and position only; its country, province,
     * city, district and street come from reverse geocoding the tapped place.
     */
    private void returnLocation(final LocationBean locationBean) {
        JZRegeocodeQuery query = new JZRegeocodeQuery();
        query.setLocationBean(locationBean);
        JZMapManager.getInstance().getGeoSearchManager("baidu").getFromLocationAsyn(this, query, new Subscriber<List<LocationBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastControl.showToast(PoiCitySearchActivity.this, e.getMessage());
            }

            @Override
            public void onNext(List<LocationBean> regeocodeBeans) {
                LocationBean detail = regeocodeBeans.get(0);
                Intent data = new Intent();
                data.putExtra("lat", locationBean.getLatitude());
                data.putExtra("lng", locationBean.getLongitude());
                data.putExtra("country", detail.getCountry());
                data.putExtra("province", detail.getProvince());
                data.putExtra("city", detail.getCity());
                data.putExtra("district", detail.getDistrict());
                data.putExtra("street", detail.getStreet());
                data.putExtra("poiName", locationBean.getName());
                setResult(Activity.RESULT_OK, data);
                InputUtil.hideKeyboard(findViewById(R.id.toolbar));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            InputUtil.hideKeyboard(findViewById(R.id.toolbar));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
