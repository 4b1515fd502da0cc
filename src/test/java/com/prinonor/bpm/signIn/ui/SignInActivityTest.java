package com.prinonor.bpm.signIn.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.Poi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.StubPlaces;
import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.CameraDevice;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.tenginekit.Face;
import com.tenginekit.model.FaceLandmarkInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.Collections;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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
        StubPlaces.clear();
        Face.setStubResult(Collections.emptyList(), Collections.emptyList());
    }

    /** The device stands the given metres north of the scheme's centre. */
    private static void standNorthOfCentre(int metres) {
        BDLocation here = new BDLocation();
        here.setLatitude(31.230416 + metres / 111195.0);
        here.setLongitude(121.473701);
        LocationClient.setStubLocation(here);
    }

    /** Logged in, from the menu entry to the sign-in screen of the scheme, location permission given. */
    private AppDriver openScheme(String user, String scheme) {
        AppDriver app = login.as(user);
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
        return ((TextView) app.find(id)).getText().toString();
    }

    /**
     * On mobile data (the host's network) the 300 m range widens to 350 m: 400 m from the centre the
     * screen's own range check refuses; at 330 m the user signs in, the record is saved, and the screen
     * opened again shows its time and offers the sign-out.
     */
    @Test
    public void signsInOnlyWithinTheRangeAndTheRecordShowsItsTime() {
        standNorthOfCentre(400);
        AppDriver app = openScheme("zhangsan", "总部考勤");
        assertEquals("不在签到范围内", text(app, "tv_address_adjust"));
        assertFalse(app.find("signInLayout").hasOnClickListeners());
        for (int i = 0; i < 3 && !app.on(Main2Activity.class); i++) {
            app.back(); // a back key first closes what shows over the screen
        }

        standNorthOfCentre(330);
        openFromMenu(app); // the scheme chosen last time opens at once
        assertEquals("位置微调", text(app, "tv_address_adjust"));
        app.click("signInLayout");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 5000));
        assertTrue(ShadowToast.showedToast("签到成功！"));

        openFromMenu(app);
        String signedAt = text(app, "signInTimeTv");
        assertTrue(signedAt, signedAt.matches("\\d\\d:\\d\\d(:\\d\\d)?"));
        assertTrue(app.find("signOutLayout").hasOnClickListeners());
        assertFalse(app.find("signInLayout").hasOnClickListeners());
    }

    /** Scheme 人脸考勤 asks for the face check first: the face opens and closes its mouth, and the sign-in follows. */
    @Test
    public void theFaceCheckComesBeforeTheSignIn() {
        standNorthOfCentre(0);
        AppDriver app = openScheme("lisi", "人脸考勤"); // her face sample is seeded
        app.click("signInLayout");
        app.follow();
        app.answerPermissions(true);
        face(app, 0);
        assertEquals("请张张嘴", text(app, "tipsTv"));
        face(app, 0.8f);
        face(app, 0);
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 5000));
        assertTrue(ShadowToast.showedToast("签到成功！"));
    }

    /**
     * After the sign-in the screen offers the sign-out; 总部考勤 has it confirmed and the face checked (lisi's
     * sample is seeded), the record is marked signed out, and the screen opened once more offers the sign-in.
     */
    @Test
    public void signsOutAfterTheFaceCheck() {
        standNorthOfCentre(0);
        AppDriver app = openScheme("lisi", "总部考勤");
        app.click("signInLayout");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 5000));

        openFromMenu(app);
        app.click("signOutLayout");
        assertTrue(app.screen(), app.screen().contains("确定进行签退操作吗？"));
        app.click("确定");
        app.follow();
        app.answerPermissions(true);
        checkFace(app);
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 5000));
        assertTrue(ShadowToast.showedToast("签退成功！"));

        openFromMenu(app);
        assertTrue(app.find("signInLayout").hasOnClickListeners());
        assertFalse(app.find("signOutLayout").hasOnClickListeners());
    }

    /** The entry of the personal centre (我的) lists only the schemes of the "我" channel, and signs in there. */
    @Test
    public void thePersonalCentreEntryListsItsOwnSchemes() {
        standNorthOfCentre(0);
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("signInLayout");
        app.follow();
        assertEquals(SignInActivity.class, app.activity().getClass());
        app.click("确定");
        app.answerPermissions(true);
        String list = app.screen();
        assertTrue(list, list.contains("总部考勤"));
        assertFalse(list, list.contains("人脸考勤") || list.contains("外勤签到"));
        app.click("总部考勤");
        app.click("signInLayout");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 5000));
        assertTrue(ShadowToast.showedToast("签到成功！"));
    }

    /** Scheme 外勤签到 (field work, no range) asks for its extra field 备注 on a screen of its own before signing in. */
    @Test
    public void theFieldSignInTakesItsExtraData() {
        standNorthOfCentre(5000);
        AppDriver app = openScheme("zhangsan", "外勤签到");
        app.click("signInLayout");
        assertTrue(app.follow());
        assertTrue(app.on(SignExtraDataActivity.class));
        app.click("tv_text"); // the value of the one field, 备注
        app.type("search_text", "拜访客户");
        app.click("tv_ok");
        app.click("commit_Btn");
        assertTrue(app.screen(), app.settleUntil(() -> app.on(Main2Activity.class), 5000));
        assertTrue(ShadowToast.showedToast("签到成功！"));
    }

    /** Inside the range the position can be amended to a place nearby, which the screen then shows. */
    @Test
    public void theLocationIsAmendedToAPlaceNearby() {
        PoiInfo square = new PoiInfo();
        square.name = "人民广场";
        square.address = "上海市黄浦区人民大道120号";
        square.city = "上海市";
        square.location = new LatLng(31.2315, 121.4737);
        StubPlaces.add(square);
        BDLocation here = new BDLocation(); // 100 m north of the centre, on 人民大道
        here.setLatitude(31.230416 + 100 / 111195.0);
        here.setLongitude(121.473701);
        here.setPoiList(Collections.singletonList(new Poi("0", "人民大道")));
        LocationClient.setStubLocation(here);
        AppDriver app = openScheme("zhangsan", "总部考勤");
        app.click("tv_address_adjust");
        assertTrue(app.follow());
        app.click("人民广场");
        app.click("action_sure");
        assertTrue(app.on(SignInActivity.class));
        assertEquals("人民广场", text(app, "locationText"));
        assertEquals("上海市黄浦区人民大道120号", text(app, "registerPlaceName"));
    }

    /** A search with the field left empty keeps the saved search history of the amend screen. */
    @Test
    public void anEmptySearchKeepsTheSearchHistory() {
        PoiInfo square = new PoiInfo();
        square.name = "人民广场";
        square.address = "上海市黄浦区人民大道120号";
        square.city = "上海市";
        square.location = new LatLng(31.2315, 121.4737);
        StubPlaces.add(square);
        standNorthOfCentre(100);
        AppDriver app = openScheme("zhangsan", "总部考勤");
        app.click("tv_address_adjust");
        assertTrue(app.follow());
        for (String text : new String[]{"人民广场", "", "人民大道"}) {
            app.type("searchEdit", text);
            app.click("search");
            assertTrue(app.screen(), app.settleUntil(() -> app.find("searchEdit") != null, 10000));
        }
        String saved = (String) SPUtils.getParam(app.activity(), JZNetContacts.getCurrentUser().getUserLoginName(), "");
        assertTrue(saved, saved.contains("人民广场") && saved.contains("人民大道"));
    }

    /** A face before the camera opens and closes its mouth. */
    private static void checkFace(AppDriver app) {
        face(app, 0);
        face(app, 0.8f);
        face(app, 0);
    }

    private static void face(AppDriver app, float mouthOpen) {
        FaceLandmarkInfo info = new FaceLandmarkInfo();
        info.mouseOpenBig = mouthOpen;
        Face.setStubResult(Collections.singletonList(new Rect(140, 200, 340, 400)), Collections.singletonList(info));
        CameraDevice.sceneChanged();
        app.settle();
    }
}
