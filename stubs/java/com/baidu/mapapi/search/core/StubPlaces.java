// Stand-in for the Baidu map SDK: the place list the stand-in searches answer from (no map service is reached).
// A run or test fills it with add(); the place where the stand-in location client stands is always in it.
package com.baidu.mapapi.search.core;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubPlaces {
    private static final List<PoiInfo> places = new CopyOnWriteArrayList<>();

    public static void add(PoiInfo place) {
        places.add(place);
    }

    public static void clear() {
        places.clear();
    }

    /** The places added, then the stand-in location's place when a location is set. */
    public static List<PoiInfo> all() {
        List<PoiInfo> all = new ArrayList<>(places);
        BDLocation here = LocationClient.getStubLocation();
        if (here != null) {
            PoiInfo info = new PoiInfo();
            info.name = here.getPoiList() != null && !here.getPoiList().isEmpty()
                    ? here.getPoiList().get(0).getName() : here.getAddrStr();
            info.address = here.getAddrStr();
            info.province = here.getProvince();
            info.city = here.getCity();
            info.area = here.getDistrict();
            info.street = here.getStreet();
            info.location = new LatLng(here.getLatitude(), here.getLongitude());
            all.add(info);
        }
        return all;
    }

    /** Places within radius metres of the point, nearest first. */
    public static List<PoiInfo> near(LatLng point, double radius) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : all()) {
            if (info.location != null && DistanceUtil.getDistance(point, info.location) <= radius) {
                found.add(info);
            }
        }
        Collections.sort(found, (a, b) -> Double.compare(
                DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location)));
        return found;
    }

    /**
     * True when the place's name, address or city holds the keyword, or one of its '$'-separated parts.
     * An empty keyword matches every place.
     */
    public static boolean matches(PoiInfo info, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        for (String part : keyword.split("\\$")) {
            part = part.trim();
            if (!part.isEmpty() && (contains(info.name, part) || contains(info.address, part) || contains(info.city, part))) {
                return true;
            }
        }
        return false;
    }

    /** True when no city is asked for, or the place's city or address names it. */
    public static boolean inCity(PoiInfo info, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String wanted = city.trim();
        return contains(info.city, wanted) || (info.city != null && wanted.contains(info.city) && !info.city.isEmpty())
                || contains(info.address, wanted);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }
}
