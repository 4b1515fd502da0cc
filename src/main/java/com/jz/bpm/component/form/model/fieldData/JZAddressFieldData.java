/*
 * Keeps an address form field as separate parts: country, province, city, street, detail address,
 * code, and a longitude/latitude pair. setData splits a stored string into these parts and
 * returnViewValue joins them back into the same pipe-separated layout. After setData or setEmpty,
 * the joined value is passed to the inherited saveViewData. initData records the raw starting
 * value, and isChange compares it with the current joined value after the same normalization on
 * both sides.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class JZAddressFieldData extends JZBaseViewData {
    /**
     * Every part starts as an empty string, so returnViewValue never concatenates null even before
     * setData runs.
     */
    private String countries = "";
    private String province = "";
    private String city = "";
    private String street = "";
    private String address = "";
    private String code = "";
    private String lon = "";
    private String lat = "";
    /**
     * Baseline string from initData or setEmpty; only isChange reads it.
     */
    private String oldData = "";
    /**
     * Option lists are reached only through their getters and setters, and each setter stores the
     * caller's list reference rather than a copy.
     */
    private ArrayList<DataSourceBean> dataList = new ArrayList<>();
    private ArrayList<DataSourceBean> provinceList = new ArrayList<>();
    private ArrayList<DataSourceBean> cityList = new ArrayList<>();
    private ArrayList<DataSourceBean> streetList = new ArrayList<>();

    public JZAddressFieldData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener callback) {
        super(formTplDataFieldsBean, callback);
    }

    @Override
    public void onEvent(EventOrder eventOrder) {
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
    }

    /**
     * Parts are taken by position, and a part missing from a short input is left empty,
     * since every part is cleared first.
     */
    public void setData(String newData) {
        try {
            // A null argument throws here, before any part is cleared, so the catch block leaves
            // every part as it was.
            String data = newData.toString().trim();
            // Parts are read by position in the same order returnViewValue writes them: index 0
            // country through index 5 code, then index 6 location.
            String[] list = StringUtil.analysisStringData(data);
            countries = province = city = street = address = code = lon = lat = "";
            if (list.length > 0) {
                countries = list[0];
            }
            if (list.length > 1) {
                province = list[1];
            }
            if (list.length > 2) {
                city = list[2];
            }
            if (list.length > 3) {
                street = list[3];
            }
            if (list.length > 4) {
                address = list[4];
            }
            if (list.length > 5) {
                code = list[5];
            }
            if (list.length > 6) {
                String location = list[6];
                // Longitude and latitude are set only when the location contains a comma and
                // splits into exactly two pieces. For example, "116.4,39.9" gives lon 116.4 and
                // lat 39.9, while "116.4" or "1,2,3" leaves both empty.
                if (location.contains(",")) {
                    String[] lo = StringUtil.analysisStringData(location, ",");
                    if (lo.length == 2) {
                        lon = lo[0];
                        lat = lo[1];
                    }
                }
            }
            // The stored view value is rebuilt from the parts, not copied from the input. For
            // example, a split result of ["A","B"] is saved as "A|B|||||,".
            saveViewData(returnViewValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Object oldData) {
        // Only the baseline is recorded; the parts stay as they are until setData or the setters
        // fill them. A null argument throws.
        this.oldData = oldData.toString();
    }

    @Override
    public boolean isChange() {
        boolean isChange;
        // Both strings get the same three replaceAll passes with an empty replacement, so they
        // reach DataUtil.isChange in the same form along with the field bean.
        String old = StringUtil.replaceAll(oldData, "|", "");
        old = StringUtil.replaceAll(old, ".", "");
        old = StringUtil.replaceAll(old, ",", "");
        String newData = returnViewValue().toString();
        newData = StringUtil.replaceAll(newData, "|", "");
        newData = StringUtil.replaceAll(newData, ".", "");
        newData = StringUtil.replaceAll(newData, ",", "");
        /**
         * 判断控件值是否被修改
         */
        isChange = DataUtil.isChange(newData, old, mFieldsBean);
        if (isChange) {
            LoggerUtil.v("控件值修改", "新值：" + newData + ",原始值：" + old);
        }

        return isChange;
    }

    @Override
    public String returnViewValue() {
        // Six pipes separate the seven parts, and a comma joins lon and lat. With every part
        // empty, the result is "||||||,", the same value setEmpty stores as the baseline.
        String viewValue = countries + "|" + province + "|" + city + "|" + street + "|" + address + "|" + code + "|" + lon + "," + lat;
        return viewValue;
    }

    @Override
    public void setEmpty() {
        // The baseline is set to the layout of an all-empty address, so isChange compares it
        // against an identically empty current value.
        oldData = "||||||,";
        countries = "";
        province = "";
        city = "";
        street = "";
        address = "";
        code = "";
        lon = "";
        lat = "";
        saveViewData(returnViewValue());
    }

    public String getOldData() {
        return oldData;
    }

    public void setOldData(String oldData) {
        this.oldData = oldData;
    }

    public ArrayList<DataSourceBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataSourceBean> dataList) {
        this.dataList = dataList;
    }

    public String getCountries() {
        return countries;
    }

    /**
     * Unlike setData, the single-part setters only assign the field and do not call saveViewData.
     */
    public void setCountries(String countries) {
        this.countries = countries;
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

    /**
     * Reads and writes the same code field as getCode and setCode.
     */
    public String getTextCode() {
        return this.code;
    }

    public void setTextCode(String code) {
        this.code = code;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<DataSourceBean> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(ArrayList<DataSourceBean> provinceList) {
        this.provinceList = provinceList;
    }

    public ArrayList<DataSourceBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<DataSourceBean> cityList) {
        this.cityList = cityList;
    }

    public ArrayList<DataSourceBean> getStreetList() {
        return streetList;
    }

    public void setStreetList(ArrayList<DataSourceBean> streetList) {
        this.streetList = streetList;
    }
}
