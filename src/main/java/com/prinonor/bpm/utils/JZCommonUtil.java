package com.prinonor.bpm.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jz.jpush.GsonUTCDateAdapter;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.start.dataModels.JZUserModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Cipher;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 通用工具类
 */
public class JZCommonUtil {

    private static final String TAG = "JZCommonUtil";

    private static final String UUID_REGEX = "[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}";
    /**
     * The looser id shape the form formulas use, as in RegexUtils callers: lower-case letters and
     * digits in 8-4-4-4-12 groups.
     */
    private static final String UUID2_REGEX = "[0-9a-zA-Z]{8}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{12}";

    /**
     * Hosts of the shared cloud service. Any other server is an independent (private) deployment.
     */
    private static final String[] CLOUD_HOSTS = {
            "cloud.example", "app.platform.example", "uat.platform.example", "test.platform.example",
            "portal.vendor.example", "qiye.vendor.example", "hwuat.vendor.example"};

    /**
     * Report operator captions, as the report templates store them, and their operator codes.
     */
    private static final Map<String, String> REPORT_OPERATORS = new HashMap<>();

    static {
        REPORT_OPERATORS.put("选择", "select");
        REPORT_OPERATORS.put("输入", "input");
        REPORT_OPERATORS.put("等于", "=");
        REPORT_OPERATORS.put("包含", "like");
        REPORT_OPERATORS.put("不包含", "not like");
        REPORT_OPERATORS.put("大于", ">");
        REPORT_OPERATORS.put("小于", "<");
        REPORT_OPERATORS.put("大于等于", ">=");
        REPORT_OPERATORS.put("小于等于", "<=");
        REPORT_OPERATORS.put("不等于", "<>");
        REPORT_OPERATORS.put("数值范围", "range");
        REPORT_OPERATORS.put("时间段", "range");
        REPORT_OPERATORS.put("本年", "ThisYear");
        REPORT_OPERATORS.put("本季度", "ThisQuarter");
        REPORT_OPERATORS.put("本月", "ThisMonth");
        REPORT_OPERATORS.put("本周", "ThisWeek");
        REPORT_OPERATORS.put("上一年", "LastYear");
        REPORT_OPERATORS.put("上一季度", "LastQuarter");
        REPORT_OPERATORS.put("上月", "LastMonth");
        REPORT_OPERATORS.put("上周", "LastWeek");
        REPORT_OPERATORS.put("今天", "Today");
        REPORT_OPERATORS.put("昨天", "Yesterday");
        REPORT_OPERATORS.put("最新...", "Last");
        REPORT_OPERATORS.put("最近...", "Latest");
        REPORT_OPERATORS.put("为空", "empty");
        REPORT_OPERATORS.put("不为空", "notempty");
    }

    private static Gson gson;

    // region 判空 / JSON

    /**
     * False for null, for text that is blank or "null", and for an empty map or collection. Any
     * other object passes.
     */
    public static boolean checkNotNull(Object object) {
        if (object == null) {
            return false;
        }
        if (object instanceof CharSequence) {
            String text = object.toString().trim();
            return text.length() > 0 && !"null".equalsIgnoreCase(text);
        }
        if (object instanceof Map) {
            return !((Map) object).isEmpty();
        }
        if (object instanceof Collection) {
            return !((Collection) object).isEmpty();
        }
        return true;
    }

    /**
     * The shared Gson: nulls are written, HTML characters are not escaped, and dates go through
     * GsonUTCDateAdapter.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (JZCommonUtil.class) {
                if (gson == null) {
                    gson = new GsonBuilder()
                            .disableHtmlEscaping()
                            .serializeNulls()
                            .registerTypeAdapter(Date.class, new GsonUTCDateAdapter())
                            .create();
                }
            }
        }
        return gson;
    }

    /**
     * Builds the model from a map (usually parsed JSON) through a JSON round trip. A null map gives
     * null.
     */
    public static <T> T convertMap2Object(Gson gson, Map map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        return gson.fromJson(gson.toJson(map), clazz);
    }

