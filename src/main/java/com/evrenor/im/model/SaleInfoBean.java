/*
 * Holds a sale's uri, description and picture as plain strings. SaleInfoMessage reads the
 * description and picture.
 */
package com.evrenor.im.model;

public class SaleInfoBean {
    private String saleUri;
    private String saleDesc;
    private String salePic;

    public String getSaleUri() {
        return saleUri;
    }

    public void setSaleUri(String saleUri) {
        this.saleUri = saleUri;
    }

    public String getSaleDesc() {
        return saleDesc;
    }

    public void setSaleDesc(String saleDesc) {
        this.saleDesc = saleDesc;
    }

    public String getSalePic() {
        return salePic;
    }

    public void setSalePic(String salePic) {
        this.salePic = salePic;
    }

}
