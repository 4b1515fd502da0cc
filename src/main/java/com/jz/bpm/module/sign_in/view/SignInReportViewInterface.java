/*
 * View contract for the sign-in report screen. It draws location lists on a map, either as points
 * or as titled routes, and can clear those routes. It switches between map, list, indoor and
 * point-of-interest views, shows or hides query condition panels, and shows or hides a loading
 * state.
 */
package com.jz.bpm.module.sign_in.view;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.entities.LocationBean;

import java.util.ArrayList;

public interface SignInReportViewInterface extends JZBaseViewInterface{

    void draw(ArrayList<LocationBean> locationBeans);



    void finish();

    void updataTitle(String title);

    void showListView();

    void hideListView();

    void clearAllRoutes();

    void addRoutes(ArrayList<LocationBean> locationBeans , String title);
    /**
     * Same as the two-argument form but also takes a View to go with the route.
     */
    void addRoutes(ArrayList<LocationBean> locationBeans , String title , View view);

    void showMapView();

    RecyclerView getRecyclerView();

    void setMapListener(JZDefaultCallbackListener jzDefaultCallbackListener);

    void showInDoorView();

    /**
     * Shows a point-of-interest panel at the given latitude and longitude inside the supplied
     * layout; isNav is passed through to the implementation.
     */
    void showPoiView(double latitude, double longitude, View layout , boolean isNav);

    void showQueryCondition();

    void hideQueryCondition();

    void showDetailQueryCondition();

    void showLoading();

    void hideLoading();
}
