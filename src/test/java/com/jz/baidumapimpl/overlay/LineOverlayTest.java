package com.jz.baidumapimpl.overlay;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.jz.baidumapimpl.mapview.JZMarkerBaiduImpl;
import com.jz.mapcommon.JZMarker;
import com.jz.mapcommon.model.LocationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Zooming the map to a line of markers.
 */
@RunWith(RobolectricTestRunner.class)
public class LineOverlayTest {

    /**
     * A route of 60 points along latitude 30 whose point 45 lies one degree further north: the
     * camera centres on the box that holds that point too (latitude 30.5), not only the first 29.
     */
    @Test
    public void zoomToSpanTakesInPointsPastTheFirst29OfALongLine() {
        Context context = RuntimeEnvironment.getApplication();
        BaiduMap map = new MapView(context).getMap();
        List<JZMarker> markers = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            LocationBean position = new LocationBean();
            position.setLatitude(i == 45 ? 31 : 30);
            position.setLongitude(120 + i * 0.001);
            markers.add(new JZMarkerBaiduImpl(null, position));
        }
        LineOverlay overlay = new LineOverlay(map);
        overlay.setData(markers);
        overlay.addToMap(context);

        overlay.zoomToSpan();

        assertEquals(30.5, map.getMapStatus().target.latitude, 1e-9);
    }
}
