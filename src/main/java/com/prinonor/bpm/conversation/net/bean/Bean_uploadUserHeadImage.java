/*
 * Holds the reply to a head image upload: the same envelope shape as the other beans, with the
 * uploaded file's metadata and image URLs nested inside. Every getter returns its field as is,
 * with no lazy defaults, so data, ImageUrl and each URL read null until set. Its DataBean has the
 * same fields as Bean_getUserBaseInfo's HeadImageBean but is a separate type, so values must be
 * copied across field by field.
 */
package com.prinonor.bpm.conversation.net.bean;

public class Bean_uploadUserHeadImage {

    private boolean success;
    private DataBean data;
    private int total;
    /**
     * Typed String here, whereas the same field is Object in Bean_getArticle and
     * Bean_getUserBaseInfo.
     */
    private String message;
    private Object id;
    private Object RoleAction;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns null when unset; callers must check before reading file fields.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(Object RoleAction) {
        this.RoleAction = RoleAction;
    }

    public static class DataBean {

        private String FileUrl;
        private ImageUrlBean ImageUrl;
        private String Id;
        private String FormId;
        private String InstanceId;
        private String FieldName;
        private String FileName;
        /**
         * An int that reads 0 when unset; lengths above Integer.MAX_VALUE cannot be held.
         */
        private int FileLength;
        private Object Description;
        private String GroupName;
        private String RemoteFileName;

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String FileUrl) {
            this.FileUrl = FileUrl;
        }

        /**
         * No default is created here; a null ImageUrl must be checked before reading its URLs.
         */
        public ImageUrlBean getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(ImageUrlBean ImageUrl) {
            this.ImageUrl = ImageUrl;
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

        public String getInstanceId() {
            return InstanceId;
        }

        public void setInstanceId(String InstanceId) {
            this.InstanceId = InstanceId;
        }

        public String getFieldName() {
            return FieldName;
        }

        public void setFieldName(String FieldName) {
            this.FieldName = FieldName;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public int getFileLength() {
            return FileLength;
        }

        public void setFileLength(int FileLength) {
            this.FileLength = FileLength;
        }

        public Object getDescription() {
            return Description;
        }

        public void setDescription(Object Description) {
            this.Description = Description;
        }

        public String getGroupName() {
            return GroupName;
        }

        public void setGroupName(String GroupName) {
            this.GroupName = GroupName;
        }

        public String getRemoteFileName() {
            return RemoteFileName;
        }

        public void setRemoteFileName(String RemoteFileName) {
            this.RemoteFileName = RemoteFileName;
        }

        /**
         * Three URL Strings with no initial values, unlike Bean_getUserBaseInfo's ImageUrlBean,
         * which starts them at "".
         */
        public static class ImageUrlBean {

            private String Original;
            private String Bmiddle;
            private String Thumbnail;

            public String getOriginal() {
                return Original;
            }

            public void setOriginal(String Original) {
                this.Original = Original;
            }

            public String getBmiddle() {
                return Bmiddle;
            }

            public void setBmiddle(String Bmiddle) {
                this.Bmiddle = Bmiddle;
            }

            public String getThumbnail() {
                return Thumbnail;
            }

            public void setThumbnail(String Thumbnail) {
                this.Thumbnail = Thumbnail;
            }
        }
    }
}
