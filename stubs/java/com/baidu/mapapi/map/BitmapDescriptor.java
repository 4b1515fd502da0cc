// Stand-in for the Baidu map SDK: an icon for the map, held as a bitmap, a drawable resource or an asset name.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final String assetName;

    BitmapDescriptor(Bitmap bitmap, int resourceId, String assetName) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    /** The bitmap for icons made from a view, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
