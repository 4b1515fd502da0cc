// Stand-in for the Baidu location SDK: one location fix; the stand-in LocationClient fills it from the location a run or test sets.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    private int locType;
    private double latitude;
    private double longitude;
    /**
     * Radius, speed and satellite count have no setter here, so every fix reports 0 for them,
     * while the Baidu SDK fills them from the positioning result.
     */
    private float radius;
    private float direction = -1;
    private float speed;
    private int satelliteNumber;
    private String time;
    private Address address = new Address(null, null, null, null, null, null);
    private String semaAptag;
    private List<Poi> poiList;

    public BDLocation() {
    }

    public BDLocation(BDLocation other) {
        locType = other.locType;
        latitude = other.latitude;
        longitude = other.longitude;
        radius = other.radius;
        direction = other.direction;
        speed = other.speed;
        satelliteNumber = other.satelliteNumber;
        time = other.time;
        address = other.address;
        semaAptag = other.semaAptag;
        poiList = other.poiList == null ? null : new ArrayList<>(other.poiList);
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** Heading in degrees clockwise from north, -1 when unknown. */
    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    /** Time of the fix, "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddr(Address address) {
        this.address = address == null ? new Address(null, null, null, null, null, null) : address;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    /** The location described in words, e.g. "在某大厦附近". */
    public String getSemaAptag() {
        return semaAptag;
    }

    public void setLocationDescribe(String describe) {
        this.semaAptag = describe;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<Poi> poiList) {
        this.poiList = poiList;
    }
}
