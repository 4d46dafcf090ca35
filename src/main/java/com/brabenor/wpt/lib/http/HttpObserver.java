/*
 * Subscribes to the raw request and routes each BaseResponse into the PublishSubject that
 * HttpTransformer returned. When an ErrorHandler is set, codes 908 and 909 go to its token refresh
 * and 946 to its relogin. Each gets a consumer that later dispatches the final response through
 * this observer's subject and showError. Other codes go straight to HttpHelper.dispatchResponse.
 * Transport failures are logged, toasted if showError is set, and re-emitted as HttpNetworkError.
 */
package com.brabenor.wpt.lib.http;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import org.json.JSONException;

import retrofit2.HttpException;

public class HttpObserver<T> implements Observer<BaseResponse<T>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to the ErrorHandler together with the failed response.
     */
    final Observable<BaseResponse<T>> upstream;
    final HttpTransformer transformer;
    final PublishSubject<T> subject;

    HttpObserver(HttpTransformer transformer, PublishSubject<T> subject,
                 Observable<BaseResponse<T>> upstream) {
        this.transformer = transformer;
        this.subject = subject;
        this.upstream = upstream;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 2312, new Class[]{BaseResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an ErrorHandler every code, including 908, 909 and 946, ends as an
        // HttpLogicError on the subject.
        if (HttpHelper.errorHandler != null) {
            // 908、909 和 946 交给 errorHandler 处理，处理后由对应的 Consumer 分发结果
            if (response.getCode() == 908 || response.getCode() == 909) {
                // Until the handler calls this consumer, the subject receives nothing for this
                // request.
                RefreshRetryConsumer refreshRetryConsumer = new RefreshRetryConsumer(this);
                HttpHelper.errorHandler.handleTokenRefresh(response, upstream, refreshRetryConsumer);
            } else if (response.getCode() == 946) {
                ReloginConsumer reloginConsumer = new ReloginConsumer(this);
                HttpHelper.errorHandler.handleRelogin(response, upstream, reloginConsumer);
            } else {
                HttpHelper.dispatchResponse(response, subject, transformer.showError);
            }
        } else {
            HttpHelper.dispatchResponse(response, subject, transformer.showError);
        }

    }

    @Override
    public void onError(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2313, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != t && null != t.getMessage()) {
            Log.d("@@HTTP:", t.getMessage());
        }
        // 打印出错请求的地址
        if (t instanceof HttpException) {
            // Logs the URL of the request that got the HTTP error status.
            LogUtils.eTag("Http", ((HttpException) t).response().raw().request().url().toString(), t.getMessage());
        }
        if (t instanceof JSONException | t instanceof JsonParseException) {
            LogUtils.eTag("Http", "json解析异常！" + t.getMessage());
        }

        // The toast depends on showError, but the subject fails either way.
        if (transformer.showError) {
            HttpHelper.showErrorToast(t);
        }

        // Wrapping in HttpNetworkError lets BaseObserver tell transport failures from code errors
        // and send them to onNetworkError.
        subject.onError(new HttpNetworkError(t));

        subject.onComplete();
    }

    @Override
    public void onComplete() {
    }
}
