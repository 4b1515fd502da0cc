/*
 * Shows one sub-task as a form and lets the user either add a new sub-task or edit an existing
 * one, keeping the working TaskBean inside a SubTaskPresenter that is asked to submit or delete
 * it. onCreate reads the intent flags and task, builds the presenter, and then calls initView.
 * initView uses the parent-finished flag and the task status to decide whether the fields become
 * clickable editors or greyed read-only labels, and fills them through refresh. Each editor (text
 * dialogs, date pickers, priority picker, contact and tag screens) writes its chosen value into
 * both the presenter's TaskBean and its label, and sets isModify. The toolbar submit checks the
 * required labels before calling the presenter, and the submit and delete completion callbacks
 * post an EventBus notification and close the screen.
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

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.TagContentAdapter;
import com.prinonor.bpm.workcenter.dataModel.TagItem;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.presenter.SubTaskPresenter;
import com.prinonor.bpm.workcenter.ui.fragment.TaskPriorityFragment;
import com.prinonor.bpm.workcenter.ui.view.ISubTaskVIew;
import com.jz.datetimepicker.DatePickerDialog;
import com.jz.datetimepicker.widget.DatePicker;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the view for SubTaskPresenter through ISubTaskVIew, and as the one click listener for
 * every editable field, dispatched by view id in onClick.
 */
