package com.prinonor.bpm.workcenter.ui.view;

import android.content.Context;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.workcenter.model.TaskBean;

import java.util.List;
import java.util.Map;

/**
 * Task list of one category, one page per progress status.
 */
public interface ITaskView extends IBaseView {

    BaseActivity activity();

    Context getContext();

    void onGetTaskStatusListCompleted(boolean isSuccess, List<Map<String, Object>> statusList, String msg);

    void packageDataCompleted(boolean isRefresh, List<List<TaskBean>> taskBeans, List<Map<String, Object>> progressList);

    void refreshTaskListCompleted(int position, List<TaskBean> list, Map<String, Object> curProgress);

    void refreshCurrentProgress();

    void updateTaskOrderCompleted(boolean isSuccess, String msg, int targetPagerPos, int curPagerPos, boolean isSort);
}
