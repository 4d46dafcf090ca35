/*
 * Receives the response the ErrorHandler produces for a token-refresh code. It dispatches that
 * response to the originating HttpObserver's subject with that request's showError flag, so the
 * caller sees only the final outcome.
 */
package com.brabenor.wpt.lib.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public class RefreshRetryConsumer<T> implements Consumer<BaseResponse<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final HttpObserver<T> observer;

    RefreshRetryConsumer(HttpObserver<T> observer) {
        this.observer = observer;
    }

    @Override
    public void accept(BaseResponse<T> t) throws Exception {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2314, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        HttpHelper.dispatchResponse(t, observer.subject, observer.transformer.showError);
    }
}
