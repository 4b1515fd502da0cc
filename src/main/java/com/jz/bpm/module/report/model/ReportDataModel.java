/*
 * Runs doReportQuery requests for a report template used by table and chart views. Rows are kept
 * as gson-parsed maps in the inherited datalist, and chart-only rows go in extendData. The getData
 * variants clear the built presenters and ask for a first page; the getMore variants record a
 * start offset and ask the base for a further page. onSuccess then replaces or appends rows
 * according to netWorkRunType. Afterwards initReportData turns each row into a vertical item
 * presenter using a header-to-fieldMap lookup built from the template columns. returnDataList
 * later updates one of those presenters after a file upload and posts an UPDATA_ITEM event.
 */
package com.jz.bpm.module.report.model;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.config.JZMessage;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.report.JZReportBusiness;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenter;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenterImpl;
import com.jz.bpm.module.report.ui.activities.ReportVerticalActivity;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表格，图形的数据模块
 */
public class ReportDataModel extends JZListInquiryModel<LinkedTreeMap> implements FormViewFileAttachmentsModel.FileAttachmentsListener {
    /**
     * Holds the whole response JSON handed to onSuccessByAll, not only its data array.
     */
    public JSONObject data;
    /**
     * Records the isLoadImages flag of the most recent getData or getMore call.
     */
    public boolean isLoadURL = false;
    /**
     * One presenter per datalist row, at the same index, filled only by initReportData. The
     * getData variants clear it, but the getMore variants do not. returnDataList uses this index
     * as the position part of its field name.
     */
    public ArrayList<ReportVerticalItemPresenter> reportDataBeans = new ArrayList<>();
    public ArrayList<LinkedTreeMap> extendData = new ArrayList<>();  //图形独有的数据
    /**
     * Sent by the three- and four-argument getData overloads; the five-argument getMore always
     * sends DESC instead.
     */
    public String groupDir = "DESC";//分组排序方式，取值为DESC或者ASC
    /**
     * When non-null, this key replaces GETDATA_FINISH in the completion callback.
     */
    String callKey;
    /**
     * Set only by the EventBus constructor, which passes a null request listener. In that mode the
     * null checks in onSuccess and onFailure skip every listener callback.
     */
    EventBus mUiBus;//事件总线

    public ReportDataModel(Context context,JZNetRequestListener netRequestListener) {
        super(context,netRequestListener);
        // Paging defaults: 20 rows per page, starting at page 1, with no sort field.
        limit = 20;
        currentPage = 1;//默认第一页
        sort = "";//排序 默认无
    }

    public ReportDataModel(Context context, JZNetRequestListener netRequestListener, String callKey) {
        super(context, netRequestListener);
        this.limit = 20;
        this.currentPage = 1;
        this.sort = "";
        this.callKey = callKey;
    }

    public ReportDataModel(Context context, EventBus uiBus) {

        super(context, null);
        mUiBus = uiBus;//事件总线
        this.limit = 20;
        this.currentPage = 1;//默认第一页
        this.sort = "";//排序 默认无
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        super.onSuccess(dtoJsonObject);
        //添加
        if (netWorkRunType == JZMessage.GET_DATA) {
            // Gson parses into a raw ArrayList, so each JSON object becomes a LinkedTreeMap and
            // JSON numbers become Double. GET_DATA replaces the rows, GET_MORE appends to them,
            // and any other run type leaves them unchanged.
            datalist= GlobalVariable.gson.fromJson(dtoJsonObject.getJSONArray("data").toString(),ArrayList.class);
        }else if(netWorkRunType==JZMessage.GET_MORE)
        {
            datalist.addAll(GlobalVariable.gson.fromJson(dtoJsonObject.getJSONArray("data").toString(), ArrayList.class));

        }
        // Replaced on every success whatever the run type. If the response has no extendData
        // array, getJSONArray throws before the listener is notified.
        extendData = GlobalVariable.gson.fromJson(dtoJsonObject.getJSONArray("extendData").toString(), ArrayList.class);
        // Exactly one completion callback is sent, and only if a listener exists: the callKey when
        // one was given, otherwise GETDATA_FINISH.
        if (this.callKey == null && mJzNetRequestListener!=null) {
            mJzNetRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
        } else if (this.callKey != null&& mJzNetRequestListener!=null) {
            mJzNetRequestListener.onDownLoadComplete(this.callKey, null);
        }

    }

    @Override
    protected void onSuccessByAll(JSONObject allJson) {
        data = allJson;
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        // Only a message beginning with the prompt asking for query conditions triggers a
        // callback; any other failure is silent here.
        String message = dtoJsonObject.optString("message");
        if (message.startsWith("请输入查询条件") && mJzNetRequestListener != null) {
            // The non-greedy pattern matches each bracketed run on its own. For example,
            // "...[A][B]" gives both [A] and [B], rather than one span from the first [ to the
            // last ].
            ArrayList<String> detailsList = MathUtil.regular(message, "\\[.*?\\]");
            mJzNetRequestListener.onDownLoadComplete("外部查询", new EventOrder(this.getClass().getSimpleName(), JZReportBusiness.class.getSimpleName(), "外部查询", detailsList));

        }
    }

