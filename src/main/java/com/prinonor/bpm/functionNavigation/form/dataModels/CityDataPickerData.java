/*
 * Adapts one label string to the picker's IPickerViewData interface, so a picker lists an entry by
 * calling getPickerViewText; unset text yields null.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * <p>
 * Pagemodel 用于城市数据选择器
 * <p>
 */
public class CityDataPickerData implements IPickerViewData {
    private String text;

    @Override
    public String getPickerViewText() {
        return text;
    }

    public void setPickerViewText(String text) {
        this.text = text;
    }
}
