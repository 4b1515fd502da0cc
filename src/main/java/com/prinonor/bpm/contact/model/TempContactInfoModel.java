package com.prinonor.bpm.contact.model;

import java.io.Serializable;

/**
 * A temporary contact entered by hand: a name and a phone number.
 */
public class TempContactInfoModel implements Serializable {

    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
