/*
 * Holds a user's base profile in nested objects: a result envelope, a data part with profile
 * fields, a head image record and its set of image URLs. Unlike the sibling beans, several getters
 * fill in defaults on first read. getData, getHeadImage and getImageUrl create and store an empty
 * object when the field is null. getUserName and getOriginal store and return "" in place of null.
 * So a chain such as getData().getHeadImage().getImageUrl().getOriginal() always yields a non-null
 * String, and repeated reads return the same stored instance.
 */
package com.prinonor.bpm.conversation.net.bean;

public class Bean_getUserBaseInfo {

    private boolean success;
    private DataBean data;
    private int total;
    private Object message;
    private Object id;
    private Object RoleAction;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Reading changes state: the first call on a null field stores a new empty DataBean, so later
     * calls and any shared holders see that same object.
     */
    public DataBean getData() {
        if(data==null){
            data=new DataBean();
        }
        return data;
    }

    /**
     * Accepts null; the next getData call then replaces it with a fresh empty DataBean, not the
     * one it held before.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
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

    /**
     * Profile fields: only UserName and HeadImage get defaults on read; the others may return
     * null.
     */
    public static class DataBean {

        private String Gender;
        private HeadImageBean HeadImage;
        private String PositionName;
        private String OUName;
        private String EMail;
        private String Mobile;
        private String UserName;
        private String RongUserId;

        /**
         * Writes "" back into the field, so after the first read UserName is never null until
         * setUserName(null) is called again.
         */
        public String getUserName() {
            if(UserName==null){UserName="";}
            return UserName;
        }

        /**
         * No default here: returns null when unset, unlike getUserName.
         */
        public String getRongUserId() {
            return RongUserId;
        }

        /**
         * The parameter name differs from the field only in case, so the bare assignment reaches
         * the field without this.
         */
        public void setRongUserId(String rongUserId) {
            RongUserId = rongUserId;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getGender() {
            return Gender;
        }

        public void setGender(String Gender) {
            this.Gender = Gender;
        }

        /**
         * Same lazy pattern as getData: a null HeadImage is replaced by a stored empty
         * HeadImageBean.
         */
        public HeadImageBean getHeadImage() {
            if(HeadImage==null){HeadImage=new HeadImageBean();}
            return HeadImage;
        }

        public void setHeadImage(HeadImageBean HeadImage) {
            this.HeadImage = HeadImage;
        }

        public String getPositionName() {
            return PositionName;
        }

        public void setPositionName(String PositionName) {
            this.PositionName = PositionName;
        }

        public String getOUName() {
            return OUName;
        }

        public void setOUName(String OUName) {
            this.OUName = OUName;
        }

        public String getEMail() {
            return EMail;
        }

        public void setEMail(String EMail) {
            this.EMail = EMail;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        /**
         * File metadata for the head image; getImageUrl is its only getter that supplies a
         * default.
         */
        public static class HeadImageBean {

            private String FileUrl;
            private ImageUrlBean ImageUrl;
            private String Id;
            private String FormId;
            private String InstanceId;
            private String FieldName;
            private String FileName;
            /**
             * An int, so it reads 0 when unset and cannot hold a length above Integer.MAX_VALUE.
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
             * A created ImageUrlBean starts with all three URLs set to "", so its getters return
             * "" until something is set.
             */
            public ImageUrlBean getImageUrl() {
                if(ImageUrl==null){ImageUrl=new ImageUrlBean();}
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

            public static class ImageUrlBean {

                /**
                 * Start as "", but setters accept null. After setOriginal(null), getOriginal()
                 * still returns "". After setThumbnail(null), getThumbnail() returns null, and the
                 * same holds for getBmiddle.
                 */
                private String Original="";
                private String Bmiddle="";
                private String Thumbnail="";

                public String getOriginal() {
                    // Replaces a null set earlier with "" and stores it.
                    if(Original==null) Original="";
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
}
