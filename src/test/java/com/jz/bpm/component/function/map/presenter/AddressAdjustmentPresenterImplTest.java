/*
 * Builds the address adjustment presenter over an in-test view that records every location it is
 * told to show and hands out a real RecyclerView, then destroys the presenter before running the
 * main looper. With a fix set on LocationClient, any delivery after onDestroy would land in shown
 * or raise a toast, and the test accepts neither.
 */
package com.jz.bpm.component.function.map.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.jz.bpm.JZApplication;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.function.map.entities.LocationBean;
import com.jz.bpm.component.function.map.view.AddressAdjustmentViewInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The older generation's address adjustment screen: its location lookups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JZApplication.class)
public class AddressAdjustmentPresenterImplTest {

    @After
    public void forgetLocation() {
        // Clears the class-wide fix so it does not leak into other tests.
        LocationClient.setStubLocation(null);
    }

    /** A fix that arrives after the screen is gone reaches neither the list nor the view, and shows no error. */
    @Test
    public void fixAfterTheScreenIsDestroyedIsDropped() {
        BDLocation here = new BDLocation();
        here.setLatitude(31.230416);
        here.setLongitude(121.473701);
        here.setAddr(new Address("中国", "上海市", "上海市", "黄浦区", "人民大道", "上海市黄浦区人民大道200号"));
        LocationClient.setStubLocation(here);
        final Context app = RuntimeEnvironment.getApplication();
        final RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        final List<LocationBean> shown = new ArrayList<>();
        // Only updataLoction records anything; the other view callbacks do nothing, and
        // getListView and getContext return the test's own objects.
        AddressAdjustmentPresenterImpl presenter = new AddressAdjustmentPresenterImpl(new AddressAdjustmentViewInterface() {
            @Override public void finish() { }
            @Override public void updataLoction(LocationBean location) { shown.add(location); }
            @Override public void updataTitle(String title) { }
            @Override public RecyclerView getListView() { return list; }
            @Override public Context getContext() { return app; }
            @Override public void onEventMainThread(EventOrder event) { }
            @Override public void register() { }
            @Override public void unregister() { }
            @Override public void onDestroy() { }
        });

        // Destroying before the looper is idled means anything the presenter queued on the main
        // thread runs only after destruction.
        presenter.onDestroy();
        ShadowLooper.idleMainLooper();

        assertEquals(0, shown.size());
        // A null latest toast means no toast was shown at all during this test.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
