/*
 * Describes one user entry: id, name, phone and an integer watch status, each with a plain getter
 * and setter.
 */
package com.prinonor.bpm.live.model;

public class LiveUsersBean {

    /**
     * UserId : string
     * UserName : string
     * Phone : string
     * WatchStatus : 0
     */

    private String UserId;
    private String UserName;
    private String Phone;
    /**
     * Reads 0 until set, matching the 0 in the sample above; this class interprets no values of
     * it.
     */
    private int WatchStatus;

    public int getWatchStatus() {
        return WatchStatus;
    }

    public void setWatchStatus(int watchStatus) {
        WatchStatus = watchStatus;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
