// Stand-in for the Baidu map SDK: an icon for the map; one made from a view holds its drawing (info windows show it).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    /** The bitmap for icons made from a view, else null. */
    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
