/*
 * Pairs a server address with its display name. The no-argument constructor leaves both null, and
 * neither can be changed after construction.
 */
package com.jz.bpm.common.entity;

/**
 * 服务器地址与显示名称，保存在 SharedPreferences 的 SERVER_SAVE 中（JSON）
 */
public class ServerBean {

    private String Url;
    private String UrlName;

    public ServerBean() {
    }

    public ServerBean(String url, String urlName) {
        Url = url;
        UrlName = urlName;
    }

    public String getUrl() {
        return Url;
    }

    public String getUrlName() {
        return UrlName;
    }
}
