/*
 * Holds one uploaded work with its title, local and server ids, qrCode, type, and picture or video
 * fields, all private behind plain getters and setters. The class comment shows the upload reply
 * that each entry mirrors. Every field is a String or an int, and the class implements
 * Serializable, so the whole object can go through Java serialization.
 */
package com.cyrolix.master.client.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 上传成功返回下面几个数值
 * {"resList":[
 * {
 * "title":"3NAWkzwVzyEP7E8ipTaLNmTkdjG7C.jpg"
 * "localId":"wxLocalResource://860420281714991",
 * "serverId":"3NAWkzwVzyEP7E8ipTaLNmTkdjG7C",
 * "type":3,
 * "qrCode":"12345"
 * },
 * {
 * "title":"3NAyP0CARXP6NWpGwRRUmH8FEh6ew.jpg",
 * "localId":"wxLocalResource://860421020606481",
 * "serverId":"3NAyP0CARXP6NWpGwRRUmH8FEh6ew",
 * "type":3,
 * "qrCode":"12345"
 * }
 * ]}
 */
public class WorksModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String localId;
    private String serverId;
    private String videoUrl;
    private String imgPath;
    /**
     * Stored as a plain int with no range check, so any value a caller sets is kept as it is.
     */
    private int type;//1:图片    2:视频
    private String qrCode;
    /**
     * videoSize is a String, so any size value must be parsed before it is used in arithmetic.
     */
    private String videoSize;
    /**
     * An int resource id kept next to the upload fields; nothing here ties it to title or
     * serverId.
     */
    private int worksResId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getWorksResId() {
        return worksResId;
    }

    public void setWorksResId(int worksResId) {
        this.worksResId = worksResId;
    }
}
