/*
 * Drives a report screen by turning the ids and query set through the setters into a
 * JZReportDataProcessor and relaying its asynchronous results to the attached ReportView.
 * setReportView, setReportTplId, setReportInstanceId and setQueryString are set first, then init
 * or initForSelectionMode creates the processor. Later calls such as sort, refresh, query, paging,
 * temp-folder and column operations all read that processor. Results arrive through done blocks or
 * RxJava subscribers, and those that reach the view return early once destroy has cleared it. The
 * presenter also listens on the default EventBus for JZNotification messages and filters most of
 * them by the processor's message id.
 */
package com.prinonor.bpm.functionNavigation.report.presenter;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.BatchRoleAction;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportColumnCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportTplModel;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.functionNavigation.report.ui.view_interface.ReportView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RoleAction;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One instance serves one report screen; its state is the configuration set before init plus the
 * processor that init creates.
 */
public class ReportPresenter {
    /**
     * Copied into the processor only by init and initForSelectionMode; later instance changes,
     * such as those made by checkIsFocus, go to the processor, not to this field.
     */
    private String reportInstanceId;
    private String objTplId;
    private String objTplName;
    private int createObjType;
    private RoleAction roleAction;
    /**
     * Null until init or initForSelectionMode creates it; refresh and checkIsFocus guard against
     * that, while the other methods call it directly and so need init first.
     */
    private JZReportDataProcessor dataProcessor;
    /**
     * List owned by the presenter and handed to the view by setData; it is kept apart from the
     * processor's own row list.
     */
    private ArrayList<JZReportLineModel> reportDataArray;
    private boolean haveLoadData;
    private ReportView reportView;
    /**
     * isHasMore does not read this flag; it compares the processor's counts instead.
     */
    private boolean hasMore = false;
    /**
     * Initial query given to the processor at init; a later condition-change notification updates
     * the processor's query, not this field.
     */
    private String queryString;
    private String fillToFormButtonName;
    private JZFormDataProcessor formDataProcessor;
    /**
     * Written into every row by dataPrepare and getMoreData; getMoreData skips that step when the
     * map is null.
     */
    private Map<String,Object> captionFormHeaderDic;
    /**
     * Passed to the processor only by initForSelectionMode.
     */
    private ArrayList<Map> queryStringWithColumnName;
    private boolean enableCreateAndDelete;
    /**
     * When true, onMessageEvent handles none of the table or temp-folder actions in its switch.
     */
    private boolean isTempFelder;
    /**
     * A title that JZCommonUtil.checkNotNull accepts stops init, initForSelectionMode and refresh
     * from replacing it with the template's name.
     */
    private String title;

    public String getReportTplId() {
        return reportTplId;
    }

    private String reportTplId;

