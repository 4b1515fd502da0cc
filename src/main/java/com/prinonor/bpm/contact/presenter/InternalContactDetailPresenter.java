/*
 * Fetches one internal contact's detail record and passes it to the view, using the tenant user id
 * when one is set and the IM user id otherwise. The setters must be called before init. The name,
 * phone, email and position getters read the stored model, so they need a successful load first.
 * internalContactDetailModel stays null until onNext runs.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.InternalContactDetailModel;
import com.prinonor.bpm.contact.ui.view_interface.InternalContactDetailView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * int 联系人详情 P
 */
public class InternalContactDetailPresenter {
    private InternalContactDetailView view;

    public InternalContactDetailPresenter(InternalContactDetailView view) {
        this.view = view;
    }

    /**
     * Set only in onNext of either request branch. A failed load leaves any earlier value in
     * place.
     */
    private InternalContactDetailModel internalContactDetailModel;
    //im id
    private String userId;
    //租户id
    private String tenantUserId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTenantUserId(String tenantUserId) {
        this.tenantUserId = tenantUserId;
    }

    public String getUserId() {
        return userId;
    }

    public void init() {
        // When both ids are empty, only a message is shown: no loading indicator, and
        // onGetDataCompleted is not called.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(tenantUserId)) {
            view.showMsg("用户ID为空");
            return;
        }

        view.showLoading(null);
        // When both ids are set, the tenant id wins and userId is not sent.
        if (!TextUtils.isEmpty(tenantUserId)) {
            RetrofitFactory.getInstance().getInternalContactInfoByTenantUserId(tenantUserId)
                    .compose(view.activity().<InternalContactDetailModel>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<InternalContactDetailModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(e);
                            view.showMsg(e.getMessage());
                            view.hideLoading();
                            // The view gets false and null, and the stored model is left
                            // unchanged.
                            view.onGetDataCompleted(false, null);
                        }

                        @Override
                        public void onNext(InternalContactDetailModel detailModel) {
                            view.hideLoading();
                            internalContactDetailModel = detailModel;
                            // Only this branch overwrites userId, with the IM id the server
                            // returns, so getUserId afterwards gives the server's value instead of
                            // the caller's.
                            setUserId(detailModel.getImUserId());
                            view.onGetDataCompleted(true, detailModel);
                        }
                    });
        } else {
            RetrofitFactory.getInstance().getInternalContactInfo(userId)
                    .compose(view.activity().<InternalContactDetailModel>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<InternalContactDetailModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(e);
                            view.showMsg(e.getMessage());
                            view.hideLoading();
                            view.onGetDataCompleted(false, null);
                        }

                        @Override
                        public void onNext(InternalContactDetailModel detailModel) {
                            view.hideLoading();
                            internalContactDetailModel = detailModel;
                            // In this branch userId stays as the caller set it.
                            view.onGetDataCompleted(true, detailModel);
                        }
                    });

        }


    }

    /**
     * This and the getters below dereference the stored model with no null check, so they must
     * only be called after onGetDataCompleted(true, ...).
     */
    public List<InternalContactDetailModel.PositionsBean> getPositions() {
        return internalContactDetailModel.getPositions();
    }

    public String getNickName() {
        return internalContactDetailModel.getName();

    }

    public String getPhoneNumber() {
        return internalContactDetailModel.getMobile();
    }

    public String getEMail() {
        return internalContactDetailModel.getEmail();
    }
}
