/*
 * Picks, builds and prepares images for the UI and for uploads. getIconPosition matches a caption
 * against the keyword map from AssetsManager and gives the icon position that matchIcon loads from
 * assets; the fallback is a round text avatar coloured by id. Photos are decoded through
 * getSmallBitmap with sampling. They may then be cropped, JPEG-compressed for upload, or stamped
 * with time and place by addWaterMark and saved. The methods are static and keep no state between
 * calls.
 */
package com.jz.bpm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.component.controller.AssetsManager;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import external.net.yscs.android.square_progressbar.SquareProgressBar;

import org.joda.time.DateTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;

/**
 * 图片工具类：菜单图标匹配、文字头像、图片缩放压缩与水印
 */
public class ImageUtil {

    /**
     * 图标类别：GENERAL 为 assets/icons 下的普通图标，NAVIGATION 为 assets/icons/navigation 下的导航图标
     */
    public enum ICONTYPE {
        GENERAL,
        NAVIGATION
    }

    /**
     * 文字头像的背景色，按 id 的首个十六进制字符每 4 个值取一种
     */
    private static final String[] TEXT_COLORS = {"#F05A5A", "#F77E59", "#FFB909", "#71C22A",
            "#54C8CF", "#596FD7", "#8E74BD", "#29926B"};

    /**
     * 按标题在 icon_map.json 中找图标序号：取标题中出现的最长关键字，找不到返回 -1
     */
    public static int getIconPosition(String caption, Context context) {
        // A null caption or context returns -1, the same as no match, so callers fall back to the
        // text avatar.
        if (StringUtil.isNull(caption) || context == null) {
            return -1;
        }
        Map<String, Integer> map = AssetsManager.getFindIconByCaption(context);
        if (map == null) {
            return -1;
        }
        String useKey = null;
        // The longest key contained in the caption wins: for caption 请假审批 with keys 审批 and 请假审批,
        // the second is used. On equal lengths the first key met in the map's iteration order
        // stays, since only a strictly longer key replaces it.
        for (String key : map.keySet()) {
            if (caption.contains(key) && (useKey == null || key.length() > useKey.length())) {
                useKey = key;
            }
        }
        return useKey == null ? -1 : map.get(useKey);
    }

    /**
     * 显示序号为 iconPosition 的普通图标；-1 时显示标题首字的圆形文字头像，颜色由 id 决定
     */
    public static void matchIcon(ImageView icon, int iconPosition, String title, String id, Context context) {
        matchIcon(context, icon, null, iconPosition, title, id, ICONTYPE.GENERAL);
    }

    /**
     * 显示序号为 iconPosition 的图标；-1 或图标不存在时显示文字头像（text 的前两个字，背景色由 id 决定）。
     * size 为 null 时按控件大小绘制。
     */
    public static void matchIcon(Context context, ImageView icon, ImageSize size, int iconPosition,
                                 String text, String id, ICONTYPE type) {
        if (icon == null || context == null) {
            return;
        }
        // Both -1 and an asset that fails to load end in the text avatar.
        if (iconPosition != -1) {
            Bitmap bitmap = getIconBitmap(context, iconPosition, type);
            if (bitmap != null) {
                icon.setImageBitmap(bitmap);
                return;
            }
        }
        icon.setImageDrawable(getTextDrawable(context, size, text, id));
    }

    /**
     * 从网络或本地地址显示图片
     */
    public static void match(ImageView icon, String url) {
        ImageLoader.getInstance().displayImage(getFileImagUrl(url), icon);
    }