    /**
     * 初始化所有的bean信息
     *
     * @param reportTplDataBean
     */
    public void initReportData(ReportTplDataBean reportTplDataBean) {
        // Must be called after rows have arrived, since it builds one presenter per row currently
        // in datalist.
        ArrayList<ReportTplDataBean.ColumnsEntity> columnsEntities = reportTplDataBean.getColumns();
        ConcurrentHashMap<String, String> findFieldMapByHeader = new ConcurrentHashMap<>();//存放fieldMap
        for (ReportTplDataBean.ColumnsEntity columnsEntity : columnsEntities) {
            //放入有效的字段
            if (!(StringUtil.isNull(columnsEntity.getFieldId()) || StringUtil.isNull(columnsEntity.getHeader()))) {
                findFieldMapByHeader.put(columnsEntity.getHeader(), columnsEntity.getFieldMap());

            }
        }
        try {
            // Presenters are appended from row 0 onward. Index i matches row i only if
            // reportDataBeans was empty beforehand, which a preceding getData call ensures.
            for (int i = 0; i < datalist.size(); i++) {
                LinkedTreeMap tempBean = datalist.get(i);
                ReportVerticalItemPresenterImpl reportVerticalItemPresenterImpl
                        = new ReportVerticalItemPresenterImpl(mContext,reportTplDataBean, tempBean,findFieldMapByHeader);
                reportDataBeans.add(reportVerticalItemPresenterImpl);
            }
        } catch (Exception e) {
            // An exception stops the loop and is only logged, leaving presenters for the earlier
            // rows only.
            LoggerUtil.e(e);
        }

    }
        /**
         * Applies the same column filter as initReportData and returns a fresh map, so callers can
         * get the lookup without building presenters.
         */
        public ConcurrentHashMap<String, String> getFindFieldMapByHeader(ReportTplDataBean reportTplDataBean){
        ArrayList<ReportTplDataBean.ColumnsEntity> columnsEntities = reportTplDataBean.getColumns();
        ConcurrentHashMap<String, String> findFieldMapByHeader = new ConcurrentHashMap<>();//存放fieldMap
        for (ReportTplDataBean.ColumnsEntity columnsEntity : columnsEntities) {
            //放入有效的字段
            if (!(StringUtil.isNull(columnsEntity.getFieldId()) || StringUtil.isNull(columnsEntity.getHeader()))) {
                findFieldMapByHeader.put(columnsEntity.getHeader(), columnsEntity.getFieldMap());

            }
        }
            return findFieldMapByHeader;
    }
    /**
     * 获取第一页表格数据
     *
     * @param reportTplID  模板ID
     * @param queryString  高级查询字段
     * @param isLoadImages  是否加载图形
     */
    public void getData(String reportTplID, String queryString, boolean isLoadImages) {
        // Uses an empty groupBy and the current groupDir field.
        getData(reportTplID, queryString, "", isLoadImages);
    }

    /**
     * @param reportTplID 模板ID
     * @param queryString 高级查询字段
     * @param groupBy
     * @param isLoadImages  是否加载图形
     */
    public void getData(String reportTplID, String queryString, String groupBy, boolean isLoadImages) {
        // Clears the presenters before the request, so they must be rebuilt with initReportData
        // once rows arrive. sort, dir, start and limit are left as they are, which means the
        // constructor defaults or the values set by initReportDataModelParameter.
        this.isLoadURL = isLoadImages;
        reportDataBeans.clear();
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "doReportQuery");
        loginParams.put("reportTplId", reportTplID);
        loginParams.put("queryString", queryString);
        loginParams.put("groupBy", groupBy);
        loginParams.put("groupDir", groupDir);

