/*
 * Contract for an article search screen: onResult delivers results for a search text and flags
 * further pages, and activity returns the host activity.
 */
package com.prinonor.bpm.myJobsActions.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;

import java.util.List;

public interface ArticleListSearchView extends IBaseView {

    void onResult(boolean isMore, String search, List<JZArticleListCellModel> dataArray);

    BaseActivity activity();
}
