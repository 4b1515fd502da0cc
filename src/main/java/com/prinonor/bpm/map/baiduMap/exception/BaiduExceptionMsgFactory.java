/*
 * Turns Baidu map SDK result codes into user-facing Chinese messages and decides which location
 * codes count as success. A location error message starts with a prefix that holds the code,
 * followed by a text chosen by exact code or, failing that, by range. Search errors map three enum
 * values to their own messages and every other value to a generic one.
 */
package com.prinonor.bpm.map.baiduMap.exception;

import com.baidu.mapapi.search.core.SearchResult;

public class BaiduExceptionMsgFactory {

    public static String getLocationErrorMsg(int errorCode) {
        String errorMsg = "错误代码：" + errorCode + "。";
        // Exact codes are tested before the 501–700 range, so 502, 505, 601 and 602 keep their own
        // texts. For example, 600 matches none of them and falls to the range text, 700 is the
        // highest code the range covers, and 701 gets the unknown-error text.
        if (errorCode == 167) {
            errorMsg = errorMsg + " 服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位";
        }
        else if (errorCode == 63) {
            errorMsg = errorMsg + "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
        }
        else if (errorCode == 162) {
            errorMsg = errorMsg + "请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件";
        }
        else if (errorCode == 502) {
            errorMsg = errorMsg + "AK参数错误，请按照说明文档重新申请AK";
        }
        else if (errorCode == 505) {
            errorMsg = errorMsg + "AK不存在或者非法，请按照说明文档重新申请AK";
        }
        else if (errorCode == 601) {
            errorMsg = errorMsg + "AK服务被开发者自己禁用，请按照说明文档重新申请AK";
        }
        else if (errorCode == 602) {
            errorMsg = errorMsg + "key mcode不匹配，您的AK配置过程中安全码设置有问题，请确保：SHA1正确，“;”分号是英文状态；且包名是您当前运行应用的包名，请按照说明文档重新申请AK";
        }
        else if (errorCode >= 501 && errorCode <= 700) {
            errorMsg = errorMsg +"AK验证失败，请按照说明文档重新申请AK";
        }
        else {
            errorMsg = errorMsg +"未知错误";
        }
        return errorMsg;
    }

    public static boolean isBaiduLocationResultSuccess(int errorCode) {
        // Only these five codes count as success; any other, 167 included, is failure.
        if ((errorCode == 0) || (errorCode == 61) || (errorCode == 161) || (errorCode == 65) ||
                (errorCode == 66)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Any value other than the three tested constants, null included, falls through to the generic
     * message.
     */
    public static String getSearchErrorMsg(SearchResult.ERRORNO searchErrorNo) {
        if (searchErrorNo == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            return "地图模块错误 : 没有搜索到数据。";
        }
        else if (searchErrorNo == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
            return "地图模块错误 : 网络连接超时。";
        }
        else if (searchErrorNo == SearchResult.ERRORNO.NETWORK_ERROR) {
            return "地图模块错误 : 网络连接错误。";
        }

        return "检索时出现一个未知错误";
    }

    /**
     * Returns the same fixed message whatever code is passed.
     */
    public static String getErrorMsg(int searchErrorNo) {

        String errorMsg = "未知错误";

        return errorMsg;
    }
}
