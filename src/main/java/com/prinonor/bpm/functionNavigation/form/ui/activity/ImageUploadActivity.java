package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.ImageUploadAdapter;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZImageUtils;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片上传窗口
 */

public class ImageUploadActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleTv;
    private GridView gridView;
    private RadioGroup radioGroup;
    /**
     * Only largeImgBtn gets its own click listener; after the first compression,
     * CompressResultSubscriber hides smallImgBtn and middleImgBtn.
     */
    private RadioButton smallImgBtn, middleImgBtn, largeImgBtn;
    private Button continueAddBtn;
    private Button uploadBtn;

    /**
     * Form field read from the pictureFieldModel extra. It supplies the watermark flags, form and
     * field ids and the current attachment list, and it is put back into the result intent after
     * upload.
     */
    private SimpleField simpleField;
    private ImageUploadAdapter imageUploadAdapter;
    private List<String> selectedImg = new ArrayList<>();
    /**
     * Cap used for the selector's remaining count, the counter text and disabling the add button.
     */
    private int MAX_IMG_COUNT = 9;
    /**
     * Read from the launching intent and passed back unchanged in the result together with the
     * field.
     */
    private int groupIndex;
    private int itemPosition;

    //选择图片方式
    private String openType;
    /**
     * Request code that marks results coming back from the system camera.
     */
    private static final int REQUEST_CAMERA = 5;

    private CustomProgressLayout progressLayout;
    /**
     * File the camera app writes into through EXTRA_OUTPUT. It is set by onCameraEnable and read
     * back when REQUEST_CAMERA returns OK.
     */
    private File takePhotoFile;
    /**
     * Text placed in the watermark after the server time. It comes from the field's extra water
     * info or from the location picker's "address" result.
     */
    private String address;

    /**
     * Binds the views, reads the intent extras and wires the adapter callbacks. It then
     * immediately starts the capture step named by openType, so the screen opens straight into the
     * camera or the selector.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("TAG", "onCreate " + System.currentTimeMillis());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_upload);

        toolbar = findViewById(R.id.toolbar);
        titleTv = findViewById(R.id.titleTv);
        gridView = findViewById(R.id.gridView);
        radioGroup = findViewById(R.id.radioGroup);
        continueAddBtn = findViewById(R.id.continueAddBtn);
        progressLayout = findViewById(R.id.progressLayout);
        continueAddBtn.setOnClickListener(this);
        uploadBtn = findViewById(R.id.uploadBtn);
        uploadBtn.setOnClickListener(this);

        smallImgBtn = findViewById(R.id.smallImgBtn);
        middleImgBtn = findViewById(R.id.middleImgBtn);
        largeImgBtn = findViewById(R.id.largeImgBtn);
        // A click while isSelectOriginal is already set clears it and checks the middle button
        // instead; any other click sets it.
        largeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectOriginal) {
                    //反选
                    isSelectOriginal = false;
                    middleImgBtn.setChecked(true);
                } else {
                    isSelectOriginal = true;
                }
            }
        });

        //初始化
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        titleTv.setText(title);
        groupIndex = getIntent().getIntExtra("groupIndex",0);
        itemPosition = getIntent().getIntExtra("itemIndex", 0);
        openType = intent.getStringExtra("openType");
        simpleField = intent.getParcelableExtra("pictureFieldModel");
        imageUploadAdapter = new ImageUploadAdapter(this);
        // Delete and preview callbacks coming from grid cells, given the cell position.
        imageUploadAdapter.setOnImageItemClickListener(new ImageUploadAdapter.OnItemClickListener() {

            @Override
            public void onDelButtonClick(View v, int position) {
                // Removing the same position from selectedImg and from the adapter list keeps the
                // two aligned. compressImg then regenerates the temp copies for the remaining
                // paths.
                selectedImg.remove(position);
                imageUploadAdapter.getImageUrlList().remove(position);
                imageUploadAdapter.notifyDataSetChanged();
                updateAddBtnText();
                compressImg(selectedImg, false);
            }

            @Override
            public void onImageClick(View v, int position) {

                List<String> imgUrlList = imageUploadAdapter.getImageUrlList();
                Intent intent = new Intent(ImageUploadActivity.this, ImageUploadViewerActivity.class);
                intent.putStringArrayListExtra("imageUrlList", (ArrayList<String>) imgUrlList);
                intent.putExtra("defaultIndex", position);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW);
            }
        });
        gridView.setAdapter(imageUploadAdapter);

        // When a watermark is required, an address must be known before capture. The field's extra
        // info is used when present; otherwise the location picker opens first, and its result
        // resumes the same branch in onActivityResult.
        switch (openType) {
            case "camera":
                if (simpleField.isAddWaterMark()) {
                    if (!TextUtils.isEmpty(simpleField.getExtraWaterInfo())) {
                        address = simpleField.getExtraWaterInfo();
                        openCamera();
                    } else {
                        startActivityForResult(new Intent(this, FieldImageChooseLocationActivity.class), JZActivityRequestCode.REQUEST_CHOOSE_CURRENT_LOCATION);
                    }
                } else {
                    openCamera();
                }
                break;
            case "album":
                if (simpleField.isAddWaterMark()) {
                    if (!TextUtils.isEmpty(simpleField.getExtraWaterInfo())) {
                        address = simpleField.getExtraWaterInfo();
                        initAndOpenImgSelector();
                    } else {
                        startActivityForResult(new Intent(this, FieldImageChooseLocationActivity.class), JZActivityRequestCode.REQUEST_CHOOSE_CURRENT_LOCATION);
                    }
                } else {
                    initAndOpenImgSelector();
                }
                break;
        }
        Log.i("TAG", "onCreate over" + System.currentTimeMillis());
    }


    /**
     * When storage read permission is not granted, an explanation dialog comes first, and only its
     * confirm button goes on to the selector; its cancel button does nothing. With the permission
     * held, the selector opens directly.
     */
    private void initAndOpenImgSelector() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            JZCommonUtil.showPermissionDescDialog(ImageUploadActivity.this
                    , "搭搭云将向您获取“外置存储”权限，用于读取相册功能。"
                    , new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initAndOpenImgSelectorInner();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            initAndOpenImgSelectorInner();
        }
    }


    private void initAndOpenImgSelectorInner() {
        //初始化imgSelConfig
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoaderController.showImage(imageView, "file://"+path);
            }
        };
        final ImgSelConfig config = new ImgSelConfig.Builder(this, imageLoader)
                .needCamera(true)
                .maxNum(MAX_IMG_COUNT - selectedImg.size()).
                        multiSelect(true).
                        rememberSelected(false).build();

        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR);
    }

    /**
     * Goes straight to capture when camera permission is held. Otherwise it explains why, then
     * requests the permission at runtime. A refusal, a request error or cancelling the explanation
     * each show a dialog that clears temp images and closes the screen.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(ImageUploadActivity.this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            onCameraEnable();
        } else {
            JZCommonUtil.showPermissionDescDialog(ImageUploadActivity.this,
                    "搭搭云将向您获取“相机”权限，用于拍照功能。",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //申请拍照权限
                            RxPermissions rxPermissions = new RxPermissions(ImageUploadActivity.this);
                            rxPermissions.request(Manifest.permission.CAMERA)// ask single or multiple permission once
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean enable) throws Exception {
                                            if (enable != null && enable) {
                                                onCameraEnable();
                                            } else {
                                                showErrorDialog("请求权限失败，请开启相机权限后再重试!");
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            JZLogUtils.e(getSimpleName(), throwable);
                                            showErrorDialog("请求权限失败，请开启相机权限后再重试!");
                                        }
                                    });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showErrorDialog("请求权限失败，请开启相机权限后再重试!");
                        }
                    });
        }
    }

    /**
     * Creates an empty .jpg named by the current millisecond under the app root path and exposes
     * it through FileProvider. Read and write on that URI are granted to every activity that can
     * handle the capture intent, because the camera app writes the photo there instead of
     * returning it. When no camera app resolves, only a toast is shown.
     */
    private void onCameraEnable() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            long fileName = System.currentTimeMillis();
            takePhotoFile = new File(JZFilesManager.createRootPath(this) + "/" + fileName + ".jpg");
            JZLogUtils.e(takePhotoFile.getAbsolutePath());
            JZFilesManager.createFile(takePhotoFile);

            // 临时添加一个拍照后照片存放的Uri 用来存放拍照后的照片
            Uri photoUri = FileProvider.getUriForFile(this, JZFilesManager.getApplicationId(this) + ".FileProvider", takePhotoFile);
            // Each matching activity gets the grant, because any of them may end up handling the
            // capture.
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            //因为使用了FileProvider来实现照片存储，所以需要主动授予临时的读写Uri的权限
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            //使用FileProvider后启动相机的方法
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            ToastControl.showToast(ImageUploadActivity.this, "打开相机失败");
        }
    }

    /**
     * A dialog that can't be cancelled. Its only button clears temp images and closes the screen,
     * so it is used where the screen cannot go on.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ImageUploadActivity.this, R.style.DialogStyle);
        builder.setTitle(R.string.alertKindnessRemind);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //删除所有图片
                clearTmpImg();
                finish();
            }
        });

        builder.show();
    }

    /**
     * Toolbar close: if images exist, checkImgWhenExit shows a confirm dialog and the event is
     * consumed. With no images, temp files are cleared and the screen closes at once.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            boolean b = checkImgWhenExit();
            if (b) {
                return true;
            }
            //删除所有图片
            clearTmpImg();
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back with images present is consumed so the confirm dialog can decide. Any other key, or
     * back with nothing selected, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean b = checkImgWhenExit();
            if (b) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when the adapter holds at least one image and a confirm dialog was shown.
     * Confirm clears the temp images and finishes; cancel leaves everything as it is. A null or
     * empty list returns false so the caller carries on.
     */
    private boolean checkImgWhenExit() {
        List<String> dataList = imageUploadAdapter.getImageUrlList();
        if (dataList != null && dataList.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ImageUploadActivity.this, R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind);
            builder.setMessage(R.string.image_upload_exit_tips);
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除所有图片
                    clearTmpImg();
                    finish();
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return true;
        }
        return false;
    }

    /**
     * Handles four request codes: gallery selection, camera capture, preview edits and location
     * choice. The first three end the same way: they sync selectedImg, the adapter list and the
     * button state, then call compressImg on the whole list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Selector results are dropped when data is null or the result code is not OK.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR && data != null) {
            if (resultCode != RESULT_OK) {
                return;
            } else {
                // The "result" extra carries plain file paths without a URI scheme.
                final ArrayList<String> imageList = data.getStringArrayListExtra("result");

                // Each chosen image is watermarked on an io thread with the server time, formatted
                // as yyyy-MM-dd HH:mm:ss, and the address. The result is saved as a new file under
                // temp/waterImgPath, so the watermarked copy, not the gallery file, is what gets
                // appended.
                if (simpleField.isAddWaterMark()) {
                    showLoading("正在添加水印");
                    //需要添加水印
                    JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object dataObj, boolean hasError, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                            // This block takes the watermark path when hasError is true and a list
                            // exists. Otherwise loading is hidden and a server-time toast is
                            // shown.
                            if (hasError && imageList != null) {
                                final Date date = (Date) dataObj;
                                // toList collects all watermarked files, so the UI updates once,
                                // in the selection order.
                                Observable.from(imageList)
                                        .map(new Func1<String, File>() {
                                            @Override
                                            public File call(String imgPath) {
                                                //添加水印并保存
                                                String serverTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                                                String waterContent = getString(R.string.waterMark, serverTimeStr, address);
                                                JZLogUtils.d(TAG, "正在添加水印");
                                                Bitmap srcBmp = BitmapFactory.decodeFile(imgPath);
                                                Bitmap bmp = JZCommonUtil.addText(srcBmp, waterContent);
                                                JZLogUtils.d(TAG, "正在保存图片");
                                                File file = JZCommonUtil.saveBitmap(bmp, String.format("%s/temp/waterImgPath/", JZFilesManager.getInstanse().AttachmentsDir));
                                                return file;
                                            }
                                        })
                                        .toList()
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<List<File>>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                JZLogUtils.e((Exception) e);
                                                hideLoading();
                                            }

                                            @Override
                                            public void onNext(List<File> fileList) {
                                                //实际选中图片
                                                for (File file : fileList) {
                                                    selectedImg.add(file.getAbsolutePath());
                                                }

                                                updateAddBtnText();

                                                // The adapter list is rebuilt from all of
                                                // selectedImg, not just the new files, so earlier
                                                // images keep their positions.
                                                List<String> uriPathList = new ArrayList<>();
                                                for (String imgPath : selectedImg) {
                                                    uriPathList.add("file://" + imgPath);
                                                }
                                                imageUploadAdapter.setImageUrlList(uriPathList);
                                                imageUploadAdapter.notifyDataSetChanged();

                                                //压缩图片
                                                JZLogUtils.d(TAG, "正在压缩图片");
                                                // false means no gallery insert, because these
                                                // images did not come from the camera.
                                                compressImg(selectedImg, false);
                                            }
                                        });
                            } else {
                                hideLoading();
                                ToastControl.showToast(ImageUploadActivity.this, "获取服务器时间失败");
                            }
                        }});
                } else {
                    //缓存已选中的图片
                    selectedImg.addAll(imageList);

                    //更新按钮状态和文字
                    updateAddBtnText();

                    //刷新界面
                    List<String> uriPathList = new ArrayList<>();
                    for (String imgPath : selectedImg) {
                        uriPathList.add("file://" + imgPath);
                    }
                    imageUploadAdapter.setImageUrlList(uriPathList);
                    imageUploadAdapter.notifyDataSetChanged();

                    //压缩图片
                    compressImg(selectedImg, false);
                }

            }

        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Handled only when onCameraEnable set takePhotoFile.
            if (takePhotoFile != null) {
                if (simpleField != null && simpleField.isAddWaterMark()) {
                    // The photo path is captured as a final local for use inside the io-thread
                    // mapping.
                    final String absolutePath = takePhotoFile.getAbsolutePath();
                    showLoading("正在添加水印");
                    JZDataService.getServerTimeWithFinishedBlock(new JZDataService.DataServiceGetDoneBlock() {
                        @Override
                        public void doneBlock(Object dataObj, boolean hasError, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                            // Here a non-null server date is also required before any processing
                            // happens.
                            if (hasError && dataObj != null) {
                                Date now = (Date) dataObj;
                                Observable.just(now)
                                        .map(new Func1<Date, File>() {
                                            @Override
                                            public File call(Date date) {
                                                String serverTimeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
                                                String waterContent = getString(R.string.waterMark, serverTimeStr, address);
                                                Bitmap srcBmp = BitmapFactory.decodeFile(absolutePath);
                                                JZLogUtils.d(TAG, "正在旋转图片");
                                                // The bitmap is rotated by the degree read from the
                                                // photo's file before the text is drawn, then saved
                                                // as a new file under temp/waterImgPath.
                                                Bitmap rotatingImage = JZImageUtils.rotatingImageView(JZImageUtils.readPictureDegree(absolutePath), srcBmp);
                                                JZLogUtils.d(TAG, "正在添加水印");
                                                Bitmap bmp = JZCommonUtil.addText(rotatingImage, waterContent);
                                                JZLogUtils.d(TAG, "正在保存图片");
                                                File file = JZCommonUtil.saveBitmap(bmp, String.format("%s/temp/waterImgPath/", JZFilesManager.getInstanse().AttachmentsDir));
                                                return file;
                                            }
                                        })
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Subscriber<File>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // A failure leaves selectedImg unchanged and only
                                                // hides loading.
                                                JZLogUtils.e("TAG", (Exception) e);
                                                hideLoading();
                                            }

                                            @Override
                                            public void onNext(File file) {
                                                String imgPath = file.getAbsolutePath();
                                                if (selectedImg == null) {
                                                    selectedImg = new ArrayList<>();
                                                }
                                                //缓存拍照的照片
                                                selectedImg.add(imgPath);

                                                //更新按钮状态和文字
                                                updateAddBtnText();

                                                //重新设置数据
                                                List<String> uriPathList = new ArrayList<>();
                                                for (String item : selectedImg) {
                                                    uriPathList.add("file://" + item);
                                                }
                                                imageUploadAdapter.setImageUrlList(uriPathList);
                                                //刷新界面
                                                imageUploadAdapter.notifyDataSetChanged();

                                                //压缩图片
                                                JZLogUtils.d(TAG, "正在压缩图片");
                                                // true marks the last list entry as the new camera
                                                // photo, which compressImg then adds to the device
                                                // gallery.
                                                compressImg(selectedImg, true);
                                            }
                                        });
                            } else {
                                hideLoading();
                                ToastControl.showToast(ImageUploadActivity.this, "获取服务器时间失败");
                            }
                        }});
                } else {
                    // Without a watermark, the camera's own output file is used as the image path.
                    String imgPath = takePhotoFile.getAbsolutePath();
                    //缓存拍照的照片
                    selectedImg.add(imgPath);

                    //更新按钮状态和文字
                    updateAddBtnText();

                    //重新设置数据
                    List<String> uriPathList = new ArrayList<>();
                    for (String item : selectedImg) {
                        uriPathList.add("file://" + item);
                    }
                    imageUploadAdapter.setImageUrlList(uriPathList);
                    //刷新界面
                    imageUploadAdapter.notifyDataSetChanged();

                    //压缩图片
                    compressImg(selectedImg, true);
                }
            }

        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW && resultCode == RESULT_OK) {
            //图片查看页面进行了删除操作
            if (data == null) {
                return;
            }

            // The viewer's returned list replaces selectedImg entirely, in the viewer's order.
            selectedImg.clear();

            //更新列表
            ArrayList<String> resultList = data.getStringArrayListExtra("resultList");
            for (String item : resultList) {
                selectedImg.add(item.substring(7));
            }

            //更新按钮状态和文字
            updateAddBtnText();

            //刷新界面
            imageUploadAdapter.setImageUrlList(resultList);
            // The viewer's list is used for the adapter as is, because it already has the prefix.
            imageUploadAdapter.notifyDataSetChanged();

            //压缩图片
            compressImg(selectedImg, false);
        } else if (requestCode == JZActivityRequestCode.REQUEST_CHOOSE_CURRENT_LOCATION) {
            // Leaving the location picker without an address closes the screen, because the
            // watermark needs one.
            if (resultCode != RESULT_OK || data == null) {
                clearTmpImg();
                finish();
                return;
            }
            // Stores the chosen address, then starts the capture step that was waiting for it.
            address = data.getStringExtra("address");
            switch (openType) {
                case "camera":
                    openCamera();
                    break;
                case "album":
                    initAndOpenImgSelector();
                    break;
            }
        }
    }

    /**
     * Shows the count against the cap after the label; 3 images give "(3/9)". The add button is
     * disabled at exactly 9 images, and the upload button whenever the count is 0.
     */
    private void updateAddBtnText() {
        continueAddBtn.setText(getString(R.string.continueAdd) + "(" + selectedImg.size() + "/" + MAX_IMG_COUNT + ")");

        //update button status
        if (selectedImg.size() == MAX_IMG_COUNT) {
            continueAddBtn.setEnabled(false);
        } else {
            continueAddBtn.setEnabled(true);
        }

        if (selectedImg.size() == 0) {
            uploadBtn.setEnabled(false);
        } else {
            uploadBtn.setEnabled(true);
        }
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Fields that are camera-only and watermarked skip the chooser and reopen the camera,
        // reusing the address already set.
        if (viewId == R.id.continueAddBtn) {
            //如果时移动端相机，并且都使用水印，直接只打开相机
            if (simpleField.isCameraOnly() && simpleField.isAddWaterMark()) {
                openCamera();
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            //指定下拉列表的显示数据
            final String[] addPicTypeStrArr = new String[]{getString(R.string.takePhotos), getString(R.string.chooseFromAlbum)};
            builder.setTitle("操作");
            //设置一个下拉的列表选择项
            builder.setItems(addPicTypeStrArr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0://taking photos
                            //申请拍照权限
                            openCamera();
                            break;
                        case 1://choose pictures from album
                            //申请读写存储卡权限
                            initAndOpenImgSelector();
                            break;
                    }
                }
            });
            builder.show();
        } else if (viewId == R.id.uploadBtn) {
            //上传按钮被点击
            //开始上传
            if ("minio".equals(JZNetContacts.getCurrentUser().getOSSDeployTarget())) {
                //上传到minio上
                uploadFilesByMinio(selectedImg);
            } else {
                //其他存储方式上传
                uploadFiles(selectedImg);
            }
        }
    }

    /**
     * Batch upload: one request asks the server for upload parameters covering every image. The
     * resized copies are then handed to the data service, starting at index 0, with
     * UploadImgCallback reporting progress and the outcome. A form that was never saved gets a
     * "temp_" id from a random UUID, stored on the field so reDownloadImages and the result use
     * the same id.
     */
    private void uploadFiles(final List<String> imagePathList) {
        showLoading(getString(R.string.alertImageUploadIndex));
        String tplId = simpleField.getEntityFormId();
        String formInstanceId = simpleField.getFormInstanceId();
        //如果为空，证明没有保存过表单，生成一个临时的表单id
        if (formInstanceId == null) {
            formInstanceId = "temp_" + UUID.randomUUID().toString();
            simpleField.setFormInstanceId(formInstanceId);
        }
        final String finalFormInstanceID = formInstanceId;

        //设置已经改变
        simpleField.setModify(true);
        // The field is marked modified before the request, so the caller sees the change even if
        // later steps stop.
        final String fieldName = simpleField.getFieldName();

        //获取key
        String key = String.format("form/%s/%s/%s/%s/${filename}", JZNetContacts.getCurrentUser().getTenantId(), tplId, finalFormInstanceID, fieldName);
        // The key contains the tenant, template, instance and field ids and ends in a literal
        // ${filename} placeholder. Count tells the server how many images the batch holds.
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFileUploadRequest);
        params.put(JZNetContacts.KEY_Count, imagePathList.size());
        params.put("key", key);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String responseMsg) {
                JZNetDataModel rspModel = (JZNetDataModel) responseObj;

                // Each source path maps to its copy under temp/middle or temp/large by file name,
                // the same place compressImg saved it. The checked size button picks the folder.
                ArrayList<String> imgPathForUploadArr = new ArrayList<>();

                for (String item : imagePathList) {
                    File file = new File(item);
                    String imgPahtForUpload = "";
                    String path = String.format("%s/temp", JZFilesManager.getInstanse().AttachmentsDir);
                    String fileName = file.getName();

                    int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                    switch (checkedRadioButtonId) {
                        case R.id.middleImgBtn:
                            imgPahtForUpload = path + File.separator + "middle" + File.separator + fileName;
                            break;
                        case R.id.largeImgBtn:
                            imgPahtForUpload = path + File.separator + "large" + File.separator + fileName;
                            break;
                    }
                    imgPathForUploadArr.add(imgPahtForUpload);
                }

                // Upload goes ahead only when the response data contains uploadBaseUrl.
                Map rspData = (Map) rspModel.getData();
                if (rspData != null && rspData.containsKey("uploadBaseUrl")) {
                    String uploadBaseUrl = (String) rspData.get("uploadBaseUrl");

                    //是否以https://或者http://开头
                    if (!uploadBaseUrl.startsWith("http://") && !uploadBaseUrl.startsWith("https://")) {
                        uploadBaseUrl = "http://" + uploadBaseUrl.trim();
                    }
                    //格式化URL
                    uploadBaseUrl = JZCommonUtil.formatImageUrlString(uploadBaseUrl.trim());

                    // When aliParams is present, that map is sent as the upload parameters, with a
                    // public-read ACL entry added when the field allows open access. Otherwise the
                    // first element of the token list is sent instead.
                    if (rspData.containsKey("aliParams") && rspData.get("aliParams") != null) {
                        Map params = (Map) rspData.get("aliParams");
                        if (simpleField.isOpenAccess()) {
                            params.put("x-oss-object-acl", "public-read");
                        }
                        //上传图片
                        JZDataService.getInstanse().uploadImageWithBaseUrl(uploadBaseUrl, tplId, finalFormInstanceID, fieldName, params, imgPathForUploadArr, 0, new UploadImgCallback());
                    } else {
                        ArrayList params = (ArrayList) rspData.get("token");

                        //上传图片
                        JZDataService.getInstanse().uploadImageWithBaseUrl(uploadBaseUrl, tplId, finalFormInstanceID, fieldName, params.get(0), imgPathForUploadArr, 0, new UploadImgCallback());
                    }
                }
            }

            @Override
            public void requestErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                ToastControl.showLongTimeToast(ImageUploadActivity.this, "图片上传失败");
                hideLoading();
            }

            @Override
            public void networkErrorBlock(Exception exception) {
                JZLogUtils.e(exception);
                ToastControl.showLongTimeToast(ImageUploadActivity.this, "网络异常，请检查网络连接情况");
                hideLoading();
            }
        }));
    }


    /**
     * Builds a temp id from a six-digit number. nextInt(999999) gives 0..999998, % 900000 maps it
     * to 0..899999, and + 100000 shifts it to 100000..999999. A draw of 950000 gives 50000 +
     * 100000 = "temp_150000".
     */
    private String getRandomFormInstanceId() {
        return "temp_" + (new Random().nextInt(999999) % (999999-100000+1) + 100000);
    }

    /**
     * Per-file upload used for the "minio" storage target. concatMap handles one image at a time:
     * it fetches parameters for that file's key, then posts the resized copy. Progress updates
     * after each file. toList emits once when all files are done, and any failure ends the chain
     * in onError.
     */
    private void uploadFilesByMinio(final List<String> imagePathList) {
        showLoading(getString(R.string.alertImageUploadIndex));
        String tplId = simpleField.getEntityFormId();
        String formInstanceId = simpleField.getFormInstanceId();
        //如果为空，证明表单没有保存过，生成一个临时的表单id
        if (formInstanceId == null) {
            // The generated id is stored on the field before the keys are built, because each key
            // reads it back from simpleField.
            formInstanceId = getRandomFormInstanceId();
            simpleField.setFormInstanceId(formInstanceId);
        }

        final JZUserModel currentUser = JZNetContacts.getCurrentUser();
        final String tenantId = currentUser.getTenantId();
        final String localDate = currentUser.getLocalDate();
        final String finalTplId = tplId;
        //设置已经改变
        simpleField.setModify(true);
        final String fieldName = simpleField.getFieldName();


        //上传图片
        Observable.from(imagePathList)
                .concatMap(new Func1<String, Observable<?>>() {
                    @Override
                    public Observable<?> call(final String imagePath) {
                        //生成文件的key
                        String fileName = imagePath.substring(imagePath.lastIndexOf(File.separator) + 1);
                        String key;
                        // For unsaved forms (id starting with "temp_"), keys live under form/temp,
                        // led by the user's local date and the tenant. For saved forms, keys use
                        // the tenant, template, instance id and field. The file name is the last
                        // path segment.
                        if (simpleField.getFormInstanceId().startsWith("temp_")) {
                            key = String.format("form/temp/%s/%s/%s/%s/%s/%s", localDate, tenantId, finalTplId, simpleField.getFormInstanceId(), fieldName, fileName);
                        } else {
                            key = String.format("form/%s/%s/%s/%s/%s", tenantId, finalTplId, simpleField.getFormInstanceId(), fieldName, fileName);

                        }

                        return getUploadParamInnerByMinio(key)
                                .flatMap(new Func1<Map, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Map map) {
                                        File file = new File(imagePath);
                                        String imgPahtForUpload = "";
                                        String path = String.format("%s/temp", JZFilesManager.getInstanse().AttachmentsDir);
                                        String fileName = file.getName();

                                        // Same folder choice as in uploadFiles, so the middle or
                                        // large copy saved by compressImg is the one posted.
                                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                                        switch (checkedRadioButtonId) {
                                            case R.id.middleImgBtn:
                                                imgPahtForUpload = path + File.separator + "middle" + File.separator + fileName;
                                                break;
                                            case R.id.largeImgBtn:
                                                imgPahtForUpload = path + File.separator + "large" + File.separator + fileName;
                                                break;
                                        }
                                        return uploadImgInnerByMinio(map, new File(imgPahtForUpload));
                                    }
                                })
                                .doOnNext(new Action1<Object>() {
                                    @Override
                                    public void call(final Object o) {
                                        // doOnNext runs on the upload thread, so the loading text
                                        // is changed on the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // indexOf gives this path's position. For the 2nd of
                                                // 4 images, i = 2 and N = 4, so 2 * 100.0 / 4 = 50%.
                                                // If a path appears twice, the first match is used.
                                                int currentIndex = imagePathList.indexOf(imagePath);
                                                float i = currentIndex + 1;
                                                float N = imagePathList.size();
                                                int progress = (int) (i * 100.0 / N);
                                                String progressStr = getString(R.string.alertImageUploadIndex) + " " + progress + "%";
                                                showLoading(progressStr);
                                            }
                                        });

                                    }
                                });
                    }
                })
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    //第一个方法执行出错，直接结束
                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden and a toast shown; files already sent stay on the
                        // server.
                        hideLoading();
                        ToastControl.showLongTimeToast(ImageUploadActivity.this, "图片上传失败");
                        JZLogUtils.e(TAG, e);
                    }

                    @Override
                    public void onNext(List<Object> ret) {
                        // Reached once, after all uploads; reloading the attachments then closes
                        // the screen once they load.
                        hideLoading();
                        reDownloadImages();
                    }
                });


    }

    //主要用于获取上传Minio参数
    private Observable<Map> getUploadParamInnerByMinio(final String key) {

        // Wraps the callback-based request in an Observable. successBlock emits the response's
        // data map and completes, and both error blocks become onError, which stops the
        // surrounding upload chain. Count is 1 because each call covers one file.
        return Observable.just(key)
                .flatMap(new Func1<String, Observable<Map>>() {
                    @Override
                    public Observable<Map> call(String s) {

                        return Observable.create(new Observable.OnSubscribe<Map>() {
                            @Override
                            public void call(final Subscriber<? super Map> subscriber) {
                                RequestParams params = new RequestParams();
                                params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFileUploadRequest);
                                params.put(JZNetContacts.KEY_Count, 1);
                                params.put("key", key);

                                JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                                    @Override
                                    public void successBlock(Object responseObj, String responseMsg) {
                                        JZNetDataModel rspModel = (JZNetDataModel) responseObj;

                                        //解析响应
                                        Map data = (Map) rspModel.getData();

                                        subscriber.onNext(data);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void requestErrorBlock(Exception exception) {
                                        subscriber.onError(exception);
                                    }

                                    @Override
                                    public void networkErrorBlock(Exception exception) {
                                        subscriber.onError(exception);
                                    }
                                }));
                            }
                        });
                    }
                });
    }


    private Observable uploadImgInnerByMinio(final Map uploadParams, final File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
        String uploadBaseUrl = (String) uploadParams.get("uploadBaseUrl");
        uploadBaseUrl = JZCommonUtil.formatImageUrlString(uploadBaseUrl);

        //上传对应的图片
        return RetrofitFactory.getInstance().uploadFile(uploadBaseUrl, requestBody)
                .subscribeOn(Schedulers.io());
    }


    /**
     * Gets progress and completion from the batch upload. Progress may arrive off the main thread,
     * so the loading text is set on the UI thread as the label plus "N%". On success the
     * attachments are reloaded. On failure, one specific message from the service is shown word
     * for word; any other failure gets a generic toast.
     */
    class UploadImgCallback implements JZDataService.DataServicePostFormBlock {
        @Override
        public void onProgress(final int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String progressStr = getString(R.string.alertImageUploadIndex) + " " + progress + "%";
                    showLoading(progressStr);
                }
            });
        }

        @Override
        public void postForm(boolean succeed, Object o) {
            hideLoading();
            if (succeed) {
                reDownloadImages();
            } else {
                if (o != null && "请先保存表单！".equals(o.toString())) {
                    ToastControl.showToast(ImageUploadActivity.this, o.toString());
                } else {
                    ToastControl.showToast(ImageUploadActivity.this, "上传失败");
                }
            }
        }
    }


    //压缩图片
    private void compressImg(final List<String> arrayList, final boolean isFromCamera) {
        if (arrayList == null) {
            return;
        }

        showLoading(getString(R.string.compressing_and_calculate));

        //计算总大小
        Observable.just(arrayList)
                .map(new Func1<List<String>, CompressResult>() {
                    @Override
                    public CompressResult call(List<String> imgPathArr) {
                        long totalLargeImgSize = 0;

                        //计算每个图片的大小
                        for (String item : imgPathArr) {

                            // Copies are keyed only by file name, so two sources with the same
                            // name write the same copy.
                            File file = new File(item);
                            String fileName = file.getName();

                            /**
                             * 原图保存文件夹
                             */
                            String attachmentsPath = String.format("%s/temp/large", JZFilesManager.getInstanse().AttachmentsDir);

                            /**
                             * 中图保存文件夹
                             */
                            String middleImgPath = String.format("%s/temp/middle", JZFilesManager.getInstanse().AttachmentsDir);

                            //原始图片大小
                            long fileSize = JZFilesManager.fileSizeAtPath(item);

                            //需要压缩图片保存到对应目录
                            if (fileSize > 1024 * 1024) {
                                //大于1M，压缩后保存为中图
                                Bitmap bitmap = JZImageUtils.compressImageWithPath(item, 2);
                                // Sources over 1 MB (1048576 bytes) are compressed with factor 2,
                                // those over 500 KB (512000 bytes) with factor 1, and smaller ones
                                // are decoded unchanged. An 800 KB file, 819200 bytes, falls in
                                // the factor 1 band.
                                JZFilesManager.saveToDiskWithImage(middleImgPath, fileName, bitmap);
                            } else if (fileSize > 500 * 1024) {
                                //大于500K，压缩后保存为中图
                                Bitmap bitmap = JZImageUtils.compressImageWithPath(item, 1);
                                JZFilesManager.saveToDiskWithImage(middleImgPath, fileName, bitmap);
                            } else {
                                JZFilesManager.saveToDiskWithImage(middleImgPath, fileName, BitmapFactory.decodeFile(item));
                            }


                            //原图
                            JZFilesManager.saveToDiskWithImage(attachmentsPath, fileName, BitmapFactory.decodeFile(item));

                            //当前文件大小
                            totalLargeImgSize += fileSize;

                            // Runs only after a camera shot, and only for the entry equal to the
                            // last path, which is the newly added photo.
                            if (isFromCamera && item.equals(imgPathArr.get(imgPathArr.size() - 1))) {
                                //保存图片到相册
                                try {
                                    // With isFromCamera true, only the last path in the list, the
                                    // new photo, is added to the gallery and a media scan is
                                    // broadcast for it. A missing file is only logged.
                                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // 最后通知图库更新
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + item)));
                            }

                        }

                        // The summed source size feeds the original-size label; the subscriber
                        // reads the middle and small totals but does not display them.
                        CompressResult compressResult = new CompressResult();
                        compressResult.setTotalLargeImgSize(totalLargeImgSize);
                        compressResult.setTotalMiddleImgSize(1);
                        compressResult.setTotalSmallImgSize(1);

                        return compressResult;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompressResultSubscriber());
    }

    /**
     * Holder that carries size totals from the io-thread compression to CompressResultSubscriber
     * on the main thread.
     */
    class CompressResult {
        private long totalSmallImgSize;
        private long totalMiddleImgSize;
        private long totalLargeImgSize;

        public long getTotalLargeImgSize() {
            return totalLargeImgSize;
        }

        public void setTotalLargeImgSize(long totalLargeImgSize) {
            this.totalLargeImgSize = totalLargeImgSize;
        }

        public long getTotalMiddleImgSize() {
            return totalMiddleImgSize;
        }

        public void setTotalMiddleImgSize(long totalMiddleImgSize) {
            this.totalMiddleImgSize = totalMiddleImgSize;
        }

        public long getTotalSmallImgSize() {
            return totalSmallImgSize;
        }

        public void setTotalSmallImgSize(long totalSmallImgSize) {
            this.totalSmallImgSize = totalSmallImgSize;
        }
    }

    /**
     * Set and cleared only by largeImgBtn's click listener.
     */
    private boolean isSelectOriginal = false;

    /**
     * Runs on the main thread. It hides the small and middle buttons and labels the original
     * button with the formatted total source size. On error it toasts the exception message and
     * hides loading.
     */
    class CompressResultSubscriber extends Subscriber<CompressResult> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            JZLogUtils.e(e);
            JZLogUtils.d(TAG, "压缩图片失败");
            ToastControl.showToast(ImageUploadActivity.this, e.getMessage());
            hideLoading();
        }

        @Override
        public void onNext(CompressResult result) {
            if (result == null) {
                return;
            }

            //压缩图片成功
            JZLogUtils.d(TAG, "压缩图片成功");
            long totalSmallImgSize = result.getTotalSmallImgSize();
            long totalMiddleImgSize = result.getTotalMiddleImgSize();
            long totalLargeImgSize = result.getTotalLargeImgSize();

            smallImgBtn.setVisibility(View.GONE);
            middleImgBtn.setVisibility(View.GONE);
            largeImgBtn.setText(String.format("%s(%s)", getString(R.string.originalImage), JZFilesManager.formatSize(totalLargeImgSize)));

            hideLoading();
        }

    }

    /**
     * Fetches the field's attachments from the server and merges them with the ones already on the
     * field. Server entries come first; an existing entry is kept only if no server entry has the
     * same file length. Server lengths {100, 200} and existing {200, 300} give the server's 100
     * and 200 plus the existing 300.
     */
    private void reDownloadImages() {
        String tplId = simpleField.getEntityFormId();
        String tempId = simpleField.getFormInstanceId();
        String fieldName = simpleField.getFieldName();
        simpleField.setModify(true);
        JZDataService.getInstanse().getFormAttachmentsWithFormTplId(tplId, tempId, fieldName, new JZDataService.DataServiceGetDoneBlock() {
            @Override
            public void doneBlock(Object dataObj, boolean hasError, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                //重新加载所有图片
                if (hasError) {
                    List<JZAttachmentsModel> localModels = (List<JZAttachmentsModel>) dataObj;

                    List<JZAttachmentsModel> allModelList = new ArrayList<>();
                    List<JZAttachmentsModel> value = simpleField.getValue();

                    // Keyed by file length, so two server entries of equal length collapse into
                    // one key, though both are still in allModelList.
                    Map<Object, JZAttachmentsModel> identifierMap = new HashMap<>();
                    for (JZAttachmentsModel item : localModels) {
                        allModelList.add(item);
                        identifierMap.put(item.getFileLength(), item);
                    }

                    if (value != null) {
                        for (JZAttachmentsModel item : value) {
                            if (!identifierMap.containsKey(item.getFileLength())) {
                                allModelList.add(item);
                            }
                        }
                    }

                    simpleField.setValue(allModelList);


                    //返回结果给上一页面
                    ToastControl.showToast(ImageUploadActivity.this, "上传成功");
                    // The result carries the field id, the merged field and the group and item
                    // indexes from the launching intent.
                    Intent intent = new Intent();
                    intent.putExtra("fieldId", simpleField.getId());
                    intent.putExtra("simpleField", simpleField);
                    intent.putExtra("groupIndex", groupIndex);
                    intent.putExtra("itemIndex", itemPosition);
                    setResult(RESULT_OK, intent);
                    // The temp folder is deleted and the screen closes once the result is set.
                    clearTmpImg();
                    finish();
                } else {
                    ToastControl.showToast(ImageUploadActivity.this, "获取附件失败");
                }
            }
        });
    }

    /**
     * Both helpers do nothing when the progress layout was not found.
     */
    private void showLoading(String msg) {
        if (progressLayout != null) {
            progressLayout.show(msg);
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }


    /**
     * Deletes the whole temp folder under the attachments directory. It holds the middle and large
     * copies and the watermarked files, so every exit path that calls it throws away unsent work.
     */
    private void clearTmpImg() {
        showLoading("");
        JZFilesManager.deleteDirectory(String.format("%s/temp/", JZFilesManager.getInstanse().AttachmentsDir));
        hideLoading();
    }
}
