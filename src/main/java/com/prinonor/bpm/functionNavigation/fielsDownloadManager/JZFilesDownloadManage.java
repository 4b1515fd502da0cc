/*
 * Queues, runs and archives attachment downloads for one shared instance. In-progress JZFileModel
 * entries sit in fileList, newest first, each paired with at most one OkHttp Call in downingList;
 * the Call is linked back to its model through a request tag map whose "File" entry is that model.
 * startLoad is the scheduler: it keeps at most maxCount models in the Downloading state, then has
 * beginRequest start or cancel each model's Call. New work enters through oneTaskWithModel or
 * batchTaskWithArray, goes through a redirect request, and becomes a model in
 * didReceiveRedirectResponseHeaders. The progress methods and requestFinished then grow sizes and
 * move finished models into finishedList, grouped by instance id. Each in-progress model is saved
 * as a "download" record under its temp directory, finished models as one array file, and the
 * constructor reloads both.
 */
package com.prinonor.bpm.functionNavigation.fielsDownloadManager;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZFilesManager;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.SPUtils;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/*
 附件批量下载 下载下来的文件管理
 @brief 附件批量下载 - 下载下来的文件管理
 */
public class JZFilesDownloadManage {



    private static final String TAG = "JZFilesDownloadManage";
    /**
     * Set by oneTaskWithModel and run once by requestFinished, which then clears it; it fires on
     * whichever download finishes next.
     */
    public DownloadFinishBlock finishedBlock;

    /**
     * Cap on models in the Downloading state that startLoad enforces; read from the shared user
     * configuration, which is seeded with 1 when absent.
     */
    private int maxCount;
    private JZFilesManager filesManager;
    private static JZFilesDownloadManage instanse;
    /**
     * Models still to finish, newest first: the redirect callback inserts at index 0 and
     * loadTempFiles sorts by time descending. startLoad gives slots to earlier entries first.
     */
    ArrayList<JZFileModel> fileList = new ArrayList<>();
    /**
     * Holds at most one Call per model, because beginRequest replaces an older Call for the same
     * model in place. Entries are matched to models by reference through the tag map's "File"
     * entry.
     */
    private ArrayList<Call> downingList = new ArrayList<>();
    /**
     * Finished models grouped so that each inner list shares one instance id. No inner list is
     * kept empty: deleteFinishFile and alertView drop a group when it would be left empty. It is
     * flattened in order when saved.
     */
    private ArrayList<ArrayList<JZFileModel>> finishedList = new ArrayList<>();

    /**
     * Boxed and null until batchTaskWithArray sets it to 0; getBatchWithArray and the batch branch
     * of didReceiveRedirectResponseHeaders both unbox it, so it must be set first.
     */
    Integer addedCount;
    /**
     * Number of attachments a batch expects: those still to request plus those already queued, as
     * computed in batchTaskWithArray.
     */
    Integer  batchCount;
    /**
     * Null until oneTaskWithModel or batchTaskWithArray sets it; didReceiveRedirectResponseHeaders
     * unboxes it.
     */
    Boolean isBatchDownload;
    /**
     * Attachment that alertView acts on. oneTaskWithModel leaves it set only when the file already
     * exists as a finished file or a temp record, and alertView clears it at the end.
     */
    JZAttachmentsModel attachmentsModel;

    public JZFilesDownloadManage(Context context) {

        this.filesManager = JZFilesManager.getInstanse(context);
        // The cast requires the configuration value to be an Integer.
        Integer maxCount = (Integer) JZNetContacts.userConfigurationDic.get(JZNetContacts.UserConfigKey_MaxDownloadingCount);
        if (maxCount == null) {
            maxCount = 1;
            JZNetContacts.userConfigurationDic.put(JZNetContacts.UserConfigKey_MaxDownloadingCount, maxCount);
            // The configuration file is rewritten only when its path is known; the seeded value
            // stays in the shared map either way.
            if (!TextUtils.isEmpty(this.filesManager.UserConfigurationFilePath)) {
                this.filesManager.writeToFile(this.filesManager.UserConfigurationFilePath, JZNetContacts.userConfigurationDic);

            }
        }

        this.maxCount = maxCount;
        // Finished files load before temp files. loadTempFiles ends in startLoad, so Calls may
        // already be created, not yet enqueued, during construction.
        loadFinishedFiles();
        loadTempFiles();
    }

    /**
     * Lazily creates the single instance under a lock. The context is used only on that first call
     * and ignored afterwards.
     */
    public static JZFilesDownloadManage sharedFilesDownloadManage(Context context) {

        if (instanse == null) {

            synchronized (SPUtils.class) {
                if (instanse == null) {
                    instanse = new JZFilesDownloadManage(context);
                }
            }
        }
        return instanse;
    }

    /**
     * Always returns true, because sharedFilesDownloadManage creates the instance when none
     * exists; calling it has that side effect.
     */
    public boolean isExitDownloadManager(Context context) {
        JZFilesDownloadManage manager = sharedFilesDownloadManage(context);
        return manager != null;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Reschedules at once. Lowering the cap demotes the extra Downloading models to WillDownload
     * in list order, and their executed Calls are cancelled.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        startLoad();
    }

