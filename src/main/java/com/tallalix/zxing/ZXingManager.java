/*
 * Entry points for QR work: opening CaptureActivity to scan, drawing a QR code into an ImageView,
 * and decoding one from an image file on a background thread. The scan listener lives in the
 * static ZXingListener, so only the most recent toScanPage call's listener is kept. The Activity
 * overload clears it and the Context overload sets it. Decoding reports only to standard output
 * and returns nothing to the caller.
 */
package com.tallalix.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;

import com.tallalix.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jz.bpm.component.callback.JZValueCallbackListener;

import java.util.Hashtable;

public class ZXingManager {
    public final String TAG = "ZXingManager";

    public static boolean isResolverScan = false;
    public static JZValueCallbackListener ZXingListener;

    /**
     * Keys for telling the caller that a scan finished or that the user went back.
     */
    public static final String KEY_ZXING_SCAN_FINISH = "scan_finish";// 通知调用者扫瞄成功
    public static final String KEY_ZXING_SCAN_BACK = "scan_back";// 通知调用者返回

    // 手动设置二维码的大小
    int QR_WIDTH = 500, QR_HEIGHT = 500;

    // 暴露Activity 手动设置监听
    public static void toScanPage(Activity activity) {
        ZXingListener = null;
        Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
        activity.startActivity(openCameraIntent);
    }

    public static void toScanPage(Context context, JZValueCallbackListener listener) {
        ZXingListener = listener;
        Intent openCameraIntent = new Intent(context, CaptureActivity.class);
        context.startActivity(openCameraIntent);
    }



    /**
     * 生成二维码的图片
     */
    public void createQRImage(String str, ImageView sweepIV, int width, int height) {
        try {
            // The stored size changes only for values other than -1 and 0, so those keep the
            // previous size, 500 at first. A new size also persists for later calls on this
            // instance.
            if (width != -1 && width != 0)
                QR_WIDTH = width;
            if (height != -1 && height != 0)
                QR_HEIGHT = height;
            // The size is updated before this check, so an empty string still changes the stored
            // size but draws nothing.
            if (str == null || "".equals(str) || str.length() < 1) {
                return;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // UTF-8 hint so text outside ASCII is encoded as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix metrix = writer.encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // 创建图片
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];// QR_WIDTH *
            // QR_HEIGHT:横纵，即图片的面积
            // y是图片的高，x是图片的宽
            for (int y = 0; y < QR_HEIGHT; ++y) {
                // Row-major fill. For a 500x500 code, module (x=3, y=2) lands at index 2*500+3 =
                // 1003.
                for (int x = 0; x < QR_WIDTH; ++x) {
                    // 如果有黑块点，记录信息，并涂上相应的颜色
                    if (metrix.get(x, y))
                        pixels[y * QR_WIDTH + x] = Color.BLACK;
                    else
                        pixels[y * QR_WIDTH + x] = Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            // The stride is QR_WIDTH because the pixels array holds exactly QR_WIDTH entries per
            // row.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            sweepIV.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; decoding runs on a new thread and no result is handed back.
     */
    public void getQRCode(final String filePath){
        delay(filePath);
    }
    public void delay(final String filePath){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from decode are logged here. Errors such as OutOfMemoryError are
                    // not Exceptions, so they escape this catch and end the thread.
                    decode(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void decode(String url) {
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        Result rawResult = null;
        try{
          // decodeFile returns null for a missing or unreadable file. getWidth then throws, and
          // the Throwable handler below resets the reader and rethrows.
          Bitmap bitmap = BitmapFactory.decodeFile(url);
          // One int per pixel, so a 1000x800 image needs 800000 ints.
          int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
          bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
          RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
          if (source != null) {
            BinaryBitmap Bbitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
              // A ReaderException means no code was found. It is handled here, so rawResult stays
              // null and the outer catch is not reached.
              rawResult = multiFormatReader.decode(Bbitmap);
            } catch (ReaderException re) {
              re.printStackTrace();
              System.out.println("没有发现二维码");
            }
          }
        }catch(Throwable e){
          // The reader is reset on both the failure path and the normal path below.
          multiFormatReader.reset();
          if (rawResult != null) {
            System.out.println("rawResult.getText()");
          } else {
            System.out.println("扫描失败");
          }
          throw e;
        }
        multiFormatReader.reset();
        if (rawResult != null) {
          System.out.println("rawResult.getText()");
        } else {
          System.out.println("扫描失败");
        }
    }

  /**
   * Wraps a raw camera frame as a luminance source covering the whole frame from left 0, top 0,
   * with no horizontal flip.
   */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
        width,
        height, false);
    return source;
  }
}
