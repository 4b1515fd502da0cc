/*
 * Walks the personal centre's settings screen against the test server returned by login.server().
 * The password test tries a wrong old password, then the right one, logs out and logs in with the
 * new password. The phone test is refused on an unsent code and accepted on the SMS code the
 * server recorded. Other tests cover version info, the download limit and cache clearing, and
 * sharing with storage refused and then allowed. Each test reaches settings through the same three
 * steps.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.Main2Activity;
import com.prinonor.bpm.functionNavigation.fielsDownloadManager.JZFilesDownloadManage;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.start.ui.DdyLoginActivity;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZNetContacts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Settings of the personal centre against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void thePasswordChangesOnlyWithTheOldOneAndTheNewOneLogsInAfterLoggingOut() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("settingLayout");
        app.follow();

        // A wrong old password must bring the error dialog, and 确定 closes it before the second
        // attempt.
        changePassword(app, "654321", "abc12345");
        assertNotNull(app.find("原密码不正确"));
        app.click("确定");
        // StubLogin.PASSWORD is the seeded user's current password, so this attempt must succeed.
        changePassword(app, StubLogin.PASSWORD, "abc12345");
        assertNotNull(app.find("修改密码成功"));
        app.click("确定");
        assertEquals(SettingsActivity.class, app.activity().getClass());

        app.click("logout");
        app.click("确定");
        assertTrue(app.follow());
        assertEquals(DdyLoginActivity.class, app.activity().getClass());
        // Logging in with the new password shows that the server kept the change across the
        // logout.
        login.login(app, StubLogin.TENANT, "zhangsan", "abc12345");
        assertEquals(Main2Activity.class, app.activity().getClass());
    }

    @Test
    public void thePhoneChangesOnlyWithTheSmsCodeSentToTheNewNumber() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("settingLayout");
        app.follow();
        app.click("modifyPhone");
        app.follow();

        app.type("phone_number_et", "13900001234");
        app.type("verification_code_et", "000000");
        app.click("submit_btn");
        // The code 000000 was never requested, so submitting it must be refused with a toast.
        assertTrue(app.settleUntil(() -> "验证码不正确".equals(app.toast()), 10000));

        app.click("verification_code_btn");
        // Requesting a code makes the server record one for the new number. The test waits up to
        // 10000 ms for it and then types exactly that code.
        assertTrue(app.settleUntil(() -> login.server().lastSmsCode("13900001234") != null, 10000));
        app.type("verification_code_et", login.server().lastSmsCode("13900001234"));
        app.click("submit_btn");
        assertTrue(app.settleUntil(() -> app.dialog() != null, 10000));
        assertNotNull(app.find("更换手机号成功"));
        // Once the success dialog shows, the app's current user must already carry the new number.
        assertEquals("13900001234", JZNetContacts.getCurrentUser().getMobile());
    }

    @Test
    public void versionInfoMaximumDownloadsAndClearingTheCache() throws Exception {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("settingLayout");
        app.follow();

        app.click("versionInfo");
        assertTrue(app.follow());
        assertNotNull(app.find("4.3.15"));
        app.back();
        assertEquals(SettingsActivity.class, app.activity().getClass());

        app.click("maxDownloadCount");
        app.click("3");
        assertNotNull(app.find("最大同时下载数 [3]"));
        // The chosen limit must reach the shared download manager's max count, not only the label.
        assertEquals(3, JZFilesDownloadManage.sharedFilesDownloadManage(app.activity()).getMaxCount());

        // A file is written into the attachments folder first, so clearing the cache has something
        // to remove.
        File downloaded = new File(JZFilesManager.getInstanse(app.activity()).AttachmentsDir, "form1/instance1/a.txt");
        assertTrue(JZFilesManager.getInstanse(app.activity()).writeToFile(downloaded.getPath(), "a".getBytes()));
        app.click("cleanCache");
        app.click("确定");
        assertFalse(downloaded.exists());
        assertNotNull(app.find("清除缓存"));
    }

    @Test
    public void sharingTheAppGoesOnOnlyWhenStorageIsAllowed() {
        AppDriver app = login.as("zhangsan");
        app.click("我的");
        app.click("settingLayout");
        app.follow();

        app.click("shareApp");
        app.click("确定");
        // Refusing storage must end with the permission toast; the same two clicks repeated with
        // storage allowed must end in the success toast.
        app.answerPermissions(false);
        assertEquals("请开启存储权限", app.toast());

        app.click("shareApp");
        app.click("确定");
        app.answerPermissions(true);
        assertEquals("分享成功!", app.toast());
    }

    /**
     * Opens the password screen and fills the old, new and confirmation fields, with the
     * confirmation equal to the new password. It submits and waits up to 30000 ms for a dialog;
     * the caller checks the dialog's text and closes it.
     */
    private static void changePassword(AppDriver app, String old, String password) {
        app.click("modifyPassword");
        app.follow();
        app.type("old_password_et", old);
        app.type("password_et", password);
        app.type("confirm_password_et", password);
        app.click("submit_btn");
        assertTrue(app.settleUntil(() -> app.dialog() != null, 30000));
    }
}
