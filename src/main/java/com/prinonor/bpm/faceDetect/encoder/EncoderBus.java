package com.prinonor.bpm.faceDetect.encoder;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the frame size, the detection results and the overlay's draw passes to every registered
 * DrawEncoder, in the order they were registered.
 */
public class EncoderBus {

    private static EncoderBus instance;

    private final List<DrawEncoder> encoders = new ArrayList<>();

    public static synchronized EncoderBus GetInstance() {
        if (instance == null) {
            instance = new EncoderBus();
        }
        return instance;
    }

    public synchronized void Registe(DrawEncoder encoder) {
        if (!encoders.contains(encoder)) {
            encoders.add(encoder);
        }
    }

    public synchronized void clear() {
        encoders.clear();
    }

    public synchronized void onSetFrameConfiguration(int width, int height) {
        for (DrawEncoder encoder : encoders) {
            encoder.setFrameConfiguration(width, height);
        }
    }

    public synchronized void onProcessResults(Object object) {
        for (DrawEncoder encoder : encoders) {
            encoder.processResults(object);
        }
    }

    /**
     * A null canvas (the view is not drawing) is skipped.
     */
    public synchronized void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        for (DrawEncoder encoder : encoders) {
            encoder.draw(canvas);
        }
    }
}
