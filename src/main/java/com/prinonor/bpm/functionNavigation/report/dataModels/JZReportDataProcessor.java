/*
 * Holds the state of one report screen and drives most of its server calls: loading the report
 * template, building the JSON query string from the filter columns, fetching rows one page at a
 * time, saving and deleting filter history, checking and toggling focus marks, and managing the
 * temp folder. The usual entry is loadDataWithFinishedBlock. On first use it fetches the template,
 * prepares the display and query columns, applies any preset query, builds queryString and then
 * runs the query; later calls reuse the template and only refilter or page. Results land in shared
 * fields such as reportDataArray, reportDataCount, totalReportDataCount, actionSuccess and
 * actionErrorMessage, and callers read them once their done block fires. Each EventBus post
 * carries this instance's messageUUID, so listeners can tell which processor a notice came from.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataInstanceModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.RoleAction;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance serves one report template. reportTplId must be set before any request, because
 * nearly every action sends it and the template load reads it.
 */
public class JZReportDataProcessor implements Serializable {

    private final String TAG = getClass().getSimpleName();
    /**
     * JSON array of query conditions, sent as the QueryString parameter. packageReportQueryString
     * rebuilds it from reportQueryColumns, or setQueryString assigns it directly. An empty
     * condition list serializes as "[]", which is why length checks elsewhere compare against 2
     * and 3.
     */
    private String queryString;
    /**
     * Sort field and direction are seeded from the template after it loads. Each is sent with a
     * query only when checkNotNull accepts it.
     */
    private String currentSort;
    private String currentDir;
    /**
     * Result of the most recent focus check, add or cancel call. The add and remove flows read it
     * to decide which request to send.
     */
    private boolean isFocused;
    /**
     * Set to true whenever a rebuilt query string differs from the previous one. Inside this class
     * only setModify clears it.
     */
    private boolean isModify;
    /**
     * Bracketed summary of the active conditions, cut to 50 characters. It is used as the save
     * title when a focus is added for an unsaved filter.
     */
    private String defaultTitle;
    /**
     * Id of the saved filter instance that the current rows belong to. A save sets it, and every
     * successful query clears it.
     */
    private String reportInstanceId;
    private String reportTplId;
    private JZReportTplModel reportTplModel;
    /**
     * Group-by field, seeded from the template's default group field. It is sent together with the
     * template's group direction only when it is non-empty.
     */
    private String currentGroupField;
    /**
     * Outcome flag for the last asynchronous action. Callers read it, together with
     * actionErrorMessage, inside their done block. Network errors leave the message unchanged.
     */
    private boolean actionSuccess;
    private String actionErrorMessage;
    private int tempFolderCount;
    /**
     * Focus results keyed by reportInstanceId and graphId joined as text. For example, instance
     * "42" with no graph gives the key "42null", because String.format prints a null as "null".
     */
    private HashMap<String, Object> focusedDic;
    /**
     * Maps a saved query string to its history cell model. saveReportDataWithTitle uses it to
     * replace an identical earlier save instead of storing a duplicate.
     */
    private Map saveHistoryDic;

    private ArrayList<JZReportLineModel> tempFolderData;
    /**
     * Rows shown so far. The first page replaces the list and each later page is appended to it;
     * reportDataCount tracks its size and becomes the next start offset.
     */
    private ArrayList<JZReportLineModel> reportDataArray;
    /**
     * Columns that have a summary setting. After each query their summary result is filled from
     * the first extendData entry, looked up by fieldMap.
     */
    private ArrayList<Object> summaryReportColumns;
    private ArrayList<JZReportColumnCellModel> reportColumns;
    private ArrayList<JZReportQueryModel> reportQueryColumns;
    /**
     * Total row count reported by the server for the current query. It is independent of how many
     * rows have been fetched.
     */
    private int totalReportDataCount;

    private JZLocalizedString JZLString;
    /**
     * Two-way lookup in one map. Localized and Chinese operator labels map to operator codes, and
     * codes map back to localized labels for titles.
     */
    private HashMap<String, String> operatorsMap;
    /**
     * These two maps are handed by reference to each JZReportLineModel built here, so replacing
     * them through the setters affects only lines built afterwards.
     */
    private HashMap<String, Object> hiddenFields;
    private HashMap<String, Object> highlightedFields;
    /**
     * Visible columns keyed by header text, rebuilt each time prepareReportColumnsWithData runs.
     */
    private HashMap<String, Object> columnsDicWithHeader;
    /**
     * Count of rows already loaded. It doubles as the start offset of the next
     * doReportQueryWithFinishBlock call, and zero means the next result replaces reportDataArray.
     */
    private int reportDataCount;
    private int limit;

    /**
     * Random id tagging this instance's EventBus notifications and the report lines it creates.
     */
    private String messageUUID;

    /**
     * Result callback for getFormTemplateWithDoneBlock: whether the form can be shown, the
     * permissions read from the template, and its name.
     */
    public interface DataGetDoneBlock {
        void doneBlock(boolean canShow, JZRoleActionModel actionModel, String name);
    }

