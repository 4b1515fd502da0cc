/*
 * Drives a debounced name search over the internal contact tree for a selector hosted either in
 * ContactSelectorActivity or inside a ContactSelectorDialog. init captures the host's selected
 * list, loads the external contact map through DataRepo, and only then pulls the internal tree
 * from the same host. It also builds a query pipeline whose entry point is a subscriber captured
 * inside Observable.create. search pushes each keyword into that subscriber. After a 300 ms pause
 * the latest keyword is matched recursively against user titles, and the hits, marked when already
 * selected, go to the view's onResult. init must run before search, and onDestroy ends the query
 * stream.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactHomeDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.SearchResultItem;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.fragment.ContactSelectorDialog;
import com.prinonor.bpm.contact.ui.view_interface.ContactSelectorSearchView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactSelectorSearchPresenter {
    private ContactSelectorSearchView contactSelectorSearchView;

    private Subscriber<? super String> subscriber;

    /**
     * Taken from the hosting activity or dialog; it stays null when the host is neither, and then
     * no result is marked as selected.
     */
    private List<ContactSelectorDataModel> selectedList;
    private Collection<ContactInfoModel> data;
    /**
     * Top-level nodes of the internal contact tree, filled only after the external map load
     * succeeds; until then every search returns an empty list.
     */
    private List<ContactHomeDataModel> internalContactData;

    public ContactSelectorSearchPresenter(ContactSelectorSearchView contactSelectorSearchView) {
        this.contactSelectorSearchView = contactSelectorSearchView;
    }

    public void init() {
        contactSelectorSearchView.showLoading(null);
        FragmentActivity activity = contactSelectorSearchView.fragment().getActivity();
        if (activity instanceof ContactSelectorActivity) {
            selectedList = ((ContactSelectorActivity) activity).getSelectedList();
        } else if (contactSelectorSearchView.fragment().getParentFragment() instanceof ContactSelectorDialog) {
            selectedList = ((ContactSelectorDialog) contactSelectorSearchView.fragment().getParentFragment()).getSelectedList();
        }
        //查询所有的外接通讯录
        DataRepo.getInstance(contactSelectorSearchView.context())
                .getAllExternalContactMap()
                .compose(contactSelectorSearchView.fragment().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, ContactInfoModel>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        contactSelectorSearchView.hideLoading();
                        contactSelectorSearchView.showMsg("加载数据失败");
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Map<String, ContactInfoModel> map) {
                        contactSelectorSearchView.hideLoading();
                        if (map != null) {
                            data = map.values();
                        }
                        // Internal contact data is read from the host only in this success
                        // callback, so a failed external load leaves internalContactData null and
                        // every search empty.
                        FragmentActivity activity = contactSelectorSearchView.fragment().getActivity();
                        Fragment parentFragment = contactSelectorSearchView.fragment().getParentFragment();
                        if (activity instanceof ContactSelectorActivity) {
                            ContactSelectorActivity selectorActivity = (ContactSelectorActivity) activity;
                            internalContactData = selectorActivity.getInternalContactData(null);
                        } else if (parentFragment instanceof ContactSelectorDialog) {
                            ContactSelectorDialog selectorDialog = (ContactSelectorDialog) parentFragment;
                            internalContactData = selectorDialog.getInternalContactData(null);
                        }

                    }
                });


        // The stream has no source of its own: subscribing stores the downstream subscriber in the
        // field, and search feeds keywords into it by hand.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ContactSelectorSearchPresenter.this.subscriber = subscriber;
            }
        })
                .compose(contactSelectorSearchView.fragment().<String>bindToLifecycle())
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(new Func1<String, List<SearchResultItem>>() {
                    @Override
                    public List<SearchResultItem> call(String s) {
                        // An empty keyword clears the results instead of matching every contact.
                        if (TextUtils.isEmpty(s)) {
                            return new ArrayList<>();
                        }
                        List<SearchResultItem> list = new ArrayList<>();

                        if (internalContactData != null) {
                            for (ContactHomeDataModel model : internalContactData) {
                                searchInInternalContact(s, list, model);
                            }
                        }

                        return list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchResultItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        contactSelectorSearchView.hideLoading();
                        contactSelectorSearchView.showMsg("加载数据失败");
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(List<SearchResultItem> items) {
                        contactSelectorSearchView.hideLoading();
                        contactSelectorSearchView.onResult(items);
                    }
                });
    }

    /**
     * Walks the tree depth first. Department nodes are only descended into and are never matched
     * themselves. Each user whose title contains the keyword as a case-sensitive substring becomes
     * one SearchResultItem.
     */
    private void searchInInternalContact(String keyword, List<SearchResultItem> list, ContactHomeDataModel model) {
        if (model == null) {
            return;
        }
        //ou(department)
        if (model.isOu()) {
            List<ContactHomeDataModel> children = model.getChildren();
            if (children != null) {
                for (ContactHomeDataModel contactHomeDataModel : children) {
                    searchInInternalContact(keyword, list, contactHomeDataModel);
                }
            }
        } else {
            //user
            String name = model.getTitle();
            if (name != null && name.contains(keyword)) {
                SearchResultItem item = new SearchResultItem();
                item.setImUserId(model.getImUserId());
                item.setId(model.getId());
                item.setPortraitUri(model.getHeadPortraitUrl());
                item.setName(name);
                item.setType(1);
                // A hit is marked selected when a non-external entry in the selected list has a
                // user id equal to the node's id; external selections never mark an internal hit.
                if (selectedList != null) {
                    for (ContactSelectorDataModel contactSelectorDataModel : selectedList) {
                        if (!contactSelectorDataModel.isExternalContact()) {
                            if (contactSelectorDataModel.getUserId().equals(model.getId())) {
                                item.setSelected(true);
                                break;
                            }
                        }
                    }
                }

                // Drops a hit equal to one already collected, as judged by SearchResultItem's
                // equals, so a user reached through more than one department is not added twice
                // when its items compare equal.
                if (!list.contains(item)) {
                    list.add(item);
                }
            }
        }

    }


    /**
     * Feeds a keyword into the debounced pipeline, relying on the subscriber captured when init
     * subscribed.
     */
    public void search(String s) {
        subscriber.onNext(s);
    }

    public void onDestroy() {
        // Unsubscribing ends only the query stream; the external contact load is tied separately
        // to the fragment lifecycle.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }
}
