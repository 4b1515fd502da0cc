package com.prinonor.bpm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.start.dataModels.JZUserModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 本地文件管理
 * Every path lives under the app's "Documents" folder (filesDir/Documents):
 * <pre>
 * Documents/rememberedUsers                       remembered users (base64 JSON)
 * Documents/serverUrlData                         server list (base64 JSON)
 * Documents/PublicTempFiles/                      temp files of no particular user
 * Documents/&lt;tenant&gt;/Users/&lt;user&gt;/             UserDir, per logged in user
 *     userConfiguration                           user settings map
 *     downloadFinish                              finished downloads list
 *     Attachments/  Temp/  FormTemplates/
 * </pre>
 * Object files hold one Java-serialized object each. The per-user paths stay "" until initDirs
 * runs with a user that has a tenant and a login name.
 */
public class JZFilesManager {

    private static final String TAG = "JZFilesManager";
    private static final String DOCUMENTS = "Documents";

    private static JZFilesManager instanse;
    private Context context;

    public String RemeberedUsersFilePath = "";
    public String serverUrlDataPath = "";
    public String PublicTempFilesDir = "";

    public String UserDir = "";
    public String UserConfigurationFilePath = "";
    public String DownloadFinishPlistFilePath = "";
    public String AttachmentsDir = "";
    public String TempDir = "";
    public String FormTemplateDir = "";

