/*
 * Plain data holder for a payment-request card; GetMoneyMessage reads remark, money and
 * orderStatus from it. Each field is reached only through its getter and setter, with no checks.
 */
package com.evrenor.im.model;

/**
 * 收款实体类
 */
public class GetMoneyDataBean {

    /**
     * Held as a long and defaults to 0; nothing here formats it.
     */
    private long createTime; //        "发起收款的时间 订单创建时间
    /**
     * Text inserted as is into the request sentence, so 50.00 reads as 50.00.
     */
    private String money; //        "预付款
    private String orderNo; //        "收款单号
    /**
     * GetMoneyMessage styles the card for the values 0 to 3 only; the field is 0 until set, which
     * takes the case 0 branch.
     */
    private int orderStatus; //        "订单状态
    private String payUserId; //        "付款人id
    private String remark; //        "收款描述
    private String reveiveUserId; //        "收款人id
    private String url; //        "卡片跳转的url

    public long getCreateTime() {
        return createTime;
    }

    public String getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public String getRemark() {
        return remark;
    }

    public String getReveiveUserId() {
        return reveiveUserId;
    }

    public String getUrl() {
        return url;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReveiveUserId(String reveiveUserId) {
        this.reveiveUserId = reveiveUserId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
