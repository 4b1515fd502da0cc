// Stand-in for Umeng share SDK: a piece of music to share.
package com.umeng.socialize.media;

public class UMusic {
    private final String url;

    public UMusic(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UMusic{" + url + "}";
    }
}
