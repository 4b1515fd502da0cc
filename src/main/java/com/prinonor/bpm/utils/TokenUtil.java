package com.prinonor.bpm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.TokenBean;

/**
 * Keeps the OAuth token of the signed-in user in the app's SharedPreferences (SPUtils).
 * getToken gives the value of the Authorization header (token type, a space, access token),
 * getAccessToken the bare access token handed to web pages.
 */
public class TokenUtil {

    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_TOKEN_TYPE = "token_type";

    /**
     * A token without a refresh token (a refresh answer may omit it) keeps the stored one.
     */
    public static void saveToken(Context context, TokenBean tokenBean) {
        SPUtils.setParam(context, KEY_ACCESS_TOKEN, nullToEmpty(tokenBean.getAccessToken()));
        SPUtils.setParam(context, KEY_TOKEN_TYPE, nullToEmpty(tokenBean.getTokenType()));
        if (!TextUtils.isEmpty(tokenBean.getRefreshToken())) {
            SPUtils.setParam(context, KEY_REFRESH_TOKEN, tokenBean.getRefreshToken());
        }
    }

    public static String getAccessToken(Context context) {
        return (String) SPUtils.getParam(context, KEY_ACCESS_TOKEN, "");
    }

    public static String getRefreshToken(Context context) {
        return (String) SPUtils.getParam(context, KEY_REFRESH_TOKEN, "");
    }

    /**
     * Empty when no token is stored; the token type is left out when the server gave none.
     */
    public static String getToken(Context context) {
        String accessToken = getAccessToken(context);
        if (TextUtils.isEmpty(accessToken)) {
            return "";
        }
        String tokenType = (String) SPUtils.getParam(context, KEY_TOKEN_TYPE, "");
        return TextUtils.isEmpty(tokenType) ? accessToken : tokenType + " " + accessToken;
    }

    public static void clearToken(Context context) {
        SPUtils.setParam(context, KEY_ACCESS_TOKEN, "");
        SPUtils.setParam(context, KEY_REFRESH_TOKEN, "");
        SPUtils.setParam(context, KEY_TOKEN_TYPE, "");
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
