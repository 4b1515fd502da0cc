/*
 * Holds process-wide static flags that JPushReceiver callbacks write.
 */
package com.jz.jpush;

public class JPushConnectState {
    /**
     * 是否连接上极光推送服务器
     */
    public static boolean isConnected;
    /**
     * 是否设置别名成功
     */
    public static boolean isSetAliasSuccess = true;
}
