package com.prinonor.bpm.functionNavigation.form.presenter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.BaiduMapView;

/**
 * Presenter of the location map (BaiduMapViewImpl). The view draws the target and the current
 * position itself; the presenter sets up the screen's title.
 */
public class BaiduMapPresenter {

    private BaiduMapView baiduMapView;

    public void setBaiduMapView(BaiduMapView baiduMapView) {
        this.baiduMapView = baiduMapView;
    }

    /**
     * setBaiduMapView must be called first.
     */
    public void init() {
        baiduMapView.setTitle(baiduMapView.context().getString(R.string.location));
    }
}
