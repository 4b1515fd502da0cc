/*
 * Describes an uploaded head-image file together with its image links, and LiveBean keeps one in
 * its headImage field. Accessors exist only for Id, FormId, FileUrl and ImageUrl, so the other
 * fields can only be filled or read through reflection.
 */
package com.prinonor.bpm.live.model;

import java.io.Serializable;

public class HeadImageModel implements Serializable {

    private String Id;
    private String InstanceId;
    private String FormId;
    private String FileName;
    private String FieldName;
    private int FileLength;
    private String GroupName;
    private String RemoteFileName;
    private ImageUrlModel ImageUrl;

    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    /**
     * Declared below its accessors, but it is an ordinary instance field like the others.
     */
    private String FileUrl;

    public ImageUrlModel getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(ImageUrlModel imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String FormId) {
        this.FormId = FormId;
    }
}
