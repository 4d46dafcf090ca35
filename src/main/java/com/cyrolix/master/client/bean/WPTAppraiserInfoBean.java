/*
 * Holds an appraiser profile: name, avatar, contact, online flag, counts and introduction. The
 * money totals are strings while totalIdentCount is an int, so any sums need parsing first.
 */
package com.cyrolix.master.client.bean;

public class WPTAppraiserInfoBean {

    public String avatar;
    public String userName;
    public String totalIdentMoney;
    public int isOnline;
    public String customerTel;
    public String monthlyIdentMoney;
    public String dailyIdentMoney;
    public int totalIdentCount;
    public String id;
    public String identerUri;
    public String introduction;
    public String uri;
}
