/*
 * Lists the categories of request failure, each named by its comment, that OkHttpException
 * carries.
 */
package com.prinonor.bpm.utils.okhttp.exception;

public enum ExcerEcode {

    /**
     * 网络错误
     */
    NETWORK_ERROR,
    /**
     * 解析错误
     */
    JSON_ERROR,
    /**
     * 其他错误
     */
    OTHER_ERROR,
    /**
     * 请求错误
     */
    REQUEST_ERROR,
    /**
     * 无网络
     */
    NO_NETWORK_ERROR

}
