/*
 * Shows the details screen of one discussion group: its member grid, pin and do-not-disturb
 * switches, rename, clear history, quit and add members. onCreate reads the discussion id, builds
 * a map of internal contacts keyed by id, and asks RongIM for the discussion. Member ids are then
 * resolved on an io thread into UserInfo entries, taken from the Rong user cache or else from the
 * contact map. The result fills memberList, which updateMemberList wraps in one of two adapters
 * depending on whether the current user created the discussion. New members come back from the
 * contact selector through onActivityResult. EventBus notifications for this discussion reload the
 * members, change the title or close the screen.
 */
package com.prinonor.bpm.chat.ui.activity.discussion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.chat.ui.activity.RongBaseActivity;
import com.prinonor.bpm.chat.ui.widget.LoadDialog;
import com.prinonor.bpm.chat.ui.widget.MyGridView;
import com.prinonor.bpm.chat.ui.widget.switchbutton.SwitchButton;
import com.prinonor.bpm.chat.utils.OperationRong;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.ui.activity.ContactSelectorActivity;
import com.prinonor.bpm.contact.ui.activity.InternalContactDetailActivity;
import com.prinonor.bpm.contact.ui.activity.NewFriendDetailActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class DiscussionDetailActivity extends RongBaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Members shown in the grid. initDiscussionData clears and refills it, and addDiscussionMember
     * appends to it. Each adapter copies the list when it is built, so a change shows only after
     * updateMemberList makes a new adapter.
     */
    private List<UserInfo> memberList = new ArrayList<>();

    private MyGridView mGridView;

    private SwitchButton discussionTop;

    private SwitchButton discussionNof;

    private TextView memberSize;

    private LinearLayout addMember;

    /**
     * Replaced by a new instance on every updateMemberList call.
     */
    private BaseAdapter adapter;

    private TextView mGroupName;
    /**
     * Discussion id from the "TargetId" intent extra. Every Rong call uses it, and onMessageEvent
     * compares incoming notifications against it.
     */
    private String targetId;
    private Discussion mDiscussion;

    /**
     * Internal contacts keyed by their user id cut before the first '.', so discussion member ids
     * can be looked up directly.
     */
    private Map<String, ContactInfoModel> contactInfoModelMap;
    private List<String> ids;
    /**
     * Full ids of the discussion members found in contactInfoModelMap. The contact selector
     * receives them as "nonEditableContact". The zip function fills this list on the io thread.
     */
    private ArrayList<String> userIdList;
    private String createId;
    /**
     * True when the current user's Rong id starts with createId; it chooses the creator or
     * non-creator adapter.
     */
    private boolean isCreated;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_discussion);
        // Registration comes before the TargetId check, so it stays in place even on the early
        // return below, until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setTitle("讨论组详情");

        targetId = getIntent().getStringExtra("TargetId");
        // With no id, the method returns before the loading dialog, view setup and member load
        // run, so the layout stays unbound.
        if (TextUtils.isEmpty(targetId)) return;
        // This list must exist before getMemberList, because the zip function adds to it.
        userIdList = new ArrayList<>();
        // Dismissed once the grid has been filled or the discussion or member load has failed.
        LoadDialog.show(this);
        // Views are bound before any load starts, because the async callbacks write to memberSize,
        // mGridView and mGroupName.
        initView();

        contactInfoModelMap = new HashMap<>();

        //获取内部联系人
        List<ContactInfoModel> models = DataRepo.getInstance(this).getInternalContactList();
        // The map key keeps the part of the id before the first '.', e.g. "abc.def" is stored
        // under "abc". Contacts with an empty id are skipped. A later contact with the same prefix
        // overwrites an earlier one.
        for (ContactInfoModel model : models) {
            String userId = model.getUser().getId();
            if (TextUtils.isEmpty(userId)) continue;
            //去掉"."及其后缀
            userId = userId.substring(0, userId.indexOf("."));
            contactInfoModelMap.put(userId, model);
        }

        // This call comes after the map is built, because the zip function in initDiscussionData
        // reads that map.
        getMemberList();

    }


    /**
     * 获取群成员列表
     */
    private void getMemberList() {
        // The result arrives asynchronously. A non-null discussion goes to initDiscussionData,
        // which later dismisses the loading dialog itself. A null discussion or an error only
        // dismisses the dialog and leaves the grid as it was. onMessageEvent also calls this
        // method to reload the members.
        RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                mDiscussion = discussion;
                if (mDiscussion != null)
                    initDiscussionData(mDiscussion);
                else
                    LoadDialog.dismiss(mContext);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LoadDialog.dismiss(mContext);
            }
        });
    }


    private void initView() {
        // Both switches report to onCheckedChanged, and the name row, clear, quit and add-member
        // views report to onClick. The stored pin and notification state is then read
        // asynchronously into the switches.
        memberSize = (TextView) findViewById(R.id.tv_member_size);
        mGridView = (MyGridView) findViewById(R.id.discu_gridview);
        mGridView.setVisibility(View.VISIBLE);
        addMember = (LinearLayout) findViewById(R.id.add_member);
        discussionTop = (SwitchButton) findViewById(R.id.sw_discu_top);
        discussionNof = (SwitchButton) findViewById(R.id.sw_discu_notfaction);
        LinearLayout discussionClean = (LinearLayout) findViewById(R.id.discu_clean);
        LinearLayout ll_group_name = (LinearLayout) findViewById(R.id.ll_group_name);
        mGroupName = (TextView) findViewById(R.id.group_name);
        Button quit = (Button) findViewById(R.id.discu_quit);

        discussionTop.setOnCheckedChangeListener(this);
        discussionNof.setOnCheckedChangeListener(this);
        ll_group_name.setOnClickListener(this);
        discussionClean.setOnClickListener(this);
        quit.setOnClickListener(this);
        addMember.setOnClickListener(this);

        //消息置顶和消息免打扰设置
        RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation>() {

            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation leaves the pin switch in its layout default.
                if (conversation == null) {
                    return;
                }
                if (conversation.isTop()) {
                    discussionTop.setChecked(true);
                } else {
                    discussionTop.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });

        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                // Only DO_NOT_DISTURB checks the switch; any other status unchecks it.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    discussionNof.setChecked(true);
                } else {
                    discussionNof.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }


    /**
     * 刷新群组成员信息
     *
     * @param discussion
     */
    private void initDiscussionData(Discussion discussion) {
        createId = discussion.getCreatorId();
        // startsWith rather than equals lets a creator id without suffix match. For example, a
        // current id "abc.x" and a creator "abc" give true.
        isCreated = JZNetContacts.getCurrentUser().getRongUserId().startsWith(createId);
        mGroupName.setText(discussion.getName());

        /**
         * 群组成员的 id 集合
         */
        ids = discussion.getMemberIdList();

        // Both lists are emptied first, so repeated reloads from onMessageEvent do not duplicate
        // entries.
        memberList.clear();
        userIdList.clear();

          // Zipping two just() observables emits exactly one pair, so the function below runs
          // once, on the io scheduler chosen at subscribe time. It receives the same ids list and
          // contact map the fields point to.
          Observable<List<UserInfo>> observable = Observable.zip(Observable.just(ids), Observable.just(contactInfoModelMap), new Func2<List<String>, Map<String, ContactInfoModel>, List<UserInfo>>() {
             @Override
             public List<UserInfo> call(List<String> imId, Map<String, ContactInfoModel> contactInfoModelMap) {
                 List<UserInfo> userInfoList = new ArrayList<>();
                 // Each member id is looked up in the contact map and in the Rong cache. An id
                 // that lacks a complete cache entry and also has no contact is dropped, so the
                 // shown count can be smaller than ids. For example, 3 ids with one unknown give
                 // "共2人".
                 for (String id : imId) {
                     ContactInfoModel contactInfoModel = contactInfoModelMap.get(id);
                     IMUserInfo imUser;
                     if (contactInfoModel != null) {
                          imUser = contactInfoModel.getUser();
                          // The full contact id is recorded whether or not the cached Rong entry
                          // is used below.
                          if (imUser != null) userIdList.add(imUser.getId());
                     }
                     //优先使用融云缓存中的用户信息，不完整时使用联系人信息
                     UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
                     // The cached entry counts as incomplete when it is missing, or its name or
                     // portrait is null or empty.
                     if (userInfo == null || userInfo.getName() == null || userInfo.getName().equals("") || userInfo.getPortraitUri() == null || userInfo.getPortraitUri().toString().equals("")) {
                           if (contactInfoModel == null) continue;
                           imUser = contactInfoModel.getUser();
                           if (imUser == null) continue;
                           String uId = imUser.getId();
                           String nickName = imUser.getNickName();
                           String portrait = imUser.getPortraitUri();
                           // The built entry carries the contact's full id (uId), not the cut
                           // member id used for the lookup.
                           userInfo = new UserInfo(uId, nickName, Uri.parse(portrait));
                        //更新用户信息缓存
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        userInfoList.add(userInfo);
                      } else {
                        userInfoList.add(userInfo);
                        }
                    }
                    return userInfoList;
                }
            });

        // The load runs on io and delivers on the main thread. onError still rebuilds the grid
        // from whatever memberList holds (empty after the clear) and dismisses the dialog.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<UserInfo>>() {
               @Override
               public void onCompleted() {

               }

               @Override
               public void onError(Throwable e) {
                   JZLogUtils.e(getSimpleName(), e);
                   updateMemberList();
                   LoadDialog.dismiss(mContext);

               }

               @Override
               public void onNext(List<UserInfo> userInfos) {
                   // The list is null-checked before adding, so a null result gives an empty grid.
                   if (userInfos != null) {
                    memberList.addAll(userInfos);
                    }
                    updateMemberList();
                    LoadDialog.dismiss(mContext);
               }
           });
        }


    /**
     * Sets the count label, e.g. 5 members give "共5人". It then installs a fresh adapter over a
     * snapshot of memberList.
     */
    private void updateMemberList() {
        memberSize.setText("共" + memberList.size() + "人");
        if(isCreated){
            adapter = new GridAdapter_Creator(mContext, memberList);
        }else {
            adapter = new GridAdapter_Not_Creator(mContext, memberList);
        }
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is passed straight through as the on/off flag for this discussion
        // conversation.
        switch (buttonView.getId()) {
            case R.id.sw_discu_top:
                if (isChecked) {
                    OperationRong.setConversationTop(mContext, Conversation.ConversationType.DISCUSSION, targetId, true);
                } else {
                    OperationRong.setConversationTop(mContext, Conversation.ConversationType.DISCUSSION, targetId, false);
                }
                break;
            case R.id.sw_discu_notfaction:
                if (isChecked) {
                    OperationRong.setConversationNotification(mContext, Conversation.ConversationType.DISCUSSION, targetId, true);
                } else {
                    OperationRong.setConversationNotification(mContext, Conversation.ConversationType.DISCUSSION, targetId, false);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // The add_member view opens the same selector as the grid's add tile. Its result comes
        // back in onActivityResult under REQUEST_OPEN_CONTACT_SELECTOR.
        switch (v.getId()) {
            case R.id.discu_clean:
                clearMessages();
                break;
            case R.id.discu_quit:
                quiteDiscussion();
                break;
            case R.id.add_member:
                Intent intent = new Intent(DiscussionDetailActivity.this, ContactSelectorActivity.class);
                intent.putExtra("nonEditableContact", userIdList);
                intent.putExtra("isInternalGroup", true);
                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR);
                break;
            case R.id.ll_group_name:
                showDiscussionNameDialog();
                break;
        }
    }

    /**
     * 退出当前的讨论组
     */
    private void quiteDiscussion() {
        // After confirmation the steps run in a chain: quit on the server, remove the local
        // conversation, set result 112 with "disFinish", delete the local discussion record, and
        // return home. An error at either Rong step stops the chain silently and leaves this
        // screen open.
        AlertDialog.Builder builder = new AlertDialog.Builder(DiscussionDetailActivity.this, R.style.DialogStyle);
        builder.setTitle("是否删除并退出当前讨论组");
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                RongIM.getInstance().quitDiscussion(targetId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION,
                                targetId, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean bool) {
                                        Intent intent = new Intent();
                                        intent.putExtra("disFinish", "disFinish");
                                        // The result is set before navigating away, so whichever
                                        // screen reads it sees "disFinish".
                                        setResult(112, intent);
                                        try {
                                            // A failure to delete the local record is only
                                            // printed, so the user still returns home.
                                            DataRepo.getInstance(DiscussionDetailActivity.this).clearDiscussionById(targetId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        JZActivityManager.getActivityManager().backToHomeActivity();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                    }
                                });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }


    /**
     * 清空所有的聊天记录的消息
     */
    private void clearMessages() {
        // On confirmation, only the messages of this discussion are cleared; a toast reports
        // success or failure.
        PromptPopupDialog.newInstance(mContext, getString(R.string.clean_discussion_chat_history))
                .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                .setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                            @Override
                            public void onPositiveButtonClicked() {
                                if (RongIM.getInstance() != null)
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.DISCUSSION, targetId,
                                            new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean bool) {
                                                    ToastControl.showToast(mContext, "清除成功");
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    ToastControl.showToast(mContext, "清除失败");
                                                }
                                            });

                            }
                        }
                ).show();
    }

    /**
     * 显示讨论组名称设置dialog
     */
    private void showDiscussionNameDialog() {
        // Opens a dialog with a text field for the new name. The click handler is attached after
        // show(), because AlertDialog creates its buttons only then.
        AlertDialog.Builder builder = new AlertDialog.Builder(DiscussionDetailActivity.this, R.style.DialogStyle);
        builder.setTitle("");
        View viewDg = LayoutInflater.from(this).inflate(R.layout.create_group_layout, null, false);
        final EditText text = (EditText) viewDg.findViewById(R.id.et_group_bulletin);
        builder.setTitle("修改讨论组名称");
        text.setHint("输入新的讨论组名称");
        builder.setView(viewDg);

        builder.setPositiveButton(R.string.sure, null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.show();

        Button postButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (postButton != null) {
            postButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed after setDiscussionName returns, even when
                    // validation rejected the name.
                    setDiscussionName(text.getText().toString());
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 设置讨论组的名称
     *
     * @param name 输入的名称
     */
    private void setDiscussionName(String name) {
        // An empty name is ignored without a message. Length is counted in UTF-16 chars and must
        // be 2 to 15, so "A" or a 16-char name gets a toast.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.length() < 2 || name.length() > 15) {
            Toast.makeText(mContext, "讨论组名称应为 2-15 字", Toast.LENGTH_SHORT).show();
            return;
        }
        // A name that AndroidEmoji.isEmoji flags and that is under 4 chars is rejected. For
        // example, an emoji made of one surrogate pair has length 2 and passes the check above but
        // fails here.
        if (AndroidEmoji.isEmoji(name) && name.length() < 4) {
            Toast.makeText(mContext, "讨论组名称表情过短", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request is asynchronous and its callbacks are empty. The label, dialog dismissal and
        // success toast below run right after sending, without waiting for a reply.
        RongIM.getInstance().setDiscussionName(targetId, name, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
        mGroupName.setText(name);
        LoadDialog.dismiss(mContext);
        Toast.makeText(mContext, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
    }


    /**
     * 添加讨论组成员
     *
     * @param userIdList 拉进讨论组的人
     */
    private void addDiscussionMember(final ArrayList<String> userIdList) {
        // A null or empty selection returns at once. The parameter shadows the userIdList field,
        // so the field of non-editable ids is not extended here; it is refilled only when
        // getMemberList runs again.
        if (userIdList == null || userIdList.size() == 0) {
            return;
        }

        for (String userId : userIdList) {
            // A cache hit is added as is. On a miss, the contact map builds the entry and seeds
            // the cache. An id found in neither is not added to the grid, but it is still sent to
            // the server below.
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(userId);
            if (userInfo == null) {
                //去掉"."及其后缀
                userId = userId.substring(0, userId.indexOf("."));
                ContactInfoModel contactInfoModel = contactInfoModelMap.get(userId);
                if (contactInfoModel != null) {
                    IMUserInfo imUser = contactInfoModel.getUser();
                    if (imUser == null) continue;
                    String uId = imUser.getId();
                    String nickName = imUser.getNickName();
                    String portrait = imUser.getPortraitUri();
                    userInfo = new UserInfo(uId, nickName, Uri.parse(portrait));
                    //更新用户信息缓存
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    memberList.add(userInfo);
                }
            } else {
                memberList.add(userInfo);
            }
        }


        // memberList already holds the new entries. Only a successful server reply redraws the
        // grid and sends the work info to the new members.
        RongIMClient.getInstance().addMemberToDiscussion(targetId, userIdList, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                updateMemberList();

                sendWorkInfoToOthers(userIdList);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });


    }

    /**
     * 在讨论组添加人，发送工作流水
     *
     * @param ids_add 新添加人的imId集合
     */
    private void sendWorkInfoToOthers(ArrayList<String> ids_add) {
        // Reads the local record for this discussion on io. RongyunManager sends the work info
        // with the new member ids only when a record is emitted. A null record sends nothing, and
        // errors are only logged.
        Observable<DBDiscussionInfo> observable = DataRepo.getInstance(this).getDiscussionInfoById(targetId);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DBDiscussionInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                JZLogUtils.e(getSimpleName(), e);
            }

            @Override
            public void onNext(DBDiscussionInfo dbDiscussionInfo) {
                if (dbDiscussionInfo == null) {
                    return;
                }

                RongyunManager.getInstance().sendWorkInfoToOthers(targetId, dbDiscussionInfo, ids_add);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed selector result with data is handled. The chosen ids come from the
        // "contactList" extra.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR && resultCode == RESULT_OK && data != null) {
            ArrayList<String> contactList = data.getStringArrayListExtra("contactList");
            addDiscussionMember(contactList);
        }
    }


    /**
     * Grid adapter used when the current user created the discussion. Besides normal member tiles,
     * entries whose user id is "add" or "remove" render as icon tiles that open the contact
     * selector.
     */
    private class GridAdapter_Creator extends BaseAdapter {
        private Context context;
        private List<UserInfo> list = new ArrayList<UserInfo>();

        GridAdapter_Creator(Context context, List<UserInfo> list) {
            // The constructor copies the given list, so the adapter shows a snapshot; later
            // memberList changes need a new adapter.
            this.list.clear();
            this.list.addAll(list);
            this.context = context;
        }


        public int getCount() {
            return list.size();
        }


        public Object getItem(int position) {
            return list.get(position);
        }


        public long getItemId(int position) {
            // The position serves as the item id.
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates once per new view and keeps the found views in a tag holder, so a recycled
            // view skips findViewById.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
                holder.iv_avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
                holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserInfo bean = list.get(position);

            // Action tiles blank the name text, so a recycled view does not show a previous
            // member's name.
            if (bean.getUserId().equals("add")) {
                holder.tv_username.setText("");
                holder.iv_avatar.setImageResource(R.drawable.ic_add_white_20dp);
                holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DiscussionDetailActivity.this, ContactSelectorActivity.class);
                        intent.putExtra("nonEditableContact", userIdList);
                        intent.putExtra("isInternalGroup", true);
                        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR);
                    }
                });
            } else if (bean.getUserId().equals("remove")) {
                holder.tv_username.setText("");
                holder.iv_avatar.setImageResource(R.drawable.icon_btn_deleteperson);
                holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DiscussionDetailActivity.this, ContactSelectorActivity.class);
                        intent.putExtra("nonEditableContact", userIdList);
                        intent.putExtra("isInternalGroup", true);
                        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_SELECTOR);
                    }
                });
            } else {
                // The name is written only when non-empty.
                if (!TextUtils.isEmpty(bean.getName()))
                    holder.tv_username.setText(bean.getName());

                String imgPath = bean.getPortraitUri().toString();
                // Loads the portrait URI string as a circular image through ImageLoaderController.
                ImageLoaderController.showImageAsCircle(holder.iv_avatar, imgPath);

                // Tapping a member avatar opens that member's detail screen through
                // toUserDetailActivity.
                holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toUserDetailActivity(bean);
                    }
                });

            }
            return convertView;
        }


        class ViewHolder {
            public SimpleDraweeView iv_avatar;
            public TextView tv_username;
        }
    }


    /**
     * Grid adapter for users who did not create the discussion: member tiles only, with no "add"
     * or "remove" handling.
     */
    private class GridAdapter_Not_Creator extends BaseAdapter {
        private List<UserInfo> list = new ArrayList<>();
        private Context context;

        /**
         * The constructor copies the given list, as GridAdapter_Creator does.
         */
        GridAdapter_Not_Creator(Context context, List<UserInfo> list) {
            this.list.clear();
            this.list.addAll(list);
            this.context = context;
        }


        public int getCount() {
            return list.size();
        }


        public Object getItem(int position) {
            return list.get(position);
        }


        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Uses the same holder reuse as GridAdapter_Creator.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
                holder.iv_avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
                holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserInfo bean = list.get(position);
            if (!TextUtils.isEmpty(bean.getName()))
                holder.tv_username.setText(bean.getName());

            String imgPath = bean.getPortraitUri().toString();
            ImageLoaderController.showImageAsCircle(holder.iv_avatar, imgPath);

            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toUserDetailActivity(bean);
                }
            });

            return convertView;
        }


        class ViewHolder {
            public SimpleDraweeView iv_avatar;
            public TextView tv_username;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }


    private void toUserDetailActivity(UserInfo bean) {
        // If the login id starts with the tile's id, the full login id replaces it. For example,
        // tile "abc" with login "abc.x" opens "abc.x".
        String userId = bean.getUserId();
        String currentLoginUserId = JZNetContacts.getCurrentUser().getRongUserId();
        if (currentLoginUserId.startsWith(userId)) {
            userId = JZNetContacts.getCurrentUser().getRongUserId();
        }
        Intent intent;
        // JZCommonUtil.isInternalContact decides between the internal contact detail screen and
        // the new-friend detail screen.
        if (JZCommonUtil.isInternalContact(userId))
            intent = new Intent(DiscussionDetailActivity.this, InternalContactDetailActivity.class);
        else
            intent = new Intent(DiscussionDetailActivity.this, NewFriendDetailActivity.class);

        intent.putExtra("userId", userId);
        intent.putExtra("startFromConversation", true);
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS);
    }


    /**
     * 接收消息
     *
     * @param jzNotification
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification jzNotification) {
        // Runs on the main thread. It handles only Map payloads whose "targetId" equals this
        // discussion; other names are ignored.
        String name = jzNotification.getName();
        Object object = jzNotification.getObject();
        if (object instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map) object;
            String imId = map.get("targetId");

            switch (name) {
                case "JZOtherAddDiscussionMember":
                    if (imId.equals(targetId)) {
                        // Reloading also refreshes the title, creator flag and non-editable id
                        // list.
                        getMemberList();
                    }
                    break;
                case "JZOtherRemoveDiscussionMember":
                    if (imId.equals(targetId)) {
                        getMemberList();
                    }
                    break;
                case "JZDiscussionBeKickByOther":
                    if (imId.equals(targetId)) {
                        // After this user is removed, a toast is shown and the screen closes.
                        Toast.makeText(mContext, "你被移除了该讨论组", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                case "JZChangeDiscussionName":
                    if (imId.equals(targetId)) {
                        // The new title comes from the map's "title" entry.
                        mGroupName.setText(map.get("title"));
                    }
                    break;

            }
        }
    }
}
