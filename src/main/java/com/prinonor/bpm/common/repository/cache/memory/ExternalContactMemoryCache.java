/*
 * Keeps contacts in memory and fills its stores from network calls made through RetrofitFactory.
 * getExternalContactById and getAllExternalContactMap feed a 200-entry LRU keyed by user id.
 * getContactListForIndividual and getContactList each clear and rebuild contactInfoMap from their
 * response, convert each raw model into a ContactInfoModel, and keep the raw response so delete
 * can edit it later. The stores are filled inside the returned Observables, so nothing is cached
 * until a caller subscribes and a result arrives. delete, setDeleteTag and clearCache act on
 * whatever the last response left behind.
 */
package com.prinonor.bpm.common.repository.cache.memory;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.LruCache;

import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.cache.IExternalContactCache;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.ExternalContactModel;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * FileName: ExternalContactMemoryCache
 * Description: 外部联系人通讯录缓存
 */

public class ExternalContactMemoryCache implements IExternalContactCache {

    /**
     * User id to contact, rebuilt from scratch by whichever of getContactListForIndividual or
     * getContactList last emitted, since each clears it first; getContactInfoMap hands out this
     * same map object.
     */
    private Map<String, ContactInfoModel> contactInfoMap = new ArrayMap<>();
    /**
     * Filled only by getContactListForIndividual, from its external friendships.
     */
    private List<ContactInfoModel> externalContactList = new ArrayList<>();
    /**
     * Filled by getContactListForIndividual from inside friendships and by getContactList from the
     * internal organisation tree; each clears it before adding.
     */
    private List<ContactInfoModel> internalContactList = new ArrayList<>();
    // 外部联系人LRU缓存
    private LruCache<String, ContactInfoModel> mCache = new LruCache<String, ContactInfoModel>(200) {
        // Each entry counts as one, so the 200 limit is a count of contacts: putting a 201st
        // evicts the least recently used one.
        @Override
        protected int sizeOf(String key, ContactInfoModel value) {
            return 1;
        }
    };
    /**
     * Last raw response of getContactList; delete removes entries from its friendship list.
     */
    private ExternalContactListModel externalContactListModel;
    /**
     * Last raw response of getContactListForIndividual, searched by delete before
     * externalContactListModel.
     */
    private ExternalContactListModelForIndividual externalContactListModelForIndividual;
    /**
     * Organisation tree from the last getContactList, null until then and after clearCache.
     */
    private AllInternalContactDataModel allInternalContactDataModel;

    @Override
    public Observable<List<ContactInfoModel>> getAllExternalContact(String tid, long version) {
        return null;
    }

    @Override
    public Observable<ContactInfoModel> getExternalContactById(String tid, String contactId, long version) {
        // The hit-or-miss choice is made when this method runs, not when the Observable is
        // subscribed. A miss returns the network call, and a hit returns the cached value as a
        // one-item Observable.
        if (mCache.get(contactId) == null) {
            return RetrofitFactory.getInstance().getContactInfo(contactId, JZNetContacts.getCurrentUser().getRongUserId())
                    .doOnNext(new Action1<ContactInfoModel>() {
                        @Override
                        public void call(ContactInfoModel contactInfoModel) {
                            if (contactInfoModel != null && contactInfoModel.getUser() != null) {
                                // Stored under the id of the returned user rather than contactId,
                                // so a later call hits the cache only when the two are equal;
                                // responses without a user are not cached.
                                mCache.put(contactInfoModel.getUser().getId(), contactInfoModel);
                            }
                        }
                    });
        } else {
            return Observable.just(mCache.get(contactId));
        }
    }

    @Override
    public Observable<Map<String, ContactInfoModel>> getAllExternalContactMap(String tid, long version) {
        // A failed request is turned into an empty ExternalContactListModel, so subscribers get an
        // empty map rather than an error.
        return RetrofitFactory.getInstance().getExternalContactList(-1)
                .onErrorReturn(new Func1<Throwable, ExternalContactListModel>() {
                    @Override
                    public ExternalContactListModel call(Throwable throwable) {
                        return new ExternalContactListModel();
                    }
                })
                .map(new Func1<ExternalContactListModel, Map<String, ContactInfoModel>>() {
                    @Override
                    public Map<String, ContactInfoModel> call(ExternalContactListModel externalContactListModel) {
                        List<ExternalContactModel> list = externalContactListModel.getFriendShips();
                        Map<String, ContactInfoModel> mapRes = new HashMap<>();
                        // A null friendship list yields an empty map; for a user id that appears
                        // twice, the later entry wins.
                        if (list != null) {
                            for (ExternalContactModel model : list) {
                                ContactInfoModel result = convert(model);
                                mapRes.put(model.getUserId(), result);
                            }
                        }
                        return mapRes;
                    }
                })
                .doOnNext(new Action1<Map<String, ContactInfoModel>>() {
                    @Override
                    public void call(Map<String, ContactInfoModel> stringContactInfoModelMap) {
                        // Copies every entry into the LRU; with more than 200 contacts only the
                        // last 200 put remain, e.g. 250 entries leave 200 in the cache.
                        for (Map.Entry<String, ContactInfoModel> entry : stringContactInfoModelMap.entrySet()) {
                            mCache.put(entry.getKey(), entry.getValue());
                        }
                    }
                });
    }

