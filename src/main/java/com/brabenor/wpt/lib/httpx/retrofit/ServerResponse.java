/*
 * Gson model with the same four envelope fields as ServerRawResponse (code, msg, nowTime and an
 * untyped JsonElement data), but with an implicit public constructor.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ServerResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("code")
    @Expose
    private int code;
    /**
     * Holds the payload as raw JSON of any shape: object, array, primitive or JsonNull.
     */
    @SerializedName("data")
    @Expose
    private JsonElement data;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("nowTime")
    @Expose
    private long nowTime;

    public int getCode() {
        return this.code;
    }

    public JsonElement getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public long getNowTime() {
        return this.nowTime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }
}