    private static Bitmap getIconBitmap(Context context, int iconPosition, ICONTYPE type) {
        // For position 5 the path is icons/icon_5_2x.png, or
        // icons/navigation/icon_navigation_5_2x.png for NAVIGATION.
        String path = type == ICONTYPE.NAVIGATION
                ? "icons/navigation/icon_navigation_" + iconPosition + "_2x.png"
                : "icons/icon_" + iconPosition + "_2x.png";
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static Drawable getTextDrawable(Context context, ImageSize size, String text, String id) {
        // Null text shows an empty circle; longer text keeps two characters, so 请假审批 shows 请假.
        String showText = text == null ? "" : text;
        if (showText.length() > 2) {
            showText = showText.substring(0, 2);
        }
        TextDrawable.Builder builder = TextDrawable.builder().beginConfig().textColor(Color.WHITE);
        if (size != null) {
            // The font is a third of the shorter side: a 90 by 120 size gives 30.
            builder.fontSize(Math.min(size.getWidth(), size.getHeight()) / 3);
        }
        return builder.endConfig().buildRound(showText, getTextDrawableColorByID(context, id));
    }

    /**
     * 文字头像颜色：id 首个十六进制字符的值除以 4 选 8 种颜色之一，无法识别时取第一种
     */
    public static int getTextDrawableColorByID(Context context, String id) {
        int value = 0;
        if (!StringUtil.isNull(id)) {
            // Example: id a3f0 has first hex digit 10, and index 10 / 4 = 2 gives #FFB909. An
            // empty id or a non-hex first character uses index 0.
            int digit = Character.digit(id.charAt(0), 16);
            if (digit >= 0) {
                value = digit;
            }
        }
        return Color.parseColor(TEXT_COLORS[value / 4 % TEXT_COLORS.length]);
    }

    /**
     * 图片地址转为 ImageLoader 可用的地址：带协议的原样返回，本地绝对路径加 file://，
     * 相对地址接在服务器地址之后
     */
    public static String getFileImagUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.contains("://")) {
            return url;
        }
        // The existence check separates local absolute paths from server paths that also start
        // with a slash, such as /upload/a.png.
        if (url.startsWith("/") && new File(url).exists()) {
            return "file://" + url;
        }
        return GlobalConstant.SERVICE_URL + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * 从图片中间截取最大的正方形
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int edge = Math.min(width, height);
        // A 400 by 300 bitmap gives edge 300 with offsets 50 and 0, cutting equal strips from both
        // long sides.
        return Bitmap.createBitmap(bitmap, (width - edge) / 2, (height - edge) / 2, edge, edge);
    }

    private static String toPath(String url) {
        if (url != null && url.startsWith("file://")) {
            return url.substring("file://".length());
        }
        return url;
    }

    /**
     * 读取原图
     */
    public static Bitmap getBitmap(String url) {
        return BitmapFactory.decodeFile(toPath(url));
    }

    /**
     * 按 480x800 以内的尺寸采样读取图片
     */
    public static Bitmap getSmallBitmap(String url) {
        String path = toPath(url);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills the dimensions into options and allocates no pixels; the
        // second decodes with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // Example: 1920 wide by 2560 high gives heightRatio round(3.2) = 3 and widthRatio
            // round(4.0) = 4, so the sample size is 3.
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // The floor of 1 matters when a ratio rounds to 0: 500 wide by 100 high gives ratios 1 and
        // 0, the minimum is 0, and it becomes 1.
        return Math.max(inSampleSize, 1);
    }

    /**
     * 压缩为 JPEG 流用于上传：质量从 90 起每次降 10，直到不超过 300KB（最低 10）；进度条显示压缩进度
     */
    public static InputStream compressImageToIs(Bitmap image, SquareProgressBar squareProgressBar) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Size is compared in whole kilobytes, so up to 300 KB plus 1023 bytes passes. Once
        // quality reaches 10 the loop stops, even if the stream is still larger.
        while (baos.toByteArray().length / 1024 > 300 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            if (squareProgressBar != null) {
                // Progress follows the quality drop: quality 80 shows 0.2 and quality 10 shows
                // 0.9. After the loop the bar is set to 1.0 either way.
                squareProgressBar.setProgress((100 - quality) / 100.0);
            }
        }
        if (squareProgressBar != null) {
            squareProgressBar.setProgress(1.0);
        }
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Bitmap 转为 JPEG 字节
     */
    public static byte[] Bitmap2BytesJPEG(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 给图片加上当前时间水印，存入 savePath 目录，返回新文件路径；失败返回 null
     */
    public static String addWaterMark(String savePath, String imagePath) {
        return addWaterMark(savePath, imagePath, null);
    }

    /**
     * 给图片加上当前时间与地点（名称或地址）的水印，存入 savePath 目录，返回新文件路径；失败返回 null
     */
    public static String addWaterMark(String savePath, String imagePath, LocationBean locationBean) {
        Bitmap src = getSmallBitmap(imagePath);
        if (src == null) {
            return null;
        }
        // Canvas needs a mutable bitmap and a decoded one may be immutable, so a mutable ARGB_8888
        // copy is made and the source is recycled at once.
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        src.recycle();
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        // Text size is a 24th of the width, e.g. 20 px on a 480 px image. The baseline sits half a
        // text height in from the left edge and up from the bottom.
        float textSize = out.getWidth() / 24f;
        paint.setTextSize(textSize);
        float x = textSize / 2;
        float y = out.getHeight() - textSize / 2;
        // With a location, its name (or its address if the name is empty) takes the bottom line
        // and the time moves up 1.3 text heights. Without one, the time sits at the bottom.
        if (locationBean != null) {
            String place = !StringUtil.isNull(locationBean.getName()) ? locationBean.getName() : locationBean.getAddress();
            if (!StringUtil.isNull(place)) {
                canvas.drawText(place, x, y, paint);
                y -= textSize * 1.3f;
            }
        }
        canvas.drawText(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"), x, y, paint);

        FileUtil.buildFilePath(savePath);
        File file = new File(savePath, UUID.randomUUID().toString() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            out.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            LoggerUtil.e(e);
            return null;
        } finally {
            // Recycled in finally so the pixel memory is freed whether the write succeeds or
            // fails; only the file path is returned.
            out.recycle();
        }
        return file.getAbsolutePath();
    }
}
