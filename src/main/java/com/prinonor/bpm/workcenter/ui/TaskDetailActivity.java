/*
 * Shows one task for viewing, editing or creating, and sends its edits and deletion through
 * TaskDetailPresenter. The intent extras decide add or edit mode and hand the task and first
 * progress status to the presenter. The screen is filled only in onPackageDataCompleted, when
 * initView locks or wires the fields and initData copies the presenter's TaskBean into them.
 * Dialogs, pickers and child screens write their results into that same TaskBean and set isModify.
 * The toolbar submit action checks isModify, validates the text shown on screen, and hands off to
 * the presenter, whose callbacks close the screen or report failure.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.TagContentAdapter;
import com.prinonor.bpm.workcenter.adapter.TaskOperationAdapter;
import com.prinonor.bpm.workcenter.adapter.TaskSubTaskAdapter;
import com.prinonor.bpm.workcenter.dataModel.TagItem;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.model.TaskOperationBean;
import com.prinonor.bpm.workcenter.presenter.TaskDetailPresenter;
import com.prinonor.bpm.workcenter.ui.fragment.TaskPriorityFragment;
import com.prinonor.bpm.workcenter.ui.fragment.TaskProjectFragment;
import com.prinonor.bpm.workcenter.ui.fragment.TaskStatusFragment;
import com.prinonor.bpm.workcenter.ui.view.ITaskDetailView;
import com.jz.datetimepicker.DatePickerDialog;
import com.jz.datetimepicker.widget.DatePicker;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view and as the single click listener for every editable field,
 * dispatching on the view id in onClick.
 */
public class TaskDetailActivity extends BaseActivity implements ITaskDetailView, View.OnClickListener {
    private Toolbar toolbar;
    private TextView titleTv;
    private TextView taskNameValueTv;
    private TextView taskProjectValueTv;
    private TextView taskStatusValueTv;
    private TextView progressStatusValueTv;
    private TextView startTimeValueTv;
    private TextView finishTimeValueTv;
    private TextView descriptionValueTv;
    private TextView priorityValueTv;
    private TextView subTaskTv;
    private TextView deleteBtn;

    private FlowLayout projectTagContent;
    private RecyclerView subTaskRecycleView;
    private RecyclerView operationRecycleView;
    private CustomProgressLayout progressLayout;

    private ImageView startTimeBtn;
    private ImageView finishTimeBtn;
    private ImageView addSubTaskBtn;
    private ImageView taskTagBtn;
    private ImageView taskProjectBtn;
    private ImageView taskStatusBtn;
    private ImageView taskPriorityBtn;

    /**
     * Created in onCreate before presenter.init, so updateTaskTag (reached through initView and
     * initData) always has an adapter to fill.
     */
    private TagContentAdapter tagContentAdapter;
    /**
     * Stays null until initData runs, which is why refreshSubTaskListComplete checks it before
     * use.
     */
    private TaskSubTaskAdapter subTaskAdapter;
    /**
     * Owns the TaskBean that every edit handler mutates in place; the views only mirror its
     * fields.
     */
    private TaskDetailPresenter presenter;

    private CardView subTaskLayout;
    private CardView operationLayout;

