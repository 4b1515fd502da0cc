// Stand-in for TengineKit: detector settings (mode, image format, input and output sizes); the stand-in detector needs none of them.
package com.tenginekit;

public class AndroidConfig {
    public enum ImageFormat {
        BGRA
    }

    public static AndroidConfig create() {
        return new AndroidConfig();
    }

    public AndroidConfig setCameraMode() {
        return this;
    }

    public AndroidConfig setDefaultFunc() {
        return this;
    }

    /** Camera frames: NV21. */
    public AndroidConfig setDefaultInputImageFormat() {
        return this;
    }

    public AndroidConfig setInputImageSize(int width, int height) {
        return this;
    }

    public AndroidConfig setOutputImageSize(int width, int height) {
        return this;
    }
}
