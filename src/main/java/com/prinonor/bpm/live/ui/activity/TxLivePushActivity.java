/*
 * Runs the broadcaster's live-push screen. Once camera and microphone access is confirmed, it
 * configures the pusher and camera preview, shows a five-second countdown on a background thread,
 * asks the server to create a room, and starts pushing to the URL the server returns. When the
 * push starts, it reveals the top bar and the function buttons, fills in the host's details, keeps
 * the screen on, and announces the live either to a group conversation or, through a server
 * request, to a comma-joined list of viewer ids. The viewer list enableSeePerson is shared by room
 * creation, that announcement and the viewer-editing dialog. isStartLive decides whether the
 * lifecycle callbacks pause and resume the pusher and whether the back key asks for confirmation.
 */
package com.prinonor.bpm.live.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.extension.live.LiveBroadcastMessage;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.ContactInfoModel;
import com.prinonor.bpm.contact.model.TempContactInfoModel;
import com.prinonor.bpm.contact.ui.fragment.ContactSelectorDialog;
import com.prinonor.bpm.live.model.CreateRoomRequestModel;
import com.prinonor.bpm.live.model.LiveRoomModel;
import com.prinonor.bpm.live.model.LiveUsersBean;
import com.prinonor.bpm.live.model.UpdatePersonModel;
import com.prinonor.bpm.live.ui.toast.LiveToast;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播界面
 */
public class TxLivePushActivity extends LiveActivity {

    /**
     * Tag for the pusher event log lines written by the listener in initLiveListener.
     */
    public final String TAG = TxLivePushActivity.class.getSimpleName();

    /**
     * Created only in initLiveConfig, after permissions pass, so it is null until then; the click
     * handlers and lifecycle methods check for null for that reason.
     */
    private TXLivePusher mLivePusher;
    private TXLivePushConfig config;

    private RelativeLayout rl_read_time;
    private TextView tv_read_time;
    private ImageView iv_beautiful;
    private LinearLayout ll_function_btn;
    /**
     * Starts true to match the filter applied in initLiveConfig, and each click in
     * onBeautifulClick flips it.
     */
    private boolean isUseBeautiful = true;         //是否使用美颜
    /**
     * Cleared on every exit path. The countdown's final UI step reads it so that no room is
     * created after the user has left the screen.
     */
    private boolean isInActivity = true;                //判断是否处于直播页面
    private TXCloudVideoView tv_video;

    /**
     * The starting value is replaced by the server's push URL in getLivePushUrl before startPush
     * reads it.
     */
    private String push_url="rtmp://push.example/live/demoLive?txSecret=YOUR_TX_SECRET&txTime=5D6A997F";


    /**
     * 需要动态申请的权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
    };
    /**
     * Request code that onRequestPermissionsResult compares against to recognise its own
     * permission request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    private TextView tv_live_record;
    private ImageView iv_live_record;
    /**
     * Read from the intent; sent as the transcribe flag when the room is created and shown as the
     * recording label.
     */
    private boolean isRecodeLive = false;

    /**
     * The empty defaults are replaced by the intent extras in onCreate. This list is replaced
     * again whenever the viewer dialog returns a result.
     */
    private List<ContactInfoModel> enableSeePerson = new ArrayList<>();
    private List<TempContactInfoModel> enableTempSeePerson = new ArrayList<>();

    private String liveName, liveInfo, liveTypeUrl, liveTypeId;
    /**
     * When true, the start announcement goes to the groupId conversation instead of a private
     * message to each viewer.
     */
    private boolean isGroupLive = false;
    private String groupId;

