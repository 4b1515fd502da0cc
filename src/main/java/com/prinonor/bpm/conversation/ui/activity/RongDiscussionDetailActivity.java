/*
 * Loads the discussion from the Rong client and fills in its name, its member count and a grid of
 * member tiles. The switches first show the stored top and do-not-disturb state, and only then are
 * they wired to write changes back. Renames, new members, clearing and quitting each go through a
 * Rong call, and the screen is updated only in that call's success callback. The static mHandler
 * lets outside code ask this screen to reload its members or show a new name. With an empty
 * TargetId the screen stops after its title, and nothing is loaded.
 */
package com.prinonor.bpm.conversation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.prinonor.bpm.R;
import com.prinonor.bpm.conversation.server.utils.OperationRong;
import com.prinonor.bpm.conversation.server.widget.DialogWithYesOrNoUtils;
import com.prinonor.bpm.conversation.server.widget.LoadDialog;
import com.prinonor.bpm.conversation.ui.dialog.DiaLogSetText;
import com.prinonor.bpm.conversation.utils.SharedPreferencesUtils;
import com.prinonor.bpm.functionNavigation.organizationStructure.bean.UserBaseInfoBean;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZActivityManager;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.PromptPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;

import java.util.ArrayList;
import java.util.List;

import sqlite.SQLiteManager;
import sqlite.entity.Work_Discussion_Table;

/**
 * Settings of the discussion passed as "TargetId": its members (tap one for the profile, the last
 * tile adds people from the organization), rename, top, do not disturb, clear the messages and
 * quit.
 */
