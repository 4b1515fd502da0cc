/*
 * Builds round text badges as drawables and prepares photos for display: decoding a file at a
 * reduced size, reading its EXIF rotation and turning the bitmap by that angle. The angle from
 * readPictureDegree can be passed straight to rotatingImageView to stand a photo upright. The
 * badge is a private Drawable whose paints are fixed when it is built and whose circle and text
 * position are worked out from its bounds at each draw.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * 图片处理工具
 */
public class JZImageUtils {

    /**
     * A round badge in bgColor with the text in white, textSize in pixels.
     */
    public static Drawable TextDrawableRound(Context context, String text, int bgColor, int textSize) {
        return TextDrawableRound(text, Color.WHITE, textSize, false, bgColor);
    }

    /**
     * A round badge in bgColor with the text centred in textColor, textSize in pixels. The circle
     * fills the smaller side of the bounds the drawable is given.
     */
    public static Drawable TextDrawableRound(String text, int textColor, int textSize, boolean isBold, int bgColor) {
        return new TextRoundDrawable(text, textColor, textSize, isBold, bgColor);
    }

    /**
     * Decodes the file at a reduced size: level 1 halves each side, level 2 quarters it.
     */
    public static Bitmap compressImageWithPath(String path, int level) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Level 0 or below gives a sample size of 1 (full size); level 1 gives 2 and level 3 gives
        // 8, always a power of two as BitmapFactory expects.
        options.inSampleSize = 1 << Math.max(level, 0);
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The clockwise rotation stored in the file's EXIF orientation: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A file without the tag reads as normal and falls to the default, as do the mirrored
            // orientations, so only the three pure rotations give a non-zero angle.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated, so callers always get a usable angle.
            JZLogUtils.e("JZImageUtils", e);
            return 0;
        }
    }

    /**
     * Returns the bitmap turned clockwise by angle degrees. Angle 0 or a null bitmap returns the
     * bitmap unchanged.
     */
    public static Bitmap rotatingImageView(int angle, Bitmap bitmap) {
        // The modulo also skips 360 and -360; a negative angle such as -90 turns the bitmap
        // counter-clockwise.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled once a new bitmap exists, so the caller must stop using the
        // bitmap it passed in; when createBitmap hands back the same object it is kept alive.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static class TextRoundDrawable extends Drawable {
        private final String text;
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextRoundDrawable(String text, int textColor, int textSize, boolean isBold, int bgColor) {
            // A null text draws an empty badge instead of failing in drawText.
            this.text = text == null ? "" : text;
            bgPaint.setColor(bgColor);
            bgPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            // With centred alignment the x given to drawText is the middle of the text, so the
            // bounds' centre x can be used directly.
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so their mean is the glyph middle's offset
            // from the baseline; with ascent -28, descent 8 and centre 50, the baseline is 50 -
            // (-10) = 60.
            float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Both paints take the alpha so circle and text fade together; it replaces the alpha
            // of the colours set in the constructor.
            bgPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The corners outside the circle stay transparent, so the drawable is never opaque.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
