/*
 * Stores discussion info in the per-user database through its discussion DAO. Each read wraps one
 * DAO query in defer and create, so the query runs at subscription time, once per subscriber, on
 * the subscribing thread, and emits its result, null included, before completing. Saving upserts
 * on an io thread; clear and clearAll delete on the caller's thread. The DAO is fetched once, when
 * the cache is built, which is why DataRepo builds a new cache on each use.
 */
package com.prinonor.bpm.common.repository.cache.db;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.dao.DBDiscussionDao;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.repository.cache.IDiscussionInfoCache;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 讨论信息数据库缓存
 */

public class DiscussionDBCache implements IDiscussionInfoCache {
    private DBDiscussionDao discussionDao;
    private Context mContext;
    private UserInfoDataBase dataBase;

    /**
     * A null context fails at once with IllegalArgumentException rather than later inside the
     * database.
     */
    public DiscussionDBCache(Context mContext) {
        if (mContext == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        this.mContext = mContext;
        dataBase = UserInfoDataBase.getInstance(mContext);
        discussionDao = dataBase.getDiscussionDao();
    }

    @Override
    public Observable<DBDiscussionInfo> getDiscussionInfoById(final String userId) {
        return Observable.defer(new Func0<Observable<DBDiscussionInfo>>() {
            @Override
            public Observable<DBDiscussionInfo> call() {
                return Observable.create(new Observable.OnSubscribe<DBDiscussionInfo>() {
                    @Override
                    public void call(Subscriber<? super DBDiscussionInfo> subscriber) {
                        // Emits null when no discussion has this id, and DataRepo's caller
                        // receives that null.
                        subscriber.onNext(discussionDao.query(userId));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<DBDiscussionInfo>> getDiscussionInfoListByInstanceId(final String instanceId) {
        return Observable.defer(new Func0<Observable<List<DBDiscussionInfo>>>() {
            @Override
            public Observable<List<DBDiscussionInfo>> call() {
                return Observable.create(new Observable.OnSubscribe<List<DBDiscussionInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<DBDiscussionInfo>> subscriber) {
                        subscriber.onNext(discussionDao.queryListByInstanceId(instanceId));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<DBDiscussionInfo>> getDiscussionInfoListByInstanceId(final String tenantId, final String personId, final String draftId, final String instanceId) {
        return Observable.defer(new Func0<Observable<List<DBDiscussionInfo>>>() {
            @Override
            public Observable<List<DBDiscussionInfo>> call() {
                return Observable.create(new Observable.OnSubscribe<List<DBDiscussionInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<DBDiscussionInfo>> subscriber) {
                        subscriber.onNext(discussionDao.queryListByInstanceId(tenantId, personId, draftId, instanceId));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<DBDiscussionInfo>> getDiscussionInfoList(final String tenantId, final String personId, final String draftId) {
        return Observable.defer(new Func0<Observable<List<DBDiscussionInfo>>>() {
            @Override
            public Observable<List<DBDiscussionInfo>> call() {
                return Observable.create(new Observable.OnSubscribe<List<DBDiscussionInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<DBDiscussionInfo>> subscriber) {
                        subscriber.onNext(discussionDao.query(tenantId, personId, draftId));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<List<DBDiscussionInfo>> getDiscussionInfoList(final String tenantId, final String personId, final String draftId, final String instanceId) {
        return Observable.defer(new Func0<Observable<List<DBDiscussionInfo>>>() {
            @Override
            public Observable<List<DBDiscussionInfo>> call() {
                return Observable.create(new Observable.OnSubscribe<List<DBDiscussionInfo>>() {
                    @Override
                    public void call(Subscriber<? super List<DBDiscussionInfo>> subscriber) {
                        subscriber.onNext(discussionDao.query(tenantId, personId, draftId, instanceId));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveDiscussionInfo(DBDiscussionInfo discussionInfo) {
        // A null or id-less info is dropped without a write, since the id decides between add and
        // update.
        if (discussionInfo == null || TextUtils.isEmpty(discussionInfo.getId()))
            return;

        // subscribeOn moves the lookup and write to an io thread, so this method returns before
        // the row is written.
        Observable.just(discussionInfo)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DBDiscussionInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged at info level; the caller is not told.
                        JZLogUtils.i("DiscussionDBCache", e.getMessage());
                    }

                    @Override
                    public void onNext(DBDiscussionInfo discussionInfo) {
                        // Adds when no row has this id yet and updates otherwise, so saving the
                        // same id twice leaves a single row.
                        if (discussionDao.query(discussionInfo.getId()) == null)
                            discussionDao.add(discussionInfo);
                        else discussionDao.update(discussionInfo);
                    }
                });
    }

    @Override
    public void clear(String instanceId) {
        // An empty id is ignored. Otherwise the delete runs on the calling thread, which is why
        // DataRepo wraps it in an io observable.
        if (TextUtils.isEmpty(instanceId))
            return;
        discussionDao.delete(instanceId);
    }

    @Override
    public void clearAll() {
        // Removes every discussion row, on the calling thread.
        discussionDao.clearAll();
    }
}
