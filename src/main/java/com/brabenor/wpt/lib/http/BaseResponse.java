/*
 * Gson model of the server's response envelope: a numeric code, a message, a typed data payload
 * and the server time.
 */
package com.brabenor.wpt.lib.http;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class BaseResponse<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private T data;
    /**
     * Sent with every response; HttpHelper.dispatchResponse passes it to TimeOffsetHolder whatever
     * the code.
     */
    @SerializedName("nowTime")
    private long nowTime;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public long getNowTime() {
        return nowTime;
    }
}
