/*
 * Wraps a LocationBean for an image field with a selection flag. The flag starts false and the
 * bean null until set, so check the bean before use.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.prinonor.bpm.map.common.model.LocationBean;

/**
 * <p>
 * Pagemodel 用于表单域Image类型图片地址数据构造
 * <p>
 */
public class FormImageLocationDataModel {
    private LocationBean locationBean;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public LocationBean getLocationBean() {
        return locationBean;
    }

    public void setLocationBean(LocationBean locationBean) {
        this.locationBean = locationBean;
    }
}
