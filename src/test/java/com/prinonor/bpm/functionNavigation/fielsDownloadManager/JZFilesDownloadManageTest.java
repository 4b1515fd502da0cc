package com.prinonor.bpm.functionNavigation.fielsDownloadManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZFilesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

/** The download manager over the user's folders. */
@RunWith(RobolectricTestRunner.class)
public class JZFilesDownloadManageTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void anUnfinishedDownloadInTheTempFolderDoesNotStopTheManagerStarting() {
        AppDriver app = login.as("zhangsan");
        JZFilesManager files = JZFilesManager.getInstanse(app.activity());
        // The marker a queued download leaves: <Temp>/<form>/<instance>/<field>/<file>/download.
        File marker = new File(files.TempDir, "form1/instance1/附件/a.txt/download");
        assertTrue(files.writeToFile(marker.getPath(), new HashMap<>()));

        JZFilesDownloadManage manage = new JZFilesDownloadManage(app.activity());
        assertFalse(manage.isExitDownloadingTask());
    }
}
