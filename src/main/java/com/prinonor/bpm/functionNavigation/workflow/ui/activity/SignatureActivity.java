/*
 * Captures a handwritten signature, or reuses the user's last stored one, and returns where it is
 * to the caller as the "signaturePath" extra with RESULT_OK. The commit button picks between two
 * sources. A freshly drawn signature on the SignView goes through the view's drawing cache and
 * saveSign and saveBitmap into a JPEG under the attachments temp directory. A server URL held in
 * lastSignUrl is returned as it is. Fetching the last signature runs a Retrofit call on the io
 * scheduler, then Glide loads the image into the SignView background and drawing is turned off;
 * clearing resets both the view and lastSignUrl.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.SignView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignatureActivity extends BaseActivity implements View.OnClickListener{
    private SignView signView;
    private TextView commit;
    private TextView clear;
    private TextView cancel;
    private TextView lastSignature;
    private CustomProgressLayout progressLayout;
    /**
     * Server URL of the last stored signature. It is set as soon as a fetch returns non-empty
     * data, reset to empty by clear or when Glide fails to load it, and read by commit when
     * nothing has been drawn.
     */
    private String lastSignUrl;
    /**
     * Kept so onDestroy can unsubscribe a fetch still in flight; each tap on the last-signature
     * button replaces it.
     */
    private Subscription lastSignSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the fetch callbacks from touching views of a destroyed activity; the
        // field stays null if the last-signature button was never tapped.
        if (lastSignSubscription != null) {
            lastSignSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    public void initView(){
        signView = findViewById(R.id.sign_view);
        commit = findViewById(R.id.tv_commit);
        clear = findViewById(R.id.tv_clear);
        cancel = findViewById(R.id.tv_cancel);
        lastSignature = findViewById(R.id.tv_last_signature);
        progressLayout = findViewById(R.id.progressLayout);
        commit.setClickable(true);
        commit.setOnClickListener(this);
        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);
        lastSignature.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_clear:
                // Restores the tinted drawing background, which replaces any loaded last-signature
                // drawable or the white set by saveSign, and re-enables the drawing that a loaded
                // last signature turned off.
                signView.setBackgroundColor(Color.parseColor("#fff8e1"));
                signView.clear();
                signView.setEnableWrittenSign(true);
                // Forgetting the URL means commit can only use a drawn signature or else show the
                // prompt.
                setLastSignUrl("");
                break;
            case R.id.tv_commit:
                // A drawn signature is checked first, so it takes priority over lastSignUrl.
                if(signView.isSign()){
                    // Disabled to block a second save while this one runs; it is re-enabled only
                    // on error, because success finishes the activity.
                    commit.setClickable(false);
                    saveSign(signView, new OnSaveSignatureListener() {
                        @Override
                        public void onSuccess(String filePath) {
                            // Reuses the launching intent as result data, so its original extras
                            // go back to the caller along with signaturePath.
                            Intent data = getIntent();
                            data.putExtra("signaturePath", filePath);
                            setResult(Activity.RESULT_OK, data);
                            finish();
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastControl.showToast(SignatureActivity.this,errorMsg);
                            commit.setClickable(true);
                        }
                    });
                }else if(!TextUtils.isEmpty(lastSignUrl)){
                    // Here the same extra carries the server URL rather than a local file path, so
                    // the caller can receive either kind of value.
                    Intent data = getIntent();
                    data.putExtra("signaturePath", lastSignUrl);
                    setResult(Activity.RESULT_OK, data);
                    hideLoading();
                    finish();
                }else{
                    // Neither a drawing nor a loaded last signature exists, so the user is asked
                    // to sign.
                    Toast.makeText(SignatureActivity.this,"请签名！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_last_signature: {
                // Disabled until the fetch ends in onNext or onError, so taps cannot start
                // overlapping requests.
                lastSignature.setClickable(false);
                showLoading("加载中");
                // Network work runs on the io scheduler, and results are delivered on the main
                // thread, where the views are changed.
                lastSignSubscription = RetrofitFactory.getInstance().getUserLastHandwrittenSignUrl().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<JZNetDataModel<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastControl.showToast(SignatureActivity.this, e.getMessage());
                                lastSignature.setClickable(true);
                                hideLoading();
                            }

                            @Override
                            public void onNext(JZNetDataModel<String> jzNetDataModel) {
                                lastSignature.setClickable(true);
                                // This local variable shadows the field; the field changes only
                                // through setLastSignUrl below.
                                String lastSignUrl = jzNetDataModel.getData();
                                // Null or empty data means there is no stored signature: the user
                                // is told, and the loader is hidden without changing the view.
                                if (TextUtils.isEmpty(lastSignUrl)) {
                                    ToastControl.showToast(SignatureActivity.this, "无历史签名！");
                                    hideLoading();
                                    return;
                                }
                                // Stored before the image loads so commit can return it;
                                // onLoadFailed clears it again.
                                setLastSignUrl(lastSignUrl);
                                // Caches the decoded resource on disk, so later loads of the same
                                // URL can skip the download.
                                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                                // JZCommonUtil formats and wraps the URL for Glide, and
                                // SimpleTarget hands over the Drawable here instead of into an
                                // ImageView.
                                Glide.with(SignatureActivity.this).load(JZCommonUtil.convert2GlideUrl(SignatureActivity.this, JZCommonUtil.formatImageUrlString(lastSignUrl))).apply(options).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        // Strokes are cleared and writing is disabled so the
                                        // loaded image is shown alone, with no new strokes drawn
                                        // over it.
                                        signView.clear();
                                        signView.setEnableWrittenSign(false);
                                        signView.setBackground(resource);
                                        hideLoading();
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        // Dropping the URL keeps commit from returning a signature
                                        // that could not be displayed.
                                        setLastSignUrl("");
                                        ToastControl.showToast(SignatureActivity.this, "无历史签名！");
                                        hideLoading();
                                    }

                                });
                            }
                        });
            }
            break;
        }
    }

    /**
     * 保存签名
     */
    public void saveSign(final View view, final OnSaveSignatureListener listener) {
        //开启onDraw缓存
        view.setDrawingCacheEnabled(true);
        // Files end up in AttachmentsDir/temp/Sign/; the temp directory is created here and the
        // Sign subdirectory by saveBitmap.
        String savePath = String.format("%s/temp", JZFilesManager.getInstanse().AttachmentsDir);
        //手写签名保存路径
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The tinted drawing background is swapped for white before the cache is read; JPEG has no
        // transparency, and clear restores the tint.
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The save is synchronous: saveBitmap writes the file on the calling thread and runs the
        // callback before saveSign returns.
        saveBitmap(view.getDrawingCache(), savePath + "/Sign/", new OnSaveSignatureListener() {
            @Override
            public void onSuccess(String filePath) {
                if (listener != null) {
                    listener.onSuccess(filePath);
                }
                // Turning the cache off once the write is done releases it; this targets signView,
                // which is the view that onClick passes in.
                signView.setDrawingCacheEnabled(false);
            }
            @Override
            public void onError(String errorMsg) {
                if (listener != null) {
                    listener.onError(errorMsg);
                }
                signView.setDrawingCacheEnabled(false);
            }
        });
    }


    /**
     * 保存签名
     *
     * @param bm       签名图
     * @param path     保存路径
     * @param listener 保存结果回调
     */
    public void saveBitmap(Bitmap bm, String path, OnSaveSignatureListener listener) {
        boolean isSuccess = true;
        String details = "";
        // The file name is the current time in milliseconds followed by .jpg, so each save writes
        // a new file instead of overwriting the last one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File imageDir = new File(path);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File file = new File(imageDir, fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. isSuccess stays true, and the absolute path
            // is reported, only if opening, compressing, flushing and closing throw nothing.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            // The exception message becomes the error detail passed to onError, which commit shows
            // as a toast.
            isSuccess = false;
            details = e.getMessage();
            e.printStackTrace();
            JZLogUtils.e(getSimpleName(), e);
        } catch (IOException e) {
            isSuccess = false;
            details = e.getMessage();
            e.printStackTrace();
            JZLogUtils.e(getSimpleName(), e);
        }
        // Exactly one callback runs, and only if a listener was given.
        if (isSuccess) {
            if (listener != null) {
                listener.onSuccess(file.getAbsolutePath());
            }
        } else {
            if (listener != null) {
                listener.onError(details);
            }
        }
    }

    /**
     * Result callback for saveSign and saveBitmap: onSuccess receives the absolute JPEG path,
     * onError the exception message.
     */
    public interface OnSaveSignatureListener {
        void onSuccess(String filePath);
        void onError(String errorMsg);
    }

    /**
     * Null check keeps this safe to call if the layout has no progressLayout; hideLoading below
     * does the same.
     */
    public void showLoading(String message) {
        if(progressLayout != null){
            progressLayout.show(message);
        }
    }

    public void hideLoading() {
        if(progressLayout != null){
            progressLayout.hide();
        }
    }

    public String getLastSignUrl() {
        return lastSignUrl;
    }

    public void setLastSignUrl(String lastSignUrl) {
        this.lastSignUrl = lastSignUrl;
    }

}
