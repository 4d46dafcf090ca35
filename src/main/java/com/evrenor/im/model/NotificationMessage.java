/*
 * Notification item with one fixed item type, 16, for both own and received messages.
 */
package com.evrenor.im.model;

public class NotificationMessage extends WptBaseMessage<String> {

    @Override
    public int getItemType() {
        return 16;
    }

    @Override
    public String getContentType() {
        return "notification";
    }

    /**
     * Returns an empty string whatever payload was stored.
     */
    @Override
    public String getMessage() {
        return "";
    }
}
