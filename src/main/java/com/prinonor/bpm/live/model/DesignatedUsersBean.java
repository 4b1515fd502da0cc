/*
 * Stores a name and a phone string with a getter and setter for each, without checking or deriving
 * anything.
 */
package com.prinonor.bpm.live.model;

/**
 * 被授权人
 */
public class DesignatedUsersBean {

    private String Name;
    private String Phone;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String Phone) {
        this.Phone = Phone;
    }
}
