/*
 * Keeps a set of AMap markers in step with the options a subclass supplies. addToMap first removes
 * what it placed before, then asks getOverlayOptions for a fresh list and adds each option,
 * recording the returned Marker. zoomToSpan fits the camera to those recorded markers. Once
 * destroy clears the map reference, addToMap, removeFromMap and zoomToSpan all return early.
 */
package com.jz.amapimpl.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager {
    AMap mAmap = null;
    List<MarkerOptions> mOverlayOptionList = null;
    List<Marker> mMarkerList = null;

    public OverlayManager(AMap amap){
        mAmap = amap;
        if(mOverlayOptionList == null){
            mOverlayOptionList = new ArrayList<>();
        }
        if(mMarkerList == null){
            mMarkerList = new ArrayList<>();
        }
    }

    /**
     * May return null, which addToMap reads as no markers to add.
     */
    public abstract List<MarkerOptions> getOverlayOptions();

    public void destroy(){
        mAmap = null;
        if(mOverlayOptionList != null){
            mOverlayOptionList.clear();
        }
        mOverlayOptionList = null;
    }

    public final void addToMap(){
        if(mAmap == null){
            return;
        }

        // Clearing first keeps repeated addToMap calls from stacking duplicate markers.
        removeFromMap();

        List<MarkerOptions> opts = getOverlayOptions();
        if(opts != null){
            mOverlayOptionList.addAll(opts);
            for(MarkerOptions markerOptions : opts){
                Marker marker = mAmap.addMarker(markerOptions);
                mMarkerList.add(marker);
            }
        }
    }

    public final void removeFromMap(){
        if(mAmap == null){
            return;
        }
        for(Marker marker : mMarkerList){
            marker.remove();
        }
        mOverlayOptionList.clear();
        mMarkerList.clear();
    }


    public void zoomToSpan(){
        if(mAmap == null){
            return;
        }
        // With no recorded markers the camera is left where it is.
        if(mMarkerList.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Marker marker : mMarkerList) {
                builder = builder.include(marker.getPosition());
            }
            // The bounds cover every recorded marker, with 10 pixels of padding inside the map
            // view.
            mAmap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10));
        }
    }
}
