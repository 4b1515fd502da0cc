/*
 * Drives a map screen that plays back tracks. It loads a client configuration, reads from a
 * configuration form which report templates and columns hold the track data, then queries report
 * rows and turns them into grouped latitude/longitude routes on the view. Control runs as a chain
 * of asynchronous callbacks into onDownLoadComplete, keyed by the type string each model was built
 * with: the configuration result triggers the form helper and both template loads, the template
 * results build helpers and point views, and the data results draw routes. Two parallel sets of
 * template model, data model, helper and point view serve the summary report and the per-item
 * detail report, and isAllReportPage records which set the latest search used. Marker clicks and
 * point-view events come back through defaultCallback, which finds the clicked point in
 * findLocationByRowNum, filled during the last route build.
 */
package com.jz.bpm.module.sign_in.presenter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;

import com.baidu.mapapi.map.Marker;
import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.entity.ClientConfigurationBean;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.form_instance.SIGN_IN_ROAD;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.model.ClientConfigurationModel;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.form.data.net.model.helper.FormDataModelHelper;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.entities.ReportQueryBean;
import com.jz.bpm.module.report.model.ReportDataModel;
import com.jz.bpm.module.report.model.ReportItemModel;
import com.jz.bpm.module.report.model.ReportTemplateModel;
import com.jz.bpm.module.report.model.helper.ReportDataModelHelper;
import com.jz.bpm.module.report.presenter.ReporItemPresenter;
import com.jz.bpm.module.report.presenter.ReportVerticalItemPresenter;
import com.jz.bpm.module.report.ui.adapters.ReportQueryAdapter;
import com.jz.bpm.module.sign_in.ui.custom_view.SignInReportPoiView;
import com.jz.bpm.module.sign_in.view.SignInReportViewInterface;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInReportPresenterImpl implements SignInReportPresenter,JZNetRequestListener,JZDefaultCallbackListener {

    ReportQueryAdapter mAdapter;
    SignInReportViewInterface mView;
    EventBus mUiBus;
    ClientConfigurationModel mClientConfigurationModel;
    /**
     * Helper for the summary template. It is created when that template arrives, gets rows in
     * initReportData, and maps configured captions to field names for both searches.
     */
    ReportDataModelHelper mAllReportDataModelHelper;
    ReportDataModelHelper mItemReportDataModelHelper;
    /**
     * Template and data models come in summary/item pairs; each is built with a type string that
     * identifies its result in onDownLoadComplete.
     */
    ReportTemplateModel mAllTPLModel;
    ReportTemplateModel mItemTPLModel;
    ReportDataModel mAllInstanceModel;
    ReportDataModel mItemInstanceModel;
    FormDataModelHelper mFormDataModelHelper;
    /**
     * Point views that show one row's details on the map; the summary or item view is chosen by
     * isAllReportPage.
     */
    SignInReportPoiView mAllSignInReportPoiView;
    SignInReportPoiView mItemSignInReportPoiView;
    String configureName = "地图轨迹功能配置";
    String configureFormName = "地图轨迹功能配置单";
    String configFormInstanceId = "";
    String allReportTplId;
    String itemReportTplId;
    String formLatCaptionName;
    String formLonCaptionName;
    String formSortBy;
    String formSortType;
    String formGroupBy;
    /**
     * Default rows-per-group limit as text, overwritten by getFormGroupLimit when the
     * configuration supplies a value.
     */
    String formGroupLimit = "300";
    String formAttachMsg;
    String functionName = "轨迹";
    /**
     * Caption of the index column, used to pick the filter value for a detail search and its query
     * id.
     */
    String indexKey;
    boolean isAllReportPage = true; // 是总报表页面吗

    /**
     * Maps each plotted point's name to its LocationBean so a marker click can find its row;
     * getLoactionData replaces it on every data load, so it holds only the points of the latest
     * result.
     */
    ConcurrentHashMap<String ,LocationBean> findLocationByRowNum = new ConcurrentHashMap<String, LocationBean>();

    /**
     * Builds the adapter and the four report models with this presenter as their listener, then
     * init starts the configuration request, so the view's context must already be available.
     */
    public SignInReportPresenterImpl(SignInReportViewInterface view, EventBus uiBus){
        mView = view;
        mUiBus = uiBus;
        mAdapter = new ReportQueryAdapter(mView.getContext());
        mClientConfigurationModel = new ClientConfigurationModel(mView.getContext(),this);
        mAllTPLModel = new ReportTemplateModel(mView.getContext(),this);
        mItemTPLModel = new ReportTemplateModel(mView.getContext(),this,"TPLModel_ITEM");
        mAllInstanceModel = new ReportDataModel(mView.getContext(),this,"INSTANCE_ALL");
        mItemInstanceModel = new ReportDataModel(mView.getContext(),this,"INSTANCE_ITEM");
        init();
    }

    /**
     * 带入table名称和表单name的表
     * @param view
     * @param uiBus
     * @param configName
     * @param configItemName
     */
    public SignInReportPresenterImpl(SignInReportViewInterface view, EventBus uiBus, String configName, String configItemName,String configFormInstanceId) {
        // Same setup as the default constructor, but the configuration name, form name and form
        // instance id come from the caller instead of the field defaults.
        mView = view;
        mUiBus = uiBus;
        this.configureName = configName;
        this.configureFormName = configItemName;
        this.configFormInstanceId = configFormInstanceId;
        mAdapter = new ReportQueryAdapter(mView.getContext());
        mClientConfigurationModel = new ClientConfigurationModel(mView.getContext(),this);
        mAllTPLModel = new ReportTemplateModel(mView.getContext(),this,"TPLModel_ALL");
        mItemTPLModel = new ReportTemplateModel(mView.getContext(),this,"TPLModel_ITEM");
        mAllInstanceModel = new ReportDataModel(mView.getContext(),this,"INSTANCE_ALL");
        mItemInstanceModel = new ReportDataModel(mView.getContext(),this,"INSTANCE_ITEM");
        init();
    }

    @Override
    public void onDestroy(){
        mAllTPLModel.onDestroy();
        mAllInstanceModel.onDestroy();
        mClientConfigurationModel.onDestroy();
        if (mAllReportDataModelHelper != null) {
            mAllReportDataModelHelper.onDestroy();
        }
        if (mFormDataModelHelper != null) {
            mFormDataModelHelper.onDestroy();
        }
        findLocationByRowNum.clear();
        if (mAllSignInReportPoiView != null) {
            mAllSignInReportPoiView.onDestroy();
        }
        if (mItemSignInReportPoiView != null) {
            mItemSignInReportPoiView.onDestroy();
        }
    }

    /**
     * Sets the title and map listener, then requests the configuration; all further setup follows
     * from the CLIENT_FINISH callback.
     */
    private void init(){
        mView.updataTitle("轨迹回放");
        mView.setMapListener(this);
        mClientConfigurationModel.getData(configureName);
    }

    /**
     * When the configuration is enabled, wraps its form template and this function's form data in
     * a FormDataModelHelper; otherwise it shows an error toast and closes the screen, so no
     * template or data request is made.
     */
    private void initTplData(){

        if (mClientConfigurationModel.isEnable()){
            ClientConfigurationBean clientConfigurationBean = mClientConfigurationModel.getClientConfigurationBeanByConfiguration(configureFormName);
            mFormDataModelHelper = new FormDataModelHelper(clientConfigurationBean.getFormTplData(),clientConfigurationBean.getFunctionFormData(functionName));
            initFormData();
        }else{
            StringUtil.showToast(mView.getContext(),"当前功能配置有误,请联系管理员");
            mView.finish();
        }
    }

    /**
     * Reads template ids and column captions from the configuration form. Each value is joined
     * onto an empty string, so a missing value becomes the text null rather than a null reference.
     */
    private void initFormData(){
        allReportTplId = mFormDataModelHelper.getId("" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹汇总报表));
        itemReportTplId = mFormDataModelHelper.getId("" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹数据来源));
        indexKey = "" + mFormDataModelHelper.getOriginalFormDataByFieldName(mFormDataModelHelper.getFieldName(SIGN_IN_ROAD.索引信息列)).getValue();
        formLatCaptionName = "" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹纬度报表列);
        formLonCaptionName = "" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹经度报表列);
        formAttachMsg = "" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹点附加信息);
        formSortBy = "" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹点排序依据);
        formSortType = "" + mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.排序类型);
        formGroupBy = getFormGroupBy();
        formGroupLimit = getFormGroupLimit();
        // The adapter is attached before the template requests; the summary template callback
        // later fills it with query columns.
        mView.getRecyclerView().setAdapter(mAdapter);
        mAllTPLModel.getDate(allReportTplId);
        mItemTPLModel.getDate(itemReportTplId);
    }

    /**
     * Returns the configured rows-per-group value as text and also stores it in formGroupLimit;
     * when the configuration has none, the current value, 300 by default, is kept.
     */
    private String getFormGroupLimit(){
        Object obj = mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.报表数据每组条数);
        if (obj != null) {
            formGroupLimit = obj.toString();
        }
        return formGroupLimit;
    }

    /**
     * Picks the grouping caption in order: the configured group column, else the index column,
     * else an empty string.
     */
    private String getFormGroupBy(){
        Object out = mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.轨迹分组依据报表列);
        if (out == null){
            out = mFormDataModelHelper.getOriginalFormData(SIGN_IN_ROAD.索引信息列);
        }
        if (out == null){
            out = "";
        }
        return out.toString();
    }

    @Override
    public void onDownLoadComplete(String type, EventOrder order) {
        if(type.equals("CLIENT_FINISH")) {
            initTplData();
        }else if(type.equals("TPLModel_ALL")){
            // The summary helper starts with no rows; initReportData hands it rows after each
            // search.
            mAllReportDataModelHelper = new ReportDataModelHelper(mAllTPLModel.mTplDataBean,null);
            // Fills the query form with the template's query columns, which getQueryData later
            // reads back.
            mAdapter.set(mAdapter.getListData(mAllTPLModel.mTplDataBean.getQueryColumns()));
            createPoiView();
        }else if(type.equals("TPLModel_ITEM")) {
            mItemReportDataModelHelper = new ReportDataModelHelper(mItemTPLModel.mTplDataBean,null);
            mItemSignInReportPoiView = new SignInReportPoiView(mView.getContext());
            mItemSignInReportPoiView.initView(mItemTPLModel.mTplDataBean);
            mItemSignInReportPoiView.setmListener(this);
        }else if(type.equals("INSTANCE_ALL")){
            initReportData();
        }else if(type.equals("INSTANCE_ITEM")){
            initItemReportData();
        }
    }

    @Override
    public void callOnBindViewHolder(RecyclerView.ViewHolder h, int position) {

    }

    @Override
    public void search(){
        try {
            mView.clearAllRoutes();
            isAllReportPage = true;
            String data = getQueryData();
            String sortBy = mAllReportDataModelHelper.getFieldName(formSortBy);
            String groupBy = mAllReportDataModelHelper.getFieldName(formGroupBy);
            // The group limit applies only when a group field exists. The text is parsed as a
            // double and truncated, so 300 gives 300 and 12.7 gives 12; a non-numeric value
            // throws, is caught below and no request is sent.
            int groupLimitI = 0;
            if (StringUtil.isNull(groupBy)){
                groupLimitI = 0;
            }else{
                groupLimitI = (int) Double.valueOf(formGroupLimit).doubleValue();
            }
            mAllInstanceModel.getData(allReportTplId, data, sortBy, formSortType, 0, 50, groupBy, "DESC", groupLimitI,false);
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }

    @Override
    public void searchDetailLine(String carrier) {
        try {
            mView.clearAllRoutes();
            isAllReportPage = false;
            String data = getDetailLineQueryData(carrier);
            String sortBy = mAllReportDataModelHelper.getFieldName(formSortBy);
            String groupBy = mAllReportDataModelHelper.getFieldName(formGroupBy);
            int groupLimitI = 0;
            if (StringUtil.isNull(groupBy)){
                groupLimitI = 0;
            }else{
                groupLimitI = (int) Double.valueOf(formGroupLimit).doubleValue();
            }
            mItemInstanceModel.getData(itemReportTplId, data, sortBy, formSortType, 0, 50, groupBy, "DESC", groupLimitI,false);
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }

    /**
     * Runs when summary rows arrive. With at least one row, it gives the rows to the helper,
     * builds row presenters, resolves the group, latitude and longitude captions to field names,
     * and draws one route per group value, named by that value. An empty result draws nothing.
     */
    private void initReportData(){
        if (mAllInstanceModel.datalist.size() > 0){
            if (mAllReportDataModelHelper == null){
                mAllReportDataModelHelper = new ReportDataModelHelper(mAllTPLModel.mTplDataBean,mAllInstanceModel.datalist);
            }else {
                mAllReportDataModelHelper.setmReportData(mAllInstanceModel.datalist);
            }
            mAllInstanceModel.initReportData(mAllTPLModel.mTplDataBean);
            String groupName = mAllReportDataModelHelper.getFieldName(formGroupBy);
            String latName = mAllReportDataModelHelper.getFieldName(formLatCaptionName);
            String lonName = mAllReportDataModelHelper.getFieldName(formLonCaptionName);
            ConcurrentHashMap<String ,ArrayList<LocationBean>> data = getLoactionData(latName,lonName,groupName,mAllInstanceModel.reportDataBeans);
            ArrayList<String> keys = DataUtil.hashMapGetKeys(data);
            for (String key : keys){
                mView.addRoutes(data.get(key),key,null);
            }
        }
    }

    /**
     * Counterpart of initReportData for the item template, drawing the detail rows as routes.
     */
    private void initItemReportData(){
        if (mAllInstanceModel.datalist.size() > 0){
            if (mItemReportDataModelHelper == null){
                mItemReportDataModelHelper = new ReportDataModelHelper(mItemTPLModel.mTplDataBean,mItemInstanceModel.datalist);
            }else {
                mItemReportDataModelHelper.setmReportData(mItemInstanceModel.datalist);
            }
            mItemInstanceModel.initReportData(mItemTPLModel.mTplDataBean);
            String groupName = mItemReportDataModelHelper.getFieldName(formGroupBy);
            String latName = mItemReportDataModelHelper.getFieldName(formLatCaptionName);
            String lonName = mItemReportDataModelHelper.getFieldName(formLonCaptionName);
            ConcurrentHashMap<String ,ArrayList<LocationBean>> data = getLoactionData(latName,lonName,groupName,mItemInstanceModel.reportDataBeans);
            ArrayList<String> keys = DataUtil.hashMapGetKeys(data);
            for (String key : keys){
                mView.addRoutes(data.get(key),key,null);
            }
        }

    }

    /**
     * Creates the summary point view only once; later summary template callbacks reuse it.
     */
    private void createPoiView(){
        if(mAllSignInReportPoiView == null){
            mAllSignInReportPoiView = new SignInReportPoiView(mView.getContext());
            mAllSignInReportPoiView.initView(mAllTPLModel.mTplDataBean);
            mAllSignInReportPoiView.setmListener(this);
        }
    }

    /**
     * Turns row presenters into LocationBeans grouped by their value in the group column. Example:
     * rows with group values A, B, A give A holding rows 0 and 2 and B holding row 1, each bean
     * keeping its row index as its position. A row lacking the latitude, longitude or group field
     * throws NullPointerException on toString, and a non-numeric coordinate throws
     * NumberFormatException.
     */
    private ConcurrentHashMap<String ,ArrayList<LocationBean>> getLoactionData(String latName,String lonName,String groupName,ArrayList<ReportVerticalItemPresenter> reportDataBeans){
        ConcurrentHashMap<String ,ArrayList<LocationBean>> out = new ConcurrentHashMap<>();
        // A new map replaces the old one, so the lookup matches the routes being built now.
        findLocationByRowNum = new ConcurrentHashMap<>();
        for (int i = 0;i < reportDataBeans.size(); i++){
            ReportVerticalItemPresenter reportItemPresenter = reportDataBeans.get(i);
            ReportItemModel reportItemModel = reportItemPresenter.getModel();
            LinkedTreeMap map = reportItemModel.getMap();
            // The name is built by concatenation, so a row without the position field is named
            // null; rows sharing a name overwrite each other in the lookup while both stay in
            // their route.
            String oid = "" + map.get(ReportDataModelHelper.positionCaptionName);
            String loactionName = map.get(latName).toString();
            String loactionValue = map.get(lonName).toString();
            String groupBy = map.get(groupName).toString();
            LocationBean locationBean = new LocationBean();
            locationBean.setLatitude(Double.valueOf(loactionName));
            locationBean.setLongitude(Double.valueOf(loactionValue));
            locationBean.setPosition(i);
            locationBean.setData(reportItemPresenter);
            locationBean.setName(oid);
            findLocationByRowNum.put(oid,locationBean);
            if (out.containsKey(groupBy)){
                out.get(groupBy).add(locationBean);
            }else {
                ArrayList<LocationBean> arrayList = new ArrayList<>();
                arrayList.add(locationBean);
                out.put(groupBy,arrayList);
            }
        }
        return out;
    }

    /**
     * Collects each query item's saved condition into a JSON array of objects with Id, DestValue,
     * StartValue, EndValue and Operator. Items whose save returns null are skipped, and an item
     * that fails to serialize is printed and left out.
     */
    private String getQueryData(){
        ArrayList<ReporItemPresenter> items = mAdapter.getItems();
        JSONArray array = new JSONArray();
        for(final ReporItemPresenter item : items){
            ReportQueryBean bean = item.save();
            if (bean != null) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("Id", bean.getId());
                    object.put("DestValue", bean.getDestValue());
                    object.put("StartValue", bean.getStartValue());
                    object.put("EndValue", bean.getEndValue());
                    object.put("Operator", bean.getOperator());
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }

    /**
     * Builds a one-condition query such as [{Id: query id, DestValue: carrier, Operator: =}],
     * where the id is the item template's query id for the index column, so the item template must
     * have arrived.
     */
    private String getDetailLineQueryData(String destValue){
        JSONArray array = new JSONArray();
        try {
            JSONObject object = new JSONObject();
            object.put("Id", mItemReportDataModelHelper.getQueryId(indexKey));
            object.put("DestValue", destValue);
            object.put("Operator", "=");
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public void defaultCallback(String type, EventOrder event) {
        if (type.equals("onMarkerClick")){
            final Marker marker = (Marker) event.getValue();
            // The marker title is the lookup key, so a click finds a row only when the title
            // equals a name stored by getLoactionData.
            String position = marker.getTitle();
            if (findLocationByRowNum.containsKey(position)){
                LocationBean bean = findLocationByRowNum.get(position);
                final ReportVerticalItemPresenter reportItemPresenter = (ReportVerticalItemPresenter) bean.getData();
                if (isAllReportPage) {
                    mAllSignInReportPoiView.iniData(bean,reportItemPresenter);
                }else {
                    mItemSignInReportPoiView.iniData(bean,reportItemPresenter);
                }
            }
        }else if (type.equals("onLoadingComplete")){
            if(isAllReportPage){
                LocationBean bean = mAllSignInReportPoiView.getmLocationBean();
                mView.showPoiView(bean.getLatitude(),bean.getLongitude(),mAllSignInReportPoiView,isAllReportPage);
            }else {
                LocationBean bean = mItemSignInReportPoiView.getmLocationBean();
                mView.showPoiView(bean.getLatitude(),bean.getLongitude(),mItemSignInReportPoiView,isAllReportPage);
            }
        }else if (type.equals(SignInReportPoiView.class.getSimpleName())){
            // Events from a point view: opening a row's linked form, or starting a detail search.
            if (event.getOrder().equals("onClick_Open_default")) {
                if (event.getValue() instanceof ReportDataItemBean) {
                    ReportDataItemBean itemBean = (ReportDataItemBean) event.getValue();
                    if (itemBean.getDataLinkList() != null && itemBean.getDataLinkList().size() > 0) {
                        open((Activity) mView.getContext(), (ReportDataBean) event.getSecondValue());
                    } else {
                        open((Activity) mView.getContext(), (ReportDataBean) event.getSecondValue());
                    }
                }
            }else if (event.getOrder().equals("OnClick_Detail_Btn")){
                if (event.getValue() instanceof ReportItemModel) {
                    ReportItemModel itemModel = (ReportItemModel) event.getValue();
                    // Finds the index column's field through the row's header map and uses that
                    // row's value as the detail filter; a missing value becomes the text null.
                    String destValue = "" + itemModel.getMap().get(itemModel.getFindFieldMapByHeader().get(indexKey));
                    searchDetailLine(destValue);
                }
            }
        }else if (type.equals("onTouch")){
            MotionEvent ev = (MotionEvent)event.getValue();
            // Only drag moves hide the query conditions; taps and other actions leave them
            // visible.
            if (ev.getAction() == MotionEvent.ACTION_MOVE){
                mView.hideQueryCondition();
            }
        }
    }

    /**
     * Opens the first linked form instance whose role action grants R, passing its template id,
     * instance id, title and validity. Instances without R are skipped, and nothing opens if none
     * qualifies or the list is null.
     */
    public void open(Activity activity,ReportDataBean reportDataBean){
        ArrayList<LinkedTreeMap> dataLinkList = reportDataBean.getFormInstances();
        if (dataLinkList != null) {
            for (LinkedTreeMap linkedTreeMap : dataLinkList) {
                LinkedTreeMap roleActionLinkMap = (LinkedTreeMap) linkedTreeMap.get("roleAction");
                Boolean R = (Boolean) roleActionLinkMap.get("R");
                if (R) {
                    RoleActionBean roleAction = new RoleActionBean(roleActionLinkMap);
                    Double isValidDouble = (Double) linkedTreeMap.get("isValid");
                    // Validity arrives as a number, so 1.0 counts as valid and any other value,
                    // such as 0.0, as not valid.
                    boolean isValid = isValidDouble == 1;
                    FormActivity.toFormActivity(activity, String.valueOf(linkedTreeMap.get("tplId")), String.valueOf(linkedTreeMap.get("instanceId")), String.valueOf(linkedTreeMap.get("title")), isValid, roleAction);
                    break;
                }
            }
        }
    }
}
