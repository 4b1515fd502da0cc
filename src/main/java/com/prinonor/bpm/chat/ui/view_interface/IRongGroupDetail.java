/*
 * Contract for a group-detail screen, declared without IBaseView, so it has its own loading and
 * message methods. It has completion callbacks for fetching group info and members, updating,
 * quitting and dismissing a group, exposes the hosting RxAppCompatActivity, and sets the shown
 * group name.
 */
package com.prinonor.bpm.chat.ui.view_interface;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

public interface IRongGroupDetail
{
    void showLoading(String message);

    void hideLoading();

    void showMessage(String message);

    void showMessageWithDialog(String message);

    void onGetGroupInfoCompleted(boolean isSuccess, GroupInfo result);

    void onQuitGroupSuccess(String message);

    void onUpdateGroupInfoCompleted(boolean isSuccess);

    void onDismissSuccess();

    void onGetGroupMemberCompleted(boolean isSuccess, List<GroupMembersBean> members);

    RxAppCompatActivity context();

    void setGroupName(String groupName);
}
