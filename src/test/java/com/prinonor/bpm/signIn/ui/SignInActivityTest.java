package com.prinonor.bpm.signIn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Attendance sign-in from the work centre menu, scheme 总部考勤 of the seed: its centre is
 * 31.230416,121.473701 with a range of 300 m.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @After
    public void forgetLocation() {
        LocationClient.setStubLocation(null);
    }

    /** The device stands the given metres north of the scheme's centre. */
    private static void standNorthOfCentre(int metres) {
        BDLocation here = new BDLocation();
        here.setLatitude(31.230416 + metres / 111195.0);
        here.setLongitude(121.473701);
        LocationClient.setStubLocation(here);
    }

    /** Logged in, from the menu entry to the sign-in screen of the scheme, location permission given. */
    private static AppDriver openScheme(AppDriver app, String scheme) {
        openFromMenu(app);
        app.click("确定");
        app.answerPermissions(true);
        app.click(scheme);
        return app;
    }

    private static void openFromMenu(AppDriver app) {
        app.click("工作台");
        app.click("考勤签到");
        app.follow();
        assertEquals(SignInActivity.class, app.activity().getClass());
    }

    private static String text(AppDriver app, String id) {
        TextView view = (TextView) app.find(id);
        assertTrue(app.screen(), view != null);
        return view.getText().toString();
    }

    /**
     * On mobile data (the host's network) the 300 m range widens to 350 m: 400 m from the centre the
     * screen's own range check refuses.
     */
    @Test
    public void refusesTheSignInOutsideTheRange() {
        standNorthOfCentre(400);
        AppDriver app = openScheme(login.as("zhangsan"), "总部考勤");
        assertEquals("不在签到范围内", text(app, "tv_address_adjust"));
        assertFalse(app.find("signInLayout").hasOnClickListeners());
    }
}
