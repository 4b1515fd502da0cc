/*
 * A Handler-driven ticking clock that reports elapsed time to a listener. Each tick, fired every
 * delayTime ms while isRun is true, adds one second to runDataTime. When a listener is set, the
 * tick also posts "UPDATE" on a private EventBus. That EventBus calls onEventMainThread(String),
 * which measures originalDataTime to runDataTime and reports LEAVE_TIME or OUT_MAX_TIME.
 * startServerDelayTask instead waits for ServerTimeModel to answer. onDownLoadComplete then sets
 * runDataTime to the server's time and starts ticking. stop only clears the flag, while onDestroy
 * also drops the pending tick.
 */
package com.jz.bpm.component.other;

import android.content.Context;
import android.os.Handler;

import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.ServerTimeModel;
import com.jz.bpm.util.SystemUtil;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;

public class JZTimer implements JZNetRequestListener{
    Handler handler= new Handler();
    /**
     * Tick interval in ms. It is only changed by startDelayTask(int, listener), and the new value
     * stays for later starts.
     */
    int delayTime= 1000;
    int timeMin= 0;
    int timeMax= 0;
    int timeDifference=0;
    boolean isRun= false;
    EventBus msgBus;
    JZDefaultCallbackListener mListener;
    Context mContext;
    DateTime runDataTime,originalDataTime;
    ServerTimeModel mServerTimeModel;

    public JZTimer(Context context) {
        mContext= context;
        // A private EventBus rather than the default one, so "UPDATE" reaches only this timer.
        // register finds the onEventMainThread methods, and a String post is delivered on the main
        // thread.
        msgBus=new EventBus();
        msgBus.register(this);
        runDataTime= new DateTime();
        originalDataTime= new DateTime();

    }

    private void initServerTime(){
        if(mServerTimeModel!=null) mServerTimeModel.getData();
    }

    public void onEventMainThread(String msg){
        if(mListener!=null){
            // The period runs from originalDataTime to runDataTime, so once runDataTime is 3 ticks
            // past the start, millis is 3000.
            Period period = new Period(originalDataTime, runDataTime, PeriodType.millis());
            int millis= period.getMillis();
            // A timeMax of 0 means no upper bound. Elapsed time counts ticks, not wall time: each
            // tick adds 1000 ms whatever delayTime is. With timeMax 5000, the fifth tick reports
            // OUT_MAX_TIME. Ticking does not stop after that.
            if(timeMax !=0&&millis>= timeMax) {
                mListener.defaultCallback(getClass().getSimpleName(), new EventOrder(getClass().getSimpleName(),"","OUT_MAX_TIME",millis));
            }else {
                mListener.defaultCallback(getClass().getSimpleName(), new EventOrder(getClass().getSimpleName(),"","LEAVE_TIME",millis));
            }
        }
    }

    public void onEventMainThread(int msg){
        if(mListener!=null){

        }
    }

    /**
     * No listener is set here. Ticks only post "UPDATE" if a listener was set by an earlier start.
     * Ticking begins only after the server time arrives in onDownLoadComplete.
     */
    public void startServerDelayTask(){
        isRun=true;
        mServerTimeModel= new ServerTimeModel(mContext,this,null);
        initServerTime();
    }

    public void startDelayTask(int minTime,int maxTime,JZDefaultCallbackListener listener){
        isRun=true;
        timeMin= minTime;
        timeMax= maxTime;
        mListener= listener;
        // Both times are reset to the same instant, so the reported elapsed time starts from 0.
        originalDataTime= new DateTime();
        runDataTime= new DateTime();
        runDelayed();
    }

    public void startDelayTask(int delayTime,JZDefaultCallbackListener listener){
        isRun=true;
        this.delayTime= delayTime;
        mListener= listener;
        originalDataTime= new DateTime();
        runDataTime= new DateTime();
        runDelayed();
    }

    /**
     * This check uses the device clock, not runDataTime. It returns true only when strictly more
     * than timeMin ms have passed since the last startDelayTask.
     */
    public boolean isPassDelayMinTime(){
        DateTime dateTime= new DateTime();
        Period period = new Period(originalDataTime,dateTime, PeriodType.millis());
        long millis= period.getMillis();
        return  millis> timeMin;
    }

    public void stop(){
        isRun= false;
    }

    /**
     * removeCallbacks drops a tick already queued, which stop alone does not do. runDataTime
     * becomes null, so getRunDataTime must not be called after this.
     */
    public void onDestroy(){
        isRun= false;
        if(mServerTimeModel!=null) {
            mServerTimeModel.onDestroy();
            mServerTimeModel= null;
        }
        runDataTime= null;
        if(handler!=null) handler.removeCallbacks(runnable);

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        String data= order.getValue().toString();
        DateTime nowDateTime= new DateTime();
        // The value must match yyyy/MM/dd HH:mm:ss exactly, or Joda's parse throws
        // IllegalArgumentException.
        runDataTime= DateTime.parse(data, DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss"));
        SystemUtil.out("runDataTime:" + runDataTime.toString());
        Period period = new Period(nowDateTime,runDataTime,PeriodType.seconds());
        // The offset in seconds from device time to server time. For example, device 10:00:00 and
        // server 10:00:30 gives 30. originalDataTime is not reset here.
        timeDifference= period.getSeconds();
        runDelayed();
    }

    public DateTime getRunDataTime(){
        SystemUtil.out("sysDateTime_out :"+runDataTime.toString());
        return runDataTime;
    }

    private void runDelayed(){
        handler.postDelayed(runnable, delayTime);
    }

    private Runnable runnable =new Runnable() {
        public void run() {
            if(isRun) {
                // One second is added per tick. With delayTime 500, runDataTime therefore runs
                // twice as fast as real time.
                runDataTime= runDataTime.plusSeconds(1);
                if(mListener!=null) msgBus.post("UPDATE");
                runDelayed();
            }
        }
    };

}
