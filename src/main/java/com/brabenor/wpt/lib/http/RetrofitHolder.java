/*
 * Enum singleton that holds one shared Retrofit instance. init or initWithoutGson builds it from a
 * base URL and an OkHttpClient, and getRetrofit returns it. Until one of them runs, getRetrofit
 * returns null. A later call replaces the instance for subsequent getRetrofit calls.
 */
package com.brabenor.wpt.lib.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.brabenor.wpt.lib.http.converter.EmptyAwareConverterFactory;
import com.brabenor.wpt.util.json.BooleanTypeAdapter;
import com.brabenor.wpt.util.json.IntegerTypeAdapter;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public enum RetrofitHolder {
    INSTANCE;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init or initWithoutGson runs, then holds whatever the most recent call built.
     */
    private Retrofit retrofit;

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Builds a fresh Gson and Retrofit on every call. Retrofit rejects a base URL whose path does
     * not end in a slash.
     */
    public void init(String url, OkHttpClient okHttpClient) {
        if (PatchProxy.proxy(new Object[]{url, okHttpClient}, this, changeQuickRedirect, false, 2350, new Class[]{String.class, OkHttpClient.class}, Void.TYPE).isSupported) {
            return;
        }
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // Both adapters apply to primitive and boxed forms, so every boolean and int field read or
        // written by this Gson goes through BooleanTypeAdapter or IntegerTypeAdapter.
        gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanTypeAdapter()));
        gsonBuilder.registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerTypeAdapter()));
        final Gson gson = gsonBuilder.create();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(url);
        builder.client(okHttpClient);
        // Lets service methods return RxJava2 types. With create(), each call executes
        // synchronously when subscribed.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit asks converter factories in the order they were added, so
        // EmptyAwareConverterFactory sees every body before the Gson factory it hands on to.
        builder.addConverterFactory(EmptyAwareConverterFactory.create());
        // Added last, so it handles any type the factory before it declines.
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofit = builder.build();
    }

    // 使用默认 Gson 转换器构建
    public void initWithoutGson(String url,OkHttpClient okHttpClient) {
        if (PatchProxy.proxy(new Object[]{url, okHttpClient}, this, changeQuickRedirect, false, 2351, new Class[]{String.class, OkHttpClient.class}, Void.TYPE).isSupported) {
            return;
        }
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        builder.baseUrl(url);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Uses a default Gson, so the boolean and int adapters and EmptyAwareConverterFactory from
        // init are not applied here.
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }
}
