/*
 * Pairs an int event type with a text reason.
 */
package com.cyrolix.master.client.bean;

public class IMEvent {

    /**
     * type : 1
     * reason :
     */

    public int type;
    public String reason;
}
