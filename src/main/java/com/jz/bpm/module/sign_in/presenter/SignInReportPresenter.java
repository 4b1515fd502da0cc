/*
 * Presenter contract for the sign-in report list: row binding tied to onBindViewHolder, a data
 * search, and a quick search by a time-range string.
 */
package com.jz.bpm.module.sign_in.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZBasePresenterInterface;

public interface SignInReportPresenter extends JZBasePresenterInterface {

    /**
     * 和onBindViewHolder回调绑定
     */
    void callOnBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 搜索签到数据
     */
    void search();

    /**
     * 快速选择时间范围
     */
    void searchDetailLine(String time);
}
