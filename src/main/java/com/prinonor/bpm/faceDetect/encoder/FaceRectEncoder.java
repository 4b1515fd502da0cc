package com.prinonor.bpm.faceDetect.encoder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the viewfinder circle the face has to stay in and a box around each detected face. The
 * results are face rects in frame coordinates (the frame size set by setFrameConfiguration); they
 * are scaled to the overlay's canvas.
 */
public class FaceRectEncoder extends DrawEncoder {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Rect> faces = new ArrayList<>();
    private int frameWidth;
    private int frameHeight;

    public FaceRectEncoder() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(6);
        framePaint.setColor(Color.WHITE);
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(4);
        facePaint.setColor(Color.GREEN);
    }

    @Override
    void setFrameConfiguration(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    @Override
    synchronized void draw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) * 0.4f, framePaint);
        if (frameWidth == 0 || frameHeight == 0) {
            return;
        }
        float scaleX = (float) width / frameWidth;
        float scaleY = (float) height / frameHeight;
        for (Rect face : faces) {
            canvas.drawRect(new RectF(face.left * scaleX, face.top * scaleY,
                    face.right * scaleX, face.bottom * scaleY), facePaint);
        }
    }

    /**
     * Takes a List of Rect; anything else clears the boxes.
     */
    @Override
    synchronized void processResults(Object object) {
        faces.clear();
        if (object instanceof List) {
            for (Object item : (List<?>) object) {
                if (item instanceof Rect) {
                    faces.add((Rect) item);
                }
            }
        }
    }
}
