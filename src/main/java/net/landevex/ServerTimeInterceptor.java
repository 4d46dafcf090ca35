/*
 * Reads each HTTP response body as UTF-8 on its way through the OkHttp chain and passes it to
 * syncServerTime. That method parses the body as JSON and hands its nowTime value to
 * ServerTimeManager. The body is read from a copy of the buffered bytes, so the response passed on
 * still carries its full content. When the Robust patch proxy reports a handled call, both methods
 * return early and skip their normal work.
 */
package net.landevex;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.util.ServerTimeManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONObject;

/**
 * 用于更新服务器时间
 */
public class ServerTimeInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void syncServerTime(String serverResponse) {
        // Robust hot-fix hook
        if (PatchProxy.proxy(new Object[]{serverResponse}, this, changeQuickRedirect, false, 65,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(serverResponse)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(serverResponse);
            // A missing or non-numeric nowTime yields 0, which is still passed to setServerTime. A
            // body that isn't a JSON object throws, and the catch below swallows it.
            long serverTime = jsonObject.optLong("nowTime", 0);
            ServerTimeManager.getInstance().setServerTime(serverTime);

            Log.e("ServerTimeInterceptor", "serverTime:" + serverTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Robust hot-fix hook
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 64,
                new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE buffers the whole body. Reading from a clone leaves
                // the original buffer unconsumed, so later readers still see every byte.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                String serverResponse = buffer.clone().readString(StandardCharsets.UTF_8);
                syncServerTime(serverResponse);
            }
            return response;
        } catch (Exception e) {
            Log.e("ServerTimeInterceptor", "intercept error:" + e.getMessage());
            // The exception is rethrown after logging, so failures from proceed or from reading
            // the body still reach the caller.
            throw e;
        }

    }
}
