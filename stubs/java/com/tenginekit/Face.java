// Stand-in for TengineKit: face detection; the native detector is not rebuilt.
package com.tenginekit;

import android.content.Context;
import android.graphics.Rect;

import com.tenginekit.model.FaceLandmarkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * detect() reports the faces a run or test has set with setStubResult (none by default), while
 * the detector is initialised. Image.convertCameraYUVData does the real conversion.
 */
public class Face {
    private static AndroidConfig config;
    private static List<Rect> stubFaces = Collections.emptyList();
    private static List<FaceLandmarkInfo> stubLandmarks = Collections.emptyList();

    public static synchronized void init(Context context, AndroidConfig androidConfig) {
        config = androidConfig;
    }

    public static synchronized void release() {
        config = null;
    }

    /** The faces every later detect() finds: one box and one landmark info per face. */
    public static synchronized void setStubResult(List<Rect> faces, List<FaceLandmarkInfo> landmarks) {
        if (faces.size() != landmarks.size()) {
            throw new IllegalArgumentException("one landmark info per face");
        }
        stubFaces = new ArrayList<>(faces);
        stubLandmarks = new ArrayList<>(landmarks);
    }

    public static synchronized FaceDetect detect(byte[] imageData) {
        if (config == null) {
            return new FaceDetect(Collections.<Rect>emptyList(), Collections.<FaceLandmarkInfo>emptyList());
        }
        return new FaceDetect(stubFaces, stubLandmarks);
    }

    public static class FaceDetect {
        private final List<Rect> faces;
        private final List<FaceLandmarkInfo> landmarks;

        FaceDetect(List<Rect> faces, List<FaceLandmarkInfo> landmarks) {
            this.faces = faces;
            this.landmarks = landmarks;
        }

        public int getFaceCount() {
            return faces.size();
        }

        /** The face boxes. */
        public List<Rect> getDetectInfos() {
            return faces;
        }

        public List<FaceLandmarkInfo> landmark2d() {
            return landmarks;
        }

        /** The per-face attribute scores (mouth, eyes, head pose) travel in the landmark infos. */
        public List<FaceLandmarkInfo> attribution() {
            return landmarks;
        }
    }

    /** The camera's orientation and side: the stand-in detector needs neither. */
    public static class Camera {

        public static void setRotation(int ori, boolean isScreenRotate, int outputW, int outputH) {
        }

        public static void switchCamera(boolean back) {
        }
    }

    public static class Image {
        /**
         * Converts an NV21 camera frame (width x height) to BGRA bytes of outWidth x outHeight:
         * turned clockwise by rotation degrees (0, 90, 180, 270), scaled, then mirrored left to
         * right when mirror is set.
         */
        public static byte[] convertCameraYUVData(byte[] data, AndroidConfig.ImageFormat format, int width,
                                                  int height, int outWidth, int outHeight, int rotation,
                                                  boolean mirror) {
            if (format != AndroidConfig.ImageFormat.BGRA) {
                throw new IllegalArgumentException("unsupported output format " + format);
            }
            int turn = ((rotation % 360) + 360) % 360;
            boolean sideways = turn == 90 || turn == 270;
            int turnedWidth = sideways ? height : width;
            int turnedHeight = sideways ? width : height;
            byte[] out = new byte[outWidth * outHeight * 4];
            for (int oy = 0; oy < outHeight; oy++) {
                for (int ox = 0; ox < outWidth; ox++) {
                    int rx = ox * turnedWidth / outWidth;
                    int ry = oy * turnedHeight / outHeight;
                    if (mirror) {
                        rx = turnedWidth - 1 - rx;
                    }
                    int sx;
                    int sy;
                    if (turn == 90) {
                        sx = ry;
                        sy = height - 1 - rx;
                    } else if (turn == 180) {
                        sx = width - 1 - rx;
                        sy = height - 1 - ry;
                    } else if (turn == 270) {
                        sx = width - 1 - ry;
                        sy = rx;
                    } else {
                        sx = rx;
                        sy = ry;
                    }
                    int y = data[sy * width + sx] & 0xff;
                    int uv = width * height + (sy >> 1) * width + (sx & ~1);
                    int v = (data[uv] & 0xff) - 128;
                    int u = (data[uv + 1] & 0xff) - 128;
                    int o = (oy * outWidth + ox) * 4;
                    out[o] = clamp(y + 1.772f * u);
                    out[o + 1] = clamp(y - 0.344f * u - 0.714f * v);
                    out[o + 2] = clamp(y + 1.402f * v);
                    out[o + 3] = (byte) 0xff;
                }
            }
            return out;
        }

        private static byte clamp(float value) {
            return (byte) Math.max(0, Math.min(255, Math.round(value)));
        }
    }
}
