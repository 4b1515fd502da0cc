/*
 * Declares the operations a scan-related screen exposes to code driving it: showing and hiding
 * loading text, showing messages and error dialogs, setting the title and form group data,
 * refreshing, starting activities for a result, reporting submit or save completion, and giving
 * its Context.
 */
package com.prinonor.bpm.customViews.scan;

import android.content.Context;
import android.content.Intent;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;

import java.util.List;

public interface ScanView {
    void setFocus(boolean setFocus);
    void hideLoading();
    void showLoading(String text);
    void showMessageWithDialog(String message);
    void showMessage(String message);
    void onLoadDataCompleted();
    void setTitle(String title);
    void update();
    void startActivityForResult(Intent intent, int requestCode);
    void notifyDataSetChanged();
    void submitFinish();
    void saveFinish();
    void setData(List<JZFormGroupData> list);
    Context context();
    void showErrorMessage(String title, String message);
}
