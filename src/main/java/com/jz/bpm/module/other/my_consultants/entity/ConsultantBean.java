/*
 * Holds one consultant record. The model builds each instance with Gson from one JSON object of
 * the response. The adapter then reads the name, business category and intro text for display, the
 * 手机 value for calls and SMS, and 邮箱 for email. imageUrl is filled in afterwards by the model, but
 * only when 照片 is non-null.
 */
package com.jz.bpm.module.other.my_consultants.entity;

import com.jz.bpm.module.form.entity.FormFileBean;

public class ConsultantBean {

    private String 客户名称;
    private String 客户机构登录名;
    private String 顾问业务类别;
    private String 顾问身份类别;
    private String 顾问名称;
    private String 手机;
    private String 邮箱;
    private String QQ;
    /**
     * Attachment descriptor. The model passes it, together with its own form id, to
     * FormViewFileAttachmentsModel.setFileUrl, and the resulting URL becomes imageUrl.
     */
    private FormFileBean 照片;
    private String 顾问简介;
    /**
     * Package-private, unlike the other fields. Holds the resolved image address that the adapter
     * hands to ImageLoader for the row picture.
     */
    String imageUrl;

    public void set客户名称(String 客户名称) {
        this.客户名称 = 客户名称;
    }

    public void set客户机构登录名(String 客户机构登录名) {
        this.客户机构登录名 = 客户机构登录名;
    }

    public void set顾问业务类别(String 顾问业务类别) {
        this.顾问业务类别 = 顾问业务类别;
    }

    public void set顾问身份类别(String 顾问身份类别) {
        this.顾问身份类别 = 顾问身份类别;
    }

    public void set顾问名称(String 顾问名称) {
        this.顾问名称 = 顾问名称;
    }

    public void set手机(String 手机) {
        this.手机 = 手机;
    }

    public void set邮箱(String 邮箱) {
        this.邮箱 = 邮箱;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public void set照片(FormFileBean 照片) {
        this.照片 = 照片;
    }

    public void set顾问简介(String 顾问简介) {
        this.顾问简介 = 顾问简介;
    }

    public String get客户名称() {
        return 客户名称;
    }

    public String get客户机构登录名() {
        return 客户机构登录名;
    }

    public String get顾问业务类别() {
        return 顾问业务类别;
    }

    public String get顾问身份类别() {
        return 顾问身份类别;
    }

    public String get顾问名称() {
        return 顾问名称;
    }

    public String get手机() {
        return 手机;
    }

    public String get邮箱() {
        return 邮箱;
    }

    public String getQQ() {
        return QQ;
    }

    public FormFileBean get照片() {
        return 照片;
    }

    public String get顾问简介() {
        return 顾问简介;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
