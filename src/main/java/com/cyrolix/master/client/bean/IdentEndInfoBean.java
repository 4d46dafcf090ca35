/*
 * Sums up an ended session: its length, a count, earnings as a float, and a phone string.
 */
package com.cyrolix.master.client.bean;

public class IdentEndInfoBean {


    public long identLiveLength;

    public int identNum;

    public float earnings;

    public String customerTel;

}
