/*
 * Shows the chat conversation list screen: a toolbar with scan, add-friend, group-creation,
 * live-creation and search actions, plus an embedded RongIM conversation list when chat is
 * allowed. initData registers on EventBus, wires the menu, and then either connects to RongIM or
 * shows the empty view with a tip. The embedded list is built only after connection: immediately
 * if RongIMClient already reports CONNECTED, otherwise when a "JZConnectRCSuccess" notification
 * arrives. Before adding the child fragment, the current conversations are scanned to decide
 * whether two pinned SYSTEM conversations must be inserted, and those flags are passed as
 * arguments. Group creation runs contact selection, then a name dialog, then a Retrofit call whose
 * results are observed on the main thread.
 */
package com.prinonor.bpm.chat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.databean.CreateGroupResult;
import com.prinonor.bpm.chat.databean.v4.requestBean.CreateGroupBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.chat.ui.activity.MyConversationListSearchActivity;
import com.prinonor.bpm.chat.ui.adapter.ConversationListAdapterEx;
import com.prinonor.bpm.common.PlatformConfigManager;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.ui.activity.AddNewFriendActivity;
import com.prinonor.bpm.contact.ui.fragment.ContactSelectorDialog;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.popupmenu.OptionMenu;
import com.prinonor.bpm.customViews.popupmenu.OptionMenuView;
import com.prinonor.bpm.customViews.popupmenu.PopupMenuView;
import com.prinonor.bpm.live.ui.activity.CreateLiveActivity;
import com.prinonor.bpm.utils.DisplayUtil;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.JZScanUtil;
import com.prinonor.bpm.utils.control.ToastControl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 融云消息会话列表
 */
