/*
 * Builds the rows of the contact home screen from the cached internal contact tree and hands them
 * to ContactHomeView, with showLoading before and hideLoading after. Only the top-level nodes
 * returned by getOus become rows; their children and users are not converted here. The presenter
 * listens on the default EventBus from construction until destroy. A JZRefreshExternalContactList
 * notification triggers refreshCache, which requests the external contact list on the IO
 * scheduler.
 */
package com.prinonor.bpm.contact.presenter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.contact.ui.view_interface.ContactHomeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactHomePresenter {

    private ContactHomeView contactHomeView;

    public ContactHomePresenter(ContactHomeView contactHomeView) {
        this.contactHomeView = contactHomeView;
        // Registration starts here so the presenter receives notifications for its whole lifetime;
        // destroy undoes it.
        EventBus.getDefault().register(this);
    }

    public void init() {
        contactHomeView.showLoading();
        // Read synchronously on the calling thread; a null model is reported as a failure with an
        // empty list, so the view still gets its completion callback.
        AllInternalContactDataModel allInternalContactDataModel = DataRepo.getInstance(contactHomeView.context()).getAllInternalContactDataModel();
        if (allInternalContactDataModel == null) {
            contactHomeView.hideLoading();
            contactHomeView.showMessage("获取数据失败");
            contactHomeView.OnGetDataCompleted(false, new ArrayList<ContactHomeDataModel>());
            return;
        }

        List<InternalContactTreeNode> treeNodes = allInternalContactDataModel.getOus();
        List<ContactHomeDataModel> models = new ArrayList<>();
        // A model whose ous list is null still counts as success and yields an empty list, unlike
        // a null model, which reports failure.
        if (treeNodes != null) {
            for (InternalContactTreeNode treeNode : treeNodes) {
                models.add(convert(treeNode));
            }
        }

        contactHomeView.hideLoading();
        contactHomeView.OnGetDataCompleted(true, models);
    }

    /**
     * OU nodes get the department icon, the OU flag and their ouId, while person nodes get a
     * portrait URL and keep iconRes at 0; title, positions, id and IM user id are copied in both
     * cases.
     */
    private ContactHomeDataModel convert(InternalContactTreeNode contactNode) {
        ContactHomeDataModel model = new ContactHomeDataModel();
        model.setTitle(contactNode.getName());
        model.setPositionList(contactNode.getContactPositions());
        if (contactNode.isOu()) {
            model.setIconRes(R.drawable.ic_department);
            model.setOu(true);
            model.setOuId(contactNode.getOuId());
        } else {
            model.setHeadPortraitUrl(contactNode.getPortraitUri());
        }
        model.setId(contactNode.getId());
        model.setImUserId(contactNode.getImUserId());
        return model;
    }

    /**
     * Delivered on the main thread; notifications with any other name are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification jzNotification) {

        String name = jzNotification.getName();

        if ("JZRefreshExternalContactList".equals(name)) {
            refreshCache();
        }
    }

    /**
     * 刷新缓存
     */
    public void refreshCache() {
        //请求所有外部好友
        DataRepo.getInstance(contactHomeView.fragment().getContext()).getContactList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExternalContactListModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(ExternalContactListModel externalContactListModel) {

            }
        });
    }

    /**
     * Must be called when the view goes away; until then EventBus holds this presenter and,
     * through it, the view.
     */
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
