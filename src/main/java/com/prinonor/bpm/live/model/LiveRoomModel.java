/*
 * Models a live-room service response: an envelope with a success flag, a message and a total,
 * plus one DataBean with the room's details. DataBean nests a head image with its own three-link
 * ImageUrlBean, a RoomSummaryBean of totals, and a list of UsersBean entries. Every field is a
 * plain mutable value with a getter and a setter. Nothing is derived or validated, and time values
 * stay as strings. The envelope uses lowercase field names while the nested types use PascalCase.
 */
package com.prinonor.bpm.live.model;

import java.util.List;

public class LiveRoomModel {

    /**
     * Text returned with the envelope. It is null until set.
     */
    private String message;
    /**
     * Defaults to false, so a response that never sets it reads as a failure.
     */
    private boolean success;
    /**
     * Null until set, so callers must check it before reading any room field.
     */
    private DataBean data;
    /**
     * A separate int count. data holds a single DataBean, not a list.
     */
    private int total;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    /**
     * Covers one room, with a getter and setter for each of its eighteen fields.
     */
    public static class DataBean {

        private String Id;
        private String StreamName;
        private String Name;
        private String Introduction;
        private boolean IsTranscribe;
        /**
         * The push addresses sit next to the three play URLs, and none of them is derived from
         * another here.
         */
        private String PushUrl;
        /**
         * CreateTime and ValidityPeriod stay raw strings, so any parsing or comparison is left to
         * the caller.
         */
        private String CreateTime;
        private String ValidityPeriod;
        private String UserId;
        private String UserName;
        /**
         * Typed as HeadImageBean, not HeadImageModel, so passing it where LiveBean's image type is
         * expected needs a field-by-field copy.
         */
        private HeadImageBean HeadImage;
        /**
         * Null until set, as is HeadImage.
         */
        private RoomSummaryBean RoomSummary;
        private String ObsPushUrl;
        private String ObsPushName;
        private String PlayRtmpUrl;
        private String PlayFlvUrl;
        private String PlayHlsUrl;
        /**
         * setUsers stores the list it is given, so later changes to that list show through
         * getUsers.
         */
        private List<UsersBean> Users;

        public String getPushUrl() {
            return PushUrl;
        }

        public void setPushUrl(String pushUrl) {
            PushUrl = pushUrl;
        }

        public String getPlayRtmpUrl() {
            return PlayRtmpUrl;
        }

        public void setPlayRtmpUrl(String playRtmpUrl) {
            PlayRtmpUrl = playRtmpUrl;
        }

        public String getPlayFlvUrl() {
            return PlayFlvUrl;
        }

        public void setPlayFlvUrl(String playFlvUrl) {
            PlayFlvUrl = playFlvUrl;
        }

        public String getPlayHlsUrl() {
            return PlayHlsUrl;
        }

        public void setPlayHlsUrl(String playHlsUrl) {
            PlayHlsUrl = playHlsUrl;
        }

        public String getObsPushUrl() {
            return ObsPushUrl;
        }

        public void setObsPushUrl(String obsPushUrl) {
            ObsPushUrl = obsPushUrl;
        }

        public String getObsPushName() {
            return ObsPushName;
        }

        public void setObsPushName(String obsPushName) {
            ObsPushName = obsPushName;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public HeadImageBean getHeadImage() {
            return HeadImage;
        }

        public void setHeadImage(HeadImageBean headImage) {
            HeadImage = headImage;
        }

        public RoomSummaryBean getRoomSummary() {
            return RoomSummary;
        }

        public void setRoomSummary(RoomSummaryBean roomSummary) {
            RoomSummary = roomSummary;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getStreamName() {
            return StreamName;
        }

        public void setStreamName(String StreamName) {
            this.StreamName = StreamName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIntroduction() {
            return Introduction;
        }

        public void setIntroduction(String Introduction) {
            this.Introduction = Introduction;
        }

        /**
         * The getter keeps the field's own Is prefix. The value defaults to false.
         */
        public boolean isIsTranscribe() {
            return IsTranscribe;
        }

        public void setIsTranscribe(boolean IsTranscribe) {
            this.IsTranscribe = IsTranscribe;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getValidityPeriod() {
            return ValidityPeriod;
        }

        public void setValidityPeriod(String ValidityPeriod) {
            this.ValidityPeriod = ValidityPeriod;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }


        public List<UsersBean> getUsers() {
            return Users;
        }

        public void setUsers(List<UsersBean> Users) {
            this.Users = Users;
        }

        /**
         * Has the same ten fields as HeadImageModel, but here every one has a getter and a setter.
         */
        public static class HeadImageBean {

            private String Id;
            private String InstanceId;
            private String FormId;
            private String FileName;
            private String FieldName;
            private String FileUrl;
            /**
             * An int, so it holds at most 2,147,483,647 and reads 0 when never set.
             */
            private int FileLength;
            private String GroupName;
            private String RemoteFileName;
            /**
             * Kept separate from the FileUrl string, and the two are set independently.
             */
            private ImageUrlBean ImageUrl;

            public String getFileUrl() {
                return FileUrl;
            }

            public void setFileUrl(String fileUrl) {
                FileUrl = fileUrl;
            }

            public ImageUrlBean getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(ImageUrlBean imageUrl) {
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
             * Three separate link strings. No getter falls back to another when one is null.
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

        /**
         * One int count and three doubles, all 0 until set. The doubles keep fractional values
         * with no rounding or units applied.
         */
        public static class RoomSummaryBean {

            private int WatchTotal;
            private double Duration;
            private double FluxTotal;
            private double AmountTotal;

            public double getFluxTotal() {
                return FluxTotal;
            }

            public void setFluxTotal(double fluxTotal) {
                FluxTotal = fluxTotal;
            }

            public double getAmountTotal() {
                return AmountTotal;
            }

            public void setAmountTotal(double amountTotal) {
                AmountTotal = amountTotal;
            }

            public int getWatchTotal() {
                return WatchTotal;
            }

            public void setWatchTotal(int WatchTotal) {
                this.WatchTotal = WatchTotal;
            }

            public double getDuration() {
                return Duration;
            }

            public void setDuration(double Duration) {
                this.Duration = Duration;
            }
        }

        /**
         * One user attached to a room record, with its own id, tenant id, phone and creation time
         * string.
         */
        public static class UsersBean {

            private String Id;
            private String LiveRoomRecordId;
            private String TenantId;
            private String UserId;
            private String UserName;
            private String Phone;
            /**
             * An int status like LiveBean's WatchStatus. It defaults to 0.
             */
            private int WatchStatus;
            private String CreateTime;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getLiveRoomRecordId() {
                return LiveRoomRecordId;
            }

            public void setLiveRoomRecordId(String LiveRoomRecordId) {
                this.LiveRoomRecordId = LiveRoomRecordId;
            }

            public String getTenantId() {
                return TenantId;
            }

            public void setTenantId(String TenantId) {
                this.TenantId = TenantId;
            }

            public String getUserId() {
                return UserId;
            }

            public void setUserId(String UserId) {
                this.UserId = UserId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public int getWatchStatus() {
                return WatchStatus;
            }

            public void setWatchStatus(int WatchStatus) {
                this.WatchStatus = WatchStatus;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getPhone() {
                return Phone;
            }

            /**
             * Its parameter is lowercase, unlike the other setters, but it assigns the field the
             * same way.
             */
            public void setPhone(String phone) {
                Phone = phone;
            }
        }
    }
}
