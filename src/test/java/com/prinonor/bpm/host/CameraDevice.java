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
 * <p>
 * The scene before the lens is still between the changes a run or test makes, and the frames of a still
 * scene are all alike: so a camera hands over only the first {@link #FRAMES_PER_SCENE} after its preview
 * starts or the scene changes ({@link #sceneChanged}), then leaves the main looper quiet so settle can end.
 */
@Implements(Camera.class)
public class CameraDevice extends ShadowCamera {
    /** Enough for a detector that wants a few frames in a row of the same scene. */
    static final int FRAMES_PER_SCENE = 5;
    private static final Set<CameraDevice> PREVIEWING = new CopyOnWriteArraySet<>();

    /** Buffers of getAddedCallbackBuffers already filled and handed back. */
    private int used;
    /** Frames of the current scene still to hand over. */
    private int framesLeft;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        framesLeft = FRAMES_PER_SCENE;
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

    /** What stands before the cameras changed (e.g. what the face detector's stand-in finds). */
    public static void sceneChanged() {
        for (CameraDevice camera : PREVIEWING) {
            camera.framesLeft = FRAMES_PER_SCENE;
        }
    }

    /** One frame for every previewing camera that has a free buffer and frames of its scene left. */
    static void deliverFrames() {
        for (CameraDevice camera : PREVIEWING) {
            camera.deliver();
        }
    }

    private void deliver() {
        List<byte[]> buffers = getAddedCallbackBuffers();
        if (framesLeft > 0 && used < buffers.size()) {
            framesLeft--;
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