    /**
     * Set true by every accepted edit below and by a tag result; in edit mode the submit action
     * closes the screen without saving while it is still false.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleTv = (TextView) findViewById(R.id.titleTv);
        subTaskLayout = (CardView) findViewById(R.id.sub_task_layout);
        operationLayout = (CardView) findViewById(R.id.operation_layout);
        deleteBtn = (TextView)findViewById(R.id.delete_btn);
        // Missing extra means edit mode: the sub-task and operation cards become visible and the
        // title comes from a string resource instead of the literal add title.
        boolean isAddTask = getIntent().getBooleanExtra("isAddTask", false);
        if (isAddTask) {
            titleTv.setText("添加任务");
        } else {
            subTaskLayout.setVisibility(View.VISIBLE);
            titleTv.setText(R.string.task_detail);
            operationLayout.setVisibility(View.VISIBLE);
        }
        // Add mode and first progress status are set on the presenter before init, because the
        // add-sub-task and task-type handlers read them back from the presenter later.
        presenter = new TaskDetailPresenter();
        presenter.setAddTask(isAddTask);

        String firstProgressId = getIntent().getStringExtra("firstProgressId");
        String firstProgressName = getIntent().getStringExtra("firstProgressName");
        presenter.setFirstProgressId(firstProgressId);
        presenter.setFirstProgressName(firstProgressName);

        taskNameValueTv = (TextView) findViewById(R.id.task_name_value_tv);
        taskProjectValueTv = (TextView) findViewById(R.id.task_project_value_tv);
        taskStatusValueTv = (TextView) findViewById(R.id.task_status_value_tv);
        progressStatusValueTv = (TextView) findViewById(R.id.progress_status_value_tv);
        startTimeValueTv = (TextView) findViewById(R.id.start_time_value_tv);
        finishTimeValueTv = (TextView) findViewById(R.id.finish_time_value_tv);
        descriptionValueTv = (TextView) findViewById(R.id.description_value_tv);
        priorityValueTv = (TextView) findViewById(R.id.priority_value_tv);
        projectTagContent = (FlowLayout) findViewById(R.id.project_tag_content);
        subTaskRecycleView = (RecyclerView) findViewById(R.id.sub_task_recycle_view);
        operationRecycleView = (RecyclerView) findViewById(R.id.operation_recycle_view);
        progressLayout = (CustomProgressLayout) findViewById(R.id.progressLayout);
        startTimeBtn = (ImageView) findViewById(R.id.start_time_btn);
        finishTimeBtn = (ImageView) findViewById(R.id.finish_time_btn);
        addSubTaskBtn = (ImageView) findViewById(R.id.add_sub_task_btn);
        taskTagBtn = (ImageView) findViewById(R.id.task_tag_btn);
        subTaskTv = (TextView) findViewById(R.id.sub_task);
        taskProjectBtn = (ImageView) findViewById(R.id.task_project_btn);
        taskStatusBtn = (ImageView) findViewById(R.id.task_status_btn);
        taskPriorityBtn = (ImageView) findViewById(R.id.task_priority_btn);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        toolbar.inflateMenu(R.menu.task_detail_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Consumes every menu item, but only the submit item does anything; an unchanged
                // existing task just closes, while a new or modified task must pass enableSubmit
                // before presenter.submit runs.
                if (item.getItemId() == R.id.action_submit) {
                    if (!presenter.isAddTask() && !isModify) {
                        finish();
                    } else {
                        String msg = enableSubmit();
                        if (TextUtils.isEmpty(msg)) {
                            presenter.submit();
                        } else {
                            ToastControl.showToast(TaskDetailActivity.this, msg);
                        }
                    }
                }
                return true;
            }
        });

        // May be null when no task is passed; what init does with a missing task is up to the
        // presenter.
        TaskBean taskData = (TaskBean) getIntent().getSerializableExtra("taskData");

        tagContentAdapter = new TagContentAdapter(this);
        projectTagContent.setAdapter(tagContentAdapter);

        // Called last, after the adapter exists; the fields are filled only once the presenter
        // calls onPackageDataCompleted.
        presenter.init(this, taskData);
    }

    /**
     * Returns the message for the first empty field, checked in order name, start time, finish
     * time, or an empty string when all three hold text. It reads the TextViews, not the TaskBean,
     * so a date set by a picker counts once it is shown.
     */
    private String enableSubmit() {
        if (TextUtils.isEmpty(taskNameValueTv.getText().toString())) {
            return "请填写\"任务名称\"";
        }
        String startTime = startTimeValueTv.getText().toString();
        if (TextUtils.isEmpty(startTime)) {
            return "请填写\"开始时间\"";
        }
        String finishTime = finishTimeValueTv.getText().toString();
        if (TextUtils.isEmpty(finishTime)) {
            return "请填写\"结束时间\"";
        }
        return "";
    }

