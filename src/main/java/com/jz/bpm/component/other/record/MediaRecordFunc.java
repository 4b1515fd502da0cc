/*
 * A process-wide singleton that records microphone audio as AMR_NB and plays audio files.
 * Recording can be started directly, or after a RECORD_AUDIO permission request. Starting creates
 * a fresh MediaRecorder, prepares and starts it, sets isRecord and startTime, and begins a 300 ms
 * loop. That loop turns the recorder's peak amplitude into a VOICE_LEVEL callback.
 * stopMediaAndFile sets endTime and closes the recorder, so the duration getters are valid only
 * after a start followed by a stop. Playback either uses a throwaway player per call or one shared
 * player with a caller-supplied completion listener.
 */
package com.jz.bpm.component.other.record;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;

import com.jz.bpm.common.config.ErrorCode;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import rx.Observer;

/**
 * MediaRecord function wrapper
 */
public class MediaRecordFunc {

    private static MediaRecordFunc mInstance;
    private MediaRecorder mMediaRecorder;
    /**
     * A static, mutable file name used by getAMRFilePath, deleteRecordFile and close. Changing it
     * between start and stop points those calls at a different file than the one recorded.
     */
    private static String AUDIO_AMR_FILENAME = "FinalAudio.amr";
    private boolean isRecord = false;
    /**
     * Filled only by getAMRFilePath, and only when an SD card is present.
     */
    private String MediaName = "";
    private String MediaPath = "";
    String fileType = "amr";
    JZDefaultCallbackListener mListener;

    private MediaRecordFunc() {
    }

    public static synchronized MediaRecordFunc getInstance() {
        if (mInstance == null) {
            mInstance = new MediaRecordFunc();
        }
        return mInstance;
    }

    public int startMediaAndFile(String filename) {
        AUDIO_AMR_FILENAME = filename;
        return startMediaAndFile();
    }

