/*
 * View contract with one callback that delivers a fetched group-member info result.
 */
package com.prinonor.bpm.chat.ui.view_interface;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.common.IBaseView;

public interface IRongGroupMemberList extends IBaseView
{
    void onGetGroupMemberInfoCompleted(GroupMemberInfo result);
}
