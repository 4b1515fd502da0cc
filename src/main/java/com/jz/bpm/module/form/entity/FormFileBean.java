/*
 * Describes one form attachment: its ids, names, size, group and description, plus flags for UI
 * selection, image type and upload completion. getURLWithService builds a download URL for the
 * attachment from the form template id and a file id. setLocalName replaces slashes in the local
 * name before storing it. A bean can also carry a list of further FormFileBean objects.
 */
package com.jz.bpm.module.form.entity;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class FormFileBean {
    /**
     * Starts false and changes only through setIsCompletionUpload.
     */
    boolean isCompletionUpload = false;
    private String FieldName;
    private String url;
    private String FileName;
    private String RemoteFileName;
    private String FormId;
    private String Description;
    private String GroupName;
    private String Id;
    private String FileLength;
    private String InstanceId;

    /**
     * Builds the query from three parameters: action, formTplId and fileId. It appends them to
     * GlobalConstant.SERVICE_URL plus the handler path. getId() must not be null, because equals
     * is called on it.
     */
    public String getURLWithService() {
        RequestParams params = new RequestParams();
        params.put("action", "downloadFileAttachments");
        params.put("formTplId", getFormId());
        // When Id equals this fixed identifier, fileId comes from RemoteFileName after
        // URL-decoding rather than from Id. For example, "a%20b.jpg" becomes "a b.jpg" before it
        // goes into the params.
        if (getId().equals("00000000-0000-0000-0000-000000000001")) {
            try {
                String fileUri = URLDecoder.decode(getRemoteFileName(), "UTF-8");
                params.put("fileId", fileUri);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {

            params.put("fileId", getId());
        }
        String surl = GlobalConstant.SERVICE_URL +
                "/BPMService/BPMServiceHandler.ashx" +
                "?" + params.toString();
        return surl;
    }

    String LocalName;
    public String getLocalName() {
        return LocalName;
    }

    public void setLocalName(String localName) {
        // localName must not be null, because contains is called on it. A name with "/" is passed
        // through StringUtil.replaceAll with "/" and "_" before it is stored. A name without "/"
        // is stored unchanged.
        if (localName.contains("/")) {
            localName = StringUtil.replaceAll(localName, "/", "_");
        }
        LocalName = localName;
    }

    //是否 选中，在UI选择了图片，因为要回调，所以用标识，只该这个
    private boolean Check;
    /**
     * Has no initializer, so it is null until setFormFileBeans is called.
     */
    ArrayList<FormFileBean> formFileBeans;
    /**
     * Defaults to false and is set only through setImage.
     */
    boolean isImage;
    @Deprecated
    private String uri;
    public ArrayList<FormFileBean> getFormFileBeans() {
        return formFileBeans;
    }
    public void setFormFileBeans(ArrayList<FormFileBean> formFileBeans) {
        this.formFileBeans = formFileBeans;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        Check = check;
    }


    @Deprecated
    public String getUri() {
        return uri;
    }

    @Deprecated
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String fileLength) {
        FileLength = fileLength;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getRemoteFileName() {
        return RemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        RemoteFileName = remoteFileName;
    }
    public boolean isCompletionUpload() {
        return isCompletionUpload;
    }
    public void setIsCompletionUpload(boolean completionUpload) {
        isCompletionUpload = completionUpload;
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }
}
