package com.prinonor.bpm.conversation.utils.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.OpenFileUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Subscriber;

/**
 * Takes a photo or picks one from the gallery, crops it square and hands the cropped file to the
 * listener as a file: Uri. The activity passes its results for the request codes 2 (camera),
 * 3 (gallery) and 4 (crop) to onActivityResult. Without a crop screen the uncropped file is handed
 * over.
 */
public class PhotoUtils {

    private static final int REQUEST_TAKE_PHOTO = 2;
    private static final int REQUEST_SELECT_PICTURE = 3;
    private static final int REQUEST_CROP = 4;

    private final OnPhotoResultListener onPhotoResultListener;
    /** The picture to crop: the camera's shot or a copy of the picked one. */
    private File sourceFile;
    private File cropFile;

    public PhotoUtils(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    /**
     * Opens the camera once the camera permission is granted.
     */
    public void takePicture(final Activity activity) {
        RxPermissions.getInstance(activity).request(Manifest.permission.CAMERA).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(e);
            }

            @Override
            public void onNext(Boolean granted) {
                if (granted == null || !granted) {
                    Toast.makeText(activity, "请开启相机权限", Toast.LENGTH_SHORT).show();
                    return;
                }
                sourceFile = newFile(activity);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, OpenFileUtil.getUri(activity, intent, sourceFile));
                try {
                    activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "没有可用的相机", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_SELECT_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            onPhotoResultListener.onPhotoCancel();
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                cropImage(activity);
                break;
            case REQUEST_SELECT_PICTURE:
                if (data == null || data.getData() == null) {
                    onPhotoResultListener.onPhotoCancel();
                    return;
                }
                sourceFile = newFile(activity);
                if (!copy(activity, data.getData(), sourceFile)) {
                    onPhotoResultListener.onPhotoCancel();
                    return;
                }
                cropImage(activity);
                break;
            case REQUEST_CROP:
                onPhotoResultListener.onPhotoResult(Uri.fromFile(cropFile));
                break;
        }
    }

    private void cropImage(Activity activity) {
        cropFile = newFile(activity);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(OpenFileUtil.getUri(activity, intent, sourceFile), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, OpenFileUtil.getUri(activity, intent, cropFile));
        try {
            activity.startActivityForResult(intent, REQUEST_CROP);
        } catch (ActivityNotFoundException e) {
            onPhotoResultListener.onPhotoResult(Uri.fromFile(sourceFile));
        }
    }

    private File newFile(Activity activity) {
        return new File(JZFilesManager.createRootPath(activity) + "/" + System.currentTimeMillis() + ".jpg");
    }

    private boolean copy(Activity activity, Uri from, File to) {
        try (InputStream in = activity.getContentResolver().openInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            JZLogUtils.e(e);
            return false;
        }
    }

    public interface OnPhotoResultListener {
        void onPhotoResult(Uri uri);

        void onPhotoCancel();
    }
}
