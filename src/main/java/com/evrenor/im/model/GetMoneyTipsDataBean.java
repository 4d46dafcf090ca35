/*
 * Plain data holder for a payment receipt line; GetMoneyTipsMessage reads money and either the
 * payer's or the receiver's name from it. All fields go through getters and setters, with no
 * checks.
 */
package com.evrenor.im.model;

/**
 * 收款回执实体类
 */
public class GetMoneyTipsDataBean {

    /**
     * Kept as text and shown exactly as stored.
     */
    private String money; //        "收款金额
    private String orderNo; //        "预付款订单号
    private String payUserId; //        "付款人id
    /**
     * Read only when the receipt is shown on a received message.
     */
    private String payUserName; //        "支付人昵称
    /**
     * Read only when the receipt is shown on the sender's own message.
     */
    private String receiveUserName; //        "收款人昵称
    private String reveiveUserId; //        "收款人id
    private String url; //        "卡片跳转的url

    public String getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public String getPayUserName() {
        return payUserName;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public String getReveiveUserId() {
        return reveiveUserId;
    }

    public String getUrl() {
        return url;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public void setPayUserName(String payUserName) {
        this.payUserName = payUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public void setReveiveUserId(String reveiveUserId) {
        this.reveiveUserId = reveiveUserId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