public class RongDiscussionDetailActivity extends RongBaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Someone else added members; obj holds the discussion id.
     */
    public static final int OTHER_ADD_MEMBER = 0;
    /**
     * Someone else removed members; obj holds the discussion id.
     */
    public static final int OTHER_REMOVE_MEMBER = 1;
    /**
     * The discussion got a new name; the data Bundle holds "id" and "text".
     */
    public static final int CHANGE_DISCUSSION_NAME = 2;
    /**
     * Static so RongyunBusinessHelper can reach the screen without holding it; replaced in every
     * onCreate.
     */
    public static Handler mHandler;

    /**
     * Read once from the intent, this is the key for every Rong call on this screen, for the
     * handler's filtering and for the stored quit flag.
     */
    private String targetId;
    /**
     * Rebuilt on each getMemberList. isMember checks picks against it, and the adapter takes its
     * own copy, so clearing this list does not change the grid until a new adapter is set.
     */
    private final List<UserInfo> memberList = new ArrayList<>();
    private GridView mGridView;
    private TextView memberSize;
    private TextView mDiscussionName;
    private CompoundButton discussionTop;
    private CompoundButton discussionNof;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_discussion);
        setTitle("讨论组详情");
        targetId = getIntent().getStringExtra("TargetId");
        // The handler is installed before the empty-id check, so mHandler points at this newest
        // screen even when nothing is loaded.
        initHandler();
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        initView();
        // Both callbacks of getMemberList dismiss this dialog, so it cannot stay open after the
        // first load succeeds or fails.
        LoadDialog.show(mContext);
        getMemberList();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case OTHER_ADD_MEMBER:
                    case OTHER_REMOVE_MEMBER:
                        // Messages for other discussions are ignored. For example, obj "d1" on the
                        // screen for "d2" triggers no reload.
                        if (msg.obj != null && msg.obj.toString().equals(targetId)) {
                            getMemberList();
                        }
                        break;
                    case CHANGE_DISCUSSION_NAME:
                        Bundle data = msg.getData();
                        // Only the name text changes here; the member list is left as it is.
                        if (targetId != null && targetId.equals(data.getString("id"))) {
                            mDiscussionName.setText(data.getString("text"));
                        }
                        break;
                }
            }
        };
    }

    private void initView() {
        memberSize = (TextView) findViewById(R.id.tv_member_size);
        mGridView = (GridView) findViewById(R.id.discu_gridview);
        mDiscussionName = (TextView) findViewById(R.id.group_name);
        discussionTop = (CompoundButton) findViewById(R.id.sw_discu_top);
        discussionNof = (CompoundButton) findViewById(R.id.sw_discu_notfaction);
        findViewById(R.id.add_member).setOnClickListener(this);
        findViewById(R.id.ll_group_name).setOnClickListener(this);
        findViewById(R.id.discu_clean).setOnClickListener(this);
        findViewById(R.id.discu_quit).setOnClickListener(this);
        // Discussions have no dismiss action on this screen, so that row is hidden.
        findViewById(R.id.group_dismiss).setVisibility(View.GONE);

        // The listener is attached in both outcomes. On error the switch keeps its layout default
        // and still writes later changes.
        RongIM.getInstance().getConversation(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    discussionTop.setChecked(conversation.isTop());
                }
                // Listened to only once the stored state is shown, so showing it writes nothing.
                discussionTop.setOnCheckedChangeListener(RongDiscussionDetailActivity.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                discussionTop.setOnCheckedChangeListener(RongDiscussionDetailActivity.this);
            }
        });
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                // Only DO_NOT_DISTURB checks the switch; any other status shows it unchecked.
                discussionNof.setChecked(status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                discussionNof.setOnCheckedChangeListener(RongDiscussionDetailActivity.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                discussionNof.setOnCheckedChangeListener(RongDiscussionDetailActivity.this);
            }
        });
    }

    /**
     * Reloads the discussion and its members. A member the user cache does not know is shown by id
     * until the cache has the name.
     */
    private void getMemberList() {
        RongIM.getInstance().getDiscussion(targetId, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                LoadDialog.dismiss(mContext);
                // A null discussion leaves the previous name, count and grid in place.
                if (discussion == null) {
                    return;
                }
                mDiscussionName.setText(discussion.getName());
                memberList.clear();
                for (String id : discussion.getMemberIdList()) {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(id);
                    memberList.add(userInfo != null ? userInfo : new UserInfo(id, id, null));
                }
                // For example, a discussion with three member ids shows "共3人".
                memberSize.setText("共" + memberList.size() + "人");
                mGridView.setAdapter(new GridAdapter(mContext, memberList));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LoadDialog.dismiss(mContext);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both switches share this listener, and the view id tells them apart.
        switch (buttonView.getId()) {
            case R.id.sw_discu_top:
                OperationRong.setConversationTop(mContext, Conversation.ConversationType.DISCUSSION, targetId, isChecked);
                break;
            case R.id.sw_discu_notfaction:
                // true here means do not disturb, matching how the switch was set from
                // DO_NOT_DISTURB.
                OperationRong.setConverstionNotif(mContext, Conversation.ConversationType.DISCUSSION, targetId, isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_member:
                selectMembers();
                break;
            case R.id.ll_group_name:
                showSetNameDialog();
                break;
            case R.id.discu_clean:
                clearMessages();
                break;
            case R.id.discu_quit:
                quitDiscussion();
                break;
        }
    }

    /**
     * Picks people on the organization picker; those not yet in the discussion are added.
     */
    private void selectMembers() {
        // The listener is registered before the picker starts, so it is in place when the
        // selection comes back.
        JZSelectPersonActivity.setOnJZPersonSelectedListener(new JZSelectPersonActivity.OnJZPersonSelectedListener() {
            @Override
            public void onJZPersonSelected(ArrayList<UserBaseInfoBean> personList) {
                ArrayList<String> ids = new ArrayList<>();
                for (UserBaseInfoBean person : personList) {
                    String id = person.getRongUserId();
                    // Empty Rong ids, current members and repeats within the pick are dropped. For
                    // example, picks A, B, B, C with A already a member give [B, C].
                    if (!TextUtils.isEmpty(id) && !isMember(id) && !ids.contains(id)) {
                        ids.add(id);
                    }
                }
                addMembers(ids);
            }
        });
        Intent intent = new Intent(this, JZSelectPersonActivity.class);
        intent.putExtra("selectMode", JZSelectPersonActivity.SELECT_MODE_MORE);
        intent.putExtra("discussion_title", mDiscussionName.getText().toString());
        startActivity(intent);
    }

    private boolean isMember(String id) {
        for (UserInfo member : memberList) {
            if (id.equals(member.getUserId())) {
                return true;
            }
        }
        return false;
    }

    private void addMembers(final ArrayList<String> ids) {
        // No server call is made when every pick was filtered out.
        if (ids.isEmpty()) {
            return;
        }
        RongIMClient.getInstance().addMemberToDiscussion(targetId, ids, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The grid is reloaded first, then the work info is sent so that the new members
                // receive it.
                getMemberList();
                sendWorkInfoToOthers();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(mContext, "添加成员失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells the discussion which workflow or form it is about, so that the new members store it
     * too (RongyunBusinessHelper keeps the data of a "Discussion" command message).
     */
    private void sendWorkInfoToOthers() {
        Work_Discussion_Table table = (Work_Discussion_Table) SQLiteManager.getInstance().getTableByName(Work_Discussion_Table.TABLE_NAME);
        Work_Discussion_Table.Work_Discussion_Table_Bean bean = table.getCurrentUserWorkInfoByDiscessionID(targetId);
        // A discussion with no stored work info for the current user sends nothing.
        if (bean == null) {
            return;
        }
        CommandMessage command = new CommandMessage("Discussion", new Gson().toJson(bean));
        // The message is sent without push content and without a callback, so a failed send goes
        // unnoticed here.
        RongIM.getInstance().sendMessage(io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.DISCUSSION, command), null, null, null);
    }

    private void showSetNameDialog() {
        DiaLogSetText dialog = new DiaLogSetText();
        dialog.title = "修改讨论组名称";
        dialog.content_hint = "输入新的讨论组名称";
        dialog.setOnSetText(new DiaLogSetText.OnSetText() {
            @Override
            public void onSetText(String text) {
                setDiscussionName(text);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void setDiscussionName(final String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Empty input is ignored silently, and the length counts UTF-16 chars. For example, "A" is
        // refused as too short, and a 16-char name as too long.
        if (name.length() < 2 || name.length() > 15) {
            Toast.makeText(mContext, "讨论组名称应为 2-15 字", Toast.LENGTH_SHORT).show();
            return;
        }
        // A name of two or three chars that holds an emoji passes the 2-15 check but is refused
        // here.
        if (AndroidEmoji.isEmoji(name) && name.length() < 4) {
            Toast.makeText(mContext, "讨论组名称表情过短", Toast.LENGTH_SHORT).show();
            return;
        }
        RongIM.getInstance().setDiscussionName(targetId, name, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                mDiscussionName.setText(name);
                // The cached discussion is refreshed so that other screens reading it show the new
                // name.
                RongIM.getInstance().refreshDiscussionCache(new Discussion(targetId, name));
                Bundle bundle = new Bundle();
                bundle.putString("id", targetId);
                bundle.putString("text", name);
                Message msg = new Message();
                msg.what = RongConversationActivity.CHANGE_TITLE;
                msg.setData(bundle);
                // The conversation screen's static handler may not be set. The exception is
                // caught, so the rename still reports success.
                try {
                    RongConversationActivity.mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(mContext, getString(R.string.update_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearMessages() {
        PromptPopupDialog.newInstance(mContext, "确定删除聊天记录吗？")
                .setLayoutRes(R.layout.rc_dialog_popup_prompt_warning)
                .setPromptButtonClickedListener(new PromptPopupDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        // Runs only after the user confirms in the prompt, and the outcome is
                        // shown as a toast.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.DISCUSSION, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                Toast.makeText(mContext, "清除成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(mContext, "清除失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).show();
    }

    /**
     * After quitting, the user is marked as out of the discussion, its conversation is removed and
     * both this screen and the conversation below it close.
     */
    private void quitDiscussion() {
        DialogWithYesOrNoUtils.getInstance().showDialog(mContext, "确定退出讨论组？", new DialogWithYesOrNoUtils.DialogCallBack() {
            @Override
            public void executeEvent() {
                RongIM.getInstance().quitDiscussion(targetId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is keyed by discussion id followed by user id, so "d1" and "u9"
                        // give the key "d1u9", which is set to false.
                        SharedPreferencesUtils.setParam(mContext, targetId + JZNetContacts.getCurrentUser().getUserId(), false);
                        RongIM.getInstance().removeConversation(Conversation.ConversationType.DISCUSSION, targetId, null);
                        Toast.makeText(mContext, "退出讨论组成功", Toast.LENGTH_SHORT).show();
                        // The two pops close this screen and then the one under it, which relies
                        // on the conversation being directly below in the activity stack.
                        JZActivityManager.getActivityManager().popTopActivity();
                        JZActivityManager.getActivityManager().popTopActivity();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Toast.makeText(mContext, "退出讨论组失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void executeEditEvent(String editText) {
            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) {
            }
        });
    }

    /**
     * The members, then an "add" tile.
     */
    private class GridAdapter extends BaseAdapter {

        private final Context context;
        private final List<UserInfo> list = new ArrayList<>();

        GridAdapter(Context context, List<UserInfo> members) {
            this.context = context;
            list.addAll(members);
        }

        @Override
        public int getCount() {
            // The extra position is the add tile, so an empty member list still shows one tile.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add tile has no item, so it returns null.
            return position < list.size() ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every branch sets the text, the image and the click listener
            // to replace whatever the reused tile held.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.social_chatsetting_gridview_item, parent, false);
            }
            SimpleDraweeView iv_avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_avatar);
            TextView tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            if (position == list.size()) {
                tv_username.setText("");
                iv_avatar.setImageResource(R.drawable.jy_drltsz_btn_addperson);
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectMembers();
                    }
                });
                return convertView;
            }
            final UserInfo member = list.get(position);
            tv_username.setText(member.getName());
            Uri portrait = member.getPortraitUri();
            ImageLoaderController.showImageAsCircle(iv_avatar, portrait == null ? "" : portrait.toString());
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the member's profile by Rong user id.
                    PersonInfoActivity.toActivityWithRongId(mContext, 0, member.getUserId());
                }
            });
            return convertView;
        }
    }
}
