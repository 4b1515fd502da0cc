/*
 * Shows one role-filtered page of project tasks in a pull-to-refresh list, with three dropdown
 * filters (project, status, category) and a dialog for changing a task's stage. initData reads the
 * "type", "categoryList" and "projectList" arguments, creates the presenter and picks the name
 * field it filters on. Refresh, load-more, filter picks and stage changes all go to the presenter.
 * It answers through onGetDataCompleted and onGetMoreDataCompleted, which replace or extend the
 * adapter's list and stop the refresh animations. The category list from the arguments is used
 * twice: for the category filter names and for the stage options of non-'通用' tasks.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.ProjectAssistantPagePopupAdapter;
import com.prinonor.bpm.workcenter.adapter.ProjectAssistantStageAdapter;
import com.prinonor.bpm.workcenter.adapter.ProjectTaskAdapter;
import com.prinonor.bpm.workcenter.model.ProjectCategoryModel;
import com.prinonor.bpm.workcenter.model.ProjectListModel;
import com.prinonor.bpm.workcenter.model.ProjectTaskModel;
import com.prinonor.bpm.workcenter.presenter.ProjectAssistantPagePresenter;
import com.prinonor.bpm.workcenter.ui.ProjectAssistantActivity;
import com.prinonor.bpm.workcenter.ui.view.IProjectAssistantPageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ProjectAssistantPageFragment extends BaseFragment implements IProjectAssistantPageView {
    /**
     * These values are read from the "type" argument in initData and are compared with == only.
     * Any other value, including the -1 default for a missing argument, falls through to the
     * assigner key "Std_TaskDelivererNames".
     */
    public static final int TYPE_BE_RESPONSIBLE = 1;//我负责
    public static final int TYPE_I_PARTICIPATE = 2;//我参与
    public static final int TYPE_I_ASSIGN = 4;//我指派

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.contentListRv)
    RecyclerView contentListRv;

    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    @BindView(R.id.projectLayout)
    View projectLayout;
    @BindView(R.id.projectNameTv)
    AppCompatTextView projectNameTv;

    @BindView(R.id.moreProjectIv)
    AppCompatImageView moreProjectIv;

    @BindView(R.id.statusLayout)
    View statusLayout;
    @BindView(R.id.statusNameTv)
    AppCompatTextView statusNameTv;

    @BindView(R.id.moreStatusIv)
    AppCompatImageView moreStatusIv;

    @BindView(R.id.categoryLayout)
    View categoryLayout;
    @BindView(R.id.categoryNameTv)
    AppCompatTextView categoryNameTv;

    @BindView(R.id.moreCategoryIv)
    AppCompatImageView moreCategoryIv;

    /**
     * Holds the task list on screen; onGetMoreDataCompleted appends straight into the list
     * returned by getData.
     */
    ProjectTaskAdapter adapter;
    /**
     * Created in initData and released in onDestroyView; refresh, paging, filters, search and
     * stage updates all go through it.
     */
    ProjectAssistantPagePresenter presenter;

    /**
     * Each of the three popups is built on its first open and reused afterwards; its option list
     * is set only at that first build.
     */
    private PopupWindow statusListPopupWindow;

    private PopupWindow projectListPopupWindow;

    private PopupWindow categoryPopupWindow;

    private int type;
    /**
     * Category definitions from the arguments. While null, the category filter shows only its two
     * fixed entries and non-'通用' tasks open no stage dialog.
     */
    private List<ProjectCategoryModel> categoryModelList;
    /**
     * Project definitions from the arguments; only their non-empty names reach the project filter.
     */
    private List<ProjectListModel> projectListModels;

    public ProjectAssistantPageFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_assistant;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Adds an 8dp gap above every row, the first one included.
        contentListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = DisplayUtil.dp2px(getContext(), 8);
            }
        });

        adapter = new ProjectTaskAdapter(getContext());
        // Tapping a task opens the stage selector for it; the position is not used.
        adapter.setOnItemClickListener(new ProjectTaskAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ProjectTaskModel projectTaskModel) {
                showStageSelectorDialog(projectTaskModel);
            }
        });

        contentListRv.setAdapter(adapter);

        // Pull-down reloads from the first page and pull-up asks for the next page. The presenter
        // replies through the two completion callbacks, which end these animations.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.getMoreData();
            }
        });
    }

    /**
     * Builds the stage options for the task's type and shows them as a single-choice dialog; OK
     * sends presenter.updateStage(progress type, stage name, completion percent, task). No dialog
     * appears if the type name is empty, categoryModelList is null, no category name matches, or
     * the stage list ends up empty.
     */
    private void showStageSelectorDialog(final ProjectTaskModel model) {
        final String std_taskTypeName = model.getStd_TaskTypeName();//任务类型
        String std_TaskProgressStatusName = model.getStd_TaskProgressStatusName();//任务阶段

        if (TextUtils.isEmpty(std_taskTypeName))
            return;


        // -1 means no row is preselected; it stays -1 when the task has no current stage or that
        // stage is not in the list.
        int checkPosition = -1;
        final List<String> stageList = new ArrayList<>();
        ProjectCategoryModel projectCategoryModel = null;
        // For a non-'通用' type, the stages come from the first category whose name equals the task
        // type name exactly.
        if (!std_taskTypeName.equals("通用")) {
            if (categoryModelList == null)
                return;

            for (ProjectCategoryModel categoryModel : categoryModelList) {
                String categoryName = categoryModel.getCategoryName();

                if (std_taskTypeName.equals(categoryName)) {
                    projectCategoryModel = categoryModel;
                    break;
                }
            }

            if (projectCategoryModel == null)
                return;

            if (projectCategoryModel.getStatusName() != null)
                stageList.addAll(projectCategoryModel.getStatusName());
        } else {
            // '通用' tasks get eleven fixed stages, 0% to 100% in steps of 10, so a position maps
            // straight to a percentage.
            stageList.add("0%");
            stageList.add("10%");
            stageList.add("20%");
            stageList.add("30%");
            stageList.add("40%");
            stageList.add("50%");
            stageList.add("60%");
            stageList.add("70%");
            stageList.add("80%");
            stageList.add("90%");
            stageList.add("100%");
        }

        // This happens when the matched category has a null or empty status name list.
        if (stageList.size() == 0) return;

        if (!TextUtils.isEmpty(std_TaskProgressStatusName)) {
            // Exact string match, so the current stage is preselected only if it matches an option
            // character for character.
            checkPosition = stageList.indexOf(std_TaskProgressStatusName);
        }

        // A final copy is needed because the OK listener below reads it.
        final ProjectCategoryModel finalProjectCategoryModel = projectCategoryModel;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        builder.setTitle("任务阶段");

        String[] strings = new String[stageList.size()];
        stageList.toArray(strings);

        // The dialog body reuses the popup list layout. Within this method the name adapter refers
        // to this local stage adapter, which shadows the task list field.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.project_assistant_popup, null);
        ListView listView = inflate.findViewById(R.id.listView);
        final ProjectAssistantStageAdapter adapter = new ProjectAssistantStageAdapter(getContext());
        adapter.setData(stageList);
        adapter.setCheckPosition(checkPosition);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK does nothing when nothing was preselected and the user picked no row.
                int position = adapter.getCheckPosition();
                if (position == -1)
                    return;

                String key = adapter.getData().get(adapter.getCheckPosition());

                // '通用' mapping: the first position gives '未开始', the last gives '完成', and any other
                // gives '进行中'. The chosen text is passed as both stage and completion; for
                // example, picking "30%" at position 3 of 11 sends ('进行中', "30%", "30%").
                if (std_taskTypeName.equals("通用")) {
                    if (!TextUtils.isEmpty(key)) {
                        String projectType = "完成";
                        if (position == 0) {
                            projectType = "未开始";
                        } else if (position != stageList.size() - 1) {
                            projectType = "进行中";
                        }
                        presenter.updateStage(projectType, key, key, model);
                    }
                } else {
                    if (!TextUtils.isEmpty(key)) {
                        // The completion is read from getCompletion at the same index as the
                        // status name, so the two lists must line up. intValue truncates: 45.5
                        // gives 45, so '进行中' and "45%"; 100.0 gives '完成' and "100%"; 0.0 gives
                        // '未开始'.
                        int index = finalProjectCategoryModel.getStatusName().indexOf(key);
                        if (index == -1) {
                            // If the name is not found, the stage is sent with an empty progress
                            // type and "0%".
                            presenter.updateStage("", key, "0%", model);
                        } else {
                            Float aFloat = finalProjectCategoryModel.getCompletion().get(index);
                            int completion = aFloat.intValue();
                            String projectType = "完成";
                            if (completion == 0) {
                                projectType = "未开始";
                            } else if (completion != 100) {
                                projectType = "进行中";
                            }

                            presenter.updateStage(projectType, key, aFloat.intValue() + "%", model);
                        }
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();

        // Caps the dialog body at 40% of the screen height on every layout pass. For example, a
        // 2000px-high screen gives an 800px cap, and a taller list scrolls inside it. The listener
        // is attached after show() and takes effect on the next layout.
        inflate.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                int screenHeight = (int) (DisplayUtil.getScreenHeight(getContext()) * .4);
                if (view.getMeasuredHeight() > screenHeight)
                    view.setLayoutParams(new FrameLayout.LayoutParams(view.getWidth(), screenHeight));
            }
        });
    }


    @Override
    protected void initData(View rootView) {
        // A missing argument gives -1, which selects the assigner key below.
        type = getArguments().getInt("type", -1);
        presenter = new ProjectAssistantPagePresenter(this);
        if (type == TYPE_BE_RESPONSIBLE) {
            presenter.setTypeKey("Std_ExecutorNames");
        } else if (type == TYPE_I_PARTICIPATE) {
            presenter.setTypeKey("Std_TaskMembersNames");
        } else {
            presenter.setTypeKey("Std_TaskDelivererNames");
        }

        // Unchecked casts; either list is null when its argument is absent, and the code that
        // reads these fields checks for that.
        categoryModelList = (List<ProjectCategoryModel>) getArguments().getSerializable("categoryList");
        projectListModels = (List<ProjectListModel>) getArguments().getSerializable("projectList");

        // init is called last, after the type key has been chosen.
        presenter.init();
    }


    @Override
    public void onGetDataCompleted(boolean success, String msg, List<ProjectTaskModel> list, boolean canloadMore) {
        if (success) {

            // On success the page is replaced: scroll to the top, swap the data and show the empty
            // view for a null or empty list. The views are null-checked before use.
            contentListRv.scrollToPosition(0);
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            if (list == null || list.size() == 0) {
                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            } else {
                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            }
        } else {
            showMsg(msg);
        }


        if (smartRefreshLayout != null) {
            // Stops the pull-down animation. Load-more stays enabled only while the presenter
            // reports more pages, even after a failure.
            smartRefreshLayout.finishRefresh(success);
            smartRefreshLayout.setEnableLoadMore(canloadMore);
        }
    }

    @Override
    public void onGetMoreDataCompleted(boolean success, String msg, List<ProjectTaskModel> list, boolean canLoadMore) {
        if (success) {

            // Appends in place to the adapter's existing list, so it relies on an earlier setData
            // having supplied a list.
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            showMsg(msg);
        }

        if (smartRefreshLayout != null) {
            // Ends the load-more animation and passes on whether more pages remain.
            smartRefreshLayout.finishLoadMore(success);
            smartRefreshLayout.setEnableLoadMore(canLoadMore);
        }
    }

    @Override
    public void refreshAllPage() {
        // Reloads every page through the host activity, but only when the host is
        // ProjectAssistantActivity; otherwise it does nothing.
        if (getActivity() instanceof ProjectAssistantActivity) {
            ((ProjectAssistantActivity) getActivity()).refreshAllData();
        }
    }

    @Override
    public void showLoading(String msg) {
        // The message text is ignored; only the progress overlay is shown.
        if (progressLayout != null)
            progressLayout.show();
    }

    @Override
    public void hideLoading() {
        if (progressLayout != null)
            progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(), msg);
    }

    @OnClick({R.id.statusLayout, R.id.projectLayout, R.id.categoryLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.projectLayout:
                resetColor();
                projectNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.purple);
                    moreProjectIv.setImageTintList(colorStateList);
                }


                if (projectListPopupWindow != null && projectListPopupWindow.isShowing()) {
                    projectListPopupWindow.dismiss();
                } else
                    showProjectList(view, projectNameTv.getText().toString());
                break;
            case R.id.statusLayout:
                resetColor();
                statusNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.purple);
                    moreStatusIv.setImageTintList(colorStateList);
                }

                if (statusListPopupWindow != null && statusListPopupWindow.isShowing()) {
                    statusListPopupWindow.dismiss();
                } else
                    showStatusList(view, statusNameTv.getText().toString());

                break;
            case R.id.categoryLayout:
                resetColor();
                categoryNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.purple));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ColorStateList colorStateList = getResources().getColorStateList(R.color.purple);
                    moreCategoryIv.setImageTintList(colorStateList);
                }

                if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                    categoryPopupWindow.dismiss();
                } else
                    showCategoryList(view, categoryNameTv.getText().toString());
                break;

        }
    }

    /**
     * Returns all three labels and arrows to the primary text colour. It runs before a header is
     * highlighted, when a popup is dismissed, and when a popup has nothing to show.
     */
    private void resetColor() {
        statusNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        projectNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        categoryNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text));
        ColorStateList colorStateList = getResources().getColorStateList(R.color.primary_text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            moreStatusIv.setImageTintList(colorStateList);
            moreProjectIv.setImageTintList(colorStateList);
            moreCategoryIv.setImageTintList(colorStateList);
        }
    }

    /**
     * Shows the status filter under its header, building the popup on first use. Each call sets
     * the checked row from the current label, re-attaches the click handlers and replays the
     * slide-in animation.
     */
    private void showStatusList(View parent, String selection) {
        final ArrayList<String> statusList = getStatusList();
        if (statusList == null || statusList.size() == 0) {
            resetColor();
            return;
        }

        View contentView;
        ListView listView;
        // First open: full screen width. On API 24 and up, the height is the screen height minus
        // the header's bottom edge, so the popup fills the area below it; for example, 1920 - 400
        // gives 1520px.
        if (statusListPopupWindow == null) {
            statusListPopupWindow = new PopupWindow(getContext());
            final ProjectAssistantPagePopupAdapter pagePopupAdapter = new ProjectAssistantPagePopupAdapter(getContext());
            pagePopupAdapter.setData(statusList);
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.project_assistant_popup, null);
            listView = (ListView) contentView.findViewById(R.id.listView);
            listView.setAdapter(pagePopupAdapter);
            statusListPopupWindow.setContentView(contentView);
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            statusListPopupWindow.setWidth(screenWidth);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int screenHeight = DisplayUtil.getScreenHeight(getContext()) - rect.bottom;
                statusListPopupWindow.setHeight(screenHeight);
            }
        } else {
            contentView = statusListPopupWindow.getContentView();
            listView = (ListView) contentView.findViewById(R.id.listView);
        }

        // A tap on the popup body outside the list rows closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                statusListPopupWindow.dismiss();
            }
        });

        final ProjectAssistantPagePopupAdapter pagePopupAdapter = (ProjectAssistantPagePopupAdapter) listView.getAdapter();
        // A label not found among the options gives -1, so no row is checked.
        pagePopupAdapter.setCheckPosition(statusList.indexOf(selection));
        pagePopupAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = pagePopupAdapter.getData().get(position);
                statusNameTv.setText(pagePopupAdapter.getData().get(position));
                resetColor();
                // The '全部状态' entry clears the filter by passing null. The other entries filter by
                // their own text, and then the list reloads with the loading overlay shown.
                presenter.setCurrentStatus("全部状态".equals(item) ? null : item);
                showLoading("");
                presenter.refresh();
                statusListPopupWindow.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(0x80000000);
        // A translucent backdrop covers the content below the dropdown.
        statusListPopupWindow.setBackgroundDrawable(dw);
        statusListPopupWindow.update();
        statusListPopupWindow.setFocusable(true);
        statusListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Any dismissal restores the default colours, so the header does not stay highlighted.
            @Override
            public void onDismiss() {
                resetColor();
            }
        });
        statusListPopupWindow.showAsDropDown(parent);
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_list_in));
    }

    /**
     * Fixed options; '全部状态' comes first and means no status filter.
     */
    private ArrayList<String> getStatusList() {
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("全部状态");
        statusList.add("未开始");
        statusList.add("进行中");
        statusList.add("完成");
        statusList.add("暂停");
        statusList.add("终止");
        return statusList;
    }


    /**
     * Same flow as showStatusList, with project names as options; '全部项目' clears the project
     * filter.
     */
    private void showProjectList(View parent, String selection) {
        final ArrayList<String> statusList = getProjectList();
        if (statusList == null || statusList.size() == 0) {
            resetColor();
            return;
        }

        View contentView;
        ListView listView;
        // The option list is captured here on first open, so later changes to projectListModels do
        // not reach this popup.
        if (projectListPopupWindow == null) {
            projectListPopupWindow = new PopupWindow(getContext());
            final ProjectAssistantPagePopupAdapter pagePopupAdapter = new ProjectAssistantPagePopupAdapter(getContext());
            pagePopupAdapter.setData(statusList);
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.project_assistant_popup, null);
            listView = (ListView) contentView.findViewById(R.id.listView);
            listView.setAdapter(pagePopupAdapter);
            projectListPopupWindow.setContentView(contentView);
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            projectListPopupWindow.setWidth(screenWidth);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int screenHeight = DisplayUtil.getScreenHeight(getContext()) - rect.bottom;
                projectListPopupWindow.setHeight(screenHeight);
            }
        } else {
            contentView = projectListPopupWindow.getContentView();
            listView = (ListView) contentView.findViewById(R.id.listView);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                projectListPopupWindow.dismiss();
            }
        });

        final ProjectAssistantPagePopupAdapter pagePopupAdapter = (ProjectAssistantPagePopupAdapter) listView.getAdapter();
        // Duplicate project names are kept, so the check mark goes to the first matching entry.
        pagePopupAdapter.setCheckPosition(statusList.indexOf(selection));
        pagePopupAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = pagePopupAdapter.getData().get(position);
                projectNameTv.setText(pagePopupAdapter.getData().get(position));
                resetColor();
                presenter.setCurrentProject("全部项目".equals(item) ? null : item);
                showLoading("");
                presenter.refresh();
                projectListPopupWindow.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(0x80000000);
        projectListPopupWindow.setBackgroundDrawable(dw);
        projectListPopupWindow.update();
        projectListPopupWindow.setFocusable(true);
        projectListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetColor();
            }
        });
        projectListPopupWindow.showAsDropDown(parent);
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_list_in));
    }

    /**
     * Starts with the '全部项目' entry, then adds each non-empty project name in order; a null model
     * list leaves just the first entry.
     */
    private ArrayList<String> getProjectList() {
        ArrayList<String> projectList = new ArrayList<>();
        projectList.add("全部项目");
        if (projectListModels != null) {
            for (ProjectListModel model : projectListModels) {
                String projectName = model.getProjectName();
                if (!TextUtils.isEmpty(projectName))
                    projectList.add(projectName);
            }
        }
        return projectList;
    }


    /**
     * Same flow as showStatusList, with category names as options; '全部类别' clears the category
     * filter.
     */
    private void showCategoryList(View parent, String selection) {
        final ArrayList<String> statusList = getCategoryList();
        if (statusList == null || statusList.size() == 0) {
            resetColor();
            return;
        }

        View contentView;
        ListView listView;
        // Like the project popup, the categories are captured on first open and reused afterwards.
        if (categoryPopupWindow == null) {
            categoryPopupWindow = new PopupWindow(getContext());
            final ProjectAssistantPagePopupAdapter pagePopupAdapter = new ProjectAssistantPagePopupAdapter(getContext());
            pagePopupAdapter.setData(statusList);
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.project_assistant_popup, null);
            listView = (ListView) contentView.findViewById(R.id.listView);
            listView.setAdapter(pagePopupAdapter);
            categoryPopupWindow.setContentView(contentView);
            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            categoryPopupWindow.setWidth(screenWidth);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                int screenHeight = DisplayUtil.getScreenHeight(getContext()) - rect.bottom;
                categoryPopupWindow.setHeight(screenHeight);
            }
        } else {
            contentView = categoryPopupWindow.getContentView();
            listView = (ListView) contentView.findViewById(R.id.listView);
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetColor();
                categoryPopupWindow.dismiss();
            }
        });

        final ProjectAssistantPagePopupAdapter pagePopupAdapter = (ProjectAssistantPagePopupAdapter) listView.getAdapter();
        pagePopupAdapter.setCheckPosition(statusList.indexOf(selection));
        pagePopupAdapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = pagePopupAdapter.getData().get(position);
                categoryNameTv.setText(pagePopupAdapter.getData().get(position));
                resetColor();

                presenter.setCurrentCategory("全部类别".equals(item) ? null : item);
                showLoading("");
                presenter.refresh();
                categoryPopupWindow.dismiss();
            }
        });
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(0x80000000);
        categoryPopupWindow.setBackgroundDrawable(dw);
        categoryPopupWindow.update();
        categoryPopupWindow.setFocusable(true);
        categoryPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                resetColor();
            }
        });
        categoryPopupWindow.showAsDropDown(parent);
        contentView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.popup_list_in));
    }

    /**
     * Always holds '全部类别' and '通用', then each non-empty category name, so showCategoryList never
     * hits its empty-list return.
     */
    private ArrayList<String> getCategoryList() {
        ArrayList<String> categoryList = new ArrayList<>();
        categoryList.add("全部类别");
        categoryList.add("通用");
        if (categoryModelList != null) {
            for (ProjectCategoryModel model : categoryModelList) {
                String categoryName = model.getCategoryName();
                if (!TextUtils.isEmpty(categoryName))
                    categoryList.add(categoryName);
            }
        }
        return categoryList;
    }

    /**
     * The null check covers calls that arrive before initData has created the presenter.
     */
    @Override
    public void refresh() {
        if (presenter != null)
            presenter.refresh();
    }

    /**
     * Passes the search text to the presenter without a null check, so it needs initData to have
     * run first.
     */
    public void search(String key) {
        presenter.search(key);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released with the view, after the base class has torn its views down.
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public BaseFragment fragment() {
        return this;
    }
}
