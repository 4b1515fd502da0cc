/*
 * View contract for group search that exposes its activity and receives the matching group items
 * through onResult.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.IBaseView;

import java.util.List;

public interface GroupSearchView extends IBaseView {
    BaseActivity activity();

    void onResult(List<GroupListItemBean> listData);
}
