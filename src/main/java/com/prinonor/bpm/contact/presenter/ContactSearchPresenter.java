/*
 * Searches contacts by substring as the user types. init loads external contacts asynchronously
 * from DataRepo, reads the cached internal contact tree, and builds a debounced pipeline that maps
 * each query to a flat list of SearchResultItem. Queries enter through search, which pushes into
 * the subscriber captured when init subscribes the pipeline, so init must run before search. The
 * result list holds internal users, then external contacts, then departments, and groupNameMap
 * records the index where each titled section begins. onDestroy ends the query stream.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.contact.model.SearchResultItem;
import com.prinonor.bpm.contact.ui.view_interface.ContactSearchView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactSearchPresenter {
    private ContactSearchView contactSearchView;
    /**
     * Null until the external load succeeds; a search before then skips internal contacts.
     */
    private AllInternalContactDataModel allInternalContactDataModel;
    /**
     * Values view of the loaded map; it stays null if the load fails or emits null, and external
     * contacts are then never matched.
     */
    private Collection<ContactInfoModel> data;
    /**
     * Emitter of the query stream, written when the pipeline is subscribed and read by search and
     * onDestroy; null before init.
     */
    private volatile Subscriber<? super String> subscriber;

    /**
     * Maps a result-list index to a section title: 0 for the contacts section and the first
     * department's index for departments. It is rebuilt on each non-empty query and cleared on an
     * empty one.
     */
    private Map<Integer, String> groupNameMap = new HashMap<>();

    public ContactSearchPresenter(ContactSearchView contactSearchView) {
        this.contactSearchView = contactSearchView;

    }

    public void init() {
        contactSearchView.showLoading(null);

        final DataRepo dataRepo = DataRepo.getInstance(contactSearchView.context());
        // bindToLifecycle ends this subscription with the view's lifecycle; the load runs on the
        // IO scheduler and the callbacks run on the main thread.
        dataRepo.getAllExternalContactMap()
                .compose(contactSearchView.context().<Map<String, ContactInfoModel>>bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, ContactInfoModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        contactSearchView.hideLoading();
                        contactSearchView.showMsg("加载数据失败");
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Map<String, ContactInfoModel> stringContactInfoModelMap) {
                        contactSearchView.hideLoading();
                        if (stringContactInfoModelMap != null) {
                            data = stringContactInfoModelMap.values();
                        }
                        // The internal tree is read only here, after a successful external load,
                        // so if that load errors the internal tree is never read.
                        allInternalContactDataModel = dataRepo.getAllInternalContactDataModel();
                    }
                });


        // The source only stores its subscriber and emits nothing until search calls onNext.
        // debounce emits on RxJava's computation scheduler, so the mapping runs off the main
        // thread; typing "a", "ab" and "abc" within 300 ms searches only "abc".
        Observable<List<SearchResultItem>> stringObservable =
                Observable.create(new Observable.OnSubscribe<String>() { //接收用户输入
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ContactSearchPresenter.this.subscriber = subscriber;
                    }
                }).compose(contactSearchView.context().<String>bindToLifecycle())
                        .debounce(300, TimeUnit.MILLISECONDS) //两次键入间隔300毫秒才处理，否则忽略
                        .map(new Func1<String, List<SearchResultItem>>() {
                            @Override
                            public List<SearchResultItem> call(String s) {

                                // An empty or null query clears the section titles and yields an
                                // empty list.
                                if (TextUtils.isEmpty(s)) {
                                    if (groupNameMap != null) {
                                        groupNameMap.clear();
                                    }
                                    return new ArrayList<>();
                                }

                                List<SearchResultItem> searchList = new ArrayList<>();
                                // 按类型分组：0 外部联系人，1 内部联系人，2 部门
                                Map<Integer, List<SearchResultItem>> resultMap = new HashMap<>();

                                // Internal matches are bucketed by the type set in
                                // convert(InternalContactTreeNode): 1 for users and 2 for
                                // departments.
                                if (allInternalContactDataModel != null) {
                                    List<SearchResultItem> internalContact = new ArrayList<>();
                                    List<InternalContactTreeNode> ous = allInternalContactDataModel.getOus();
                                    if (ous != null) {
                                        for (InternalContactTreeNode node : ous) {
                                            searchInInternalContact(s, internalContact, node);
                                        }
                                    }

                                    for (SearchResultItem item : internalContact) {
                                        int type = item.getType();
                                        List<SearchResultItem> searchResultItems = resultMap.get(type);
                                        if (searchResultItems == null) {
                                            searchResultItems = new ArrayList<>();
                                            resultMap.put(type, searchResultItems);
                                        }
                                        searchResultItems.add(item);
                                    }
                                }

                                // External contacts are type 0. The nickname is tested first, and
                                // the display name only when the nickname misses, so a contact is
                                // added at most once per query.
                                if (data != null) {
                                    for (ContactInfoModel info : data) {
                                        IMUserInfo user = info.getUser();
                                        if (user == null) {
                                            continue;
                                        }
                                        String rongName = user.getNickName();
                                        // contains is case-sensitive: the query "an" matches "Dan"
                                        // but not "DAN".
                                        if (rongName != null && rongName.contains(s)) {
                                            SearchResultItem searchResultItem = convert(info);
                                            if (searchResultItem != null) {
                                                List<SearchResultItem> searchResultItems = resultMap.get(0);
                                                if (searchResultItems == null) {
                                                    searchResultItems = new ArrayList<>();
                                                    resultMap.put(0, searchResultItems);
                                                }
                                                searchResultItems.add(searchResultItem);
                                            }
                                        } else {
                                            ContactInfoModel.FriendShipBean friendShip = info.getFriendShip();
                                            if (friendShip == null) {
                                                continue;
                                            }
                                            String customName = friendShip.getDisplayName();
                                            if (customName != null && customName.contains(s)) {
                                                SearchResultItem searchResultItem = convert(info);
                                                if (searchResultItem != null) {
                                                    List<SearchResultItem> searchResultItems = resultMap.get(0);
                                                    if (searchResultItems == null) {
                                                        searchResultItems = new ArrayList<>();
                                                        resultMap.put(0, searchResultItems);
                                                    }
                                                    searchResultItems.add(searchResultItem);
                                                }
                                            }
                                        }

                                    }
                                }

                                if (groupNameMap == null) {
                                    groupNameMap = new HashMap<>();

                                } else {
                                    groupNameMap.clear();
                                }

                                // Users come first, then external contacts, and the "联系人" title
                                // sits at index 0 whenever either list added anything.
                                List<SearchResultItem> internalUsers = resultMap.get(1);
                                if (internalUsers != null) {
                                    searchList.addAll(internalUsers);
                                }
                                List<SearchResultItem> externalContact = resultMap.get(0);
                                if (externalContact != null) {
                                    searchList.addAll(externalContact);
                                }
                                if (searchList.size() > 0) {
                                    groupNameMap.put(0, "联系人");
                                }
                                List<SearchResultItem> departments = resultMap.get(2);
                                if (departments != null) {
                                    searchList.addAll(departments);
                                }
                                // Departments start right after the contacts: 3 users, 2 external
                                // contacts and 4 departments give 9 items, with the department
                                // title at 9 - 4 = 5.
                                if (departments != null && departments.size() > 0) {
                                    groupNameMap.put(searchList.size() - departments.size(), "部门");
                                }

                                return searchList;
                            }
                        });

        // Schedulers.immediate subscribes on the calling thread, so the input subscriber is stored
        // before init returns; results are delivered on the main thread.
        stringObservable.subscribeOn(Schedulers.immediate()).observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    // Shows a message for any error from the search chain; retry then
                    // resubscribes, which runs OnSubscribe again and stores a fresh subscriber, so
                    // later typing still reaches the pipeline.
                    @Override
                    public void call(Throwable e) {
                        contactSearchView.showMsg("搜索失败");
                        JZLogUtils.e(e);
                    }
                })
                .retry()
                .subscribe(new Subscriber<List<SearchResultItem>>() {

                    // Each debounced query yields exactly one list here, which is empty for an
                    // empty query.
                    @Override
                    public void onNext(List<SearchResultItem> items) {
                        contactSearchView.onSearchResult(items);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // retry() without a count resubscribes on every error, so errors from the
                    // search chain do not reach this callback.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Returns null when there is no IM user. The name is the non-empty display name, otherwise the
     * nickname, otherwise the IM user id: nickname "Li" with display name "" gives "Li", and with
     * both empty the id is used.
     */
    private SearchResultItem convert(ContactInfoModel info) {
        IMUserInfo user = info.getUser();
        ContactInfoModel.FriendShipBean friendShip = info.getFriendShip();
        if (user == null) {
            return null;
        }
        SearchResultItem item = new SearchResultItem();
        item.setType(0);
        item.setPortraitUri(user.getPortraitUri());
        item.setImUserId(user.getId());
        String name = user.getNickName();
        if (friendShip != null) {
            String displayName = friendShip.getDisplayName();
            if (!TextUtils.isEmpty(displayName)) {
                name = displayName;
            }
        }

        item.setName(TextUtils.isEmpty(name) ? user.getId() : name);
        return item;
    }

    /**
     * Always returns an item: an OU becomes type 2 with its ouId and the department icon, and
     * anyone else becomes type 1 with IM user id, id and portrait.
     */
    private SearchResultItem convert(InternalContactTreeNode node) {
        SearchResultItem item = new SearchResultItem();
        if (node.isOu()) {
            item.setType(2);
            item.setOUId(node.getOuId());
            item.setName(node.getName());
            item.setIconRes(R.drawable.ic_department);
        } else {
            item.setType(1);
            item.setImUserId(node.getImUserId());
            item.setId(node.getId());
            item.setName(node.getName());
            item.setPortraitUri(node.getPortraitUri());
        }

        return item;
    }

    /**
     * Depth-first walk that tests the node, recurses into child nodes, then tests its users.
     * Matching nodes are added without a duplicate check, and users only when an equal item is not
     * already present, as decided by SearchResultItem.equals. Every node and user must have a
     * non-null name, or contains throws.
     */
    private void searchInInternalContact(String s, List<SearchResultItem> searchList,
                                         InternalContactTreeNode node) {
        if (node.getName().contains(s)) {
            searchList.add(convert(node));
        }
        List<InternalContactTreeNode> children = node.getChildren();
        if (children != null) {
            for (InternalContactTreeNode item : children) {
                searchInInternalContact(s, searchList, item);
            }
        }
        List<InternalContactTreeNode> userList = node.getUsers();
        if (userList != null) {
            for (InternalContactTreeNode item : userList) {
                if (!item.getName().contains(s)) {
                    continue;
                }
                SearchResultItem convert = convert(item);
                if (convert != null && !searchList.contains(convert)) {
                    searchList.add(convert);
                }
            }
        }
    }

    /**
     * Requires init first, because subscriber is only set when the pipeline is subscribed.
     */
    public void search(String s) {
        subscriber.onNext(s);
    }


    /**
     * Returns the live map rather than a copy; the next query rebuilds it.
     */
    public Map<Integer, String> getGroupNameMap() {
        return groupNameMap;
    }

    /**
     * Does nothing when init never ran or the stream has already ended.
     */
    public void onDestroy() {
        // 取消输入订阅，防止内存泄漏
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }


}
