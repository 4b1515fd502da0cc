/*
 * Shows a set of portal pages, one PortalFragment per entry in a list of title/URL maps, inside a
 * ViewPager whose pages belong to the hosting fragment's child FragmentManager. The holder's
 * setData stores the portal type, then hands the list to the inner adapter. The adapter rebuilds
 * its fragments and shows the tab strip only when there is more than one entry, and the holder
 * then notifies the pager. A tab-selection listener records the selected position, so refresh
 * forwards to the page the user is on.
 */
package com.prinonor.bpm.myJobsActions.holder;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.myJobsActions.fragment.PortalFragment;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 门镇页面的ViewHolder
 */
public class JobPortalHolder extends RecyclerView.ViewHolder {

    private ViewPager viewPager;
    private MyPortalAdapter adapter;
    private TabLayout tabLayout;
    /**
     * Read by the adapter when it creates fragments, so it must be updated before adapter.setData
     * runs, as the holder's setData does.
     */
    private int objectType;
    private View line;

    /**
     * ViewHolder构造
     */
    public JobPortalHolder(View itemView, int objectType, Fragment fragment) {
        super(itemView);
        this.objectType = objectType;
        viewPager = itemView.findViewById(R.id.viewPager);
        tabLayout = itemView.findViewById(R.id.tabLayout);
        line = itemView.findViewById(R.id.v_line);
        // Uses the fragment's child manager, so the portal pages are owned by that fragment rather
        // than by the activity.
        adapter = new MyPortalAdapter(fragment.getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Linking the tabs to the pager lets TabLayout take the tab titles from getPageTitle
        // whenever the adapter reports a change.
        tabLayout.setupWithViewPager(viewPager);
    }

    public class MyPortalAdapter extends FragmentStatePagerAdapter {

        private List<Map<String, String>> htmlList = new ArrayList<>();
        private List<PortalFragment> fragments = new ArrayList<>();
        /**
         * Index of the selected tab. Only the listener added in setData updates it, and it is not
         * reset when the data is replaced.
         */
        private int currentPosition = 0;

        public MyPortalAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 刷新当前选中页
         */
        public void refreshCurrentPager() {
            // Example: with three pages the user selects index 2, then setData supplies one entry.
            // A size of 1 is not greater than 2, so nothing is refreshed instead of reading past
            // the list.
            int size = fragments.size();
            //防止未知错误崩溃
            if (size <= currentPosition) {
                return;
            }
            fragments.get(currentPosition).refresh();
        }

        /**
         * 设置页面数据（页签）
         *
         * @param list 每个页面的标题和url
         */
        public void setData(List<Map<String, String>> list) {
            htmlList.clear();
            htmlList.addAll(list);
            fragments.clear();
            if (list.size() > 1) {//大于1个页签
                tabLayout.removeAllTabs();//需要先移除旧的
                tabLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                for (int i = 0; i < list.size(); i++) {//创建对应数量的Tab
                    TabLayout.Tab tab = tabLayout.newTab();
                    tabLayout.addTab(tab);
                }
                //页面切换监听器
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        currentPosition = tab.getPosition();
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
            } else {//只有一个页签
                tabLayout.removeAllTabs();//需要先移除旧的
                tabLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // One fragment per entry, built from its "Url" value and the holder's current
            // objectType. getItem returns these instances by index, so fragments and htmlList have
            // the same length after this method.
            for (int i = 0; i < list.size(); i++) {
                Map<String, String> stringStringMap = list.get(i);
                fragments.add(PortalFragment.newInstance(stringStringMap.get("Url"), objectType));
            }
        }

        @Override
        public int getCount() {
            return htmlList.size();
        }

        @Override
        public Fragment getItem(int position) {
            JZLogUtils.i("PAGER", "getItem " + position);
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return htmlList.get(position).get("Title");
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so
            // a new list replaces all old fragments instead of reusing them by position.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * 设置数据
     *
     * @param list 页签集合
     */
    public void setData(int objectType,List<Map<String, String>> list) {
        this.objectType = objectType;
        adapter.setData(list);
        // Keeping as many off-screen pages as there are entries keeps every portal page alive
        // while swiping. notifyDataSetChanged must come after adapter.setData so the pager reads
        // the new count.
        viewPager.setOffscreenPageLimit(list == null ? 1 : list.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新当前选中页
     */
    public void refresh(){
        adapter.refreshCurrentPager();
    }
}
