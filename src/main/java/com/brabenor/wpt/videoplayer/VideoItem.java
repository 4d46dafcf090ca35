/*
 * Holds two strings set at construction: the video address and the address of its cover picture.
 * Neither is checked, so either may be null.
 */
package com.brabenor.wpt.videoplayer;

/** One video for the player view: where it plays from and the picture shown until it starts. */
public class VideoItem {

    private final String videoUrl;
    private final String coverUrl;

    public VideoItem(String videoUrl, String coverUrl) {
        this.videoUrl = videoUrl;
        this.coverUrl = coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
