/*
 * Describes one file attached to a form field and carries the client-side state that goes with it.
 * The file side holds form, instance and field ids, file and remote names, a length and a URL. The
 * client side holds a check mark, a local name, whether the upload finished, whether the file is
 * an image, and an optional nested list of further FormFileBean entries. It extends JZBaseModel.
 * Only setLocalName changes its input; every other setter stores the value as given.
 */
package com.prinonor.bpm.start.my_consultants.entity;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.StringUtil;

import java.util.ArrayList;

public class FormFileBean extends JZBaseModel {
    private String FormId;
    private String Description;
    private String GroupName;
    private String FileName;
    private String FieldName;
    private String InstanceId;
    private String Id;
    /**
     * Kept as a String, so no numeric parsing or range check happens here.
     */
    private String FileLength;
    private String RemoteFileName;
    private String url;
    /**
     * Starts false and is read through isCheck.
     */
    private boolean Check;
    /**
     * Package-private, and the only field whose value is rewritten on the way in.
     */
    String LocalName;
    public String getLocalName() {
        return LocalName;
    }

    /**
     * Any name containing "/" is handed to StringUtil.replaceAll with "_" as the replacement,
     * while a name such as b.jpg is stored unchanged. A null argument throws NullPointerException
     * at contains, so callers must pass a non-null name.
     */
    public void setLocalName(String LocalName) {
        if (LocalName.contains("/")) {
            LocalName = StringUtil.replaceAll(LocalName, "/", "_");
        }
        this.LocalName = LocalName;
    }

    public ArrayList<FormFileBean> getFormFileBeans() {
        return formFileBeans;
    }

    public void setFormFileBeans(ArrayList<FormFileBean> formFileBeans) {
        this.formFileBeans = formFileBeans;
    }

    /**
     * Nested entries of the same type. The list is null until set and is stored and returned
     * without copying. Nothing here keeps the nested entries in step with this entry's own fields.
     */
    ArrayList<FormFileBean> formFileBeans;
    /**
     * Kept with its accessors and marked deprecated; it is a separate field from url, and neither
     * setter touches the other.
     */
    @Deprecated
    private String uri;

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

    /**
     * Starts false and changes only through setIsCompletionUpload.
     */
    boolean isCompletionUpload = false;

    public boolean isCompletionUpload() {
        return isCompletionUpload;
    }

    public void setIsCompletionUpload(boolean isCompletionUpload) {
        this.isCompletionUpload = isCompletionUpload;
    }


    /**
     * Defaults to false; nothing here derives it from FileName or the remote name.
     */
    boolean isImage;

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }
}
