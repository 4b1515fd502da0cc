/*
 * Tests of creating, pushing, watching and replaying a live room, each signed in on the tenant
 * cloud through the StubLogin rule, which runs a fresh server per test. createScreen signs in,
 * grants camera and microphone and opens the create screen from the more menu; startLive fills it
 * in with recording on and waits until the push is running. The viewer test keeps the owner's
 * activity, signs in again as the viewer, follows the invitation into the player, then ends the
 * push on that kept activity and opens the recording. The other test leaves out the name and
 * expects a toast and no new activity.
 */
package com.prinonor.bpm.live.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.tencent.liteav.demo.play.SuperPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Live rooms of the chat tenant: created from the chat "+" menu, pushed, watched from the invitation and replayed. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Upper bound in milliseconds for every settleUntil wait here.
     */
    private static final long WAIT = 20000;

    @Rule
    public final StubLogin login = new StubLogin();

    /**
     * 周八, chosen as the viewer, finds the invitation in her chat: she watches the live, and once 陈七 (whose screen
     * still pushes) ends it, its recording.
     */
    @Test
    public void theInvitedViewerWatchesFromTheChat() {
        // The two viewer words are clicked in turn after the organisation's name, so the selection
        // ends with one person.
        AppDriver app = startLive("chenqi", "周会直播", "市场部", "周八");
        // Kept before the relogin, because afterwards app.activity() is the viewer's screen; the
        // push is later ended on this instance.
        TxLivePushActivity owner = (TxLivePushActivity) app.activity();
        login.relogin(app, "cloud", "zhouba");
        assertTrue(app.settleUntil(() -> app.find("[直播消息]") != null, WAIT));
        app.click("[直播消息]");
        assertTrue(app.follow());
        app.click("周会直播");
        assertTrue(app.settleUntil(() -> app.starting(TxLivePlayActivity.class), WAIT));
        app.follow();
        // Waits until the tv_live_play_info view is gone from the screen.
        assertTrue(app.settleUntil(() -> app.find("tv_live_play_info") == null, WAIT));

        // Ending the publish from the owner's kept activity is what makes the viewer's player show
        // the ended message.
        owner.stopRtmpPublish();
        assertTrue(app.settleUntil(() -> app.find("当前直播已结束") != null, WAIT));
        app.click("关闭");
        app.click("周会直播");
        assertTrue(app.settleUntil(() -> app.starting(TxVideoPlayActivity.class), WAIT));
        app.follow();
        // playState gives -1 while no video_view exists, so this waits until the player itself
        // reports state 1.
        assertTrue(app.settleUntil(() -> playState(app) == 1, WAIT));
    }

    @Test
    public void aLiveWithoutANameIsRefused() {
        AppDriver app = createScreen("chenqi");
        // Only the description is filled in, leaving the name empty.
        app.type("tv_liveInfo", "本周工作回顾");
        app.click("bt_startLive");
        // Settled so the toast has been shown before it is read.
        app.settle();
        assertEquals("请填写直播名称", app.toast());
        // A null started means the start button launched no activity.
        assertNull(app.started());
    }

    private AppDriver createScreen(String user) {
        AppDriver app = login.as("cloud", user, StubLogin.PASSWORD);
        // Granted on the application before the create screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.menu("action_more");
        app.click("action_create_live");
        assertTrue(app.follow());
        // The text 会议 appearing marks the create screen as loaded.
        assertTrue(app.settleUntil(() -> app.find("会议") != null, WAIT));
        return app;
    }

    /** The owner fills in the room (recorded) and starts it: after the countdown the push runs. */
    private AppDriver startLive(String user, String name, String... viewer) {
        AppDriver app = createScreen(user);
        if (viewer.length > 0) {
            app.click("iv_addPerson");
            app.settle(500);
            app.click("示例云科技");
            app.click(viewer[0]);
            app.click(viewer[1]);
            app.click("okBtn");
            // After okBtn, the selected list must exist and hold exactly one entry.
            assertTrue(app.settleUntil(() -> app.find("rv_selectedPersonList") != null
                    && ((RecyclerView) app.find("rv_selectedPersonList")).getAdapter().getItemCount() == 1, WAIT));
        }
        app.type("tv_liveName", name);
        app.type("tv_liveInfo", "本周工作回顾");
        // Recording is switched on here, which the check of tv_live_record below relies on.
        app.click("cb_recordLive");
        app.click("bt_startLive");
        assertTrue(app.follow());
        // The function buttons become visible only once the countdown ends and the push runs.
        assertTrue(app.settleUntil(() -> app.activity().findViewById(R.id.ll_function_btn).getVisibility() == View.VISIBLE, WAIT));
        assertEquals("已开启录制", ((TextView) app.activity().findViewById(R.id.tv_live_record)).getText().toString());
        return app;
    }

    private static int playState(AppDriver app) {
        SuperPlayerView player = app.activity().findViewById(R.id.video_view);
        return player == null ? -1 : player.getPlayState();
    }
}
