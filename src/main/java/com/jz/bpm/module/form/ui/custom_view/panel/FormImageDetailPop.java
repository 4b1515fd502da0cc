/*
 * Full-screen pager popup that shows form images one per page. setPopupView must run first,
 * because it creates the ViewPager, its adapter (starting with a null list) and the display
 * options. setDataList then fills the adapter, and getData jumps to a page. Each page loads its
 * image through Universal Image Loader into a SquareProgressBar, drives the bar from download
 * progress, and attaches PhotoView zoom once the bitmap is ready.
 */
package com.jz.bpm.module.form.ui.custom_view.panel;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePagerAdapter;
import com.jz.bpm.common.base.JZBasePanel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.custom_view.JZPopupWindow;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.util.ImageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FormImageDetailPop extends JZBasePanel {
    ViewPager viewPager;
    PagerAdaper adaper;
    /**
     * A single loader instance is shared by every page.
     */
    ImageLoader imageLoader=ImageLoader.getInstance();
    DisplayImageOptions options;
    public FormImageDetailPop(Context context) {
        super(context);
    }

     @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    protected void setPopupView(View v) {
        viewPager=(ViewPager)v.findViewById(R.id.view_Pager);
        adaper=new PagerAdaper(mContext,null);
        viewPager.setAdapter(adaper);
        // Large images skip the memory cache but are kept on disk, and RGB_565 stores two bytes
        // per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.fap)          // 设置图片在加载期间显示的图片
                .showImageForEmptyUri(R.drawable.fao)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.ezs)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(false)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                        // 设置下载的图片是否缓存在磁盘中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.page_viewpager_image_detail,null);
    }

    @Override
    protected void init() {

    }

    @Override
    protected JZPopupWindow initPopWindouw() {
        return null;
    }

    /**
     * Only moves the pager to the given page index, so setDataList has to have supplied the items
     * first.
     */
    public void getData(int position){
        viewPager.setCurrentItem(position);
    }

    public void setDataList(ArrayList<FormFileBean> array){
        adaper.set(array);
    }
    class PagerAdaper extends JZBasePagerAdapter<FormFileBean>{
        /**
         * Holds only the attacher of the most recently loaded page, because each completed load
         * replaces it.
         */
        PhotoViewAttacher mAttacher;
        public PagerAdaper(Context context, ArrayList datalist) {
            super(context, datalist);
        }

        @Override
        protected View bindData(final int position) {
            // Each call inflates a fresh page view instead of reusing an earlier one.
            View view=FormImageDetailPop.this.mInflater.inflate(R.layout.square_progress_bar_image_big,null);
            final SquareProgressBar image=(SquareProgressBar)view.findViewById(R.id.sprogressbar);
            FormFileBean formFileBean=dataList.get(position);
            imageLoader.displayImage(ImageUtil.getFileImagUrl(formFileBean.getUrl()),
                    image.getImageView(),options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {
                        image.setClearOnHundred(true);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        image.setClearOnHundred(true);
                        // Zoom is attached only after the bitmap arrives, so a page whose load
                        // failed gets no attacher.
                        mAttacher = new PhotoViewAttacher(image.getImageView());
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view, int current,
                                                 int total) {

                        // Gives the percent of bytes received, e.g. 512 of 2048 gives round(25.0)
                        // = 25; float math avoids integer truncation. With a total of 0 the
                        // quotient is NaN or infinity, which Math.round turns into 0 or
                        // Integer.MAX_VALUE.
                        image.setProgress(Math.round(100.0f * current / total));
                    }
                });


            return view;
        }
    }
}
