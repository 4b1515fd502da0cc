/*
 * Common base for the form data models: dictionary() converts the object to a map through
 * JZCommonUtil, and destroy() is an empty hook. The Parcelable support writes nothing, so a plain
 * instance comes back from a parcel empty.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.prinonor.bpm.utils.JZCommonUtil;

import java.util.Map;

/**
 * Description:基类
 */
public class JZBaseModel implements Parcelable {

    public JZBaseModel() {
    }

    public JZBaseModel(Object object) {
    }

    public Map<String, Object> dictionary() {
        return JZCommonUtil.dictionaryFromModel(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Override For Parcelable
    }

    public static final Creator<JZBaseModel> CREATOR = new Creator<JZBaseModel>() {
        @Override
        public JZBaseModel createFromParcel(Parcel in) {
            // The parcel is passed to the Object constructor, which ignores it.
            return new JZBaseModel(in);
        }

        @Override
        public JZBaseModel[] newArray(int size) {
            return new JZBaseModel[size];
        }
    };

    public void destroy() {
    }
}
