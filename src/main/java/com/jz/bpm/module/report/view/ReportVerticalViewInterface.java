/*
 * Contract for a vertical report screen that a caller drives: toggling loading, empty-page, tab
 * and contrast-list visibility, pull-to-refresh state, the title and the add button, and handing
 * out both RecyclerViews.
 */
package com.jz.bpm.module.report.view;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBaseViewInterface;

public interface ReportVerticalViewInterface extends JZBaseViewInterface{

    void showloading();
    void nullPagSetVisibility(boolean visibility);
    void tapSetVisibility(boolean visibility);
    void contrastRecyclerViewSetVisibility(boolean visibility);
    void setRefreshEnable(boolean setEnable);
    void refreshComplete();
    void setTitle(String title);
    void setAddItemShow(boolean setShow);//设置添加按钮是否显示
    RecyclerView getDataRecyclerView();
    RecyclerView getContrastRecyclerView();
}
