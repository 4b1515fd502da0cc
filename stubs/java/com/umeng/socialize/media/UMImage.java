// Stand-in for Umeng share SDK: an image to share (a resource, a path or URL, or a file).
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Object source;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String pathOrUrl) {
        source = pathOrUrl;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    @Override
    public String toString() {
        return "UMImage{" + source + "}";
    }
}