    private JZFilesManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initDirs(this.context);
    }

    public static JZFilesManager getInstanse(Context context) {
        if (instanse == null) {
            synchronized (JZFilesManager.class) {
                if (instanse == null) {
                    instanse = new JZFilesManager(context);
                }
            }
        }
        return instanse;
    }

    public static JZFilesManager getInstanse() {
        return getInstanse(BaseApplication.getContextObject());
    }

    /**
     * Sets the shared paths and, for the current user, the per-user ones, creating the folders.
     * Call again after a login so the paths follow the new user.
     */
    public void initDirs(Context context) {
        RemeberedUsersFilePath = getPathForDocuments(context, "rememberedUsers");
        serverUrlDataPath = getPathForDocuments(context, "serverUrlData");
        PublicTempFilesDir = makeDir(getPathForDocuments(context, "PublicTempFiles"));

        JZUserModel user = JZNetContacts.getCurrentUser();
        String tenantName = user == null ? null : user.getTenantLoginName();
        String userName = user == null ? null : user.getUserLoginName();
        if (TextUtils.isEmpty(tenantName) || TextUtils.isEmpty(userName)) {
            UserDir = "";
            UserConfigurationFilePath = "";
            DownloadFinishPlistFilePath = "";
            AttachmentsDir = "";
            TempDir = "";
            FormTemplateDir = "";
            return;
        }
        // Same layout as the "<tenant>/Users/<user>" folders the login screens delete.
        UserDir = makeDir(getPathForDocuments(context, String.format("%s/Users/%s", tenantName, userName)));
        UserConfigurationFilePath = UserDir + File.separator + "userConfiguration";
        DownloadFinishPlistFilePath = UserDir + File.separator + "downloadFinish";
        AttachmentsDir = makeDir(UserDir + File.separator + "Attachments");
        TempDir = makeDir(UserDir + File.separator + "Temp");
        FormTemplateDir = makeDir(UserDir + File.separator + "FormTemplates");
    }

    /**
     * The object stored in the file, or null when the path is empty, the file is missing or it
     * cannot be read back.
     */
    public Object readObject(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            JZLogUtils.e(TAG, "readObject " + path, e);
            return null;
        }
    }

    /**
     * Java-serializes the object into the file, creating its folders. False on an empty path or a
     * failed write.
     */
    public boolean writeToFile(String path, Object object) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        makeParentDir(file);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            JZLogUtils.e(TAG, "writeToFile " + path, e);
            return false;
        }
    }

    /**
     * Writes the raw bytes into the file, creating its folders.
     */
    public boolean writeToFile(String path, byte[] data) {
        if (TextUtils.isEmpty(path) || data == null) {
            return false;
        }
        File file = new File(path);
        makeParentDir(file);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            JZLogUtils.e(TAG, "writeToFile " + path, e);
            return false;
        }
    }

    /**
     * Writes the raw bytes as dir/name and returns that path, or null when the write fails.
     */
    public String writeToFile(String dir, String name, byte[] data) {
        String path = getPathForDocuments(context, name, dir);
        return writeToFile(path, data) ? path : null;
    }

    /**
     * Streams a download response into targetPath. The download manager is told the length, each
     * received chunk (it updates the file's progress and the delegate) and the end of the file. A
     * failed response or write removes the partial file and is reported as failed.
     */
    public boolean writeToFileProgress(String targetPath, Call call, Response response, JZFilesDownloadManage.JZFilesDownloadDelegate delegate) {
        JZFilesDownloadManage manage = JZFilesDownloadManage.sharedFilesDownloadManage(context);
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null || TextUtils.isEmpty(targetPath)) {
            JZLogUtils.e(TAG, "download failed: " + response.code() + " " + targetPath);
            response.close();
            if (delegate != null) {
                delegate.updateCellProgress(call);
            }
            manage.requestFailed(call);
            return false;
        }
        Map<String, Object> headers = new HashMap<>();
        headers.put("Content-Length", String.valueOf(body.contentLength()));
        manage.request(call, headers);

        File file = new File(targetPath);
        makeParentDir(file);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                manage.request(call, (long) len);
            }
        } catch (IOException e) {
            JZLogUtils.e(TAG, "writeToFileProgress " + targetPath, e);
            removeItemAtPath(targetPath);
            if (delegate != null) {
                delegate.updateCellProgress(call);
            }
            manage.requestFailed(call);
            return false;
        }
        manage.requestFinished(call);
        return true;
    }

    /**
     * Deletes the file or the whole folder at the path.
     */
    public boolean removeItemAtPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    // region static helpers

    /**
     * Documents/name.
     */
    public static String getPathForDocuments(Context context, String name) {
        return getDocumentsDir(context) + File.separator + name;
    }

    /**
     * dir/relativePath.
     */
    public static String getPathForDocuments(String relativePath, String dir) {
        return dir + File.separator + relativePath;
    }

    /**
     * folderPath/fileName, creating the folder.
     */
    public static String getPathForDocuments(Context context, String fileName, String folderPath) {
        makeDir(folderPath);
        return folderPath + File.separator + fileName;
    }

    public static boolean isExistFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Deletes a folder (or file) with everything in it. A relative path is taken under Documents,
     * so "tenant/Users/user" removes that user's files. An empty path deletes nothing.
     */
    public static boolean deleteAllForDocumentsDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.isAbsolute()) {
            Context context = BaseApplication.getContextObject();
            if (context == null) {
                return false;
            }
            file = new File(getDocumentsDir(context), path);
        }
        return deleteRecursively(file);
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean deleteDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteRecursively(new File(path));
    }

    /**
     * A folder for files other apps write into, such as camera shots and crops: the app's external
     * cache when storage is mounted, else its internal cache.
     */
    public static String createRootPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return makeDir(dir.getAbsolutePath());
    }

    /**
     * Creates the empty file and its folders if missing. False when it cannot be created.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        makeParentDir(file);
        try {
            return file.createNewFile();
        } catch (IOException e) {
            JZLogUtils.e(TAG, "createFile " + file, e);
            return false;
        }
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    /**
     * Size in bytes of the file, or of everything in the folder; 0 when missing.
     */
    public static long fileSizeAtPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    /**
     * 1023 gives "1023B", 1536 gives "1.50KB", 1048576 gives "1.00MB".
     */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Saves the bitmap as dir/fileName, JPEG unless the name ends in ".png". Returns the path, or
     * null when the bitmap is null or the write fails.
     */
    public static String saveToDiskWithImage(String dir, String fileName, Bitmap bitmap) {
        if (bitmap == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        File file = new File(makeDir(dir), fileName);
        Bitmap.CompressFormat format = fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            JZLogUtils.e(TAG, "saveToDiskWithImage " + file, e);
            return null;
        }
    }

    // endregion

    private static String getDocumentsDir(Context context) {
        return makeDir(new File(context.getFilesDir(), DOCUMENTS).getAbsolutePath());
    }

    private static String makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    private static void makeParentDir(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    private static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
