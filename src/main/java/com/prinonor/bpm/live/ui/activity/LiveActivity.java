/*
 * Tracks elapsed live-stream time on a background thread, showing it as HH:MM:SS in tv_live_time
 * and refreshing the online viewer count from the server once every 60 counted seconds.
 * recordLiveTime builds and starts the counter thread only when mRecordTimeThread is null, so it
 * runs at most once per activity. isStartLive must already be true, or the loop exits at once.
 * isPaused keeps the counter running but skips the display update and the viewer-count refresh,
 * and getLiveRoomUserCount writes its result into tv_live_person_count.
 */
package com.prinonor.bpm.live.ui.activity;

import android.widget.TextView;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.live.ui.bean.StreamCountBean;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveActivity extends BaseLiveActivity {

    //计算直播时间的线程;
    protected Thread mRecordTimeThread;
    //是否开始新的直播;
    protected boolean isStartLive = false;
    //直播已进行的秒数
    protected long mLive_second_time = 0;
    //是否暂停
    protected boolean isPaused = false;
    //直播时间;
    protected TextView tv_live_time;
    // 所要关注的直播间的roomid;
    protected String liveId;

    protected void recordLiveTime() {
        if (mRecordTimeThread == null) {
            mRecordTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop ends only when isStartLive turns false, either set elsewhere or set
                    // below when tv_live_time is null; the flag is checked again after each
                    // one-second sleep.
                    while (isStartLive) {
                        try {
                            Thread.sleep(1000);
                            mLive_second_time++;
                            // The second is counted before this check, so time keeps adding up
                            // while paused and the shown time jumps forward once pausing ends.
                            if(isPaused){
                                continue;
                            }
                            // 每分钟刷新一次在线人数
                            if (mLive_second_time % 60L == 0) {
                                getLiveRoomUserCount(liveId);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (tv_live_time != null) {
                                        String format = getFormatHMS(mLive_second_time);
                                        tv_live_time.setText(format);
                                    } else {
                                        isStartLive = false;
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            mRecordTimeThread.start();
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds. For example, 3725 gives second 5 and
     * min 62, then 62/60 = 1 hour and 62%60 = 2, so the result is "01:02:05". Hours do not wrap,
     * so 360000 gives "100:00:00".
     */
    public static String getFormatHMS(long time) {
        int second = (int) (time % 60);
        time /= 60;
        int min = (int) (time);
        return String.format("%02d:%02d:%02d", min / 60, min % 60, second);
    }

    protected void getLiveRoomUserCount(String id){
        RetrofitFactory.getInstance().describeStreamPlayInfo(id,
                JZNetContacts.getCurrentUser().getTenantLoginName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StreamCountBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final StreamCountBean bean) {
                        // Nothing changes when the view or the response is missing, and onError
                        // does nothing, so the last shown count stays.
                        if(tv_live_person_count == null || bean == null){
                            return;
                        }
                        JZLogUtils.i("onGetLiveRoomOnlineCount :"+bean.getOnline());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A zero or negative online count is shown as 1.
                                if(bean.getOnline() <= 0){
                                    tv_live_person_count.setText("1");
                                } else {
                                    tv_live_person_count.setText(bean.getOnline()+"");
                                }
                            }
                        });
                    }
                });

    }

}
