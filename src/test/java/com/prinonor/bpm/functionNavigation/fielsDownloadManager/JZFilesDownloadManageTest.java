/*
 * Exercises the download manager and the attachment list against the login's server. The first
 * test saves a record marked as downloading whose target already holds five bytes. It then builds
 * a fresh manager from the saved records and checks that the record comes back stopped with that
 * size. The second test opens the attachment list for one seeded attachment placed in
 * GlobalVariable, downloads it into the user's attachments folder, checks its contents, then
 * removes it. The third queues a file the server lacks ahead of the seeded one with a single
 * download slot, and checks that the failure is flagged and the second file still downloads.
 */
package com.prinonor.bpm.functionNavigation.fielsDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.ui.activity.AttachmentsListActivity;
import com.prinonor.bpm.host.AppDriver;
import com.prinonor.bpm.host.StubLogin;
import com.prinonor.bpm.utils.JZFilesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

/** The download manager over the user's folders. */
@RunWith(RobolectricTestRunner.class)
public class JZFilesDownloadManageTest {

    @Rule
    public final StubLogin login = new StubLogin();

    @Test
    public void anUnfinishedDownloadComesBackStoppedWithTheBytesItHasReceived() throws Exception {
        AppDriver app = login.as("zhangsan");
        // The target and temp paths below are rooted in this instance's AttachmentsDir and
        // TempDir.
        JZFilesManager files = JZFilesManager.getInstanse(app.activity());
        HashMap<String, Object> dic = new HashMap<>();
        dic.put("RemoteFileName", "a.txt");
        // FileURL points at the login server's file endpoint, keyed by the remote name.
        dic.put("FileURL", login.server().getBaseUrl() + "/oss/file?key=a.txt");
        dic.put("Time", "2026-12-01 09:00:00");
        // Stored as Downloading, so the reload below shows the state read back is not simply the
        // stored one.
        dic.put("DownloadState", "Downloading");
        dic.put("TargetPath", files.AttachmentsDir + "/form1/instance1/附件/a.txt");
        dic.put("TempPath", files.TempDir + "/form1/instance1/附件/a.txt");
        JZFileModel model = new JZFileModel(dic);
        // Five UTF-8 bytes at the target path. The reloaded record is expected to report 5 as its
        // received size.
        assertTrue(files.writeToFile(model.getTargetPath(), "12345".getBytes(StandardCharsets.UTF_8)));
        new JZFilesDownloadManage(app.activity()).saveDownloadFile(model);

        // A second, separate manager reads the records saved by the first, so the assertions test
        // what was persisted, not the first instance's memory.
        JZFilesDownloadManage manage = new JZFilesDownloadManage(app.activity());
        assertEquals(1, manage.fileList.size());
        assertEquals(JZFileModel.DownLoadState.StopDownload, manage.fileList.get(0).getDownloadState());
        assertEquals("5", manage.fileList.get(0).getFileReceivedSize());
        // No record is left downloading, so no task counts as running.
        assertFalse(manage.isExitDownloadingTask());
    }

