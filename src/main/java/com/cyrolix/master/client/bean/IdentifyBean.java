package com.cyrolix.master.client.bean;

/**
 * Result form where every field, truth included, is a display string.
 */
public class IdentifyBean {

    /**
     * author : 0
     * dynasty : 清之前
     * texture : 织物
     * truth : 否
     * specs : 书画
     * identUri :
     */

    public String author;
    public String dynasty;
    public String texture;
    public String truth;
    public String specs;
    public String identUri;
    public String title;

}