        getData(loginParams);
    }

    /**
     * @param reportTplID 模板ID
     * @param queryString 高级查询字段
     * @param sort        排序字段
     * @param dir         排序方式
     * @param start       开始条目下标
     * @param limit       每一页多少行数据
     * @param groupBy     分组依据字段名
     * @param groupDir    分组排序方式
     * @param groupLimit  分组限制数
     * @param isLoadImages  是否加载图片
     */
    public void getData(String reportTplID, String queryString, String sort, String dir, int start, int limit, String groupBy, String groupDir, int groupLimit, boolean isLoadImages) {
        this.isLoadURL = isLoadImages;
        reportDataBeans.clear();
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "doReportQuery");
        loginParams.put("reportTplId", reportTplID);
        loginParams.put("queryString", queryString);
        loginParams.put("groupBy", groupBy);
        loginParams.put("groupDir", groupDir);
        // Paging and sort values are stored in model fields rather than added to the request
        // parameters.
        this.start = start;
        this.sort = sort;
        this.dir = dir;
        this.limit = limit;

        getData(loginParams);
    }

    /**
     * 获取表格数据分页
     *
     * @param reportTplID 模板ID
     * @param queryString 高级查询字段
     * @param isLoadImages 是否需要读取图形
     */
    public void getMore(String reportTplID, String queryString, boolean isLoadImages) {
        // Starts at the number of rows already loaded. For example, with 40 rows in datalist the
        // next request starts at index 40, with no grouping.
        getMore(reportTplID, queryString, "", isLoadImages, datalist.size());
    }

    /**
     * 获取表格数据分页
     *
     * @param reportTplID 模板ID
     * @param queryString 高级查询字段
     * @param group       分组条件
     * @param isLoadImages 是否需要读取图形
     * @param start       开始条目下标
     */
    public void getMore(String reportTplID, String queryString, String group, boolean isLoadImages, int start) {
        this.isLoadURL = isLoadImages;
        // cacheNumPage takes the same value as start.
        cacheNumPage = start;
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "doReportQuery");
        loginParams.put("reportTplId", reportTplID);
        loginParams.put("queryString", queryString);
        loginParams.put("groupBy", group);
        // The group direction is fixed to DESC here, whatever the groupDir field holds.
        loginParams.put("groupDir", "DESC");

        getMore(loginParams, start);
    }

    /**
     * @param reportTplID 模板ID
     * @param queryString 高级查询字段
     * @param sort        排序字段
     * @param dir         排序方式
     * @param start       开始条目下标
     * @param limit       每一页多少行数据
     * @param groupBy     分组依据字段名
     * @param groupDir    分组排序方式
     * @param groupLimit  分组限制数
     * @param isLoadImages  是否加载图片
     * @param cacheNumPage  加载的偏移量
     */
    public void getMore(String reportTplID, String queryString, String sort, String dir, int start, int limit, String groupBy, String groupDir, int groupLimit, boolean isLoadImages, int cacheNumPage) {
        // Unlike the long getData, this leaves existing presenters in place for the rows already
        // shown.
        this.isLoadURL = isLoadImages;
        this.cacheNumPage = cacheNumPage;
        RequestParams loginParams = new RequestParams();
        loginParams.put("action", "doReportQuery");
        loginParams.put("reportTplId", reportTplID);
        loginParams.put("queryString", queryString);
        loginParams.put("groupBy", groupBy);
        loginParams.put("groupDir", groupDir);
        this.start = start;
        this.sort = sort;
        this.dir = dir;
        this.limit = limit;
        getMore(loginParams, start);
    }

    @Override
    protected void getNetDataFinish() {
    }

    /**
     * @param fieldName 位置与字段名，以"_"分隔
     * @param uploads   上传的文件列表
     *  图形控件上传文件后返回
     */
    @Override
    public void returnDataList(String fieldName, ArrayList<FormFileBean> uploads) {

        try {
            //fieldName由 位置_字段名 组成，第一个_前面的为位置，后面的为控件名,此处位置指的是reportVerticalPresenter在集合中的位置
            String[] str = StringUtil.analysisStringData(fieldName, "_");
            // fieldName is "position_field". For example, "3_photo" targets presenter 3 and field
            // photo. A non-numeric position throws NumberFormatException, which the catch below
            // only logs.
            int positon = Integer.valueOf(str[0]);
            // A position at or beyond the presenter count is ignored without any event.
            if (reportDataBeans.size() > positon) {
                //添加图片到展示集合
                reportDataBeans.get(positon).getData().getImage().addAll(uploads);
                ArrayList<ReportDataItemBean> itemBeens = reportDataBeans.get(positon).getData().getData();
                //遍历寻找对应字段名字
                fieldName = str[1];
                for (ReportDataItemBean itemBean : itemBeens) {
                    if (itemBean.getFieldName().equals(fieldName)) {
                        // Only the first item with a matching field name is updated, and then the
                        // loop stops. The count covers this upload batch only: two uploads give "共
                        // 2 张图片" even if the image list already held others.
                        itemBean.setValue("共 " + uploads.size() + " 张图片");
                        //发送事件
                        EventBusUtil.post(null, new EventOrder(this.getClass().getSimpleName(), ReportVerticalActivity.class.getSimpleName(), "UPDATA_ITEM", positon));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * 根据ReportTplDataBean，修改Model的配置信息
     *
     * @param reportTplDataBean
     */
    public void initReportDataModelParameter(ReportTplDataBean reportTplDataBean) {
        reportTplDataBean.getPageSize();
        String sortField = reportTplDataBean.getSortField();//排序字段名
        String sortDir = reportTplDataBean.getSortDirection();//排序方式
        // The template's sort field and direction replace the empty default sort set by the
        // constructors.
        this.sort = sortField;
        this.dir = sortDir;
    }
}
