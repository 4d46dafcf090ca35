/*
 * Holds one video cut: an int time node, a screenshot and text.
 */
package com.cyrolix.master.client.bean;

public class SnapshotBean {

    /**
     * timeNode : 1591
     * detailText : 的飞利浦老婆
     */

    public int timeNode;
    public String screenshot;
    public String detailText;
}
