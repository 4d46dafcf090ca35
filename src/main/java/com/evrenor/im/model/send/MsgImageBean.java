/*
 * Pairs an image_url with a media_id as two independent strings; the setters accept any value,
 * including null, and the getters return it unchanged.
 */
package com.evrenor.im.model.send;

import com.meituan.robust.ChangeQuickRedirect;

public class MsgImageBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String image_url;
    private String media_id;

    public String getImage_url() {
        return image_url;
    }

    public String getMedia_id() {
        return media_id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setMedia_id(String media_id) {
        this.media_id = media_id;
    }
}
