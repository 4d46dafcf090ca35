/*
 * Adds a "__uuri" query parameter to every request. Its value is the session's uri, or, when that
 * is empty, the "secret_uri" entry in the wpt_file_common preferences that HeaderInterceptor
 * creates.
 */
package com.cyrolix.master.client.utils.login;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import app.session.SessionManager;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SecretUriInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1332, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        HttpUrl url = request.url();
        String uri = SessionManager.getInstance().getUri();
        if (ObjectUtils.isEmpty(uri)) {
            // When neither source has a value, the parameter is still added, with an empty value.
            uri = SPUtils.getInstance("wpt_file_common").getString("secret_uri", "");
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        // addQueryParameter appends and percent-encodes the value, so a URL that already has
        // __uuri ends up with two of them.
        urlBuilder.addQueryParameter("__uuri", uri);
        HttpUrl newUrl = urlBuilder.build();
        Request.Builder builder = request.newBuilder();
        builder.url(newUrl);
        return chain.proceed(builder.build());
    }
}
