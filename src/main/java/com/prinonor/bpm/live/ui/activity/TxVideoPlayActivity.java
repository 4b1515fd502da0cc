/*
 * Plays a recorded video for the LiveBean passed in the intent, using a full-screen
 * SuperPlayerView. initView fills the title and owner name from that bean. getVideoInfo then asks
 * the server for the media list by stream name and plays the URL of the first entry. Resume, pause
 * and destroy forward to the player view, and some steps are skipped while it is in
 * floating-window mode.
 */
package com.prinonor.bpm.live.ui.activity;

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
import com.prinonor.bpm.live.model.LiveBean;
import com.prinonor.bpm.live.ui.bean.VidoeBean;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;
import com.tencent.rtmp.TXLiveBase;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * tv_live_owner_name is inherited; initView calls super.initView(this) before setting it.
 */
public class TxVideoPlayActivity extends BaseLiveActivity {
    public final String TAG = TxVideoPlayActivity.class.getSimpleName();
    private SuperPlayerView video_view;
    private TextView tv_live_play_info,mTitle;
    private LiveBean liveBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_tx_video_play);
        // This is null when the extra is absent, and then initView and getVideoInfo skip all
        // bean-dependent work, so nothing plays.
        liveBean = (LiveBean)getIntent().getSerializableExtra("liveBean");
        initView();
        getVideoInfo();
    }

    protected void initView() {
        super.initView(this);
        video_view = ((SuperPlayerView) findViewById(R.id.video_view));
        // Every callback is empty, so the view's full-screen, float and return actions trigger
        // nothing at activity level.
        video_view.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });
        tv_live_play_info = ((TextView) findViewById(R.id.tv_live_play_info));
        mTitle = ((TextView) findViewById(R.id.tv_title_video));
        if(liveBean!=null) {
            mTitle.setText(liveBean.getName());
            tv_live_owner_name.setText(liveBean.getUserName());
            if (liveBean.getHeadImage() != null) {
                liveBean.getHeadImage().getFileUrl();
            }
        }
    }

    private void getVideoInfo(){
        if(liveBean==null) {
            return;
        }
         // Media are looked up by the bean's stream name, and results arrive on the main thread so
         // onNext can start the view. onError is empty.
         RetrofitFactory.getInstance().getMediaList(liveBean.getStreamName())
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<VidoeBean>() {
                     @Override
                     public void onCompleted() {

                     }

                     @Override
                     public void onError(Throwable e) {

                     }

                     @Override
                     public void onNext(VidoeBean vidoeBean) {
                         // Each step toward the first entry is checked; a missing or empty list,
                         // or a null first item, gives the not-found toast. Only the first entry
                         // is played, and an empty URL is dropped without a message.
                         if(vidoeBean==null||vidoeBean.getMediaInfoSet()==null||vidoeBean.getMediaInfoSet().size() == 0||vidoeBean.getMediaInfoSet().get(0) == null) {
                             Toast.makeText(TxVideoPlayActivity.this, "视频资源不存在", Toast.LENGTH_SHORT).show();
                             return;
                         }
                         String mediaUrl=vidoeBean.getMediaInfoSet().get(0).getBasicInfo().getMediaUrl();
                         if(!TextUtils.isEmpty(mediaUrl)){
                             startPlayWithURL(mediaUrl);
                         }
                     }
                 });
    }

    /**
     * Builds the model from a file id held in a SuperPlayerVideoId instead of a URL.
     */
    private void startPlay(String fileId) {
        TXLiveBase.setAppID("YOUR_APP_ID");
        SuperPlayerModel model = new SuperPlayerModel();
        model.appId = 0;
        model.videoId = new SuperPlayerVideoId();
        model.videoId.fileId = fileId;
        video_view.playWithModel(model);
    }

    /**
     * Sets the app id, then builds a model that carries only the direct URL and hands it to the
     * view.
     */
    private void startPlayWithURL(String videoUrl) {
        TXLiveBase.setAppID("YOUR_APP_ID");
        SuperPlayerModel model = new SuperPlayerModel();
        model.appId = 0;
        model.url = videoUrl;
        video_view.playWithModel(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // play state 1: playing
        if (video_view.getPlayState() == 1) {
            Log.i(TAG, "onResume state :" + video_view.getPlayState());
            video_view.onResume();
            // play mode 3: floating window, 1: window
            if (video_view.getPlayMode() == 3) {
                video_view.requestPlayMode(1);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause state :" + video_view.getPlayState());
        // In floating-window mode the view's onPause is skipped, so playback is not paused here.
        if (video_view.getPlayMode() != 3) {
            video_view.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 记得销毁
        video_view.release();
        // resetPlayer runs after release and is skipped in floating-window mode.
        if (video_view.getPlayMode() != 3) {
            video_view.resetPlayer();
        }
    }

    /**
     * Closing only finishes the activity, and onDestroy then releases the view.
     */
    public void onCloseLive(View view){
        finish();
    }
}
