/*
 * Holds three image URL variants. Each setter stores the raw string, and each getter passes it
 * through JZCommonUtil.formatImageUrlString on every read, so the stored and returned values may
 * differ.
 */
package com.prinonor.bpm.start.dataModels;

import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.Serializable;

public class ImageBean implements Serializable {

    /**
     * Starts as an empty string, not null, so a getter called before any setter hands an empty
     * string to the formatter.
     */
    private String Original = "";
    private String Bmiddle = "";
    private String Thumbnail = "";

    public String getOriginal() {
        return JZCommonUtil.formatImageUrlString(Original);
    }

    public void setOriginal(String Original) {
        this.Original = Original;
    }

    public String getBmiddle() {
        return JZCommonUtil.formatImageUrlString(Bmiddle);
    }

    public void setBmiddle(String Bmiddle) {
        this.Bmiddle = Bmiddle;
    }

    public String getThumbnail() {
        return JZCommonUtil.formatImageUrlString(Thumbnail);
    }

    public void setThumbnail(String Thumbnail) {
        this.Thumbnail = Thumbnail;
    }
}
