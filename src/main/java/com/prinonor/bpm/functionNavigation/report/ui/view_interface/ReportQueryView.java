/*
 * Contract for a report query screen: status callbacks for errors, loading and toasts, a Context,
 * a data list, launching another activity for a result, and asking for the name to save a query
 * under.
 */
package com.prinonor.bpm.functionNavigation.report.ui.view_interface;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public interface ReportQueryView {

    /**
     * 展示空数据
     * @param title
     * @param msg
     */
    public void showErrorMsg(String title, String msg);

    /**
     * 加载状态
     * @param msg
     */
    public void showLoading(String msg);
    /**
     * 取消加载
     */
    public void hideLoading();

    void showMessage(String msg);
    Context context();

    /**
     * Elements are typed only as Object, so an implementation has to check each element's runtime
     * type before it renders it.
     */
    void setData(ArrayList<Object> data);

    void startActivityForResult(Intent intent, int requestCode);
    /**
     * 输入保存方案名字的弹框
     */
    public void showInputDialog();
}
