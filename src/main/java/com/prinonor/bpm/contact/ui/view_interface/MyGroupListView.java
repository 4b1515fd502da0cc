/*
 * View contract for the user's group list that exposes its activity and receives a success flag
 * with the loaded group items.
 */
package com.prinonor.bpm.contact.ui.view_interface;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.IBaseView;

import java.util.List;

public interface MyGroupListView extends IBaseView {
    BaseActivity activity();

    void onGetDataCompleted(boolean isOk, List<GroupListItemBean> data);
}