    /**
     * The model's serialized fields as a map, through a JSON round trip with getGson.
     */
    public static Map<String, Object> dictionaryFromModel(Object model) {
        if (model == null) {
            return null;
        }
        Gson gson = getGson();
        return gson.fromJson(gson.toJson(model), new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * Parses UTF-8 JSON bytes into a map. Data that is not a JSON object gives an empty map.
     */
    public static Map<String, Object> jsonWithData(byte[] data) {
        Map<String, Object> map = null;
        if (data != null) {
            try {
                map = getGson().fromJson(new String(data, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() {
                }.getType());
            } catch (JsonParseException e) {
                JZLogUtils.e(TAG, e);
            }
        }
        return map == null ? new HashMap<String, Object>() : map;
    }

    // endregion

    // region Base64 / 加密

    /**
     * UTF-8 text as Base64 without line breaks. Null gives null.
     */
    public static String base64StringFromText(Context context, String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * The UTF-8 text held in the Base64 string. Null, empty or malformed input gives "".
     */
    public static String textFromBase64String(Context context, String base64String) {
        if (TextUtils.isEmpty(base64String)) {
            return "";
        }
        try {
            return new String(Base64.decode(base64String, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            JZLogUtils.e(TAG, "textFromBase64String", e);
            return "";
        }
    }

    /**
     * Encrypts the UTF-8 text with the Base64 X.509 RSA public key (PKCS#1 padding) and returns the
     * cipher text as Base64 without line breaks.
     */
    public static String RSAEncrypt(String publicKeyStr, String text) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    // endregion

    // region 应用与服务器

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The device id bound to the server's white list (saved by AddServerActivity after a
     * successful bind), or "" when none is bound.
     */
    public static String getDevToken(Context context) {
        Object devToken = SPUtils.getParam(context, "x-ddy-deviceid", "");
        return devToken == null ? "" : devToken.toString();
    }

    /**
     * True when the current server is not one of the shared cloud hosts, i.e. the company runs its
     * own deployment. No server set counts as the cloud.
     */
    public static boolean isIndependentDeployment() {
        String baseUrl = JZNetContacts.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        String host = Uri.parse(baseUrl.trim()).getHost();
        if (host == null) {
            return true;
        }
        for (String cloudHost : CLOUD_HOSTS) {
            if (cloudHost.equalsIgnoreCase(host)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True while the app runs an app opened from the app market, which PositionListActivity and
     * AppDetailActivity record as "isFromAppStore" and each app start clears.
     */
    public static boolean isDadayunMarketApp() {
        Context context = BaseApplication.getContextObject();
        if (context == null) {
            return false;
        }
        return Boolean.TRUE.equals(SPUtils.getParam(context, "isFromAppStore", false));
    }

    /**
     * A contact is internal when its id has the same tenant suffix (see getTargetIdAbbreviation)
     * as the current user's id.
     */
    public static boolean isInternalContact(String contactId) {
        JZUserModel currentUser = JZNetContacts.getCurrentUser();
        if (TextUtils.isEmpty(contactId) || currentUser == null || TextUtils.isEmpty(currentUser.getRongUserId())) {
            return false;
        }
        return getTargetIdAbbreviation(contactId).equals(getTargetIdAbbreviation(currentUser.getRongUserId()));
    }

    /**
     * The tenant suffix of an IM id: the part from the last "@", e.g. "u1@acme" gives "@acme". An
     * id without "@" gives "." and null gives "".
     */
    public static String getTargetIdAbbreviation(String target) {
        if (target == null) {
            return "";
        }
        if (target.contains("@")) {
            return target.substring(target.lastIndexOf("@"));
        }
        return ".";
    }

    // endregion

    // region 校验

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String text) {
        return text != null && text.trim().matches("^1\\d{10}$");
    }

    /**
     * A mobile number as isPhone accepts it, optionally written with "+86" or "86" in front and
     * with spaces or dashes.
     */
    public static boolean isMobile(String text) {
        if (text == null) {
            return false;
        }
        String number = text.replaceAll("[\\s-]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        return isPhone(number);
    }

    /**
     * 6 to 20 characters without whitespace.
     */
    public static boolean isPassword(String text) {
        return text != null && text.matches("^\\S{6,20}$");
    }

    public static boolean isUUID(String text) {
        return text != null && text.trim().matches(UUID_REGEX);
    }

    /**
     * True when the whole text is one field id of the formula form, so a formula that is only a
     * field reference is copied instead of evaluated.
     */
    public static boolean isUUID2(String text) {
        return text != null && text.trim().matches(UUID2_REGEX);
    }

    /**
     * A mainland identity card number: 15 digits, or 17 digits and a check character (digit or X)
     * that matches the weighted sum.
     */
    public static boolean checkValidateIdentityCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.matches("^\\d{15}$")) {
            return true;
        }
        if (!id.matches("^\\d{17}[0-9X]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checkCodes[sum % 11] == id.charAt(17);
    }

    // endregion

    // region 文本与公式

    /**
     * Groups the integer part by thousands and keeps the text's own decimals: "1234567.5" gives
     * "1,234,567.5". Text that is not a number comes back unchanged.
     */
    public static String fmtMicrometer(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        BigDecimal number;
        try {
            number = new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return text;
        }
        DecimalFormat format = new DecimalFormat("#,##0");
        int scale = Math.max(number.scale(), 0);
        format.setMinimumFractionDigits(scale);
        format.setMaximumFractionDigits(scale);
        return format.format(number);
    }

    /**
     * Converts a number written in one radix to another, e.g. ("f", 16, 10) gives "15". Text that
     * is not a number in fromRadix comes back unchanged.
     */
    public static String changeScaleForString(String value, int fromRadix, int toRadix) {
        try {
            return new BigInteger(value, fromRadix).toString(toRadix);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * The operator code for a report operator caption, e.g. "大于等于" gives ">=". A caption with no
     * code, an operator that is already a code, or null gives "".
     */
    public static String getReportOperatorByOperatorName(String operatorName) {
        if (operatorName == null) {
            return "";
        }
        String operator = REPORT_OPERATORS.get(operatorName.trim());
        return operator == null ? "" : operator;
    }

    /**
     * Makes a field value safe inside a quoted formula string: quotes are escaped as \" (which the
     * expression parser keeps as text) and line breaks as \n.
     */
    public static String encodeFieldValueWithValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\"", "\\\"").replace("\r\n", "\\n").replace("\n", "\\n").replace("\r", "\\n");
    }

    /**
     * Reverses encodeFieldValueWithValue.
     */
    public static String decodeFieldValueWithValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\\"", "\"").replace("\\n", "\n");
    }

    /**
     * Full-width punctuation and quotes become their ASCII forms, so the formula parser reads them.
     */
    public static String formatPunctuation(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace("，", ",")
                .replace("。", ".")
                .replace("（", "(")
                .replace("）", ")")
                .replace("【", "[")
                .replace("】", "]")
                .replace("“", "\"")
                .replace("”", "\"")
                .replace("‘", "'")
                .replace("’", "'");
    }

    /**
     * Same conversion as formatPunctuation.
     */
    public static String unicode2Ansi(String text) {
        return formatPunctuation(text);
    }

    /**
     * HTML entities back to characters: &amp;gt; &amp;lt; &amp;quot; &amp;amp; and &amp;nbsp;.
     */
    public static String htmlDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace("&gt;", ">")
                .replace("&lt;", "<")
                .replace("&quot;", "\"")
                .replace("&amp;", "&")
                .replace("&nbsp;", " ");
    }

    /**
     * Restores the tag marks stored formulas and articles encode: "@@@" is "&lt;/", "_@_*" is "/*",
     * "*_@_" is "*&#47;", "_@!@_" and "@!@" are "/". "_@!@_" must go before "@!@".
     */
    public static String htmlJzDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.replace("@@@", "</")
                .replace("_@_*", "/*")
                .replace("*_@_", "*/")
                .replace("_@!@_", "/")
                .replace("@!@", "/");
    }

    /**
     * The last step of turning a stored formula into an evaluable one: HTML tags and /* *&#47;
     * comments are removed, then entities are decoded once more (for double-encoded ones such as
     * "&amp;amp;gt;").
     */
    public static String jzReductionFomulation(String formulation) {
        if (TextUtils.isEmpty(formulation)) {
            return formulation;
        }
        // A tag opens with a letter, '/' or '!' after '<', so decoded comparisons such as
        // "1 < 2 && 3 > 1" are not taken for one.
        String result = formulation.replaceAll("\\<[a-zA-Z/!][^\\u4e00-\\u9fa5^\\<^\\>^\\[^\\]]*\\>", "");
        result = result.replaceAll("\\/\\*(.*?)\\*\\/", "");
        return htmlDecode(result);
    }

    /**
     * Makes a server image address loadable: trims it, gives "//host/..." an http scheme, puts the
     * server address before "/path", turns backslashes into slashes and encodes spaces. Empty text
     * comes back unchanged.
     */
    public static String formatImageUrlString(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url.trim().replace("\\", "/");
        if (result.startsWith("//")) {
            result = "http:" + result;
        } else if (result.startsWith("/") && !TextUtils.isEmpty(JZNetContacts.getBaseUrl())) {
            result = JZNetContacts.getBaseUrl() + result;
        }
        return result.replace(" ", "%20");
    }

    /**
     * Parses the text with the pattern in the time zone (the device's when null). Null when it does
     * not parse.
     */
    public static Date dateFromString(String text, String pattern, TimeZone timeZone) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.parse(text, new ParsePosition(0));
    }

    /**
     * Formats the date with the pattern in the time zone (the device's when null).
     */
    public static String stringFromDate(Date date, String pattern, TimeZone timeZone) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(date);
    }

    // endregion

    // region 尺寸与图片

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * "android.resource://&lt;package&gt;/&lt;resId&gt;".
     */
    public static String drawable2Uri(Context context, int resId) {
        return "android.resource://" + context.getPackageName() + "/" + resId;
    }

    /**
     * "android.resource://&lt;package&gt;/&lt;type&gt;/&lt;name&gt;", e.g. ".../drawable/empty".
     */
    public static String drawable2UriString(Context context, int resId) {
        Resources resources = context.getResources();
        return "android.resource://" + resources.getResourcePackageName(resId) + "/"
                + resources.getResourceTypeName(resId) + "/" + resources.getResourceEntryName(resId);
    }

    /**
     * What Glide should load for the address: an http or https address becomes a GlideUrl, which
     * carries the login token only when it points to the current server's scheme and host; anything
     * else (local or resource addresses) is returned as it is.
     */
    public static Object convert2GlideUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        String token = context == null || !isCurrentServerUrl(url) ? null : TokenUtil.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            headers.addHeader("Authorization", token);
        }
        return new GlideUrl(url, headers.build());
    }

