package com.prinonor.bpm.common.dataModels;

/**
 * Request body of /v1/changePasswordAndAuthenticateUser: phone number, the SMS code sent to it and
 * the new password.
 */
public class PasswordInfo {
    private String mobilePhoneNumber;
    private String smsCode;
    private String password;

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
