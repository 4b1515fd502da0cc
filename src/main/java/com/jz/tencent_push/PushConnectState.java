/*
 * Global static flags for push connection and alias-setting state.
 */
package com.jz.tencent_push;

public class PushConnectState {
    public static boolean isConnected = false;
    public static boolean isSetAliasSuccess = true;
}
