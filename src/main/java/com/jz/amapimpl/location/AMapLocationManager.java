/*
 * Wraps one AMap location client and turns its location callbacks into an RxJava stream of
 * LocationBean. setBuilder maps the caller's JZLocationClientBuilder onto an
 * AMapLocationClientOption and hands it to the client. startLocation replaces any earlier
 * subscription with a new Observable that installs a listener on the client, then starts the
 * client. stop halts updates, while destroy stops, unsubscribes and releases the client. Once
 * destroy sets the client to null, setBuilder, startLocation and stop do nothing. AMapImpl reads
 * the client through getaMapLocationClient to attach its own listener.
 */
package com.jz.amapimpl.location;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jz.amapimpl.exception.AMapExceptionMsgFactory;
import com.jz.mapcommon.JZLocationClientBuilder;
import com.jz.mapcommon.JZLocationManager;
import com.jz.mapcommon.MapException;
import com.jz.mapcommon.model.LocationBean;
import com.jz.mapcommon.utils.DateTimeUtil;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @description: Amap定位管理类，实现{@link JZLocationManager}接口，进行定位相关的所有操作
 */

public class AMapLocationManager implements JZLocationManager {
    //Amap的定位客户端
    private AMapLocationClient aMapLocationClient;
    /**
     * Holds the subscription from the latest startLocation, so it can be cancelled when location
     * restarts or when the manager is destroyed.
     */
    private Subscription locationSubscription;

    /**
     * Instances can only be built through this factory. The client is created at once from the
     * Application, so each instance owns one client from the start.
     */
    public static AMapLocationManager newInstance(Application application) {
        return new AMapLocationManager(application);
    }
    private AMapLocationManager(Application application) {
        aMapLocationClient = new AMapLocationClient(application);
    }
    /**
     * Returns null once destroy has run.
     */
    public AMapLocationClient getaMapLocationClient() {
        return aMapLocationClient;
    }

    /**
     * 设置定位的参数，见{@link JZLocationClientBuilder}
     * @param builder
     */
    @Override
    public void setBuilder(JZLocationClientBuilder builder) {
        // A new option object is built on every call, so nothing from an earlier call carries
        // over. Settings not taken from the builder are fixed here, such as a 30000 ms HTTP
        // timeout. The single isOnceLocation flag drives both single-shot location and the
        // latest-result option, so the two are always on or off together. The protocol is set
        // through a static method, so it applies at class level rather than to this option object.
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        //设置定位资源，根据不同的参数设置定位资源定位方式（1为高精度，2为低功耗，其余为仅设备）
        AMapLocationClientOption.AMapLocationMode locationMode = builder.locationMode == 1 ?
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy : builder.locationMode == 2 ?
                AMapLocationClientOption.AMapLocationMode.Battery_Saving : AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        locationClientOption.setLocationMode(locationMode);

        //设置连续定位时间间隔
        locationClientOption.setInterval(builder.span);

        //设置是否单次定位
        locationClientOption.setOnceLocation(builder.isOnceLocation);

        //设置单次定位是否获取最近的定位结果
        locationClientOption.setOnceLocationLatest(builder.isOnceLocation);

        //设置定位是否杀死进程
        locationClientOption.setKillProcess(false);

        //设置是否GPS优先
        locationClientOption.setGpsFirst(false);

        //设置网络请求超时时间
        locationClientOption.setHttpTimeOut(30000);

        //设置是否返回地址描述
        locationClientOption.setNeedAddress(true);

        //设置是否使用传感器
        locationClientOption.setSensorEnable(false);

        //设置是否获取Wifi列表
        locationClientOption.setWifiScan(true);

        //设置请求协议HTTP或者HTTPS
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        // After destroy the client is null, and the option built above is simply dropped.
        if(aMapLocationClient != null) {
            aMapLocationClient.setLocationOption(locationClientOption);
        }
    }

    /**
     * 开启定位
     * @param resultSubscriber  定位成功的回调
     */
    @Override
    public void startLocation(Subscriber<LocationBean> resultSubscriber) {
        // After destroy this does nothing, and resultSubscriber then never receives any event.
        if (aMapLocationClient != null){
            //如果之前的订阅还存在，取消订阅
            if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
                // Cancelling the old subscription first means an earlier subscriber stops getting
                // events once a new startLocation call takes over.
                locationSubscription.unsubscribe();
            }

            // The listener is installed only when this Observable is subscribed. Because of
            // subscribeOn, call runs on the io scheduler, and because of observeOn, onNext and
            // onError reach resultSubscriber on the Android main thread.
            locationSubscription = Observable.create(new Observable.OnSubscribe<LocationBean>() {
                @Override
                public void call(final Subscriber<? super LocationBean> subscriber) {
                    if(aMapLocationClient != null) {
                        aMapLocationClient.setLocationListener(new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // A null callback is turned into an error rather than skipped.
                                if (aMapLocation == null) {
                                    subscriber.onError(new NullPointerException("定位数据为空"));
                                    return;
                                }

                                // Any non-zero code becomes a MapException whose message comes
                                // from AMapExceptionMsgFactory for that code. onCompleted is never
                                // called, so a successful stream stays open for repeated updates.
                                if (aMapLocation.getErrorCode() == 0/*定位成功回调信息，设置相关参数*/) {
                                    LocationBean locationBean = new LocationBean();
                                    locationBean.setCountry(aMapLocation.getCountry());
                                    locationBean.setProvince(aMapLocation.getProvince());
                                    locationBean.setDistrict(aMapLocation.getDistrict());
                                    locationBean.setStreet(aMapLocation.getStreet());
                                    locationBean.setAddress(aMapLocation.getAddress());
                                    locationBean.setCity(aMapLocation.getCity());
                                    locationBean.setLatitude(aMapLocation.getLatitude());
                                    locationBean.setLongitude(aMapLocation.getLongitude());
                                    locationBean.setLocationForm("amap");
                                    locationBean.setName(aMapLocation.getPoiName());
                                    // The fix time in milliseconds is formatted as text with the
                                    // pattern shown. The raw AMapLocation is kept as data, so
                                    // AMapImpl.updateLocationMarker can later read its error code
                                    // and accuracy.
                                    String time = DateTimeUtil.transferLongToDate("yyyy-MM-dd HH:mm:ss", aMapLocation.getTime());
                                    locationBean.setTime(time);
                                    locationBean.setData(aMapLocation);
                                    subscriber.onNext(locationBean);
                                } else {
                                    //定位失败回调原因
                                    subscriber.onError(new MapException(AMapExceptionMsgFactory.getLocationErrorMsg(aMapLocation.getErrorCode())));
                                }
                            }
                        });
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultSubscriber);

            // The client is started only after the subscription chain has been built above.
            aMapLocationClient.startLocation();
        }
    }
    /**
     * 停止定位
     */
    @Override
    public void stop() {
        // Only the client's updates are halted; the client and the subscription are kept, so
        // startLocation can run again afterwards.
        if(aMapLocationClient != null) {
            aMapLocationClient.stopLocation();
        }
    }
    /**
     * 销毁定位
     */
    @Override
    public void destroy() {
        // Teardown runs in this order: stop the client, cancel the subscription, then destroy the
        // client and drop it. After this the manager cannot be restarted.
        stop();
        //如果订阅还存在，取消订阅
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
        if(aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }
}
