/*
 * Holds one uploaded image's server id, local id and qrcode string; the constructor sets them and
 * the setters can change them.
 */
package com.cyrolix.master.client.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class WebviewImgUploadBean {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String qrcode;
    private String serverId;
    private String localId;

    /**
     * The parameters come in the order serverId, localId, qrcode, which differs from the order the
     * fields are declared, so callers must pass values in this order.
     */
    public WebviewImgUploadBean(String serverId, String localId, String qrcode) {
        this.serverId = serverId;
        this.localId = localId;
        this.qrcode = qrcode;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getServerId() {
        return serverId;
    }

    public String getLocalId() {

        return localId;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
