/*
 * Turns a stream of BaseResponse into a stream of plain data. It composes the request with
 * SchedulerTransformers.ioToMainTransformer, subscribes an HttpObserver to it and returns a
 * PublishSubject that the observer fills.
 */
package com.brabenor.wpt.lib.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.SchedulerTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public final class HttpTransformer<T> implements ObservableTransformer<BaseResponse<T>, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final boolean showError;

    HttpTransformer(boolean showError) {
        this.showError = showError;
    }

    @Override
    public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{upstream}, this, changeQuickRedirect, false, 2311, new Class[]{Observable.class}, ObservableSource.class);
        if (proxyResult.isSupported) {
            return (ObservableSource) proxyResult.result;
        }
        // The request is subscribed here, when compose runs, not when the returned subject is
        // subscribed. A PublishSubject passes on only events sent after an observer subscribes.
        PublishSubject<T> subject = PublishSubject.create();

        upstream.compose(SchedulerTransformers.<BaseResponse<T>>ioToMainTransformer())
                .subscribe(new HttpObserver(this, subject, upstream));

        return subject;
    }
}
