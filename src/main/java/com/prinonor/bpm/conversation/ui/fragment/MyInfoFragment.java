/*
 * Shows one user's profile by user id and, for the signed-in user, lets them replace the head
 * image and the mobile number. The base-info callback started by initData refreshes the Rong IM
 * user cache and settles the display mode if none was set. It then renders the fields through
 * showBaseInfo and reshapes the controls for that mode, which later gates every branch of onClick.
 * A new head image comes either from the camera and then the system crop screen, with the two
 * results sharing takePhotoFile and cropTempFile, or from the image selector. Both paths end in
 * upLoadFace and onUpFaceSuccess, which refresh the local, chat and current-user copies of the
 * image.
 */
package com.prinonor.bpm.conversation.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import com.google.android.material.textfield.TextInputEditText;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.appManager.UserHeadImageCacheManager;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.conversation.manager.RongyunManager;
import com.prinonor.bpm.conversation.net.bean.Bean_getUserBaseInfo;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudUserInfo;
import com.prinonor.bpm.conversation.net.bean.Bean_uploadUserHeadImage;
import com.prinonor.bpm.conversation.net.entity.Net_getUserBaseInfo;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudUserInfo;
import com.prinonor.bpm.conversation.net.entity.Net_uploadUserHeadImage;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.IntentUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.MessageBox;
import com.prinonor.bpm.utils.OpenFileUtil;
import com.prinonor.bpm.utils.callback.JZFieldViewValueListener;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MyInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "MyFragment";
    /**
     * Display modes for the mode field. The field starts at 0, meaning unset, and initData
     * replaces 0 with MODE_SHOW_SELF_INFO or MODE_SHOW_OTHER_INFO once data arrives, so
     * MODE_EDIT_SELF_INFO is only reached through setMode.
     */
    public static final int MODE_SHOW_OTHER_INFO = 1;
    public static final int MODE_SHOW_SELF_INFO = 2;
    public static final int MODE_EDIT_SELF_INFO = 3;
    private TextView tv_name;
    private RelativeLayout rl_position;
    private RelativeLayout rl_phone;
    private RelativeLayout rl_e_mail;
    private RelativeLayout rl_more;

    private TextView tv_position;
    private TextView tv_phone;
    private TextView tv_e_mail;
    private TextView tv_more;
    private ImageView iv_msg;
    private ImageView iv_phone;
    private ImageView iv_e_mail;
    private ImageView iv_edit_face;
    private ImageView iv_face;
    private ImageView genderIv;
    private ImageView iv_back;
    private LinearLayout ll_more;
    /**
     * phone and e_mail are filled by showBaseInfo and used as targets by the SMS, call and mail
     * handlers; they stay null until a successful response arrives.
     */
    private String phone;
    private String e_mail;
    private String user_id;
    private String userName = "";
    /**
     * 0 means no mode chosen yet; see initData for how it is resolved.
     */
    private int mode = 0;

    /**
     * Request codes for the camera and crop steps, checked in onActivityResult alongside
     * JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR used by the image selector.
     */
    private static final int REQUEST_CAMERA = 101;
    private static final int REQUEST_CROP = 102;
    /*
    存储未裁剪的文件
     */
    private File takePhotoFile;
    /*
    存储裁剪后的图片文件
     */
    private File cropTempFile;
    /*融云用户id，为空时取user_id*/
    private String rongUserId;

    public MyInfoFragment() {
    }

    public static MyInfoFragment newInstance() {
        return new MyInfoFragment();
    }

    /**
     * Must be called before initData runs, because the base-info request is built from user_id;
     * the same id is later used to clear the cached head image after an upload.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRongUserId() {
        return rongUserId;
    }

    /**
     * initData overwrites this only when Rong chat is enabled; otherwise the value set here,
     * possibly null, is what startPrivateChat and the portrait refresh receive.
     */
    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }

    /**
     * A nonzero mode set before the response arrives is kept as is, since initData only derives a
     * mode while the field is still 0.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void initData(View view) {
        // The view argument is not needed, because the callback works on the fields bound in
        // initView.
        initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Only the phone row, the more row and the icons get click handlers; the position and
        // e-mail rows themselves are not clickable.
        rl_position = view.findViewById(R.id.rl_position);
        rl_phone = view.findViewById(R.id.rl_phone);
        rl_e_mail = view.findViewById(R.id.rl_e_mail);
        rl_more = view.findViewById(R.id.rl_more);
        tv_position = view.findViewById(R.id.tv_position);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_e_mail = view.findViewById(R.id.tv_e_mail);
        tv_more = view.findViewById(R.id.tv_more);
        tv_name = view.findViewById(R.id.tv_name);
        iv_msg = view.findViewById(R.id.iv_msg);
        iv_phone = view.findViewById(R.id.iv_phone);
        iv_e_mail = view.findViewById(R.id.iv_e_mail);
        iv_face = view.findViewById(R.id.iv_face);
        iv_edit_face = view.findViewById(R.id.iv_edit_face);
        genderIv = view.findViewById(R.id.genderIv);
        iv_back = view.findViewById(R.id.iv_back);
        ll_more = view.findViewById(R.id.ll_more);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });
        rl_phone.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        iv_phone.setOnClickListener(this);
        iv_e_mail.setOnClickListener(this);
        iv_face.setOnClickListener(this);
    }

    private void initData() {

        // The request is asynchronous; every view update below happens in the callback, so nothing
        // but the inflated layout is visible until the response arrives.
        Net_getUserBaseInfo net_getUserBaseInfo = new Net_getUserBaseInfo(user_id);
        net_getUserBaseInfo.request(new OnNetResponseListener<Bean_getUserBaseInfo>() {
            @Override
            public void onGetData(Bean_getUserBaseInfo bean_getUserBaseInfo) {
                // Missing data or a response that fails isSuccess is dropped silently, leaving the
                // views as inflated and mode still unset.
                if (bean_getUserBaseInfo == null || bean_getUserBaseInfo.getData() == null) {
                    return;
                }
                if (!bean_getUserBaseInfo.isSuccess()) {
                    return;
                }
                // When chat is enabled, the Rong id reported by the server is used, falling back
                // to user_id when it is empty. Any exception while building the UserInfo, for
                // example a missing head image, skips only the cache refresh and not the rendering
                // below.
                if (RongyunManager.getInstance().isCanRongTalk()) {
                    try {
                        rongUserId = bean_getUserBaseInfo.getData().getRongUserId();
                        if (TextUtils.isEmpty(rongUserId)) {
                            rongUserId = user_id;
                        }
                        UserInfo userInfo = new UserInfo(rongUserId//用户ID
                                , bean_getUserBaseInfo.getData().getUserName()//用户名称
                                , Uri.parse(bean_getUserBaseInfo.getData().getHeadImage().getImageUrl().getBmiddle()));//用户头像
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ll_more.setVisibility(View.VISIBLE);
                // Self detection matches the current user against both ids. For example, opened
                // with user_id "A" while the server reports a Rong id equal to the current user's
                // id, the mode becomes MODE_SHOW_SELF_INFO. When chat is disabled and rongUserId
                // is null, equals simply returns false.
                if (MyInfoFragment.this.mode == 0) {
                    if (JZNetContacts.getCurrentUser().getUserId().equals(user_id) || JZNetContacts.getCurrentUser().getUserId().equals(rongUserId)) {
                        MyInfoFragment.this.mode = MODE_SHOW_SELF_INFO;
                    } else {
                        MyInfoFragment.this.mode = MODE_SHOW_OTHER_INFO;
                    }
                }
                showBaseInfo(bean_getUserBaseInfo);
                // Other users get the more row turned into a blue start-chat action. Self view
                // hides that row. Edit mode hides the row and the mail and SMS icons, shows the
                // face edit badge, and turns the phone icon into an edit button that opens the
                // number dialog in onClick.
                switch (mode) {
                    case MODE_SHOW_OTHER_INFO:
                        tv_more.setText("发起会话");
                        tv_more.setTextColor(Color.BLUE);
                        break;
                    case MODE_SHOW_SELF_INFO:
                        rl_more.setVisibility(View.GONE);
                        break;
                    case MODE_EDIT_SELF_INFO:
                        rl_more.setVisibility(View.GONE);
                        tv_more.setText("修改登陆密码");
                        tv_more.setTextColor(Color.RED);
                        iv_edit_face.setVisibility(View.VISIBLE);
                        iv_e_mail.setVisibility(View.GONE);

                        iv_phone.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.edit));
                        iv_phone.setPadding(20, 20, 20, 20);
                        iv_msg.setVisibility(View.GONE);
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onDataError(String msg) {
                // Failures are only logged; the user sees no message and the layout stays as
                // inflated.
                JZLogUtils.e("TAG", msg);
            }

            @Override
            public void onNetError() {
                JZLogUtils.e("TAG", new Exception("网络异常"));
            }
        });
    }

    /**
     * Only the exact value "女" selects the female icon; any other value, including null, falls
     * through to the male icon.
     */
    private void showBaseInfo(Bean_getUserBaseInfo bean_rongCloudGetUserInfo) {
        int gender_id;
        if ("女".equals(bean_rongCloudGetUserInfo.getData().getGender())) {
            gender_id = R.drawable.icon_female;
        } else {
            gender_id = R.drawable.icon_male;
        }
        genderIv.setImageDrawable(ContextCompat.getDrawable(getContext(), gender_id));

        userName = bean_rongCloudGetUserInfo.getData().getUserName();
        tv_name.setText(userName);
        // A null anywhere in the head image chain is caught here, so iv_face keeps its layout
        // image and the remaining fields still render.
        try {
            ImageLoaderController.showImageAsCircle(iv_face, Uri.parse(bean_rongCloudGetUserInfo.getData().getHeadImage().getImageUrl().getBmiddle()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        String oU = bean_rongCloudGetUserInfo.getData().getOUName();
        String position = bean_rongCloudGetUserInfo.getData().getPositionName();

        // Joins unit and position with a separator only when both are present. For example,
        // "Sales" and "Manager" give "Sales - Manager", only "Manager" gives "Manager", and
        // neither gives an empty label.
        String position_text = "";
        if (!TextUtils.isEmpty(oU)) {
            position_text += oU;
        }
        if (!TextUtils.isEmpty(position)) {
            if (position_text.length() > 0) {
                position_text += " - ";
            }
            position_text += position;
        }
        tv_position.setText(position_text);

        phone = bean_rongCloudGetUserInfo.getData().getMobile();
        e_mail = bean_rongCloudGetUserInfo.getData().getEMail();

        // Empty rows are hidden here but never set visible again, so each row shows only if it is
        // visible in the inflated layout.
        if (phone == null || phone.equals("")) {
            rl_phone.setVisibility(View.GONE);
        } else {
            tv_phone.setText(phone);
        }
        if (e_mail == null || e_mail.equals("")) {
            rl_e_mail.setVisibility(View.GONE);
        } else {
            tv_e_mail.setText(e_mail);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain every id looked up in initView, or findViewById returns null and
        // the listener setup fails.
        return R.layout.fragment_my_info;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103：图片选择器返回
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR && data != null) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra("result");
            try {
                upLoadFace(new File(images.get(0)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The crop output goes to a new file in the app root directory named by the current
            // time in milliseconds, so successive edits never overwrite one another.
            cropTempFile = new File(JZFilesManager.createRootPath(getContext()) + "/" + System.currentTimeMillis() + ".jpg");
            if (takePhotoFile != null) {
                // The system crop action is asked for a 1:1 frame scaled to 720 by 720 JPEG,
                // written to cropTempFile through EXTRA_OUTPUT. Nothing is launched unless
                // openCamera has already set takePhotoFile.
                Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(OpenFileUtil.getUri(getContext(), intent, takePhotoFile), "image/*");
                //发送裁剪信号
                intent.putExtra("crop", "true");
                OpenFileUtil.getUri(getContext(), intent, cropTempFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, OpenFileUtil.getUri(getContext(), intent, cropTempFile));
                //裁剪框宽高比例
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                //裁剪后生成图片的宽高
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);//返回格式
                intent.putExtra("outputX", 720);
                intent.putExtra("outputY", 720);
                intent.putExtra("scale", true);
                intent.putExtra("scaleUpIfNeeded", true);
                // 不直接输出Bitmap避免在Intent中传输数据
                intent.putExtra("return-data", false);
                startActivityForResult(intent, REQUEST_CROP);
            }
            return;
        }
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // The uncropped camera file is deleted once cropping succeeds, and only the cropped
            // file is uploaded. Both fields must still hold the paths set by the earlier camera
            // and crop steps on this same fragment instance.
            JZFilesManager.getInstanse().removeItemAtPath(takePhotoFile.getAbsolutePath());
            upLoadFace(cropTempFile);
            return;
        }
    }

    private void upLoadFace(final File file) {
        // A null file is ignored silently, with no request and no toast.
        if (file == null) {
            return;
        }
        Net_uploadUserHeadImage net_uploadUserHeadImage = new Net_uploadUserHeadImage(file);
        net_uploadUserHeadImage.request(new OnNetResponseListener<Bean_uploadUserHeadImage>() {
            @Override
            public void onGetData(Bean_uploadUserHeadImage bean_uploadUserHeadImage) {
                // Any call to onGetData counts as success; the returned bean is not inspected
                // before the local updates run.
                onUpFaceSuccess(file);
            }

            @Override
            public void onDataError(String msg) {
                Toast.makeText(getContext(), "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNetError() {
                Toast.makeText(getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onUpFaceSuccess(final File file) {
        // The new image is shown at once from the local file, and the cached head image for
        // user_id is cleared so other screens load the new one.
        ImageLoaderController.showImageAsCircle(iv_face, OpenFileUtil.getUri(getContext(), null, file));
        UserHeadImageCacheManager.getInstance().clearID(user_id);
        //更新融云用户头像
        if (RongyunManager.getInstance().isCanRongTalk()) {
            // With chat enabled, the server's Rong profile is fetched so the chat cache and the
            // current user's head image can point at the uploaded portrait URL.
            Net_rongCloudUserInfo net_rongCloudUserInfo = new Net_rongCloudUserInfo(rongUserId);
            net_rongCloudUserInfo.request(new OnNetResponseListener<Bean_rongCloudUserInfo>() {
                @Override
                public void onGetData(Bean_rongCloudUserInfo bean_rongCloudUserInfo) {
                    if (bean_rongCloudUserInfo.getData() == null) {
                        return;
                    }
                    // No cache refresh without a Rong id, since UserInfo is keyed by it.
                    if (rongUserId == null || rongUserId.equals("")) {
                        return;
                    }
                    String userName = bean_rongCloudUserInfo.getData().getUserName();
                    String portraitUri = bean_rongCloudUserInfo.getData().getUserPortrait();
                    UserInfo userInfo = new UserInfo(rongUserId, userName, Uri.parse(portraitUri));
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    // The same portrait URL fills all three image sizes of the current user's head
                    // image.
                    ImageBean imageBean = new ImageBean();
                    imageBean.setBmiddle(portraitUri);
                    imageBean.setOriginal(portraitUri);
                    imageBean.setThumbnail(portraitUri);
                    JZNetContacts.getCurrentUser().setHeadImage(imageBean);
                }

                @Override
                public void onDataError(String msg) {

                }

                @Override
                public void onNetError() {

                }
            });
        }
        // The local path fills all three sizes and the current user is saved. The
        // "uploadImageDone" notification then tells EventBus subscribers elsewhere in the app to
        // reload the head image.
        ImageBean imageBean = new ImageBean();
        imageBean.setBmiddle(file.getAbsolutePath());
        imageBean.setOriginal(file.getAbsolutePath());
        imageBean.setThumbnail(file.getAbsolutePath());
        JZNetContacts.getCurrentUser().setHeadImage(imageBean);
        JZNetContacts.saveCurrentUser();
        EventBus.getDefault().post(new JZNotification("uploadImageDone", null, null));
        ToastControl.showToast(getContext(), "头像更新成功！");
    }

    public ArrayList<String> setBarMenuList() {

        // Returns null, which leaves no menu entries to add.
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg:
                // Sends an SMS to the profile's phone with an empty body.
                IntentUtil.sendSms(getActivity(), phone, "");
                break;
            case R.id.rl_phone:
                // Tapping the phone row does something only in edit mode; in the view modes only
                // the icons act.
                if (mode == MODE_EDIT_SELF_INFO) {
                    showSetPhoneNumberDialog();
                }
                break;
            case R.id.iv_phone:
                if (mode != MODE_EDIT_SELF_INFO) {
                    // Asks for confirmation before dialing, showing the number and name. The call
                    // goes to the first value the dialog hands back, with phone passed in as the
                    // dialog's value.
                    MessageBox.showDialog(getActivity(), phone,
                            "是否拨打电话给" + phone + "(" + userName + ")",
                            new JZFieldViewValueListener() {
                                @Override
                                public void getViewValue(String s, String s1) {
                                    IntentUtil.callPhotoNum(getActivity(), s);
                                }
                            });
                } else if (mode == MODE_EDIT_SELF_INFO) {
                    showSetPhoneNumberDialog();
                }
                break;
            case R.id.iv_e_mail:
                IntentUtil.sendEMail(getActivity(), e_mail, "");
                break;
            case R.id.iv_face:
                // The face picker exists only in edit mode. Item 0 opens the camera and item 1 the
                // album, matching the order of the items array.
                if (mode == MODE_EDIT_SELF_INFO) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                    builder.setTitle("操作");
                    String items[] = {getString(R.string.takePhotos), getString(R.string.chooseFromAlbum)};
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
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
                break;
            case R.id.rl_more:
                // The more row starts a private chat only when viewing another user, using the
                // Rong id resolved in initData or given through setRongUserId.
                if (MODE_EDIT_SELF_INFO == mode) {
                    break;
                }
                if (MODE_SHOW_OTHER_INFO == mode) {
                    RongyunManager.getInstance().startPrivateChat(getContext(), rongUserId, userName);
                }
                break;
            default:

                break;
        }
    }

    private void showSetPhoneNumberDialog() {
        View dialog_change_phone_number = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_phone_number, null);
        final TextInputEditText et_content = dialog_change_phone_number.findViewById(R.id.et_content);
        // The positive button gets null here so that its real listener can be attached after
        // show(). A listener set through getButton replaces the default dismiss, keeping the
        // dialog open when the input is rejected.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),R.style.DialogStyle);

        builder.setTitle(R.string.changePhoneNumber);
        builder.setView(dialog_change_phone_number);
        builder.setPositiveButton(R.string.sure, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog alertDialog = builder.show();

        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String number = et_content.getText().toString();
                // Only a number accepted by JZCommonUtil.isMobile is sent, as an
                // UpdateUserBaseInfo action with the Mobile key. The dialog closes right away,
                // before the response arrives, and tv_phone changes only when the server reports
                // success.
                if (JZCommonUtil.isMobile(number)) {
                    RequestParams requestParams = new RequestParams();
                    requestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_UpdateUserBaseInfo);
                    requestParams.put(JZNetContacts.KEY_Mobile, number);
                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), requestParams, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObject, String stringResp) {
                            tv_phone.setText(number);
                            ToastControl.showToast(getContext(), "修改成功！");
                        }

                        @Override
                        public void requestErrorBlock(Exception error) {
                            JZLogUtils.e(error);
                            Toast.makeText(getContext(), "数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void networkErrorBlock(Exception error) {
                            JZLogUtils.e(error);
                            Toast.makeText(getContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }));
                    alertDialog.dismiss();
                } else {
                    // Invalid input shows a toast and leaves the dialog open for another try.
                    ToastControl.showToast(getContext(), "请输入合法的手机号");
                }
            }
        });
    }

    protected void sendMail() {
        try {
            // The e-mail value is parsed as-is into the SENDTO data. A device with no handler gets
            // a toast, and any other failure is only logged.
            Intent data = new Intent();
            data.setAction("android.intent.action.SENDTO");
            data.setData(Uri.parse(e_mail));
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "本设备未发现邮件应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从相册选择图片
     */
    private void initAndOpenImgSelector() {
        //=====================图像加载器，用于加载图片
        ImageLoader loader = new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                String fileUrl = "file://" + path;
                ImageLoaderController.showImage(imageView, fileUrl);
            }
        };
        // Single selection with a camera tile and a 1:1 crop to 200 by 200, not remembering
        // earlier picks. The chosen path returns to onActivityResult as the first entry of the
        // "result" list.
        ImgSelConfig config = new ImgSelConfig.Builder(getContext(), loader)
                .cropSize(1, 1, 200, 200)
                .needCrop(true)
                .needCamera(true)
                .multiSelect(false)
                .rememberSelected(false)
                .build();
        // 跳转到图片选择器
        ImgSelActivity.startActivity(this, config, JZActivityRequestCode.REQUEST_OPEN_IMG_SELECTOR);
    }

    /**
     * 调用照相机
     */
    private void openCamera() {
        // Needs the camera permission first; a denial does nothing, and a permission error is only
        // logged.
        RxPermissions.getInstance(getContext()).request(Manifest.permission.CAMERA).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Checks for null before unboxing, so only an explicit true proceeds.
                if (aBoolean != null && aBoolean) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断是否有相机
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {

                        // The capture target is created in advance and exposed as a FileProvider
                        // content URI under the applicationId + ".FileProvider" authority, with
                        // the file itself set in takePhotoFile for the later crop step.
                        takePhotoFile = new File(JZFilesManager.createRootPath(getContext()) + "/" + System.currentTimeMillis() + ".jpg");
                        JZLogUtils.e(takePhotoFile.getAbsolutePath());
                        JZFilesManager.createFile(takePhotoFile);
                        Uri contentUri = FileProvider.getUriForFile(getContext(), JZFilesManager.getApplicationId(getContext()) + ".FileProvider", takePhotoFile);
                        List<ResolveInfo> resInfoList = getContext().getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        // Every app that can handle the capture intent is granted read and write
                        // on the URI, so whichever camera app the user picks can write the
                        // full-size photo there through EXTRA_OUTPUT.
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            getContext().grantUriPermission(packageName, contentUri,
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    } else {
                        ToastControl.showToast(getContext(), "请开启相机权限");
                    }
                }
            }
        });
    }
}
