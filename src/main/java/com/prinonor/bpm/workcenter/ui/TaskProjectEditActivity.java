/*
 * Edits one personal project: a new one when the project data has no "Id", otherwise the existing
 * one, which can also be deleted. The presenter gets the passed project map in onCreate and
 * answers through getDataComplete, which sets the title, the name field and whether delete is
 * shown. Saving sends just the trimmed name to the presenter; onSubmitCompleted then checks the
 * presenter's "Id" again to report either a create with the server's id or an update with the
 * existing id. A confirmed delete goes through the presenter to deleteCompleted, which reports the
 * id and the "delete" action.
 */
package com.prinonor.bpm.workcenter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.presenter.TaskProjectEditPresenter;
import com.prinonor.bpm.workcenter.ui.view.ITaskProjectEditView;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates a personal project or renames or deletes the one passed as the Serializable extra
 * "projectData" (a Sys_PersonProjectForm row). On success it returns RESULT_OK with
 * "Std_ProjectName", "ProjectInstanceId" and "Action" ("create", "update" or "delete").
 */
public class TaskProjectEditActivity extends BaseActivity implements ITaskProjectEditView {

    private TaskProjectEditPresenter presenter;
    private CustomProgressLayout progressLayout;
    private EditText projectNameTv;
    private View deleteBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_project_edit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar is the toolbar and not null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_16dp);
        progressLayout = findViewById(R.id.progressLayout);
        projectNameTv = findViewById(R.id.project_name_tv);
        deleteBtn = findViewById(R.id.delete_btn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete needs a confirmation; cancel only closes the dialog, and OK hands the
                // deletion to the presenter.
                new AlertDialog.Builder(TaskProjectEditActivity.this, R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setMessage("确定删除该项目吗？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteProject();
                            }
                        })
                        .show();
            }
        });

        presenter = new TaskProjectEditPresenter();
        // The cast is unchecked: the extra has to be a map with String keys for the lookups below
        // to work.
        presenter.init(this, (Map<String, Object>) getIntent().getSerializableExtra("projectData"));
    }

    private String getProjectId() {
        // The id comes from the presenter's data, so this works only after presenter.init has run.
        return (String) presenter.getProjectData().get("Id");
    }

    @Override
    public void getDataComplete(Map<String, Object> projectData) {
        // A missing or empty Id means a new project: for Id "" the title reads "新建项目" and the
        // delete button is hidden.
        boolean isNew = TextUtils.isEmpty((String) projectData.get("Id"));
        TextView titleTv = findViewById(R.id.titleTv);
        if (titleTv != null) {
            titleTv.setText(isNew ? "新建项目" : "编辑项目");
        }
        String name = (String) projectData.get("Std_ProjectName");
        projectNameTv.setText(name == null ? "" : name);
        deleteBtn.setVisibility(isNew ? View.GONE : View.VISIBLE);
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
            // The name is trimmed, so an entry of only spaces counts as empty and nothing is sent.
            String name = projectNameTv.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showMsg("请输入项目名称");
                return true;
            }
            // The map sent to the presenter holds only the new name.
            Map<String, Object> saveData = new HashMap<>();
            saveData.put("Std_ProjectName", name);
            presenter.saveProject(saveData);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSubmitCompleted(boolean isSuccess, String resultId) {
        if (!isSuccess) {
            showMsg("保存失败");
            return;
        }
        String projectId = getProjectId();
        // Same empty-Id test as getDataComplete: a new project reports resultId from the server,
        // an existing one keeps its own Id.
        boolean isNew = TextUtils.isEmpty(projectId);
        Intent data = new Intent();
        // The name is read from the field again and trimmed the same way as when it was submitted.
        data.putExtra("Std_ProjectName", projectNameTv.getText().toString().trim());
        data.putExtra("ProjectInstanceId", isNew ? resultId : projectId);
        data.putExtra("Action", isNew ? "create" : "update");
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void deleteCompleted() {
        Intent data = new Intent();
        // A delete result carries no project name.
        data.putExtra("ProjectInstanceId", getProjectId());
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