    /**
     * True when any Call in downingList has been enqueued, which in OkHttp stays true after cancel
     * or completion, or when any model is in the Downloading state.
     */
    public boolean isExitDownloadingTask() {

        boolean isExit = false;
        for (Call model : downingList) {

            if (model.isExecuted()) {
                isExit = true;
                break;
            }
        }

        if (isExit == false) {
            for (Object obj : fileList) {
                if (obj instanceof JZFileModel) {
                    JZFileModel model = (JZFileModel) obj;
                    if (model.getDownloadState() == JZFileModel.DownLoadState.Downloading) {
                        isExit = true;
                        break;
                    }
                }
            }
        }

        return isExit;

    }

    /**
     * Sorts newest first: the comparator returns 1 when the first time is earlier. For example, a
     * model stamped 09:00 lands after one stamped 10:00 on the same day. Times are parsed in the
     * same pattern that didReceiveRedirectResponseHeaders writes.
     */
    public void sortByTime(ArrayList array) {

        if (array.size() > 0) {
            array.sort(new Comparator() {
                @Override
                public int compare(Object o, Object t1) {

                    JZFileModel model1 = (JZFileModel) o;
                    JZFileModel model2 = (JZFileModel) t1;
                    Date time1 = JZCommonUtil.dateFromString(model1.getTime(), "yyyy-MM-dd HH:mm:ss", null);
                    Date time2 = JZCommonUtil.dateFromString(model2.getTime(), "yyyy-MM-dd HH:mm:ss", null);
                    if (time1.before(time2)) {
                        return 1;
                    } else if (time1.after(time2)) {
                        return -1;
                    } else {
                        return 0;
                    }

                }
            });


        }

    }

    /**
     * Writes the model's dictionary to "<tempPath>/download", the record that loadTempFiles and
     * getBatchWithArray look for. It runs before every request is built and when the expected
     * length grows.
     */
    public void saveDownloadFile(JZFileModel model) {

        String tempPath = model.getTempPath() + "/download";
        this.filesManager.writeToFile(tempPath, model.dictionary());

    }

    /**
     * Flattens the groups in order, so loadFinishedFiles can rebuild them by grouping consecutive
     * records with the same instance id. A failed write is only logged.
     */
    public void saveFinishedFile() {

        if (this.finishedList == null) {
            return;
        }

        ArrayList array = new ArrayList();
        for (ArrayList<JZFileModel> listItem : this.finishedList) {

            for (JZFileModel model : listItem) {
                Map dic = model.dictionary();
                array.add(dic);
            }
        }

        boolean success = this.filesManager.writeToFile(this.filesManager.DownloadFinishPlistFilePath, array);
        if (!success) {
            Log.i(TAG, "saveFinishedFile: write plist fail");
        }
    }

    /**
     * Returns the attachments that still need a request. Those whose target file exists are
     * skipped. Those with a temp record are also skipped, but each fileList model whose remote
     * file name equals the attachment's field name adds one to addedCount, so already-queued files
     * still count toward batchCount.
     */
    public ArrayList getBatchWithArray(ArrayList<JZAttachmentsModel> array) {

        ArrayList batchArray = new ArrayList();
        for (JZAttachmentsModel attachmentsModel : array) {

            // Path layout formId/instanceId/field model name/attachment field name, shared by
            // oneTaskWithModel, didReceiveRedirectResponseHeaders and alertView; loadTempFiles
            // walks these four levels.
            String relativePath = String.format("%s/%s/%s/%s", attachmentsModel.getFormId(), attachmentsModel.getInstanceId(), attachmentsModel.getAttachmentsFieldModel().getFieldName(), attachmentsModel.getFieldName());
            String targetPath = JZFilesManager.getPathForDocuments(relativePath, this.filesManager.AttachmentsDir);
            boolean isExit = JZFilesManager.isExistFile(targetPath);
            if (isExit) {
                continue;
            }
            else {
                String tempPath = JZFilesManager.getPathForDocuments(relativePath, this.filesManager.TempDir);
                String tempFilePath = tempPath + "/download";
                isExit = JZFilesManager.isExistFile(tempFilePath);
                if (isExit) {

                    for (Object obj : fileList) {
                        if (obj instanceof JZFileModel) {
                            JZFileModel fileModel = (JZFileModel) obj;
                            if (fileModel.getRemoteFileName().equals(attachmentsModel.getFieldName())) {
                                this.addedCount +=1;
                            }
                        }

                    }

                    continue;
                }
            }


            batchArray.add(attachmentsModel);

        }

        return batchArray;
    }

    /**
     * Rebuilds a model from its saved record. It is forced to StopDownload with the error flag
     * cleared, so startLoad treats it as a paused file. The received size is the current length of
     * the target file, and File.length gives 0 when that file is absent.
     */
    public JZFileModel getTempfile(String filePath) {

        Map tempDic = (Map) this.filesManager.readObject(filePath);
        JZFileModel model = new JZFileModel(tempDic);
        model.setDownloadState(JZFileModel.DownLoadState.StopDownload);
        model.setError(false);
        File tempData = new File(model.getTargetPath());
        model.setFileReceivedSize(String.format("%d", tempData.length()));
        return model;
    }