    /**
     * The order matters: the window flags and layout come first, then the extras are read, then
     * the views are bound. If permissions are already granted, checkPermission runs
     * afterCheckPermission synchronously, which needs tv_video and rl_read_time to be bound
     * already.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_push_tengxun);
        // Initialised before checkPermission because preStart may show a LiveToast right away when
        // there is no network.
        LiveToast.getInstance().init(this);

        //上一个界面传递过来的数据
        Intent intent = getIntent();
        // The two extras replace the empty default lists. getLivePushUrl and sendLiveStartRongMsg
        // iterate over them later.
        enableSeePerson = (List<ContactInfoModel>) intent.getSerializableExtra("enableSeePerson");
        enableTempSeePerson = (List<TempContactInfoModel>) intent.getSerializableExtra("enableTempSeePerson");
        liveName = intent.getStringExtra("liveName");
        liveInfo = intent.getStringExtra("liveInfo");
        liveTypeUrl = intent.getStringExtra("liveTypeUrl");
        liveTypeId = intent.getStringExtra("liveTypeId");
        // Both boolean extras default to false when the previous screen did not supply them.
        isGroupLive = intent.getBooleanExtra("isGroupLive", false);
        groupId = intent.getStringExtra("groupId");
        isRecodeLive = intent.getBooleanExtra("isRecodeLive", false);

        // Must run before checkPermission so that the preview view and the countdown views exist.
        initView();

        checkPermission();          //检查权限
    }

    /**
     * 权限检查 执行成功之后的回调
     */
    private void afterCheckPermission() {
        // The pusher is created here, so the listener registration and preStart have to come after
        // it.
        initLiveConfig();           //初始化直播配置
        initLiveListener();         //初始化推流监听
        preStart();
    }

