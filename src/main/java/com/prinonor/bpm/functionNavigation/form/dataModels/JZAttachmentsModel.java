/*
 * Holds the metadata of one form or article attachment, whether an image or another file, and
 * carries it between Android components through Parcel or Java serialization. After the fields are
 * filled, init() (via dealId) or initForArticleAttachementWithDicData() derives the display name
 * from the file extension through JZDataService. The article variant also builds request
 * parameters keyed on the remote file name. Most URL getters pass the stored value through
 * JZCommonUtil.formatImageUrlString when read, while writeToParcel stores the raw values. Equality
 * and hashing are keyed on RemoteFileName.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZNetContacts;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Description:附件模型，包括图片、其他附件类型
 */
public class JZAttachmentsModel extends JZBaseModel implements Parcelable, Serializable {

    /**
     * Size selectors with the values 0, 1 and 2; nothing in this class reads them.
     */
    public static class AttachmentSizeType{
        public static int TYPE_ORIGINAL = 0;
        public static int TYPE_MIDDLE = 1;
        public static int TYPE_SMALL = 2;
    }

    private String FormId;
    private String InstanceId;
    private String Id;
    private String FileName;
    private String FileLength;
    private String FieldName;
    private String RemoteFileName;

    private String imageName; //用于展示的名称
    private HashMap<String, String> requestParams;
    /**
     * Public as well as exposed through isSelected/setSelected; dealId resets it to false.
     */
    public boolean isSelected;

