/*
 * Mutable holder for one place, passed between location, nearby search and display code. Every
 * field stays at zero or null until it is set. uid and position can be written but have no getter
 * here, so this class never reads them back.
 */
package com.jz.bpm.component.function.map.entities;

/**
 * 一个地点：坐标、名称、地址、城市以及来源坐标系等定位信息。
 */
public class LocationBean {

    /**
     * Latitude and longitude are in the coordinate system named by locationForm. Both default to
     * 0.0, which cannot be told apart from a real coordinate.
     */
    private double latitude;
    private double longitude;
    /**
     * name, address and city may each be null when the source did not fill them.
     */
    private String name;
    private String address;
    private String city;
    /**
     * 地图服务的 POI id
     */
    private String uid;
    /**
     * 定位时间 yyyy-MM-dd HH:mm:ss
     */
    private String time;
    /**
     * 定位方向（度）
     */
    private float direction;
    /**
     * 到当前位置的距离(米)，用于附近地点排序
     */
    private double radiu;
    /**
     * 在来源列表中的行号
     */
    private int position;
    /**
     * 坐标系/来源（"baidu"、"amap" 等）
     */
    private String locationForm;
    /**
     * 附带的数据，如附近 POI 列表或报表行
     */
    private Object data;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    /**
     * Defaults to 0 when never set, so unsorted places compare as distance 0.
     */
    public double getRadiu() {
        return radiu;
    }

    public void setRadiu(double radiu) {
        this.radiu = radiu;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLocationForm() {
        return locationForm;
    }

    public void setLocationForm(String locationForm) {
        this.locationForm = locationForm;
    }

    /**
     * Untyped. Callers cast it to what they stored, and a wrong cast fails at runtime with
     * ClassCastException.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
