/*
 * Filters the IM kit's conversation list so that it shows only conversations belonging to the
 * current tenant, and turns traffic from other tenants into a pinned "other enterprise" system
 * conversation that sits beside a pinned per-tenant system helper conversation. Loading goes
 * through getConversationList, which checks the kit's list by type against the user's id, group
 * list and local discussion records before returning it. Incoming-message, user-info and recall
 * events get the same checks and are either forwarded to the base class or turned into a locally
 * inserted notice. Two debounced Rx emitters are kept in fields: one delays inserting the system
 * conversations and the other merges bursts of full reloads, and both are cancelled in onDestroy.
 * The adapter created in onResolveAdapter is shared state that the reordering and repair steps
 * edit directly.
 */
package com.prinonor.bpm.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonSyntaxException;
import com.prinonor.bpm.chat.RCDatabaseHelper;
import com.prinonor.bpm.chat.RongyunBusinessHelper;
import com.prinonor.bpm.chat.databean.RichContentMsgExtra;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.ui.adapter.ConversationListAdapterEx;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.MyGroupModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;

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
import rx.schedulers.Schedulers;

/**
 * 会话列表Fragment的再次封装
 */
public class ConversationListFragmentEx extends ConversationListFragment {

  //消息列表
  private ConversationListAdapterEx adapterEx;
  //会话类型列表
  private Conversation.ConversationType[] defConversationType = new Conversation.ConversationType[] {
      Conversation.ConversationType.PRIVATE,
      Conversation.ConversationType.GROUP,
      Conversation.ConversationType.DISCUSSION,
      Conversation.ConversationType.SYSTEM,
      Conversation.ConversationType.CUSTOMER_SERVICE,
      Conversation.ConversationType.CHATROOM,
      Conversation.ConversationType.PUBLIC_SERVICE,
      Conversation.ConversationType.APP_PUBLIC_SERVICE,
      Conversation.ConversationType.ENCRYPTED
  };

  //  添加系统消息助手需要的变量
  private boolean needInsertOtherTenantMessage;
  /**
   * Both flags are read from the fragment arguments in onCreateView. If either is true, the
   * delayed insertion is armed, and insertConversation reads them to decide which system
   * conversations to insert and in what order.
   */
  private boolean needInsertSystemMessage;

  //延时和延迟后操作包装的RX订阅者
  private Subscriber subscriber;
  //会话列表刷新延时操作订阅者
  private Subscriber refreshConversationListSubscriber;

