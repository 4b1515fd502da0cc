/*
 * Shows the tasks of one task category as a tabbed pager with one page per progress status, where
 * each page holds a list whose items can be long-pressed and dragged within the page or onto
 * another status page. The activity is the view side of a presenter pair: onCreate builds the
 * TaskPresenter and calls init, and the presenter answers through the ITaskView callbacks below
 * (status list loaded, pages packaged, one list refreshed, order update done). taskPagerList holds
 * the page views and is shared with both the pager adapter and the ItemDragHelper, which is
 * rebuilt whenever the pages are rebuilt and is offered every touch through dispatchTouchEvent. A
 * finished drag becomes a field map (Id, status id, order) sent to the presenter, whose reply
 * refreshes the affected pages. Task detail screens are opened for a result, so coming back from
 * one refreshes a list.
 */
package com.prinonor.bpm.workcenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.itemDragView.helper.ItemDragHelper;
import com.prinonor.bpm.customViews.itemDragView.listener.OnItemDragListener;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.TaskListAdapter;
import com.prinonor.bpm.workcenter.adapter.TaskPageAdapter;
import com.prinonor.bpm.workcenter.adapter.ViewPagerScroller;
import com.prinonor.bpm.workcenter.dataModel.ItemDragBean;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.presenter.TaskPresenter;
import com.prinonor.bpm.workcenter.ui.fragment.TaskProjectFragment;
import com.prinonor.bpm.workcenter.ui.view.ITaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ITaskView so the presenter can call back, and View.OnClickListener only for the
 * project name row.
 */
