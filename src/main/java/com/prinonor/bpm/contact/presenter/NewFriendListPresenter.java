/*
 * Loads incoming friend requests for the view, leaving out any whose status is 4, and accepts a
 * chosen request. After a successful accept it reloads the list. It also posts
 * "JZRefreshExternalContactList" on EventBus so other screens subscribed to that name can reload
 * their contact lists.
 */
package com.prinonor.bpm.contact.presenter;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.NewFriendRequestModel;
import com.prinonor.bpm.contact.ui.view_interface.NewFriendListView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewFriendListPresenter {

    private NewFriendListView view;

    public NewFriendListPresenter(NewFriendListView view) {
        this.view = view;
    }

    public void init() {
        refresh();
    }

    public void refresh() {
        view.showLoading(null);

        RetrofitFactory.getInstance()
                .getNewFriendList()
                .compose(view.activity().<List<NewFriendRequestModel>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<NewFriendRequestModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        view.showMsg(e.getMessage());
                        view.hideLoading();
                        // The view gets false and null.
                        view.onGetDataCompleted(false, null);
                    }

                    @Override
                    public void onNext(List<NewFriendRequestModel> newFriendRequestModels) {
                        view.hideLoading();

                        // 过滤状态为 4 的请求
                        List<NewFriendRequestModel> list = new ArrayList<>();
                        if (newFriendRequestModels != null) {
                            for (NewFriendRequestModel newFriendRequestModel : newFriendRequestModels) {
                                if (newFriendRequestModel.getStatus() != 4) {
                                    list.add(newFriendRequestModel);
                                }
                            }
                        }
                        view.onGetDataCompleted(true, list);
                    }
                });
    }

    public void onAccept(NewFriendRequestModel data) {
        // A null request is ignored without showing loading or calling the server.
        if (data == null) {
            return;
        }

        view.showLoading(null);
        Map<String, String> map = new HashMap<>();
        // The operator id comes from JZNetContacts.getCurrentUser at the moment of accepting.
        map.put("OperatorId", JZNetContacts.getCurrentUser().getRongUserId());

        RetrofitFactory.getInstance()
                .acceptNewFriend(data.getFriendInvitationId(), map)
                .compose(view.activity().<Void>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        view.showMsg(e.getMessage());
                        // On failure the list is not reloaded and no notification is posted.
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.hideLoading();
                        view.showMsg("添加成功");
                        // refresh shows the loading indicator again right after it was hidden. The
                        // notification is posted without waiting for that reload.
                        refresh();
                        JZNotification notification = new JZNotification();
                        notification.setName("JZRefreshExternalContactList");
                        EventBus.getDefault().post(notification);
                    }
                });
    }
}
