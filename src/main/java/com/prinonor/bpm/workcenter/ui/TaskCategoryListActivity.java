/*
 * Shows the task center as two tab pages, "my tasks" and "all categories", once the presenter
 * reports whether the personal task assistant is enabled. The presenter is created with this view
 * and answers through initCompleted; a null or false answer shows a blocking dialog whose OK
 * closes the screen. On true, the two fragments and their titles are added to parallel lists that
 * PageAdapter serves by index. The presenter or the pages can then ask this view to switch to the
 * all-categories tab or to reload every page.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZProgressHUD;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.presenter.TaskCategoryListPresenter;
import com.prinonor.bpm.workcenter.ui.fragment.AllTaskCategoryListFragment;
import com.prinonor.bpm.workcenter.ui.fragment.MyTaskCategoryListFragment;
import com.prinonor.bpm.workcenter.ui.view.TaskCategoryListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Task center: the task categories in two tabs, those holding my tasks and all of them. The tabs
 * are built once the personal task assistant is known to be switched on; otherwise the screen
 * explains and closes.
 */
public class TaskCategoryListActivity extends BaseActivity implements TaskCategoryListView {

    /**
     * Index of the "全部分类" tab, which is the second page added in initCompleted.
     */
    private static final int PAGE_ALL = 1;

    private TaskCategoryListPresenter presenter;
    private TabLayout tabLayout;
    private ViewPager contentViewPager;
    /**
     * pages and titles are parallel lists that must be filled together; PageAdapter reads both by
     * the same position.
     */
    private final List<BaseFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_category_list);
        setTitle(R.string.workcenter_task);
        tabLayout = findViewById(R.id.tabLayout);
        contentViewPager = findViewById(R.id.contentViewPager);

        presenter = new TaskCategoryListPresenter(this);
        presenter.init();
    }

    @Override
    public void initCompleted(Boolean isEnable) {
        // A null result counts as disabled, so unboxing never happens on null.
        if (isEnable == null || !isEnable) {
            new AlertDialog.Builder(this, R.style.DialogStyle)
                    .setMessage("个人任务助手尚未开通，请联系管理员开通此功能。")
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
            return;
        }
        // Clearing first keeps a repeated callback from doubling the tabs.
        pages.clear();
        titles.clear();
        pages.add(new MyTaskCategoryListFragment());
        titles.add("我的任务");
        pages.add(new AllTaskCategoryListFragment());
        titles.add("全部分类");
        // A limit equal to the page count (2) keeps both pages alive while swiping.
        contentViewPager.setOffscreenPageLimit(pages.size());
        contentViewPager.setAdapter(new PageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(contentViewPager);
    }

    @Override
    public void scrollToAllTaskCategoryList() {
        // Before the tabs exist (no adapter yet, or the feature is off) the call does nothing.
        if (contentViewPager.getAdapter() != null) {
            contentViewPager.setCurrentItem(PAGE_ALL);
        }
    }

    @Override
    public void refreshAllData() {
        // Both pages are reloaded whichever tab is on screen; with the feature off the list is
        // empty and nothing happens.
        for (BaseFragment page : pages) {
            page.refresh();
        }
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        // The passed message is ignored; the HUD always shows the same fixed text.
        JZProgressHUD.hudExecutingWithMessage(this, "加载中...");
    }

    @Override
    public void hideLoading() {
        JZProgressHUD.hudDismiss();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    /**
     * getItem returns the fragments built in initCompleted, so the pages are created once per
     * callback.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
