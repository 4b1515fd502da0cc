/*
 * Shows a list of attachments as swipeable pages and can save the shown one to the album. onCreate
 * copies the list from the intent into imageList, which the pager adapter, the title and the save
 * path all read by page index. Saving goes through saveImg, which asks for storage permission when
 * needed, then saveImgInner downloads the current page's image off the main thread and reports the
 * outcome in a toast.
 */
package com.prinonor.bpm;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FieldImagePreviewItemFragment;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Read-only image viewer: pages through the attachments passed as the Serializable extra
 * "attachmentList" and titles each page "n/total". A long press on a page offers to save it to the
 * album.
 */
public class ImageActivity extends BaseActivity {

    private final List<JZAttachmentsModel> imageList = new ArrayList<>();
    private ViewPager viewPager;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv = findViewById(R.id.titleTv);

        // A missing or empty list closes the screen before viewPager is set, so the title and save
        // code never run against an empty list.
        List<JZAttachmentsModel> list = (List<JZAttachmentsModel>) getIntent().getSerializableExtra("attachmentList");
        if (list == null || list.size() == 0) {
            finish();
            return;
        }
        imageList.addAll(list);

        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        // ViewPager does not call onPageSelected for the page it starts on, so the first title is
        // set here by hand.
        updateTitle(0);
    }

    private void updateTitle(int position) {
        // Pages are zero-based and the title is one-based: position 2 of 5 images shows "3/5".
        titleTv.setText((position + 1) + "/" + imageList.size());
    }

    /**
     * Saves the current page to the album, asking for storage permission first when it is missing.
     */
    public void saveImg() {
        // With the permission already granted, saving starts at once with no dialog.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            saveImgInner();
            return;
        }
        // An explanation dialog comes first; its confirm button starts the system request, and its
        // other button only shows the hint toast.
        JZCommonUtil.showPermissionDescDialog(this, "搭搭云将向您获取" + "“外部存储”" + "权限，用于保存图片功能。", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The permission request uses RxJava 2 while the download uses RxJava 1, which is
                // why each names its own main-thread scheduler. The result is handled on the main
                // thread because saveImgInner reads the pager and shows toasts.
                new RxPermissions(ImageActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                // A null Boolean is treated as denied rather than unboxed.
                                if (granted != null && granted) {
                                    saveImgInner();
                                } else {
                                    ToastControl.showLongTimeToast(ImageActivity.this, "请开启读取外置存储卡权限");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A failed request is only logged; the user gets no toast in this
                                // case.
                                JZLogUtils.e(TAG, throwable);
                            }
                        });
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastControl.showLongTimeToast(ImageActivity.this, "请开启读取外置存储卡权限");
            }
        });
    }

    private void saveImgInner() {
        // The page is read when saving starts, so after the permission dialog the image saved is
        // whichever page is shown at that moment.
        JZAttachmentsModel attachment = imageList.get(viewPager.getCurrentItem());
        JZCommonUtil.downloadImgAndSaveToAlbum(this, attachment.getOriginal(), attachment.getFileName())
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        JZLogUtils.e(TAG, throwable);
                        ToastControl.showToast(ImageActivity.this, "图片下载失败");
                    }

                    @Override
                    public void onNext(Boolean saved) {
                        // A false result shows the same failure toast as an error.
                        ToastControl.showToast(ImageActivity.this, saved ? "图片已保存到相册" : "图片下载失败");
                    }
                });
    }

    /**
     * Fragments of pages far from the current one are destroyed and rebuilt when needed, so a long
     * list does not keep every image in memory.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FieldImagePreviewItemFragment fragment = new FieldImagePreviewItemFragment();
            Bundle bundle = new Bundle();
            // The list arrives as a Serializable extra but each item is passed on as a Parcelable,
            // so JZAttachmentsModel has to support both.
            bundle.putParcelable("attachment", imageList.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }
    }
}
