/*
 * Runs one chat conversation screen for a private chat, group, discussion, chat room or system
 * conversation, identified by the launching intent's data URI. onCreate reads the title, target id
 * and conversation type from that URI, then initView sets up the toolbar detail item, and
 * isPushMessage either restarts the app through WelcomeActivity or connects to the IM service and
 * loads the conversation fragment. For groups, server group info arrives through
 * MyOnGetGroupInfoListenerV4, and EventBus JZNotification events later update the title,
 * membership flag, detail item visibility and member list. The fields title, isInGroup, groupInfo,
 * item and fragment are shared by all these paths. Results from the detail, contact and tenant
 * screens are handled in onActivityResult.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.netbean.Bean_getWFInstance;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.ui.activity.discussion.DiscussionDetailActivity;
import com.prinonor.bpm.chat.ui.activity.group.GroupDetailActivity;
import com.prinonor.bpm.chat.ui.activity.privateChat.PrivateConversationDetailActivity;
import com.prinonor.bpm.chat.ui.fragment.ConversationFragmentEx;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.dataModels.JZUserInfo;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.start.ui.WelcomeActivity;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationActivity extends RongBaseActivity {

    /**
     * Conversation target read from the URI's "targetId" query parameter; every EventBus case
     * compares the event's targetId against it, so events for other conversations are ignored.
     */
    private String mTargetId;
    /**
     * Parsed from the URI's last path segment, upper-cased, e.g. ".../conversation/group" gives
     * GROUP; it decides the menu setup, the title logic and which detail screen opens.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * Current toolbar title. It starts as the URI "title" parameter and is later replaced by a
     * group name with member count, a fetched user name, or a rename event; it is also passed on
     * to the form and private detail screens.
     */
    private String title;
    /**
     * Set in initConversationFragment from the layout; the group info paths call setGroupType on
     * it, so it must be found before group info arrives.
     */
    private ConversationFragmentEx fragment;
    /**
     * Toolbar detail action (action_group_detail); the conversation type and later the group
     * membership state toggle its visibility.
     */
    MenuItem item;
    /**
     * Latest server group info, passed as an extra to GroupDetailActivity; it stays null until a
     * group info callback or membership event supplies it.
     */
    private GroupInfo groupInfo;
    /**
     * Filled by the local repository lookup in initDiscussionView; until then the banner click
     * handler does nothing.
     */
    private DBDiscussionInfo discussionInfo;
    private Button mBt_workInfo;
    private TextView mTv_work_info_title;
    private TextView mTv_work_info;
    private ImageView mIv_work_image;
    /**
     * Banner for the workflow or form linked to a discussion. It is only looked up in
     * initDiscussionView, and the action_wf/action_form items that toggle it are only made visible
     * from that same method's lookup result.
     */
    private ConstraintLayout rl_work;
    /**
     * Whether the current user belongs to the group. Set true when the member list contains the
     * current Rong user id, set from GroupInfo.getInGroup when present, and cleared on a kick; it
     * controls the detail item's visibility.
     */
    private boolean isInGroup = false;
    /**
     * Kept so onDestroy can detach the activity from a group info request that may still be
     * pending.
     */
    private MyOnGetGroupInfoListenerV4 onGetGroupInfoListenerV4;
    /**
     * Only looked up for GROUP conversations; it stays hidden unless the group is external (type
     * 1) and the user is not a personal user.
     */
    private TextView tv_group_extra_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this is the only activity on the app's stack (nothing opened beneath it), start the
        // welcome screen and finish. The return skips setContentView and EventBus registration.
        if(JZActivityManager.getActivityManager().getActivityStackSize() == 1){
            Intent intent = new Intent(this, WelcomeActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.activity_conversation);
        // Registration lets onMessageEvent receive JZNotification events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        // Without a data URI there is no target id or conversation type to show, so the screen
        // closes.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        title = getIntent().getData().getQueryParameter("title");
        // The refreshDisplayName extra clears the passed title, which forces setPrivateTitle to
        // fetch the name from the server instead of reusing it.
        if(getIntent().getBooleanExtra("refreshDisplayName", false)){
            title = "";
        }
        mTargetId = intent.getData().getQueryParameter("targetId");
        // Enum valueOf throws IllegalArgumentException if the upper-cased path segment names no
        // ConversationType.
        mConversationType = Conversation.ConversationType
                .valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.ROOT));

        // initView must come first: the fragment and title paths started by isPushMessage rely on
        // item, and for discussions on rl_work.
        initView();
        isPushMessage(intent);
    }

    private void initView() {
        item = toolbar.getMenu().findItem(R.id.action_group_detail);
        // GROUP shows the detail item and hides the external-group line until group info decides;
        // DISCUSSION shows it and the work banner only if the user is still a member; PRIVATE
        // swaps in a person icon; every other type hides it.
        if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            item.setVisible(true);
            tv_group_extra_info = findViewById(R.id.tv_group_extra_info);
            tv_group_extra_info.setVisibility(View.GONE);
        }else if(mConversationType.equals(Conversation.ConversationType.DISCUSSION)){
            if(RongyunManager.getInstance().isSelfInDiscussion(this, mTargetId)){
                item.setVisible(true);
                initDiscussionView();
            }else{
                item.setVisible(false);
            }
        }else if(mConversationType.equals(Conversation.ConversationType.PRIVATE)){
            item.setIcon(R.drawable.ic_person_black_24dp);
            item.setVisible(true);
        } else{
            item.setVisible(false);
        }

        // The detail item opens the type-specific detail screen; the workflow and form items only
        // flip the work banner between visible and gone.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (R.id.action_group_detail == item.getItemId()) {
                    enterDetailActivity();
                    return true;
                }
                if (R.id.action_form == item.getItemId() || R.id.action_wf == item.getItemId()){
                    if (rl_work.getVisibility() ==View.VISIBLE){
                        rl_work.setVisibility(View.GONE);
                    }else {
                        rl_work.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Routes the launch. A "rong" URI with isFromPush equal to "true" clears the whole activity
     * stack and restarts through WelcomeActivity. Any other launch connects first when the status
     * is exactly UNCONNECTED, and the fragment is then loaded from the connect success callback.
     * All other statuses load the fragment immediately.
     */
    private void isPushMessage(Intent intent) {
        if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") != null) {
            JZLogUtils.i("RongConversionActivity", "收到一条推送消息 isFromPush != null");
            if (intent.getData().getQueryParameter("isFromPush").equals("true")) {
                JZLogUtils.i("RongConversionActivity", "收到一条推送消息 isFromPush == true");
                JZActivityManager.getActivityManager().popAllActivityFromStack();
                Intent intentToMain = new Intent(ConversationActivity.this, WelcomeActivity.class);
                startActivity(intentToMain);
            } else {
                JZLogUtils.i("RongConversionActivity", "收到一条推送消息 isFromPush != true");
                if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
                    JZLogUtils.i("RongConversionActivity", "当前连接状态为DISCONNECTED，正准备重连");
                    connectRongYun();
                } else {
                    JZLogUtils.i("RongConversionActivity", "当前连接状态为 CONNECTED，正准备加载ConversationFragment");
                    initConversationFragment();
                }
            }
        } else {
            JZLogUtils.i("RongConversionActivity", "收到一条普通消息...");
            if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.UNCONNECTED)) {
                JZLogUtils.i("RongConversionActivity", "当前连接状态为DISCONNECTED，正准备重连");
                connectRongYun();
            } else {
                JZLogUtils.i("RongConversionActivity", "当前连接状态为 CONNECTED，正准备加载ConversationFragment");
                initConversationFragment();
            }
        }
    }

    private void initConversationFragment() {
        fragment = (ConversationFragmentEx)getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (fragment != null) {
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                    .appendQueryParameter("targetId", mTargetId).build();
            fragment.setUri(uri);
        }
        if(mConversationType.equals(Conversation.ConversationType.GROUP)){
            getNetGroupInfoAndInitView(mTargetId);
        }
        setActionBarTitle(mConversationType, mTargetId);
    }

    /**
     * Shows the discussion's work banner. Its click opens the linked item by type, and the linked
     * discussion record is loaded on a computation thread and delivered on the main thread.
     */
    private void initDiscussionView() {
        rl_work = (ConstraintLayout) findViewById(R.id.rl_work);
        rl_work.setVisibility(View.VISIBLE);
        rl_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the repository lookup delivers are ignored, because the template
                // and instance ids come from discussionInfo.
                if (ConversationActivity.this.discussionInfo == null) return;
                String type = ConversationActivity.this.discussionInfo.getType();
                //0 流程，1 表单
                if ("0".equals(type)) {
                    getWFInstanceAndOpenWorkFlow();
                } else if ("1".equals(type)) {
                    // Type 1 opens the form read-only: every role flag is false and the right menu
                    // is hidden.
                    Bundle args = new Bundle();
                    args.putString("formTplId", ConversationActivity.this.discussionInfo.getTemplateId());
                    args.putString("formInstanceId", ConversationActivity.this.discussionInfo.getInstanceId());
                    args.putString("title", title);
                    args.putBoolean("showRightMenu",false);
                    JZRoleActionModel roleActionModel = new JZRoleActionModel();
                    roleActionModel.setU(false);
                    roleActionModel.setFormU(false);
                    roleActionModel.setSU(false);
                    roleActionModel.setMyU(false);
                    args.putSerializable("roleActionModel", roleActionModel);
                    Intent intent = new Intent(ConversationActivity.this, FormActivity.class);
                    intent.putExtras(args);
                    startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_A_FORM);
                }

            }
        });

        mTv_work_info_title = (TextView) findViewById(R.id.tv_work_info);
        mTv_work_info = (TextView) findViewById(R.id.tv_work_info2);
        mIv_work_image = (ImageView) findViewById(R.id.iv_work_image);
        // The lookup result fills the banner texts and icon. Errors are only logged, so the banner
        // then stays without text.
        DataRepo.getInstance(this)
                .getDiscussionInfoById(mTargetId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DBDiscussionInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                    }

                    @Override
                    public void onNext(DBDiscussionInfo dbDiscussionInfo) {
                        // A null record leaves the banner empty. Otherwise type "0" reveals the
                        // workflow item and type "1" the form item, and either item toggles the
                        // banner.
                        if (dbDiscussionInfo != null) {
                            discussionInfo = dbDiscussionInfo;
                            mTv_work_info_title.setText(dbDiscussionInfo.getTemplateName());
                            mTv_work_info.setText(dbDiscussionInfo.getInstanceName());
                            Menu menu = getToolbar().getMenu();
                            if("0".equals(dbDiscussionInfo.getType())){
                               MenuItem m_action_wf = menu.findItem(R.id.action_wf);
                               if (m_action_wf != null){
                                   m_action_wf.setVisible(true);
                               }
                            }else if("1".equals(dbDiscussionInfo.getType())){
                                MenuItem m_action_form = menu.findItem(R.id.action_form);
                                if (m_action_form != null){
                                    m_action_form.setVisible(true);
                                }
                            }

                            // A bitmap generated from the template name is used when available.
                            // Otherwise the icon is fetched asynchronously and applied only when
                            // the callback reports done.
                            Bitmap imageWithText = JZDataService.getInstanse().getImageWithText(dbDiscussionInfo.getTemplateName(), ConversationActivity.this);
                            if (imageWithText != null){
                                mIv_work_image.setImageBitmap(imageWithText);

                            }else {
                                JZDataService.getInstanse().getImageWithText(mContext,dbDiscussionInfo.getTemplateName(), dbDiscussionInfo.getTemplateId(), -1, JZDataService.ImageGetType.ImageGetTypeDefault, new JZDataService.DataServiceGetDoneBlock() {
                                    @Override
                                    public void doneBlock(Object result, boolean done, JZDataService.GetDoneBlockExecutedBlock senderDone) {
                                        if (done) {
                                            Drawable drawable = (Drawable) result;
                                            mIv_work_image.setImageDrawable(drawable);
                                        }
                                    }
                                });
                            }

                        }
                    }
                });
    }

    /**
     * Fetches the workflow instance on an IO thread, then opens WorkFlowActivity on the main
     * thread. The same all-false role model is passed both as the "actionModel" extra and inside
     * the data processor, so the workflow opens read-only.
     */
    private void getWFInstanceAndOpenWorkFlow() {
        RetrofitFactory.getInstance().getWFInstance(discussionInfo.getInstanceId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bean_getWFInstance>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(Bean_getWFInstance bean_getWFInstance) {
                        // A response without data opens nothing; network errors are only logged.
                        if (bean_getWFInstance.getData() == null) return;
                        Bundle args = new Bundle();
                        args.putString("title", bean_getWFInstance.getData().getTitle());
                        args.putString("wfTplId", bean_getWFInstance.getData().getWFTplId());
                        args.putString("wfInstanceId", bean_getWFInstance.getData().getId());
                        args.putBoolean("showRightMenu",false);
                        JZWFDataProcessor dataProcessor = new JZWFDataProcessor();
                        JZRoleActionModel roleActionModel = new JZRoleActionModel();
                        roleActionModel.setU(false);
                        roleActionModel.setFormU(false);
                        roleActionModel.setSU(false);
                        roleActionModel.setMyU(false);
                        args.putSerializable("actionModel",  roleActionModel);
                        dataProcessor.setRoleActionModel(roleActionModel);
                        dataProcessor.setWFTplId(bean_getWFInstance.getData().getWFTplId());
                        args.putSerializable("dataProcessor", dataProcessor);
                        // putLong takes a primitive, so unboxing a null Long would throw; the
                        // version extra is therefore only added when the server sent one.
                        if(bean_getWFInstance.getData().getVersion() != null){
                            args.putLong("WFVersion",bean_getWFInstance.getData().getVersion());
                        }
                        Intent intent = new Intent(ConversationActivity.this, WorkFlowActivity.class);
                        intent.putExtras(args);
                        startActivity(intent);

                    }
                });
    }

    /**
     * Chooses the title source by type. Private chats resolve a user name, and groups only set a
     * title here when the target id is null, because their real title comes from group info.
     * Discussions fall back to a fixed default name when no title was passed, chat rooms use the
     * passed title as-is, system and unknown types use fixed labels.
     */
    private void setActionBarTitle(Conversation.ConversationType mConversationType, String mTargetId) {
        if (mConversationType == null) {
            return;
        }
        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateTitle(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            setGroupTitle(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            if(!TextUtils.isEmpty(title)){
                setTitle(title);
            }else {
                setTitle("讨论组");
            }
        } else if (mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
            setTitle(title);
        } else if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {
            setTitle("系统消息");
        } else {
            setTitle("聊天界面");
        }
    }

    /**
     * The passed title is reused only when it is non-empty and the target id contains no "@".
     * Otherwise the name is fetched: display name wins over name, and a tenant display name is
     * appended after "@". For example, name "Li", display name "Lee" and tenant "T1" give
     * "Lee@T1". The fetched info also refreshes the IM user cache, and title is stored for the
     * private detail screen.
     */
    private void setPrivateTitle(String mTargetId) {
        if (mTargetId == null) {
            setTitle("聊天界面");
        }else if(!TextUtils.isEmpty(title) && !mTargetId.contains("@")){
            setTitle(title);
        }else {
            RongyunManager.getInstance().getUserInfoByTargetId(mTargetId, new RongyunManager.OnGetNetUserInfoListener() {
                @Override
                public void onGetUserInfo(JZUserInfo userInfo) {
                    if(userInfo != null){
                        String userName = userInfo.getName();
                        String displayName = userInfo.getDisplayName();
                        String extra = userInfo.getTenantDisPlayName();
                        if(!TextUtils.isEmpty(displayName)){
                            userName = displayName;
                        }
                        if(!TextUtils.isEmpty(extra)){
                            userName = userName + "@" + extra;
                        }
                        RongIM.getInstance().refreshUserInfoCache(userInfo);
                        title = userName;
                        setTitle(userName);
                    }
                }
            });

        }
    }

    /**
     * Only covers a null target id; non-null groups get their title from onGetGroupInfo or
     * refreshGroupInfo.
     */
    private void setGroupTitle(String mTargetId) {
        if (mTargetId == null) {
            setTitle(title);
        }
    }

    /**
     * Each call creates a new listener and overwrites the field, so onDestroy detaches only the
     * most recent one.
     */
    private void getNetGroupInfoAndInitView(String targetId){
        onGetGroupInfoListenerV4 = new MyOnGetGroupInfoListenerV4(this);
        RongyunManager.getInstance().getNetGroupInfoAndRefreshCache(targetId,true,true, onGetGroupInfoListenerV4);
    }

    /**
     * Group and private details are opened for a result so onActivityResult can react to quitting,
     * starting a private chat, renaming or deleting. The discussion detail is opened without a
     * result.
     */
    private void enterDetailActivity() {
        if (mConversationType == Conversation.ConversationType.GROUP) {
            Intent intent = new Intent(this, GroupDetailActivity.class);
            intent.putExtra("conversationType", Conversation.ConversationType.GROUP);
            intent.putExtra("groupInfo", groupInfo);
            intent.putExtra("TargetId", mTargetId);
            startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_GROUP_DETAIL);
        } else  if (mConversationType == Conversation.ConversationType.DISCUSSION) {
            Intent intent = new Intent(this, DiscussionDetailActivity.class);
            intent.putExtra("conversationType", Conversation.ConversationType.DISCUSSION);
            intent.putExtra("TargetId", mTargetId);
            startActivity(intent);
        }else if(mConversationType == Conversation.ConversationType.PRIVATE){
            Intent intent = new Intent(this, PrivateConversationDetailActivity.class);
            intent.putExtra("conversationType", Conversation.ConversationType.PRIVATE);
            intent.putExtra("TargetId", mTargetId);
            intent.putExtra("Title", title);
            startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_CONVERSATION_DETAIL);
        }
    }

    /**
     * A successful connection loads the conversation fragment. Any error is only logged, so the
     * fragment is not loaded and no title is set. Token-expired and token-incorrect errors get
     * their own log line.
     */
    private void connectRongYun() {
        RongyunManager.getInstance().connectToRongyun(this, new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
            }

            @Override
            public void onSuccess(String userId) {
                JZLogUtils.d(getSimpleName(), "ConversationActivity 融云连接成功！ 正准备加载ConversationFragment");
                initConversationFragment();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                JZLogUtils.e("RongyunManager", "connectRongYun RongIMClient.ErrorCode: " + connectionErrorCode.getValue() + ", " + connectionErrorCode.name());
                if (connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE)
                        || connectionErrorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    JZLogUtils.e(getSimpleName(), "ConversationActivity 融云连接错误：onTokenIncorrect");
                }else{
                    JZLogUtils.e(getSimpleName(), "connectRongYun RongIMClient.ErrorCode: " + connectionErrorCode.getValue() + ", " + connectionErrorCode.name());
                }
            }
        });
    }

    /**
     * Runs on the main thread. Each named event carries a Map payload; rename and dismiss payloads
     * map to strings, and membership payloads also carry groupInfo, groupMembers and group
     * objects. A case only acts when the payload's targetId equals this conversation's target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification messageEvent) {
        String name = messageEvent.getName();

        if (TextUtils.isEmpty(name)){
            return;
        }

        GroupInfo groupInfo;
        List<GroupMembersBean> groupMembers;
        Group group;
        String targetId;
        switch (name) {
            // The title becomes the bare new name, without the "(count)" suffix that group info
            // adds.
            case "JZUpdateGroupName"://修改群名称
                Object MapObjectChangeGroup = messageEvent.getObject();
                if (MapObjectChangeGroup instanceof Map) {
                    Map<String, String> mapChangeGroup = (Map<String, String>) MapObjectChangeGroup;
                    targetId = mapChangeGroup.get("targetId");
                    if(mTargetId.equals(targetId)){
                        String gName = mapChangeGroup.get("title");
                        title = gName;
                        setTitle(title);
                    }
                }
                break;
            case "JZChangeDiscussionName"://修改讨论组名称
                Object MapObjectDiscussion = messageEvent.getObject();
                if (MapObjectDiscussion instanceof Map) {
                    Map<String, String> mapDiscussion = (Map<String, String>) MapObjectDiscussion;
                    targetId = mapDiscussion.get("targetId");
                    if(mTargetId.equals(targetId)){
                        String gName = mapDiscussion.get("title");
                        title = gName;
                        setTitle(title);
                    }
                }
                break;
            // Current user was removed: isInGroup is cleared before refreshGroupInfo, so that call
            // only hides the item and returns without updating the title or member list.
            case "JZKickedByOthers"://本人被移出群组
                Object MapObjectKicked = messageEvent.getObject();
                if (MapObjectKicked instanceof Map) {
                    Map<String, Object> mapKicked = (Map<String, Object>) MapObjectKicked;
                    targetId = (String) mapKicked.get("targetId");
                    groupInfo = (GroupInfo) mapKicked.get("groupInfo");
                    groupMembers = (List<GroupMembersBean>) mapKicked.get("groupMembers");
                    group = (Group) mapKicked.get("group");
                    if(mTargetId.equals(targetId)) {
                        showMessage("您已被移出当前群组");
                        isInGroup = false;
                        item.setVisible(false);
                        refreshGroupInfo(groupInfo, groupMembers, group);
                    }
                }
                break;
            // Another member was removed: showing the item first is provisional, because
            // refreshGroupInfo re-evaluates visibility from isInGroup and the new group info.
            case "JZOtherBeKicked":
                Object MapObjectBeKicked = messageEvent.getObject();
                if (MapObjectBeKicked instanceof Map) {
                    Map<String, Object> mapBeKicked = (Map<String, Object>) MapObjectBeKicked;
                    targetId = (String) mapBeKicked.get("targetId");
                    groupInfo = (GroupInfo) mapBeKicked.get("groupInfo");
                    groupMembers = (List<GroupMembersBean>) mapBeKicked.get("groupMembers");
                    group = (Group) mapBeKicked.get("group");
                    if(mTargetId.equals(targetId)){
                        item.setVisible(true);
                        refreshGroupInfo(groupInfo, groupMembers, group);
                    }
                }
                break;
            // Only hides the detail item; the title and member list are left as they were.
            case "JZGroupDismiss"://群解散
                Object MapObjectGroupDismiss = messageEvent.getObject();
                if (MapObjectGroupDismiss instanceof Map) {
                    Map<String, String> mapGroupDismiss = (Map<String, String>) MapObjectGroupDismiss;
                    targetId = mapGroupDismiss.get("targetId");
                    if(mTargetId.equals(targetId)){
                        showMessage("当前群已被解散");
                        item.setVisible(false);
                    }
                }
                break;
            // A new member joined: group info and the member list for the IM member provider are
            // refreshed with the payload's data.
            case "JZGroupAddMember"://新成员加入群聊
                Object MapObjectAddMember = messageEvent.getObject();
                if (MapObjectAddMember instanceof Map) {
                    Map<String, Object> mapAddMember = (Map<String, Object>) MapObjectAddMember;
                    targetId = (String) mapAddMember.get("targetId");
                    groupInfo = (GroupInfo) mapAddMember.get("groupInfo");
                    groupMembers = (List<GroupMembersBean>) mapAddMember.get("groupMembers");
                    group = (Group) mapAddMember.get("group");
                    if(mTargetId.equals(targetId)){
                        item.setVisible(true);
                        refreshGroupInfo(groupInfo, groupMembers, group);
                    }
                }
                break;
            // Same flow as a new member, with the payload read as a Map directly.
            case "JZGroupQuitMember"://有群成员离开群组
                Map<String, Object> mapQuitMember = (Map<String, Object>) messageEvent.getObject();
                targetId = (String) mapQuitMember.get("targetId");
                groupInfo = (GroupInfo) mapQuitMember.get("groupInfo");
                groupMembers = (List<GroupMembersBean>) mapQuitMember.get("groupMembers");
                group = (Group) mapQuitMember.get("group");
                if(mTargetId.equals(targetId)){
                    item.setVisible(true);
                    refreshGroupInfo(groupInfo, groupMembers, group);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-applies group state from an event payload. isInGroup is cleared only when groupInfo
     * explicitly says the user is outside. The item visibility is then set, and the method returns
     * if not a member. Members get rebuilt as the IM member provider list, and the title becomes
     * "name(total)", e.g. "Sales(12)". External groups (type 1) show a line with the external
     * member count and the owner name, preferring the owner's group nickname.
     */
    private void refreshGroupInfo(GroupInfo groupInfo, List<GroupMembersBean> groupMembers, Group group){
        List<UserInfo> userInfos = new ArrayList<>();
        if(groupInfo != null && groupInfo.getInGroup()!=null && !groupInfo.getInGroup()){
            isInGroup = false;
        }
        // This method is reached from the main-thread event handler, so runOnUiThread runs the
        // visibility change immediately, before the early return below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isInGroup){
                    item.setVisible(true);
                }else{
                    item.setVisible(false);
                }
            }
        });
        if(!isInGroup){
            return;
        }
        // Members without a user or user id are skipped; finding the current Rong user id marks
        // the user as a member.
        for (GroupMembersBean member : groupMembers) {
            if (member != null && member.getUser() != null && member.getUser().getId() != null) {
                String id = member.getUser().getId();
                if(id.equals(JZNetContacts.getCurrentUser().getRongUserId())){
                    isInGroup = true;
                }
                String nickName = member.getUser().getNickName();
                userInfos.add(new UserInfo(id, nickName, Uri.parse(member.getUser().getPortraitUri())));
            }
        }
        // The provider hands the same captured list to every member request until another refresh
        // replaces it.
        RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
            @Override
            public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                iGroupMemberCallback.onGetGroupMembersResult(userInfos);
            }
        });

        this.groupInfo = groupInfo;
        if (groupInfo != null) {
            title = groupInfo.getName() + "(" + groupInfo.getGroupMemberTotal() + ")";
            setTitle(title);
            String userName = "";
            GroupInfo.OwnerBean ownerInfo = groupInfo.getOwner();
            if (ownerInfo != null && ownerInfo.getUser() != null) {
                userName = ownerInfo.getUser().getNickName();
                String nickName = ownerInfo.getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    userName = nickName;
                }
            }
            //群类型1=外部群
            int groupType = groupInfo.getGroupType();
            fragment.setGroupType(groupType);
            if (groupType == 1 && !JZNetContacts.getCurrentUser().isPersonalUser()) {
                tv_group_extra_info.setVisibility(View.VISIBLE);
                tv_group_extra_info.setText("外部群,含" + groupInfo.getExternalGroupMemberTotal() + "位外部联系人 | 群主:" + userName);
            }
        }
    }

    public void showMessage(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Clearing the listener's activity makes late group info callbacks return early instead of
     * touching this destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (onGetGroupInfoListenerV4 != null) onGetGroupInfoListenerV4.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From group detail: "QuitGroup" closes the chat. Otherwise a group chat closes and starts
        // a private chat with the target id and nickname returned in the extras.
        if((requestCode == JZActivityRequestCode.REQUEST_OPEN_GROUP_DETAIL) && resultCode == Activity.RESULT_OK){
            if(data != null){
                String action = data.getStringExtra("action");
                if("QuitGroup".equals(action)){
                    finish();
                    return;
                }
                if(Conversation.ConversationType.GROUP == mConversationType){
                    String targetId = data.getStringExtra("startPrivateChat");
                    String UserName = data.getStringExtra("nickName");
                    finish();
                    RongyunManager.getInstance().startPrivateChat(this, targetId, UserName);
                }
            }
        }else if(requestCode == JZActivityRequestCode.REQUEST_OPEN_REQUIRED_VERIFY_JOIN_TENANT && resultCode == Activity.RESULT_OK){
                // After joining a tenant, a centred message is shown in a dialog that cannot be
                // cancelled, and confirming it closes this screen.
                TextView textView = new TextView(this);
                textView.setTextSize(14f);
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);

                SpannableStringBuilder ssb = new SpannableStringBuilder();

                // Each segment's span range is [current length, current length + segment length),
                // taken before appending. For example, the first segment has 7 characters, giving
                // [0,7), and the next one spans [7,22). Plain segments are 15 or 18sp grey; the
                // two credential hints are 18sp bold in the primary colour.
                int startIndex0 = 0;

                String kRegisterSuccess = "\n加入企业成功";
                int endIndex0 = kRegisterSuccess.length();
                ssb.append(kRegisterSuccess);
                ssb.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18f)),startIndex0,endIndex0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), startIndex0, endIndex0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int startIndex1 = ssb.length();
                int endIndex1 = ssb.length() + "\n\n密码已同步,稍后您可以使用".length() ;
                ssb.append("\n\n密码已同步,稍后您可以使用");
                ssb.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15f)),startIndex1,endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), startIndex1, endIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                int startIndex2 = ssb.length();
                int endIndex2 = ssb.length() + "\n\n\"手机号 + 官网会员密码\"".length() ;
                ssb.append("\n\n\"手机号 + 官网会员密码\"");
                ssb.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18f)),startIndex2,endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_text)), startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), startIndex2,endIndex2,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int startIndex3 = ssb.length();
                int endIndex3 = ssb.length() + "\n\n或".length() ;
                ssb.append("\n\n或");
                ssb.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15f)),startIndex3,endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), startIndex3, endIndex3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                int startIndex4 = ssb.length();
                int endIndex4 = ssb.length() + "\n\n\"企业账号 + 官网会员密码\"".length() ;
                ssb.append("\n\n\"企业账号 + 官网会员密码\"");
                ssb.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 18f)),startIndex4,endIndex4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_text)), startIndex4, endIndex4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), startIndex4,endIndex4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int startIndex5 = ssb.length();
                int endIndex5 = ssb.length() + "\n\n登录系统".length() ;
                ssb.append("\n\n登录系统");
                ssb.setSpan(new AbsoluteSizeSpan(JZCommonUtil.sp2px(this, 15f)),startIndex5,endIndex5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_text)), startIndex5, endIndex5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                textView.setText(ssb);

                new AlertDialog.Builder(this,R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setView(textView)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }).show();

        }else if((requestCode == JZActivityRequestCode.REQUEST_OPEN_CONVERSATION_DETAIL || requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS) && resultCode == Activity.RESULT_OK){
            boolean refreshDisplayName = data.getBooleanExtra("refreshDisplayName", false);
            if(refreshDisplayName){
                title = "";
                setPrivateTitle(mTargetId);
            }
            boolean deleteFriend = data.getBooleanExtra("deleteFriend", false);
            if(deleteFriend){
                JZLogUtils.i("Conversation", "deleteFriend " + mTargetId);
                finish();
            }
            if(!refreshDisplayName){
                finish();
            }
        }
    }

    /**
     * Holds the activity explicitly so onDestroy can clear it. onGetGroupInfo and onGetMembersInfo return
     * early once it is null or the activity is destroyed.
     */
    private class MyOnGetGroupInfoListenerV4 implements RongyunManager.OnGetGroupInfoListenerV4 {
        /**
         * Explicit back-reference, so that clearing it in onDestroy is all that is needed to
         * disconnect late callbacks.
         */
        private ConversationActivity activity;
        public MyOnGetGroupInfoListenerV4(ConversationActivity activity) {
            this.activity = activity;
        }

        public void onDestroy() {
            activity = null;
        }

        /**
         * Builds the IM member provider list the same way as refreshGroupInfo, without its early
         * return. Finding the current user sets isInGroup, and nothing here ever clears it.
         */
        @Override
        public void onGetMembersInfo(List<GroupMembersBean> groupMembers) {
            if(activity == null || activity.isDestroyed()){
                return;
            }
            List<UserInfo> userInfos = new ArrayList<>();
            for (GroupMembersBean member : groupMembers) {
                if (member != null && member.getUser() != null && member.getUser().getId() != null) {
                    String id = member.getUser().getId();
                    if(id.equals(JZNetContacts.getCurrentUser().getRongUserId())){
                        activity.isInGroup = true;
                    }
                    String nickName = member.getUser().getNickName();
                    userInfos.add(new UserInfo(id, nickName, Uri.parse(member.getUser().getPortraitUri())));
                }
            }
            RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                @Override
                public void getGroupMembers(String s, RongIM.IGroupMemberCallback iGroupMemberCallback) {
                    iGroupMemberCallback.onGetGroupMembersResult(userInfos);
                }
            });
        }

        /**
         * Only GroupInfo and member lists are used; the plain Group result is ignored.
         */
        @Override
        public void onGetGroup(Group group) {
        }


        @Override
        public void onGetGroupInfo(GroupInfo groupInfo) {
            // activity is cleared in onDestroy; the result may arrive afterwards
            if(activity == null || activity.isDestroyed()){
                return;
            }
            // Stored even when null, so the group detail screen receives the latest server answer.
            activity.groupInfo = groupInfo;
            if (groupInfo != null) {
                // Group title format "name(total)", e.g. a group "Sales" with 12 members gives
                // "Sales(12)".
                activity.title = groupInfo.getName() + "(" + groupInfo.getGroupMemberTotal() + ")";
                activity.setTitle(activity.title);
                String userName = "";
                GroupInfo.OwnerBean ownerInfo = groupInfo.getOwner();
                if (ownerInfo != null && ownerInfo.getUser() != null) {
                    userName = ownerInfo.getUser().getNickName();
                    String nickName = ownerInfo.getNickName();
                    if (!TextUtils.isEmpty(nickName)) {
                        userName = nickName;
                    }
                }
                //群类型1=外部群
                int groupType = groupInfo.getGroupType();
                activity.fragment.setGroupType(groupType);
                // External groups (type 1) show the extra line only when the real user, read
                // through getRealUser, is not a personal user; the owner's group nickname is
                // preferred over the user nickname.
                if (groupType == 1 && !JZNetContacts.getRealUser().isPersonalUser()) {
                    activity.tv_group_extra_info.setVisibility(View.VISIBLE);
                    activity.tv_group_extra_info.setText("外部群,含" + groupInfo.getExternalGroupMemberTotal() + "位外部联系人 | 群主:" + userName);
                }

                // The server flag only overrides isInGroup when present; otherwise the value from
                // the member scan stands.
                if(groupInfo.getInGroup() != null){
                    activity.isInGroup = groupInfo.getInGroup();
                }

                // runOnUiThread posts to the main thread if this callback runs elsewhere. item
                // here is the enclosing activity's toolbar item.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(activity.isInGroup){
                            item.setVisible(true);
                        }else{
                            item.setVisible(false);
                        }
                    }
                });
            }
        }
    }

}
