/*
 * Supplies ViewPager pages from an in-memory list. instantiateItem asks the subclass's bindData
 * for a page view, adds it to the container and returns the view itself as the page key.
 * isViewFromObject compares that key by identity, and destroyItem removes it again. set replaces
 * the list contents and notifies the pager.
 */
package com.jz.bpm.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 适配器基类：数据在 dataList 中，子类通过 bindData 为每一页生成视图
 */
public abstract class JZBasePagerAdapter<M> extends PagerAdapter {

    protected Context mContext;
    public ArrayList<M> dataList = new ArrayList<M>();

    public JZBasePagerAdapter(Context context, ArrayList<M> datalist) {
        mContext = context;
        // A null list keeps the empty default; a given list is stored by reference, so the caller
        // and the adapter share it.
        if (datalist != null) {
            dataList = datalist;
        }
    }

    /**
     * 生成 position 页的视图
     */
    protected abstract View bindData(int position);

    public M getItem(int position) {
        // Positions out of range, negative ones included, give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public void set(List<M> items) {
        // Passing dataList itself skips the clear, which would otherwise empty the source before
        // addAll; the pager is notified either way.
        if (items != dataList) {
            dataList.clear();
            if (items != null) {
                dataList.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = bindData(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
