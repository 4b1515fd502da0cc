package com.prinonor.bpm.chat.jiguang;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.PushMessage;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.jz.jpush.DateUtils;
import com.jz.jpush.ExtraModel;
import com.jz.jpush.GsonUTCDateAdapter;
import com.jz.jpush.JPushConnectState;
import com.jz.jpush.MsgReadStateChangeEvent;
import com.jz.jpush.PushMessageEvent;
import com.jz.jpush.db.MessageDataBase;
import com.jz.jpush.db.MessageInfo;
import com.jz.jpush.db.MessageInfoDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JPushMainFragment extends BaseFragment {
    private String TAG = "JPushMainFragment";

    private AppCompatTextView messageContentTv;
    private AppCompatTextView timeTv;
    private AppCompatTextView redPointTv;

    private Handler handler = new Handler(Looper.getMainLooper());

    private JPushInitResultRunnable jpushInitResultRunnable = null;
    private JPushQueryOfflineMessageRunnable offlineMessageRunnable = null;

    private Gson gson;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_jpush_conversation_list;
    }

    @Override
    protected void initData(View rootView) {
        EventBus.getDefault().register(this);

        View layout = rootView.findViewById(R.id.itemLayout);
        messageContentTv = (AppCompatTextView) rootView.findViewById(R.id.messageContentTv);
        timeTv = (AppCompatTextView) rootView.findViewById(R.id.timeTv);
        redPointTv = (AppCompatTextView) rootView.findViewById(R.id.redPointTv);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), JPushConversationActivity.class);
                startActivity(intent);
            }
        });

        JPushInterface.setDebugMode(true);
        JPushInterface.init(getContext());
        JPushInterface.resumePush(getContext());

        // set user alias
        // set user tag is privateCloudId
        JZUserModel currentUser = JZNetContacts.getCurrentUser();
        if (currentUser != null) {
            String privateCloudId = currentUser.getPrivateCloudId();
            String jpushAlias = MessageDataBase.userId = privateCloudId + "_" + currentUser.getUserLoginName() + "@" + currentUser.getTenantLoginName();
            jpushInitResultRunnable = new JPushInitResultRunnable(privateCloudId, jpushAlias);
            handler.postDelayed(jpushInitResultRunnable, 3000);
        }
    }

    class JPushQueryOfflineMessageRunnable implements Runnable {
        @Override
        public void run() {
            if (!JPushConnectState.isSetAliasSuccess) {
                JZLogUtils.d(TAG, "alias is not ready, delay and retry load offline message");
                handler.postDelayed(offlineMessageRunnable, 2000);
                return;
            }

            loadOfflineMessage();
        }
    }

    class JPushInitResultRunnable implements Runnable {

        private String privateCloudId;
        private String alias;

        public JPushInitResultRunnable(String privateCloudId, String alias) {
            this.privateCloudId = privateCloudId;
            this.alias = alias;
        }

        @Override
        public void run() {
            String registrationID = JPushInterface.getRegistrationID(getContext());

            if (!JPushConnectState.isConnected) {
                JZLogUtils.d(TAG, "is not connected, delay and retry");
                handler.postDelayed(jpushInitResultRunnable, 2000);
                return;
            }

            JZLogUtils.d(TAG, "registrationID: " + registrationID);

            // set alias
            JZLogUtils.d(TAG, "set alias: " + alias);
            int sequence = 0;
            JPushInterface.setAlias(getContext(), sequence, alias);

            // add tag
            Set<String> tags = new HashSet<>();
            tags.add(privateCloudId);
            JZLogUtils.d(TAG, "add tag: " + privateCloudId);
            JPushInterface.setTags(getContext(), sequence, tags);

            offlineMessageRunnable = new JPushQueryOfflineMessageRunnable();
            // delay query offline message
            handler.postDelayed(offlineMessageRunnable, 2000);
        }
    }

    private void loadOfflineMessage() {
        // get userId
        JZUserModel userModel = JZNetContacts.getCurrentUser();
        if (userModel == null) {
            // no user, do not load offline message
            initData();
            return;
        }
        String jpushAlias = userModel.getPrivateCloudId() + "_" + userModel.getUserLoginName() + "@" + userModel.getTenantLoginName();

        MessageInfoDao messageInfoDao = MessageDataBase.getInstance(this.getContext()).messageInfoDao();
        List<MessageInfo> lastMessages = messageInfoDao.getLastMessage(1);

        // get last timeStamp
        String lastReadTimeStamp = null;
        if (lastMessages.size() == 1) {
            MessageInfo messageInfo = lastMessages.get(0);
            Date date = new Date(messageInfo.getTimeStamp());
            // 转成时间字符串，精确到秒
            lastReadTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        }

        RetrofitFactory.getInstance().getUnpushedMessages(jpushAlias, lastReadTimeStamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<PushMessage>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        initData();
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<PushMessage>> response) {
                        if (response.isSuccess()) {
                            List<PushMessage> pushMessages = response.getData();
                            if (pushMessages.size() > 0) {
                                MessageInfo[] messageInfos = new MessageInfo[pushMessages.size()];
                                for (int i = 0; i < pushMessages.size(); i++) {
                                    PushMessage message = pushMessages.get(i);
                                    MessageInfo messageInfo = new MessageInfo();
                                    messageInfo.setId(message.getId());
                                    messageInfo.setTitle(message.getTitle());
                                    messageInfo.setContent(message.getContent());
                                    messageInfo.setReadStatus(0);
                                    messageInfo.setExtra(message.getExtras());
                                    try {
                                        ExtraModel extraModel = getGson().fromJson(message.getExtras(), ExtraModel.class);
                                        Date timeStamp = extraModel.getTimeStamp();
                                        if (timeStamp == null) {
                                            messageInfo.setTimeStamp(System.currentTimeMillis());
                                        } else {
                                            messageInfo.setTimeStamp(timeStamp.getTime());
                                        }
                                    } catch (Exception e) {
                                        Log.e(TAG, "", e);
                                    }

                                    messageInfos[i] = messageInfo;
                                }
                                messageInfoDao.add(messageInfos);
                            }
                        } else {
                            JZLogUtils.e(TAG, response.getMessage());
                        }
                        initData();
                    }
                });
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 取最新的一条
                List<MessageInfo> messageInfoList = MessageDataBase.getInstance(JPushMainFragment.this.getContext()).messageInfoDao().getLastMessage(1);
                if (messageInfoList != null && messageInfoList.size() == 1) {
                    final String content = messageInfoList.get(0).getTitle();
                    final String time = DateUtils.getConversationFormatDate(messageInfoList.get(0).getTimeStamp(), JPushMainFragment.this.getContext());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            messageContentTv.setText(content);
                            timeTv.setText(time);
                        }
                    });
                } else {
                    JZLogUtils.d(TAG, "message count: 0");
                }
            }
        }).start();

        queryUnreadMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMessageEvent event) {
        String content = event.getData().getTitle();
        String time = DateUtils.getConversationFormatDate(event.getData().getTimeStamp(), getContext());
        messageContentTv.setText(content);
        timeTv.setText(time);
        queryUnreadMessageCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgReadStateChangeEvent event) {
        queryUnreadMessageCount();
    }

    public void queryUnreadMessageCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                if (context == null) {
                    return;
                }
                int unreadCount = MessageDataBase.getInstance(context).messageInfoDao().getUnreadCount();
                int finalUnreadCount = unreadCount;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() instanceof Main2Activity) {
                            ((Main2Activity) getActivity()).updateUnreadMsgCount(finalUnreadCount);
                        }

                        if (finalUnreadCount == 0) {
                            redPointTv.setVisibility(View.GONE);
                        } else {
                            redPointTv.setVisibility(View.VISIBLE);
                            redPointTv.setText((finalUnreadCount > 99 ? 99 : finalUnreadCount) + "");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(jpushInitResultRunnable);
        handler.removeCallbacks(offlineMessageRunnable);
    }


    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .serializeNulls()
                    .registerTypeAdapter(Date.class, new GsonUTCDateAdapter()).create();
        }
        return gson;
    }
}
