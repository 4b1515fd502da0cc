/*
 * Full-screen viewer that loads the signature image named by the actionSignUrl extra into a
 * zoomable PhotoView through Glide. It closes on any tap, on or outside the picture.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.JZCommonUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowSignatureActivity extends AppCompatActivity {
    private PhotoView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_signature);
        photoView = findViewById(R.id.photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }

            // Outside taps close the screen the same way as taps on the image.
            public void onOutsidePhotoTap() {
                finish();
            }
        });
        // A missing extra gives null here, which is passed straight to convert2GlideUrl.
        String signUrl = getIntent().getStringExtra("actionSignUrl");
        RequestOptions options = new RequestOptions();
        // RESOURCE keeps the decoded and transformed image in the disk cache rather than the
        // original download.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(this).
                load(JZCommonUtil.convert2GlideUrl(this, signUrl)).
                apply(options).
                into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The load can complete after the activity has closed, so the drawable is
                        // only set while the screen is alive.
                        if (photoView == null || isDestroyed()) {
                            return;
                        }
                        photoView.setImageDrawable(resource);
                    }
                });
    }
}