public class TaskActivity extends BaseActivity implements ITaskView, View.OnClickListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    /**
     * Page i shows the status at index i of the list that built the pages, so a pager position
     * doubles as a status index.
     */
    private ViewPager viewPager;
    private TextView projectNameTv;
    /**
     * Shown and hidden by showLoading and hideLoading; the message text is not displayed.
     */
    private CustomProgressLayout progressLayout;
    private TaskPresenter presenter;
    private View divider;
    /**
     * The two arrows hint at which directions a dragged item can go; they are shown on long press
     * and hidden again in onDragFinish.
     */
    private ImageView iconLeft;
    private ImageView iconRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        toolbar = findViewById(R.id.toolbar);
        // titleTv is declared further down with the other late fields.
        titleTv = findViewById(R.id.titleTv);
        tabLayout = findViewById(R.id.tab);
        divider = findViewById(R.id.divider);
        viewPager = findViewById(R.id.viewPager);
        projectNameTv = findViewById(R.id.project_name);
        progressLayout = findViewById(R.id.progressLayout);
        iconLeft = findViewById(R.id.icon_left);
        iconRight = findViewById(R.id.icon_right);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter = new TaskPresenter(this);
        Intent intent = getIntent();
        taskCategoryId = intent.getStringExtra("taskCategoryId");
        taskCategoryName = intent.getStringExtra("taskCategoryName");
        // Falls back to the generic task list title when the extra is missing or empty.
        if (!TextUtils.isEmpty(taskCategoryName)) {
            titleTv.setText(taskCategoryName);
        } else {
            titleTv.setText(R.string.task_list);
        }
        // The category name and id are handed over before init so they are already set when init
        // runs.
        presenter.setTaskCategoryName(taskCategoryName);
        presenter.setTaskCategoryID(taskCategoryId);
        presenter.init();

        findViewById(R.id.projectNameLayout).setOnClickListener(this);
        // Only cleared and refilled after this point, so the same list object is shared by every
        // ItemDragHelper and TaskPageAdapter built later.
        taskPagerList = new ArrayList<>();

        //监听viewpage的切换，用于决定是否显示拖动框
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The arrows follow the page only while a drag is going on; outside a drag they
                // stay as they are.
                if (dragHelper.isDrag()) {
                    int currentItem = viewPager.getCurrentItem();
                    // count is the index of the last page; with 4 statuses it is 3, so page 0
                    // shows only the right arrow, page 3 only the left, and pages 1 and 2 both.
                    int count = viewPager.getAdapter().getCount() - 1;
                    if (currentItem == 0) {
                        iconRight.setVisibility(View.VISIBLE);
                        iconLeft.setVisibility(View.GONE);
                    } else if (currentItem == count) {
                        iconRight.setVisibility(View.GONE);
                        iconLeft.setVisibility(View.VISIBLE);
                    } else {
                        iconLeft.setVisibility(View.VISIBLE);
                        iconRight.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Inflates one pager page for one status, with its task list and an add-task button. The
     * status map's Id and Std_TaskStatusFlag go into the TaskListAdapter, which is how
     * onDragFinish later learns which status a list belongs to and whether it is a finished list.
     */
    private View createTaskPager(List<TaskBean> taskBeans, Map<String, Object> progressData) {
        View pagerView = LayoutInflater.from(this).inflate(R.layout.task_view_pager_item, null, false);
        RecyclerView recyclerView = pagerView.findViewById(R.id.recycleView);
        View addTaskBtn = pagerView.findViewById(R.id.addTaskBtn);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        String progressStatusId = (String) progressData.get("Id");
        String taskStatusFlag = (String) progressData.get("Std_TaskStatusFlag");
        // Each task is wrapped together with its index, which becomes its original position for
        // the drag checks.
        List<ItemDragBean> itemDragBeans = convertData(taskBeans, progressData);
        TaskListAdapter adapter = new TaskListAdapter(this, progressStatusId, taskStatusFlag);
        adapter.setData(itemDragBeans);
        adapter.setOnItemLongClickListener(new TaskListAdapter.OnItemLongClickListener() {
            @Override
            public boolean onLongClick(TaskListAdapter.TaskListViewHolder holder) {
                //根据当前页位置显示拖动方向提示
                int currentItem = viewPager.getCurrentItem();
                // Same arrow rule as in onPageSelected, applied at the moment the drag starts.
                int count = viewPager.getAdapter().getCount() - 1;
                if (currentItem == 0) {
                    iconRight.setVisibility(View.VISIBLE);
                    iconLeft.setVisibility(View.GONE);
                } else if (currentItem == count) {
                    iconRight.setVisibility(View.GONE);
                    iconLeft.setVisibility(View.VISIBLE);
                } else {
                    iconLeft.setVisibility(View.VISIBLE);
                    iconRight.setVisibility(View.VISIBLE);
                }
                // Handing the holder to dragHelper begins the drag; the helper then moves it via
                // the touches it receives in dispatchTouchEvent.
                dragHelper.startDrag(holder);
                return false;
            }
        });
        adapter.setOnItemClickListener(new TaskListAdapter.OnItemClickListener() {
            @Override
            public void onClick(TaskBean taskBean) {
                // Opening an existing task also passes the first progress status chosen by the
                // presenter; the request code routes the result to onActivityResult.
                Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                intent.putExtra("taskData", taskBean);
                List<Map<String, Object>> statusList = presenter.getStatusList();
                Map<String, Object> firstProgressStatus = presenter.getFirstProgressStatus(statusList);
                intent.putExtra("firstProgressId", (String) firstProgressStatus.get("Id"));
                intent.putExtra("firstProgressName", (String) firstProgressStatus.get("Std_TaskProgressStatusName"));
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK_DETAIL);
            }
        });
        recyclerView.setAdapter(adapter);
        addTaskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is prefilled with the current project, this activity's category and
                // the first progress status, so it starts in the first column.
                Map<String, Object> currentProjectData = presenter.getCurrentProjectData();
                Map<String, Object> firstProgressStatus = presenter.getFirstProgressStatus(presenter.getStatusList());
                TaskBean taskBean = new TaskBean();
                taskBean.setProjectId((String) currentProjectData.get("Id"));
                taskBean.setProjectName((String) currentProjectData.get("Std_ProjectName"));
                taskBean.setTaskTypeId(taskCategoryId);
                taskBean.setTaskTypeName(taskCategoryName);
                taskBean.setTaskProgressStatusId((String) firstProgressStatus.get("Id"));
                taskBean.setTaskProgressStatusName((String) firstProgressStatus.get("Std_TaskProgressStatusName"));
                Intent intent = new Intent(getContext(), TaskDetailActivity.class);
                intent.putExtra("taskData", taskBean);
                intent.putExtra("firstProgressId", (String) firstProgressStatus.get("Id"));
                intent.putExtra("firstProgressName", (String) firstProgressStatus.get("Std_TaskProgressStatusName"));
                // onActivityResult looks for an isAddTask flag in the returned data to decide
                // whether to refresh page 0 or the current page.
                intent.putExtra("isAddTask", true);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK_DETAIL);
            }
        });
        return pagerView;
    }

    private String taskCategoryId;
    private String taskCategoryName;

    private TextView titleTv;

    /**
     * Stays null until the first set of pages is built, which is why dispatchTouchEvent and
     * onDestroy check it first.
     */
    private ItemDragHelper dragHelper;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null == dragHelper) {
            return super.dispatchTouchEvent(ev);
        }
        // Every touch is offered to the drag helper first; when it returns true the normal
        // dispatch is skipped, so during a drag the views underneath do not also react.
        return dragHelper.onTouch(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dragHelper) {
            dragHelper.onDestroy();
        }
        // The presenter is released after the drag helper, each through its own onDestroy.
        presenter.onDestroy();
    }

    @Override
    public BaseActivity activity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Page views in status order; refresh callbacks find a page's list by looking up
     * R.id.recycleView inside these views.
     */
    private List<View> taskPagerList;

    @Override
    public void onGetTaskStatusListCompleted(boolean isSuccess, List<Map<String, Object>> statusList, String msg) {
        if (!isSuccess) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.DialogStyle);
            alert.setTitle(R.string.alertKindnessRemind);
            alert.setMessage(msg);
            alert.setCancelable(false);
            alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            alert.show();
        } else {
            taskPagerList.clear();
            if (null != statusList) {
                for (Map<String, Object> statusData : statusList) {
                    //create view pager item layout
                    View view = createTaskPager(new ArrayList<TaskBean>(), statusData);
                    taskPagerList.add(view);
                }
            }
            // Replaces any earlier helper; it works on the same taskPagerList the adapter shows.
            dragHelper = new ItemDragHelper(viewPager, taskPagerList);
            ViewPagerScroller scroller = new ViewPagerScroller(this);
            // Page switches, including those made by setCurrentItem, animate over 800 ms through
            // this scroller.
            scroller.setScrollDuration(800);
            scroller.initViewPagerScroll(viewPager);

            TaskPageAdapter viewPageAdapter = new TaskPageAdapter(taskPagerList, statusList);

            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            // setupWithViewPager is called before setAdapter; TabLayout follows adapter changes on
            // the pager, so the tabs are filled once the adapter is set.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setAdapter(viewPageAdapter);
            divider.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void packageDataCompleted(boolean isRefresh, List<List<TaskBean>> taskBeans, List<Map<String, Object>> progressList) {
        divider.setVisibility(View.VISIBLE);
        if (null == taskBeans) {
            return;
        }
        //刷新状态
        if (!isRefresh) {
            taskPagerList.clear();
            // taskBeans must have at least as many lists as progressList has entries, or get(i)
            // throws.
            for (int i = 0; i < progressList.size(); i++) {
                Map<String, Object> progressData = progressList.get(i);
                View pagerView = createTaskPager(taskBeans.get(i), progressData);
                taskPagerList.add(pagerView);
            }
        } else { //刷数据
            // Walks the existing pages, so taskBeans must hold at least one list per page.
            for (int i = 0; i < taskPagerList.size(); i++) {
                View pagerView = taskPagerList.get(i);
                List<TaskBean> list = taskBeans.get(i);

                //更新任务列表
                RecyclerView recyclerView = pagerView.findViewById(R.id.recycleView);
                if (null != recyclerView) {
                    TaskListAdapter adapter = (TaskListAdapter) recyclerView.getAdapter();
                    List<ItemDragBean> itemDragBeans = convertData(list);
                    adapter.setData(itemDragBeans);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The refresh path keeps the current drag helper and adapter, so nothing below runs for
        // it.
        if (isRefresh) {
            return;
        }
        // The helper is rebuilt with its listener only when the pages themselves were rebuilt.
        dragHelper = new ItemDragHelper(viewPager, taskPagerList);
        dragHelper.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onDragFinish(RecyclerView parent, int fromPosition, int toPosition) {
                super.onDragFinish(parent, fromPosition, toPosition);
                iconLeft.setVisibility(View.GONE);
                iconRight.setVisibility(View.GONE);
                TaskListAdapter adapter = (TaskListAdapter) parent.getAdapter();
                String progressStatusId = adapter.getProgressStatusId();
                List<Object> dataItems = adapter.getDataItems();

                Map<String, Object> dataMap = new HashMap<>();
                ItemDragBean dragBean = (ItemDragBean) dataItems.get(toPosition);
                String instanceId = dragBean.getTaskBean().getId(); //实例ID

                // The new order is one more than the order of the item now below the drop.
                // Example: dropped at index 2 of 5 items where index 3 has TaskOrder "7" gives
                // order 8; dropped last, or next to a blank order, gives 0. A non-numeric order
                // throws NumberFormatException.
                int order = 0;
                if (dataItems.size() > toPosition + 1) {
                    ItemDragBean preDragBean = (ItemDragBean) dataItems.get(toPosition + 1);
                    String curOrder = preDragBean.getTaskBean().getTaskOrder();
                    if (!TextUtils.isEmpty(curOrder)) {
                        order = Integer.valueOf(curOrder) + 1;
                    }
                }
                int currentPagerPos = viewPager.getCurrentItem();

                boolean finished = adapter.isFinished();

                //1.拖出状态
                //2.拖进已完成状态
                String curProgressStatusId = dragBean.getTaskBean().getTaskProgressStatusId();
                if (curProgressStatusId.equals(progressStatusId)) {
                    // Within the same status nothing is sent when the item is back at its original
                    // index, unless the list is finished.
                    if (toPosition != dragBean.getOriginalPos() || finished) {
                        if (finished) {
                            //已完成的不让排序
                            adapter.setData(convertData(presenter.getFinishedProgressTaskBeans()));
                            new AlertDialog.Builder(TaskActivity.this, R.style.DialogStyle)
                                    .setTitle(R.string.alertKindnessRemind)
                                    .setMessage("完成阶段下的任务不能调整排序，会按照完成时间自动排序")
                                    .setPositiveButton("确定", null).show();
                            return;
                        } else {
                            dataMap.put("Std_TaskProgressStatusId", progressStatusId);
                            dataMap.put("Std_TaskOrder", order);
                        }
                    } else {
                        return;
                    }
                } else {
                    // A move into a finished status sends order -1; a move into any other status
                    // sends the computed order.
                    if (finished) {
                        dataMap.put("Std_TaskOrder", -1);
                    } else {
                        dataMap.put("Std_TaskOrder", order);
                    }
                    dataMap.put("Std_TaskProgressStatusId", progressStatusId);
                }

                dataMap.put("Id", instanceId);
                String delivererIds = dragBean.getTaskBean().getTaskDelivererIds();
                boolean isDeliverer = false;
                // isDeliverer is true only for a subtask (non-empty parent id) whose whole
                // deliverer id string equals the current user's id.
                if (!TextUtils.isEmpty(dragBean.getTaskBean().getParentTaskId()) && !TextUtils.isEmpty(delivererIds)) {
                    if (delivererIds.equals(JZNetContacts.getCurrentUser().getUserId())) {
                        isDeliverer = true;
                    }
                }
                List<Map<String, Object>> progressList = presenter.getStatusList();
                // Finds the page index of the task's status before the drop, defaulting to 0 if it
                // is not in the list; it is passed with the page showing at drop time and both
                // come back in updateTaskOrderCompleted.
                int curPagerPos = 0;
                for (int i = 0; i < progressList.size(); i++) {
                    if (curProgressStatusId.equals(progressList.get(i).get("Id"))) {
                        curPagerPos = i;
                        break;
                    }
                }
                presenter.updateTaskOrder(dataMap, curPagerPos, currentPagerPos, isDeliverer);
            }
        });
        // Same 800 ms scroller setup as in onGetTaskStatusListCompleted.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(viewPager);

        TaskPageAdapter viewPageAdapter = new TaskPageAdapter(taskPagerList, progressList);

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(viewPageAdapter);
        // Tabs and pager are made visible again because refreshProject hides them when the current
        // project is deleted.
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

    }

    @Override
    public void refreshTaskListCompleted(int position, List<TaskBean> list, Map<String, Object> curProgress) {

        if (position < taskPagerList.size()) {
            View view = taskPagerList.get(position);

            RecyclerView recyclerView = view.findViewById(R.id.recycleView);
            if (null != recyclerView) {
                TaskListAdapter adapter = (TaskListAdapter) recyclerView.getAdapter();
                List<ItemDragBean> itemDragBeans = convertData(list);
                adapter.setData(itemDragBeans);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void refreshCurrentProgress() {
        // Reloads the list of the page currently on screen.
        presenter.refreshTaskListWithPagerPos(viewPager.getCurrentItem());
    }

    @Override
    public void updateTaskOrderCompleted(boolean isSuccess, String msg, int targetPagerPos, int curPagerPos, boolean isSort) {
        if (isSort) {
            presenter.getTaskList(true);
        } else {
            presenter.refreshTaskListWithPagerPos(curPagerPos);
            if (!isSuccess) {
                presenter.refreshTaskListWithPagerPos(targetPagerPos);
                viewPager.setCurrentItem(targetPagerPos);

                new AlertDialog.Builder(TaskActivity.this, R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setMessage(msg)
                        .setPositiveButton("确定", null).show();
            }

        }
    }

    private List<ItemDragBean> convertData(List<TaskBean> list, Map<String, Object> curProgross) {
        List<ItemDragBean> itemDragBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemDragBean itemDragBean = new ItemDragBean(i);
            itemDragBean.setTaskBean(list.get(i));
            itemDragBeans.add(itemDragBean);
        }
        return itemDragBeans;
    }

    /**
     * Wraps each task with its index in the list; onDragFinish compares that index with the drop
     * position to see whether the item actually moved. An empty list gives an empty result.
     */
    private List<ItemDragBean> convertData(List<TaskBean> list) {
        List<ItemDragBean> itemDragBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ItemDragBean itemDragBean = new ItemDragBean(i);
            itemDragBean.setTaskBean(list.get(i));
            itemDragBeans.add(itemDragBean);
        }
        return itemDragBeans;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.projectNameLayout) {
            Bundle bundle = new Bundle();
            bundle.putString("title","项目名称");
            bundle.putString("instanceId",(String) presenter.getCurrentProjectData().get("Id"));
            TaskProjectFragment fragment = TaskProjectFragment.newInstance(bundle);
            fragment.setOnItemClickListener(new TaskProjectFragment.OnItemClickListener() {
                @Override
                public void onItemClick(Map<String, Object> projectData) {
                    String oldProjectName = projectNameTv.getText().toString();
                    String newProjectName = (String) projectData.get("Std_ProjectName");
                    if (!newProjectName.equals(oldProjectName)) {
                        presenter.setCurrentProjectData(projectData);
                        presenter.getTaskList(false);
                    }
                    projectNameTv.setText(newProjectName);
                }
            });
            fragment.show(getSupportFragmentManager(), getSimpleName());
        }
    }

    @Override
    public void showLoading(String msg) {
        progressLayout.show();
    }

    @Override
    public void hideLoading() {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(TaskActivity.this, msg);
    }

    /**
     * Handles the result of the project edit screen; it is public and called from outside this
     * class rather than from onActivityResult. Action must be non-null for the switch, and actions
     * other than delete and update are ignored. Deleting the current project clears its name and
     * hides tabs and pager; updating it renames the label and writes the name into the map from
     * getCurrentProjectData, which the add-task button reads.
     */
    public void refreshProject(int requestCode, int resultCode, Intent data) {
        if (JZActivityRequestCode.REQUEST_OPEN_TASK_PROJECT_EDIT == requestCode && Activity.RESULT_OK == resultCode) {
            String projectName = data.getStringExtra("Std_ProjectName");
            String projectInstanceId = data.getStringExtra("ProjectInstanceId");
            String action = data.getStringExtra("Action");

            Map<String, Object> currentProjectData = presenter.getCurrentProjectData();
            String currentProjectId = (String) currentProjectData.get("Id");
            switch (action) {
                case "delete":
                    if (projectInstanceId.equals(currentProjectId)) {
                        projectNameTv.setText("");
                        tabLayout.setVisibility(View.GONE);
                        viewPager.setVisibility(View.GONE);
                    }
                    break;
                case "update":
                    if (projectInstanceId.equals(currentProjectId)) {
                        projectNameTv.setText(projectName);
                        currentProjectData.put("Std_ProjectName", projectName);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (JZActivityRequestCode.REQUEST_OPEN_TASK_DETAIL == requestCode && Activity.RESULT_OK == resultCode) {
            boolean isAddTask = data.getBooleanExtra("isAddTask", false);
            String projectID = data.getStringExtra("ProjectId");
            String taskCategory = data.getStringExtra("TaskTypeId");

            Map<String, Object> currentProjectData = presenter.getCurrentProjectData();
            String currentProjectId = (String) currentProjectData.get("Id");
            if (!TextUtils.isEmpty(taskCategory) && taskCategory.equals(taskCategoryId)) {
                int position = 0;
                if (!isAddTask) {
                    position = viewPager.getCurrentItem();
                }
                presenter.refreshTaskListWithPagerPos(position);
                if (position == 0) {
                    viewPager.setCurrentItem(0, true);
                }
            }
        }
    }

    public void refreshStatus(int requestCode, int resultCode, Intent data) {
    }
}
