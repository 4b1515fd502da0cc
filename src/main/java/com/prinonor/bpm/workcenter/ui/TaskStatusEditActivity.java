/*
 * Edits a task category: its name and the ordered list of its progress stages. The "StatusId"
 * extra decides the mode: when it is empty the screen is titled for a new category and delete is
 * hidden. The presenter loads the category into its status map and calls getDataComplete with the
 * editable stages for the adapter; the full stage list in the map supplies the first and last
 * stages, shown as plain text. Adding, renaming and removing stages changes the adapter's list
 * directly, and submit rebuilds the full list as first stage, adapter stages, last stage, on a
 * copy of the status map. Both submit and delete return the caller's "Position" so the caller can
 * find the row.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.TaskStatusProcessAdapter;
import com.prinonor.bpm.workcenter.presenter.TaskStatusEditPresenter;
import com.prinonor.bpm.workcenter.ui.view.ITaskStatusEditView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates a task category (a Sys_PersonTaskStatusForm row) or edits the one whose id is the extra
 * "StatusId": its name and its progress stages. The first and the last stage are fixed and only
 * shown; the stages between them can be added, renamed and removed. On success it returns
 * RESULT_OK with "StatusId" and the caller's "Position".
 */
public class TaskStatusEditActivity extends BaseActivity implements ITaskStatusEditView {

