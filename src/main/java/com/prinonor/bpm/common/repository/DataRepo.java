/*
 * Serves contact, group, discussion and group-portrait data to the app from one process-wide
 * instance. Contact calls go to an in-memory contact cache. Group info, member and list calls ask
 * the server first and copy each good answer into memory caches and freshly built database caches.
 * When the server call fails, those caches are read back, memory first, and the server's error is
 * re-emitted only when neither store holds anything. release clears all five memory caches and
 * drops the instance, so the next getInstance builds a new repository with empty caches.
 */
package com.prinonor.bpm.common.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.cache.db.DiscussionDBCache;
import com.prinonor.bpm.common.repository.cache.db.GroupInfoDBCache;
import com.prinonor.bpm.common.repository.cache.db.GroupListDBCache;
import com.prinonor.bpm.common.repository.cache.db.GroupMemberDBCache;
import com.prinonor.bpm.common.repository.cache.db.GroupVersionDBCache;
import com.prinonor.bpm.common.repository.cache.memory.ExternalContactMemoryCache;
import com.prinonor.bpm.common.repository.cache.memory.GroupInfoMemoryInfoCache;
import com.prinonor.bpm.common.repository.cache.memory.GroupListMemoryCache;
import com.prinonor.bpm.common.repository.cache.memory.GroupMemberMemoryCache;
import com.prinonor.bpm.common.repository.cache.memory.GroupVersionMemoryCache;
import com.prinonor.bpm.contact.model.AllInternalContactDataModel;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.ExternalContactListModel;
import com.prinonor.bpm.contact.model.ExternalContactListModelForIndividual;
import com.prinonor.bpm.contact.model.InternalContactTreeNode;
import com.prinonor.bpm.contact.model.MyGroupModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 数据仓库
 * 提供联系人数据的缓存管理
 */

public class DataRepo {
    /**
     * Set by getInstance and cleared by release; isNull reports whether it is currently null.
     */
    private static DataRepo sInstance;

    /**
     * Backs the contact methods below, holding both the internal contact tree and the external
     * contact map.
     */
    private ExternalContactMemoryCache externalContactMemoryCache;
    /**
     * Group data is read from the server first; these caches answer when the server cannot. The
     * database caches are built on each use, because UserInfoDataBase is reopened per signed-in
     * user (see resetCache).
     */
    private GroupInfoMemoryInfoCache groupInfoMemoryCache;
    /**
     * Keyed by group and member version, so a lookup first needs the version kept in
     * groupVersionMemoryCache.
     */
    private GroupMemberMemoryCache groupMemberMemoryCache;
    private GroupListMemoryCache groupListMemoryCache;
    /**
     * Remembers, per group, the last group version and member version that were saved.
     */
    private GroupVersionMemoryCache groupVersionMemoryCache;
    /**
     * Set by initCache and reused for every database cache, the cache directory and Glide.
     */
    private Context context;

    // 私有化构造器
    private DataRepo(Context context) {
        // The application context is stored so the singleton does not hold on to an Activity.
        initCache(context.getApplicationContext());
    }

    /**
     * Keeps existing memory caches, so calling this again does not drop cached contacts. The
     * context opens the database caches.
     */
    public void initCache(Context context) {
        // Replaced on every call, even when the caches already exist, so a later call changes the
        // context used for database and portrait work.
        this.context = context;
        if (externalContactMemoryCache == null) {
            externalContactMemoryCache = new ExternalContactMemoryCache();
        }
        // The four group caches are created together, so checking one of them is enough; release
        // clears them under the same check.
        if (groupInfoMemoryCache == null) {
            groupInfoMemoryCache = new GroupInfoMemoryInfoCache();
            groupMemberMemoryCache = new GroupMemberMemoryCache();
            groupListMemoryCache = new GroupListMemoryCache();
            groupVersionMemoryCache = new GroupVersionMemoryCache();
        }
    }

