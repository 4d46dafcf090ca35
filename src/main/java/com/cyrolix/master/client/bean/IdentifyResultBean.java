/*
 * Pairs a result id with a default id. Both are ints set through the constructor, and both stay
 * public so they can be changed later.
 */
package com.cyrolix.master.client.bean;

public class IdentifyResultBean {

    /**
     * resourceId 真针鉴定 = 1，假针鉴定 = 2，疑似鉴定 = 3
     */
    public int resourceId;
    public int defaultResourceId;

    public IdentifyResultBean(int resourceId, int defaultResourceId) {
        this.resourceId = resourceId;
        this.defaultResourceId = defaultResourceId;
    }
}
