/*
 * Loads the saved query history for a report and keeps the fragment's list in step with deletes,
 * clears and save notifications from the event bus. The data processor and the view must both be
 * set before init, because init uses them straight away. Each processor call finishes through a
 * done block; the presenter then reads the outcome from the processor itself, such as the history
 * list or isActionSuccess. init registers the presenter with the default EventBus and onDestory
 * unregisters it, so the two calls must be paired.
 */
package com.prinonor.bpm.functionNavigation.report.presenter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportQueryHistoryFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史查询列表
 *
 */
public class ReportQueryHistoryPresenter {

    private JZReportDataProcessor reportDataProcessor;
    private ReportQueryHistoryFragment historyView;

    public void init() {
        // The loading indicator is hidden only in init's done block; reloadData never shows or
        // hides it.
        historyView.showLoading("加载中");
        EventBus.getDefault().register(this);
        reportDataProcessor.getFilterHistoryListDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {

                List<JZReportListCellModel> historyListData = reportDataProcessor.getHistoryListData();
                historyView.setData(historyListData);
                historyView.hideLoading();

            }
        });
    }

    public void dataProcessor(JZReportDataProcessor rdp) {
        this.reportDataProcessor = rdp;
    }

    public void setView(ReportQueryHistoryFragment view) {

        this.historyView = view;

    }

    /**
     * The ids string goes to the processor unchanged. The message defaults to the delete-done text
     * and is replaced by the processor's error message when the action failed. The list is
     * reloaded either way.
     */
    public void onDelete(String ids) {
        reportDataProcessor.deleteFilterHistoryDatasWithIds(ids, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                String msg = historyView.context().getString(R.string.alertDeleteDone);
                if (!reportDataProcessor.isActionSuccess()) {
                    msg = reportDataProcessor.getActionErrorMessage();
                }
                historyView.showMessage(msg);
                reloadData();
            }
        });
    }

    /**
     * Only the list data is refreshed here; no loading indicator or message is shown.
     */
    public void reloadData() {
        reportDataProcessor.getFilterHistoryListDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                List<JZReportListCellModel> historyListData = reportDataProcessor.getHistoryListData();
                historyView.setData(historyListData);
            }
        });
    }

    /**
     * The delete-done message is shown without checking isActionSuccess, then the list is
     * reloaded.
     */
    public void clearFilterHistory() {
        reportDataProcessor.clearFilterHistoryDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                historyView.showMessage(historyView.context().getString(R.string.alertDeleteDone));
                reloadData();
            }
        });
    }

    /**
     * Both values are stored on the processor, so they change state that every other presenter
     * using the same processor also sees.
     */
    public void setQueryString(String reportInstanceId, String queryString) {
        reportDataProcessor.setReportInstanceId(reportInstanceId);
        reportDataProcessor.setQueryString(queryString);
    }

    /**
     * MAIN thread mode runs the reload and its view updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event) {
        String messageUUID = event.getMessageUUID();
        // An event with no UUID is handled by every presenter. An event with a UUID is handled
        // only when it matches the processor's, so with processor UUID "a", an event tagged "b" is
        // dropped and an untagged one is kept.
        if (messageUUID != null && !messageUUID.equals(reportDataProcessor.getMessageUUID())) {
            return;
        }
        String name = event.getName();
        switch (name) {
            case "reportDataSaveDone"://保存报表数据完成
                reloadData();
                break;
            default:
                break;
        }
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

}
