/*
 * Glide bitmap transformation that first circle-crops the image to the requested size and then
 * strokes a ring on the cropped bitmap's canvas. equals, hashCode and updateDiskCacheKey all
 * depend on the ID plus border width and colour. Two instances with the same border therefore
 * count as the same transformation in Glide's memory and disk caches.
 */
package com.prinonor.bpm.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide transform for avatars: crops the image to a circle and draws a ring of the given width and
 * colour on its edge.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    /**
     * Fixed identifier folded into the hash and the disk key so they differ from those of other
     * transformations.
     */
    private static final String ID = "com.prinonor.bpm.common.GlideCircleBorderTransform";

    private final float borderWidth;
    private final int borderColor;
    private final Paint borderPaint;

    public GlideCircleBorderTransform(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Stroke style draws only the ring, so the picture inside stays visible.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // A zero or negative width returns the plain circle crop.
        if (borderWidth <= 0) {
            return circle;
        }
        Canvas canvas = new Canvas(circle);
        float size = Math.min(circle.getWidth(), circle.getHeight());
        // The ring is drawn inside the circle, so its outer edge meets the edge of the image.
        float radius = size / 2f - borderWidth / 2f;
        // Example: a 200-pixel circle with a 4-pixel border gives radius 98, so the stroke covers
        // 96 to 100 pixels from the centre.
        canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, radius, borderPaint);
        // Detaches the bitmap from the canvas before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleBorderTransform)) {
            return false;
        }
        GlideCircleBorderTransform other = (GlideCircleBorderTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // The ID hash is weighted 961, the width bits 31 and the colour 1, so changing either
        // width or colour changes the hash.
        return ID.hashCode() * 31 * 31 + Float.floatToIntBits(borderWidth) * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes: the width as a 4-byte float, then the colour as a 4-byte int, so a
        // different border gives a different disk key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(borderWidth).putInt(borderColor).array());
    }
}
