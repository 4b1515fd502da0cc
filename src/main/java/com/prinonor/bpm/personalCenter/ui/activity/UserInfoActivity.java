/*
 * Shows the signed-in user's profile and lets the user replace their avatar. initData fills the
 * labels from JZNetContacts.getCurrentUser() and wires the avatar row to a choice dialog. Picking
 * camera or album leads through permission checks to an external activity. onActivityResult then
 * passes each returned image to UCrop, and the cropped result goes to uploadAvatar. The upload is
 * a chained Rx sequence: fetch storage parameters, post the file to the returned endpoint, then
 * register the returned location as the portrait; success updates and saves the cached user and
 * reloads the avatar. takePhotoFile and cropTempFile carry paths between launching an activity and
 * handling its result, and uploadSubscription is released in onDestroy.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appManager.UserHeadImageCacheManager;
import com.prinonor.bpm.common.GlideCircleBorderTransform;
import com.prinonor.bpm.common.activity.TakeFaceSampleActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener only for the avatar row; the toolbar and face-sample row use their
 * own anonymous listeners.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code for the system camera intent; onActivityResult matches it to crop the photo
     * written to takePhotoFile.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_CROP = 102;

    /**
     * Returned by ButterKnife.bind; calling unbind in onDestroy nulls all the bound view fields
     * below.
     */
    private Unbinder bind;

    @BindView(R.id.avatarIv)
    AppCompatImageView avatarIv;
    @BindView(R.id.baseInfoLayout)
    ConstraintLayout baseInfoLayout;
    @BindView(R.id.user_name_tv)
    AppCompatTextView userNameTv;
    @BindView(R.id.user_name_layout)
    LinearLayout userNameLayout;
    @BindView(R.id.tenant_name_tv)
    AppCompatTextView tenantNameTv;
    @BindView(R.id.tenant_name_layout)
    LinearLayout tenantNameLayout;
    @BindView(R.id.position_tv)
    AppCompatTextView positionTv;
    @BindView(R.id.position_layout)
    LinearLayout positionLayout;
    @BindView(R.id.phone_number_tv)
    AppCompatTextView phoneNumberTv;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.mail_tv)
    AppCompatTextView mailTv;
    @BindView(R.id.mail_layout)
    LinearLayout mailLayout;

    @BindView(R.id.face_sample_layout)
    View faceSampleLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Destination the camera app writes to; it is set just before launching the camera and read
     * when the result returns, and a null value there skips cropping.
     */
    private File takePhotoFile = null;
    /**
     * Output file for UCrop, replaced by a new timestamped file for each album or camera result.
     */
    private File cropTempFile = null;

    /**
     * Held so onDestroy can cancel an upload still in flight.
     */
    private Subscription uploadSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must follow setContentView so the bound IDs exist in the inflated layout; initData
        // relies on every bound field being set.
        bind = ButterKnife.bind(this);

        initData();
    }

    /**
     * Sets up back navigation, the title, the avatar and the text rows from the current user; it
     * runs once from onCreate after binding.
     */
    private void initData() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText(R.string.user_info);

        setHeadPortrait();

        JZUserModel user = JZNetContacts.getCurrentUser();
        userNameTv.setText(user.getUserRealName());
        String ouName = user.getOuName();
        String position;
        // The unit name is prefixed when present: ouName "Sales" with position "Manager" gives
        // "Sales-Manager", and an empty ouName gives just "Manager".
        if(TextUtils.isEmpty(ouName)){
            position = user.getCurrentPositionName();
        } else {
            position = ouName + "-" + user.getCurrentPositionName();
        }
        positionTv.setText(position);
        tenantNameTv.setText(user.getTenantRealName());
        mailTv.setText(user.getEmail());
        // An empty mobile number leaves the text view's layout default in place instead of setting
        // blank text.
        if(!TextUtils.isEmpty(user.getMobile())){
            phoneNumberTv.setText(user.getMobile());
        }

        baseInfoLayout.setOnClickListener(this);

        // The face-sample row is shown and clickable only when face recognition is enabled for the
        // user; GONE otherwise removes its space from the layout.
        if(user.isEnableFaceRecognition()){
            faceSampleLayout.setVisibility(View.VISIBLE);
            faceSampleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(UserInfoActivity.this, TakeFaceSampleActivity.class));
                }
            });
        }else {
            faceSampleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy and unbind, so a late onNext or onError cannot reach
        // views that unbind is about to null.
        if (uploadSubscription != null) {
            uploadSubscription.unsubscribe();
        }
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Loads the avatar into avatarIv as a circle with a thin light-gray border. It uses the
     * middle-size URL of the user's head image when that URL is non-empty and the default drawable
     * otherwise. It is called at start and again after a successful upload.
     */
    public void setHeadPortrait () {
        ImageBean imageBean = JZNetContacts.getCurrentUser().getHeadImage();
        // Converts 1 dp to pixels so the border width looks the same across screen densities.
        float w = JZCommonUtil.dip2px(this, 1);
        int color = Color.parseColor("#E2E2E2");
        if (imageBean != null && !TextUtils.isEmpty(imageBean.getBmiddle()))
        {
            Glide.with(avatarIv)
                    .load(JZCommonUtil.convert2GlideUrl(this, imageBean.getBmiddle()))
                    .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(w, color)))
                    .into(avatarIv);
        }else {
            Glide.with(avatarIv)
                    .load(R.drawable.ic_ddy_default_avatar)
                    .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(w, color)))
                    .into(avatarIv);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the avatar row is registered with this listener; dialog item 0 opens the camera and
        // item 1 the album selector.
        if(v.getId() == R.id.baseInfoLayout){
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
            builder.setTitle("操作");
            String[] choices={getString(R.string.takePhotos),getString(R.string.chooseFromAlbum)};
            builder.setItems(choices, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which)
                    {
                        case 0:
                            openCamera();
                            break;
                        case 1:
                            initAndOpenImgSelector();
                            break;
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Opens the camera at once if CAMERA is already granted. Otherwise it shows an explanation
     * dialog: confirming starts the runtime request and cancelling only shows a toast. A denied
     * request also ends in a toast, and errors from the request are logged.
     */
    private void openCamera(){
        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCameraInner();
        }else {
            JZCommonUtil.showPermissionDescDialog(UserInfoActivity.this, "搭搭云将向您获取“相机”权限，用于拍照功能。",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new RxPermissions(UserInfoActivity.this)
                                    .request(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            // The Boolean is boxed, so null is checked before
                                            // unboxing it.
                                            if (aBoolean != null && aBoolean)
                                            {
                                                openCameraInner();
                                            } else {
                                                ToastControl.showToast(UserInfoActivity.this, "请开启相机权限");
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            JZLogUtils.e(getSimpleName(), throwable);
                                        }
                                    });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ToastControl.showToast(UserInfoActivity.this, "请开启相机权限");
                        }
                    });
        }
    }

    /**
     * Builds a capture intent that writes the full-size photo to a new file instead of returning a
     * thumbnail, and shows a toast when no camera app can handle it.
     */
    private void openCameraInner(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保拍照启动
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Named by System.currentTimeMillis() so each capture gets a fresh file under the
            // app's root path.
            takePhotoFile = new File(JZFilesManager.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg");
            JZLogUtils.d(getSimpleName(), takePhotoFile.getAbsolutePath());
            JZFilesManager.createFile(takePhotoFile);

            // The authority must match a FileProvider declared for the app; a content URI is used
            // because plain file URIs cannot be handed to another app on newer Android versions.
            Uri photoUri = FileProvider.getUriForFile(this, JZFilesManager.getApplicationId(this) + ".FileProvider", takePhotoFile);

            // Grants read and write on the URI to every package that can handle the intent, so
            // whichever camera app runs can write the photo into it.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The outcome returns to onActivityResult under REQUEST_CAMERA.
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } else {
            ToastControl.showToast(this, "打开相机失败");
        }
    }

    /**
     * Shows an explanation dialog when READ_EXTERNAL_STORAGE is not granted, where confirming
     * opens the selector and cancelling does nothing; with the permission granted it opens the
     * selector directly.
     */
    private void initAndOpenImgSelector(){
        if (ContextCompat.checkSelfPermission(UserInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            JZCommonUtil.showPermissionDescDialog(UserInfoActivity.this, "搭搭云将向您获取“外置存储”权限，用于读取相册功能。",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            initAndOpenImgSelectorInner();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }else {
            initAndOpenImgSelectorInner();
        }
    }

    /**
     * Configures the selector for a single image, with its own camera entry and no remembered
     * selection; the chosen path comes back in the "result" extra read by onActivityResult.
     */
    private void initAndOpenImgSelectorInner(){
        //自定义图片加载器
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                ImageLoaderController.showImage(imageView, "file://" + path);
            }
        };

        //自定义配置
        ImgSelConfig config = new ImgSelConfig.Builder(this, loader)
                .cropSize(1, 1, 200, 200)
                .needCamera(true)
                .multiSelect(false)
                .rememberSelected(false)
                .build();
        //开启图片选择器
        ImgSelActivity.startActivity(this, config, JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The album branch needs data because the path list travels in it; a non-OK result ends
        // handling there.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR && data != null) {
            if (resultCode != RESULT_OK)
                return;
            List<String> pathList = data.getStringArrayListExtra("result");
            // A missing or empty path list throws here, and the outer catch swallows it, so
            // nothing is cropped.
            try {
                File file = new File(pathList.get(0));

                cropTempFile = new File(JZFilesManager.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg");
                // A fresh timestamped name normally does not exist yet; if creation fails the
                // error is only logged and cropping still proceeds with that path.
                if(!cropTempFile.exists()) {
                    try {
                        cropTempFile.createNewFile();
                    } catch (IOException e) {
                        JZLogUtils.e(TAG, e);
                    }
                }

                JZLogUtils.d(getSimpleName(), "从相片选择原图路径：" + file.getAbsolutePath());
                JZLogUtils.d(getSimpleName(), "裁剪后的路径：" + cropTempFile.getAbsolutePath());

                startCrop(file, cropTempFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == REQUEST_CAMERA && resultCode == RESULT_OK){
            // The camera branch does not check data, because with EXTRA_OUTPUT the image is in
            // takePhotoFile rather than in the returned intent.
            cropTempFile = new File(JZFilesManager.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg");
            if(!cropTempFile.exists()) {
                try {
                    cropTempFile.createNewFile();
                } catch (IOException e) {
                    JZLogUtils.e(TAG, e);
                }
            }
            JZLogUtils.d(getSimpleName(), "拍照原图路径：" + (takePhotoFile != null ? takePhotoFile.getAbsolutePath() : null));
            JZLogUtils.d(getSimpleName(), "裁剪后的路径：" + cropTempFile.getAbsolutePath());
            if(takePhotoFile != null)
                startCrop(takePhotoFile, cropTempFile);
        }else if(resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop reports the URI it was given as output, so this path leads back to
            // cropTempFile.
            final Uri resultUri = UCrop.getOutput(data);
            File file = new File(resultUri.getPath());
            uploadAvatar(file);
        } else if(resultCode == UCrop.RESULT_ERROR){
            JZLogUtils.e(TAG, UCrop.getError(data));
            ToastControl.showToast(UserInfoActivity.this, "操作失败");
        }
    }

    /**
     * Launches UCrop from this activity with a fixed square frame, hidden bottom controls and a
     * black status bar. The result comes back through onActivityResult under UCrop.REQUEST_CROP,
     * so outFile must be writable.
     */
    public void startCrop(File srcFile, File outFile){
        Uri uri_src = Uri.fromFile(srcFile);
        Uri uri_out = Uri.fromFile(outFile);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setStatusBarColor(Color.BLACK);

        UCrop.of(uri_src, uri_out)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(UserInfoActivity.this);
    }

    public static MultipartBody.Part prepareFilePart(String partName, String path) {
        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), fileBody);
    }

    /**
     * Runs the whole chain on an IO thread and delivers results on the main thread. First it
     * requests storage parameters for the file name under "userPortrait". Next it posts the file
     * with those form fields to ServerEndpoint. Last it sends Location as portraitUri. A failure
     * at any step skips the rest and shows a network-error toast.
     */
    private void uploadAvatar (File file) {
        if(file == null)
            return;
        JZLogUtils.d(TAG, "start uploadAvatar");
        uploadSubscription = RetrofitFactory.getInstance()
                .fileStorage("userPortrait", file.getName())
                .flatMap(new Func1<Map<String, Object>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Map<String, Object> fileStorage) {
                        List<MultipartBody.Part> parts = new ArrayList<>();

                        // The storage form fields are added before the file part, so they precede
                        // the file in the multipart body.
                        if(fileStorage.get("FormField") != null && fileStorage.get("FormField") instanceof Map){
                            Map<String, String> formFieldMap = (Map<String, String>) fileStorage.get("FormField");
                            Set<Map.Entry<String, String>> entries = formFieldMap.entrySet();
                            for (Map.Entry<String, String> entry : entries) {
                                parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
                            }
                        }

                        // Missing keys fall back to empty strings rather than null.
                        String ServerEndpoint = "";
                        if(fileStorage.get("ServerEndpoint") != null){
                            ServerEndpoint = (String) fileStorage.get("ServerEndpoint");
                        }

                        String Location = "";
                        if(fileStorage.get("Location") != null){
                            Location = (String) fileStorage.get("Location");
                        }
                        Observable<String> mLocation = Observable.just(Location);

                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                        parts.add(MultipartBody.Part.createFormData("file", file.getName(), fileBody));

                        // zip waits for the upload to emit, then drops its response and passes on
                        // Location. The URL saved as the portrait is therefore the one the storage
                        // call returned, not anything from the upload itself.
                        return Observable.zip(
                                RetrofitFactory.getInstance().uploadFiles(ServerEndpoint, parts),
                                mLocation,
                                new Func2<Object, String, String>() {
                                    @Override
                                    public String call(Object obj, String baseUrl) {
                                        return baseUrl != null ? baseUrl.toString() : "";
                                    }
                                });
                    }
                })
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String portraitUri) {

                        Map<String, String> params = new HashMap<>();
                        params.put("portraitUri", portraitUri);
                        Map<String, RequestBody> paramsNew = generateRequestBody(params);

                        Observable<String> mPortraitUri = Observable.just(portraitUri);
                        // The update call yields Void, so zip only orders it before re-emitting
                        // portraitUri.
                        return Observable.zip(RetrofitFactory.getInstance().uploadUserHeadImage(paramsNew),
                                mPortraitUri,
                                new Func2<Void, String, String>() {
                                    @Override
                                    public String call(Void aVoid, String portraitUri) {
                                        return portraitUri;
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Reached by a failure in any step; the avatar and the cached user stay
                    // unchanged.
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        JZLogUtils.e(getSimpleName(), e);
                    }

                    @Override
                    public void onNext(String s) {
                        // The same URL fills all three sizes because only one image is uploaded.
                        ImageBean imageBean = new ImageBean();
                        imageBean.setBmiddle(s);
                        imageBean.setThumbnail(s);
                        imageBean.setOriginal(s);
                        onUploadAvatarSuccess(imageBean);
                    }
                });
    }

    /**
     * Turns each string value into a multipart/form-data body and maps null values to empty
     * strings; for example, {portraitUri=null} yields one entry with an empty body.
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> params) {
        Map<String, RequestBody> newJsonParams = new HashMap<>();
        for (String key : params.keySet()) {
            newJsonParams.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), params.get(key) == null ? "" : params.get(key)));
        }
        return newJsonParams;
    }

    /**
     * Clears the cached head image for this user id, stores and persists the new image on the
     * current user, and posts an uploadImageDone notification to EventBus subscribers. It then
     * redraws the avatar on this screen.
     */
    private void onUploadAvatarSuccess (ImageBean imageBean) {
        UserHeadImageCacheManager.getInstance().clearID(JZNetContacts.getCurrentUser().getUserId());
        ImageBean imgBean = new ImageBean();
        imgBean.setBmiddle(imageBean.getBmiddle());
        imgBean.setOriginal(imageBean.getOriginal());
        imgBean.setThumbnail(imageBean.getThumbnail());
        JZNetContacts.getCurrentUser().setHeadImage(imgBean);
        JZNetContacts.saveCurrentUser();
        EventBus.getDefault().post(new JZNotification("uploadImageDone", null, null));
        setHeadPortrait();
        ToastControl.showToast(UserInfoActivity.this, "头像更新成功！");
    }
}
