/*
 * Hosts the app market list: AppStorePresenter fetches pages and reports back through the
 * AppStoreView callbacks, which fill AppStoreAdapter and end the refresh indicators. Pull-down
 * reloads the first page and pull-up asks for the next, both through the presenter. The two filter
 * adapters hold the tags chosen in the drawer, and their states are passed whenever the list is
 * reloaded. Each result's hasMore flag turns load-more on or off, and an empty first page shows
 * the empty view.
 */
package com.prinonor.bpm.appstore.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appstore.adapter.AppStoreAdapter;
import com.prinonor.bpm.appstore.adapter.AppStoreFilterAdapter;
import com.prinonor.bpm.appstore.datamodels.AppData;
import com.prinonor.bpm.appstore.datamodels.AppDetail;
import com.prinonor.bpm.appstore.interfaces.AppStoreView;
import com.prinonor.bpm.appstore.presenter.AppStorePresenter;
import com.prinonor.bpm.databinding.ActivityAppStoreBinding;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * The app market: the featured apps and the ranked app list of the market server given by the
 * "baseUrl" extra, paged by pulling up, filtered by industry and app type in the side drawer.
 * Tapping an app opens AppDetailActivity (AppStoreAdapter), where the app can be tried.
 */
public class AppStoreActivity extends BaseActivity implements AppStoreView {

    private ActivityAppStoreBinding binding;
    private AppStorePresenter presenter;
    private AppStoreAdapter adapter;
    /**
     * The two filter adapters hold the chosen tags; both refresh and confirm read them through
     * getTagStatus.
     */
    private AppStoreFilterAdapter industryAdapter;
    private AppStoreFilterAdapter productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppStoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String baseUrl = getIntent().getStringExtra("baseUrl");

        Toolbar toolbar = binding.toolbar.toolbar;
        binding.toolbar.titleTv.setText("应用市场");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The only menu item is added in code, so any menu click opens the filter drawer at the
        // end edge.
        toolbar.getMenu().add("筛选").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                binding.drawerLayout.openDrawer(Gravity.END);
                return true;
            }
        });

        adapter = new AppStoreAdapter(this, baseUrl);
        binding.recycleView.setLayoutManager(new LinearLayoutManager(this));
        binding.recycleView.setAdapter(adapter);

        binding.smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh keeps the filters chosen in the drawer.
                presenter.getDataWithConditions(industryAdapter.getTagStatus(), productAdapter.getTagStatus());
            }
        });
        binding.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.getMoreData();
            }
        });

        // The presenter is created after the listeners are set; those listeners run only on later
        // gestures, by which time the presenter and the filter adapters exist.
        presenter = new AppStorePresenter();
        presenter.setAppStoreView(this);
        // init loads the first page and fills the two filter lists.
        presenter.init(baseUrl);

        binding.industryText.setText("适用行业");
        // The filter adapters are built after init, so they read the industry and product lists
        // that init has filled.
        industryAdapter = new AppStoreFilterAdapter(this);
        industryAdapter.setData(presenter.getIndustryList());
        binding.industryGridView.setAdapter(industryAdapter);
        productAdapter = new AppStoreFilterAdapter(this);
        productAdapter.setData(presenter.getProductList());
        binding.productGridView.setAdapter(productAdapter);

        binding.resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the tag choices in both grids without reloading; the list changes
                // only on confirm or a refresh.
                industryAdapter.resetStatus();
                productAdapter.resetStatus();
            }
        });
        binding.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawerLayout.closeDrawer(Gravity.END);
                presenter.getDataWithConditions(industryAdapter.getTagStatus(), productAdapter.getTagStatus());
            }
        });
    }

    @Override
    public void showLoading() {
        binding.progressLayout.show();
    }

    @Override
    public void hideLoading() {
        // Both the pull-down and the pull-up indicators are ended here as well, so neither keeps
        // spinning when a request ends without delivering a list.
        binding.progressLayout.hide();
        binding.smartRefreshLayout.finishRefresh();
        binding.smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void showMessage(String message) {
        ToastControl.showToast(this, message);
    }

    /**
     * The second argument is whether more pages exist (the presenter passes hasMore).
     */
    @Override
    public void onGetAppListCompleted(List<AppData> data, boolean hasMore) {
        binding.smartRefreshLayout.finishRefresh();
        // When hasMore is false, pull-up loading is turned off, so the last page never asks for
        // another.
        binding.smartRefreshLayout.setEnableLoadMore(hasMore);
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        // The empty view follows the adapter's list after setData: a first page with no apps shows
        // it, and any app hides it.
        boolean empty = adapter.getAppDataList().isEmpty();
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onGetMoreAppListCompleted(List<AppData> data, boolean hasMore) {
        binding.smartRefreshLayout.finishLoadMore(true);
        binding.smartRefreshLayout.setEnableLoadMore(hasMore);
        // A null or empty page leaves the list as it is; any other page is appended to the
        // adapter's own list, below the earlier pages.
        if (data != null && data.size() > 0) {
            adapter.getAppDataList().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Not reached: the list opens AppDetailActivity itself, which loads the detail, and this
     * screen never asks the presenter for one.
     */
    @Override
    public void onGetAppDetailCompleted(AppDetail appDetail) {
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the market only when the drawer is
        // shut.
        if (binding.drawerLayout.isDrawerOpen(Gravity.END)) {
            binding.drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }
}