    /**
     * The drawable resource of the icon for a file extension. Unknown types get the unknown-file
     * icon.
     */
    public static int getImageNameWithFileName(String fileType) {
        if (fileType == null) {
            return R.drawable.icon_files_unknow;
        }
        String type = fileType.toLowerCase(Locale.ROOT);
        if (type.contains("doc") || type.equals("wps")) {
            return R.drawable.icon_document_word;
        } else if (type.contains("xls")) {
            return R.drawable.icon_document_excel;
        } else if (type.equals("jpg") || type.equals("jpeg") || type.equals("png") || type.equals("bmp")
                || type.equals("gif") || type.equals("pic") || type.contains("tif")) {
            return R.drawable.icon_document_image;
        } else if (type.equals("txt") || type.equals("rtf")) {
            return R.drawable.icon_document_txt;
        } else if (type.equals("pdf")) {
            return R.drawable.icon_document_pdf;
        } else if (type.contains("ppt")) {
            return R.drawable.icon_document_ppt;
        } else if (type.contains("htm")) {
            return R.drawable.icon_document_html;
        } else if (type.equals("mp3") || type.equals("aif") || type.equals("amr") || type.equals("wav")) {
            return R.drawable.icon_files_music;
        } else if (type.equals("avi") || type.equals("sfw") || type.equals("asf") || type.equals("mov") || type.equals("mpg") || type.contains("rm")) {
            return R.drawable.icon_files_video;
        } else if (type.equals("zip") || type.equals("rar") || type.equals("arj") || type.equals("gz")) {
            return R.drawable.icon_files_zip;
        }
        return R.drawable.icon_files_unknow;
    }

