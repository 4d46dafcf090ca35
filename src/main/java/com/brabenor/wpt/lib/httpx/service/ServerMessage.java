/*
 * A mutable bean with plain getters and setters; a field the converter never sets keeps its Java
 * default, so code and nowTime read 0 and msg and data read null.
 */
package com.brabenor.wpt.lib.httpx.service;

/**
 * The server envelope handed to callers whole: code, msg and nowTime as sent, and data as the JSON
 * text of the envelope's data element (ApiResponseBodyConverter fills it). Beans that extend it
 * get the envelope fields set after their own payload is parsed.
 */
public class ServerMessage {
    private int code;
    private String msg;
    /**
     * Holds text, not a parsed object, so whoever needs the payload must parse it again.
     */
    private String data;
    /**
     * A value of 0 means absent, and ServerTimeManager.setServerTime does not apply 0 to the
     * clock.
     */
    private long nowTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
