/*
 * Runs the group detail screen: it loads the group and its members, carries out user actions on
 * the group, and pushes every result to an IRongGroupDetail view. init must come first, because it
 * sets groupId, registers for EventBus notifications and starts the first load through
 * RongyunManager callbacks. Quit, dismiss, rename, add-member and transfer calls go to
 * RetrofitFactory on the io scheduler and report back on the main thread, each bracketed by
 * showLoading and hideLoading. Group notifications for the current groupId either refresh the view
 * or finish the activity. onDestroy undoes the EventBus registration.
 */
package com.prinonor.bpm.chat.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.ui.view_interface.IRongGroupDetail;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.utils.JZLogUtils;

import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RongGroupDetailPresenter {

    /**
     * Assigned only in the constructor; some callbacks still check it for null before use.
     */
    private IRongGroupDetail groupDetail;
    /**
     * Set by init or setGroupId; every network call targets it and onMessageEvent compares event
     * targets against it.
     */
    private String groupId;

    /**
     * Used only to close the screen when the user is kicked or the group is dismissed.
     */
    private Activity mActivity;

    public RongGroupDetailPresenter(IRongGroupDetail iRongGroupDetail) {
        this.groupDetail = iRongGroupDetail;
    }

    public interface UpdateGroupBulletinListener {
        void onSuccess(String bulletin);

        void onError(String errorMsg);
    }

    /**
     * 进入群聊详情视图
     *
     * @param groupId
     */
    public void init(String groupId, Activity activity) {
        // The check runs before registration, so a rejected id leaves no EventBus subscription
        // behind.
        if (TextUtils.isEmpty(groupId))
            throw new IllegalArgumentException("groupId cannot is null");

        // The guard lets init run more than once, since greenrobot EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored before the first load so that notifications arriving during loading are already
        // filtered against this group.
        this.groupId = groupId;
        this.mActivity = activity;
        getGroupInfo(groupId);
    }

    /**
     * 获取成员信息以及群信息
     *
     * @param groupId
     */

    private void getGroupInfo(String groupId) {
        // The matching hideLoading runs only in onGetGroup, so the indicator stays up until
        // RongyunManager delivers the Group object.
        groupDetail.showLoading("加载中");

        // The listener can fire three separate callbacks; member list, Group and GroupInfo each
        // reach the view on their own.
        RongyunManager.getInstance().getNetGroupInfoAndRefreshCache(groupId, false, true, new RongyunManager.OnGetGroupInfoListenerV4() {
            @Override
            public void onGetMembersInfo(List<GroupMembersBean> groupMembersBeenList) {
                // Of the three callbacks, only this one guards against a null view.
                if(groupDetail==null) return;
                groupDetail.onGetGroupMemberCompleted(true, groupMembersBeenList);
            }

            @Override
            public void onGetGroup(Group group) {
                groupDetail.hideLoading();
            }

            @Override
            public void onGetGroupInfo(GroupInfo groupInfo) {
                groupDetail.onGetGroupInfoCompleted(true, groupInfo);
            }
        });
    }


    /**
     * 在群信息发生了变化，或者新成员加入，或者成员退出，或者有成员被踢的时候，需要刷新群信息和成员信息
     *
     * @param groupInfo
     * @param groupMembersBeenList
     */
    private void refreshGroupInfo(GroupInfo groupInfo, List<GroupMembersBean> groupMembersBeenList, Group group) {
        // The member list goes to the view before the group info; the Group argument is not passed
        // on.
        if(groupDetail==null) return;
        groupDetail.onGetGroupMemberCompleted(true, groupMembersBeenList);
        groupDetail.onGetGroupInfoCompleted(true, groupInfo);
    }

    /**
     * Reloads members from DataRepo for the stored groupId, tied to the view's lifecycle binding;
     * no subscribeOn is applied here, so the work thread is whatever DataRepo's observable uses.
     */
    public void getGroupMembers() {
        groupDetail.showLoading("加载中");
        DataRepo.getInstance(groupDetail.context()).getGroupMemberInfo(groupId)
                .compose(groupDetail.context().<GroupMemberInfo>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupMemberInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view gets the error text and a false result with a null
                        // list.
                        groupDetail.hideLoading();
                        groupDetail.showMessage(e.getMessage());
                        groupDetail.onGetGroupMemberCompleted(false, null);
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(GroupMemberInfo groupMemberInfo) {
                        groupDetail.hideLoading();
                        // Members are copied into a new list before reaching the view; a null
                        // GroupMemberInfo is reported as a failure.
                        List<GroupMembersBean> groupMembersBeanList = new ArrayList<>();
                        if (groupMemberInfo != null) {
                            groupMembersBeanList.addAll(groupMemberInfo.getGroupMembers());
                            groupDetail.onGetGroupMemberCompleted(true, groupMembersBeanList);
                        } else {
                            groupDetail.showMessage("数据获取失败");
                            groupDetail.onGetGroupMemberCompleted(false, null);
                        }
                    }
                });
    }

    /**
     * The request uses the stored groupId rather than the rongId argument.
     */
    public void quitGroup(String rongId) {
        groupDetail.showLoading("加载中");
        RetrofitFactory.getInstance()
                .quitGroup(groupId)
                .compose(groupDetail.context().<Void>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupDetail.hideLoading();
                        groupDetail.showMessage(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        groupDetail.hideLoading();
                        // The view learns which group was left, so it can act on that id.
                        groupDetail.onQuitGroupSuccess(groupId);
                    }
                });

    }

    /**
     * The argument is shadowed: the request uses the field this.groupId, not the parameter.
     */
    public void dismissGroup(String groupId) {
        groupDetail.showLoading("");
        RetrofitFactory.getInstance().dismissGroup(this.groupId)
                .compose(groupDetail.context().<Object>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        groupDetail.hideLoading();
                        groupDetail.showMessage(e.getMessage());
                        JZLogUtils.e(getClass().getSimpleName(), "解散群组失败: " + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        groupDetail.hideLoading();
                        groupDetail.onDismissSuccess();
                    }
                });
    }

    /**
     * Sends a one-entry body, e.g. updateGroupName("Team") sends {"name":"Team"}; the view gets
     * true on success and false on error.
     */
    public void updateGroupName(String name) {
        groupDetail.showLoading("正在保存");
        Map<String, String> data = new HashMap<>();
        data.put("name", name);
        RetrofitFactory.getInstance().updateGroupName(groupId, data)
                .compose(groupDetail.context().<Void>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupDetail.hideLoading();
                        groupDetail.showMessage(e.getMessage());
                        groupDetail.onUpdateGroupInfoCompleted(false);
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        groupDetail.hideLoading();
                        groupDetail.onUpdateGroupInfoCompleted(true);
                    }
                });
    }

    /**
     * Pairs a GroupInfo with its member list so both can travel as one value; as a non-static
     * inner class each instance holds a reference to the presenter.
     */
    class ZipResultV4 {
        GroupInfo groupInfo;
        List<GroupMembersBean> groupMemberList;

        public ZipResultV4(GroupInfo groupInfo, List<GroupMembersBean> groupMemberList) {
            this.groupInfo = groupInfo;
            this.groupMemberList = groupMemberList;
        }

        public GroupInfo getGroupInfo() {
            return groupInfo;
        }

        public void setGroupInfo(GroupInfo groupInfo) {
            this.groupInfo = groupInfo;
        }

        public List<GroupMembersBean> getGroupMemberList() {
            return groupMemberList;
        }

        public void setGroupMemberList(List<GroupMembersBean> groupMemberList) {
            this.groupMemberList = groupMemberList;
        }
    }

    /**
     * 往群里添加人员
     *
     * @param addedMembers
     */
    public void addGroupMember(ArrayList<String> addedMembers) {
        // A null list returns before any loading indicator; an empty list is still sent, as an
        // empty array.
        if (addedMembers == null) return;
        groupDetail.showLoading("加载中");
        // Copies the ids into an array because the body maps "MemberIds" to String[], e.g.
        // ["a","b"] becomes {"MemberIds":["a","b"]}.
        String[] memberIds = new String[addedMembers.size()];
        for (int i = 0; i < addedMembers.size(); i++) {
            memberIds[i] = addedMembers.get(i);
        }
        Map<String, String[]> params = new HashMap<>();
        params.put("MemberIds", memberIds);
        // Unlike the other calls there is no lifecycle binding, so the callbacks check the view
        // for null themselves; success only hides the loading indicator.
        RetrofitFactory.getInstance().addGroupMember(groupId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(groupDetail==null) return;
                        groupDetail.hideLoading();

                        groupDetail.showMessage(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if(groupDetail==null) return;
                        groupDetail.hideLoading();
                    }
                });
    }

    /**
     * 群主转让群主
     *
     * @param memberId
     */
    public void transferOwnerAndQuitGroup(String memberId) {
        // Chains two requests: flatMap issues quitGroup only after transferOwner emits, so a
        // failed transfer goes straight to onError and the user stays in the group.
        Map<String, String> params = new HashMap<>();
        params.put("MemberId", memberId);
        RetrofitFactory.getInstance()
                .transferOwner(groupId, params)
                .flatMap(new Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return RetrofitFactory.getInstance()
                                .quitGroup(groupId)
                                .subscribeOn(Schedulers.io());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupDetail.hideLoading();
                        groupDetail.showMessage(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        groupDetail.hideLoading();
                        groupDetail.onQuitGroupSuccess(groupId);
                    }
                });
    }

    /**
     * 处理群相关的事件通知
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification e) {
        // Notifications without a name are ignored, as are all notifications once the view is
        // null.
        String name = e.getName();
        if (TextUtils.isEmpty(name))
            return;
        if (groupDetail == null)
            return;
        // Every case acts only when the payload is a Map whose "targetId" equals groupId; a null
        // or different target is skipped.
        switch (name) {
            case "JZUpdateGroupName":
                Object object = e.getObject();
                if (object instanceof Map) {
                    // The cast is unchecked; a non-String "targetId" value would throw
                    // ClassCastException here.
                    Map<String, Object> map = (Map<String, Object>) object;
                    String targetId = (String) map.get("targetId");
                    if (groupId.equals(targetId)) {
                        String title = (String) map.get("title");
                        groupDetail.setGroupName(title);
                    }
                }
                break;

            /**
             * 有成员被踢，需要刷新群信息
             */
            case "JZOtherBeKicked":
                // The refresh cases read "groupInfo", "groupMembers" and "group" before the id
                // check, so mistyped values throw even for another group's event.
                object = e.getObject();
                if (object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    String targetId = (String) map.get("targetId");
                    GroupInfo groupInfo = (GroupInfo) map.get("groupInfo");
                    List<GroupMembersBean> groupMembersBeenList = (List<GroupMembersBean>) map.get("groupMembers");
                    Group group = (Group) map.get("group");
                    if (groupId.equals(targetId)) {
                        refreshGroupInfo(groupInfo, groupMembersBeenList, group);
                    }
                }
                break;

            /**
             * 自己被踢，需要关闭当前页面
             */
            case "JZKickedByOthers":
                object = e.getObject();
                if (object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    String targetId = (String) map.get("targetId");
                    if (groupId.equals(targetId)) {
                        // The user was removed from this group, so the detail screen closes.
                        mActivity.finish();
                    }
                }
                break;

            /**
             * 群被解散，需要关闭当前页面
             */
            case "JZGroupDismiss":
                object = e.getObject();
                if (object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    String targetId = (String) map.get("targetId");
                    if (groupId.equals(targetId)) {
                        // Once the group is dismissed, this screen closes the same way.
                        mActivity.finish();
                    }
                }
                break;

            /**
             * 有成员加入，需要刷新群信息
             */
            case "JZGroupAddMember":
                object = e.getObject();
                if (object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    String targetId = (String) map.get("targetId");
                    GroupInfo groupInfo = (GroupInfo) map.get("groupInfo");
                    List<GroupMembersBean> groupMembersBeenList = (List<GroupMembersBean>) map.get("groupMembers");
                    Group group = (Group) map.get("group");
                    if (groupId.equals(targetId)) {
                        refreshGroupInfo(groupInfo, groupMembersBeenList, group);
                    }
                }
                break;

            /**
             * 有成员退出，需要刷新群信息
             */
            case "JZGroupQuitMember":
                object = e.getObject();
                if (object instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) object;
                    String targetId = (String) map.get("targetId");
                    GroupInfo groupInfo = (GroupInfo) map.get("groupInfo");
                    List<GroupMembersBean> groupMembersBeenList = (List<GroupMembersBean>) map.get("groupMembers");
                    Group group = (Group) map.get("group");
                    if (groupId.equals(targetId)) {
                        refreshGroupInfo(groupInfo, groupMembersBeenList, group);
                    }
                }
                break;

        }
    }

    /**
     * Must be called when the screen ends; otherwise EventBus keeps referencing this presenter
     * and, through it, the activity.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Changes the target for later calls and event filtering without reloading anything.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
