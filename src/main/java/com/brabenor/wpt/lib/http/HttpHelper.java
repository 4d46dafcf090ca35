/*
 * Static entry point for the HTTP layer. It builds the OkHttp client and passes it with the base
 * URL to RetrofitHolder.init, creates service proxies from that Retrofit, and supplies the
 * HttpTransformer that turns a stream of BaseResponse into plain data. dispatchResponse is the
 * shared last step for HttpObserver and both retry consumers: it records the server time, emits
 * data for code 0 and otherwise notifies the optional ErrorListener and fails the subject.
 */
package com.brabenor.wpt.lib.http;

import android.annotation.SuppressLint;

import app.config.DebugFlags;

import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.ToastUtils;
import com.brabenor.wpt.util.TimeOffsetHolder;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.Subject;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.json.JSONException;

public class HttpHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each timeout is 60 seconds in debug builds and 30 otherwise; pingTimeout is used as the ping
     * interval.
     */
    private static final int connectTimeout = DebugFlags.debug ? 60 : 30;
    private static final int readTimeout = DebugFlags.debug ? 60 : 30;
    private static final int writeTimeout = DebugFlags.debug ? 60 : 30;
    private static final int pingTimeout = DebugFlags.debug ? 60 : 30;

    /**
     * Guards initRetrofit only; rebuildRetrofit neither reads nor sets it, so a rebuild does not
     * stop a later initRetrofit from replacing the client.
     */
    private static boolean initialized;

    /**
     * Optional; when null, failed responses are reported only through the subject.
     */
    private static ErrorListener errorListener;

    /**
     * Package-private and read by HttpObserver; when null, codes 908, 909 and 946 are dispatched
     * like any other error code.
     */
    static ErrorHandler errorHandler;

    public static <T> T createService(Class<T> service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{service}, null, changeQuickRedirect, true, 2309, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return RetrofitHolder.INSTANCE.getRetrofit().create(service);
    }

    /**
     * The server's nowTime goes to TimeOffsetHolder first, whatever the code. Code 0 with data D
     * gives onNext(D) and then onComplete. Code 5 with message m calls onFailure(5, m, showError)
     * on the listener, then onError(HttpLogicError(5, m)). showError is only handed to the
     * listener here; no toast is shown.
     */
    static <T> void dispatchResponse(BaseResponse<T> response, Subject<T> subject, boolean showError) {
        if (PatchProxy.proxy(new Object[]{response, subject, new Byte(showError ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2308, new Class[]{BaseResponse.class, Subject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int code = response.getCode();
        T data = response.getData();
        String msg = response.getMsg();
        long nowTime = response.getNowTime();
        TimeOffsetHolder.getInstance().setOffset(nowTime);
        if (code == 0) {
            subject.onNext(data);
        } else {
            ErrorListener listener = errorListener;
            if (listener != null) {
                listener.onFailure(code, msg, showError);
            }

            subject.onError(new HttpLogicError(code, msg));
        }

        subject.onComplete();
    }

    /**
     * Application interceptors run once per call and network interceptors once per network
     * request, each in list order; a null list throws NullPointerException in its loop.
     */
    public static void initRetrofit(String baseUrl, List<Interceptor> applicationInterceptors, List<Interceptor> networkInterceptors) {
        if (PatchProxy.proxy(new Object[]{baseUrl, applicationInterceptors, networkInterceptors}, null, changeQuickRedirect, true, 2303, new Class[]{String.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // After one successful call, later calls return at once, even with a different base URL or
        // interceptors.
        if (initialized) {
            return;
        }

        // 添加拦截器
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        for (Interceptor interceptor : applicationInterceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        // 超时配置
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        clientBuilder.pingInterval(pingTimeout, TimeUnit.SECONDS);

        // 构造client
        OkHttpClient client = clientBuilder.build();

        RetrofitHolder.INSTANCE.init(baseUrl, client);

        // Set only after RetrofitHolder.init returns, so an exception while building leaves the
        // next call free to try again.
        initialized = true;
    }

    // 不检查是否已初始化，每次调用都重新构建
    public static void rebuildRetrofit(String baseUrl,
                                       List<Interceptor> applicationInterceptors, List<Interceptor> networkInterceptors) {
        if (PatchProxy.proxy(new Object[]{baseUrl, applicationInterceptors, networkInterceptors}, null, changeQuickRedirect, true, 2304, new Class[]{String.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // 添加拦截器
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        for (Interceptor interceptor : applicationInterceptors) {
            clientBuilder.addInterceptor(interceptor);
        }

        for (Interceptor interceptor : networkInterceptors) {
            clientBuilder.addNetworkInterceptor(interceptor);
        }

        // 超时配置
        clientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        clientBuilder.pingInterval(pingTimeout, TimeUnit.SECONDS);

        // 构造client
        OkHttpClient client = clientBuilder.build();

        // Same client setup as initRetrofit, but this runs on every call and initialized is left
        // as it was.
        RetrofitHolder.INSTANCE.init(baseUrl, client);
    }

    public static <T> ObservableTransformer<BaseResponse<T>, T> transformer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2305, new Class[0], ObservableTransformer.class);
        if (proxyResult.isSupported) {
            return (ObservableTransformer) proxyResult.result;
        }
        // Defaults to true, so network failures show a toast and the ErrorListener is told to show
        // errors.
        return transformer(true);
    }

    @SuppressLint("CheckResult")
    public static <T> ObservableTransformer<BaseResponse<T>, T> transformer(boolean showError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(showError ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2306, new Class[]{Boolean.TYPE}, ObservableTransformer.class);
        if (proxyResult.isSupported) {
            return (ObservableTransformer) proxyResult.result;
        }
        return new HttpTransformer(showError);
    }

    public static void setErrorListener(ErrorListener errorListener) {
        HttpHelper.errorListener = errorListener;
    }

    static void showErrorToast(Throwable t) {
        if (PatchProxy.proxy(new Object[]{t}, null, changeQuickRedirect, true, 2307, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Socket errors and timeouts get one message and JSON errors from either org.json or Gson
        // another. Everything else, including retrofit HttpException, gets a generic
        // network-failure message.
        if (t instanceof SocketException || t instanceof SocketTimeoutException) {
            ToastUtils.toaster.show("请求超时");
        } else if (t instanceof JSONException || t instanceof JsonParseException) {
            ToastUtils.toaster.show("json解析异常");
        } else {
            ToastUtils.toaster.show("网络加载失败，请刷新或检查网络");
        }
    }
}