    /**
     * Builds a contact from a friendship record; the delete flag is copied so setDeleteTag can
     * later flip it.
     */
    private ContactInfoModel convert(ExternalContactModel model) {
        ContactInfoModel result = new ContactInfoModel();
        result.setDelete(model.isDelete());
        IMUserInfo user = new IMUserInfo();
        user.setId(model.getUserId());
        user.setNickName(model.getName());
        user.setPortraitUri(model.getPortraitUri());
        user.setTenantDisplayName(model.getTenantDisplayName());
        result.setUser(user);
        //>>>> 承接常用联系人
        String friendShipId = model.getFriendShipId();
        // Only a record with a non-empty friendship id is marked as a friendship and gets a
        // FriendShipBean carrying its display name; otherwise those fields keep the new object's
        // defaults.
        if (!TextUtils.isEmpty(friendShipId)) {
            result.setIsFriendShip(true);
            ContactInfoModel.FriendShipBean fsb = new ContactInfoModel.FriendShipBean();
            fsb.setFriendShipId(friendShipId);
            fsb.setDisplayName(model.getDisplayName());
            result.setFriendShip(fsb);
        }
        //<<<<
        return result;
    }

    /**
     * Builds a contact from an organisation-tree node: the user id is the node's IM user id, and
     * the node's own id is kept as the original id. No delete flag is set.
     */
    private ContactInfoModel convert(InternalContactTreeNode model) {
        ContactInfoModel result = new ContactInfoModel();
        IMUserInfo user = new IMUserInfo();
        user.setId(model.getImUserId());
        // 原始ID
        user.setOriginalId(model.getId());
        user.setNickName(model.getName());
        user.setPortraitUri(model.getPortraitUri());
        result.setUser(user);
        return result;
    }

    /**
     * 获取常用联系人，分为内部联系人和外部联系人
     */
    public Observable<ExternalContactListModelForIndividual> getContactListForIndividual(final long version) {
        return RetrofitFactory.getInstance().getContactListForIndividual(version)
                .doOnNext(new Action1<ExternalContactListModelForIndividual>() {
                    @Override
                    public void call(ExternalContactListModelForIndividual external) {
                        // Runs for each emitted response, so the stores always reflect the latest
                        // one; the three clears drop whatever any earlier call left.
                        externalContactListModelForIndividual = external;
                        contactInfoMap.clear();
                        externalContactList.clear();
                        internalContactList.clear();
                        //内部联系人
                        List<ExternalContactModel> internalList = external.getFriendShipsInsides();
                        if (internalList != null) {
                            for (ExternalContactModel model : internalList) {
                                // The same ContactInfoModel instance goes into both the map and
                                // the list, so setDeleteTag through the map is visible in the list
                                // too.
                                ContactInfoModel result = convert(model);
                                contactInfoMap.put(model.getUserId(), result);
                                internalContactList.add(result);
                            }
                        }
                        //外部联系人
                        List<ExternalContactModel> externalList = external.getFriendShipsExternals();
                        if (externalList != null) {
                            for (ExternalContactModel model : externalList) {
                                ContactInfoModel result = convert(model);
                                contactInfoMap.put(model.getUserId(), result);
                                externalContactList.add(result);
                            }
                        }
                    }
                });
    }