    // 图片大图 小图
    private String Original;
    private String Bmiddle;
    private String Thumbnail;
    /**
     * Travels through the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isCopy;

    private String FileUrl;
    private String FileFullName;
    private String OwnerId;
    private String FileType;

    private String entityFormId;

    //服务器同时返回几个地址
    private LinkedHashMap<String,String> ImageUrl;

    public JZAttachmentsModel() {
    }

    public JZAttachmentsModel(Object object) {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field. requestParams and ImageUrl are not in the parcel and
     * come back null in a rebuilt copy.
     */
    protected JZAttachmentsModel(Parcel in) {
        FormId = in.readString();
        InstanceId = in.readString();
        Id = in.readString();
        FileName = in.readString();
        FileLength = in.readString();
        FieldName = in.readString();
        RemoteFileName = in.readString();
        Original = in.readString();
        Bmiddle = in.readString();
        Thumbnail = in.readString();
        FileUrl = in.readString();
        FileFullName = in.readString();
        OwnerId = in.readString();
        FileType = in.readString();
        isCopy = in.readByte() != 0;
        imageName = in.readString();
        isSelected = in.readByte() != 0;
        entityFormId = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor;
     * newArray only allocates an empty typed array.
     */
    public static final Creator<JZAttachmentsModel> CREATOR = new Creator<JZAttachmentsModel>() {
        @Override
        public JZAttachmentsModel createFromParcel(Parcel in) {
            return new JZAttachmentsModel(in);
        }

        @Override
        public JZAttachmentsModel[] newArray(int size) {
            return new JZAttachmentsModel[size];
        }
    };

    /**
     * Currently does nothing beyond dealId, so callers must fill Id and FileName first.
     */
    public void init()
    {
        dealId();
    }
    /**
     * Returns early on a null or empty Id, leaving imageName and isSelected untouched.
     */
    public void dealId()
    {
        if (TextUtils.isEmpty(Id))
        {
            return;
        }
        // Only when Id equals this exact literal is it copied into RemoteFileName; any other Id
        // leaves RemoteFileName as it was.
        if (Id.equals(" 00000000-0000-0000-0000-000000000001"))
        {
            this.RemoteFileName = Id;
        }
        // Splitting on literal dots and taking the last piece gives the extension.
        // "report.final.pdf" yields "pdf". A name with no dot, such as "photo", yields the whole
        // name. "..." yields an empty array because String.split drops trailing empty strings, so
        // the length check skips the lookup.
        String[] arrImage = FileName.split("\\.");
        if (arrImage.length > 0)
        {
            imageName = JZDataService.getInstanse().getImageNameWithFilePostfix(arrImage[arrImage.length - 1]);
        }
        isSelected = false;
    }

    /**
     * Unlike dealId, this always overwrites RemoteFileName with Id, even an empty one, and puts
     * that value under KEY_FileId in a fresh requestParams map next to the article-attachment
     * action. It returns this so the call can be chained.
     */
    public JZAttachmentsModel initForArticleAttachementWithDicData(Object dictionary) {
        // When JZCommonUtil.checkNotNull rejects FieldName, a fixed placeholder name is used
        // instead.
        if (!JZCommonUtil.checkNotNull(FieldName) ) {
            FieldName = "unKownFile";
        }
        this.RemoteFileName = Id;
        requestParams = new HashMap<>();
        requestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetAttachmentOfArticleById);
        requestParams.put(JZNetContacts.KEY_FileId, RemoteFileName);
        String[] arrImage = FileName.split("\\.");
        if (arrImage.length > 0) {
            imageName = JZDataService.getInstanse().getImageNameWithFilePostfix(arrImage[arrImage.length - 1]);
        }
        return this;
    }
    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String fileLength) {
        FileLength = fileLength;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getRemoteFileName() {
        if (!TextUtils.isEmpty(RemoteFileName) &&
                (RemoteFileName.startsWith("http://") || RemoteFileName.startsWith("https://")))
        {
            return JZCommonUtil.formatImageUrlString(RemoteFileName);
        }
        return RemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        RemoteFileName = remoteFileName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    @Deprecated
    public HashMap<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(HashMap<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Unlike getRemoteFileName, this getter and those for Bmiddle, Thumbnail and FileUrl format
     * the stored value unconditionally.
     */
    public String getOriginal() {
        return JZCommonUtil.formatImageUrlString(Original);
    }

    public void setOriginal(String original) {
        Original = original;
    }

    public String getBmiddle() {
        return JZCommonUtil.formatImageUrlString(Bmiddle);
    }

    public void setBmiddle(String bmiddle) {
        Bmiddle = bmiddle;
    }

    public String getThumbnail() {
        return JZCommonUtil.formatImageUrlString(Thumbnail);
    }

    public void setThumbnail(String thumbnail) {
        Thumbnail = thumbnail;
    }

    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    public String getFileUrl() {
        return JZCommonUtil.formatImageUrlString(FileUrl);
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public LinkedHashMap<String,String> getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(LinkedHashMap<String,String> imageUrl) {
        ImageUrl = imageUrl;
    }
    public String getFileFullName() {
        return FileFullName;
    }

    public void setFileFullName(String fileFullName) {
        FileFullName = fileFullName;
    }

    public String getOwnerId() {
        return OwnerId;
    }

    public void setOwnerId(String ownerId) {
        OwnerId = ownerId;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    /**
     * Two instances are equal when their remote file names match. An instance whose RemoteFileName
     * is null equals only itself, because the identity check runs before the null check.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) return false;
        if (this == obj) return true;
        if(!(obj instanceof JZAttachmentsModel)) return false;
        if (RemoteFileName == null) return false;
        String re = ((JZAttachmentsModel) obj).getRemoteFileName();
        if (re == null) return false;
        return re.equals(RemoteFileName);
    }

    /**
     * Falls back to the identity hash inherited from Object when RemoteFileName is null, which
     * matches equals accepting only the same instance in that case.
     */
    @Override
    public int hashCode() {
        if (RemoteFileName == null) return super.hashCode();
        return 0x20f + "" + RemoteFileName!=null?RemoteFileName.hashCode():0;
    }

    public void setEntityFormId(String entityFormId) {
        this.entityFormId = entityFormId;
    }

    public String getEntityFormId(){
    	return entityFormId;
    }
    
    /**
     * Booleans are written as one byte each. The parcel carries eighteen values in a fixed order,
     * which the Parcel constructor must mirror.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(FormId);
        dest.writeString(InstanceId);
        dest.writeString(Id);
        dest.writeString(FileName);
        dest.writeString(FileLength);
        dest.writeString(FieldName);
        dest.writeString(RemoteFileName);
        dest.writeString(Original);
        dest.writeString(Bmiddle);
        dest.writeString(Thumbnail);
        dest.writeString(FileUrl);
        dest.writeString(FileFullName);
        dest.writeString(OwnerId);
        dest.writeString(FileType);
        dest.writeByte((byte) (isCopy ? 1 : 0));
        dest.writeString(imageName);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(entityFormId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always returns null, and the setter below discards its argument, so no field model is ever
     * stored on an attachment.
     */
    @Deprecated
    public JZFormFieldCellModel getAttachmentsFieldModel() {
        return null;
    }

    @Deprecated
    public void setAttachmentsFieldModel(JZFormFieldCellModel attachmentsFieldModel) {
    }
}
