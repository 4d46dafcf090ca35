/*
 * Read-only: both fields stay null until something outside these getters fills them.
 */
package com.evrenor.im.model;

/**
 * One text segment of a remind message and the colour it is shown in.
 */
public class RemindDataBean {
    private String msg;
    private String msgColor;

    public String getMsg() {
        return msg;
    }

    public String getMsgColor() {
        return msgColor;
    }
}
