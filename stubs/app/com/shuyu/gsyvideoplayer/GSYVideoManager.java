// Stand-in for GSYVideoPlayer's player manager (com.shuyu.gsyvideoplayer, not served). It releases the
// players GSY keeps for the app; this build creates no GSY player (the app plays through its own LiteAV
// views), so there is none to release.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {
    /**
     * Empty in this stub, unlike GSYVideoPlayer, whose call releases the playing video.
     */
    public static void releaseAllVideos() {
    }
}
