/*
 * Wraps one AMap location client as an RxJava Observable. currentLocation applies options built
 * from isKeep, and each subscription installs a listener and starts the client. The listener
 * passes the first fix on and then completes. onDestroy stops and releases the client, after which
 * this instance cannot locate again.
 */
package com.jz.bpm.component.function.map.data.repository.datasource;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import rx.Observable;
import rx.Subscriber;

public class AMapLocationDataStore {

    public AMapLocationClient mLocationClient = null;
    /**
     * The interval set by build: 3000 when isKeep is true, otherwise 0, and 0 also makes the
     * listener stop the client after the first fix.
     */
    int span;

    public AMapLocationDataStore(Context context) {
        mLocationClient = new AMapLocationClient(context);
    }

    /**
     * Stops only a started client, then destroys it. The client is then dropped and cannot be reused.
     */
    public void onDestroy() {
        stop();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    public Observable<AMapLocation> currentLocation(final boolean isKeep) {
        // Options are applied when currentLocation is called, not on subscription. A later call
        // with another isKeep therefore also changes an earlier observable that has not yet been
        // subscribed.
        mLocationClient.setLocationOption(build(isKeep));
        return Observable.create(new Observable.OnSubscribe<AMapLocation>() {
            @Override
            public void call(final Subscriber<? super AMapLocation> subscriber) {
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            //定位成功回调信息，设置相关消息
                            subscriber.onNext(aMapLocation);
                            // The stream completes after the first non-null fix, so a subscriber
                            // gets one location even with a repeating interval. With span 3000 the
                            // client keeps running until onDestroy.
                            subscriber.onCompleted();
                            if (span == 0) {
                                stop();
                            }
                        } else {
                            // A null fix ends the stream with an error and leaves the client
                            // running.
                            subscriber.onError(new NullPointerException());
                        }
                    }
                });
                subscriber.onStart();
                locate();
            }
        });
    }

    private void stop() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
    }

    private void locate() {
        mLocationClient.startLocation();
    }

    private AMapLocationClientOption build(boolean isKeep) {
        span = isKeep ? 3000 : 0;
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(isKeep);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(span);
        return mLocationOption;
    }
}
