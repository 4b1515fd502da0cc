/*
 * Persists message records keyed by a message UId and looks them up either by UId or by a numeric
 * message id. Saves and UId lookups both do their DAO work on one private single-thread executor,
 * so those DAO calls never overlap; the lookup by message id runs on the io scheduler instead. A
 * UId lookup reports a missing record as an error, while the message-id lookup emits null. clear
 * and clearAll call the DAO directly on the caller's thread.
 */
package com.prinonor.bpm.common.repository.cache.db;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.dao.DBMessageInfoDao;
import com.prinonor.bpm.common.db.table.DBMessageInfo;
import com.prinonor.bpm.common.repository.cache.IMessageInfoCache;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 消息实体 数据库 缓存 实现
 */

public class MessageInfoDBCache implements IMessageInfoCache {
    private UserInfoDataBase dataBase;
    private DBMessageInfoDao messageInfoDao;
    private Context context;
    /**
     * One thread per instance, shared by saveMessage and getMessageInfoByUId so their reads and
     * writes run one after another.
     */
    private ExecutorService singThread;

    public MessageInfoDBCache(Context context){
        if (context == null){ throw new IllegalArgumentException("context cannot be null");}
        this.context = context;
        dataBase = UserInfoDataBase.getInstance(context);
        messageInfoDao = dataBase.getMessageInfoDao();
        singThread = Executors.newSingleThreadExecutor();

    }

    @Override
    public Observable<DBMessageInfo> getMessageInfoByUId(final String UId) {
        return Observable.defer(new Func0<Observable<DBMessageInfo>>() {
            @Override
            public Observable<DBMessageInfo> call() {
                return Observable.create(new Observable.OnSubscribe<DBMessageInfo>() {
                    @Override
                    public void call(Subscriber<? super DBMessageInfo> subscriber) {
                        DBMessageInfo messageInfo = null;
                        // An empty UId skips the query entirely, so it ends in the same error as a
                        // record that is not stored.
                        if (!TextUtils.isEmpty(UId)){
                            messageInfo = messageInfoDao.getMessageInfoByUId(UId);
                        }
                        // Checked after the query so nothing is delivered to a subscriber that
                        // unsubscribed while the DAO call ran.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (messageInfo == null){
                            JZLogUtils.i("RongyunBusinessHelper","messageInfo  == null");
                            // A miss is signalled through onError with a plain Throwable, so
                            // callers handle the not-cached case in their error path; onCompleted
                            // is not called after it.
                            subscriber.onError(new Throwable("messageInfo  == null"));
                            return;
                        }else{
                            JZLogUtils.i("RongyunBusinessHelper","messageInfo  == "+messageInfo.toString());
                            subscriber.onNext(messageInfo);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.from(singThread));
            }

        });

    }

    @Override
    public   void saveMessage(DBMessageInfo messageInfo) {
        // Null messages and messages with an empty UId are dropped on the caller's thread before
        // any work is scheduled.
        if (messageInfo == null)  return ;
        if (TextUtils.isEmpty(messageInfo.getMessageUId())) return ;
        // saveMessage returns immediately; the lookup followed by add or update runs later on the
        // single thread, and because every save's onNext runs on that one thread, two saves of the
        // same UId cannot both find no row and both add.
        Observable.just(messageInfo).subscribeOn(Schedulers.from(singThread)).observeOn(Schedulers.from(singThread)).subscribe(new Subscriber<DBMessageInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors reaching onError are only logged, so a failed save is invisible to
                // whoever called saveMessage.
                JZLogUtils.i("MessageInfoDBCache",e.getMessage());
            }

            @Override
            public void onNext(DBMessageInfo messageInfo) {
                // Upsert by UId: insert when no row with this UId exists yet, otherwise overwrite
                // the existing row.
                if (messageInfoDao.getMessageInfoByUId(messageInfo.getMessageUId()) == null){
                    messageInfoDao.add(messageInfo);
                }else{
                    messageInfoDao.update(messageInfo);
                }
                JZLogUtils.i("RongyunBusinessHelper","MessageInfo saveMessage Completed");
            }
        });

    }

    @Override
    public void clear(String messageUId) {
        if (TextUtils.isEmpty(messageUId))  return;
        // Runs synchronously on the calling thread, outside the single-thread executor used by
        // saves.
        messageInfoDao.delete(messageUId);
    }

    @Override
    public void clearAll() {
        messageInfoDao.clearAll();
    }

    @Override
    public Observable<DBMessageInfo> getMessageInfoByMsgId(final int msgId) {
        // The whole deferred query is subscribed on Schedulers.io(), not on the private single
        // thread used by the UId lookup.
        return Observable.defer(new Func0<Observable<DBMessageInfo>>() {
            @Override
            public Observable<DBMessageInfo> call() {
                return Observable.create(new Observable.OnSubscribe<DBMessageInfo>() {
                    @Override
                    public void call(Subscriber<? super DBMessageInfo> subscriber) {
                        // No empty check or error path here: a message id with no stored record is
                        // emitted as null and then completes.
                        DBMessageInfo messageInfo = messageInfoDao.getMessageInfoByMsgId(msgId);

                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(messageInfo);
                        subscriber.onCompleted();
                    }
                });
            }

        }).subscribeOn(Schedulers.io());
    }


}
