/*
 * Holds a video message's media path, cover image string and a key, all null until set. It has no
 * size fields, unlike LocalVideoBean.
 */
package com.evrenor.im.model;

public class MsgVideoBean {

    private String mediaPath;
    private String mediaImg;
    private String key;

    public String getMediaPath() {
        return mediaPath;
    }

    public String getMediaImg() {
        return mediaImg;
    }

    public String getKey() {
        return key;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setMediaImg(String mediaImg) {
        this.mediaImg = mediaImg;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
