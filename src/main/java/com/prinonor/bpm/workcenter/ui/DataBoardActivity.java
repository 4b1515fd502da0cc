/*
 * Shows the data boards from the portal configuration as swipeable tabs, one DataBoardFragment
 * page per board. onCreate wires the empty adapter to the ViewPager and TabLayout first, then
 * starts the presenter, which reports back through onGetPortalConfigurationCompleted. That
 * callback turns the html into a list of Title/Url maps, hands it to the adapter together with
 * objectType, and hides the tab strip when there is at most one board. Pull-to-refresh only asks
 * the adapter to reload the page currently in view.
 */
package com.prinonor.bpm.workcenter.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.DataBoardAdapter;
import com.prinonor.bpm.workcenter.presenter.DataBoardPresenter;
import com.prinonor.bpm.workcenter.ui.view.DataBoardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data board: the portal page "databoard". Its html holds a JSON list of boards, each
 * {"Title": tab label, "Url": web page}; every board is a DataBoardFragment tab. Pulling down
 * reloads the board on screen.
 */
public class DataBoardActivity extends BaseActivity implements DataBoardView {

    private DataBoardPresenter presenter;
    private DataBoardAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_board);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText(R.string.workcenter_databash);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        // The adapter starts with no boards and is filled later by the presenter callback.
        adapter = new DataBoardAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager takes each tab's label from the adapter's page titles and rebuilds
        // the tabs when the adapter reports a data change.
        tabLayout.setupWithViewPager(viewPager);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                adapter.refreshCurrentPager(viewPager.getCurrentItem());
                // The spinner is closed at once, without waiting for the page to finish reloading.
                smartRefreshLayout.finishRefresh();
            }
        });

        // The presenter starts last, so the adapter and views already exist when its result
        // arrives.
        presenter = new DataBoardPresenter();
        presenter.init(this);
    }

    @Override
    public void onGetPortalConfigurationCompleted(boolean success, int objectType, String html, String message) {
        if (!success) {
            // On failure the adapter keeps whatever boards it already had.
            ToastControl.showToast(this, message);
            return;
        }
        // objectType is passed to the adapter unchanged.
        adapter.setData(parseBoards(html), objectType);
        adapter.notifyDataSetChanged();
        // A single board needs no tabs.
        tabLayout.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the board list from the portal html. Text that is not such a list is taken as the
     * address of a single board.
     */
    private List<Map<String, String>> parseBoards(String html) {
        List<Map<String, String>> boards = null;
        if (!TextUtils.isEmpty(html)) {
            try {
                // A JSON array of two objects becomes two maps, each read by its "Title" and "Url"
                // keys; if the parse returns null, the check at the end still yields a list.
                boards = JZCommonUtil.getGson().fromJson(html, new TypeToken<List<Map<String, String>>>() {
                }.getType());
            } catch (Exception e) {
                JZLogUtils.e(TAG, e);
                // The fallback board uses the screen title as its tab label and the whole html as
                // its Url.
                Map<String, String> board = new HashMap<>();
                board.put("Title", getString(R.string.workcenter_databash));
                board.put("Url", html);
                boards = new ArrayList<>();
                boards.add(board);
            }
        }
        // Empty html or a null parse gives an empty list, never null, so setData always gets a
        // list and the tabs are hidden.
        return boards == null ? new ArrayList<Map<String, String>>() : boards;
    }

    @Override
    public void showLoading() {
        JZProgressHUD.hudExecutingWithMessage(this, "加载中...");
    }

    @Override
    public void hideLoading() {
        JZProgressHUD.hudDismiss();
    }

    @Override
    public BaseActivity activity() {
        return this;
    }
}
