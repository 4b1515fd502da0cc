/*
 * Shows a one-time swipeable guide of full-screen images for one of the five screens named by
 * TIPS. toLeadFirstActivity checks a per-screen flag in the "user_info" preferences and a static
 * in-memory flag, so each guide opens at most once per stored flag and never twice at the same
 * time. A ViewPager shows the images, and tapping an image moves to the next page or closes the
 * guide on the last one. The swipe-to-close gesture stays locked except on the last page.
 */
package com.jz.bpm.module.menu.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBasePagerAdapter;
import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.component.controller.DisplayManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;
import com.r0adkll.slidr.model.SlidrPosition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述：项目启动的引导界面
 */
public class LeadFirstActivity extends JZBaseActivity
        implements JZOnItemClickListener {
    LeadFirstAdapter mAdapter;
    ViewPager mViewPager;
    SlidrInterface mSlidrInterface;
    public static boolean isShowLeadFirstActivity=false;

    public static void toLeadFirstActivity(Activity activity, TIPS tip) {
        if (isShow(activity, tip)) {
            // isShowLeadFirstActivity stays true from launch until finish resets it, which keeps a
            // second guide from stacking on the first.
            if(!isShowLeadFirstActivity){
                isShowLeadFirstActivity=true;
                Intent intent = new Intent();
                intent.putExtra("tip", tip.ordinal());
                intent.setClass(activity, LeadFirstActivity.class);
                activity.startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Returns true only the first time for a given tip, because the stored value defaults to true
     * when absent and a true result immediately writes false under the same key. Example: the
     * first HOME call reads the missing "frist_open_home" as true and saves false, so every later
     * HOME call returns false.
     */
    private static boolean isShow(Activity activity, TIPS tip) {
        SharedPreferences sp = activity.getSharedPreferences("user_info", Activity.MODE_PRIVATE);
        boolean out = getSPData(sp, getKey(tip));
        if (out)
            saveSPData(sp.edit(), getKey(tip));
        return out;
    }


    private static boolean getSPData(SharedPreferences sharedPreferences, String key) {
        boolean result = true;
        result = sharedPreferences.getBoolean(key, true);
        return result;
    }


    private static void saveSPData(SharedPreferences.Editor edit, String key) {
        edit.putBoolean(key, false);
        edit.commit();
    }



    /**
     * Maps each of the five tips to its own preference key. The switch covers every constant, so a
     * real TIPS value never yields null.
     */
    private static String getKey(TIPS tips) {
        String s = null;
        switch (tips) {
            case LOGIN:
                s = "frist_open";
                break;
            case HOME:
                s = "frist_open_home";
                break;
            case CHAR:
                s = "frist_open_char";
                break;
            case MENU:
                s = "frist_open_menu";
                break;
            case WF:
                s = "frist_open_wf";
                break;
        }
        return s;
    }

    DisplayImageOptions options;
    ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        setContentView(R.layout.activity_lead_first);
        // A missing extra defaults to 0, which is LOGIN.
        int tip = getIntent().getIntExtra("tip", 0);
        TIPS tips = TIPS.values()[tip];
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // The page count equals the number of drawables for the tip: three for LOGIN and HOME, and
        // one each for CHAR, MENU and WF.
        mAdapter = new LeadFirstAdapter(this, getItemByTip(tips), this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The swipe-to-close gesture is unlocked only on the last page and locked on every
                // other page. Example: with three pages, selecting page 2 unlocks it, and going
                // back to page 1 locks it again.
                if (mAdapter.getCount() - 1 == position) {
                    mSlidrInterface.unlock();
                } else {
                    mSlidrInterface.lock();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        int primary = getResources().getColor(R.color.mediumseagreen);
        int secondary = getResources().getColor(R.color.transparent);
        // The touch size is 32 converted to pixels by DisplayManager.toPx. edge(false) lets the
        // gesture start anywhere, not only at the screen edge.
        SlidrConfig config = new SlidrConfig.Builder()
                .primaryColor(primary)
                .position(SlidrPosition.RIGHT)
                .secondaryColor(secondary)
                .velocityThreshold(2400)
                .distanceThreshold(0.25f)
                .scrimStartAlpha(0.5f)
                .edge(false)
                .touchSize(DisplayManager.toPx(this, 32))
                .build();

        // Attach the Slidr Mechanism to this activity
        mSlidrInterface = Slidr.attach(this, config);
        // Locked at the start so the guide cannot be swiped away before the user reaches the last
        // page.
        mSlidrInterface.lock();
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)// 防止内存溢出的，图片色彩设置比较低的设置项
                .build();// 创建配置过得DisplayImageOption对象
    }


    private ArrayList<Integer> getItemByTip(TIPS tip) {
        ArrayList<Integer> items = new ArrayList<>();
        switch (tip) {
            case LOGIN:
                items.add(R.drawable.jz_image_lead_first_1);
                items.add(R.drawable.jz_image_lead_first_2);
                items.add(R.drawable.jz_image_lead_first_3);
                break;
            case HOME:
                items.add(R.drawable.jz_image_lead_frist_home_1);
                items.add(R.drawable.jz_image_lead_frist_home_2);
                items.add(R.drawable.jz_image_lead_frist_home_3);
                break;
            case CHAR:
                items.add(R.drawable.jz_image_lead_frist_home_char);
                break;
            case MENU:

                items.add(R.drawable.jz_image_lead_frist_home_menu);
                break;
            case WF:
                items.add(R.drawable.jz_image_lead_frist_home_wf);
                break;
        }
        return items;
    }

    @Override
    public void finish() {
        // finish also replays the slide animation and clears the static flag, so a later guide can
        // be launched.
        super.finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        isShowLeadFirstActivity=false;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping any page except the last advances by one, and tapping the last closes the guide.
        // Example: with three pages, a tap on page 0 shows page 1, and a tap on page 2 calls
        // finish.
        if (position < mAdapter.getCount() - 1) {
            mViewPager.setCurrentItem(position + 1);
        } else {
            finish();
        }
    }

    /**
     * 功能描述：滚动页的Adapter
     */
    class LeadFirstAdapter extends JZBasePagerAdapter {

        public LeadFirstAdapter(Context context, ArrayList<Integer> datalist, JZOnItemClickListener _mListener) {
            super(context, datalist);
            mListener = _mListener;
        }

        /**
         * Caches each inflated page by position, so bindData inflates and wires a page only once
         * and returns the same view if the pager asks for that position again.
         */
        HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();

        @Override
        protected View bindData(final int position) {
            View view;
            if (viewHashMap.containsKey(position)) {
                view = viewHashMap.get(position);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.component_view_image_match, null, false);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                imageView.setBackgroundResource((Integer) getItem(position));
                // The position is stored as the view tag and read back in the click handler to
                // report which page was tapped.
                imageView.setTag(position);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        mListener.onItemClick(v, position);
                    }
                });
                viewHashMap.put(position, view);
            }
            return view;
        }

        JZOnItemClickListener mListener;

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page from the container; the view stays in viewHashMap for reuse.
            container.removeView((View)object);
        }
    }

    /**
     * The constant order matters, because toLeadFirstActivity sends the ordinal and onCreate
     * indexes TIPS.values() with it.
     */
    public static enum TIPS {
        LOGIN,
        HOME,
        CHAR,
        MENU,
        WF
    }
}
