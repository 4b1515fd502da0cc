/*
 * Shows a report's visible query columns and runs the save-query flow. init copies the processor's
 * columns, minus hidden ones, into the view. reportQuery uses checkCanSave to choose between a
 * title input dialog and an error message, and saveReportData saves under that title while a
 * loading indicator shows. onDestroy clears the view, and init, reportQuery, saveReportData and
 * the save callback each return early when it is null.
 */
package com.prinonor.bpm.functionNavigation.report.presenter;

import android.app.Activity;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportQueryModel;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.ReportQueryView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;

public class ReportQueryPresenter {

    private ReportQueryView reportQueryView;
    private JZReportDataProcessor dataProcessor;
    private JZReportQueryModel queryModel;
    private ArrayList<Object> reportQueryColumns;

    public void init(Activity activity) {
        if (reportQueryView == null)
            return;
        // A new list is built on every init, so when no processor is set the view receives an
        // empty list.
        reportQueryColumns = new ArrayList<>();
        if (dataProcessor != null) {
            ArrayList<JZReportQueryModel> cs = dataProcessor.getReportQueryColumns();
            ArrayList<JZReportQueryModel> cs2= new ArrayList<>();
            // Hidden columns are skipped: columns A (hidden), B and C give the view [B, C].
            for (JZReportQueryModel queryModel1:cs) {
                if(!queryModel1.getIsQueryHidden()){
                    cs2.add(queryModel1);
                }
            }
            reportQueryColumns.clear();
            reportQueryColumns.addAll(cs2);
        }
        reportQueryView.setData(reportQueryColumns);
    }

    public void setReportQueryView(ReportQueryView reportQueryView) {
        this.reportQueryView = reportQueryView;
    }

    public void refreshWithQueryModel(JZReportQueryModel queryModel) {

        this.queryModel = queryModel;

    }

    public void setDataProcessor(JZReportDataProcessor dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public void reportQuery() {
        if (reportQueryView == null)
            return;
        // checkCanSave alone decides between the title dialog and the "input query first" error.
        boolean isValid = dataProcessor.checkCanSave();

        if (isValid) {
            String defaultTitle = dataProcessor.getDefaultTitle();
            // The default title is only logged here; it is not passed to the dialog.
            if(defaultTitle!=null&&defaultTitle.length()>0) {
                JZLogUtils.d("TAG", "defaultTitle===" + defaultTitle);
            }
            reportQueryView.showInputDialog();

        } else {
            reportQueryView.showErrorMsg(reportQueryView.context().getString(R.string.alertInputQueryFirst), null);
        }

    }

    public JZReportDataProcessor getDataProcessor() {
        return dataProcessor;
    }

    /**
     * The title is handed to the processor unchanged, and the loading text shows until the done
     * block runs.
     */
    public void saveReportData(String title) {
        if (reportQueryView == null)
            return;
        reportQueryView.showLoading(reportQueryView.context().getString(R.string.alertExecuting));
        dataProcessor.saveReportDataWithTitle(title, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                // onDestroy may have cleared the view while the save was pending, so the late
                // callback then does nothing.
                if (reportQueryView == null)
                    return;
                reportQueryView.hideLoading();
                reportQueryView.showMessage(reportQueryView.context().getString(R.string.alertReportSaveDone));

            }
        });
    }

    public void onDestroy() {
        reportQueryView = null;
    }

}