  /**
   * Both emitters are built before super.onCreateView runs. Observable.create invokes its call on
   * subscribe, so the emitter fields are already set when the base class starts loading.
   * getArguments() must be non-null here, because getBoolean is called on it directly.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    needInsertOtherTenantMessage =
        getArguments().getBoolean("needInsertOtherTenantMessage");
    needInsertSystemMessage =
        getArguments().getBoolean("needInsertSystemMessage");
    /**
     * 延后插入其他企业和系统消息助手会话
     */
    if (needInsertOtherTenantMessage || needInsertSystemMessage) {
      // Once set, the field stays non-null until onDestroy, even after insertConversation
      // unsubscribes it. A recreated view therefore does not arm the insertion a second time.
      if (subscriber == null) {
        Observable.create(new Observable.OnSubscribe<Object>() {
          @Override
          public void call(Subscriber<? super Object> subscriber) {
            // The emitter handed to call is stored in the field, and later subscriber.onNext(1)
            // calls from onEventMainThread push values into this chain. One value is emitted at
            // once, so the insertion fires even if no message ever arrives.
            ConversationListFragmentEx.this.subscriber = subscriber;
            subscriber.onNext(1);
          }
        })
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Object>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
              }

              // Runs on the main thread once one second passes with no new value. For example,
              // values at 0 ms, 400 ms and 900 ms produce a single call at about 1900 ms.
              @Override
              public void onNext(Object o) {
                insertConversation();
              }
            });
      }
    }

    // Any handler that calls refreshConversationListSubscriber.onNext(1) schedules a full reload.
    // Values arriving within 800 ms of each other collapse into one reload, 800 ms after the last
    // one. The initial value gives one reload shortly after the view is created.
    if (refreshConversationListSubscriber == null) {
      Observable.create(new Observable.OnSubscribe<Object>() {
        @Override
        public void call(Subscriber<? super Object> subscriber) {
          refreshConversationListSubscriber = subscriber;
          refreshConversationListSubscriber.onNext(1);
        }
      })
          .debounce(800, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
              // The adapter is emptied once the reload returns, so the list holds only what the filtered
              // fetch returns. The notify keeps the view from pointing at removed rows.
              getConversationList(defConversationType, new IHistoryDataResultCallback<List<Conversation>>() {
                @Override
                public void onResult(List<Conversation> conversations) {
                  adapterEx.clear();
                  adapterEx.notifyDataSetChanged();
                  JZLogUtils.i("CONLIST", "refresh conversationList : " + conversations.size());
                  if (conversations != null && conversations.size() > 0) {
                    // makeUiConversationListEx places each row by its top flag and time into the
                    // emptied adapter, so the visible order is rebuilt from scratch on every
                    // refresh.
                    makeUiConversationListEx(conversations);
                    adapterEx.notifyDataSetChanged();
                  }
                  // The post-load step repositions the discussion row and may cancel this refresh
                  // emitter once both system conversations are listed.
                  onFinishLoadConversationList(0);
                }

                @Override
                public void onError() {
                  // A failed reload still runs the post-load step, so it applies to whatever rows
                  // the adapter already holds.
                  onFinishLoadConversationList(0);
                }
              }, false);
            }
          });
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  /**
   * The base class calls this to obtain its adapter. Keeping the same instance in adapterEx lets
   * the other methods look up, insert and remove rows directly. The field is null until this runs.
   */
  @Override
  public ConversationListAdapter onResolveAdapter(Context context) {
    adapterEx = new ConversationListAdapterEx(context);
    return adapterEx;
  }

  /**
   * Wraps the base loader in two passes. The base result goes through shouldFilterConversation,
   * and the survivors are then checked per type against the user's group list and local records.
   * The final list reaches callback on the main thread, and a failure at either stage reaches
   * callback.onError.
   */
  @Override
  public void getConversationList(Conversation.ConversationType[] conversationTypes,
      final IHistoryDataResultCallback<List<Conversation>> callback, boolean isFromDBFirst) {
    super.getConversationList(conversationTypes,
        new IHistoryDataResultCallback<List<Conversation>>() {
          @Override
          public void onResult(final List<Conversation> tempConversations) {
            // First pass, done synchronously: null entries and those that shouldFilterConversation
            // rejects are dropped before any network call is made.
            final List<Conversation> tempConversationList = new ArrayList<>();
            if (tempConversations != null) {
              for (Conversation conversation : tempConversations) {
                if (conversation != null) {
                  if (!shouldFilterConversation(conversation.getConversationType(), conversation.getTargetId())) {
                    tempConversationList.add(conversation);
                  }
                }
              }
            }
            // zip waits for one value from both the group-list request and the contact-map query
            // before the per-type filter runs. If either source errors, the subscriber's onError
            // forwards to callback.onError.
            Observable.zip(RetrofitFactory.getInstance().getMyGroupList(-1),
                DataRepo.getInstance(getContext()).getAllExternalContactMap(),
                new Func2<MyGroupModel, Map<String, ContactInfoModel>, List<Conversation>>() {

                  @Override
                  public List<Conversation> call(MyGroupModel myGroupModel,
                      Map<String, ContactInfoModel> stringMap) {
                    final List<Conversation> resultConversationList = new ArrayList<>();
                    // With no callback there is nothing to deliver to, so the filtering is skipped
                    // and an empty list is returned.
                    if (callback == null) {
                      return resultConversationList;
                    }
                    // Indexing groups by id makes each group conversation's membership test a
                    // single map lookup. A later bean with a duplicate id overwrites the earlier
                    // one.
                    Map<String, GroupListItemBean> groupListItemBeanMap = new HashMap<>();
                    if (myGroupModel != null && myGroupModel.getGroups() != null) {
                      for (GroupListItemBean bean : myGroupModel.getGroups()) {
                        //按照群ID存入map
                        groupListItemBeanMap.put(bean.getId(), bean);
                      }
                    }
                    //过滤会话列表
                    for (Conversation conversation : tempConversationList) {
                      final Conversation.ConversationType type = conversation.getConversationType();
                      String targetId = conversation.getTargetId();
                      // A private conversation is kept only when its target carries the separator
                      // and the part after the last separator matches the end of the current
                      // user's id. For example, target "ab-|-u9" gives lastIndexOf 2, substring
                      // from 5, suffix "u9", and it is kept if the user id ends with "u9".
                      if (Conversation.ConversationType.PRIVATE == type) {
                        if (targetId.contains("-|-")) {
                          targetId = targetId.substring(targetId.lastIndexOf("-|-") + 3);
                          if (JZNetContacts.getRealUser().getRongUserId().endsWith(targetId)) {
                            resultConversationList.add(conversation);
                          }
                        }
                      } else if (Conversation.ConversationType.GROUP == type) {//过滤群列表 是否为该租户下的群
                        // The group is looked up by its raw target id, so a group absent from the
                        // user's group list is dropped.
                        GroupListItemBean ifHasBean = groupListItemBeanMap.get(targetId);
                        if (ifHasBean != null) {
                          //当前用户所在群
                          resultConversationList.add(conversation);
                          // The latest message is fetched asynchronously, and the adapter row is
                          // patched in place when it arrives, which can be after this list has
                          // already been returned. The captured Conversation object is also
                          // changed, so later UI updates built from it carry the corrected sender.
                          RongIMClient.getInstance().getMessage(conversation.getLatestMessageId(),
                              new RongIMClient.ResultCallback<Message>() {
                                @Override
                                public void onSuccess(Message message) {
                                  if (message == null) {
                                    return;
                                  }
                                  // An empty extra string sends control to the recall handling in
                                  // the else branch. Otherwise the extra JSON is parsed to read
                                  // the sender recorded by the business layer.
                                  String richMsg = RongyunBusinessHelper.getMsgContentExtraData(message.getContent());
                                  if (!TextUtils.isEmpty(richMsg)) {
                                    RichContentMsgExtra extra = JZCommonUtil.getGson().fromJson(richMsg, RichContentMsgExtra.class);
                                    // The sender is rewritten only when the extra's sender differs
                                    // from the conversation's. A sender id that begins with the
                                    // current user's id is collapsed to the plain current id, so
                                    // the row reads as the user's own message.
                                    if (extra != null && !(extra.getSenderId().equals(conversation.getSenderUserId()))) {
                                      JZLogUtils.d("ConversationListFragmentEx", "update conversationId from " + conversation.getSenderUserId() + " to " + extra.getSenderId());
                                      String senderId = extra.getSenderId();
                                      String currentId = RongContext.getInstance().getCurrentUserInfo().getUserId();
                                      if (senderId.startsWith(currentId)) {
                                        senderId = currentId;
                                      }
                                      conversation.setSenderUserId(senderId);
                                      // findPosition returns -1 when the group row is not in the
                                      // adapter yet. In that case only the Conversation object
                                      // keeps the new sender.
                                      int startPositionPre = adapterEx.findPosition(
                                          Conversation.ConversationType.GROUP, conversation.getTargetId());
                                      if (startPositionPre > -1) {
                                        UIConversation lastConversation = adapterEx.getItem(startPositionPre);
                                        if (lastConversation != null) {
                                          lastConversation.setConversationSenderId(senderId);
                                          lastConversation.updateConversation(getContext(), conversation, false);
                                        }
                                      }
                                    }
                                  } else {//兼容撤回消息
                                    // When there is no extra data, a group recall notice whose
                                    // operator id starts with the current user's id is rebuilt
                                    // with the bare current id as operator. The row's sender is
                                    // set to match, and the recall time, object name and the admin
                                    // and delete flags are copied over.
                                    if (message.getContent() instanceof RecallNotificationMessage) {
                                      if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                                        RecallNotificationMessage recallNotificationMessage = (RecallNotificationMessage) message.getContent();
                                        String operatorId = recallNotificationMessage.getOperatorId();
                                        String currentId =
                                            RongContext.getInstance().getCurrentUserInfo().getUserId();
                                        //只兼容本租户下本人
                                        if (operatorId.startsWith(currentId)) {
                                          message.setContent(new RecallNotificationMessage(currentId,
                                              recallNotificationMessage.getRecallTime(), recallNotificationMessage.getOriginalObjectName(),
                                              recallNotificationMessage.isAdmin(), recallNotificationMessage.isDelete()));
                                          conversation.setSenderUserId(currentId);
                                          int startPositionPre = adapterEx.findPosition(
                                              Conversation.ConversationType.GROUP, conversation.getTargetId());
                                          if (startPositionPre > -1) {
                                            UIConversation lastConversation = adapterEx.getItem(startPositionPre);
                                            if (lastConversation != null) {
                                              lastConversation.setConversationSenderId(currentId);
                                              lastConversation.updateConversation(getContext(), conversation, false);
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                              });
                        }
                      } else if (Conversation.ConversationType.DISCUSSION == type) {//过滤讨论组
                        // A discussion is kept only when a local discussion record exists for its
                        // target. Each kept discussion is marked top before it is added.
                        DataRepo.getInstance(getContext())
                            .getDiscussionInfoById(targetId)
                            .subscribe(new Subscriber<DBDiscussionInfo>() {
                              @Override
                              public void onError(Throwable e) {
                                JZLogUtils.e("ConversationListFragmentEx", e);
                              }

                              @Override
                              public void onNext(DBDiscussionInfo discussionInfo) {
                                if (discussionInfo != null) {
                                  // Marking the Conversation top here agrees with
                                  // onUIConversationCreated, which pins discussion rows as well,
                                  // so getPositionEx sorts them among the pinned rows.
                                  conversation.setTop(true);
                                  resultConversationList.add(conversation);
                                }
                              }

                              @Override
                              public void onCompleted() {
                              }
                            });
                      } else if (Conversation.ConversationType.SYSTEM == type) {//系统会话
                        // The other-enterprise conversation is kept, and it is pinned through the
                        // kit if it is not top yet.
                        if ("10001.".equals(targetId)) {
                          if (conversation.getLatestMessage() instanceof TextMessage) {
                            if ("[其他企业] 收到新的消息".equals(((TextMessage) conversation.getLatestMessage()).getContent())) {
                            }
                          }
                          if (!conversation.isTop()) {
                            JZLogUtils.d("MESSAGE", "其他企业设置置顶");
                            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId,
                                true, true, null);
                          }
                          resultConversationList.add(conversation);
                        } else {
                          // Any other system target is kept and pinned only when the part after
                          // its last separator matches the end of the current user's id. This is
                          // the same suffix rule used for private targets.
                          if (targetId.contains("-|-")) {
                            String realTargetId = targetId.substring(targetId.lastIndexOf("-|-") + 3);
                            if (JZNetContacts.getRealUser().getRongUserId().endsWith(realTargetId)) {
                              resultConversationList.add(conversation);
                              if (!conversation.isTop()) {
                                JZLogUtils.d("MESSAGE", "系统消息助手设置置顶");
                                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId,
                                    true, true, null);
                              }
                            }
                          }
                        }
                      } else {
                        // Types not handled above, such as customer service or chatroom, pass
                        // through unchanged.
                        resultConversationList.add(conversation);
                      }
                    }
                    return resultConversationList;
                  }
                }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Conversation>>() {
                  @Override
                  public void onCompleted() {
                  }

                  @Override
                  public void onError(Throwable e) {
                    if (callback != null) {
                      callback.onError();
                    }
                  }

                  // Delivered on the main thread, so callback.onResult can touch the adapter
                  // directly.
                  @Override
                  public void onNext(List<Conversation> conversations) {
                    JZLogUtils.i("MESSAGE", "ConversationListFragmentEx getConversationListCompleted : " + conversations.size());
                    if (callback != null) {
                      callback.onResult(conversations);
                    }
                  }
                });
          }

          // A failure of the base load is forwarded without running either filter pass.
          @Override
          public void onError() {
            if (callback != null) {
              callback.onError();
            }
          }
        }, isFromDBFirst);
  }

  /**
   * Runs after each load. It looks for the discussion row and the two system rows, stops further
   * reloads once both system rows are present, and moves the discussion row to the position
   * getPositionEx gives for it.
   */
  @Override
  public void onFinishLoadConversationList(int loadStatus) {
    //从数据库中获取了讨论组列表之后再刷新讨论列表
    //在最顶部会显示出讨论列表最新消息的sendtime
    List<UIConversation> uiConversations = adapterEx.getConversationList();
    UIConversation discussionUIConversation = null;
    int discussionPostion = -1;
    boolean systemHelperTop = false;
    boolean otherTenantTop = false;
    // If several discussion rows exist, the loop leaves the last one in discussionPostion and
    // discussionUIConversation.
    for (int i = 0; i < uiConversations.size(); i++) {
      UIConversation uiConversation = uiConversations.get(i);
      if (uiConversation.getConversationType() == Conversation.ConversationType.DISCUSSION) {
        discussionPostion = i;
        discussionUIConversation = uiConversation;
      }
      if(uiConversation.getConversationType() == Conversation.ConversationType.SYSTEM) {
        // System rows are told apart by prefix: a target starting with "10000" is the helper
        // conversation and one starting with "10001" is the other-enterprise conversation. These
        // match the ids built in the insert methods.
        if(uiConversation.getConversationTargetId().startsWith("10000")) {
          systemHelperTop = true;
        } else if(uiConversation.getConversationTargetId().startsWith("10001")) {
          otherTenantTop = true;
        }
      }
    }
    // Once both are present, the refresh emitter is unsubscribed and the field is nulled. Every
    // later onNext call site checks the field for null, so they become no-ops.
    if(systemHelperTop && otherTenantTop && refreshConversationListSubscriber != null) {
      refreshConversationListSubscriber.unsubscribe();
      refreshConversationListSubscriber = null;
    }
    if (discussionUIConversation == null) {
      return;
    }
    // The target index is computed while the row is still in the adapter. The row is then removed
    // from its old index and inserted at the computed one.
    int discussionRealPostion = getPositionEx(discussionUIConversation);

    adapterEx.remove(discussionPostion);
    adapterEx.add(discussionUIConversation, discussionRealPostion);
    adapterEx.notifyDataSetChanged();
  }

  /**
   * UI数据初始化
   *
   * @param conversations 从融云本地获取到的会话列表
   */
  private void makeUiConversationListEx(List<Conversation> conversations) {
    for (Conversation conversation : conversations) {
      Conversation.ConversationType conversationType = conversation.getConversationType();
      String targetId = conversation.getTargetId();
      // A gathered type shares one aggregated row: an existing aggregate is updated, otherwise one
      // is created, passed through onUIConversationCreated and appended.
      if (getGatherState(conversationType)) {
        int cstartPositionPre = adapterEx.findGatheredItem(conversationType);
        if (cstartPositionPre >= 0) {
          UIConversation gatheredConversation = adapterEx.getItem(cstartPositionPre);
          gatheredConversation.updateConversation(getContext(), conversation, true);
        } else {  //没放过
          UIConversation uiConversation = UIConversation.obtain(getActivity(), conversation, true);
          onUIConversationCreated(uiConversation);
          adapterEx.add(uiConversation);
        }
      } else {
        // An ungathered conversation gets its own row, keyed by type and target id. A new row is
        // inserted at the index getPositionEx computes from its top flag and time.
        int startPositionPre = adapterEx.findPosition(conversationType, targetId);
        if (startPositionPre < 0) {
          UIConversation temp = UIConversation.obtain(getActivity(), conversation, false);
          onUIConversationCreated(temp);
          int position = getPositionEx(temp);
          adapterEx.add(temp, position);
        } else {
          UIConversation exist = adapterEx.getItem(startPositionPre);
          // An existing row moves only when the incoming conversation is newer. Removing it first
          // keeps getPositionEx from counting its stale entry, and it is then updated and
          // reinserted. Otherwise only the unread count changes and the row keeps its place.
          if (exist.getUIConversationTime() < conversation.getSentTime()) {
            adapterEx.remove(startPositionPre);
            exist.updateConversation(getContext(), conversation, false);
            int position = getPositionEx(exist);
            adapterEx.add(exist, position);
          } else {
            //只更新未读数
            exist.setUnReadMessageCount(conversation.getUnreadMessageCount());
          }
        }
      }
    }
  }


  /**
   * 置顶会话排在置顶项中按时间的位置，非置顶会话排在所有置顶项之后按时间的位置
   */
  private int getPositionEx(UIConversation conversation) {
    int i = 0;
    // Example: rows [top 50, top 30, normal 40, normal 20]. A top row with time 40 stops at i=1,
    // since 30<=40. A normal row with time 25 skips both top rows, then fails at 40 and stops at
    // i=3. An empty adapter gives 0, and no match gives the count, which appends the row.
    for (int size = adapterEx.getCount(); i < size; i++) {
      if (conversation.isTop()) {
        if (!adapterEx.getItem(i).isTop()) {
          return i;
        } else if (adapterEx.getItem(i).getUIConversationTime() <= conversation.getUIConversationTime()) {
          return i;
        }
      } else if (!adapterEx.getItem(i).isTop() && adapterEx.getItem(i).getUIConversationTime() <= conversation.getUIConversationTime()) {
        return i;
      }
    }
    return i;
  }

  /**
   * Every discussion row is forced top before the base class handles it, so getPositionEx places
   * discussions among the pinned rows.
   */
  @Override
  public void onUIConversationCreated(UIConversation uiConversation) {
    if (Conversation.ConversationType.DISCUSSION == uiConversation.getConversationType()) {
      uiConversation.setTop(true);
    }
    super.onUIConversationCreated(uiConversation);
  }

  /**
   * 插入其他会话
   */
  private void insertConversation() {
    // Unsubscribing the stored emitter makes isUnsubscribed() return true, so onEventMainThread
    // stops pushing values into the debounce.
    if (subscriber != null) {
      subscriber.unsubscribe();
    }
    if (needInsertOtherTenantMessage) {
      // 添加其它企业
      final boolean finalNeedInsertSystemMessage = needInsertSystemMessage;
      // The inserts run on a new thread: first the other-enterprise message, then, when the helper
      // is also needed, a 500 ms pause before the helper message.
      new Thread(new Runnable() {
        @Override
        public void run() {
          insertOtherTenantMessage("[其他企业]",
              new Message.ReceivedStatus(1));
          if (finalNeedInsertSystemMessage) {
            try {
              // An interrupt only prints its stack trace, and the helper message is still inserted
              // afterwards.
              Thread.sleep(500);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            insertSystemMessage(
                new Message.ReceivedStatus(1));
          }
        }
      }).start();
    } else {
      // With no other-enterprise conversation needed, the helper is inserted on the calling
      // thread, which is the main thread because of the debounce's observeOn.
      if (needInsertSystemMessage) {
        // 添加系统消息助手
        insertSystemMessage(
            new Message.ReceivedStatus(1));
      }
    }
  }

  /**
   * Handles a message the kit posts. Each type is checked against the current tenant, matching
   * messages reach the base handler, and several mismatches become an other-enterprise notice
   * instead.
   */
  @Override
  public void onEventMainThread(final Message message) {
    JZLogUtils.d("MESSAGE", "ConversationListFragmentEx onEventMainThread Message : " + message);
    // While the emitter is still subscribed, each message restarts the one-second insertion
    // debounce.
    if ((needInsertOtherTenantMessage || needInsertSystemMessage) && !subscriber.isUnsubscribed()) {
      subscriber.onNext(1);
    }

    // 对会话进行滤除
    String richMsg = RongyunBusinessHelper.getMsgContentExtraData(message);
    Conversation.ConversationType conversationType = message.getConversationType();
    // Parsed once up front. Only the discussion branch reads it.
    RichContentMsgExtra extra = JZCommonUtil.getGson().fromJson(richMsg, RichContentMsgExtra.class);
    String targetId = message.getTargetId();
    if (Conversation.ConversationType.PRIVATE == conversationType) {
      // For a received private message, the part of the target after the last separator must match
      // the end of the current user's id. A mismatch becomes an other-enterprise notice instead of
      // a list update. Sent private messages go straight to the base handler.
      if ((message.getMessageDirection() == Message.MessageDirection.RECEIVE)) {
        if (targetId.contains("-|-")) {
          targetId = targetId.substring(targetId.lastIndexOf("-|-") + 3);
          if (!JZNetContacts.getRealUser().getRongUserId().endsWith(targetId)) {
            insertOtherTenantMessage("[其他企业] 收到新的消息",
                new Message.ReceivedStatus(1));
            return;
          } else {
            super.onEventMainThread(message);
          }
        }
      } else {
        super.onEventMainThread(message);
      }
    } else if(Conversation.ConversationType.GROUP == conversationType) {//过滤群列表 是否为该租户下的群
      // The group check needs a lookup, so the decision is made in the main-thread callback
      // through ConversationListFragmentEx.super, and the method returns right away. A missing
      // group or one with an empty id is treated as another tenant's group.
      if ((message.getMessageDirection() == Message.MessageDirection.RECEIVE)) {
        //只关注收到的消息
        DataRepo.getInstance(getContext())
            .getGroupInfo(message.getTargetId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<GroupInfo>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                JZLogUtils.e(e);
              }

              @Override
              public void onNext(GroupInfo groupInfo) {
                if (groupInfo == null || TextUtils.isEmpty(groupInfo.getId())) {
                  //说明群无数据,即不是本租户的群
                  insertOtherTenantMessage("[其他企业] 收到新的消息",
                      new Message.ReceivedStatus(1));
                } else {
                  ConversationListFragmentEx.super.onEventMainThread(
                      message);
                }
              }
            });
        return;
      } else {
        super.onEventMainThread(message);
      }
    } else if(Conversation.ConversationType.SYSTEM == conversationType) {
      String rongYunId = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
      // A target containing "10001." is forwarded. A helper target is forwarded only when it
      // equals the current tenant's helper id built the same way as in insertSystemMessage. Any
      // other helper id becomes an other-enterprise notice.
      if(targetId.contains("10001.")) { //其他企业
      super.onEventMainThread(message);
      } else if(targetId.contains("10000.")) { //系统消息助手
        // With abbreviation "ab" the expected id is "10000.ab-|-ab". With "." it is "10000.-|-.".
        if(targetId.equals(".".equals(rongYunId) ? "10000.-|-" + rongYunId : "10000." + rongYunId + "-|-" + rongYunId)) {
          super.onEventMainThread(message);
        } else {
          insertOtherTenantMessage("[其他企业] 收到新的消息",
              new Message.ReceivedStatus(1));
        }
        return;
      }
    } else if (Conversation.ConversationType.DISCUSSION == conversationType) {
      // A discussion message without parsed extra data is not forwarded. Otherwise the sender's
      // abbreviation must equal the current tenant's, and a different one becomes a notice. A null
      // sender id is forwarded.
      if (extra == null) {
        return;
      }
      String senderId = extra.getSenderId();
      String currentTenentRongYunId = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
      //过滤非当前租户的讨论组
      if (senderId != null && !currentTenentRongYunId.equals(RongyunBusinessHelper.getTargetIdAbbreviation(senderId))) {
        insertOtherTenantMessage("[其他企业] 收到新的消息",
            new Message.ReceivedStatus(1));
        return;
      }
      super.onEventMainThread(message);
    } else {
      super.onEventMainThread(message);
    }
  }

  /**
   * Second receive path, fed by the kit's receive event. Besides filtering like the Message
   * handler, most branches schedule a debounced reload, so the next getConversationList run
   * reconciles rows that the filter dropped.
   */
  @Override
  public void onEventMainThread(Event.OnReceiveMessageEvent event) {
    Message message = event.getMessage();
    JZLogUtils.d("MESSAGE", "ConversationListFragmentEx onEventMainThread OnReceiveMessageEvent : " + message);

    //租户编码.融云用户号
    String targetId = RongyunBusinessHelper.getConversationRealTargetId(message.getTargetId());//租户处理后的ID

    //查询sender
    String richMsg = RongyunBusinessHelper.getMsgContentExtraData(message);
    RichContentMsgExtra extra = null;
    // Malformed JSON leaves extra null, and the handler continues as if there were no extra data.
    try {
      extra = JZCommonUtil.getGson().fromJson(richMsg, RichContentMsgExtra.class);
    } catch (JsonSyntaxException e) {
      e.printStackTrace();
    }

    Conversation.ConversationType conversationType = message.getConversationType();
    if (Conversation.ConversationType.PRIVATE == conversationType) {//单聊
      if (extra != null) {
        // A private message whose extra sender differs from the tenant-adjusted target is not
        // forwarded. It still schedules a reload so the list reflects the filter.
        if (!(extra.getSenderId().equals(targetId))) {//过滤非本租户消息
          if (refreshConversationListSubscriber != null) {
            refreshConversationListSubscriber.onNext(1);
          }
          return;
        }
      }
      if (refreshConversationListSubscriber != null) {
        refreshConversationListSubscriber.onNext(1);
      }
      super.onEventMainThread(event);
    } else if (Conversation.ConversationType.GROUP == conversationType) {
      if (extra != null) {
        // The swap happens only when the current user's id does not start with the message's
        // sender id, so messages the user sent keep their sender.
        if (!JZNetContacts.getRealUser().getRongUserId().startsWith(message.getSenderUserId()) ) {
          message.setSenderUserId(extra.getSenderId());//将消息发送者 设置为群在本租户下的ID
        }
      } //无论结果如何 下一步进行判断
      // Handling a quit here skips the membership lookup below: the conversation is removed
      // through the kit and only a reload is scheduled.
      if("RC:GrpNtf".equals(message.getObjectName()) && message.getMessageDirection() == Message.MessageDirection.SEND){//是群通知消息
        MessageContent notifyMessage = message.getContent();
        if(null != notifyMessage &&
                notifyMessage instanceof GroupNotificationMessage &&
                "Quit".equals(((GroupNotificationMessage) notifyMessage).getOperation())) {//群消息通过  群通知消息判断是否退出
          RongIM.getInstance().removeConversation(message.getConversationType(), message.getTargetId(), null);
          if (refreshConversationListSubscriber != null) {
            refreshConversationListSubscriber.onNext(1);
          }
          return;
        }
      }

      // Membership comes from the looked-up group's inGroup flag. A null group or a null or false
      // flag gives an other-enterprise notice, and the event reaches the base class only when the
      // user is in the group. Both outcomes schedule a reload.
      DataRepo.getInstance(getContext())
          .getGroupInfo(targetId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<GroupInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              JZLogUtils.e(getClass().getSimpleName(), e);
            }

            @Override
            public void onNext(GroupInfo groupInfo) {
              if (groupInfo == null || groupInfo.getInGroup() == null || !groupInfo.getInGroup()) {//该用户不在当前群中
                insertOtherTenantMessage("[其他企业] 收到新的消息",
                    new Message.ReceivedStatus(1));
                if (refreshConversationListSubscriber != null) {
                  refreshConversationListSubscriber.onNext(1);
                }
              } else {
                if (refreshConversationListSubscriber != null) {
                  refreshConversationListSubscriber.onNext(1);
                }
                ConversationListFragmentEx.super.onEventMainThread(event);
              }
            }
          });
      // Returning keeps the event from reaching the base class before the lookup decides.
      return;
    } else if (Conversation.ConversationType.DISCUSSION == conversationType) {
      if (extra != null) {
        String senderId = extra.getSenderId();
        String currentTenentRongYunId = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
        //过滤非当前租户的讨论组
        if (!currentTenentRongYunId.equals(RongyunBusinessHelper.getTargetIdAbbreviation(senderId))) {
          if (refreshConversationListSubscriber != null) {
            refreshConversationListSubscriber.onNext(1);
          }
          return;
        } else {
          if (refreshConversationListSubscriber != null) {
            refreshConversationListSubscriber.onNext(1);
          }
          super.onEventMainThread(event);
        }
        return;
      }
    } else {
      // Types without tenant rules schedule a reload and are forwarded unchanged.
      if (refreshConversationListSubscriber != null) {
        refreshConversationListSubscriber.onNext(1);
      }
      super.onEventMainThread(event);
    }
  }

  /**
   * The base class applies the user info change first, then a reload is scheduled so the filtered
   * rows are rebuilt with the new data.
   */
  @Override
  public void onEventMainThread(final UserInfo userInfo) {
    super.onEventMainThread(userInfo);
    if (refreshConversationListSubscriber != null) {
      refreshConversationListSubscriber.onNext(1);
    }
  }

  /**
   * 插入本地系统消息助手消息
   *
   * @param status 消息接收状态
   */
  private void insertSystemMessage(Message.ReceivedStatus status) {
    String tempContent = "欢迎使用系统消息助手";
    TextMessage textMessage = TextMessage.obtain(tempContent);
    String rongYunId = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
    // Builds the tenant's helper id as "10000." + abbreviation + "-|-" + abbreviation, or
    // "10000.-|-." when the abbreviation is ".". This is the same form that
    // shouldFilterConversation and onEventMainThread accept.
    final String finalTempTargetId = ".".equals(rongYunId) ? "10000.-|-" + rongYunId : "10000." + rongYunId + "-|-" + rongYunId;
    Message tmp = Message.obtain(finalTempTargetId, Conversation.ConversationType.SYSTEM,
        textMessage);
    // Inserts a local incoming text message with the helper id as both target and sender, so no
    // server round trip is involved.
    RongIM.getInstance()
        .insertIncomingMessage(
            tmp.getConversationType(),
            finalTempTargetId,
            finalTempTargetId,
            status,
            tmp.getContent(),
            new RongIMClient.ResultCallback<Message>() {
              @Override
              public void onSuccess(Message message) {
                JZLogUtils.d("MESSAGE", "插入系统消息助手");
                // After a successful insert the conversation is pinned. A false result or an error
                // triggers one more pin attempt with no callback, so each insert makes at most two
                // pin attempts.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, finalTempTargetId, true, true,
                    new RongIMClient.ResultCallback<Boolean>() {
                      @Override
                      public void onSuccess(Boolean aBoolean) {
                        JZLogUtils.d("MESSAGE", "设置系统消息助手置顶!!!  ， " + aBoolean);
                        if(!aBoolean) {
                          RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, finalTempTargetId, true, true, null);
                        }
                      }

                      @Override
                      public void onError(RongIMClient.ErrorCode errorCode) {
                        JZLogUtils.d("MESSAGE", "再次设置系统消息助手置顶!!! , " + errorCode);
                        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, finalTempTargetId, true, true, null);
                      }
                    });
              }

              @Override
              public void onError(RongIMClient.ErrorCode errorCode) {
                JZLogUtils.d("MESSAGE", "插入系统消息助手失败,"+errorCode);
              }
            }
        );
  }

  /**
   * 插入其它企业消息
   */
  private void insertOtherTenantMessage(String content, Message.ReceivedStatus status) {
    TextMessage textMessage = TextMessage.obtain(content);
    // The fixed other-enterprise target is one that getConversationList, shouldFilterConversation
    // and onFinishLoadConversationList all recognise. The content is the notice text the caller
    // passes.
    String tempTargetId = "10001.";
    Message tmp = Message.obtain(tempTargetId, Conversation.ConversationType.SYSTEM, textMessage);
    // Inserted as an incoming message from the target itself; each call adds one more local
    // message to that conversation.
    RongIM.getInstance()
        .insertIncomingMessage(
            tmp.getConversationType(),
            tempTargetId,
            tempTargetId,
            status,
            tmp.getContent(),
            new RongIMClient.ResultCallback<Message>() {
              @Override
              public void onSuccess(Message message) {
                JZLogUtils.d("MESSAGE", "插入我的其他企业!!!");
                // Pinned after insertion with the same single retry on a false result or an error
                // as the helper conversation.
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM,
                    tempTargetId, true, true, new RongIMClient.ResultCallback<Boolean>() {
                      @Override
                      public void onSuccess(Boolean aBoolean) {
                        JZLogUtils.d("MESSAGE", "设置我的其他企业置顶!!! ， " + aBoolean);
                        if(!aBoolean) {
                          RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, tempTargetId, true, true, null);
                        }
                      }

                      @Override
                      public void onError(RongIMClient.ErrorCode errorCode) {
                        JZLogUtils.d("MESSAGE", "再次设置我的其他企业置顶!!! ， " + errorCode);
                        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, tempTargetId, true, true, null);
                      }
                    });
              }

              @Override
              public void onError(RongIMClient.ErrorCode errorCode) {
                JZLogUtils.d("MESSAGE", "插入我的其他企业失败 ， " + errorCode);
              }
            }
        );
  }

  /**
   * Rewrites the recall's operator id to the id the list shows. The stored message row is updated
   * through RCDatabaseHelper, and a rebuilt event carrying the new operator goes to the base
   * class.
   */
  @Override
  public void onEventMainThread(Event.RemoteMessageRecallEvent event) {
    // A null event is passed to the base class unchanged.
    if (event == null) {
      JZLogUtils.d(getClass().getSimpleName(), "RemoteMessageRecallEvent is null");
      super.onEventMainThread(event);
      return;
    }
    RecallNotificationMessage message = event.getRecallNotificationMessage();
    String operatorId = message.getOperatorId();
    // realId is the current user's kit id, compared with the operator to tell the user's own
    // recalls apart.
    String realId = RongContext.getInstance().getCurrentUserInfo().getUserId();

    JZLogUtils.d(getClass().getSimpleName(), "收到对方的撤回消息，对方ID："+ operatorId+"， 会话类型："+event.getConversationType().getName());

    // A negative index means no row exists for this conversation, which selects the branch below.
    int startPositionPre = adapterEx.findPosition(event.getConversationType(), event.getTargetId());
    if(startPositionPre < 0) { //1.会话列表中没有此会话
      // For a group recall by someone else, the operator's full id is found among the group
      // members by prefix. The first member whose id starts with operatorId is used; for example,
      // operatorId "u7" matches member "u7x".
      if(event.getConversationType() == Conversation.ConversationType.GROUP && !realId.equals(operatorId)) {
        //根据群ID(targetId)获取群成员列表，找出ID以operatorId开头的成员，得出组装后的ID
        String targetId = event.getTargetId();
        DataRepo.getInstance(getContext())
            .getGroupMemberInfo(targetId)
            .flatMap(new Func1<GroupMemberInfo, Observable<GroupMembersBean>>() {
              @Override
              public Observable<GroupMembersBean> call(GroupMemberInfo groupMemberInfo) {
                List<GroupMembersBean> memberList = new ArrayList<>();
                if(groupMemberInfo != null && groupMemberInfo.getGroupMembers() != null) {
                  memberList.addAll(groupMemberInfo.getGroupMembers());
                }
                return Observable.from(memberList);
              }
            })
            .filter(new Func1<GroupMembersBean, Boolean>() {
              @Override
              public Boolean call(GroupMembersBean groupMembersBean) {
                if(groupMembersBean != null && groupMembersBean.getUserId().startsWith(operatorId)) {
                  return true;
                }
                return false;
              }
            })
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<List<GroupMembersBean>>() {
              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                JZLogUtils.e("ConversationListFragmentEx", e);
              }

              @Override
              public void onNext(List<GroupMembersBean> groupMembersBeen) {
                // With no matching member, nothing is rewritten, posted or forwarded.
                if(groupMembersBeen != null && groupMembersBeen.size() > 0) {
                  String groupRealId = groupMembersBeen.get(0).getUserId();
                  RecallNotificationMessage recallNotificationMessage2 =
                      new RecallNotificationMessage(groupRealId, message.getRecallTime(), message.getOriginalObjectName(), true, true);
                  Event.RemoteMessageRecallEvent event2 = new Event.RemoteMessageRecallEvent(event.getMessageId(), event.getConversationType(),
                      recallNotificationMessage2, event.isRecallSuccess(), event.getTargetId());
                  // The stored content, looked up by the message id as a string, is replaced with
                  // JSON holding operatorId, recallTime and originalObjectName. Then the original
                  // recall message is posted on the kit's event bus and the rebuilt event goes to
                  // the base class.
                  RCDatabaseHelper helper = RongyunBusinessHelper.getDatabaseHelper();
                  Map<String, Object> contentMap = new HashMap<>();
                  contentMap.put("operatorId", recallNotificationMessage2.getOperatorId());
                  contentMap.put("recallTime", recallNotificationMessage2.getRecallTime());
                  contentMap.put("originalObjectName", recallNotificationMessage2.getOriginalObjectName());
                  String contentJson = JZCommonUtil.getGson().toJson(contentMap);
                  Map<String, Object> msgContent = new HashMap<>();
                  msgContent.put("content", contentJson);
                  JZLogUtils.d("ConversationListFragmentEx", "尝试还原ID："+contentJson);
                  helper.updateMessage(""+event.getMessageId(), msgContent);
                  RongContext.getInstance().getEventBus().post(message);
                  ConversationListFragmentEx.super.onEventMainThread(event2);
                }
              }
            });
      } else {
        //别人撤回消息。 或者自己撤回消息(本地会话列表没有不处理)
        RongContext.getInstance().getEventBus().post(message);
        super.onEventMainThread(event);
      }
      return;
    }
    //2.取出正在显示的消息获取发送人和接收人，去掉租户ID拿出原本的ID
    String richMsg = RongyunBusinessHelper.getMsgContentExtraData(adapterEx.getItem(startPositionPre).getMessageContent());
    // The displayed message's extra data records both parties, which is what lets the recall be
    // attributed by tenant-adjusted ids.
    RichContentMsgExtra extra = JZCommonUtil.getGson().fromJson(richMsg, RichContentMsgExtra.class);
    if(extra == null) {  //不应该为null
      super.onEventMainThread(event);
      return;
    }
    // postId defaults to the displayed message's sender. When that sender is the current user and
    // the operator does not prefix it, the extra's receiver is used, so the recall is attributed
    // to the other party.
    String postId = extra.getSenderId();
    //3.本人ID与获取的sender比较
    if(JZNetContacts.getRealUser().getRongUserId().equals(extra.getSenderId())) {
      //是自己
      if(extra.getSenderId().startsWith(message.getOperatorId())) {
        //撤回了自己的消息，直接交给父类处理
        super.onEventMainThread(event);
        return;
      } else {
        postId = extra.getReceiverId();
      }
    }

    // The rebuilt notice copies the recall time and object name, and always sets both the admin
    // and delete flags to true.
    JZLogUtils.d(getClass().getSimpleName(), "处理后的operatorId: " + postId);
    // 根据operatorId ,originalObjectName封装消息体
      RecallNotificationMessage recallNotificationMessage2 =
          new RecallNotificationMessage(postId, message.getRecallTime(), message.getOriginalObjectName(), true, true);
    Event.RemoteMessageRecallEvent event2 = new Event.RemoteMessageRecallEvent(event.getMessageId(), event.getConversationType(),
        recallNotificationMessage2, event.isRecallSuccess(), event.getTargetId());

    RCDatabaseHelper helper = RongyunBusinessHelper.getDatabaseHelper();
    Map<String, Object> contentMap = new HashMap<>();
    contentMap.put("operatorId", recallNotificationMessage2.getOperatorId());
    contentMap.put("recallTime", recallNotificationMessage2.getRecallTime());
    contentMap.put("originalObjectName", recallNotificationMessage2.getOriginalObjectName());
    String contentJson = JZCommonUtil.getGson().toJson(contentMap);
    Map<String, Object> msgContent = new HashMap<>();
    msgContent.put("content", contentJson);
    // Only private conversations also have their sender_id column set to postId.
    if(event.getConversationType() == Conversation.ConversationType.PRIVATE) {
      msgContent.put("sender_id", postId);
    }
    //4.修改数据库数据
    helper.updateMessage(""+event.getMessageId(), msgContent);
    // The base class receives the rebuilt event after the database row is written.
    super.onEventMainThread(event2);
  }

  /**
   * Returns true to hide a conversation. A private one is hidden when its target lacks the
   * separator or its suffix does not match the end of the current user's id. For system
   * conversations, the other-enterprise id is kept and any other id is kept only when it equals
   * the current tenant's helper id. Other types defer to the base class.
   */
  @Override
  public boolean shouldFilterConversation(Conversation.ConversationType type,String targetId) {
    JZLogUtils.i("CONLIST", targetId);
    String tempTargetId;
    if (Conversation.ConversationType.PRIVATE == type) {
      if (targetId.contains("-|-")) {
        tempTargetId = targetId.substring(targetId.lastIndexOf("-|-") + 3);
        if (!JZNetContacts.getRealUser().getRongUserId().endsWith(tempTargetId)) {
          return true;
        }
      } else {
        return true;
      }
    } else if (Conversation.ConversationType.SYSTEM == type) {
      if("10001.".equals(targetId)) {
        return false;
      }
      String rongYunId = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
      return !(".".equals(rongYunId) ? "10000.-|-" + rongYunId : "10000." + rongYunId + "-|-" + rongYunId).equals(targetId);
    } else {
      return super.shouldFilterConversation(type, targetId);
    }
    return false;
  }

  /**
   * Both emitters are unsubscribed and nulled after the base teardown. From then on, the null
   * checks in the handlers skip the refresh emitter, and insertConversation no longer finds a
   * stored emitter.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (subscriber != null) {
      subscriber.unsubscribe();
      subscriber = null;
    }
    if (refreshConversationListSubscriber != null) {
      refreshConversationListSubscriber.unsubscribe();
      refreshConversationListSubscriber = null;
    }
  }
}
