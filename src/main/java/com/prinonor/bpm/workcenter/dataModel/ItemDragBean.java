package com.prinonor.bpm.workcenter.dataModel;

import android.view.View;

import com.prinonor.bpm.workcenter.model.TaskBean;

/**
 * A task row that can be dragged. originalPos is the row's position when the list was filled, so
 * a drop can be told apart from a drop back on the same place. Rows are shown; while a row is
 * being dragged, ItemDragHelper hides its view.
 */
public class ItemDragBean {

    private final int originalPos;
    private TaskBean taskBean;

    public ItemDragBean(int originalPos) {
        this.originalPos = originalPos;
    }

    public int getOriginalPos() {
        return originalPos;
    }

    /**
     * The visibility the row's view is bound with.
     */
    public int getVisibility() {
        return View.VISIBLE;
    }

    public TaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(TaskBean taskBean) {
        this.taskBean = taskBean;
    }
}
