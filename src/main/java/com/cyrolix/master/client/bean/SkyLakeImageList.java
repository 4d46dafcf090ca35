/*
 * Wraps a list of SkyLakeImage entries behind a getter and a setter; getImageInfo returns the
 * stored list itself, not a copy.
 */
package com.cyrolix.master.client.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class SkyLakeImageList {

    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SkyLakeImage> imageInfo;

    public List<SkyLakeImage> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(List<SkyLakeImage> imageInfo) {
        this.imageInfo = imageInfo;
    }
}
