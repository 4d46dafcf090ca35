/*
 * Rewrites each request URL so that every "/app/" becomes "/wjb-app/" before the request proceeds;
 * URLs without "/app/" pass through untouched.
 */
package com.cyrolix.master.client.utils.login;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PathRewriteInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1333, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        String url = request.url().toString();
        if (url != null && url.contains("/app/")) {
            Request.Builder builder = request.newBuilder();
            // String.replace changes every occurrence, so ".../app/x/app/y" becomes
            // ".../wjb-app/x/wjb-app/y". "/wjb-app/" itself contains no "/app/", so a rewritten
            // URL is not changed again.
            builder.url(url.replace("/app/", "/wjb-app/"));
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