public class MyConversationListFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.tipsTv)
    AppCompatTextView tipsTv;
    /**
     * Set once in initData from JZCommonUtil.isIndependentDeployment(). When true, it forces the
     * needInsertOtherTenantMessage argument to false, whatever the conversation scan found.
     */
    private boolean disableTenantSwitch = false;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_conversion;
    }

    @Override
    protected void initData(View view) {
        // Registration lets onMessageEvent receive the connection-success notification. The
        // matching unregister is in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
        disableTenantSwitch = JZCommonUtil.isIndependentDeployment();
        titleTv.setText("消息");

        // The same actions are reachable both as toolbar items and inside the "more" popup. Both
        // paths apply the same experience-mode and isCanRongTalk checks before opening a screen.
        toolbar.inflateMenu(R.menu.menu_communication);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @SuppressLint("RestrictedApi")
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_sweep_code:
                        // Scanning starts only after JZScanUtil reports that permission was
                        // granted. On failure a short toast is shown and no scan begins.
                        JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                            @Override
                            public void onSuccess() {
                                JZScanUtil.startScan(getActivity());
                            }

                            @Override
                            public void onError() {
                                Toast.makeText(getActivity(), "初始化权限失败!", Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    case R.id.action_add_friends:
                        // Experience mode is checked first, so it blocks the action even when chat
                        // would otherwise be allowed. Only after that does isCanRongTalk choose
                        // between opening AddNewFriendActivity and RongyunManager's refusal
                        // message.
                        if (JZNetContacts.isExperienceMode()) {
                            Toast.makeText(getContext(), "免费体验不支持聊天功能", Toast.LENGTH_SHORT).show();
                        } else if (RongyunManager.getInstance().isCanRongTalk()) {
                            Intent add_friends_intent = new Intent(getContext(), AddNewFriendActivity.class);
                            startActivity(add_friends_intent);
                        } else {
                            RongyunManager.getInstance().showCanNotRongTalkMsg(getContext());
                        }
                        break;
                    case R.id.action_create_group:
                        createGroup();
                        break;
                    case R.id.action_more:
                        PopupMenuView menuView;
                        // The popup's menu resource depends on
                        // PlatformConfigManager.disableIndividualUser. When that flag is set, the
                        // variant without the add-person entry is used.
                        if (PlatformConfigManager.getInstance().disableIndividualUser) {
                            menuView = new PopupMenuView(getContext(), R.menu.conversationlist_more_no_add_person, new MenuBuilder(getContext()));
                        } else {
                            menuView = new PopupMenuView(getContext(), R.menu.conversationlist_more, new MenuBuilder(getContext()));
                        }
                        // The create-live entry is made visible only when isAllowCreateLive is
                        // true and the chosen menu actually contains action_create_live. refresh()
                        // is needed so the popup picks up the changed visibility.
                        if (RongyunManager.getInstance().isAllowCreateLive()) {
                            OptionMenu menu = menuView.findOptionMenuById(R.id.action_create_live);
                            if(null != menu) {
                                menu.setVisible(true);
                                menuView.refresh();
                            }
                        }
                        menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                            @Override
                            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                                switch (menu.getId()) {
                                    case R.id.action_add_friends:
                                        if (JZNetContacts.isExperienceMode()) {
                                            Toast.makeText(getContext(), "免费体验不支持聊天功能", Toast.LENGTH_SHORT).show();
                                        } else if (RongyunManager.getInstance().isCanRongTalk()) {
                                            Intent add_friends_intent = new Intent(getContext(), AddNewFriendActivity.class);
                                            startActivity(add_friends_intent);
                                        } else {
                                            RongyunManager.getInstance().showCanNotRongTalkMsg(getContext());
                                        }
                                        break;
                                    case R.id.action_sweep_code:
                                        JZScanUtil.initPermission(getActivity(), new JZScanUtil.OnInitPermissionListener() {
                                            @Override
                                            public void onSuccess() {
                                                JZScanUtil.startScan(getActivity());
                                            }

                                            @Override
                                            public void onError() {
                                                Toast.makeText(getActivity(), "初始化权限失败!", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        break;
                                    case R.id.action_create_group:
                                        createGroup();
                                        break;
                                    case R.id.action_create_live:
                                        Intent intent = new Intent(getContext(), CreateLiveActivity.class);
                                        startActivity(intent);
                                        break;
                                }
                                // Every popup click is reported as consumed, including ids the
                                // switch does not handle.
                                return true;
                            }
                        });
                        DisplayUtil.dp2px(getContext(), 10);
                        // The popup is anchored to the toolbar's own action_more view, so it opens
                        // beneath that button.
                        menuView.showAtBottom(toolbar.findViewById(R.id.action_more));
                        break;
                    case R.id.action_search:
                        if (JZNetContacts.isExperienceMode()) {
                            Toast.makeText(getContext(), "免费体验不支持聊天功能", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent searchIntent = new Intent(getContext(), MyConversationListSearchActivity.class);
                            // A scene-transition bundle built from the host activity is passed, so
                            // the search screen opens with an activity transition.
                            Bundle compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity()).toBundle();
                            ActivityCompat.startActivity(getContext(), searchIntent, compat);
                        }
                        break;
                }
                // Returns false for every item, so the toolbar is told the click was not consumed
                // even after it was handled above.
                return false;
            }
        });

        // The chat UI is set up only outside experience mode and when isCanRongTalk allows it.
        // Otherwise the else branch hides the list container and shows the empty view.
        if (!JZNetContacts.isExperienceMode() && RongyunManager.getInstance().isCanRongTalk()) {
            showLoading();
            emptyView.setVisibility(View.GONE);
            view.findViewById(R.id.conversationlist).setVisibility(View.VISIBLE);

            // Pull-to-refresh only reconnects, through connectRCOnly, which ends the refresh
            // animation in both its success and error callbacks.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    connectRCOnly();
                }
            });

            // Pull-to-refresh is allowed only when the inner rc_list sits at its top. An empty
            // list, or content that is not a ListView, always allows it. A first visible child
            // with a non-zero top, for example -40 after scrolling, blocks it.
            refreshLayout.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
                @Override
                public boolean canRefresh(View content) {
                    View rcList = content.findViewById(R.id.rc_list);
                    if (rcList instanceof ListView) {
                        ListView list = (ListView) rcList;
                        if (list.getChildCount() == 0){
                            return true;
                        }

                        View topChild = list.getChildAt(0);

                        if (topChild == null || topChild.getTop() != 0) {
                            return false;
                        }
                        JZLogUtils.d(getSimpleName(), "##### 滚动到顶部，允许下拉刷新 #####");
                        return true;
                    }
                    return true;
                }

                @Override
                public boolean canLoadMore(View content) {
                    // Load-more is never offered for this list.
                    return false;
                }
            });

            // Settings are initialized before connecting. connectRongYun's callbacks only hide the
            // loading overlay; the list itself is built by the check below or by onMessageEvent.
            RongyunManager.getInstance().initRongyunSetting();
            connectRongYun();

            // If RongIMClient already reports CONNECTED, the list is built right away instead of
            // waiting for the JZConnectRCSuccess notification. isHasInitUI keeps a later
            // notification from adding a second copy.
            if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                JZLogUtils.d(getSimpleName(), "切换企业回来，直接初始化界面");
                initRongConversationListFragment();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.conversationlist).setVisibility(View.GONE);
            // The layout's default tip text stays unless experience mode is on or
            // isDadayunMarketApp is true.
            if (JZNetContacts.isExperienceMode() || RongyunManager.getInstance().isDadayunMarketApp()){
                tipsTv.setText("免费体验不支持聊天功能!");
            }
        }
    }

    /**
     * Looks in the host activity's support FragmentManager, not a child manager, for an
     * already-added ConversationListFragmentEx. Both initRongConversationListFragment and
     * onMessageEvent rely on this check to avoid building the list twice.
     */
    private boolean isHasInitUI() {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment1 : fragments) {
                if (fragment1 instanceof ConversationListFragmentEx) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Used only by pull-to-refresh. It re-runs connectToRongyun and finishes the refresh with
     * success set to true on both success and error, so the indicator is closed either way.
     */
    private void connectRCOnly() {
        RongyunManager.getInstance().connectToRongyun(getContext(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                // Null-checked because the callback runs asynchronously, after the bound view may
                // no longer be available.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                // Expired and incorrect token codes only get their own log message. Both branches
                // then end the refresh in the same way.
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE) || errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    JZLogUtils.e(getSimpleName(), "connectRCOnly: onTokenIncorrect");
                } else {
                    JZLogUtils.e(getSimpleName(), "刷新失败：" + errorCode.getValue());
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh(true);
                }
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    /**
     * Initial connection made from initData. Both outcomes only hide the loading overlay shown
     * there; building the list is left to the connected-state check and onMessageEvent.
     */
    private void connectRongYun() {
        RongyunManager.getInstance().connectToRongyun(getContext(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_EXPIRE) || errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                    JZLogUtils.e(getSimpleName(), "融云连接失败：onTokenIncorrect");
                } else {
                    JZLogUtils.e(getSimpleName(), "connectRongYun RongIMClient.ErrorCode: " + errorCode.getValue() + ", " + errorCode.name());
                }
                hideLoading();
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

            }
        });
    }

    /**
     * Builds the embedded list at most once. It returns early when detached or when a
     * ConversationListFragmentEx is already present, then refreshes user info. It then loads the
     * local conversations asynchronously to compute two flags for
     * initRongConversationListFragmentInner. On a load error, only a log line is written and no
     * list is added.
     */
    private void initRongConversationListFragment() {
        JZLogUtils.d(getSimpleName(), "准备加载会话列表！");
        if(getActivity() == null){
            return;
        }

        if (isHasInitUI()) {
            return;
        }

        RongyunManager.getInstance().refreshConversationListUserInfo();

        //调用融云消息会话列表相关API
        // 用于判断是否需要插入"其他企业"
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Both flags start true, meaning "insert unless a matching SYSTEM conversation is
                // found". A null list therefore leaves both true.
                boolean needInsertOtherTenantMessage = true;
                boolean needInsertSystemMessage = true;
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (Conversation.ConversationType.SYSTEM == conversation.getConversationType()) {
                            String targetId = conversation.getTargetId();
                            // A SYSTEM conversation with target "10001." already exists, so the
                            // flag drops to false. It becomes true again only if the latest
                            // message is a TextMessage whose content is exactly "[其他企业] 收到新的消息". A
                            // non-text latest message leaves it false.
                            if ("10001.".equals(targetId)) {
                                needInsertOtherTenantMessage = false;
                                if(conversation.getLatestMessage() instanceof TextMessage) {
                                    needInsertOtherTenantMessage = "[其他企业] 收到新的消息".equals(((TextMessage) conversation.getLatestMessage()).getContent());
                                }
                                // The existing conversation is pinned only when the flag ended
                                // false and the conversation is not pinned yet.
                                if (!needInsertOtherTenantMessage && !conversation.isTop()) {
                                    JZLogUtils.d("MESSAGE", "其他企业设置置顶");
                                    RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId, true, true, null);
                                }
                            } else if (targetId.contains("-|-")) {
                                String correctTarget =  targetId.substring(targetId.lastIndexOf("-|-") + 3);
                                if(JZNetContacts.getRealUser().getRongUserId().endsWith(correctTarget)) {
                                    needInsertSystemMessage = false;
                                    if (!conversation.isTop()) {
                                        JZLogUtils.d("MESSAGE", "系统消息助手设置置顶");
                                        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, targetId, true, true, null);
                                    }
                                }
                            }
                        }
                    }
                }

                JZLogUtils.i("NOTICE", "需要插入系统消息助手: " + needInsertSystemMessage + " , 需要插入其他企业： " + needInsertOtherTenantMessage);
                initRongConversationListFragmentInner(needInsertOtherTenantMessage, needInsertSystemMessage);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                JZLogUtils.e(getSimpleName(), "获取列表失败：" + errorCode.getValue() + ", " + errorCode.getMessage());
            }
        });
    }

    /**
     * Builds the assistant target id from the user's abbreviation. "." gives "10000.-|-.", while
     * "ab" gives "10000.ab-|-ab". The part after "-|-" is what the scan in
     * initRongConversationListFragment compares with the user's Rong id. A welcome TextMessage is
     * then inserted and the conversation pinned.
     */
    private void insertSystemMessage(Message.ReceivedStatus receivedStatus) {
        // 插入信息助手消息
        TextMessage messageContent = TextMessage.obtain("欢迎使用系统消息助手");

        String userAbbrevation = JZNetContacts.getRealUser().getRongUserIdAbbreviation();
        if(".".equals(userAbbrevation)) {
            userAbbrevation = "10000.-|-" + userAbbrevation;
        } else {
            userAbbrevation = "10000." + userAbbrevation + "-|-" + userAbbrevation;
        }
        final String finalTempTargetId = userAbbrevation;

        //创建文本消息对象
        Message message = Message.obtain(finalTempTargetId, Conversation.ConversationType.SYSTEM, messageContent);

        // The same id serves as both conversation target and sender of the inserted incoming
        // message. Pinning is retried once, with no callback, if the first pin call returns false
        // or reports an error.
        RongIM.getInstance().insertIncomingMessage(message.getConversationType(), finalTempTargetId, finalTempTargetId, receivedStatus, message.getContent(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                JZLogUtils.d("MESSAGE", "插入系统消息助手");
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, finalTempTargetId, true, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        JZLogUtils.d("MESSAGE", "设置系统消息助手置顶!!!  ， " + aBoolean);
                        if (!aBoolean) {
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
                JZLogUtils.d("MESSAGE", "插入系统消息助手失败," + errorCode);
            }
        });
    }

    /**
     * 插入其他企业消息
     */
    private void insertOtherTenantMessage(String content, Message.ReceivedStatus receivedStatus) {
        // Inserts the given content as an incoming SYSTEM message under the fixed target "10001.",
        // with that target also as sender. It then pins the conversation, retrying the pin once in
        // the same way as insertSystemMessage.
        TextMessage messageContent = TextMessage.obtain(content);
        Message message = Message.obtain("10001.", Conversation.ConversationType.SYSTEM, messageContent);

        RongIM.getInstance().insertIncomingMessage(message.getConversationType(), "10001.", "10001.", receivedStatus, message.getContent(), new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                JZLogUtils.d("MESSAGE", "插入我的其他企业!!!");
                RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, "10001.", true, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        JZLogUtils.d("MESSAGE", "设置我的其他企业置顶!!! ， " + aBoolean);
                        if (!aBoolean) {
                            RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, "10001.", true, true, null);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        JZLogUtils.d("MESSAGE", "再次设置我的其他企业置顶!!! ， " + errorCode);
                        RongIM.getInstance().setConversationToTop(Conversation.ConversationType.SYSTEM, "10001.", true, true, null);
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                JZLogUtils.d("MESSAGE", "插入我的其他企业失败 ， " + errorCode);
            }
        });
    }

    /**
     * Holds the most recently created child list and its adapter. Each call of
     * initRongConversationListFragmentInner replaces both.
     */
    private ConversationListAdapterEx conversationListAdapterEx;
    private ConversationListFragment fragment;

    /**
     * Creates a new child list, configures its URI and arguments, and swaps it into the
     * R.id.conversationlist container.
     */
    private void initRongConversationListFragmentInner(boolean insertOtherTenantMessage, boolean needInsertSystemMessage) {
        //实例化会话列表
        fragment = new ConversationListFragmentEx();

        // The cast requires the adapter returned by onResolveAdapter to be a
        // ConversationListAdapterEx; any other type would throw ClassCastException here.
        conversationListAdapterEx = (ConversationListAdapterEx) fragment.onResolveAdapter(getContext());

        //为会话列表设置数据源
        Uri uri = Uri.parse("rong://" + BaseApplication.getContextObject().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "true")//设置讨论组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                .build();
        fragment.setUri(uri);

        Bundle bundle = new Bundle();
        // The insertion flags reach the child only through these arguments. The other-tenant flag
        // is forced to false when disableTenantSwitch is set.
        bundle.putBoolean("needInsertOtherTenantMessage", disableTenantSwitch ? false : insertOtherTenantMessage);
        bundle.putBoolean("needInsertSystemMessage", needInsertSystemMessage);
        fragment.setArguments(bundle);

        // Two separate transactions on the activity's manager: the first removes every existing
        // ConversationListFragmentEx, the second adds the new one. commitAllowingStateLoss lets
        // this run from asynchronous callbacks even after state was saved, at the cost of the
        // change possibly not being restored.
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragmentInner : fragments) {
                if (fragmentInner instanceof ConversationListFragmentEx) {
                    transaction.remove(fragmentInner);
                }
            }
        }
        transaction.commitAllowingStateLoss();

        FragmentTransaction newTransaction = manager.beginTransaction();
        newTransaction.add(R.id.conversationlist, fragment);
        newTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 创建群组
     */
    private void createGroup() {
        // Applies the same experience-mode and isCanRongTalk gate as the toolbar actions. When
        // allowed, it opens ContactSelectorDialog with an empty pre-selection list.
        if (JZNetContacts.isExperienceMode()) {
            Toast.makeText(getContext(), "免费体验不支持聊天功能", Toast.LENGTH_SHORT).show();
        } else if (RongyunManager.getInstance().isCanRongTalk()) {
            ArrayList<ContactInfoModel> selectedItems = new ArrayList<>();

            ContactSelectorDialog contactSelectorDialog = new ContactSelectorDialog();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("preSelectedContacts", selectedItems);
            contactSelectorDialog.setArguments(bundle1);
            contactSelectorDialog.setOnResultListener(new ContactSelectorDialog.OnResultListener() {
                @Override
                public void onResult(List<ContactInfoModel> result) {
                    // A null or empty selection only shows a toast. Otherwise the contacts are
                    // split into those with a user id, which become members, and those without
                    // one.
                    if (result == null || result.size() == 0) {
                        ToastControl.showToast(getView(), "请选择至少一名成员");
                    } else {
                        List<ContactInfoModel> noIDList = new ArrayList<>();
                        List<String> groupMembers = new ArrayList<>();
                        for (ContactInfoModel contact : result) {
                            IMUserInfo user = contact.getUser();
                            if (TextUtils.isEmpty(user.getId())) {
                                noIDList.add(contact);
                            } else {
                                groupMembers.add(user.getId());
                            }
                        }

                        // Example outcomes. With 3 picked and none having ids, only a warning is
                        // shown. With 3 picked and 2 having ids, the user is asked to confirm
                        // before continuing with the 2. With all 3 having ids, creation proceeds
                        // directly.
                        if(groupMembers.size() == 0){
                            //所选用户均不支持创建群组
                            AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                            warningDialogBuilder.setTitle(R.string.alertKindnessRemind);
                            warningDialogBuilder.setMessage("所选的用户均不支持创建群组");
                            warningDialogBuilder.setPositiveButton(R.string.ok, null);
                            warningDialogBuilder.show();
                        }else if (noIDList.size() > 0) {
                            //群组创建会选择多个用户，存在部分用户不支持创建群组，但是有部分用户支持创建群组
                            AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
                            warningDialogBuilder.setTitle(R.string.alertKindnessRemind);
                            warningDialogBuilder.setMessage("所选的部分用户不支持创建群组，是否继续创建?");
                            warningDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    prepareCreateGroup(groupMembers);
                                }
                            });
                            warningDialogBuilder.setNegativeButton(R.string.cancel, null);
                            warningDialogBuilder.show();
                        } else {
                            prepareCreateGroup(groupMembers);
                        }
                    }
                }
            });
            contactSelectorDialog.show(getFragmentManager(), "contactSelector");
        } else {
            RongyunManager.getInstance().showCanNotRongTalkMsg(getContext());
        }
    }

    /**
     * 准备创建群组
     *
     * @param groupMembers 群组成员
     */
    private void prepareCreateGroup(List<String> groupMembers) {
        // Asks for the group name. The positive button gets its own listener after the dialog is
        // shown, so an invalid name keeps the dialog open instead of letting it auto-dismiss.
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogStyle);
        View inputGroupBulletinV = LayoutInflater.from(getContext()).inflate(R.layout.create_group_layout, null);
        final EditText groupBulletinV = (EditText) inputGroupBulletinV.findViewById(R.id.et_group_bulletin);
        alertDialogBuilder.setView(inputGroupBulletinV);
        alertDialogBuilder.setTitle("设置群名称");

        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        alertDialogBuilder.setNegativeButton(R.string.cancel, null);
        alertDialogBuilder.setCancelable(false);

        // AlertDialog buttons are available only after show(), so the listener is attached here.
        // setCancelable(false) stops back presses and outside taps from closing the dialog.
        final AlertDialog inputAlertDialog = alertDialogBuilder.show();
        Button okButton = inputAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (null != okButton) {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String groupName = groupBulletinV.getText().toString();
                    // Accepted lengths are 2 to 15 characters, inclusive. "ab" passes, while "a"
                    // or a 16-character name is rejected with a toast and the dialog stays open.
                    if (groupName.length() < 2) {
                        Toast.makeText(getContext(), "群名称不能少于2个字符", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (groupName.length() > 15) {
                        Toast.makeText(getContext(), "群名称不能超过15个字符", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The request is started before the dialog is dismissed; the dialog does not
                    // wait for its result.
                    createGroup(groupMembers, groupName);

                    inputAlertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 创建群组
     *
     * @param groupMembers 群组成员id列表
     * @param groupName    群名称
     */
    private void createGroup(List<String> groupMembers, final String groupName) {
        // The request carries the operator's Rong id from getCurrentUser, the typed name and the
        // member ids. The overlay shown below is hidden in either onError or onNext.
        CreateGroupBean groupBean = new CreateGroupBean();
        groupBean.setOperatorId(JZNetContacts.getCurrentUser().getRongUserId());
        groupBean.setGroupName(groupName);
        groupBean.setMemberIds(groupMembers);

        showLoading();

        // The network call runs on Schedulers.io() and its results are delivered on the Android
        // main thread, so the UI calls in the callbacks are allowed. On success, the new group
        // chat opens with the returned id and the typed name.
        RetrofitFactory.getInstance()
                .createGroup(groupBean).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateGroupResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getSimpleName(), e);
                        showMsg(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onNext(CreateGroupResult createGroupResult) {
                        RongIM.getInstance().startGroupChat(getContext(), createGroupResult.getGroupId(), groupName);
                        showMsg("创建群组成功");
                        hideLoading();
                    }
                });
    }

    /**
     * Null-checked because this is also reached from asynchronous callbacks, when the bound
     * overlay may be gone.
     */
    private void showLoading() {
        if(progressLayout != null) {
            progressLayout.show();
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

    private void showMsg(String msg) {
        ToastControl.showToast(getView(),msg);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the app-wide connection-success notification on the main thread. The list is built
     * only if no ConversationListFragmentEx exists yet, so a repeated event, or one arriving after
     * the direct init path, does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification jzNotification) {
        if ("JZConnectRCSuccess".equals(jzNotification.getName()) && !isHasInitUI()) {
            JZLogUtils.d(getSimpleName(), "接收到连接状态消息，连接融云成功，准备加载页面");
            hideLoading();
            initRongConversationListFragment();
        }
    }

    /**
     * Unregistering here, rather than in onDestroy, stops events once the view and its bound
     * widgets are gone. A new initData call registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterEventBus();
    }

    public void unregisterEventBus() {
        // The isRegistered check lets this run more than once without calling unregister on a
        // subscriber that is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            JZLogUtils.d(getSimpleName(), "解绑EventBus");
            EventBus.getDefault().unregister(this);
        }
    }


}
