// Stand-in for TengineKit: detector settings (mode, image format, input and output sizes).
package com.tenginekit;

public class AndroidConfig {
    public enum ImageFormat {
        NV21, BGRA
    }

    boolean cameraMode;
    boolean defaultFunc;
    ImageFormat inputImageFormat;
    int inputWidth;
    int inputHeight;
    int outputWidth;
    int outputHeight;

    public static AndroidConfig create() {
        return new AndroidConfig();
    }

    public AndroidConfig setCameraMode() {
        cameraMode = true;
        return this;
    }

    public AndroidConfig setDefaultFunc() {
        defaultFunc = true;
        return this;
    }

    /** Camera frames: NV21. */
    public AndroidConfig setDefaultInputImageFormat() {
        inputImageFormat = ImageFormat.NV21;
        return this;
    }

    public AndroidConfig setInputImageSize(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        return this;
    }

    public AndroidConfig setOutputImageSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
        return this;
    }
}
