package com.prinonor.bpm.live.ui.bean;

import java.util.List;

/**
 * The recordings of one stream: MediaInfoSet lists the media files, and each one's BasicInfo
 * holds the URL it is played from.
 */
public class VidoeBean {

    private List<MediaInfoSetBean> MediaInfoSet;

    public List<MediaInfoSetBean> getMediaInfoSet() {
        return MediaInfoSet;
    }

    public static class MediaInfoSetBean {

        private BasicInfoBean BasicInfo;

        public BasicInfoBean getBasicInfo() {
            return BasicInfo;
        }
    }

    public static class BasicInfoBean {

        private String MediaUrl;

        public String getMediaUrl() {
            return MediaUrl;
        }
    }
}
