/*
 * IOException carrying the server's business code and message, raised when a response envelope
 * reports a nonzero code. ApiResponseBodyConverter creates it and fills it through the
 * package-private setters.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;

public class WPTServerException extends IOException {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The defaults describe a successful envelope; ApiResponseBodyConverter replaces them with
     * setCode and setMsg before throwing.
     */
    private int code = 0;
    private String msg = "success";

    WPTServerException(String message) {
        super(message);
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    void setCode(int code) {
        this.code = code;
    }

    void setData(String data) {
    }

    void setMsg(String msg) {
        this.msg = msg;
    }

    void setNowTime(long nowTime) {
    }
}
