/*
 * Pages through views built by the caller, one per task progress status, adding each to the
 * container when shown and removing it when destroyed. Each view is its own page key, and page
 * titles come from the status map at the same index.
 */
package com.prinonor.bpm.workcenter.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 按任务进度状态分页的适配器
 */

public class TaskPageAdapter extends PagerAdapter {

    private List<View> viewList = new ArrayList<>();
    private List<Map<String, Object>> statusList = new ArrayList<>();

    public TaskPageAdapter(List<View> viewList, List<Map<String, Object>> statusList) {
        if (viewList != null) {
            this.viewList.addAll(viewList);
        }
        if (statusList != null) {
            this.statusList.addAll(statusList);
        }
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = viewList.get(position);
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        return viewList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexed in step with viewList, so statusList needs an entry for every page; a map
        // without the name key gives a null title.
        return (CharSequence) statusList.get(position).get("Std_TaskProgressStatusName");
    }
}
