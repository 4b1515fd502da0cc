package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.ImageLoaderController;

import java.util.ArrayList;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Pages through the pictures picked for upload ("imageUrlList", local "file://" addresses,
 * starting at "defaultIndex") and lets the user drop some. After a deletion the pictures that are
 * left go back as "resultList" with RESULT_OK; without one no result is set.
 */
public class ImageUploadViewerActivity extends BaseActivity {

    private final ArrayList<String> imageUrlList = new ArrayList<>();
    private boolean hasDel;
    private ViewPager viewPager;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_image_preview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_16dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ArrayList<String> list = getIntent().getStringArrayListExtra("imageUrlList");
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        imageUrlList.addAll(list);
        int defaultIndex = getIntent().getIntExtra("defaultIndex", 0);

        viewPager = findViewById(R.id.viewPager);
        adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // After setAdapter, because ViewPager ignores setCurrentItem while it has no pages.
        viewPager.setCurrentItem(defaultIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        updateTitle(viewPager.getCurrentItem());
    }

    /**
     * The 1-based position over the total, e.g. "3/5".
     */
    private void updateTitle(int position) {
        getSupportActionBar().setTitle((position + 1) + "/" + imageUrlList.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only "delete" applies to pictures not uploaded yet.
        getMenuInflater().inflate(R.menu.menu_form_image_field_preview_menu, menu);
        menu.findItem(R.id.all).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            doBack();
            finish();
            return true;
        } else if (id == R.id.delete) {
            new AlertDialog.Builder(this, R.style.DialogStyle)
                    .setTitle(R.string.alertDeletePhoto)
                    .setMessage(R.string.alertConfirmDeleteImage)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteCurrent();
                        }
                    })
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Drops the picture on screen; the last one closes the viewer with an empty list.
     */
    private void deleteCurrent() {
        imageUrlList.remove(viewPager.getCurrentItem());
        hasDel = true;
        if (imageUrlList.size() == 0) {
            doBack();
            finish();
            return;
        }
        adapter.notifyDataSetChanged();
        updateTitle(viewPager.getCurrentItem());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the result only after a deletion, before the activity finishes.
     */
    private void doBack() {
        if (hasDel) {
            Intent data = new Intent();
            data.putStringArrayListExtra("resultList", imageUrlList);
            setResult(RESULT_OK, data);
        }
    }

    /**
     * One zoomable picture per page, built from imageUrlList.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrlList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoaderController.showPhoto(photoView, imageUrlList.get(position));
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a deletion, so the pages follow the list.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
