package com.prinonor.bpm.functionNavigation.form.dataModels;

/**
 * The parsed value of an address field. The value is text of the form
 * "country|province|city|district|street|poi_(poiName)_poi|latitude,longitude", as the form
 * writes it after the address editor returns; coordinates are kept as text.
 */
public class JZFormAddressDataModel {

    private String fieldCaption;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String poiName;
    private String latitude = "";
    private String longitude = "";

    /**
     * Parses an address field value. Returns false, with every part cleared (coordinates to ""),
     * when the value is null or not in the address form; true when it was read.
     */
    public boolean setUpWithAddressFieldValue(Object value) {
        country = province = city = district = street = poiName = null;
        latitude = longitude = "";
        if (value == null) {
            return false;
        }
        String[] parts = value.toString().split("\\|", -1);
        if (parts.length < 7) {
            return false;
        }
        country = part(parts[0]);
        province = part(parts[1]);
        city = part(parts[2]);
        district = part(parts[3]);
        street = part(parts[4]);
        String poi = parts[5];
        if (poi.startsWith("poi_(") && poi.endsWith(")_poi")) {
            poi = poi.substring("poi_(".length(), poi.length() - ")_poi".length());
        }
        poiName = part(poi);
        // The longitude follows the last comma; anything before it is the latitude.
        String coordinates = parts[6];
        int comma = coordinates.lastIndexOf(',');
        if (comma >= 0) {
            latitude = coordinates.substring(0, comma).trim();
            longitude = coordinates.substring(comma + 1).trim();
        } else {
            latitude = coordinates.trim();
            longitude = "";
        }
        return true;
    }

    /** A part written from a missing value ("null") counts as empty. */
    private static String part(String text) {
        return text == null || "null".equals(text) ? "" : text;
    }

    /**
     * The address as shown: province, city, district and street run together; null before a
     * value was read.
     */
    public String getAddress() {
        if (province == null) {
            return null;
        }
        return province + city + district + street;
    }

    public String getFieldCaption() {
        return fieldCaption;
    }

    public void setFieldCaption(String fieldCaption) {
        this.fieldCaption = fieldCaption;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
