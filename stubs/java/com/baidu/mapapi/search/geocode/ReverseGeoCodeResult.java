// Stand-in for the Baidu map SDK: the address, its parts and the nearby places found for a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private String address;
    private AddressComponent addressDetail = new AddressComponent();
    private LatLng location;
    private List<PoiInfo> poiList;
    private String sematicDescription;

    public ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, LatLng location,
                         List<PoiInfo> poiList, String sematicDescription) {
        this.address = address;
        this.addressDetail = addressDetail;
        this.location = location;
        this.poiList = poiList;
        this.sematicDescription = sematicDescription;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    /**
     * Holds only province, city, district and street, while the SDK's AddressComponent also has
     * further parts, such as streetNumber.
     */
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