    /**
     * A task with a parent id, or whose status is "2", is shown read-only: values are greyed, the
     * edit icons are hidden, and no click listener is attached, so onClick never fires for them.
     */
    private void initView() {
        TaskBean taskData = presenter.getTaskData();
        String parentId = taskData.getParentTaskId();
        String taskStatus = taskData.getTaskStatus();
        if (!TextUtils.isEmpty(parentId) || "2".equals(taskStatus)) {
            int labelColor = getResources().getColor(R.color.secondary_text);
            taskProjectValueTv.setTextColor(labelColor);
            taskProjectBtn.setVisibility(View.GONE);
            taskNameValueTv.setTextColor(labelColor);
            startTimeValueTv.setTextColor(labelColor);
            startTimeBtn.setVisibility(View.GONE);
            finishTimeValueTv.setTextColor(labelColor);
            finishTimeBtn.setVisibility(View.GONE);
            descriptionValueTv.setTextColor(labelColor);
            priorityValueTv.setTextColor(labelColor);
            taskPriorityBtn.setVisibility(View.GONE);
            taskStatusValueTv.setTextColor(labelColor);
            taskStatusBtn.setVisibility(View.GONE);
            taskTagBtn.setVisibility(View.GONE);
        } else {
            taskProjectValueTv.setOnClickListener(this);
            taskNameValueTv.setOnClickListener(this);
            startTimeBtn.setOnClickListener(this);
            finishTimeBtn.setOnClickListener(this);
            startTimeValueTv.setOnClickListener(this);
            finishTimeValueTv.setOnClickListener(this);
            descriptionValueTv.setOnClickListener(this);
            projectTagContent.setOnClickListener(this);
            taskTagBtn.setOnClickListener(this);
            priorityValueTv.setOnClickListener(this);

            // Even when editable, the task-type field is locked outside add mode, so an existing
            // task's type cannot be changed here.
            int labelColor = getResources().getColor(R.color.secondary_text);
            if (!presenter.isAddTask()) {
                taskStatusValueTv.setTextColor(labelColor);
                taskStatusBtn.setVisibility(View.GONE);
            } else {
                taskStatusValueTv.setOnClickListener(this);
            }
        }
        // Adding sub-tasks and deleting are offered only for an existing task whose status is not
        // "2"; in add mode both buttons keep their layout visibility.
        if (!presenter.isAddTask() && !"2".equals(taskStatus)) {
            addSubTaskBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(this);
            addSubTaskBtn.setOnClickListener(this);
        }
        // Runs after the listeners are wired, so the values written by initData never count as
        // user edits.
        initData(taskData);
    }