    /**
     * A square imageSize x imageSize icon: a rounded square in backgroundColor (0 leaves it
     * transparent) with the text centred in fontColor, as wide as textScale of the icon at most.
     */
    public static Drawable imageWithBackgroundColor(Context context, int backgroundColor, int fontColor, String text, int imageSize, float textScale) {
        int size = Math.max(imageSize, 1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(backgroundColor);
        float corner = size / 5f;
        canvas.drawRoundRect(new RectF(0, 0, size, size), corner, corner, bgPaint);

        String content = text == null ? "" : text;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(fontColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float maxWidth = size * textScale;
        textPaint.setTextSize(maxWidth / Math.max(content.length(), 1));
        float width = textPaint.measureText(content);
        if (width > maxWidth) {
            textPaint.setTextSize(textPaint.getTextSize() * maxWidth / width);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(content, size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A copy of the picture with the text (one or more lines) written in white at its lower left,
     * sized to the picture's width. Null gives null.
     */
    public static Bitmap addText(Bitmap src, String text) {
        if (src == null) {
            return null;
        }
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        if (TextUtils.isEmpty(text)) {
            return bitmap;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(bitmap.getWidth() / 25f, 12f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        float lineHeight = paint.getFontSpacing();
        String[] lines = text.split("\n");
        float y = bitmap.getHeight() - margin - lineHeight * (lines.length - 1) - paint.getFontMetrics().descent;
        for (String line : lines) {
            canvas.drawText(line, margin, y, paint);
            y += lineHeight;
        }
        return bitmap;
    }

    /**
     * Saves the picture as a JPEG named by the current time in the folder (created if missing).
     * Null when it cannot be written.
     */
    public static File saveBitmap(Bitmap bitmap, String dirPath) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            JZLogUtils.e(TAG, "saveBitmap", e);
            return null;
        }
    }

    /**
     * Downloads the picture (with the app's HTTP client, so the login token goes along) and adds
     * it to the gallery. Emits true when saved, false when the picture could not be read or
     * stored; runs on the scheduler it is subscribed on.
     */
    public static Observable<Boolean> downloadImgAndSaveToAlbum(final Context context, final String url, final String fileName) {
        return Observable.fromCallable(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                Request request = new Request.Builder().url(url).build();
                try (Response response = JZInternetConnecter.getOkHttpClient().newCall(request).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        return false;
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                    if (bitmap == null) {
                        return false;
                    }
                    String title = TextUtils.isEmpty(fileName) ? String.valueOf(System.currentTimeMillis()) : fileName;
                    String saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
                    return saved != null;
                }
            }
        });
    }

    /**
     * Explains why a permission is needed before asking for it: "ok" runs onConfirm (which asks),
     * "cancel" runs onCancel. The dialog cannot be dismissed otherwise.
     */
    public static void showPermissionDescDialog(Context context, String desc, DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setMessage(desc)
                .setCancelable(false)
                .setPositiveButton(R.string.sure, onConfirm)
                .setNegativeButton(R.string.cancel, onCancel)
                .show();
    }

    // endregion

    private static boolean isCurrentServerUrl(String url) {
        String baseUrl = JZNetContacts.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl.trim());
        Uri target = Uri.parse(url);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme());
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            JZLogUtils.e(TAG, e);
            return null;
        }
    }
}
