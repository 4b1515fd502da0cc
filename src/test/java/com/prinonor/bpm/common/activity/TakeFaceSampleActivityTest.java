package com.prinonor.bpm.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.widget.TextView;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.CameraDevice;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.personalCenter.ui.activity.UserInfoActivity;
import com.tenginekit.Face;
import com.tenginekit.model.FaceLandmarkInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The face sample from the personal centre: the guided steps, then the upload. */
@RunWith(RobolectricTestRunner.class)
public class TakeFaceSampleActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @After
    public void noFace() {
        Face.setStubResult(Collections.emptyList(), Collections.emptyList());
    }

    /** From now on the camera's frames show a centred face with the mouth that open and that head pitch. */
    static void face(AppDriver app, float mouthOpen, float pitch) {
        FaceLandmarkInfo info = new FaceLandmarkInfo();
        info.mouseOpenBig = mouthOpen;
        info.pitch = pitch;
        Face.setStubResult(Collections.singletonList(new Rect(140, 200, 340, 400)), Collections.singletonList(info));
        CameraDevice.sceneChanged();
        app.settle();
    }

    private static String tip(AppDriver app) {
        return ((TextView) app.find("tipsTv")).getText().toString();
    }

    @Test
    public void theStepsRunThroughToTheUpload() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("user_info_layout");
        app.follow();
        app.click("face_sample_layout");
        app.follow();
        app.answerPermissions(true);
        assertEquals("请面向屏幕", tip(app));

        liveness(app);
        assertTrue(app.settleUntil(() -> app.on(UserInfoActivity.class), 5000));
        assertEquals("上传人脸信息成功", app.toast());
    }

    @Test
    public void theMouthOpeningShowsItsOwnDigits() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("user_info_layout");
        app.follow();
        app.click("face_sample_layout");
        app.follow();
        app.answerPermissions(true);
        face(app, 0.29f, 0);
        assertEquals("张嘴程度：0.29", ((TextView) app.find("mouseOpenValueTv")).getText().toString());
    }

    /** Takes the sample of the signed-in user from the personal centre and comes back to the main screen. */
    static void takeSample(AppDriver app) {
        app.click("我的");
        app.click("user_info_layout");
        app.follow();
        app.click("face_sample_layout");
        app.follow();
        app.answerPermissions(true);
        liveness(app);
        app.back();
        app.click("工作台");
    }

    /** The face in the camera goes through the steps: looks straight, opens the mouth, nods. */
    static void liveness(AppDriver app) {
        face(app, 0, 0);
        assertEquals("请张张嘴", tip(app));
        face(app, 0.8f, 0);
        assertTrue(tip(app), tip(app).startsWith("请上下点头"));
        face(app, 0, 30);
        face(app, 0, 0);
    }
}
