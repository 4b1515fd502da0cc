/*
 * Lets the user correct a location on a map before returning it to the caller. The screen reads a
 * target location and a search radius from the intent and hands both to the presenter. It shows a
 * map, a list of nearby places and a search box with a per-user search history. The presenter
 * calls back through the view methods (setData, updateMaker, moveCamera, showLoading and others)
 * to fill the list and draw markers. Tapping a list entry makes it the presenter's chosen
 * location, and the toolbar confirm action returns presenter.getLocationBean() as the
 * "locationBean" result extra.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.map.baiduMap.mapview.JZMarkerBaiduImpl;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.listener.JZMapClickListener;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.view.JZMapView;
import com.prinonor.bpm.personalCenter.presenter.JZBDLocationAmendPresenter;
import com.prinonor.bpm.personalCenter.ui.adapter.JZBDLocationAmendAdapter;
import com.prinonor.bpm.personalCenter.ui.view_interface.BDLocationAmendView;
import com.prinonor.bpm.signIn.adapter.SearchHistoryListAdapter;
import com.prinonor.bpm.utils.ActivityDataHelper;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位修正
 */
public class JZBDLocationAmendActivity extends BaseActivity implements BDLocationAmendView {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.jzmap)
    JZMapView jzmap;
    private Unbinder bind;
    @BindView(R.id.searchEdit)
    EditText searchEdit;
    @BindView(R.id.search)
    TextView search;
    private JZBDLocationAmendPresenter presenter;
    @BindView(R.id.locationPOIList)
    RecyclerView locationPOIList;
    @BindView(R.id.search_content)
    LinearLayout searchContent;
    @BindView(R.id.listview)
    ListView historyListview;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    private JZBDLocationAmendAdapter adapter;
    /**
     * Location looked up in ActivityDataHelper under the intent's "key" extra; stays null if the
     * lookup or the cast throws.
     */
    private LocationBean tragetLocation;
    /**
     * Search radius handed to the presenter; 300 when the intent carries no "range" extra.
     */
    private int range;
    /**
     * Holds the search history strings, newest first; the search, item and delete handlers all
     * read and change this adapter's data.
     */
    private SearchHistoryListAdapter historyListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdlocation_amend);
        bind = ButterKnife.bind(this);

        try {
            // Any exception here is only printed, so the presenter is then given a null location.
            tragetLocation = (LocationBean) ActivityDataHelper.getInstance().get(getIntent().getStringExtra("key"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            range = getIntent().getIntExtra("range", 300);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Gson gson = JZCommonUtil.getGson();
        // Runs before the search button's listener is set, because that listener reads
        // historyListAdapter; the same gson instance is captured by the save handlers.
        initHistoryList(gson);

        presenter = new JZBDLocationAmendPresenter(this);
        // The fields are set directly before presenter.init() at the end of onCreate, so init
        // already sees the target location and range.
        presenter.locationBean = tragetLocation;
        presenter.range = range;
        initToolBar();

        // The map must be created here, before jzmap.getMap() is used to attach the click listener
        // below.
        jzmap.onCreate(this, savedInstanceState, "baidu", JZMapViewBuilder.build());

        locationPOIList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        jzmap.getMap().setOnMapClickListener(new JZMapClickListener() {
            @Override
            public void onMapClick(LocationBean locationBean) {
                historyListview.setVisibility(View.GONE);
                // toggleSoftInput toggles, so calling it while the keyboard is hidden would show
                // it; the height check keeps this a hide-only step.
                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            }
        });

        adapter = new JZBDLocationAmendAdapter(this);
        adapter.setOnItemClickListener(new JZBDLocationAmendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LocationBean locationBean) {
                // The tapped place becomes the presenter's selection, the markers are redrawn for
                // it, and the list is refreshed.
                presenter.setLocationBean(locationBean);
                presenter.updateMaker(locationBean);
                adapter.notifyDataSetChanged();
                historyListview.setVisibility(View.GONE);
                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            }
        });
        locationPOIList.setAdapter(adapter);

        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHistoryList(searchContent);
                }
            }
        });

        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryList(searchContent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputStr = searchEdit.getText().toString().trim();
                ArrayList<String> historyData = historyListAdapter.getData();
                // An existing entry is moved to the front and a new one is inserted at the front;
                // blank input leaves the list as it was. Example: ["a","b"] with input "b" becomes
                // ["b","a"].
                if (inputStr.length() > 0 && historyData.contains(inputStr)) {
                    historyData.remove(inputStr);
                    historyData.add(0, inputStr);
                } else if (inputStr.length() > 0) {
                    historyData.add(0, inputStr);
                }
                // Only index 10 is dropped, so a list that held 10 entries plus one new entry goes
                // back to 10 by losing its oldest item.
                if (historyData.size() > 10) {
                    historyData.remove(10);
                }
                String str = gson.toJson(historyData);
                String mkey = JZNetContacts.getCurrentUser().getUserLoginName();
                // History is stored as JSON under the current user's login name, so each user
                // keeps a separate list.
                SPUtils.setParam(JZBDLocationAmendActivity.this, mkey, str);
                historyListAdapter.notifyDataSetChanged();
                historyListview.setVisibility(View.GONE);

                // Only non-empty input starts a search; the loading overlay is shown before the
                // presenter is asked.
                if (!TextUtils.isEmpty(inputStr)) {
                    showLoading("搜索中");
                    presenter.searchByLocation(inputStr);
                }
                searchEdit.clearFocus();

                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }
            }
        });
        // Called last, after the adapter and all listeners exist, so any presenter callback made
        // during init finds them ready.
        presenter.init();
    }

    /**
     * Loads the stored history JSON for the current user and sets up the history list's tap and
     * delete handlers.
     */
    private void initHistoryList(Gson gson) {

        String key = JZNetContacts.getCurrentUser().getUserLoginName();
        ArrayList<String> listData = new ArrayList<String>();
        String jsonStr = (String) SPUtils.getParam(this, key, "");
        // The stored default is an empty string, which means there is no history; anything else is
        // parsed by Gson as a JSON list.
        if (jsonStr.length() > 0) {
            listData.addAll((List<? extends String>) gson.fromJson(jsonStr, List.class));
        }

        historyListAdapter = new SearchHistoryListAdapter(this);
        historyListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchEdit.setText(historyListAdapter.getData().get(position));
                // Puts the cursor after the filled-in text.
                searchEdit.setSelection(searchEdit.getText().length());
                searchEdit.clearFocus();

                if (isSoftShowing()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                }

                historyListview.setVisibility(View.GONE);
            }
        });
        historyListAdapter.setOnDelBtnClickListener(new SearchHistoryListAdapter.OnDelBtnClickListener() {
            @Override
            public void onDelBtnClick(int position) {
                ArrayList<String> historyData = historyListAdapter.getData();
                // Removes by position, then saves the shortened list and hides the list once it is
                // empty.
                historyData.remove(position);
                String str = gson.toJson(historyData);
                String mkey = JZNetContacts.getCurrentUser().getUserLoginName();
                SPUtils.setParam(JZBDLocationAmendActivity.this, mkey, str);
                historyListAdapter.notifyDataSetChanged();
                if (historyData.size() == 0) {
                    historyListview.setVisibility(View.GONE);
                } else {
                    historyListview.setVisibility(View.VISIBLE);
                }
            }
        });
        historyListAdapter.setData(listData);
        historyListview.setAdapter(historyListAdapter);
    }

    /**
     * The close icon finishes without setting a result, so the caller gets RESULT_CANCELED; the
     * confirm action returns the presenter's current location.
     */
    private void initToolBar() {
        titleTv.setText(getString(R.string.locationAmend));
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.menu_bu_location_amend);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menuItemId = item.getItemId();
                if (menuItemId == R.id.action_sure) {
                    Intent intent = new Intent();
                    intent.putExtra("locationBean", presenter.getLocationBean());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Returns false for every item, including the confirm action.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        jzmap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jzmap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (jzmap != null) {
            // When the map's first child is a Baidu MapView it is destroyed directly, before the
            // wrapper's own onDestroy.
            if (jzmap.getChildAt(0) instanceof MapView) {
                ((MapView) jzmap.getChildAt(0)).onDestroy();
            }
            jzmap.onDestroy();
        }
        presenter.destroy();
        // Unbinding clears the bound view fields, so it has to come after all the map cleanup
        // above.
        bind.unbind();
    }

    @Override
    public void showLoading(String msg) {
        if (progressLayout != null) {
            progressLayout.show(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        // The dialog has a single button whose handler does nothing, so tapping it only closes the
        // dialog.
        new AlertDialog.Builder(this, R.style.DialogStyle).setTitle(title)
                .setMessage(msg).setNegativeButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public void showMessage(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public void initLocation(JZLocationManager locationManager) {
        jzmap.getMap().initLocation(locationManager);
    }

    /**
     * Replaces every marker with one marker at the given location, titled with its name and drawn
     * with the sign_location icon, then zooms to fit; it returns early when the map is not ready.
     */
    @Override
    public void updateLocationMarker(LocationBean location) {
        if (jzmap.getMap() == null) return;
        jzmap.getMap().removeMarkers();
        ArrayList<JZMarker> markers = new ArrayList<>();
        JZMarker baiduMarkerImpl = new JZMarkerBaiduImpl("", location);
        baiduMarkerImpl.setTitle(location.getName());
        baiduMarkerImpl.setIconRes(R.drawable.sign_location);
        markers.add(baiduMarkerImpl);
        jzmap.getMap().addMarkers(markers);
        jzmap.getMap().zoomToSpanWithMaker();
    }

    @Override
    public void moveCamera(JZCameraUpdateOptions option) {
        if (jzmap != null && jzmap.getMap() != null) {
            jzmap.getMap().moveCamera(option);
        }
    }

    /**
     * Fills the place list. If the presenter knows the device's own location, that location is
     * marked; otherwise the camera moves to the first result. With an empty list and no own
     * location the map is left unchanged.
     */
    @Override
    public void setData(List<LocationBean> locationBeans) {
        adapter.setData(locationBeans);
        adapter.notifyDataSetChanged();
        LocationBean locationBean = presenter.getSelfLocation();
        if (locationBean != null) {
            updateLocationMarker(locationBean);
        } else if (locationBeans.size() > 0) {
            presenter.moveToLocation(locationBeans.get(0));
        }
    }

    /**
     * Clears the markers, adds the own location (icon, no title) when it is known, adds the chosen
     * place with its name as title, then asks the presenter to move the camera there.
     */
    @Override
    public void updateMaker(LocationBean locationBean) {
        jzmap.getMap().removeMarkers();
        ArrayList<JZMarker> markers = new ArrayList<>();
        LocationBean location = presenter.getSelfLocation();
        if (location != null) {
            JZMarker myMarker = new JZMarkerBaiduImpl("", location);
            myMarker.setIconRes(R.drawable.sign_location);
            markers.add(myMarker);
        }
        JZMarker baiduMarkerImpl = new JZMarkerBaiduImpl("", locationBean);
        baiduMarkerImpl.setTitle(locationBean.getName());
        markers.add(baiduMarkerImpl);
        jzmap.getMap().addMarkers(markers);
        presenter.moveToLocation(locationBean);
    }

    @Override
    public Context context() {
        return this;
    }

    private void showHistoryList(View view) {
        // Shows the list only when it has entries, so an empty history never opens an empty
        // dropdown.
        if (historyListAdapter.getData().size() > 0) {
            historyListview.setVisibility(View.VISIBLE);
            historyListAdapter.notifyDataSetChanged();
        }
    }

    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The keyboard counts as shown when the visible frame ends above two thirds of the window
        // height. Example: height 1920 gives 1280; a bottom of 1100 returns true, and a bottom of
        // 1920 returns false.
        return screenHeight * 2 / 3 > rect.bottom;
    }

}
