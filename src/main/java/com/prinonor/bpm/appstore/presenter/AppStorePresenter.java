/*
 * Drives an app-store screen: it builds filter conditions, fetches app lists and app details over
 * the network with RxJava, and hands the results to an AppStoreView. setAppStoreView must be
 * called before init, which fills the filter option lists and starts the first load. initData and
 * getData fetch page zero and store the serialized filter in queryString. getMoreData reuses that
 * filter, together with currentPage and hasMore, to fetch later pages. Requests are subscribed on
 * the computation scheduler and observed on the Android main thread, so the view callbacks run on
 * the main thread.
 */
package com.prinonor.bpm.appstore.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prinonor.bpm.appstore.datamodels.AppData;
import com.prinonor.bpm.appstore.datamodels.AppDetail;
import com.prinonor.bpm.appstore.interfaces.AppStoreView;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AppStorePresenter {

    /**
     * Receives loading state, messages and results. init throws if it is still null, and the list
     * callbacks call it without checking for null.
     */
    private AppStoreView appStoreView;
    /**
     * Index of the last page loaded. Each fresh load resets it to 0, and it is incremented only
     * when a further page succeeds.
     */
    private int currentPage = 0;
    /**
     * Page size sent as the request limit and compared with returned counts to decide whether more
     * pages may exist.
     */
    private final int LIMIT = 20;
    /**
     * True while the last page came back full. Once it is false, getMoreData returns an empty list
     * without making a request.
     */
    private boolean hasMore = true;
    private String baseUrl;
    /**
     * JSON array of filter conditions, or null for no filter. Each fresh load sets it, and
     * getMoreData reuses it so later pages keep the same filter.
     */
    private String queryString;
    /**
     * Option labels for the filter, filled only by init. getDataWithConditions skips a selected
     * key equal to the first label added here.
     */
    private List<String> industryList = new ArrayList<>();
    private List<String> productList = new ArrayList<>();

    public void setAppStoreView(AppStoreView appStoreView) {
        this.appStoreView = appStoreView;
    }

    /**
     * Must run after setAppStoreView. It stores the server root used to build every endpoint URL,
     * appends the option labels, then starts an unfiltered combined load.
     */
    public void init(String baseUrl) {
        if (null == appStoreView) {
            throw new IllegalStateException("AppStoreView为空");
        }
        this.baseUrl = baseUrl;

        //适用行业
        industryList.add("不限行业");
        industryList.add("制造行业");
        industryList.add("餐饮行业");
        industryList.add("旅游行业");
        industryList.add("金融行业");
        industryList.add("教育行业");
        industryList.add("化工行业");
        industryList.add("服装行业");
        industryList.add("建筑行业");
        industryList.add("其他行业");
        industryList.add("全行业");

        //应用类型
        productList.add("不限类型");
        productList.add("CRM客户关系管理");
        productList.add("ERP企业资源计划");
        productList.add("SCM进销存管理");
        productList.add("OA办公自动化");
        productList.add("FMS财务管理");
        productList.add("HRM人力资源管理");
        productList.add("其它");

        initData(null);
    }


    /**
     * Fetches only the first page of the ranked list (skip 0) with the given conditions. On
     * success it resets paging and passes the list, prefixed with a group header row, to
     * onGetAppListCompleted.
     */
    public void getData(final List<Map<String, Object>> conditionList) {
        // An empty or null condition list clears the filter rather than sending an empty JSON
        // array.
        if (conditionList != null && conditionList.size() > 0) {
            queryString = new Gson().toJson(conditionList);
        } else {
            queryString = null;
        }
        String url = baseUrl + "/api/website/getappreportlistv2";
        RetrofitFactory.getInstance().getAppList(url,
                "云市场应用排序评分报表",2,queryString,
                "ASC",null,0,LIMIT,"app")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<AppData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        appStoreView.hideLoading();
                        appStoreView.showMessage(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<AppData>> appListModel) {
                        appStoreView.hideLoading();
                        if (appListModel.isSuccess()) {
                            currentPage = 0;
                            List<AppData> list = appListModel.getData();
                            // hasMore is computed before the header row is inserted, so a page of
                            // 20 items still counts as full even though 21 rows reach the view.
                            hasMore = (null != list &&list.size() == LIMIT);
                            if(null != list &&  list.size() > 0){
                                // The header row is an AppData carrying only a group label, placed
                                // at index 0 so a section title shows above the apps. It is
                                // skipped when the page is empty.
                                AppData appData = new AppData();
                                appData.setGroupLabel("精品应用");
                                list.add(0,appData);
                            }
                            appStoreView.onGetAppListCompleted(list, hasMore);
                        } else {
                            appStoreView.showMessage(appListModel.getMessage());
                            JZLogUtils.e(new Exception(appListModel.getMessage()));
                        }
                    }
                });
    }


    //全家桶和精品应用
    public void initData(final List<Map<String, Object>> conditionList) {
        // Loads the bucket list and the first ranked page together. Loading is shown here and
        // hidden in whichever subscriber callback ends the call.
        appStoreView.showLoading();
        if (conditionList != null && conditionList.size() > 0) {
            queryString = new Gson().toJson(conditionList);
        } else {
            queryString = null;
        }
        //获取精品应用
        String fullStoreUrl = baseUrl + "/api/website/getappreportlistv2";
        //获取全家桶
        String qualityAppUrl = baseUrl + "/api/website/getAppReportListBucket";

        // zip waits for one result from each request and combines them. If either request fails or
        // the combiner throws, onError receives the error and no list is delivered.
        Observable.zip(
                RetrofitFactory.getInstance().getAppReportListBucket(qualityAppUrl)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                RetrofitFactory.getInstance().getAppList(fullStoreUrl,
                        "云市场应用排序评分报表",2,queryString,
                        "ASC",null,0,LIMIT,"app")
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread()),
                new Func2<JZNetDataModel<List<AppData>>, JZNetDataModel<List<AppData>>, JZNetDataModel<List<AppData>>>() {
                    @Override
                    public JZNetDataModel<List<AppData>> call(JZNetDataModel<List<AppData>> appData1,
                                                              JZNetDataModel<List<AppData>> appData2) {
                        // A response that arrives but reports failure is turned into an exception,
                        // so it reaches onError carrying the server message.
                        if (null != appData1 && !appData1.isSuccess()) {
                            throw new RuntimeException(appData1.getMessage());
                        }
                        if (null != appData2 && !appData2.isSuccess()) {
                            throw new RuntimeException(appData2.getMessage());
                        }
                        // Builds the combined list: each non-empty source gets a header row
                        // followed by its items, with the bucket section first. For example, 3
                        // bucket apps and 20 ranked apps give 1+3+1+20 = 25 rows.
                        List<AppData> list = new ArrayList<>();
                        JZNetDataModel<List<AppData>> model = new JZNetDataModel<>();
                        if(null != appData1 && null != appData1.getData() && appData1.getData().size() > 0){
                            AppData appData = new AppData();
                            appData.setGroupLabel("全家桶风暴活动专区");
                            list.add(appData);
                            list.addAll(appData1.getData());
                        }
                        if(null != appData2 && null != appData2.getData() && appData2.getData().size() > 0){
                            AppData appData = new AppData();
                            appData.setGroupLabel("精品应用");
                            list.add(appData);
                            list.addAll(appData2.getData());
                            // total counts only the ranked items, so paging ignores the bucket
                            // section and both header rows.
                            model.setTotal(appData2.getData().size());
                        }
                        model.setData(list);
                        return model;
                    }
                })
                .subscribe(new Subscriber<JZNetDataModel<List<AppData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        appStoreView.hideLoading();
                        appStoreView.showMessage(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<AppData>> allData) {
                        appStoreView.hideLoading();
                        List<AppData> list = allData.getData();
                        currentPage = 0;
                        // With the example above, total is 20, which equals LIMIT, so hasMore is
                        // true even though 25 rows are shown.
                        hasMore = (null != list && allData.getTotal() == LIMIT);
                        appStoreView.onGetAppListCompleted(list, hasMore);
                    }
                });
    }


    //添加条件
    public void getDataWithConditions(HashMap<String, Boolean> industry, HashMap<String, Boolean> production) {
        // If either selection map is null, nothing is loaded and the view is not told.
        if (null == industry || null == production) {
            return;
        }
        // Joins every key whose value is true into a comma list, except the key equal to the first
        // industry label. HashMap iteration order is unspecified, so the joined order may vary
        // between calls. For example, {X=true, Y=false, Z=true} gives "X,Z" or "Z,X".
        String jsonIndustry = "";
        for (HashMap.Entry<String, Boolean> entry : industry.entrySet()) {
            if (entry.getValue() && !entry.getKey().equals("不限行业")) {
                if (!TextUtils.isEmpty(jsonIndustry)) {
                    jsonIndustry += ",";
                }
                jsonIndustry += entry.getKey();
            }
        }
        // Product types follow the same rule, skipping the key equal to the first label in
        // productList.
        String jsonProduction = "";
        for (HashMap.Entry<String, Boolean> entry : production.entrySet()) {
            if (entry.getValue() && !entry.getKey().equals("不限类型")) {
                if (!TextUtils.isEmpty(jsonProduction)) {
                    jsonProduction += ",";
                }
                jsonProduction += entry.getKey();
            }
        }
        // Each non-empty selection becomes one condition map: industry uses "=" and product type
        // uses "like" against its comma list. If nothing is selected, the list stays empty and
        // initData loads unfiltered.
        List<Map<String, Object>> queryConditionMapList = new ArrayList<>();
        if (!TextUtils.isEmpty(jsonIndustry)) {
            Map<String, Object> queryConditionCRMMap = new HashMap<>();
            queryConditionCRMMap.put("Name", "适用行业");
            queryConditionCRMMap.put("Operator", "=");
            queryConditionCRMMap.put("DestValue", jsonIndustry);
            queryConditionCRMMap.put("StarValue", "");
            queryConditionCRMMap.put("EndValue", "");
            queryConditionMapList.add(queryConditionCRMMap);
        }
        if (!TextUtils.isEmpty(jsonProduction)) {
            Map<String, Object> queryConditionCRMMap = new HashMap<>();
            queryConditionCRMMap.put("Name", "应用类型");
            queryConditionCRMMap.put("Operator", "like");
            queryConditionCRMMap.put("DestValue", jsonProduction);
            queryConditionCRMMap.put("StarValue", "");
            queryConditionCRMMap.put("EndValue", "");
            queryConditionMapList.add(queryConditionCRMMap);
        }
        // Reloads through initData, so the bucket section is fetched again along with the filtered
        // first page.
        initData(queryConditionMapList);
    }


    /**
     * Fetches the page after currentPage using the stored queryString. It does not show loading,
     * and it only hides loading when the request fails.
     */
    public void getMoreData() {
        if (!hasMore) {
            appStoreView.onGetMoreAppListCompleted(new ArrayList<AppData>(), hasMore);
            return;
        }
        // Computes the offset of the next page. After a fresh load currentPage is 0, so skip is
        // 20. After one more success currentPage is 1, and the next call starts from 40.
        int skip = (currentPage + 1) * LIMIT;
        String url = baseUrl + "/api/website/getappreportlistv2";
        RetrofitFactory.getInstance().getAppList(url,
                "云市场应用排序评分报表",2,queryString,
                "ASC",null,skip,LIMIT,"app")
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<AppData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        appStoreView.hideLoading();
                        appStoreView.showMessage(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<AppData>> appListModel) {
                        if (appListModel.isSuccess()) {
                            // currentPage advances only on success, so after a reported failure
                            // the next call requests the same offset again.
                            currentPage++;
                            List<AppData> list = appListModel.getData();
                            hasMore = (null != list && list.size() == LIMIT);
                            appStoreView.onGetMoreAppListCompleted(list, hasMore);
                        } else {
                            appStoreView.showMessage(appListModel.getMessage());
                            JZLogUtils.e(new Exception(appListModel.getMessage()));
                        }
                    }
                });
    }


    /**
     * Loads one app's detail by id. An empty id is rejected with a message before any request, and
     * the view is checked for null before every use.
     */
    public void getAppDetail(String appId){
        if(TextUtils.isEmpty(appId)){
            if(null != appStoreView){
                appStoreView.showMessage("appId 不能为空");
            }
            return;
        }
        if(null != appStoreView){
            appStoreView.showLoading();
        }
        String url = baseUrl + "/api/website/getAppSerDevDetailsByAppId";
        RetrofitFactory.getInstance().getAppDetail(url,"app",appId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<AppDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != appStoreView) {
                            appStoreView.hideLoading();
                            appStoreView.showMessage(e.getMessage());
                        }
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(JZNetDataModel<AppDetail> appDetail) {
                        if(null == appStoreView){
                            return;
                        }
                        appStoreView.hideLoading();
                        // A successful response hands its data straight to the view. A failed one
                        // shows and logs the server message, passing the raw string to the logger
                        // rather than wrapping it in an Exception.
                        if (appDetail.isSuccess()) {
                            appStoreView.onGetAppDetailCompleted(appDetail.getData());
                        } else {
                            appStoreView.showMessage(appDetail.getMessage());
                            JZLogUtils.e(appDetail.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns the field itself, so callers see, and can change, the same list that init filled.
     */
    public List<String> getIndustryList() {
        return industryList;
    }

    public List<String> getProductList() {
        return productList;
    }

    public String getBaseUrl() {
        return baseUrl;
    }
}
