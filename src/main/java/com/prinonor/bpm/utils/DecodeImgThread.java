/*
 * Loads a picture file at reduced size and decodes one QR code or barcode from it with ZXing,
 * reporting once through the callback. run calls loadBitmap and then decode, and a null from
 * either step becomes onImageDecodeFailed. decode tries a HybridBinarizer first and a
 * GlobalHistogramBinarizer on the same pixels as a fallback, both with the TRY_HARDER and UTF-8
 * hints.
 */
package com.prinonor.bpm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the QR code or barcode in a picture file. The callers start it on a thread of its own,
 * so the callbacks come on that thread, not on the UI thread.
 */
public class DecodeImgThread extends Thread {

    /**
     * Pictures are scaled down so that their longer side is at most this many pixels.
     */
    private static final int MAX_PICTURE_SIZE = 1600;

    private final String imgPath;
    private final DecodeImgCallback callback;

    public DecodeImgThread(String imgPath, DecodeImgCallback callback) {
        this.imgPath = imgPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null path skips loading and is reported as a failure.
        Bitmap bitmap = imgPath == null ? null : loadBitmap(imgPath);
        if (bitmap == null) {
            callback.onImageDecodeFailed();
            return;
        }
        Result result = decode(bitmap);
        if (result == null) {
            callback.onImageDecodeFailed();
        } else {
            callback.onImageDecodeSuccess(result);
        }
    }

    private static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decodeFile call reads only the picture's size, not its pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles until the longer side fits: 4000x3000 tries 1 (4000), 2 (2000),
        // then 4 (1000), so the picture is decoded at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_PICTURE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, which RGBLuminanceSource turns into brightness values.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
        } catch (NotFoundException e) {
            try {
                // The fallback reads the same luminance source with a whole-image threshold.
                return reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            } catch (NotFoundException e2) {
                return null;
            }
        }
    }

    /**
     * Both methods are called on the decoding thread; a caller has to switch to the UI thread
     * itself.
     */
    public interface DecodeImgCallback {
        void onImageDecodeSuccess(Result result);

        void onImageDecodeFailed();
    }
}
