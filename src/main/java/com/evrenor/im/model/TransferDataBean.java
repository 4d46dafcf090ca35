/*
 * Holds the fields of a transfer: a create time as a long, strings for remark, payer and receiver
 * ids, receiver name, url, order number and money, plus a list of tags. Every member is a plain
 * getter/setter pair. TransferMessage reads money, remark and receiveUserName.
 */
package com.evrenor.im.model;

import java.util.List;

public class TransferDataBean {

    private long createTime;
    private String remark;
    private String payUserId;
    private String receiveUserName;
    private String reveiveUserId;
    private String url;
    private String orderNo;
    /**
     * money is stored as text, and TransferMessage shows it as-is with a unit suffix and does no
     * parsing.
     */
    private String money;
    /**
     * tags is null until it is set, and the list passed in is stored as given.
     */
    private List<String> tags;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayUserId() {
        return payUserId;
    }

    public void setPayUserId(String payUserId) {
        this.payUserId = payUserId;
    }

    public String getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public String getReveiveUserId() {
        return reveiveUserId;
    }

    public void setReveiveUserId(String reveiveUserId) {
        this.reveiveUserId = reveiveUserId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
