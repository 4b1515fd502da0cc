/*
 * Holds one live room record read from JSON, with Gson's SerializedName mapping each PascalCase
 * key onto a camelCase field. Callers can only read it, apart from headImage, which has the only
 * setter. It is Serializable, and its HeadImageModel and LiveTypeModel fields are too.
 */
package com.prinonor.bpm.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LiveBean implements Serializable {


    @SerializedName("WatchStatus")
    private int watchStatus;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("PlayRtmpUrl")
    private String playRtmpUrl;
    @SerializedName("PlayFlvUrl")
    private String playFlvUrl;
    @SerializedName("PlayHlsUrl")
    private String playHlsUrl;
    /**
     * The element type is left open, so readers must check what each element actually is.
     */
    @SerializedName("Medias")
    private List<?> medias;
    @SerializedName("UserId")
    private String userId;
    /**
     * These keys are parsed into Date objects here, while LiveRoomModel keeps the same keys as
     * strings.
     */
    @SerializedName("ValidityPeriod")
    private Date validityPeriod;
    @SerializedName("CreateTime")
    private Date createTime;
    /**
     * It has no SerializedName, so under Gson's default naming it is read from the key headImage
     * rather than the HeadImage form used by the other fields.
     */
    private HeadImageModel headImage;
    @SerializedName("IsTranscribe")
    private boolean isTranscribe;
    @SerializedName("Introduction")
    private String introduction;
    @SerializedName("Name")
    private String name;
    @SerializedName("StreamName")
    private String streamName;
    @SerializedName("Id")
    private String id;
    @SerializedName("LiveType")
    private LiveTypeModel liveType;
    /**
     * The list entries carry this code and LiveType may carry the full type object. Nothing here
     * checks that the two agree.
     */
    @SerializedName("LiveTypeCode")
    private String liveTypeCode;

    public HeadImageModel getHeadImage() {
        return headImage;
    }

    public void setHeadImage(HeadImageModel headImage) {
        this.headImage = headImage;
    }

    public String getUserName() {
        return userName;
    }

    public int getWatchStatus() {
        return watchStatus;
    }

    public String getPlayRtmpUrl() {
        return playRtmpUrl;
    }

    public String getPlayFlvUrl() {
        return playFlvUrl;
    }

    public String getPlayHlsUrl() {
        return playHlsUrl;
    }

    public String getId() {
        return id;
    }

    public String getLiveTypeCode() {
        return liveTypeCode;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getName() {
        return name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public boolean isTranscribe() {
        return isTranscribe;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getValidityPeriod() {
        return validityPeriod;
    }

    public String getUserId() {
        return userId;
    }


    public LiveTypeModel getLiveType() {
        return liveType;
    }

    public List<?> getMedias() {
        return medias;
    }
}
