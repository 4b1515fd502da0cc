package com.prinonor.bpm.chat.databean.v4.resulteBean;

import java.io.Serializable;

/**
 * An IM user: IM id, nickname, portrait and tenant name. originalId is the user's id in the
 * organisation when the IM user stands for an internal contact.
 */
public class IMUserInfo implements Serializable {

    private String id;
    private String originalId;
    private String nickName;
    private String portraitUri;
    private String tenantDisplayName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getTenantDisplayName() {
        return tenantDisplayName;
    }

    public void setTenantDisplayName(String tenantDisplayName) {
        this.tenantDisplayName = tenantDisplayName;
    }

    @Override
    public String toString() {
        return "IMUserInfo{id='" + id + "', nickName='" + nickName + "'}";
    }
}
