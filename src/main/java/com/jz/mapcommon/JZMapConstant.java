/*
 * Shared constants for the map providers: type keys, drawable resource ids, overlay colours and a
 * date pattern.
 */
package com.jz.mapcommon;

import android.graphics.Color;

public class JZMapConstant {

    /**
     * JZMapView switches on these keys to choose an implementation.
     */
    public static final String MAP_BAIDU = "baidu";
    public static final String MAP_AMAP = "amap";
    public static final String MAP_GPS = "gps";

    //定位图标
    public static final int ICON_LOCATION = R.drawable.jz_map_icon_location_marker;
    //地图标记图标
    public static final int ICON_MARKER = R.drawable.jz_map_icon_gcoding;
    //透明图标
    public static final int ICON_TRANSPARENT = R.drawable.jz_map_img_transparent;

    /**
     * Alpha 10 of 255, so the fill is almost transparent. The stroke below uses alpha 180.
     */
    public static final int COLOR_FILL = Color.argb(10, 0, 0, 180);
    public static final int COLOR_STROKE = Color.argb(180, 3, 145, 255);
    public static final int RADIUS = 100;

    /**
     * Year-month-day and 24-hour time pattern.
     */
    public static final String DATA_FORMAT = "yyyy-MM-dd HH:mm:ss";

}
