/*
 * Loads a user's profile and their friendship with the signed-in user, then lets the view send a
 * friend request or delete the friendship. refresh stores currentUserId and contactInfoModel. The
 * getters read that state, and deleteFriend depends on it, so a successful refresh must come
 * before a delete. A successful delete posts "JZRefreshExternalContactList" on EventBus so contact
 * lists listening for it reload, then closes the page. setUserId must be called before init.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.ui.view_interface.NewFriendDetailView;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewFriendDetailPresenter {

    private String userId;
    /**
     * Captured at each refresh and later sent as the operator in deleteFriend.
     */
    private String currentUserId;
    private ContactInfoModel contactInfoModel;

    private NewFriendDetailView view;

    public NewFriendDetailPresenter(NewFriendDetailView view) {
        this.view = view;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void init() {
        // With an empty userId nothing is requested and no loading indicator is shown.
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        refresh();
    }

    public void refresh() {
        view.showLoading(null);

        // Read again on every refresh, so a change of signed-in user is picked up on the next
        // load.
        currentUserId = JZNetContacts.getRealUser().getRongUserId();
        RetrofitFactory.getInstance().getContactInfo(userId, currentUserId)
                .compose(view.activity().<ContactInfoModel>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContactInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view only gets a message. onGetDataCompleted is not
                        // called here.
                        JZLogUtils.e(e);
                        view.showMsg(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(ContactInfoModel contactInfoModel) {
                        view.hideLoading();

                        // The response is stored before the null-user check, so isFriend,
                        // getFriendshipId and getContactInfoModel reflect it even when the view is
                        // told the load failed.
                        NewFriendDetailPresenter.this.contactInfoModel = contactInfoModel;
                        if (NewFriendDetailPresenter.this.contactInfoModel.getUser() == null) {
                            view.onGetDataCompleted(false, null);
                        } else {
                            view.onGetDataCompleted(true, contactInfoModel);
                        }
                    }
                });
    }

    public void addFriend() {
        Map<String, String> map = new HashMap<>();
        // Takes the operator id directly from JZNetContacts instead of the currentUserId field, so
        // it works even if refresh has not run.
        map.put("OperatorId", JZNetContacts.getRealUser().getRongUserId());
        map.put("Receiver", userId);

        view.showLoading(null);
        RetrofitFactory.getInstance().addFriend(map)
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
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.hideLoading();
                        // Success only shows a message. contactInfoModel is not reloaded, so
                        // isFriend keeps its earlier answer until the next refresh.
                        view.showMsg("已发送好友请求");
                    }
                });
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        // Before any load, the raw userId stands in as the name.
        if (contactInfoModel == null) {
            return userId;
        }
        // 默认使用昵称
        String nickNmeOrRemark = contactInfoModel.getUser().getNickName();
        // 使用备注
        ContactInfoModel.FriendShipBean friendShipBean = contactInfoModel.getFriendShip();
        if (friendShipBean != null) {
            String remark = friendShipBean.getDisplayName();
            // A non-empty remark overrides the nickname. Nickname "Tom" with remark "Boss" returns
            // "Boss". With an empty remark or no friendship it returns "Tom".
            if (!TextUtils.isEmpty(remark)) {
                nickNmeOrRemark = remark;
            }
        }
        return nickNmeOrRemark;
    }

    public ContactInfoModel getContactInfoModel() {
        return contactInfoModel;
    }

    public boolean isFriend() {
        // Returns false until a load has stored a model.
        return contactInfoModel != null && contactInfoModel.isFriendShip();
    }

    public String getFriendshipId() {
        // Returns null when no model is loaded or the loaded relation has no friendship record.
        if (contactInfoModel != null
                && contactInfoModel.getFriendShip() != null) {
            return contactInfoModel.getFriendShip().getFriendShipId();
        }
        return null;
    }

    /**
     * Requires a loaded model with a non-null friendship, since the friendship id is read from it
     * with no check.
     */
    public void deleteFriend() {
        view.showLoading(null);

        Map<String, String> map = new HashMap<>();
        map.put("OperatorId", currentUserId);

        RetrofitFactory.getInstance()
                .deleteFriend(contactInfoModel.getFriendShip().getFriendShipId(), map)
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
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        view.hideLoading();
                        view.showMsg("已删除该好友");

                        JZNotification notification = new JZNotification();
                        notification.setName("JZRefreshExternalContactList");
                        EventBus.getDefault().post(notification);

                        // The notification is posted before the page closes, while the presenter
                        // still has its view.
                        view.finishPage();
                    }
                });
    }
}
