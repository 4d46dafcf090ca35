/*
 * Serializes a request object into a UTF-8 JSON request body, using a Gson TypeAdapter that
 * WptConverterFactories supplies. convert writes through a JsonWriter into an in-memory okio
 * Buffer. It then wraps the resulting bytes with the JSON media type.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private static final Charset UTF_8 = StandardCharsets.UTF_8;
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    GsonRequestBodyConverter(Gson paramGson, TypeAdapter<T> paramTypeAdapter) {
        this.gson = paramGson;
        this.adapter = paramTypeAdapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2550, new Class[]{Object.class}, RequestBody.class);
        if (proxy.isSupported) {
            return (RequestBody) proxy.result;
        }
        Buffer buffer = new Buffer();
        // Characters are encoded as UTF-8 whatever the platform default is, matching the charset
        // declared in JSON_MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing the JsonWriter closes and flushes the OutputStreamWriter into the buffer;
        // without it, characters still held by the writer would be missing from the bytes read
        // next.
        jsonWriter.close();
        // readByteString drains the buffer into an immutable ByteString, so the request body holds
        // a fixed copy of the serialized JSON.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
