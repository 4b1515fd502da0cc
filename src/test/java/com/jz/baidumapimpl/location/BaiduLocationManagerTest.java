/*
 * Checks that BaiduLocationManager keeps at most one listener on its location client: each
 * startLocation replaces the previous listener, and destroy removes the last one.
 * LocationClient.setStubLocation supplies the fix every start delivers. Reflection reaches the
 * manager's mLocationClient and that client's listeners list, so registrations can be counted.
 */
package com.jz.baidumapimpl.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.jz.mapcommon.JZLocationClientBuilder;
import com.jz.mapcommon.model.LocationBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/** The older location manager over the location client stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BaiduLocationManagerTest {

    /**
     * Clears the class-wide fix after each test so it does not carry into later tests.
     */
    @After
    public void forgetLocation() {
        LocationClient.setStubLocation(null);
    }

    @Test
    public void eachStartAndTheDestroyTakeTheEarlierListenerOffTheClient() throws InterruptedException {
        BDLocation here = new BDLocation();
        here.setLatitude(31.230416);
        here.setLongitude(121.473701);
        LocationClient.setStubLocation(here);
        BaiduLocationManager manager = BaiduLocationManager.newInstance(RuntimeEnvironment.getApplication());
        // Once-location mode makes each start deliver a single fix.
        manager.setBuilder(JZLocationClientBuilder.build().setOnceLocation(true));
        LocationClient client = ReflectionHelpers.getField(manager, "mLocationClient");
        // Holds the client's own list object, so the later size checks see every registration made
        // through it.
        List<Object> listeners = ReflectionHelpers.getField(client, "listeners");

        List<LocationBean> first = new ArrayList<>();
        manager.startLocation(collect(first));
        assertTrue(fixes(first));
        List<LocationBean> second = new ArrayList<>();
        manager.startLocation(collect(second));
        assertTrue(fixes(second));
        // After two starts only one listener is left, so the first must have been removed when the
        // second was added.
        assertEquals(1, listeners.size());

        manager.destroy();
        assertEquals(0, listeners.size());
    }

    private static Subscriber<LocationBean> collect(List<LocationBean> fixes) {
        return new Subscriber<LocationBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(LocationBean bean) {
                fixes.add(bean);
            }
        };
    }

    /** Runs the main looper until a fix has come (the listener is registered on an io thread). */
    private static boolean fixes(List<LocationBean> fixes) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper each round so
        // callbacks posted there can run.
        for (int i = 0; i < 100 && fixes.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return !fixes.isEmpty();
    }
}
