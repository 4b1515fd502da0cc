// Stand-in for Umeng share SDK: share/login options; no platform is reached, so none is kept.
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
