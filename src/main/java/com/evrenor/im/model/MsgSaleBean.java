/*
 * Holds a sale card: a msg_type tag, a description, a picture string, and both a saleUri and a
 * saleUrl kept as separate strings. Every field is a String and reads null until set; no method
 * here checks or combines them.
 */
package com.evrenor.im.model;

public class MsgSaleBean {

    private String msg_type;
    private String saleDesc;
    private String salePic;
    private String saleUri;
    private String saleUrl;

    public String getMsg_type() {
        return msg_type;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public String getSalePic() {
        return salePic;
    }

    public String getSaleUri() {
        return saleUri;
    }

    public String getSaleUrl() {
        return saleUrl;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public void setSalePic(String salePic) {
        this.salePic = salePic;
    }

    public void setSaleUri(String saleUri) {
        this.saleUri = saleUri;
    }

    public void setSaleUrl(String saleUrl) {
        this.saleUrl = saleUrl;
    }
}
