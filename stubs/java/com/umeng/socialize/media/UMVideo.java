// Stand-in for Umeng share SDK: a video to share.
package com.umeng.socialize.media;

public class UMVideo {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UMVideo{" + url + "}";
    }
}
