/*
 * Caches user-scoped data in static fields: menus, warehouses, product fields, report templates
 * and the user, tenant and position beans. Network models fill these fields, and registered
 * listeners are told when loads finish. The single instance from getDefault owns one model per
 * request and listens for each model's completion. onDownLoadComplete tells the requests apart by
 * name, copies the model's result into the matching static field and, for menus, warehouses and
 * product fields, broadcasts a KEY_* constant through callBack. init wipes the cached collections
 * and starts the report, warehouse and product requests; menus are only requested by
 * getMenuAllModlData. Getters return the live static objects, not copies.
 */
package com.jz.bpm.component.controller;

import android.content.Context;

import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.common.entity.PositionInfoBean;
import com.jz.bpm.common.entity.TenantBean;
import com.jz.bpm.common.entity.UserBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.data.net.model.FormDataSourceWareHousesModel;
import com.jz.bpm.module.form.data.net.model.FormGetProductFieldsModel;
import com.jz.bpm.module.form.entity.FormProductFields;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.module.menu.medol.MenuAllModel;
import com.jz.bpm.module.report.entities.IntegrateReportBean;
import com.jz.bpm.module.report.model.IntegrateReportTplListModel;
import com.jz.bpm.module.sign_in.SignInBusiness;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内部数据:
 * 1.菜单数据 <menu code:allMenuDataList>
 * 2.仓库数据
 * 3.当前用户数据
 * 4.聚焦列表数据
 *
 */
public class UserManager implements JZNetRequestListener{

    private static UserManager defaultInstance;
    /**
     * Shared across the process. Each getData call replaces it, and getSignInBusiness creates it
     * lazily while it is still null.
     */
    private static SignInBusiness signInBusiness;

    /**
     * 集合报表模板列表
     */
    public static ConcurrentHashMap<String, IntegrateReportBean> integrateReportTplList = new ConcurrentHashMap<>();
    /**
     * 所有菜单数据列表
     */
    public static ArrayList allMenuDataList = new ArrayList<>();
    /**
     * 用户bean
     */
    public static UserBean userBean = new UserBean();
    /**
     * 当前空间bean
     */
    public static TenantBean tenantBean = new TenantBean();
    /**
     * 当前岗位
     */
    public static PositionInfoBean positionInfoBean = new PositionInfoBean();
    /**
     * 仓库
     */
    public static ArrayList<DataSourceBean> wareHouses = new ArrayList<>();
    /**
     * Product field list; replaced by reference when the ProductFieldsModel request completes and
     * emptied in place by init.
     */
    public static ArrayList<FormProductFields> formProductFields = new ArrayList<>();
    /**
     * 聚焦列表数据
     */
    public static ArrayList<FocusPositionBean> focusPositionList = new ArrayList<>();
    /**
     * 常用岗位列表数据
     */
    public static ArrayList<JZMenuItem> positionList = new ArrayList<>();

    public static ConcurrentHashMap<String, String> imageUrlHashMap = new ConcurrentHashMap<>(); // 图片image缓存Map，优化列表视觉效果

    /**
     * 所有菜单数据请求
     */
    MenuAllModel mMenuAllModel;
    /**
     * 仓库数据请求
     */
    FormDataSourceWareHousesModel mHousesModel;
    /**
     * 物料信息加载
     */
    FormGetProductFieldsModel mProductFieldsModel;
    /**
     * 集成报表模板加载
     */
    IntegrateReportTplListModel mIntegrateReportTplListModel;

    /**
     * 所有菜单数据加载完毕
     */
    public static final String KEY_MENU_FINISH = "USER_MENU_FINISH";
    /**
     * 仓库数据加载完毕
     */
    public static final String KEY_WAREHOUSES_FINISH = "USER_WAREHOUSES_FINISH";
    /**
     * 物料数据加载完毕
     */
    public static final String KEY_PRODICT_FINISH = "USER_PRODICT_FINISH";
    /**
     * 监听
     */
    private static ArrayList<JZNetRequestListener> listenersList = new ArrayList<>();
    /**
     * 刷新
     */
    public static final String KEY_UPDATA = "USER_MANAGER_UPDATA";

