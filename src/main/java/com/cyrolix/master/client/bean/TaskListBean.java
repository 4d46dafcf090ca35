/*
 * Holds a task uri, an int count and a list of OrderBean entries.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class TaskListBean {

    /**
     * count : 2
     */

    public String taskUri;
    public int count;
    public List<OrderBean> list;



}
