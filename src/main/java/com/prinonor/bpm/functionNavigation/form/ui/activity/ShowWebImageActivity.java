package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.JZCommonUtil;

import uk.co.senab.photoview.PhotoView;

/**
 * Shows one picture tapped in a web page, from the extra "imageUrl", with pinch zoom. A tap on the
 * picture closes the screen.
 */
public class ShowWebImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_image);
        PhotoView photoView = findViewById(R.id.photoView);
        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(photoView).load(JZCommonUtil.convert2GlideUrl(this, imageUrl)).into(photoView);
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
