/*
 * Packs an address into a Parcel and rebuilds it on the other side. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, seven strings then two doubles, and
 * CREATOR ties the constructor to Android's unparceling.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An address as the address editor (AddressEditActivity) receives and returns it under the
 * "addressData" extra: the administrative parts, the detailed address, the POI name and the
 * coordinates (0, 0 meaning none).
 */
public class AddressData implements Parcelable {

    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String address;
    private String poiName;
    private double latitude;
    private double longitude;

    /**
     * Starts with every text part null and coordinates 0, 0, which the class treats as no
     * coordinates.
     */
    public AddressData() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AddressData(Parcel in) {
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        address = in.readString();
        poiName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding, removing or reordering a field here needs the same change in the Parcel
        // constructor; otherwise each later value is read into the wrong field, or a string is
        // read where a double was written.
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(address);
        dest.writeString(poiName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * Android finds this through a public static final field named CREATOR, so the name and
     * modifiers must stay as they are.
     */
    public static final Creator<AddressData> CREATOR = new Creator<AddressData>() {
        @Override
        public AddressData createFromParcel(Parcel in) {
            return new AddressData(in);
        }

        @Override
        public AddressData[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill when it reads an
            // array of addresses.
            return new AddressData[size];
        }
    };

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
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

    @Override
    public String toString() {
        // String concatenation prints any null part as "null"; coordinates print as doubles, so an
        // unset position shows 0.0.
        return "AddressData{country=" + country + ", province=" + province + ", city=" + city
                + ", district=" + district + ", street=" + street + ", address=" + address
                + ", poiName=" + poiName + ", latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
