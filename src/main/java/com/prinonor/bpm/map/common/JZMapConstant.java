/*
 * Constants shared by the map code: map source identifiers stored in LocationBean, drawable ids
 * for markers, and the defaults for circle overlays.
 */
package com.prinonor.bpm.map.common;

import android.graphics.Color;

import com.prinonor.bpm.R;

public class JZMapConstant {
    public final static String MAP_AMAP = "amap";
    public final static String MAP_BAIDU = "baidu";
    public final static String MAP_GPS = "gps";

    public final static int ICON_LOCATION = R.drawable.jz_map_icon_location_marker;
    public final static int ICON_MARKER = R.drawable.jz_map_icon_gcoding;

    public final static int ICON_TRANSPARENT = R.drawable.jz_map_img_transparent;

    //region 圆形覆盖物
    public static final int RADIUS = 100;
    /**
     * An alpha of 10 out of 255 makes the fill nearly transparent, while the stroke's alpha of 180
     * stays clearly visible.
     */
    public static final int COLOR_FILL = Color.argb(10, 0, 0, 180);
    public final static int COLOR_STROKE = Color.argb(180, 3, 145, 255);
    /**
     * 24-hour date-time pattern, for example 2000-01-02 13:04:05.
     */
    public final static String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";
    //endregion
}
