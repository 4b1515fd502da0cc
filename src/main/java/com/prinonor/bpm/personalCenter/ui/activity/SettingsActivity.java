/*
 * Settings screen that binds its rows with ButterKnife, routes every row to one click handler, and
 * hands stored settings (max download count, cache size, cache cleaning, logout) to
 * SettingsPresenter, which reports back through the SettingsView setters at the end of the class.
 * Other rows open in-app web pages, start password or phone activities, send an update-check
 * broadcast, or open a share board after a storage permission check. Logout resets company
 * preferences and removes the push registration of whichever push service the current user uses,
 * then asks the presenter to log out. onActivityResult either shows a formatted password-changed
 * notice or hands the result to the share SDK.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.activity.JZWebActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.personalCenter.presenter.SettingsPresenter;
import com.prinonor.bpm.personalCenter.ui.view_interface.SettingsView;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.start.ui.ChangePassword2Activity;
import com.prinonor.bpm.start.ui.ForgetPasswordActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.jz.jpush.db.MessageDataBase;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves as both the presenter's view (SettingsView) and the single click listener for every
 * settings row.
 */
public class SettingsActivity extends BaseActivity implements SettingsView, View.OnClickListener {
    /**
     * Handle returned by ButterKnife.bind in onCreate; onDestroy calls unbind on it, which nulls
     * every bound field.
     */
    private Unbinder bind;
    /**
     * Created in onCreate after the views are bound; all reads and writes of stored settings go
     * through it.
     */
    private SettingsPresenter presenter;

