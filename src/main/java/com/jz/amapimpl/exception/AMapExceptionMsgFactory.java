/*
 * Turns location result codes into Chinese messages for the user. A code of zero counts as
 * success, and every other code maps to a fixed hint string.
 */
package com.jz.amapimpl.exception;

/**
 * 高德地图错误提示
 */
public class AMapExceptionMsgFactory {

    /**
     * Only zero is success, so any non-zero code, negative ones included, should be passed to
     * getLocationErrorMsg.
     */
    public static boolean isAMapLocationResultSuccess(int errorCode) {
        return errorCode == 0;
    }

    /**
     * 错误常见错误
     */
    public static String getLocationErrorMsg(int errorCode) {
        // The prefix always carries the raw code, so unknown codes can still be traced. For
        // example, code 7 gives the prefix with 7 followed by the key authentication text.
        String msg = "错误代码：" + errorCode + "。";
        switch (errorCode) {
            case 1:
                msg += "一些重要参数为空,如context,请对定位传递的参数进行非空判断";
                break;
            case 2:
                msg += "定位失败,由于仅扫描到单个wifi,且没有基站信息,请重新尝试";
                break;
            case 3:
                msg += "获取到的请求参数为空,可能获取过程中出现异常,请对所连接网络进行全面检查，请求可能被篡改";
                break;
            case 4:
                msg += "请求服务器过程中的异常，多为网络情况差，链路不通导致,请检查设备网络是否通畅，检查通过接口设置的网络访问超时时间，建议采用默认的30秒";
                break;
            case 5:
                msg += "请求被恶意劫持，定位结果解析失败,您可以稍后再试，或检查网络链路是否存在异常";
                break;
            case 6:
                msg += "定位服务返回定位失败,请获取errorDetail（通过getLocationDetail()方法获取）信息并参考定位常见问题进行解决";
                break;
            case 7:
                msg += "KEY鉴权失败,请仔细检查key绑定的sha1值与apk签名sha1值是否对应，或通过高频问题查找相关解决办法";
                break;
            case 8:
                msg += "Android exception常规错误,请将errordetail（通过getLocationDetail()方法获取）信息通过工单系统反馈给我们";
                break;
            case 9:
                msg += "定位初始化时出现异常,请重新启动定位";
                break;
            case 10:
                msg += "定位客户端启动失败,请检查AndroidManifest.xml文件是否配置了APSService定位服务";
                break;
            case 11:
                msg += "定位时的基站信息错误,请检查是否安装SIM卡，设备很有可能连入了伪基站网络";
                break;
            case 12:
                msg += "缺少定位权限,请在设备的设置中开启app的定位权限";
                break;
            case 13:
                msg += "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用。建议开启设备的WIFI模块，并将设备中插入一张可以正常工作的SIM卡，或者检查GPS是否开启；如果以上都内容都确认无误，请您检查App是否被授予定位权限";
                break;
            case 14:
                msg += "GPS 定位失败，由于设备当前 GPS 状态差。建议持设备到相对开阔的露天场所再次尝试";
                break;
            case 15:
                msg += "定位结果被模拟导致定位失败,如果您希望位置被模拟，请通过setMockEnable(true);方法开启允许位置模拟";
                break;
            case 16:
                msg += "当前POI检索条件、行政区划检索条件下，无可用地理围栏,建议调整检索条件后重新尝试，例如调整POI关键字，调整POI类型，调整周边搜区域，调整行政区关键字等";
                break;
            // There is no case 17. Codes 17, 0, anything negative and anything above 19 fall to
            // the default branch. For example, 17 yields the prefix with 17 followed by 未知错误
            // (unknown error).
            case 18:
                msg += "定位失败，由于手机WIFI功能被关闭同时设置为飞行模式,建议手机关闭飞行模式，并打开WIFI开关";
                break;
            case 19:
                msg += "定位失败，由于手机没插sim卡且WIFI功能被关闭,建议手机插上sim卡，打开WIFI开关";
                break;
            // Because of this default, the method never returns a message with only the code
            // prefix.
            default:
                msg += "未知错误";
                break;
        }
        return msg;
    }

}