    public Observable<ExternalContactListModel> getContactList(final long version) {
        // zip waits for both requests and pairs their results. Only the external request falls
        // back to an empty model on error, so an error from the internal request ends the whole
        // stream with that error.
        return Observable.zip(RetrofitFactory.getInstance().getAllInternalContacts(),
                RetrofitFactory.getInstance().getExternalContactList(version)
                        .onErrorReturn(new Func1<Throwable, ExternalContactListModel>() {
                            @Override
                            public ExternalContactListModel call(Throwable throwable) {
                                return new ExternalContactListModel();
                            }
                        }), new Func2<AllInternalContactDataModel, ExternalContactListModel, ExternalContactListModel>() {
                    @Override
                    public ExternalContactListModel call(AllInternalContactDataModel allInternalContactDataModel, ExternalContactListModel external) {
                        // contactInfoMap is cleared and refilled here, while externalContactList
                        // is not touched.
                        externalContactListModel = external;
                        contactInfoMap.clear();
                        List<ExternalContactModel> list = external.getFriendShips();
                        if (list != null) {
                            for (ExternalContactModel model : list) {
                                ContactInfoModel result = convert(model);
                                contactInfoMap.put(model.getUserId(), result);
                            }
                        }
                        if (internalContactList != null) {
                            internalContactList.clear();
                        }
                        ExternalContactMemoryCache.this.allInternalContactDataModel = allInternalContactDataModel;
                        // Flattens the organisation tree into a list of user nodes before
                        // converting them.
                        List<InternalContactTreeNode> tempList = new ArrayList<>();
                        if (allInternalContactDataModel != null) {
                            List<InternalContactTreeNode> ouList = allInternalContactDataModel.getOus();
                            getAllInternalContactList(ouList, tempList);
                        }
                        for (InternalContactTreeNode model : tempList) {
                            // Internal users are added after external friendships, so an id
                            // present in both ends up mapped to the internal contact. convert is
                            // called twice, giving the map and the list separate objects.
                            contactInfoMap.put(model.getImUserId(), convert(model));
                            internalContactList.add(convert(model));
                        }
                        return external;
                    }
                });
    }

    /**
     * Walks the tree depth first into tempList. An OU node contributes its users list as is, then
     * its children; any other node is added itself. For example, roots [A, n], where OU A has
     * users [u1] and a child OU B with users [u2], give [u1, u2, n]. An OU's users list must not
     * be null, since ArrayList.addAll throws on null, and a user listed under several OUs is added
     * once per OU.
     */
    private void getAllInternalContactList(List<InternalContactTreeNode> starterNodes, List<InternalContactTreeNode> tempList) {
        if (starterNodes != null) {
            for (InternalContactTreeNode node : starterNodes) {
                if (node.isOu()) {
                    tempList.addAll(node.getUsers());
                    getAllInternalContactList(node.getChildren(), tempList);
                } else {
                    tempList.add(node);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller sees later refills and clears.
     */
    public List<ContactInfoModel> getExternalContactList() {
        return externalContactList;
    }

    public List<ContactInfoModel> getInternalContactList() {
        return internalContactList;
    }

    public Map<String, ContactInfoModel> getContactInfoMap() {
        return contactInfoMap;
    }

    public AllInternalContactDataModel getAllInternalContactDataModel() {
        return allInternalContactDataModel;
    }

    /**
     * Empty or null ids are ignored. The id is removed from the LRU and from contactInfoMap, then
     * from the first raw list found to hold it, checked in this order: individual inside,
     * individual external, then the full friendship list. externalContactList and
     * internalContactList are left as they are.
     */
    @Override
    public void delete(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        mCache.remove(contactId);
        contactInfoMap.remove(contactId);
        if (externalContactListModelForIndividual != null) {
            List<ExternalContactModel> internalList = externalContactListModelForIndividual.getFriendShipsInsides();
            if (internalList != null) {
                for (ExternalContactModel model : internalList) {
                    if (contactId.equals(model.getUserId())) {
                        // Returning right after remove means the for-each iterator is never
                        // advanced over the changed list, and only the first match is removed.
                        internalList.remove(model);
                        return;
                    }
                }
            }
            List<ExternalContactModel> externalList = externalContactListModelForIndividual.getFriendShipsExternals();
            if (externalList != null) {
                for (ExternalContactModel model : externalList) {
                    if (contactId.equals(model.getUserId())) {
                        externalList.remove(model);
                        return;
                    }
                }
            }
        }
        if (externalContactListModel != null) {
            List<ExternalContactModel> list = externalContactListModel.getFriendShips();
            if (list != null) {
                for (ExternalContactModel model : list) {
                    if (contactId.equals(model.getUserId())) {
                        list.remove(model);
                        return;
                    }
                }
            }
        }
    }

    /**
     * 将当前的外部联系人标记为已删除
     */
    @Override
    public void setDeleteTag(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        // Only the object held in contactInfoMap is marked, and a miss does nothing.
        ContactInfoModel contactInfo = contactInfoMap.get(contactId);
        if (contactInfo != null) {
            contactInfo.setDelete(true);
        }
    }

    @Override
    public void clearCache() {
        // Resets every store, including the raw responses, so delete and
        // getAllInternalContactDataModel see nothing until the next fetch.
        mCache.evictAll();
        contactInfoMap.clear();
        externalContactList.clear();
        internalContactList.clear();
        externalContactListModel = null;
        externalContactListModelForIndividual = null;
        allInternalContactDataModel = null;
    }
}
