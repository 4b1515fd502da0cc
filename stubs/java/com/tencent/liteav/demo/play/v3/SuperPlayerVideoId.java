// Stand-in for Tencent SuperPlayer demo code: a VOD file ID.
package com.tencent.liteav.demo.play.v3;

public class SuperPlayerVideoId {
    public String fileId;
}