    /**
     * Bound fields are package-visible because SettingsActivity_ViewBinding assigns them directly;
     * they hold views only between bind in onCreate and unbind in onDestroy.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.versionInfo)
    View versionInfoBtn;

    @BindView(R.id.multilingual)
    View multilingualBtn;

    @BindView(R.id.downloadManagement)
    View downloadManagementBtn;

    @BindView(R.id.maxDownloadCount)
    View maxDownloadCountBtn;
    @BindView(R.id.maxDownloadCountTv)
    TextView maxDownloadCountTv;

    @BindView(R.id.downloadInBackgroundSwitch)
    Switch downloadInBackgroundSwitch;

    @BindView(R.id.stillDownloadIn3GSwitch)
    Switch stillDownloadIn3GSwitch;

    @BindView(R.id.cleanCache)
    View cleanCacheBtn;
    @BindView(R.id.shareApp)
    View shareApp;
    @BindView(R.id.cacheSizeTv)
    TextView cacheSizeTv;

    @BindView(R.id.modifyPassword)
    View modifyPasswordBtn;
    @BindView(R.id.modifyPhone)
    View modifyPhoneBtn;
    @BindView(R.id.checkForUpdate)
    View checkForUpdateBtn;
    @BindView(R.id.logout)
    View logoutBtn;
    @BindView(R.id.userAgreement)
    View userAgreement;
    @BindView(R.id.privacyPolicy)
    View privacyPolicy;
    @BindView(R.id.cancelAccount)
    View cancelAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        // Must follow setContentView: every bound field is null until this call, and binding fails
        // if a required id is absent from the layout.
        bind = ButterKnife.bind(this);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleTv.setText(R.string.setting);

        // In experience mode the logout row is hidden, so onClickLogout cannot be reached from the
        // UI.
        if (JZNetContacts.isExperienceMode()) {
            logoutBtn.setVisibility(View.GONE);
        } else {
            logoutBtn.setVisibility(View.VISIBLE);
        }

        // All rows share this activity as listener; onClick tells them apart by view id.
        versionInfoBtn.setOnClickListener(this);
        multilingualBtn.setOnClickListener(this);
        downloadManagementBtn.setOnClickListener(this);
        maxDownloadCountBtn.setOnClickListener(this);
        cleanCacheBtn.setOnClickListener(this);
        modifyPasswordBtn.setOnClickListener(this);
        modifyPhoneBtn.setOnClickListener(this);
        checkForUpdateBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);

        userAgreement.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);

        cancelAccount.setOnClickListener(this);

        shareApp.setOnClickListener(this);

        // The view is attached before init, so any values init reports through the SettingsView
        // setters reach this activity.
        presenter = new SettingsPresenter();
        presenter.setSettingsView(this);
        presenter.init();


        // A platform flag hides the phone-change row; while hidden, onClickModifyPhone cannot be
        // reached.
        if (PlatformConfigManager.getInstance().disableBindMobile) {
            modifyPhoneBtn.setVisibility(View.GONE);
        } else {
            modifyPhoneBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbind must happen once per bind; a second call would throw IllegalStateException from
        // the binding class.
        bind.unbind();
    }

    @Override
    public void onClick(View view) {
        // Each case matches a row registered in onCreate; unmatched ids fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.versionInfo:
                gotoVersionInfo();
                break;
            case R.id.multilingual:
                break;
            case R.id.downloadManagement:
                break;
            case R.id.maxDownloadCount:
                onClickMaxDownloadCount();
                break;
            case R.id.cleanCache:
                onClickCleanCache();
                break;
            case R.id.modifyPassword:
                onClickModifyPassword();
                break;
            case R.id.modifyPhone:
                onClickModifyPhone();
                break;
            case R.id.checkForUpdate:
                onClickCheckForUpdate();
                break;
            case R.id.logout:
                onClickLogout();
                break;
            case R.id.userAgreement:
                gotoUserAgreement();
                break;
            case R.id.privacyPolicy:
                gotoPrivacyPolicy();
                break;
            case R.id.cancelAccount:
                onClickCancelAccount();
                break;
            case R.id.shareApp:
                onClickShareApp();
                break;
            default:
                break;
        }
    }

    /**
     * Account cancellation is informational only: the dialog says accounts are company employee
     * accounts opened and closed by the company administrator, and its single button just
     * dismisses it.
     */
    private void onClickCancelAccount() {
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setMessage("本应用为企业管理应用，所有账号均为企业员工账号，由企业管理员统一管理账号开通与注销。如需注销账户，请联系企业管理员进行注销。")
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shares immediately when external-storage write permission is already granted; otherwise an
     * explanation dialog comes first, and only its confirm button triggers the runtime request.
     */
    private void onClickShareApp() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            sharedInner();
            return;
        }
        String desc = "示例平台将向您获取“外部存储”权限，用于应用分享功能。";
        JZCommonUtil.showPermissionDescDialog(this, desc,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // RxPermissions emits one Boolean for the single requested permission;
                        // observing on the main thread lets the callback open the share board or
                        // show a toast.
                        final RxPermissions rxPermissions = new RxPermissions(SettingsActivity.this);
                        rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        // true means the user granted the permission in the system
                                        // prompt; false covers a denial, after which the user is
                                        // asked to enable storage permission.
                                        if (aBoolean) {
                                            //申请的权限全部允许
                                            sharedInner();
                                        } else {
                                            ToastControl.showToast(SettingsActivity.this, "请开启存储权限");
                                        }
                                    }
                                });
                    }
                }, new DialogInterface.OnClickListener() {
                    // Declining the explanation dialog skips the system prompt entirely and only
                    // shows the same reminder toast.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastControl.showToast(SettingsActivity.this, "请开启存储权限");
                    }
                });
    }

    /**
     * Builds a share board without a cancel button and a web-link payload with the app logo as
     * thumbnail, then opens it for six share targets with shareListener as callback.
     */
    private void sharedInner() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE);
        config.setCancelButtonVisibility(false);

        UMImage image = new UMImage(this, R.mipmap.ddy_logo);
        UMWeb web = new UMWeb("https://m.platform.example/download");
        web.setTitle("示例平台");
        web.setThumb(image);
        web.setDescription("示例平台是一个云端账号内集成多种企业管理软件，并且极其灵活的超级APP");

        new ShareAction(SettingsActivity.this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .open(config);
    }

    /**
     * Both policy rows open the in-app web activity with a fixed address and page title rather
     * than an external browser.
     */
    private void gotoUserAgreement() {
        startActivity(JZWebActivity.getCallingIntent(this, "https://m.platform.example/agreementss?type=fwtk&display=true", "示例平台网站服务条款"));
    }

    private void gotoPrivacyPolicy() {
        startActivity(JZWebActivity.getCallingIntent(this, "https://m.platform.example/agreementForApp", "示例平台应用隐私政策"));
    }

    /**
     * Share callbacks: success shows a toast, start and cancel are ignored, and errors are
     * reported by onError.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastControl.showToast(SettingsActivity.this,"分享成功!");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // When the SDK message contains the marker 错误信息：, only the text after it is shown in a
            // dialog; the marker is five characters, so for "...错误信息：abc" indexOf gives p and
            // substring(p + 5) yields "abc". A null or marker-free message gets a generic failure
            // toast instead.
            String errorDescription = t.getMessage();
            if (errorDescription != null && errorDescription.contains("错误信息：")) {
                int position = errorDescription.indexOf("错误信息：");
                errorDescription = errorDescription.substring(position + 5);
                new AlertDialog.Builder(SettingsActivity.this, R.style.DialogStyle)
                        .setTitle("分享失败")
                        .setMessage(errorDescription)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            } else {
                ToastControl.showToast(SettingsActivity.this, "分享失败!");
            }
            // The full raw message is logged in both branches.
            JZLogUtils.i(getSimpleName(), "umeng share error: " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    private void onClickModifyPhone() {
        startActivity(new Intent(this,ModifyPhoneActivity.class));
    }

    /**
     * Independent deployments open ChangePassword2Activity with no result expected; otherwise
     * ForgetPasswordActivity is opened for a result under SELECT_MODIFY_PASSWORD, and
     * onActivityResult shows the success notice when it returns RESULT_OK.
     */
    private void onClickModifyPassword() {
        if(JZCommonUtil.isIndependentDeployment()){
            startActivity(new Intent(this,ChangePassword2Activity.class));
        }else{
            Intent intent=new Intent(this,ForgetPasswordActivity.class);
            intent.putExtra("title","手机验证");
            startActivityForResult(intent,JZActivityRequestCode.SELECT_MODIFY_PASSWORD);
        }
    }

    private void gotoVersionInfo() {
        startActivity(new Intent(this, VersionInfoActivity.class));
    }

    /**
     * The check is not done here; it is a broadcast with a custom action, so nothing happens
     * unless a receiver registered for that action is running.
     */
    private void onClickCheckForUpdate() {
        Intent intent = new Intent();
        intent.setAction("com.jz.bpm.CHECK_FOR_UPDATE");
        sendBroadcast(intent);
    }

    /**
     * Offers counts 1 to 4 as a single-choice list.
     */
    private void onClickMaxDownloadCount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle(R.string.maxDownloadCount);

        String[] names = new String[]{"1", "2", "3", "4"};

        // The pre-checked index is count - 1, so a stored count of 3 checks index 2 ("3"); this
        // mapping assumes the presenter returns a value within 1..4.
        builder.setSingleChoiceItems(names, presenter.getMaxDownloadCount() - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Inverse mapping: tapping index 0 saves 1 and index 3 saves 4; the dialog closes
                // on the first tap with no confirm step.
                int newCount = i + 1;

                presenter.setMaxDownLoadCount(newCount);

                dialogInterface.dismiss();
            }
        });

        builder.show();
    }

    /**
     * The cache is cleared only after the user confirms; cancel has a null listener and just
     * dismisses.
     */
    private void onClickCleanCache() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle(R.string.alertKindnessRemind);
        builder.setMessage(R.string.alertConfirmCleanCache);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                presenter.cleanCache();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        builder.show();
    }

    private void onClickLogout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setMessage(R.string.alertConfirmLogOut);
        // On confirm: reset the stored company name and logo, drop the push registration, then log
        // out; the push cleanup reads JZNetContacts.getCurrentUser(), so it is placed ahead of
        // presenter.logout.
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SPUtils.setParam(BaseApplication.getContextObject(), "CompanyName", "");
                SPUtils.setParam(BaseApplication.getContextObject(), "CompanyLogoUrl", "");

                //清理推送资料
                clearJPushInfo();
                // Both cleanups are called unconditionally; each checks the user's push provider
                // and returns early unless it matches, so at most one of them acts.
                clearTencentPushInfo();

                //注销
                presenter.logout(false);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);

        builder.show();
    }

    /**
     * Undoes JPush registration for users whose provider is "jiguang": removes the alias and the
     * tag equal to the user's private cloud id (both with sequence 0), stops push and releases the
     * local message database.
     */
    private void clearJPushInfo() {
        // Any exception is swallowed, so a failure here never stops the logout that follows in
        // onClickLogout.
        try {
            JZUserModel currentUser = JZNetContacts.getCurrentUser();
            if (currentUser == null) {
                return;
            }

            // Calling equals on the literal keeps a null provider from throwing; such users skip
            // the cleanup.
            if (!"jiguang".equals(currentUser.getMessagePushProvider())) {
                return;
            }

            JPushInterface.deleteAlias(BaseApplication.getContextObject(), 0);

            String privateCloudId = currentUser.getPrivateCloudId();
            Set<String> tagSet = new HashSet<>();
            tagSet.add(privateCloudId);
            JPushInterface.deleteTags(BaseApplication.getContextObject(), 0, tagSet);

            JPushInterface.stopPush(BaseApplication.getContextObject());
            MessageDataBase.getInstance(BaseApplication.getContextObject()).release();
            JZLogUtils.d(TAG, "clearJPushInfo");
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        if(requestCode==JZActivityRequestCode.SELECT_MODIFY_PASSWORD&&resultCode==Activity.RESULT_OK){
            showAlertDialog();
        }else{
            UMShareAPI.get(SettingsActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a non-cancelable notice in a centered TextView: each appended piece gets its own size
     * and colour span, and the two login options are also bold.
     */
    private void showAlertDialog(){
        TextView tv=new TextView(this);
        tv.setTextSize(14);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);

        // Each span end is start plus the hard-coded length of the appended piece, counting its
        // leading newlines: "\n修改密码成功" is 1 + 6 = 7, so the span is 0..7. Changing any text means
        // recounting its length, or spans will cut into or spill over neighbouring pieces.
        SpannableStringBuilder ss=new SpannableStringBuilder();
        ss.append("\n修改密码成功");
        ss.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this,18)),0,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),0,7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // start is read before append, so the span begins at the first character of the new piece;
        // here 2 newlines + 13 characters = 15.
        int start=ss.length();
        int end=start+15;

        ss.append("\n\n密码已同步,稍后您可以使用");
        ss.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this,15)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Quotes count too: 2 newlines + 1 quote + 3 + " + " (3) + 3 + 1 quote = 13.
        start=ss.length();
        end=start+13;
        ss.append("\n\n\"手机号 + 新密码\"");
        ss.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this,18)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // 2 newlines + one character = 3.
        start=ss.length();
        end=start+3;
        ss.append("\n\n或");
        ss.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this,15)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same layout as the phone line but with a four-character label: 2 + 1 + 4 + 3 + 3 + 1 =
        // 14.
        start=ss.length();
        end=start+14;

        ss.append("\n\n\"企业账号 + 新密码\"");
        ss.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this,18)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_text)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 2 newlines + four characters = 6, ending exactly at the end of the text.
        start=ss.length();
        end=start+6;
        ss.append("\n\n登录系统");
        ss.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this,15)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);
        // setCancelable(false) means only the OK button closes the notice.
        new AlertDialog.Builder(this,R.style.DialogStyle)
                .setTitle(R.string.alertKindnessRemind)
                .setView(tv)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,null)
                .show();
    }

    /**
     * Mirrors clearJPushInfo for users whose provider is "tencent": clears accounts, deletes the
     * private-cloud-id tag, unregisters and stops the push service, and releases that SDK's
     * message database; exceptions are swallowed in the same way.
     */
    private void clearTencentPushInfo() {
        try {
            JZUserModel currentUser = JZNetContacts.getCurrentUser();
            if (currentUser == null) {
                return;
            }

            if (!"tencent".equals(currentUser.getMessagePushProvider())) {
                return;
            }

            com.tencent.android.tpush.XGPushManager.clearAccounts(BaseApplication.getContextObject());
            String privateCloudId = currentUser.getPrivateCloudId();
            com.tencent.android.tpush.XGPushManager.deleteTag(BaseApplication.getContextObject(), privateCloudId);
            com.tencent.android.tpush.XGPushManager.unregisterPush(BaseApplication.getContextObject());
            com.tencent.android.tpush.XGPushManager.stopPushService(BaseApplication.getContextObject());
            com.jz.tencent_push.db.MessageDataBase.getInstance(BaseApplication.getContextObject()).release();
            JZLogUtils.d(TAG, "clearTencentPushInfo");
        } catch (Exception e) {
        }
    }

    /**
     * Gives the presenter this activity as its Context.
     */
    @Override
    public Context context() {
        return this;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After finish, home still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showMessage(String message) {
        ToastControl.showToast(this,message);
    }

    @Override
    public void setEnableDownloadInMobileNetwork(boolean isEnable) {

    }

    @Override
    public void setEnableDownloadInBackground(boolean isEnable) {

    }

    @Override
    public void setMaxDownloadCountText(int maxDownloadCount) {
        // For a count of 2 the row reads "<maxDownloadCount title> [2]".
        String formatString = "%s [%d]";
        String text = String.format(formatString, getString(R.string.maxDownloadCount), maxDownloadCount);
        maxDownloadCountTv.setText(text);
    }

    @Override
    public void setCacheSize(String size) {
        // When JZCommonUtil.checkNotNull accepts the size, e.g. "12MB", the row reads "<cleanCache
        // title> [12MB]"; otherwise only the title is shown.
        String title = getString(R.string.cleanCache);
        if (JZCommonUtil.checkNotNull(size)) {
            String formatString = "%s [%s]";
            String text = String.format(formatString, title, size);

            cacheSizeTv.setText(text);
        } else {
            cacheSizeTv.setText(title);
        }
    }
}
