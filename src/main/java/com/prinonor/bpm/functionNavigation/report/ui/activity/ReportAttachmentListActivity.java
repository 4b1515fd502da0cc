/*
 * Lists the attachments passed in the intent and opens each one from a local folder given by the
 * "filePath" extra, downloading it first when it is not there. A click checks that the resolved
 * path stays inside that folder. The file is then either opened at once, or a non-cancelable
 * dialog is shown and a Retrofit download starts. The response body is copied on an io thread into
 * "<name>.tmp" and renamed to the final name, and the resulting File is delivered on the main
 * thread. The fields isDownloading and downloadRequest link the running download to the back-key
 * handler, which offers to cancel it and leave.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.report.ui.adapter.ReportAttachmentListAdapter;
import com.prinonor.bpm.utils.JZFileUtils;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReportAttachmentListActivity extends BaseActivity {

    /**
     * Base folder taken from the intent. Every attachment is resolved as filePath + "/" + file
     * name.
     */
    private String filePath;
    /**
     * Set when a download starts and cleared in onFailure, onError and onNext. The back key checks
     * it to decide whether to show the leave prompt.
     */
    private boolean isDownloading;
    /**
     * Only the most recent call is kept, so starting another download replaces the reference used
     * by the cancel paths.
     */
    private Call<ResponseBody> downloadRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_attachment_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        titleTv.setText(intent.getStringExtra("title"));
        // Unchecked cast of the serializable extra. The click listener indexes this same list by
        // adapter position, so it must be the list given to the adapter.
        final List<JZAttachmentsModel> attachmentsModelList = (List<JZAttachmentsModel>) intent.getSerializableExtra("attachmentList");
        RecyclerView attachmentListRv = (RecyclerView) findViewById(R.id.attachmentListRv);
        attachmentListRv.setLayoutManager(new LinearLayoutManager(this));
        ReportAttachmentListAdapter adapter = new ReportAttachmentListAdapter(this);
        adapter.setData(attachmentsModelList);
        attachmentListRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new ReportAttachmentListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final JZAttachmentsModel attachmentsModel = attachmentsModelList.get(position);
                final String fileName = attachmentsModel.getFileName();
                final String fullFilePath = filePath + "/" + fileName;
                final File fullFile = new File(fullFilePath);
                // Example: folder "/data/att" and name "a.pdf" resolve to "/data/att/a.pdf", which
                // is inside, so it passes. A name such as "../b.pdf" resolves to "/data/b.pdf" and
                // is rejected with the failure toast.
                if(!isInsideFolder(new File(filePath + "/"), fullFile)){
                    ToastControl.showToast(ReportAttachmentListActivity.this, "文件下载失败");
                    return;
                }
                // A file already present under its final name is opened directly with no network
                // request. Only a completed rename puts a file at this name.
                if(fullFile.exists()){
                    JZFileUtils.openFile(ReportAttachmentListActivity.this, fullFile);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReportAttachmentListActivity.this, R.style.DialogStyle);
                    builder.setTitle(R.string.alertKindnessRemind);
                    builder.setView(R.layout.dialog_download);
                    // Cancels the request and schedules the partial .tmp file for deletion when
                    // the JVM exits; it is not deleted immediately.
                    builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (downloadRequest != null && !downloadRequest.isCanceled()) {
                                downloadRequest.cancel();
                                File currFile = new File(fullFilePath + ".tmp");
                                if (currFile.isFile()) {
                                    currFile.deleteOnExit();
                                }
                            }
                        }
                    });
                    // Runs the same cleanup as the negative button when the dialog is cancelled
                    // instead of dismissed.
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            if (downloadRequest != null && !downloadRequest.isCanceled()) {
                                downloadRequest.cancel();
                                File currFile = new File(fullFilePath + ".tmp");
                                if (currFile.isFile()) {
                                    currFile.deleteOnExit();
                                }
                            }
                        }
                    });
                    // With this set, the back key and outside touches do not close the dialog. It
                    // closes through its button or when the download callbacks dismiss it.
                    builder.setCancelable(false);
                    // The dialog is shown before the download starts, so the callbacks always
                    // receive a dialog they can dismiss.
                    AlertDialog dialog = builder.show();
                    downLoadFile(fullFile, dialog, attachmentsModel);
                }
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * The file counts as inside only if its path starts with the folder path plus a separator and
     * is not the folder itself.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Canonical paths usually have no trailing separator. Appending one stops "/data/att"
            // from matching "/data/attx/a.pdf".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            // An empty file name resolves to the folder itself, and that case returns false.
            return !target.equals(base) && target.startsWith(prefix);
        } catch (IOException e) {
            JZLogUtils.e(e);
            return false;
        }
    }

    /**
     * Marks a download as running, stores the call so the cancel paths can reach it, and enqueues
     * it asynchronously. Every outcome dismisses the dialog, shows a toast and clears
     * isDownloading.
     */
    private void downLoadFile(final File fullFile, final AlertDialog dialog, JZAttachmentsModel attachmentsModel) {
        isDownloading = true;
        downloadRequest = RetrofitFactory.getInstance().downloadFile(attachmentsModel.getFileUrl());
        downloadRequest.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For an unsuccessful HTTP response body() is null. The mapper then throws a
                // non-IO exception, which is delivered to onError and reported as a failed
                // download.
                writeResponseBodyToDisk(fullFile.getAbsolutePath(), response.body())
                        .subscribe(new Subscriber<File>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                JZLogUtils.e(e);
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                ToastControl.showToast(ReportAttachmentListActivity.this, "文件下载失败");
                                isDownloading = false;
                            }

                            @Override
                            public void onNext(File file) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                // A path that still ends in ".tmp" means the copy hit an
                                // IOException or the rename failed. The write step returns a file
                                // instead of an error in both cases, so the result is reported as
                                // a failure here.
                                if(file.getAbsolutePath().endsWith(".tmp")){
                                    ToastControl.showToast(ReportAttachmentListActivity.this, "文件下载失败");
                                }else{
                                    ToastControl.showToast(ReportAttachmentListActivity.this, "文件下载成功");
                                    JZFileUtils.openFile(ReportAttachmentListActivity.this, file);
                                }
                                isDownloading = false;
                            }
                        });
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                JZLogUtils.e(t);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastControl.showToast(ReportAttachmentListActivity.this, "文件下载失败");
                isDownloading = false;
            }
        });
    }

    /**
     * Returns an Observable that emits a single File. I/O errors are caught and turned into the
     * ".tmp" file rather than an error, so onNext carries both success and failure. Only other
     * exceptions reach onError.
     */
    private Observable<File> writeResponseBodyToDisk(final String filePath, final ResponseBody body) {
        return Observable.just(body)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody responseBody) {
                        File futureStudioIconFile = new File(filePath + ".tmp");

                        InputStream inputStream = null;
                        OutputStream outputStream = null;
                        try {
                            //父文件夹不存在时先创建父文件夹
                            File parentFile = futureStudioIconFile.getParentFile();
                            // Creates the folder chain when it is missing. The FileOutputStream
                            // below creates or truncates the file itself.
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                                futureStudioIconFile.createNewFile();
                            }

                            // The loop reads into a 4096-byte buffer until read returns -1. It
                            // writes only the count actually read, so a short final chunk is not
                            // padded.
                            byte[] fileReader = new byte[4096];

                            responseBody.contentLength();

                            inputStream = responseBody.byteStream();
                            outputStream = new FileOutputStream(futureStudioIconFile);

                            while (true) {
                                int read = inputStream.read(fileReader);

                                if (read == -1) {
                                    break;
                                }

                                outputStream.write(fileReader, 0, read);
                            }

                            outputStream.flush();
                            File newFile = new File(filePath);
                            // Writing goes to ".tmp" and is renamed only after the full copy. A
                            // partial download therefore never appears under the final name that
                            // the click handler treats as already downloaded.
                            boolean renameResult = futureStudioIconFile.renameTo(newFile);
                            if(renameResult){
                                return newFile;
                            }else{
                                return futureStudioIconFile;
                            }

                        } catch (IOException e) {
                            JZLogUtils.e(e);

                            // The partly written ".tmp" file is returned so the subscriber reports
                            // a failure through onNext.
                            return futureStudioIconFile;
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    JZLogUtils.e(e);
                                    e.printStackTrace();
                                }
                            }

                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    JZLogUtils.e(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes the activity directly, without the download prompt that
        // the back key shows.
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a download is running, back shows a confirmation and returns true so the default
        // back handling does not run. OK cancels the request and finishes. Cancel has a null
        // listener, so it only closes the prompt and the download continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDownloading) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ReportAttachmentListActivity.this, R.style.DialogStyle);
            builder.setTitle(R.string.alertKindnessRemind);
            builder.setMessage("您有文件正在下载，是否取消下载并退出当前页面？");
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    if (downloadRequest != null && !downloadRequest.isCanceled()) {
                        downloadRequest.cancel();
                    }

                    finish();
                }
            });
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
