/*
 * Shows a single location on a map and can also offer a navigation menu. getCallingIntent packs a
 * LocationBean and the navigator flag into extras. onCreate reads them back, hands the target
 * point to BaiduMapView and then calls init. The map view follows the activity lifecycle: resume,
 * pause and destroy are all forwarded to it.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.ui.view.BaiduMapViewImpl;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.BaiduMapView;
import com.prinonor.bpm.map.common.model.LocationBean;

public class BaiduMapActivity extends BaseActivity {

    private BaiduMapView baiduMapView;
    private boolean needToNavigator;

    /**
     * locationBean must not be null. The extra keys here must match the ones read back in
     * onCreate.
     */
    public static Intent getCallingIntent(Context mContext, LocationBean locationBean, boolean needToNavigator) {

        Intent intent = new Intent(mContext, BaiduMapActivity.class);
        intent.putExtra("latitude", locationBean.getLatitude());
        intent.putExtra("longitude", locationBean.getLongitude());
        intent.putExtra("address", locationBean.getAddress());
        intent.putExtra("poiName", locationBean.getName());
        intent.putExtra("showNavigator", needToNavigator);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baiduMapView = new BaiduMapViewImpl(this);
        // The layout is inflated with no parent so the same root view can also be passed to
        // setView.
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_baidu_map, null);
        setContentView(inflate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        TextView titleTv = findViewById(R.id.titleTv);
        //向Activity提供ActionBar
        setSupportActionBar(toolbar);
        //不显示ActionBar默认标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //ActionBar获取Home按钮图标并使之可点击
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        titleTv.setText(R.string.location);
        // setView gets the saved state and is called before the target location is set and before
        // init.
        baiduMapView.setView(inflate,this, savedInstanceState);

        LocationBean targetLocationPoint = new LocationBean();
        // Missing extras fall back to latitude and longitude 0 and a null name and address.
        targetLocationPoint.setLatitude(getIntent().getDoubleExtra("latitude", 0));
        targetLocationPoint.setLongitude(getIntent().getDoubleExtra("longitude", 0));
        targetLocationPoint.setName(getIntent().getStringExtra("poiName"));
        targetLocationPoint.setAddress(getIntent().getStringExtra("address"));
        // onCreateOptionsMenu reads this flag; when it is false menu_map is never inflated, so
        // action_navigator cannot be chosen.
        needToNavigator = getIntent().getBooleanExtra("showNavigator", false);
        baiduMapView.setTargetLocation(targetLocationPoint);
        baiduMapView.init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is resumed and paused together with the activity.
        baiduMapView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        baiduMapView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the map view release its resources when the screen is destroyed.
        baiduMapView.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (needToNavigator) {
            getMenuInflater().inflate(R.menu.menu_map, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            //返回按钮
            case android.R.id.home:
                //退回Activity
                this.finish();
                // After finish, control still reaches super.onOptionsItemSelected.
                break;
            case R.id.action_navigator:
                // Returning true consumes the item, so super never sees it.
                baiduMapView.showMapListPopupWindow();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
