/*
 * Shows a target location on an embedded map, finds the device position once, and offers handoff
 * to external Baidu or Amap navigation. The host calls setView to find and create the map, then
 * setTargetLocation, then init. setView must come before init, and the target must be set before a
 * location fix or a permission refusal, because both paths read it. init wires the presenter, sets
 * up a one-shot location request, and either starts it or asks for permission. LocationSubscriber
 * stops the manager on its first fix and hands that fix to setCurrentLocation, which redraws
 * markers and moves the camera. showMapListPopupWindow later builds navigation URIs from the
 * stored current and target locations, and resume, pause and destroy forward the host lifecycle to
 * the map view.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.presenter.BaiduMapPresenter;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.BaiduMapView;
import com.prinonor.bpm.map.baiduMap.mapview.JZMarkerBaiduImpl;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.JZMapViewBuilder;
import com.prinonor.bpm.map.common.JZMarker;
import com.prinonor.bpm.map.common.listener.JZOnMarkerClickListener;
import com.prinonor.bpm.map.common.model.JZCameraUpdateOptions;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.map.jzMap.JZMapManager;
import com.prinonor.bpm.map.jzMap.util.MapUtil;
import com.prinonor.bpm.map.jzMap.view.JZMapView;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import rx.Subscriber;

public class BaiduMapViewImpl implements BaiduMapView {
    private JZMapView mapView;
    private BaiduMapPresenter presenter;
    private Context mContext;
    /**
     * Destination to display and navigate to; a latitude and longitude that are both 0 count as no
     * location.
     */
    private LocationBean targetLocationBean;
    /**
     * Last device fix, stored by setCurrentLocation; it stays null until a fix arrives, and the
     * navigation sheet refuses to open while it is null.
     */
    private LocationBean currentLocation;
    private boolean isShowNavigator;
    /**
     * Shared by init, the permission callback and LocationSubscriber.onNext, which stops it after
     * the first fix.
     */
    private JZLocationManager locationManager;

    public BaiduMapViewImpl(Context context) {
        mContext = context;
    }

    @Override
    public void setView(View rootView, Context context, Bundle savedInstanceState) {
        mapView = rootView.findViewById(R.id.mapView);
        // The "baidu" key chooses the map provider, the same key init uses to get the location
        // manager.
        mapView.onCreate(context, savedInstanceState, "baidu", JZMapViewBuilder.build());
    }

    @Override
    public void setTargetLocation(LocationBean locationBean) {
        this.targetLocationBean = locationBean;
    }

    @Override
    public void showNavigator(boolean isShow) {
        this.isShowNavigator = isShow;
    }

    @Override
    public void init() {
        presenter = new BaiduMapPresenter();
        // Any marker tap opens that marker's default info window.
        mapView.getMap().setOnMarkerClickListener(new JZOnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(JZMarker marker) {
                mapView.getMap().showDefaultInfoWindow(marker);
                return true;
            }
        });
        presenter.setBaiduMapView(this);
        presenter.init();
        // setOnceLocation(true) asks for a single fix; onNext also stops the manager once a result
        // comes in.
        JZLocationClientBuilder locationClientBuilder = JZLocationClientBuilder.build().setOnceLocation(true);
        locationManager = JZMapManager.getInstance().getLocationManager("baidu");
        locationManager.setBuilder(locationClientBuilder);
        // The map is linked to the location manager before startLocation runs on either permission
        // path.
        mapView.getMap().initLocation(locationManager);
        // If fine location is already granted, locating starts at once. Otherwise an explanatory
        // dialog appears first: its positive button triggers the runtime request, and its negative
        // button goes straight to onNoLocationPermission.
        if (ContextCompat.checkSelfPermission(context(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.startLocation(new LocationSubscriber());
        } else {
            JZCommonUtil.showPermissionDescDialog(context(), "搭搭云将向您获取“定位”权限，用于定位功能。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // mContext must be a FragmentActivity for this cast. Coarse and fine location
                    // are requested together, and RxPermissions emits true only if both are
                    // granted.
                    new RxPermissions((FragmentActivity) mContext).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION).doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted != null && granted) {
                                locationManager.startLocation(new LocationSubscriber());
                            } else {
                                onNoLocationPermission();
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNoLocationPermission();
                }
            });
        }
    }

    /**
     * Fallback without a device position. If the target has coordinates that are not both 0, it
     * becomes the only marker, the map zooms to fit it and its info window opens; otherwise only
     * the not-found string goes to showMessage.
     */
    private void onNoLocationPermission() {
        showMessage(context().getString(R.string.tips_to_enable_location));
        if (targetLocationBean.getLongitude() == 0 && targetLocationBean.getLatitude() == 0) {
            showMessage(mContext.getString(R.string.location_not_found));
        } else {
            ArrayList<JZMarker> markers = new ArrayList<>();
            JZMarkerBaiduImpl jZMarkerBaidu = new JZMarkerBaiduImpl("", targetLocationBean);
            markers.add(jZMarkerBaidu);
            mapView.getMap().addMarkers(markers);
            mapView.getMap().zoomToSpanWithMaker();
            mapView.getMap().showDefaultInfoWindow(jZMarkerBaidu);
        }
    }

    @Override
    public void setCurrentLocation(LocationBean locationBean) {
        // Called once per fix. All markers are removed before the position marker and the target
        // marker are placed, so a repeated call does not stack duplicate target markers.
        currentLocation = locationBean;
        // The icon is set on the caller's bean itself, which is also the stored currentLocation.
        locationBean.setIconRes(R.drawable.jz_map_icon_location_marker);
        mapView.getMap().removeMarkers();
        mapView.getMap().updateLocationMarker(locationBean);
        ArrayList<JZMarker> markers = new ArrayList<>();
        JZMarker jzMarker = null;
        // A target at (0, 0) is treated as missing: markers stays empty, jzMarker stays null, and
        // the camera falls back to the device position below.
        if (targetLocationBean.getLatitude() == 0 && targetLocationBean.getLongitude() == 0) {
            showMessage(mContext.getString(R.string.location_not_found));
        } else {
            jzMarker = new JZMarkerBaiduImpl("", targetLocationBean);
            String name = targetLocationBean.getName();
            // With no name, the address becomes the title. With a name, for example "Depot", the
            // title is "Depot" and the address becomes the marker's extra text.
            if (name == null || name.isEmpty()) {
                jzMarker.setTitle(targetLocationBean.getAddress());
            } else {
                jzMarker.setTitle(name);
                jzMarker.setText(targetLocationBean.getAddress());
            }
            markers.add(jzMarker);
        }
        // addMarkers runs even with an empty list when there is no target.
        mapView.getMap().addMarkers(markers);
        JZCameraUpdateOptions options = new JZCameraUpdateOptions();
        // The camera centres on the target at zoom 18, or on the current position when there is no target.
        options.setCenterLocationBean(jzMarker != null ? targetLocationBean : locationBean);
        options.setZoom(18f);
        mapView.getMap().moveCamera(options);
        // The info window opens only for a real target marker, after the camera has moved.
        if (jzMarker != null) {
            mapView.getMap().showDefaultInfoWindow(jzMarker);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setActionbarColor(int color) {

    }


    @Override
    public Context context() {
        return mContext;
    }

    @Override
    public void resume() {
        mapView.onResume();
    }

    @Override
    public void pause() {
        mapView.onPause();
    }

    @Override
    public void destroy() {
        mapView.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void showMapListPopupWindow() {
        // Both navigation URIs need a start point, so the sheet opens only after a location fix
        // has been stored.
        if (currentLocation == null) {
            ToastControl.showToast(mContext, mContext.getString(R.string.cannot_obtain_current_location));
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popView = inflater.inflate(R.layout.pop_map_list, null);
        View baiduMapTv = popView.findViewById(R.id.baiduMapTv);
        View aMapTv = popView.findViewById(R.id.aMapTv);
        View cancelTv = popView.findViewById(R.id.cancelTv);

        // The bottom sheet offers Baidu, Amap and cancel; each choice dismisses the sheet before
        // doing anything else.
        final BottomSheetDialog popupWindow = new BottomSheetDialog(mContext);
        popupWindow.setContentView(popView);
        popupWindow.show();
        baiduMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent();
                intent.setData(Uri.parse("baidumap://map/direction?origin=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude()
                        + "&destination=" + targetLocationBean.getLatitude() + "," + targetLocationBean.getLongitude() + "&mode=driving"));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastControl.showToast(mContext, mContext.getString(R.string.baidu_map_not_exist));
                } catch (Exception e) {
                    JZLogUtils.e("TAG", e);
                    ToastControl.showToast(mContext, mContext.getString(R.string.open_map_error));
                }
            }
        });
        aMapTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Fresh beans carry only latitude, longitude and coordinate form into
                // MapUtil.converter. The target is labelled as baidu-form coordinates, the current
                // point keeps its own form, and both are converted to the amap form used in the
                // Amap URI.
                LocationBean target = new LocationBean();
                target.setLatitude(targetLocationBean.getLatitude());
                target.setLongitude(targetLocationBean.getLongitude());
                target.setLocationForm("baidu");
                LocationBean t = new LocationBean();
                t.setLatitude(currentLocation.getLatitude());
                t.setLongitude(currentLocation.getLongitude());
                t.setLocationForm(currentLocation.getLocationForm());
                LocationBean current = MapUtil.converter(t, "amap");
                LocationBean target_ = MapUtil.converter(target, "amap");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // slat and slon carry the converted start point, and dlat and dlon the converted
                // destination; the remaining query values are fixed.
                intent.setData(Uri.parse("androidamap://route?sourceApplication=softname&slat=" + current.getLatitude() + "&slon="
                        + current.getLongitude() + "&sname=&dlat=" + target_.getLatitude() + "&dlon=" + target_.getLongitude() + "&dname=&dev=0&t=2"));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // As with Baidu, a missing handler for the androidamap scheme gets its own
                    // message, and other failures are logged.
                    ToastControl.showToast(mContext, mContext.getString(R.string.amap_not_exist));
                } catch (Exception e) {
                    JZLogUtils.e("TAG", e);
                    ToastControl.showToast(mContext, mContext.getString(R.string.open_map_error));
                }
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Receives results from locationManager.startLocation on the paths in init.
     */
    class LocationSubscriber extends Subscriber<LocationBean> {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            showMessage(e.getMessage());
            JZLogUtils.e("TAG", (Exception) e);
        }

        @Override
        public void onNext(LocationBean locationBean) {
            // The manager is stopped before drawing, in addition to setOnceLocation(true), so the
            // map is redrawn from the first fix.
            locationManager.stop();
            setCurrentLocation(locationBean);
        }
    }
}
