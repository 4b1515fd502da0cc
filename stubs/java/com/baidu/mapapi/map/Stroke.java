// Stand-in for the Baidu map SDK: the outline (width in pixels, colour) of a filled shape; nothing is drawn, so none is kept.
package com.baidu.mapapi.map;

public final class Stroke {

    public Stroke(int strokeWidth, int color) {
    }
}