    /**
     * 判断权限是否已经被允许
     * 如果没有被允许则申请权限
     */
    private void checkPermission() {
        //系统版本高于21时动态申请权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {

            // Both camera and microphone must be granted. If either is missing, both are requested
            // and the flow continues in onRequestPermissionsResult. On SDK 21 and below, the flow
            // proceeds without checking.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                afterCheckPermission();     //权限通过之后执行
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
            }
        } else {
            //否则直接执行
            afterCheckPermission();
        }
    }

    /**
     * 初始化直播配置
     */
    private void initLiveConfig() {
        //初始化直播配置
        config = new TXLivePushConfig();
        // JELLY_BEAN_MR2 is API 18, so hardware acceleration is 0 on API 17 and below and 1 from
        // API 18 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //系统版本低于18时关闭硬件加速
            config.setHardwareAcceleration(0);
        } else {
            //否则开启硬件加速
            config.setHardwareAcceleration(1);
        }
        config.setPauseFlag(3);
        config.setTouchFocus(false);

        // The pause bitmap is attached to the config before the pusher is built and setConfig
        // applies it.
        Bitmap pauseImg = BitmapFactory.decodeResource(this.getResources(), R.drawable.live_pause_img);
        config.setPauseImg(pauseImg);

        //初始化推流加载
        mLivePusher = new TXLivePusher(this);
        // The config is applied before the preview starts, so the preview already uses these
        // settings.
        mLivePusher.setConfig(config);
        // Needs tv_video, which initView binds; this is why initView runs before the permission
        // flow.
        mLivePusher.startCameraPreview(tv_video);
        mLivePusher.setVideoQuality(3, false, false);
        // These are the same values onBeautifulClick re-applies when beauty is turned back on, so
        // toggling returns to the starting look.
        mLivePusher.setBeautyFilter(1, 3, 3, 2);
    }

    /**
     * 初始化界面
     */
    protected void initView() {
        // Runs before the lookups below. rl_topInfoBar, which is hidden at the end of this method,
        // is inherited from the parent class.
        super.initView(this);

        tv_video = (TXCloudVideoView) findViewById(R.id.tv_video);


        rl_read_time = (RelativeLayout) findViewById(R.id.rl_read_time);
        tv_read_time = (TextView) findViewById(R.id.tv_read_time);

        iv_beautiful = (ImageView) findViewById(R.id.iv_beautiful);
        ll_function_btn = (LinearLayout) findViewById(R.id.ll_function_btn);

        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_live_person_count = (TextView) findViewById(R.id.tv_live_person_count);
        iv_live_record = (ImageView) findViewById(R.id.iv_live_record);
        tv_live_record = (TextView) findViewById(R.id.tv_live_record);

        // Both bars stay invisible until startPush succeeds and showTopViewAndFunctionView reveals
        // them.
        ll_function_btn.setVisibility(View.INVISIBLE);
        rl_topInfoBar.setVisibility(View.INVISIBLE);
    }


    /**
     * 子线程中  睡眠之后  在主线程中更新数字显示
     *
     * @param content 显示的内容
     */
    private void sleepAndShowReadText(final String content, final int textSize) {
        // Blocks the calling thread for one second, so it must only be called off the UI thread,
        // as preStart's worker thread does. An interruption is only printed, and the text still
        // updates.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text change is posted to the UI thread because views may only be touched
                // there.
                if (tv_read_time != null) {
                    tv_read_time.setTextSize(textSize);
                    tv_read_time.setText(content);
                }
            }
        });
    }

    /**
     * 开始推流之前  延时准备
     */
    public void preStart() {
        //1.检查网络状态
        initNetState();
        // Without a network, the toast is shown and the flow stops here. Nothing in this class
        // calls preStart again, so no room is created.
        if (!isNetConnect) {
            LiveToast.getInstance().createToast("网络未连接", "直播需要手机联网噢~请检查网络连接后再开播", Gravity.TOP, 0);
            return;
        }
        // Timeline: "准备" appears at 0 s, "3" at 1 s, "2" at 2 s, "1" at 3 s and "开始" at 4 s. At 5
        // s the overlay hides and room creation begins.
        rl_read_time.setVisibility(View.VISIBLE);
        tv_read_time.setTextSize(60);
        tv_read_time.setText("准备");
        new Thread(new Runnable() {
            @Override
            public void run() {
                sleepAndShowReadText("3", 100);
                sleepAndShowReadText("2", 100);
                sleepAndShowReadText("1", 100);
                sleepAndShowReadText("开始", 60);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips room creation if the user left during the countdown; the
                        // tv_read_time check below guards the view in the same way.
                        if (!isInActivity) {
                            return;
                        }
                        if (tv_read_time == null) {
                            return;
                        }
                        rl_read_time.setVisibility(View.GONE);
                        //设置直播的推流地址
                        getLivePushUrl();
                    }
                });
            }
        }).start();
    }

    /**
     * 获取推流的地址
     */
    private void getLivePushUrl() {


        // Request fields come from the intent extras; isRecodeLive becomes the transcribe flag.
        CreateRoomRequestModel model = new CreateRoomRequestModel();
        model.setName(liveName);
        model.setIntroduction(liveInfo);
        model.setIsTranscribe(isRecodeLive);
        model.setLiveTypeCode(liveTypeId);

        List<LiveUsersBean> users = new ArrayList<>();


        LiveUsersBean bean;
        // Registered contacts are sent by their user's original id only.
        for (ContactInfoModel c : enableSeePerson) {
            bean = new LiveUsersBean();
            bean.setUserId(c.getUser().getOriginalId());
            users.add(bean);
        }

        // Temporary contacts have no user id, so they are sent by name and phone instead.
        for (TempContactInfoModel c : enableTempSeePerson) {
            bean = new LiveUsersBean();
            bean.setUserName(c.getName());
            bean.setPhone(c.getPhone());
            users.add(bean);
        }

        model.setUsers(users);

        //创建直播请求
        RetrofitFactory.getInstance()
                .createRoom(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomModel>() {
                    // The request runs on the IO scheduler, and its callbacks arrive on the main
                    // thread, so the toasts and startPush can touch views directly.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        JZLogUtils.e(e.getMessage());
                        Toast.makeText(TxLivePushActivity.this, "创建直播失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(LiveRoomModel liveRoomModel) {
                        // Outcomes: a null body gives a toast; success with missing data or an
                        // empty push URL gives the error dialog; success with a URL starts the
                        // push; a failed result gives the error dialog.
                        if (liveRoomModel == null) {
                            Toast.makeText(TxLivePushActivity.this, "创建直播失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (liveRoomModel.isSuccess()) {

                            if (liveRoomModel.getData() == null || TextUtils.isEmpty(liveRoomModel.getData().getPushUrl())) {
                                showCreateLiveRoomError(liveRoomModel);
                                return;
                            }
                            // liveId is stored before startPush because the start announcement and
                            // the share link both read it.
                            liveId = liveRoomModel.getData().getId();
                            push_url = liveRoomModel.getData().getPushUrl();
                            startPush();
                        } else {
                            showCreateLiveRoomError(liveRoomModel);
                        }
                    }
                });
    }

    /**
     * 创建直播失败之后的 错误提示
     *
     * @param liveRoomModel model
     */
    private void showCreateLiveRoomError(LiveRoomModel liveRoomModel) {
        // With no server message, nothing is shown and the failure stays silent.
        if (liveRoomModel.getMessage() == null) {
            return;
        }
        JZLogUtils.e(liveRoomModel.getMessage());
        // Both dialog buttons only close the dialog; the activity stays open, with the preview
        // running and not pushing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
        builder.setTitle("创建直播失败")
                .setMessage(liveRoomModel.getMessage())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }


    /**
     * 设置直播地址，开始推流
     */
    private void startPush() {

        // Starts at -1 so that an exception thrown by startPusher counts as a failure. Only a
        // return of 0 is treated as started.
        int ret = -1;
        try {
            ret = mLivePusher.startPusher(push_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            //推流开始成功
            isStartLive = true;
            showTopViewAndFunctionView();
            updateTopViewInfo();
            //设置常亮屏幕
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //发送融云消息--------直播开始
            sendLiveStartRongMsg();
        } else {
            Toast.makeText(TxLivePushActivity.this, "直播开启失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示上方信息栏和下方功能栏
     */
    private void showTopViewAndFunctionView() {
        // Reveals the bars that initView hid.
        rl_topInfoBar.setVisibility(View.VISIBLE);
        ll_function_btn.setVisibility(View.VISIBLE);
    }


    /**
     * 开启直播之后  更新播主顶部的信息
     */
    private void updateTopViewInfo() {
        // Host name and avatar come from the current user; the avatar is loaded only when its
        // thumbnail URL is non-empty.
        tv_title.setText(liveName);
        tv_live_owner_name.setText(JZNetContacts.getCurrentUser().getUserRealName());
        String headUrl = JZNetContacts.getCurrentUser().getHeadImage().getThumbnail();
        if (!TextUtils.isEmpty(headUrl)) {
            ImageLoaderController.showImage(iv_live_owner, Uri.parse(headUrl), null, null);
        }

        if (isRecodeLive) {
            tv_live_record.setText("已开启录制");
        } else {
            tv_live_record.setText("未开启录制");
        }

        // Starts the duration timer only after the push has started; stopRtmpPublish interrupts
        // mRecordTimeThread.
        recordLiveTime();           //开启定时任务 记录直播的时长
    }


    /**
     * 发送指定消息到融云
     *
     * @param targetId   会话目标id
     * @param type       会话类型
     * @param myMsg      消息内容
     */
    private void sendRongMsg(final String targetId, Conversation.ConversationType type, Map<String, String> myMsg) {

        // The map is serialized to JSON and wrapped in a LiveBroadcastMessage addressed to
        // targetId. A send error is only logged, and success is not acted on.
        String content = JZCommonUtil.getGson().toJson(myMsg);
        LiveBroadcastMessage mrg = LiveBroadcastMessage.obtain(content);
        Message message=Message.obtain(targetId, type, mrg);

        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                JZLogUtils.e(errorCode.toString());
            }
        });
    }

    /**
     * 发送直播开启的消息到融云
     */
    private void sendLiveStartRongMsg() {
        // The four-key payload is shared by both branches below; liveId comes from the
        // room-creation response.
        Map<String, String> myMsg = new HashMap<>();
        myMsg.put("liveName", liveName);
        myMsg.put("liveInfo", liveInfo);
        myMsg.put("liveId", liveId);
        myMsg.put("liveTypeUrl", liveTypeUrl);

        //可观看人员列表
        if(isGroupLive){
            // Group lives are announced to the group conversation with sendRongMsg.
            sendRongMsg(groupId,Conversation.ConversationType.GROUP,myMsg);
        }else{
            StringBuilder toUserIds = new StringBuilder();
            // Only registered contacts in enableSeePerson are addressed, and temporary contacts
            // are not. Entries with a missing user or an empty id are skipped, so ids "a", "", "b"
            // join to "a,b".
            for (ContactInfoModel c : enableSeePerson) {
                if(c==null ||c.getUser()==null || TextUtils.isEmpty(c.getUser().getId())){
                    continue;
                }
                toUserIds.append(c.getUser().getId()).append(",");
            }
            // Drops the trailing comma. If no id qualified, ToUserId is the empty string.
            if(toUserIds.length()>0){
                toUserIds.deleteCharAt(toUserIds.length()-1);
            }

            // The private-message request is built by hand. Content carries the same JSON payload,
            // wrapped in a LiveBroadcastMessage and read back through getContent.
            Map<String,Object> map=new HashMap<>();
            map.put("FormUserId",JZNetContacts.getCurrentUser().getRongUserId());
            map.put("ToUserId",toUserIds.toString());
            map.put("Type","live");
            map.put("ImageUri","");
            map.put("PushContent","");
            map.put("PushData","");
            LiveBroadcastMessage mrg = LiveBroadcastMessage.obtain(JZCommonUtil.getGson().toJson(myMsg));
            map.put("Content",mrg.getContent());

            // Failures are only logged; the live carries on whether or not the announcement was
            // delivered.
            RetrofitFactory.getInstance().sendPrivateMessage(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Void>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            JZLogUtils.e("发送消息失败");
                        }

                        @Override
                        public void onNext(Void aVoid) {
                        }
                    });
        }


    }


    /**
     * 手动关闭直播
     *
     * @param view view
     */
    public void onClosePush(View view) {
        // While live, exit needs confirmation: "确认退出" stops the push and finishes, and "继续直播" just
        // closes the dialog. Before the live starts, the activity finishes at once, and onDestroy
        // then releases the pusher.
        if (isStartLive) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext(), R.style.DialogStyle);
            builder.setTitle("确定退出直播吗？");
            builder.setMessage("退出后本次直播将结束，观众将无法继续在线观看本次直播");
            builder.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    stopRtmpPublish();          //停止直播
                    isInActivity = false;
                    TxLivePushActivity.this.finish();
                }
            });
            builder.setNegativeButton("继续直播", null);
            builder.show();
        } else {
            isInActivity = false;
            TxLivePushActivity.this.finish();
        }
    }

    /**
     * 切换摄像头
     *
     * @param view view
     */
    public void onChangeCameraClick(View view) {
        // mLivePusher is still null if permissions have not passed yet.
        if (mLivePusher != null) {
            mLivePusher.switchCamera();
        }
    }


    /**
     * 修改美颜的处理
     *
     * @param view view
     */
    public void onBeautifulClick(View view) {
        // Turning beauty off applies 0,0,0,0; turning it back on re-applies the initial 1,3,3,2.
        // The icon and the flag follow the new state.
        if (isUseBeautiful) {
            LiveToast.getInstance().createToast("已关闭美颜", "再次点击即可开启", 800);
            if (mLivePusher != null) {
                mLivePusher.setBeautyFilter(0, 0, 0, 0);
            }
            isUseBeautiful = false;
            iv_beautiful.setImageResource(R.drawable.live_beautiful_0);
        } else {
            LiveToast.getInstance().createToast("已开启美颜", "再次点击即可关闭", 800);
            if (mLivePusher != null) {
                mLivePusher.setBeautyFilter(1, 3, 3, 2);
            }
            isUseBeautiful = true;
            iv_beautiful.setImageResource(R.drawable.live_beautiful_1);
        }
    }

    /**
     * 指定可观看人员
     *
     * @param view view
     */
    public void onEnableSeeClick(View view) {

        // Opens the contact selector titled for choosing viewers, with contact import allowed.
        ContactSelectorDialog dialog = new ContactSelectorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", "指定可观看人员");
        bundle.putBoolean("allowImportContacts", true);

        //只保留内部部门，不需要回传以前的临时联系人
        bundle.putBoolean("isInternalGroup", true);

        // The current viewers are passed as preselected ids so that the dialog opens with them
        // ticked; contacts with an empty id are skipped.
        ArrayList<String> temp = new ArrayList<>();
        for (ContactInfoModel c : enableSeePerson) {
            if (TextUtils.isEmpty(c.getUser().getId())) {
                continue;
            }
            temp.add(c.getUser().getId());
        }
        bundle.putSerializable("preSelectedContacts", temp);

        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "contactSelector");

        dialog.setOnResultListener(new ContactSelectorDialog.OnResultListener() {
            @Override
            public void onResult(List<ContactInfoModel> contactInfos) {
                //取消可查看的用户
                List<ContactInfoModel> cancelEnableSee = new ArrayList<ContactInfoModel>();
                // Previous viewers whose user id is missing from the new selection are collected
                // as removals.
                for (ContactInfoModel info : enableSeePerson) {
                    if (!isInList(info, contactInfos)) {
                        cancelEnableSee.add(info);
                    }
                }

                //修正个人可观看人员
                UpdatePersonModel p = new UpdatePersonModel();
                p.setRoomId(liveId);
                List<LiveUsersBean> users = new ArrayList<>();
                LiveUsersBean bean;
                // Example: previous {A, B}, new {B, C}. The request carries B:0 and C:0 for the
                // selection and A:2 for the removal, so unchanged viewers are sent again.
                for (ContactInfoModel c : contactInfos) {
                    bean = new LiveUsersBean();
                    bean.setUserName(c.getUser().getNickName());
                    bean.setUserId(c.getUser().getId());
                    bean.setWatchStatus(0);
                    users.add(bean);
                }
                for (ContactInfoModel c : cancelEnableSee) {
                    bean = new LiveUsersBean();
                    bean.setUserName(c.getUser().getNickName());
                    bean.setUserId(c.getUser().getId());
                    bean.setWatchStatus(2);
                    users.add(bean);
                }
                p.setUsers(users);

                // The update is sent to liveId's room, and its result is ignored.
                RetrofitFactory.getInstance().upadteWatchLivePerson(p)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                // The local list is replaced at once, whether or not the server request succeeds.
                enableSeePerson = contactInfos;
            }
        });

        // Temporary-contact results from the dialog are ignored here.
        dialog.setOnTmpContactListResultListener(new ContactSelectorDialog.OnTmpContactListResultListener() {
            @Override
            public void onResult(List<TempContactInfoModel> tmpContactInfos) {
            }
        });
    }

    //判断集合中是否存在同一个对象
    private boolean isInList(ContactInfoModel target, List<ContactInfoModel> source) {
        boolean ret = false;
        // Matches by user id, not by object identity. A target without an id always gives false.
        if (target == null || target.getUser() == null || target.getUser().getId() == null) {
            return ret;
        }
        // Entries in source without a user or an id are skipped rather than compared.
        for (ContactInfoModel check : source) {
            if (check == null || check.getUser() == null || check.getUser().getId() == null) {
                continue;
            }
            if (target.getUser().getId().equals(check.getUser().getId())) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * 分享直播
     *
     * @param view view
     */
    public void onShareClick(View view) {

        String shareTitle = liveName;
        String shareDesc = liveInfo;
        // The share link combines the room's liveId with the current user's tenant login name.
        // Before room creation succeeds, liveId may not be set yet.
        String liveUrl = "https://share.example/live?liveId=" + liveId + "&tenant=" + JZNetContacts.getCurrentUser().getTenantLoginName();

        ShareBoardConfig config = new ShareBoardConfig();
        // The second shape call replaces the first, so the rounded square is the shape that
        // applies.
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE);
        config.setCancelButtonVisibility(false);

        UMImage image = new UMImage(this, R.mipmap.ddy_logo);//资源文件
        UMWeb web = new UMWeb(liveUrl);
        web.setTitle(shareTitle);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(shareDesc);//描述
        // The share board offers three targets, and the results are reported to shareListener.
        new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(shareListener).open(config);
    }

    /**
     * Only success (a toast) and error (a log line) are handled; start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastControl.showToast(TxLivePushActivity.this, "分享成功!");
        }

        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable throwable) {
            JZLogUtils.i(this.getClass().getSimpleName(), "umeng share error: " + throwable.getMessage());
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

        }
    };

    /**
     * 初始化推流监听
     */
    private void initLiveListener() {
        // Must be called after initLiveConfig has created mLivePusher.
        mLivePusher.setPushListener(new ITXLivePushListener() {
            @Override
            public void onPushEvent(int event, Bundle bundle) {


                // Each known event code only produces a log line. No code path here changes state
                // or the UI, and unlisted codes are ignored.
                switch (event) {
                    case 1001:
                        Log.i(TAG, "已经连接推流服务器");
                        break;
                    case 1002:
                        Log.i(TAG, "已经与服务器握手完毕,开始推流");
                        break;
                    case -1307:
                        Log.i(TAG, "网络断连,且经多次重连抢救无效,可以放弃治疗,更多重试请自行重启推流");
                        break;
                    case -1301:
                        Log.i(TAG, "打开摄像头失败");
                        break;
                    case -1302:
                        Log.i(TAG, "打开麦克风失败");
                        break;
                    case -1303:
                        Log.i(TAG, "视频编码失败");
                        break;
                    case -1304:
                        Log.i(TAG, "音频编码失败");
                        break;
                    case -1305:
                        Log.i(TAG, "不支持的视频分辨率");
                        break;
                    case -1306:
                        Log.i(TAG, "不支持的音频采样率");
                        break;
                    case -1309:
                        Log.i(TAG, "录屏失败,不支持的Android系统版本,需要5.0以上的系统");
                        break;
                    case -1308:
                        Log.i(TAG, "开始录屏失败,可能是被用户拒绝了");
                        break;
                    case -1310:
                        Log.i(TAG, "录屏被其他应用打断了，先开MediaProjection的应用会被后开MediaProjection的应用停掉，SDK抛出此error");
                        break;
                    case -1312:
                        Log.i(TAG, "录屏动态切横竖屏失败");
                        break;
                    case -1311:
                        Log.i(TAG, "Android Mic打开成功，但是连续6次录不到音频数据 (Audio录制线程会退出)");
                        break;
                    case 1003:
                        Log.i(TAG, "打开摄像头成功");
                        break;
                    case 1004:
                        Log.i(TAG, "录屏启动成功");
                        break;
                    case 1005:
                        Log.i(TAG, "推流动态调整分辨率");
                        break;
                    case 1006:
                        Log.i(TAG, "推流动态调整码率");
                        break;
                    case 1007:
                        Log.i(TAG, "首帧画面采集完成");
                        break;
                    case 1008:
                        Log.i(TAG, "编码器启动");
                        break;
                    case 1101:
                        Log.i(TAG, "网络状况不佳：上行带宽太小，上传数据受阻");
                        break;
                    case 1102:
                        Log.i(TAG, "网络断连, 已启动自动重连 (自动重连连续失败超过三次会放弃)");
                        break;
                    case 1103:
                        Log.i(TAG, "硬编码启动失败，采用软编码");
                        break;
                    case 1104:
                        Log.i(TAG, "视频编码失败,非致命错,内部会重启编码器");
                        break;
                    case 1105:
                        Log.i(TAG, "视频编码码率异常，警告");
                        break;
                    case 1106:
                        Log.i(TAG, "视频编码码率异常，警告");
                        break;
                    case 3001:
                        Log.i(TAG, "RTMP -DNS解析失败");
                        break;
                    case 3002:
                        Log.i(TAG, "RTMP服务器连接失败");
                        break;
                    case 3003:
                        Log.i(TAG, "RTMP服务器握手失败");
                        break;
                    case 3004:
                        Log.i(TAG, "RTMP服务器主动断开，请检查推流地址的合法性或防盗链有效期");
                        break;
                }
            }

            // Network status reports are received and ignored.
            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * 停止推流
     */
    public void stopRtmpPublish() {
        // Before stopping, the "close_push" bytes are sent through the pusher as a message. Then
        // the preview and the pusher are stopped and the listener is detached.
        if (mLivePusher != null) {


            mLivePusher.sendMessageEx("close_push".getBytes()); // 关闭直播

            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }
        // Clearing isStartLive keeps onDestroy from repeating the pusher cleanup. The
        // permission-denied path calls this method while mLivePusher is null, so only this flag,
        // the timer and the screen flag are affected.
        isStartLive = false;
        if (mRecordTimeThread != null) {
            mRecordTimeThread.interrupt();
        }
        // Removes the keep-screen-on flag that startPush added.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The preview view is paused on every stop, but the pusher is paused only while a live is
        // running.
        if (tv_video != null) {
            tv_video.onPause();
        }
        if (isStartLive && mLivePusher != null) {
            mLivePusher.pausePusher();
            isPaused = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tv_video != null) {
            // On the first resume, before any live, only the preview view resumes.
            tv_video.onResume();
        }
        if (isStartLive && mLivePusher != null) {
            mLivePusher.resumePusher();
            isPaused = false;
        }
    }

    @Override
    protected void onDestroy() {
        isInActivity = false;
        // Releases the pusher only if no live is running; the live exit paths have already called
        // stopRtmpPublish, which clears isStartLive.
        if (!isStartLive && mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            mLivePusher.setPushListener(null);
        }
        super.onDestroy();
    }

    /**
     * 权限申请的回调------授予是否授予
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Any denied entry marks the whole request as failed.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                }
            }

            //如果都允许了 执行权限前函数
            if (isAllGranted) {
                // With everything granted, setup continues exactly as in the already-granted path
                // of checkPermission.
                afterCheckPermission();
            } else {
                // The denial dialog has only a confirm button, which finishes the activity; live
                // cannot proceed without both permissions.
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TxLivePushActivity.this, R.style.DialogStyle);
                builder.setTitle("提示");
                builder.setMessage("请开启录音、相机权限后再进行直播");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        stopRtmpPublish();          //停止直播
                        isInActivity = false;
                        TxLivePushActivity.this.finish();
                    }
                });
                builder.show();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //按下返回键之后弹出提示是否退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While live, the back key shows the same confirmation as onClosePush and returns true
            // so the default back handling does not run.
            if (isStartLive) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TxLivePushActivity.this, R.style.DialogStyle);
                builder.setTitle("确定退出直播吗？");
                builder.setMessage("退出后本次直播将结束，观众将无法继续在线观看本次直播");
                builder.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        stopRtmpPublish();          //停止直播
                        isInActivity = false;
                        TxLivePushActivity.this.finish();
                    }
                });
                builder.setNegativeButton("继续直播", null);
                builder.show();
                return true;
            } else {
                // Not live yet: the flag is cleared so the countdown will not create a room, then
                // the default back handling proceeds.
                isInActivity = false;
                return super.onKeyDown(keyCode, event);
            }
        }
        // All other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
