package com.prinonor.bpm.conversation.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.conversation.manager.RongyunManager;
import com.prinonor.bpm.conversation.net.bean.Bean_getWFInstance;
import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroupMembers;
import com.prinonor.bpm.conversation.net.entity.Net_getWFInstance;
import com.prinonor.bpm.conversation.net.entity.Net_rongCloudGroupMembers;
import com.prinonor.bpm.conversation.server.widget.LoadDialog;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.ui.activity.WorkFlowActivity;
import com.prinonor.bpm.objecthttp.Listener.OnNetResponseListener;
import com.prinonor.bpm.start.ui.WelcomeActivity;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sqlite.SQLiteManager;
import sqlite.entity.Work_Discussion_Table;

/**
 * 会话页面
 */
public class RongConversationActivity extends RongBaseActivity {
    /*
        讨论组以下按钮隐藏
     */
    public static final int OUT_DISCUSSION_GROUP = 0;

    /*
        讨论组以下按钮显示
     */
    public static final int IN_DISCUSSION_GROUP = 1;
    /*
        更换面板title
     */
    public static final int CHANGE_TITLE = 2;


    /**
     * Parsed from the URI's last path segment; it drives the header button icons, the title branch
     * in onResume, the fragment URI and which settings screen opens.
     */
    private Conversation.ConversationType mConversationType;
    /**
     * Read from the URI's targetId query parameter; handler messages are matched against it, and
     * enterSettingActivity overwrites it with the id from the fragment's URI.
     */
    private String mTargetId;
    /**
     * Starts as the URI's title query parameter and is replaced by CHANGE_TITLE messages; the
     * group, discussion, private and chatroom title branches read it.
     */
    public String title;

    private Button mRightButton;
    /**
     * Static, so each onCreate replaces it through initHandler; senders then reach the most
     * recently created instance, which applies only messages whose id equals its own mTargetId.
     */
    public static Handler mHandler;
    private Button mRight2Button;
    private RelativeLayout rl_work;
    private TextView tv_work_info;
    private TextView tv_work_info2;
    private ImageView iv_work_image;

    /**
     * Workflow or form linked to the current discussion, loaded in initDiscussionView; it stays
     * null for other conversation types or when no row exists, and then clicks on the work bar do
     * nothing.
     */
    public Work_Discussion_Table.Work_Discussion_Table_Bean work_info;
    /**
     * 获取当前进程名
     * @return 进程名
     */
    public static String getCurProcessName(Context context) {
        // Scans the running processes for the entry with this pid and returns its name, or null
        // when none matches; reconnect compares the result with the package name.
        int pid = android.os.Process.myPid();
//        获取Activity管理器
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
//        返回一个正在运行的进程列表
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager
                .getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If inflation fails, every stacked activity is popped and the welcome screen is
            // started.
            setContentView(R.layout.activity_conversation);
        }catch (Exception e){
            e.printStackTrace();
            try {
                JZActivityManager.getActivityManager().popAllActivityFromStack();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            startActivity(new Intent(this, WelcomeActivity.class));
        }
        // getIntentDate looks up header views, so it has to follow setContentView, and isReconnect
        // reads the mConversationType and mTargetId that getIntentDate sets.
        Intent intent=getIntent();
        getIntentDate(intent);
        isReconnect(intent);
        initHandler();
    }

