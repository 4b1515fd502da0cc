package com.prinonor.bpm.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.prinonor.bpm.utils.control.ToastControl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * 文件读写与打开
 */
public class JZFileUtils {

    private static final String TAG = "JZFileUtils";

    private static JZFileUtils instance;
    private final Context context;

    private JZFileUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static JZFileUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (JZFileUtils.class) {
                if (instance == null) {
                    instance = new JZFileUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * Java-serializes the object into the file; an absolute name is used as the path, any other
     * name is a file in the app's files dir. Saving null deletes the file.
     */
    public boolean saveObject(String name, Object object) {
        File file = getFile(name);
        if (object == null) {
            return !file.exists() || file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            JZLogUtils.e(TAG, "saveObject " + name, e);
            return false;
        }
    }

    /**
     * The object saved under the name, or null when there is none or it cannot be read back.
     */
    public Object getObject(String name) {
        File file = getFile(name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            JZLogUtils.e(TAG, "getObject " + name, e);
            return null;
        }
    }

    /**
     * The asset's text as UTF-8, or "" when it cannot be read.
     */
    public String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            JZLogUtils.e(TAG, "getFromAssets " + fileName, e);
            return "";
        }
    }

    /**
     * The asset decoded as an image, or null when it is missing.
     */
    public Bitmap getImageFromAssetsFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            JZLogUtils.e(TAG, "getImageFromAssetsFile " + fileName, e);
            return null;
        }
    }

    public static void openFile(Context context, File file) {
        openFile(context, file, file == null ? null : file.getName());
    }

    /**
     * Opens the file in another app chosen by the type of fileFullName's extension (the file's own
     * name when fileFullName is empty). A folder opens as a folder. Without a matching app a toast
     * says so.
     */
    public static void openFile(Context context, File file, String fileFullName) {
        if (context == null || file == null || !file.exists()) {
            ToastControl.showToast(context, "文件不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = OpenFileUtil.getUri(context, intent, file);
        String mimeType;
        if (file.isDirectory()) {
            mimeType = "resource/folder";
        } else {
            mimeType = getMimeType(TextUtils.isEmpty(fileFullName) ? file.getName() : fileFullName);
        }
        intent.setDataAndType(uri, mimeType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(Intent.createChooser(intent, null).addFlags(intent.getFlags()));
        } catch (ActivityNotFoundException e) {
            JZLogUtils.e(TAG, e);
            ToastControl.showToast(context, "没有可以打开该文件的应用");
        }
    }

    private static String getMimeType(String fileName) {
        String extension = "";
        int index = fileName.lastIndexOf('.');
        if (index >= 0) {
            extension = fileName.substring(index + 1).toLowerCase(Locale.ROOT);
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType == null ? "*/*" : mimeType;
    }

    private File getFile(String name) {
        File file = new File(name);
        return file.isAbsolute() ? file : new File(context.getFilesDir(), name);
    }
}
