/*
 * All three values are fixed by the constructor and only read back through getters, since there
 * are no setters, so an entry cannot change after it is built.
 */
package com.evrenor.im.model;

/**
 * One entry of the chat's "more" panel: its title (which ChatInput switches on), its icon and
 * whether it carries the "new" mark of the coupon entry.
 */
public class ChatTakeModel {
    private String title;
    private int icon;
    private boolean coupon;

    public ChatTakeModel(String title, int icon, boolean coupon) {
        this.title = title;
        this.icon = icon;
        this.coupon = coupon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isCoupon() {
        return coupon;
    }
}