    /**
     * Rebuilds the in-progress queue from disk. It returns early when TempDir is unset, and does
     * nothing more when TempDir cannot be listed. The inner levels are listed without null checks,
     * so every entry down to the name level must be a directory whose leaf holds a "download"
     * record. Afterwards the list is sorted newest first and scheduled, and since every model was
     * reset to StopDownload, only unstarted Calls are created.
     */
    public void loadTempFiles() {

        this.fileList.clear();
        this.downingList.clear();
        String attachmentsPath = this.filesManager.TempDir;
        if (TextUtils.isEmpty(attachmentsPath)) {
            return;
        }
        File fileDir = new File(attachmentsPath);
        String[] subPaths = fileDir.list();
        if (subPaths != null) {

            for (String formPathItem : subPaths) {

                String formDirPath = this.filesManager.TempDir + File.separator + formPathItem;
                String[] subFileDirList = new File(formDirPath).list();
                for (String instanceItem : subFileDirList) {

                    String instanseDirPath = formDirPath + File.separator + instanceItem;
                    // This local array shadows the fileList field; models are added through
                    // this.fileList.
                    String[] fileList = new File(instanseDirPath).list();

                    for (String tempFileItem : fileList) {

                        String[] tempFileItemArray = new File(instanseDirPath, tempFileItem).list();
                        for (String nameItem : tempFileItemArray) {

                            String downloadingFilePath = instanseDirPath + File.separator + tempFileItem + File.separator + nameItem + "/download";
                            JZFileModel model = this.getTempfile(downloadingFilePath);
                            this.fileList.add(model);
                        }
                    }

                }

            }

            this.sortByTime(this.fileList);
            this.startLoad();
        }


    }

    /**
     * Regroups the flat archive by consecutive instance id. For example, records with ids A, A, B,
     * A give the groups [A, A], [B], [A]. Records of one instance are merged only when they are
     * adjacent.
     */
    public void loadFinishedFiles() {

        this.finishedList.clear();
        boolean isExit = false;
        if (!TextUtils.isEmpty(this.filesManager.DownloadFinishPlistFilePath)) {
            isExit = JZFilesManager.isExistFile(this.filesManager.DownloadFinishPlistFilePath);
        }

        if (isExit) {

            //存档路径转成字典数组
            ArrayList pathArray = (ArrayList) this.filesManager.readObject(this.filesManager.DownloadFinishPlistFilePath);

            //对数组按表单实例id分组并赋值给 finishedList
            ArrayList<JZFileModel> instanceItemArray = null;
            // Holds the instance id of the group being filled; a record with a different id opens
            // a new group.
            String timeStr = "";
            for (Object pathItem : pathArray) {

                Map fileDic = (Map) pathItem;
                JZFileModel fileModel = new JZFileModel(fileDic);
                if (!fileModel.getInstanceId().equals(timeStr)) {
                    instanceItemArray = new ArrayList<>();
                    this.finishedList.add(instanceItemArray);
                    timeStr = fileModel.getInstanceId();
                }

                instanceItemArray.add(fileModel);
            }



        }
    }

    /**
     * Starts a single download. The callback and the non-batch flag are stored even when the
     * method returns early. When the target file or a temp record already exists, it returns with
     * attachmentsModel still set for alertView. Otherwise it clears that field and issues the
     * redirect request.
     */
    public void oneTaskWithModel(JZAttachmentsModel attachmentsModel,DownloadFinishBlock downloadFinishBlock) {


        this.finishedBlock = downloadFinishBlock;
        isBatchDownload = false;

        this.attachmentsModel = attachmentsModel;
        String targetPath = String.format("%s/%s/%s/%s", attachmentsModel.getFormId(), attachmentsModel.getInstanceId(), attachmentsModel.getAttachmentsFieldModel().getFieldName(), attachmentsModel.getFieldName());
        String documentPath = JZFilesManager.getPathForDocuments(targetPath, filesManager.AttachmentsDir);
        boolean isExit = JZFilesManager.isExistFile(documentPath);
        if (isExit) {
            return;
        }

        String tempPath = JZFilesManager.getPathForDocuments(targetPath, filesManager.TempDir) + "/download";
        isExit = JZFilesManager.isExistFile(tempPath);
        if (isExit) {
            return;
        }

        this.attachmentsModel = null;

        downloadFileWithAttachment(attachmentsModel);


    }

    /**
     * Copies the attachment's request parameters and calls the service endpoint. Only the response
     * headers are used, through OnHeaderReceived; a failure is only logged, so no model is created
     * for it.
     */
    public void downloadFileWithAttachment(JZAttachmentsModel attachment) {


        Set<String> keys = attachment.getRequestParams().keySet();
        RequestParams requestParams = new RequestParams();
        for (String key  : keys) {
            requestParams.put(key, attachment.getRequestParams().get(key));
        }

        JZInternetConnecter.redirectRequestWithBaseUrl("/BPMService/BPMAsyncServiceHandler.ashx", requestParams, new JZInternetConnecter.ASIRedirectRequestBlock() {
            @Override
            public void OnHeaderReceived(Map responseHeaders) {
                didReceiveRedirectResponseHeaders(responseHeaders,attachment);
            }

            @Override
            public void OnFailed(Exception e) {
                JZLogUtils.e(e);
            }

            @Override
            public void OnCompletion(Object result, String error) {

            }
        });
    }

