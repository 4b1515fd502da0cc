package com.jz.mapcommon;

/**
 * Forward-geocoding query: find the coordinates of an address, searched within a city.
 */
public class JZGeocodeQuery {

    private String address;
    private String city;

    public JZGeocodeQuery(String address, String city) {
        this.address = address;
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }
}
