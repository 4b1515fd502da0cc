// Stand-in for Umeng share SDK: the screen WeChat returns to after a share or login.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