    /**
     * The context is used only when the instance is first built; later calls return the existing
     * instance and ignore it. The second null check inside the lock stops two threads from both
     * building an instance.
     */
    public static DataRepo getInstance(Context context) {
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
        // A hit is answered at once from contacts already loaded; the map may still be null before
        // anything is loaded, hence the null check.
        Map<String, ContactInfoModel> contactMap = externalContactMemoryCache.getContactInfoMap();
        if (contactMap != null && contactMap.containsKey(userId)) {
            return Observable.just(contactMap.get(userId));
        }
        // On a miss the cache fetches the contact, with the real user's Rong id as the first
        // argument and -1 as the version.
        return externalContactMemoryCache.getExternalContactById(JZNetContacts.getRealUser().getRongUserId(), userId, -1);
    }

    /**
     * 根据原始用户ID在内部联系人中获取联系人信息
     */
    public Observable<ContactInfoModel> getContactInfoByUserId(String orginalId) {
        // The internal list is read when this method is called, not at subscription. The first
        // contact whose original id matches is emitted; when none matches, an empty
        // ContactInfoModel is emitted instead of an error.
        return Observable.from(externalContactMemoryCache.getInternalContactList())
                .filter(new Func1<ContactInfoModel, Boolean>() {
                    @Override
                    public Boolean call(ContactInfoModel contactInfoModel) {
                        return contactInfoModel.getUser().getOriginalId().equals(orginalId);
                    }
                }).firstOrDefault(new ContactInfoModel());
    }

    public Observable<Map<String, ContactInfoModel>> getAllExternalContactMap() {
        // Unlike getContactInfo, this passes the current user's Rong id rather than the real
        // user's.
        return externalContactMemoryCache.getAllExternalContactMap(JZNetContacts.getCurrentUser().getRongUserId(), -1);
    }

