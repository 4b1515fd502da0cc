/*
 * Holds one in-memory copy of each session item (menu data, user, tenant, position, warehouses,
 * form product fields and focus positions). Each put replaces the stored reference as a whole, and
 * the getter hands back that same reference. Report templates and head-image URLs are kept in two
 * ConcurrentHashMaps keyed by string id, so entries build up instead of replacing each other.
 * Every getter returns null until the matching put has run, so callers must fill the cache before
 * reading from it.
 */
package com.jz.bpm.component.function.user_info.data.cache;

import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.common.entity.PositionInfoBean;
import com.jz.bpm.common.entity.TenantBean;
import com.jz.bpm.common.entity.UserBean;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormProductFields;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.module.report.entities.IntegrateReportBean;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class UserCacheImpl implements UserCache {

    /*******
     * 通用缓存列表 ******/
    private ArrayList<JZMenuItem> positionList;
    /******* 常用缓存列表 ****/
    private ArrayList<FocusPositionBean> focusPositionList;
    /*******
     * 仓库列表
     ******/
    private ArrayList<DataSourceBean> wareHouses;
    /*******
     * 表单产品字段列表
     ******/
    private ArrayList<FormProductFields> formProductFields;
    /*******
     * 个人相关 ******/
    private UserBean userBean;
    /*******
     * 公司相关 ******/
    private TenantBean tenantBean;
    /*******
     * 岗位信息 ******/
    private PositionInfoBean positionInfoBean;
    /*******
     * 所有菜单数据 ******/
    private ArrayList allMenuDataList;

    /**
     * Report templates keyed by id. A later put with the same id overwrites the earlier template,
     * and ConcurrentHashMap throws NullPointerException for a null id or template.
     */
    private ConcurrentHashMap<String, IntegrateReportBean> integrateReportTplList = new ConcurrentHashMap<>();

    /**
     * Head-image URLs keyed by employee id and read back by getHeadImagerUrl. Null keys or URLs
     * are likewise rejected by ConcurrentHashMap.
     */
    private ConcurrentHashMap<String, String> imageUrlHashMap = new ConcurrentHashMap<>();

    /** 事件监听 ********/
    private ArrayList<JZNetRequestListener> listenersList;

    @Override
    public void putMenuData(ArrayList data) {
        // Stores the caller's list itself rather than a copy, so later changes the caller makes to
        // that list show through getMenuData.
        allMenuDataList = data;
    }

    @Override
    public void putUserInfo(UserBean user) {
        this.userBean = user;
    }

    @Override
    public void putTenantInfo(TenantBean tenant) {
        this.tenantBean = tenant;
    }

    @Override
    public void putPositionInfo(PositionInfoBean info) {
        this.positionInfoBean = info;
    }

    @Override
    public void putWareHouses(ArrayList<DataSourceBean> warehouses) {
        this.wareHouses = warehouses;
    }

    @Override
    public void putFormProductFields(ArrayList<FormProductFields> fields) {
        this.formProductFields = fields;
    }

    @Override
    public void putFocusPositionList(ArrayList<FocusPositionBean> positionList) {
        this.focusPositionList = positionList;
    }

    @Override
    public void putIntegrateReportTplList(String id, IntegrateReportBean tpl) {
        integrateReportTplList.put(id, tpl);
    }

    @Override
    public void putImageUrl(String id, String url) {
        imageUrlHashMap.put(id, url);
    }

    @Override
    public ArrayList getMenuData() {
        return allMenuDataList;
    }


    @Override
    public UserBean getUserBean() {
        return userBean;
    }

    @Override
    public TenantBean getTenantBean() {
        return tenantBean;
    }

    @Override
    public PositionInfoBean getPositionInfoBean() {
        return positionInfoBean;
    }

    @Override
    public ArrayList<DataSourceBean> getWareHouses() {
        return wareHouses;
    }

    @Override
    public ArrayList<FormProductFields> getFormProductFieldses() {
        return formProductFields;
    }

    @Override
    public ArrayList<FocusPositionBean> getFocusPositionList() {
        return focusPositionList;
    }

    @Override
    public IntegrateReportBean getIntegrateReportBean(String id) {
        // Returns null for an id that was never put. For example, after putting "r1", a lookup of
        // "r2" gives null. A null id makes ConcurrentHashMap.containsKey throw
        // NullPointerException.
        if (integrateReportTplList.containsKey(id))
            return integrateReportTplList.get(id);
        else
            return null;
    }

    @Override
    public String getHeadImagerUrl(String employeeId) {
        // Works the same way as the template lookup: a missing employee id gives null, and a null
        // id throws.
        if (imageUrlHashMap.containsKey(employeeId)) {
            return imageUrlHashMap.get(employeeId);
        } else {
            return null;
        }
    }

}
