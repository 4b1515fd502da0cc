/*
 * Carries one attachment field between Android components as a Parcelable: its attachment list,
 * the camera-only and watermark flags, the field, form and form-instance ids, and its edit state.
 * Setters return the same object so that calls can be chained while building it; setExtraWaterInfo
 * is the one exception. The parcel constructor must read values in exactly the order writeToParcel
 * writes them.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SimpleField implements Parcelable {

    /**
     * 值
     */
    private List<JZAttachmentsModel> value;
    /**
     * 是否只能拍照
     */
    private boolean isCameraOnly;
    /**
     * 是否加水印
     */
    private boolean isAddWaterMark;

    /**
     * 字段id
     */
    private String id;
    /**
     * 属于那个表单
     */
    private String entityFormId;
    /**
     * formInstanceId
     */
    private String formInstanceId;
    /**
     * 是否可编辑
     */
    private boolean isEnable;
    /**
     * 字段名称
     */
    private String fieldName;
    /**
     * 是否为修改
     */
    private boolean isModify;

    private boolean openAccess;

    /**
     * 用于水印信息展示，更详细的信息
     */
    private String extraWaterInfo = "";

    public SimpleField() {
    }

    protected SimpleField(Parcel in) {
        // readList fills the list it is given, so an empty one is created first; a null list
        // written by writeList therefore comes back as an empty list, not null.
        value = new ArrayList<>();
        // The class loader of this class is used to rebuild each attachment element.
        in.readList(value, getClass().getClassLoader());
        // Booleans travel as single bytes, and any non-zero byte reads back as true.
        isCameraOnly = in.readByte() != 0;
        isAddWaterMark = in.readByte() != 0;
        // isEnable is read right after the two flags, matching its write position rather than its
        // place among the fields.
        isEnable = in.readByte() != 0;
        id = in.readString();
        entityFormId = in.readString();
        formInstanceId = in.readString();
        fieldName = in.readString();
        isModify = in.readByte() != 0;
        openAccess = in.readByte() != 0;
        extraWaterInfo = in.readString();
    }


    public SimpleField setValue(List<JZAttachmentsModel> value) {
        this.value = value;
        return this;
    }

    public SimpleField setCameraOnly(boolean cameraOnly) {
        isCameraOnly = cameraOnly;
        return this;
    }

    public SimpleField setAddWaterMark(boolean addWaterMark) {
        isAddWaterMark = addWaterMark;
        return this;
    }

    public SimpleField setId(String id) {
        this.id = id;
        return this;
    }

    public SimpleField setEntityFormId(String entityFormId) {
        this.entityFormId = entityFormId;
        return this;
    }

    public SimpleField setFormInstanceId(String formInstanceId) {
        this.formInstanceId = formInstanceId;
        return this;
    }

    public SimpleField setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public SimpleField setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    public SimpleField setModify(boolean modify) {
        isModify = modify;
        return this;
    }

    public SimpleField setOpenAccess(boolean openAccess) {
        this.openAccess = openAccess;
        return this;
    }

    public List<JZAttachmentsModel> getValue() {
        return value;
    }

    public boolean isCameraOnly() {
        return isCameraOnly;
    }

    public boolean isAddWaterMark() {
        return isAddWaterMark;
    }

    public String getId() {
        return id;
    }

    public String getEntityFormId() {
        return entityFormId;
    }

    public String getFormInstanceId() {
        return formInstanceId;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isModify() {
        return isModify;
    }

    public boolean isOpenAccess() {
        return openAccess;
    }

    public String getExtraWaterInfo() {
        return extraWaterInfo;
    }

    public void setExtraWaterInfo(String extraWaterInfo) {
        this.extraWaterInfo = extraWaterInfo;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written contents are file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: the constructor reads the same sequence, so
        // adding or moving a field means changing both places.
        dest.writeList(value);
        dest.writeByte((byte) (isCameraOnly ? 1 : 0));
        dest.writeByte((byte) (isAddWaterMark ? 1 : 0));
        dest.writeByte((byte) (isEnable ? 1 : 0));
        dest.writeString(id);
        dest.writeString(entityFormId);
        dest.writeString(formInstanceId);
        dest.writeString(fieldName);
        dest.writeByte((byte) (isModify ? 1 : 0));
        dest.writeByte((byte) (openAccess ? 1 : 0));
        dest.writeString(extraWaterInfo);
    }

    @Override
    public String toString() {
        // Only each attachment's original is shown, quoted and followed by a comma, so two items
        // give ["a","b",] and a null list prints []. The camera, watermark, enable and access
        // flags are left out.
        String listStr = "[";
        if (value != null) {
            for (JZAttachmentsModel element : value) {
                listStr += "\"" + element.getOriginal() + "\",";
            }
        }
        listStr += "]";

        return "SimpleField{" +
                "value=" + listStr +
                ", id='" + id + '\'' +
                ", formInstanceId='" + formInstanceId + '\'' +
                ", isModify=" + isModify +
                ", extraWaterInfo='" + extraWaterInfo + '\'' +
                '}';
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild objects from a parcel and to
     * allocate typed arrays.
     */
    public static final Creator<SimpleField> CREATOR = new Creator<SimpleField>() {
        @Override
        public SimpleField createFromParcel(Parcel in) {
            return new SimpleField(in);
        }

        @Override
        public SimpleField[] newArray(int size) {
            return new SimpleField[size];
        }
    };
}
