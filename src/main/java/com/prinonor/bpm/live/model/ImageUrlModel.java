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
}