    @Test
    public void anAttachmentDownloadsIntoTheUsersFolderAndIsDeleted() throws Exception {
        AppDriver app = login.as("zhangsan");
        // The seeded attachment ("downloads" of seed.json) as the form field holds it.
        String form = "00000000-0000-4000-8000-000000000e11", instance = "00000000-0000-4000-8000-000000000e21";
        // The remote name is form, an id, the form, the instance, the field and the file, joined
        // by slashes. The URL carries it URL-encoded as the key, so the slashes and non-ASCII
        // characters survive the query string.
        String remote = "form/00000000-0000-4000-8000-000000000001/" + form + "/" + instance + "/附件/会议纪要.txt";
        JZAttachmentsModel attachment = new Gson().fromJson("{\"Id\":\"00000000-0000-4000-8000-000000000e01\",\"FormId\":\"" + form
                + "\",\"InstanceId\":\"" + instance + "\",\"FieldName\":\"附件\",\"FileName\":\"会议纪要.txt\",\"RemoteFileName\":\"" + remote
                + "\",\"FileUrl\":\"" + login.server().getBaseUrl() + "/oss/file?key=" + URLEncoder.encode(remote, StandardCharsets.UTF_8) + "\"}",
                JZAttachmentsModel.class);
        ArrayList<JZAttachmentsModel> value = new ArrayList<>();
        value.add(attachment);
        // The attachment reaches the list through the shared GlobalVariable.fatherFieldModel,
        // which is set before the activity starts.
        GlobalVariable.fatherFieldModel = new JZFormFieldCellModel();
        GlobalVariable.fatherFieldModel.setValue(value);
        app.activity().startActivity(new Intent(app.activity(), AttachmentsListActivity.class).putExtra("isEnable", true));
        assertTrue(app.follow());

        app.click("itv_drop_down");
        app.click("download");
        // The download lands under AttachmentsDir/form/instance/file name, without the field-name
        // folder that the remote name has.
        File local = new File(JZFilesManager.getInstanse(app.activity()).AttachmentsDir, form + "/" + instance + "/会议纪要.txt");
        // The completion toast signals that the file is written; the content check follows it.
        assertTrue(app.settleUntil(() -> "文件下载完成".equals(app.toast()), 10000));
        assertEquals("周一例会：讨论本月项目进度。", new String(Files.readAllBytes(local.toPath()), StandardCharsets.UTF_8));

        app.click("itv_drop_down");
        app.click("remove");
        app.click("确定");
        // Removal is confirmed in a dialog, and the row's disappearance from the list is awaited.
        assertTrue(app.settleUntil(() -> app.find("会议纪要.txt") == null, 10000));
        assertNull(app.find("会议纪要.txt"));
    }

    @Test
    public void aFailedDownloadIsReportedAndTheQueuedFileStartsInItsSlot() throws Exception {
        AppDriver app = login.as("zhangsan");
        JZFilesManager files = JZFilesManager.getInstanse(app.activity());
        // The shared manager, so its list and its download slots are the ones the later calls act
        // on.
        JZFilesDownloadManage manage = JZFilesDownloadManage.sharedFilesDownloadManage(app.activity());
        // The seeded attachment ("downloads" of seed.json), and a newer one the server does not have (404).
        String remote = "form/00000000-0000-4000-8000-000000000001/00000000-0000-4000-8000-000000000e11/"
                + "00000000-0000-4000-8000-000000000e21/附件/会议纪要.txt";
        // Each entry holds a remote name, a local file name and a time. fileList.get(0) below is
        // the missing file, so the loaded list puts the later time first.
        String[][] entries = {{remote, "会议纪要.txt", "2026-12-01 09:00:00"}, {"missing.txt", "missing.txt", "2026-12-01 09:00:01"}};
        for (String[] entry : entries) {
            HashMap<String, Object> dic = new HashMap<>();
            dic.put("InstanceId", "instance1");
            dic.put("RemoteFileName", entry[0]);
            dic.put("FileURL", login.server().getBaseUrl() + "/oss/file?key=" + URLEncoder.encode(entry[0], StandardCharsets.UTF_8));
            // Both go in stopped with no length, as unfinished downloads for loadTempFiles to read
            // back.
            dic.put("FileLength", "0");
            dic.put("Time", entry[2]);
            dic.put("DownloadState", "StopDownload");
            dic.put("TargetPath", files.AttachmentsDir + "/form1/instance1/附件/" + entry[1]);
            dic.put("TempPath", files.TempDir + "/form1/instance1/附件/" + entry[1]);
            manage.saveDownloadFile(new JZFileModel(dic));
        }
        manage.loadTempFiles();
        // Set after loading and before starting, so downloadAllTempFiles runs one file at a time.
        manage.setMaxCount(1);
        JZFileModel missing = manage.fileList.get(0), good = manage.fileList.get(1);

        manage.downloadAllTempFiles(); // one slot: the missing file downloads, the seeded one waits
        // The seeded file leaving fileList is taken as its completion. That needs the failed
        // download to give up the slot first.
        assertTrue(app.settleUntil(() -> !manage.fileList.contains(good), 10000));
        // The failed entry stays in the list, flagged as an error and back in the stopped state.
        assertTrue(missing.isError());
        assertEquals(JZFileModel.DownLoadState.StopDownload, missing.getDownloadState());
        assertEquals("周一例会：讨论本月项目进度。", new String(Files.readAllBytes(new File(good.getTargetPath()).toPath()), StandardCharsets.UTF_8));
    }
}
