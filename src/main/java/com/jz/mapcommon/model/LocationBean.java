/*
 * Carries one place between map screens and through Android Parcels. writeToParcel and the Parcel
 * constructor move thirteen flat fields in one fixed order, and CREATOR rebuilds a bean from that
 * stream. copy duplicates every field, data included, and gives a separate bean whose setters
 * leave the source alone. Fields stay at 0 or null until a setter fills them.
 */
package com.jz.mapcommon.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place as the map layer reports it: coordinates, the address parts, a name (POI or marker
 * title) and locationForm, the coordinate system the numbers are in ("baidu", "amap" or "gps").
 * data may hold the SDK's own location object; it is not copied into a Parcel.
 */
public class LocationBean implements Parcelable {

    /**
     * Degrees, in the system that locationForm names; 0.0 until set.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String locationForm;
    private String time;
    private int radius;
    private int iconRes;
    private Object data;

    public LocationBean() {
    }

    /**
     * Sets only the coordinates; locationForm and the address parts stay null. A null latLng
     * throws NullPointerException.
     */
    public LocationBean(LatLng latLng) {
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    /**
     * A Parcel carries no field names, so these reads must follow writeToParcel step for step; a
     * new field has to go at the same place in both.
     */
    protected LocationBean(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
        address = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        locationForm = in.readString();
        time = in.readString();
        radius = in.readInt();
        iconRes = in.readInt();
    }

    /**
     * Android calls this to rebuild beans from a Parcel and to allocate arrays of them.
     */
    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel in) {
            return new LocationBean(in);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors are inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is two doubles, nine strings, then radius and iconRes: thirteen values in all.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(locationForm);
        dest.writeString(time);
        dest.writeInt(radius);
        dest.writeInt(iconRes);
    }

    /**
     * A field-by-field copy; the converters change the coordinates of the copy only.
     */
    public LocationBean copy() {
        LocationBean bean = new LocationBean();
        bean.latitude = latitude;
        bean.longitude = longitude;
        bean.name = name;
        bean.address = address;
        bean.country = country;
        bean.province = province;
        bean.city = city;
        bean.district = district;
        bean.street = street;
        bean.locationForm = locationForm;
        bean.time = time;
        bean.radius = radius;
        bean.iconRes = iconRes;
        // data is shared, not cloned, so both beans refer to the same object.
        bean.data = data;
        return bean;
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

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocationForm() {
        return locationForm;
    }

    public void setLocationForm(String locationForm) {
        this.locationForm = locationForm;
    }

    /**
     * Time of the fix as the location SDK formats it.
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * 0 when no icon was set: the default marker icon is shown.
     */
    public int getIconRes() {
        return iconRes;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Only name, address, coordinates and locationForm are printed; the other fields are left
        // out.
        return "LocationBean{name='" + name + "', address='" + address + "', latitude=" + latitude
                + ", longitude=" + longitude + ", locationForm='" + locationForm + "'}";
    }
}
