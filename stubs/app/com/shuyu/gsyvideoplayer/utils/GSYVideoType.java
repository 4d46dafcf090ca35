// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the global show type
// (how video frames are scaled) that GSY players read. No GSY player is in this build; the app plays
// through its own LiteAV views.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    private static int sShowType = 0;

    /**
     * Only stored here, while GSYVideoPlayer's render views read this scale type.
     */
    public static void setShowType(int type) {
        sShowType = type;
    }
}