    /**
     * The UUID is set first, so that every line and notification created later can carry it.
     */
    public JZReportDataProcessor() {
        setMessageUUID(UUID.randomUUID().toString());
        operatorsMap = new HashMap<>();
        JZLString = JZLocalizedString.getInstanse();

        // Label-to-code entries. Each localized operator label resolves to the code that
        // packageReportQueryString sends to the server.
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorSelect), "select");//选择
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorInput), "input");//输入

        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorEqualTo), "=");//等于
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorContain), "like");//包含
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorNotContain), "not like");//不包含
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorGaff), ">");//大于
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLessThan), "<");//小于
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorGaffEqual), ">=");//大于等于
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLessEqual), "<=");//小于等于
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorNotEqual), "<>");//不等于
        // The numeric-range and time-range labels both map to "range". The server sees the same
        // code whichever label was chosen.
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorDataRange), "range");//数值范围

        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorThisYear), "ThisYear");//本年
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorThisQuarter), "ThisQuarter");//本季度
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorThisMonth), "ThisMonth");//本月
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorThisWeek), "ThisWeek");//本周
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLastYear), "LastYear");//上一年
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLastQuarter), "LastQuarter");//上一季度
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLastMonth), "LastMonth");//上月
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLastWeek), "LastWeek");//上一周
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorTimeRange), "range");//时间范围
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorToday), "Today");//今天
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorYesterday), "Yesterday");//昨天
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLast), "Last");//最后
        operatorsMap.put(JZLString.localizedString(R.string.reportOperatorLatest), "Latest");//最近
        // The empty and not-empty labels come from general string resources rather than the report
        // operator ones.
        operatorsMap.put(JZLString.localizedString(R.string.empty), "empty");//为空
        operatorsMap.put(JZLString.localizedString(R.string.notEmpty), "notempty");//不为空
        // 兼容以中文名称传入的操作符
        operatorsMap.put("选择", "select");//选择
        // Keys here must match the incoming text exactly. For example, "最新..." and "最近..." include
        // the trailing dots, and "上周" is listed as is.
        operatorsMap.put("输入", "input");//输入
        operatorsMap.put("等于", "=");//等于
        operatorsMap.put("包含", "like");//包含
        operatorsMap.put("不包含", "not like");//不包含
        operatorsMap.put("大于", ">");//大于
        operatorsMap.put("小于", "<");//小于
        operatorsMap.put("大于等于", ">=");//大于等于
        operatorsMap.put("小于等于", "<=");//小于等于
        operatorsMap.put("不等于", "<>");//不等于
        operatorsMap.put("数值范围", "range");//数值范围
        operatorsMap.put("本年", "ThisYear");
        operatorsMap.put("本季度", "ThisQuarter");
        operatorsMap.put("本月", "ThisMonth");
        operatorsMap.put("本周", "ThisWeek");
        operatorsMap.put("上一年", "LastYear");
        operatorsMap.put("上一季度", "LastQuarter");
        operatorsMap.put("上月", "LastMonth");
        operatorsMap.put("上周", "LastWeek");
        operatorsMap.put("时间段", "range");
        operatorsMap.put("今天", "Today");
        operatorsMap.put("昨天", "Yesterday");
        operatorsMap.put("最新...", "Last");
        operatorsMap.put("最近...", "Latest");
        // Code-to-label entries, used to turn an operator code back into display text for the
        // default title.
        operatorsMap.put("select", JZLString.localizedString(R.string.reportOperatorSelect));//选择
        operatorsMap.put("input", JZLString.localizedString(R.string.reportOperatorInput));//输入
        operatorsMap.put("=", JZLString.localizedString(R.string.reportOperatorEqualTo));//等于
        operatorsMap.put("like", JZLString.localizedString(R.string.reportOperatorContain));//包含
        operatorsMap.put("not like", JZLString.localizedString(R.string.reportOperatorNotContain));//不包含
        operatorsMap.put(">", JZLString.localizedString(R.string.reportOperatorGaff));//大于
        operatorsMap.put("<", JZLString.localizedString(R.string.reportOperatorLessThan));//小于
        operatorsMap.put(">=", JZLString.localizedString(R.string.reportOperatorGaffEqual));//大于等于
        operatorsMap.put("<=", JZLString.localizedString(R.string.reportOperatorLessEqual));//小于等于
        operatorsMap.put("<>", JZLString.localizedString(R.string.reportOperatorNotEqual));//不等于
        // "range" is put twice. The later put at the time-range entry replaces this one, so a
        // range title shows the time-range label.
        operatorsMap.put("range", JZLString.localizedString(R.string.reportOperatorDataRange));//数值范围
        operatorsMap.put("ThisYear", JZLString.localizedString(R.string.reportOperatorThisYear));//本年
        operatorsMap.put("ThisQuarter", JZLString.localizedString(R.string.reportOperatorThisQuarter));//本季度
        operatorsMap.put("ThisMonth", JZLString.localizedString(R.string.reportOperatorThisMonth));//本月
        operatorsMap.put("ThisWeek", JZLString.localizedString(R.string.reportOperatorThisWeek));//本周
        operatorsMap.put("LastYear", JZLString.localizedString(R.string.reportOperatorLastYear));//上一年
        operatorsMap.put("LastQuarter", JZLString.localizedString(R.string.reportOperatorLastQuarter));//上一季度
        operatorsMap.put("LastMonth", JZLString.localizedString(R.string.reportOperatorLastMonth));//上月
        operatorsMap.put("LastWeek", JZLString.localizedString(R.string.reportOperatorLastWeek));//上一周
        operatorsMap.put("range", JZLString.localizedString(R.string.reportOperatorTimeRange));//时间范围
        operatorsMap.put("Today", JZLString.localizedString(R.string.reportOperatorToday));//今天
        operatorsMap.put("Yesterday", JZLString.localizedString(R.string.reportOperatorYesterday));//昨天
        operatorsMap.put("Last", JZLString.localizedString(R.string.reportOperatorLast));//最后
        operatorsMap.put("Latest", JZLString.localizedString(R.string.reportOperatorLatest));//最近
        operatorsMap.put("empty", JZLString.localizedString(R.string.empty));//为空
        operatorsMap.put("notempty",JZLString.localizedString(R.string.notEmpty));//不为空

        // Collections start empty, so the column-preparation steps can append to them after the
        // template arrives.
        reportDataCount = 0;
        reportDataArray = new ArrayList<>();

        hiddenFields = new HashMap<>();
        highlightedFields = new HashMap<>();

        reportColumns = new ArrayList<>();
        summaryReportColumns = new ArrayList<>();
        reportQueryColumns = new ArrayList<>();
        saveHistoryDic = new HashMap<>();
        focusedDic = new HashMap<>();
        // Page size comes from the shared list page size, and setLimit can change it.
        limit = JZNetContacts.kListPageSize;
    }

    /**
     * Picks the path from what is already known. With a saved instance and a loaded template it
     * only refilters; otherwise it fetches the template first, and that fetch ends by running the
     * query.
     */
    public void loadDataWithFinishedBlock(final ReportDataProcesseorDoneBlock doneBlock) {
        actionSuccess = true;
        if (JZCommonUtil.checkNotNull(reportInstanceId) && JZCommonUtil.checkNotNull(reportTplModel)) {
            startFilterWithFinishedBlock(doneBlock);
            return;
        }

        getReportTplDataWithFinishBlock(doneBlock);
    }

    /**
     * Resets the row count so the next result replaces the list instead of appending. It reuses
     * the current queryString and does not rebuild it from the columns.
     */
    public void reloadDataWithFinishedBlock(final ReportDataProcesseorDoneBlock doneBlock) {
        reportDataCount = 0;
        actionSuccess = true;
        doReportQueryWithFinishBlock(doneBlock);
    }

    /**
     * 按页获取报表数据，结果通过listener回调
     * @param index 页码
     * @param listener 回调
     */
    public void reloadDataWithFinishedBlock(int index, final OnGetReportDataListener listener) {
        //页面角标*单页面显示数据条数=开始
        int start = index * limit;
        // This path derives start from the page index; for example, index 3 with limit 20 gives
        // start 60. It leaves reportDataCount and reportDataArray untouched and hands the rows
        // only to the listener.
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DoReportQueryV2);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        // Rebuilds the query from the current column values before it is read, so edits made in
        // the filter UI are included in this request.
        packageReportQueryString();
        params.put(JZNetContacts.KEY_QueryString, queryString);
        params.put(JZNetContacts.KEY_Start, start);
        params.put(JZNetContacts.KEY_Limit, limit);
        if (JZCommonUtil.checkNotNull(currentSort)) {
            params.put(JZNetContacts.KEY_Sort, currentSort);
        }
        if (JZCommonUtil.checkNotNull(currentDir)) {
            params.put(JZNetContacts.KEY_Dir, currentDir);
        }

        if (!TextUtils.isEmpty(currentGroupField)) {
            params.put(JZNetContacts.KEY_GroupBy, currentGroupField);
            // Read only when a group field is set. That field is normally seeded from the
            // template, so a template is expected to be loaded here.
            if (!TextUtils.isEmpty(reportTplModel.getDefaultGroupByDir())) {
                params.put(JZNetContacts.KEY_GroupDir, reportTplModel.getDefaultGroupByDir());
            }
        }

        // Row data is parsed as a list of plain maps. packageReportDataObservable binds those maps
        // to the template columns later.
        Type type = new TypeToken<JZNetDataModel<List<Map>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel dataModel = (JZNetDataModel) responseObject;
                // Fresh results no longer belong to a saved filter instance, so the instance id is
                // dropped.
                setReportInstanceId(null);
                // Escapes the raw JSON so it can sit inside a double-quoted string. Backslashes
                // are doubled before quotes are escaped, otherwise the newly added backslashes
                // would be doubled as well. For example, a"b'c\d becomes a\"b@#@c\\d.
                reportData = jsonResult.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replace("'", "@#@");
                // Summary totals come from the first extendData entry. With no entry the map stays
                // empty, so each summary column's result is set to null.
                Map me = new HashMap();
                if (dataModel.getExtendData().size() > 0) {
                    me = (Map) dataModel.getExtendData().get(0);
                }
                for (JZReportColumnCellModel model : (ArrayList<JZReportColumnCellModel>) (ArrayList) summaryReportColumns) {
                    model.setSummaryResult(me.get(model.getFieldMap()));
                }
                totalReportDataCount = dataModel.getTotal();

                // Binding the rows to template columns runs on the computation scheduler, and
                // delivery switches to the main thread, so listener callbacks run on the UI
                // thread.
                packageReportDataObservable((List) dataModel.getData())
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ArrayList<JZReportLineModel>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(getClass().getSimpleName(), e);
                                actionErrorMessage = e.getMessage();
                                // The server message asks for query conditions and names the
                                // missing ones in brackets. For example, "...[Name] [Date]" yields
                                // "[Name]" and "[Date]", and each query column whose header
                                // matches gets setNullabel(false).
                                if (actionErrorMessage != null && actionErrorMessage.contains("请输入查询条件")) {
                                    Pattern p = Pattern.compile("\\[(.*?)\\]");
                                    Matcher m = p.matcher(actionErrorMessage);
                                    while (m.find()) {
                                        String result = m.group();
                                        for (Object object : getReportQueryColumns()) {
                                            if (object instanceof JZReportQueryModel) {
                                                JZReportQueryModel queryModel = (JZReportQueryModel) object;
                                                if (("[" + queryModel.getHeader() + "]").equals(result)) {
                                                    queryModel.setNullabel(false);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (listener != null) {
                                    listener.onError((Exception) e);
                                }
                            }

                            @Override
                            public void onNext(ArrayList<JZReportLineModel> data) {
                                if (listener != null) {
                                    listener.onSuccess(data, totalReportDataCount);
                                }

                            }
                        });
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // Unlike the binding error above, a request error also marks the action as failed
                // before the same bracket parsing runs.
                actionSuccess = false;
                actionErrorMessage = e.getMessage();
                if (actionErrorMessage != null && actionErrorMessage.contains("请输入查询条件")) {
                    Pattern p = Pattern.compile("\\[(.*?)\\]");
                    Matcher m = p.matcher(actionErrorMessage);
                    while (m.find()) {
                        String result = m.group();
                        for (Object object : getReportQueryColumns()) {
                            if (object instanceof JZReportQueryModel) {
                                JZReportQueryModel queryModel = (JZReportQueryModel) object;
                                if (("[" + queryModel.getHeader() + "]").equals(result)) {
                                    queryModel.setNullabel(false);
                                }
                            }
                        }
                    }
                }
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                // A network failure sets no error message, so actionErrorMessage keeps whatever
                // the previous failure left.
                actionSuccess = false;
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }));
    }


    /**
     * Leaves reportDataCount as it is, so the request starts after the rows already loaded and
     * onNext appends the new page.
     */
    public void appendDataWithFinishedBlock(final ReportDataProcesseorDoneBlock doneBlock) {
        actionSuccess = true;
        doReportQueryWithFinishBlock(doneBlock);
    }


    /**
     * Always saves as a new instance (empty instance id). An empty query is sent as "[]", so the
     * server receives a JSON array either way.
     */
    public void realSaveReportDataWithTitle(String title, final ReportDataProcesseorDoneBlock block) {
        // 保存筛选的报表数据
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_SaveReportInstance);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        params.put(JZNetContacts.KEY_ReportInstanceId, "");
        params.put(JZNetContacts.KEY_Name, title);
        params.put(JZNetContacts.KEY_Data, TextUtils.isEmpty(queryString) ? "[]" : queryString);


        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel resultModel = (JZNetDataModel) responseObject;
                // The new instance id is whatever data the server returned, turned into text; a
                // null result becomes "null".
                reportInstanceId = String.valueOf(resultModel.getData());

                // The history list is refreshed before the caller's block runs; the refresh
                // invokes the block when it completes.
                getFilterHistoryListDataWithFinishedBlock(block);
                EventBus.getDefault().post(new JZNotification("reportDataSaveDone", reportInstanceId, getMessageUUID()));
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    // Here the message is the exception's toString, which includes the exception
                    // class name, unlike the other handlers that use getMessage.
                    actionErrorMessage = String.valueOf(e);
                    block.doneBlock();
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    block.doneBlock();
                }
            }
        }));
    }

    /**
     * Unlike reloadDataWithFinishedBlock, this rebuilds queryString from the columns first, so new
     * filter values take effect.
     */
    public void startFilterWithFinishedBlock(final ReportDataProcesseorDoneBlock doneBlock) {
        reportDataCount = 0;
        actionSuccess = true;
        // 先生成queryString
        packageReportQueryString();
        // 单纯筛选报表数据
        doReportQueryWithFinishBlock(doneBlock);
    }

    /**
     * An empty condition list serializes as "[]", which is two characters. Any real condition
     * makes the string longer, so three or more means there is something to save.
     */
    public boolean checkCanSave() {
        packageReportQueryString();
        return queryString.length() >= 3;
    }

    /**
     * If the same query string was saved before, that entry is deleted first and the method calls
     * itself again. By then the key has been removed, so the second pass goes straight to
     * realSaveReportDataWithTitle. The delete callback also fires on failure, so the save still
     * proceeds.
     */
    public void saveReportDataWithTitle(final String title, final ReportDataProcesseorDoneBlock block) {
        if (saveHistoryDic.containsKey(queryString)) {
            JZReportListCellModel cellModel = (JZReportListCellModel) saveHistoryDic.get(queryString);
            deleteFilterHistoryDatasWithIds(cellModel.getId(), new ReportDataProcesseorDoneBlock() {
                @Override
                public void doneBlock() {
                    saveHistoryDic.remove(queryString);
                    saveReportDataWithTitle(title, block);
                }
            });
            return;
        }

        realSaveReportDataWithTitle(title, block);
    }

    /**
     * Rebuilds the query-string lookup from the server's history list. When two entries share the
     * same data, the later one wins.
     */
    public void getFilterHistoryListCellModelWithArry(List<JZReportListCellModel> arr) {
        saveHistoryDic.clear();
        for (JZReportListCellModel cellModel : arr) {
            saveHistoryDic.put(cellModel.getData(), cellModel);
        }
    }

    /**
     * Ids are a single "|"-joined string. On success the history list is refetched, and that
     * refetch invokes the caller's block.
     */
    public void deleteFilterHistoryDatasWithIds(String ids, final ReportDataProcesseorDoneBlock block) {
        // 删除指定的历史筛选数据
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DeleteReportInstance);
        params.put(JZNetContacts.KEY_Ids, ids);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                getFilterHistoryListDataWithFinishedBlock(block);
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    actionErrorMessage = e.getMessage();
                    block.doneBlock();
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    block.doneBlock();
                }
            }
        }));
    }

    /**
     * Joins every history id with "|"; for example, ids a, b and c become "a|b|c". historyListData
     * is filled by getFilterHistoryListDataWithFinishedBlock, so that call must have completed
     * first.
     */
    public void clearFilterHistoryDataWithFinishedBlock(final ReportDataProcesseorDoneBlock doneBlock) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < historyListData.size(); i++) {
            JZReportListCellModel cellModel = historyListData.get(i);
            sb.append(cellModel.getId());
            if (i < historyListData.size() - 1) {
                sb.append("|");
            }
        }
        deleteFilterHistoryDatasWithIds(sb.toString(), doneBlock);
    }

    /**
     * Last history list received from the server, newest first by CreateTime.
     */
    private List<JZReportListCellModel> historyListData;

    /**
     * Besides the history rows, the response carries the role permissions for the report. This
     * call stores them and announces them through getRoleActionModelComplete.
     */
    public void getFilterHistoryListDataWithFinishedBlock(final ReportDataProcesseorDoneBlock block) {
        // 获取历史筛选数据
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListReportData);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        params.put(JZNetContacts.KEY_QueryKey, "");
        // Sorted by creation time in the DOWN direction, so index 0 of the stored list is the
        // first row the server returns.
        params.put(JZNetContacts.KEY_Sort, "CreateTime");
        params.put(JZNetContacts.KEY_Dir, JZNetContacts.DOWN);

        Type type = new TypeToken<JZNetDataModel<List<JZReportListCellModel>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel listModel = (JZNetDataModel) responseObject;

                //解析roleAction字段
                RoleAction roleAction = listModel.getRoleAction();

                //将roleAction字段的数据，解析到类JZRoleActionModel中，并赋值给JZReportDataProcessor对象的RoleAction实例
                JZRoleActionModel m = new JZRoleActionModel(roleAction);
                JZReportDataProcessor.this.setRoleAction(m);
                EventBus.getDefault().post(new JZNotification("getRoleActionModelComplete", null, getMessageUUID()));

                List<JZReportListCellModel> arr = (List<JZReportListCellModel>) listModel.getData();
                // The lookup map is rebuilt before historyListData is replaced, so both reflect
                // the same response when the block runs.
                getFilterHistoryListCellModelWithArry(arr);
                historyListData = arr;
                if (block != null) {
                    block.doneBlock();
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    actionErrorMessage = e.getMessage();
                    block.doneBlock();
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    block.doneBlock();
                }
            }
        }));
    }

    /**
     * Resets isFocused before asking the server. Plain reports use TplType 3; a graph id adds
     * GraphId and puts TplType 4 after the 3 set above.
     */
    public void checkIsFocusWithGraphId(final String graphId, final ReportDataProcesseorDoneBlock block) {
        // 询问当前报表数据是否焦点
        isFocused = false;
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_CheckIsFocus);
        params.put(JZNetContacts.KEY_TplType, 3);
        params.put(JZNetContacts.KEY_TplId, reportTplId);
        if (JZCommonUtil.checkNotNull(reportInstanceId)) {
            params.put(JZNetContacts.KEY_InstanceId, reportInstanceId);
        }
        if (JZCommonUtil.checkNotNull(graphId)) {
            params.put(JZNetContacts.KEY_GraphId, graphId);
            params.put(JZNetContacts.KEY_TplType, 4);
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                // The result is stored only when a block was passed. A null block means isFocused
                // stays false and focusedDic is not updated.
                if (block != null) {
                    JZNetDataModel listModel = (JZNetDataModel) responseObject;
                    isFocused = Boolean.parseBoolean(String.valueOf(listModel.getData()));
                    focusedDic.put(String.format("%s%s", reportInstanceId, graphId), listModel.getData());
                    block.doneBlock();
                }
            }

            // Failures are only logged and the block is never called, so callers waiting on it do
            // not continue.
            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Checks first, and if the report is already focused it just reports back. Otherwise it saves
     * the current filter when there is one, so the focus attaches to the reportInstanceId that the
     * save produces, and then adds the focus.
     */
    public void addPositionFocusWithGraphId(final String graphId, final ReportDataProcesseorDoneBlock block) {
        checkIsFocusWithGraphId(graphId, new ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (isFocused) {
                    if (block != null) {
                        block.doneBlock();
                    }
                    return;
                }

                // The save titles the new instance with defaultTitle, which checkCanSave just
                // rebuilt through packageReportQueryString.
                if (checkCanSave()) {
                    saveReportDataWithTitle(getDefaultTitle(), new ReportDataProcesseorDoneBlock() {
                        @Override
                        public void doneBlock() {
                            addPositionFocus(graphId, block);
                        }
                    });
                    return;
                }

                addPositionFocus(graphId, block);
            }
        });
    }

    /**
     * Sends the same TplType, TplId, InstanceId and GraphId parameters as the focus check, so both
     * address the same focus entry.
     */
    private void addPositionFocus(final String graphId, final ReportDataProcesseorDoneBlock block) {
        // 添加报表数据焦点
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_AddPositionFocus);
        params.put(JZNetContacts.KEY_TplType, 3);
        params.put(JZNetContacts.KEY_TplId, reportTplId);
        if (JZCommonUtil.checkNotNull(reportInstanceId)) {
            params.put(JZNetContacts.KEY_InstanceId, reportInstanceId);
        }
        if (JZCommonUtil.checkNotNull(graphId)) {
            params.put(JZNetContacts.KEY_GraphId, graphId);
            params.put(JZNetContacts.KEY_TplType, 4);
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                if (block != null) {
                    JZNetDataModel listModel = (JZNetDataModel) responseObject;
                    isFocused = Boolean.parseBoolean(String.valueOf(listModel.getData()));
                    focusedDic.put(String.format("%s%s", reportInstanceId, graphId), listModel.getData());
                    block.doneBlock();
                    // The change notice is posted after the caller's block, and only when a block
                    // was given.
                    EventBus.getDefault().post(new JZNotification("positionFocusChange", null, getMessageUUID()));
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Cancels only when the server says a focus exists. When none exists it sends no request and
     * just records false locally.
     */
    public void removePositionFocusWithGraphId(final String graphId, final ReportDataProcesseorDoneBlock block) {
        checkIsFocusWithGraphId(graphId, new ReportDataProcesseorDoneBlock() {
            @Override
            public void doneBlock() {
                if (isFocused) {
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_CancelPositionFocus);
                    params.put(JZNetContacts.KEY_TplType, 3);
                    params.put(JZNetContacts.KEY_TplId, reportTplId);
                    if (JZCommonUtil.checkNotNull(reportInstanceId)) {
                        params.put(JZNetContacts.KEY_InstanceId, reportInstanceId);
                    }

                    if (JZCommonUtil.checkNotNull(graphId)) {
                        params.put(JZNetContacts.KEY_GraphId, graphId);
                        params.put(JZNetContacts.KEY_TplType, 4);
                    }

                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObject, String jsonResult) {
                            if (block != null) {
                                JZNetDataModel listModel = (JZNetDataModel) responseObject;
                                isFocused = Boolean.parseBoolean(String.valueOf(listModel.getData()));
                                // Stores false regardless of what the cancel response contains,
                                // while isFocused takes the parsed response value.
                                focusedDic.put(String.format("%s%s", reportInstanceId, graphId), false);
                                block.doneBlock();
                                EventBus.getDefault().post(new JZNotification("positionFocusChange", null, getMessageUUID()));
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception e) {
                            JZLogUtils.e(e);
                        }

                        @Override
                        public void networkErrorBlock(Exception e) {
                            JZLogUtils.e(e);
                        }
                    }));
                    return;
                }

                if (block != null) {
                    String key = String.format("%s%s", reportInstanceId, graphId);
                    getFocusedDic().put(key, false);
                    block.doneBlock();
                }
            }
        });
    }

    /**
     * The count arrives as a Gson number, which is a Double, and intValue truncates it; for
     * example, 3.0 becomes 3.
     */
    public void getReportTempFolderItemsCountWithFinishedBlock(final ReportDataProcesseorDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportTempFolderItemsCount);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel listModel = (JZNetDataModel) responseObject;
                Double d = (Double) listModel.getData();
                tempFolderCount = d.intValue();
                if (block != null) {
                    block.doneBlock();
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Replaces tempFolderData with the server's list on success. Errors leave the previous list
     * and do not call the block.
     */
    public void getReportTempFolderItemsWithFinishedBlock(final ReportDataProcesseorDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportTempFolderItems);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);

        Type type = new TypeToken<JZNetDataModel<ArrayList<JZReportLineModel>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel listModel = (JZNetDataModel) responseObject;
                tempFolderData = (ArrayList<JZReportLineModel>) listModel.getData();
                if (block != null) {
                    block.doneBlock();
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Builds a header-to-value map from the row's fields. A header whose value fails checkNotNull
     * is sent as an empty string, and the row's dataObjs go along under the "dataObjs" key.
     */
    public void addReportTempFolderItemWithData(final JZReportLineModel reportLineModel, final ReportDataProcesseorDoneBlock block) {
        Gson gson = JZCommonUtil.getGson();
        Map<String, Object> map = new HashMap<>();
        ArrayList<JZReportFieldModel> array = (ArrayList<JZReportFieldModel>) (ArrayList) reportLineModel.getReportFields();
        for (JZReportFieldModel fieldModel : array) {
            map.put(fieldModel.getHeader(), "");
            if (JZCommonUtil.checkNotNull(fieldModel.getValue())) {
                map.put(fieldModel.getHeader(), fieldModel.getValue());
            }
        }
        //把报表对应的实体对象也放到这里
        map.put("dataObjs", reportLineModel.getDataObjs());

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_AddReportTempFolderItem);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        params.put(JZNetContacts.KEY_Data, gson.toJson(map));

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel listModel = (JZNetDataModel) responseObject;
                // The server returns the new item's id, which is stored on the row. Clear and
                // delete remove that id from rows again.
                reportLineModel.setId((String) listModel.getData());
                // The folder count is taken from the response total, not counted locally.
                tempFolderCount = listModel.getTotal();

                EventBus.getDefault().post(new JZNotification("reportTempFolderChange", "add", getMessageUUID()));
                if (block != null) {
                    block.doneBlock();
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Sends the row's id as the id list. On success it clears that id on the first matching row in
     * reportDataArray and on the passed model, then updates the count from the response total.
     */
    public void deleteReportTempFolderItemsWithData(final JZReportLineModel reportLineModel, final ReportDataProcesseorDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DeleteReportTempFolderItems);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        params.put(JZNetContacts.KEY_Ids, reportLineModel.getId());

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel listModel = (JZNetDataModel) responseObject;

                // The id is read before it is cleared below, because the matching loop needs it.
                String reportLineModelId = reportLineModel.getId();
                if (reportDataArray != null && reportLineModelId != null) {
                    for (JZReportLineModel model : reportDataArray) {
                        if (reportLineModelId.equals(model.getId())) {
                            model.setId(null);
                            break;
                        }
                    }
                }

                reportLineModel.setId(null);
                tempFolderCount = listModel.getTotal();
                EventBus.getDefault().post(new JZNotification("reportTempFolderChange", "remove", getMessageUUID()));
                if (block != null) {
                    block.doneBlock();
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    public void clearReportTempFolderItemsWithFinishedBlock(final ReportDataProcesseorDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_ClearReportTempFolderItems);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                // Clears the id on every loaded row so none of them still carries a temp-folder
                // item id.
                tempFolderCount = 0;
                if (reportDataArray != null) {
                    for (JZReportLineModel model : reportDataArray) {
                        model.setId(null);
                    }
                }
                if (block != null) {
                    block.doneBlock();
                }
                // The cleared notice is posted after the caller's block has run.
                EventBus.getDefault().post(new JZNotification("reportTempFolderCleared", null, getMessageUUID()));
            }

            @Override
            public void requestErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
            }
        }));
    }

    /**
     * Sends the current queryString as it stands, without rebuilding it, starting at
     * reportDataCount. Callers that need fresh filter values call packageReportQueryString first,
     * as startFilterWithFinishedBlock does.
     */
    public void doReportQueryWithFinishBlock(final ReportDataProcesseorDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DoReportQueryV2);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        params.put(JZNetContacts.KEY_QueryString, queryString);
        // With a page size of 20, after the first page reportDataCount is 20, so an append asks
        // the server for rows starting at 20.
        params.put(JZNetContacts.KEY_Start, reportDataCount);
        params.put(JZNetContacts.KEY_Limit, limit);
        if (JZCommonUtil.checkNotNull(currentSort)) {
            params.put(JZNetContacts.KEY_Sort, currentSort);
        }
        if (JZCommonUtil.checkNotNull(currentDir)) {
            params.put(JZNetContacts.KEY_Dir, currentDir);
        }
        if (!TextUtils.isEmpty(currentGroupField)) {
            params.put(JZNetContacts.KEY_GroupBy, currentGroupField);
            if (!TextUtils.isEmpty(reportTplModel.getDefaultGroupByDir())) {
                params.put(JZNetContacts.KEY_GroupDir, reportTplModel.getDefaultGroupByDir());
            }
        }

        Type type = new TypeToken<JZNetDataModel<List<Map>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel dataModel = (JZNetDataModel) responseObject;
                setReportInstanceId(null);
                reportData = jsonResult.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replace("'", "@#@");
                Map me = new HashMap();
                if (dataModel.getExtendData().size() > 0) {
                    me = (Map) dataModel.getExtendData().get(0);
                }
                for (JZReportColumnCellModel model : (ArrayList<JZReportColumnCellModel>) (ArrayList) summaryReportColumns) {
                    model.setSummaryResult(me.get(model.getFieldMap()));
                }
                totalReportDataCount = dataModel.getTotal();

                // The same binding pipeline as the paged variant. Here the result updates the
                // shared row list before the block runs.
                packageReportDataObservable((List) dataModel.getData()).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<JZReportLineModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Binding errors mark failure and run the bracket parsing only when a
                        // block was passed; with no block they are only logged.
                        JZLogUtils.e(getClass().getSimpleName(), e);
                        if (block != null) {
                            actionSuccess = false;
                            actionErrorMessage = e.getMessage();
                            if (actionErrorMessage != null && actionErrorMessage.contains("请输入查询条件")) {
                                Pattern p = Pattern.compile("\\[(.*?)\\]");
                                Matcher m = p.matcher(actionErrorMessage);
                                while (m.find()) {
                                    String result = m.group();
                                    for (Object object : getReportQueryColumns()) {
                                        if (object instanceof JZReportQueryModel) {
                                            JZReportQueryModel queryModel = (JZReportQueryModel) object;
                                            if (("[" + queryModel.getHeader() + "]").equals(result)) {
                                                queryModel.setNullabel(false);
                                            }
                                        }
                                    }
                                }
                            }
                            block.doneBlock();
                        }
                    }

                    @Override
                    public void onNext(ArrayList<JZReportLineModel> data) {
                        // A zero count means a fresh query. The old lines are unregistered from
                        // the EventBus before they are dropped, then replaced; for example, 20 new
                        // rows set the count to 20.
                        if (reportDataCount == 0) {
                            for (JZReportLineModel line : reportDataArray) {
                                EventBus.getDefault().unregister(line);
                            }
                            reportDataArray.clear();
                            reportDataArray.addAll(data);
                            reportDataCount = reportDataArray.size();
                        } else {
                            // An append adds the page size returned; for example, 20 loaded plus
                            // 15 new gives a count of 35.
                            reportDataArray.addAll(data);
                            reportDataCount += data.size();
                        }
                        if (block != null) {
                            block.doneBlock();
                        }
                    }
                });
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // Same failure handling as the paged variant, but it runs only when a block is
                // present.
                if (block != null) {
                    actionSuccess = false;
                    actionErrorMessage = e.getMessage();
                    if (actionErrorMessage != null && actionErrorMessage.contains("请输入查询条件")) {
                        Pattern p = Pattern.compile("\\[(.*?)\\]");
                        Matcher m = p.matcher(actionErrorMessage);
                        while (m.find()) {
                            String result = m.group();
                            for (Object object : getReportQueryColumns()) {
                                if (object instanceof JZReportQueryModel) {
                                    JZReportQueryModel queryModel = (JZReportQueryModel) object;
                                    if (("[" + queryModel.getHeader() + "]").equals(result)) {
                                        queryModel.setNullabel(false);
                                    }
                                }
                            }
                        }
                    }
                    block.doneBlock();
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                if (block != null) {
                    actionSuccess = false;
                    block.doneBlock();
                }
            }
        }));
    }

    /**
     * Percent-encodes the Chinese characters in each condition's DestValue. Empty input becomes
     * "[]", and input that fails to parse as a JSON array is returned unchanged.
     */
    private String encodeQueryStringDestValue(String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            queryString = "[]";
        } else {
            JSONArray j = null;
            try {
                j = new JSONArray(queryString);
                int n = j.length();
                for (int i = 0; i < n; i++) {
                    JSONObject o = j.getJSONObject(i);
                    if (o.has("DestValue")) {
                        o.put("DestValue", urlEncodeChinese(o.getString("DestValue")));
                    }
                }
                queryString = j.toString();
            } catch (JSONException e) {
                JZLogUtils.e(TAG, "", e);
            }
        }
        return queryString;
    }

    /**
     * Turns each query column into a JZReportQueryCondition, falling back to the column's default
     * value when the user left it blank. Only non-empty conditions are serialized into queryString
     * and described in defaultTitle.
     */
    public void packageReportQueryString() {
        Gson gson = JZCommonUtil.getGson();

        ArrayList<JZReportQueryCondition> arrayList = new ArrayList<>();

        StringBuilder titleString = new StringBuilder();// 格式: [条件1] [条件2] ...

        for (JZReportQueryModel queryModel : reportQueryColumns) {
            // operatorName is used as the operator code when present. Otherwise operator is
            // translated through operatorsMap, and when both are empty the condition uses "=".
            String operatorName = queryModel.getOperatorName();
            String operator = queryModel.getDefaultOperator();
            String startValue = queryModel.getStartValue();
            String endValue = queryModel.getEndValue();
            String destValue = queryModel.getDestValue();
            JZReportQueryCondition queryCondition = new JZReportQueryCondition();

            queryCondition.setId(queryModel.getId());
            if (TextUtils.isEmpty(operatorName)) {
                if (TextUtils.isEmpty(operator)) {
                    queryCondition.setOperator("=");
                } else {
                    queryCondition.setOperator(operatorsMap.get(operator));
                }
            } else {
                queryCondition.setOperator(operatorName);
            }
            String op = queryCondition.getOperator();

            // Data type 2 handles operators separately. Plain comparisons send startValue, range
            // sends start and end, the date presets and the empty and not-empty operators send no
            // value, and Last or Latest send a destValue.
            if (queryModel.getDataType() == 2) {
                if (!op.equals("=") && !op.equals("<>") && !op.equals(">") && !op.equals("<") && !op.equals(">=") && !op.equals("<=")) {
                    if (op.equals("range")) {
                        if (TextUtils.isEmpty(startValue) && TextUtils.isEmpty(endValue)) {
                            queryCondition.setStartValue(queryModel.getDefaultValue());
                        } else {
                            queryCondition.setStartValue(startValue);
                            queryCondition.setEndValue(endValue);
                        }
                    } else if (op.equals("empty") || op.equals("notempty")
                            || op.equals("ThisYear") || op.equals("ThisQuarter") || op.equals("ThisMonth") || op.equals("ThisWeek")
                            || op.equals("Today")
                            || op.equals("LastYear") || op.equals("LastQuarter") || op.equals("LastMonth") || op.equals("LastWeek")
                            || op.equals("Yesterday")) {

                    } else if (op.equals("Last") || op.equals("Latest")) {
                        if (!TextUtils.isEmpty(startValue)) {
                            // Last and Latest join start and end in that order into one destValue;
                            // for example, start "A" and end "B" give "AB".
                            queryCondition.setDestValue(startValue + endValue);
                        } else {
                            if (TextUtils.isEmpty(destValue)) {
                                queryCondition.setDestValue(queryModel.getDefaultValue());
                            } else {
                                queryCondition.setDestValue(destValue);
                            }

                        }
                    }
                } else {
                    // For comparison operators the value travels as startValue, not destValue, on
                    // this data type.
                    if (TextUtils.isEmpty(startValue)) {
                        queryCondition.setStartValue(queryModel.getDefaultValue());
                    } else {
                        queryCondition.setStartValue(startValue);
                    }
                }
            } else {
                // Other data types send start and end for range and destValue for everything else.
                // Blank inputs take the column's default value.
                if (op.equals("range")) {
                    if (TextUtils.isEmpty(startValue) && TextUtils.isEmpty(endValue)) {
                        queryCondition.setStartValue(queryModel.getDefaultValue());
                    } else {
                        queryCondition.setStartValue(startValue);
                        queryCondition.setEndValue(endValue);
                    }
                } else {
                    if (TextUtils.isEmpty(destValue)) {
                        queryCondition.setDestValue(queryModel.getDefaultValue());
                    } else {
                        queryCondition.setDestValue(destValue);
                    }
                }
            }

            // The isEmpty check decides whether the condition is kept. Conditions it rejects
            // appear neither in the query nor in the title.
            if (!queryCondition.isEmpty()) {
                arrayList.add(queryCondition);
                String op0 = queryCondition.getOperator();
                String value0 = queryCondition.getStartValue() == null ? "" : queryCondition.getStartValue().toString();
                String value1 = queryCondition.getEndValue() == null ? "" : queryCondition.getEndValue().toString();
                String d = queryCondition.getDestValue() == null ? "" : queryCondition.getDestValue().toString();
                String value = "";

                // Range and Last/Latest fragments come from formatted string resources. Empty and
                // not-empty show the header and the label. The rest join header, label and value
                // with no spaces, preferring the start value over the dest value.
                if (op0.equals("range")) {
                    value = BaseApplication.getContextObject().getString(R.string.objBetween, queryModel.getInternationalHeader(), value0, value1);
                } else if (op0.equals("Last") || op0.equals("Latest")) {
                    value = BaseApplication.getContextObject().getString(R.string.objContainsObj, queryModel.getInternationalHeader(), d);
                } else if (op0.equals("empty") || op0.equals("notempty")) {
                    value = queryModel.getInternationalHeader() + operatorsMap.get(op0);
                } else {
                    if (TextUtils.isEmpty(value0)) {
                        value = queryModel.getInternationalHeader() + operatorsMap.get(op0) + d;
                    } else {
                        value = queryModel.getInternationalHeader() + operatorsMap.get(op0) + value0;
                    }
                }

                // Each fragment is wrapped as "[...] " so the fragments read as a space-separated
                // list of bracketed conditions.
                value = "[" + value + "] ";
                titleString.append(value);
            }
        }

        defaultTitle = titleString.toString();
        // The cut is by characters, so a 70-character title keeps its first 50 and can end in the
        // middle of a bracket.
        if (titleString.length() > 50) {
            defaultTitle = titleString.substring(0, 50);
        }
        String queryString = gson.toJson(arrayList);
        // Compared with the previous string. On the first build the previous one is usually null,
        // so isModify becomes true.
        if (!queryString.equals(getQueryString())) {
            this.isModify = true;
        }
        this.queryString = queryString;
    }

    /**
     * Each character in the common CJK range is replaced by its UTF-8 percent encoding, three %XX
     * groups per character, and spaces then become %20. Other characters are left as they are.
     */
    private static String urlEncodeChinese(String str) {
        try {
            Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
            Matcher m = p.matcher(str);
            while (m.find()) {
                String tmp = m.group();
                // replaceAll swaps every occurrence at once, so a repeated character found again
                // later has already been replaced and the call does nothing.
                str = str.replaceAll(tmp, URLEncoder.encode(tmp, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            JZLogUtils.e("ReportDataPocessor", "", e);
            return str;
        }

        return str.replace(" ", "%20");
    }

    /**
     * 报表模板数据获取
     *
     * @param block
     */
    private void getReportTplDataWithFinishBlock(final ReportDataProcesseorDoneBlock block) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetReportTemplate);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        Type type = new TypeToken<JZNetDataModel<JZReportTplModel>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel resultModel = (JZNetDataModel) responseObject;
                // The raw template JSON is kept in the same escaped form as reportData.
                reportTplData = jsonResult.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("'", "@#@");
                reportTplModel = (JZReportTplModel) resultModel.getData();
                // The template's own id replaces the requested one when present, so later requests
                // use the id the server returned.
                if (reportTplModel != null && !TextUtils.isEmpty(reportTplModel.getId())) {
                    reportTplId = reportTplModel.getId();
                }
                // objectToAdd and the custom buttons config are JSON strings inside the template.
                // Malformed JSON is printed and skipped, leaving those models unset.
                if (!TextUtils.isEmpty(reportTplModel.getObjectToAdd())) {
                    try {
                        JZReportTplModel.ObjectToAddModel objectToAddModel = JZCommonUtil.getGson().fromJson(reportTplModel.getObjectToAdd(), JZReportTplModel.ObjectToAddModel.class);
                        reportTplModel.setObjectToAddModel(objectToAddModel);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
                //按表头配置设置列标题
                packageReportColumnHeaders();
                if (!TextUtils.isEmpty(reportTplModel.getCustomButtonsConfig())) {
                    try {
                        CustomButtons customButtons = JZCommonUtil.getGson().fromJson(reportTplModel.getCustomButtonsConfig(), CustomButtons.class);
                        reportTplModel.setCustomButtons(customButtons);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

                if (reportTplModel != null && reportTplModel.getBatchProcessorConfiguration() != null) {
                    // The configuration is written back as its toString text.
                    reportTplModel.setBatchProcessorConfiguration(reportTplModel.getBatchProcessorConfiguration().toString());
                }
                List<JZReportColumnCellModel> columns = reportTplModel.getColumns();
                for (JZReportColumnCellModel model : columns) {
                    model.init(); //设置 JZReportColumnCellModel 中一些成员变量
                }
                reportTplModel.setColumns(columns);

                currentSort = reportTplModel.getSortField(); // 字段
                currentDir = reportTplModel.getSortDirection();// 方向
                currentGroupField = reportTplModel.getDefaultGroupField(); //分组字段

                // 准备报表列和查询条件列
                // 此处确保必须在packageReportQueryString和setQueryCondition之前调用
                prepareReportColumnsWithData(reportTplModel.getColumns());
                prepareReportQueryColumnsWithData(reportTplModel.getQueryColumns());
                // A queryString set before the template arrived could not be applied, because
                // setQueryString returns early while reportQueryColumns is empty. Applying it here
                // restores those values onto the freshly prepared columns.
                setQueryConditionInner(queryString);
                packageReportQueryString();
                // History is fetched without a block, so the query below does not wait for it. Its
                // response still fills roleAction and the history list.
                getFilterHistoryListDataWithFinishedBlock(null);
                doReportQueryWithFinishBlock(block);
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // A request error is not logged here, unlike a network error.
                if (block != null) {
                    actionSuccess = false;
                    actionErrorMessage = e.getMessage();
                    block.doneBlock();
                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    block.doneBlock();
                }
            }
        }));
    }

    /**
     * 根据模板的表头配置设置列标题，多级表头用"_"连接
     */
    private void packageReportColumnHeaders() {
        if (reportTplModel == null) {
            return;
        }
        List<HeaderConfig> headerConfigList = reportTplModel.getHeaderConfigList();
        if (headerConfigList == null || headerConfigList.isEmpty()) {
            return;
        }
        Map<Object, JZReportColumnCellModel> columnMap = new HashMap<>();
        for (JZReportColumnCellModel column : reportTplModel.getColumns()) {
            columnMap.put(column.getId(), column);
        }
        for (HeaderConfig headerConfig : headerConfigList) {
            if (headerConfig.getChildren() != null && headerConfig.getChildren().size() > 0) {
                for (HeaderConfig child : headerConfig.getChildren()) {
                    JZReportColumnCellModel column = columnMap.get(child.getColumnId());
                    if (column != null) {
                        column.setHeader(headerConfig.getText() + "_" + child.getText());
                    }
                }
                continue;
            }
            JZReportColumnCellModel column = columnMap.get(headerConfig.getColumnId());
            if (column != null) {
                column.setHeader(headerConfig.getText());
            }
        }
    }

    /**
     * Works on a new thread. It reads the cached template from disk and asks the server for a
     * newer one, sending the cached version or -1 when there is none. The cache is used when the
     * server returns nothing or when there is no network.
     */
    public void getFormTemplateWithDoneBlock(final String formTplId, final DataGetDoneBlock getDoneBlock) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String formTemplateFilePath = JZFilesManager.getPathForDocuments(formTplId, JZFilesManager.getInstanse().FormTemplateDir);
                JZFormTemplateModel formTemplateModel = null;
                try {
                    formTemplateModel = (JZFormTemplateModel) JZFilesManager.getInstanse().readObject(formTemplateFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Version -1 is sent when no cached template could be read.
                int version = -1;

                if (formTemplateModel != null) {
                    version = formTemplateModel.getVersion();
                }

                final JZFormTemplateModel localTemplateModel = formTemplateModel;
                if (JZInternetConnecter.isNetworkConnected(BaseApplication.getContextObject())) {
                    RequestParams params = new RequestParams();
                    params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetFormTemplate);
                    params.put(JZNetContacts.KEY_FormTplId, formTplId);
                    params.put(JZNetContacts.KEY_Version, version + "");
                    Type type = new TypeToken<JZNetDataModel<JZFormTemplateModel>>() {
                    }.getType();
                    JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void successBlock(Object responseObject, String jsonResult) {
                            JZNetDataModel resultModel = (JZNetDataModel) responseObject;
                            JZFormTemplateModel formTemplate;
                            if (resultModel.getData() != null) {
                                formTemplate = (JZFormTemplateModel) resultModel.getData();
                                // A downloaded template is written to the cache only when the
                                // current user has remember-me on.
                                if (JZNetContacts.getCurrentUser().isRememberMe()) {
                                    JZFilesManager.getInstanse().writeToFile(formTemplateFilePath, formTemplate);
                                }
                            } else {
                                formTemplate = localTemplateModel;
                            }

                            // Kept on the processor so getMainFormTemplateModel returns the form
                            // template last resolved by this method.
                            mainFormTemplateModel = formTemplate;

                            if (getDoneBlock != null) {
                                JZRoleActionModel roleActionModel = new JZRoleActionModel();
                                roleActionModel.setAction(formTemplate.getAction());
                                // Boolean.parseBoolean yields true only for "true" in any letter
                                // case, so a null or any other text becomes false.
                                roleActionModel.setC(Boolean.parseBoolean(formTemplate.getC()));
                                roleActionModel.setR(Boolean.parseBoolean(formTemplate.getR()));
                                roleActionModel.setControl(Boolean.parseBoolean(formTemplate.getControl()));
                                roleActionModel.setSU(Boolean.parseBoolean(formTemplate.getSU()));
                                roleActionModel.setVeto(Boolean.parseBoolean(formTemplate.getVeto()));
                                getDoneBlock.doneBlock(true, roleActionModel, formTemplate.getName());
                            }
                        }

                        @Override
                        public void requestErrorBlock(Exception e) {
                            JZLogUtils.e(TAG, e);
                            if (getDoneBlock != null) {
                                actionErrorMessage = e.getMessage();
                                getDoneBlock.doneBlock(false, null, null);
                            }
                        }

                        @Override
                        public void networkErrorBlock(Exception e) {
                            JZLogUtils.e(TAG, e);
                            if (getDoneBlock != null) {
                                actionErrorMessage = e.getMessage();
                                getDoneBlock.doneBlock(false, null, null);
                            }
                        }
                    }));
                } else {
                    // Offline with no cached template reports failure. Offline with a cache builds
                    // the permissions from the cached copy.
                    if (getDoneBlock != null && formTemplateModel == null) {
                        getDoneBlock.doneBlock(false, null, null);
                    } else if (getDoneBlock != null) {
                        JZRoleActionModel roleActionModel = new JZRoleActionModel();
                        roleActionModel.setAction(formTemplateModel.getAction());
                        roleActionModel.setC(Boolean.parseBoolean(formTemplateModel.getC()));
                        roleActionModel.setR(Boolean.parseBoolean(formTemplateModel.getR()));
                        roleActionModel.setControl(Boolean.parseBoolean(formTemplateModel.getControl()));
                        roleActionModel.setSU(Boolean.parseBoolean(formTemplateModel.getSU()));
                        roleActionModel.setVeto(Boolean.parseBoolean(formTemplateModel.getVeto()));
                        getDoneBlock.doneBlock(true, roleActionModel, formTemplateModel.getName());
                    }
                }
            }
        }).start();
    }

    /**
     * Sorts the query columns so popular ones come first. It fills each column's values and
     * operator from the saved queryString, matched by Id, and then applies overrides from
     * queryStringWithColumnName, matched by header. The result is appended to reportQueryColumns.
     */
    private void prepareReportQueryColumnsWithData(List<JZReportQueryModel> queryColumns) {
        List<JZReportQueryModel> keyColumns = new ArrayList<>();
        List<JZReportQueryModel> qnColumns = new ArrayList<>();
        Map<Object, Map> customDefineQueryString = new HashMap<>();
        // Length above 2 means the JSON array holds at least one condition; "[]" is skipped.
        if (queryString != null && queryString.length() > 2) {
            // 自定义的查询条件
            Gson gson = JZCommonUtil.getGson();
            Type type = new TypeToken<List<Map>>(){}.getType();
            List<Map> customQueryString = gson.fromJson(queryString, type);
            for (Map object : customQueryString) {
                customDefineQueryString.put(object.get("Id"), object);
            }
        }

        for (JZReportQueryModel queryModel : queryColumns) {
            if (queryModel.isIsPopular()) {
                keyColumns.add(queryModel);
            } else {
                qnColumns.add(queryModel);
            }

            // When the helper returns nothing for the template operator, operator becomes its
            // operatorsMap translation and operatorName keeps the original. Otherwise the original
            // stays as operator and the helper's result becomes operatorName.
            String operator = queryModel.getOperator();
            if (!TextUtils.isEmpty(operator)) {
                if (TextUtils.isEmpty(JZCommonUtil.getReportOperatorByOperatorName(operator))) {
                    queryModel.setOperator(operatorsMap.get(operator));
                    queryModel.setOperatorName(operator);
                } else {
                    queryModel.setOperator(operator);
                    queryModel.setOperatorName(operatorsMap.get(operator));
                }
            }
            // Values missing from the saved condition are set to empty strings, so later emptiness
            // checks treat them as blank and use the defaults.
            Map queryData = customDefineQueryString.get(queryModel.getId());
            if (queryData != null && JZCommonUtil.checkNotNull(queryData.get("DestValue"))) {
                queryModel.setDestValue((String) queryData.get("DestValue"));
            } else {
                queryModel.setDestValue("");
            }
            if (queryData != null && JZCommonUtil.checkNotNull(queryData.get("StartValue"))) {
                queryModel.setStartValue((String) queryData.get("StartValue"));
            } else {
                queryModel.setStartValue("");
            }
            if (queryData != null && JZCommonUtil.checkNotNull(queryData.get("EndValue"))) {
                queryModel.setEndValue((String) queryData.get("EndValue"));
            } else {
                queryModel.setEndValue("");
            }
            // Without a saved Operator both fields are cleared, including the template operator
            // set above. packageReportQueryString then builds that condition with "=".
            if (queryData != null && JZCommonUtil.checkNotNull(queryData.get("Operator"))) {
                String op = (String) queryData.get("Operator");
                String opName = JZCommonUtil.getReportOperatorByOperatorName(op);
                if (TextUtils.isEmpty(opName)) {
                    queryModel.setOperator(operatorsMap.get(op));
                    queryModel.setOperatorName(op);
                } else {
                    queryModel.setOperator(op);
                    queryModel.setOperatorName(opName);
                }

            } else {
                queryModel.setOperator("");
                queryModel.setOperatorName("");
            }

            // Overrides are matched by column header against ReportColumn. The first match wins
            // and sets only the operator and DestValue.
            if (queryStringWithColumnName != null) {
                for (Map dic : queryStringWithColumnName) {
                    if (queryModel.getHeader().equals(dic.get("ReportColumn"))) {
                        String op = (String) dic.get("Operator");
                        String opName = JZCommonUtil.getReportOperatorByOperatorName(op);
                        if (TextUtils.isEmpty(opName)) {
                            queryModel.setOperator(operatorsMap.get(op));
                            queryModel.setOperatorName(op);
                        } else {
                            queryModel.setOperator(op);
                            queryModel.setOperatorName(opName);
                        }

                        queryModel.setDestValue((String) dic.get("DestValue"));
                        break;
                    }
                }
            }
        }
        // Appended, not replaced, to the list created in the constructor, with popular columns
        // first.
        reportQueryColumns.addAll(keyColumns);
        reportQueryColumns.addAll(qnColumns);
    }

    /**
     * 设置报表数据要显示的列
     *
     * @param columns
     */
    private void prepareReportColumnsWithData(List<JZReportColumnCellModel> columns) {
        columnsDicWithHeader = new HashMap<>();
        if (columns == null) {
            return;
        }
        for (JZReportColumnCellModel model : columns) {
            // A column is skipped only when the hidden value passes checkNotNull and is true.
            if ((JZCommonUtil.checkNotNull(model.isHidden()) && model.isHidden())) {
                continue;
            }

            reportColumns.add(model);
            columnsDicWithHeader.put(model.getHeader(), model);

            if (JZCommonUtil.checkNotNull(model.getSummary())) {
                summaryReportColumns.add(model);
            }
        }
    }

    /**
     * Stores the escaped response in graphData only when the returned list is non-empty; otherwise
     * the previous graph data stays.
     */
    @Deprecated
    public void getGraphDataWithFinishedDoneBlock(final ReportDataProcesseorDoneBlock block) {
        // 获取报表的图表数据
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetGraphData);
        params.put(JZNetContacts.KEY_ReportTplId, reportTplId);
        params.put(JZNetContacts.KEY_QueryString, queryString);

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObject, String jsonResult) {
                JZNetDataModel resultModel = (JZNetDataModel) responseObject;
                ArrayList tmpBox = (ArrayList) resultModel.getData();
                if (tmpBox.size() > 0) {
                    graphData = jsonResult.replaceAll("\\\\", "\\\\\\\\").replaceAll("\"", "\\\\\"").replaceAll("'", "@#@");
                }
                if (block != null) {
                    block.doneBlock();
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                if (block != null) {
                    actionSuccess = false;
                    actionErrorMessage = e.getMessage();
                    block.doneBlock();

                }
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e(e);
                if (block != null) {
                    actionSuccess = false;
                    block.doneBlock();
                }
            }
        }));
    }

    /**
     * Single no-argument callback used by most async methods here. Results are read from the
     * processor's fields after it fires.
     */
    public interface ReportDataProcesseorDoneBlock extends Serializable {
        public void doneBlock();
    }

    /**
     * 把服务器端返回的数据和模板绑定.
     *
     * @param data
     * @return
     */
    @Deprecated
    public ArrayList<JZReportLineModel> packageReportData(List<Map> data) {
        initDynamicColumns();

        ArrayList<JZReportLineModel> ret = new ArrayList<>();
        if (reportTplModel != null){
            for (Map map : data) {
                JZReportLineModel line = new JZReportLineModel(reportTplModel.getColumns(), map, hiddenFields, highlightedFields, getMessageUUID());
                line.setForPick(reportTplModel.isForPick());
                line.setTempFolderName(reportTplModel.getTempFolderText());
                ret.add(line);
            }
        }
        return ret;
    }

    /**
     * With no template it emits an empty list. Otherwise the first step adjusts column visibility
     * for dynamic batch columns, and the second wraps each row map in a JZReportLineModel. Both
     * steps change the shared template columns and run on whatever scheduler the caller subscribes
     * on.
     */
    public Observable<ArrayList<JZReportLineModel>> packageReportDataObservable(final List<Map> data) {
        if(reportTplModel == null){
            return Observable.just(new ArrayList<JZReportLineModel>());
        }
        return Observable.just(reportTplModel)
                .map(new Func1<JZReportTplModel, JZReportTplModel>() {
                    @Override
                    public JZReportTplModel call(JZReportTplModel to) {
                        Integer batchMode = 0;
                        List dynamicColumns = null;
                        Map batchProcessorConfigurationDataMap = to.getBatchProcessorConfigurationDataMap();
                        if (batchProcessorConfigurationDataMap != null) {
                            try {
                                // All three keys must be present, otherwise batchMode stays 0 and
                                // no visibility change happens.
                                if (batchProcessorConfigurationDataMap.containsKey("batchMode")
                                        && batchProcessorConfigurationDataMap.containsKey("listInputCfg")
                                        && batchProcessorConfigurationDataMap.containsKey("DynamicColumns")){

                                    // Parsed through Double because Gson reads JSON numbers as
                                    // doubles; for example, "10.0" becomes 10.
                                    batchMode = Double.valueOf(batchProcessorConfigurationDataMap.get("batchMode").toString()).intValue();
                                    LinkedTreeMap ltreeMap = (LinkedTreeMap) batchProcessorConfigurationDataMap.get("listInputCfg");
                                    if (ltreeMap != null){
                                        dynamicColumns = (List) ltreeMap.get("DynamicColumns");
                                    }
                                }
                            } catch (NumberFormatException e) {
                                JZLogUtils.e(getClass().getSimpleName(), e.getMessage());
                            }
                        }
                        // Only batch modes 10 and 11 hide dynamic columns, and only when the
                        // dynamic list is non-empty.
                        if ((batchMode == 10 || batchMode == 11) && dynamicColumns != null && dynamicColumns.size() > 0) {
                            List<JZReportColumnCellModel>  columns = reportTplModel.getColumns();
                            List<JZReportQueryModel> queryColumns = reportTplModel.getQueryColumns();

                            for (JZReportColumnCellModel column : columns) {
                                for (String name : (List<String>) dynamicColumns) {
                                    // A column whose fieldMap appears in the dynamic list is
                                    // hidden, unless the query column with the same field id has a
                                    // value or uses notempty.
                                    if (column.getFieldMap().equals(name)) {
                                        column.setHidden(true);
                                        if (queryColumns != null) {
                                            for (JZReportQueryModel queryModel : queryColumns) {
                                                if (queryModel.getFieldId().equals(column.getFieldId())) {
                                                    String start = queryModel.getStartValue();
                                                    String end = queryModel.getEndValue();
                                                    String target = queryModel.getDestValue();
                                                    String operatorName = queryModel.getOperatorName();
                                                    if (!TextUtils.isEmpty(target)
                                                            || !TextUtils.isEmpty(start)
                                                            || !TextUtils.isEmpty(end) || "notempty".equals(operatorName)) {
                                                        column.setHidden(false);
                                                    }
                                                    // Only the first query column with the same field id
                                                    // is consulted.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        return to;
                    }
                })
                .map(new Func1<JZReportTplModel, ArrayList<JZReportLineModel>>() {
                    @Override
                    public ArrayList<JZReportLineModel> call(JZReportTplModel to) {
                        ArrayList<JZReportLineModel> ret = new ArrayList<>();
                        // Every row map becomes one line built from the adjusted columns and the
                        // shared hidden and highlighted field maps.
                        for (Map map : data) {
                            JZReportLineModel line = new JZReportLineModel(to.getColumns(), map, hiddenFields, highlightedFields, getMessageUUID());
                            line.setForPick(to.isForPick());
                            line.setTempFolderName(to.getTempFolderText());
                            ret.add(line);
                        }
                        return ret;
                    }
                });
    }

    /**
     * This is the synchronous form of the column-visibility step in packageReportDataObservable,
     * but it requires only a non-null batchMode, not all three keys.
     */
    public void initDynamicColumns() {
        if(reportTplModel == null){
            return;
        }

        Integer batchMode = 0;
        List dynamicColumns = null;
        Map batchProcessorConfigurationDataMap = reportTplModel.getBatchProcessorConfigurationDataMap();
        // A batchMode value is enough to enter here; listInputCfg is cast only when present.
        if (batchProcessorConfigurationDataMap != null && batchProcessorConfigurationDataMap.get("batchMode") != null) {
            try {
                batchMode = Double.valueOf(batchProcessorConfigurationDataMap.get("batchMode").toString()).intValue();
                LinkedTreeMap ltreeMap = (LinkedTreeMap) batchProcessorConfigurationDataMap.get("listInputCfg");
                if (ltreeMap != null){
                    dynamicColumns = (List) ltreeMap.get("DynamicColumns");
                }
            } catch (NumberFormatException e) {
                JZLogUtils.e(getClass().getSimpleName(), e.getMessage());
            }
        }
        if ((batchMode == 10 || batchMode == 11) && dynamicColumns != null && dynamicColumns.size() > 0) {
            List<JZReportColumnCellModel>  columns = reportTplModel.getColumns();
            List<JZReportQueryModel> queryColumns = reportTplModel.getQueryColumns();

            for (JZReportColumnCellModel column : columns) {
                for (String name : (List<String>) dynamicColumns) {
                    if (column.getFieldMap().equals(name)) {
                        column.setHidden(true);
                        if (queryColumns != null) {
                            for (JZReportQueryModel queryModel : queryColumns) {
                                if (queryModel.getFieldId().equals(column.getFieldId())) {
                                    String start = queryModel.getStartValue();
                                    String end = queryModel.getEndValue();
                                    String target = queryModel.getDestValue();
                                    String operatorName = queryModel.getOperatorName();
                                    if (!TextUtils.isEmpty(target)
                                            || !TextUtils.isEmpty(start)
                                            || !TextUtils.isEmpty(end) || "notempty".equals(operatorName)) {
                                        column.setHidden(false);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the string and applies it to the query columns at once. If those columns are not
     * prepared yet, the template load applies it later.
     */
    public void setQueryString(String queryString) {
        this.queryString = queryString;
        setQueryConditionInner(queryString);
    }

    /**
     * Copies operator and values from a query string back onto the matching query columns. Columns
     * are matched by Id, falling back to EntityPropertyName, and columns without a match keep
     * their current values.
     */
    private void setQueryConditionInner(String queryString) {
        if (TextUtils.isEmpty(queryString) || reportQueryColumns.size() == 0) {
            return;
        }
        Map<Object, Map> customDefineQueryString = new HashMap<>();
        // "[]" has length 2, so an empty array parses nothing and every column is left as it is.
        if (queryString.length() > 2) {
            // 自定义的查询条件
            Gson gson = JZCommonUtil.getGson();
            Type type = new TypeToken<ArrayList<Map>>(){}.getType();
            ArrayList<Map> customQueryString = gson.fromJson(queryString, type);
            for (Map object : customQueryString) {
                customDefineQueryString.put(object.get("Id"), object);
            }
        }

        for (JZReportQueryModel queryModel : reportQueryColumns) {
            Map queryData = customDefineQueryString.get(queryModel.getId());
            if (queryData == null) {
                // 按 EntityPropertyName 再查找一次
                queryData = customDefineQueryString.get(queryModel.getEntityPropertyName());
                if (queryData == null) {
                    continue;
                }
            }
            // 用查询条件中的操作符覆盖模板中的操作符
            if (JZCommonUtil.checkNotNull(queryData.get("Operator"))) {
                // This first assignment is replaced right below, once the operator text is known.
                queryModel.setOperator(operatorsMap.get(queryData.get("Operator")));
                Object obj = queryData.get("Operator");
                String op = obj != null ? queryData.get("Operator").toString() : null;
                if (op != null) {
                    String opeName = JZCommonUtil.getReportOperatorByOperatorName(op);
                    if (TextUtils.isEmpty(opeName)) {
                        queryModel.setOperator(operatorsMap.get(op));
                        queryModel.setOperatorName(op);
                    } else {
                        queryModel.setOperator(op);
                        queryModel.setOperatorName(opeName);
                    }
                }
            } else {
                queryModel.setOperator("");
                queryModel.setOperatorName("");
            }

            // A missing operator defaults to the localized equal-to label as operator and "=" as
            // operatorName.
            if (TextUtils.isEmpty(queryModel.getOperator())) {
                queryModel.setOperator(JZLocalizedString.getInstanse().localizedString(R.string.reportOperatorEqualTo));
                queryModel.setOperatorName("=");
            }

            // Values are read with toString, so a number parsed by Gson comes back as text like
            // "5.0", and an absent key gives null.
            Object obj = queryData.get("DestValue");
            String targetValue = obj != null ? queryData.get("DestValue").toString() : null;
            obj = queryData.get("StartValue");
            String start = obj != null ? queryData.get("StartValue").toString() : null;
            obj = queryData.get("EndValue");
            String end = obj != null ? queryData.get("EndValue").toString() : null;

            // Data type 2 clears all three values and refills them by operator. A comparison or
            // range with only DestValue moves it into startValue. The date presets stay empty, and
            // Last or Latest keep DestValue.
            if (queryModel.getDataType() == 2) {
                queryModel.setStartValue(null);
                queryModel.setEndValue(null);
                queryModel.setDestValue(null);
                String op = queryModel.getOperatorName();
                if (op.equals("=") || op.equals("<>") || op.equals(">") || op.equals("<") || op.equals(">=") || op.equals("<=")) {
                    if (!TextUtils.isEmpty(targetValue) && TextUtils.isEmpty(start)) {
                        queryModel.setStartValue(targetValue);
                    } else {
                        queryModel.setStartValue(start);
                    }
                } else if (op.equals("range")) {
                    if (!TextUtils.isEmpty(targetValue) && TextUtils.isEmpty(start)) {
                        queryModel.setStartValue(targetValue);
                    } else {
                        queryModel.setStartValue(start);
                        queryModel.setEndValue(end);
                    }
                }  else if (op.equals("empty") || op.equals("notempty")
                        || op.equals("ThisYear") || op.equals("ThisQuarter")
                        || op.equals("ThisMonth") || op.equals("ThisWeek")
                        || op.equals("Today") || op.equals("LastYear")
                        || op.equals("LastQuarter") || op.equals("LastMonth")
                        || op.equals("LastWeek") || op.equals("Yesterday")) {

                } else if (op.equals("Last") || op.equals("Latest")) {
                    queryModel.setDestValue(targetValue);
                }
            } else {
                // Other data types take start, end and DestValue exactly as saved, nulls included.
                queryModel.setStartValue(start);
                queryModel.setEndValue(end);
                queryModel.setDestValue(targetValue);
            }
        }
    }

    /**
     * Emits the first returned record's workflow instance id. A failed response, an empty list or
     * a blank id all give an empty string.
     */
    public Observable<String> queryWFInstance(String objectInstanceId) {
        return RetrofitFactory.getInstance().queryWFInstanceId(objectInstanceId)
                .map(new Func1<JZNetDataModel<List<JZWFDataInstanceModel>>, String>() {
                    @Override
                    public String call(JZNetDataModel<List<JZWFDataInstanceModel>> model) {
                        if (model.isSuccess()) {
                            List<JZWFDataInstanceModel> data = model.getData();
                            if (data != null && data.size() > 0) {
                                String wfInstance = data.get(0).getWFInstanceId();
                                if (TextUtils.isEmpty(wfInstance)) {
                                    return "";
                                }

                                return wfInstance;
                            }
                        }
                        return "";
                    }
                });
    }

    /**
     * Emits the response's data as is, whatever the success flag says.
     */
    public Observable<JZWFListCellModel> getWFListCellModel(String wfInstance) {
        return RetrofitFactory.getInstance().getWFListCellModel(wfInstance, false)
                .map(new Func1<JZNetDataModel<JZWFListCellModel>, JZWFListCellModel>() {
                    @Override
                    public JZWFListCellModel call(JZNetDataModel<JZWFListCellModel> model) {
                        return model.getData();
                    }
                });
    }

    public String getQueryString() {
        return queryString;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public void setReportInstanceId(String reportInstanceId) {
        this.reportInstanceId = reportInstanceId;
    }

    /**
     * 分页获取报表数据的回调接口
     */
    public interface OnGetReportDataListener extends Serializable {
        /**
         * 获取报表数据成功
         *
         * @param reportDataList 报表数据列表
         * @param total          报表数据总条数
         */
        void onSuccess(List<JZReportLineModel> reportDataList, int total);

        /**
         * 获取报表数据失败
         *
         * @param e 异常信息
         */
        void onError(Exception e);
    }

    public ArrayList<JZReportQueryModel> getReportQueryColumns() {
        return reportQueryColumns;
    }

    public String getReportInstanceId() {
        return reportInstanceId;
    }

    public void setReportTplId(String tplId) {
        this.reportTplId = tplId;
    }

    public String getReportTplId() {
        return reportTplId;
    }

    public JZReportTplModel getReportTplModel() {
        return reportTplModel;
    }

    public boolean isActionSuccess() {
        return actionSuccess;
    }

    public String getActionErrorMessage() {
        return actionErrorMessage;
    }

    public ArrayList<JZReportLineModel> getReportDataArray() {
        return reportDataArray;
    }

    public ArrayList<Object> getSummaryReportColumns() {
        return summaryReportColumns;
    }

    public ArrayList<JZReportColumnCellModel> getReportColumns() {
        return reportColumns;
    }

    /**
     * Linear search over the visible columns only; hidden columns and blank ids return null.
     */
    public JZReportColumnCellModel getReportColumnByColumnId(String columnId) {
        if (reportColumns == null || TextUtils.isEmpty(columnId)) {
            return null;
        }

        for (JZReportColumnCellModel model : reportColumns) {
            if (model.getId().equals(columnId)) {
                return model;
            }
        }

        return null;
    }

    public HashMap<String, Object> getHiddenFields() {
        return hiddenFields;
    }

    public void setHiddenFields(HashMap<String, Object> hiddenFields) {
        this.hiddenFields = hiddenFields;
    }

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public HashMap<String, Object> getHighlightedFields() {
        return highlightedFields;
    }

    public void setHighlightedFields(HashMap<String, Object> highlightedFields) {
        this.highlightedFields = highlightedFields;
    }

    public void setCurrentDir(String currentDir) {
        this.currentDir = currentDir;
    }

    public void setCurrentSort(String currentSort) {
        this.currentSort = currentSort;
    }

    public String getCurrentSort() {
        return currentSort;
    }

    public String getCurrentDir() {
        return currentDir;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    @Deprecated
    public String getGraphData() {
        return graphData;
    }

    @Deprecated
    private String graphData;

    public String getReportTplData() {
        return reportTplData;
    }

    private String reportTplData;

    /**
     * Escaped JSON of the last query response, in the form produced by the success handler.
     */
    public String getReportData() {
        return reportData;
    }

    private String reportData;

    public String getCurrentGroupField() {
        return currentGroupField;
    }

    public HashMap<String, Object> getFocusedDic() {
        return focusedDic;
    }

    /**
     * Sets the start offset for the next doReportQueryWithFinishBlock. Setting 0 also makes that
     * result replace the rows instead of appending.
     */
    public void setReportDataCount(int reportDataCount) {
        this.reportDataCount = reportDataCount;
    }

    public List<JZReportListCellModel> getHistoryListData() {
        return historyListData;
    }

    public int getReportDataCount() {
        return reportDataCount;
    }

    public void setCurrentGroupField(String currentGroupField) {
        this.currentGroupField = currentGroupField;
    }

    public int getTotalReportDataCount() {
        return totalReportDataCount;
    }

    public int getTempFolderCount() {
        return tempFolderCount;
    }

    public void setTempFolderCount(int tempFolderCount) {
        this.tempFolderCount = tempFolderCount;
    }

    public ArrayList<JZReportLineModel> getTempFolderData() {
        return tempFolderData;
    }

    public void setTempFolderData(ArrayList<JZReportLineModel> tempFolderData) {
        this.tempFolderData = tempFolderData;
    }

    public HashMap<String, String> getOperatorsMap() {
        return operatorsMap;
    }

    public String getMessageUUID() {
        return messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Affects later page requests and the start computed from a page index.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    private JZRoleActionModel roleAction;
    public JZRoleActionModel getRoleAction() {
        return roleAction;
    }

    public void setRoleAction(JZRoleActionModel roleAction) {
        this.roleAction = roleAction;
    }

    public Map getSaveHistoryDic() {
        return saveHistoryDic;
    }

    /**
     * Column-name based presets, read only in prepareReportQueryColumnsWithData, so they must be
     * set before the template loads.
     */
    private ArrayList<Map> queryStringWithColumnName;

    public void setQueryStringWithColumnName(ArrayList<Map> queryStringWithColumnName) {
        this.queryStringWithColumnName = queryStringWithColumnName;
    }

    private JZFormTemplateModel mainFormTemplateModel;

    public JZFormTemplateModel getMainFormTemplateModel() {
        return mainFormTemplateModel;
    }
}
