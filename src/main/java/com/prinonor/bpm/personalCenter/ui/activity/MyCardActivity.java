/*
 * Shows the current user's card: name, tenant and position text from the locally held user, a
 * round avatar, and a QR code fetched from the server with the avatar as its logo. onCreate binds
 * the views and starts loadData(). The QR request runs on an IO thread and is handled on the main
 * thread, and the loading overlay is hidden once the QR image is set or the request fails. The
 * card area can be saved as a JPEG after a storage permission check, a scan can be started, and
 * sharing returns a picked contact to the caller with chat extras.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlideCircleBorderTransform;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.dataModels.ImageBean;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.OpenFileUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCardActivity extends BaseActivity implements IBaseView {

  @BindView(R.id.titleTv)
  TextView titleTv;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tenant_name)
  TextView tenantName;
  @BindView(R.id.user_name)
  TextView userName;
  @BindView(R.id.position)
  TextView position;
  @BindView(R.id.user_info_layout)
  LinearLayout userInfoLayout;
  @BindView(R.id.qr_code)
  ImageView qrCode;
  @BindView(R.id.qr_code_layout)
  LinearLayout qrCodeLayout;
  @BindView(R.id.card_view)
  CardView cardView;
  @BindView(R.id.head_portrait)
  AppCompatImageView headPortrait;
  @BindView(R.id.progressLayout)
  CustomProgressLayout progressLayout;
  private Unbinder bind;
  /**
   * Held so onDestroy can cancel a QR request that is still running, which keeps its callbacks
   * from touching views after they are unbound.
   */
  private Subscription qrCodeSubscription;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_card);
    // Must come after setContentView, because the binding looks up ids in the layout that call
    // just set.
    bind = ButterKnife.bind(this);

    toolbar.setNavigationIcon(com.prinonor.bpm.R.drawable.ic_arrow_back_black_16dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MyCardActivity.this.finish();
      }
    });
    toolbar.setTitle(com.prinonor.bpm.R.string.my_card);
    titleTv.setVisibility(View.GONE);
    findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(MyCardActivity.this, ContactSelectorActivity.class);
        // The chosen contact comes back through onActivityResult under
        // REQUEST_OPEN_CONTACT_SELECTOR, where it is turned into share extras.
        intent.putExtra("isRadio", true);
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR);
      }
    });
    loadData();

  }

  public void loadData() {
    // The overlay stays up until the QR image is drawn or the request fails; showLoading ignores
    // its text argument.
    showLoading("");
    setHeadPortrait();
    // Network work runs on an IO thread and the callbacks run on the main thread, so onNext and
    // onError can touch views directly.
    qrCodeSubscription = RetrofitFactory.getInstance().getMyCardQrCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        // A failed request only logs and hides the overlay; the QR view stays empty and no message
        // is shown.
        JZLogUtils.e(MyCardActivity.this.getSimpleName(), e);
        hideLoading();
      }

      @Override
      public void onNext(Map<String, String> response) {

        // Only the url entry of the response map is used, as the text encoded into the QR code.
        final String qrCodeUrl = response.get("url");
        //加载头像作为二维码的logo
        qrCode.post(new Runnable() {
          @Override
          public void run() {

            // The border is 2 dp, converted to pixels for the screen's density.
            float borderWidth = JZCommonUtil.dip2px(MyCardActivity.this, 2);

            int colorId = Color.parseColor("#E2E2E2");
            ImageBean head = JZNetContacts.getCurrentUser().getHeadImage();
            RequestOptions options = new RequestOptions();
            // With no avatar or an empty bmiddle URL, the default drawable becomes the logo.
            // Otherwise the avatar is fetched, and a failed fetch falls back to the same default
            // through the error request, which delivers into the same target.
            if (head == null || TextUtils.isEmpty(head.getBmiddle())) {
              Glide.with(MyCardActivity.this)
                  .load(R.drawable.ic_ddy_default_avatar)
                  .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, colorId)))
                  .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                      // The transformed avatar arrives as a bitmap drawable, and its bitmap is
                      // passed as the logo for the QR image.
                      Bitmap logo = ((BitmapDrawable) resource).getBitmap();
                      Bitmap qrCodeBitmap = JZScanUtil.createQRCodeWithLogo(qrCodeUrl, qrCode.getMeasuredWidth(), logo);
                      qrCode.setImageBitmap(qrCodeBitmap);
                      hideLoading();
                    }
                  });
            } else {
              Glide.with(MyCardActivity.this)
                  .load(JZCommonUtil.convert2GlideUrl(MyCardActivity.this, head.getBmiddle()))
                  .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, colorId)))
                  .error(Glide.with(MyCardActivity.this).load(R.drawable.ic_ddy_default_avatar).apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, colorId))))
                  .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                      Bitmap logo = ((BitmapDrawable) resource).getBitmap();
                      Bitmap qrCodeBitmap = JZScanUtil.createQRCodeWithLogo(qrCodeUrl, qrCode.getMeasuredWidth(), logo);
                      qrCode.setImageBitmap(qrCodeBitmap);
                      hideLoading();
                    }
                  });
            }
          }
        });

      }
    });

    // These text fields are filled at once from the cached current user, without waiting for the
    // QR request.
    JZUserModel user = JZNetContacts.getCurrentUser();
    userName.setText(user.getUserRealName());
    tenantName.setText(user.getTenantRealName());
    String ouName = user.getOuName();
    // With ouName "Sales" and position "Manager" this gives "Sales-Manager"; with an empty ouName
    // it gives just "Manager".
    String positionText = TextUtils.isEmpty(ouName) ? user.getCurrentPositionName() : ouName + "-" + user.getCurrentPositionName();
    position.setText(positionText);
  }

  /**
   * Draws the same circled, grey-bordered avatar into headPortrait, using the default drawable
   * when the user has no image or its bmiddle URL is empty.
   */
  public void setHeadPortrait() {
    ImageBean head = JZNetContacts.getCurrentUser().getHeadImage();
    float borderWidth = JZCommonUtil.dip2px(this, 2);

    int colorId = Color.parseColor("#E2E2E2");

    if (head == null || TextUtils.isEmpty(head.getBmiddle())) {
      Glide.with(headPortrait)
          .load(R.drawable.ic_ddy_default_avatar)
          .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, colorId)))
          .into(headPortrait);
    } else {
      Glide.with(headPortrait)
          .load(JZCommonUtil.convert2GlideUrl(this, head.getBmiddle()))
          .apply(RequestOptions.bitmapTransform(new GlideCircleBorderTransform(borderWidth, colorId)))
          .into(headPortrait);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling first stops onNext from posting work that would reach views after unbind sets
    // them to null.
    if (qrCodeSubscription != null) {
      qrCodeSubscription.unsubscribe();
    }
    if (bind != null) {
      // Nulls every bound field and click listener; calling unbind a second time would throw.
      bind.unbind();
    }
  }


  @Override
  public void showMsg(String errorMsg) {

  }

  @Override
  public void showLoading(String content) {
    progressLayout.show();
  }

  @Override
  public void hideLoading() {
    progressLayout.hide();
  }

  @BindView(R.id.scan_tv)
  TextView scanTv;
  @BindView(R.id.save_tv)
  TextView saveTv;

  @BindView(R.id.user_info_content)
  ConstraintLayout userInfoContent;

  /**
   * MyCardActivity_ViewBinding attaches this handler to both views, and the view id selects which
   * action runs.
   */
  @OnClick({R.id.scan_tv, R.id.save_tv})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.scan_tv:
        // The scan starts only after initPermission reports success; on failure a short toast is
        // shown.
        JZScanUtil.initPermission(this, new JZScanUtil.OnInitPermissionListener() {
          @Override
          public void onSuccess() {
            JZScanUtil.startScan(MyCardActivity.this);
          }

          @Override
          public void onError() {
            Toast.makeText(MyCardActivity.this, "初始化权限失败!", Toast.LENGTH_SHORT).show();
          }
        });

        break;
      case R.id.save_tv:
        saveImg();

        break;
    }
  }

  private void saveImg() {
    // If the permission is already granted, the card is saved at once. Otherwise an explanation
    // dialog is shown first, and the system request follows only from its positive button.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      saveImgInner();
    } else {
      JZCommonUtil.showPermissionDescDialog(MyCardActivity.this,
          "搭搭云将向您获取“外部存储”权限，用于保存图片功能。", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          RxPermissions rxPermissions = new RxPermissions(MyCardActivity.this);
          // The grant result is delivered on the main thread because saveImgInner touches views. A
          // denial, a null result, or the dialog's negative button all end in the same long toast.
          rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                  if (granted != null && granted) {
                    saveImgInner();
                  } else {
                    ToastControl.showLongTimeToast(MyCardActivity.this, "请开启读取外置存储卡权限");
                  }
                }
              }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                  JZLogUtils.e(TAG, throwable);
                }
              });
        }
      }, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          ToastControl.showLongTimeToast(MyCardActivity.this, "请开启读取外置存储卡权限");
        }
      });
    }
  }

  private void saveImgInner() {
    showLoading("");
    // The drawing cache must be on before getDrawingCache below; both listener callbacks switch it
    // off again.
    userInfoContent.setDrawingCacheEnabled(true);
    // The target folder is DCIM/Camera under the external storage root and is created if absent;
    // saveBitmap checks for it again.
    String path = Environment.getExternalStorageDirectory()
        + File.separator + Environment.DIRECTORY_DCIM
        + File.separator + "Camera" + File.separator;

    File file = new File(path);
    if (!file.exists()) {
      file.mkdirs();
    }
    // JPEG has no alpha channel, so a solid white background is set before capture to give
    // see-through areas a fixed colour.
    userInfoContent.setBackgroundColor(Color.parseColor("#FFFFFF"));
    // saveBitmap runs synchronously on the calling thread, so one of the listener callbacks runs
    // before this call returns.
    saveBitmap(userInfoContent.getDrawingCache(), path, new OnSaveListener() {
      @Override
      public void onSuccess(String filePath) {
        hideLoading();
        ToastControl.showToast(MyCardActivity.this, "保存完成");
        userInfoContent.setDrawingCacheEnabled(false);

      }

      @Override
      public void onError(String msg) {
        hideLoading();
        ToastControl.showToast(MyCardActivity.this, "保存失败");
        userInfoContent.setDrawingCacheEnabled(false);
      }
    });

  }


  /**
   * Callback for saveBitmap: onSuccess receives the absolute path that was written, and onError
   * receives the exception message, which may be null.
   */
  public interface OnSaveListener {
    void onSuccess(String filePath);

    void onError(String msg);

  }

  /**
   * 保存到本地相册
   *
   * @param bitmap
   * @param path
   * @param onSaveListener
   */
  public void saveBitmap(Bitmap bitmap, String path, OnSaveListener onSaveListener) {
    // Set to false only by the catch blocks below, when opening or writing the file throws.
    boolean saved = true;
    // The file name is the current time in milliseconds followed by .jpg.
    String fileName = System.currentTimeMillis() + ".jpg";
    File folderFile = new File(path);
    if (!folderFile.exists()) {
      folderFile.mkdirs();
    }


    File file = new File(folderFile, fileName);

    String errMsg = "";
    try {
      FileOutputStream fout = new FileOutputStream(file);
      // Quality 100 is the highest JPEG setting that compress accepts.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
      fout.flush();
      fout.close();
    } catch (FileNotFoundException e) {
      saved = false;
      e.printStackTrace();
      errMsg = e.getMessage();
      JZLogUtils.e(getSimpleName(), e);
    } catch (IOException e) {
      saved = false;
      e.printStackTrace();
      errMsg = e.getMessage();
      JZLogUtils.e(getSimpleName(), e);
    }

    // On success the bitmap is also inserted into MediaStore under the file name, and a media-scan
    // broadcast is sent for the written file. All of this, like the callbacks, happens only when a
    // listener is supplied.
    if (saved) {
      if (onSaveListener != null) {
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, null);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = OpenFileUtil.getUri(this, intent, file);
        intent.setData(uri);
        sendBroadcast(intent);
        onSaveListener.onSuccess(file.getAbsolutePath());
      }
    } else {
      if (onSaveListener != null) {
        onSaveListener.onError(errMsg);
      }

    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 133 carries a scan result. When result_type is 1, result_string is shown in a dialog
    // whose button only closes it; other types are ignored.
    if (requestCode == 133) {
      if (null != data && null != data.getExtras()) {
        Bundle extras = data.getExtras();
        int type = extras.getInt("result_type");
        if (type == 1) {
          String result = extras.getString("result_string");
          new AlertDialog.Builder(this, R.style.DialogStyle)
              .setTitle(getString(R.string.alertResultOfScan))
              .setMessage(result)
              .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
              })
              .show();

        }
      }
    } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS && resultCode == RESULT_OK) {
      // A successful contact-details result is passed unchanged to this activity's caller, and
      // then this activity closes.
      setResult(RESULT_OK, data);
      finish();
    } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR && resultCode == RESULT_OK) {
      if (data != null) {
        ContactInfoModel contactInfo = (ContactInfoModel) data.getSerializableExtra("contactInfo");
        if (contactInfo != null) {
          // Joins the contact's user id and the current user's getRongUserIdAbbreviation() with
          // "-|-"; for example, id 42 and value ab give "42-|-ab".
          data.putExtra("startPrivateChat", contactInfo.getUser().getId() + "-|-" + JZNetContacts.getCurrentUser().getRongUserIdAbbreviation());
          String nickName = contactInfo.getUser().getNickName();
          // The friendship's display name replaces the contact's nickname when it is non-empty.
          if (contactInfo.getFriendShip() != null) {
            String displayName = contactInfo.getFriendShip().getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
              nickName = displayName;
            }
          }
          data.putExtra("nickName", nickName);
          data.putExtra("isShareMyCard", true);
          // The returned intent is the selector's own data with these extras added, so the caller
          // also receives contactInfo.
          setResult(RESULT_OK, data);

          finish();
        }
      }

    }
  }
}
