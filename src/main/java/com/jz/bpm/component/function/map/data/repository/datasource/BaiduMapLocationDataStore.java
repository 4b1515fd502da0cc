/*
 * Wraps a Baidu LocationClient as an RxJava Observable of BDLocation. currentLocation configures
 * the client through build and starts it, then returns an Observable whose subscription registers
 * a listener and calls locate. The first non-null fix is emitted and completed, after which the
 * listener is removed and the client stopped; a null fix goes to onError instead. The client is
 * created from the given Context in the constructor, and onDestroy stops it and drops the
 * reference.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import rx.Observable;
import rx.Subscriber;

public class BaiduMapLocationDataStore {

    public BaiduMapLocationDataStore(Context context) {
        this.mLocationClient = new LocationClient(context);
    }

    LocationClient mLocationClient;


    /**
     * Request interval last passed to the client; written by build on each currentLocation call.
     */
    int span;

    LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;//设置定位模式

    String tempcoor = "bd09ll";//设置返回经纬度坐标类型

    boolean isRun = false;

    public void onDestroy() {
        stop();
        mLocationClient = null;
    }


    /**
     * 获取当前定位
     *
     * @param isKeep 是否持续定位
     * @return
     */
    public Observable<BDLocation> currentLocation(boolean isKeep) {
        // The client is configured and started as soon as currentLocation is called, before any
        // subscription exists; locate starts it again when a subscriber arrives.
        mLocationClient.setLocOption(build(isKeep));

        mLocationClient.start();
        isRun = true;

        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(final Subscriber<? super BDLocation> subscriber) {
                mLocationClient.registerLocationListener(new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        if (bdLocation == null) {
                            // onError ends the stream; this branch neither unregisters the
                            // listener nor stops the client.
                            subscriber.onError(new NullPointerException());
                        } else {
                            // A subscriber that has unsubscribed (its screen is gone) gets nothing.
                            if (!subscriber.isUnsubscribed()) {
                                subscriber.onNext(bdLocation);
                                subscriber.onCompleted();
                            }

                            // The stream has completed or was left, so the listener is removed and
                            // the client is stopped after the first fix, whatever the span.
                            mLocationClient.unRegisterLocationListener(this);
                            stop();
                        }
                    }
                });

                locate();
            }
        });
    }


    private void stop() {
        // A no-op once onDestroy has nulled the client, or when the client is not running.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    private void locate() {
        mLocationClient.start();
    }


    /**
     * 构建百度定位option
     *
     * @return
     */
    private LocationClientOption build(boolean isKeep) {
        // isKeep true sets the interval to MapDataStore.SPAN (3000); false sets it to 0.
        span = isKeep ? MapDataStore.SPAN : 0;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);//设置定位模式
        option.setCoorType(tempcoor);//设置返回经纬度坐标类型
        option.setScanSpan(span);//设置发起定位请求的间隔时间
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开GPS
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        option.setIsNeedLocationDescribe(false);//设置不需要返回位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        // The POI list is required because BaiduMapDataStoreImpl builds its child beans and the
        // currentLocationPoi result from getPoiList; the address flag above feeds getAddrStr.
        option.setIsNeedLocationPoiList(true);

        return option;
    }
}
