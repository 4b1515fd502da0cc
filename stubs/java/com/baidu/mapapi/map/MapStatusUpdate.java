// Stand-in for the Baidu map SDK: a camera change, worked out against the current camera and the map's size.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int width, int height);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus apply(MapStatus current, int width, int height) {
        return change.apply(current, width, height);
    }
}