    /**
     * Loads in two chained steps: the report data first, then the form template of the report's
     * main data source. If the template step succeeds but the report action failed, the search
     * view opens when the error names the query-condition prompt, and otherwise the error is
     * shown. On full success the title, menu and row captions are set before the rows reach the
     * view. The loading indicator is hidden on every path unless the view is already gone.
     */
    public void init() {

        // Registering the same object twice without unregister makes greenrobot EventBus throw, so
        // init can run only once before destroy.
        EventBus.getDefault().register(this);
        reportView.showLoading("加载中");
        reportDataArray = new ArrayList<>();
        dataProcessor = new JZReportDataProcessor();
        dataProcessor.setReportTplId(reportTplId);
        dataProcessor.setReportInstanceId(reportInstanceId);
        dataProcessor.setQueryString(queryString);

        // The outer block only starts the template request; all view updates happen in the inner
        // block.
        dataProcessor.loadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                JZReportTplModel tpl = dataProcessor.getReportTplModel();
                // Stays null when the data load produced no template model, and the template
                // request then runs with a null source.
                String dataSource = null;
                if (tpl != null) {
                    dataSource = tpl.getMainDataSource();
                }
                dataProcessor.getFormTemplateWithDoneBlock(dataSource, new JZReportDataProcessor.DataGetDoneBlock() {
                    @Override
                    public void doneBlock(boolean isSuccess,JZRoleActionModel roleAction,String formName) {
                        // destroy may have run while either request was in flight.
                        if(reportView == null)return;
                        if(isSuccess) {
                            setObjTplName(formName);
                            // The object template id is the report's main data source, the same
                            // value sent for the form template.
                            setObjTplId(dataProcessor.getReportTplModel().getMainDataSource());
                            if (!dataProcessor.isActionSuccess()) {
                                String errorMsg = dataProcessor.getActionErrorMessage();
                                // A failure whose message contains the query-condition prompt
                                // means the report needs filter input, so the search view opens
                                // instead of a plain error.
                                if(errorMsg != null && errorMsg.contains("请输入查询条件")) {
                                    String title = reportView.context().getString(R.string.alertKindnessRemind);
                                    reportView.showSearchView(title,errorMsg);

                                } else {
                                    reportView.showErrorMsg(null, errorMsg);
                                }

                            } else {
                                // Example: with title null and a template international name of
                                // Sales, both the field and the view title become Sales, and a
                                // later refresh keeps it.
                                if (dataProcessor.getReportTplModel() != null && !JZCommonUtil.checkNotNull(title)) {
                                    setTitle(dataProcessor.getReportTplModel().getInternationalName());
                                    reportView.setTitle(getTitle());
                                }
                                ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                                // The menu is set before completion is reported, and dataPrepare
                                // writes captions before the rows are delivered, so the view
                                // receives rows that already carry caption values.
                                reportView.setMenu();
                                reportView.onInitCompleted(true);
                                dataPrepare();
                                reportView.onLoadReportDataCompleted(true,rowModels);
                            }
                        }
                        else {
                            // The template fetch failed, so the view is told init failed and is
                            // shown the processor's error message.
                            reportView.onInitCompleted(false);
                            String msg = dataProcessor.getActionErrorMessage();
                            reportView.showErrorMsg(null, msg);
                        }
                        // Hidden again even after dataPrepare, because the failure branches never
                        // reach dataPrepare.
                        reportView.hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Chooses which report instance the focus check applies to. With a query and a known instance
     * id, or with no query at all, the check runs directly. With a query but no instance id, the
     * saved-history map is looked up by the exact query string. A hit makes the saved cell's id
     * the instance and checks it. A miss clears the instance and reports an unfocused state to the
     * view without any request. Does nothing before init.
     */
    public void checkIsFocus() {
        if(dataProcessor != null) {
            String  queryString = dataProcessor.getQueryString();
            if(JZCommonUtil.checkNotNull(queryString)) {
                if(JZCommonUtil.checkNotNull(dataProcessor.getReportInstanceId())) {
                    checkIsFocus(null);
                } else {

                    // Values of this map are cast to JZReportListCellModel, so every entry must be
                    // one; keys are the query strings the reports were saved under.
                    Map dic = dataProcessor.getSaveHistoryDic();
                    if(dic.containsKey(queryString)) {
                        JZReportListCellModel cellModel = (JZReportListCellModel)dic.get(queryString);
                        String reportInstanceId = cellModel.getId();
                        dataProcessor.setReportInstanceId(reportInstanceId);
                        checkIsFocus(null);
                    } else {
                        dataProcessor.setReportInstanceId(null);
                        dataProcessor.setFocused(false);
                        if(reportView != null) {
                            reportView.onCheckFocusCompleted(dataProcessor.isFocused());
                        }
                    }
                }
            } else {
                checkIsFocus(null);
            }

        }
    }

    /**
     * Runs the processor's focus check and passes the resulting state to the view while the view
     * still exists.
     */
    private void checkIsFocus(String newGraphId) {
        dataProcessor.checkIsFocusWithGraphId(null, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if(reportView == null)return;
                reportView.onCheckFocusCompleted(dataProcessor.isFocused());
            }
        });
    }

    /**
     * Runs the same two-step load as init, but without EventBus registration or menu setup, and it
     * also hands the processor the column-qualified query list. Failures are shown only when the
     * template step itself fails or when the error names the query-condition prompt. On success it
     * sets hasMore and reports completion through the selection-mode callback.
     */
    public void initForSelectionMode() {
        reportView.showLoading("加载中");
        reportDataArray = new ArrayList<>();
        dataProcessor = new JZReportDataProcessor();
        dataProcessor.setReportTplId(reportTplId);
        dataProcessor.setReportInstanceId(reportInstanceId);
        dataProcessor.setQueryString(queryString);
        dataProcessor.setQueryStringWithColumnName(queryStringWithColumnName);

        dataProcessor.loadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                JZReportTplModel tpl = dataProcessor.getReportTplModel();
                String dataSource = null;
                if (tpl != null) {
                    dataSource = tpl.getMainDataSource();
                }
                dataProcessor.getFormTemplateWithDoneBlock(dataSource, new JZReportDataProcessor.DataGetDoneBlock() {
                    @Override
                    public void doneBlock(boolean isSuccess,JZRoleActionModel roleAction,String formName) {
                        if(reportView == null)return;
                        if(isSuccess) {
                            setObjTplName(formName);
                            setObjTplId(dataProcessor.getReportTplModel().getMainDataSource());
                            if (!dataProcessor.isActionSuccess()) {
                                String errorMsg = dataProcessor.getActionErrorMessage();
                                if(errorMsg != null && errorMsg.contains("请输入查询条件")) {
                                    // This path titles the search view with the load-failed
                                    // string, where init uses the kindness-remind string.
                                    String title = reportView.context().getString(R.string.alertDataLoadFailed);
                                    reportView.showSearchView(title,errorMsg);

                                }

                            } else {
                                if (dataProcessor.getReportTplModel() != null && !JZCommonUtil.checkNotNull(title)) {
                                    setTitle(dataProcessor.getReportTplModel().getInternationalName());
                                    reportView.setTitle(getTitle());
                                }
                                reportView.onInitCompletedForSelectMode(true);
                                ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                                dataPrepare();
                                // Only the field is set; isHasMore still computes its answer from
                                // the processor's counts.
                                hasMore = true;
                                reportView.onLoadReportDataCompleted(true,rowModels);
                            }
                        }
                        else {
                            reportView.onInitCompletedForSelectMode(false);
                            String msg = dataProcessor.getActionErrorMessage();
                            reportView.showErrorMsg(null, msg);
                        }
                        reportView.hideLoading();
                    }
                });
            }
        });
    }

    /**
     * Writes the caption header map into each row the processor holds, then hides the loading
     * indicator; callers then deliver those same rows to the view. The processor's row list must
     * be non-null here.
     */
    public void dataPrepare() {

        if (reportView == null) return;
        ArrayList<JZReportLineModel> dataArray = new ArrayList();

        ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
        Iterator it = rowModels.iterator();
        while (it.hasNext()) {
            JZReportLineModel rowModel = (JZReportLineModel) it.next();
            rowModel.setValueForCaptionDic(getCaptionFormHeaderDic());
        }
        reportView.hideLoading();
    }

    /**
     * Stores the direction and sort column on the processor and reloads. A reload failure shows an
     * error only when its message contains the query-condition prompt. On success the view title
     * is always replaced with the template's name, unlike refresh, which keeps an existing title.
     */
    public void sort(String direction, String sort) {
        if (reportView == null) return;
        reportView.showLoading("加载中");
        dataProcessor.setCurrentDir(direction);
        dataProcessor.setCurrentSort(sort);
        JZLogUtils.i("SortTrace", "Sort......");
        dataProcessor.reloadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;
                if (!dataProcessor.isActionSuccess()) {
                    String errorMsg = dataProcessor.getActionErrorMessage();
                    if (errorMsg != null && errorMsg.contains("请输入查询条件")) {
                        String title = reportView.context().getString(R.string.alertDataLoadFailed);
                        reportView.showErrorMsg(title, errorMsg);
                    }
                } else {
                    reportView.setTitle(dataProcessor.getReportTplModel().getInternationalName());
                    ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                    dataPrepare();
                    reportView.onLoadReportDataCompleted(true,rowModels);
                }
                reportView.hideLoading();
            }
        });
    }

    /**
     * Rebuilds hidden state from scratch. Every processor column is first unhidden, then each
     * requested column is matched by fieldMap equality and hidden. Because matching uses equals
     * rather than identity, the request can hold different objects from the processor's columns.
     * Example: columns A, B and C with a request of [C] leave A and B shown, hide C, and store the
     * map {C: C}. The map is broadcast as hideReportField, tagged with the processor's message id.
     */
    public void setHiddenColumns(List<JZReportColumnCellModel> hiddenColumns) {
        ArrayList<JZReportColumnCellModel> columns = dataProcessor.getReportColumns();
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            JZReportColumnCellModel columnModel = (JZReportColumnCellModel) it.next();
            columnModel.setHidden(false);
        }

        it = hiddenColumns.iterator();
        while (it.hasNext()) {
            JZReportColumnCellModel model = (JZReportColumnCellModel) it.next();
            Iterator cit = columns.iterator();
            while (cit.hasNext()) {
                JZReportColumnCellModel columnModel = (JZReportColumnCellModel) cit.next();
                // Stops at the first match, so a fieldMap that appears twice among the columns
                // hides only the first; every processor column needs a non-null fieldMap.
                if (columnModel.getFieldMap().equals(model.getFieldMap())) {
                    columnModel.setHidden(true);
                    break;
                }

            }
        }
        // Keys and values are both the fieldMap, so the map works as a set and repeated entries in
        // the request collapse to one.
        Map dic = new HashMap();
        it = hiddenColumns.iterator();
        while (it.hasNext()) {
            JZReportColumnCellModel model = (JZReportColumnCellModel) it.next();
            dic.put(model.getFieldMap(), model.getFieldMap());
        }
        dataProcessor.setHiddenFields((HashMap) dic);
        EventBus.getDefault().post(new JZNotification("hideReportField", dataProcessor.getHiddenFields(),dataProcessor.getMessageUUID()));
    }

    /**
     * Works like setHiddenColumns but for highlight state: every column is reset, matches by
     * fieldMap are highlighted, and the set is broadcast as highlightReportField with the
     * processor's message id.
     */
    public void setHighLightColumns(List<JZReportColumnCellModel> highlightedColumns) {
        ArrayList<JZReportColumnCellModel> columns = dataProcessor.getReportColumns();
        Iterator it = columns.iterator();
        while (it.hasNext()) {
            JZReportColumnCellModel columnModel = (JZReportColumnCellModel) it.next();
            columnModel.setHighlight(false);
        }

        it = highlightedColumns.iterator();
        while (it.hasNext()) {
            JZReportColumnCellModel model = (JZReportColumnCellModel) it.next();
            Iterator cit = columns.iterator();
            while (cit.hasNext()) {
                JZReportColumnCellModel columnModel = (JZReportColumnCellModel) cit.next();
                if (columnModel.getFieldMap().equals(model.getFieldMap())) {
                    columnModel.setHighlight(true);
                    break;
                }

            }
        }
        // Keyed and valued by fieldMap, so duplicate highlighted columns give one entry.
        Map dic = new HashMap();
        it = highlightedColumns.iterator();
        while (it.hasNext()) {
            JZReportColumnCellModel model = (JZReportColumnCellModel) it.next();
            dic.put(model.getFieldMap(), model.getFieldMap());
        }
        dataProcessor.setHighlightedFields((HashMap) dic);
        EventBus.getDefault().post(new JZNotification("highlightReportField", dataProcessor.getHighlightedFields(),dataProcessor.getMessageUUID()));
    }

    /**
     * Unregister before dropping the view; pending callbacks then see a null view and return. The
     * rows are unregistered too; there are none when nothing was loaded.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
        if (dataProcessor != null) {
            for (JZReportLineModel line : dataProcessor.getReportDataArray()) {
                EventBus.getDefault().unregister(line);
            }
        }
        reportView = null;
    }


    /**
     * Runs on the main thread for each JZNotification on the default bus. A focus-change
     * notification triggers a focus check for any report, with no message-id filter. A
     * query-condition change is accepted only when its id equals the hosting ReportActivity's
     * message id, and it reruns the filter with the new query. Every other action is dropped when
     * it carries an id other than the processor's, while a null id passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification message) {
        String action = message.getName();
        // Notifications without a name are ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        if("positionFocusChange".equals(action)) {
            dataProcessor.checkIsFocusWithGraphId(null, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
                @Override
                public void doneBlock() {
                    if(reportView == null)return;
                    reportView.onCheckFocusCompleted(dataProcessor.isFocused());
                }
            });
            return;
        }


        String messageId = message.getMessageUUID();

        // 筛选条件变更后重新查询
        if("reportQueryConditionChangereport".equals(action)) {
            if(reportView.getActivity() != null && reportView.getActivity() instanceof ReportActivity) {
                // Matched against the activity's message id, so a condition change from another
                // screen falls through to the processor-id check below.
                if(((ReportActivity)reportView.getActivity()).getActivityMessageUUID().equals(messageId)) {
                    String queryString = (String) message.getObject();
                    dataProcessor.setQueryString(queryString);
                    query();
                    return;
                }
            }
        }

        // Example: a processor with id a ignores a message tagged b but accepts one tagged a or
        // one with no tag.
        if(messageId != null && !messageId.equals(dataProcessor.getMessageUUID())) {
            return;
        }
        // Checked here so the switch below never reaches a view that destroy has cleared.
        if (reportView == null) return;

        if(isTempFelder()) {
            switch (action){
                case "reportTempFolderChange":
                    break;
                case "reportTempFolderCleared" :
                    break;
            }
        } else {
            switch (action){
                // Both this action and ReloadTableview resend the processor's current rows so the
                // table redraws.
                case "NotifyGenerateData":{
                    ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                    reportView.onReportDataChange(rowModels);
                }
                break;
                case "ReloadTableview": {
                    ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                    reportView.onReportDataChange(rowModels);
                }
                break;
                // Rebuilds the menu once the role actions are available.
                case "getRoleActionModelComplete":{
                    reportView.setMenu();
                }
                break;
                case "reportTempFolderChange":{
                    // Shows the count already stored on the processor; the folder text comes from
                    // the template model, which must be loaded.
                    reportView.tempFolderDataChange(dataProcessor.getTempFolderCount(),dataProcessor.getReportTplModel().getTempFolderText());
                }
                break;
                case "reportTempFolderCleared" :{

                    // Resets the local count and data before the view shows the zero count,
                    // without any request.
                    dataProcessor.setTempFolderCount(0);
                    dataProcessor.setTempFolderData(null);
                    reportView.tempFolderDataChange(dataProcessor.getTempFolderCount(),dataProcessor.getReportTplModel().getTempFolderText());
                }
                break;
                default:break;
            }
        }
    }


    /**
     * Copies the rows into the presenter-owned list, so later changes to the caller's list do not
     * affect it, then hands that list to the view. Needs init to have created the list and a view
     * to be attached.
     */
    public void setData(ArrayList<JZReportLineModel> rowModels) {
        reportDataArray.clear();
        reportDataArray.addAll(rowModels);
        reportView.setData(reportDataArray);
    }


    /**
     * Reloads with the processor's current sort and query and, on success, captions and delivers
     * the rows. It then reruns the public focus check whether or not the reload succeeded. Does
     * nothing before init.
     */
    public void refresh() {
        if(dataProcessor == null) return;
        dataProcessor.reloadDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;
                if (!dataProcessor.isActionSuccess()) {
                    String errorMsg = dataProcessor.getActionErrorMessage();
                    if((errorMsg != null) && (errorMsg.contains("请输入查询条件"))) {
                        String title = reportView.context().getString(R.string.alertDataLoadFailed);
                        reportView.showSearchView(title,errorMsg);
                    }

                } else {

                    if (dataProcessor.getReportTplModel() != null && !JZCommonUtil.checkNotNull(title)) {
                        // Only the view title changes here; unlike init, the presenter's title
                        // field is left as it is.
                        reportView.setTitle(dataProcessor.getReportTplModel().getInternationalName());
                    }
                    ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                    dataPrepare();
                    reportView.onLoadReportDataCompleted(true,rowModels);
                }
                checkIsFocus();
            }
        });
    }

    /**
     * Runs the processor's filter with its current query. On success a confirmation appears and
     * the rows are captioned and delivered. On failure a dialog shows the processor's error, and
     * its confirm button calls refresh.
     */
    public void query() {
        reportView.showLoading(reportView.context().getString(R.string.alertFiltering));
        dataProcessor.startFilterWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;
                // Hidden before either branch, so the indicator is gone both before the
                // confirmation message and before the failure dialog.
                reportView.hideLoading();
                if (dataProcessor.isActionSuccess()) {
                    reportView.showMessage(reportView.context().getString(R.string.alertFilterDone));

                    ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                    dataPrepare();
                    reportView.onLoadReportDataCompleted(true,rowModels);
                } else {
                    String title = reportView.context().getString(R.string.alertFilterFailed);
                    String message = dataProcessor.getActionErrorMessage();
                    // Built only after the null check above, because the dialog needs the view's
                    // context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(reportView.context(), R.style.DialogStyle);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refresh();
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Asks the server for the total number of records with status 0 for the current object
     * template. Type 1 uses the list-form-data action and any other type uses the workflow-data
     * action. Only the total from a JZNetDataModel response is passed on, and errors are only
     * logged. objTplId must already be set, which happens after init's template step succeeds.
     */
    public void getDraftListNumForType(int type) {
        RequestParams httpParams = new RequestParams();
        if (type==1){
            httpParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListFormData);
        }else {
            httpParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListWorkflowData);
        }
        httpParams.put(JZNetContacts.KEY_FormTplId, getObjTplId());
        // The query key is a JSON array with a single condition on the status field; the sort uses
        // CreateTime with the DOWN direction.
        httpParams.put(JZNetContacts.KEY_QueryKey, "[{\"id\":\"status\",\"value1\":\"0\",\"value2\":\"\"}]");
        httpParams.put(JZNetContacts.KEY_Sort, "CreateTime");
        httpParams.put(JZNetContacts.KEY_Dir, JZNetContacts.DOWN);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), httpParams, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String responseStr) {
                if (responseObj instanceof JZNetDataModel){
                    int total = ((JZNetDataModel) responseObj).getTotal();
                    // Checked after reading the total because the response can arrive after
                    // destroy.
                    if (reportView == null) return;
                    reportView.setDraftNum(total);
                }
            }

            @Override
            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
            }

            @Override
            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
            }
        }));
    }

    /**
     * Opens the name input only when the processor says the current query can be saved; otherwise
     * it shows a prompt to enter a query first.
     */
    public void saveFilter() {
        if(dataProcessor.checkCanSave()) {
            reportView.showInputDialog();
        } else {
            reportView.showErrorMsg(reportView.context().getString(R.string.alertInputQueryFirst), null);
        }
    }

    /**
     * Saves the current report under the given name through the processor, with a loading
     * indicator shown until the done block runs.
     */
    public void saveReportData(String name) {
        reportView.showLoading(reportView.context().getString(R.string.alertExecuting));
        dataProcessor.saveReportDataWithTitle(name, new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;
                reportView.hideLoading();
                reportView.showMessage(reportView.context().getString(R.string.alertReportSaveDone));
            }
        });
    }

    /**
     * Asks the processor to append the next page, then captions every row and tells the view
     * whether the append succeeded and whether more rows remain. More remain while the loaded
     * count is below the server total: 40 loaded of 95 gives true, and 95 of 95 gives false. The
     * view receives the processor's full row list, not only the new page.
     */
    public void getMoreData() {

        dataProcessor.appendDataWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;

                ArrayList<JZReportLineModel> rowModels = dataProcessor.getReportDataArray();
                // A null row list becomes an empty one, so the view never receives null.
                if(rowModels == null) {
                    rowModels = new ArrayList();
                }
                // Captions are written only when a header map has been set.
                if(getCaptionFormHeaderDic() != null) {
                    Iterator it = rowModels.iterator();
                    while (it.hasNext()) {
                        JZReportLineModel rowModel = (JZReportLineModel) it.next();
                        rowModel.setValueForCaptionDic(getCaptionFormHeaderDic());
                    }
                }

                reportView.onGetMoreDataCompleted(dataProcessor.isActionSuccess(),dataProcessor.getReportDataCount() < dataProcessor.getTotalReportDataCount(),rowModels);
            }
        });
    }

    /**
     * Registers for events when init has not already done so, since the temp-folder notifications
     * handled by onMessageEvent need a registered subscriber; the isRegistered check avoids the
     * exception that a second register would throw.
     */
    public void getReportTempFolderItemsCount() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataProcessor.getReportTempFolderItemsCountWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;
                // The template model must be loaded, because its temp-folder text is read next to
                // the count.
                reportView.tempFolderDataChange(dataProcessor.getTempFolderCount(),dataProcessor.getReportTplModel().getTempFolderText());
            }
        });
    }

    /**
     * Clears the temp folder through the processor, then empties the list the view shows; the
     * confirmation appears only when isShowMessage is true.
     */
    public void clearReportTempFolder(boolean isShowMessage) {
        dataProcessor.clearReportTempFolderItemsWithFinishedBlock(new JZReportDataProcessor.ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (reportView == null) return;
                // setData needs the list that init created, so this must not run before init.
                setData(new ArrayList<JZReportLineModel>());
                if(isShowMessage) {
                    reportView.showMessage(reportView.context().getString(R.string.alertCleanDone));
                }
            }
        });
    }

    public void setReportTplId(String reportTplId) {
        this.reportTplId = reportTplId;
    }

    public void setReportInstanceId(String reportInstanceId) {
        this.reportInstanceId = reportInstanceId;
    }

    public void setObjTplId(String objTplId) {
        this.objTplId = objTplId;
    }

    public String getObjTplId() {
        return this.objTplId;
    }

    public void setObjTplName(String objTplName) {
        this.objTplName = objTplName;
    }

    public String getObjTplName() {
        return this.objTplName;
    }

    public void setCreateObjType(int createObjType) {
        this.createObjType = createObjType;
    }

    public int getCreateObjType() {
        return this.createObjType;
    }

    public void setRoleAction(RoleAction roleAction) {
        this.roleAction = roleAction;
    }

    public void setReportView(ReportView reportView) {
        this.reportView = reportView;
    }

    public JZReportDataProcessor getDataProcessor() {
        return dataProcessor;
    }

    /**
     * Computed from the processor's counts on every call, so it needs init to have created the
     * processor.
     */
    public boolean isHasMore() {
        return  dataProcessor.getReportDataCount() < dataProcessor.getTotalReportDataCount();
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public JZFormDataProcessor getFormDataProcessor() {
        return formDataProcessor;
    }

    public void setFormDataProcessor(JZFormDataProcessor formDataProcessor) {
        this.formDataProcessor = formDataProcessor;
    }

    public void setFillToFormButtonName(String fillToFormButtonName) {
        this.fillToFormButtonName = fillToFormButtonName;
    }

    /**
     * The map returned here is the one dataPrepare and getMoreData write into each row.
     */
    public Map<String, Object> getCaptionFormHeaderDic() {
        return captionFormHeaderDic;
    }

    public void setCaptionFormHeaderDic(Map<String, Object> captionFormHeaderDic) {
        this.captionFormHeaderDic = captionFormHeaderDic;
    }

    public void setQueryStringWithColumnName(ArrayList<Map> queryStringWithColumnName) {
        this.queryStringWithColumnName = queryStringWithColumnName;
    }

    public boolean isTempFelder() {
        return isTempFelder;
    }

    public void setTempFelder(boolean tempFelder) {
        isTempFelder = tempFelder;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Passes the arguments unchanged to JZDataService; the result arrives through the given block.
     */
    public void getInstanceRoleActionWithTplId(String tplId, int type, JZDataService.DataServiceGetDoneBlock dataServiceGetDoneBlock) {
        JZDataService.getInstanceRoleActionWithTplId(tplId,type,dataServiceGetDoneBlock);
    }

    /**
     * Sends an update by condition and reports the outcome to the view. The loading indicator is
     * hidden on both error and response. The view receives success with no message, or failure
     * with the server message or the exception message.
     */
    public void updateFormDataV3(String tplId, String condition, String jsonContent) {
        reportView.showLoading("更新中");
        // subscribeOn moves the request to the IO scheduler, and observeOn brings the callbacks
        // back to the Android main thread, where the view can be touched.
        RetrofitFactory.getInstance().updateFormByConditionV3(tplId,condition,jsonContent,true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    // Nothing happens on completion; onNext or onError has already reported the
                    // result.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when the view is gone.
                        JZLogUtils.e("ReportPresenter",e);
                        if (reportView == null) return;
                        reportView.hideLoading();
                        reportView.onUpdateFormDataCompleted(false, e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel jzNetDataModel) {
                        if (reportView == null) return;
                        reportView.hideLoading();
                        if(jzNetDataModel.isSuccess()) {
                            reportView.onUpdateFormDataCompleted(true, null);
                        } else {
                            reportView.onUpdateFormDataCompleted(false, jzNetDataModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Serialises the parameter list to JSON with the shared Gson and sends it as the request body,
     * with callbacks on the main thread. The block receives the BatchRoleAction list with true on
     * success, or the server or exception message with false on failure. A null block means the
     * result is dropped. The view is not touched.
     */
    public void batchGetRoleActions(List<Map<String, Object>> params,
                                    JZDataService.DataServiceGetDoneBlock dataServiceGetDoneBlock) {
        String bodyStr = JZCommonUtil.getGson().toJson(params);
        RetrofitFactory.getInstance().batchGetRoleActions(bodyStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<BatchRoleAction>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (dataServiceGetDoneBlock != null) {
                            // The third argument is always null in the calls made here.
                            dataServiceGetDoneBlock.doneBlock(throwable.getMessage(), false, null);
                        }
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<BatchRoleAction>> jzNetDataModel) {
                        if (jzNetDataModel.isSuccess()){
                            if (dataServiceGetDoneBlock != null) {
                                dataServiceGetDoneBlock.doneBlock(jzNetDataModel.getData(), true, null);
                            }
                        }else {
                            if (dataServiceGetDoneBlock != null) {
                                dataServiceGetDoneBlock.doneBlock(jzNetDataModel.getMessage(), false, null);
                            }
                        }
                    }
                });
    }

}
