/*
 * Singleton that starts image picking and photo capture for an activity and turns the results into
 * callbacks on one JZDefaultCallbackListener. openImageSelector and openImageSelectorSingle launch
 * MultiImageSelectorActivity with REQUEST_CODE_IMAGE, while getPhoto checks camera permission,
 * creates a timestamped file under the public Pictures directory and launches CameraActivity with
 * REQUEST_CODE_PHOTO. The host activity must forward its own onActivityResult here so the listener
 * receives either a selected path list or a FormFileBean for the photo. The listener, photo-path
 * fields and nimble flag sit on the shared instance, so the latest setter or createImageFile call
 * wins.
 */
package external.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.desmond.squarecamera.CameraActivity;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.controller.PremissionManager;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observer;

/**
 * 只需构造一次  处理逻辑
 */

public class ImageSelectorManager {

    static ImageSelectorManager mInstance;

    /**
     * Result keys passed as the first argument of defaultCallback; the two success keys are also
     * put into the EventOrder sent with them.
     */
    public static final String FAILURE = "failure";
    public static final String GET_IMG_SUCCESS = "img_success";
    public static final String GET_PHOTO_SUCCESS = "photo_success";


    /**
     * Request codes the host activity receives back; onActivityResult here acts only on the image
     * and photo codes.
     */
    public final int REQUEST_CODE_IMAGE = 2;
    public final int REQUEST_CODE_PHOTO = 3;
    public final int REQUEST_CAMERA_PERMISSION = 4;
    JZDefaultCallbackListener listener;
    String mCurrentPhotoPath;
    String mCurrentPhotoPathFile;
    String fileName;
    String path;
    //是否需要无痕添加图片
    boolean nimbleAddPhoto = false;

    public ImageSelectorManager() {

    }

    /**
     * synchronized makes the null check and creation atomic, so concurrent first calls still yield
     * one instance.
     */
    public static synchronized ImageSelectorManager getInstance() {
        if (mInstance == null) {
            mInstance = new ImageSelectorManager();
        }
        return mInstance;
    }

    public void onEventMainThread(String mag) {
        switch (mag) {
            case "ImageSelectorManager_delayTime":
                break;
        }
    }

    public void setListener(JZDefaultCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 获取照片数据
     *
     * @param mActivity
     */
    public void openImageSelector(Activity mActivity) {

        // Extras configure the picker: camera tile shown, at most 9 selections, multi mode; the
        // single variant differs only in allowing 1 selection in single mode.
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 9);
        // select mode (0 single, 1 multi)
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
        mActivity.startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }

    public void openImageSelectorSingle(Activity mActivity) {
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 1);
        // select mode (0 single, 1 multi)
        intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_SINGLE);
        mActivity.startActivityForResult(intent, REQUEST_CODE_IMAGE);
    }


    /**
     * Nothing happens without a listener or a result Intent, and resultCode is not checked. For
     * REQUEST_CODE_PHOTO the returned data URI becomes a FormFileBean; for REQUEST_CODE_IMAGE the
     * select_result list is sent as is, or FAILURE with a null order when that extra is absent.
     * Other request codes are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null) {
            if (data != null) {
                if (requestCode == REQUEST_CODE_PHOTO) {
                    listener.defaultCallback(GET_PHOTO_SUCCESS, new EventOrder(getClass().getSimpleName(), "", GET_PHOTO_SUCCESS, getNewPhotoFile(data.getData())));
                } else if (requestCode == REQUEST_CODE_IMAGE) {
                    List<String> mSelectPath = data.getStringArrayListExtra("select_result");
                    if (mSelectPath == null) {
                        listener.defaultCallback(FAILURE, null);
                    } else {
                        listener.defaultCallback(GET_IMG_SUCCESS, new EventOrder(getClass().getSimpleName(), "", GET_IMG_SUCCESS, mSelectPath));
                    }
                }
            }
        }
    }


    public void getPhoto(final Activity mActivity) {
        PremissionManager.judgePremissionCamera(mActivity).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                System.out.print(true);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // The capture intent only checks that some camera app exists; the activity
                    // actually started is CameraActivity via launch.
                    if (takePictureIntent.resolveActivity(mActivity.getPackageManager()) != null) {
                        File photoFile = null;
                        try {
                            photoFile = createImageFile();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // A failed createImageFile leaves photoFile null, so the camera is not
                        // launched and the path fields keep their previous values.
                        if (photoFile != null) {
                            launch(mActivity);
                        }
                    }
                }
            }
        });


    }

    @Deprecated
    public void requestForCameraPermission(Activity mActivity) {
        // Missing permission with no rationale due sends a request with REQUEST_CAMERA_PERMISSION
        // without opening the camera; if a rationale is due nothing happens; if granted the camera
        // opens at once.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    Manifest.permission.CAMERA)) {
                requestForPermission(mActivity, Manifest.permission.CAMERA);
            }

        } else {
            launch(mActivity);
        }

    }


    private void requestForPermission(Activity mActivity, String permission) {
        ActivityCompat.requestPermissions(mActivity,
                new String[]{permission},
                REQUEST_CAMERA_PERMISSION);
    }

    private void launch(Activity mActivity) {
        Intent startCustomCameraIntent = new Intent(mActivity, CameraActivity.class);
        mActivity.startActivityForResult(startCustomCameraIntent, REQUEST_CODE_PHOTO);
    }


    private File createImageFile() throws IOException {
        // The yyyyMMdd_HHmmss stamp has one-second resolution; createTempFile adds its own unique
        // characters between the JPEG_ prefix and .jpg, so photos within the same second still get
        // distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        path = storageDir.getPath();
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPathFile = "file://" + image.getAbsolutePath();
        mCurrentPhotoPath = image.getAbsolutePath();
        fileName = image.getName();
        return image;
    }

    public FormFileBean getNewPhotoFile() {
        File file = new File(path, fileName);
        FileUtil.getFileSizes(file);

        FormFileBean bean = new FormFileBean();
        bean.setImage(true);
        bean.setUri(mCurrentPhotoPathFile);
        bean.setUrl(mCurrentPhotoPath);
        bean.setFileName(StringUtil.getFileName(mCurrentPhotoPath));
        return bean;
    }

    /**
     * Both uri and url are the URI's path component, while the file name comes from
     * mCurrentPhotoPath, the file last made by createImageFile, not from the URI.
     */
    public FormFileBean getNewPhotoFile(Uri uri) {
        File file = new File(uri.getPath());
        FileUtil.getFileSizes(file);
        FormFileBean bean = new FormFileBean();
        bean.setImage(true);
        bean.setUri(uri.getPath());
        bean.setUrl(uri.getPath());
        bean.setFileName(StringUtil.getFileName(mCurrentPhotoPath));
        return bean;
    }

    public boolean isNimbleAddPhoto() {
        return nimbleAddPhoto;
    }

    public void setNimbleAddPhoto(boolean nimbleAddPhoto) {
        this.nimbleAddPhoto = nimbleAddPhoto;
    }
}
