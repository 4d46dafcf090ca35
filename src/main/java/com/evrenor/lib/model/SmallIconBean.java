/*
 * Holds one icon entry: an int resource id, a display name and a key, all set through a
 * constructor and changeable through setters.
 */
package com.evrenor.lib.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 图标和文字
 */

public class SmallIconBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Delegates with an empty key, so this constructor never leaves key null; the class has no
     * no-arg constructor.
     */
    public SmallIconBean(int id, String iconName) {
        this(id, iconName, "");
    }

    public SmallIconBean(int id, String iconName, String key) {
        this.imgRes = id;
        this.name = iconName;
        this.key = key;
    }

    private int imgRes;
    private String name;
    private String key;
    
    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
