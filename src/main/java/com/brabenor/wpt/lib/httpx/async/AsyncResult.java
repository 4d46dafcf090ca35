/*
 * Holds the outcome of an asynchronous call: either data with success true, or a throwable with
 * success false. Because the constructor is private, instances come only from the static success
 * and failure factories. At construction the HTTP status is taken from a retrofit HttpException,
 * and it shows up only in toString.
 */
package com.brabenor.wpt.lib.httpx.async;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import retrofit2.HttpException;

public class AsyncResult<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private T data;
    /**
     * Left at the int default of 0 unless the throwable is an HttpException.
     */
    private int httpCode;
    private boolean success;
    private Throwable throwable;

    private AsyncResult(T data, boolean success, Throwable throwable) {
        this.data = data;
        this.success = success;
        this.throwable = throwable;
        // instanceof is false for null, so success results and non-HTTP failures keep httpCode at
        // 0, while an HttpException for a 404 response sets it to 404.
        if (throwable instanceof HttpException) {
            this.httpCode = ((HttpException) throwable).code();
        }
    }

    public static <T> AsyncResult<T> failure(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true, 2521, new Class[]{Throwable.class}, AsyncResult.class);
        if (proxy.isSupported) {
            return (AsyncResult) proxy.result;
        }
        return new AsyncResult<>(null, false, throwable);
    }

    public static <T> AsyncResult<T> success(T data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 2520, new Class[]{Object.class}, AsyncResult.class);
        if (proxy.isSupported) {
            return (AsyncResult) proxy.result;
        }
        return new AsyncResult<>(data, true, null);
    }

    public T getData() {
        return this.data;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2522, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "Response{data=" + this.data + ", httpCode=" + this.httpCode + ", success=" + this.success + ", throwable=" + this.throwable + '}';
    }
}
