/*
 * Describes a live type: a code, a name and two image links, plus a selection flag that only
 * changes when setSelect is called. It is Serializable, which LiveBean relies on for its liveType
 * field.
 */
package com.prinonor.bpm.live.model;

import java.io.Serializable;

public class LiveTypeModel implements Serializable {
    private String Code;
    private String Name;
    private String ImageUrl;
    private String ImageHorizontalUrl;
    /**
     * The only field given an explicit initial value and the only lowercase name here. It starts
     * unselected.
     */
    private boolean isSelect = false;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getImageHorizontalUrl() {
        return ImageHorizontalUrl;
    }

    public void setImageHorizontalUrl(String imageHorizontalUrl) {
        ImageHorizontalUrl = imageHorizontalUrl;
    }
}
