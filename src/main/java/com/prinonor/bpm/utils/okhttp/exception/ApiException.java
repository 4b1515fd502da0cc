/*
 * Turns an HTTP error status and its response body into an IOException whose message comes from
 * the body's JSON when it has one, and otherwise from a fixed text per status code. The
 * constructor tries the body's "error" then "Code" fields for the inner code, and
 * "error_description" then "Message" for the message. It falls back to getDefaultErrorMsg on an
 * empty body, empty fields or a parse failure. getMessage and toString both report the chosen
 * message.
 */
package com.prinonor.bpm.utils.okhttp.exception;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;

/**
 * API接口异常
 */
public class ApiException extends IOException {
    private static final int NEED_RE_LOGIN = 400;
    private static final int UNAUTHORIZED = 401;
    private static final int BAD_GATEWAY = 502;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;

    private static final int FORBIDDEN = 403;

    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int METHOD_NOT_ALLOWED = 405;

    private String innerErrorCode;
    private String errorMessage;
    private int statusCode;

    /**
     * Example: code 401 with body {"Message":"x"} gives the message "x", while code 401 with an
     * empty or null body gives the authentication-failed text.
     */
    public ApiException(int code, String bodyString) {
        this.statusCode = code;
        if (TextUtils.isEmpty(bodyString)) {
            this.errorMessage = getDefaultErrorMsg(code);
        } else {
            Gson gson = new Gson();
            try {
                ErrorMsgBean errorMsg = gson.fromJson(bodyString, ErrorMsgBean.class);
                this.innerErrorCode = errorMsg.getError();
                if (TextUtils.isEmpty(this.innerErrorCode)) {
                    this.innerErrorCode = errorMsg.getCode();
                }
                errorMessage = errorMsg.getErrorDescription();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = errorMsg.getMessage();
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    this.errorMessage = getDefaultErrorMsg(code);
                }
            } catch (Exception e) {
                this.errorMessage = getDefaultErrorMsg(code);
            }
        }
    }

    /**
     * 400 and 401 share one text, and 500, 502, 503 and 504 share another. Any unlisted code, such
     * as 409, yields the unknown-error text with the number appended.
     */
    private String getDefaultErrorMsg(int code) {
        switch (code) {
            case REQUEST_TIMEOUT:
                return "请求超时";
            case INTERNAL_SERVER_ERROR:
            case SERVICE_UNAVAILABLE:
            case BAD_GATEWAY:
            case GATEWAY_TIMEOUT:
                return "服务器异常";
            case NEED_RE_LOGIN:
            case UNAUTHORIZED:
                return "身份认证失败";
            case FORBIDDEN:
                return "拒绝访问";
            case NOT_FOUND:
                return "请求失败，请求所希望得到的资源未被在服务器上发现";
            case METHOD_NOT_ALLOWED:
                return "请求行中指定的请求方法不能被用于请求相应的资源";
            default:
                return "未知错误，状态码: " + code;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return getClass().getName() + ": " + errorMessage;
    }

    /**
     * Gson fills these fields by name; the annotations map the server keys "error_description",
     * "Message" and "Code".
     */
    class ErrorMsgBean {
        private String error;
        @SerializedName("error_description")
        private String errorDescription;
        @SerializedName("Message")
        private String message;
        @SerializedName("Code")
        private String code;

        public String getError() {
            return error;
        }

        public String getErrorDescription() {
            return errorDescription;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

}
