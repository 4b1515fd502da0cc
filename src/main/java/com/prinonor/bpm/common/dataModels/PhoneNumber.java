package com.prinonor.bpm.common.dataModels;

/**
 * Request body of /v1/requestMobilePhoneVerify and /v1/requestModifyMobilePhone: the phone number
 * the verification code is sent to.
 */
public class PhoneNumber {
    private String mobilePhoneNumber;

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }
}
