/*
 * Shows a drop-down sheet listing task status types, where the user picks one or creates and edits
 * types. initData reads instanceId, title and enableEdit from the arguments. It builds the adapter
 * with the preselected id and registers the fragment with a TaskDataPresenter, whose results
 * arrive in getDataCompleted. Picking a row reports it to the optional OnItemClickListener and
 * closes the sheet. The add and edit buttons open TaskStatusEditActivity under one request code,
 * and a successful result from it makes the presenter reload.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.workcenter.adapter.TaskStatusTypeAdapter;
import com.prinonor.bpm.workcenter.presenter.TaskDataPresenter;
import com.prinonor.bpm.workcenter.ui.TaskActivity;
import com.prinonor.bpm.workcenter.ui.TaskStatusEditActivity;
import com.prinonor.bpm.workcenter.ui.view.ITaskDataView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TaskStatusFragment extends BaseDropDownFragment implements ITaskDataView {

    private TextView closeBtn;
    private TextView addStatus;
    private RecyclerView recycleView;
    private TextView title;
    private CustomProgressLayout progressLayout;
    private TaskStatusTypeAdapter adapter;
    /**
     * Only the list held here when initData runs is given to the adapter; a list assigned later
     * through setTaskStatusTypeList does not reach it.
     */
    private List<Map<String, Object>> taskStatusTypeList = new ArrayList<>();
    /**
     * Optional receiver of the picked row; when it is null, a pick only closes the sheet.
     */
    OnItemClickListener onItemClickListener;
    private TaskDataPresenter presenter;


    public static TaskStatusFragment newInstance(Bundle extras) {
        TaskStatusFragment fragment = new TaskStatusFragment();
        if (extras != null) fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void initView(View view) {
        closeBtn = view.findViewById(R.id.close_btn);
        addStatus = view.findViewById(R.id.add_status);
        recycleView = view.findViewById(R.id.recycle_view);
        title = view.findViewById(R.id.title);
        progressLayout = view.findViewById(R.id.progressLayout);
    }

    @Override
    public void initData(View view) {

        String instanceId = getArguments().getString("instanceId");
        String title = getArguments().getString("title");
        // enableEdit defaults to true when the argument is absent; false hides the add button and
        // is also passed to the adapter.
        boolean enableEdit = getArguments().getBoolean("enableEdit", true);
        addStatus.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        this.title.setText(title);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskStatusTypeAdapter(getContext(), enableEdit);
        // instanceId marks which row starts as selected.
        adapter.setLastSelectId(instanceId);
        adapter.setData(taskStatusTypeList);
        adapter.notifyDataSetChanged();
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TaskStatusTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Map<String, Object> data) {
                // The listener is told before dismiss, so it receives the row while the sheet is
                // still open.
                if (onItemClickListener != null) onItemClickListener.onItemClick(data);
                dismiss();
            }
        });
        adapter.setOnEditBtnClickListener(new TaskStatusTypeAdapter.OnEditBtnClickListener() {
            @Override
            public void onEditBtnClick(Map<String, Object> data, int position) {
                // The row's Id must be a String or this cast throws; the row position is sent
                // along with it to the edit screen.
                String statusId = (String) data.get("Id");
                Intent intent = new Intent(getContext(), TaskStatusEditActivity.class);
                intent.putExtra("StatusId", statusId);
                intent.putExtra("Position", position);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK_STATUS_EDIT);
            }
        });


        addStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are sent, and the request code is the one used for editing, so one
                // branch in onActivityResult handles both.
                Intent intent = new Intent(getContext(), TaskStatusEditActivity.class);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_TASK_STATUS_EDIT);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        presenter = new TaskDataPresenter();
        // Registers this fragment with the presenter under this key; the data, loading and message
        // callbacks below are how the presenter reports back.
        presenter.init(this, "Sys_PersonTaskStatusForm");
    }

    @Override
    public int getPeekHeight() {
        // Three quarters of the screen height, truncated: a 2000 px screen gives 1500.
        return (int) (DisplayUtil.getScreenHeight(getContext()) * 0.75);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_status_type;
    }

    public List<Map<String, Object>> getTaskStatusTypeList() {
        return taskStatusTypeList;
    }

    public void setTaskStatusTypeList(List<Map<String, Object>> taskStatusTypeList) {
        this.taskStatusTypeList = taskStatusTypeList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is dropped entirely, so even RESULT_OK without data is neither
        // forwarded nor reloaded.
        if (data == null) return;
        // Every result that has data is passed to a hosting TaskActivity, whatever its request
        // code.
        if (getActivity() instanceof TaskActivity) {
            ((TaskActivity) getActivity()).refreshStatus(requestCode, resultCode, data);
        }
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK_STATUS_EDIT && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    public void getDataCompleted(List<Map<String, Object>> results) {
        // Replaces the rows each time rather than appending to them.
        adapter.setData(results);
        adapter.notifyDataSetChanged();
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
        ToastControl.showToast(getContext(), msg);
    }

    public interface OnItemClickListener {
        void onItemClick(Map<String, Object> data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
