// Stand-in for Tencent SuperPlayer demo code: what to play, a URL or a VOD file ID.
package com.tencent.liteav.demo.play;

import com.tencent.liteav.demo.play.v3.SuperPlayerVideoId;

public class SuperPlayerModel {
    public int appId;
    public String url;
    public SuperPlayerVideoId videoId;
}