public class SubTaskActivity extends BaseActivity implements View.OnClickListener, ISubTaskVIew {
	private Toolbar toolbar;
	private TextView titleTv;
	private TextView deleteBtn;
	private TextView taskNameValueTv;
	private TextView projectNameValueTv;
	private TextView taskStatusValueTv;
	private TextView progressStatusValueTv;
	private TextView startTimeValueTv;
	private TextView finishTimeValueTv;
	private TextView executorValueTv;
	private TextView priorityValueTv;
	private TextView descriptionValueTv;
	private FlowLayout projectTagContent;
	private ImageView projectTagBtn;
	private CustomProgressLayout progressLayout;
	private ImageView taskPriorityBtn;
	private ImageView taskExecutorBtn;
	private ImageView startTimeBtn;
	private ImageView finishTimeBtn;
	private TagContentAdapter tagContentAdapter;
	private SubTaskPresenter presenter;
	/**
	 * Becomes true once any editor changes a value, and together with add mode it decides whether
	 * the submit menu item submits or just closes the screen. It is never reset, so changing a
	 * value and then changing it back still counts as modified.
	 */
	private boolean isModify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_task);

		toolbar = findViewById(R.id.toolbar);
		deleteBtn = findViewById(R.id.delete_btn);
		titleTv = findViewById(R.id.titleTv);
		// Both flags default to false when the extras are absent, so an intent without them opens
		// detail mode with no parent-finished lock.
		boolean isAddTask = getIntent().getBooleanExtra("isAddTask", false);
		boolean isParentCompleted = getIntent().getBooleanExtra("parentTaskFinish", false);
		if (isAddTask) {
			titleTv.setText("添加子任务");
		} else {
			titleTv.setText(R.string.sub_task_detail);
			// Only detail mode wires the delete button; in add mode it has no listener, and
			// refresh also keeps it hidden.
			deleteBtn.setOnClickListener(this);
		}

		taskNameValueTv = findViewById(R.id.task_name_value_tv);
		projectNameValueTv = findViewById(R.id.project_name_value_tv);
		taskStatusValueTv = findViewById(R.id.task_status_value_tv);
		progressStatusValueTv = findViewById(R.id.progress_status_value_tv);
		startTimeValueTv = findViewById(R.id.start_time_value_tv);
		finishTimeValueTv = findViewById(R.id.finish_time_value_tv);
		descriptionValueTv = findViewById(R.id.description_value_tv);
		priorityValueTv = findViewById(R.id.priority_value_tv);
		projectTagContent = findViewById(R.id.project_tag_content);
		projectTagBtn = findViewById(R.id.project_tag_btn);
		progressLayout = findViewById(R.id.progressLayout);
		startTimeBtn = findViewById(R.id.start_time_btn);
		finishTimeBtn = findViewById(R.id.finish_time_btn);
		executorValueTv = findViewById(R.id.executor_value_tv);
		taskPriorityBtn = findViewById(R.id.task_priority_btn);
		taskExecutorBtn = findViewById(R.id.task_executor_btn);

		tagContentAdapter = new TagContentAdapter(this);
		projectTagContent.setAdapter(tagContentAdapter);

		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
		toolbar.inflateMenu(R.menu.task_detail_menu);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				finish();
			}
		});
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override public boolean onMenuItemClick(MenuItem menuItem) {
				if (menuItem.getItemId() == R.id.action_submit) {
					// A new task is always submitted after validation. An existing task is
					// submitted only if something changed; otherwise the item just closes the
					// screen.
					if (presenter.isAddTask() || isModify) {
						// An empty string from enableSubmit means every required label is filled,
						// so the form may go to the presenter.
						String str = enableSubmit();
						if (TextUtils.isEmpty(str)) {
							presenter.submit();
						} else {
							ToastControl.showToast(SubTaskActivity.this, str);
						}
					} else {
						finish();
					}
				}
				return true;
			}
		});

		// taskData stays null when the intent has no extras, and it is passed as is to the
		// presenter, whose getTaskData is what every later step reads.
		TaskBean taskData = null;
		if (getIntent().getExtras() != null) {
			taskData = (TaskBean) getIntent().getExtras().get("taskData");
		}

		// The flags must be set before init, and initView must run after it, because initView and
		// refresh read the presenter's task and flags.
		presenter = new SubTaskPresenter();
		presenter.setAddTask(isAddTask);
		presenter.setParentTaskFinish(isParentCompleted);
		presenter.init(this, taskData);

		initView();
	}

	private void initView() {
		TaskBean data = presenter.getTaskData();
		boolean isParentTaskFinish = presenter.isParentTaskFinish();
        // task status "2" means the task is completed and no longer editable
        if (!isParentTaskFinish && !"2".equals(data.getTaskStatus())) {
            // Only these views receive the listener, so each editor branch in onClick is reachable
            // only in this editable state; the delete button is wired separately in onCreate.
            startTimeBtn.setOnClickListener(this);
        	finishTimeBtn.setOnClickListener(this);
        	executorValueTv.setOnClickListener(this);
        	taskNameValueTv.setOnClickListener(this);
        	startTimeValueTv.setOnClickListener(this);
        	finishTimeValueTv.setOnClickListener(this);
        	descriptionValueTv.setOnClickListener(this);
        	projectTagContent.setOnClickListener(this);
			projectTagBtn.setOnClickListener(this);
			priorityValueTv.setOnClickListener(this);
        } else {
			// Read-only mode greys the values and hides the edit icons rather than disabling the
			// views; with no listener attached, taps simply do nothing.
			int textColor = getResources().getColor(R.color.secondary_text);
			taskNameValueTv.setTextColor(textColor);
			startTimeValueTv.setTextColor(textColor);
			finishTimeValueTv.setTextColor(textColor);
			executorValueTv.setTextColor(textColor);
			priorityValueTv.setTextColor(textColor);
			descriptionValueTv.setTextColor(textColor);
			taskPriorityBtn.setVisibility(View.GONE);
			taskExecutorBtn.setVisibility(View.GONE);
			startTimeBtn.setVisibility(View.GONE);
			finishTimeBtn.setVisibility(View.GONE);
			projectTagBtn.setVisibility(View.GONE);
		}
		refresh(data);
	}

	/**
	 * Fills every label from the bean. Dates go through formatDate, the executor name is looked up
	 * asynchronously, and tags are rebuilt last through updateTaskTag.
	 */
	@Override public void refresh(TaskBean data) {
		projectNameValueTv.setText(data.getProjectName());
		taskStatusValueTv.setText(data.getTaskTypeName());
		progressStatusValueTv.setText(data.getTaskProgressStatusName());
		taskNameValueTv.setText(data.getTaskName());
		startTimeValueTv.setText(formatDate(data.getScheduledStartTime()));
		finishTimeValueTv.setText(formatDate(data.getScheduledFinishTime()));
		descriptionValueTv.setText(data.getTaskDescription());

		String executorId = data.getExecutorIds();
		String taskStatus = data.getTaskStatus();
		// The delete button is hidden first and shown again only for an existing, not completed
		// task whose parent is unfinished, so every refresh call recomputes it.
		deleteBtn.setVisibility(View.GONE);
		if (!presenter.isAddTask() && !"2".equals(taskStatus) && !presenter.isParentTaskFinish()) {
			deleteBtn.setVisibility(View.VISIBLE);
		}

		// The task stores only the executor id, so the display name is fetched from DataRepo on a
		// computation thread and set on the main thread. An error is only logged and leaves the
		// label as it was.
		if (!TextUtils.isEmpty(executorId)) {
			DataRepo.getInstance(SubTaskActivity.this)
					.getContactInfoByUserId(executorId)
					.subscribeOn(Schedulers.computation())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<ContactInfoModel>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							JZLogUtils.e(TAG, e);
						}

						@Override
						public void onNext(ContactInfoModel contactInfo) {
							if (executorValueTv != null) {
								if (contactInfo != null && contactInfo.getUser() != null) {
									executorValueTv.setText(contactInfo.getUser().getNickName());
								}
							}
						}
					});
		}

		String priority = data.getPriority();
		// The icon is chosen by searching the text for "重要" (important) and "紧急" (urgent). If a
		// priority contains both, the urgent check runs second, and its icon replaces the
		// important one.
		if (!TextUtils.isEmpty(priority)&&priority.contains("重要")) {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_important_16dp);
			// setCompoundDrawables uses the drawable's existing bounds, so they are set to its
			// minimum width and height first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			priorityValueTv.setCompoundDrawables(drawable,null,null,null);
		}
		if (!TextUtils.isEmpty(priority)&&priority.contains("紧急")) {
			Drawable drawable = getResources().getDrawable(R.drawable.ic_urgent_16dp);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			priorityValueTv.setCompoundDrawables(drawable,null,null,null);
		}
		priorityValueTv.setText(priority);

		updateTaskTag(data);
	}

	/**
	 * Parses a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' as UTC and formats it as
	 * yyyy/MM/dd in the device's default time zone, so a time near UTC midnight can show the
	 * neighbouring day. Null input, or text that does not match the pattern, yields an empty
	 * string, and the parse error is only printed.
	 */
	private String formatDate(final Object date) {
		String result = "";
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format1.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date utcDate = null;
		try {
			if (date != null) {
				utcDate = format1.parse(date.toString());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (utcDate != null) {
			SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd");
			result += format2.format(utcDate);
		}
		return result;
	}

	/**
	 * Checks the labels, not the bean, in a fixed order (task name, executor, start time, finish
	 * time). It returns the message asking the user to fill in or choose the first empty one, or
	 * an empty string when all are filled.
	 */
	private String enableSubmit() {
		String result = "";
		if (TextUtils.isEmpty(taskNameValueTv.getText().toString())) {
			result = "请填写\"任务名称\"";
		} else if (TextUtils.isEmpty(executorValueTv.getText().toString())) {
			result = "请选择\"项目负责人\"";
		} else if (TextUtils.isEmpty(startTimeValueTv.getText().toString())) {
			result = "请填写\"开始时间\"";
		} else if (TextUtils.isEmpty(finishTimeValueTv.getText().toString())) {
			result = "请填写\"结束时间\"";
		}
		return result;
	}

	/**
	 * The tag id, name and color lists are parallel: index i of each forms one TagItem, so the
	 * name and color lists must be at least as long as the id list. A null id list gives an empty
	 * list, which clears the shown tags.
	 */
	@Override public void updateTaskTag(TaskBean taskData) {
		List<String> tagId = taskData.getTagId();
		List<String> tagName = taskData.getTagName();
		List<String> tagColor = taskData.getTagColor();
		List<TagItem> list = new ArrayList<>();
		if (tagId != null) {
			for (int i = 0; i < tagId.size(); i++) {
				TagItem tag = new TagItem();
				tag.setId(tagId.get(i));
				tag.setName(tagName.get(i));
				tag.setColor(tagColor.get(i));
				list.add(tag);
			}
		}
		tagContentAdapter.setTagItems(list);
		tagContentAdapter.notifyDataSetChanged();
	}

	/**
	 * Nothing happens on a failed submit, so the screen stays open for another try.
	 */
	@Override public void onSubmitCompleted(boolean result) {
		if (result) {
			JZNotification notifaction = new JZNotification();
			notifaction.setMessageUUID("TaskMessage");
			String executorId = presenter.getTaskData().getExecutorIds();
			// A newly added task whose executor is the current user posts on "JZTaskDataChannel".
			// Every other successful submit, including edits of the user's own task, posts
			// "JZNotifyTaskDetailChange". Both carry the message id "TaskMessage".
			if (!TextUtils.isEmpty(executorId) && executorId.equals(JZNetContacts.getCurrentUser().getUserId()) && presenter.isAddTask()) {
				notifaction.setName("JZTaskDataChannel");
			} else {
				notifaction.setName("JZNotifyTaskDetailChange");
			}
			EventBus.getDefault().post(notifaction);
			finish();
		}
	}

	@Override public void onDeleteTaskCompleted() {
		JZNotification notifaction = new JZNotification();
		notifaction.setMessageUUID("TaskMessage");
		String executorId = presenter.getTaskData().getExecutorIds();
		// Unlike submit, the channel choice here ignores add mode: deleting a task whose executor
		// is the current user posts "JZTaskDataChannel".
		if (!TextUtils.isEmpty(executorId) && executorId.equals(JZNetContacts.getCurrentUser().getUserId())) {
			notifaction.setName("JZTaskDataChannel");
		} else {
			notifaction.setName("JZNotifyTaskDetailChange");
		}
		EventBus.getDefault().post(notifaction);
		finish();
	}

	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.delete_btn:
				// Deletion needs two confirmations, and only the positive button of the second
				// dialog asks the presenter to delete the current task id.
				new AlertDialog.Builder(SubTaskActivity.this, R.style.DialogStyle)
						.setTitle(R.string.alertKindnessRemind)
						.setMessage("确定删除当前子任务吗? ")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										new AlertDialog.Builder(SubTaskActivity.this, R.style.DialogStyle)
												.setTitle(R.string.alertKindnessRemind)
												.setMessage("删除后不能恢复,请再次确认!")
												.setNegativeButton("取消", null)
												.setPositiveButton("确定",
														new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialog, int which) {
																presenter.deleteTaskById(presenter.getTaskData().getId());
															}
														})
												.show();
									}
								})
						.show();
				break;
			case R.id.executor_value_tv:
				// The chosen contact comes back through onActivityResult under
				// REQUEST_OPEN_CONTACT_SELECTOR, where its id replaces the task's executor.
				Intent intent = new Intent(this, ContactSelectorActivity.class);
				intent.putExtra("isInternalGroup", true);
				intent.putExtra("isRadio", true);
				startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR);
				break;
			case R.id.task_name_value_tv:
				// The dialog is seeded with the current label. The callback updates the bean and
				// label only when the text differs, so confirming an unchanged name does not set
				// isModify.
				TaskInputDialog dialog = new TaskInputDialog();
				if (view instanceof TextView) {
					CharSequence text = ((TextView) view).getText();
					dialog.setValue(text.toString());
					dialog.setHintStr("任务名称");
				}
				dialog.setInputCompletedListener(new TaskInputDialog.InputCompletedListener() {
					@Override public void inputCompleted(String text) {
						TaskBean data = presenter.getTaskData();
						if (!taskNameValueTv.getText().toString().equals(text)) {
							isModify = true;
							taskNameValueTv.setText(text);
							data.setTaskName(text);
						}
					}
				});
				dialog.show(getSupportFragmentManager(), getSimpleName());
				break;
			case R.id.start_time_btn:
			case R.id.start_time_value_tv:
				// The picker opens on today's date, not on the current start date.
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(System.currentTimeMillis());
				DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogStyle, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						boolean isSetValue;
						// Same-day start and finish are allowed: the finish label is rebuilt at
						// 00:02 and the picked start at 00:01, so picking the finish date itself
						// lands one minute before it and passes, while picking a later day fails.
						// Months in the label are 1-based, hence the -1 for Calendar.
						String timeStr = finishTimeValueTv.getText().toString();
						if (!TextUtils.isEmpty(timeStr)) {
							String[] time = timeStr.split("/");
							Calendar cal = Calendar.getInstance();
							cal.set(Integer.valueOf(time[0]), Integer.valueOf(time[1])-1, Integer.valueOf(time[2]), 0, 2);
							Date finishTime = cal.getTime();

							Calendar calendar = Calendar.getInstance();
							calendar.set(year, monthOfYear, dayOfMonth, 0, 1);
							isSetValue = calendar.getTime().before(finishTime);
						} else {
							isSetValue = true;
						}
						TaskBean taskData = presenter.getTaskData();
						if (isSetValue) {
							// monthOfYear is zero-based, so it gets +1 and two-digit padding. For
							// example, monthOfYear 0 and day 5 give "-01-05" after the year; the
							// result is stored with dashes in the bean and shown with slashes in
							// the label.
							String start = String.format("%d", year)
									+ "-"
									+ String.format("%02d", monthOfYear + 1)
									+ "-"
									+ String.format("%02d", dayOfMonth);
							if (!startTimeValueTv.getText().toString().equals(taskData.getScheduledStartTime())) {
								isModify = true;
								taskData.setScheduledStartTime(start);
								startTimeValueTv.setText(start.replaceAll("-", "/"));
							}
						} else {
							showMsg("开始时间必须在结束时间之前,请重新输入!");
						}
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				datePickerDialog.show();
				break;
			case R.id.finish_time_btn:
			case R.id.finish_time_value_tv:
				Calendar calendar2 = Calendar.getInstance();
				calendar2.setTimeInMillis(System.currentTimeMillis());
				DatePickerDialog datePickerDialog2 = new DatePickerDialog(this, R.style.DialogStyle, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						boolean isSetValue;
						// Mirrors the start check: the start label becomes 00:01 and the picked
						// finish 00:02, so a finish on the start day itself passes, while an
						// earlier day is rejected.
						String timeStr = startTimeValueTv.getText().toString();
						if (!TextUtils.isEmpty(timeStr)) {
							String[] time = timeStr.split("/");
							Calendar cal = Calendar.getInstance();
							cal.set(Integer.valueOf(time[0]), Integer.valueOf(time[1])-1, Integer.valueOf(time[2]), 0, 1);
							Date startTime = cal.getTime();

							Calendar calendar = Calendar.getInstance();
							calendar.set(year, monthOfYear, dayOfMonth, 0, 2);
							isSetValue = calendar.getTime().after(startTime);
						} else {
							isSetValue = true;
						}
						TaskBean taskData = presenter.getTaskData();
						if (isSetValue) {
							String finish = String.format("%d", year)
									+ "-"
									+ String.format("%02d", monthOfYear + 1)
									+ "-"
									+ String.format("%02d", dayOfMonth);
							if (!finishTimeValueTv.getText().toString().equals(taskData.getScheduledFinishTime())) {
								isModify = true;
								taskData.setScheduledFinishTime(finish);
								finishTimeValueTv.setText(finish.replaceAll("-", "/"));
							}
						} else {
							showMsg("结束时间必须在开始时间之后,请重新输入!");
						}
					}
				}, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),
						calendar2.get(Calendar.DAY_OF_MONTH));
				datePickerDialog2.show();
				break;
			case R.id.description_value_tv:
				// Same pattern as the task name editor, applied to the description.
				TaskInputDialog dialog2 = new TaskInputDialog();
				if (view instanceof TextView) {
					CharSequence text = ((TextView) view).getText();
					dialog2.setValue(text.toString());
					dialog2.setHintStr("任务描述");
				}
				dialog2.setInputCompletedListener(new TaskInputDialog.InputCompletedListener() {
					@Override public void inputCompleted(String text) {
						TaskBean data = presenter.getTaskData();
						if (!descriptionValueTv.getText().toString().equals(text)) {
							isModify = true;
							data.setTaskDescription(text);
							descriptionValueTv.setText(text);
						}
					}
				});
				dialog2.show(getSupportFragmentManager(), getSimpleName());
				break;
			case R.id.project_tag_btn:
			case R.id.project_tag_content:
				// The three parallel tag lists travel as Serializable extras, and the tag screen's
				// answer is read back in onActivityResult under REQUEST_OPEN_TASK_TAG_LIST.
				Intent intentTag = new Intent(this, TaskTagActivity.class);
				intentTag.putExtra("TagIdList", (Serializable) presenter.getTaskData().getTagId());
				intentTag.putExtra("TagNameList", (Serializable) presenter.getTaskData().getTagName());
				intentTag.putExtra("TagColorList", (Serializable) presenter.getTaskData().getTagColor());
				startActivityForResult(intentTag, JZActivityRequestCode.REQUEST_OPEN_TASK_TAG_LIST);
				break;
			case R.id.priority_value_tv:
				// The picker is seeded with the current priority text. A differing choice updates
				// the bean, the label and the leading icon, and the urgent icon wins when both
				// words appear.
				TaskPriorityFragment fragment = TaskPriorityFragment.newInstance(priorityValueTv.getText().toString());
				fragment.setOnItemClickListener(new TaskPriorityFragment.OnItemClickListener() {
					@Override
					public void onItemClick(String text) {
						if (!priorityValueTv.getText().toString().equals(text)) {
							isModify = true;
							presenter.getTaskData().setPriority(text);
							priorityValueTv.setText(text);
							Drawable drawable = null;
							if (!TextUtils.isEmpty(text)) {
								if (text.contains("重要")) {
									drawable = getResources().getDrawable(R.drawable.ic_important_16dp);
								}
								if (text.contains("紧急")) {
									drawable = getResources().getDrawable(R.drawable.ic_urgent_16dp);
								}
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							}

							priorityValueTv.setCompoundDrawables(drawable,null,null,null);
						}
					}
				});
				fragment.show(getSupportFragmentManager(), getSimpleName());
				break;
			default:
				break;
		}
	}

	/**
	 * The message argument is not shown; only the progress overlay is toggled.
	 */
	@Override public void showLoading(String message) {
		progressLayout.show();
	}

	@Override public void hideLoading() {
		progressLayout.hide();
	}

	@Override public void showMsg(String message) {
		ToastControl.showToast(this, message);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each of the three lists is copied into a new ArrayList, and a missing or non-List extra
		// becomes an empty list, so this branch never leaves null tag lists in the bean.
		if (requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK_TAG_LIST && resultCode == RESULT_OK && data != null) {
			TaskBean taskData = presenter.getTaskData();
			Serializable tagId = data.getExtras().getSerializable("TagIdList");
			List<String> tags = new ArrayList<>();
			if (tagId != null && tagId instanceof List) {
				tags.addAll((List<String>)tagId);
			}
			taskData.setTagId(tags);
			Serializable tagName = data.getExtras().getSerializable("TagNameList");
			List<String> tagsName = new ArrayList<>();
			if (tagName != null && tagName instanceof List) {
				tagsName.addAll((List<String>)tagName);
			}
			taskData.setTagName(tagsName);
			Serializable tagColor = data.getExtras().getSerializable("TagColorList");
			List<String> tagsColor = new ArrayList<>();
			if (tagColor != null && tagColor instanceof List) {
				tagsColor.addAll((List<String>)tagColor);
			}
			taskData.setTagColor(tagsColor);

			// Any returned tag result counts as a change, even if the selection is the same as
			// before.
			isModify = true;
			taskData.setTagColor(tagsColor);
			updateTaskTag(taskData);
		} else if (requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR && resultCode == RESULT_OK) {
			// The executor id is taken from the contact's getOriginalId. An empty id, or the same
			// id as before, leaves the task and label untouched and does not set isModify.
			ContactInfoModel contactInfoModel = (ContactInfoModel)data.getSerializableExtra("contactInfo");
			IMUserInfo userInfo = contactInfoModel.getUser();
				String newUserName = userInfo.getNickName();
				String newUserId = userInfo.getOriginalId();
				TaskBean taskBean = presenter.getTaskData();
				String oldId = taskBean.getExecutorIds();
				if(!TextUtils.isEmpty(newUserId) && !newUserId.equals(oldId)){
					taskBean.setExecutorIds(newUserId);
					isModify = true;
					executorValueTv.setText(newUserName);
				}
		}
	}
}