    /**
     * Recording starts from onNext when the Boolean passed to it is true, and the int result of
     * startMediaAndFile() is discarded here.
     */
    public  void startMediaAndFile(final Context context, String filename,JZDefaultCallbackListener listener) {
        mListener= listener;
        AUDIO_AMR_FILENAME = filename;
        // A denied permission arrives as onNext(false) and does nothing. Only onError shows the
        // toast asking for recording permission. The int result of startMediaAndFile is lost in
        // this path.
        RxPermissions.getInstance(context).request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                StringUtil.showToast(context,"请在系统设置里给APP添加录音权限");
            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) startMediaAndFile();
            }
        });
    }

    /**
     * start function will init mediareord, file and start record
     */
    public int startMediaAndFile() {
        // The SD card is checked first, so a missing card returns E_NOSDCARD even while a
        // recording is running.
        if (!FileUtil.isSdcardExit()) {
            return ErrorCode.E_NOSDCARD;
        }
        if (isRecord) {
            return ErrorCode.E_AUDIO_STATE_RECODING;
        } else {
            // close nulls the recorder, so every new recording builds a fresh one. Building one
            // also deletes any old file at the same path.
            if (mMediaRecorder == null) {
                createMediaRecord();
            }
            try {
                try {
                    // On failure the recorder is reset, released and nulled, so the next start
                    // rebuilds it. isRecord stays false.
                    mMediaRecorder.prepare();
                } catch (IOException | RuntimeException e1) {
                    LoggerUtil.w("startRecord fail, prepare fail: " + e1.getMessage());
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    return ErrorCode.E_RUMTIME;
                }
                try {
                    mMediaRecorder.start();
                    mMediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                        @Override
                        public void onInfo(MediaRecorder mr, int what, int extra) {
                            SystemUtil.out("what:"+what+",extra:"+extra);
                        }
                    });
                } catch (RuntimeException exception) {
                    LoggerUtil.w("startRecord fail, start fail: " + exception.getMessage());
                    mMediaRecorder.reset();
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                    return ErrorCode.E_RUMTIME;
                }

                // isRecord is set only after start succeeded. The volume loop is started after it,
                // because the loop stops itself as soon as isRecord is false.
                isRecord = true;
                startTime= new DateTime();
                handler.postDelayed(runnable,mDelayTime);

                return ErrorCode.SUCCESS;
            } catch(Exception ex) {
                ex.printStackTrace();
                return ErrorCode.E_UNKOWN;
            }
        }
    }

    /**
     * stop mediarecord and release resource
     */
    public boolean stopMediaAndFile(Context context) {
        // endTime is set before close, even when close then reports failure.
        endTime= new DateTime();
        return close(context);
    }

    public long getRecordFileSize() {
        return FileUtil.getFileSizes(new File(getAMRFilePath()));
    }

    public void deleteRecordFile() {
        File file = new File(MediaPath, AUDIO_AMR_FILENAME);
        if (file.exists())
            file.delete();
    }

    /**
     * Create a new MediaRecord object
     */
    private void createMediaRecord() {

        // The order is required by MediaRecorder: source, then format, then encoder, then output
        // file, all before prepare.
        mMediaRecorder = new MediaRecorder();
        // 设置录音的声音来源
        mMediaRecorder.setAudioSource(AUDIO_INPUT);
        // 设置录制的声音输出格式（必须在设置声音编码格式之前设置）
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // 设置声音编码的格式
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        File file = new File(getAMRFilePath());
        if(file.exists()) file.delete();
		mMediaRecorder.setOutputFile(getAMRFilePath());
    }

    /**
     * Returns an empty string when no SD card is present. Otherwise it builds the audio directory
     * plus "/" plus the current file name, and stores that directory in MediaPath as a side
     * effect.
     */
    public String getAMRFilePath() {
        String mAudioRawPath = "";
        if (FileUtil.isSdcardExit()) {
            MediaPath = FileUtil.getAudioPath();
            mAudioRawPath = MediaPath + "/" + AUDIO_AMR_FILENAME;
        }
        return mAudioRawPath;
    }

    public static final int AUDIO_INPUT = MediaRecorder.AudioSource.MIC ;// AudioSource.MIC


    /**
     * Returns true only if a recorder was running and the file has a non-zero length. stop throws
     * RuntimeException when no valid audio was captured. That exception is logged and the recorder
     * is still released. A missing file also has length 0 and shows the failure toast. Calling
     * close when not recording shows an interrupted toast and returns false.
     */
    private boolean close(Context context) {
        boolean ret = false;
        if (mMediaRecorder != null && isRecord) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                LoggerUtil.w("stopRecord fail, stop fail: " + e.getMessage());
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
            isRecord = false;
            if(0==(new File(MediaPath, AUDIO_AMR_FILENAME)).length())
                StringUtil.showToast(context,"录音失败,请检查是否被禁用录音权限");
            else ret = true;
        } else {
            System.out.println("stopRecord");
            isRecord = false;
            StringUtil.showToast(context,"录音中断");
        }
        return ret;
    }

    public boolean isRecord() {
        return isRecord;
    }

    /**
     * A new MediaPlayer is made for each call and released when playback completes.
     */
    public void play(Context context, String ArmPath) {
        MediaPlayer mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mPlayer.setDataSource(context.getApplicationContext(), Uri.fromFile(new File(ArmPath)));
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mPlayer.start();
    }

    /**
     * One player shared by every call to the three-argument play. Each call resets it before
     * reuse.
     */
    MediaPlayer mMediaPlayer= new MediaPlayer();
    MediaPlayer.OnCompletionListener playerCompletionListener;
    /**
     * A running playback is stopped first, which fires the previous caller's listener. The
     * completion wrapper reads playerCompletionListener when completion happens, so the field
     * being assigned after the wrapper is set still takes effect. start is deferred to the
     * prepared callback.
     */
    public void play(Context context, File file,MediaPlayer.OnCompletionListener listener) {
        if(mMediaPlayer.isPlaying()) stopPlay();
        mMediaPlayer.reset();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playerCompletionListener.onCompletion(mp);
            }
        });
        playerCompletionListener= listener;
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                  @Override
                  public boolean onError(MediaPlayer mp, int what, int extra) {
                      SystemUtil.out("what:"+what+",extra:"+extra);
                      return false;
                  }
              });
        try {
            mMediaPlayer.setDataSource(context.getApplicationContext(), Uri.fromFile(file));
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                }

            });
            mMediaPlayer.prepare();
        } catch (IOException e) {
            LoggerUtil.e(e);
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }

    public void stopPlay() {
        // The listener is called before stop, so callers get the same notification for a manual
        // stop as for natural completion.
        if(playerCompletionListener!=null) playerCompletionListener.onCompletion(mMediaPlayer);
        mMediaPlayer.stop();
    }

    public String getFileType() {
        return fileType;
    }

    private Handler handler = new Handler();
    int mDelayTime= 300;
    /**
     * Polls the volume every 300 ms while recording and stops rescheduling once isRecord is false.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            if(isRecord) {
                getVolumn();
                handler.postDelayed(this, mDelayTime);
            }
        }
    };

    private DateTime startTime,endTime;

    /**
     * Whole seconds only, so 2.7 s gives 2. It needs both a start and a stop first.
     */
    public int getSecondPeriod(){
        Period period = new Period(startTime,endTime,PeriodType.seconds());
        return period.getSeconds();
    }

    public float getMillisPeriod(){
        Period period = new Period(startTime,endTime,PeriodType.millis());
        int millis= period.getMillis();
        return millis;
    }

    public int getVolumn() {
        int n = 0;
        if (mMediaRecorder != null&&isRecord) {
            n = mMediaRecorder.getMaxAmplitude();
            // The level is floor(10·log10(amplitude)) integer-divided by 7. The peak 32767 gives
            // 45/7 = 6, 100 gives 20/7 = 2, and 1 gives 0, so levels run from 0 to 6.
            // getMaxAmplitude returns the peak since its previous call.
            if (n != 0) n = (int)(Math.log(n) * 10 / Math.log(10))/ 7 ;
            SystemUtil.out("VOICE_LEVEL : " + n);
            if(mListener!=null) mListener.defaultCallback("VOICE_LEVEL", new EventOrder(getClass().getSimpleName(), "", "", n));
        }
        return n;
    }
}
