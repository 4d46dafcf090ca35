/*
 * Builds Retrofit response-body converters that return an EmptyResponse for bodies reported as
 * zero length and pass every other body to the converter Retrofit would have used next.
 * responseBodyConverter looks up that next converter once, when Retrofit asks for a converter for
 * a type. The converter it returns then checks each response against it. Each method first asks
 * PatchProxy and, when PatchProxy reports the call as supported, returns its result in place of
 * the code below.
 */
package com.brabenor.wpt.lib.http.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class EmptyAwareConverterFactory extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static EmptyAwareConverterFactory create() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2360, new Class[0], EmptyAwareConverterFactory.class);
        if (proxy.isSupported) {
            return (EmptyAwareConverterFactory) proxy.result;
        }
        return new EmptyAwareConverterFactory();
    }

    @Override // retrofit2.Converter.Factory
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotationArr, retrofit}, this, changeQuickRedirect, false, 2361, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // nextResponseBodyConverter searches only the factories registered after this one, so this
        // factory wraps converters that follow it in the Retrofit builder's list; Retrofit throws
        // if none of them accepts the type.
        final Converter delegate = retrofit.nextResponseBodyConverter(this, type, annotationArr);
        // An empty body yields an EmptyResponse instead of being handed to the next converter
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{delegate, value}, null, changeQuickRedirect, true, 2362, new Class[]{Converter.class, ResponseBody.class}, Object.class);
                if (proxy2.isSupported) {
                    return proxy2.result;
                }
                // contentLength() returns -1 when the length is unknown, so such a body still goes
                // to the delegate; only an explicit length of 0 takes this branch.
                if (value.contentLength() == 0) {
                    return new EmptyResponse();
                }
                return delegate.convert(value);
            }
        };
    }
}
