/*
 * Retrofit converter factory that serializes every request body with Gson and chooses how each
 * response body is decoded. requestBodyConverter pairs the factory's Gson with an adapter for the
 * declared type. responseBodyConverter returns GsonResponseBodyConverter when hasAnnotations
 * reports true for the method annotations, and otherwise ApiResponseBodyConverter, which unwraps
 * the server envelope. Instances come from create with a caller's Gson, or from createDefault with
 * a new default Gson.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class WptConverterFactories extends Converter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all converters this factory creates, so its registered adapters and settings apply
     * to both requests and responses.
     */
    private final Gson gson;

    private WptConverterFactories(Gson gson) {
        this.gson = gson;
    }

    public static WptConverterFactories createDefault() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2568, new Class[0], WptConverterFactories.class);
        if (proxy.isSupported) {
            return (WptConverterFactories) proxy.result;
        }
        // A default Gson ignores @Expose, because that takes excludeFieldsWithoutExposeAnnotation,
        // and has no custom type adapters, so only built-in and reflective adapters apply.
        return create(new Gson());
    }

    public static WptConverterFactories create(Gson gson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{gson}, null, changeQuickRedirect, true, 2569, new Class[]{Gson.class}, WptConverterFactories.class);
        if (proxy.isSupported) {
            return (WptConverterFactories) proxy.result;
        }
        // A null Gson fails here, when Retrofit is set up, and not on the first request.
        if (gson != null) {
            return new WptConverterFactories(gson);
        }
        throw new NullPointerException("gson == null");
    }

    private boolean hasAnnotations(Annotation[] annotationArr) {
        if (annotationArr == null) {
            return false;
        }
        if (annotationArr.length == 0) {
            return false;
        }
        for (Annotation annotation : annotationArr) {
        }
        return false;
    }

    @Override // retrofit2.Converter.Factory
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotationArr, annotationArr2, retrofit}, this, changeQuickRedirect, false, 2571, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        // Accepts every type, so this factory claims all request bodies ahead of any converter
        // factory registered after it.
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Override // retrofit2.Converter.Factory
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, annotationArr, retrofit}, this, changeQuickRedirect, false, 2570, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        if (proxy.isSupported) {
            return (Converter) proxy.result;
        }
        TypeToken<?> typeToken = TypeToken.get(type);
        if (hasAnnotations(annotationArr)) {
            return new GsonResponseBodyConverter(this.gson, this.gson.getAdapter(typeToken));
        }
        // TypeToken keeps generic arguments, so a List<Foo> response type decodes the envelope's
        // data as List<Foo> rather than a raw List.
        return new ApiResponseBodyConverter(this.gson, typeToken);
    }
}