    public Observable<Map<String, ContactInfoModel>> getAllContactMap() {
        // The map is read when this method is called, not when subscribed, and may be null if no
        // contacts are loaded.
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
     * Searches every organisation unit of the internal contact model and returns the first
     * non-empty IM user id for userId. Returns null when the model, its unit list or a match is
     * missing.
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
     * Depth-first: the node's own users are checked before any child unit. For example, with a
     * unit holding user a and a child unit holding b, asking for b finds nothing among the unit's
     * users, then recurses into the child and returns b's IM id. An empty userId returns null at
     * once.
     */
    private String getImUserIdByCreatorId(String userId, InternalContactTreeNode node) {
        if (TextUtils.isEmpty(userId))
            return null;
        List<InternalContactTreeNode> list = node.getUsers();
        if (list != null) {
            for (InternalContactTreeNode imNode : list) {
                // Matches on the tree node id, not the IM id, and returns that node's IM id. If
                // that IM id is empty, the callers keep searching.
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

        // An empty id is never a friend, and an internal contact always counts as one without a
        // map lookup.
        if (TextUtils.isEmpty(contactId))
            return false;

        if (JZCommonUtil.isInternalContact(contactId)) {
            return true;
        }

        // An external contact counts only while its delete flag is unset; one missing from the map
        // is not a friend.
        Map<String, ContactInfoModel> contactMap = externalContactMemoryCache.getContactInfoMap();
        if (contactMap.containsKey(contactId)) {
            ContactInfoModel infoModel = contactMap.get(contactId);
            return !infoModel.isDelete();
        }

        return false;
    }

    /**
     * 获取群组信息
     * From the server, saved to the caches. Without the server the cached group is emitted, and
     * with no cached group the server's error.
     */
    public Observable<GroupInfo> getGroupInfo(final String groupId) {
        // Because the cache writes run in doOnNext, an exception thrown by a write becomes an
        // error and also falls through to the cache fallback below.
        return RetrofitFactory.getInstance().getGroupInfo(groupId, -1)
                .doOnNext(new Action1<GroupInfo>() {
                    @Override
                    public void call(GroupInfo groupInfo) {
                        // An answer without an id is passed on but not cached.
                        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getId())) {
                            return;
                        }
                        // The memory cache keys its version by the group, so it needs one.
                        if (groupInfo.getGroupVersion() != null) {
                            groupInfoMemoryCache.saveGroupInfo(groupInfo);
                            groupVersionMemoryCache.saveGroupVersion(groupId, groupInfo.getGroupVersion());
                            new GroupVersionDBCache(context).saveGroupVersion(groupId, groupInfo.getGroupVersion());
                        }
                        // The database copy is saved even when the group version is missing, so a
                        // later offline read can still find the group.
                        new GroupInfoDBCache(context).saveGroupInfo(groupInfo);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<GroupInfo>>() {
                    @Override
                    public Observable<GroupInfo> call(final Throwable throwable) {
                        // Long.MIN_VALUE accepts any cached version.
                        return groupInfoMemoryCache.getGroupInfoById(groupId, Long.MIN_VALUE)
                                .flatMap(new Func1<GroupInfo, Observable<GroupInfo>>() {
                                    @Override
                                    public Observable<GroupInfo> call(GroupInfo groupInfo) {
                                        // A null from the memory cache means no copy is held
                                        // there, so the database is read; the database copy is
                                        // looked up by id with -1 as its version.
                                        if (groupInfo != null) {
                                            return Observable.just(groupInfo);
                                        }
                                        return new GroupInfoDBCache(context).getGroupInfoById(groupId, -1);
                                    }
                                })
                                .flatMap(DataRepo.<GroupInfo>orError(throwable));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取群成员信息
     * From the server, saved to the caches with its member version. Without the server the members
     * cached under the last saved version are emitted, or the server's error.
     */
    public Observable<GroupMemberInfo> getGroupMemberInfo(final String groupId) {
        return RetrofitFactory.getInstance().getGroupMembers(groupId, -1)
                .doOnNext(new Action1<GroupMemberInfo>() {
                    @Override
                    public void call(GroupMemberInfo groupMemberInfo) {
                        // An answer without a member version or member list is passed on but not
                        // cached, since both stores key members by that version.
                        Long version = groupMemberInfo == null ? null : groupMemberInfo.getGroupMemberVersion();
                        if (version == null || groupMemberInfo.getGroupMembers() == null) {
                            return;
                        }
                        // In each store the members are written before the version, so a version
                        // is recorded only after its members are.
                        groupMemberMemoryCache.saveGroupMemberInfo(groupId, version, groupMemberInfo);
                        groupVersionMemoryCache.saveGroupMemberVersion(groupId, version);
                        new GroupMemberDBCache(context).saveGroupMemberInfo(groupId, version, groupMemberInfo);
                        new GroupVersionDBCache(context).saveGroupMemberVersion(groupId, version);
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<GroupMemberInfo>>() {
                    @Override
                    public Observable<GroupMemberInfo> call(final Throwable throwable) {
                        // Looks up the last member version from memory, then from the database.
                        return groupVersionMemoryCache.getGroupMemberVersion(groupId)
                                .flatMap(new Func1<Long, Observable<Long>>() {
                                    @Override
                                    public Observable<Long> call(Long version) {
                                        if (version != null) {
                                            return Observable.just(version);
                                        }
                                        return new GroupVersionDBCache(context).getGroupMemberVersion(groupId);
                                    }
                                })
                                .flatMap(new Func1<Long, Observable<GroupMemberInfo>>() {
                                    @Override
                                    public Observable<GroupMemberInfo> call(final Long version) {
                                        // With no version anywhere, no members can be looked up,
                                        // so the server's error is returned directly.
                                        if (version == null) {
                                            return Observable.error(throwable);
                                        }
                                        return groupMemberMemoryCache.getGroupMemberInfoById(groupId, version)
                                                .flatMap(new Func1<GroupMemberInfo, Observable<GroupMemberInfo>>() {
                                                    @Override
                                                    public Observable<GroupMemberInfo> call(GroupMemberInfo info) {
                                                        // A cached entry without a member list counts as
                                                        // missing, and the database entry for the same
                                                        // version is read instead.
                                                        if (info != null && info.getGroupMembers() != null) {
                                                            return Observable.just(info);
                                                        }
                                                        return new GroupMemberDBCache(context).getGroupMemberInfoById(groupId, version);
                                                    }
                                                });
                                    }
                                })
                                .flatMap(DataRepo.<GroupMemberInfo>orError(throwable));
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取我的群组列表
     * From the server, saved to the caches. Without the server the cached list is emitted, or the
     * server's error when nothing is cached.
     */
    public Observable<List<GroupListItemBean>> getGroupList() {
        return RetrofitFactory.getInstance().getMyGroupList(-1)
                .map(new Func1<MyGroupModel, List<GroupListItemBean>>() {
                    @Override
                    public List<GroupListItemBean> call(MyGroupModel myGroupModel) {
                        // A fresh list is built each time. A null model caches an empty list with
                        // version 0, and a model with null groups caches an empty list with its
                        // own version.
                        List<GroupListItemBean> groups = new ArrayList<>();
                        if (myGroupModel != null && myGroupModel.getGroups() != null) {
                            groups.addAll(myGroupModel.getGroups());
                        }
                        long version = myGroupModel == null ? 0 : myGroupModel.getGroupVersion();
                        // Both stores are written on every successful answer, even an empty one.
                        // An empty list later counts as nothing cached, so the fallback then
                        // yields the server's error.
                        groupListMemoryCache.saveGroupList(groups, version);
                        new GroupListDBCache(context).saveGroupList(groups, version);
                        return groups;
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<List<GroupListItemBean>>>() {
                    @Override
                    public Observable<List<GroupListItemBean>> call(final Throwable throwable) {
                        return groupListMemoryCache.getGroupList()
                                .flatMap(new Func1<List<GroupListItemBean>, Observable<List<GroupListItemBean>>>() {
                                    @Override
                                    public Observable<List<GroupListItemBean>> call(List<GroupListItemBean> list) {
                                        // An empty memory list counts as a miss, so the database
                                        // list is tried.
                                        if (!list.isEmpty()) {
                                            return Observable.just(list);
                                        }
                                        return new GroupListDBCache(context).getGroupList();
                                    }
                                })
                                .flatMap(new Func1<List<GroupListItemBean>, Observable<List<GroupListItemBean>>>() {
                                    @Override
                                    public Observable<List<GroupListItemBean>> call(List<GroupListItemBean> list) {
                                        // When both stores are empty, the server's error is
                                        // re-emitted instead of an empty list.
                                        return list.isEmpty() ? Observable.<List<GroupListItemBean>>error(throwable) : Observable.just(list);
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * 获取群组头像
     * Draws up to four member portraits into one square image (one fills it, two sit side by side,
     * three put one above two, four make a 2x2 grid) and stores it under the cache folder. The
     * same group and portraits reuse the stored file. A portrait that cannot be loaded is drawn as
     * the default avatar; with no portraits the default avatar's uri is emitted.
     */
    public Observable<Uri> getGroupPortraitUri(final String groupId, final ArrayList<String> portraitUris) {
        // fromCallable does the work when subscribed, on the subscriber's thread, and no scheduler
        // is set here. drawPortrait blocks on Glide's get, which must not run on the main thread,
        // so subscribe on a background scheduler.
        return Observable.fromCallable(new Callable<Uri>() {
            @Override
            public Uri call() throws Exception {
                // At most four uris are used; for example, six uris give a count of 4.
                int count = Math.min(portraitUris == null ? 0 : portraitUris.size(), 4);
                if (count == 0) {
                    return Uri.parse(JZCommonUtil.drawable2UriString(context, R.drawable.ic_default_avatar));
                }
                File dir = new File(context.getCacheDir(), "groupPortrait");
                // The file name joins the group id with the hash of the used uris. The same list
                // finds the stored file, and a changed list produces a new file name.
                File file = new File(dir, groupId + "_" + portraitUris.subList(0, count).hashCode() + ".png");
                if (file.exists()) {
                    return Uri.fromFile(file);
                }
                // The canvas is 120 px square; with more than one portrait each cell is 60 px.
                final int size = 120;
                int cell = count == 1 ? size : size / 2;
                Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                for (int i = 0; i < count; i++) {
                    int left;
                    int top;
                    if (count == 1) {
                        left = 0;
                        top = 0;
                    } else if (count == 3 && i == 0) {
                        left = cell / 2;
                        top = 0;
                    } else {
                        // k moves the other two of three portraits onto the bottom row: i=1 gives
                        // k=2, drawn at (0,60), and i=2 gives k=3, drawn at (60,60). Two portraits
                        // sit at top 30 with left 0 and 60; four fill a 2x2 grid with k equal to
                        // i.
                        int k = count == 3 ? i + 1 : i;
                        left = (k % 2) * cell;
                        top = count == 2 ? cell / 2 : (k / 2) * cell;
                    }
                    drawPortrait(canvas, portraitUris.get(i), new Rect(left, top, left + cell, top + cell));
                }
                // The directory is created only after drawing, just before the file is written.
                dir.mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    // The stream is closed even if compressing throws; the exception then reaches
                    // the subscriber as an error.
                    out.close();
                }
                return Uri.fromFile(file);
            }
        });
    }

    /**
     * Draws one portrait scaled into rect. An empty uri, or any load failure (which is logged),
     * makes the default avatar drawable fill the same rect instead.
     */
    private void drawPortrait(Canvas canvas, String portraitUri, Rect rect) {
        if (!TextUtils.isEmpty(portraitUri)) {
            try {
                // get() blocks until Glide delivers a bitmap sized to the cell, which is why this
                // runs inside the callable.
                Bitmap portrait = Glide.with(context).asBitmap()
                        .load(JZCommonUtil.convert2GlideUrl(context, portraitUri))
                        .submit(rect.width(), rect.height()).get();
                canvas.drawBitmap(portrait, null, rect, null);
                return;
            } catch (Exception e) {
                JZLogUtils.e(e);
            }
        }
        // If the drawable cannot be loaded, the cell stays transparent, since a new ARGB_8888
        // bitmap starts transparent.
        Drawable avatar = ContextCompat.getDrawable(context, R.drawable.ic_default_avatar);
        if (avatar != null) {
            avatar.setBounds(rect);
            avatar.draw(canvas);
        }
    }

    /**
     * Passes a found item on, and turns a missing one into the given error.
     */
    private static <T> Func1<T, Observable<T>> orError(final Throwable throwable) {
        return new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T t) {
                // RxJava 1 lets the caches emit null; the group fallbacks use this to turn that
                // null into the server's error.
                return t != null ? Observable.just(t) : Observable.<T>error(throwable);
            }
        };
    }

    /**
     * 获取讨论组信息, null when there is none. The database is read on the io scheduler.
     */
    public Observable<DBDiscussionInfo> getDiscussionInfoById(String discussionId) {
        return new DiscussionDBCache(context).getDiscussionInfoById(discussionId).subscribeOn(Schedulers.io());
    }

    /**
     * Adds or updates the discussion; the write runs on the io scheduler.
     */
    public void saveDiscussionInfo(DBDiscussionInfo discussionInfo) {
        // DiscussionDBCache ignores a null or id-less info and chooses add or update by whether
        // the id is already stored.
        new DiscussionDBCache(context).saveDiscussionInfo(discussionInfo);
    }

    /**
     * Deletes the discussion on the io scheduler, so it may be called from the main thread.
     */
    public void clearDiscussionById(String discussionId) {
        // A failed delete is only logged, so the caller gets no failure signal.
        Observable.just(discussionId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String id) {
                        new DiscussionDBCache(context).clear(id);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        JZLogUtils.e(throwable);
                    }
                });
    }

    public void resetCache() {
        // Only the database is released; the memory caches keep their contents. Database caches
        // built afterwards fetch their DAOs from UserInfoDataBase.getInstance again.
        UserInfoDataBase.getInstance(BaseApplication.getContextObject()).release();
    }

    public void release() {
        // Clears every memory cache, then drops the singleton so the next getInstance starts
        // empty.
        resetCache();
        if (externalContactMemoryCache != null) {
            externalContactMemoryCache.clearCache();
        }
        if (groupInfoMemoryCache != null) {
            groupInfoMemoryCache.clearAll();
            groupMemberMemoryCache.clearAll();
            groupListMemoryCache.clearAll();
            groupVersionMemoryCache.clearAll();
        }

        // Once the reference is dropped, isNull reports true until getInstance is called again.
        if (sInstance != null)
            sInstance = null;

        UserInfoDataBase.getInstance(BaseApplication.getContextObject()).release();
    }
}
