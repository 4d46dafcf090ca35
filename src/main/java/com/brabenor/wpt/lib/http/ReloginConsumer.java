/*
 * Receives the response the ErrorHandler produces for the relogin code. It sends that response
 * through HttpHelper.dispatchResponse to the originating HttpObserver's subject, using that
 * request's showError flag.
 */
package com.brabenor.wpt.lib.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public class ReloginConsumer<T> implements Consumer<BaseResponse<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HttpObserver<T> observer;

    ReloginConsumer(HttpObserver<T> observer) {
        this.observer = observer;
    }

    @Override
    public void accept(BaseResponse<T> t) throws Exception {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2315, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpHelper.dispatchResponse(t, observer.subject, observer.transformer.showError);
    }
}
