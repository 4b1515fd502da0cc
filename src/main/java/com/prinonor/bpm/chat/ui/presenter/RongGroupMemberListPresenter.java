/*
 * Loads the member list of one group and hands it to an IRongGroupMemberList view. init stores its
 * arguments, then queries DataRepo on the io scheduler and delivers on the main thread, with a
 * loading indicator shown while it waits.
 */
package com.prinonor.bpm.chat.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.ui.view_interface.IRongGroupMemberList;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.utils.JZLogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RongGroupMemberListPresenter {

    private String groupId;
    private Context mContext;
    private IRongGroupMemberList memberListView;

    public void init(Context context, String groupId, IRongGroupMemberList memberListView) {
        this.mContext = context;
        this.memberListView = memberListView;
        this.groupId = groupId;
        // The fields are stored before this check, so an empty id or null context keeps the
        // references but loads nothing.
        if(TextUtils.isEmpty(groupId)||mContext==null){
            return;
        }
        memberListView.showLoading("加载中");
        // No lifecycle binding is applied, so the callbacks check the view for null instead.
        DataRepo.getInstance(mContext).getGroupMemberInfo(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupMemberInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), e);
                        if (memberListView == null)
                            return;
                        memberListView.hideLoading();
                    }

                    @Override
                    public void onNext(GroupMemberInfo groupMemberInfo) {
                        // A null result returns before hideLoading, so the indicator stays
                        // visible.
                        if (memberListView == null || groupMemberInfo == null)
                            return;
                        memberListView.hideLoading();
                        memberListView.onGetGroupMemberInfoCompleted(groupMemberInfo);
                    }
                });
    }
}
