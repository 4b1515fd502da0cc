/*
 * Pages a list of board entries in a ViewPager. Each entry's "Url" feeds one DataBoardFragment and
 * its "Title" becomes the page title. setData builds every fragment up front, and getItem returns
 * those prebuilt instances by index. refreshCurrentPager lets the host ask a single page to
 * refresh.
 */
package com.prinonor.bpm.workcenter.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinonor.bpm.workcenter.ui.fragment.DataBoardFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataBoardAdapter extends FragmentStatePagerAdapter {

    private List<Map<String, String>> htmlList = new ArrayList<>();
    private List<DataBoardFragment> fragments = new ArrayList<>();

    public DataBoardAdapter(FragmentManager fm) {
        super(fm);
    }

    public void refreshCurrentPager(int position) {
        // Positions beyond the built fragments are ignored, for example before setData is called
        // or after a shorter list replaced a longer one.
        if(fragments.size() > position) {
            DataBoardFragment dataBoardFragment = fragments.get(position);
            dataBoardFragment.refresh();
        }
    }

    /**
     * num is passed unchanged to every fragment created here.
     */
    public void setData(List<Map<String, String>> datas, int num) {
        htmlList.clear();
        htmlList.addAll(datas);
        fragments.clear();
        for (int i = 0; i < datas.size(); i++) {
            Map<String, String> map = datas.get(i);
            String Url = map.get("Url");
            DataBoardFragment fragment = DataBoardFragment.newInstance(Url,num);
            fragments.add(fragment);
        }
    }

    @Override
    public int getCount() {
        return htmlList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return htmlList.get(position).get("Title");
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page on
     * notifyDataSetChanged, so the fragments rebuilt by setData replace the old ones.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
