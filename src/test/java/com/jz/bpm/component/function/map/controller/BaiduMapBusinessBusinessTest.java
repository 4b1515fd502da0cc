/*
 * Registers a BaiduMapBusinessBusiness as JZMapManager's current map SDK and asks JZMapManager for
 * the location while a fixed BDLocation is set on LocationClient. It checks that the listener gets
 * exactly one LOCATION_FINISH event whose LocationBean carries the fix's latitude and full
 * address. The business's view is created with the app theme before the request, and the main
 * looper is drained after each step.
 */
package com.jz.bpm.component.function.map.controller;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.jz.bpm.JZApplication;
import com.jz.bpm.R;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.function.map.JZMapManager;
import com.jz.bpm.component.function.map.entities.LocationBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Baidu map business behind JZMapManager: asking it for the device location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JZApplication.class)
public class BaiduMapBusinessBusinessTest {

    /**
     * Resets both class-wide settings, the fix and the current SDK, so neither leaks into other
     * tests.
     */
    @After
    public void forgetLocation() {
        LocationClient.setStubLocation(null);
        JZMapManager.setCurrentMapSDK(null);
    }

    /** The listener given to JZMapManager.getLocation gets the fix and its address. */
    @Test
    public void getLocationHandsTheFixToTheListener() {
        BDLocation here = new BDLocation();
        here.setLatitude(31.230416);
        here.setLongitude(121.473701);
        here.setAddr(new Address("中国", "上海市", "上海市", "黄浦区", "人民大道", "上海市黄浦区人民大道200号"));
        // Every location request made in this test is answered with this fix.
        LocationClient.setStubLocation(here);
        JZApplication app = (JZApplication) RuntimeEnvironment.getApplication();
        BaiduMapBusinessBusiness business = new BaiduMapBusinessBusiness(app);
        JZMapManager.setCurrentMapSDK(business);
        business.onCreateView(LayoutInflater.from(new ContextThemeWrapper(app, R.style.AppTheme)), null, null);
        // Runs whatever the view creation queued on the main thread before the request starts.
        ShadowLooper.idleMainLooper();
        final List<EventOrder> received = new ArrayList<>();

        JZMapManager.getLocation(new JZDefaultCallbackListener() {
            @Override
            public void defaultCallback(String key, EventOrder event) {
                // This assertion throws on the main thread while the looper is idled, which fails
                // the test.
                assertEquals("LOCATION_FINISH", key);
                received.add(event);
            }
        });
        ShadowLooper.idleMainLooper();

        // Exactly one event: either a repeated callback or none at all fails here.
        assertEquals(1, received.size());
        LocationBean location = (LocationBean) received.get(0).getValue();
        assertEquals(31.230416, location.getLatitude(), 1e-9);
        // The address is the full address line given to setAddr.
        assertEquals("上海市黄浦区人民大道200号", location.getAddress());
    }
}