    @Override
    public void initData(TaskBean taskData) {
        taskProjectValueTv.setText(taskData.getProjectName());
        taskStatusValueTv.setText(taskData.getTaskTypeName());
        progressStatusValueTv.setText(taskData.getTaskProgressStatusName());
        taskNameValueTv.setText(taskData.getTaskName());
        // The stored times go through formatDate, so a value it cannot parse shows as an empty
        // field, which enableSubmit then reports as missing.
        startTimeValueTv.setText(formatDate(taskData.getScheduledStartTime()));
        finishTimeValueTv.setText(formatDate(taskData.getScheduledFinishTime()));
        descriptionValueTv.setText(taskData.getTaskDescription());
        String priority = taskData.getPriority();
        // The priority text is matched by substring; when it contains both markers the urgent icon
        // set second replaces the important one, and setBounds is needed because
        // setCompoundDrawables draws nothing without bounds.
        if (!TextUtils.isEmpty(priority) && priority.contains("重要")) {
            Drawable importantDrawable = getResources().getDrawable(R.drawable.ic_important_16dp);
            importantDrawable.setBounds(0, 0, importantDrawable.getMinimumWidth(), importantDrawable.getMinimumHeight());
            priorityValueTv.setCompoundDrawables(importantDrawable, null, null, null);
        }
        if (!TextUtils.isEmpty(priority) && priority.contains("紧急")) {
            Drawable urgentDrawable = getResources().getDrawable(R.drawable.ic_urgent_16dp);
            urgentDrawable.setBounds(0, 0, urgentDrawable.getMinimumWidth(), urgentDrawable.getMinimumHeight());
            priorityValueTv.setCompoundDrawables(urgentDrawable, null, null, null);
        }
        priorityValueTv.setText(priority);
        updateTaskTag();
        List<TaskBean> childrenList = taskData.getChildren();
        String totalChild = taskData.getTotalChild();
        String totalFinished = taskData.getTotalFinished();
        // The label changes only for a positive count, for example totalFinished "1" and
        // totalChild "3" give "子任务(1/3)"; totalChild must parse as an integer here.
        if (!TextUtils.isEmpty(totalChild) && Integer.valueOf(totalChild) > 0) {
            subTaskTv.setText("子任务(" + totalFinished + "/" + totalChild + ")");
        }
        subTaskRecycleView.setLayoutManager(new LinearLayoutManager(this));
        subTaskAdapter = new TaskSubTaskAdapter(this, new HashMap<String, Map<String, Object>>());
        // Opens the sub-task screen for the clicked child, passing whether this parent's status is
        // "2" so the child screen knows the parent is in that state.
        subTaskAdapter.setOnItemClickListener(new TaskSubTaskAdapter.OnItemClickListener() {
            @Override
            public void onClick(TaskBean taskBean) {
                Intent intent = new Intent(TaskDetailActivity.this, SubTaskActivity.class);
                intent.putExtra("taskData", taskBean);
                intent.putExtra("parentTaskFinish", "2".equals(presenter.getTaskData().getTaskStatus()));
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SUB_TASK_DETAIL);
            }
        });
        subTaskAdapter.setData(childrenList);
        subTaskRecycleView.setAdapter(subTaskAdapter);