    private TaskStatusEditPresenter presenter;
    private CustomProgressLayout progressLayout;
    private EditText statusNameTv;
    private LinearLayout startProgressContent;
    private LinearLayout endProgressContent;
    private TaskStatusProcessAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);

        // Final so the delete listener can read it; a null or empty id means a new category.
        final String statusId = getIntent().getStringExtra("StatusId");
        TextView titleTv = findViewById(R.id.titleTv);
        if (titleTv != null) {
            titleTv.setText(TextUtils.isEmpty(statusId) ? "新建任务类型" : "编辑任务类型");
        }
        progressLayout = findViewById(R.id.progressLayout);
        statusNameTv = findViewById(R.id.status_name_tv);
        startProgressContent = findViewById(R.id.start_progress_content);
        endProgressContent = findViewById(R.id.end_progress_content);

        RecyclerView recyclerView = findViewById(R.id.status_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskStatusProcessAdapter(this);
        adapter.setOnEditBtnClickListener(new TaskStatusProcessAdapter.OnEditBtnClickListener() {
            @Override
            public void onEditBtnClick(final Map<String, Object> data) {
                // The stage map is changed in place, so the new name is already in the adapter's
                // list and only a redraw is needed.
                showStageNameDialog((String) data.get("Std_TaskProgressStatusName"), new OnStageNameListener() {
                    @Override
                    public void onStageName(String name) {
                        data.put("Std_TaskProgressStatusName", name);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        adapter.setOnDeleteBtnClickListener(new TaskStatusProcessAdapter.OnDeleteBtnClickListener() {
            @Override
            public void onDeleteBtnClick(Map<String, Object> data, int position) {
                // remove(Object) drops the first stage equal to data, and maps compare by content;
                // the position argument is not used.
                adapter.getDataItems().remove(data);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

        findViewById(R.id.add_progress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStageNameDialog("", new OnStageNameListener() {
                    @Override
                    public void onStageName(String name) {
                        // A new stage holds only its name and is appended after the existing
                        // editable stages.
                        Map<String, Object> stage = new HashMap<>();
                        stage.put("Std_TaskProgressStatusName", name);
                        adapter.addData(stage);
                    }
                });
            }
        });

        View deleteBtn = findViewById(R.id.delete_btn);
        // Delete is offered only when an existing category was opened.
        deleteBtn.setVisibility(TextUtils.isEmpty(statusId) ? View.GONE : View.VISIBLE);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(TaskStatusEditActivity.this, R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setMessage("确定删除该任务类型吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteStatus();
                            }
                        })
                        .show();
            }
        });

        // The presenter starts after the adapter exists, because getDataComplete fills it.
        presenter = new TaskStatusEditPresenter();
        presenter.init(this, statusId);
    }

    private interface OnStageNameListener {
        void onStageName(String name);
    }

    /**
     * The dialog opens with name, or empty for null, and passes the trimmed text to listener: "
     * Review " becomes "Review". Empty text shows a toast instead, and the dialog still closes
     * without calling listener.
     */
    private void showStageNameDialog(String name, final OnStageNameListener listener) {
        // The view is inflated with no parent because the dialog supplies its container.
        View view = LayoutInflater.from(this).inflate(R.layout.task_status_add_progress_layout, null);
        final EditText progressEt = view.findViewById(R.id.progress_et);
        progressEt.setText(name == null ? "" : name);
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle("阶段名称")
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = progressEt.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            showMsg("阶段名称不能为空");
                            return;
                        }
                        listener.onStageName(text);
                    }
                })
                .show();
    }

    /**
     * All stages of the loaded category, the fixed first and last included.
     */
    private List<Map<String, Object>> getLoadedStages() {
        // Returns the list stored in the status map when there is one; a missing or non-list value
        // gives a new empty list, so callers can check its size without a null check.
        Object stages = presenter.getStatusMap().get("Std_TaskProgressStatusSubForm");
        if (stages instanceof List) {
            return (List<Map<String, Object>>) stages;
        }
        return new ArrayList<>();
    }

    @Override
    public void getDataComplete(List<Map<String, Object>> steps) {
        String name = (String) presenter.getStatusMap().get("Std_TaskTypeName");
        statusNameTv.setText(name == null ? "" : name);
        // steps are the stages that can be edited; the fixed ones are taken from the map below.
        adapter.setData(steps);
        List<Map<String, Object>> loaded = getLoadedStages();
        // The fixed rows are cleared first so a second load does not add them twice.
        startProgressContent.removeAllViews();
        endProgressContent.removeAllViews();
        // With fewer than two stored stages, as for a new category with no stages, no fixed stages
        // are shown.
        if (loaded.size() >= 2) {
            addFixedStage(startProgressContent, loaded.get(0));
            addFixedStage(endProgressContent, loaded.get(loaded.size() - 1));
        }
    }

    private void addFixedStage(LinearLayout content, Map<String, Object> stage) {
        TextView textView = new TextView(this);
        textView.setText((String) stage.get("Std_TaskProgressStatusName"));
        // 8dp in pixels: at density 2.0 this is 16, at 1.5 it is 12; the int cast drops any
        // fraction.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        content.addView(textView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.task_create_tag_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        if (id == R.id.action_submit) {
            submit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submit() {
        String name = statusNameTv.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMsg("请输入任务类型名称");
            return;
        }
        // Copying the map keeps the loaded fields in the request without replacing entries in the
        // presenter's own map; the copy is shallow, so the stage maps are shared.
        Map<String, Object> data = new HashMap<>(presenter.getStatusMap());
        data.put("Std_TaskTypeName", name);
        // The edited stages go back between the fixed first and last ones.
        List<Map<String, Object>> loaded = getLoadedStages();
        List<Map<String, Object>> stages = new ArrayList<>();
        // If the loaded stages were [Start, A, B, End] and the adapter now holds [A, C], the list
        // sent is [Start, A, C, End]. With fewer than two loaded stages only the adapter's stages
        // are sent.
        if (loaded.size() >= 2) {
            stages.add(loaded.get(0));
        }
        stages.addAll(adapter.getDataItems());
        if (loaded.size() >= 2) {
            stages.add(loaded.get(loaded.size() - 1));
        }
        data.put("Std_TaskProgressStatusSubForm", stages);
        presenter.submit(data);
    }

    @Override
    public void onSubmitCompleted(boolean isSuccess, String resultId) {
        if (!isSuccess) {
            // A failed save leaves the screen open and shows nothing here.
            return;
        }
        Intent data = new Intent();
        data.putExtra("StatusId", resultId);
        // Position is passed back from the starting intent as it came, or -1 if there was none.
        data.putExtra("Position", getIntent().getIntExtra("Position", -1));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void deleteCompleted() {
        Intent data = new Intent();
        // The id comes from the presenter. Unlike a save result, this one carries "Action" set to
        // "delete".
        data.putExtra("StatusId", presenter.getStatusId());
        data.putExtra("Position", getIntent().getIntExtra("Position", -1));
        data.putExtra("Action", "delete");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void showLoading(String msg) {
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
}
