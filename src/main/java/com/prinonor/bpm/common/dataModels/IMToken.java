/*
 * Mutable pair of a user id string and a token string with plain getters and setters; both start
 * null and are never validated.
 */
package com.prinonor.bpm.common.dataModels;

public class IMToken {
    private String rongUserId;
    private String token;

    public String getRongUserId() {
        return rongUserId;
    }

    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
