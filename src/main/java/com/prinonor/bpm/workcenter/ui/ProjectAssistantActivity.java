/*
 * Builds the project assistant's three tab pages once the presenter has loaded its start data. The
 * presenter is created with this view and reports back through the interface callbacks below,
 * either onInitCompleted with the category and project lists or showDisableDialog with a message.
 * onInitCompleted creates one ProjectAssistantPageFragment per tab, gives each the tab type and
 * the same two lists as arguments, and records its title. PageAdapter serves those prebuilt
 * fragments and titles by index, and refreshAllData walks the same list.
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
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.model.ProjectCategoryModel;
import com.prinonor.bpm.workcenter.model.ProjectListModel;
import com.prinonor.bpm.workcenter.presenter.ProjectAssistantPresenter;
import com.prinonor.bpm.workcenter.ui.fragment.ProjectAssistantPageFragment;
import com.prinonor.bpm.workcenter.ui.view.IProjectAssistantView;

import java.util.ArrayList;
import java.util.List;

/**
 * Project assistant: project tasks in three tabs, those I am responsible for, those I take part in
 * and those I assigned. The tabs are built once the feature switch and the start data (task
 * categories and projects) are loaded; with the feature off the screen explains and closes.
 */
public class ProjectAssistantActivity extends BaseActivity implements IProjectAssistantView {

    private ProjectAssistantPresenter presenter;
    private CustomProgressLayout progressLayout;
    private TabLayout tabLayout;
    private ViewPager contentVp;
    /**
     * pages and titles are parallel lists: index i holds a fragment and its tab label. addPage
     * fills both together, and PageAdapter reads both by the same position.
     */
    private final List<ProjectAssistantPageFragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_assistant);
        setTitle(R.string.workcenter_project_manager);
        progressLayout = findViewById(R.id.progressLayout);
        tabLayout = findViewById(R.id.tabLayout);
        contentVp = findViewById(R.id.contentVp);

        presenter = new ProjectAssistantPresenter(this);
        presenter.init();
    }

    @Override
    public void onInitCompleted(boolean success, String msg, List<ProjectCategoryModel> categoryList, List<ProjectListModel> projectList) {
        // On failure only a toast appears and no tabs are built, so the screen stays empty.
        if (!success) {
            showMsg(msg);
            return;
        }
        // The lists are copied into ArrayList because putSerializable needs a Serializable type,
        // which the List interface is not. A null list stays null in the arguments.
        ArrayList<ProjectCategoryModel> categories = categoryList == null ? null : new ArrayList<>(categoryList);
        ArrayList<ProjectListModel> projects = projectList == null ? null : new ArrayList<>(projectList);
        // Clearing first keeps a second callback from adding a second set of three tabs.
        pages.clear();
        titles.clear();
        // The order of these calls fixes the tab positions: responsible at 0, participate at 1,
        // assigned at 2.
        addPage(ProjectAssistantPageFragment.TYPE_BE_RESPONSIBLE, "我负责", categories, projects);
        addPage(ProjectAssistantPageFragment.TYPE_I_PARTICIPATE, "我参与", categories, projects);
        addPage(ProjectAssistantPageFragment.TYPE_I_ASSIGN, "我指派", categories, projects);
        // With the limit equal to the page count (3 here), the pager keeps every page alive
        // instead of destroying those off screen.
        contentVp.setOffscreenPageLimit(pages.size());
        contentVp.setAdapter(new PageAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(contentVp);
    }

    /**
     * Each fragment reads its tab type and the two lists from the argument keys "type",
     * "categoryList" and "projectList".
     */
    private void addPage(int type, String title, ArrayList<ProjectCategoryModel> categories, ArrayList<ProjectListModel> projects) {
        ProjectAssistantPageFragment fragment = new ProjectAssistantPageFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("categoryList", categories);
        args.putSerializable("projectList", projects);
        fragment.setArguments(args);
        pages.add(fragment);
        titles.add(title);
    }

    /**
     * Reloads every tab, after a change that can move a task from one tab to another.
     */
    public void refreshAllData() {
        // Every fragment in pages is visited, including those the user has not opened yet.
        for (ProjectAssistantPageFragment page : pages) {
            page.refresh();
        }
    }

    @Override
    public void showDisableDialog(String msg) {
        // The dialog cannot be dismissed by tapping outside or pressing back; OK is the only way
        // out, and it closes the screen.
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public BaseActivity context() {
        return this;
    }

    @Override
    public void showLoading(String msg) {
        // The message is not shown; the progress layout only shows its own indicator.
        if (progressLayout != null) {
            progressLayout.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(this, msg);
    }

    /**
     * getItem returns the fragments already built in onInitCompleted instead of creating new ones,
     * and the count and titles follow the live lists.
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