    private void initHandler() {
        // Created during onCreate, so it runs on the main thread and may touch views. OUT and IN
        // messages carry the target id in obj, and CHANGE_TITLE carries a Bundle with "id" and
        // "text".
        mHandler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                    case OUT_DISCUSSION_GROUP:
                        try {
                            // Example: obj "42" while this screen shows target "42" hides the
                            // button, and a message for "43" is ignored; a null obj throws and is
                            // only logged.
                            if(msg.obj.toString().equals(mTargetId)){
                                mRightButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case IN_DISCUSSION_GROUP:
                        try {
                            if(msg.obj.toString().equals(mTargetId)){
                                mRightButton.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case CHANGE_TITLE:
                        try {
                            Bundle data=msg.getData();
                            // A Bundle without "id" makes getString return null, and the resulting
                            // exception is caught and logged, so the title stays unchanged.
                            if(data.getString("id").equals(mTargetId)){
                                title=data.getString("text");
                                RongConversationActivity.this.setTitle(title);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    private void getIntentDate(Intent intent) {
        mTargetId = intent.getData().getQueryParameter("targetId");
        title = getIntent().getData().getQueryParameter("title");
//        intent.getData().getLastPathSegment()；获得会话类型
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));

        mRightButton=getHeadRightButton();
        //设置群组信息的按钮
        if (mConversationType.equals(Conversation.ConversationType.GROUP)||mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            mRightButton.setBackground(getResources().getDrawable(R.drawable.icon2_menu));
            if (mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
                initDiscussionView();
            }
        } else if(mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)){
            mRightButton.setBackground(getResources().getDrawable(R.drawable.icon1_menu));
        }else{
            mRightButton.setVisibility(View.GONE);
            mRightButton.setClickable(false);
        }

//        设置群组信息点击事件
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSettingActivity();
            }
        });

//        进入到聊天页面
        enterFragment(mConversationType,mTargetId);

    }

    private void initDiscussionView() {
        // The second header button toggles the work bar between visible and gone.
        mRight2Button = (Button) findViewById(R.id.btn_right_2);
        mRight2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_work.setVisibility(rl_work.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
            }
        });
        rl_work= (RelativeLayout) findViewById(R.id.rl_work);
        // The bar is shown for every discussion, even when the lookup below finds no work item, in
        // which case its texts are never set.
        rl_work.setVisibility(View.VISIBLE);
        rl_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(work_info==null){
                    return;
                }
                // Type "0" opens a workflow only after fetching the instance over the network;
                // type "1" opens the form directly with every JZRoleActionModel flag false and the
                // right menu hidden; any other type does nothing.
                if(work_info.type.equals("0")){

                    getWFInstanceAndOpenWorkFlow();
                }else if(work_info.type.equals("1")){
                    Bundle bundle=new Bundle();
                    bundle.putString("formTplId",work_info.templateId);
                    bundle.putString("formInstanceId",work_info.instanceId);
                    bundle.putString("title",title);
                    bundle.putBoolean("showRightMenu",false);
                    JZRoleActionModel actionModel=new JZRoleActionModel();
                    actionModel.setU(false);
                    actionModel.setFormU(false);
                    actionModel.setSU(false);
                    actionModel.setMyU(false);
                    bundle.putSerializable("roleActionModel",actionModel);
                    Intent intent=new Intent(RongConversationActivity.this,FormActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,JZActivityRequestCode.REQUEST_OPEN_A_FORM);
                }
            }
        });
        tv_work_info= (TextView) findViewById(R.id.tv_work_info);
        tv_work_info2= (TextView) findViewById(R.id.tv_work_info2);
        iv_work_image= (ImageView) findViewById(R.id.iv_work_image);

        // The lookup is keyed by the discussion id and limited to the current user's rows.
        Work_Discussion_Table work_discussion_table=(Work_Discussion_Table) SQLiteManager.getInstance().getTableByName("Work_Discussion_Table");
        work_info=work_discussion_table.getCurrentUserWorkInfoByDiscessionID(mTargetId);
        if (work_info != null) {
            tv_work_info.setText(work_info.templateName);
            tv_work_info2.setText(work_info.instanceName);
            // The second button is shown only when a work item exists, and its icon follows the
            // work item type.
            mRight2Button.setVisibility(View.VISIBLE);
            if(work_info.type.equals("0")) {
                mRight2Button.setBackground(getResources().getDrawable(R.drawable.discussion_wf));
            }else if(work_info.type.equals("1")){
                mRight2Button.setBackground(getResources().getDrawable(R.drawable.discussion_form));
            }
            // When the generated image is null, the image view keeps its layout default.
            Bitmap bitmap = JZDataService.getInstanse().getImageWithText(work_info.templateName,this);
            if (bitmap != null) {
                iv_work_image.setImageBitmap(bitmap);
            }
        }
    }

    private void getWFInstanceAndOpenWorkFlow(){
        // Asynchronous. The title and ids sent to WorkFlowActivity come from the response, not
        // from work_info; a null payload, data errors and network errors all return silently.
        new Net_getWFInstance(work_info.instanceId).request(new OnNetResponseListener<Bean_getWFInstance>() {
            @Override
            public void onGetData(Bean_getWFInstance response) {
                if(response.getData()==null){
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putString("title",response.getData().getTitle());
                bundle.putString("wfTplId",response.getData().getWFTplId());
                bundle.putString("wfInstanceId",response.getData().getId());
                bundle.putBoolean("showRightMenu",false);
                JZWFDataProcessor jzwfDataProcessor=new JZWFDataProcessor();
                JZRoleActionModel actionModel=new JZRoleActionModel();
                actionModel.setU(false);
                actionModel.setFormU(false);
                actionModel.setSU(false);
                actionModel.setMyU(false);
                bundle.putSerializable("actionModel",actionModel);
                // The same action model goes both into the bundle and into the data processor,
                // which is passed as well.
                jzwfDataProcessor.setRoleActionModel(actionModel);

                jzwfDataProcessor.setWFTplId(response.getData().getWFTplId());
                bundle.putSerializable("dataProcessor",jzwfDataProcessor);
                Intent intent=new Intent(RongConversationActivity.this,WorkFlowActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDataError(String errMsg) {

            }

            @Override
            public void onNetError() {

            }
        });
    }

    ConversationFragment fragment;
    /**
     * 加载会话页面 ConversationFragment
     * @param mConversationType
     * @param mTargetId
     */
    private void enterFragment(Conversation.ConversationType mConversationType, String mTargetId) {

        // Relies on the fragment declared in the layout under R.id.conversation; when it is
        // absent, nothing is loaded.
        fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(mConversationType.getName().toLowerCase())
                .appendQueryParameter("targetId", mTargetId).build();

        if (fragment != null) {
            try {
                fragment.setUri(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断消息是否是 push 消息
     */
    private void isReconnect(Intent intent) {

        // The token is read before branching because both reconnect paths need it.
        String cacheToken = RongyunManager.getInstance().getRongTokenFromSP(this);

//            push 或通知过来
//            通过intent.getData().getQueryParameter("push") 为 true，push消息过来

        if (intent != null && intent.getData() != null && intent.getData().getScheme().equals("rong")) {
            // push=true always forces a reconnect. Otherwise the client reconnects only when
            // RongIM or its client is missing, and if not it loads the fragment a second time
            // directly.
            if (intent.getData().getQueryParameter("push") != null && intent.getData().getQueryParameter("push").equals("true")) {
                reconnect(cacheToken);
            } else {
                if (RongIM.getInstance()==null || RongIM.getInstance().getRongIMClient()==null) {
                    reconnect(cacheToken);
                } else {
                    enterFragment(mConversationType, mTargetId);
                }
            }
        }
    }

    /**
     * 设置 title
     * @param mConversationType
     * @param mTargetId
     */
    private void setActionBarTitle(Conversation.ConversationType mConversationType, String mTargetId) {

        // Runs from onResume, so this whole dispatch, including the network calls it starts,
        // repeats each time the screen returns to the foreground.
        if (mConversationType == null)
            return;

        if (mConversationType.equals(Conversation.ConversationType.PRIVATE)) {
            setPrivateActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.GROUP)) {
            setGroupActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.DISCUSSION)) {
            setDiscussionActionBar(mTargetId);
        } else if (mConversationType.equals(Conversation.ConversationType.CHATROOM)) {
            // A chatroom uses the URI title exactly as it is, with no fallback.
            setTitle(title);
        } else if (mConversationType.equals(Conversation.ConversationType.SYSTEM)) {
            setTitle("系统消息");
        }else if (mConversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
            setAppPublicServiceActionBar(mTargetId);
        }else if (mConversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)) {
            setPublicServiceActionBar(mTargetId);
        }else if (mConversationType.equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
            setTitle("意见反馈");
        } else {
            setTitle("聊天");
        }
    }

    /**
     * 设置群组 title
     *
     * @param mTargetIds
     */
    private void setGroupActionBar(String mTargetIds) {
        // The title falls back to the group id, and the settings button stays hidden until the
        // member fetch shows whether the current user belongs to the group.
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }else{
            setTitle(mTargetIds);
        }

        mRightButton.setVisibility(View.GONE);
        getNetGroupInfoAndInitView(mTargetIds);

    }

    private void getNetGroupInfoAndInitView(String mTargetIds){
        new Net_rongCloudGroupMembers(mTargetIds).request(new OnNetResponseListener<Bean_rongCloudGroupMembers>() {
            @Override
            public void onGetData(Bean_rongCloudGroupMembers response) {
                // Entries with a null bean, user or id are skipped; the current user counts as a
                // member when their Rong user id appears in the list.
                final List<UserInfo> userInfos=new ArrayList<>();
                boolean currentUserIsGroupMember=false;
                for (Bean_rongCloudGroupMembers.DataBean memberBean : response.getData()) {
                    if(memberBean==null||memberBean.getUser()==null||memberBean.getUser().getId()==null)
                        continue;
                    String id=memberBean.getUser().getId();
                    if(id.equals(JZNetContacts.getCurrentUser().getRongUserId()))
                        currentUserIsGroupMember=true;
                    String name=memberBean.getUser().getNickname();
                    // Each member is also pushed into RongIM's user cache, but only when both id
                    // and nickname are non-empty.
                    refreshUserInfo(memberBean,id,name);
                    UserInfo userInfo=new UserInfo(id,name,memberBean.getUser().getPortraitUri()==null?null:Uri.parse(memberBean.getUser().getPortraitUri()));
                    userInfos.add(userInfo);

                }
                // The provider is registered on the global RongIM instance and ignores groupId,
                // answering with this group's list until another fetch replaces it.
                RongIM.getInstance().setGroupMembersProvider(new RongIM.IGroupMembersProvider() {
                    @Override
                    public void getGroupMembers(String groupId, RongIM.IGroupMemberCallback callback) {

                        callback.onGetGroupMembersResult(userInfos);
                    }
                });

                // The settings button becomes visible only when the current user is in the
                // returned list.
                updateSetView(currentUserIsGroupMember);
            }

            @Override
            public void onDataError(String errMsg) {
                // On failure only the loading dialog is dismissed, so the button stays hidden as
                // setGroupActionBar left it.
                LoadDialog.dismiss(mContext);
            }

            @Override
            public void onNetError() {
                LoadDialog.dismiss(mContext);
            }
        });
    }

    private void updateSetView(boolean isVisible){
        mRightButton.setVisibility(isVisible?View.VISIBLE:View.GONE);
    }


    /**
     * 异步刷新内部缓存。
     * @param memberBean 群成员信息（包括用户信息）
     * @param id
     * @param name
     */
    private void refreshUserInfo(final Bean_rongCloudGroupMembers.DataBean memberBean, String id, String name) {
        // A null or empty id or name skips the cache refresh, so a member without a nickname still
        // reaches the provider list but not the cache.
        if (id != null) {
            if (id.equals("")) {
                return;
            }
            if (name != null) {
                if (name.equals("")) {
                    return;
                }
                UserInfo userInfo=new UserInfo(id, name, memberBean.getUser().getPortraitUri()==null?null:Uri.parse(memberBean.getUser().getPortraitUri()));
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
        }
    }

    private void setAppPublicServiceActionBar(String targetId) {

        if (targetId == null)
            return;

        // On success the title becomes the profile name; on error the title is left as it was.
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.APP_PUBLIC_SERVICE, targetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {

            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                setTitle(publicServiceProfile.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    private void setPublicServiceActionBar(String targetId) {

        if (targetId == null)
            return;

        // Same as the app public service lookup, but for the PUBLIC_SERVICE profile type.
        RongIM.getInstance().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, targetId, new RongIMClient.ResultCallback<PublicServiceProfile>() {

            @Override
            public void onSuccess(PublicServiceProfile publicServiceProfile) {
                setTitle(publicServiceProfile.getName());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }

    /**
     * 设置讨论组 title
     *
     * @param targetId
     */
    private void setDiscussionActionBar(String targetId) {
        // The title falls back to the target id. Button visibility comes from isSelfInDiscussion,
        // checked with the mTargetId field, and a null target id sets the title to "讨论组" instead.
        if(!TextUtils.isEmpty(title)){
            setTitle(title);
        }else {
            setTitle(targetId);
        }
        if (targetId!=null) {
            updateSetView(RongyunManager.getInstance().isSelfInDiscussion(this,mTargetId));
        }else {
            setTitle("讨论组");
        }

    }

    /**
     * 设置单聊界面 title
     *
     * @param targetId
     */
    private void setPrivateActionBar(String targetId) {
        // A title equal to the literal text "null" falls back to the cached user name; if no user
        // info is cached, the title is left unchanged. An empty title falls back to the target id.
        if( !TextUtils.isEmpty(title)){
            if(!title.equals("null")){
                setTitle(title);
            }else{
                if (!TextUtils.isEmpty(targetId)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    if (userInfo != null) {
                        // A null name is replaced with "" in the cached UserInfo object itself
                        // before it is shown.
                        if (userInfo.getName() == null)
                            userInfo.setName("");
                        setTitle(userInfo.getName());
                    }
                }
            }
        }else{
            setTitle(targetId);
        }
    }

    /**
     * 返回操作
     * @param view
     */
    @Override
    public void onHeadLeftButtonClick(View view) {
        finish();
    }
    /**
     * 点击右上角进入设置
     */
    private void enterSettingActivity() {
        Intent intent = null;
        // Public service types open RongIM's profile screen. The other types re-read the target id
        // from the first fragment's URI and cast that fragment to UriFragment; an empty id only
        // shows a toast and execution continues.
        if ((mConversationType == Conversation.ConversationType.PUBLIC_SERVICE) || (mConversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE)){
            RongIM.getInstance().startPublicServiceProfile(this, mConversationType, mTargetId);
        } else {
            mTargetId = ((UriFragment) getSupportFragmentManager().getFragments().get(0)).getUri().getQueryParameter("targetId");
            if (TextUtils.isEmpty(mTargetId)) {
                Toast.makeText(mContext, "讨论组尚未创建成功", Toast.LENGTH_SHORT).show();
            }
            // A group opens the group detail screen with request code 500. A discussion opens the
            // discussion detail screen with request code 166 and returns early.
            if (mConversationType == Conversation.ConversationType.GROUP) {
                intent = new Intent(RongConversationActivity.this, RongGroupDetailActivity.class);
                intent.putExtra("conversationType", Conversation.ConversationType.GROUP);
            } else if (mConversationType == Conversation.ConversationType.DISCUSSION) {
                intent = new Intent(RongConversationActivity.this, RongDiscussionDetailActivity.class);
                intent.putExtra("TargetId", mTargetId);
                startActivityForResult(intent,166);
                return;
            }
            intent.putExtra("TargetId", mTargetId);
            if (intent != null) {
                startActivityForResult(intent, 500);
            }
        }
    }


    /**
     * 刷新连接融云服务器
     *
     * @param token
     */
    private void reconnect(String token) {

        // Connects only when this process's name equals the package name; success loads the
        // fragment, while token and connection errors are ignored.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String s) {
                    enterFragment(mConversationType,mTargetId);


                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is recomputed on each resume, so changes made while away, such as discussion
        // membership, are picked up here.
        setActionBarTitle(mConversationType, mTargetId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
