/*
 * Activity that receives Weibo share results and forwards them to the Umeng share API.
 */
package com.pelvefen.umeng;

import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 *
 * 主要功能：分享微博回调界面
 */

public class WBShareActivity extends WBShareCallBackActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after the superclass handling, this passes the same request code, result code and
        // data to the UMShareAPI instance for this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
