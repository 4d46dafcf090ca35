/*
 * Adapts Retrofit methods that return Call<T> so that enqueue callbacks run on the Android main
 * thread and HTTP error statuses arrive as failures. get accepts only parameterized Call return
 * types and returns an adapter that wraps each Call in ExecutorCallbackCall. That wrapper forwards
 * operations to the underlying call and, on enqueue, hands it a MainThreadCallback.
 * MainThreadCallback posts a FailureRunnable or SuccessRunnable to the factory's
 * MainThreadExecutor. SuccessRunnable decides at delivery time whether to report success,
 * cancellation or an HTTP error, while synchronous execute skips all of this.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;

import okio.Timeout;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class WptCallAdapterFactories extends CallAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One executor per factory instance; every wrapped call this factory creates posts to it.
     */
    private final Executor callbackExecutor = new MainThreadExecutor();

    /**
     * Throws only when t is null and PatchProxy does not handle the call; the message names the
     * callback because enqueue is the caller.
     */
    static <T> void checkNotNull(T t) {
        if (!PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 2554, new Class[]{Object.class}, Void.TYPE).isSupported && t == null) {
            throw new NullPointerException("callback == null");
        }
    }

    public static WptCallAdapterFactories create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2552, new Class[0], WptCallAdapterFactories.class);
        if (proxy.isSupported) {
            return (WptCallAdapterFactories) proxy.result;
        }
        return new WptCallAdapterFactories();
    }

    @Override // retrofit2.CallAdapter.Factory
    public CallAdapter<?, ?> get(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotationArr, retrofit}, this, changeQuickRedirect, false, 2553, new Class[]{Type.class, Annotation[].class, Retrofit.class}, CallAdapter.class);
        if (proxy.isSupported) {
            return (CallAdapter) proxy.result;
        }
        // Returning null tells Retrofit this factory does not handle the type, so Retrofit tries
        // the next registered call adapter factory.
        if (CallAdapter.Factory.getRawType(type) != Call.class) {
            return null;
        }
        // A raw Call has no type argument to decode the body into, so it is rejected with the
        // exception below.
        if (type instanceof ParameterizedType) {
            // For Call<? extends Foo> the upper bound Foo becomes the body type handed to the
            // converters; for Call<Foo> it is Foo itself.
            final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
            return new CallAdapter<Object, Call<?>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // retrofit2.CallAdapter
                public Type responseType() {
                    return responseType;
                }

                @Override // retrofit2.CallAdapter
                public Call<Object> adapt(Call<Object> call) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 2555, new Class[]{Call.class}, Call.class);
                    if (proxy.isSupported) {
                        return (Call) proxy.result;
                    }
                    // Each adapted call gets its own ExecutorCallbackCall, and all of them share
                    // the factory's executor.
                    return new ExecutorCallbackCall(WptCallAdapterFactories.this.callbackExecutor, call);
                }
            };
        }
        throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }

    // Wraps a call so that its callbacks are delivered through the given executor
    static final class ExecutorCallbackCall<T> implements Call<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> call) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = call;
        }

        @Override // retrofit2.Call
        public Response<T> execute() throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2558, new Class[0], Response.class);
            if (proxy.isSupported) {
                return (Response) proxy.result;
            }
            // Runs on the calling thread and returns the response as is, so unlike enqueue a
            // non-2xx status is not turned into an HttpException.
            return this.delegate.execute();
        }

        @Override // retrofit2.Call
        public Request request() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2562, new Class[0], Request.class);
            if (proxy.isSupported) {
                return (Request) proxy.result;
            }
            return this.delegate.request();
        }

        @Override // retrofit2.Call
        public boolean isCanceled() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2560, new Class[0], Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            return this.delegate.isCanceled();
        }

        @Override // retrofit2.Call
        public Call<T> clone() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2561, new Class[0], Call.class);
            if (proxy.isSupported) {
                return (Call) proxy.result;
            }
            // Clones the delegate and wraps the clone again, so the copy keeps main-thread
            // delivery; a Retrofit call can be executed only once, so a retry needs this fresh
            // copy.
            return new ExecutorCallbackCall(this.callbackExecutor, this.delegate.clone());
        }

        @Override // retrofit2.Call
        public void enqueue(Callback<T> callback) {
            if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 2556, new Class[]{Callback.class}, Void.TYPE).isSupported) {
                // Fails fast on a null callback before anything is queued.
                WptCallAdapterFactories.checkNotNull(callback);
                // The delegate calls MainThreadCallback on whatever thread it uses, and
                // MainThreadCallback re-posts the outcome to the executor.
                this.delegate.enqueue(new MainThreadCallback(this, callback));
            }
        }

        @Override // retrofit2.Call
        public boolean isExecuted() {
            return this.delegate.isExecuted();
        }

        @Override // retrofit2.Call
        public Timeout timeout() {
            return this.delegate.timeout();
        }

        @Override // retrofit2.Call
        public void cancel() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2559, new Class[0], Void.TYPE).isSupported) {
                // A response already posted to the main thread is still checked against isCanceled
                // in SuccessRunnable, so cancelling after arrival can still turn it into a
                // failure.
                this.delegate.cancel();
            }
        }

        /**
         * Reports outcomes with the wrapper, not the delegate, as the Call argument, so callers
         * see the same object they enqueued.
         */
        public static class MainThreadCallback implements Callback {
            public static ChangeQuickRedirect changeQuickRedirect;
            final Callback callback;
            final ExecutorCallbackCall owner;

            MainThreadCallback(ExecutorCallbackCall owner, Callback callback) {
                this.owner = owner;
                this.callback = callback;
            }

            @Override // retrofit2.Callback
            public void onFailure(Call call, Throwable throwable) {
                if (!PatchProxy.proxy(new Object[]{call, throwable}, this, changeQuickRedirect, false, 2564, new Class[]{Call.class, Throwable.class}, Void.TYPE).isSupported) {
                    // The throwable is forwarded unchanged on the executor thread; failures are
                    // not checked against cancellation.
                    this.owner.callbackExecutor.execute(new FailureRunnable(this, throwable));
                }
            }

            @Override // retrofit2.Callback
            public void onResponse(Call call, Response response) {
                if (!PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 2563, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    // Every response, successful or not, is posted; SuccessRunnable classifies it
                    // on the executor thread.
                    this.owner.callbackExecutor.execute(new SuccessRunnable(this, response));
                }
            }

            public static class FailureRunnable implements Runnable {
                public static ChangeQuickRedirect changeQuickRedirect;
                final MainThreadCallback mainThreadCallback;
                final Throwable throwable;

                FailureRunnable(MainThreadCallback mainThreadCallback, Throwable throwable) {
                    this.mainThreadCallback = mainThreadCallback;
                    this.throwable = throwable;
                }

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2566, new Class[0], Void.TYPE).isSupported) {
                        mainThreadCallback.callback.onFailure(mainThreadCallback.owner, this.throwable);
                    }
                }
            }

            public static class SuccessRunnable implements Runnable {
                public static ChangeQuickRedirect changeQuickRedirect;
                final MainThreadCallback mainThreadCallback;
                final Response response;

                SuccessRunnable(MainThreadCallback mainThreadCallback, Response response) {
                    this.mainThreadCallback = mainThreadCallback;
                    this.response = response;
                }

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2565, new Class[0], Void.TYPE).isSupported) {
                        // Checked on the executor thread at delivery time. If delegate.isCanceled() returns
                        // true by then, the response is dropped and onFailure gets an IOException
                        // "Canceled".
                        if (this.mainThreadCallback.owner.delegate.isCanceled()) {
                            mainThreadCallback.callback.onFailure(mainThreadCallback.owner, new IOException("Canceled"));
                            return;
                        }
                        // isSuccessful is true for status codes 200 to 299; a 404 reaches
                        // onFailure as an HttpException whose code() is 404, which AsyncResult
                        // stores as httpCode.
                        if (!response.isSuccessful()) {
                            mainThreadCallback.callback.onFailure(mainThreadCallback.owner, new HttpException(response));
                            return;
                        }
                        // Only 2xx responses on an uncancelled call reach onResponse.
                        mainThreadCallback.callback.onResponse(mainThreadCallback.owner, response);
                    }
                }
            }
        }
    }

    // Posts every task to the main looper
    static class MainThreadExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Bound to the main looper at construction, so execute works from any thread; post always
         * queues the task, so even a call made on the main thread runs the task after the current
         * main-thread work.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        MainThreadExecutor() {
        }

        @Override
        public void execute(Runnable runnable) {
            if (!PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 2567, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                this.handler.post(runnable);
            }
        }
    }

    /**
     * Private constructor, so instances come only from create().
     */
    private WptCallAdapterFactories() {
    }
}
