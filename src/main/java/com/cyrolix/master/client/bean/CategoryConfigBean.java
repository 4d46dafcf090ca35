/*
 * Carries two string option lists, texture and specs, with no defaults, so either stays null
 * unless it is set.
 */
package com.cyrolix.master.client.bean;

import java.util.List;

public class CategoryConfigBean {

    /**
     * texture : ["木","金属","陶瓷","漆器","织物"]
     * specs : ["两宋","元","明","清之前"]
     */

    public List<String> texture;
    public List<String> specs;

}
