/*
 * Runs an incremental search over contacts, groups and stored chat messages as the user types, and
 * reports each category separately to an IMyConversationListSearchView. init must run first: it
 * stores the view, chooses which of the three searches are enabled and creates the three result
 * collections. onQueryTextChange feeds each query into one debounced stream. After 150 ms of
 * quiet, the latest text becomes the current filter string, and each enabled filter method starts
 * its own asynchronous lookup through DataRepo or RongIMClient. Each lookup compares its own query
 * with the current filter string before publishing, so a slow answer for an older query cannot
 * overwrite a newer one, and results are written into the same collections the view receives.
 */
package com.prinonor.bpm.chat.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.prinonor.bpm.chat.databean.MySearchResult;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.ui.view_interface.IMyConversationListSearchView;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.utils.JZCharacterParser;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.schedulers.Schedulers;

/**
 * Holds one search session for one Activity, which is passed to DataRepo.getInstance for every
 * lookup.
 */
public class MyConversationListSearchPresenter {
    private JZCharacterParser mCharacterParser;
    private IMyConversationListSearchView searchView;
    /**
     * Latest debounced query. Each asynchronous success result is published only if the query it
     * was computed for still equals this value.
     */
    private String filterString;
    /**
     * Emitter of the debounced pipeline, captured when that pipeline is first subscribed. Once
     * set, later queries are pushed straight into it instead of building a new pipeline.
     */
    private Subscriber<? super String> subscriber;
    /**
     * Contact matches for the current query. The same list instance is cleared, refilled and
     * passed to the view on every update, so the view's reference stays current.
     */
    private ArrayList<ContactInfoModel> contactInfoList;
    /**
     * Matching groups keyed by group id. Like the contact list, it is refilled in place and handed
     * to the view.
     */
    private Map<String, MySearchResult.GroupSearchResult> groupInfoMap;
    /**
     * Conversations found by the message search and kept by filterConversation. It is refilled in
     * place like the other two collections.
     */
    private ArrayList<SearchConversationResult> searchConversationResults;
    private Activity activity;
    /**
     * These three flags are set in init. They decide which of the three filter methods a debounced
     * query starts.
     */
    private boolean needFilterContactInfo;
    private boolean needFilterGroupInfo;
    private boolean needFilterConversation;


    /**
     * Only stores the Activity. The collections and the view do not exist yet, so init must be
     * called before any query arrives.
     */
    public MyConversationListSearchPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must run before onQueryTextChange, because the filters call searchView and clear the
     * collections created here. Calling it again replaces the collections with new empty ones, so
     * a view still holding the old instances stops seeing updates.
     */
    public void init(IMyConversationListSearchView searchView, boolean needFilterContactInfo, boolean needFilterGroupInfo, boolean needFilterConversation) {
        this.needFilterContactInfo = needFilterContactInfo;
        this.needFilterGroupInfo = needFilterGroupInfo;
        this.needFilterConversation = needFilterConversation;
        this.searchView = searchView;
        contactInfoList = new ArrayList<>();
        groupInfoMap = new HashMap<>();
        searchConversationResults = new ArrayList<>();
        mCharacterParser = JZCharacterParser.getInstance();
    }