        List<TaskOperationBean> operationList = taskData.getTaskOperationList();
        operationRecycleView.setLayoutManager(new LinearLayoutManager(this));
        TaskOperationAdapter operationAdapter = new TaskOperationAdapter(this);
        operationAdapter.setData(operationList);
        operationRecycleView.setAdapter(operationAdapter);
    }

    // 返回格式化的时间 yyyy/MM/dd
    private String formatDate(Object dateTime) {
        // 时间转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // Without UTC the trailing Z would be read as local time.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date timeDate = null;
        if (dateTime != null) {
            try {
                timeDate = sdf.parse(dateTime.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String time = "";
        if (timeDate != null) {
            // The output format uses the device's default time zone, so on a device at UTC+8 the
            // 16:00 UTC example above shows as the following day.
            sdf = new SimpleDateFormat("yyyy/MM/dd");
            time = sdf.format(timeDate);
        }
        return time;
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
        ToastControl.showToast(this, msg);
    }

    @Override
    public void onPackageDataCompleted() {
        initView();
    }

    @Override
    public void onSubmitCompleted(boolean success) {
        if (success) {
            ToastControl.showToast(this, "保存完成");
            Intent intent = new Intent();
            intent.putExtra("isAddTask", presenter.isAddTask());
            intent.putExtra("ProjectId", presenter.getTaskData().getProjectId());
            intent.putExtra("TaskTypeId", presenter.getTaskData().getTaskTypeId());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastControl.showToast(this, "保存失败");
        }
    }

    @Override
    public void updateTaskTag() {
        TaskBean taskData = presenter.getTaskData();
        List<String> tagIdList = taskData.getTagId();
        List<String> tagNameList = taskData.getTagName();
        List<String> tagColorList = taskData.getTagColor();
        List<TagItem> tagItems = new ArrayList<>();
        if (tagIdList != null) {
            for (int i = 0; i < tagIdList.size(); i++) {
                TagItem item = new TagItem();
                item.setId(tagIdList.get(i));
                item.setName(tagNameList.get(i));
                item.setColor(tagColorList.get(i));
                tagItems.add(item);
            }
        }
        tagContentAdapter.setTagItems(tagItems);
        tagContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSubTaskListComplete(List<TaskBean> children) {
        // Returns early when called before initData has built the adapter.
        if (subTaskAdapter == null) {
            return;
        }
        subTaskAdapter.setData(children);
        subTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteTaskCompleted() {
        finish();

        JZNotification jzNotification = new JZNotification();
        jzNotification.setMessageUUID("TaskMessage");
        jzNotification.setName("JZNotifyTaskCurrentProgressChange");
        String taskDelivererIds = presenter.getTaskData().getTaskDelivererIds();
        // A deleted sub-task whose deliverer ids equal the current user's id posts
        // JZNotifyTaskListChange; every other case posts JZNotifyTaskCurrentProgressChange.
        if (!TextUtils.isEmpty(presenter.getTaskData().getParentTaskId()) &&
                !TextUtils.isEmpty(taskDelivererIds) && taskDelivererIds.equals(JZNetContacts.getCurrentUser().getUserId())) {
            jzNotification.setName("JZNotifyTaskListChange");
        } else {
            jzNotification.setName("JZNotifyTaskCurrentProgressChange");
        }
        EventBus.getDefault().post(jzNotification);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_name_value_tv:
                // The dialog is seeded with the shown name; the TaskBean and the text change, and
                // isModify is set, only when the entered value differs.
                TaskInputDialog taskNameInputDialog = new TaskInputDialog();
                if (view instanceof TextView) {
                    String name = ((TextView) view).getText().toString();
                    taskNameInputDialog.setValue(name);
                    taskNameInputDialog.setHintStr("任务名称");
                }
                taskNameInputDialog.setInputCompletedListener(new TaskInputDialog.InputCompletedListener() {
                    @Override
                    public void inputCompleted(String value) {
                        TaskBean taskData = presenter.getTaskData();
                        String name = taskNameValueTv.getText().toString();
                        if (!name.equals(value)) {
                            isModify = true;
                            taskData.setTaskName(value);
                            taskNameValueTv.setText(value);
                        }
                    }
                });
                taskNameInputDialog.show(getSupportFragmentManager(), getSimpleName());
                break;
            case R.id.description_value_tv:
                // Same flow as the name dialog, writing the task description instead.
                TaskInputDialog taskDescInputDialog = new TaskInputDialog();
                if (view instanceof TextView) {
                    String name = ((TextView) view).getText().toString();
                    taskDescInputDialog.setValue(name);
                    taskDescInputDialog.setHintStr("任务描述");
                }
                taskDescInputDialog.setInputCompletedListener(new TaskInputDialog.InputCompletedListener() {
                    @Override
                    public void inputCompleted(String value) {
                        TaskBean taskData = presenter.getTaskData();
                        String desc = descriptionValueTv.getText().toString();
                        if (!desc.equals(value)) {
                            isModify = true;
                            taskData.setTaskDescription(value);
                            descriptionValueTv.setText(value);
                        }
                    }
                });
                taskDescInputDialog.show(getSupportFragmentManager(), getSimpleName());
                break;
            case R.id.start_time_value_tv:
            case R.id.start_time_btn:
                // The picker opens on today's date, not on the task's current start date.
                final Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(System.currentTimeMillis());
                DatePickerDialog modifyStartTime = new DatePickerDialog(this, R.style.DialogStyle, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // A new start is accepted when no finish date is set, or when it falls
                        // before the finish date parsed back from the shown yyyy/MM/dd text. The
                        // start is placed at 00:01 and the finish at 00:02, so picking the finish
                        // day itself passes, while a day after it is rejected.
                        boolean isCorrectTime = false;
                        String finishTime = finishTimeValueTv.getText().toString();
                        if (TextUtils.isEmpty(finishTime)) {
                            isCorrectTime = true;
                        } else {
                            String[] finishTimes = finishTime.split("/");
                            Calendar oldCalendar = Calendar.getInstance();
                            // The picker's month is zero-based like Calendar, so the shown month
                            // is reduced by one here and raised by one when formatting.
                            oldCalendar.set(Integer.valueOf(finishTimes[0]),
                                    Integer.valueOf(finishTimes[1]) - 1,
                                    Integer.valueOf(finishTimes[2]),
                                    0,2);
                            Date oldFinishDate = oldCalendar.getTime();
                            Calendar newCalendar = Calendar.getInstance();
                            newCalendar.set(year, monthOfYear, dayOfMonth,0,1);
                            Date newStartDate = newCalendar.getTime();
                            if (newStartDate.before(oldFinishDate)) {
                                isCorrectTime = true;
                            }
                        }
                        if (isCorrectTime) {
                            isModify = true;
                            // The TaskBean gets a dash-separated yyyy-MM-dd value, zero-padded
                            // (month index 4 becomes "05"), while the view shows the same date
                            // with slashes.
                            String date = String.format("%d", year) + "-" +
                                    String.format("%02d", monthOfYear + 1) + "-" +
                                    String.format("%02d", dayOfMonth);
                            presenter.getTaskData().setScheduledStartTime(date);
                            startTimeValueTv.setText(date.replaceAll("-", "/"));
                        } else {
                            showMsg("开始时间必须在结束时间之前,请重新输入!");
                        }
                    }
                }, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DAY_OF_MONTH));
                modifyStartTime.show();
                break;
            case R.id.finish_time_value_tv:
            case R.id.finish_time_btn:
                final Calendar finishCalendar = Calendar.getInstance();
                finishCalendar.setTimeInMillis(System.currentTimeMillis());
                DatePickerDialog modifyFinishTime = new DatePickerDialog(this, R.style.DialogStyle, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Mirror of the start check: the old start is placed at 00:01 and the new
                        // finish at 00:02, so a finish on the start day is accepted and one on the
                        // day before is rejected.
                        boolean isCorrectTime = false;
                        String startTime = startTimeValueTv.getText().toString();
                        if (TextUtils.isEmpty(startTime)) {
                            isCorrectTime = true;
                        } else {
                            String[] startTimes = startTime.split("/");
                            Calendar oldCalendar = Calendar.getInstance();
                            oldCalendar.set(Integer.valueOf(startTimes[0]),
                                    Integer.valueOf(startTimes[1]) - 1,
                                    Integer.valueOf(startTimes[2]),
                                    0,1);
                            Date oldStartDate = oldCalendar.getTime();
                            Calendar newCalendar = Calendar.getInstance();
                            newCalendar.set(year, monthOfYear, dayOfMonth,0,2);
                            Date newFinishDate = newCalendar.getTime();
                            if (oldStartDate.before(newFinishDate)) {
                                isCorrectTime = true;
                            }
                        }
                        if (isCorrectTime) {
                            String date = String.format("%d", year) + "-" +
                                    String.format("%02d", monthOfYear + 1) + "-" +
                                    String.format("%02d", dayOfMonth);
                            isModify = true;
                            presenter.getTaskData().setScheduledFinishTime(date);
                            finishTimeValueTv.setText(date.replaceAll("-", "/"));
                        } else {
                            showMsg("结束时间必须在开始时间之后,请重新输入!");
                        }
                    }
                }, finishCalendar.get(Calendar.YEAR), finishCalendar.get(Calendar.MONTH), finishCalendar.get(Calendar.DAY_OF_MONTH));
                modifyFinishTime.show();
                break;
            case R.id.add_sub_task_btn:
                // The new sub-task inherits the parent id, project and task type, and starts at
                // the presenter's first progress status; it opens in add mode, and its result
                // triggers presenter.refresh in onActivityResult.
                Intent intent = new Intent(TaskDetailActivity.this, SubTaskActivity.class);
                TaskBean subTaskBean = new TaskBean();
                TaskBean taskData = presenter.getTaskData();
                subTaskBean.setParentTaskId(taskData.getId());
                subTaskBean.setProjectId(taskData.getProjectId());
                subTaskBean.setProjectName(taskData.getProjectName());
                subTaskBean.setTaskTypeId(taskData.getTaskTypeId());
                subTaskBean.setTaskTypeName(taskData.getTaskTypeName());
                subTaskBean.setTaskProgressStatusId(presenter.getFirstProgressId());
                subTaskBean.setTaskProgressStatusName(presenter.getFirstProgressName());
                intent.putExtra("taskData", subTaskBean);
                intent.putExtra("isAddTask", true);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_SUB_TASK_DETAIL);
                break;
            case R.id.priority_value_tv:
                TaskPriorityFragment fragment = TaskPriorityFragment.newInstance(priorityValueTv.getText().toString());
                // On a changed choice the priority text and icon are replaced; an empty priority
                // leaves the drawable null, which clears any previous icon.
                fragment.setOnItemClickListener(new TaskPriorityFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(String priority) {
                        TaskBean taskData = presenter.getTaskData();
                        String taskPriority = priorityValueTv.getText().toString();
                        if (!taskPriority.equals(priority)) {
                            isModify = true;
                            taskData.setPriority(priority);
                            priorityValueTv.setText(priority);
                            Drawable drawable = null;
                            if (!TextUtils.isEmpty(priority)) {
                                if (priority.contains("重要")) {
                                    drawable = getResources().getDrawable(R.drawable.ic_important_16dp);
                                }
                                if (priority.contains("紧急")) {
                                    drawable = getResources().getDrawable(R.drawable.ic_urgent_16dp);
                                }
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            }
                            priorityValueTv.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                });
                fragment.show(getSupportFragmentManager(), getSimpleName());
                break;
            case R.id.task_tag_btn:
            case R.id.project_tag_content:
                Intent tagIntent = new Intent(this, TaskTagActivity.class);
                // The current tag lists are passed as Serializable extras; the edited lists come
                // back through onActivityResult with the same keys.
                tagIntent.putExtra("TagIdList", (Serializable) presenter.getTaskData().getTagId());
                tagIntent.putExtra("TagNameList", (Serializable) presenter.getTaskData().getTagName());
                tagIntent.putExtra("TagColorList", (Serializable) presenter.getTaskData().getTagColor());
                startActivityForResult(tagIntent, JZActivityRequestCode.REQUEST_OPEN_TASK_TAG_LIST);
                break;
            case R.id.task_project_value_tv:
                Bundle bundle = new Bundle();
                bundle.putString("title", "项目名称");
                // The picker is told the current project id and given enableEdit false; a choice
                // is applied only when its "Id" is non-empty and differs from the task's project.
                bundle.putString("instanceId", presenter.getTaskData().getProjectId());
                bundle.putBoolean("enableEdit", false); //不可修改
                TaskProjectFragment projectFragment = TaskProjectFragment.newInstance(bundle);
                projectFragment.setOnItemClickListener(new TaskProjectFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(Map<String, Object> value) {
                        String projectId = (String) value.get("Id");
                        TaskBean taskData = presenter.getTaskData();
                        if (!TextUtils.isEmpty(projectId) && !projectId.equals(taskData.getProjectId())) {
                            isModify = true;
                            taskData.setProjectId(projectId);
                            String projectName = (String) value.get("Std_ProjectName");
                            taskData.setProjectName(projectName);
                            taskProjectValueTv.setText(projectName);
                        }
                    }
                });
                projectFragment.show(getSupportFragmentManager(), getSimpleName());
                break;
            case R.id.task_status_value_tv:
                Bundle statusBundle = new Bundle();
                statusBundle.putString("instanceId", presenter.getTaskData().getTaskTypeId());
                statusBundle.putString("title", "任务列表");
                statusBundle.putBoolean("enableEdit", false); //不可修改
                TaskStatusFragment fragment1 = TaskStatusFragment.newInstance(statusBundle);
                // A new task type also resets the progress status to the first entry of its
                // Std_TaskProgressStatusSubForm list, and the presenter's first progress is
                // updated so later sub-tasks start there too.
                fragment1.setOnItemClickListener(new TaskStatusFragment.OnItemClickListener() {
                    @Override
                    public void onItemClick(Map<String, Object> value) {
                        String id = (String) value.get("Id");
                        String name = (String) value.get("Std_TaskTypeName");
                        TaskBean taskData = presenter.getTaskData();
                        if (!TextUtils.isEmpty(id) && !id.equals(taskData.getTaskTypeId())) {
                            taskStatusValueTv.setText(name);
                            taskData.setTaskTypeId(id);
                            taskData.setTaskTypeName(name);
                            isModify = true;
                            Object taskProgressInfoList = value.get("Std_TaskProgressStatusSubForm");
                            if (taskProgressInfoList != null && taskProgressInfoList instanceof List) {
                                List<Map<String, Object>> infoList = (List<Map<String, Object>>) taskProgressInfoList;
                                Map<String, Object> progressInfo = infoList.get(0);
                                String progressId = (String) progressInfo.get("Id");
                                String progressName = (String) progressInfo.get("Std_TaskProgressStatusName");
                                progressStatusValueTv.setText(progressName);
                                taskData.setTaskProgressStatusId(progressId);
                                taskData.setTaskProgressStatusName(progressName);
                                presenter.setFirstProgressId(progressId);
                                presenter.setFirstProgressName(progressName);
                            }
                        }
                    }
                });
                fragment1.show(getSupportFragmentManager(), getSimpleName());
                break;
            case R.id.delete_btn:
                // The child count only chooses the confirmation text: a positive count warns that
                // the sub-tasks are deleted too.
                String totalChild = presenter.getTaskData().getTotalChild();
                int total = 0;
                if (!TextUtils.isEmpty(totalChild)) {
                    total = Integer.valueOf(totalChild);
                }
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this, R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setMessage(total > 0? "确定删除当前任务及关联的所有子任务吗?": "确定删除当前任务吗?")
                        .setNegativeButton("取消", null);
                // Deletion needs two confirmations; only the second dialog's positive button calls
                // presenter.deleteTaskById, whose completion arrives in onDeleteTaskCompleted.
                deleteDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new AlertDialog.Builder(TaskDetailActivity.this, R.style.DialogStyle)
                                .setTitle(R.string.alertKindnessRemind)
                                .setMessage("删除后不能恢复,请再次确认!")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.deleteTaskById(presenter.getTaskData().getId());
                                    }
                                }).show();
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each tag list is copied into a new ArrayList, so a missing or non-list extra becomes an
        // empty list rather than null. Both isModify and the presenter's flag are set before the
        // chips are rebuilt.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK_TAG_LIST && resultCode == RESULT_OK && data != null) {
            TaskBean taskBean = presenter.getTaskData();
            List<String> ids = new ArrayList<>();
            Object idList = data.getExtras().getSerializable("TagIdList");
            if (idList != null && idList instanceof List) {
                ids.addAll((List<String>) idList);
            }
            taskBean.setTagId(ids);

            List<String> names = new ArrayList<>();
            Object nameList = data.getExtras().getSerializable("TagNameList");
            if (nameList != null && nameList instanceof List) {
                names.addAll((List<String>) nameList);
            }
            taskBean.setTagName(names);

            List<String> colors = new ArrayList<>();
            Object colorList = data.getExtras().getSerializable("TagColorList");
            if (colorList != null && colorList instanceof List) {
                colors.addAll((List<String>) colorList);
            }
            taskBean.setTagColor(colors);
            isModify = true;
            presenter.setModify(true);
            updateTaskTag();
        } else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_SUB_TASK_DETAIL && resultCode == RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the activity's own teardown so the presenter can release whatever it holds
        // for this view.
        presenter.onDestroy();
    }
}
