/*
 * Converts a JSON response body in the server's envelope form (code, msg, nowTime, data) into the
 * requested type. convert reads the whole envelope into ServerRawResponse and turns a nonzero code
 * into a thrown WPTServerException. Otherwise it chooses by the target's raw type: a ServerMessage
 * built from the envelope, the data element's JSON text for String, or data decoded by the Gson
 * adapter for the target type. The body is closed on every path, including thrown exceptions.
 */
package com.brabenor.wpt.lib.httpx.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.httpx.service.ServerMessage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ApiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TypeAdapter<T> dataAdapter;
    private final Gson gson;
    private final TypeAdapter<ServerRawResponse> rawResponseAdapter;
    private final TypeToken<T> typeToken;

    /**
     * Package-private; WptConverterFactories builds one per response type, and both adapters are
     * resolved here once so each convert call only reads.
     */
    ApiResponseBodyConverter(Gson gson, TypeToken<T> typeToken) {
        this.gson = gson;
        this.typeToken = typeToken;
        this.dataAdapter = gson.getAdapter(typeToken);
        this.rawResponseAdapter = gson.getAdapter(ServerRawResponse.class);
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 2572, new Class[]{ResponseBody.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        JsonReader jsonReader = this.gson.newJsonReader(value.charStream());
        try {
            ServerRawResponse rawData = this.rawResponseAdapter.read(jsonReader);
            // Anything after the envelope object, such as a second top-level value, makes the body
            // invalid and leads to the JsonIOException at the end.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                // A nonzero code fails the call with the server's code and message; for example
                // code 1001 gives the exception message "server code is 1001". Because
                // WPTServerException is an IOException, Retrofit surfaces it as the call's
                // failure.
                if (rawData.getCode() != 0) {
                    WPTServerException serverException = new WPTServerException("server code is " + rawData.getCode());
                    serverException.setCode(rawData.getCode());
                    serverException.setMsg(rawData.getMsg());
                    serverException.setNowTime(rawData.getNowTime());
                    if (rawData.getData() != null) {
                        serverException.setData(rawData.getData().toString());
                    }
                    throw serverException;
                } else if (this.typeToken.getRawType().equals(ServerMessage.class)) {
                    ServerMessage serverMessage = new ServerMessage();
                    serverMessage.setCode(rawData.getCode());
                    serverMessage.setMsg(rawData.getMsg());
                    serverMessage.setNowTime(rawData.getNowTime());
                    if (rawData.getData() != null) {
                        serverMessage.setData(rawData.getData().toString());
                        return (T) serverMessage;
                    }
                    return (T) serverMessage;
                } else if (this.typeToken.getRawType().equals(String.class)) {
                    // toString serializes the element as JSON, so a string value keeps its quotes:
                    // data "abc" returns five characters, quotes included, and an object returns
                    // its JSON text.
                    return rawData.getData() == null ? null : (T) rawData.getData().toString();
                } else {
                    // A missing data field is handed to the adapter as JsonNull, so the result is
                    // whatever that adapter reads for null; Gson's reflective object adapters
                    // return null for it.
                    JsonTreeReader dataReader = new JsonTreeReader(rawData.getData() == null ? JsonNull.INSTANCE : rawData.getData());
                    T tempT = this.dataAdapter.read(dataReader);
                    // The adapter must consume the whole data element, the same check applied to
                    // the envelope.
                    if (dataReader.peek() == JsonToken.END_DOCUMENT) {
                        // When the decoded data is itself a ServerMessage, the envelope's code,
                        // msg and nowTime overwrite whatever the data held for those fields.
                        if (tempT instanceof ServerMessage) {
                            ((ServerMessage) tempT).setCode(rawData.getCode());
                            ((ServerMessage) tempT).setMsg(rawData.getMsg());
                            ((ServerMessage) tempT).setNowTime(rawData.getNowTime());
                        }
                        return tempT;
                    }
                    throw new JsonIOException("JSON document was not fully consumed.");
                }
            } else {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // Closed in finally so the response is released on success, on a server-code exception
            // and on parse errors alike.
            value.close();
        }
    }
}
