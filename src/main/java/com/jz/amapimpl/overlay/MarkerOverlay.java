/*
 * Turns a list of JZMarker objects into AMap 2D MarkerOptions so that OverlayManager.addToMap can
 * place them on the map. Callers set the markers with setData before calling addToMap, and the
 * list is read afresh each time getOverlayOptions runs.
 */
package com.jz.amapimpl.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.jz.mapcommon.JZMapConstant;
import com.jz.mapcommon.JZMarker;
import com.jz.mapcommon.model.LocationBean;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends OverlayManager{
    /**
     * Held by reference, so changes to the caller's list show up on the next addToMap.
     */
    List<JZMarker> mMarkers;


    public MarkerOverlay(AMap mAmap) {
        super(mAmap);
    }

    public void setData(List<JZMarker> markers){
        mMarkers = markers;
    }

    @Override
    public List<MarkerOptions> getOverlayOptions() {
        if (mMarkers != null) {
            // An empty list gives null, the same as a null list, and addToMap treats that as
            // nothing to add.
            if (mMarkers.size() == 0) {
                return null;
            }
            List<MarkerOptions> options = new ArrayList<>();

            for(int i = 0, len = mMarkers.size(); i < len; i++){
                JZMarker marker = mMarkers.get(i);

                LocationBean locationInfo = marker.getPosition();
                LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());

                MarkerOptions markerOptions = new MarkerOptions();
                // A null or empty name falls back to the address as the marker title.
                if(locationInfo.getName() == null ||
                        locationInfo.getName().equals("")) {
                    markerOptions.title(locationInfo.getAddress());
                }
                else{
                    markerOptions.title(locationInfo.getName());
                }
                // An icon resource of 0 means none was set, so the shared default marker icon is
                // used.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(locationInfo.getIconRes() == 0 ?
                        JZMapConstant.ICON_MARKER : locationInfo.getIconRes())).position(latLng);
                options.add(markerOptions);
            }
            return options;
        }
        return null;
    }
}