    //跳转请求回调
    public void didReceiveRedirectResponseHeaders(Map newResponseHeaders, JZAttachmentsModel attachmentsModel) {


        // 读取 3G 下是否仍然下载，没有则创建并保存
        Boolean stillDownloadIn3G = (Boolean) JZNetContacts.userConfigurationDic.get(JZNetContacts.UserConfigKey_StillDownloadIn3G);
        // The setting defaults to false and is saved when missing. False makes each new model
        // start in StopDownload, so it waits for a manual resume; true starts it as Downloading,
        // subject to maxCount. The shown code applies it without checking the connection type.
        if (stillDownloadIn3G == null) {
            stillDownloadIn3G = false;
            JZNetContacts.userConfigurationDic.put(JZNetContacts.UserConfigKey_StillDownloadIn3G, stillDownloadIn3G);
            this.filesManager.writeToFile(this.filesManager.UserConfigurationFilePath, JZNetContacts.userConfigurationDic);
        }

        // 修改请求路径至实际资源的存放路径
        String tempURL = newResponseHeaders.get("Location").toString();
        // The headers must carry "Location"; only spaces are escaped before the address is stored
        // as the file URL.
        tempURL = tempURL.replace(" ", "%20");

        // 拼接存档路径
        String relativePath = String.format("%s/%s/%s/%s", attachmentsModel.getFormId(), attachmentsModel.getInstanceId(), attachmentsModel.getAttachmentsFieldModel().getFieldName(), attachmentsModel.getFieldName());
        // 创建 文件模型
        JZFileModel fileModel = new JZFileModel(attachmentsModel.dictionary());
        // The display name comes from the field model, while the attachment's own field name stays
        // the last part of the relative path.
        fileModel.setFileName(attachmentsModel.getAttachmentsFieldModel().getFieldName());
        fileModel.setFileURL(tempURL);
        // This timestamp is what sortByTime orders by after a reload.
        fileModel.setTime(JZCommonUtil.stringFromDate(new Date(), "yyyy-MM-dd HH:mm:ss", null));
        fileModel.setTargetPath(JZFilesManager.getPathForDocuments(relativePath, this.filesManager.AttachmentsDir));
        fileModel.setTempPath(JZFilesManager.getPathForDocuments(relativePath, this.filesManager.TempDir));
        if (!stillDownloadIn3G) {
            fileModel.setDownloadState(JZFileModel.DownLoadState.StopDownload);
        } else {
            fileModel.setDownloadState(JZFileModel.DownLoadState.Downloading);
        }
        // Prepending keeps fileList newest first, so when slots are free, startLoad promotes this
        // newest model ahead of older waiting ones.
        this.fileList.add(0, fileModel);

        // Both branches reschedule; in a batch, each arriving redirect also counts toward
        // batchCount through addedCount.
        if (this.isBatchDownload) {
            this.addedCount +=1;
            this.startLoad();
        } else {
            this.startLoad();
        }

    }

    /**
     * Example: 5 attachments, 1 already downloaded, and 1 with a temp record matched by one queued
     * model. The filter keeps 3 and addedCount becomes 1, so batchCount is 4. The 3 redirects then
     * raise addedCount to 4. When nothing needs a request, batchCount is left unchanged.
     */
    public void batchTaskWithArray(ArrayList<JZAttachmentsModel> array) {


        this.isBatchDownload = true;
        this.addedCount = 0;
        ArrayList filterArray = this.getBatchWithArray(array);
        if (filterArray.size() == 0) {
            return;
        }

        this.batchCount = filterArray.size() + this.addedCount;

        for (Object obj : filterArray) {

            JZAttachmentsModel attachmentsModel = (JZAttachmentsModel) obj;
            this.downloadFileWithAttachment(attachmentsModel);
        }
    }

    public interface DownloadFinishBlock {
        public  void finishBlock();
    }

    /**
     * Cancels every enqueued Call, deletes the whole temp directory with its records, and empties
     * both in-progress lists. Finished files stay, and the delegate is not notified.
     */
    public void clearAllRquests() {

        for (Call request : this.downingList) {

            if (request.isExecuted()) {
                request.cancel();
            }
        }

        JZFilesManager.deleteAllForDocumentsDir(this.filesManager.TempDir);
        this.downingList.clear();
        this.fileList.clear();
    }

    /**
     * Deletes the archive file and every finished target file, then empties the groups;
     * in-progress downloads are untouched.
     */
    public void clearAllFinished() {

        JZFilesManager.deleteFile(this.filesManager.DownloadFinishPlistFilePath);
        for (ArrayList<JZFileModel> listItem : this.finishedList) {

            for (JZFileModel model : listItem) {
                JZFilesManager.deleteFile(model.getTargetPath());
            }

        }

        this.finishedList.clear();
    }

