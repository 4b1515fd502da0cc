/*
 * Keeps the network indicator in the top info bar of live-viewing screens in step with the
 * device's connectivity. A subclass calls initView after setContentView to look up the bar's
 * widgets, then calls initNetState to set the icon, the label and isNetConnect from NetType's
 * current status string. Between onResume and onPause a NetWorkStateReceiver handles
 * connectivity-change broadcasts and rewrites the same icon, label and flag. The receiver does
 * nothing until initView has filled iv_net_state and tv_net_state. isNetConnect is the state that
 * subclasses read.
 */
package com.prinonor.bpm.live.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.netType.NetType;

/**
 * 基类（观看直播的Activity都需要继承的Activity）（主要用于网络状态的读取与更新、界面顶部信息栏控件的绑定）
 */
public class BaseLiveActivity extends BaseActivity {

    //顶部信息栏图片
    protected ImageView iv_net_state;  //网络状态图标
    /**
     * SimpleDraweeView is Fresco's image view, used here for the host's avatar.
     */
    protected SimpleDraweeView iv_live_owner;  //直播主播头像图标
    //顶部信息栏文字
    protected TextView tv_title; //直播标题
    protected TextView tv_net_state; //网络状态
    protected TextView tv_live_owner_name; //主播名 （发起直播的用户名称）
    /**
     * initView does not look this view up, so it stays null unless a subclass assigns it.
     */
    protected TextView tv_live_person_count; //在线人数 （当前在线人数）
    protected TextView tv_state; //状态
    //其他界面控件
    protected RelativeLayout rl_topInfoBar; //顶部信息栏布局

    /**
     * Written by both initNetState and the receiver; it stays false until one of them sees a
     * connection.
     */
    protected boolean isNetConnect = false; //网络状况是否连接成功

    //网络状态改变时触发的广播接受者
    protected NetWorkStateReceiver netWorkStateReceiver;

    /**
     * 初始化控件（只能在activity页面的setContentView（）之后调用才有效）
     */
    protected void initView(Activity context) {
        // Each cast assumes the layout holds a view of that type under that ID; an absent ID
        // leaves the field null, and the receiver checks for that.
        rl_topInfoBar = (RelativeLayout) context.findViewById(R.id.rl_topInfoBar);
        tv_title = (TextView) context.findViewById(R.id.tv_title);
        tv_net_state = (TextView) context.findViewById(R.id.tv_net_state);
        iv_net_state = (ImageView) context.findViewById(R.id.iv_net_state);
        tv_live_owner_name = (TextView) context.findViewById(R.id.tv_live_owner_name);
        iv_live_owner = (SimpleDraweeView) context.findViewById(R.id.iv_live_owner);
        tv_state = (TextView) context.findViewById(R.id.tv_state);
    }


    /**
     * 检测网络是否连接并更新网络状态布局的显示
     */
    protected void initNetState() {
        // Only "WIFI" and the exact error string are matched; any other status, including an
        // unexpected one, takes the mobile-data branch and sets isNetConnect to true.
        String currentNetWorkStatus = NetType.getNetWorkStatus(this);
        //联网成功
        if (currentNetWorkStatus.equals("WIFI")) {// WIFI网络
            //标志联网成功
            isNetConnect = true;
            //设置界面网络状态
            iv_net_state.setImageResource(R.drawable.live_wifi);
        } else if (currentNetWorkStatus.equals("网络异常")) {  //网络状况异常
            //标志联网不成功
            isNetConnect = false;
            //设置界面网络状态
            iv_net_state.setImageResource(R.drawable.live_net_error);
        } else { //运用流量网络
            //标志联网成功
            isNetConnect = true;
            //设置界面网络状态
            iv_net_state.setImageResource(R.drawable.live_sign);
        }
        // The label shows NetType's raw string, while the receiver writes its own fixed labels, so
        // the wording can change after the first broadcast.
        tv_net_state.setText(currentNetWorkStatus);
    }

    /**
     * 在页面聚焦时注册网络状态监听广播接受者
     */
    @Override
    protected void onResume() {
        super.onResume();
        // One receiver instance is reused across resume/pause cycles, so the object unregistered
        // in onPause is the one registered here.
        if (netWorkStateReceiver == null) {
            netWorkStateReceiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in every onResume and unregistered in every onPause, so broadcasts are
        // handled only while the activity is in the foreground; unregistering a receiver that is
        // not registered throws IllegalArgumentException, so the two calls must stay paired.
        registerReceiver(netWorkStateReceiver, filter);

    }

    /**
     * 在页面失去焦点时取消网络状态监听广播接受者
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netWorkStateReceiver);
    }

    /**
     *网络状态改变的广播接受者
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        /**
         * Runs on the main thread, so its writes to the views and to isNetConnect need no
         * synchronisation with the activity.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //没有进行初始化控件的话就返回
            if (iv_net_state == null || tv_net_state == null) {
                // Returns early if initView has not run yet, because every branch below writes to
                // both views.
                return;
            }
            System.out.println("网络状态发生变化");
            // Below API 21 the Wi-Fi and mobile NetworkInfo are queried separately; from API 21
            // on, only the active network is inspected.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                // Wi-Fi takes precedence when both are connected; mobileNetworkInfo is
                // null-checked because a device without a mobile radio can return null for that
                // type.
                if (wifiNetworkInfo.isConnected()) { //wifi
                    //标志联网成功
                    isNetConnect = true;
                    //设置界面网络状态
                    iv_net_state.setImageResource(R.drawable.live_wifi);
                    tv_net_state.setText("WIFI");
                } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {//流量
                    //标志联网成功
                    isNetConnect = true;
                    //设置界面网络状态
                    iv_net_state.setImageResource(R.drawable.live_sign);
                    tv_net_state.setText("数据流量");
                } else {  //无网络
                    //标志联网不成功
                    isNetConnect = false;
                    //设置界面网络状态
                    iv_net_state.setImageResource(R.drawable.live_net_error);
                    tv_net_state.setText("无网络");
                }
            } else {
                /* 获得网络状态管理器 */
                System.out.println("API level 大于23");
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Null when no default network exists, which is handled as "no network".
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null) {  //无网络
                    //标志联网不成功
                    isNetConnect = false;
                    //设置界面网络状态
                    iv_net_state.setImageResource(R.drawable.live_net_error);
                    tv_net_state.setText("无网络");
                } else {
                    // An active network that is not yet connected is shown as "no network" and
                    // clears isNetConnect.
                    if (!info.isConnected()) {  //无网络
                        //标志联网不成功
                        isNetConnect = false;
                        //设置界面网络状态
                        iv_net_state.setImageResource(R.drawable.live_net_error);
                        tv_net_state.setText("无网络");
                    } else {  //网络可用
                        //标志联网成功
                        isNetConnect = true;
                        // Any connected type other than Wi-Fi is labelled as mobile data.
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) { //WiFi网络
                            //设置界面网络状态
                            iv_net_state.setImageResource(R.drawable.live_wifi);
                            tv_net_state.setText("WIFI");
                        } else { //数据流量
                            //设置界面网络状态
                            iv_net_state.setImageResource(R.drawable.live_sign);
                            tv_net_state.setText("数据流量");
                        }
                    }

                }

            }


        }
    }

}
