/*
 * Callbacks the live list presenter uses for load results, paging results and refresh status, plus
 * the activity its requests bind to.
 */
package com.prinonor.bpm.live.ui;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.common.IBaseView;
import com.prinonor.bpm.live.model.LiveBean;

import java.util.List;

public interface ILiveListView extends IBaseView {

    void getLiveListCompleted(List<LiveBean> liveList, List<LiveBean> historyList, boolean hasMoreHistoryList);

    void getMoreHistoryListCompleted(boolean success, String msg, List<LiveBean> historyList, boolean hasMore);

    void refreshFinish(boolean success);

    BaseActivity context();
}