    /**
     * Deletes the target file, then drops the model from its group, removing the whole group when
     * this model is its last entry. The archive is saved in every case. Group lookup uses
     * contains, that is, equals.
     */
    public void deleteFinishFile(JZFileModel model) {

        boolean isExit = JZFilesManager.isExistFile(model.getTargetPath());
        if (isExit) {
            this.filesManager.removeItemAtPath(model.getTargetPath());
        }

        for (ArrayList<JZFileModel> listItem : this.finishedList) {
            if (listItem.contains(model)) {

                if (listItem.size() == 1) {
                    this.finishedList.remove(listItem);
                } else {

                    listItem.remove(model);
                }
                break;
            }
        }
        this.saveFinishedFile();
    }

    /**
     * Deletes only the first finished model whose remote file name matches.
     */
    public void deleteFinishedFileWithAttachmentModel(JZAttachmentsModel attachment) {

        for (ArrayList<JZFileModel> listItem : this.finishedList) {

            for (JZFileModel obj : listItem) {
                JZFileModel model = obj;
                if (attachment.getRemoteFileName().equals(model.getRemoteFileName())) {
                    this.deleteFinishFile(model);
                    return;
                }
            }
        }
    }

    /**
     * Prefers a finished match. Otherwise it looks through downingList and passes the first
     * matching in-progress model to deleteFinishFile. That deletes the model's target file and
     * re-saves the archive, but leaves its Call and fileList entry in place.
     */
    public void deleteFileWhileAttachmentDeleted(JZAttachmentsModel attachment) {

        for (ArrayList<JZFileModel> listItem : this.finishedList) {

            for (JZFileModel model : listItem) {
                if (attachment.getRemoteFileName().equals(model.getRemoteFileName())) {
                    this.deleteFinishFile(model);
                    return;
                }
            }

        }

        for (Call request : this.downingList) {

            // Every Call in downingList is built by beginRequest, so its tag is a Map with a
            // "File" model.
            JZFileModel model = (JZFileModel) ((Map) request.request().tag()).get("File");
            if (attachment.getRemoteFileName().equals(model.getRemoteFileName())) {
                this.deleteFinishFile(model);
                break;
            }
        }
    }

    /**
     * Scheduler in three passes, with errored models skipped in each. The first pass counts
     * Downloading models in list order and demotes any beyond maxCount to WillDownload. The second
     * promotes waiting models while slots remain. The third asks beginRequest to start or stop
     * each model. Example with maxCount 2 and states [D, D, D, W]: the third D becomes W, and only
     * the first two run.
     */
    public void startLoad() {

        Integer downingCount = 0;
        for (JZFileModel model : this.fileList) {
            if (model.isError()) {
                continue;
            }

            if (model.getDownloadState() == JZFileModel.DownLoadState.Downloading) {

                if (downingCount >= this.maxCount) {
                    model.setDownloadState(JZFileModel.DownLoadState.WillDownload);
                } else {
                    downingCount +=1;
                }
            }
        }

        if (downingCount < this.maxCount) {

            for (JZFileModel model : this.fileList) {

                if (model.isError()) {
                    continue;
                }
                // Example with maxCount 2 and states [D, W, W]: the count starts at 1, the first W
                // takes it to 2 and is promoted, and the second takes it to 3, which ends the
                // pass.
                if (model.getDownloadState() == JZFileModel.DownLoadState.WillDownload) {

                    downingCount +=1;
                    if (downingCount > this.maxCount) {
                        break;
                    }

                    model.setDownloadState(JZFileModel.DownLoadState.Downloading);
                }

            }
        }


        // Non-Downloading models also reach beginRequest, which cancels their enqueued Call or
        // gives them an unstarted one.
        for (JZFileModel model : this.fileList) {
            if (model.isError()) {
                continue;
            }

            if (model.getDownloadState() == JZFileModel.DownLoadState.Downloading) {
                this.beginRequest(model, true);
            } else {
                this.beginRequest(model, false);
            }
        }

    }

