// Stand-in for the Baidu map SDK: makes MapStatusUpdates (move, zoom, fit a box) on Web Mercator tile maths.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    private static final double TILE_SIZE = 256;

    public static MapStatusUpdate newMapStatus(final MapStatus status) {
        return new MapStatusUpdate((current, width, height) -> status);
    }

    public static MapStatusUpdate newLatLng(final LatLng target) {
        return new MapStatusUpdate((current, width, height) -> new MapStatus.Builder(current).target(target).build());
    }

    public static MapStatusUpdate zoomTo(final float zoom) {
        return new MapStatusUpdate((current, width, height) -> new MapStatus.Builder(current).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate((current, width, height) -> new MapStatus.Builder(current).zoom(current.zoom + 1).build());
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate((current, width, height) -> new MapStatus.Builder(current).zoom(current.zoom - 1).build());
    }

    /** Centres on the box and takes the largest zoom at which the whole box fits the map view. */
    public static MapStatusUpdate newLatLngBounds(final LatLngBounds bounds) {
        return new MapStatusUpdate((current, width, height) -> {
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoom = Math.min(zoomFor(width, lngFraction), zoomFor(height, latFraction));
            return new MapStatus.Builder(current).target(bounds.getCenter()).zoom((float) zoom).build();
        });
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return 0.5 * Math.log((1 + sin) / (1 - sin));
    }

    private static double zoomFor(int pixels, double fraction) {
        if (fraction <= 0) {
            return Double.MAX_VALUE;
        }
        return Math.log(pixels / TILE_SIZE / fraction) / Math.log(2);
    }
}
