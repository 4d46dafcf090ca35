/*
 * Wraps an RxJava Observer so subclasses get plain success data through onSuccess and errors
 * sorted by type. onNext forwards to onSuccess and sends any exception it throws to onError.
 * onError sends HttpLogicError to onLogicError and HttpNetworkError to onNetworkError. Anything
 * else is logged and then, in debug builds, rethrown, otherwise shown as a toast.
 */
package com.brabenor.wpt.lib.http;

import android.util.Log;

import app.config.DebugFlags;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.widgets.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onNext(T t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2316, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // An exception thrown by onSuccess takes the same error routing as an upstream failure
        // instead of escaping onNext.
        try {
            onSuccess(t);
        } catch (Exception e) {
            onError(e);
        }

    }

    @Override
    public final void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2317, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (e instanceof HttpLogicError) {
            onLogicError((HttpLogicError) e);
        } else if (e instanceof HttpNetworkError) {
            onNetworkError((HttpNetworkError) e);
        } else {
            LogUtils.eTag("Http", Log.getStackTraceString(e));
            // Debug builds rethrow the unexpected error wrapped in a RuntimeException; release
            // builds only show a toast.
            if (DebugFlags.debug) {
                throw new RuntimeException(e);
            } else {
                ToastUtils.toaster.show("数据处理异常");
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    /**
     * Both hooks are empty by default, so a subclass that overrides neither ignores code and
     * network errors.
     */
    public void onLogicError(HttpLogicError e) {

    }

    public void onNetworkError(HttpNetworkError e) {

    }
}
