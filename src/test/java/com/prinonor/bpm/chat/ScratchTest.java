package com.prinonor.bpm.chat;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Rule public final StubLogin login = new StubLogin();

    @Test
    public void scratch() {
        ShadowLog.stream = System.out;
        AppDriver app = login.as("cloud", "chenqi", "123456");
        app.settle(3000);
        System.out.println("SCREEN\n" + app.screen());
        app.menu("action_search");
        app.follow();
        app.menu("action_search");
        System.out.println("SCREEN2\n" + app.screen());
        app.type("search_src_text", "周八");
        app.settle(2000);
        System.out.println("SCREEN3\n" + app.screen());
        app.click("周八");
        app.follow();
        app.settle(2000);
        System.out.println("SCREEN4\n" + app.screen());
    }
}
