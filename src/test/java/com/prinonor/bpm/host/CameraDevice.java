package com.prinonor.bpm.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The host's camera (registered in robolectric.properties): Robolectric's camera that, as a device's does,
 * hands its preview callback a frame whenever it previews and the app has queued a free buffer
 * (addCallbackBuffer). The lens sees a plain grey picture; what a face detector finds in it is up to the
 * detector's stand-in. {@link AppDriver#settle} delivers the frames.
 */
@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {
    private static final Set<CameraDevice> PREVIEWING = new CopyOnWriteArraySet<>();

    /** Buffers of getAddedCallbackBuffers already filled and handed back. */
    private int used;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        PREVIEWING.add(this);
    }

    @Implementation
    @Override
    protected void stopPreview() {
        super.stopPreview();
        PREVIEWING.remove(this);
    }

    @Implementation
    @Override
    protected void release() {
        super.release();
        PREVIEWING.remove(this);
    }

    /** One frame for every previewing camera that has a free buffer. */
    static void deliverFrames() {
        for (CameraDevice camera : PREVIEWING) {
            camera.deliver();
        }
    }

    private void deliver() {
        List<byte[]> buffers = getAddedCallbackBuffers();
        if (used < buffers.size()) {
            byte[] frame = buffers.get(used++);
            Arrays.fill(frame, (byte) 128);
            invokePreviewCallback(frame);
        }
    }

    @Resetter
    public static void reset() {
        PREVIEWING.clear();
    }
}
