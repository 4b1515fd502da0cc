/*
 * Opens the scanner screens, asks for camera permission and draws QR code bitmaps, all through
 * static helpers. The main scan entry either opens a plain scanner or, for a field on a subform
 * line, builds lists of unique-code fields, shared values, info captions and matching existing
 * rows, then opens the barcode screen with them. Every scan screen starts with request code 133,
 * so results come back to the caller's onActivityResult under that code. Permission checks report
 * through OnInitPermissionListener, and the logo QR builder uses the rounded-bitmap helper to
 * shape its centre image.
 */
package com.prinonor.bpm.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.prinonor.bpm.customViews.scan.BarCodeScanActivity;
import com.prinonor.bpm.customViews.scan.ScanActivity;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class JZScanUtil {

    /**
     * Set on each call of the two-argument startScan; onNext reads it back when the row query
     * finishes, so it holds whichever field model was passed most recently at that moment.
     */
    public static JZFormFieldCellModel fieldCellModel;

    /**
     * The formulation of the parent subform field is split on "." and must have five parts: index
     * 1 is a commonData key and index 2 its value; index 3 lists unique-code field ids and index 4
     * lists info field ids, both separated by commas. For example "a.k.v.c1,c2.i1" gives
     * commonData {k=v}, unique codes c1 and c2, and info field i1.
     */
    public static void startScan(final Activity activity, JZFormFieldCellModel fieldCellModel) {
        JZScanUtil.fieldCellModel = fieldCellModel;
        // A null model or a line number of zero or less counts as a field outside any subform
        // line, so it gets the plain scanner.
        if (fieldCellModel == null || fieldCellModel.getLineNumber() <= 0) {
            Intent intent = new Intent(activity, ScanActivity.class);
            if (fieldCellModel != null) intent.putExtra("fieldId", JZScanUtil.fieldCellModel.getId());
            activity.startActivityForResult(intent, 133);
        } else {

            final ArrayList<HashMap<String, String>> uniqueCodes = new ArrayList<HashMap<String, String>>();
            final HashMap<String, Object> commonData = new HashMap<String, Object>();
            final ArrayList<HashMap<String, Object>> information = new ArrayList<HashMap<String, Object>>();
            // Without a parent subform field or its formulation, the method returns and no screen
            // is opened.
            if (fieldCellModel.getJzSubFormCellModel() == null ||
                    fieldCellModel.getJzSubFormCellModel().getFatherFieldModel() == null ||
                    TextUtils.isEmpty(fieldCellModel.getJzSubFormCellModel().getFatherFieldModel().getFormulation()))
                return;
            final String[] split = fieldCellModel.getJzSubFormCellModel().getFatherFieldModel().getFormulation().split("\\.");
            // String.split drops trailing empty strings, so "a.b.c.d." yields four parts and the
            // method returns without opening anything.
            if (split == null || split.length != 5)
                return;
            // The comparison value falls back to "" when JZCommonUtil.checkNotNull rejects
            // split[2].
            String comparison = JZCommonUtil.checkNotNull(split[2]) ? split[2] : "";
            final HashMap<String, JZFormFieldCellModel> sameLineFields = fieldCellModel.getSameLineFieldsDic();
            if (!TextUtils.isEmpty(split[1])) {
                commonData.put(split[1], comparison);
            }
            if (split[3].split(",") != null) {
                // Each unique-code id becomes a map with "Id" and "caption"; the caption stays ""
                // when the id is not among the same-line fields.
                String[] uniqueCodeIds = split[3].split(",");
                for (String codeId : uniqueCodeIds) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    String caption = "";
                    if (sameLineFields != null && sameLineFields.containsKey(codeId)) {
                        caption = sameLineFields.get(codeId).getCaption();
                    }
                    map.put("Id", codeId);
                    map.put("caption", caption);
                    uniqueCodes.add(map);
                }
            }
            if (split[4].split(",") != null) {
                final String[] infoIds = split[4].split(",");
                // Info values go into commonData under their field id, but only fields with a
                // non-null caption are added to the information list shown with the scan.
                for (String infoId : infoIds) {
                    if (sameLineFields != null && sameLineFields.containsKey(infoId)) {
                        JZFormFieldCellModel jzFormFieldCellModel = sameLineFields.get(infoId);
                        commonData.put(infoId, jzFormFieldCellModel.getValue());
                        if (jzFormFieldCellModel.getCaption() != null) {
                            HashMap<String, Object> infoMap = new HashMap<String, Object>();
                            infoMap.put("Caption", jzFormFieldCellModel.getCaption());
                            infoMap.put("Value", jzFormFieldCellModel.getValue());
                            information.add(infoMap);
                        }
                    }
                }

                // Existing subform rows are read from the parent field's data source and cast
                // unchecked to subform cell models.
                List<JZSubFormCellModel> models = (List<JZSubFormCellModel>) fieldCellModel.getJzSubFormCellModel().getFatherFieldModel().getRealDataSource();
                // With no existing rows there is nothing to match, so the barcode screen opens at
                // once with an empty subFormIdList.
                if (models == null || models.size() <= 0) {
                    Intent intent = new Intent(activity, BarCodeScanActivity.class);
                    ArrayList<HashMap<String, String>> SubFormIds = new ArrayList<HashMap<String, String>>();
                    intent.putExtra("uniqueCodes", uniqueCodes);
                    intent.putExtra("fieldId", fieldCellModel.getId());
                    intent.putExtra("subFormIdList", SubFormIds);
                    intent.putExtra("commonData", commonData);
                    intent.putExtra("infoList", information);
                    activity.startActivityForResult(intent, 133);
                } else {
                    // Otherwise the rows are filtered and mapped on a new thread, collected into
                    // one list, and the screen is opened on the main thread once that list
                    // arrives.
                    Observable.from(models).filter(new Func1<JZSubFormCellModel, Boolean>() {

                        @Override
                        public Boolean call(JZSubFormCellModel model) {
                            Map<String, Object> dataDic = model.getDataDic();
                            String Action = (String) dataDic.get("Action");
                            // Rows whose Action is "delete" are never offered as matches.
                            if (Action != null && Action.equals("delete")) {
                                return false;
                            }
                            // A row matches when every info field found in both the same-line
                            // fields and the row has the same string value; the loop stops at the
                            // first mismatch.
                            boolean isTrue = true;
                            for (String infoId : infoIds) {
                                if (sameLineFields != null && sameLineFields.containsKey(infoId)) {
                                    if (dataDic.containsKey(infoId)) {
                                        JZFormFieldCellModel jzFormFieldCellModel = sameLineFields.get(infoId);
                                        Object value = jzFormFieldCellModel.getValue();
                                        Object o = dataDic.get(infoId);
                                        if (value != null && o != null) {
                                            isTrue = value.toString().equals(o.toString());
                                        } else if (value != null || o != null) {
                                            isTrue = TextUtils.isEmpty(value == null ? "" : value.toString()) && TextUtils.isEmpty(o == null ? "" : o.toString());
                                        }
                                    }
                                }
                                if (!isTrue) {
                                    break;
                                }
                            }

                            // A row is kept only if at least one unique code field holds a value
                            boolean isNullUnique = true;
                            String[] uids = split[3].split(",");
                            if (uids != null) {
                                for (String uid : uids) {
                                    // Presence alone is not enough: the stored value must also
                                    // pass JZCommonUtil.checkNotNull.
                                    if (dataDic.containsKey(uid)) {
                                        if (JZCommonUtil.checkNotNull(dataDic.get(uid))) {
                                            isNullUnique = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            return isTrue && !isNullUnique;
                        }
                    }).concatMap(new Func1<JZSubFormCellModel, Observable<HashMap<String, String>>>() {
                        @Override
                        public Observable<HashMap<String, String>> call(JZSubFormCellModel jzSubFormCellModel) {
                            // Each kept row becomes a map of "subFormId" plus every unique-code id
                            // the row holds, with null values stored as "". A row "r1" with c1=123
                            // gives {subFormId=r1, c1=123}.
                            return Observable.just(jzSubFormCellModel).map(new Func1<JZSubFormCellModel, HashMap<String, String>>() {
                                @Override
                                public HashMap<String, String> call(JZSubFormCellModel JZSubFormCellModel) {
                                    Map<String, Object> dataDic = JZSubFormCellModel.getDataDic();
                                    String subFormId = JZSubFormCellModel.getId();
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("subFormId", subFormId);
                                    String[] uCodeIds = split[3].split(",");
                                    if (uCodeIds != null) {
                                        for (String id : uCodeIds) {
                                            if (dataDic.containsKey(id)) {
                                                Object o = dataDic.get(id);
                                                map.put(id, o != null ? o.toString() : "");
                                            }
                                        }
                                    }
                                    return map;
                                }
                            });
                        }
                    }).toList().subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<HashMap<String, String>>>() {
                                @Override
                                public void onCompleted() {

                                }

                                // On error the failure is only logged, and no scan screen is
                                // opened.
                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e(getClass().getSimpleName(), e);
                                }

                                // toList emits once with every kept row, and that list may be
                                // empty, so the screen opens even when no row matches.
                                @Override
                                public void onNext(List<HashMap<String, String>> hashMaps) {
                                    ArrayList<HashMap<String, String>> subFormIds = new ArrayList<HashMap<String, String>>();
                                    subFormIds.addAll(hashMaps);
                                    Intent intent = new Intent(activity, BarCodeScanActivity.class);
                                    intent.putExtra("fieldId", JZScanUtil.fieldCellModel.getId());
                                    intent.putExtra("uniqueCodes", uniqueCodes);
                                    intent.putExtra("subFormIdList", subFormIds);
                                    intent.putExtra("commonData", commonData);
                                    intent.putExtra("infoList", information);
                                    activity.startActivityForResult(intent, 133);
                                }
                            });
                }
            }
        }
    }

    /**
     * Plain scanner with the photo album option on and no field id attached.
     */
    public static void startScan(final Activity activity) {
        Intent intent = new Intent(activity, ScanActivity.class);
        intent.putExtra("isShowPhotoAlbum", true);
        activity.startActivityForResult(intent, 133);
    }

    /**
     * The bundle's extras are copied first, so the isShowPhotoAlbum flag set afterwards overrides
     * any value the bundle carried under that key. The result goes to the fragment's
     * onActivityResult.
     */
    public static void startScan(final Fragment fragment, Bundle bundle) {
        Context context = fragment.requireContext();
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("isShowPhotoAlbum", true);
        fragment.startActivityForResult(intent, 133);
    }

    /**
     * When the camera permission is already granted, onSuccess runs at once, on the calling
     * thread. Otherwise a dialog explains that the app will ask for the camera for scanning; the
     * first click listener goes on to the system request and the second reports onError.
     */
    public static void initPermission(final FragmentActivity activity, final OnInitPermissionListener listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onSuccess();
            }
        } else {
            JZCommonUtil.showPermissionDescDialog(activity, "示例应用将向您获取“相机”权限，用于扫一扫功能。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    initPermissionInner(activity, listener);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            });
        }
    }

    /**
     * RxPermissions emits true when the user grants the camera permission; a denial or an error in
     * the stream both end in onError.
     */
    private static void initPermissionInner(final FragmentActivity activity, final OnInitPermissionListener listener) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listener != null) {
                    listener.onError();
                }
            }
        });

    }

    /**
     * google 二维码
     *
     * @param text
     * @param widthPix
     * @param heightPix
     * @return Bitmap
     */
    public static Bitmap createQrCodeImage(String text, int widthPix,
                                           int heightPix) {

        try {
            // Null or empty text yields null and no bitmap.
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }

            // The UTF-8 character set lets non-ASCII text be encoded.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            matrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[widthPix * heightPix];

            // Pixels are laid out row by row at index y * width + x; with a width of 200, point
            // (3,2) lands at index 403. Set modules become opaque black and the rest opaque white.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }

            // ARGB_8888 keeps the full opaque colour values written into the pixel array.
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);

            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);


            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is printed and the method returns null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The logo takes a square of side 2 * (size / 10) at the centre; for a size of 500 that is 100
     * by 100 around (250,250). Error correction level H lets the code still scan with those
     * modules covered.
     */
    public static Bitmap createQRCodeWithLogo(String str, int widthAndHeight, Bitmap src) {
        try {
            int QR_WIDTH = widthAndHeight;
            int QR_HEIGHT = widthAndHeight;
            int scale = 10;
            int IMAGE_HALFWIDTH = QR_WIDTH / scale;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();//设置参数
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置容错等级
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int QR_width = matrix.getWidth();//二维码的宽  
            int QR_height = matrix.getHeight();//二维码的高  
            int x_center = QR_width / 2;//二维码的中点X坐标  
            int y_center = QR_height / 2;//二维码的中点Y坐标  
            Bitmap source = getRoundedCornerBitmap(src, 50);//该Bitmap为logo，实现圆角
            Matrix m = new Matrix();
            // The scale factors stretch the rounded logo to exactly 2 * IMAGE_HALFWIDTH on each
            // side, whatever its original aspect ratio.
            float sx = (float) 2 * IMAGE_HALFWIDTH / source.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / source.getHeight();
            m.setScale(sx, sy);//设置缩放  
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, false);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // The bounds are strict, so with a size of 500 the logo covers x and y from
                    // 201 to 299. The offset maps x = 201 to logo column 1 and x = 299 to column
                    // 99.
                    if (x > x_center - IMAGE_HALFWIDTH && x < x_center + IMAGE_HALFWIDTH
                            && y > y_center - IMAGE_HALFWIDTH
                            && y < y_center + IMAGE_HALFWIDTH) {
                        pixels[y * QR_width + x] = source.getPixel(x - x_center + IMAGE_HALFWIDTH, y - y_center + IMAGE_HALFWIDTH);//在中点位置匹配logo相应的像素点填充到二维码中间
                    } else {
                        if (matrix.get(x, y)) {  //该坐标已被编码为黑色
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        } else {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * A rounded rectangle is drawn as a mask, then the bitmap is drawn over it so that only pixels
     * inside the mask remain. Both corner radii are half the bitmap width, so a square input comes
     * out as a circle. Null input gives null.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = null;
        try {
            Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rounded);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(rect);
            canvas.drawRoundRect(rectF, bitmap.getWidth() / 2,
                    bitmap.getWidth() / 2, paint);
            // SRC_IN keeps source pixels only where the mask has already been drawn, which is why
            // the round rectangle must be painted before the bitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
            output = rounded;
        } catch (OutOfMemoryError e) {
            // When memory runs out, a collection is requested and null is returned.
            System.gc();
        }
        return output;
    }

    /**
     * Callbacks for the camera permission flow: onSuccess once the permission is held, onError on
     * refusal, dismissal of the request or failure.
     */
    public static interface OnInitPermissionListener {
        void onSuccess();

        void onError();
    }

}
