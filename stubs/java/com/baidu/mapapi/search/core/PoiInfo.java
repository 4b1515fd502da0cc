// Stand-in for the Baidu map SDK: a point of interest (name, address, city, position) in search results.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public String street;
    public LatLng location;

    public PoiInfo() {
    }
}
