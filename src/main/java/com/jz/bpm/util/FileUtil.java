/*
 * Builds and checks the app's folders under external storage, creates, reads, sizes, deletes and
 * renames files, and caches bitmaps as files. The path getters join the external storage root with
 * folder names from GlobalConstant. buildBaseFilePath creates the same folders those getters point
 * to. Renaming keeps a file in its current directory, and can produce numbered copy names such as
 * "name 1", "name 2" until a free path is found. Most failures are logged or printed and turned
 * into false, null, an empty string or zero, not thrown.
 */
package com.jz.bpm.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.jz.bpm.common.config.GlobalConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 文件工具类
 *
 */
public class FileUtil {

    /**
     * The constant is appended directly to the root path, so its own leading separator decides the
     * final path.
     */
    public static String getDownLoadPath() {
        return Environment.getExternalStorageDirectory() + GlobalConstant.Download;
    }

    public static String getCachePath() {
        return Environment.getExternalStorageDirectory() + GlobalConstant.Cache;
    }

    public static String getAudioPath() {
        return Environment.getExternalStorageDirectory() + GlobalConstant.Audio;
    }

    public static File getAPPCacheFile(Context mContext) {
        return mContext.getCacheDir();
    }

    /**
     * The root app folder is created first, then the download, cache and audio folders returned by
     * the getters above.
     */
    public static void buildBaseFilePath() {
        buildFilePath(Environment.getExternalStorageDirectory() + "/PELVEFEN");

        buildFilePath(Environment.getExternalStorageDirectory() + GlobalConstant.Download);
        buildFilePath(Environment.getExternalStorageDirectory() + GlobalConstant.Cache);
        buildFilePath(Environment.getExternalStorageDirectory() + GlobalConstant.Audio);
    }

    public static String getAbsolutePath(String fileName) {
        return Environment.getExternalStorageDirectory() + fileName;
    }

    public static void initFile(String path) {
        buildFilePath(path);
    }