    /**
     * Always an application context, so the singleton never keeps an activity alive.
     */
    private Context mContext;

    /**
     * Creates all four request models up front. The warehouse, product and report models are
     * dropped after their first result and rebuilt on demand by their get*Data methods; the menu
     * model is kept and reused.
     */
    private UserManager(Context context){
        this.mContext=context.getApplicationContext();
        mMenuAllModel = new MenuAllModel(mContext, this);
        mHousesModel = new FormDataSourceWareHousesModel(mContext,this);
        mProductFieldsModel = new FormGetProductFieldsModel(mContext,this);
        mIntegrateReportTplListModel = new IntegrateReportTplListModel(mContext, this);
    }
    /**
     * Double-checked lazy creation: only the Context from the first call is used, and later
     * arguments are ignored. Creating the instance sends no request; call init or a get*Data
     * method for that.
     */
    public static UserManager getDefault(Context context){
        if (defaultInstance == null) {
            synchronized (UserManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new UserManager(context.getApplicationContext());
                }
            }
        }
        return defaultInstance;
    }


    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        /// 所有菜单数据
        if (reqsName.equals("MenuAllModel")) {
            // Takes the model's list by reference, so afterwards the static list and the model's
            // list are one object. The clear in getMenuAllModlData then empties both before
            // reloading.
            allMenuDataList = mMenuAllModel.allMenuDataList;
            // 所有菜单数据加载完毕
            callBack(KEY_MENU_FINISH);
        }

        /// 仓库数据
        else if (reqsName.equals("wareHouses")) {
            if(mHousesModel != null){
                wareHouses = mHousesModel.wareHouses;
                // 仓库数据加载完毕
                callBack(KEY_WAREHOUSES_FINISH);
            }
            // The warehouse model is discarded after one result, so the next getHousesData builds
            // a fresh one.
            if(mHousesModel != null){
                mHousesModel = null;
            }
        }

        /// 物料数据
        else if (reqsName.equals("ProductFieldsModel")) {
            if (mProductFieldsModel != null){
                formProductFields = mProductFieldsModel.formProductFields;
                // 物料数据加载完毕
                callBack(KEY_PRODICT_FINISH);
            }

            // Released and dropped after one result; getProductFieldData rebuilds it on the next
            // call.
            if(mProductFieldsModel != null){
                mProductFieldsModel.onDestroy();
            }
            mProductFieldsModel = null;
        }
        /// 集合报表模板列表
        else if (reqsName.equals(IntegrateReportTplListModel.class.getSimpleName())) {
            // Report templates are stored without any callBack broadcast, unlike the other three
            // branches, so listeners are not told when they arrive.
            if (mIntegrateReportTplListModel != null){
                integrateReportTplList = mIntegrateReportTplListModel.getDataList();
            }
            if(mIntegrateReportTplListModel != null){
                mIntegrateReportTplListModel.onDestroy();
            }
            mIntegrateReportTplListModel = null;
        }
    }


    public void init() {
        // Clears in place, so any caller holding a list returned by a getter sees it emptied too.
        // The menu list is cleared here, but getData does not reload it. integrateReportTplList
        // and the user, tenant and position beans are left as they are.
        allMenuDataList.clear();
        wareHouses.clear();
        formProductFields.clear();
        focusPositionList.clear();
        positionList.clear();
        imageUrlHashMap.clear();

        GlobalFormVariable.findformViewByID.clear();

        getData();
    }


    /**
     * Starts three requests, each reported separately through onDownLoadComplete, then replaces
     * signInBusiness with a new instance.
     */
    public void getData() {
        getIntegrateReportTplListData();
        getHousesData();
        getProductFieldData();
        signInBusiness = new SignInBusiness(mContext,"sign_in", EModuleType.SIGN_IN);
    }


    /**
     * Duplicates, compared with equals, are ignored, so registering twice still gives one callback
     * per broadcast.
     */
    public static void addListener(JZNetRequestListener listener) {
        if (!listenersList.contains(listener)) {
            listenersList.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public static void removeListener(JZNetRequestListener listener) {
        if (listenersList.contains(listener)) {
            listenersList.remove(listener);
        }
    }

    /**
     * Clearing first means readers see an empty list until the menu request completes and
     * KEY_MENU_FINISH is broadcast.
     */
    public void getMenuAllModlData() {
        allMenuDataList.clear();

        if(mMenuAllModel == null){
            mMenuAllModel = new MenuAllModel(mContext, this);
        }
        mMenuAllModel.getData();
    }

    /**
     * Rebuilds the model if a previous completion discarded it, then requests with a null
     * argument.
     */
    public void getHousesData() {
        if(mHousesModel == null){
            mHousesModel = new FormDataSourceWareHousesModel(mContext,this);
        }
        mHousesModel.getData(null);
    }

    public void getProductFieldData() {
        if(mProductFieldsModel == null){
            mProductFieldsModel = new FormGetProductFieldsModel(mContext,this);
        }
        mProductFieldsModel.getData();
    }

    public void getIntegrateReportTplListData() {
        if (mIntegrateReportTplListModel == null) {
            mIntegrateReportTplListModel = new IntegrateReportTplListModel(mContext, this);
        }
        mIntegrateReportTplListModel.getData();
    }


    /**
     * Listeners receive a KEY_* constant as reqsName and a null order. A copy of the list is
     * iterated, so listeners added or removed from inside the callback take effect on the next
     * call.
     */
    public void callBack(String key) {
        for (JZNetRequestListener l:new ArrayList<JZNetRequestListener>(listenersList)){
            l.onDownLoadComplete(key,null);
        }
    }

    public static ArrayList<JZMenuItem> getPositionList() {
        return positionList;
    }

    /**
     * Setters swap the static reference, so anyone still holding the previous list keeps the old
     * object.
     */
    public static void setPositionList(ArrayList<JZMenuItem> positionList) {
        UserManager.positionList = positionList;
    }

    public static ArrayList<FocusPositionBean> getFocusPositionList() {
        return focusPositionList;
    }

    public static void setFocusPositionList(ArrayList<FocusPositionBean> focusPositionList) {
        UserManager.focusPositionList = focusPositionList;
    }

    public static ArrayList<FormProductFields> getFormProductFields() {
        return formProductFields;
    }

    public static void setFormProductFields(ArrayList<FormProductFields> formProductFields) {
        UserManager.formProductFields = formProductFields;
    }

    public static ArrayList<DataSourceBean> getWareHouses() {
        return wareHouses;
    }

    public static void setWareHouses(ArrayList<DataSourceBean> wareHouses) {
        UserManager.wareHouses = wareHouses;
    }

    /**
     * Recreates the list when setAllMenuDataList was given null, so this getter never returns
     * null.
     */
    public static ArrayList getAllMenuDataList() {
        if(allMenuDataList == null){
            allMenuDataList = new ArrayList<>();
        }
        return allMenuDataList;
    }

    public static void setAllMenuDataList(ArrayList allMenuDataList) {
        UserManager.allMenuDataList = allMenuDataList;
    }

    public static UserBean getUserBean() {
        return userBean;
    }

    public static void setUserBean(UserBean userBean) {
        UserManager.userBean = userBean;
    }

    public static TenantBean getTenantBean() {
        return tenantBean;
    }

    public static void setTenantBean(TenantBean tenantBean) {
        UserManager.tenantBean = tenantBean;
    }

    public static PositionInfoBean getPositionInfoBean() {
        return positionInfoBean;
    }

    public static void setPositionInfoBean(PositionInfoBean positionInfoBean) {
        UserManager.positionInfoBean = positionInfoBean;
    }

    public static ConcurrentHashMap<String, IntegrateReportBean> getIntegrateReportTplList() {
        return integrateReportTplList;
    }


    /**
     * The context is used only when creating; after that it is ignored until getData or
     * setSignInBusiness replaces the instance.
     */
    public static SignInBusiness getSignInBusiness(Context context) {
        if(signInBusiness==null){
            signInBusiness = new SignInBusiness(context,"sign_in", EModuleType.SIGN_IN);
        }
        return signInBusiness;
    }

    public static void setSignInBusiness(SignInBusiness signInBusiness) {
        UserManager.signInBusiness = signInBusiness;
    }

}
