/*
 * Reads the "TargetId" and "Title" extras and wires the rows in onCreate. It shows the report
 * entry for one tenant, then starts two independent loads: the pin and do-not-disturb state, and
 * the partner's user info. The targetId field is shared by every RongIM call, the switch handler,
 * clearing and the profile link. Switch listeners are attached only inside the state callbacks, so
 * a toggle reaches OperationRong only after loading. Results from the profile come back through
 * onActivityResult and are forwarded as this screen's result.
 */
package com.prinonor.bpm.chat.ui.activity.privateChat;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.RongyunBusinessHelper;
import com.prinonor.bpm.chat.RongyunManager;
import com.prinonor.bpm.chat.ui.activity.RongBaseActivity;
import com.prinonor.bpm.chat.utils.OperationRong;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZUserInfo;
import com.prinonor.bpm.contact.ui.activity.InternalContactDetailActivity;
import com.prinonor.bpm.contact.ui.activity.NewFriendDetailActivity;
import com.prinonor.bpm.databinding.ActivityPersonDetailBinding;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FormActivity;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 单聊详情
 * Settings of a private chat (extras "TargetId", "Title"): the partner's name, company and
 * portrait (a tap opens the profile), pin to top, do not disturb and clearing the messages. A
 * changed remark or a deleted friend on the profile comes back from there and is handed on to the
 * conversation screen with RESULT_OK.
 */
public class PrivateConversationDetailActivity extends RongBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ActivityPersonDetailBinding binding;
    /**
     * Taken unchanged from the extra; loadUserInfo and toUserDetailActivity return early when it
     * is empty, but the conversation calls receive it as it is.
     */
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle("聊天详情");

        targetId = getIntent().getStringExtra("TargetId");
        String title = getIntent().getStringExtra("Title");
        // The passed title shows at once and stays when the user info lookup is skipped or returns
        // null.
        if (!TextUtils.isEmpty(title)) {
            binding.mTvName.setText(title);
        }

        binding.userInfoContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toUserDetailActivity();
            }
        });
        binding.mLlCleanMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMessages();
            }
        });
        // As on the group screen, the report entry is only offered to the "jzdev" tenant.
        if ("jzdev".equals(JZNetContacts.getCurrentUser().getTenantLoginName())) {
            binding.informLayout.setVisibility(View.VISIBLE);
            binding.informLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the report form with a fixed template id, the title "举报" and the right
                    // menu hidden. It starts without awaiting a result.
                    Bundle report = new Bundle();
                    report.putString("formTplId", "1c1bfbb0-41fc-4d52-8ccd-258834c49317");
                    report.putString("title", "举报");
                    report.putBoolean("showRightMenu", false);
                    Intent intent = new Intent(PrivateConversationDetailActivity.this, FormActivity.class);
                    intent.putExtras(report);
                    startActivity(intent);
                }
            });
        } else {
            // Other tenants never see the report entry.
            binding.informLayout.setVisibility(View.GONE);
        }

        // Both loads are asynchronous and do not depend on each other. Their callbacks may arrive
        // in either order.
        loadConversationState();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Without a target id the progress view is never shown, and the title from the extra
        // remains.
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        binding.progressLayout.show();
        RongyunManager.getInstance().getUserInfoByTargetId(targetId, new RongyunManager.OnGetNetUserInfoListener() {
            @Override
            public void onGetUserInfo(JZUserInfo userInfo) {
                // Hidden before the null check, so a missing user still clears the progress view.
                binding.progressLayout.hide();
                if (userInfo == null) {
                    return;
                }
                binding.mTvName.setText(userInfo.getName());
                // An empty company name hides its row instead of leaving a blank line.
                if (TextUtils.isEmpty(userInfo.getTenantDisPlayName())) {
                    binding.mTvCompanyName.setVisibility(View.GONE);
                } else {
                    binding.mTvCompanyName.setVisibility(View.VISIBLE);
                    binding.mTvCompanyName.setText(userInfo.getTenantDisPlayName());
                }
                // A null portrait keeps whatever image the layout already shows.
                if (userInfo.getPortraitUri() != null) {
                    ImageLoaderController.showImageAsCircle(binding.mIvFace, userInfo.getPortraitUri());
                }
            }
        });
    }

    /**
     * The switches show the stored state before their listener is set, so showing it writes
     * nothing back.
     */
    private void loadConversationState() {
        RongIM.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation (none stored yet) shows the switch off.
                binding.messageTop.setChecked(conversation != null && conversation.isTop());
                binding.messageTop.setOnCheckedChangeListener(PrivateConversationDetailActivity.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error the switch keeps its layout state, but the listener is still attached
                // so the user can change it.
                binding.messageTop.setOnCheckedChangeListener(PrivateConversationDetailActivity.this);
            }
        });
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                // Only DO_NOT_DISTURB turns the switch on; any other status shows it off.
                binding.messageNotification.setChecked(status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                binding.messageNotification.setOnCheckedChangeListener(PrivateConversationDetailActivity.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                binding.messageNotification.setOnCheckedChangeListener(PrivateConversationDetailActivity.this);
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two switches are told apart by identity; any other button is ignored.
        if (buttonView == binding.messageTop) {
            OperationRong.setConversationTop(mContext, Conversation.ConversationType.PRIVATE, targetId, isChecked);
        } else if (buttonView == binding.messageNotification) {
            // The checked value passed on is the same one that stands for DO_NOT_DISTURB when the
            // state is loaded.
            OperationRong.setConversationNotification(mContext, Conversation.ConversationType.PRIVATE, targetId, isChecked);
        }
    }

    private void clearMessages() {
        new AlertDialog.Builder(this, R.style.DialogStyle)
                .setTitle(R.string.clean_discussion_chat_history)
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Messages are cleared only after the positive button. Success and failure
                        // each give a toast, and the screen stays open.
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Boolean>() {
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
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The profile of the chat partner: the part of the target id before "-|-".
     */
    private void toUserDetailActivity() {
        String userId = RongyunBusinessHelper.getConversationRealTargetId(targetId);
        // If no user id can be derived, the tap does nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Intent intent;
        // Internal contacts open the internal contact profile; everyone else opens the friend
        // profile.
        if (JZCommonUtil.isInternalContact(userId)) {
            intent = new Intent(this, InternalContactDetailActivity.class);
        } else {
            intent = new Intent(this, NewFriendDetailActivity.class);
        }
        intent.putExtra("userId", userId);
        intent.putExtra("startFromConversation", true);
        // The request code lets onActivityResult pick out the profile's answer from other results.
        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so nothing is forwarded to the
        // conversation screen.
        if (requestCode == JZActivityRequestCode.REQUEST_OPEN_CONTACT_DETAILS && resultCode == RESULT_OK && data != null) {
            // Forwards the profile's intent unchanged, so the conversation screen reads the same
            // flags. It is set before a possible finish so the result travels with it.
            setResult(RESULT_OK, data);
            if (data.getBooleanExtra("refreshDisplayName", false)) {
                // A changed remark is fetched again so the name on this screen matches.
                loadUserInfo();
            }
            if (data.getBooleanExtra("deleteFriend", false) || data.getBooleanExtra("scrollToChatChannel", false)) {
                // After a friend is deleted, or the profile asks to go to the chat, this screen
                // closes and the conversation screen receives the forwarded result.
                finish();
            }
        }
    }
}
