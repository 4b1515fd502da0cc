/*
 * Defines the contract for an in-memory store of one user's session data: menu data, user, tenant,
 * position, warehouses, form product fields and focus positions, each set by a put method and read
 * by the matching getter. Report templates and head-image URLs are stored per string id, so many
 * can be held at once.
 */
package com.jz.bpm.component.function.user_info.data.cache;

import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.FocusPositionBean;
import com.jz.bpm.common.entity.PositionInfoBean;
import com.jz.bpm.common.entity.TenantBean;
import com.jz.bpm.common.entity.UserBean;
import com.jz.bpm.module.form.entity.FormProductFields;
import com.jz.bpm.module.report.entities.IntegrateReportBean;

import java.util.ArrayList;

/**************************** 缓存 *********************************/
public interface UserCache {

    /**
     * Takes a raw ArrayList, so the element type of the menu data is not fixed by this contract.
     */
    void putMenuData(ArrayList menuData);

    void putUserInfo(UserBean user);

    void putTenantInfo(TenantBean tenant);

    void putPositionInfo(PositionInfoBean position);

    void putWareHouses(ArrayList<DataSourceBean> warehouses);

    void putFormProductFields(ArrayList<FormProductFields> formProductFields);

    void putFocusPositionList(ArrayList<FocusPositionBean> positionList);

    /****************************************
     * BI
     **********************************************/

    void putIntegrateReportTplList(String id, IntegrateReportBean tpl);

    void putImageUrl(String id, String url);

    ArrayList getMenuData();

    UserBean getUserBean();

    TenantBean getTenantBean();

    PositionInfoBean getPositionInfoBean();

    ArrayList<DataSourceBean> getWareHouses();

    ArrayList<FormProductFields> getFormProductFieldses();

    ArrayList<FocusPositionBean> getFocusPositionList();

    /**
     * Looks up a template by the same id that was passed to putIntegrateReportTplList.
     */
    IntegrateReportBean getIntegrateReportBean(String reportTpl);

    /**
     * Looks up a URL by the id that was passed to putImageUrl.
     */
    String getHeadImagerUrl(String employeeId);

}
