/*
 * Callback contract for a form screen: a presenter pushes grouped JZFormGroupData and asks for
 * redraws through update, notifyDataSetChanged and updateListViewHolder. It also shows loading,
 * messages, dialogs and formatted errors, and drives an embedded web view through loadWebView and
 * refreshWebViewData. Save and submit each end in a finish or an error callback, and
 * startActivityForResult lets the presenter launch other screens for a result through the view.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view_interface;

import android.content.Context;
import android.content.Intent;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;

import java.util.List;

public interface FormView {
    void showLoading(String message);

    void hideLoading();

    void showMessage(String message);

    void setData(List<JZFormGroupData> headGroupData);

    void update();

    void notifyDataSetChanged();

    void updateListViewHolder();

    String getTitle();

    void setTitle(String title);

    void startActivityForResult(Intent intent1, int requestCodeForSelectUser);

    void onLoadDataCompleted();

    void setFocus(boolean isFocus);

    void showMessageWithDialog(String message);

    /**
     * 格式化的错误提示dialog
     */
    void showErrorMessage(String title, String message);

    void loadWebView(String desc);

    void refreshWebViewData(String onViewReady);

    void getAutoFillProgress(int result);

    void saveError();

    void saveFinish();

    void submitFinish();

    void submitError();

    void finishViewForOperationNode();

    Context context();
}
