/*
 * Callbacks for a paged list of custom action memos: one for the first query and one for each
 * further page, both carrying a success flag, that page's items and whether more can load.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.functionNavigation.workflow.databean.CustomActionMemo;

import java.util.List;

public interface IWFDefaultMemoView extends IBaseView {
    void onQueryResult(boolean isSuccess, List<CustomActionMemo> data, boolean isCanLoadMore);
    void onLoadMoreResult(boolean isSuccess, List<CustomActionMemo> data,boolean isCanLoadMore);
}
