/*
 * Gson model of the server's response envelope, which ApiResponseBodyConverter reads before it
 * interprets the payload. data is kept as an untyped JsonElement. That lets it later be decoded
 * into whatever type the call declares, or turned back into JSON text.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ServerRawResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields absent from the JSON keep their defaults after Gson reads the object, so a missing
     * code reads as 0 and passes ApiResponseBodyConverter's success check.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("data")
    @Expose
    private JsonElement data;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("nowTime")
    @Expose
    private long nowTime;

    ServerRawResponse() {
    }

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
