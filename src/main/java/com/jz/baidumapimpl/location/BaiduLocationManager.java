/*
 * Wraps Baidu's LocationClient and delivers location fixes to an RxJava Subscriber as LocationBean
 * objects. setBuilder turns the shared builder's settings into client options. startLocation
 * registers a listener inside an Observable, subscribes the caller to it and starts the client.
 * The subscription is kept so that a later startLocation or destroy can remove the listener again.
 * destroy also drops the client, after which setBuilder and startLocation do nothing.
 */
package com.jz.baidumapimpl.location;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.jz.baidumapimpl.exception.BaiduExceptionMsgFactory;
import com.jz.mapcommon.JZLocationClientBuilder;
import com.jz.mapcommon.JZLocationManager;
import com.jz.mapcommon.MapException;
import com.jz.mapcommon.model.LocationBean;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Built only through newInstance, because the constructor is private.
 */
public class BaiduLocationManager implements JZLocationManager {

    /**
     * 百度SDK定位的客户端实例
     */
    private LocationClient mLocationClient;

    /**
     * Subscription from the latest startLocation call. Unsubscribing it unregisters that call's
     * listener.
     */
    private Subscription locationSubscription;

    private BaiduLocationManager(Application mContext){
        mLocationClient = new LocationClient(mContext);
    }

    public static BaiduLocationManager newInstance(Application mContext) {
        return new BaiduLocationManager(mContext);
    }

    /**
     * The builder's locationMode value is mapped as follows: 1 becomes Hight_Accuracy, 2 becomes
     * Battery_Saving, and any other value, such as 0 or 3, becomes Device_Sensors.
     */
    @Override
    public void setBuilder(JZLocationClientBuilder builder) {
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        LocationClientOption.LocationMode locationMode = builder.locationMode == 1 ? LocationClientOption.LocationMode.Hight_Accuracy :
                builder.locationMode == 2 ? LocationClientOption.LocationMode.Battery_Saving : LocationClientOption.LocationMode.Device_Sensors;
        option.setLocationMode(locationMode);
        // 设置是否执行一次性定位
        if (builder.isOnceLocation) {
            // A span of 0 asks for a single fix. Otherwise builder.span is passed as the repeat
            // interval.
            option.setScanSpan(0);
        } else {
            option.setScanSpan(builder.span);
        }
        // 可选，设置定位SDK的坐标系类型,可选BD09LL、GCJ02、BD09、BD09ll,默认值gcj02
        option.setCoorType("bd09ll");
        // 可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        option.setOpenGps(true); // 打开gps
        // 可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setLocationNotify(true);
        // 可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要POI结果
        option.setIsNeedLocationPoiList(true);
        // 可选，定位SDK内部是一个service，并放到了独立进程。
        // 设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        // 可选，设置是否收集Crash信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        // After destroy the client is null, and the built options are discarded.
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
        }

    }

    @Override
    public void startLocation(final Subscriber<LocationBean> resultSubscriber) {
        // Once destroyed, the caller's subscriber receives no events at all.
        if (mLocationClient == null) {
            return;
        }
        // Without this step, a second start would leave the old listener registered, and both
        // listeners would push fixes.
        if(locationSubscription!=null&&!locationSubscription.isUnsubscribed()){
            locationSubscription.unsubscribe();
        }
        // The listener is registered on an io thread, and results are observed on the Android main
        // thread.
        locationSubscription = Observable.create(new Observable.OnSubscribe<LocationBean>() {

            @Override
            public void call(final Subscriber<? super LocationBean> subscriber) {
                if (mLocationClient != null) {
                    // A local copy is used so that the unregister action still reaches this client
                    // after destroy sets the field to null.
                    final LocationClient client = mLocationClient;
                    final BDLocationListener listener = new BDLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            // A null fix ends the stream with an error.
                            if (bdLocation == null) {
                                subscriber.onError(new NullPointerException("定位数据为空"));
                                return;
                            }
                            int result = bdLocation.getLocType();
                            // Location types that the factory rejects become a MapException
                            // carrying the factory's message for that code, which ends the stream.
                            if (BaiduExceptionMsgFactory.isBaiduLocationResultSuccess(result)) {
                                LocationBean location = new LocationBean();
                                location.setAddress(bdLocation.getAddress().address);
                                location.setCountry(bdLocation.getCountry());
                                location.setProvince(bdLocation.getProvince());
                                location.setDistrict(bdLocation.getDistrict());
                                location.setStreet(bdLocation.getStreet());
                                location.setCity(bdLocation.getCity());

                                location.setLatitude(bdLocation.getLatitude());
                                location.setLongitude(bdLocation.getLongitude());
                                location.setLocationForm("baidu");
                                List<Poi> pois = bdLocation.getPoiList();
                                // The name comes from the first POI; when there are no POIs it
                                // stays unset.
                                if (pois != null && pois.size() > 0) {
                                    location.setName(pois.get(0).getName());
                                }
                                location.setTime(bdLocation.getTime());
                                // The raw BDLocation is attached so callers can read fields not
                                // copied into the bean.
                                location.setData(bdLocation);
                                // onCompleted is never called, so with a repeating span fixes keep
                                // arriving until the subscription is unsubscribed.
                                subscriber.onNext(location);
                            } else {
                                subscriber.onError(new MapException(BaiduExceptionMsgFactory.getLocationErrorMsg(result)));
                            }
                        }

                        @Override
                        public void onConnectHotSpotMessage(String s, int i) {

                        }
                    };
                    client.registerLocationListener(listener);
                    // Unsubscribing (a later start, destroy, or the error that ends the stream)
                    // takes the listener off the client again.
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            client.unRegisterLocationListener(listener);
                        }
                    }));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resultSubscriber);
        // The client is started after the subscribe call, even if the listener has not yet been
        // registered on the io thread.
        mLocationClient.start();

    }

    @Override
    public void stop() {
        if (null != mLocationClient) {
            // Only the client is halted here. The listener and subscription stay in place until
            // the next start or destroy.
            mLocationClient.stop();
        }
    }

    @Override
    public void destroy() {
        // The order is stop, then unsubscribe (which unregisters the listener), then drop the
        // client.
        stop();
        if (locationSubscription!=null&&!locationSubscription.isUnsubscribed()){
            locationSubscription.unsubscribe();
        }
        locationSubscription = null;
        mLocationClient = null;
    }
}
