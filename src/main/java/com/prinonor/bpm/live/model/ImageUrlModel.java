package com.prinonor.bpm.live.model;

import java.io.Serializable;

/**
 * The sizes of a head image: original, middle and thumbnail URLs. Serializable because
 * HeadImageModel, which LiveBean carries in intents, holds one.
 */
public class ImageUrlModel implements Serializable {

    private String Original;
    private String Bmiddle;
    private String Thumbnail;

    public String getOriginal() {
        return Original;
    }

    public void setOriginal(String original) {
        Original = original;
    }

    public String getBmiddle() {
        return Bmiddle;
    }

    public void setBmiddle(String bmiddle) {
        Bmiddle = bmiddle;
    }

    public String getThumbnail() {
        return Thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }
}
