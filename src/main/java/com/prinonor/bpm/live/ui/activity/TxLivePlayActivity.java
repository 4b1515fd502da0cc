/*
 * Shows a live broadcast full screen. onCreate reads the room id from the intent, builds the views
 * and requests the room's details on an IO thread, with the results delivered on the main thread.
 * When the reply carries a non-empty FLV address, the header bar is filled in and a player is
 * created and started. A watch-status call is sent only if startPlay returns 0. Player events then
 * switch the on-screen status between loading, playing and ended, and update the inherited
 * isStartLive flag. Lifecycle callbacks pause and resume the player, and onDestroy stops it and
 * cancels the room request.
 */
package com.prinonor.bpm.live.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.live.model.LiveRoomModel;
import com.prinonor.bpm.utils.ImageLoaderController;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.netType.NetType;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * liveId, isStartLive, the header views and the timing members used below are not declared here,
 * so they come from the LiveActivity superclass chain.
 */
public class TxLivePlayActivity extends LiveActivity {
    public final String TAG = TxLivePlayActivity.class.getSimpleName();
    /**
     * onNext overwrites this with the room's FLV address before it reaches startPlay, so the
     * initial value is never what gets played.
     */
    private String flvUrl = "http://live.example/live/demoLive.flv";
    /**
     * Records which rotation onRotatingScreenClick applied last; false matches the rotation 0 that
     * initPlayer sets.
     */
    private boolean isLandscape = false;
    private TXCloudVideoView video_view;
    private TextView tv_live_play_info,tv_state;
    /**
     * Stays null until a successful room reply reaches initPlayer, which is why the pause, resume,
     * rotate and destroy paths all check for null.
     */
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig config;
    /**
     * Kept so onDestroy can unsubscribe and a late reply cannot reach onNext after teardown.
     */
    private Subscription mRoomInfoSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the layout is set only
        // after both window calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_play_tengxun);
        // The inherited liveId is the room key for getLiveRoomInfo and is reused by
        // setLiveRoomWatchState; it is null when the extra is absent.
        liveId = getIntent().getStringExtra("liveId");
        initView();
        getLiveRoomInfo();

    }
    protected void initView() {
        // Runs the base initView(this) first, then fills this class's views and the inherited
        // tv_live_time and tv_live_person_count.
        super.initView(this);
        video_view = ((TXCloudVideoView) findViewById(R.id.video_view));
        tv_live_play_info = ((TextView) findViewById(R.id.tv_live_play_info));
        tv_state = ((TextView) findViewById(R.id.tv_state));
        tv_live_time = ((TextView) findViewById(R.id.tv_live_time));
        tv_live_person_count = ((TextView) findViewById(R.id.tv_live_person_count));
        tv_live_play_info.setText("直播加载中...");
    }

    private void getLiveRoomInfo(){
        // The request runs on Schedulers.io and its callbacks on the main thread, so onNext and
        // onError can touch views directly.
        mRoomInfoSubscription = RetrofitFactory.getInstance().getLiveRoomInfo(liveId, JZNetContacts.getCurrentUser().getTenantLoginName(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveRoomModel>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        JZLogUtils.e(e.getMessage());
                        Toast.makeText(TxLivePlayActivity.this, "获取直播信息失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(LiveRoomModel liveRoomModel) {
                        // Playback starts only for a successful reply with data and a non-empty
                        // playFlvUrl. Any other reply goes to the else branch, which logs the
                        // server message and shows the same failure toast as onError.
                        if(liveRoomModel.isSuccess()&&liveRoomModel.getData()!=null&&!TextUtils.isEmpty(liveRoomModel.getData().getPlayFlvUrl())) {
                            isStartLive = true;
                            LiveRoomModel.DataBean roomInfoBeen = liveRoomModel.getData();
                            rl_topInfoBar.setVisibility(View.VISIBLE);
                            tv_title.setText(roomInfoBeen.getName());
                            tv_state.setText("直播中");
                            if(roomInfoBeen.getRoomSummary()!=null) {
                                // The duration is cast to long into the inherited second counter.
                                // The viewer count shown adds one to watchTotal, so watchTotal 12
                                // displays 13.
                                mLive_second_time = (long) roomInfoBeen.getRoomSummary().getDuration();
                                tv_live_person_count.setText((roomInfoBeen.getRoomSummary().getWatchTotal() + 1) + "");
                            }
                            showNetState();
                            // The avatar is set only when headImage, its fileUrl and its imageUrl
                            // are all non-null. An empty thumbnail uses the bundled default avatar
                            // as both the image and its placeholder.
                            if (roomInfoBeen != null && roomInfoBeen.getHeadImage() != null
                                    && roomInfoBeen.getHeadImage().getFileUrl() != null
                                    && roomInfoBeen.getHeadImage().getImageUrl() != null) {
                                String imgUrl = roomInfoBeen.getHeadImage().getImageUrl().getThumbnail();
                                if (!TextUtils.isEmpty(imgUrl)) {
                                    Uri defaultUri = Uri.parse("https://files.example/defaultPortrait.png");
                                    Uri resultUri = Uri.parse(imgUrl);
                                    ImageLoaderController.showImage(iv_live_owner, resultUri, defaultUri, null);
                                } else {
                                    Uri defaultUri = Uri.parse(JZCommonUtil.drawable2UriString(TxLivePlayActivity.this, R.drawable.ic_default_avatar));
                                    ImageLoaderController.showImage(iv_live_owner, defaultUri, defaultUri, null);
                                }
                            }
                            tv_live_owner_name.setText(roomInfoBeen.getUserName());
                            showNetState();

                            // The same non-empty address checked above is stored and played, and
                            // initPlayer creates a new player for it.
                            flvUrl = liveRoomModel.getData().getPlayFlvUrl();
                            initPlayer();
                            // play type 1: live FLV stream
                            int result = mLivePlayer.startPlay(flvUrl, 1);
                            // The code treats 0 as success. Only then is the watch status
                            // reported; otherwise a retry toast is shown and the new player stays
                            // idle.
                            if(result==0){
                                setLiveRoomWatchState();
                            }else{
                                Toast.makeText(TxLivePlayActivity.this, "观看直播失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            JZLogUtils.e(liveRoomModel.getMessage());
                            Toast.makeText(TxLivePlayActivity.this, "获取直播信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Chooses the icon by matching the exact strings returned by getNetWorkStatus: the WIFI label,
     * the network-error label, or anything else for the signal icon. The same string is then shown
     * as text.
     */
    private void showNetState(){
        String currentNetWorkStatus = NetType.getNetWorkStatus(TxLivePlayActivity.this);
        if (currentNetWorkStatus.equals("WIFI")) {
            iv_net_state.setImageResource(R.drawable.live_wifi);
        } else if (currentNetWorkStatus.equals("网络异常")) {
            iv_net_state.setImageResource(R.drawable.live_net_error);
        } else {
            iv_net_state.setImageResource(R.drawable.live_sign);
        }
        tv_net_state.setText(currentNetWorkStatus);
    }

    private void setLiveRoomWatchState(){
        // Reports the current user as watching with status "1". The subscription is not stored and
        // none of its callbacks act on the result.
        RetrofitFactory.getInstance().setWatchLiveStatus(JZNetContacts.getCurrentUser().getTenantLoginName(),liveId,
                JZNetContacts.getCurrentUser().getUserId(),"1")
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
    }
    private void initPlayer(){
        // The minimum and maximum cache times are both 1, so the auto-adjusting cache stays fixed
        // at that value. setEnableMessage pairs with the EVT_GET_MSG handling in case 2012.
        config=new TXLivePlayConfig();
        config.setEnableMessage(true);
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1f);
        config.setMaxAutoAdjustCacheTime(1f);


        // A new player is built on each call, and the listener below is attached before startPlay
        // runs in onNext.
        mLivePlayer=new TXLivePlayer(this);
        mLivePlayer.setConfig(config);
        mLivePlayer.setPlayerView(video_view);
        // render mode 1: adjust to resolution
        mLivePlayer.setRenderMode(1);
        // rotation 0: portrait
        mLivePlayer.setRenderRotation(0);

        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // Only some events change the UI. Both -2301 and a close_push message switch to
                // the ended view, 2007 shows the loading text, and 2004 hides it and calls
                // recordLiveTime. The remaining cases only log.
                switch (event){
                    case -2301:
                        Log.i(TAG, "onPlayEvent : 网络断连，且经多次重连亦不能恢复，更多重试请自行重启播放");
                        tv_live_play_info.setVisibility(View.VISIBLE);
                        tv_live_play_info.setText("当前直播已结束");
                        video_view.setVisibility(View.INVISIBLE);
                        // Cleared here so the inherited state no longer reports a running
                        // broadcast; onDestroy clears it too.
                        isStartLive = false;
                        tv_state.setText("已结束");
                        break;
                    case 2001:
                        Log.i(TAG, "onPlayEvent : 已经连接服务器");
                        break;
                    case 2002:
                        Log.i(TAG, "onPlayEvent : 已经连接服务器，开始拉流（仅播放 RTMP 地址时会抛送）");
                        break;
                    case 2003:
                        Log.i(TAG, "onPlayEvent : 收到首帧数据，越快收到此消息说明链路质量越好");
                        break;
                    case 2015:
                        Log.i(TAG, "onPlayEvent : 直播流切换完成");
                        break;
                    case 2012:
                        Log.i(TAG, "onPlayEvent : 获取夹在视频流中的自定义 SEI 消息，消息的发送需使用 TXLivePusher");
                        try {
                            // The message bytes are decoded as UTF-8. The exact text close_push
                            // ends the broadcast the same way as event -2301.
                            String message = new String(bundle.getByteArray("EVT_GET_MSG"), "UTF-8");
                            Log.i(TAG, "onPlayEvent PLAY_EVT_GET_MESSAGE: " + message);
                            if(message.equals("close_push")){
                                tv_live_play_info.setVisibility(View.VISIBLE);
                                tv_live_play_info.setText("当前直播已结束");
                                video_view.setVisibility(View.INVISIBLE);
                                isStartLive = false;
                                tv_state.setText("已结束");
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 2004:
                        Log.i(TAG, "onPlayEvent : 视频播放开始，如果您自己做 loading，会需要它");
                        tv_live_play_info.setVisibility(View.GONE);
                        // This runs on every 2004, including the one that follows each buffering
                        // spell (2007), not only on the first start.
                        recordLiveTime();
                        break;

                    case 2006:
                        Log.i(TAG, "onPlayEvent : 播放结束，HTTP-FLV 的直播流是不抛这个事件的");

                        break;
                    case 2007:
                        Log.i(TAG, "onPlayEvent : 视频播放进入缓冲状态，缓冲结束之后会有 PLAY_BEGIN 事件");
                        tv_live_play_info.setVisibility(View.VISIBLE);
                        tv_live_play_info.setText("加载中...");
                        break;

                    case 2009:
                        Log.i(TAG, "onPlayEvent : 视频分辨率发生变化（分辨率在 EVT_PARAM 参数中）");
                        break;
                    case 2008:
                        Log.i(TAG, "onPlayEvent : 视频解码器开始启动（2.0 版本以后新增）");
                        break;
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
    }

    /**
     * Toggles the render rotation between 0 and 270. The flag flips only when a player exists, so
     * a tap before playback changes nothing.
     */
    public void onRotatingScreenClick(View view){
        if (mLivePlayer == null) {
            return;
        }
        if(isLandscape){
            mLivePlayer.setRenderRotation(0);
        }else{
            mLivePlayer.setRenderRotation(270);
        }

        isLandscape=!isLandscape;
    }

    public void onCloseLive(View view) {
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The player is null if no successful room reply has arrived yet.
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late room reply from creating a player after teardown.
        if (mRoomInfoSubscription != null) {
            mRoomInfoSubscription.unsubscribe();
        }

        // The player is stopped before the view it renders into is destroyed on the next lines.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (video_view != null) {
            video_view.onDestroy();
        }
        isStartLive = false;
        // Interrupts the inherited timer thread only if one was started.
        if(mRecordTimeThread!=null) {
            mRecordTimeThread.interrupt();
        }
    }
}
