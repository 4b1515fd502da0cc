/*
 * Contract for a map screen driven from outside. Lifecycle hooks (init, resume, pause, destroy)
 * are forwarded to it, and setView supplies the view, context and saved state. The caller then
 * sets the title, the actionbar colour, the current and target LocationBean, navigator visibility
 * and a map-list popup, and passes activity results back in.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view_interface;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.map.common.model.LocationBean;

public interface BaiduMapView {
    Context context();

    void showLoading();

    void hideLoading();

    void init();

    void setTitle(String title);

    void setActionbarColor(int color);

    void destroy();

    void resume();

    void pause();

    void setCurrentLocation(LocationBean currentLocation);

    void setTargetLocation(LocationBean targetLocation);

    void showNavigator(boolean show);

    void setView(View view, Context context, Bundle savedInstanceState);

    void showMessage(String str);

    void showMapListPopupWindow();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
