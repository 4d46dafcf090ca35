/*
 * Holds a single taskUri string.
 */
package com.cyrolix.master.client.bean;

public class TaskUriBean {

    /**
     * taskUri : http://xxx/xxxx/xxxx/xxx
     */

    public String taskUri;
}
