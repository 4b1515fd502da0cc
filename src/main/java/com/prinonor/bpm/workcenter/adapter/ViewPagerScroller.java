package com.prinonor.bpm.workcenter.adapter;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.utils.JZLogUtils;

import java.lang.reflect.Field;

/**
 * A Scroller that makes a ViewPager's page changes last a set time. ViewPager has no setter for
 * its scroller, so initViewPagerScroll replaces its private field.
 */
public class ViewPagerScroller extends Scroller {

    private int scrollDuration = 800;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    /**
     * The time in ms every page change takes.
     */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }

    /**
     * Installs this scroller in the pager. On failure the pager keeps its own scroller.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            JZLogUtils.e("ViewPagerScroller", e);
        }
    }
}
