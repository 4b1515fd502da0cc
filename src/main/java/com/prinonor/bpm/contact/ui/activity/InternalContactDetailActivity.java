/*
 * Shows the detail screen of an internal contact. onCreate reads userId and tenantUserId from the
 * launching intent, passes them to the presenter and calls init. The presenter answers through the
 * view methods (showLoading, hideLoading, showMsg, onGetDataCompleted). onGetDataCompleted fills
 * in the avatar, name, phone, email and the first position. The remaining positions are added only
 * when the user taps the view-more text. The SMS, call and email buttons read the phone number and
 * address from the presenter when clicked, not from the text views, and calling first goes through
 * a CALL_PHONE permission check.
 */
package com.prinonor.bpm.contact.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.contact.model.InternalContactDetailModel;
import com.prinonor.bpm.contact.presenter.InternalContactDetailPresenter;
import com.prinonor.bpm.contact.ui.view_interface.InternalContactDetailView;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.IntentUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InternalContactDetailActivity extends BaseActivity implements View.OnClickListener, InternalContactDetailView {

    private AppCompatImageView avatarIv;
    private AppCompatTextView nicknameTv;
    private AppCompatTextView realNameTv;
    /**
     * Made visible in onGetDataCompleted only when more than one position exists, and hidden again
     * after its first tap.
     */
    private AppCompatTextView viewMoreTv;
    /**
     * Receives the first position row on load, then every other row when view-more is tapped.
     */
    private LinearLayoutCompat positionListLayout;
    private View phoneNumberLayout;
    private AppCompatTextView phoneNumberTv;
    private View emailLayout;
    private AppCompatTextView emailTv;
    private InternalContactDetailPresenter presenter;
    private CustomProgressLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_contact_detail);

        // The title is shown in the layout's own titleTv, so the action bar's built-in title is
        // switched off below.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.titleTv)).setText(R.string.new_friend_detail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        avatarIv = (AppCompatImageView) findViewById(R.id.avatarIv);
        nicknameTv = (AppCompatTextView) findViewById(R.id.nicknameTv);
        realNameTv = (AppCompatTextView) findViewById(R.id.realNameTv);
        viewMoreTv = (AppCompatTextView) findViewById(R.id.viewMoreTv);
        positionListLayout = (LinearLayoutCompat) findViewById(R.id.positionListLayout);
        phoneNumberLayout = findViewById(R.id.phoneNumberLayout);
        phoneNumberTv = (AppCompatTextView) findViewById(R.id.phoneNumberTv);
        emailLayout = findViewById(R.id.emailLayout);
        emailTv = (AppCompatTextView) findViewById(R.id.emailTv);
        progressLayout = (CustomProgressLayout) this.findViewById(R.id.progressLayout);

        findViewById(R.id.sendMsgIv).setOnClickListener(this);
        findViewById(R.id.callIv).setOnClickListener(this);
        findViewById(R.id.emailIv).setOnClickListener(this);
        viewMoreTv.setOnClickListener(this);

        // Both extras are passed to the presenter as they are, and are null when the caller did
        // not set them.
        String userId = getIntent().getStringExtra("userId");
        String tenantUserId = getIntent().getStringExtra("tenantUserId");
        // Both ids are set before init so that init can use them.
        presenter = new InternalContactDetailPresenter(this);
        presenter.setUserId(userId);
        presenter.setTenantUserId(tenantUserId);
        presenter.init();
    }

    @Override
    public void showLoading(String msg) {
        // findViewById returns null if the layout has no such view, and this check keeps the
        // loading callbacks harmless in that case.
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a message whose OK button closes the whole activity, not just the dialog.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogStyle);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialogBuilder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendMsgIv:
                onSendMsg();
                break;
            case R.id.callIv:
                // Asks for confirmation first, putting the presenter's phone number and nickname
                // into the message; only OK goes on to onCall, and the null Cancel listener just
                // dismisses the dialog.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogStyle);
                dialogBuilder.setTitle(R.string.alertKindnessRemind);
                dialogBuilder.setMessage(getString(R.string.internal_contact_detail_requset_call, presenter.getPhoneNumber(), presenter.getNickName()));
                dialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onCall();
                    }
                });
                dialogBuilder.setNegativeButton(R.string.cancel, null);
                dialogBuilder.show();
                break;
            case R.id.emailIv:
                IntentUtil.sendEMail(this, presenter.getEMail(), "");
                break;
            case R.id.viewMoreTv:
                // Hiding the trigger stops a second tap from adding the same rows again.
                viewMoreTv.setVisibility(View.GONE);
                List<InternalContactDetailModel.PositionsBean> positions = presenter.getPositions();
                // The loop starts at index 1 because onGetDataCompleted already added index 0.
                // With three positions, items 1 and 2 are added here, both with their caption
                // hidden.
                for (int i = 1; i < positions.size(); i++) {
                    positionListLayout.addView(generatePositionItem(false, positions.get(i)));
                }
                break;
        }
    }

    private void onSendMsg() {
        // Passes an empty string as the last argument alongside the presenter's phone number.
        IntentUtil.sendSms(this, presenter.getPhoneNumber(), "");
    }

    private void onCall() {
        // If the permission is already granted, the call starts straight away and no dialogs are
        // shown.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            IntentUtil.callPhotoNum(InternalContactDetailActivity.this, presenter.getPhoneNumber());
            return;
        }
        // Otherwise an explanation dialog appears first; its positive button makes the runtime
        // request, and its negative button only shows a failure toast.
        JZCommonUtil.showPermissionDescDialog(this, "搭搭云将向您获取“电话”权限，用于拨打电话功能。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result is observed on the main thread, because the callbacks below show
                // dialogs and toasts.
                new RxPermissions(InternalContactDetailActivity.this).request(Manifest.permission.CALL_PHONE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // A null result counts as denied, and a denial leads to a dialog asking
                        // the user to enable the permission.
                        if (result != null && result) {
                            IntentUtil.callPhotoNum(InternalContactDetailActivity.this, presenter.getPhoneNumber());
                        } else {
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InternalContactDetailActivity.this, R.style.DialogStyle);
                            dialogBuilder.setTitle(R.string.alertKindnessRemind);
                            dialogBuilder.setMessage("请开启拨打电话权限");
                            dialogBuilder.setPositiveButton(R.string.ok, null);
                            dialogBuilder.show();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error from the request stream is logged and reported with the same
                        // failure toast used for the negative button.
                        JZLogUtils.e(getSimpleName(), throwable.getMessage());
                        ToastControl.showToast(InternalContactDetailActivity.this, "获取拨打电话权限失败");
                    }
                });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastControl.showToast(InternalContactDetailActivity.this, "获取拨打电话权限失败");
            }
        });
    }

    @Override
    public void onGetDataCompleted(boolean result, InternalContactDetailModel internalContactDetail) {
        // On failure none of the views are touched, so they keep their layout defaults.
        if (!result) {
            return;
        }

        String imageUrl = internalContactDetail.getPortraitUri();
        // An empty or null portrait URL falls back to the default avatar drawable; both paths
        // apply the same circle crop.
        if (TextUtils.isEmpty(imageUrl)) {
            Glide.with(avatarIv).load(ContextCompat.getDrawable(this, R.drawable.ic_default_avatar)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarIv);
        } else {
            Glide.with(avatarIv).load(JZCommonUtil.convert2GlideUrl(this, imageUrl)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatarIv);
        }
        nicknameTv.setText(internalContactDetail.getName());

        String mobile = internalContactDetail.getMobile();
        // An empty mobile number hides the whole phone row, so no blank row is shown.
        if (TextUtils.isEmpty(mobile)) {
            phoneNumberLayout.setVisibility(View.GONE);
        } else {
            phoneNumberLayout.setVisibility(View.VISIBLE);
            phoneNumberTv.setText(mobile);
        }

        String email = internalContactDetail.getEmail();
        if (TextUtils.isEmpty(email)) {
            emailLayout.setVisibility(View.GONE);
        } else {
            emailLayout.setVisibility(View.VISIBLE);
            emailTv.setText(email);
        }

        List<InternalContactDetailModel.PositionsBean> positions = internalContactDetail.getPositions();
        // A null or empty list hides the position section. Otherwise only the first entry is added
        // here, with its caption shown.
        if (positions != null && positions.size() > 0) {
            if (positions.size() > 1) {
                viewMoreTv.setVisibility(View.VISIBLE);
            }
            positionListLayout.addView(generatePositionItem(true, positions.get(0)));
        } else {
            positionListLayout.setVisibility(View.GONE);
        }
    }

    private View generatePositionItem(boolean showPositionCaption, InternalContactDetailModel.PositionsBean position) {
        // Inflated without a parent, so the returned view is not attached until the caller adds it
        // to positionListLayout.
        View itemView = LayoutInflater.from(this).inflate(R.layout.item_position_list, null);
        View positionCaptionTv = itemView.findViewById(R.id.positionCaptionTv);
        if (!showPositionCaption) {
            // INVISIBLE rather than GONE keeps the caption's space, so names on later rows stay in
            // the same place as the first row's name.
            positionCaptionTv.setVisibility(View.INVISIBLE);
        }
        ((AppCompatTextView) itemView.findViewById(R.id.positionTv)).setText(position.getName());
        return itemView;
    }

    @Override
    public BaseActivity activity() {
        return this;
    }
}