    /**
     * Looks up the model's existing Call by reference. If it is enqueued and not cancelled and a
     * start is asked for, nothing changes. If it is enqueued and a stop is asked for, it is
     * cancelled, the delegate is notified, and the method returns. In every other case, including
     * no Call, a never-enqueued Call, or a cancelled one being restarted, a new Call is built.
     * Only the first matching Call is examined.
     */
    public void beginRequest(JZFileModel fileModel, Boolean isStart) {


        for (Call reques : this.downingList) {

            if (fileModel != (JZFileModel) ((Map) reques.request().tag()).get("File")) {
                continue;
            }

            //下载
            if (reques.isExecuted() && !reques.isCanceled() && isStart) {
                return;
            } else if (reques.isExecuted() && !isStart) {

                reques.cancel();

                if (this.downloadDelegate != null) {
                    this.downloadDelegate.updateCellProgress(reques);
                }

                return;
            } else {
                break;
            }

        }

        this.saveDownloadFile(fileModel);
        // Makes the next progress report replace the stored received size instead of adding to it.
        fileModel.setFirstReceived(true);


        Map tag = new HashMap();
        tag.put("File", fileModel);

        Request.Builder request = new Request.Builder().url(fileModel.getFileURL().replace(" ", "%20"));
        request.addHeader("showVersion", "true");
        request.addHeader("needToken", "true");
        request.tag(tag);

        // A stopped model still gets an unenqueued Call, so resumeRequest, stopRequest and
        // deleteRequest can reach its model through the tag.
        Call call = JZInternetConnecter.getOkHttpClient().newCall(request.build());
        if (isStart) {
            // OkHttp reports a cancelled call through onFailure, which is why requestFailed first
            // checks isCanceled. On success, the body is streamed to the target path with the
            // delegate passed along.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    requestFailed(call);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    filesManager.writeToFileProgress(fileModel.getTargetPath(), call, response, downloadDelegate);
                }
            });
        }


        // Replacing in place keeps the model's position and the one-Call-per-model rule.
        boolean isReplace = false;
        for (Call reques : this.downingList) {

            if (fileModel == (JZFileModel) ((Map) reques.request().tag()).get("File")) {
                int index = this.downingList.indexOf(reques);
                this.downingList.set(index, call);
                isReplace = true;
                break;
            }
        }

        if (!isReplace) {
            this.downingList.add(call);
        }


        if (this.downloadDelegate != null) {
            this.downloadDelegate.updateCellProgress(call);
        }


    }

    /**
     * Frees a slot for the given Call's model. downingIndex ends on the model at which the
     * Downloading count reaches maxCount. When exactly maxCount are running, that model is demoted
     * to WillDownload. Example with maxCount 1: A runs and B is resumed, so A waits and B
     * downloads, and startLoad cancels A's Call. When more than maxCount are running, nothing is
     * demoted here and startLoad trims by list order.
     */
    public void resumeRequest(Call request) {


        JZFileModel fileModel = (JZFileModel) ((Map) request.request().tag()).get("File");

        Integer isExit = 0;
        Integer downingIndex = -1;
        for (JZFileModel listItem : this.fileList) {

            if (listItem.getDownloadState() == JZFileModel.DownLoadState.Downloading) {
                isExit +=1;
                if (isExit == this.maxCount) {
                    downingIndex = this.fileList.indexOf(listItem);
                }
            }
        }
        if (isExit == this.maxCount) {
            JZFileModel model = this.fileList.get(downingIndex);
            if (model.getDownloadState() == JZFileModel.DownLoadState.Downloading) {
                model.setDownloadState(JZFileModel.DownLoadState.WillDownload);
            }
        }
        fileModel.setDownloadState(JZFileModel.DownLoadState.Downloading);
        this.startLoad();
    }

    /**
     * Stops the given model. If the remaining Downloading models still fill the cap, it only
     * reschedules. Otherwise it promotes the first WillDownload model in list order. Example with
     * maxCount 2: stopping one of [D, D, W] leaves 1 running, so W is promoted.
     */
    public void stopRequest(Call request) {

        JZFileModel fileModel = (JZFileModel) ((Map) request.request().tag()).get("File");
        fileModel.setDownloadState(JZFileModel.DownLoadState.StopDownload);

        Integer isExit = 0;

        for (Object obj : this.fileList) {

            JZFileModel model = (JZFileModel) obj;
            if (model.getDownloadState() == JZFileModel.DownLoadState.Downloading) {
                isExit += 1;
            }
        }

        if (isExit >= this.maxCount) {
            this.startLoad();
            return;
        }

        for (JZFileModel model : this.fileList) {

            if (model.getDownloadState() == JZFileModel.DownLoadState.WillDownload) {
                model.setDownloadState(JZFileModel.DownLoadState.Downloading);
                break;
            }
        }

        this.startLoad();
    }

    /**
     * Cancels the Call if enqueued and removes the temp directory plus a "<tempPath>.download"
     * path; the target path is not touched here. It then drops the first fileList model with the
     * same remote file name, removes the Call and reschedules.
     */
    public void deleteRequest(Call request) {

        boolean isFailed = false;
        if (request.isExecuted()) {
            request.cancel();
        }
        JZFileModel fileModel = (JZFileModel) ((Map) request.request().tag()).get("File");
        String tail = String.format("%s.download", fileModel.getTempPath());
        filesManager.removeItemAtPath(fileModel.getTempPath());
        if (isFailed) {
            Log.i(TAG, "delete temp file faild %ld");
        }
        filesManager.removeItemAtPath(tail);
        if (isFailed) {
            Log.i(TAG, "delete temp file faild %ld");
        }
        Integer currentIndex = -1;

        for (Object obj : this.fileList) {


            JZFileModel model = (JZFileModel) obj;
            if (model.getRemoteFileName().equals(fileModel.getRemoteFileName())) {
                currentIndex = this.fileList.indexOf(model);
                break;
            }

        }

        if (currentIndex != -1) {
            this.fileList.remove(currentIndex.intValue());
        }

        this.downingList.remove(request);
        this.startLoad();
    }

    /**
     * Marks every model, errored ones included, as Downloading. startLoad still skips errored
     * models, whose error flag stays set, and demotes the rest beyond maxCount.
     */
    public void downloadAllTempFiles() {

        for (JZFileModel model : this.fileList) {
            model.setDownloadState(JZFileModel.DownLoadState.Downloading);
        }
        this.startLoad();
    }

    /**
     * After every model is marked stopped, startLoad cancels the enqueued Calls and gives
     * never-enqueued models fresh unstarted ones.
     */
    public void stopAllTempFiles() {

        for (JZFileModel model : this.fileList) {
            model.setDownloadState(JZFileModel.DownLoadState.StopDownload);
        }
        this.startLoad();
    }

    /**
     * Cancels every Call in downingList and notifies the delegate only for those never enqueued;
     * model states are left unchanged and nothing is rescheduled.
     */
    public void resumeAllDownloadingRquests() {

        for (Call request : this.downingList) {

            if (request.isExecuted()) {
                request.cancel();
            } else {
                request.cancel();
                if (this.downloadDelegate != null) {
                    this.downloadDelegate.updateCellProgress(request);
                }
            }
        }


    }

    /**
     * Cancels every Call in downingList; the delegate hears only about those never enqueued, and
     * model states are unchanged.
     */
    public void stopAllDownloadingRequest() {

        for (Call request : this.downingList) {

            if (request.isExecuted()) {
                request.cancel();
            } else {
                request.cancel();
                if (this.downloadDelegate != null) {
                    this.downloadDelegate.updateCellProgress(request);
                }
            }

        }
    }

    /**
     * On button 1, replaces the stored attachment's existing copy with a fresh download, so
     * attachmentsModel must be non-null. A finished copy has its file and archive entry removed,
     * and the return skips the final clear. Otherwise the matching Call and model plus the temp
     * record and directory are removed before downloading again. Any other button only clears the
     * field.
     */
    public void alertView(AlertDialog alertView, Integer buttonIndex) {


        if (buttonIndex == 1) {
            //清理文件
            boolean isSuccess = false;
            String targetPath = String.format("%s/%s/%s/%s", this.attachmentsModel.getFormId(), this.attachmentsModel.getInstanceId(), this.attachmentsModel.getAttachmentsFieldModel().getFieldName(), this.attachmentsModel.getFieldName());

            String targetFilePath = JZFilesManager.getPathForDocuments(targetPath, this.filesManager.AttachmentsDir);
            boolean isExit = JZFilesManager.isExistFile(targetFilePath);
            if (isExit) {
                isSuccess = filesManager.removeItemAtPath(targetFilePath);
                if (!isSuccess) {
                    Log.i(TAG, "delete finished file faild %ld");
                }

                for (ArrayList<JZFileModel> listItem : this.finishedList) {

                    for (JZFileModel model : listItem) {

                        if (model.getRemoteFileName().equals(this.attachmentsModel.getRemoteFileName())) {
                            // The return right after this removal keeps both loops from advancing,
                            // which would otherwise raise ConcurrentModificationException.
                            listItem.remove(model);
                            if (listItem.isEmpty()) {
                                this.finishedList.remove(listItem);
                            }
                            this.saveFinishedFile();
                            String alertMsg = JZLocalizedString.getInstanse().localizedString(R.string.alertFindingResource);
                            String.format(alertMsg, this.attachmentsModel.getFieldName());
                            //开启下载
                            this.downloadFileWithAttachment(this.attachmentsModel);
                            return;
                        }
                    }
                }


            }

            for (Call request : this.downingList) {

                JZFileModel reqTag = (JZFileModel) ((Map) request.request().tag()).get("File");
                if (reqTag.getRemoteFileName().equals(this.attachmentsModel.getRemoteFileName())) {
                    if (request.isExecuted()) {
                        request.cancel();
                    }

                    // The break right after these removals ends iteration before the modified list
                    // is read again.
                    this.downingList.remove(request);
                    this.fileList.remove(reqTag);
                    break;
                }
            }

            String targetTempPath = JZFilesManager.getPathForDocuments(targetPath, this.filesManager.TempDir);
            String targetTempFilePath = targetTempPath + "/download";
            isExit = JZFilesManager.isExistFile(targetTempFilePath);
            if (isExit) {
                isSuccess = filesManager.removeItemAtPath(targetTempFilePath);
                if (!isSuccess) {
                    Log.i(TAG, "delete temp plist faild %ld");
                }
            }

            isExit = JZFilesManager.isExistFile(targetTempPath);
            if (isExit) {
                isSuccess = filesManager.removeItemAtPath(targetTempPath);
                if (!isSuccess) {
                    Log.i(TAG, "delete temp file faild %ld");
                }
            }

            String alertMsg = JZLocalizedString.getInstanse().localizedString(R.string.alertFindingResource);
            String.format(alertMsg, attachmentsModel.getFieldName());
            //开启下载
            this.downloadFileWithAttachment(this.attachmentsModel);

        }

        this.attachmentsModel = null;
    }

    /**
     * A cancelled Call, as after stop or delete, only refreshes the delegate. Any other failure
     * marks the model stopped and errored, which frees its slot, since startLoad skips errored
     * models. The error flag is cleared only when the model is rebuilt from disk by getTempfile.
     */
    public void requestFailed(Call request) {


        if (request.isCanceled()) {
            if (this.downloadDelegate != null) {
                this.downloadDelegate.updateCellProgress(request);
            }
            return;
        }
        if (request.isExecuted()) {
            request.cancel();
        }
        JZFileModel model = (JZFileModel) ((Map) request.request().tag()).get("File");

        if (model != null) {
            model.setDownloadState(JZFileModel.DownLoadState.StopDownload);
            model.setError(true);
            this.startLoad();
            if (this.downloadDelegate != null) {
                this.downloadDelegate.updateCellProgress(request);
            }
        }

        Integer errorCode = 0;


        switch (errorCode) {
            case 4:
                break;
            case 258:
                break;
            case 260:
                break;
            case 514:
                break;
            default:
                break;
        }

    }

    /**
     * Raises the stored expected length when Content-Length is larger, and saves the record.
     * Example: stored "0" and header "2048" give "2048"; a smaller header changes nothing. Both
     * values must parse as longs.
     */
    public void request(Call request, Map responseHeaders) {

        String fileLength = String.valueOf( responseHeaders.get("Content-Length"));
        JZFileModel fileModel = (JZFileModel) ((Map) request.request().tag()).get("File");
        if (Long.parseLong(fileModel.getFileLength()) < Long.parseLong(fileLength)) {

            fileModel.setFileLength(String.format("%d", Long.parseLong(fileLength)));
            this.saveDownloadFile(fileModel);
        }
    }

    /**
     * Accumulates received bytes. Example: a first chunk of 4096 stores "4096", and a next chunk
     * of 1024 stores "5120". Each beginRequest resets firstReceived, so a restarted request's
     * first chunk replaces the size restored from the file length.
     */
    public void request(Call request, long bytes) {

        JZFileModel fileModel = (JZFileModel) ((Map) request.request().tag()).get("File");
        if (fileModel != null) {

            if (fileModel.isFirstReceived()) {
                fileModel.setFirstReceived(false);
                fileModel.setFileReceivedSize(String.format("%d", bytes));
            } else {
                bytes += Long.parseLong(fileModel.getFileReceivedSize());
                fileModel.setFileReceivedSize(String.format("%d", bytes));
            }

            if (this.downloadDelegate != null) {
                this.downloadDelegate.updateCellProgress(request);
            }

        }

    }

    //完成下载
    public void requestFinished(Call request) {

        // Puts the model at the front of its instance group, or in a new group at the front, then
        // deletes its temp record and directory, drops it from both in-progress lists, saves the
        // archive and reschedules. finishedBlock runs even when the tag has no model.
        JZFileModel model = (JZFileModel) ((Map) request.request().tag()).get("File");
        if (model != null) {

            Integer isCotain = 0;
            int listCount = finishedList.size();
            // isCotain reaches finishedList.size() only when no group matched. Example: with
            // groups [A], [B], a model from B breaks at 1 and no new group is made.
            for (isCotain = 0; isCotain < listCount; isCotain++) {

                ArrayList<JZFileModel> listItem = finishedList.get(isCotain);
                // get(0) relies on groups never being left empty.
                String instanceId = listItem.get(0).getInstanceId();
                if (instanceId.equals(model.getInstanceId())) {
                    listItem.add(0, model);
                    break;
                }
            }

            if (isCotain == finishedList.size()) {

                ArrayList<JZFileModel> instanseList =  new ArrayList<JZFileModel>();
                instanseList.add(model);
                finishedList.add(0, instanseList);

            }



            String tempPath = model.getTempPath() + "/download";

            boolean isFailed = false;
            boolean isExit = JZFilesManager.isExistFile(tempPath);
            if (isExit) {
                filesManager.removeItemAtPath(tempPath);
                if (isFailed) {
                    Log.i(TAG,"\ndelete temp plist faild %ld");
                }
                filesManager.removeItemAtPath(model.getTempPath());
            }
            fileList.remove(model);
            downingList.remove(request);
            this.saveFinishedFile();
            this.startLoad();

            if (this.downloadDelegate != null) {
                this.downloadDelegate.finishedDownload();
            }

        }

        if (this.finishedBlock != null) {
            this.finishedBlock.finishBlock();
            this.finishedBlock = null;
        }

    }

    /**
     * Sets all three lists to null; any later method that touches them throws, while the shared
     * instance field still refers to this object.
     */
    public void dealloc() {

        this.finishedList.clear();
        this.finishedList = null;
        this.downingList.clear();
        this.downingList = null;
        this.fileList.clear();
        this.fileList = null;
    }

    /**
     * Optional listener; every notification checks it for null, and it is also passed to
     * writeToFileProgress.
     */
    private JZFilesDownloadDelegate downloadDelegate;

    public void setDownloadDelegate(JZFilesDownloadDelegate delegate) {
        this.downloadDelegate = delegate;
    }

    public void stopRequest(Request request) {}

    /**
     * updateCellProgress receives the Call whose tag's "File" entry is the affected model;
     * finishedDownload follows a completed download once the archive has been saved.
     */
    public interface JZFilesDownloadDelegate {

        void updateCellProgress(Call request);

        void finishedDownload();

    }


}
