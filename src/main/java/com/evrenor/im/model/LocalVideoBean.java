/*
 * Holds a video's media path, a cover image string and int width and height. The width and height
 * read 0 until set. Unlike MsgVideoBean, it carries dimensions rather than a key.
 */
package com.evrenor.im.model;

public class LocalVideoBean {

    private String mediaPath;
    private String mediaImg;
    private int width;
    private int height;

    public int getHeight() {
        return height;
    }

    public String getMediaImg() {
        return mediaImg;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediaImg(String mediaImg) {
        this.mediaImg = mediaImg;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
