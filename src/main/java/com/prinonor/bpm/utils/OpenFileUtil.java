package com.prinonor.bpm.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 文件 Uri
 */
public class OpenFileUtil {

    /**
     * From Android N a file is shared through the app's FileProvider (authority applicationId +
     * ".FileProvider") and the intent, when given, gets read and write grants. Older versions get
     * a plain file Uri.
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, JZFilesManager.getApplicationId(context) + ".FileProvider", file);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            return uri;
        }
        return Uri.fromFile(file);
    }
}
