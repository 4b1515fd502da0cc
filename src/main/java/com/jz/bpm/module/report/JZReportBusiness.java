/*
 * Runs a report screen. It owns template, data, chart and save-instance models, each built with
 * itself as listener, and turns their completion callbacks into UI callbacks on mListener.
 * getShowData fetches the template first when it is missing. The "GET_TPL_DATA" callback then
 * requests data with the template's sort settings, and "GETDATA_FINISH" builds the rows and sends
 * "UPDATE". mQuery holds the current query, which the data, chart, paging and reload calls share.
 * The build, open, delete and drafts methods launch form or workflow screens chosen by the
 * integrate-report bean that the constructor looks up by template id.
 */
package com.jz.bpm.module.report;

import android.app.Activity;
import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.form.controller.activity.ListFormActivity;
import com.jz.bpm.module.report.entities.IntegrateReportBean;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.interactor.TempFolderCase;
import com.jz.bpm.module.report.model.ReportChartGraphDataModel;
import com.jz.bpm.module.report.model.ReportDataModel;
import com.jz.bpm.module.report.model.ReportSaveInstanceModel;
import com.jz.bpm.module.report.model.ReportTemplateModel;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenter;
import com.jz.bpm.module.report.ui.activities.ReportQueryTabActivity;
import com.jz.bpm.module.report.ui.fragments.ReportQueryFragment;
import com.jz.bpm.module.workflow.controller.activity.WorkflowActivity;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class JZReportBusiness extends JZBaseBusiness {

    ReportTemplateModel mTPLModel;
    ReportDataModel mInstanceModel;
    ReportChartGraphDataModel mChartDataModel;
    ReportSaveInstanceModel mReportSaveInstanceModel;
    TempFolderCase tempFolderCase;
    /**
     * Current query string, reused by getMore and getInstanceData. The constructor overwrites this
     * "[]" default with tempQuery.
     */
    String mQuery = "[]";
    String mCurrentGraphId = "";
    String reportTplID, actionName;
    String mInstanceId;
    /**
     * Set only when UserManager's integrate list contains this template id; otherwise it stays
     * null, and the build, delete and drafts methods then do nothing or show a toast.
     */
    IntegrateReportBean mIntegrateReportBean;
    boolean isEditMode;
    String listViewId;

    public JZReportBusiness(Context context, String reportTplID, String actionName, String instanceId, String tempQuery, ArrayList<String> chooseList, boolean isEditMode, String listViewId) {
        super(context, reportTplID, EModuleType.REPORT);
        this.reportTplID = reportTplID;
        this.actionName = actionName;
        this.mInstanceId = instanceId;
        this.mQuery = tempQuery;
        this.isEditMode = isEditMode;
        this.listViewId = listViewId;


        mTPLModel = new ReportTemplateModel(mContext, this);
        mInstanceModel = new ReportDataModel(mContext, this);
        mChartDataModel = new ReportChartGraphDataModel(mContext, this);
        mReportSaveInstanceModel = new ReportSaveInstanceModel(mContext, this);

        // The lookup runs once, so this business object will not see later changes to the
        // integrate list.
        if (UserManager.getIntegrateReportTplList().containsKey(reportTplID)) {
            mIntegrateReportBean = UserManager.getIntegrateReportTplList().get(reportTplID);
        }
    }


    @Override
    public boolean isShowWFColumn() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventOrder mEventOrder) {

        if (mEventOrder.getSender().equals(ReportQueryFragment.class.getSimpleName())) {
            if (mEventOrder.getOrder().equals("QUERY")) {
            }
        }
    }

    @Override
    public ArrayList getShowListData(String key) {
        return null;
    }

    @Override
    public void defaultCallback(String key, EventOrder mEventOrder) {

    }

    @Override
    public String getTitleName() {
        return actionName;
    }

    @Override
    public ArrayList getBarMenu() {
        return null;
    }

    @Override
    public Object getAdapter() {
        return null;
    }

    @Override
    public void getShowData() {

        // A null tplData means the template has not loaded yet. The data request then waits for
        // the "GET_TPL_DATA" callback; otherwise the data is reloaded with the current query and
        // the model's existing sort.
        if (mTPLModel.tplData == null) {
            mTPLModel.getDate(reportTplID);
        } else {
            getData(mQuery, null, null, true);
        }

    }


    @Override
    public void cacheData() {

    }


    @Override
    public void onDownLoadComplete(String reqsName, EventOrder mEventOrder) {
        // Callbacks without a request name are ignored.
        if (reqsName != null) {
            if (reqsName.equals("GET_TPL_DATA")) {
                if (mListener != null) {
                    //  选择要显示的列表选项回调
                    mListener.defaultCallback("UPDATE_CHOOSE_TO_SHOW_LIST", null);
                }


                // This first data load takes its sort field and direction from the template, so
                // the initial list order follows the template's settings.
                getData(mQuery, mTPLModel.mTplDataBean.getSortField(), mTPLModel.mTplDataBean.getSortDirection(), true);

            } else if (reqsName.equals("GETDATA_FINISH")) {
                // getData 完成后
                mInstanceModel.initReportData(mTPLModel.mTplDataBean);
                updateView();
            } else if (reqsName.equals("getGraph")) {

            } else if (reqsName.equals(ReportSaveInstanceModel.class.getSimpleName())) {

                // Only the "SAVE_FINISH" order is handled. Its value becomes mInstanceId, so a
                // later saveInstance without an explicit id updates the instance just saved.
                if (mEventOrder.getOrder().equals("SAVE_FINISH")) {
                    mInstanceId = mEventOrder.getValue().toString();

                    mFocusCheckIsModel.getData("3", reportTplID, mInstanceId, null);
                    updateView();
                }
            } else if (reqsName.equals(ReportSaveInstanceModel.class.getSimpleName())) {

                mInstanceId = mEventOrder.getValue().toString();
            } else if (reqsName.equals("外部查询")) {

                // The value is a list of headers in square brackets. For example, ["[Name]"] marks
                // the query column whose header is Name as not nullable, and columns that do not
                // match are left as they are.
                ArrayList<String> queryColumns = (ArrayList<String>) mEventOrder.getValue();

                ArrayList<ReportTplDataBean.QueryColumnsEntity> queryColumnsEntities = getReportTplDataBean().getQueryColumns();

                for (ReportTplDataBean.QueryColumnsEntity queryColumnsEntity : queryColumnsEntities) {
                    if (queryColumns.contains("[" + queryColumnsEntity.getHeader() + "]")) {
                        queryColumnsEntity.setUnNullable(true);
                    }
                }

                // The cast requires mContext to be an Activity.
                ReportQueryTabActivity.toReportQueryTabActivity((Activity) mContext, mId);
            }
        }
    }


    private void updateView() {
        if (mListener != null) {
            mListener.defaultCallback("UPDATE", null);
        }
    }

    public void build(Activity activity) {
        // Navigation needs a bean and a usable object template id; otherwise only a toast is
        // shown.
        if (mIntegrateReportBean != null && !StringUtil.isNull(mIntegrateReportBean.getObjTplId()) && !mIntegrateReportBean.getObjTplId().equals("00000000-0000-0000-0000-000000000000")) {
            // Type 1 opens a new form (the instance id is null). Type 2 opens a workflow whose
            // WFDataBean takes the report template as its original parent.
            switch (mIntegrateReportBean.getCreateObjTplType()) {
                case 1:  //formTpl
                    FormActivity.toFormActivity(activity, mIntegrateReportBean.getObjTplId(), null, mIntegrateReportBean.getObjTplName(), false, mIntegrateReportBean.getRoleAction());
                    break;
                case 2:  //WFTpl
                    WFDataBean wfDataBean = new WFDataBean();
                    wfDataBean.setTitle(mIntegrateReportBean.getObjTplName());
                    wfDataBean.setOriginalParentId(mIntegrateReportBean.getReportTplId());
                    wfDataBean.setStatus(4);
                    wfDataBean.setWFTplId(mIntegrateReportBean.getObjTplId());
                    WorkflowActivity.toWFActivity(activity, mIntegrateReportBean.getObjTplId(), null, mIntegrateReportBean.getObjTplName(), mIntegrateReportBean.getRoleAction(), wfDataBean);
                    break;
                default:
                    LoggerUtil.v("未知对象");
                    break;
            }
        } else {
            StringUtil.showToast(mContext, "数据设置异常");
        }

    }

    public void build(Activity activity, ReportDataBean reportDataBean) {


        if (mIntegrateReportBean != null) {
            switch (mIntegrateReportBean.getCreateObjTplType()) {
                case 1:  //formTpl
                    if (reportDataBean.getFormInstances() != null) {
                        // Only the first form instance is used.
                        LinkedTreeMap linkedTreeMap = reportDataBean.getFormInstances().get(0);
                        // Gson stores JSON numbers in a LinkedTreeMap as Double, so the value is
                        // read as Double. validTag is true only when the value is exactly 1.
                        Double isValid = (Double) linkedTreeMap.get("isValid");
                        boolean validTag = false;
                        if (isValid == 1) {
                            validTag = true;
                        }
                        FormActivity.toFormActivity(activity, mIntegrateReportBean.getObjTplId(), linkedTreeMap.get("instanceId").toString(), mIntegrateReportBean.getObjTplName(), validTag, mIntegrateReportBean.getRoleAction());
                    }
                    break;
                case 2:  //WFTpl
                    if (reportDataBean.getWfInstances() != null) {
                        LinkedTreeMap linkedTreeMap = reportDataBean.getWfInstances().get(0);

                        WFDataBean wfDataBean = new WFDataBean();
                        wfDataBean.setTitle(mIntegrateReportBean.getObjTplName());
                        wfDataBean.setOriginalParentId(mIntegrateReportBean.getReportTplId());
                        wfDataBean.setStatus(4);
                        wfDataBean.setWFTplId(mIntegrateReportBean.getObjTplId());
                        WorkflowActivity.toWFActivity(activity, mIntegrateReportBean.getObjTplId(), null, mIntegrateReportBean.getObjTplName(), mIntegrateReportBean.getRoleAction(), wfDataBean);
                    }
                    break;
                default:
                    LoggerUtil.v("未知对象");
                    break;
            }
        }
    }

    /**
     * 打开
     */
    public void open(Activity activity, ReportDataBean reportDataBean) {
        // Form instances are scanned first, and the first one whose role action grants read ("R")
        // opens a form. After that the workflow instances are scanned the same way. Each path
        // returns after its first launch, so at most one screen opens, and if no instance is
        // readable nothing opens.
        ArrayList<LinkedTreeMap> treeMaps = reportDataBean.getFormInstances();
        for (LinkedTreeMap linkedTreeMap : treeMaps) {

            LinkedTreeMap roleAction = (LinkedTreeMap) linkedTreeMap.get("roleAction");
            Boolean isFormRead = (Boolean) roleAction.get("R");

            // Boolean.TRUE.equals treats a missing or null "R" as no read access, so such
            // instances are skipped.
            if (!Boolean.TRUE.equals(isFormRead)) {
                continue;
            }
            RoleActionBean formRoleAction = new RoleActionBean(roleAction);

            Double valid = (Double) linkedTreeMap.get("isValid");
            boolean validTag = false;
            if (valid == 1) {
                validTag = true;
            }

            FormActivity.toFormActivity(activity, String.valueOf(linkedTreeMap.get("tplId")), String.valueOf(linkedTreeMap.get("instanceId")), String.valueOf(linkedTreeMap.get("title")), validTag, formRoleAction);

            return;
        }

        ArrayList<LinkedTreeMap> wfMaps = reportDataBean.getWfInstances();
        for (LinkedTreeMap linkedTreeMap : wfMaps) {

            LinkedTreeMap roleAction = (LinkedTreeMap) linkedTreeMap.get("roleAction");

            if (roleAction.containsKey("R")) {
                if (roleAction.get("R") != null) {
                    Boolean isFormRead = (Boolean) roleAction.get("R");

                    if (isFormRead) {

                        String tplId = String.valueOf(linkedTreeMap.get("tplId"));

                        String title = String.valueOf(linkedTreeMap.get("title"));

                        RoleActionBean wfRoleAction = new RoleActionBean(roleAction);

                        WFDataBean wfDataBean = new WFDataBean();
                        wfDataBean.setTitle(title);
                        wfDataBean.setOriginalParentId(tplId);
                        wfDataBean.setStatus(4);
                        // The workflow template id comes from the integrate bean when there is
                        // one, and otherwise falls back to the instance's own tplId.
                        wfDataBean.setWFTplId(mIntegrateReportBean != null ? mIntegrateReportBean.getObjTplId() : tplId);
                        WorkflowActivity.toWFActivity(activity, tplId, null, title, wfRoleAction, wfDataBean);
                        return;
                    }
                }
            }
        }
    }

    public void delete(Activity activity) {


        // Only form-type (1) reports open a list screen here; type 2 leaves the screen as it is.
        if (mIntegrateReportBean != null) {
            switch (mIntegrateReportBean.getCreateObjTplType()) {
                case 1:
                    ListFormActivity.toListFormActivity(activity, mIntegrateReportBean.getObjTplId(), mIntegrateReportBean.getObjTplName(), true);
                    break;
                case 2:
                    break;
                default:
                    LoggerUtil.v("未知对象");
                    break;
            }
        }

    }

    public void drafts(Activity activity) {


        // As in delete, only type 1 navigates, and the extra true argument opens the list in its
        // drafts variant.
        if (mIntegrateReportBean != null) {
            switch (mIntegrateReportBean.getCreateObjTplType()) {
                case 1:
                    ListFormActivity.toListFormActivity(activity, mIntegrateReportBean.getObjTplId(), mIntegrateReportBean.getObjTplName(), false, true);
                    break;
                case 2:
                    break;
                default:
                    LoggerUtil.v("未知对象");
                    break;
            }
        }

    }


    /**
     * Unlike getData, the sort is always set, even when it is null, while the direction changes
     * only when dir is non-null. The stored mQuery is reused for both the data and the chart.
     */
    public void getInstanceData(String sort, String dir) {


        mInstanceModel.setSort(sort);

        if (dir != null) {
            mInstanceModel.setDir(dir);
        }

        mInstanceModel.getData(reportTplID, mQuery, true);
        mChartDataModel.getData(reportTplID, mQuery);
    }

    public void getData(String likeQuery, String sort, String dir, boolean isLoadUrl) {
        // The query is stored first, so getMore and getInstanceData reuse it. A null sort or dir
        // keeps the model's previous value.
        mQuery = likeQuery;
        if (sort != null) {
            mInstanceModel.setSort(sort);
        }
        if (dir != null) {
            mInstanceModel.setDir(dir);
        }
        mInstanceModel.getData(reportTplID, mQuery, isLoadUrl);

        // The chart is reloaded with the same query, so it stays in step with the list.
        mChartDataModel.getData(reportTplID, mQuery);
    }

    public void getMore() {
        // Requests the page after the model's current one; for example, from page 2 it asks for
        // page 3, with the same template and query.
        mInstanceModel.getMore(reportTplID, mQuery, "", false, mInstanceModel.getCurrentPage() + 1);
    }

    /**
     * Returns the column headers in template order. Before the template loads it returns an empty
     * list, never null.
     */
    public ArrayList<String> getColumnsEntityName() {
        ArrayList<String> out;
        if (mTPLModel != null && mTPLModel.mTplDataBean != null) {

            List<ReportTplDataBean.ColumnsEntity> columnsEntities = mTPLModel.mTplDataBean.getColumns();

            out = new ArrayList<>();

            for (int i = 0; i < columnsEntities.size(); i++) {

                ReportTplDataBean.ColumnsEntity columnsEntity = columnsEntities.get(i);
                out.add(columnsEntity.getHeader());
            }
        } else {
            out = new ArrayList<>();
        }

        return out;
    }

    /**
     * Returns the fieldMap of the first column whose header equals str, or "" for blank input or
     * no match. For example, a header "Amount" returns that column's fieldMap. It needs the
     * template to be loaded.
     */
    public String getFieldMapByItemName(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        List<ReportTplDataBean.ColumnsEntity> columnsEntities = mTPLModel.mTplDataBean.getColumns();
        for (int i = 0; i < columnsEntities.size(); i++) {
            ReportTplDataBean.ColumnsEntity columnsEntity = columnsEntities.get(i);
            if (columnsEntity.getHeader().equals(str)) {
                return columnsEntity.getFieldMap();
            }
        }
        return "";
    }

    public void saveInstance(String instanceName, String Instances) {
        saveInstance(instanceName, Instances, mInstanceId);
    }

    /**
     * The save result comes back through the "SAVE_FINISH" callback handled in onDownLoadComplete.
     */
    public void saveInstance(String instanceName, String Instances, String insId) {
        mReportSaveInstanceModel.getData(reportTplID, insId, instanceName, Instances);
    }

    public List<ReportTplDataBean.ColumnsEntity> getColumnsEntities() {
        // Needs the template to be loaded, since mTplDataBean is read directly.
        return mTPLModel.mTplDataBean.getColumns();

    }

    public ArrayList<ReportVerticalItemPresenter> getReportDataBeans() {
        return mInstanceModel.reportDataBeans;
    }

    public ArrayList<LinkedTreeMap> getInstanceExtendData() {
        return mInstanceModel.extendData;
    }

    public ReportTplDataBean getReportTplDataBean() {
        return mTPLModel.mTplDataBean;
    }

    public String getmQuery() {
        return mQuery;
    }

    public String getCharData() {
        // Needs chart data to have arrived, since data is dereferenced.
        return mChartDataModel.data.toString();
    }

    public String getTplData() {
        // Needs the template to be loaded, since tplData is dereferenced.
        return mTPLModel.tplData.toString();
    }

    public String getActionName() {
        return actionName;
    }

    public String getmInstanceId() {
        return mInstanceId;
    }

    public int chartTotal() {
        return mChartDataModel.getTotal();
    }

    public IntegrateReportBean getmIntegrateReportBean() {
        return mIntegrateReportBean;
    }
}
