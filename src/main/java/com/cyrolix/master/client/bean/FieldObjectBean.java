/*
 * Holds one selectable option: an int value with normal and selected icon strings.
 */
package com.cyrolix.master.client.bean;

public class FieldObjectBean {

    /**
     * value : 1
     */

    public int value;
    public String icon;
    public String selectedIcon;
}
