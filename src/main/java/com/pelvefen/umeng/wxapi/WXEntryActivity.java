/*
 * Receives the WeChat entry callback, taking all of its behaviour unchanged from
 * WXCallbackActivity.
 */
package com.pelvefen.umeng.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{


}
