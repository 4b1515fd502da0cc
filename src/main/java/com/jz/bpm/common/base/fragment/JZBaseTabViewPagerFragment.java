/*
 * Builds a tabbed page: a toolbar, an optional coloured header, a SmartTabLayout strip and a
 * ViewPager of child fragments. onCreateView inflates the fixed layout and adds the tab strip,
 * either the default layout or the one a subclass names. It then finds the pager and attaches a
 * listener that forwards page selections to onTabViewPageSelected. Pages are not bound until a
 * subclass calls updataView, which builds the adapter from getPages and links the pager with the
 * tab strip.
 */
package com.jz.bpm.common.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jz.bpm.R;
import com.jz.bpm.util.LoggerUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

/**
 * description: 分表显示的基类
 */

public abstract class JZBaseTabViewPagerFragment extends JZBaseToolbarFragment {
    protected ViewPager viewPager;
    protected SmartTabLayout viewPagerTab;
    protected FragmentStatePagerItemAdapter adapter;
    protected RelativeLayout header;
    protected ImageView communicationBtn;

    /**
     * Returning 0 means the default component_view_smart_tablayout is used. Any other value is
     * inflated as the tab strip layout, and that layout must contain a view with id viewpagertab.
     */
    protected int getSmartTabLayout(){
        return 0;
    }

    protected void setSmartTabLayoutCustomTabView(SmartTabLayout viewPagerTab){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the parent is discarded, because mView is replaced by the layout
        // inflated next.
        super.onCreateView(inflater, container, savedInstanceState);

        mView = inflater.inflate(R.layout.fragment_smarttablayout, container, false);
        initToolbar((Toolbar) mView.findViewById(R.id.toolbar));

        // initBG calls menu.setLayout_bg, and menu is only created by initToolbar when a toolbar
        // is found. So initToolbar must run first and the layout must contain R.id.toolbar.
        initBG((FrameLayout) mView.findViewById(R.id.bg));
        header = (RelativeLayout) mView.findViewById(R.id.header);
        // The string goes through Color.parseColor, which throws on an invalid colour. Returning
        // null keeps the layout's own header background.
        if(setHeaderColor()!=null){
            header.setBackgroundDrawable(new ColorDrawable(Color.parseColor(setHeaderColor())));
        }
        ViewGroup tab = (ViewGroup) mView.findViewById(R.id.tab);
        if(getSmartTabLayout() == 0){
         tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.component_view_smart_tablayout, tab, false));
        }else{
            tab.addView(LayoutInflater.from(getActivity()).inflate(getSmartTabLayout(), tab, false));
        }

        viewPager = (ViewPager) mView.findViewById(R.id.viewpager);
        // The strip is searched inside the tab container because it was inflated into that
        // container just above.
        viewPagerTab = (SmartTabLayout) tab.findViewById(R.id.viewpagertab);
        viewPager.addOnPageChangeListener(new InternalViewPagerListener());
        return mView;
    }

    protected void updataView(){
        try{
            FragmentPagerItems pagerItems =  getPages();
            // When there are no pages, or the views are missing, the pager is left unbound. Any
            // exception from getPages is logged instead of thrown.
            if(pagerItems !=null && pagerItems.size() != 0) {
                if(viewPager !=null && viewPagerTab !=null){
                    // The adapter is built only on the first successful call. Later calls reuse it
                    // with the pages from that first call and only set the adapter and tab strip
                    // again.
                    if(adapter==null){
                        adapter = new FragmentStatePagerItemAdapter(getChildFragmentManager(), pagerItems);
                    }
                    setSmartTabLayoutCustomTabView(viewPagerTab);
                    viewPager.setAdapter(adapter);
                    viewPagerTab.setViewPager(viewPager);
                }
            }
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }

    protected  abstract FragmentPagerItems getPages()  throws Exception;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public String setHeaderColor(){
        return  null;
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        private int scrollState;

        @Override
        public void onPageScrolled(
                int position,
                float positionOffset,
                int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection is forwarded. Scroll offsets are ignored and the scroll state is
            // only stored.
            onTabViewPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            this.scrollState = state;
        }
    }

    /**
     * Hook for subclasses, called with the index of the newly selected page. It does nothing by
     * default.
     */
    protected  void onTabViewPageSelected(int postion){

    }
}
