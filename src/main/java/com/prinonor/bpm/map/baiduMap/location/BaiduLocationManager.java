/*
 * Wraps the Baidu LocationClient so that device position fixes arrive as LocationBean values on an
 * RxJava Subscriber. A caller first passes a JZLocationClientBuilder to setBuilder, which maps its
 * mode, span and direction flag onto a LocationClientOption; startLocation then subscribes an
 * Observable that registers a listener on the client and starts it. Each fix the SDK reports
 * successfully is emitted on the Android main thread, while a null or failed fix ends the stream
 * with an error. stop() only halts the client, whereas destroy() also cancels the subscription and
 * drops the client, after which start does nothing.
 */
package com.prinonor.bpm.map.baiduMap.location;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.prinonor.bpm.map.baiduMap.exception.BaiduExceptionMsgFactory;
import com.prinonor.bpm.map.common.JZLocationClientBuilder;
import com.prinonor.bpm.map.common.JZLocationManager;
import com.prinonor.bpm.map.common.MapException;
import com.prinonor.bpm.map.common.model.LocationBean;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class BaiduLocationManager implements JZLocationManager {

    /**
     * Stays null if construction failed, which is why every method checks it before use.
     */
    private LocationClient mLocationClient = null;
    /**
     * The single live subscription; keeping it lets a new start or destroy() cancel the old stream
     * and remove its listener.
     */
    private Subscription locationSubscription;

    private BaiduLocationManager(Application application) {
        try {
            // Privacy consent is set before the client is created; any exception here is only
            // printed and leaves the client null.
            LocationClient.setAgreePrivacy(true);
            mLocationClient = new LocationClient(application);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Instances come only from this factory, since the constructor is private.
     */
    public static BaiduLocationManager newInstance(Application application) {
        return new BaiduLocationManager(application);
    }


    @Override
    public void setBuilder(JZLocationClientBuilder builder) {
        LocationClientOption option = new LocationClientOption();
        // 1: high accuracy, 2: battery saving, otherwise device sensors only
        if (builder.locationMode == 1) {
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        } else if (builder.locationMode == 2) {
            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        } else {
            option.setLocationMode(LocationClientOption.LocationMode.Device_Sensors);
        }
        // A scan span of 0 asks for a one-off fix; otherwise the builder's span sets the interval
        // between repeated fixes.
        if (builder.isOnceLocation) {
            option.setScanSpan(0);
        } else {
            option.setScanSpan(builder.span);
        }
        // Coordinates are requested in bd09ll, so emitted latitude and longitude are in that
        // system.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        option.setNeedDeviceDirect(builder.needDeviceDirect);
        // Options are silently dropped when the client failed to construct.
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
        }
    }

    @Override
    public void startLocation(final Subscriber<LocationBean> resultSubscriber) {
        if (mLocationClient != null) {
            // Cancelling the earlier stream unregisters its listener, so repeated starts do not
            // stack listeners on the client.
            if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
                locationSubscription.unsubscribe();
            }
            // The listener is registered on an io thread on subscription, while emissions are
            // moved to the Android main thread before reaching resultSubscriber.
            locationSubscription =
                    Observable.create(new Observable.OnSubscribe<LocationBean>() {
                        @Override
                        public void call(final Subscriber<? super LocationBean> subscriber) {
                            if (mLocationClient != null) {
                                // A final local copy lets the cleanup action unregister from this
                                // client even after destroy() has nulled the field.
                                final LocationClient client = mLocationClient;
                                final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
                                    @Override
                                    public void onReceiveLocation(BDLocation location) {
                                        if (location == null) {
                                            // A null fix ends the stream with a
                                            // NullPointerException rather than emitting an empty
                                            // bean.
                                            subscriber.onError(new NullPointerException("定位数据为空"));
                                        } else {
                                            int locationType = location.getLocType();
                                            // A failed fix type ends the stream with a
                                            // MapException that carries the SDK's reason.
                                            if (BaiduExceptionMsgFactory.isBaiduLocationResultSuccess(locationType)) {
                                                LocationBean bean = new LocationBean();
                                                bean.setAddress(location.getAddress().address);
                                                bean.setCountry(location.getCountry());
                                                bean.setProvince(location.getProvince());
                                                bean.setDistrict(location.getDistrict());
                                                bean.setStreet(location.getStreet());
                                                bean.setCity(location.getCity());
                                                bean.setLatitude(location.getLatitude());
                                                bean.setLongitude(location.getLongitude());
                                                bean.setLocationForm("baidu");
                                                List<Poi> poiList = location.getPoiList();
                                                if (poiList != null && poiList.size() > 0) {
                                                    // The name comes from the first POI only; with no
                                                    // POIs it stays unset.
                                                    bean.setName(poiList.get(0).getName());
                                                }
                                                bean.setTime(location.getTime());
                                                // The raw BDLocation travels along, so subscribers
                                                // can read fields not copied into the bean.
                                                bean.setData(location);
                                                if (subscriber != null) {
                                                    // Success only calls onNext and never onCompleted,
                                                    // so in repeating mode one subscription receives
                                                    // every fix until it is cancelled or a failure ends
                                                    // it.
                                                    subscriber.onNext(bean);
                                                }
                                            } else {
                                                JZLogUtils.e("百度地图获取定位信息失败：" + BaiduExceptionMsgFactory.getLocationErrorMsg(locationType));
                                                subscriber.onError(new MapException(BaiduExceptionMsgFactory.getLocationErrorMsg(locationType)));
                                            }
                                        }
                                    }
                                };
                                client.registerLocationListener(listener);
                                // Unsubscribing (a later start, or destroy) takes the listener off
                                // the client again.
                                subscriber.add(Subscriptions.create(new Action0() {
                                    @Override
                                    public void call() {
                                        client.unRegisterLocationListener(listener);
                                    }
                                }));
                            }
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(resultSubscriber);
            // The client is started after the subscription is set up, so its first fix has a
            // listener waiting.
            mLocationClient.start();
        }
    }

    @Override
    public void stop() {
        if (mLocationClient != null) {
            // Halts fixes but keeps the subscription and listener, so a later start can reuse the
            // same client.
            mLocationClient.stop();
        }
    }

    @Override
    public void destroy() {
        // Stopping first halts fixes before the subscription is cancelled and its listener
        // removed.
        stop();
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription=null;
        // With the client nulled, later setBuilder and startLocation calls do nothing, so a new
        // instance is needed to locate again.
        mLocationClient = null;
    }
}
