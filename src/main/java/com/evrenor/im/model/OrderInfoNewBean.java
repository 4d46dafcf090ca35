/*
 * Holds the order summary that OrderInfoMessage displays, though only sale_content and sale_img
 * are read there. All fields except sale_id are strings and read null until set; sale_id is an int
 * that reads 0.
 */
package com.evrenor.im.model;

public class OrderInfoNewBean {

    private String sale_content;
    private int sale_id;
    private String sale_img;
    /**
     * The price is text, so it is shown as written, with no numeric parsing here.
     */
    private String sale_price;
    /**
     * Two separate link strings, one with staff in its name and one with user. This class does not
     * choose between them.
     */
    private String sale_url_to_staff;
    private String sale_url_to_user;
    /**
     * status and statusVal are independent strings, and nothing keeps them consistent.
     */
    private String status;
    private String statusVal;
    private String uri;

    public String getSale_content() {
        return sale_content;
    }

    public int getSale_id() {
        return sale_id;
    }

    public String getSale_img() {
        return sale_img;
    }

    public String getSale_price() {
        return sale_price;
    }

    public String getSale_url_to_staff() {
        return sale_url_to_staff;
    }

    public String getSale_url_to_user() {
        return sale_url_to_user;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusVal() {
        return statusVal;
    }

    public String getUri() {
        return uri;
    }

    public void setSale_content(String sale_content) {
        this.sale_content = sale_content;
    }

    public void setSale_id(int sale_id) {
        this.sale_id = sale_id;
    }

    public void setSale_img(String sale_img) {
        this.sale_img = sale_img;
    }

    public void setSale_price(String sale_price) {
        this.sale_price = sale_price;
    }

    public void setSale_url_to_staff(String sale_url_to_staff) {
        this.sale_url_to_staff = sale_url_to_staff;
    }

    public void setSale_url_to_user(String sale_url_to_user) {
        this.sale_url_to_user = sale_url_to_user;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusVal(String statusVal) {
        this.statusVal = statusVal;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
