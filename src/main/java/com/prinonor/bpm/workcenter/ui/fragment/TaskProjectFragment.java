/*
 * A bottom-sheet list of the user's projects that reports the chosen project as a map and
 * dismisses itself. Adding or editing a project opens TaskProjectEditActivity for a result. A
 * successful edit reloads the list through the presenter, and every returned result is also passed
 * to a hosting TaskActivity. The presenter delivers rows through getDataCompleted and toggles the
 * progress layout via showLoading and hideLoading.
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
import com.prinonor.bpm.workcenter.adapter.TaskProjectNameAdapter;
import com.prinonor.bpm.workcenter.presenter.TaskDataPresenter;
import com.prinonor.bpm.workcenter.ui.TaskActivity;
import com.prinonor.bpm.workcenter.ui.TaskProjectEditActivity;
import com.prinonor.bpm.workcenter.ui.view.ITaskDataView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TaskProjectFragment extends BaseDropDownFragment implements ITaskDataView {

    private TextView closeBtn;
    private TextView addProject;
    private RecyclerView recycleView;
    private TaskProjectNameAdapter adapter;
    private TextView title;
    /**
     * Created at the end of initData, so onActivityResult and the data callbacks rely on initData
     * having run first.
     */
    private TaskDataPresenter presenter;
    private CustomProgressLayout progressLayout;

    /**
     * initData reads "instanceId", "title" and "enableEdit" from the arguments, so callers are
     * expected to supply this bundle.
     */
    public static TaskProjectFragment newInstance(Bundle data) {
        TaskProjectFragment fragment = new TaskProjectFragment();
        if(data != null) {
            fragment.setArguments(data);
        }
        return fragment;
    }

    @Override
    public void initView(View view) {
        closeBtn = (TextView) view.findViewById(R.id.close_btn);
        addProject = (TextView) view.findViewById(R.id.add_project);
        recycleView = (RecyclerView) view.findViewById(R.id.recycle_view);
        title = (TextView) view.findViewById(R.id.title);
        progressLayout = (CustomProgressLayout) view.findViewById(R.id.progressLayout);
    }

    @Override
    public void initData(View view) {
        String lastSelectId = getArguments().getString("instanceId");
        String titleStr = getArguments().getString("title");
        // Defaults to true when the key is absent. When false, the add button is hidden and the
        // same flag is passed to the adapter.
        boolean enableEdit = getArguments().getBoolean("enableEdit", true);
        addProject.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        title.setText(titleStr);

        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskProjectNameAdapter(getContext(),enableEdit);
        // The id of the project chosen previously, handed to the adapter so it can tell that row
        // apart.
        adapter.setLastSelectId(lastSelectId);
        recycleView.setAdapter(adapter);
        // The selected row's map goes to the listener unchanged, then the sheet closes whether or
        // not a listener is set.
        adapter.setOnItemClickListener(new TaskProjectNameAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Map<String, Object> item) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
                dismiss();
            }
        });
        // The map is cast to Serializable to fit in the intent, which throws if its class does not
        // implement it. The row position goes along so the result can be matched to that row.
        adapter.setOnEditBtnClickListener(new TaskProjectNameAdapter.OnEditBtnClickListener() {
            @Override
            public void onEditBtnClick(Map<String, Object> projectData, int position) {
                Intent intent = new Intent(getContext(),TaskProjectEditActivity.class);
                intent.putExtra("projectData",(Serializable)projectData);
                intent.putExtra("Position",position);
                startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_TASK_PROJECT_EDIT);
            }
        });
        // Add uses the same editor and request code as edit but passes no project data or
        // position.
        addProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(),TaskProjectEditActivity.class);
                startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_TASK_PROJECT_EDIT);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The form name tells the presenter which data to load, and the rows come back via
        // getDataCompleted.
        presenter = new TaskDataPresenter();
        presenter.init(this,"Sys_PersonProjectForm");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_task_project;
    }


    @Override
    public int getPeekHeight() {
        // For example, a screen 2000 px tall gives a peek height of 2000 × 0.75 = 1500 px.
        return (int) (DisplayUtil.getScreenHeight(getContext()) * 0.75);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent, such as a plain back press, is ignored entirely, including the
        // TaskActivity forwarding.
        if(data == null) return;
        // Forwarded for every request code and result code, before the local reload check.
        if(getActivity() instanceof TaskActivity) {
            ((TaskActivity)getActivity()).refreshProject(requestCode, resultCode, data);
        }
        // Only a successful return from the editor reloads the list.
        if(requestCode == JZActivityRequestCode.REQUEST_OPEN_TASK_PROJECT_EDIT && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }


    @Override
    public void showLoading(String loadingInfo) {
        progressLayout.show();
    }

    @Override
    public void hideLoading() {
        progressLayout.hide();
    }

    @Override
    public void showMsg(String msg) {
        ToastControl.showToast(getContext(),msg);
    }

    @Override
    public void getDataCompleted(List<Map<String, Object>> data) {
        // Replaces the whole list, and then the adapter is redrawn in full.
        adapter.setData(data);
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Map<String, Object> item);
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
