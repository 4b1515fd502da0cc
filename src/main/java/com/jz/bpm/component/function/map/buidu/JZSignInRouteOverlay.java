/*
 * Draws a Baidu driving route that uses the asset icon Icon_line_node.png for both its start and
 * its end marker, overriding the overlay's own markers.
 */
package com.jz.bpm.component.function.map.buidu;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;

public class JZSignInRouteOverlay extends DrivingRouteOverlay {

    public JZSignInRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // The asset is loaded again on every call.
        return BitmapDescriptorFactory.fromAsset("Icon_line_node.png");

    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromAsset("Icon_line_node.png");
    }
}