    /**
     * 通过文件名获得文件后缀
     */
    public static String getFileTypeByFileName(String fileName) {
        String type = "";
        try {
            try {
                // The pattern matches a trailing run that starts with a character other than slash
                // or dot, followed by word characters. The last match in the returned list is
                // taken. The finally block returns type on every path, so any exception yields the
                // empty string.
                ArrayList<String> aarr = MathUtil.regular(fileName, "[^/.]\\w*$");
                type = aarr.get(aarr.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
                return type;
            }
        } finally {
            return type;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isBuildFile(String path, String fileName) {
        // True only when the folder exists and the named file exists inside it.
        boolean res = false;
        try {
            if (isBuildFolder(path)) {
                File file = new File(path, fileName);
                res = file.exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return res;
        } finally {
            return res;
        }
    }

    /**
     * 判断文件夹是否存在
     */
    public static boolean isBuildFolder(String path) {
        boolean res = false;
        try {
            File file = new File(path);
            res = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
            return res;
        } finally {
            return res;
        }
    }


    /**
     * Acts only when nothing exists at the path. mkdirs creates the whole path as directories.
     */
    public static void buildFilePath(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parent folders are created first so that createNewFile can create an empty file there. An
     * existing file is left unchanged.
     */
    public static void buildFile(String fileFolder, String fileName) {
        File file = new File(fileFolder, fileName);
        if (!file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads in 1000-byte chunks into an in-memory buffer. A null file or any IOException returns
     * null.
     */
    public static byte[] getBytesFromFile(File f) {
        if (f == null) {
            return null;
        }
        try {
            FileInputStream stream = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = stream.read(b)) != -1) {
                out.write(b, 0, n);
            }
            stream.close();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static String getFileLength(String path) {
        String newpath;
        String headfile = "file://";
        if (path.startsWith(headfile)) {

            newpath = StringUtil.removeString(path, 0, headfile.length());
        } else {
            newpath = path;
        }
        File file = new File(newpath);

        return file.length() + "";
    }

    /**
     * 将bitmap进行压缩，并且保存在缓存目录下，然后返回该文件的绝对路径
     */
    public static String compressAndCacheImage(Bitmap btm) {
        // The cache folder is created here if missing, because buildBaseFilePath may not have run.
        String path = getCachePath();
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A random UUID makes each cached image name unique, so earlier images are never
        // overwritten.
        String photocachekey = UUID.randomUUID().toString();

        File file = new File(dir, photocachekey + ".png");

        try {
            FileOutputStream fOut = new FileOutputStream(file);
            // Writes JPEG data at quality 60 into the file named with a .png suffix.
            btm.compress(Bitmap.CompressFormat.JPEG, 60, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when the write threw and was only printed, so the file may be
        // missing or incomplete.
        return file.getAbsolutePath();
    }

    /**
     * 删除文件或文件夹
     */
    public static void deleteFile(File file) {
        // Recursive: a folder's children are deleted first, because a folder can only be removed
        // once it is empty. Then the folder itself is deleted.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * 获取文件或文件夹的大小
     */
    public static long getFileSizes(File f) {
        // Folder sizes are the recursive sum of their children's lengths. A missing path prints a
        // message and counts as 0.
        long size = 0;
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null) {
                for (File child : files) {
                    size += getFileSizes(child);
                }
            }
        } else if (f.exists()) {
            try {
                FileInputStream fis = null;
                fis = new FileInputStream(f);
                size = f.length();
                fis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        } else {
            System.out.println("文件不存在");
        }
        return size;
    }

    /**
     * 将content的图片路径转化为file的格式
     */
    public static String contentToFilePath(String contentPath, Activity activity) {
        Uri uri = Uri.parse(contentPath);

        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor actualimagecursor = activity.managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);

        File file = new File(img_path);

        Uri fileUri = Uri.fromFile(file);

        return fileUri.toString();
    }

    /**
     * 判断sdcard是否已经加载
     */
    public static boolean isSdcardExit() {
        // True only when external storage reports the MEDIA_MOUNTED state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 重命名文件名称
     *
     * @param newName 更改后的文件
     */
    public static boolean rename(File oldFile, String newName) {
        return rename(oldFile, newName, false);
    }

    /**
     * @param admitCopyName 是否允许该目录文件中重命名文件具有相同名称
     */
    public static boolean rename(File oldFile, String newName, boolean admitCopyName) {
        File sdFile = Environment.getExternalStorageDirectory();
        sdFile.canWrite();

        boolean result = false;
        // Null arguments or a missing source file fail with false before any path is built.
        if (oldFile == null || newName == null || !oldFile.exists()) {
            LoggerUtil.e("Rename: null parameter");
            return false;
        }
        String originalPath = oldFile.getPath();
        LoggerUtil.d("Rename---original path = " + originalPath);
        // The new path keeps the old file's directory, for example "/sdcard/a/old.txt" renamed to
        // "new.txt" becomes "/sdcard/a/new.txt".
        String basePath = getPathFromFilepath(originalPath);
        String newPath = makePath(basePath, newName);
        LoggerUtil.d("Rename---new Path = " + newPath);

        // Renaming a file to its current name counts as success, and nothing is moved.
        if (originalPath.endsWith(newPath))
            return true;
        try {
            File newFile = new File(newPath);
            newFile.canWrite();
            newFile.canRead();
            /**判断重命名后的文件是否已存在同名文件,如果不允许有同名文件则退出,否则获取新名称*/
            if (newFile.exists() && !admitCopyName) {
                // If the target exists and copy names are not allowed, the rename fails without
                // touching either file.
                return false;
            }
            // Each pass asks for the next copy name, for example "x.txt" to "x 1", then "x 2",
            // until no file exists at that path.
            while (newFile.exists()) {
                LoggerUtil.w("Rename---新文件路径名称已存在文件 ---" + newPath);
                newPath = getCopyNameFromOriginal(newPath);
                newFile = new File(newPath);
                LoggerUtil.w("Rename---new copy Path = " + newPath);
            }

            if (oldFile.exists()) {
                // File.renameTo reports success as a boolean, and that value is returned as is.
                result = oldFile.renameTo(newFile);
                LoggerUtil.w("Rename---改名成功？ " + (result ? "yes!" : "no!"));
                return result;
            }
        } catch (SecurityException e) {
            LoggerUtil.e("Fail to rename file," + e.toString());
        }
        return result;
    }

    /**
     * 根据文件路径获得对应目录
     */
    public static String getPathFromFilepath(String filepath) {

        // Cuts at the last slash, for example "/sdcard/a/b.txt" gives "/sdcard/a". A name without
        // a slash gives "".
        int pos = filepath.lastIndexOf('/');
        if (pos != -1) {
            return filepath.substring(0, pos);
        }
        return "";
    }

    public static String makePath(String path, String name) {
        // A separator is added only when the folder path does not already end with one, so no
        // doubled separators appear.
        if (path.endsWith(File.separator)) {
            return path + name;
        } else {
            return path + File.separator + name;
        }

    }

    /**
     * 如果不允许文件有覆盖 就获得一个副本名称
     *
     * @return 如果原文件没有携带全路径,那么得到的副本文件也是没有携带全路径
     */
    public static String getCopyNameFromOriginal(String originalName) {
        // The name is split at "." by StringUtil.analysisStringData. The first part is the base
        // name, and the second part is added back unchanged at the end.
        if (originalName == null || originalName.isEmpty()) {
            return null;
        }
        String[] fileNameSet = StringUtil.analysisStringData(originalName, ".");
        if (fileNameSet == null) {
            return null;
        }
        String fileName = fileNameSet[0];
        String fileExt = fileNameSet[1];
        String newCopyFileName = null;
        // Only a name containing a space can carry a copy number, which is the last
        // space-separated word.
        if (fileName.contains(" ")) {
            String[] nameSet = fileName.split(" ");
            //get last element
            String lastElelment = nameSet[nameSet.length - 1];
            while (lastElelment.contains(" ")) {
                nameSet = fileName.split(" ");
                lastElelment = nameSet[nameSet.length - 1];
            }
            // A numeric last word is incremented, for example "report 2" becomes "report 3". A
            // non-numeric last word, as in "my report", gets " 1" appended.
            boolean isDigit = lastElelment.matches("[0-9]+");
            if (isDigit) {
                try {
                    int value = Integer.parseInt(lastElelment) + 1;
                    int pos = fileName.lastIndexOf(" ");
                    if (pos != -1) {
                        newCopyFileName = fileName.substring(0, pos + 1) + String.valueOf(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                newCopyFileName = fileName + " " + "1";
            }
        } else {
            // A name without spaces gets its first copy number, for example "report" becomes
            // "report 1".
            newCopyFileName = fileName + " " + "1";
        }
        LoggerUtil.d("new copy name is " + newCopyFileName + fileExt);
        return newCopyFileName + fileExt;
    }

    public static String getLegalFileName(String name) {
        // Replaces every "/", ":" and " " with nothing, for example "a b:c/d" gives "abcd".
        String str = StringUtil.replaceAll(name, "/", "");
        str = StringUtil.replaceAll(str, ":", "");
        str = StringUtil.replaceAll(str, " ", "");
        return str;
    }
}
