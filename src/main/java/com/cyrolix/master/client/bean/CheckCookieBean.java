/*
 * Holds a cookie-check answer: an int match flag and a text reason.
 */
package com.cyrolix.master.client.bean;

public class CheckCookieBean {

    /**
     * isMatch : 1
     * reason :
     */

    public int isMatch;
    public String reason;
}