    /**
     * The first call builds the Observable, whose OnSubscribe stores its emitter and pushes this
     * first query; later calls go through the stored emitter. debounce drops any value that
     * another value follows within 150 ms, so typing 'a', 'ab', 'abc' quickly yields only 'abc'.
     * The debounced value is handled on the main thread.
     */
    public void onQueryTextChange(final String query) {
        if (subscriber == null) {
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Keeping the emitter lets the else branch feed later queries into this same
                    // debounced stream rather than starting a separate one.
                    MyConversationListSearchPresenter.this.subscriber = subscriber;
                    subscriber.onNext(query);
                }
            })
                    .debounce(150, TimeUnit.MILLISECONDS
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors in the query stream are only logged, and no filter runs for
                            // them.
                            JZLogUtils.e("Query", e);
                        }

                        @Override
                        public void onNext(String str) {
                            // Recorded before any filter starts, so that their stale-result checks
                            // compare against this query.
                            MyConversationListSearchPresenter.this.setFilterString(str);
                            if (needFilterContactInfo) {
                                filterContactInfo(str);
                            }
                            if (needFilterGroupInfo) {
                                filterGroupInfo(str);
                            }
                            if (needFilterConversation){
                                filterConversation(str);
                            }
                        }
                    });
        } else {
            // The emitted value passes through the same debounce, so rapid calls here still
            // collapse into one search.
            subscriber.onNext(query);
        }
    }


    /**
     * Keeps contacts whose user nickname, or, for friends, whose friendship display name contains
     * the query as a case-sensitive substring. An empty query clears the list and reports it at
     * once, without a lookup. Example: the query 'an' matches the nickname 'Dana' but not 'ANNA'.
     */
    private void filterContactInfo(final String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            contactInfoList.clear();
            searchView.onFilterContactCompleted(getContactInfoList());
            return;
        }

        // Matching runs on the computation scheduler, and the result is delivered on the main
        // thread, where the shared list is modified.
        DataRepo.getInstance(activity).getAllContactMap().flatMap(new Func1<Map<String, ContactInfoModel>, Observable<List<ContactInfoModel>>>() {
            @Override
            public Observable<List<ContactInfoModel>> call(Map<String, ContactInfoModel> map) {
                List<ContactInfoModel> filterFriendInfos = new ArrayList<>();
                if (map != null) {
                    for (Map.Entry<String, ContactInfoModel> entry : map.entrySet()) {
                        ContactInfoModel friendInfo = entry.getValue();
                        String name = friendInfo.getUser().getNickName();
                        // Nickname is checked first for every contact, whether or not it is a
                        // friend.
                        if (!TextUtils.isEmpty(name) && name.contains(filterStr)) {
                            filterFriendInfos.add(friendInfo);
                            // continue prevents a contact that matched by nickname from being
                            // added a second time through its display name.
                            continue;
                        }
                        // The display name is consulted only when isFriendShip() is true and a
                        // FriendShipBean is present.
                        if (friendInfo.isFriendShip()) {
                            ContactInfoModel.FriendShipBean friendShip = friendInfo.getFriendShip();
                            if (friendShip != null && !TextUtils.isEmpty(friendShip.getDisplayName()) && friendShip.getDisplayName().contains(filterStr)) {
                                filterFriendInfos.add(friendInfo);
                            }
                        }
                    }
                }
                return Observable.just(filterFriendInfos);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ContactInfoModel>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the shown contacts are cleared and reported. This path does not check
                // whether the query is still current.
                JZLogUtils.e(e);
                getContactInfoList().clear();
                MyConversationListSearchPresenter.this.searchView.onFilterContactCompleted(getContactInfoList());
            }

            @Override
            public void onNext(List<ContactInfoModel> filterFriendInfoList) {
                // Drops the result if a newer query has been set since this lookup started, for
                // example a result for 'ab' arriving after 'abc' was typed.
                if (filterStr.equals(getFilterString())) {
                    getContactInfoList().clear();
                    getContactInfoList().addAll(filterFriendInfoList);
                    MyConversationListSearchPresenter.this.searchView.onFilterContactCompleted(getContactInfoList());
                }
            }
        });
    }

    /**
     * Fetches member info for every group, with one DataRepo call per group, then keeps groups
     * whose name contains the query or where any member's user nickname or group nickname does.
     * Because flatMap merges the per-group streams, groups reach toList in the order their member
     * lookups finish. Keying the results by id in onNext makes that order irrelevant. An empty
     * query clears the map and reports it without any lookup.
     */
    private void filterGroupInfo(final String filterStr) {
        if (TextUtils.isEmpty(filterStr)) {
            groupInfoMap.clear();
            searchView.onFilterGroupCompleted(groupInfoMap);
            return;
        }

        DataRepo.getInstance(activity).getGroupList()
                .flatMap(new Func1<List<GroupListItemBean>, Observable<List<MySearchResult.GroupSearchResult>>>() {
                    @Override
                    public Observable<List<MySearchResult.GroupSearchResult>> call(List<GroupListItemBean> groupsBeans) {
                        return Observable.from(groupsBeans)
                                .flatMap(new Func1<GroupListItemBean, Observable<MySearchResult.GroupSearchResult>>() {
                                    @Override
                                    public Observable<MySearchResult.GroupSearchResult> call(final GroupListItemBean groupsBean) {
                                        // Each group's member lookup is its own stream, and the
                                        // group bean is captured so it can be attached to the
                                        // result.
                                        return DataRepo.getInstance(activity).getGroupMemberInfo(groupsBean.getId())
                                                .flatMap(new Func1<GroupMemberInfo, Observable<MySearchResult.GroupSearchResult>>() {
                                                    @Override
                                                    public Observable<MySearchResult.GroupSearchResult> call(GroupMemberInfo groupMemberInfo) {
                                                        MySearchResult.GroupSearchResult groupSearchResult = new MySearchResult.GroupSearchResult();
                                                        groupSearchResult.setGroupId(groupsBean.getId());
                                                        groupSearchResult.setGroupsBean(groupsBean);
                                                        groupSearchResult.setGroupMembersBeanList(groupMemberInfo.getGroupMembers());
                                                        String name = groupsBean.getName();
                                                        // A name match is recorded on the result, so the
                                                        // filter below accepts it without scanning members.
                                                        // The flag travels with the result to the view.
                                                        if (!TextUtils.isEmpty(name) && name.contains(filterStr)) {
                                                            groupSearchResult.setFilterGroupName(true);
                                                        }
                                                        return Observable.just(groupSearchResult);
                                                    }
                                                });
                                    }
                                })
                                .filter(new Func1<MySearchResult.GroupSearchResult, Boolean>() {
                                    @Override
                                    public Boolean call(MySearchResult.GroupSearchResult groupSearchResult) {
                                        //群名主要查询的字符串
                                        if (groupSearchResult.isFilterGroupName()) {
                                            return true;
                                        }
                                        //群成员（昵称或者用户实际名字）匹配有返回
                                        for (GroupMembersBean groupMembersBean : groupSearchResult.getGroupMembersBeanList()) {
                                            // Either the member's user nickname or the nickname
                                            // within the group is enough, and the loop returns at
                                            // the first match.
                                            String name = groupMembersBean.getUser().getNickName();
                                            String nickName = groupMembersBean.getNickName();
                                            if (!TextUtils.isEmpty(name) && name.contains(filterStr)) {
                                                return true;
                                            }
                                            if (!TextUtils.isEmpty(nickName) && nickName.contains(filterStr)) {
                                                return true;
                                            }
                                        }
                                        // A group with neither a name match nor a member match is
                                        // dropped here.
                                        return false;
                                    }
                                })
                                .toList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MySearchResult.GroupSearchResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure clears the shown groups and reports the empty map, without the
                        // stale-query check.
                        JZLogUtils.e(e);
                        getGroupInfoMap().clear();
                        MyConversationListSearchPresenter.this.searchView.onFilterGroupCompleted(getGroupInfoMap());
                    }

                    @Override
                    public void onNext(List<MySearchResult.GroupSearchResult> groupSearchResultList) {
                        // Built before the stale check. If a group id occurs twice, the later
                        // result replaces the earlier one.
                        Map<String, MySearchResult.GroupSearchResult> groupSearchResultMap = new HashMap<>();
                        if (groupSearchResultList != null) {
                            for (MySearchResult.GroupSearchResult groupSearchResult : groupSearchResultList) {
                                groupSearchResultMap.put(groupSearchResult.getGroupId(), groupSearchResult);
                            }
                        }
                        // As with contacts, only the result for the current query replaces the
                        // shared map.
                        if (filterStr.equals(getFilterString())) {
                            getGroupInfoMap().clear();
                            getGroupInfoMap().putAll(groupSearchResultMap);
                            MyConversationListSearchPresenter.this.searchView.onFilterGroupCompleted(getGroupInfoMap());
                        }
                    }
                });

    }

    /**
     * Searches stored messages through RongIMClient, then keeps only private chats whose target id
     * ends in a suffix matching the current user's Rong id, and group chats whose target id is in
     * the DataRepo group list. The shared list is cleared before the empty check. The view's
     * reference is therefore already empty while a non-empty search is in flight, until results
     * are published.
     */
    private void filterConversation(final String filterStr) {
        searchConversationResults.clear();
        if (TextUtils.isEmpty(filterStr)) {
            searchView.onFilterConversationCompleted(searchConversationResults);
            return;
        }
        // The search covers only private and group conversations, and only messages with these
        // three object names.
        ConversationType[] conversationTypes = {ConversationType.PRIVATE, ConversationType.GROUP};
        String[] objectNames = {"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"};
        RongIMClient.getInstance().searchConversations(filterStr, conversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
            @Override
            public void onSuccess(final List<SearchConversationResult> searchConversationResults) {
                // The callback parameter shadows the field. Inside this callback,
                // searchConversationResults means the SDK's list, and the field is reached only
                // through getSearchConversationResults().
                if (searchConversationResults != null) {
                    // zip waits for one emission from each DataRepo source before combining them.
                    // If either source fails, the error path below reports an empty list.
                    Observable.zip(
                            DataRepo.getInstance(activity).getGroupList(),
                            DataRepo.getInstance(activity).getAllExternalContactMap(),
                            new Func2<List<GroupListItemBean>, Map<String, ContactInfoModel>, List<SearchConversationResult>>() {
                                @Override
                                public List<SearchConversationResult> call(List<GroupListItemBean> groupList, Map<String, ContactInfoModel> externalContactMap) {
                                    List<SearchConversationResult> filterSearchConversationResults = new ArrayList<>();
                                    // Groups are indexed by id, so each group conversation is
                                    // checked with a single map lookup.
                                    Map<String, GroupListItemBean> groupsBeanMap = new HashMap<>();
                                    if (groupList != null) {
                                        for (GroupListItemBean groupsBean : groupList) {
                                            groupsBeanMap.put(groupsBean.getId(), groupsBean);
                                        }
                                    }
                                    for (SearchConversationResult searchConversationResult : searchConversationResults) {
                                        Conversation conversation = searchConversationResult.getConversation();
                                        String targetId = conversation.getTargetId();
                                        ConversationType conversationType = conversation.getConversationType();
                                        if (ConversationType.PRIVATE == conversationType) {
                                            // Example: the target 'x-|-y' yields 'y', taken after
                                            // the last separator (its index plus the separator's 3
                                            // characters). It is kept when the current user's Rong
                                            // id ends with 'y'. Private targets without the
                                            // separator are dropped.
                                            if (targetId.contains("-|-")) {
                                                String rongUserId = targetId.substring(targetId.lastIndexOf("-|-") + 3);
                                                if (JZNetContacts.getCurrentUser().getRongUserId().endsWith(rongUserId)) {
                                                    filterSearchConversationResults.add(searchConversationResult);
                                                }
                                            }
                                        } else if (ConversationType.GROUP == conversationType) {
                                            // A group conversation is kept only if its target id
                                            // is a key built from the group list above.
                                            GroupListItemBean groupsBean = groupsBeanMap.get(targetId);
                                            if (groupsBean != null) {
                                                filterSearchConversationResults.add(searchConversationResult);
                                            }
                                        }
                                    }

                                    return filterSearchConversationResults;
                                }
                            })
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<SearchConversationResult>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failure while combining the lookups clears and reports the
                                    // list, without the stale-query check.
                                    getSearchConversationResults().clear();
                                    JZLogUtils.e(e);
                                    searchView.onFilterConversationCompleted(getSearchConversationResults());
                                }

                                @Override
                                public void onNext(List<SearchConversationResult> searchConversationResults) {
                                    // Publishes only if the query has not changed since the
                                    // message search began.
                                    if (filterStr.equals(getFilterString())) {
                                        getSearchConversationResults().clear();
                                        if (searchConversationResults != null) {
                                            getSearchConversationResults().addAll(searchConversationResults);
                                        }
                                        searchView.onFilterConversationCompleted(getSearchConversationResults());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An SDK search failure logs the error code's message and reports an empty list.
                getSearchConversationResults().clear();
                JZLogUtils.e(errorCode.getMessage());
                searchView.onFilterConversationCompleted(getSearchConversationResults());
            }
        });
    }

    /**
     * Builds one MySearchResult that combines contact matches, groups matched by name and groups
     * matched by member names, for whoever subscribes to the returned Observable. Each of the
     * three sources replaces its errors with an empty collection through onErrorResumeNext, so one
     * failed lookup does not make zip fail, and the other two categories still arrive.
     */
    private Observable<MySearchResult> filterInfo(final String filterStr) {

        // Uses the same matching rules as filterContactInfo: nickname first, then friendship
        // display name for friends, each counted once.
        Observable<List<ContactInfoModel>> filterContactInfo = DataRepo.getInstance(activity).getAllContactMap().flatMap(new Func1<Map<String, ContactInfoModel>, Observable<List<ContactInfoModel>>>() {
            @Override
            public Observable<List<ContactInfoModel>> call(Map<String, ContactInfoModel> map) {
                List<ContactInfoModel> filterFriendInfos = new ArrayList<>();
                if (map != null) {
                    for (Map.Entry<String, ContactInfoModel> entry : map.entrySet()) {
                        ContactInfoModel friendInfo = entry.getValue();
                        String name = friendInfo.getUser().getNickName();
                        if (!TextUtils.isEmpty(name) && name.contains(filterStr)) {
                            filterFriendInfos.add(friendInfo);
                            continue;
                        }
                        if (friendInfo.isFriendShip()) {
                            ContactInfoModel.FriendShipBean friendShip = friendInfo.getFriendShip();
                            if (friendShip != null && !TextUtils.isEmpty(friendShip.getDisplayName()) && friendShip.getDisplayName().contains(filterStr)) {
                                filterFriendInfos.add(friendInfo);
                            }
                        }
                    }
                }
                return Observable.just(filterFriendInfos);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends List<ContactInfoModel>>>() {
            @Override
            public Observable<? extends List<ContactInfoModel>> call(Throwable throwable) {
                // A failed contact lookup becomes an empty list, so zip still receives a value
                // from this source.
                List<ContactInfoModel> filterFriendInfos = new ArrayList<>();
                JZLogUtils.e("Query", throwable);
                return Observable.just(filterFriendInfos);
            }
        });

        // Only groups whose name contains the query get a member lookup here, which costs one
        // DataRepo call per matching group rather than per group.
        Observable<Map<String, MySearchResult.GroupSearchResult>> filterGroupName = DataRepo.getInstance(activity).getGroupList().flatMap(new Func1<List<GroupListItemBean>, Observable<Map<String, MySearchResult.GroupSearchResult>>>() {
            @Override
            public Observable<Map<String, MySearchResult.GroupSearchResult>> call(List<GroupListItemBean> groupList) {
                List<MySearchResult.GroupSearchResult> filterGroupMap = new ArrayList<>();
                //过滤群名称
                if (groupList != null) {
                    for (GroupListItemBean groupsBean : groupList) {
                        String name = groupsBean.getName();
                        if (!TextUtils.isEmpty(name) && name.contains(filterStr)) {
                            MySearchResult.GroupSearchResult groupSearchResult = new MySearchResult.GroupSearchResult();
                            groupSearchResult.setGroupId(groupsBean.getId());
                            groupSearchResult.setGroupsBean(groupsBean);
                            filterGroupMap.add(groupSearchResult);
                        }
                    }
                }
                // Member info is attached after the name filter, so the map's values carry both
                // the group bean and its members.
                return Observable.from(filterGroupMap)
                        .flatMap(new Func1<MySearchResult.GroupSearchResult, Observable<MySearchResult.GroupSearchResult>>() {
                            @Override
                            public Observable<MySearchResult.GroupSearchResult> call(final MySearchResult.GroupSearchResult groupSearchResult) {
                                return DataRepo.getInstance(activity).getGroupMemberInfo(groupSearchResult.getGroupId())
                                        .flatMap(new Func1<GroupMemberInfo, Observable<MySearchResult.GroupSearchResult>>() {
                                            @Override
                                            public Observable<MySearchResult.GroupSearchResult> call(GroupMemberInfo groupMemberInfo) {
                                                // The flag is set unconditionally, because every
                                                // result reaching this point has already matched by
                                                // name.
                                                groupSearchResult.setFilterGroupName(true);
                                                groupSearchResult.setGroupMembersBeanList(groupMemberInfo.getGroupMembers());
                                                return Observable.just(groupSearchResult);
                                            }
                                        });
                            }
                        })
                        .toList()
                        .flatMap(new Func1<List<MySearchResult.GroupSearchResult>, Observable<Map<String, MySearchResult.GroupSearchResult>>>() {
                            @Override
                            public Observable<Map<String, MySearchResult.GroupSearchResult>> call(List<MySearchResult.GroupSearchResult> groupSearchResultList) {
                                // Keyed by group id, so a group listed twice appears once, with
                                // the later result kept.
                                Map<String, MySearchResult.GroupSearchResult> groupSearchResultMap = new HashMap<>();
                                for (MySearchResult.GroupSearchResult groupSearchResult : groupSearchResultList) {
                                    groupSearchResultMap.put(groupSearchResult.getGroupId(), groupSearchResult);
                                }
                                return Observable.just(groupSearchResultMap);
                            }
                        });
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Map<String, MySearchResult.GroupSearchResult>>>() {
            @Override
            public Observable<? extends Map<String, MySearchResult.GroupSearchResult>> call(Throwable throwable) {
                // A failure anywhere in the name branch yields an empty map instead of an error.
                Map<String, MySearchResult.GroupSearchResult> filterGroupMap = new HashMap<>();
                JZLogUtils.e("Query", throwable);
                return Observable.just(filterGroupMap);
            }
        });

        //过滤群成员（昵称、群名片）
        Observable<Map<String, MySearchResult.GroupSearchResult>> filterGroupMember = DataRepo.getInstance(activity).getGroupList().flatMap(new Func1<List<GroupListItemBean>, Observable<Map<String, MySearchResult.GroupSearchResult>>>() {
            @Override
            public Observable<Map<String, MySearchResult.GroupSearchResult>> call(List<GroupListItemBean> groupList) {
                return Observable.from(groupList)
                        .flatMap(new Func1<GroupListItemBean, Observable<MySearchResult.GroupSearchResult>>() {
                            @Override
                            public Observable<MySearchResult.GroupSearchResult> call(final GroupListItemBean groupsBean) {
                                return DataRepo.getInstance(activity).getGroupMemberInfo(groupsBean.getId())
                                        .flatMap(new Func1<GroupMemberInfo, Observable<MySearchResult.GroupSearchResult>>() {
                                            @Override
                                            public Observable<MySearchResult.GroupSearchResult> call(GroupMemberInfo groupMemberInfo) {
                                                MySearchResult.GroupSearchResult groupSearchResult = new MySearchResult.GroupSearchResult();
                                                groupSearchResult.setGroupId(groupsBean.getId());
                                                groupSearchResult.setGroupsBean(groupsBean);
                                                groupSearchResult.setGroupMembersBeanList(groupMemberInfo.getGroupMembers());
                                                return Observable.just(groupSearchResult);
                                            }
                                        });
                            }
                        })
                        .filter(new Func1<MySearchResult.GroupSearchResult, Boolean>() {
                            @Override
                            public Boolean call(MySearchResult.GroupSearchResult groupSearchResult) {
                                // Same member test as in filterGroupInfo: a user nickname or a
                                // group nickname containing the query.
                                for (GroupMembersBean groupMembersBean : groupSearchResult.getGroupMembersBeanList()) {
                                    String name = groupMembersBean.getUser().getNickName();
                                    String nickName = groupMembersBean.getNickName();
                                    if (!TextUtils.isEmpty(name) && name.contains(filterStr)) {
                                        return true;
                                    }
                                    if (!TextUtils.isEmpty(nickName) && nickName.contains(filterStr)) {
                                        return true;
                                    }
                                }
                                return false;
                            }
                        })
                        .toList()
                        .flatMap(new Func1<List<MySearchResult.GroupSearchResult>, Observable<Map<String, MySearchResult.GroupSearchResult>>>() {
                            @Override
                            public Observable<Map<String, MySearchResult.GroupSearchResult>> call(List<MySearchResult.GroupSearchResult> groupSearchResultList) {
                                Map<String, MySearchResult.GroupSearchResult> groupSearchResultMap = new HashMap<>();
                                for (MySearchResult.GroupSearchResult groupSearchResult : groupSearchResultList) {
                                    groupSearchResultMap.put(groupSearchResult.getGroupId(), groupSearchResult);
                                }
                                return Observable.just(groupSearchResultMap);
                            }
                        });
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends Map<String, MySearchResult.GroupSearchResult>>>() {
            @Override
            public Observable<? extends Map<String, MySearchResult.GroupSearchResult>> call(Throwable throwable) {
                JZLogUtils.e("Query", throwable);
                // The member branch also swallows its errors into an empty map, keeping zip alive.
                return Observable.just(new HashMap<String, MySearchResult.GroupSearchResult>());
            }
        });

        Observable.just(filterStr).flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String string) {
                ConversationType[] conversationTypes = {ConversationType.PRIVATE, ConversationType.GROUP};
                String[] objectNames = {"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg"};
                RongIMClient.getInstance().searchConversations(string, conversationTypes, objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
                    @Override
                    public void onSuccess(List<SearchConversationResult> searchConversationResults) {

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
                return null;
            }
        });


        // zip emits once, after each source has produced its single value, and the Func3 copies
        // the three results and the query into a MySearchResult.
        return Observable.zip(filterContactInfo, filterGroupName, filterGroupMember, new Func3<List<ContactInfoModel>, Map<String, MySearchResult.GroupSearchResult>, Map<String, MySearchResult.GroupSearchResult>, MySearchResult>() {
            @Override
            public MySearchResult call(List<ContactInfoModel> filterContactInfoList, Map<String, MySearchResult.GroupSearchResult> filterGroupNameMap, Map<String, MySearchResult.GroupSearchResult> filterGroupMemberMap) {
                MySearchResult mySearchResult = new MySearchResult();
                mySearchResult.setFilterFriendList(filterContactInfoList);
                mySearchResult.setFilterStr(filterStr);
                mySearchResult.setFilterGroupNameListMap(filterGroupNameMap);
                mySearchResult.setFilterGroupMemberNameListMap(filterGroupMemberMap);
                JZLogUtils.i("Query", "zip: ");
                return mySearchResult;
            }
        });
    }


    /**
     * Called from the debounced subscriber before the filters run, so that their callbacks can
     * detect superseded queries.
     */
    public void setFilterString(String filterString) {
        this.filterString = filterString;
    }

    /**
     * Read by every success callback to discard results computed for an older query.
     */
    public String getFilterString() {
        return filterString;
    }

    /**
     * Returns the live list that the contact filter clears and refills, not a copy.
     */
    public ArrayList<ContactInfoModel> getContactInfoList() {
        return contactInfoList;
    }

    /**
     * Replaces the list the contact filter writes into. A view still holding the previous list no
     * longer receives updates.
     */
    public void setContactInfoList(ArrayList<ContactInfoModel> contactInfoList) {
        this.contactInfoList = contactInfoList;
    }

    /**
     * Returns the live map that the group filter clears and refills.
     */
    public Map<String, MySearchResult.GroupSearchResult> getGroupInfoMap() {
        return groupInfoMap;
    }

    /**
     * Replaces the map the group filter writes into. Earlier references handed to the view stop
     * changing.
     */
    public void setGroupInfoMap(Map<String, MySearchResult.GroupSearchResult> groupInfoMap) {
        this.groupInfoMap = groupInfoMap;
    }

    /**
     * Returns the live list used by filterConversation, which clears it at the start of every
     * search.
     */
    public ArrayList<SearchConversationResult> getSearchConversationResults() {
        return searchConversationResults;
    }

    /**
     * Replaces the list filterConversation clears and refills, so the view must be given the new
     * instance to see later results.
     */
    public void setSearchConversationResults(ArrayList<SearchConversationResult> searchConversationResults) {
        this.searchConversationResults = searchConversationResults;
    }
}
