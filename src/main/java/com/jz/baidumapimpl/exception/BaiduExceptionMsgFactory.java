/*
 * Maps Baidu location result codes and search error values to Chinese user-facing messages, and
 * decides which location codes count as success.
 */
package com.jz.baidumapimpl.exception;

import com.baidu.mapapi.search.core.SearchResult;

public class BaiduExceptionMsgFactory {
    /**
     * The code is never consulted, so every call returns the same unknown-error text.
     */
    public static String getErrorMsg(int code) {
        String msg = "未知错误";

        return msg;
    }

    public static String getLocationErrorMsg(int code) {
        // Every message starts with the code. Exact codes are checked before the 501–700 range, so
        // 602 gets its own text while 603 matches no exact case and falls to the range branch.
        String msg = "错误代码：" + code + "。";
        if (code == 167) {
            msg += " 服务端定位失败，请您检查是否禁用获取位置信息权限，尝试重新请求定位";
        } else if (code == 63) {
            msg += "网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位";
        } else if (code == 162) {
            msg += "请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照开发指南或demo开发，放入对应SO文件";
        } else if (code == 502) {
            msg += "AK参数错误，请按照说明文档重新申请AK";
        } else if (code == 505) {
            msg += "AK不存在或者非法，请按照说明文档重新申请AK";
        } else if (code == 601) {
            msg += "AK服务被开发者自己禁用，请按照说明文档重新申请AK";
        } else if (code == 602) {
            msg += "key mcode不匹配，您的AK配置过程中安全码设置有问题，请确保：SHA1正确，“;”分号是英文状态；且包名是您当前运行应用的包名，请按照说明文档重新申请AK";
        } else if (code >= 501 && code <= 700) {
            msg += "AK验证失败，请按照说明文档重新申请AK";
        } else {
            msg += "未知错误";
        }
        return msg;
    }

    public static String getSearchErrorMsg(SearchResult.ERRORNO error) {
        // Error values other than the three checked keep this generic search-failure text.
        String msg = "检索时出现一个未知错误";
        if (error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            msg = "地图模块错误 : " + "没有搜索到数据。";
        } else if (error == SearchResult.ERRORNO.NETWORK_TIME_OUT) {
            msg = "地图模块错误 : " + "网络连接超时。";
        } else if (error == SearchResult.ERRORNO.NETWORK_ERROR) {
            msg = "地图模块错误 : " + "网络连接错误。";
        }
        return msg;
    }

    public static boolean isBaiduLocationResultSuccess(int errCode) {
        // Only these five codes return true; every other code is treated as a failure.
        switch (errCode) {
            case 0:
            case 61:
            case 65:
            case 66:
            case 161:
                return true;
            default:
                return false;
        }
    }
}
