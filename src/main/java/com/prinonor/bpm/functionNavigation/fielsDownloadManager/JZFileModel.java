package com.prinonor.bpm.functionNavigation.fielsDownloadManager;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;

import java.io.Serializable;
import java.util.Map;

/**
 * One attachment file in the download manager. It is built from a dictionary: an attachment's
 * (JZAttachmentsModel.dictionary(), keys FormId, InstanceId, Id, FileName, FileLength, FieldName,
 * RemoteFileName) or its own saved one (dictionary() of this model uses the same key names, so a
 * saved file list reads back). The manager adds where the file comes from and goes to, its state
 * and progress.
 */
public class JZFileModel extends JZBaseModel implements Serializable {

    public enum DownLoadState {
        /** Queued, waiting for a free download slot. */
        WillDownload,
        /** Being downloaded, or asked to start. */
        Downloading,
        /** Stopped by the user, by an error, or not started yet. */
        StopDownload
    }

    private String FormId;
    private String InstanceId;
    private String Id;
    private String FileName;
    private String FileLength;
    private String FieldName;
    private String RemoteFileName;
    private String FileURL;
    private String Time;
    private String TargetPath;
    private String TempPath;
    private String FileReceivedSize;
    private DownLoadState DownloadState = DownLoadState.StopDownload;
    private boolean Error;
    private boolean FirstReceived;

    /**
     * A null dictionary gives an empty model. Numbers in it (a parsed JSON file gives doubles)
     * are kept as whole-number text.
     */
    public JZFileModel(Map dic) {
        if (dic == null) {
            return;
        }
        FormId = text(dic, "FormId");
        InstanceId = text(dic, "InstanceId");
        Id = text(dic, "Id");
        FileName = text(dic, "FileName");
        FileLength = text(dic, "FileLength");
        FieldName = text(dic, "FieldName");
        RemoteFileName = text(dic, "RemoteFileName");
        FileURL = text(dic, "FileURL");
        Time = text(dic, "Time");
        TargetPath = text(dic, "TargetPath");
        TempPath = text(dic, "TempPath");
        FileReceivedSize = text(dic, "FileReceivedSize");
        String state = text(dic, "DownloadState");
        if (state != null) {
            DownloadState = DownLoadState.valueOf(state);
        }
        Error = Boolean.TRUE.equals(dic.get("Error"));
        FirstReceived = Boolean.TRUE.equals(dic.get("FirstReceived"));
    }

    private static String text(Map dic, String key) {
        Object value = dic.get(key);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return String.valueOf(((Number) value).longValue());
        }
        return value.toString();
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    /**
     * Size of the whole file in bytes, as text.
     */
    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String fileLength) {
        FileLength = fileLength;
    }

    public String getRemoteFileName() {
        return RemoteFileName;
    }

    public String getFileURL() {
        return FileURL;
    }

    public void setFileURL(String fileURL) {
        FileURL = fileURL;
    }

    /**
     * When the download was added, "yyyy-MM-dd HH:mm:ss".
     */
    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getTargetPath() {
        return TargetPath;
    }

    public void setTargetPath(String targetPath) {
        TargetPath = targetPath;
    }

    public String getTempPath() {
        return TempPath;
    }

    public void setTempPath(String tempPath) {
        TempPath = tempPath;
    }

    /**
     * Bytes received so far, as text.
     */
    public String getFileReceivedSize() {
        return FileReceivedSize;
    }

    public void setFileReceivedSize(String fileReceivedSize) {
        FileReceivedSize = fileReceivedSize;
    }

    public DownLoadState getDownloadState() {
        return DownloadState;
    }

    public void setDownloadState(DownLoadState downloadState) {
        DownloadState = downloadState;
    }

    public boolean isError() {
        return Error;
    }

    public void setError(boolean error) {
        Error = error;
    }

    /**
     * True until the first bytes of a (re)started request arrive.
     */
    public boolean isFirstReceived() {
        return FirstReceived;
    }

    public void setFirstReceived(boolean firstReceived) {
        FirstReceived = firstReceived;
    }
}
