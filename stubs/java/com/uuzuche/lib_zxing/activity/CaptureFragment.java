// Stand-in for lib_zxing CaptureFragment: no camera; it shows its layout and decodes frames handed to it (decodeFrame, or the image file named by the system property "lib_zxing.frame").
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.view.ViewfinderView;

import java.io.File;

public class CaptureFragment extends Fragment {

    /** System property naming an image file that is decoded as the camera frame when the preview starts. */
    public static final String FRAME_PROPERTY = "lib_zxing.frame";

    private CodeUtils.AnalyzeCallback analyzeCallback;
    /** True while scanning; a result stops it until continuePreview. */
    private boolean previewing;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getArguments() != null ? getArguments().getInt(CodeUtils.LAYOUT_ID, -1) : -1;
        if (layoutId != -1) {
            return inflater.inflate(layoutId, container, false);
        }
        FrameLayout placeholder = new FrameLayout(inflater.getContext());
        placeholder.addView(new ViewfinderView(inflater.getContext(), null));
        return placeholder;
    }

    @Override
    public void onResume() {
        super.onResume();
        previewing = true;
        String framePath = System.getProperty(FRAME_PROPERTY);
        if (!TextUtils.isEmpty(framePath) && new File(framePath).isFile()) {
            final Bitmap frame = BitmapFactory.decodeFile(framePath);
            if (frame != null) {
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        decodeFrame(frame);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        previewing = false;
        super.onPause();
    }

    /**
     * Scans again after a result.
     */
    public void continuePreview() {
        previewing = true;
    }

    /**
     * Decodes one camera frame. A frame with a code stops scanning and reports the code (or the
     * failure if it is empty) to the callback; a frame without one is skipped, as the camera would
     * simply look at the next frame. Returns whether a code was found.
     */
    public boolean decodeFrame(Bitmap frame) {
        if (!previewing || frame == null) {
            return false;
        }
        Result result = CodeUtils.decode(frame);
        if (result == null) {
            return false;
        }
        previewing = false;
        if (analyzeCallback != null) {
            if (TextUtils.isEmpty(result.getText())) {
                analyzeCallback.onAnalyzeFailed();
            } else {
                analyzeCallback.onAnalyzeSuccess(frame, result.getText(), result.getBarcodeFormat() == BarcodeFormat.QR_CODE);
            }
        }
        return true;
    }
}
