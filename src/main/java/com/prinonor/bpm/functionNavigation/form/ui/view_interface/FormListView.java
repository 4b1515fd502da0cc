/*
 * Callback contract for a form list screen: each asynchronous operation reports back through its
 * own completion method with a success flag. List loads also say whether they were a refresh and
 * carry the JZFormListCellModel rows. The view also exposes search-bar setup, menu refresh and
 * whether it is in search mode.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;

import java.util.List;

public interface FormListView {

    Context context();

    void showLoading(String message);

    void hideLoading();

    void onGetFormListDataCompleted(boolean success, boolean refresh, List<JZFormListCellModel> dataArray);

    void onGetMoreListDataCompleted(boolean success, boolean refresh, List<JZFormListCellModel> dataArray);

    void onAddFocusCompleted(boolean success);

    void onRemoveFocusCompleted(boolean success);

    void onCheckFocusCompleted(boolean success);

    void onDeleteInstanceCompleted(boolean success);

    void refreshMenu(boolean indexMenu, boolean searchMenu);

    void initSearchBar();

    Boolean isSearchModel();
}
