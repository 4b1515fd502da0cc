package com.prinonor.bpm.common.repository;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.repository.cache.memory.ExternalContactMemoryCache;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * 数据仓库
 * 提供联系人数据的缓存管理
 */

public class DataRepo {
    /**
     * Single shared instance. release sets it back to null, so the next getInstance builds a fresh
     * repository.
     */
    private static DataRepo sInstance;

    private ExternalContactMemoryCache externalContactMemoryCache;

    // 私有化构造器
    private DataRepo(Context context) {
        // The application context is used here rather than the caller's own context.
        initCache(context.getApplicationContext());
    }

    /**
     * Keeps an existing memory cache, so calling this again does not drop cached contacts. The
     * context argument is not read.
     */
    public void initCache(Context context) {
        if (externalContactMemoryCache == null) {
            externalContactMemoryCache = new ExternalContactMemoryCache();
        }
    }

    public static DataRepo getInstance(Context context) {
        // Double-checked creation. The outer test skips locking once built, and the inner test
        // stops two threads that both saw null from creating two instances. Only the first
        // caller's context is used.
        if (sInstance == null) {
            synchronized (DataRepo.class) {
                if (sInstance == null) {
                    sInstance = new DataRepo(context);
                }
            }
        }

        return sInstance;
    }

    // 仓库是否尚未被创建
    public static boolean isNull() {
        return sInstance == null;
    }

    /**
     * 获取联系人信息
     */
    public Observable<ContactInfoModel> getContactInfo(final String userId) {
        // A contact already in the memory map is returned at once. Otherwise the lookup goes to
        // the external cache for the real user, with version -1.
        Map<String, ContactInfoModel> contactMap = externalContactMemoryCache.getContactInfoMap();
        if (contactMap != null && contactMap.containsKey(userId)) {
            return Observable.just(contactMap.get(userId));
        }
        return externalContactMemoryCache.getExternalContactById(JZNetContacts.getRealUser().getRongUserId(), userId, -1);
    }

    /**
     * 根据原始用户ID在内部联系人中获取联系人信息
     */
    public Observable<ContactInfoModel> getContactInfoByUserId(String orginalId) {
        // Emits an empty ContactInfoModel, not an error, when no internal contact has this
        // original id.
        return Observable.from(externalContactMemoryCache.getInternalContactList())
                .filter(new Func1<ContactInfoModel, Boolean>() {
                    @Override
                    public Boolean call(ContactInfoModel contactInfoModel) {
                        return contactInfoModel.getUser().getOriginalId().equals(orginalId);
                    }
                }).firstOrDefault(new ContactInfoModel());
    }

    public Observable<Map<String, ContactInfoModel>> getAllExternalContactMap() {
        // Uses the current user's id, where getContactInfo uses the real user's.
        return externalContactMemoryCache.getAllExternalContactMap(JZNetContacts.getCurrentUser().getRongUserId(), -1);
    }

    public Observable<Map<String, ContactInfoModel>> getAllContactMap() {
        // Emits the memory cache's map as it is at call time.
        return Observable.just(externalContactMemoryCache.getContactInfoMap());
    }

    public Observable<ExternalContactListModelForIndividual> getContactListForIndividual() {
        return externalContactMemoryCache.getContactListForIndividual(-1);
    }

    public Observable<ExternalContactListModel>  getContactList(){
        return externalContactMemoryCache.getContactList(-1);
    }

    public AllInternalContactDataModel getAllInternalContactDataModel() {
        return externalContactMemoryCache.getAllInternalContactDataModel();
    }

    /**
     * Searches each top-level unit in turn and returns the first non-empty IM user id. Returns
     * null when the model, its unit list or every match is missing.
     */
    public String getImUserIdByCreatorId(String userId) {
        AllInternalContactDataModel model = getAllInternalContactDataModel();
        if (model != null) {
            List<InternalContactTreeNode> list = model.getOus();
            if (list != null) {
                for (InternalContactTreeNode node : list) {
                    String imUserId = getImUserIdByCreatorId(userId, node);
                    if (!TextUtils.isEmpty(imUserId))
                        return imUserId;
                }
            }
        }
        return null;
    }

    /**
     * Checks this node's direct users before descending into children, so a shallower match wins.
     * An empty userId returns null at once.
     */
    private String getImUserIdByCreatorId(String userId, InternalContactTreeNode node) {
        if (TextUtils.isEmpty(userId))
            return null;
        List<InternalContactTreeNode> list = node.getUsers();
        if (list != null) {
            for (InternalContactTreeNode imNode : list) {
                if (userId.equals(imNode.getId()))
                    return imNode.getImUserId();
            }
        }
        List<InternalContactTreeNode> internalContactTreeNodes = node.getChildren();
        for (InternalContactTreeNode internalContactTreeNode : internalContactTreeNodes) {
            String imUserId = getImUserIdByCreatorId(userId, internalContactTreeNode);
            if (!TextUtils.isEmpty(imUserId)) {
                return imUserId;
            }
        }

        return null;
    }

    /**
     * 获取通讯录外部人员列表
     */
    public List<ContactInfoModel> getExternalContactList() {
        return externalContactMemoryCache.getExternalContactList();
    }

    /**
     * 获取所有内部人员列表
     */

    public List<ContactInfoModel> getInternalContactList() {
        return externalContactMemoryCache.getInternalContactList();
    }

    /**
     * 判断是不是您的好友
     */
    public boolean isFriendShip(String contactId) {

        // Empty ids are never friends. Ids that JZCommonUtil treats as internal always are.
        if (TextUtils.isEmpty(contactId))
            return false;

        if (JZCommonUtil.isInternalContact(contactId)) {
            return true;
        }

        Map<String, ContactInfoModel> contactMap = externalContactMemoryCache.getContactInfoMap();
        // An external contact counts only while it is in the map and not marked deleted.
        if (contactMap.containsKey(contactId)) {
            ContactInfoModel infoModel = contactMap.get(contactId);
            return !infoModel.isDelete();
        }

        return false;
    }

    public void resetCache() {
        UserInfoDataBase.getInstance(BaseApplication.getContextObject()).release();
    }

    /**
     * Releases the database, clears the memory cache, then drops the singleton, so the next
     * getInstance starts empty. Holders of this instance keep an emptied cache.
     */
    public void release() {
        resetCache();
        if (externalContactMemoryCache != null) {
            externalContactMemoryCache.clearCache();
        }

        if (sInstance != null)
            sInstance = null;

        UserInfoDataBase.getInstance(BaseApplication.getContextObject()).release();
    }
}
