/*
 * Holds three int counters for waiting orders, each defaulting to 0.
 */
package com.cyrolix.master.client.bean;

public class OrderCountBean {


    /**
     * waitIdentNum : 3
     * waitCheckNum : 4
     * waitEnterNum
     */

    public int waitIdentNum;

    public int waitCheckNum;

    public int waitEnterNum;

}
